package country;

import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;

import java.math.BigDecimal;

/**
 * The user's country test and the deposit settings PaymentService.updateToggleStatus saves: the
 * deposit dialog switch ("payVersion", "1" opens the deposit dialog) and the deposit range. Also
 * keeps the amount of the last deposit, which the web deposit page reads back.
 */
public class CountryCheck {

    public static Boolean isCountry(String countryCode) {
        return countryCode != null && countryCode.equals(UserSession.getCountryCode());
    }

    public static boolean matches(String countryCode) {
        return isCountry(countryCode);
    }

    public static boolean check(String countryCode) {
        return isCountry(countryCode);
    }

    public static String getDepositDialogSwitch() {
        return PrefStore.getString2("kToggleStatusKey", "0");
    }

    public static String getMinAmount() {
        return PrefStore.getString2("kPaymentMinMumKey", "0");
    }

    public static String getMaxAmount() {
        return PrefStore.getString2("kPaymentMaxMumKey", "0");
    }

    public static String getLimitText() {
        return getMinAmount();
    }

    public static String getLimitValue() {
        return getMaxAmount();
    }

    public static void setDepositAmount(String amount) {
        PrefStore.putString("kDepositAmountKey", amount);
    }

    public static void recordAmount(String amount) {
        setDepositAmount(amount);
    }

    public static void saveAmount(String amount) {
        setDepositAmount(amount);
    }

    public static String getAmount() {
        return PrefStore.getString2("kDepositAmountKey", "");
    }

    /**
     * A valid amount written back without leading zeros ("007" is "7") and cut to the maximum of
     * the deposit range when it is above it.
     */
    public static String formatAmount(String amount) {
        try {
            BigDecimal value = new BigDecimal(amount);
            BigDecimal max = new BigDecimal(getMaxAmount());
            if (max.signum() > 0 && value.compareTo(max) > 0) {
                return max.toPlainString();
            }
            if (amount.contains(".")) {
                return amount.startsWith("0") && !amount.startsWith("0.") ? value.toPlainString() : amount;
            }
            return value.toBigInteger().toString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String normalizeAmount(String amount) {
        return formatAmount(amount);
    }

    /**
     * The minimum of the deposit range for an amount below it, else the amount itself.
     */
    public static String checkInput(String amount) {
        try {
            BigDecimal min = new BigDecimal(getMinAmount());
            if (new BigDecimal(amount).compareTo(min) < 0) {
                return min.toPlainString();
            }
        } catch (NumberFormatException e) {
            return amount;
        }
        return amount;
    }

    public static String limitAmount(String amount) {
        return checkInput(amount);
    }
}
