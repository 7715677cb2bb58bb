/*
 * Stand-in for the betting backend's sports routes (area sports: match lists, match details extras, search;
 * the league filter is in LeagueRoutes). Answers are computed from the data file (sports.json).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SportsRoutes {

    static void install(StandInBackend b) {
        // highlights (dataGroup false) want the matches themselves in data, not their tournament groups
        StandInBackend.Route list = b.routes.get("/api/bet/match/list");
        b.on("/api/bet/match/list", q -> {
            @SuppressWarnings("unchecked") Map<String, Object> r = (Map<String, Object>) list.handle(q);
            if (!"false".equals(q.p("dataGroup"))) return r;
            List<Object> flat = new ArrayList<>();
            for (Object g : (List<?>) r.get("data")) flat.addAll((List<?>) ((Map<?, ?>) g).get("matchVoList"));
            r.put("data", flat);
            return r;
        });
        // each tag in its tournament's colour
        StandInBackend.Route tags = b.routes.get("/api/bet/match/listTags");
        b.on("/api/bet/match/listTags", q -> {
            @SuppressWarnings("unchecked") List<Map<String, Object>> r = (List<Map<String, Object>>) tags.handle(q);
            r.forEach(t -> t.put("color", b.tournament((String) t.get("tournamentId")).get("color").getAsString()));
            return r;
        });
        // the details: each market with its groups (the tabs), the match with the groups of its markets
        StandInBackend.Route odds = b.routes.get("/api/bet/match/odds");
        b.on("/api/bet/match/odds", q -> {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) odds.handle(q);
            Set<String> groups = new LinkedHashSet<>();
            for (Object o : (List<?>) m.get("marketList")) {
                @SuppressWarnings("unchecked") Map<String, Object> group = (Map<String, Object>) o;
                List<String> gs = new ArrayList<>();
                b.data.getAsJsonObject("markets").getAsJsonObject((String) group.get("id")).getAsJsonArray("groups").forEach(g -> gs.add(g.getAsString()));
                group.put("groups", gs);
                groups.addAll(gs);
            }
            m.put("groups", groups);
            return m;
        });
        // search: per sport, the tournament groups of the matches whose team or tournament names hold the words
        List<String> searched = new ArrayList<>();
        b.on("/api/bet/bang/group/search", q -> {
            String words = q.p("q").toLowerCase();
            searched.remove(q.p("q"));
            searched.add(0, q.p("q"));
            Map<String, List<JsonObject>> bySport = new LinkedHashMap<>();
            for (JsonObject m : b.matches(q.p("sportId"), null, null)) {
                String names = (m.get("home").getAsString() + " " + m.get("away").getAsString() + " "
                        + b.tournament(m.get("tournamentId").getAsString()).get("name").getAsString()).toLowerCase();
                if (names.contains(words)) bySport.computeIfAbsent(b.sportOf(m), k -> new ArrayList<>()).add(m);
            }
            List<Object> r = new ArrayList<>();
            bySport.forEach((sportId, ms) -> r.add(Map.of("sportId", sportId, "sportName", b.sport(sportId).get("name").getAsString(),
                    "producer", 3, "marketMenuVo", b.marketMenu(b.sport(sportId).get("listMarket").getAsString()), "matchGroups", b.groups(ms, false))));
            return r;
        });
        // the upcoming matches, soonest first; the searches made, newest first
        b.on("/api/bet/bang/topMatches", q -> {
            List<Object> r = new ArrayList<>();
            for (JsonObject m : b.upcoming(false)) r.add(b.matchJson(m, false));
            return r.subList(0, Math.min(10, r.size()));
        });
        b.on("/api/bet/bang/highFrequencyLog", q -> new ArrayList<>(searched));
    }
}
