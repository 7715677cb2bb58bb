/*
 * Stand-in routes of the predictions area (PredictionApi): tipsters (every account), the predictions they make
 * from their open bets, who follows whom, following a prediction's bet (a real bet that moves the balance) and
 * the tipster's name and picture. State kept per backend and computed from the requests; a prediction is won or
 * lost as the tipster's bet settles (settleWon), and each tipster's streak, win rate, profit and expert mark follow. A won
 * follow pays the tipster the prediction's commission on the follower's winnings.
 */
package backend;

import static backend.StandInBackend.Fail;
import static backend.StandInBackend.need;
import static backend.StandInBackend.num;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Registers the predictions handlers on the backend and keeps predictions as plain maps. A
 * prediction's state (open, won or lost) is never stored: each request works it out again by
 * finding the tipster's bet with the same orderId, and streak, weekly win rate, profit and the
 * expert mark are rebuilt from that. Following a prediction takes the stake from the follower's
 * balance and places a bet through the backend; followWon must be called when such a bet settles
 * won. The openBets route wraps the handler already registered at that path, so that route has to
 * exist before install runs.
 */
final class PredictionRoutes {
    final StandInBackend b;
    /** Predictions in the RecommendBet / OrderDetail bean's fields, each with the bet items it copies and its followers. */
    final List<Map<String, Object>> recommends = new CopyOnWriteArrayList<>();
    /** "follower>tipster" user ids. */
    final Set<String> focus = ConcurrentHashMap.newKeySet();
    /** Tipster name (userAlias) and picture (headPortrait) by user id, once changed. */
    final Map<Integer, Map<String, Object>> profiles = new ConcurrentHashMap<>();

    PredictionRoutes(StandInBackend b) { this.b = b; }

    static void install(StandInBackend b) { (b.predictions = new PredictionRoutes(b)).routes(); }

