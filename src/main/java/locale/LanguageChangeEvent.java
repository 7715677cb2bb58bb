package locale;

/**
 * EventBus event for a change of the app language; BaseActivity recreates itself on it.
 */
public class LanguageChangeEvent {
}
