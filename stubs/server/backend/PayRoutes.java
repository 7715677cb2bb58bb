/*
 * Stand-in routes of the deposit and withdraw areas (test code only): the deposit methods of each country,
 * payment orders that stay pending until a test marks them paid, and withdrawals that take the amount and
 * fee from the balance.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayRoutes {
    /** Nigeria's deposit tabs (PaystackDepositListInfo: type and method). */
    static final List<Map<String, String>> NG_METHODS = List.of(Map.of("type", "card", "method", "backend"),
            Map.of("type", "bank", "method", "inline"), Map.of("type", "ussd", "method", "inline"),
            Map.of("type", "qr", "method", "backend"), Map.of("type", "opay", "method", "h5"), Map.of("type", "palm", "method", "h5"));

    /** Banks a Nigerian account can pay from or be paid to (ChooseYourBankUssdInfo, paystack banks). */
    static final List<Map<String, String>> NG_BANKS = List.of(Map.of("bankCode", "044", "bankName", "Access Bank", "type", "901", "backend", "true"),
            Map.of("bankCode", "058", "bankName", "Guaranty Trust Bank", "type", "737", "backend", "true"));

    /** The amounts each deposit screen offers (RechargeListInfo.RechargeItem), the most chosen marked HOT. */
    static final List<Map<String, Object>> AMOUNTS = List.of(Map.of("id", 1, "realPrice", 100, "payAmount", 100),
            Map.of("id", 2, "realPrice", 500, "payAmount", 500, "remark", "HOT"), Map.of("id", 3, "realPrice", 1000, "payAmount", 1000),
            Map.of("id", 4, "realPrice", 5000, "payAmount", 5000));

    /** Kenya's Airtel Paybill rewards (KenyaAirtelListInfo.DataBean: a deposit range, its reward, lable 1 hot, 2 best). */
    static final List<Map<String, Object>> AIRTEL_TIERS = List.of(Map.of("startAmount", "100", "endAmount", "999", "rewardAmount", "10", "lable", 0),
            Map.of("startAmount", "1000", "endAmount", "4999", "rewardAmount", "150", "lable", 1),
            Map.of("startAmount", "5000", "endAmount", "5000", "rewardAmount", "1000", "lable", 2));

    /** The deposit dialog's channels by country (PaymentMethod: type, name; the first is the default). */
    static final Map<String, List<String[]>> CHANNELS = Map.of(
            "ug", List.of(new String[]{"yoMtn", "MTN"}, new String[]{"yoAirteU", "Airtel"}, new String[]{"yo", "Yo"}),
            "ke", List.of(new String[]{"mpesa", "M-PESA"}, new String[]{"AirtelU", "Airtel"}),
            "gh", List.of(new String[]{"mtn-gh", "MTN"}, new String[]{"tigo-gh", "Tigo"}, new String[]{"vodafone-gh-ussd", "Vodafone"}));

    /** The amounts a deposit may take (common/payRange; the dialog refuses one below the minimum). */
    static final int MIN_DEPOSIT = 100, MAX_DEPOSIT = 150000;

    static List<Map<String, Object>> channels(String country) {
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (String[] c : CHANNELS.getOrDefault(country, List.of()))
            list.add(Map.of("type", c[0], "name", c[1], "isDefault", list.isEmpty() ? 1 : 0));
        return list;
    }

    /** The stand-in's withdrawal rules: a fee of 1% and at most 150,000 at a time (the app's default limit). */
    static final double FEE_RATE = 0.01, MAX_WITHDRAW = 150000;

    static double fee(double amount) { return Math.round(amount * FEE_RATE * 100) / 100.0; }

    /** Refuses an amount above the maximum or, with its fee, above the balance (data: the amount and fee, as checkWithdrawAmount's). */
    static double withdrawable(StandInBackend.Req q) {
        double amount = Double.parseDouble(StandInBackend.need(q, "amount"));
        Map<String, Object> data = Map.of("amount", StandInBackend.money(amount), "fee", StandInBackend.money(fee(amount)));
        if (amount > MAX_WITHDRAW) throw new StandInBackend.Fail(-1, "The maximum withdrawal is " + StandInBackend.money(MAX_WITHDRAW), data);
        if (amount + fee(amount) > q.user.balance) throw new StandInBackend.Fail(StandInBackend.LOW_BALANCE, "Insufficient balance", data);
        return amount;
    }

    /** Whether a card number passes the Luhn check (Paystack declines one that does not). */
    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    static void install(StandInBackend b) {
        StandInBackend.Route messages = b.routes.get("/api/bet/message/list");
        // the deposit and withdraw screens ask for their texts (NigeriaDepositListInfo) by type
        b.user("/api/bet/message/list", q -> q.p("type") == null ? messages.handle(q)
                : Map.of("messages", Map.of("recommended_deposit_amount", b.gson.toJson(AMOUNTS))));
        b.user("/api/center/product/findByTypeAndCountry", q -> AMOUNTS);
        // the provider of the user's newest order, else the country's first one
        b.user("/api/payments/defaultWithdrawtype", q -> Map.of("type", b.orders.values().stream().filter(o -> o.phone.equals(q.user.phone))
                .reduce((x, y) -> y).map(o -> o.provider).orElse("gh".equals(q.user.country) ? "hubtel" : "mpesa")));
        b.user("/api/payments/paystack/userAuth", q -> List.of());
        b.user("/api/payments/common/getPayVersion", q -> Map.of("payVersion", b.payVersion)); // "1": deposit through the dialog
        b.user("/api/payments/common/payRange", q -> Map.of("min", MIN_DEPOSIT, "max", MAX_DEPOSIT));
        for (String c : CHANNELS.keySet()) // Uganda and Ghana read payList (Uganda: no Yo tip), Kenya payType
            b.user("/api/payments/payList/deposit/" + c, q -> Map.of("payList", channels(c), "payType", channels(c), "recommendYopay", 0));
        // the dialog's amount tiles (CountryPrice) and its guide (a head over ContentItems)
        b.user("/api/payments/depositLevel", q -> AMOUNTS.stream().map(a -> Map.of("country", q.user.country,
                "amount", a.get("realPrice"), "hot", "HOT".equals(a.get("remark")) ? 1 : 0)).collect(java.util.stream.Collectors.toList()));
        b.user("/api/payments/depositIntroduce", q -> Map.of("head", "How to deposit", "list", channels(q.user.country).stream()
                .map(c -> Map.of("title", "Pay with " + c.get("name"), "content", "Approve the prompt on your phone.")).collect(java.util.stream.Collectors.toList())));
        b.user("/api/payments/mtn/isActivity", q -> Map.of()); // MTN takes payments now
        // which Uganda channels take deposits or withdrawals now (1 on, 0 off)
        b.user("/api/payments/airtelbackend/paymentStatus", q -> Map.of("mtn", 1, "airtel", 1, "yo", 1));
        b.user("/api/payments/deposit/Ug", q -> {
            StandInBackend.Order o = b.order(q, StandInBackend.need(q, "payType"));
            return Map.of("orderId", o.orderId, "amount", StandInBackend.money(o.amount), "status", o.status);
        });
        b.user("/api/payments/airtel/depositActivity", q -> AIRTEL_TIERS);
        b.user("/api/payments/preDeposit", q -> Map.of("depositFailed", ""));
        b.user("/api/payments/paystack/deposit/list", q -> NG_METHODS);
        b.user("/api/payments/paystack/deposit/banks", q -> NG_BANKS);
        b.user("/api/payments/paystack/qr", q -> {
            StandInBackend.Order o = b.order(q, "paystack");
            return Map.of("reference", o.orderId, "status", o.status, "url", b.baseUrl() + "/qr/" + o.orderId);
        });
        b.user("/api/payments/checkWithdrawAmount", q -> {
            double amount = withdrawable(q);
            return Map.of("amount", StandInBackend.money(amount), "fee", StandInBackend.money(fee(amount)));
        });
        // withdrawals: the amount and its fee leave the balance at once
        for (String path : new String[]{"mpesa/withdraw", "airtel/withdraw", "fasthub/withdraw", "yo/withdraw", "mtn/withdraw",
                "airtelbackend/withdraw", "hubtel/withdraw", "opay/withdraw", "palm/withdraw", "paystack/withdraw"})
            b.user("/api/payments/" + path, q -> {
                double amount = withdrawable(q);
                q.user.balance -= amount + fee(amount);
                b.say("withdrawal of " + amount + " by " + path + " for " + q.user.phone + ", balance " + StandInBackend.money(q.user.balance));
                return Map.of("amount", StandInBackend.money(amount), "fee", StandInBackend.money(fee(amount)), "balance", StandInBackend.money(q.user.balance));
            });
        // USSD banks (ChooseYourBankUssdInfo), refused while the test has closed the channel
        b.user("/api/payments/paystack/deposit/ussds", q -> {
            if (b.closedChannels.contains("ussd")) throw new StandInBackend.Fail(-1, "USSD deposits are closed for now, please choose another method");
            return NG_BANKS;
        });
        // Paystack charges a new card: an expired one is refused, a number failing the Luhn check declined, else the
        // order waits for the provider; once a card order is paid, its card is saved (userDepositTokenList)
        Map<String, String> cardOf = new java.util.concurrent.ConcurrentHashMap<>(); // order id -> card number
        b.user("/api/payments/paystack/cardDeposit", q -> {
            String number = StandInBackend.need(q, "cardNumber");
            if (java.time.YearMonth.of(2000 + Integer.parseInt(StandInBackend.need(q, "expiredYear")) % 100,
                    Integer.parseInt(StandInBackend.need(q, "expiredMonth"))).isBefore(java.time.YearMonth.now()))
                throw new StandInBackend.Fail(-1, "Your card has expired");
            StandInBackend.Order o = b.order(q, "paystack");
            cardOf.put(o.orderId, number);
            if (!luhn(number)) o.status = "failed";
            return Map.of("reference", o.orderId, "status", o.status, "display_text", luhn(number) ? "" : "Declined: the card number is not valid");
        });
        // a card order as the provider sees it now (PayPendingDialog polls it): success once paid
        b.user("/api/payments/paystack/submit", q -> {
            StandInBackend.Order o = b.orders.get(StandInBackend.need(q, "reference"));
            if (o == null) throw new StandInBackend.Fail(-1, "failed");
            return Map.of("reference", o.orderId, "status", "paid".equals(o.status) ? "success" : o.status);
        });
        b.user("/api/payments/paystack/deposit/depositUserName", q -> "0"); // the holder name is known
        b.user("/api/payments/paystack/userDepositTokenList", q -> Map.of("flutter", List.of(), "paystack", b.orders.values().stream()
                .filter(o -> o.phone.equals(q.user.phone) && "paid".equals(o.status) && cardOf.containsKey(o.orderId)).map(o -> cardOf.get(o.orderId)).distinct()
                .map(n -> Map.of("id", n, "bin", n.substring(0, 6), "last4", n.substring(n.length() - 4), "bankName", "Access Bank"))
                .collect(java.util.stream.Collectors.toList())));
        // a deposit from a saved card (its id is the card): the order waits for the provider
        b.user("/api/payments/paystack/depositUseAuth", q -> {
            if (!cardOf.containsValue(StandInBackend.need(q, "id"))) throw new StandInBackend.Fail(-1, "This card is not saved");
            StandInBackend.Order o = b.order(q, "paystack");
            cardOf.put(o.orderId, q.p("id"));
            return Map.of("reference", o.orderId, "status", o.status);
        });
        // Paystack charges a bank account: the order waits for the provider; once paid, the account is saved (deposit/userBanks)
        Map<String, Map<String, String>> accountOf = new java.util.concurrent.ConcurrentHashMap<>(); // order id -> bank account
        b.user("/api/payments/paystack/bankDeposit", q -> {
            StandInBackend.Order o = b.order(q, "paystack");
            accountOf.put(o.orderId, Map.of("id", o.orderId, "bankCode", StandInBackend.need(q, "bankCode"), "bankName",
                    StandInBackend.need(q, "bankName"), "bankNumber", StandInBackend.need(q, "bankNumber"), "backend", "true"));
            return Map.of("reference", o.orderId, "status", o.status);
        });
        b.user("/api/payments/paystack/deposit/userBanks", q -> b.orders.values().stream().filter(o -> o.phone.equals(q.user.phone)
                && "paid".equals(o.status) && accountOf.containsKey(o.orderId)).map(o -> accountOf.get(o.orderId)).collect(java.util.stream.Collectors.toList()));
        // a USSD order: the code to dial names the bank's USSD type, the amount and the order
        b.user("/api/payments/paystack/newUssd", q -> {
            StandInBackend.Order o = b.order(q, "paystack");
            String type = StandInBackend.need(q, "ussdType");
            return Map.of("reference", o.orderId, "status", o.status, "ussd_code", "*" + type + "*000*" + o.orderId.substring(9) + "#",
                    "display_text", "Dial the code on the phone of your account");
        });
        // OPay answers its checkout page's address, PalmPay an object holding it; the order waits for the provider
        b.user("/api/payments/opay/deposit", q -> b.baseUrl() + "/checkout/" + b.order(q, "opay").orderId);
        b.user("/api/payments/palm/deposit", q -> Map.of("url", b.baseUrl() + "/checkout/" + b.order(q, "palm").orderId));
        // result 1 once paid; 0 with the info the app tells apart ("prending") while the provider has not confirmed
        b.user("/api/payments/paystack/check", q -> {
            StandInBackend.Order o = b.orders.get(StandInBackend.need(q, "reference"));
            if (o == null) throw new StandInBackend.Fail(StandInBackend.PENDING, "failed");
            if (!"paid".equals(o.status)) throw new StandInBackend.Fail(StandInBackend.PENDING, "prending");
            return Map.of("status", o.status);
        });
    }
}
