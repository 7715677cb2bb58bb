/*
 * Stand-in routes of the account and Me areas (log in, register, recovery, profile, gifts, bonuses,
 * agents): test code only, installed by StandInBackend.routes(). State lives in the backend's accounts
 * and in the tables below; tests add gift and promo codes through giftCode.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountRoutes {
    /** Codes a user can redeem (bet/coupon/cdkey) or enter as a promo code, with the amount each gives. */
    static final Map<String, Double> codes = new ConcurrentHashMap<>();
    /** Each user's bonuses (center/bonus/listUserBonus), in the SportBonus bean's fields. */
    static final Map<String, List<Map<String, Object>>> bonuses = new ConcurrentHashMap<>();
    /** Each user's profile fields set through center/user/updateUserInfo. */
    public static final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();

    /** Test hook: a code the operator hands out. */
    public static void giftCode(String code, double amount) { codes.put(code, amount); }

    /** Test hook: the up-link SMS a user sends from the phone (UpLinkSmsActivity): its text is the code checkCode then accepts. */
    public static void upLinkSms(StandInBackend b, String account, String text) {
        b.smsCodes.put("1|" + account, text);
        b.lastSms.put(account, text);
    }

    public static List<Map<String, Object>> bonuses(String phone) {
        return bonuses.computeIfAbsent(phone, k -> new CopyOnWriteArrayList<>());
    }

    static void install(StandInBackend b) {
        // the voice code: the call reads out the code sent by payments/sms/code/voice
        b.on("/api/payments/sms/voice/call", q -> {
            String account = StandInBackend.need(q, "account");
            if (b.lastSmsCode(account) == null) throw new StandInBackend.Fail(StandInBackend.WRONG_CODE, "Please request a code first");
            b.say("voice call to " + account + " reading " + b.lastSmsCode(account));
            return null;
        });
        // the numbers an up-link SMS goes to, per country
        b.on("/api/bet/verify/code/template", q -> {
            String c = b.country(q);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("smsIn", "ng".equals(c) ? "09000000002" : "ug".equals(c) ? "0700000003" : "0700000001");
            t.put("smsOut", t.get("smsIn"));
            return t;
        });
        b.user("/api/bet/points/info", q -> Map.of("flag", 1, "pointsNum", String.valueOf((int) q.user.balance / 100)));
        b.user("/api/center/agency/canAgency", q -> "false");
        b.user("/api/center/agency/getAgencyAccountInfo", q -> Map.of("status", 0, "commissionBalance", "0.00", "totalUsers", 0));
        b.on("/api/center/nin/switch", q -> "0");
        b.user("/api/center/user/updateUserInfo", q -> {
            profiles.computeIfAbsent(q.user.phone, k -> new ConcurrentHashMap<>()).put(StandInBackend.need(q, "columnName"), StandInBackend.need(q, "value"));
            return null;
        });
        StandInBackend.Route userInfo = b.routes.get("/api/bet/user/userInfo");
        // the user's info with the profile fields set above, under the UserInfo bean's names
        b.user("/api/bet/user/userInfo", q -> {
            @SuppressWarnings("unchecked") Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) userInfo.handle(q));
            profiles.getOrDefault(q.user.phone, Map.of()).forEach((k, v) -> u.put(k.equals("first_name") ? "firstName" : k.equals("last_name") ? "lastName" : k, v));
            return u;
        });
        b.user("/api/payments/validateBvn", q -> {
            Object bvn = profiles.getOrDefault(q.user.phone, Map.of()).get("bvn");
            if (bvn == null || !String.valueOf(bvn).matches("\\d{11}")) throw new StandInBackend.Fail(-1, "The BVN does not match your details");
            profiles.get(q.user.phone).put("bvnVerified", true);
            return null;
        });
        b.user("/api/bet/coupon/cdkey", q -> {
            Double amount = codes.remove(StandInBackend.need(q, "code"));
            if (amount == null) throw new StandInBackend.Fail(-1, "The code is invalid or has been used");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("couponId", b.ids.incrementAndGet());
            c.put("amount", amount);
            c.put("reduceAmount", amount); // what the gift list shows (a cash gift: type 3)
            c.put("type", 3);
            c.put("name", "Gift " + q.p("code"));
            c.put("status", 1);
            c.put("expireTime", System.currentTimeMillis() + 7 * 86400_000L);
            q.user.coupons.add(c);
            return null;
        });
        b.user("/api/center/bonus/listUserBonus", q -> bonuses(q.user.phone));
        b.user("/api/center/activity/v2/promo", q -> {
            String code = StandInBackend.need(q, "code");
            Double amount = codes.remove(code);
            if (amount == null) throw new StandInBackend.Fail(-1, "This promo code does not exist");
            Map<String, Object> bonus = new LinkedHashMap<>();
            bonus.put("userId", q.user.userId);
            bonus.put("name", "Promo " + code);
            bonus.put("initial", amount);
            bonus.put("balance", amount);
            bonus.put("expireTime", System.currentTimeMillis() + 7 * 86400_000L);
            bonuses(q.user.phone).add(bonus);
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(Map.of("name", bonus.get("name"), "num", StandInBackend.money(amount), "type", "bonus"));
            return out;
        });
    }
}
