/*
 * Stand-in routes of the home area (test code): each country's nav menu from home.json in systemInfo, home
 * and Me page banners, the start pop-up activity (index, with no picture) and bottom notices from home.json, activity/list keeping those of the showPosition asked
 * for, the notices a logged-in user has not seen and the seen log, a casino game's one-touch URL, the cash bag
 * (red packet), the odds sheet of bet/print/download, the user info's isCharge/isBet (1 once the account has
 * deposited / bet, 2 once the app has reported it through bet/user/appReport, 0 before) and the Special bets
 * carousel (bang/specialMarkets: each match with one outcome of a market beyond its list market).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class HomeRoutes {
    /** The cash bag answers this code when the user has not deposited yet. */
    static final int NO_DEPOSIT = 30003;

    static void install(StandInBackend b) {
        JsonObject home;
        try {
            home = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/backend/home.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("home.json", e);
        }
        home.getAsJsonArray("activities").forEach(b.data.getAsJsonArray("activities")::add);
        home.getAsJsonArray("notices").forEach(b.data.getAsJsonArray("notices")::add);
        StandInBackend.Route systemInfo = b.routes.get("/api/bet/system/systemInfo");
        b.on("/api/bet/system/systemInfo", q -> {
            JsonObject info = ((JsonElement) systemInfo.handle(q)).getAsJsonObject();
            for (JsonElement c : info.getAsJsonArray("countryVOList")) c.getAsJsonObject().add("homeMenuList", home.get("homeMenus"));
            return info;
        });

        b.on("/api/bet/activity/list", q -> {
            List<Object> shown = new ArrayList<>();
            for (Object a : b.activities(q))
                if (q.p("showPosition") == null || q.p("showPosition").equals(((JsonObject) a).get("position").getAsString())) shown.add(a);
            return shown;
        });

        Map<String, Set<String>> closed = new ConcurrentHashMap<>();
        b.user("/api/msg/new/notice/getWithToken", q -> {
            Map<String, Object> push = new LinkedHashMap<>(Map.of("top", new ArrayList<>(), "middle", new ArrayList<>(), "bottom", new ArrayList<>()));
            for (JsonElement e : b.data.getAsJsonArray("notices"))
                if (!closed.getOrDefault(q.user.phone, Set.of()).contains(e.getAsJsonObject().get("id").getAsString()))
                    ((List<Object>) push.get(e.getAsJsonObject().get("position").getAsString())).add(e);
            return push;
        });
        b.on("/api/msg/new/notice/updateLog", q -> {
            String id = StandInBackend.need(q, "id");
            if (q.user != null) closed.computeIfAbsent(q.user.phone, k -> ConcurrentHashMap.newKeySet()).add(id);
            b.say("notice " + id + " seen" + (q.user == null ? "" : " by " + q.user.phone));
            return null;
        });

        Map<String, Set<String>> reported = new ConcurrentHashMap<>();
        StandInBackend.Route userInfo = b.routes.get("/api/bet/user/userInfo");
        b.user("/api/bet/user/userInfo", q -> {
            @SuppressWarnings("unchecked") Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) userInfo.handle(q));
            Set<String> done = reported.getOrDefault(q.user.phone, Set.of());
            u.put("isCharge", !b.deposited(q.user) ? "0" : done.contains("isCharge") ? "2" : "1");
            u.put("isBet", q.user.bets.isEmpty() ? "0" : done.contains("isBet") ? "2" : "1");
            return u;
        });
        b.user("/api/bet/user/appReport", q -> {
            for (String flag : new String[]{"isCharge", "isBet"})
                if ("2".equals(q.p(flag))) {
                    reported.computeIfAbsent(q.user.phone, k -> ConcurrentHashMap.newKeySet()).add(flag);
                    b.say("appReport " + flag + " by " + q.user.phone);
                }
            return null;
        });

        b.on("/api/bet/bang/specialMarkets", q -> Map.of("groupList", b.groups(b.upcoming(true), true))); // each match with its special bet (matchJson)
        b.user("/api/partner/user/getOneTouchGameUrl", q -> b.gson.toJson(Map.of("url",
                b.baseUrl() + "/game/" + StandInBackend.need(q, "gameId") + "?token=" + q.user.token + "&lobby=" + q.p("lobbyUrl"))));
        b.user("/api/center/activity/redPacket/baseInfo", q -> {
            if (!b.deposited(q.user)) throw new StandInBackend.Fail(NO_DEPOSIT, "Make a deposit to open your Cash Bag");
            return Map.of("actId", StandInBackend.need(q, "actId"), "status", 1);
        });
        b.on("/api/bet/print/download", q -> {
            StringBuilder sheet = new StringBuilder("Odds sheet\n");
            for (JsonObject m : b.matches(q.p("sportId"), null, Integer.valueOf(StandInBackend.need(q, "producer")))) {
                if (!b.tournament(m.get("tournamentId").getAsString()).get("categoryId").getAsString().equals(q.p("sportCategoryId"))) continue;
                sheet.append(m.get("home").getAsString()).append(" v ").append(m.get("away").getAsString());
                for (Map.Entry<String, JsonElement> o : m.getAsJsonObject("odds").getAsJsonObject(b.sport(b.sportOf(m)).get("listMarket").getAsString()).entrySet())
                    sheet.append(' ').append(o.getValue().getAsString());
                sheet.append('\n');
            }
            return new StandInBackend.Raw(sheet.toString());
        });
    }
}
