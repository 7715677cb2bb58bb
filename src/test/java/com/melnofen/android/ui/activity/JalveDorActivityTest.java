package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.fragment.JalveDorFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.widget.dialog.InsufficientBalanceDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class JalveDorActivityTest extends BackendTest {
    private static final String ACCOUNT = "254711222333";

    private JalveDorFragment slip;

    @Before
    public void loggedInWithASelection() throws Exception {
        if (backend.account(ACCOUNT) == null) {
            post("/api/payments/sms/code", "{\"verityCodeType\":1,\"account\":\"" + ACCOUNT + "\"}");
            post("/api/center/mini/register", "{\"country\":\"ke\",\"account\":\"" + ACCOUNT + "\",\"randcode\":\""
                    + backend.lastSmsCode(ACCOUNT) + "\",\"password\":\"" + MelnofenUtils.md5HashSafe("secret1" + "YOUR_PASSWORD_SALT") + "\"}");
        }
        backend.account(ACCOUNT).balance = 1000;
        PrefStore.putString("area_info", "ke");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText("0711222333");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("secret1");
        login.findViewById(R.id.login_btn_ll).performClick();
        settle();

        // Arsenal v Chelsea, 1x2 home, as the match list's odds button adds it
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/api/bet/match/odds?matchId=sr:match:1001").openConnection();
        JsonObject body = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        Match match = new Gson().fromJson(body.get("data"), Match.class);
        match.genBetId();
        JalveDorManager.clearAll();
        JalveDorManager.addBet(match.marketList.get(0).markets.get(0).outcomes.get(0).betId, match);

        JalveDorActivity activity = Robolectric.buildActivity(JalveDorActivity.class).setup().get();
        settle();
        slip = activity.getJalveDorFragment();
    }

    private void stakeAndPlace(String stake) {
        slip.onInputChanged(0, stake, 0); // the keypad under the selection
        slip.rootView.findViewById(R.id.jalvedor_button).performClick();
        settle();
    }

    @Test
    public void placingTheBetTakesTheStakeFromTheBalance() {
        stakeAndPlace("100");
        assertEquals(1, backend.account(ACCOUNT).bets.size());
        assertEquals(100.0, ((Number) backend.account(ACCOUNT).bets.get(0).get("amount")).doubleValue(), 0.001);
        assertEquals(900.0, backend.account(ACCOUNT).balance, 0.001);
    }

    @Test
    public void aStakeAboveTheBalanceIsRefused() {
        int before = backend.account(ACCOUNT).bets.size();
        stakeAndPlace("5000");
        assertTrue(ShadowDialog.getLatestDialog() instanceof InsufficientBalanceDialog);
        assertEquals(before, backend.account(ACCOUNT).bets.size());
        assertEquals(1000.0, backend.account(ACCOUNT).balance, 0.001);
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }
}
