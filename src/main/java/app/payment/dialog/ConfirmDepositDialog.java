/*
 * Shows a centered confirmation dialog that back presses and outside taps cannot dismiss,
 * stretched to the default display's width, with text that callers set through setContentText. The
 * only exit is the OK button. It cancels the dialog and, when finishOnOk is true, also finishes
 * the hosting Activity.
 */
package app.payment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.androidgsavvggplay.R;

public class ConfirmDepositDialog extends Dialog {


    public TextView contentText;
    public Context context;
    public View contentView;
    /**
     * Read when OK is tapped, not at construction, so callers can set it any time before the tap.
     */
    public boolean finishOnOk = false;

    public ConfirmDepositDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_deposit, null, false);
        setContentView(contentView);
        setCancelable(false);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);

        // The width comes from the application's window manager and replaces the MATCH_PARENT
        // width requested above with the display width in pixels.
        WindowManager wm = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = display.getWidth();
        this.getWindow().setAttributes(params);

        contentText = contentView.findViewById(R.id.dialog_confirm_content_tv);

        contentView.findViewById(R.id.dialog_confirm_ok_atv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel();
                        // The cast requires that the constructor was given an Activity; any other
                        // Context throws ClassCastException here when finishOnOk is true.
                        if (finishOnOk) {
                            ((Activity) ConfirmDepositDialog.this.context).finish();
                        }
                    }
                }
        );
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }


}
