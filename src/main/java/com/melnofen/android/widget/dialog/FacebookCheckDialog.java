/*
 * Offers a single bind action in a bottom-anchored, full-width dialog closed by a close icon. A
 * bind tap switches the button to a disabled loading look and then notifies the
 * FacebookBindListener, if one is set. The button stays locked until the caller runs
 * resetBindButton, which restores the label, background and enabled state.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

public class FacebookCheckDialog extends Dialog {
    public FacebookBindListener listener;

    public final LinearLayout bindButton;

    public final LoadingView bindLoadingView;

    public final TextView bindButtonText;

    public FacebookCheckDialog(@NonNull Context context) {
        super(context,R.style.dialog);
        setContentView(R.layout.dialog_facebook_check);
        this.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bindButton = findViewById(R.id.bind_facebook_btn_ll);
        bindLoadingView = findViewById(R.id.bind_facebook_btn_loading_iv);
        bindButtonText = findViewById(R.id.bind_facebook_btn_tv);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading look is applied even when no listener is set, and then only
                // resetBindButton can undo it.
                bindButtonText.setText(getContext().getResources().getString(R.string.loading));
                bindButtonText.setTextColor(getContext().getResources().getColor(R.color.white));
                bindLoadingView.setVisibility(View.VISIBLE);
                bindButton.setEnabled(false);
                bindButton.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                bindButton.setEnabled(false);

                if(null != listener){
                    listener.onBindClick();
                }
            }
        });
        // Only outside taps are blocked; the dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
        //控制对话框的位置
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        //设置对话框全屏(宽度填满屏幕)
        lp.width = display.getWidth();

        //设置对话框的位置
        lp.gravity = Gravity.BOTTOM;

        //使配置生效
        getWindow().setAttributes(lp);
    }

    /**
     * Call this when a bind attempt ends so the button can be tapped again.
     */
    public void resetBindButton(){
        bindButtonText.setText(getContext().getResources().getString(R.string.bind_now));
        bindButtonText.setTextColor(getContext().getResources().getColor(R.color.white));
        bindLoadingView.setVisibility(View.GONE);
        bindButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
        bindButton.setEnabled(true);

    }

    /**
     * The listener is read at click time, so it may be set after construction and the latest one
     * set receives onBindClick.
     */
    public void setListener(FacebookBindListener listener) {
        this.listener = listener;
    }

    public interface FacebookBindListener {
        void onBindClick();
    }
}
