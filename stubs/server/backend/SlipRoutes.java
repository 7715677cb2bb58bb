/*
 * Stand-in routes of the bet slip area (issue 10) that StandInBackend lacks: a ticket's details
 * (TicketActivity) and the slip handed to the virtual-sports game (WebViewFragment).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SlipRoutes {
    static void install(StandInBackend b) {
        // an order's bets in BetDetails.parserBets's fields: one bet, one combination per stored bet of the order
        b.user("/api/bet/record/betDetail", q -> {
            String id = StandInBackend.need(q, "orderId");
            List<Map<String, Object>> combinations = new ArrayList<>();
            double amount = 0;
            for (Map<String, Object> bet : q.user.bets) {
                if (!id.equals(String.valueOf(bet.get("orderId")))) continue;
                List<Map<String, Object>> items = new ArrayList<>();
                double odds = 1;
                for (Map<String, Object> i : StandInBackend.items(bet)) {
                    Map<String, Object> it = new LinkedHashMap<>();
                    for (String k : new String[]{"eventId", "sportId", "marketName", "outcomeName", "odds"}) it.put(k, i.get(k));
                    it.put("id", i.get("orderItemId"));
                    it.put("statusName", "Unsettled");
                    it.put("ctsTime", bet.get("cts"));
                    it.put("matchResultVo", Map.of("matchId", i.get("eventId"), "sportId", i.get("sportId"), "producer", i.get("producer"),
                            "matchName", i.get("homeTeamName") + " vs. " + i.get("awayTeamName"), "homeTeamName", i.get("homeTeamName"),
                            "awayTeamName", i.get("awayTeamName"), "scheduleTime", (long) i.get("scheduleTime") / 1000));
                    items.add(it);
                    odds *= StandInBackend.num(i, "odds");
                }
                amount += StandInBackend.num(bet, "originalAmount");
                combinations.add(Map.of("status", "open".equals(bet.get("status")) ? "Unsettled" : "Cashed out",
                        "odds", odds, "rewardAmount", Math.round(StandInBackend.num(bet, "amount") * odds * 100) / 100.0, "betItems", items));
            }
            if (combinations.isEmpty()) throw new StandInBackend.Fail(-1, "No such bet");
            return Map.of("bets", List.of(Map.of("outcomeNum", ((List<?>) combinations.get(0).get("betItems")).size(),
                    "num", combinations.size(), "amount", amount, "orderBetCombinations", combinations)));
        });
        // the slip's selections the virtual game shows: kept in the log only
        b.on("/api/bet/sync/virtual/game", q -> {
            b.say("virtual slip" + (q.user == null ? "" : " of " + q.user.phone) + ": " + q.body);
            return null;
        });
    }
}
