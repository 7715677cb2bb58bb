package locale;

import android.content.Context;
import android.content.res.Configuration;

import com.melnofen.android.uitls.PrefStore;

import java.util.Locale;

/**
 * The app's display language: type 0 is English ("en"), type 1 Swahili ("sw"). The type is kept
 * under "language_type"; English until the user switches.
 */
public class LocaleContextWrapper {
    private static final LocaleContextWrapper instance = new LocaleContextWrapper();

    public static LocaleContextWrapper getInstance() {
        return instance;
    }

    public static LocaleContextWrapper getCurrent() {
        return instance;
    }

    /**
     * A context whose resources use the chosen language.
     */
    public static Context wrap(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        // Read through the base context: wrap runs in attachBaseContext, before MyApp.instance is set.
        int type = PrefStore.getIntWithContext(base, "language_type", 0);
        configuration.setLocale(new Locale(type == 1 ? "sw" : "en"));
        return base.createConfigurationContext(configuration);
    }

    public int getLanguageType() {
        return PrefStore.getInt2("language_type", 0);
    }

    public void setLanguageType(int type) {
        PrefStore.putInt("language_type", type);
    }

    public int getLangType() {
        return getLanguageType();
    }

    public int getLanguageIndex() {
        return getLanguageType();
    }

    public int languageIndex() {
        return getLanguageType();
    }

    public String getLanguageCode() {
        return getLanguageType() == 1 ? "sw" : "en";
    }

    public int getLanguage() {
        return getLanguageType();
    }

    /**
     * A new country starts in English.
     */
    public void switchCountry(String countryCode) {
        setLanguageType(0);
    }
}
