/*
 * Stand-in for the betting backend that the app calls (the Api hosts HOST, LOGIN_HOST, JUDGE_REGIONAL_HOST,
 * H5_HOST, ... and the socket.io push at SOCKET_URI). Test code only: one HTTP server on 127.0.0.1 with a
 * route table, state kept in memory and computed from the requests (accounts, sessions, SMS codes, balance,
 * bets, orders, coupons, messages), sports and odds from a data file (sports.json beside this file, or the
 * file named by -Dstandin.data). Replies use the app's envelope {result, info, data}: result 1 is success,
 * 1007 is logged out (Api.startHttpRequest logs the user out on it).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The constructor loads the data file and fills the route table. start must run before any
 * request, since login and the pushes use the push server it creates. pointApp must come after
 * start, because it reads both ports.
 */
public class StandInBackend {

    public static final int OK = 1, WRONG_PASSWORD = 1001, OLD_PASSWORD_WRONG = 1002, PASSWORDS_DIFFER = 1003, WRONG_CODE = 1004,
            NO_ACCOUNT = 1005, ACCOUNT_EXISTS = 1006, LOGGED_OUT = 1007, NOT_SERVED = 404;
    /** Bet placement answers JalveDorOrderDialog tells apart (1102 stake limits, 1103 odds changed), low balance,
     *  an unknown booking code (1201, JalvedorBookCodeFragment), and a cash-out still pending (0, CashOutDialog). */
    public static final int STAKE_LIMITS = 1102, ODDS_CHANGED = 1103, LOW_BALANCE = 1105, NO_BOOKING = 1201, PENDING = 0;
    /** checkUserIsExist answers 0 when the phone has an account and 1 when not (FindAccountForMobileActivity). */
    public static final int USER_EXISTS = 0, USER_MISSING = 1;

    /** One user account with its session and money. */
    public static class Account {
        public String phone, password, token, secretKey, country;
        public int userId;
        public double balance;
        /** When the account was opened (userInfo's cts, in milliseconds). */
        public long created = System.currentTimeMillis();
        public boolean ninVerified;
        /** Whether this package opens the app to the account outside its limited countries (user info's googleOpen). */
        boolean googleOpen;
        public String lang;
        public final List<Map<String, Object>> bets = new CopyOnWriteArrayList<>();
        public final List<Map<String, Object>> coupons = new CopyOnWriteArrayList<>();
        public final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    }

    /** A payment order: providers never confirm it; only a test marks it paid. */
    public static class Order {
        public String orderId, provider, phone;
        public double amount;
        public String status = "pending";
    }

    /** A parsed request. */
    public static class Req {
        public String method, path, body = "", token, time, r;
        public final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();
        public Account user;

        public String p(String name) {
            // A JSON member takes precedence over a form field, which takes precedence over the
            // query. A JSON null counts as absent.
            if (json.has(name) && !json.get(name).isJsonNull()) return json.get(name).getAsString();
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }
    }

    /** A reply that is not the envelope (raw JSON or RC4 text). */
    static final class Raw { final String text; Raw(String t) { text = t; } }

    /** A reply that is a PNG picture (a provider's QR code). */
    static final class Image { final byte[] png; Image(byte[] p) { png = p; } }

