/*
 * Stand-in for the betting backend's league routes (area sports: the country and league filter of the sports list
 * with favourite leagues, SportsLeagueDialog; the countries a printed odds sheet can be of, DownloadPdfDialog).
 * Answers are computed from the data file (sports.json) and StandInBackend.favouriteLeagues.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LeagueRoutes {

    static void install(StandInBackend b) {
        // the sport's countries (categories) with matches, each with its number of matches
        b.on("/api/bet/sportCategory/filter/list", q -> new ArrayList<>(leagues(b, q, null, "categoryId").values()));
        // the country's leagues, each with its number of matches and whether the user keeps it
        b.on("/api/bet/tournament/filter/list", q -> new ArrayList<>(leagues(b, q, q.p("categoryId"), "id").values()));
        // the user's favourite leagues of the sport (LeagueFavoriteData)
        b.on("/api/bet/sportCategory/filter/favorite", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : leagues(b, q, null, "id").values())
                if ((boolean) t.get("favorite")) out.add(Map.of("tournamentId", t.get("betradarId"), "tournamentName", t.get("name"),
                        "sportCategoryId", t.get("sportCategoryId"), "num", t.get("num"), "favorite", true));
            return out;
        });
        // type 1 keeps the league, 0 lets it go
        b.user("/api/bet/favorite/tournament", q -> {
            Set<String> kept = b.favouriteLeagues.computeIfAbsent(q.user.phone, k -> ConcurrentHashMap.newKeySet());
            if ("1".equals(q.p("type"))) kept.add(q.p("tournamentId")); else kept.remove(q.p("tournamentId"));
            return null;
        });
        // the sport's countries with matches, for the odds sheet
        b.on("/api/bet/sportCategory/list", q -> new ArrayList<>(leagues(b, q, null, "categoryId").values()));
    }

    /** The sport's categories or tournaments (by the tournament field key) that have matches of the producer asked. */
    static Map<String, Map<String, Object>> leagues(StandInBackend b, StandInBackend.Req q, String categoryId, String key) {
        Set<String> kept = q.user == null ? Set.of() : b.favouriteLeagues.getOrDefault(q.user.phone, Set.of());
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (JsonObject m : b.matches(q.p("sportId"), null, q.p("producer") == null ? null : Integer.valueOf(q.p("producer")))) {
            JsonObject t = b.tournament(m.get("tournamentId").getAsString());
            String category = t.get("categoryId").getAsString(), id = t.get(key).getAsString();
            if (categoryId != null && !categoryId.equals(category)) continue;
            Map<String, Object> c = out.computeIfAbsent(id, k -> new LinkedHashMap<>(Map.of("id", k, "betradarId", k, "sportCategoryId", category,
                    "name", (key.equals("id") ? t : b.data.getAsJsonObject("categories").getAsJsonObject(k)).get("name").getAsString(),
                    "favorite", kept.contains(k), "num", 0)));
            c.put("num", (int) c.get("num") + 1);
        }
        return out;
    }
}
