package jalvedor;

/**
 * Told by GiftsFragment when the user selects or deselects a coupon for the bet slip.
 */
public interface SelectListener {

    void onSelectChanged(boolean selected);
}
