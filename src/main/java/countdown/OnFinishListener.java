package countdown;

/** Called when a SmsCountDownTimer runs out. */
public interface OnFinishListener {
    void onFinish();
}
