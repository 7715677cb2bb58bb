package listener;

/**
 * Told the amount a deposit list item or keypad puts into the amount field.
 */
public interface AmountChangeListener {
    void onAmountChanged(String amount);
}
