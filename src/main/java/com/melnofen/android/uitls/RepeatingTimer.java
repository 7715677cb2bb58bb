package com.melnofen.android.uitls;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 重复的Timer
 */
public abstract class RepeatingTimer {
    public final long interval;

    public RepeatingTimer(long millisInFuture, long interval) {
        this.duration = millisInFuture;
        this.interval = interval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public synchronized final RepeatingTimer start() {
        cancelled = false;
        if (duration <= 0) {
            onFinish();
            return this;
        } else {
            finishTime = SystemClock.elapsedRealtime() + duration;
            Message msg = handler.obtainMessage(1);
            handler.sendMessage(msg);
        }
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    public boolean cancelled = false;
    public long finishTime;
    public long duration;

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (RepeatingTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = finishTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < interval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + interval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += interval;
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
