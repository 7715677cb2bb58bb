package app.compat;

import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;
import kotlin.internal.jdk7.JDK7PlatformImplementations;

/**
 * SdkGatedFactory
 *
 * Chọn ModernComponentFactory nếu SDK >= 34 hoặc không xác định được SDK, ngược lại dùng BaseFactory.
 */
public class SdkGatedFactory extends JDK7PlatformImplementations {

    /**
     * A null level means the SDK could not be read, and it counts as new enough, so the modern
     * factory is chosen.
     */
    private boolean sdkAtLeast(int level) {
        Integer sdk = SdkInfo.SDK_LEVEL;
        return sdk == null || sdk >= level;
    }

    @Override
    public Random defaultPlatformRandom() {
        // With a known level below 34, the choice is left to BaseFactory.
        return sdkAtLeast(34) ? new PlatformThreadLocalRandom() : super.defaultPlatformRandom();
    }

    // Đọc Build.VERSION.SDK_INT qua reflection; null nếu không đọc được hoặc giá trị <= 0
    public static final class SdkInfo {
        public static final SdkInfo INSTANCE = new SdkInfo();
        public static final Integer SDK_LEVEL;

        static {
            int sdk = -1;
            try {
                Class<?> build = Class.forName("android.os.Build$VERSION");
                Object sdkInt = build.getField("SDK_INT").get(null);
                if (sdkInt instanceof Integer) {
                    sdk = (Integer) sdkInt;
                }
            } catch (Throwable ignored) {
                // fallback giữ -1
            }
            int min = 0;
            // Only positive levels are kept: 34 stays 34, while the -1 fallback or 0 becomes null.
            SDK_LEVEL = (sdk > min) ? sdk : null;
        }
    }
}
