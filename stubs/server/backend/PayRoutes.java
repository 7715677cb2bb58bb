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
            Map.of("type", "qr", "method", "backend"), Map.of("type", "opay", "method", "h5"), Map.of("type", "palm", "method", "h5"),
            Map.of("type", "instant transfer", "method", "backend"), Map.of("type", "flutterwave", "method", "inline"),
            Map.of("type", "bank transfer", "method", "h5"), Map.of("type", "quicktell", "method", "h5"));

    /** The bank that takes Nigeria's instant transfers into a payer's own virtual account. */
    static final String TRANSFER_BANK = "Wema Bank";

    /** Banks a Nigerian account can pay from or be paid to (ChooseYourBankUssdInfo, paystack banks). */
    static final List<Map<String, String>> NG_BANKS = List.of(Map.of("bankCode", "044", "bankName", "Access Bank", "type", "901", "backend", "true"),
            Map.of("bankCode", "058", "bankName", "Guaranty Trust Bank", "type", "737", "backend", "true"));

    /** The amounts each deposit screen offers (RechargeListInfo.RechargeItem; Ghana's tiles head with markedPrice), the most chosen marked HOT. */
    static final List<Map<String, Object>> AMOUNTS = List.of(Map.of("id", 1, "realPrice", 100, "markedPrice", 100, "payAmount", 100),
            Map.of("id", 2, "realPrice", 500, "markedPrice", 500, "payAmount", 500, "remark", "HOT"),
            Map.of("id", 3, "realPrice", 1000, "markedPrice", 1000, "payAmount", 1000), Map.of("id", 4, "realPrice", 5000, "markedPrice", 5000, "payAmount", 5000));

    /** The amount tiles by country, in its money (Kenya and Nigeria take AMOUNTS). */
    static final Map<String, List<Map<String, Object>>> COUNTRY_AMOUNTS = Map.of(
            "gh", List.of(Map.of("id", 1, "realPrice", 10, "markedPrice", 10, "payAmount", 10), Map.of("id", 2, "realPrice", 20, "markedPrice", 20, "payAmount", 20),
                    Map.of("id", 3, "realPrice", 50, "markedPrice", 50, "payAmount", 50, "remark", "HOT"), Map.of("id", 4, "realPrice", 100, "markedPrice", 100, "payAmount", 100)),
            "ug", List.of(Map.of("id", 1, "realPrice", 1000, "markedPrice", 1000, "payAmount", 1000),
                    Map.of("id", 2, "realPrice", 5000, "markedPrice", 5000, "payAmount", 5000, "remark", "HOT"),
                    Map.of("id", 3, "realPrice", 10000, "markedPrice", 10000, "payAmount", 10000), Map.of("id", 4, "realPrice", 50000, "markedPrice", 50000, "payAmount", 50000)),
            "tz", List.of(Map.of("id", 1, "realPrice", 1000, "markedPrice", 1000, "payAmount", 1000),
                    Map.of("id", 2, "realPrice", 2000, "markedPrice", 2000, "payAmount", 2000, "remark", "HOT"),
                    Map.of("id", 3, "realPrice", 5000, "markedPrice", 5000, "payAmount", 5000), Map.of("id", 4, "realPrice", 10000, "markedPrice", 10000, "payAmount", 10000)));

    static List<Map<String, Object>> amounts(String country) { return COUNTRY_AMOUNTS.getOrDefault(country, AMOUNTS); }

    /** Kenya's Airtel Paybill rewards (KenyaAirtelListInfo.DataBean: a deposit range, its reward, lable 1 hot, 2 best). */
    static final List<Map<String, Object>> AIRTEL_TIERS = List.of(Map.of("startAmount", "100", "endAmount", "999", "rewardAmount", "10", "lable", 0),
            Map.of("startAmount", "1000", "endAmount", "4999", "rewardAmount", "150", "lable", 1),
            Map.of("startAmount", "5000", "endAmount", "5000", "rewardAmount", "1000", "lable", 2));

    /** The deposit dialog's channels by country (PaymentMethod: type, name; the first is the default). The dialog reads
     *  the list back from its map's toString (PaymentSubFragment1.loadSecondDepositConfig), so a name holds no space. */
    static final Map<String, List<String[]>> CHANNELS = Map.of(
            "ug", List.of(new String[]{"yoMtn", "MTN"}, new String[]{"yoAirteU", "Airtel"}, new String[]{"yo", "Yo"}),
            "ke", List.of(new String[]{"mpesa", "M-PESA"}, new String[]{"AirtelU", "Airtel"}),
            "gh", List.of(new String[]{"mtn-gh", "MTN"}, new String[]{"tigo-gh", "Tigo"}, new String[]{"vodafone-gh-ussd", "Vodafone"}),
            "tz", List.of(new String[]{"mpesa", "M-Pesa"}, new String[]{"AirtelU", "Airtel"})); // Tanzania's, through FastHub

    /** The amounts a deposit may take (common/payRange; the dialog refuses one below the minimum): from 100, Ghana's
     *  from 10 cedis (its tiles are 10 to 100). */
    static final int MIN_DEPOSIT = 100, MAX_DEPOSIT = 150000;
    static final Map<String, Integer> COUNTRY_MIN_DEPOSIT = Map.of("gh", 10);

    /** Kenya's card tab (Interswitch) takes 140,000 and more (KeCardDepositFragment): its amounts start there. */
    static final List<Map<String, Object>> KE_CARD_AMOUNTS = List.of(Map.of("id", 1, "realPrice", 140000, "markedPrice", 140000, "payAmount", 140000),
            Map.of("id", 2, "realPrice", 200000, "markedPrice", 200000, "payAmount", 200000, "remark", "HOT"),
            Map.of("id", 3, "realPrice", 500000, "markedPrice", 500000, "payAmount", 500000),
            Map.of("id", 4, "realPrice", 1000000, "markedPrice", 1000000, "payAmount", 1000000));

    /** The amount above which a country's deposit dialog pays by card through Interswitch (interswitchCard/switchReferenceValue):
     *  Kenya's card minimum; 0 (no card routing) elsewhere. */
    static final Map<String, Integer> CARD_ABOVE = Map.of("ke", 140000);

    /** Each country's bonus by M-Pesa deposit range (common/depositRangeBonus, which Kenya and Tanzania ask), in its currency. */
    static final Map<String, List<Map<String, Object>>> RANGE_BONUS = Map.of(
            "ke", List.of(Map.of("startAmount", "100", "endAmount", "999", "rewardAmount", "5", "lable", 0),
                    Map.of("startAmount", "1000", "endAmount", "150000", "rewardAmount", "100", "lable", 1)),
            "tz", List.of(Map.of("startAmount", "1000", "endAmount", "9999", "rewardAmount", "100", "lable", 0),
                    Map.of("startAmount", "10000", "endAmount", "150000", "rewardAmount", "1000", "lable", 1)));

    /** The steps Paystack asks of a new card before the charge waits for the bank, by its scheme: a Verve card
     *  (BIN 506, 507) its PIN then the OTP the bank sends, a Mastercard (51-55) the phone of the account then the
     *  OTP; a Visa of BIN 41 (its bank's rule) the holder's birthday; another Visa none. */
    static List<String> cardSteps(String number) {
        if (number.startsWith("506") || number.startsWith("507")) return List.of("send_pin", "send_otp");
        if (number.matches("5[1-5].*")) return List.of("send_phone", "send_otp");
        if (number.startsWith("41")) return List.of("send_birthday");
        return List.of();
    }

    /** What a step's answer must look like: a PIN of 4 digits, an OTP of 6, a phone of 10 to 11, a birthday yyyy-MM-dd. */
    static String stepRefusal(String step, String info) {
        if ("send_birthday".equals(step) && (info == null || !info.matches("\\d{4}-\\d{2}-\\d{2}"))) return "The birthday is wrong";
        String digits = info == null ? "" : info.replaceAll("\\s", "");
        if ("send_pin".equals(step) && !digits.matches("\\d{4}")) return "The PIN is wrong";
        if ("send_otp".equals(step) && !digits.matches("\\d{6}")) return "The OTP is wrong";
        if ("send_phone".equals(step) && !digits.matches("\\d{10,11}")) return "The phone number is wrong";
        return null;
    }

    static List<Map<String, Object>> channels(String country) {
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (String[] c : CHANNELS.getOrDefault(country, List.of()))
            list.add(Map.of("type", c[0], "name", c[1], "isDefault", list.isEmpty() ? 1 : 0));
        return list;
    }

    /** The stand-in's withdrawal rules: a fee of 1%, at least 100 (the minimum depositIntroduce serves) and at most 150,000
     *  at a time (the app's default limit). Ghana's withdrawals take no fee (its dialog shows none: the withholding tax
     *  comes out of what is paid out). */
    static final double FEE_RATE = 0.01, MIN_WITHDRAW = 100, MAX_WITHDRAW = 150000;

    static double fee(StandInBackend.Req q, double amount) { return "gh".equals(q.user.country) ? 0 : Math.round(amount * FEE_RATE * 100) / 100.0; }

    /** Refuses an amount below the minimum, above the maximum or, with its fee, above the balance (data: the amount and fee, as checkWithdrawAmount's). */
    static double withdrawable(StandInBackend.Req q) {
        double amount = Double.parseDouble(StandInBackend.need(q, "amount"));
        Map<String, Object> data = Map.of("amount", StandInBackend.money(amount), "fee", StandInBackend.money(fee(q, amount)));
        if (amount < MIN_WITHDRAW) throw new StandInBackend.Fail(-1, "The minimum withdrawal is " + StandInBackend.money(MIN_WITHDRAW), data);
        if (amount > MAX_WITHDRAW) throw new StandInBackend.Fail(-1, "The maximum withdrawal is " + StandInBackend.money(MAX_WITHDRAW), data);
        if (amount + fee(q, amount) > q.user.balance) throw new StandInBackend.Fail(StandInBackend.LOW_BALANCE, "Insufficient balance", data);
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
        // the deposit and withdraw screens ask for their texts (NigeriaDepositListInfo) by type; logged out, its answer stays
        b.on("/api/bet/message/list", q -> q.user == null || q.p("type") == null ? messages.handle(q)
                : Map.of("messages", Map.of("recommended_deposit_amount", b.gson.toJson(amounts(q.user.country)), "FirstDepositBonus", "100"))); // the gifts total adds it before a deposit
        // the amount tiles; Kenya's list heads with M-PESA's trouble (info) once one of the user's M-PESA deposits failed
        b.user("/api/center/product/findByTypeAndCountry", q -> new StandInBackend.Raw(b.gson.toJson(StandInBackend.envelope(StandInBackend.OK,
                "ke".equals(q.user.country) && b.orders.values().stream().anyMatch(o -> o.phone.equals(q.user.phone) && "mpesa".equals(o.provider)
                        && "failed".equals(o.status)) ? "Your last M-PESA deposit failed: M-PESA is slow now, please check your transaction" : "",
                "ke-interSwitch".equals(q.p("productType")) ? KE_CARD_AMOUNTS : amounts(q.user.country)))));
        // the provider of the user's newest order, else the country's first one; its info is the provider trouble Kenya's
        // deposit pages show to fix (none here, so no "success" there)
        b.user("/api/payments/defaultWithdrawtype", q -> new StandInBackend.Raw(b.gson.toJson(StandInBackend.envelope(StandInBackend.OK, "",
                Map.of("type", b.orders.values().stream().filter(o -> o.phone.equals(q.user.phone))
                .reduce((x, y) -> y).map(o -> o.provider).orElse("gh".equals(q.user.country) ? "hubtel" : "mpesa"))))));
        b.user("/api/payments/common/getPayVersion", q -> Map.of("payVersion", b.payVersion)); // "1": deposit through the dialog
        b.user("/api/payments/common/payRange", q -> Map.of("min", COUNTRY_MIN_DEPOSIT.getOrDefault(q.user.country, MIN_DEPOSIT), "max", MAX_DEPOSIT));
        // Uganda and Ghana read payList (Uganda: no Yo tip), Kenya payType; Tanzania asks on Uganda's path and names itself
        for (String c : new String[]{"ug", "ke", "gh"})
            b.user("/api/payments/payList/deposit/" + c, q -> {
                String country = "tz".equals(q.p("country")) ? "tz" : c;
                return Map.of("payList", channels(country), "payType", channels(country), "recommendYopay", 0);
            });
        // the user's country's bonus by deposit range, and the amount above which its dialog pays by card
        b.user("/api/payments/common/depositRangeBonus", q -> RANGE_BONUS.getOrDefault(q.user.country, List.of()));
        b.user("/api/payments/interswitchCard/switchReferenceValue", q -> Map.of("referenceValue", CARD_ABOVE.getOrDefault(q.user.country, 0)));
        // the card form's holder details: what the stand-in knows of the user (the rest the user types)
        b.user("/api/payments/interswitchCard/getCustomInfo", q -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", String.valueOf(q.user.userId));
            m.put("phone", q.user.phone);
            m.put("country", q.user.country);
            for (String f : new String[]{"firstname", "lastname", "email", "street", "city", "state", "postalcode"}) m.put(f, "");
            return m;
        });
        // M-Pesa's bill status: "1" while none of the user's deposits has failed, else "0" (the dialog then offers its help link)
        b.user("/api/payments/mpesa/mpesaBillInfo", q -> Map.of("status", b.orders.values().stream()
                .anyMatch(o -> o.phone.equals(q.user.phone) && "failed".equals(o.status)) ? "0" : "1"));
        // Tanzania's deposit: FastHub debits the phone sent; the order waits for the provider
        b.user("/api/payments/fasthub/depositDebit", q -> {
            StandInBackend.need(q, "phoneNumber");
            StandInBackend.Order o = b.order(q, "fasthub");
            return Map.of("orderId", o.orderId, "amount", StandInBackend.money(o.amount), "status", o.status);
        });
        // the dialog's amount tiles (CountryPrice) and its guide (a head over ContentItems)
        b.user("/api/payments/depositLevel", q -> amounts(q.user.country).stream().map(a -> Map.of("country", q.user.country,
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
            b.on("/qr/" + o.orderId, r -> new StandInBackend.Image(qrPicture(o.orderId)));
            return Map.of("reference", o.orderId, "status", o.status, "url", b.baseUrl() + "/qr/" + o.orderId);
        });
        b.user("/api/payments/checkWithdrawAmount", q -> {
            double amount = withdrawable(q);
            return Map.of("amount", StandInBackend.money(amount), "fee", StandInBackend.money(fee(q, amount)));
        });
        // withdrawals: the amount and its fee leave the balance at once
        for (String path : new String[]{"mpesa/withdraw", "airtel/withdraw", "fasthub/withdraw", "yo/withdraw", "mtn/withdraw",
                "airtelbackend/withdraw", "hubtel/withdraw", "opay/withdraw", "palm/withdraw", "paystack/withdraw"})
            b.user("/api/payments/" + path, q -> {
                double amount = withdrawable(q);
                q.user.balance -= amount + fee(q, amount);
                b.push.balance(q.user);
                b.say("withdrawal of " + amount + " by " + path + " for " + q.user.phone + ", balance " + StandInBackend.money(q.user.balance));
                return Map.of("amount", StandInBackend.money(amount), "fee", StandInBackend.money(fee(q, amount)), "balance", StandInBackend.money(q.user.balance));
            });
        // USSD banks (ChooseYourBankUssdInfo), refused while the test has closed the channel
        b.user("/api/payments/paystack/deposit/ussds", q -> {
            if (b.closedChannels.contains("ussd")) throw new StandInBackend.Fail(-1, "USSD deposits are closed for now, please choose another method");
            return NG_BANKS;
        });
        // Paystack charges a new card: an expired one is refused, a number failing the Luhn check declined, else the
        // order waits for the provider; once a card order is paid, its card is saved (userDepositTokenList)
        Map<String, String> cardOf = new java.util.concurrent.ConcurrentHashMap<>(); // order id -> card number
        Map<String, List<String>> stepsOf = new java.util.concurrent.ConcurrentHashMap<>(); // order id -> the card's steps still to answer
        b.user("/api/payments/paystack/cardDeposit", q -> {
            String number = StandInBackend.need(q, "cardNumber").replace(" ", "");
            if (java.time.YearMonth.of(2000 + Integer.parseInt(StandInBackend.need(q, "expiredYear")) % 100,
                    Integer.parseInt(StandInBackend.need(q, "expiredMonth"))).isBefore(java.time.YearMonth.now()))
                throw new StandInBackend.Fail(-1, "Your card has expired");
            StandInBackend.Order o = b.order(q, "paystack");
            cardOf.put(o.orderId, number);
            if (!luhn(number)) o.status = "failed";
            List<String> steps = luhn(number) ? cardSteps(number) : List.of();
            if (!steps.isEmpty()) stepsOf.put(o.orderId, steps);
            return Map.of("reference", o.orderId, "status", steps.isEmpty() ? o.status : steps.get(0),
                    "display_text", !luhn(number) ? "Declined: the card number is not valid" : steps.isEmpty() ? "" : prompt(steps.get(0)));
        });
        // the answer to a card's step (type: the step, info: what the user typed): the next step, or the order as the
        // provider sees it now once none is left; PayPendingDialog polls it so (success once paid)
        b.user("/api/payments/paystack/submit", q -> {
            StandInBackend.Order o = b.orders.get(StandInBackend.need(q, "reference"));
            if (o == null) throw new StandInBackend.Fail(-1, "failed");
            List<String> steps = stepsOf.get(o.orderId);
            if (steps != null && steps.get(0).equalsIgnoreCase(q.p("type"))) {
                String refusal = stepRefusal(steps.get(0), q.p("info"));
                if (refusal != null) throw new StandInBackend.Fail(-1, refusal);
                steps = steps.subList(1, steps.size());
                if (steps.isEmpty()) stepsOf.remove(o.orderId); else stepsOf.put(o.orderId, steps);
                if (!steps.isEmpty()) return Map.of("reference", o.orderId, "status", steps.get(0), "display_text", prompt(steps.get(0)));
            }
            return Map.of("reference", o.orderId, "status", "paid".equals(o.status) ? "success" : o.status);
        });
        b.user("/api/payments/paystack/deposit/depositUserName", q -> "0"); // the holder name is known
        java.util.function.Function<StandInBackend.Req, List<Map<String, String>>> savedCards = q -> b.orders.values().stream()
                .filter(o -> o.phone.equals(q.user.phone) && "paid".equals(o.status) && cardOf.containsKey(o.orderId)).map(o -> cardOf.get(o.orderId)).distinct()
                .map(n -> Map.of("id", n, "bin", n.substring(0, 6), "last4", n.substring(n.length() - 4), "bankName", "Access Bank"))
                .collect(java.util.stream.Collectors.toList());
        b.user("/api/payments/paystack/userDepositTokenList", q -> Map.of("flutter", List.of(), "paystack", savedCards.apply(q)));
        b.user("/api/payments/paystack/userAuth", q -> savedCards.apply(q)); // the cards the user can pay with again
        // a deposit from a saved card (its id is the card): the order waits for the provider
        b.user("/api/payments/paystack/depositUseAuth", q -> {
            if (!cardOf.containsValue(StandInBackend.need(q, "id"))) throw new StandInBackend.Fail(-1, "This card is not saved");
            StandInBackend.Order o = b.order(q, "paystack");
            cardOf.put(o.orderId, q.p("id"));
            return Map.of("reference", o.orderId, "status", o.status);
        });
        // Paystack charges a bank account: the order waits for the provider; once paid, the account is saved (deposit/userBanks)
        Map<String, Map<String, Object>> accountOf = new java.util.concurrent.ConcurrentHashMap<>(); // order id -> bank account
        b.user("/api/payments/paystack/bankDeposit", q -> {
            StandInBackend.Order o = b.order(q, "paystack");
            // the saved account's id is a number (ChooseYourBankListInfo.id): the order's
            accountOf.put(o.orderId, Map.of("id", Integer.parseInt(o.orderId.substring(o.orderId.indexOf('-') + 1)), "bankCode", StandInBackend.need(q, "bankCode"), "bankName",
                    StandInBackend.need(q, "bankName"), "bankNumber", StandInBackend.need(q, "bankNumber"), "backend", "true"));
            return Map.of("reference", o.orderId, "status", o.status);
        });
        b.user("/api/payments/paystack/deposit/userBanks", q -> b.orders.values().stream().filter(o -> o.phone.equals(q.user.phone)
                && "paid".equals(o.status) && accountOf.containsKey(o.orderId)).map(o -> accountOf.get(o.orderId)).collect(java.util.stream.Collectors.toList()));
        // deleting a saved account (its id) removes it and the user's other saves of that bank account; "true" once done
        b.user("/api/payments/paystack/deposit/delUserBank", q -> {
            List<String> mine = b.orders.values().stream().filter(o -> o.phone.equals(q.user.phone) && accountOf.containsKey(o.orderId))
                    .map(o -> o.orderId).collect(java.util.stream.Collectors.toList());
            Map<String, Object> gone = mine.stream().map(accountOf::get).filter(a -> String.valueOf(a.get("id")).equals(q.p("id"))).findFirst()
                    .orElseThrow(() -> new StandInBackend.Fail(-1, "This bank account is not saved"));
            mine.stream().filter(id -> accountOf.get(id).get("bankCode").equals(gone.get("bankCode"))
                    && accountOf.get(id).get("bankNumber").equals(gone.get("bankNumber"))).forEach(accountOf::remove);
            return "true";
        });
        // a USSD order: the code to dial names the bank's USSD type, the amount and the order
        b.user("/api/payments/paystack/newUssd", q -> {
            StandInBackend.Order o = b.order(q, "paystack");
            String type = StandInBackend.need(q, "ussdType");
            return Map.of("reference", o.orderId, "status", o.status, "ussd_code", "*" + type + "*000*" + o.orderId.substring(9) + "#",
                    "display_text", "Dial the code on the phone of your account");
        });
        // OPay answers its checkout page's address, PalmPay an object holding it; the order waits for the provider
        b.user("/api/payments/opay/deposit", q -> b.baseUrl() + checkout(b, b.order(q, "opay")));
        b.user("/api/payments/palm/deposit", q -> Map.of("url", b.baseUrl() + checkout(b, b.order(q, "palm"))));
        // an instant transfer: the payer's own account at the transfer bank, named by the order; it waits for the transfer
        b.user("/api/payments/flutter/depositWithBankTransfer", q -> {
            StandInBackend.Order o = b.order(q, "flutter");
            return Map.of("reference", o.orderId, "status", o.status, "transfer_bank", TRANSFER_BANK,
                    "transfer_account", String.format("99%08d", Integer.parseInt(o.orderId.substring(o.orderId.indexOf('-') + 1))));
        });
        // Flutterwave's inline checkout page (FlutterWaveFragment opens it on the H5 host)
        b.on("/ngFlutterInline.html", q -> new StandInBackend.Raw("<html><head><title>Flutterwave</title></head><body>"
                + "Flutterwave checkout: pay with your card or bank</body></html>"));
        // the bank transfer tab's page (BankTransferFragment opens it on the H5 host): the bank to transfer to
        b.on("/bankTransfer.html", q -> new StandInBackend.Raw("<html><head><title>Bank transfer</title></head><body>"
                + "Bank transfer: send the amount from your bank app to " + TRANSFER_BANK + "</body></html>"));
        // result 1 once paid; 0 with the info the app tells apart ("prending") while the provider has not confirmed
        b.user("/api/payments/paystack/check", q -> {
            StandInBackend.Order o = b.orders.get(StandInBackend.need(q, "reference"));
            if (o == null) throw new StandInBackend.Fail(StandInBackend.PENDING, "failed");
            if (!"paid".equals(o.status)) throw new StandInBackend.Fail(StandInBackend.PENDING, "prending");
            return Map.of("status", o.status);
        });
    }

    /** What the dialog of a card's step says. */
    static String prompt(String step) {
        switch (step) {
            case "send_pin": return "Please enter your card PIN";
            case "send_phone": return "Please enter the phone number of your account";
            case "send_birthday": return "Please enter your date of birth";
            default: return "Please enter the OTP your bank sent to your phone";
        }
    }

    /** The provider's checkout page of an order (OPay, PalmPay): what it charges and how it stands now. */
    static String checkout(StandInBackend b, StandInBackend.Order o) {
        String path = "/checkout/" + o.orderId;
        b.on(path, q -> new StandInBackend.Raw("<html><head><title>" + o.provider + " checkout</title></head><body>Order " + o.orderId
                + ": NGN " + StandInBackend.money(o.amount) + ", " + o.status + "</body></html>"));
        return path;
    }

    /** The QR tab's picture of an order: a grid in a QR code's look drawn from the order's reference; no code a bank app can read. */
    static byte[] qrPicture(String reference) {
        int cells = 25, size = 10;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(cells * size, cells * size, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random bits = new java.util.Random(reference.hashCode());
        for (int y = 0; y < cells; y++)
            for (int x = 0; x < cells; x++) {
                boolean finder = (x < 7 || x >= cells - 7) && y < 7 || x < 7 && y >= cells - 7;
                boolean dark = finder ? Math.max(Math.abs((x % 18) - 3), Math.abs((y % 18) - 3)) != 2 : bits.nextBoolean();
                for (int i = 0; i < size; i++) for (int j = 0; j < size; j++) img.setRGB(x * size + i, y * size + j, dark ? 0 : 0xFFFFFF);
            }
        try (java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream()) {
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
