package app.compat;

import component.ComponentFactory;
import modern.ModernComponentFactory;
import base.BaseFactory;

/**
 * SdkGatedFactory
 *
 * Chọn ModernComponentFactory nếu SDK >= 34 hoặc không xác định được SDK, ngược lại dùng BaseFactory.
 */
public class SdkGatedFactory extends BaseFactory {

    /**
     * A null level means the SDK could not be read, and it counts as new enough, so the modern
     * factory is chosen.
     */
    private boolean sdkAtLeast(int level) {
        Integer sdk = SdkInfo.SDK_LEVEL;
        return sdk == null || sdk >= level;
    }

    @Override
    public ComponentFactory createFactory() {
        // With a known level below 34, the choice is left to BaseFactory.
        return sdkAtLeast(34) ? new ModernComponentFactory() : super.createFactory();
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
