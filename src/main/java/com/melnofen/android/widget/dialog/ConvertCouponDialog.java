/*
 * Bottom dialog for typing a coupon code. The verify view becomes usable only when the field holds
 * exactly 10 characters, and the accepted code is passed to the caller through that view's tag.
 * Close and verify clicks both go to the single listener the caller supplies, which tells them
 * apart by the clicked view.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.androidgsavvggplay.R;

public class ConvertCouponDialog extends Dialog {

    public ConvertCouponDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_convert_coupon, null);
        setContentView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close_dialog);
        // The same listener receives close and verify clicks. It must check the view id to decide
        // what to do, and on verify it can read the code with getTag.
        ivClose.setOnClickListener(onClickListener);

        EditText et = view.findViewById(R.id.et_coupon_code);

        TextView tvVerify = view.findViewById(R.id.tv_verify);
        tvVerify.setOnClickListener(onClickListener);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: when the tenth character is typed, the text becomes the tag and the
                // view is enabled in white. Deleting one character disables it and turns it grey,
                // but the tag keeps the last 10-character code.
                if (et.getText().toString().length() == 10) {
                    tvVerify.setTag(et.getText().toString());
                    tvVerify.setEnabled(true);
                    tvVerify.setTextColor(getContext().getResources().getColor(R.color.white));
                } else {
                    tvVerify.setEnabled(false);
                    tvVerify.setTextColor(getContext().getResources().getColor(R.color.base_font_color_9CA0AB));
                }
            }
        });


        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);// 设置显示在底部
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);//窗口背景透明
            getWindow().setWindowAnimations(R.style.BottomDialogAnim);//设置显示动画
        }

    }
}
