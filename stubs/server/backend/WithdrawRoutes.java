/*
 * Stand-in routes of the withdraw area (test code only): the KYC and BVN a user submits (shown back in
 * userInfo), Nigeria's saved bank accounts (paystack recipients), the method switches and tips of the
 * withdraw screens. The withdrawals themselves are PayRoutes'.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class WithdrawRoutes {
    static void install(StandInBackend b) {
        Map<StandInBackend.Account, Map<String, Object>> kyc = new ConcurrentHashMap<>();
        Map<StandInBackend.Account, List<Map<String, Object>>> banks = new ConcurrentHashMap<>();
        StandInBackend.Route userInfo = b.routes.get("/api/bet/user/userInfo");
        // the user's info with what they submitted; KYC counts as passed once names and birthday are held
        b.user("/api/bet/user/userInfo", q -> {
            @SuppressWarnings("unchecked") Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) userInfo.handle(q));
            Map<String, Object> k = kyc.getOrDefault(q.user, Map.of());
            u.putAll(k);
            u.put("bvnVerified", k.containsKey("bvn") || Boolean.TRUE.equals(u.get("bvnVerified")));
            u.put("kycPassV1", k.containsKey("birthday") ? 1 : 0);
            return u;
        });
        for (String path : new String[]{"/api/payments/ng/information", "/api/payments/ng/kyc"})
            b.user(path, q -> {
                Map<String, Object> k = kyc.computeIfAbsent(q.user, a -> new ConcurrentHashMap<>());
                for (String f : new String[]{"firstName", "lastName", "email", "birthday"}) k.put(f, StandInBackend.need(q, f));
                b.say("KYC of " + q.user.phone + ": " + k);
                return k;
            });
        // BVN: asked for until one is held; 11 digits
        b.user("/api/payments/ng/isNeedBvn", q -> Map.of("isNeed", !kyc.getOrDefault(q.user, Map.of()).containsKey("bvn")));
        b.user("/api/payments/ng/checkBvn", q -> {
            String bvn = StandInBackend.need(q, "bvn");
            if (!bvn.matches("\\d{11}")) throw new StandInBackend.Fail(-1, "The BVN must have 11 digits");
            kyc.computeIfAbsent(q.user, a -> new ConcurrentHashMap<>()).put("bvn", bvn);
            return Map.of("bvn", bvn);
        });
        // the withdraw screens: what is withdrawable, which methods are on, the tips
        // the app signs "{}" here but sends no body: only the token is checked
        b.on("/api/payments/paystack/withdrawmaxamount", q -> {
            if (q.user == null) throw new StandInBackend.Fail(StandInBackend.LOGGED_OUT, "Please log in again");
            return q.user.balance;
        });
        StandInBackend.Route status = b.routes.get("/api/payments/airtelbackend/paymentStatus");
        b.user("/api/payments/airtelbackend/paymentStatus", q -> !"ngwithdraw".equals(q.p("type")) && status != null
                ? status.handle(q) : Map.of("bank", 1, "opay", 1, "palmpay", 1));
        StandInBackend.Route intro = b.routes.get("/api/payments/depositIntroduce");
        b.user("/api/payments/depositIntroduce", q -> !"withdraw".equals(q.p("type")) && intro != null ? intro.handle(q)
                : Map.of("head", "Withdrawal rules", "min", 100, "max", PayRoutes.MAX_WITHDRAW, "list",
                        List.of(Map.of("title", "Withdrawal service charge", "content", "1% of the amount"))));
        b.user("/api/payments/opay/withdraw/check", q -> "1");
        b.user("/api/payments/palm/check/history", q -> "1");
        b.user("/api/payments/opay/withdraw/fee", q -> {
            double amount = PayRoutes.withdrawable(q);
            return Map.of("amount", amount, "fee", PayRoutes.fee(amount));
        });
        // a first withdrawal asks for the payment information once
        b.user("/api/payments/isNew", q -> Map.of("isNew", !kyc.getOrDefault(q.user, Map.of()).containsKey("userName"),
                "userName", name(kyc.get(q.user), q.user)));
        b.user("/api/payments/information", q -> {
            kyc.computeIfAbsent(q.user, a -> new ConcurrentHashMap<>()).put("userName", StandInBackend.need(q, "userName"));
            return Map.of("userName", q.p("userName"));
        });
        // Nigeria's bank accounts: the holder's name is the user's; validated accounts (after an SMS code) are saved as recipients
        b.user("/api/payments/preWithdraw", q -> Map.of("bankAccountName", name(kyc.get(q.user), q.user), "depositUserName", name(kyc.get(q.user), q.user)));
        b.user("/api/payments/paystack/banks", q -> PayRoutes.NG_BANKS);
        b.user("/api/payments/paystack/bankAccountName", q -> Map.of("displayName", name(kyc.get(q.user), q.user),
                "accountNumber", StandInBackend.need(q, "bankNumber")));
        b.user("/api/payments/paystack/userRecipient", q -> banks.getOrDefault(q.user, List.of()));
        b.user("/api/payments/paystack/newValidateBankAccount", q -> {
            String number = StandInBackend.need(q, "bankNumber"), code = StandInBackend.need(q, "bankCode");
            // a new account needs the reference checkCode gave for the user's SMS code
            if (!q.user.phone.equals(b.codeRefs.remove(StandInBackend.need(q, "token")))) throw new StandInBackend.Fail(StandInBackend.WRONG_CODE, "Please verify your mobile number");
            if (!number.matches("\\d{10}")) throw new StandInBackend.Fail(-1, "The account number must have 10 digits");
            Map<String, Object> r = new LinkedHashMap<>(Map.of("id", "RCP-" + b.ids.incrementAndGet(), "accountNumber", number, "bankCode", code,
                    "bankName", PayRoutes.NG_BANKS.stream().filter(x -> x.get("bankCode").equals(code)).findFirst().orElseThrow().get("bankName")));
            banks.computeIfAbsent(q.user, a -> new ArrayList<>()).add(r);
            return Map.of("validate", "1", "transferRecipientId", r.get("id"));
        });
        b.user("/api/payments/paystack/validateBankAccount", q -> {
            String id = StandInBackend.need(q, "transferRecipientId");
            Map<String, Object> r = banks.getOrDefault(q.user, List.of()).stream().filter(x -> x.get("id").equals(id)).findFirst()
                    .orElseThrow(() -> new StandInBackend.Fail(-1, "Unknown bank account"));
            double amount = PayRoutes.withdrawable(q);
            Map<String, Object> out = new LinkedHashMap<>(r);
            out.put("transferRecipientId", id);
            out.put("accountName", name(kyc.get(q.user), q.user));
            out.put("amount", StandInBackend.money(amount));
            out.put("fee", StandInBackend.money(PayRoutes.fee(amount)));
            return out;
        });
        b.user("/api/payments/paystack/delUserRecipient", q -> {
            banks.getOrDefault(q.user, new ArrayList<>()).removeIf(x -> x.get("id").equals(q.p("transferRecipientId")));
            return null;
        });
        // Uganda: the methods, a withdrawal by the chosen one, and the NIN (14 characters) checked then saved
        b.user("/api/payments/payList/withdraw/ug", q -> Map.of("recommendYopay", 0, "payList", List.of(Map.of("name", "MTN", "type", "mtn", "isDefault", 1),
                Map.of("name", "Airtel", "type", "airtelbackend"), Map.of("name", "YoPay", "type", "yo"))));
        b.user("/api/payments/withdraw/ug", q -> b.routes.get("/api/payments/" + StandInBackend.need(q, "payType") + "/withdraw").handle(q));
        b.user("/api/center/checkNinInfo", q -> {
            if (!StandInBackend.need(q, "tempIdNumber").matches("[A-Z0-9]{14}")) throw new StandInBackend.Fail(-1, "The NIN must have 14 letters and digits");
            return Map.of("tempIdNumber", q.p("tempIdNumber"));
        });
        b.user("/api/center/user/updateNin", q -> {
            Map<String, Object> k = kyc.computeIfAbsent(q.user, a -> new ConcurrentHashMap<>());
            k.put("firstName", StandInBackend.need(q, "tempFirstName"));
            k.put("lastName", StandInBackend.need(q, "tempSurname"));
            k.put("birthday", StandInBackend.need(q, "tempBirthday"));
            k.put("nin", StandInBackend.need(q, "tempIdNumber"));
            k.put("ninExpire", StandInBackend.need(q, "ninExpire"));
            k.put("ninPassed", true);
            return k;
        });
        // Ghana: withholding tax of 10% on what is withdrawn beyond the stakes placed; two free withdrawals
        b.user("/api/payments/hubtel/withdrawTax", q -> {
            double amount = Double.parseDouble(StandInBackend.need(q, "amount")), rate = 0.1;
            double stakes = q.user.bets.stream().mapToDouble(x -> ((Number) x.getOrDefault("amount", 0)).doubleValue()).sum();
            double tax = Math.round(Math.max(0, amount - stakes) * rate * 100) / 100.0;
            return Map.of("taxrate", rate, "deductibleStake", Math.min(amount, stakes), "withdrawTax", tax, "netWithdrawAmount", amount - tax,
                    "hasPendingOrder", q.user.bets.stream().anyMatch(x -> "open".equals(x.get("status"))));
        });
        b.user("/api/payments/freeWithdrawInfo", q -> Map.of("freeAmount", 0, "remainNum", 2));
    }

    static String name(Map<String, Object> kyc, StandInBackend.Account a) {
        return kyc == null || !kyc.containsKey("firstName") ? a.phone : kyc.get("firstName") + " " + kyc.get("lastName");
    }
}
