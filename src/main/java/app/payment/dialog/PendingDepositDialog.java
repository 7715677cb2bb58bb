/*
 * Shows a cancelable pending-deposit dialog sized to the default display width. Checking records
 * opens the transactions page through LinkNavigator and posts CHANGE_METHOD. Trying another method
 * posts CHANGE_METHOD and then NG_CHANGE_PAY_METHOD. The close icon and the button row only
 * cancel. Each of the four tap handlers ends by cancelling the dialog, and setPendingText replaces
 * the message body.
 */
package app.payment.dialog;

import android.app.Activity;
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

import app.navigation.LinkNavigator;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.androidgsavvggplay.R;

public class PendingDepositDialog extends Dialog {
    public View contentView;

    /**
     * Kept so the records link can open the page from the hosting Activity, which is why the
     * constructor takes an Activity instead of any Context.
     */
    public Activity activity;

    public PendingDepositDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_deposite_status_pending, null, false);
        setContentView(contentView);
        setCancelable(true);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager wm = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        contentView.findViewById(R.id.check_deposit_records_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts first; the event is posted and the dialog cancelled
                // afterwards.
                LinkNavigator.openWebPage(activity, "/transactions.html");
                Message msg = new Message();
                msg.what = EventBusAction.CHANGE_METHOD;
                EventBusUtils.sendEvent(msg);
                cancel();
            }
        });

        contentView.findViewById(R.id.or_try_other_payment_method).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = EventBusAction.CHANGE_METHOD;
                EventBusUtils.sendEvent(msg);

                Message msg2 = new Message();
                msg2.what = EventBusAction.NG_CHANGE_PAY_METHOD;
                EventBusUtils.sendEvent(msg2);

                cancel();
            }
        });

        contentView.findViewById(R.id.dialog_cvv_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // Unlike the failure dialogs, this button row posts no events and only cancels.
        contentView.findViewById(R.id.dialog_cvv_btn_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }


    /**
     * Looks the text view up on each call instead of caching it. The constructor assigns
     * contentView, so the guard only matters if a caller sets the public field to null.
     */
    public void setPendingText(String pendingText){
        if(contentView != null){
            TextView pending = contentView.findViewById(R.id.pending_content_text);
            pending.setText(pendingText);
        }
    }

}
