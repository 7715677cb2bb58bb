/*
 * Filters out rapid taps by comparing the current time with the time of the previous call. The
 * one-second check and the caller-supplied interval check each keep their own timestamp.
 */
package com.melnofen.android.uitls;

public class RapidTapGuard {
    public static long lastTapTime = 0;
    public static long lastIntervalTime = 0;

    public static synchronized boolean isRapidTap() {
        long currentTime = System.currentTimeMillis();
        // The time is recorded even when the tap counts as rapid. So taps at 5000, 5800 and 6600
        // ms are all rapid: each gap is 800 ms, within the 1000 ms limit, which is inclusive.
        boolean isRapid = (currentTime - lastTapTime) <= 1000L;
        lastTapTime = currentTime;
        return isRapid;
    }

    public static synchronized boolean isRapidTapWithin(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean isRapid = (currentTime - lastIntervalTime) <= interval;
        lastIntervalTime = currentTime;
        return isRapid;
    }
}
