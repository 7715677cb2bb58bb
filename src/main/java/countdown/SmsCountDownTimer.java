/*
 * Drives a CountDownTimer that writes to one TextView. Each tick writes the whole seconds left,
 * and the end writes a finish string and then calls the optional listener.
 */
package countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Resend countdown of the SMS screens: while running the text view shows the seconds left (through
 * tickTextRes when given, else "Ns"), when finished it shows finishTextRes and calls the listener.
 */
public class SmsCountDownTimer extends CountDownTimer {
    private final Context context;
    private final TextView textView;
    private final int tickTextRes;
    private final int finishTextRes;
    private final OnFinishListener onFinishListener;
    private final OnTickListener onTickListener;

    /**
     * Text-only variant: tickTextRes 0 selects the plain "Ns" text, and no tick listener is set.
     */
    public SmsCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView,
                             int finishTextRes, OnFinishListener onFinishListener) {
        this(context, millisInFuture, countDownInterval, textView, 0, finishTextRes, onFinishListener, null);
    }

    public SmsCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView,
                             int tickTextRes, int finishTextRes, OnFinishListener onFinishListener, OnTickListener onTickListener) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        this.tickTextRes = tickTextRes;
        this.finishTextRes = finishTextRes;
        this.onFinishListener = onFinishListener;
        this.onTickListener = onTickListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, e.g. 59,999 ms left shows 59.
        long seconds = millisUntilFinished / 1000;
        // With a resource, its format string must take one long argument, such as %d, which
        // receives the seconds.
        textView.setText(tickTextRes == 0 ? seconds + "s" : String.format(context.getString(tickTextRes), seconds));
        if (onTickListener != null) {
            onTickListener.onTick();
        }
    }

    @Override
    public void onFinish() {
        // The text is set before the listener runs, so the listener can overwrite it.
        // finishTextRes must be a real string resource because it has no 0 fallback.
        textView.setText(context.getString(finishTextRes));
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }
}
