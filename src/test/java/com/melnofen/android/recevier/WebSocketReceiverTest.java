/*
 * Robolectric tests that events pushed over the user's socket reach the app as dialogs, notices,
 * balance changes and a forced logout. Before each test an account with a balance of 1000 is
 * registered and logged in, MainActivity opens with the socket, and the test waits until the
 * backend logs that user's push login. Each test then triggers a backend event and waits for the
 * resulting UI or session state. The started helper drains started intents to build the dialog
 * activity, postAs sends requests carrying the account's token, and the socket is closed after
 * each test.
 */
package com.melnofen.android.recevier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.BetResponse;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.OrderWinDialog;
import com.melnofen.android.widget.dialog.PushWindowDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.push.PushSocketManagerTest;
import listener.BetResponseListener;

/** User events from the stand-in's push become dialogs, in-app notices, balance updates and the kick-off. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketReceiverTest extends BackendTest {
    private static final String ACCOUNT = "254744555666";

    private MainActivity main;

    @Before
    public void loggedInWithTheSocket() throws Exception {
        settle(); // an earlier test's app may still have requests under way from an ended session: their 1007 logs out
        // Starting from 1000 makes the later 200 deposit end at exactly 1200.00.
        registered("ke", ACCOUNT, "secret1").balance = 1000;
        logIn("ke", "0744555666", "secret1");
        // The log's size is taken before the socket opens, so the wait only sees entries from this
        // test and not a login left by an earlier one.
        int from = backend.log.size();
        main = PushSocketManagerTest.mainWithSocket();
        await(() -> backend.log.subList(from, backend.log.size()).contains("push user_login " + ACCOUNT));
    }

    @After
    public void closeSocket() {
        PushSocketManagerTest.close();
    }

    /** The activity the app started last of the given type, as the user would see it. */
    private static <T extends android.app.Activity> T started(Class<T> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            // Drains every queued start, keeping the last intent whose class matches; intents for
            // other activities are dropped, and the loop repeats until a match turns up or the
            // wait gives up.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        // The found activity is built and set up so that it shows its dialog, which the tests then
        // fetch with ShadowDialog.getLatestDialog.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** A request of the logged-in user's, as another screen of the app sends it (token, unsigned). */
    private static JsonObject postAs(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        // setDoOutput makes HttpURLConnection send the request as a POST with the JSON body.
        c.setDoOutput(true);
        c.setRequestProperty("token", backend.account(ACCOUNT).token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Only the response's "data" object is returned; an error status makes getInputStream
            // throw, which fails the test.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void aMessageOpensThePushWindow() {
        backend.sendMessage(ACCOUNT, "Weekend boost", "Odds boosted on <b>every</b> match");
        started(GlobalDialogActivity.class);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window instanceof PushWindowDialog);
        assertTrue(seen(window.getWindow().getDecorView(), "Odds boosted on every match"));
    }

    @Test
    public void aPlacedBetIsConfirmedAndItsWinShown() throws Exception {
        List<BetResponse> heard = new ArrayList<>();
        BetResponseListener slip = heard::add;
        // The listener is added before the bet is placed so its confirmation cannot arrive
        // unheard, and it is removed in finally so later pushes do not reach this list.
        WebSocketReceiver.addBetListener(slip);
        int orderId;
        try {
            // A single bet of 100 at odds 2.10 on one match; the order id from the reply is
            // matched against the pushed confirmation.
            orderId = postAs("/api/bet/order/bet", "{\"betType\":0,\"items\":[{\"eventId\":\"sr:match:1001\",\"marketId\":\"1\","
                    + "\"outcomeId\":\"1\",\"odds\":2.10,\"amount\":100}]}").get("id").getAsInt();
            await(() -> !heard.isEmpty());
        } finally {
            WebSocketReceiver.removeBetListener(slip);
        }
        assertEquals(orderId, (int) heard.get(0).orderId);
        assertEquals("success", heard.get(0).status);

        // Settling the order as won makes the backend push the win, which should open
        // GlobalDialogActivity with an OrderWinDialog.
        backend.settleWon(ACCOUNT, orderId);
        started(GlobalDialogActivity.class);
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win instanceof OrderWinDialog);
        assertTrue(seen(win.getWindow().getDecorView(), main.getString(R.string.ticket_id, "" + orderId))); // the balance's push: the deposit test
    }

    @Test
    public void aPaidDepositShowsThePayResultNotice() throws Exception {
        String orderId = postAs("/api/payments/mpesa/onlinePay", "{\"amount\":\"200\"}").get("orderId").getAsString();
        // Marking the order paid on the backend is what pushes the deposit result to the socket.
        backend.markOrderPaid(orderId);
        View decor = main.getWindow().getDecorView();
        await(() -> main.presentBonusDialog != null && main.presentBonusDialog.isShowing()); // a new account's bonus dialog, closed first
        // The bonus dialog and then the bottom notice must be closed in this order before the
        // deposit notice can take the notice slot.
        tap(main.presentBonusDialog.findViewById(R.id.dialog_ad_close_iv));
        // the home page's bottom notice holds the notice slot until the user closes it
        await(() -> decor.findViewById(R.id.ll_bottom_notice_close) != null && seen(decor, "Weekend odds boost"));
        tap(decor.findViewById(R.id.ll_bottom_notice_close));
        await(() -> seen(decor, "Deposit of 200.00 received"));
        // 1000 plus the 200 deposit gives the expected 1200.00.
        await(() -> "1200.00".equals(UserSession.getUserInfo().balance));
    }

    @Test
    public void loggingInElsewhereLogsTheUserOut() throws Exception {
        // The same account logs in again outside the app, with the password hashed the way the
        // login endpoint expects, so the backend pushes the kick-off to this session.
        post("/api/center/login", "{\"account\":\"" + ACCOUNT + "\",\"password\":\"" + MelnofenUtils.md5HashSafe("secret1YOUR_PASSWORD_SALT") + "\"}");
        await(() -> !UserSession.isLoggedIn());
        // assertSame requires that the newest dialog is exactly MainActivity's relogin dialog, not
        // some other dialog shown during the logout.
        assertSame(main.reloginDialog, ShadowDialog.getLatestDialog());
        assertTrue(main.reloginDialog.isShowing());
    }
}
