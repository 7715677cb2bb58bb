/*
 * Stand-in routes of the bet slip area that StandInBackend lacks: a ticket's details
 * (TicketActivity), the slip handed to the virtual-sports game (WebViewFragment) and the bonus bet.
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
            // Each stored bet with this order id becomes one combination. Singles placed together
            // share one order id, so each single is its own combination here, and amount adds up
            // their original stakes.
            for (Map<String, Object> bet : q.user.bets) {
                if (!id.equals(String.valueOf(bet.get("orderId")))) continue;
                List<Map<String, Object>> items = new ArrayList<>();
                double odds = 1;
                for (Map<String, Object> i : StandInBackend.items(bet)) {
                    Map<String, Object> it = new LinkedHashMap<>();
                    for (String k : new String[]{"eventId", "sportId", "marketName", "outcomeName", "odds"}) it.put(k, i.get(k));
                    it.put("id", i.get("orderItemId"));
                    // Each item's status is always Unsettled, even for a won or cashed-out bet.
                    // Only the combination's status follows the stored bet.
                    it.put("statusName", "Unsettled");
                    it.put("ctsTime", bet.get("cts"));
                    it.put("matchResultVo", Map.of("matchId", i.get("eventId"), "sportId", i.get("sportId"), "producer", i.get("producer"),
                            "matchName", i.get("homeTeamName") + " vs. " + i.get("awayTeamName"), "homeTeamName", i.get("homeTeamName"),
                            "awayTeamName", i.get("awayTeamName"), "scheduleTime", (long) i.get("scheduleTime") / 1000));
                    items.add(it);
                    odds *= StandInBackend.num(i, "odds");
                }
                amount += StandInBackend.num(bet, "originalAmount");
                combinations.add(Map.of("status", StandInBackend.statusName(bet),
                        "odds", odds, "rewardAmount", bet.getOrDefault("won", StandInBackend.potentialWin(q.user, bet)), "betItems", items));
            }
            if (combinations.isEmpty()) throw new StandInBackend.Fail(-1, "No such bet");
            return Map.of("bets", List.of(Map.of("outcomeNum", ((List<?>) combinations.get(0).get("betItems")).size(),
                    "num", combinations.size(), "amount", amount, "orderBetCombinations", combinations)));
        });
        // a bet the user's sport bonus pays (the order names none: the first that covers the stake); the balance stays
        b.user("/api/bet/order/bonus/bet", q -> {
            List<Map<String, Object>> items = b.selections(q);
            boolean singles = q.json.get("betType").getAsInt() == 0;
            double total = singles ? items.stream().mapToDouble(i -> StandInBackend.num(i, "amount")).sum() : q.json.get("amount").getAsDouble();
            List<Map<String, Object>> bonuses = AccountRoutes.bonuses(q.user.phone);
            Map<String, Object> bonus = bonuses.stream().filter(x -> StandInBackend.num(x, "balance") >= total).findFirst()
                    .orElseThrow(() -> new StandInBackend.Fail(5001, "Your bonus does not cover this stake"));
            bonus.put("balance", StandInBackend.num(bonus, "balance") - total);
            if (StandInBackend.num(bonus, "balance") <= 0) bonuses.remove(bonus);
            int orderId = b.ids.incrementAndGet();
            String code = b.book(items, q.user);
            b.store(q.user, orderId, singles ? 0 : 1, total, items, code, 1);
            b.say("bonus bet " + orderId + " of " + StandInBackend.money(total) + " by " + q.user.phone);
            Map<String, Object> bet = new LinkedHashMap<>();
            bet.put("id", orderId);
            bet.put("betId", String.valueOf(orderId));
            bet.put("bookingCode", code);
            bet.put("amount", (int) total);
            bet.put("betMoney", StandInBackend.money(total));
            return bet;
        });
        // the slip's selections the virtual game shows: kept in the log only
        b.on("/api/bet/sync/virtual/game", q -> {
            b.say("virtual slip" + (q.user == null ? "" : " of " + q.user.phone) + ": " + q.body);
            return null;
        });
    }
}
