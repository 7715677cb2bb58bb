package buildinfo;

/**
 * Build switches; a release build has DEBUG off.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
