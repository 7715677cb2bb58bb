/*
 * Stand-in routes of the web area: the H5 pages the app opens on its web hosts (plain pages: what their scripts
 * would call are the app's bridge methods, which tests call as a page would) and center/loginByToken, which turns
 * the session token a page hands over back into the session.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class WebRoutes {
    static final String[] PAGES = {"/activity/helpIllustrate.html", "/activity/firstBonus.html", "/deposit.html", "/casino/pay/", "/withdraw.html", "/transactions.html",
            "/transactionStatus.html", "/promotions.html", "/message.html", "/jackpot.html", "/index.html", "/static/share/pre.html",
            "/static/share/pre_ug.html", "/static/share/book.html", "/activity/FreeBet.html", "/activity/luckyWheel.html",
            "/activity/depositBonus.html", "/virtualFootball.html", "/casino/virtualFootball.html", "/casino/widget.html", "/resultSearch.html",
            "/activity/specialBets.html"};

    static final double FREE_BET = 20; // what each free-bet share pays

    static void install(StandInBackend b) {
        for (String page : PAGES)
            b.on(page, q -> new StandInBackend.Raw("<html><head><title>" + page.substring(page.lastIndexOf('/') + 1)
                    + "</title></head><body>" + page + "</body></html>"));
        // a share from the free-bet page: the first (times 1) opens the offer, each later one pays a free bet gift
        b.user("/api/bet/freeBet/share", q -> {
            boolean pays = Integer.parseInt(StandInBackend.need(q, "times")) > 1;
            if (pays) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("couponId", b.ids.incrementAndGet());
                c.put("amount", FREE_BET);
                c.put("reduceAmount", FREE_BET);
                c.put("type", 3);
                c.put("name", "Free bet");
                c.put("status", 1);
                c.put("expireTime", System.currentTimeMillis() + 7 * 86400_000L);
                q.user.coupons.add(c);
            }
            return Map.of("result", pays, "couponAmount", StandInBackend.money(FREE_BET), "time", System.currentTimeMillis());
        });
        b.on("/api/center/loginByToken", q -> {
            StandInBackend.Account a = b.session(StandInBackend.need(q, "token"));
            if (a == null) throw new StandInBackend.Fail(StandInBackend.LOGGED_OUT, "Please log in again");
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("token", a.token);
            u.put("secretKey", a.secretKey);
            u.put("userId", String.valueOf(a.userId));
            u.put("country", a.country);
            return u;
        });
    }
}
