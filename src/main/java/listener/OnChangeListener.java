package listener;

/**
 * Told that a coupon or bonus was chosen in the bet slip.
 */
public interface OnChangeListener {
    void onChange();
}
