/*
 * Shows a cancelable error dialog sized to the default display width and posts
 * SHOW_DEPOSIT_FAILE_TIPS when it is built. When okEnabled is true and getResults has created the
 * subject, the main button emits a PaymentMessage with msgWhat 4 to subscribers. Otherwise it
 * posts CHANGE_METHOD and then NG_CHANGE_PAY_METHOD_WITH_TIPS, and either way the dialog is then
 * cancelled. The two-argument constructor also shows an OK row that drops the subject before
 * cancelling. setMessage fills the text using the same known-error wrapping as the deposit-failure
 * dialog.
 */
package app.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SomethingWrongDialog extends Dialog {

    public View contentView;
    public Context context;
    public final TextView messageText;
    public LinearLayout okLayout;
    public String opayPackageName = "team.opay.pay";
    /**
     * The one-argument constructor leaves this false; the two-argument constructor sets it after
     * delegating.
     */
    public Boolean okEnabled = false;

    /**
     * Stays null until getResults is called, and while it is null the main button takes the
     * event-bus path.
     */
    public io.reactivex.subjects.PublishSubject<PaymentMessage> resultSubject;

    /**
     * Repeated calls return the same subject. A PublishSubject delivers only items emitted after
     * subscription, so callers must subscribe before the user can tap the button.
     */
    public Observable<PaymentMessage> getResults() {
        if (resultSubject == null) {
            resultSubject = PublishSubject.create();
        }
        return resultSubject;
    }


    /**
     * Delegates first, so the layout, listeners and SHOW_DEPOSIT_FAILE_TIPS event are already in
     * place before okEnabled is stored and the OK row becomes visible.
     */
    public SomethingWrongDialog(Context context, boolean okEnabled) {
        this(context);
        this.okEnabled = okEnabled;
        if(null != contentView){
            okLayout = contentView.findViewById(R.id.ll_ok);
            okLayout.setVisibility(View.VISIBLE);
            okLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field sends nothing to existing subscribers. A later getResults
                    // call creates a fresh subject.
                    if(resultSubject!=null){
                        resultSubject = null;
                    }
                    cancel();
                }
            });


        }
    }

    public SomethingWrongDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_deposite_status_something_wrong, null, false);
        setContentView(contentView);
        setCancelable(true);
        // Size and background are applied only when a window exists; the rest of the setup runs
        // either way.
        if(getWindow() != null){
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager wm = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = display.getWidth();
            getWindow().setAttributes(params);

        }

        messageText = contentView.findViewById(R.id.something_wrong_tv);

        contentView.findViewById(R.id.dialog_cvv_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        contentView.findViewById(R.id.dialog_cvv_btn_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with okEnabled true and getResults already called, a tap emits
                // msgWhat 4 and cancels. With okEnabled true but getResults never called, the
                // subject is null and the event-bus branch runs.
                if(okEnabled && resultSubject != null){
                    PaymentMessage success = new PaymentMessage();
                    success.msgWhat = 4;
                    resultSubject.onNext(success);
                }else{
                    Message msg = new Message();
                    msg.what = EventBusAction.CHANGE_METHOD;
                    EventBusUtils.sendEvent(msg);

                    Message msg2 = new Message();
                    msg2.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                    EventBusUtils.sendEvent(msg2);
                }

                cancel();
            }
        });


        // Sent from the constructor, so it fires once per instance whether or not the dialog is
        // shown.
        Message msg = new Message();
        msg.what = EventBusAction.SHOW_DEPOSIT_FAILE_TIPS;
        EventBusUtils.sendEvent(msg);
    }

    /**
     * Matches like DepositFailedDialog.setErrorMessage: case-sensitive substring checks where the
     * first match wins, and each match formats please_change_another_method_to_pay with the raw
     * message. Unmatched text is shown as is, and null or blank input leaves the view unchanged.
     */
    public void setMessage(String message){
        if(messageText != null && !AppUtils.isBlank(message)){
            String newString = message;
            if(message.contains("Denied by Fraud System")){
                newString = String.format(MyApp.instance.getResources().getString(R.string.please_change_another_method_to_pay), message);
            }else if (message.contains("The card holder was not authorised. This is used in 3-D Secure Authentication")){
                newString = String.format(MyApp.instance.getResources().getString(R.string.please_change_another_method_to_pay), message);
            }else if (message.contains("An error occured while processing your request")){
                newString = String.format(MyApp.instance.getResources().getString(R.string.please_change_another_method_to_pay), message);
            }else if (message.contains("An error occured while processing the request")){
                newString = String.format(MyApp.instance.getResources().getString(R.string.please_change_another_method_to_pay), message);
            }else if (message.contains("Transaction reference not found")){
                newString = String.format(MyApp.instance.getResources().getString(R.string.please_change_another_method_to_pay), message);
            }else if (message.contains("Transaction not Found")){
                newString = String.format(MyApp.instance.getResources().getString(R.string.please_change_another_method_to_pay), message);
            }else if (message.contains("Error occured while processing your request")){
                newString = String.format(MyApp.instance.getResources().getString(R.string.please_change_another_method_to_pay), message);
            }
            messageText.setText(newString);
        }
    }
}
