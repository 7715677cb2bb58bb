package countdown;

/** Called on every tick of a SmsCountDownTimer. */
public interface OnTickListener {
    void onTick();
}
