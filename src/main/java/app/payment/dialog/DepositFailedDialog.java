/*
 * Shows a cancelable deposit-failure dialog sized to the default display width. It posts
 * SHOW_DEPOSIT_FAILE_TIPS on the event bus from the constructor itself. The close icon only
 * cancels. The button row posts CHANGE_METHOD and then NG_CHANGE_PAY_METHOD_WITH_TIPS before
 * cancelling, so listeners can move the user to another payment method. setErrorMessage fills the
 * description and wraps certain known payment-error texts in a localized prompt to change method.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

public class DepositFailedDialog extends Dialog {

    public View contentView;

    /**
     * Found in the inflated view during construction, so setErrorMessage can use it as soon as the
     * constructor returns.
     */
    public final TextView descriptionText;

    public DepositFailedDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_deposite_status_failed, null, false);
        descriptionText = contentView.findViewById(R.id.deposit_failed_dec_content_tv);
        setContentView(contentView);
        setCancelable(true);
        // Only the height keeps this WRAP_CONTENT. The width is replaced below by the display
        // width.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager wm = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);


        contentView.findViewById(R.id.dialog_cvv_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        contentView.findViewById(R.id.dialog_cvv_btn_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both events are posted in this order, and only then is the dialog cancelled.
                Message msg = new Message();
                msg.what = EventBusAction.CHANGE_METHOD;
                EventBusUtils.sendEvent(msg);

                Message msg2 = new Message();
                msg2.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(msg2);

                cancel();
            }
        });

        // Because this is sent from the constructor, the event goes out once for each instance
        // even if show() is never called.
        Message msg = new Message();
        msg.what = EventBusAction.SHOW_DEPOSIT_FAILE_TIPS;
        EventBusUtils.sendEvent(msg);
    }

    /**
     * When AppUtils.isBlank reports the message blank, nothing is set and the earlier text stays.
     */
    public void setErrorMessage(String message){
        String newString = message;
        if(descriptionText != null && !AppUtils.isBlank(message) ){
            // Checks are case-sensitive substring matches, and the first match wins. Every listed
            // phrase gives the same result: the raw message passed as the format argument of
            // please_change_another_method_to_pay. For example, "Payment Denied by Fraud System"
            // takes the first branch, while "denied by fraud system" matches none and is shown
            // unchanged.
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
            descriptionText.setText(newString);
        }
    }
}
