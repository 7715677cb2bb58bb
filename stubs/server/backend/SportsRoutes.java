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
import java.util.concurrent.ConcurrentHashMap;

public final class SportsRoutes {
    /** Test hook: the match is played in the World Cup (sr:tournament:16), whose details show the live comments. */
    public static void inWorldCup(StandInBackend b, String matchId) {
        if (!b.data.getAsJsonArray("tournaments").toString().contains("\"sr:tournament:16\""))
            b.data.getAsJsonArray("tournaments").add(com.google.gson.JsonParser.parseString(
                    "{\"id\":\"sr:tournament:16\",\"sportId\":\"sr:sport:1\",\"categoryId\":\"sr:category:1\",\"name\":\"World Cup\",\"color\":\"#E1ECFC\"}"));
        for (JsonElement m : b.data.getAsJsonArray("matches"))
            if (m.getAsJsonObject().get("id").getAsString().equals(matchId)) m.getAsJsonObject().addProperty("tournamentId", "sr:tournament:16");
    }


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
            // first, the two tags that are lists of their own: the followed teams' matches, the bets the user may like
            r.add(0, new LinkedHashMap<>(Map.of("tagName", "My Teams", "sportId", q.p("sportId"), "visible", 1, "color", "#E1F5E1")));
            r.add(1, new LinkedHashMap<>(Map.of("tagName", "BYML", "sportId", q.p("sportId"), "visible", 1, "color", "#E1ECFC")));
            return r;
        });
        // the match list (MatchQuery) of the matches of the teams that the caller follows
        b.user("/api/bet/team/match/list", q -> {
            Set<String> teams = b.followedTeams.getOrDefault(q.user.phone, Set.of());
            @SuppressWarnings("unchecked") Map<String, Object> r = (Map<String, Object>) list.handle(q);
            List<?> groups = (List<?>) r.get("data");
            for (Object g : groups) ((List<?>) ((Map<?, ?>) g).get("matchVoList"))
                    .removeIf(m -> !teams.contains(((Map<?, ?>) m).get("homeTeamId")) && !teams.contains(((Map<?, ?>) m).get("awayTeamId")));
            groups.removeIf(g -> ((List<?>) ((Map<?, ?>) g).get("matchVoList")).isEmpty());
            r.put("total", groups.stream().mapToInt(g -> ((List<?>) ((Map<?, ?>) g).get("matchVoList")).size()).sum());
            return r;
        });
        // bets the user may like: the upcoming matches, soonest first, in tournament groups, paged
        b.on("/api/bet/commendatory/likeList", q -> {
            List<JsonObject> all = b.upcoming(false);
            int size = Integer.parseInt(q.p("pageSize")), from = Math.min(all.size(), (Integer.parseInt(q.p("pageNo")) - 1) * size);
            return b.groups(all.subList(from, Math.min(all.size(), from + size)), false);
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
            // the caller's favourite markets and followed teams, and how many follow each team
            Set<String> favs = q.user == null ? Set.of() : b.favouriteMarkets.getOrDefault(q.user.phone, Set.of());
            for (Object o : (List<?>) m.get("marketList")) {
                @SuppressWarnings("unchecked") Map<String, Object> group = (Map<String, Object>) o;
                boolean fav = favs.contains(m.get("sportId") + "/" + group.get("id") + "/" + group.get("specifiers"));
                group.put("favorite", fav);
                ((List<?>) group.get("markets")).forEach(mk -> ((Map<String, Object>) mk).put("favorite", fav));
            }
            for (String side : new String[]{"home", "away"}) {
                Object team = m.get(side + "TeamId");
                m.put(side + "Follow", q.user != null && b.followedTeams.getOrDefault(q.user.phone, Set.of()).contains(team));
                m.put(side + "FollowCount", b.followedTeams.values().stream().filter(t -> t.contains(team)).count());
            }
            return m;
        });
        // mark (type 1) or unmark (0) a favourite market; follow or unfollow a team
        b.user("/api/bet/favorite/market", q -> {
            Set<String> favs = b.favouriteMarkets.computeIfAbsent(q.user.phone, k -> ConcurrentHashMap.newKeySet());
            String key = StandInBackend.need(q, "sportId") + "/" + StandInBackend.need(q, "marketId") + "/" + q.p("specifiers");
            if ("1".equals(q.p("type"))) favs.add(key); else favs.remove(key);
            return null;
        });
        b.user("/api/bet/team/follow", q -> {
            Set<String> teams = b.followedTeams.computeIfAbsent(q.user.phone, k -> ConcurrentHashMap.newKeySet());
            if (Boolean.parseBoolean(StandInBackend.need(q, "follow"))) teams.add(StandInBackend.need(q, "teamId")); else teams.remove(q.p("teamId"));
            return null;
        });
        // my open bets on one match: how many, and their order ids (which openBets then asks for as "orders")
        b.user("/api/bet/record/betsNum", q -> {
            String event = StandInBackend.need(q, "eventId");
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> bet : q.user.bets)
                if ("open".equals(bet.get("status")) && StandInBackend.items(bet).stream().anyMatch(i -> event.equals(i.get("eventId"))))
                    ids.add(String.valueOf(bet.get("orderId")));
            return Map.of("orderNum", ids.size(), "orders", String.join(",", ids));
        });
        StandInBackend.Route openBets = b.routes.get("/api/bet/record/openBets");
        b.user("/api/bet/record/openBets", q -> {
            @SuppressWarnings("unchecked") List<Map<String, Object>> r = (List<Map<String, Object>>) openBets.handle(q);
            if (q.p("orders") == null) return r;
            List<String> ids = List.of(q.p("orders").split(","));
            r.removeIf(o -> !ids.contains(String.valueOf(o.get("orderId"))));
            return r;
        });
        // notices on a match: the newest one's id ("0" with none), and all of them, newest first
        b.on("/api/msg/notice/latestMsg", q -> {
            String id = "0";
            for (Map<String, Object> n : b.matchNotices) if (n.get("matchId").equals(q.p("matchId"))) id = String.valueOf(n.get("id"));
            return id;
        });
        b.on("/api/msg/notice/broadcast", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> n : StandInBackend.newestFirst(b.matchNotices)) if (n.get("matchId").equals(q.p("matchId"))) r.add(n);
            return r;
        });
        // search: per sport, the tournament groups of the matches whose team or tournament names hold the words
        List<String> searched = new ArrayList<>();
        b.on("/api/bet/bang/group/search", q -> {
            String[] oddsExpr = q.p("odds") == null ? null : q.p("odds").split("-"); // eq-3.40, gt-1.50, lt-2.00: the number in the words
            String words = (oddsExpr == null ? q.p("q") : q.p("q").replaceFirst("[0-9]{1,3}\\.[0-9]{1,2}", "")).trim().toLowerCase();
            searched.remove(q.p("q"));
            searched.add(0, q.p("q"));
            Map<String, List<JsonObject>> bySport = new LinkedHashMap<>();
            for (JsonObject m : b.matches(q.p("sportId"), null, null)) {
                String names = (m.get("home").getAsString() + " " + m.get("away").getAsString() + " "
                        + b.tournament(m.get("tournamentId").getAsString()).get("name").getAsString()).toLowerCase();
                boolean priced = oddsExpr == null || m.getAsJsonObject("odds").entrySet().stream().flatMap(mk -> mk.getValue().getAsJsonObject().entrySet().stream())
                        .mapToDouble(o -> o.getValue().getAsDouble()).anyMatch(o -> oddsExpr[0].equals("eq") ? Math.abs(o - Double.parseDouble(oddsExpr[1])) < 0.005
                                : oddsExpr[0].equals("gt") ? o > Double.parseDouble(oddsExpr[1]) : o < Double.parseDouble(oddsExpr[1]));
                if (names.contains(words) && priced) bySport.computeIfAbsent(b.sportOf(m), k -> new ArrayList<>()).add(m);
            }
            // every sport found is a tab; only the asked one (else the first) carries its matches, a page of them
            String shown = q.p("sportId") != null ? q.p("sportId") : bySport.keySet().stream().findFirst().orElse("");
            List<Object> r = new ArrayList<>();
            bySport.forEach((sportId, ms) -> r.add(Map.of("sportId", sportId, "sportName", b.sport(sportId).get("name").getAsString(),
                    "producer", 3, "marketMenuVo", b.marketMenu(b.sport(sportId).get("listMarket").getAsString()),
                    "matchGroups", sportId.equals(shown) ? b.groups(StandInBackend.page(q, ms), false) : List.of())));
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
