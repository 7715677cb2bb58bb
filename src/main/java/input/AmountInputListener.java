package input;

/**
 * What an amount keypad reports: the text after each key, and the done key.
 */
public interface AmountInputListener {
    void onInputChanged(String value);

    void onInputFinished();
}
