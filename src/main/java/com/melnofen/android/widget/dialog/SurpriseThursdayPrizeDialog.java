/*
 * Centered prize dialog that shows a coupon name and a congratulation message with part of it
 * colored, plus a claim button and a close icon. Constructing it records the "receive_gold_coupon"
 * action at once, before show is called. If the user is logged in, the claim button opens the
 * sports bonus page and dismisses the dialog; otherwise it starts LoginActivity and leaves the
 * dialog open. The context must be an Activity, because the constructor casts it.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.navigation.LinkNavigator;

import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

//获得黄金优惠券成功弹窗
public class SurpriseThursdayPrizeDialog extends Dialog {
    /**
     * Taken from the constructor's context and used for the highlight color, the bonus page and
     * the login Intent.
     */
    public final Activity activity;
    /**
     * 获取到的具体内容
     * 所有信息的内容
     */
    public final TextView contentTv;
    public final ImageView closeIcon;
    public final TextView couponTypeTv;
    public final LinearLayout btnFrame;

    public SurpriseThursdayPrizeDialog(@NonNull final Context context, String congradulation, String couponType) {
        super(context);
        this.activity = (Activity) context;

        //记录/打开界面事件统计
        GlobalDialogActivity.recordAction("receive_gold_coupon");

        //弹窗根布局
        View dialogView1 = LayoutInflater.from(context).inflate(
                R.layout.dialog_surprise_thursday_win_prize, null);
        setContentView(dialogView1);

        //关闭按钮
        closeIcon = dialogView1.findViewById(R.id.iv_close);
        //优惠券名称
        couponTypeTv = dialogView1.findViewById(R.id.tv_coupon_type_text_value);
        //信息内容区
        contentTv = dialogView1.findViewById(R.id.tv_surprise_thursday_content);
        //优惠卷名称
        if (!CommonUtils.isBlank(couponType)) {
            // A blank coupon type leaves the layout's own text in place, and the same holds for a
            // blank message below.
            couponTypeTv.setText(couponType);
        }
        //信息内容
        if (!CommonUtils.isBlank(congradulation)) {
            // Colors the text between the first "g " and the first " B"; if a marker is missing
            // or " B" comes first, nothing is colored. For example, "Bang 50 Bonus" colors " 50" (indices 4 to
            // 7), because the start is one past the "g".
            String gStr = "g ";
            String bStr = " B";
            int index1 = congradulation.indexOf(gStr);
            int index2 = congradulation.indexOf(bStr);

            //样式
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(congradulation);
            if (index1 >= 0 && index2 > index1) {
                // The end index is exclusive, so in "Bang 50 Bonus" the space after "g" takes the
                // color and the space before "B" does not.
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(activity.getResources().getColor(R.color.appOutComesColor))
                        , index1 + 1, index2
                        , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            contentTv.setText(spannableStringBuilder);
        }
        //领取按钮
        btnFrame = dialogView1.findViewById(R.id.ll_btn_frame);

        //1 关闭请求事件
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //2领取点击事件
        btnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the bonus page opens and the dialog closes. When logged out, the
                // dialog stays open behind LoginActivity, so it is still there when the user comes
                // back and can be tapped again.
                if (UserSession.isLoggedIn()) {
                    //跳转页面
                    LinkNavigator.openWebPage(getActivity(), "sportBonus");
                    //关闭弹窗
                    dismiss();
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        // Full width, wrap-content height and a transparent background let the layout draw its own
        // frame, centered on screen.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private Activity getActivity() {
        return activity;
    }
}
