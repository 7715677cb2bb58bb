package com.melnofen.android.uitls;

/**
 * Both checks answer true for a second tap within a second of the previous one.
 */
public class ClickGuard extends RapidTapGuard {

    public static boolean isFastClick() {
        return isRapidTap();
    }

    public static boolean check() {
        return isRapidTap();
    }
}
