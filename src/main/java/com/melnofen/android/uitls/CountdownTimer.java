package com.melnofen.android.uitls;

import android.os.CountDownTimer;

/**
 * A CountDownTimer whose length can be set again before the next start(); start() restarts it.
 */
public abstract class CountdownTimer {

    private long millisInFuture;
    private final long countDownInterval;
    private CountDownTimer timer;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized CountdownTimer start() {
        cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountdownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountdownTimer.this.onFinish();
            }
        }.start();
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
