/*
 * Stand-in routes of the withdraw area (test code only): the KYC and BVN a user submits (shown back in
 * userInfo; Ghana's compliance form too), Nigeria's saved bank accounts (paystack recipients), the method switches and tips of the
 * withdraw screens, the Me tab's withdraw check. The withdrawals themselves are PayRoutes', but Tanzania's (no fee) is here.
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
        Map<StandInBackend.Account, Map<String, Object>> ghKyc = new ConcurrentHashMap<>();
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
        // Ghana's compliance form (checkKycInfo, then updateKYC): asked for while the switch is on for the country sent
        b.user("/api/center/kyc/switch", q -> "gh".equals(q.p("country")) ? 1 : 0);
        b.user("/api/center/user/getKycInfo", q -> ghKyc.getOrDefault(q.user, Map.of()));
        b.user("/api/center/checkKycInfo", q -> {
            for (String f : new String[]{"tempFirstName", "tempSurname", "tempEmail", "tempResidentialAddress"}) StandInBackend.need(q, f);
            java.time.LocalDate born;
            try {
                born = java.time.LocalDate.parse(StandInBackend.need(q, "tempBirthday"), java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            } catch (java.time.format.DateTimeParseException e) {
                throw new StandInBackend.Fail(-1, "The birthday must read day/month/year");
            }
            if (born.plusYears(18).isAfter(java.time.LocalDate.now())) throw new StandInBackend.Fail(-1, "You must be 18 or over");
            return null;
        });
        b.user("/api/center/user/updateKYC", q -> {
            Map<String, Object> k = kyc.computeIfAbsent(q.user, a -> new ConcurrentHashMap<>()), gh = new LinkedHashMap<>();
            ghKyc.put(q.user, gh);
            for (String f : new String[]{"tempFirstName", "tempSurname", "tempEmail", "tempBirthday", "tempResidentialAddress", "tempIdType", "tempIdNumber", "tempNationality", "tempOtherNames"})
                gh.put(f, q.p(f) == null ? "" : q.p(f));
            k.put("firstName", StandInBackend.need(q, "tempFirstName"));
            k.put("lastName", StandInBackend.need(q, "tempSurname"));
            k.put("email", StandInBackend.need(q, "tempEmail"));
            k.put("birthday", StandInBackend.need(q, "tempBirthday"));
            b.say("KYC of " + q.user.phone + ": " + gh);
            return gh;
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
                : Map.of("head", "Withdrawal rules", "min", PayRoutes.MIN_WITHDRAW, "max", PayRoutes.MAX_WITHDRAW, "list",
                        List.of(Map.of("title", "Withdrawal service charge", "content", // Ghana's and Tanzania's take none (PayRoutes.fee, fasthub/withdraw)
                                "gh".equals(q.user.country) || "tz".equals(q.user.country) ? "None" : "1% of the amount"))));
        // a wallet takes withdrawals once the user has deposited from it (a paid order): "1", else "0"
        b.user("/api/payments/opay/withdraw/check", q -> paidBy(b, q.user, "opay"));
        b.user("/api/payments/palm/check/history", q -> paidBy(b, q.user, "palm"));
        b.user("/api/payments/opay/withdraw/fee", q -> {
            double amount = PayRoutes.withdrawable(q);
            return Map.of("amount", amount, "fee", PayRoutes.fee(q, amount));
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
        // the holder of an account number is the user who saved it at that bank; others are unknown
        b.user("/api/payments/paystack/bankAccountName", q -> {
            String number = StandInBackend.need(q, "bankNumber"), code = StandInBackend.need(q, "bankCode");
            return banks.entrySet().stream().filter(e -> e.getValue().stream().anyMatch(x -> number.equals(x.get("accountNumber")) && code.equals(x.get("bankCode"))))
                    .findFirst().map(e -> Map.of("displayName", name(kyc.get(e.getKey()), e.getKey()), "accountNumber", number))
                    .orElseThrow(() -> new StandInBackend.Fail(-1, "Could not resolve the account name"));
        });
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
            out.put("fee", StandInBackend.money(PayRoutes.fee(q, amount)));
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
        // Ghana: withholding tax of 10% on what is withdrawn beyond the stakes placed
        b.user("/api/payments/hubtel/withdrawTax", q -> {
            double amount = Double.parseDouble(StandInBackend.need(q, "amount")), rate = 0.1;
            double stakes = q.user.bets.stream().mapToDouble(x -> ((Number) x.getOrDefault("amount", 0)).doubleValue()).sum();
            double tax = Math.round(Math.max(0, amount - stakes) * rate * 100) / 100.0;
            return Map.of("taxrate", rate, "deductibleStake", Math.min(amount, stakes), "withdrawTax", tax, "netWithdrawAmount", amount - tax,
                    "hasPendingOrder", q.user.bets.stream().anyMatch(x -> "open".equals(x.get("status"))));
        });
        // Ghana's withdrawals take no fee (PayRoutes.fee): the whole balance is free to withdraw
        b.user("/api/payments/freeWithdrawInfo", q -> Map.of("freeAmount", q.user.balance, "remainNum", 0));
        // Tanzania's withdrawal (FastHub) has no fee: the app confirms it with fee 0 and asks for none
        b.user("/api/payments/fasthub/withdraw", q -> {
            double amount = Double.parseDouble(StandInBackend.need(q, "amount"));
            if (amount > PayRoutes.MAX_WITHDRAW) throw new StandInBackend.Fail(-1, "The maximum withdrawal is " + StandInBackend.money(PayRoutes.MAX_WITHDRAW));
            if (amount > q.user.balance) throw new StandInBackend.Fail(StandInBackend.LOW_BALANCE, "Insufficient balance");
            q.user.balance -= amount;
            b.push.balance(q.user);
            b.say("withdrawal of " + amount + " by fasthub/withdraw for " + q.user.phone + ", balance " + StandInBackend.money(q.user.balance));
            return Map.of("amount", StandInBackend.money(amount), "fee", StandInBackend.money(0), "balance", StandInBackend.money(q.user.balance));
        });
        // the Me tab checks Kenya's, Uganda's and Ghana's withdrawals first: refused for another country or with nothing to withdraw
        b.user("/api/payments/withdraw/check/ug", q -> {
            if (!q.user.country.equalsIgnoreCase(StandInBackend.need(q, "country"))) throw new StandInBackend.Fail(-1, "Withdrawals are not available in your country");
            if (q.user.balance <= 0) throw new StandInBackend.Fail(-1, "You have no balance to withdraw");
            return null;
        });
    }

    static String paidBy(StandInBackend b, StandInBackend.Account a, String provider) {
        return b.orders.values().stream().anyMatch(o -> o.phone.equals(a.phone) && provider.equals(o.provider) && "paid".equals(o.status)) ? "1" : "0";
    }

    static String name(Map<String, Object> kyc, StandInBackend.Account a) {
        return kyc == null || !kyc.containsKey("firstName") ? a.phone : kyc.get("firstName") + " " + kyc.get("lastName");
    }
}