    /**
     * Any route throws this to answer with a refusal code, its info and optional data inside the
     * envelope. serve catches it, so the HTTP status stays 200.
     */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;
        Fail(int code, String info) { this(code, info, null); }
        Fail(int code, String info, Object data) { super(info); this.code = code; this.data = data; }
    }

    interface Route { Object handle(Req q); }

    final Gson gson = new Gson();
    final Map<String, Route> routes = new HashMap<>();
    final Set<String> userPaths = new HashSet<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Account> sessions = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>(), codeRefs = new ConcurrentHashMap<>(), lastSms = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** Requests being answered now, and when the last answer went out (System.nanoTime): tests wait on them. */
    public final AtomicInteger busy = new AtomicInteger();
    public volatile long lastAnswer;
    /** The path of every request, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Booking codes (bet/share, and each placed bet) with the selections they hold and who shared them. */
    public final Map<String, Map<String, Object>> bookings = new ConcurrentHashMap<>();
    /** The newest app version bet/bang/appInfo offers (null: the app is up to date) and whether it is forced. */
    public String newVersion;
    public boolean forceUpdate;
    final AtomicInteger ids = new AtomicInteger(100000);
    final Random random = new Random();
    final JsonObject data;
    HttpServer http;
    StandInPush push;

    public StandInBackend() {
        data = loadData();
        routes();
    }

    // ---- life cycle ------------------------------------------------------------------------

    public StandInBackend start() {
        try {
            // The first start binds port 0, an ephemeral port, and firstPort then keeps the port
            // it got. Every later instance in the same JVM binds that same port, and creating it
            // fails while an earlier instance still holds it.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", firstPort), 0);
            firstPort = port();
            http.createContext("/", this::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            push = new StandInPush(this);
            push.start();
            say("stand-in backend at " + baseUrl() + ", push at " + socketUri());
            return this;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        if (push != null) push.stop();
        if (http != null) http.stop(0);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public String socketUri() { return "http://127.0.0.1:" + push.port(); }

    /**
     * Points the app's host fields (the public static non-final String fields of Api holding an
     * http(s)/ws(s) address: HOST, LOGIN_HOST, H5_HOST, LINK_HOST, JUDGE_REGIONAL_HOST, MINIGAME_HOST,
     * CASINO_HTTP_URL, ...) at this server, keeping their paths; SOCKET_URI and GAME_SOCKET_HOST at the push.
     * Call before the app first uses them (BetServiceCreator keeps the HOST it first saw).
     */
    public void pointApp() {
        try {
            for (Field f : Class.forName("com.melnofen.android.api.Api").getFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType() != String.class) continue;
                String v = (String) f.get(null);
                if (v == null || !v.matches("^(https?|wss?)://[^/]+.*")) continue;
                // Only the scheme and host:port are replaced; any path after the host stays.
                // Fields whose names contain SOCKET go to the push server, and all others go to
                // this HTTP server.
                String target = f.getName().contains("SOCKET") ? socketUri() : baseUrl();
                f.set(null, v.replaceFirst("^(https?|wss?)://[^/]+", target));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- test hooks: the only ways to change what the backend holds outside the app ---------------

    /** The code of the newest SMS sent to the account. */
    public String lastSmsCode(String account) {
        return lastSms.get(account);
    }

    public Account account(String phone) { return accounts.get(phone); }

    /** Marks an order paid: credits the balance and tells the user through the push. */
    public void markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        o.status = "paid";
        Account a = accounts.get(o.phone);
        a.balance += o.amount;
        push.balance(a);
        push.toUser(a, "payment_push", gson.toJson(Map.of("content", "Deposit of " + money(o.amount) + " received",
                "payRlt", Map.of("payStatus", 1, "error", 0, "payType", o.provider, "amount", money(o.amount), "remark", ""))));
        push.toUser(a, "notice_response", gson.toJson(Map.of("param", "success", "content", "Your deposit of " + money(o.amount) + " has been received.")));
    }

    /** Changes one outcome's odds and pushes odds_change (and bestOdds). */
    public void setOdds(String matchId, String marketId, String outcomeId, double odds) {
        JsonObject mk = match(matchId).getAsJsonObject("odds").getAsJsonObject(marketId);
        mk.addProperty(outcomeId, odds);
        push.oddsChanged(match(matchId), marketId, outcomeId, odds, true);
    }

    /** Changes a match's state and pushes match_status. */
    public void setMatchStatus(String matchId, boolean active, String homeScore, String awayScore, String status) {
        JsonObject m = match(matchId);
        m.addProperty("active", active);
        m.addProperty("homeScore", homeScore);
        m.addProperty("awayScore", awayScore);
        m.addProperty("matchStatus", status);
        push.matchStatus(m);
    }

    /** Closes a market and pushes removeMarket. */
    public void removeMarket(String matchId, String marketId) {
        JsonObject m = match(matchId);
        m.getAsJsonObject("odds").remove(marketId);
        push.marketRemoved(m, marketId, specifiers(marketId));
    }

    /** Adds a message to a user's inbox and pushes notice_window. */
    public void sendMessage(String phone, String title, String content) {
        Account a = accounts.get(phone);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("id", ids.incrementAndGet());
        msg.put("title", title);
        msg.put("content", content);
        msg.put("createTime", System.currentTimeMillis());
        a.messages.add(msg);
        push.toUser(a, "notice_window", gson.toJson(msg));
    }

    Account session(String token) { return token == null ? null : sessions.get(token); }

    void say(String s) {
        log.add(s);
        System.out.println("[stand-in] " + s);
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    void serve(HttpExchange ex) {
        String out;
        byte[] image = null;
        // busy rises before parsing and falls only after the reply bytes are written, even when
        // writing fails. A test that sees 0 together with a recent lastAnswer knows that no
        // request is in flight.
        busy.incrementAndGet();
        try {
            Req q = parse(ex);
            requests.add(q.path);
            Route route = routes.get(q.path);
            Object res;
            // The route lookup comes before the session check, so an unknown path answers 404 in
            // the envelope even without a session.
            if (route == null) {
                say("not served: " + q.method + " " + q.path);
                res = envelope(NOT_SERVED, "not served by the stand-in: " + q.path, null);
            } else if (userPaths.contains(q.path) && (q.user == null || !signed(q))) {
                say("logged out (1007): " + q.path + (q.token == null || q.token.isEmpty() ? ", no session" : q.user == null ? ", an ended session" : ", unsigned"));
                res = envelope(LOGGED_OUT, "Please log in again", null);
            } else {
                try {
                    res = route.handle(q);
                    // An Image reply skips the envelope and goes out as PNG bytes, and a Raw reply
                    // goes out as its text. Any other value, null included, is wrapped as result 1
                    // with that value as data.
                    if (res instanceof Image) image = ((Image) res).png;
                    else if (!(res instanceof Raw)) res = envelope(OK, "success", res);
                } catch (Fail f) {
                    res = envelope(f.code, f.getMessage(), f.data);
                }
            }
            out = res instanceof Raw ? ((Raw) res).text : gson.toJson(res);
        } catch (Exception e) {
            e.printStackTrace();
            out = gson.toJson(envelope(-1, String.valueOf(e), null));
        }
        try {
            byte[] b = image != null ? image : out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", image != null ? "image/png" : "application/json; charset=utf-8");
            // The HTTP status is 200 for every reply, refusals and caught errors included. The
            // outcome is only in the body's result field.
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } catch (Exception ignored) {
        }
        lastAnswer = System.nanoTime();
        busy.decrementAndGet();
    }

    static Map<String, Object> envelope(int result, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("info", info);
        m.put("data", data);
        return m;
    }

    Req parse(HttpExchange ex) throws Exception {
        Req q = new Req();
        q.method = ex.getRequestMethod();
        // Repeated slashes are collapsed, so a path written with doubled slashes still finds its
        // route.
        q.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        pairs(ex.getRequestURI().getRawQuery(), q.query);
        try (InputStream in = ex.getRequestBody()) { q.body = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        // A form body fills form. A body starting with { fills json, and if it does not parse,
        // json stays empty. Any other body is kept only as raw text.
        if (type.contains("form-urlencoded")) pairs(q.body, q.form);
        else if (q.body.startsWith("{")) {
            try { q.json = JsonParser.parseString(q.body).getAsJsonObject(); } catch (Exception ignored) { }
        }
        q.token = ex.getRequestHeaders().getFirst("token");
        q.time = ex.getRequestHeaders().getFirst("time");
        q.r = ex.getRequestHeaders().getFirst("r");
        q.user = session(q.token);
        return q;
    }

    static void pairs(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            // A pair without = is dropped, and a repeated name keeps its last value.
            if (i < 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /**
     * Checks the r header the ways the app computes it (Api getSignBy*, ParamsInterceptor): md5 of token +
     * secret key + time + either the common query string and md5(JSON body), or md5(JSON body) alone, or the
     * sorted name=value pairs of form and query joined by '&' and md5(""). Requests without r pass.
     */
    boolean signed(Req q) {
        if (q.r == null || q.r.isEmpty()) return true;
        // q.user is non-null here, because serve checks the session first. A missing time header
        // joins the hash input as the text null.
        String head = q.token + q.user.secretKey + q.time;
        List<String> candidates = new ArrayList<>();
        String common = "app=android&version=" + q.query.get("version");
        candidates.add(md5(head + common + md5(q.body)));
        candidates.add(md5(head + md5(q.body)));
        candidates.add(md5(head + q.body + md5(""))); // bet/message/list signs its JSON body as form text
        Map<String, String> all = new LinkedHashMap<>(q.query);
        all.putAll(q.form);
        Map<String, String> withCommon = new LinkedHashMap<>(q.form);
        withCommon.put("app", "android");
        withCommon.put("version", q.query.get("version"));
        Map<String, String> noCommon = new LinkedHashMap<>(all);
        noCommon.remove("app");
        noCommon.remove("version");
        // Each set becomes sorted "name=value" strings joined by &. Sorting the strings, not the
        // names, makes the order independent of how the request listed them.
        for (Map<String, String> set : List.of(all, withCommon, noCommon, q.form)) {
            List<String> ps = new ArrayList<>();
            set.forEach((k, v) -> ps.add(k + "=" + v));
            Collections.sort(ps);
            candidates.add(md5(head + String.join("&", ps) + md5("")));
        }
        return candidates.contains(q.r);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's RC4 body cipher (Rc4Cipher): keyed with the current minute, symmetric. */
    static String rc4(String text) {
        // The key is the server clock's minute. Applying rc4 twice within the same minute gives
        // back the text, but text sealed in one minute and opened in the next comes out scrambled.
        String key = System.currentTimeMillis() / 60000 + "";
        int[] s = new int[256];
        for (int g = 0; g < 256; g++) s[g] = g;
        for (int g = 0, j = 0; g < 256; g++) {
            j = (j + s[g] + key.charAt(g % key.length())) % 256;
            int t = s[g]; s[g] = s[j]; s[j] = t;
        }
        char[] c = text.toCharArray();
        for (int y = 0, i = 0, j = 0; y < c.length; y++) {
            i = (i + 1) % 256;
            j = (j + s[i]) % 256;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            c[y] = (char) (c[y] ^ s[(s[i] + s[j]) % 256]);
        }
        return new String(c);
    }

    // ---- routes -------------------------------------------------------------------------------

    void on(String path, Route r) { routes.put(path, r); }

    void user(String path, Route r) { routes.put(path, r); userPaths.add(path); }

    @SuppressWarnings("unchecked")
    void routes() {
        // start-up and configuration
        on("/api/bet/country", q -> new Raw(data.get("region").toString()));
        // the country list (CountryInfo) that the app saves as "country_list_v2": the same data as its asset
        on("/api/bet/system/systemInfo", q -> {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/country_v2.json")), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("country_v2.json", e);
            }
        });
        on("/api/bet/app/info/detail", q -> {
            say("app detail: " + rc4(q.body)); // the app sends its product, version, channel and gaid sealed with RC4
            return new Raw(rc4(gson.toJson(envelope(OK, "success", null))));
        });
        user("/api/bet/app/upgrade/activity", q -> new Raw(rc4(gson.toJson(envelope(OK, "success", null)))));

        // accounts
        Route sms = q -> {
            String account = need(q, "account");
            int len = q.json.has("codeLength") ? q.json.get("codeLength").getAsInt() : 6;
            // With len 6, this is 100000 plus 0 to 899999, so always a 6-digit code from 100000 to
            // 999999.
            String code = String.valueOf((int) (Math.pow(10, len - 1) + random.nextInt((int) (9 * Math.pow(10, len - 1)))));
            // The code is kept per verity code type and account. A new SMS of the same type
            // replaces the earlier code.
            smsCodes.put(q.p("verityCodeType") + "|" + account, code);
            lastSms.put(account, code);
            say("SMS code for " + account + " (type " + q.p("verityCodeType") + "): " + code);
            return null;
        };
        on("/api/payments/sms/code", sms);
        on("/api/payments/sms/code/voice", sms);
        on("/api/center/checkCode", q -> {
            String account = need(q, "account");
            String code = smsCodes.get(q.p("verityCodeType") + "|" + account);
            if (code == null || !code.equals(q.p("code"))) throw new Fail(WRONG_CODE, "The code is wrong or has expired");
            // The reference is used once: verified removes it when it accepts it.
            String ref = UUID.randomUUID().toString().replace("-", "");
            codeRefs.put(ref, account);
            return ref;
        });
        on("/api/center/mini/register", q -> {
            String account = need(q, "account");
            if (accounts.containsKey(account)) throw new Fail(ACCOUNT_EXISTS, "This mobile number is already registered");
            verified(q, account);
            Account a = new Account();
            a.phone = account;
            a.password = need(q, "password");
            a.country = q.p("country") == null ? country(q) : q.p("country");
            a.userId = ids.incrementAndGet();
            accounts.put(account, a);
            say("registered " + account);
            return login(a);
        });
        on("/api/center/login", q -> {
            Account a = accounts.get(need(q, "account"));
            if (a == null) throw new Fail(NO_ACCOUNT, "This mobile number is not registered");
            if (!a.password.equals(q.p("password"))) throw new Fail(WRONG_PASSWORD, "Wrong password");
            return login(a);
        });
        on("/api/center/findPassword", q -> {
            String account = need(q, "account");
            Account a = accounts.get(account);
            if (a == null) throw new Fail(NO_ACCOUNT, "This mobile number is not registered");
            verified(q, account);
            a.password = need(q, "password");
            return null;
        });
        on("/api/bet/user/checkUserIsExist", q -> {
            // The answer is always thrown, so the 0 or 1 arrives as the envelope's result, with
            // empty info.
            throw new Fail(accounts.containsKey(need(q, "phone")) ? USER_EXISTS : USER_MISSING, "");
        });
        // Facebook registration is always refused, with the logged-out code 1007.
        on("/api/center/mini/register/facebook", q -> { throw new Fail(LOGGED_OUT, "Facebook sign-in is not available"); });
        user("/api/center/user/updatePassword", q -> {
            if (!q.user.password.equals(q.p("password"))) throw new Fail(OLD_PASSWORD_WRONG, "The old password is wrong");
            if (!need(q, "newPassword").equals(q.p("repeatedPassword"))) throw new Fail(PASSWORDS_DIFFER, "The two new passwords do not match");
            q.user.password = need(q, "newPassword");
            return null;
        });
        user("/api/bet/user/userInfo", q -> userInfo(q.user));
        user("/api/bet/freeBet/openApp", q -> { say("free bet for " + q.user.phone); return null; }); // the register free bet: no activity page to open
        user("/api/bet/user/logout", q -> {
            sessions.remove(q.user.token);
            q.user.token = null;
            return null;
        });
        user("/api/center/user/betToken", q -> q.user.token);
        // asked logged out too (MainActivity's register-bonus config): no inbox then
        on("/api/bet/message/list", q -> q.user == null ? List.of() : q.user.messages);
        user("/api/bet/coupon/list", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : q.user.coupons) {
                if ("0".equals(q.p("readType")) && Boolean.TRUE.equals(c.get("read"))) continue;
                if ("0".equals(q.p("readType"))) c.put("read", true);
                out.add(withCondition(c));
            }
            Map<String, Object> title = new LinkedHashMap<>();
            title.put("couponVos", out);
            title.put("nonActivatedCouponVo", null);
            return title;
        });
        // The count goes out as a whole number, the number of stored bets whose status is still
        // open.
        user("/api/bet/record/openBetsNum", q -> q.user.bets.stream().filter(b -> "open".equals(b.get("status"))).count());

        // payment providers: each deposit is an order that stays pending (only a test marks it paid)
        for (String path : new String[]{"mpesa/onlinePay", "yo/deposit", "hubtel/deposit", "interswitchCard/deposit"})
            user("/api/payments/" + path, q -> {
                Order o = order(q, path.substring(0, path.indexOf('/')));
                // For example, an amount of 5000 becomes an order of 50.00.
                if (path.startsWith("interswitchCard")) o.amount /= 100; // Interswitch takes the amount in minor units (cents)
                return Map.of("orderId", o.orderId, "orderNo", o.orderId, "amount", money(o.amount), "status", o.status);
            });

        // match data
        on("/api/bet/sport/list", q -> sports());
        on("/api/bet/sport/producer/list", q -> sports());
        on("/api/bet/match/list", this::matchList);
        on("/api/bet/match/listTags", q -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (JsonElement t : data.getAsJsonArray("tournaments")) {
                JsonObject to = t.getAsJsonObject();
                if (q.p("sportId") != null && !q.p("sportId").equals(to.get("sportId").getAsString())) continue;
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("tagName", to.get("name").getAsString());
                tag.put("tournamentId", to.get("id").getAsString());
                tag.put("sportId", to.get("sportId").getAsString());
                tag.put("country", country(q));
                tag.put("sort", tags.size());
                tag.put("visible", 1);
                tag.put("count", matches(null, to.get("id").getAsString(), null).size());
                tags.add(tag);
            }
            return tags;
        });
        on("/api/bet/match/odds", q -> matchJson(match(need(q, "matchId")), true));

        // start-up: badges, configuration, pop-ups, the account check, the update check, reports
        user("/api/msg/email/unread", q -> Map.of("emailNum",
                String.valueOf(q.user.messages.stream().filter(m -> !Boolean.TRUE.equals(m.get("read"))).count())));
        user("/api/center/bonus/getUserBonusSumAmount", q -> Map.of("0", couponSum(q.user), "1", 0));
        user("/api/center/bonus/getUserExistNewBonusStatus", q -> List.of(Map.of("type", 0, "isExist", q.user.coupons.isEmpty() ? 0 : 1),
                Map.of("type", 1, "isExist", 0)));
        // A setting the data file lacks goes out as null data in a success envelope.
        on("/api/bet/navTab/getForUser", q -> conf("navTab"));
        // the language's error table: the info of each refusal code the stand-in answers (not 0 nor 1, whose info the app reads as a status)
        on("/api/i18n/resolver/getTranslateData", q -> gson.toJson(conf("translate").getAsJsonObject().get(need(q, "lang"))));
        on("/api/center/bonus/getCollectRegisterStatus", q -> {
            JsonObject c = conf("registerBonus").getAsJsonObject().deepCopy();
            c.addProperty("status", q.user != null && !deposited(q.user) ? 1 : 0);
            return c;
        });
        on("/api/bet/luckyspin/switch", q -> conf("switches"));
        on("/api/bet/app/view/info", q -> conf("bettingOpen"));
        user("/api/payments/ng/nin_config", q -> Map.of("verified", q.user.ninVerified, "config", conf("ninConfig")));
        user("/api/center/user/updateUserLang", q -> {
            q.user.lang = need(q, "lang");
            return null;
        });
        on("/api/bet/activity/list", q -> activities(q));
        on("/api/bet/activity/groupByPosition", q -> {
            Map<String, Object> byPosition = new LinkedHashMap<>();
            for (Object a : activities(q))
                ((List<Object>) byPosition.computeIfAbsent(((JsonObject) a).get("position").getAsString(), k -> new ArrayList<>())).add(a);
            return Map.of("activitys", byPosition);
        });
        on("/api/bet/coupon/two/info", q -> conf("twoCoupon"));
        on("/api/center/user/unifyAlert", q -> q.user != null || q.token == null || q.token.isEmpty() ? null : Map.of("title", "Logged out",
                "content", "Your session has ended, please log in again.", "okTxt", "Stay", "cancelTxt", "Log out", "isLoginout", true, "rebackType", 0));
        on("/api/center/user/unifyAlertCallback", q -> {
            say("unifyAlert answered " + q.p("act"));
            return null;
        });
        on("/api/bet/bang/appInfo", q -> {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("newVersion", newVersion == null ? "" : newVersion);
            // Each call with a new version set adds a download route, which answers the package
            // name as plain text.
            if (newVersion != null) on("/download/app-" + newVersion + ".apk", d -> new Raw("stand-in package " + newVersion));
            u.put("forceUpdate", newVersion != null && forceUpdate);
            u.put("newVersionNotice", newVersion == null ? "" : "Version " + newVersion + " is available");
            u.put("newVersionDownloadUrl", newVersion == null ? "" : baseUrl() + "/download/app-" + newVersion + ".apk");
            u.put("validToken", q.user != null);
            u.put("timestamp", (int) (System.currentTimeMillis() / 1000));
            return u;
        });
        for (String path : new String[]{"bet/landingpage/findChannelByClipboard", "bet/bang/actionRecord", "bet/user/appReport",
                "bet/user/userReport", "log/common/webviewLog", "bet/app/crashReport", "center/bonus/recharge/receive",
                "center/bonus/updatePopupsStatus"})
            on("/api/" + path, q -> {
                say("report " + q.path + (q.user == null ? "" : " from " + q.user.phone) + ": " + q.query + " " + q.form + " " + q.json);
                return null;
            });
        // The report route installed by the loop above is kept and called after the deposits are
        // recorded. The lookup has to come before the on call that replaces it.
        Route report = routes.get("/api/bet/user/userReport"); // the user info's money is reported: it reads 0 until a next deposit is paid
        on("/api/bet/user/userReport", q -> {
            if (q.user != null) reportedDeposits.put(q.user.phone, paidDeposits(q.user));
            return report.handle(q);
        });

        // home feed and carousels
        on("/api/bet/match/listHomePageTags", q -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("tournaments")) {
                JsonObject t = e.getAsJsonObject();
                List<JsonObject> ms = matches(null, t.get("id").getAsString(), null);
                if (ms.isEmpty()) continue;
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("mainTitle", t.get("name").getAsString());
                tag.put("subTitle", ms.size() + "");
                tag.put("sportId", t.get("sportId").getAsString());
                tag.put("sportName", sport(t.get("sportId").getAsString()).get("name").getAsString());
                tag.put("tournamentId", t.get("id").getAsString());
                tag.put("categoryIds", t.get("categoryId").getAsString());
                tag.put("time", ms.stream().mapToLong(m -> m.get("scheduledTime").getAsLong()).min().getAsLong() + "");
                tags.add(tag);
            }
            return tags;
        });
        on("/api/bet/sportCategory/country/list", q -> {
            List<Map<String, Object>> popular = new ArrayList<>(), all = new ArrayList<>();
            for (Map.Entry<String, JsonElement> c : data.getAsJsonObject("categories").entrySet()) {
                List<Map<String, Object>> ts = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("tournaments")) {
                    JsonObject t = e.getAsJsonObject();
                    if (!t.get("categoryId").getAsString().equals(c.getKey()) || (q.p("sportId") != null
                            && !t.get("sportId").getAsString().equals(q.p("sportId")))) continue;
                    ts.add(new LinkedHashMap<>(Map.of("id", t.get("id").getAsString(), "betradarId", t.get("id").getAsString(),
                            "name", t.get("name").getAsString(), "num", matches(null, t.get("id").getAsString(), null).size())));
                }
                if (ts.isEmpty()) continue;
                JsonObject cat = c.getValue().getAsJsonObject();
                Map<String, Object> country = new LinkedHashMap<>();
                country.put("id", c.getKey());
                country.put("betradarId", c.getKey());
                country.put("sportCategoryId", c.getKey());
                country.put("name", cat.get("name").getAsString());
                country.put("num", ts.stream().mapToInt(t -> (Integer) t.get("num")).sum());
                country.put("tournaments", ts);
                all.add(country);
                if (cat.has("popular") && cat.get("popular").getAsBoolean()) popular.add(country);
            }
            return Map.of("popularSportCategoryList", popular, "universalSportCategoryList", all);
        });
        on("/api/bet/jackpot/current", q -> {
            JsonObject j = conf("jackpot").getAsJsonObject();
            // With endInHours 2, end is now plus 7,200,000 ms, and diffEndTime is 7200 seconds.
            long now = System.currentTimeMillis(), end = now + (long) (j.get("endInHours").getAsDouble() * 3600_000L);
            return Map.of("maxPrize", j.get("maxPrize").getAsLong(), "initTime", now, "startTime", now, "endTime", end, "diffEndTime", (end - now) / 1000); // seconds, as ViewHolderHomeJackpot reads it
        });
        on("/api/bet/reward/pool/index", q -> conf("rewardPool"));
        on("/api/bet/activityCoupon/getUserDepositAward", q -> conf("depositAward"));
        on("/api/bet/match/listTop", q -> Map.of("groupList", groups(upcoming(false), false)));
        on("/api/bet/match/listEuroCupMatch", q -> data.has("euroCup") ? groups(matches(null, data.get("euroCup").getAsString(), null), false) : List.of());
        on("/api/msg/new/notice/get", q -> {
            Map<String, Object> push = new LinkedHashMap<>(Map.of("top", new ArrayList<>(), "middle", new ArrayList<>(), "bottom", new ArrayList<>()));
            for (JsonElement e : data.getAsJsonArray("notices"))
                ((List<Object>) push.get(e.getAsJsonObject().get("position").getAsString())).add(e);
            return push;
        });

        // bets: placing, the result, my bets, cash-out, booking codes
        user("/api/bet/order/bet", q -> {
            List<Map<String, Object>> items = selections(q);
            JsonObject sys = data.getAsJsonObject("systemInfo");
            double min = sys.get("minBetAmount").getAsDouble(), max = sys.get("maxBetAmount").getAsDouble();
            boolean singles = q.json.get("betType").getAsInt() == 0;
            List<Double> stakes = new ArrayList<>();
            if (singles) items.forEach(i -> stakes.add(num(i, "amount")));
            else stakes.add(q.json.get("amount").getAsDouble());
            // Singles check each selection's own stake against the limits, while a multiple checks
            // its one stake. The first stake outside the limits refuses the whole slip with 1102.
            for (double st : stakes)
                if (st < min || st > max) throw new Fail(STAKE_LIMITS, "The stake must be between %s and %s", Map.of("minAmount", min, "maxAmount", max));
            double total = stakes.stream().mapToDouble(d -> d).sum();
            // a gift the user holds (couponId) pays its amount of the stake and is used up
            int couponId = q.json.has("couponId") ? q.json.get("couponId").getAsInt() : 0;
            Map<String, Object> gift = q.user.coupons.stream().filter(c -> couponId != 0 && ((Number) c.get("couponId")).intValue() == couponId).findFirst().orElse(null);
            // With a total of 100, a gift with reduceAmount 30 leaves 70 to pay, and one with 150
            // leaves 0. couponAmount reports the difference.
            double paid = gift == null ? total : total - Math.min(total, ((Number) gift.getOrDefault("reduceAmount", 0)).doubleValue());
            if (paid > q.user.balance + 1e-9) throw new Fail(LOW_BALANCE, "Insufficient balance");
            q.user.balance -= paid;
            if (gift != null) q.user.coupons.remove(gift);
            int orderId = ids.incrementAndGet();
            String code = book(items, q.user);
            // Singles become one stored bet per selection, all under the same order id. A multiple
            // becomes one stored bet, with the multiple count taken from the first entry of bets.
            if (singles) for (Map<String, Object> i : items) store(q.user, orderId, 0, num(i, "amount"), List.of(i), code, 1);
            else store(q.user, orderId, 1, total, items, code, q.json.getAsJsonArray("bets").get(0).getAsJsonObject().get("num").getAsInt());
            say("bet " + orderId + " of " + money(total) + " by " + q.user.phone + ", balance " + money(q.user.balance));
            push.toUser(q.user, "betResponse", gson.toJson(Map.of("orderId", orderId, "status", "success")));
            push.balance(q.user);
            Map<String, Object> bet = new LinkedHashMap<>();
            bet.put("id", orderId);
            bet.put("betId", String.valueOf(orderId));
            bet.put("bookingCode", code);
            bet.put("amount", (int) total);
            bet.put("betMoney", money(total));
            // the account has now bet, so it may share this bet as a prediction (booleanRecommend): the commission its odds earn
            bet.put("recommend", true);
            bet.put("commissionPercent", Math.round(PredictionRoutes.commission(singles ? num(items.get(0), "odds")
                    : items.stream().mapToDouble(i -> num(i, "odds")).reduce(1, (x, y) -> x * y)) * 100) + "%");
            bet.put("orderVo", Map.of("couponAmount", total - paid));
            return bet;
        });
        user("/api/bet/order/betResponse", q -> {
            String id = need(q, "orderId");
            boolean placed = q.user.bets.stream().anyMatch(b -> id.equals(String.valueOf(b.get("orderId"))));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orderId", Integer.valueOf(id));
            r.put("status", placed ? "success" : "fail");
            r.put("reason", placed ? "" : "No such order");
            return r;
        });
        user("/api/bet/order/luckyInfo", q -> Map.of("luckyRefund", 0, "luckySpins", List.of(), "moneyLottery", 0.0));
        user("/api/bet/record/openBets", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : newestFirst(q.user.bets))
                if ("open".equals(b.get("status")) && (q.p("orderId") == null || q.p("orderId").equals(String.valueOf(b.get("orderId")))))
                    out.add(openBet(q.user, b));
            return page(q, out);
        });
        user("/api/bet/record/bet", q -> {
            // A missing or negative dayNum means every bet. A dayNum of 7 means bets from local
            // midnight seven days ago onwards.
            long since = Integer.parseInt(q.p("dayNum") == null ? "-1" : q.p("dayNum")) < 0 ? 0 : java.time.LocalDate.now()
                    .minusDays(Integer.parseInt(q.p("dayNum"))).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : newestFirst(q.user.bets)) {
                String name = statusName(b);
                if ((long) b.get("cts") < since || ("win".equals(q.p("status")) && !"Won".equals(name))) continue;
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", b.get("orderId"));
                o.put("bookingCode", b.get("bookingCode"));
                o.put("status", "open".equals(b.get("status")) ? 0 : 1);
                o.put("statusName", name);
                o.put("eventNameArr", items(b).stream().map(i -> i.get("eventName")).toArray());
                o.put("cts", (long) b.get("cts") / 1000);
                o.put("type", 0);
                o.put("singles", (int) b.get("betType") == 0 ? 1 : 0);
                o.put("multi", (int) b.get("betType") == 0 ? 0 : 1);
                o.put("multipleNum", b.get("multipleNum"));
                o.put("amount", b.get("originalAmount"));
                o.put("baseAmount", b.get("originalAmount"));
                o.put("originalAmount", b.get("originalAmount"));
                o.put("cashoutAmount", b.get("cashedOut"));
                o.put("rewardAmount", b.getOrDefault("won", 0.0)); // what a won bet paid
                out.add(o);
            }
            return page(q, out);
        });
        user("/api/bet/cashout/request", q -> {
            Map<String, Object> b = betOf(q);
            double offered = cashOutValue(b), stake = num(b, "amount");
            double share = Math.min(stake, Double.parseDouble(need(q, "amount").replace(",", "")));
            // A refusal goes out inside a success envelope, as data carrying its own result 0.
            if (!"open".equals(b.get("status")) || offered <= 0 || share <= 0
                    || Math.abs(offered - Double.parseDouble(need(q, "currentCashOutAmount"))) > 0.01)
                return Map.of("result", 0, "info", "The cash-out value has changed, please try again");
            // With an offer of 30 on a stake of 20 and a share of 10, this pays 15.00 and leaves a
            // stake of 10. The bet becomes cashout once less than a cent remains.
            double paid = Math.round(offered * share / stake * 100) / 100.0;
            q.user.balance += paid;
            b.put("amount", stake - share);
            b.put("cashedOut", num(b, "cashedOut") + paid);
            b.put("lastCashOut", paid);
            if (stake - share < 0.01) b.put("status", "cashout");
            say("cash-out of " + money(paid) + " on " + b.get("orderId") + " for " + q.user.phone + ", balance " + money(q.user.balance));
            push.balance(q.user);
            return Map.of("result", OK, "info", "success");
        });
        user("/api/bet/cashout/check", q -> {
            Map<String, Object> b = betOf(q);
            if (!b.containsKey("lastCashOut")) throw new Fail(PENDING, "The cash-out is pending");
            return money(num(b, "lastCashOut"));
        });
        on("/api/bet/share", q -> book(selections(q), q.user));
        on("/api/bet/bookingV2", q -> {
            Map<String, Object> bk = booking(q);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("items", bk.get("fresh"));
            r.put("shareBy", bk.get("shareBy"));
            return r;
        });
        on("/api/bet/booking", q -> booking(q).get("fresh"));

        // each area's routes, in backend/<Area>Routes.java: one line each
        HomeRoutes.install(this);
        PredictionRoutes.install(this);
        WebRoutes.install(this);
        PushRoutes.install(this);
        AccountRoutes.install(this);
        SlipRoutes.install(this);
        SportsRoutes.install(this);
        PayRoutes.install(this);
        WithdrawRoutes.install(this);
        LeagueRoutes.install(this);
    }

    // ---- bets and booking codes ------------------------------------------------------------------

    /** One selection in the Booking / Bet bean's fields, with the odds the data file holds now (0 and inactive once closed). */
    Map<String, Object> selection(JsonObject m, String marketId, String outcomeId) {
        JsonObject t = tournament(m.get("tournamentId").getAsString());
        JsonObject def = data.getAsJsonObject("markets").getAsJsonObject(marketId);
        JsonObject odds = m.getAsJsonObject("odds").getAsJsonObject(marketId);
        boolean open = m.get("active").getAsBoolean() && odds != null && odds.has(outcomeId);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("sportId", t.get("sportId").getAsString());
        b.put("categoryId", t.get("categoryId").getAsString());
        b.put("tournamentId", t.get("id").getAsString());
        b.put("eventId", m.get("id").getAsString());
        b.put("eventName", m.get("home").getAsString() + " vs. " + m.get("away").getAsString());
        b.put("homeTeamName", m.get("home").getAsString());
        b.put("awayTeamName", m.get("away").getAsString());
        b.put("scheduleTime", m.get("scheduledTime").getAsLong());
        b.put("producer", m.get("producer").getAsInt());
        b.put("marketId", marketId);
        b.put("marketName", def.get("name").getAsString());
        b.put("specifiers", specifiers(marketId));
        b.put("outcomeId", outcomeId);
        b.put("outcomeName", def.getAsJsonObject("outcomes").get(outcomeId).getAsString());
        b.put("odds", open ? odds.get(outcomeId).getAsDouble() : 0.0);
        b.put("active", open);
        return b;
    }

    /** The slip of bet/order/bet and bet/share checked against the data file: changed odds (oddsStatus 2, realOdds)
     *  or a closed outcome (oddsStatus 1) answer 1103 with those selections. */
    List<Map<String, Object>> selections(Req q) {
        List<Map<String, Object>> items = new ArrayList<>(), changed = new ArrayList<>();
        for (JsonElement e : q.json.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            Map<String, Object> sel = selection(match(it.get("eventId").getAsString()), it.get("marketId").getAsString(), it.get("outcomeId").getAsString());
            double sent = it.get("odds").getAsDouble(), now = num(sel, "odds");
            sel.put("amount", it.has("amount") ? it.get("amount").getAsDouble() : 0);
            if (now != sent) {
                Map<String, Object> c = new LinkedHashMap<>(sel);
                c.put("odds", sent);
                c.put("realOdds", now);
                c.put("oddsStatus", Boolean.TRUE.equals(sel.get("active")) ? 2 : 1);
                changed.add(c);
            }
            items.add(sel);
        }
        if (!changed.isEmpty()) throw new Fail(ODDS_CHANGED, "The odds have changed", changed);
        return items;
    }

    /** Issues a booking code for the selections, kept with who shared them. */
    String book(List<Map<String, Object>> items, Account by) {
        String code;
        // The numbers 100000000 to 999999999 give six base-36 characters, upper-cased. Drawing
        // repeats until the code is not yet taken.
        do code = Long.toString(100000000L + random.nextInt(900000000), 36).toUpperCase(); while (bookings.containsKey(code));
        Map<String, Object> bk = new LinkedHashMap<>();
        bk.put("items", items);
        bk.put("shareBy", by == null ? "" : String.valueOf(by.userId));
        bookings.put(code, bk);
        return code;
    }

    /** A booking code's selections with the odds of now; an unknown code answers 1201. */
    Map<String, Object> booking(Req q) {
        // The code is trimmed and upper-cased, so a lower-case entry finds the same booking.
        Map<String, Object> bk = bookings.get(need(q, "bookingCode").trim().toUpperCase());
        if (bk == null) throw new Fail(NO_BOOKING, "The booking code is invalid");
        List<Map<String, Object>> fresh = new ArrayList<>();
        for (Map<String, Object> i : items(bk)) {
            Map<String, Object> f = selection(match((String) i.get("eventId")), (String) i.get("marketId"), (String) i.get("outcomeId"));
            f.put("amount", i.get("amount"));
            fresh.add(f);
        }
        Map<String, Object> r = new LinkedHashMap<>(bk);
        r.put("fresh", fresh);
        return r;
    }

    void store(Account a, int orderId, int betType, double amount, List<Map<String, Object>> items, String code, int multipleNum) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("orderId", orderId);
        b.put("orderBetId", ids.incrementAndGet());
        b.put("betType", betType);
        b.put("amount", amount);
        b.put("originalAmount", amount);
        b.put("cashedOut", 0.0);
        b.put("bookingCode", code);
        b.put("multipleNum", multipleNum);
        b.put("cts", System.currentTimeMillis());
        b.put("status", "open");
        List<Map<String, Object>> its = new ArrayList<>();
        for (Map<String, Object> i : items) {
            Map<String, Object> c = new LinkedHashMap<>(i);
            c.put("orderItemId", ids.incrementAndGet());
            its.add(c);
        }
        b.put("items", its);
        a.bets.add(b);
    }

    /** The name my bets and the ticket give a stored bet's status. */
    static String statusName(Map<String, Object> b) {
        // Any status other than open or won reads as Cashed out.
        return "open".equals(b.get("status")) ? "Unsettled" : "won".equals(b.get("status")) ? "Won" : "Cashed out";
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(Map<String, Object> b) { return (List<Map<String, Object>>) b.get("items"); }

    static double num(Map<String, Object> m, String k) { return ((Number) m.get(k)).doubleValue(); }

    double currentOdds(Map<String, Object> i) {
        return num(selection(match((String) i.get("eventId")), (String) i.get("marketId"), (String) i.get("outcomeId")), "odds");
    }

    /** What the rest of the stake can be cashed out for at the odds of now: stake x odds taken / odds now; 0 once a selection closed. */
    double cashOutValue(Map<String, Object> b) {
        double taken = 1, now = 1;
        for (Map<String, Object> i : items(b)) {
            taken *= num(i, "odds");
            now *= currentOdds(i);
        }
        // With a remaining stake of 10, odds taken of 2.0 and odds now of 2.5, the value is 8.00.
        // Any closed selection makes now 0, so the value is 0.
        return now == 0 ? 0 : Math.round(num(b, "amount") * taken / now * 100) / 100.0;
    }

    /** An open bet in the OpenBet bean's fields. */
    Map<String, Object> openBet(Account a, Map<String, Object> b) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : new String[]{"orderId", "orderBetId", "betType", "amount", "originalAmount", "bookingCode", "cts", "multipleNum"})
            o.put(k, b.get(k));
        o.put("type", (int) b.get("betType") == 0 ? "single" : "multiple");
        double taken = 1, now = 1;
        List<Map<String, Object>> orderItem = new ArrayList<>();
        for (Map<String, Object> i : items(b)) {
            Map<String, Object> oi = new LinkedHashMap<>();
            for (String k : new String[]{"orderItemId", "eventId", "eventName", "sportId", "marketName", "outcomeName", "odds", "producer", "scheduleTime"})
                oi.put(k, i.get(k));
            JsonObject m = match((String) i.get("eventId"));
            for (String k : new String[]{"homeScore", "awayScore"}) if (m.has(k)) oi.put(k, m.get(k).getAsString());
            oi.put("currentOdds", currentOdds(i));
            oi.put("statusName", "Unsettled");
            orderItem.add(oi);
            @SuppressWarnings("unchecked") List<Map<String, Object>> special = (List<Map<String, Object>>) matchJson(m, true).get("specialOutcomeList");
            // Only the match's first special outcome is compared, by market and outcome id.
            if (special != null && special.get(0).get("marketId").equals(i.get("marketId")) && special.get(0).get("outcomeId").equals(i.get("outcomeId")))
                o.put("specialMarket", 1); // a pick on its match's special bet: cash-out asks first
            taken *= num(i, "odds");
            now *= currentOdds(i);
        }
        o.put("orderItem", orderItem);
        o.put("totalBetOdds", taken);
        o.put("maxTotalBetOdds", taken);
        o.put("minTotalBetOdds", taken);
        o.put("totalCurrentOdds", now);
        o.put("maxTotalCurrentOdds", now);
        o.put("minTotalCurrentOdds", now);
        o.put("rewardAmount", potentialWin(a, b));
        o.put("excludeCouponRewardAmount", potentialWin(a, b)); // the win before a gift's share (the stand-in's gifts pay stakes)
        o.put("cashOutAmount", cashOutValue(b));
        o.put("canCashOut", cashOutValue(b) > 0);
        return o;
    }

    /** The bet a cash-out names: by orderItemId (singles) or orderBetId. */
    Map<String, Object> betOf(Req q) {
        for (Map<String, Object> b : q.user.bets) {
            // A bet matches on orderBetId first, and otherwise on its first item's orderItemId,
            // checked bet by bet in the order they were stored.
            if (q.p("orderBetId") != null && q.p("orderBetId").equals(String.valueOf(b.get("orderBetId")))) return b;
            if (q.p("orderItemId") != null && q.p("orderItemId").equals(String.valueOf(items(b).get(0).get("orderItemId")))) return b;
        }
        throw new Fail(-1, "No such bet");
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    static <T> List<T> page(Req q, List<T> list) {
        int no = q.p("pageNo") == null ? 1 : Integer.parseInt(q.p("pageNo")), size = q.p("pageSize") == null ? 20 : Integer.parseInt(q.p("pageSize"));
        // Page 2 with size 20 over 25 entries gives entries 20 to 24. A page past the end gives an
        // empty list.
        return new ArrayList<>(list.subList(Math.min(list.size(), (no - 1) * size), Math.min(list.size(), no * size)));
    }

    // ---- accounts and orders --------------------------------------------------------------------

    static String need(Req q, String name) {
        String v = q.p(name);
        if (v == null || v.isEmpty()) throw new Fail(-1, name + " is missing");
        return v;
    }

    /** The account must have passed checkCode (codeReference) or send the SMS code itself (randcode). */
    void verified(Req q, String account) {
        String ref = q.p("codeReference");
        // The reference is removed even when it names another account. The code path needs the
        // account's newest SMS code.
        if (ref != null && account.equals(codeRefs.remove(ref))) return;
        String code = q.p("randcode");
        if (code != null && smsCodes.containsValue(code) && code.equals(lastSmsCode(account))) return;
        throw new Fail(WRONG_CODE, "The code is wrong or has expired");
    }

    Map<String, Object> login(Account a) {
        // A new login ends the old session and pushes kickoff to the account. This needs start to
        // have run, since push is created there.
        if (a.token != null) {
            sessions.remove(a.token);
            push.toUser(a, "kickoff", java.time.LocalTime.now().withNano(0).toString()); // logged in elsewhere: the old session ends
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.secretKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        sessions.put(a.token, a);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("token", a.token);
        u.put("secretKey", a.secretKey);
        u.put("userId", String.valueOf(a.userId));
        u.put("country", a.country);
        u.put("time", System.currentTimeMillis());
        u.put("bindPhone", true);
        return u;
    }

    /** The paid deposits (their sum) by account, as the app last reported them through bet/user/userReport. */
    final Map<String, Double> reportedDeposits = new ConcurrentHashMap<>();

    double paidDeposits(Account a) {
        return orders.values().stream().filter(o -> o.phone.equals(a.phone) && "paid".equals(o.status)).mapToDouble(o -> o.amount).sum();
    }

    Map<String, Object> userInfo(Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", a.userId);
        u.put("username", a.phone);
        u.put("nickname", a.phone.substring(3)); // the number after its country code, which the deposit dialog writes before it
        u.put("token", a.token);
        u.put("secretKey", a.secretKey);
        u.put("country", a.country);
        u.put("balance", money(a.balance));
        // The sum of paid deposits that userReport has not yet recorded. For example, after a
        // deposit of 50 is paid this reads 50.00 until the next report, then 0.00.
        u.put("money", money(paidDeposits(a) - reportedDeposits.getOrDefault(a.phone, 0.0))); // the paid deposits the app has not reported yet, then 0
        u.put("couponTotalAmount", couponSum(a));
        u.put("deposited", deposited(a));
        u.put("existBets", !a.bets.isEmpty());
        u.put("booleanRecommend", !a.bets.isEmpty()); // an account that has bet may share its bets as predictions
        u.put("cts", String.valueOf(a.created));
        u.put("googleOpen", a.googleOpen);
        return u;
    }

    /** Takes a payment order from a logged-in user; it stays pending until a test marks it paid. */
    public Order order(Req q, String provider) {
        Order o = new Order();
        o.orderId = provider + "-" + ids.incrementAndGet();
        o.provider = provider;
        o.phone = q.user.phone;
        o.amount = Double.parseDouble(need(q, "amount"));
        orders.put(o.orderId, o);
        say("order " + o.orderId + " of " + o.amount + " for " + o.phone + " is pending");
        return o;
    }

    static double couponSum(Account a) {
        return a.coupons.stream().mapToDouble(c -> ((Number) c.getOrDefault("amount", 0)).doubleValue()).sum();
    }

    boolean deposited(Account a) {
        return orders.values().stream().anyMatch(o -> o.phone.equals(a.phone) && "paid".equals(o.status));
    }

    static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    String country(Req q) {
        String c = q.p("country");
        if (c != null && !c.isEmpty()) return c;
        if (q.user != null) return q.user.country;
        // The country comes from the request's own country field, then the session's account, then
        // the data file's region.
        return data.getAsJsonObject("region").get("country").getAsString();
    }

    // ---- sports data ----------------------------------------------------------------------------

    static JsonObject loadData() {
        try {
            String file = System.getProperty("standin.data");
            String text;
            // The data comes from -Dstandin.data if set, then the file beside this source, then
            // the class-path resource.
            if (file != null) text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            else if (Files.exists(Paths.get("stubs/server/backend/sports.json")))
                text = new String(Files.readAllBytes(Paths.get("stubs/server/backend/sports.json")), StandardCharsets.UTF_8);
            else try (InputStream in = StandInBackend.class.getResourceAsStream("sports.json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject d = JsonParser.parseString(text).getAsJsonObject();
            long now = System.currentTimeMillis();
            for (JsonElement e : d.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                // Start times are relative to loading. A match with startInHours 1.5 starts
                // 5,400,000 ms after the data was read.
                m.addProperty("scheduledTime", now + (long) (m.get("startInHours").getAsDouble() * 3600_000L));
                if (!m.has("active")) m.addProperty("active", true);
            }
            return d;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data file", e);
        }
    }

    JsonObject match(String id) {
        for (JsonElement e : data.getAsJsonArray("matches"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Fail(-1, "no match " + id);
    }

    JsonObject tournament(String id) {
        for (JsonElement e : data.getAsJsonArray("tournaments"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new IllegalStateException("no tournament " + id);
    }

    JsonObject sport(String id) {
        for (JsonElement e : data.getAsJsonArray("sports"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new IllegalStateException("no sport " + id);
    }

    String sportOf(JsonObject m) { return tournament(m.get("tournamentId").getAsString()).get("sportId").getAsString(); }

    String specifiers(String marketId) {
        JsonObject mk = data.getAsJsonObject("markets").getAsJsonObject(marketId);
        return mk.has("specifiers") ? mk.get("specifiers").getAsString() : "";
    }

    /** Matches filtered by sport, tournament ids (comma separated) and producer (1 live, 3 pre-match). */
    List<JsonObject> matches(String sportId, String tournamentIds, Integer producer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (sportId != null && !sportId.isEmpty() && !sportId.equals(sportOf(m))) continue;
            // Both sides are wrapped in commas, so the list "a,b" matches the id b but not b2.
            if (tournamentIds != null && !tournamentIds.isEmpty()
                    && !("," + tournamentIds + ",").contains("," + m.get("tournamentId").getAsString() + ",")) continue;
            if (producer != null && producer != m.get("producer").getAsInt()) continue;
            out.add(m);
        }
        return out;
    }

    /** A setting of the data file (home configuration, banners, switches); null when it has none. */
    JsonElement conf(String name) { return data.get(name); }

    /** The data file's activities (banners, pop-ups) of the request's country, each with its position. */
    List<Object> activities(Req q) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("country").getAsString().equals(country(q))) out.add(a);
        }
        return out;
    }

    /** Pre-match matches soonest first (with more than the list market when special): the home carousels. */
    List<JsonObject> upcoming(boolean special) {
        List<JsonObject> out = new ArrayList<>();
        // Only producer 3 matches are included. With special set, a match also needs more than one
        // market in its odds.
        for (JsonObject m : matches(null, null, 3)) if (!special || m.getAsJsonObject("odds").size() > 1) out.add(m);
        out.sort((a, b) -> Long.compare(a.get("scheduledTime").getAsLong(), b.get("scheduledTime").getAsLong()));
        return out;
    }

    List<Map<String, Object>> sports() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("sports")) {
            JsonObject s = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            String id = s.get("id").getAsString();
            m.put("id", id);
            m.put("sid", id);
            m.put("sportId", id);
            m.put("name", s.get("name").getAsString());
            m.put("sort", s.get("sort").getAsInt());
            m.put("seq", s.get("sort").getAsInt());
            m.put("eventSize", matches(id, null, null).size());
            m.put("num", matches(id, null, 1).size());
            m.put("producer", 3);
            out.add(m);
        }
        return out;
    }

    Map<String, Object> marketMenu(String marketId) {
        JsonObject mk = data.getAsJsonObject("markets").getAsJsonObject(marketId);
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("id", marketId);
        menu.put("name", mk.get("name").getAsString());
        List<Map<String, Object>> outs = new ArrayList<>();
        for (Map.Entry<String, JsonElement> o : mk.getAsJsonObject("outcomes").entrySet())
            outs.add(new LinkedHashMap<>(Map.of("id", o.getKey(), "name", o.getValue().getAsString())));
        menu.put("outcomeMenus", outs);
        return menu;
    }

    Map<String, Object> matchJson(JsonObject m, boolean allMarkets) {
        JsonObject t = tournament(m.get("tournamentId").getAsString());
        String sportId = t.get("sportId").getAsString();
        Map<String, Object> j = new LinkedHashMap<>();
        String id = m.get("id").getAsString();
        j.put("id", id);
        j.put("betradarId", id);
        j.put("name", m.get("home").getAsString() + " vs. " + m.get("away").getAsString());
        j.put("sportId", sportId);
        j.put("categoryId", t.get("categoryId").getAsString());
        j.put("tournamentId", t.get("id").getAsString());
        j.put("tournamentName", t.get("name").getAsString());
        j.put("homeTeamName", m.get("home").getAsString());
        j.put("awayTeamName", m.get("away").getAsString());
        // Team ids are the match id plus :home or :away, so the same team in two matches has two
        // ids.
        j.put("homeTeamId", id + ":home");
        j.put("awayTeamId", id + ":away");
        j.put("scheduledTime", m.get("scheduledTime").getAsLong());
        j.put("producer", m.get("producer").getAsInt());
        j.put("active", m.get("active").getAsBoolean());
        for (String k : new String[]{"homeScore", "awayScore", "matchStatus"})
            if (m.has(k)) j.put(k, m.get(k).getAsString());
        if (m.has("matchStatus")) j.put("matchStatusDescription", m.get("matchStatus").getAsString());
        List<Map<String, Object>> markets = new ArrayList<>();
        String listMarket = sport(sportId).get("listMarket").getAsString();
        for (Map.Entry<String, JsonElement> mk : m.getAsJsonObject("odds").entrySet()) {
            if (!allMarkets && !mk.getKey().equals(listMarket)) continue;
            JsonObject def = data.getAsJsonObject("markets").getAsJsonObject(mk.getKey());
            List<Map<String, Object>> outcomes = new ArrayList<>();
            for (Map.Entry<String, JsonElement> o : mk.getValue().getAsJsonObject().entrySet()) {
                Map<String, Object> oc = new LinkedHashMap<>();
                oc.put("id", o.getKey());
                oc.put("desc", def.getAsJsonObject("outcomes").get(o.getKey()).getAsString());
                oc.put("odds", o.getValue().getAsDouble());
                oc.put("active", true);
                oc.put("outcomeActive", true);
                outcomes.add(oc);
            }
            Map<String, Object> market = new LinkedHashMap<>();
            market.put("id", mk.getKey());
            market.put("name", def.get("name").getAsString());
            market.put("specifiers", specifiers(mk.getKey()));
            market.put("active", true);
            market.put("outcomes", outcomes);
            Map<String, Object> group = new LinkedHashMap<>(market);
            group.put("markets", List.of(market));
            group.put("expand", 1); // the details page opens each market's odds table (MarketListManager: isUp unless expand is 1)
            markets.add(group);
        }
        j.put("marketList", markets);
        j.put("marketNumber", m.getAsJsonObject("odds").size());
        // The special bet is the first outcome of the first market that is not the sport's list
        // market. A match whose odds hold only the list market has none.
        if (allMarkets && m.get("producer").getAsInt() == 3) // a pre-match game's special bet: the first outcome of its first market beyond the list market
            for (Map<String, Object> market : markets) {
                if (listMarket.equals(market.get("id"))) continue;
                @SuppressWarnings("unchecked") Map<String, Object> outcome = ((List<Map<String, Object>>) market.get("outcomes")).get(0);
                Map<String, Object> special = new LinkedHashMap<>();
                special.put("id", outcome.get("id"));
                special.put("eventId", id);
                special.put("sportId", sportId);
                special.put("producer", j.get("producer"));
                special.put("marketId", market.get("id"));
                special.put("marketName", market.get("name"));
                special.put("specifiers", market.get("specifiers"));
                special.put("outcomeId", outcome.get("id"));
                special.put("outcomeName", outcome.get("desc"));
                special.put("odds", outcome.get("odds"));
                special.put("active", true);
                special.put("userNum", 0);
                special.put("specialBetMaxAmount", data.getAsJsonObject("systemInfo").get("maxBetAmount").getAsDouble());
                j.put("specialOutcomeList", List.of(special));
                break;
            }
        return j;
    }

    /** /api/bet/match/list: the MatchQuery bean, matches grouped by tournament, paged. */
    Object matchList(Req q) {
        String sportId = q.p("sportId") == null ? "sr:sport:1" : q.p("sportId");
        Integer producer = q.p("producer") == null ? null : Integer.valueOf(q.p("producer"));
        int page = q.p("page") == null ? 1 : Integer.parseInt(q.p("page"));
        int size = q.p("pageSize") == null ? 20 : Integer.parseInt(q.p("pageSize"));
        List<JsonObject> all = matches(sportId, q.p("tournamentId"), producer);
        all.sort((a, b) -> Long.compare(a.get("scheduledTime").getAsLong(), b.get("scheduledTime").getAsLong()));
        List<JsonObject> pageList = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        Map<String, Object> menu = marketMenu(sport(sportId).get("listMarket").getAsString());
        List<Map<String, Object>> groups = groups(pageList, false);
        Map<String, Object> matchGroup = new LinkedHashMap<>();
        matchGroup.put("sportId", sportId);
        matchGroup.put("sportName", sport(sportId).get("name").getAsString());
        matchGroup.put("marketMenuVo", menu);
        matchGroup.put("producer", producer == null ? 3 : producer);
        matchGroup.put("matchGroups", groups);
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("total", all.size());
        query.put("pageNo", page);
        query.put("pageSize", size);
        query.put("marketMenus", List.of(menu));
        query.put("data", groups);
        query.put("matchGroups", List.of(matchGroup));
        return query;
    }

    /** Matches grouped by tournament in the Group bean's fields, each group with its sport's list-market menu. */
    List<Map<String, Object>> groups(List<JsonObject> list, boolean allMarkets) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (JsonObject m : list) {
            Map<String, Object> match = matchJson(m, allMarkets);
            // Groups keep the order in which their tournaments first appear in the list, and
            // eventSize counts the matches added so far.
            Map<String, Object> g = groups.computeIfAbsent((String) match.get("tournamentId"), k -> {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("sportId", match.get("sportId"));
                n.put("tournamentId", k);
                n.put("tournamentName", match.get("tournamentName"));
                n.put("groupName", match.get("tournamentName"));
                n.put("groupEarliestMatchTime", match.get("scheduledTime"));
                n.put("marketMenuVo", marketMenu(sport((String) match.get("sportId")).get("listMarket").getAsString()));
                n.put("matchVoList", new ArrayList<>());
                return n;
            });
            @SuppressWarnings("unchecked") List<Object> ms = (List<Object>) g.get("matchVoList");
            ms.add(match);
            g.put("eventSize", ms.size());
        }
        return new ArrayList<>(groups.values());
    }

    /** Each start binds the port of the first one: the Retrofit services (BetServiceCreator, LoginHomeServiceCreator)
     *  keep the host they first saw for the life of the test JVM. */
    static int firstPort;

    PredictionRoutes predictions;

    /** Settles a user's open bet as won: credits the win by the slip's rule (the stake after the country's excise
     *  times the odds, less its tax) and pushes order_win and the balance. */
    public void settleWon(String phone, int orderId) {
        Account a = accounts.get(phone);
        Map<String, Object> b = a.bets.stream().filter(x -> (int) x.get("orderId") == orderId).findFirst().get();
        double win = potentialWin(a, b);
        b.put("status", "won");
        b.put("won", win);
        a.balance += win;
        push.toUser(a, "order_win", gson.toJson(Map.of("orderId", orderId, "betType", b.get("betType"), "amount", b.get("amount"),
                "baseAmount", b.get("originalAmount"), "rewardAmount", win, "winAmount", win)));
        push.balance(a);
        predictions.followWon(b); // a follow's win pays its tipster the commission
    }

    /** What the bet pays if it wins, by the slip's rule: the stake after the country's excise times the odds, less its tax. */
    static double potentialWin(Account a, Map<String, Object> b) {
        JsonObject c = countryRules(a.country);
        double excise = c.get("exciseTax").getAsDouble(), stake = num(b, "amount") / (1 + excise), odds = 1;
        for (Map<String, Object> i : items(b)) odds *= num(i, "odds");
        // a single takes the excise's share of the stake rounded to cents (calculateCouponDeduction)
        double gross = (int) b.get("betType") == 0 ? num(b, "amount") * odds * (1 - Math.round((1 - 1 / (1 + excise)) * 100) / 100.0) : stake * odds;
        double taxRate = c.get("taxRate").getAsDouble(); // ug taxes the whole win from its threshold, ke and tz the win above the stake
        double win = gross - ("ug".equals(a.country) ? (stake * odds >= c.get("minAmountForTax").getAsDouble() ? stake * odds * taxRate : 0)
                : (stake * odds - stake) * taxRate);
        return Math.round(win * 100) / 100.0;
    }

    /** The country's tax rules in the list the app reads (bet/system/systemInfo). */
    static JsonObject countryRules(String country) {
        try {
            // The country list is read from the app's asset file on every call.
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/country_v2.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("countryVOList"))
                if (e.getAsJsonObject().get("name").getAsString().equals(country)) return e.getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("country_v2.json", e);
        }
        // An unknown or null country gets zero excise and zero tax.
        return JsonParser.parseString("{\"exciseTax\":0,\"taxRate\":0}").getAsJsonObject(); // no country: no tax
    }

    /** The Firebase messaging token each device reported, by device id (PushRoutes). */
    public final Map<String, String> fcmTokens = new ConcurrentHashMap<>();

    /** Where bet/country places the caller, and whether the app is blocked there (RegionalRestrictionDialog). */
    public void setRegion(String country, boolean limited) {
        data.getAsJsonObject("region").addProperty("country", country);
        data.getAsJsonObject("region").addProperty("limit", limited ? 1 : 0);
    }

    /** Opens the app (googleOpen) to an account of a country outside the package's limited countries, or not. */
    public void setGoogleOpen(String account, boolean open) {
        account(account).googleOpen = open;
    }

    /** The Euro Cup's tournament (listEuroCupMatch lists its matches) with the home switch on; null turns it off. */
    public void euroCup(String tournamentId) {
        data.getAsJsonObject("switches").addProperty("euroCupSwitch", tournamentId == null ? "0" : "1");
        if (tournamentId == null) data.remove("euroCup"); else data.addProperty("euroCup", tournamentId);
    }

    /** The leagues each user keeps as favourites (tournament ids by phone; LeagueRoutes). */
    public final Map<String, Set<String>> favouriteLeagues = new ConcurrentHashMap<>();

    /** Deposit channels a test has closed (PayRoutes refuses them), e.g. "ussd". */
    public final Set<String> closedChannels = ConcurrentHashMap.newKeySet();

    /** The pay version common/getPayVersion answers: "1" deposits through the dialog, "0" through the country's screens. */
    public volatile String payVersion = "1";

    /** Per phone: the markets kept as favourites ("sportId/marketId/specifiers") and the teams followed (SportsRoutes). */
    public final Map<String, Set<String>> favouriteMarkets = new ConcurrentHashMap<>(), followedTeams = new ConcurrentHashMap<>();

    /** Notices on a match (id, matchId, message), newest last: msg/notice/latestMsg and broadcast (SportsRoutes). */
    public final List<Map<String, Object>> matchNotices = new CopyOnWriteArrayList<>();

    /**
     * The gift as the list sends it: its use condition with the parts the slip reads (single, muti), each
     * from the gift's own limits (minOdds, maxOdds; 1 to 1000 when it has none), and its bet-type limit.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> withCondition(Map<String, Object> gift) {
        Map<String, Object> out = new LinkedHashMap<>(gift);
        Map<String, Object> cond = new LinkedHashMap<>((Map<String, Object>) gift.getOrDefault("couponUseConditionNew", Map.of()));
        // Without its own limits, a gift's odds condition runs from 1 to 1000. A single or muti
        // part the gift already has is kept.
        Map<String, Object> odds = Map.of("type", 2, "min", gift.getOrDefault("minOdds", 1), "max", gift.getOrDefault("maxOdds", 1000));
        cond.putIfAbsent("single", odds);
        cond.putIfAbsent("muti", odds);
        out.put("couponUseConditionNew", cond);
        out.putIfAbsent("limitBetType", "all");
        return out;
    }
}
