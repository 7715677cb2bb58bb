/*
 * Stand-in for the betting backend's sports routes (area sports: match lists, league filters, favourites,
 * match details extras, search, the printed odds sheet). Answers are computed from the data file (sports.json)
 * and the state StandInBackend keeps (sportsFavourites for favourite leagues, markets and followed teams).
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
    }
}
