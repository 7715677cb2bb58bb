package inviteCodeContainer;

/**
 * The listener type ObservableScrollView accepts; it calls nothing on it.
 */
public interface ScrollViewListener {
}
