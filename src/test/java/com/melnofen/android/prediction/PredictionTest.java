package com.melnofen.android.prediction;

import backend.StandInBackend;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.androidgsavvggplay.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A tipster (another account) whose open single on Arsenal v Chelsea is made a prediction, as PD_CreateActivity sends it. */
public abstract class PredictionTest extends BackendTest {
    protected static final String TIPSTER = "254711000001";

    /** Places the tipster's bet of 100 and makes it a prediction (minimum stake 20, commission 10%); answers its id. */
    protected static int prediction(String text) throws Exception {
        StandInBackend.Account t = registered("ke", TIPSTER, "tipster1");
        t.balance += 100;
        JsonObject market = get("/api/bet/match/odds?matchId=sr:match:1001").getAsJsonObject("data").getAsJsonArray("marketList")
                .get(0).getAsJsonObject();
        JsonObject outcome = market.getAsJsonArray("outcomes").get(0).getAsJsonObject();
        JsonObject bet = as(t, "/api/bet/order/bet", "{\"betType\":0,\"items\":[{\"eventId\":\"sr:match:1001\",\"marketId\":\""
                + market.get("id").getAsString() + "\",\"outcomeId\":\"" + outcome.get("id").getAsString() + "\",\"odds\":"
                + outcome.get("odds") + ",\"amount\":100}]}");
        return as(t, "/api/bet/recommend/add", "{\"orderId\":\"" + bet.getAsJsonObject("data").get("id").getAsString()
                + "\",\"isCommission\":\"1\",\"commissionProportion\":\"0.1\",\"minBetAmount\":\"20\",\"text\":\"" + text + "\"}")
                .getAsJsonObject("data").get("id").getAsInt();
    }

    /** The account follows the prediction with this stake, as PD_DetailActivity sends it; answers the bet's order id. */
    protected static int follow(StandInBackend.Account a, int id, int stake) throws Exception {
        return as(a, "/api/bet/recommend/follow/bet", "{\"recommendId\":\"" + id + "\",\"amount\":\"" + stake + "\"}")
                .getAsJsonObject("data").get("orderId").getAsInt();
    }

    /** Starts the app as its launcher does; closes the welcome bonus offer that a logged-in user without a deposit meets over the feed. */
    protected static MainActivity launched() {
        Context app = RuntimeEnvironment.getApplication();
        return withoutOffer(Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get());
    }

    protected static MainActivity withoutOffer(MainActivity main) {
        await(() -> onScreenText(main.getWindow().getDecorView(), "Prediction") != null); // the home feed
        settle();
        closeBonus(main);
        return main;
    }

    /** Taps the home feed's Prediction menu (the stand-in's home.json); answers the menu item. */
    protected static View openCentre(MainActivity main) {
        await(() -> onScreenText(main.getWindow().getDecorView(), "Prediction") != null);
        View item = onScreenText(main.getWindow().getDecorView(), "Prediction");
        while (item.getId() != R.id.sport_menu_container) item = (View) item.getParent();
        tap(item);
        return item;
    }

    /** A request of the logged-in account (its session token, unsigned). */
    protected static JsonObject as(StandInBackend.Account a, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", a.token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
