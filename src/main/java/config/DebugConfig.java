package config;

import com.melnofen.android.uitls.AppConfig;

/**
 * The debug switch of the custom views' logging; off in a release build, as AppConfig.DEBUG.
 */
public class DebugConfig {
    public static final boolean DEBUG = AppConfig.DEBUG;
}
