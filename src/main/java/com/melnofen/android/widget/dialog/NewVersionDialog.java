/*
 * Non-cancelable update prompt with a message, a cancel button and an update button. Both buttons
 * report to one listener given by the caller, which tells them apart by view. The caller drives
 * the state: showDownloading and resetUpdateButton switch the update button's label and the flag
 * that isUpdating returns. The cancel button can be hidden and shown again.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public class NewVersionDialog extends Dialog {
    /**
     * Starts false and is true only between showDownloading and the next resetUpdateButton.
     */
    private boolean updating = false;
    private Context context;
    private View contentView;
    private View.OnClickListener clickListener;
    private TextView contentTv;

    public NewVersionDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update_new_version, null, false);
        setContentView(contentView);
        contentView.findViewById(R.id.dialog_new_version_find_cancel_btn_tv).setOnClickListener(clickListener);
        contentView.findViewById(R.id.dialog_new_version_find_update_btn_tv).setOnClickListener(clickListener);
        contentTv = (TextView)contentView.findViewById(R.id.dialog_new_version_find_content_tv);
        setCancelable(false);
        // Full width, content height and centered, over a transparent window background so only
        // the layout's own drawing shows.
        getWindow().setLayout(-1,-2);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void showDownloading() {
        updating = true;
        AlphaTextView btn = (AlphaTextView) contentView.findViewById(R.id.dialog_new_version_find_update_btn_tv);
        btn.setText(R.string.string_main_force_new_version_downloading);
    }

    public void resetUpdateButton(){
        updating = false;
        AlphaTextView btn = (AlphaTextView) contentView.findViewById(R.id.dialog_new_version_find_update_btn_tv);
        btn.setText(R.string.string_update_now);
    }

    /**
     * Ignores the call if the content view was not found in the layout.
     */
    public void setContent(String content){
        if (contentTv != null){
            contentTv.setText(content);
        }
    }

    /**
     * Hides the cancel button with GONE, so it takes no space until showCancelButton makes it
     * visible again.
     */
    public void hideCancelButton(){
        contentView.findViewById(R.id.dialog_new_version_find_cancel_btn_tv).setVisibility(View.GONE);
    }

    public boolean isUpdating() {
        return updating;
    }

    public void showCancelButton(){
         contentView.findViewById(R.id.dialog_new_version_find_cancel_btn_tv).setVisibility(View.VISIBLE);
    }
}