    void routes() {
        b.on("/api/bet/recommend/lamp", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : StandInBackend.newestFirst(recommends)) {
                Map<String, Object> u = user((int) r.get("userId"));
                out.add(Map.of("headurl", u.get("headPortrait"), "name", u.get("userAlias"), "recommendId", r.get("id"),
                        "text", u.get("userAlias") + " predicts " + r.get("odds") + " odds", "userId", r.get("userId")));
            }
            return out;
        });
        b.on("/api/bet/recommend/totalInfo", q -> Map.of("untilDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                "number", recommends.stream().map(r -> r.get("userId")).distinct().count(),
                "amount", recommends.stream().mapToDouble(this::winnings).sum())); // what the won predictions paid
        b.on("/api/bet/recommend/points", q -> b.conf("predictionPoints"));
        b.on("/api/bet/recommend/searchFilters", q -> {
            double[][] bands = {{1, 0, 2}, {2, 2, 5}, {3, 5, 0}};
            List<Map<String, Object>> out = new ArrayList<>();
            for (double[] band : bands) {
                long n = recommends.stream().filter(r -> num(r, "odds") >= band[1] && (band[2] == 0 || num(r, "odds") < band[2])).count();
                out.add(Map.of("type", (int) band[0], "minOdds", band[1], "maxOdds", band[2],
                        "chose", (recommends.isEmpty() ? 0 : n * 100 / recommends.size()) + "%"));
            }
            return out;
        });
        b.on("/api/bet/recommend/user/expert/list", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : recommends.stream().map(r -> r.get("userId")).distinct().toArray())
                if (expert((int) id)) out.add(Map.of("name", user((int) id).get("userAlias"), "headUrl", user((int) id).get("headPortrait"),
                        "userId", id, "num", own((int) id).stream().filter(r -> issue(r) == 0).count()));
            return out;
        });
        b.on("/api/bet/recommend/user/daily/star/list", q -> stars(false));
        b.on("/api/bet/recommend/user/win/probability/list", q -> stars(true));
        b.on("/api/bet/recommend/home/page/display", q -> {
            int type = Integer.parseInt(need(q, "type"));
            List<Map<String, Object>> list = new ArrayList<>();
            int oddsType = q.p("oddsType") == null ? 0 : Integer.parseInt(q.p("oddsType"));
            int winStreak = q.p("winStreak") == null ? 0 : Integer.parseInt(q.p("winStreak"));
            for (Map<String, Object> r : StandInBackend.newestFirst(recommends))
                if ((type != 7 || q.user != null && follows(q.user.userId, (int) r.get("userId"))) && streak((int) r.get("userId")) >= winStreak
                        && (oddsType == 0 || num(r, "odds") >= Double.parseDouble(need(q, "minOdds")) && num(r, "odds") <= Double.parseDouble(need(q, "maxOdds"))))
                    list.add(item(r, q.user));
            if (type == 7 && list.isEmpty()) return Map.of("type", 0); // follows nobody: the app offers popular tipsters
            if (type == 1) list.sort((x, y) -> Integer.compare(followers(y), followers(x)));
            if (type == 8) list.sort((x, y) -> Double.compare(num(rec(y), "odds"), num(rec(x), "odds")));
            // PredictionApi names the page "page" (not pageNo): each load-more gets the next page, and an empty one ends it
            int page = q.p("page") == null ? 1 : Integer.parseInt(q.p("page")), size = q.p("pageSize") == null ? 36 : Integer.parseInt(q.p("pageSize"));
            return new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
        });
        // the home feed's top predictions: open ones grouped by the sport of their first match, most followed first
        b.on("/api/bet/recommend/home/page/topList", q -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> r : StandInBackend.newestFirst(recommends))
                if (issue(r) == 0) groups.computeIfAbsent(b.sport((String) StandInBackend.items(r).get(0).get("sportId")).get("name").getAsString(),
                        k -> new ArrayList<>()).add(item(r, q.user));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
                g.getValue().sort((x, y) -> Integer.compare(followers(y), followers(x)));
                out.add(Map.of("groupName", g.getKey(), "size", g.getValue().size(), "sort", out.size() + 1, "recommendList", g.getValue()));
            }
            return out;
        });
        // a match's predictions (DetailsActivity's predictions tab): those with a pick on the event, newest first
        b.on("/api/bet/record/predictions", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : StandInBackend.newestFirst(recommends))
                if (StandInBackend.items(r).stream().anyMatch(i -> String.valueOf(i.get("eventId")).equals(q.p("eventId")))) out.add(item(r, q.user));
            return StandInBackend.page(q, out);
        });
        b.on("/api/bet/recommend/search/body", q -> {
            String key = need(q, "searchBody").toLowerCase();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : StandInBackend.newestFirst(recommends))
                if (String.valueOf(user((int) r.get("userId")).get("userAlias")).toLowerCase().contains(key)
                        || StandInBackend.items(r).stream().anyMatch(i -> String.valueOf(i.get("eventName")).toLowerCase().contains(key)))
                    out.add(item(r, q.user));
            return out;
        });
        b.on("/api/bet/recommend/search/popular/user", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : recommends.stream().map(r -> r.get("userId")).distinct().toArray())
                out.add(Map.of("recommendUser", user((int) id), "recommendNum", own((int) id).size(), "isFocus", focusOf(q.user, (int) id)));
            return out;
        });
        StandInBackend.Route details = q -> {
            int id = Integer.parseInt(need(q, "userId"));
            return Map.of("recommendUser", user(id), "booleanRecommendUser", !own(id).isEmpty(), "isFocus", focusOf(q.user, id));
        };
        b.on("/api/bet/recommend/user/details", details);
        b.user("/api/bet/recommend/details", q -> {
            int id = Integer.parseInt(need(q, "userId"));
            List<Map<String, Object>> open = new ArrayList<>(), history = new ArrayList<>(), followed = new ArrayList<>();
            for (Map<String, Object> r : StandInBackend.newestFirst(own(id)))
                if (issue(r) == 0) open.add(Map.of("recommendVo", vo(r, q.user), "type", 0));
                else history.add(Map.of("recommendVo", vo(r, q.user), "type", 0)); // type 0: the tipster's own, the history's Predictions tab
            for (Map<String, Object> r : recommends)
                for (Map<String, Object> f : followersOf(r))
                    if ((int) f.get("userId") == id) { // type 1, a follow, filed by its own bet: open, won (with what it paid) or lost
                        Map<String, Object> bet = betOf(f), vo = vo(r, q.user);
                        int state = state(bet.get("status"));
                        rec(vo).put("issueStatus", state);
                        rec(vo).put("amount", f.get("amount")); // the follow's own stake, not the tipster's
                        (state == 0 ? open : state == 1 ? followed : history).add(Map.of("recommendVo", vo, "type", 1, "winFollowAmount", state == 1 ? num(bet, "won") : 0));
                    }
            return Map.of("recommendDetailVo0", open, "recommendDetailVo1", List.of(), "recommendDetailVo2", history, "recommendDetailVo3", followed);
        });
        b.user("/api/bet/recommend/user/recent/situation", q -> {
            int id = Integer.parseInt(need(q, "userId"));
            List<Integer> last = settled(id).stream().limit(7).map(this::issue).map(i -> i == 1 ? 1 : 0).collect(Collectors.toList());
            return Map.of("index", last.size(), "recommendWinOrFail", last, "continuityMatchAmount", streak(id),
                    "winProbabilitySevenDay", winRate(id), "recentTotalProfile", profit(id));
        });
        b.user("/api/bet/focus/update", q -> {
            String pair = q.user.userId + ">" + Integer.parseInt(need(q, "focusUserId"));
            boolean follow = "0".equals(need(q, "type"));
            if (follow) focus.add(pair); else focus.remove(pair);
            b.say(pair.replace(">", follow ? " follows " : " unfollows "));
            return true;
        });
        b.user("/api/bet/recommend/commissions", q -> COMMISSIONS);
        b.user("/api/bet/recommend/add", q -> {
            String orderId = need(q, "orderId");
            Map<String, Object> bet = q.user.bets.stream().filter(x -> "open".equals(x.get("status")) && orderId.equals(String.valueOf(x.get("orderId"))))
                    .findFirst().orElseThrow(() -> new Fail(-1, "This bet can not be predicted"));
            if (recommends.stream().anyMatch(r -> orderId.equals(String.valueOf(r.get("orderId")))))
                throw new Fail(-1, "This bet has been predicted already");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", b.ids.incrementAndGet());
            r.put("orderId", Integer.valueOf(orderId));
            r.put("userId", q.user.userId);
            r.put("country", q.user.country);
            r.put("betType", bet.get("betType"));
            r.put("amount", (int) num(bet, "originalAmount"));
            r.put("odds", StandInBackend.items(bet).stream().mapToDouble(i -> num(i, "odds")).reduce(1, (x, y) -> x * y));
            r.put("describe", q.p("text") == null ? "" : q.p("text"));
            r.put("isCommission", Integer.parseInt(need(q, "isCommission")));
            r.put("commissionProportion", Double.parseDouble(need(q, "commissionProportion")));
            r.put("minBetAmount", (int) Double.parseDouble(need(q, "minBetAmount")));
            for (String k : new String[]{"issueStatus", "isCloseDocumentary", "documentaryQuantity", "matchAmount", "winMatchAmount"}) r.put(k, 0);
            for (String k : new String[]{"totalFollowAmount", "totalFollowRewardAmount", "totalCommission", "totalProfile", "totalRewardAmount", "realValue"}) r.put(k, 0.0);
            r.put("matchAmount", StandInBackend.items(bet).size());
            r.put("cts", String.valueOf(System.currentTimeMillis()));
            r.put("items", StandInBackend.items(bet));
            r.put("follows", new CopyOnWriteArrayList<Map<String, Object>>());
            recommends.add(r);
            b.say("prediction " + r.get("id") + " by " + q.user.phone + " from bet " + orderId);
            return bean(r);
        });
        b.on("/api/bet/recommend/details/byId", q -> {
            Map<String, Object> r = byId(need(q, "recommendId"));
            List<Map<String, Object>> follows = new ArrayList<>();
            for (Map<String, Object> f : followersOf(r)) {
                Map<String, Object> bet = betOf(f);
                follows.add(Map.of("userName", user((int) f.get("userId")).get("userAlias"), "recommendFollowMoneyAmount", f.get("amount"),
                        "recommendFollowMoneyPayAmount", f.get("amount"), "submitCommission", commissionOf(r, f), "isRecommendUser", 0,
                        "winAmount", "won".equals(bet.get("status")) ? num(bet, "won") : 0)); // the Bonus cell: what the follow's bet paid
            }
            return Map.of("recommendVo", vo(r, q.user), "recommendFollowVoList", follows);
        });
        b.user("/api/bet/recommend/follow/bet", q -> {
            Map<String, Object> r = byId(need(q, "recommendId"));
            double amount = Double.parseDouble(need(q, "amount"));
            if (amount < num(r, "minBetAmount")) throw new Fail(-1, "The stake is below the tipster's minimum");
            if (amount > q.user.balance + 1e-9) throw new Fail(StandInBackend.LOW_BALANCE, "Insufficient balance");
            q.user.balance -= amount;
            int orderId = b.ids.incrementAndGet();
            List<Map<String, Object>> items = StandInBackend.items(r);
            b.store(q.user, orderId, (int) r.get("betType"), amount, items, b.book(items, q.user), items.size());
            followersOf(r).add(Map.of("userId", q.user.userId, "amount", amount, "orderId", orderId));
            r.put("documentaryQuantity", followersOf(r).size());
            r.put("totalFollowAmount", num(r, "totalFollowAmount") + amount);
            b.say("bet " + orderId + " of " + StandInBackend.money(amount) + " by " + q.user.phone + " follows prediction " + r.get("id"));
            b.push.balance(q.user);
            return Map.of("orderId", orderId, "amount", amount);
        });
        b.user("/api/bet/recommend/user/update", q -> {
            profile(q.user.userId).put("userAlias", need(q, "userAlia"));
            return true;
        });
        b.user("/api/bet/recommend/user/image/app/upload", q -> {
            String in = need(q, "in");
            if (!in.startsWith("data:image/") || !in.contains(",")) throw new Fail(-1, "Not a picture");
            byte[] picture = java.util.Base64.getMimeDecoder().decode(in.substring(in.indexOf(',') + 1));
            String path = "/api/bet/recommend/user/image/" + q.user.userId + "-" + b.ids.incrementAndGet() + ".png";
            b.on(path, r -> new StandInBackend.Image(picture)); // the picture as sent, served where other users load it
            String url = b.baseUrl() + path;
            profile(q.user.userId).put("headPortrait", url);
            return url;
        });
        // an open bet can be made a prediction once (OpenBet.recommend)
        StandInBackend.Route openBets = b.routes.get("/api/bet/record/openBets");
        b.user("/api/bet/record/openBets", q -> {
            @SuppressWarnings("unchecked") List<Map<String, Object>> list = (List<Map<String, Object>>) openBets.handle(q);
            for (Map<String, Object> o : list) {
                o.put("recommend", recommends.stream().noneMatch(r -> r.get("orderId").equals(o.get("orderId"))));
                o.put("commissionPercent", Math.round(commission(num(o, "totalBetOdds")) * 100) + "%"); // what the tipster earns on followers' wins
            }
            return list;
        });
    }

    /** Commission on followers' winnings by the prediction's total odds (recommend/commissions). */
    static final List<Map<String, Object>> COMMISSIONS = List.of(
            Map.of("minOdds", 1.01, "maxOdds", 2.5, "commission", 0.05), Map.of("minOdds", 2.5, "maxOdds", 5.0, "commission", 0.1),
            Map.of("minOdds", 5.0, "maxOdds", 10.0, "commission", 0.15), Map.of("minOdds", 10.0, "maxOdds", 1000.0, "commission", 0.2));

    static double commission(double odds) {
        for (Map<String, Object> c : COMMISSIONS) if (odds >= num(c, "minOdds") && odds < num(c, "maxOdds")) return num(c, "commission");
        return 0;
    }

    /** issueStatus: 0 while the tipster's bet is open, 1 won, 2 lost (any other settlement). */
    int issue(Map<String, Object> r) {
        Object status = account((int) r.get("userId")).bets.stream().filter(x -> r.get("orderId").equals(x.get("orderId")))
                .map(x -> x.get("status")).findFirst().orElse("open");
        return state(status);
    }

    static int state(Object status) { return "open".equals(status) ? 0 : "won".equals(status) ? 1 : 2; }

    StandInBackend.Account account(int userId) { return b.accounts.values().stream().filter(a -> a.userId == userId).findFirst().get(); }

    /** A follow's bet, by the order id the follow keeps. */
    Map<String, Object> betOf(Map<String, Object> f) {
        return account((int) f.get("userId")).bets.stream().filter(x -> f.get("orderId").equals(x.get("orderId"))).findFirst().get();
    }

    /** The tipster's commission on a follow: the prediction's share (isCommission, commissionProportion) of what its won bet paid
     *  less the stake still on that bet (its amount, less any part cashed out), never below zero. */
    double commissionOf(Map<String, Object> r, Map<String, Object> f) {
        Map<String, Object> bet = betOf(f);
        return (int) r.get("isCommission") == 1 && "won".equals(bet.get("status"))
                ? Math.round(Math.max(0, num(bet, "won") - num(bet, "amount")) * num(r, "commissionProportion") * 100) / 100.0 : 0;
    }

    /** settleWon of a follow's bet: credits the tipster the commission and adds it to the prediction's totalCommission. */
    void followWon(Map<String, Object> bet) {
        for (Map<String, Object> r : recommends)
            for (Map<String, Object> f : followersOf(r))
                if (f.get("orderId").equals(bet.get("orderId"))) {
                    double c = commissionOf(r, f);
                    StandInBackend.Account tipster = account((int) r.get("userId"));
                    tipster.balance += c;
                    r.put("totalCommission", Math.round((num(r, "totalCommission") + c) * 100) / 100.0);
                    b.push.balance(tipster);
                }
    }

    /** What a prediction's bet paid when it settled won (settleWon's win), else nothing. */
    double winnings(Map<String, Object> r) {
        return account((int) r.get("userId")).bets.stream().filter(x -> r.get("orderId").equals(x.get("orderId")) && "won".equals(x.get("status")))
                .mapToDouble(x -> num(x, "won")).sum();
    }

    /** A tipster's settled predictions, newest first. */
    List<Map<String, Object>> settled(int userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : StandInBackend.newestFirst(own(userId))) if (issue(r) != 0) out.add(r);
        return out;
    }

    int streak(int userId) {
        int n = 0;
        for (Map<String, Object> r : settled(userId)) if (issue(r) == 1) n++; else break;
        return n;
    }

    List<Map<String, Object>> lastWeek(int userId) {
        long since = System.currentTimeMillis() - 7 * 86_400_000L;
        return settled(userId).stream().filter(r -> Long.parseLong((String) r.get("cts")) >= since).collect(Collectors.toList());
    }

    String winRate(int userId) {
        List<Map<String, Object>> week = lastWeek(userId);
        return (week.isEmpty() ? 0 : week.stream().filter(r -> issue(r) == 1).count() * 100 / week.size()) + "%";
    }

    /** The last seven days' profit of the tipster's own stakes: what settling paid less the stake won, the stake lost. */
    double profit(int userId) {
        return lastWeek(userId).stream().mapToDouble(r -> issue(r) == 1 ? winnings(r) - num(r, "amount") : -num(r, "amount")).sum();
    }

    /** An expert: won their last prediction and at least half of the last week's. */
    boolean expert(int userId) {
        List<Map<String, Object>> week = lastWeek(userId);
        return streak(userId) > 0 && week.stream().filter(r -> issue(r) == 1).count() * 2 >= week.size();
    }

    Map<String, Object> profile(int userId) { return profiles.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()); }

    /** The RecommendUser bean of an account. */
    Map<String, Object> user(int id) {
        StandInBackend.Account a = b.accounts.values().stream().filter(x -> x.userId == id).findFirst().orElseThrow(() -> new Fail(-1, "No such tipster"));
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("userAlias", profile(id).getOrDefault("userAlias", a.phone.substring(0, 3) + "****" + a.phone.substring(a.phone.length() - 3)));
        u.put("headPortrait", profile(id).getOrDefault("headPortrait", ""));
        u.put("fansAmount", focus.stream().filter(f -> f.endsWith(">" + id)).count());
        u.put("winStreakAmount", streak(id));
        u.put("winProbability", winRate(id));
        u.put("recentTotalProfile", profit(id));
        u.put("expert", expert(id));
        return u;
    }

    boolean follows(int follower, int tipster) { return focus.contains(follower + ">" + tipster); }

    /** isFocus as the app reads it: 0 followed, 1 not. */
    int focusOf(StandInBackend.Account viewer, int tipster) { return viewer != null && follows(viewer.userId, tipster) ? 0 : 1; }

    List<Map<String, Object>> own(int userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : recommends) if ((int) r.get("userId") == userId) out.add(r);
        return out;
    }

    Map<String, Object> byId(String id) {
        return recommends.stream().filter(r -> id.equals(String.valueOf(r.get("id")))).findFirst().orElseThrow(() -> new Fail(-1, "No such prediction"));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> followersOf(Map<String, Object> r) { return (List<Map<String, Object>>) r.get("follows"); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> rec(Map<String, Object> item) { return (Map<String, Object>) item.get("recommend"); }

    static int followers(Map<String, Object> item) { return (int) rec(item).get("documentaryQuantity"); }

    /** A prediction without its internal lists: the RecommendBet / OrderDetail bean. */
    static Map<String, Object> bean(Map<String, Object> r) {
        Map<String, Object> m = new LinkedHashMap<>(r);
        m.remove("items");
        m.remove("follows");
        return m;
    }

    /** Tipsters with predictions, most predictions (or most money followed) first: {name, headUrl, userId, num, streakAmount, winAmount}. */
    List<Map<String, Object>> stars(boolean byAmount) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : recommends.stream().map(r -> r.get("userId")).distinct().toArray()) {
            Map<String, Object> u = user((int) id);
            out.add(Map.of("name", u.get("userAlias"), "headUrl", u.get("headPortrait"), "userId", id, "num", own((int) id).size(),
                    "streakAmount", streak((int) id), "winAmount", own((int) id).stream().mapToDouble(this::winnings).sum()));
        }
        out.sort((x, y) -> byAmount ? Double.compare(num(y, "winAmount"), num(x, "winAmount")) : Integer.compare((int) y.get("num"), (int) x.get("num")));
        return out;
    }

    /** A row of the prediction lists: the tipster, the prediction and its matches. */
    Map<String, Object> item(Map<String, Object> r, StandInBackend.Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recommendUser", user((int) r.get("userId")));
        Map<String, Object> bean = bean(r);
        bean.put("issueStatus", issue(r));
        bean.put("totalRewardAmount", winnings(r)); // what the won prediction paid (its Won row)
        bean.put("ctsTime", Long.parseLong((String) r.get("cts")));
        m.put("recommend", bean);
        List<Map<String, Object>> matches = new ArrayList<>();
        for (Map<String, Object> i : StandInBackend.items(r))
            matches.add(Map.of("sportId", i.get("sportId"), "homeTeamName", i.get("homeTeamName"), "awayTeamName", i.get("awayTeamName"),
                    "matchName", i.get("eventName")));
        m.put("matchResultVos", matches);
        m.put("fireNum", Math.min(5, followersOf(r).size()));
        m.put("isFocus", focusOf(viewer, (int) r.get("userId")));
        m.put("followTypeOne", 0);
        return m;
    }

    /** RecommendResult.RecommendDetail: the prediction with each match and its one chosen outcome. */
    Map<String, Object> vo(Map<String, Object> r, StandInBackend.Account viewer) {
        Map<String, Object> m = item(r, viewer);
        List<Map<String, Object>> matches = new ArrayList<>();
        long deadLine = Long.MAX_VALUE;
        for (Map<String, Object> i : StandInBackend.items(r)) {
            Map<String, Object> match = b.matchJson(b.match((String) i.get("eventId")), false);
            Map<String, Object> outcome = Map.of("id", i.get("outcomeId"), "desc", i.get("outcomeName"), "marketName", i.get("marketName"),
                    "odds", i.get("odds"), "active", true, "outcomeActive", true);
            Map<String, Object> market = Map.of("id", i.get("marketId"), "name", i.get("marketName"), "specifiers", i.get("specifiers"), "outcomes", List.of(outcome));
            match.put("marketList", List.of(Map.of("id", i.get("marketId"), "name", i.get("marketName"), "markets", List.of(market))));
            matches.add(match);
            deadLine = Math.min(deadLine, ((Number) i.get("scheduleTime")).longValue());
        }
        m.put("matchVoList", matches);
        m.put("ctsLong", Long.parseLong((String) r.get("cts")));
        m.put("currentTime", System.currentTimeMillis());
        m.put("deadLine", deadLine);
        m.put("visibleTime", 0);
        return m;
    }
}
