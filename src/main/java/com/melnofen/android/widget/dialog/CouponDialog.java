/*
 * Builds a coupon dialog that shows an amount line and a single action row whose clicks go to the
 * listener passed in. Its inner container gets an explicit width taken from the screen width, and
 * bindCoupon writes the amount text after construction. Closing is only through the close icon or
 * the back key, since outside touches are ignored.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jalvedor.JalveDorHolder;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

public class CouponDialog extends Dialog {


    public TextView amountText;
    public Context context;

    public CouponDialog(@NonNull Context context, View.OnClickListener itemListener) {
        super(context, R.style.dialog);
        this.context = context;
        // The view is inflated with a null parent, so the root's XML layout parameters are not
        // applied; the code sets explicit parameters on the inner container below instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_freebet_coupon, null, false);
        setContentView(rootView);
        rootView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        amountText =  rootView.findViewById(R.id.freebet_coupon_amount);
        LinearLayout bet_now_ll = rootView.findViewById(R.id.bet_now_ll);
        LoadingView bet_loading_iv = rootView.findViewById(R.id.bet_loading_iv);
        TextView bet_btn_tv = rootView.findViewById(R.id.bet_btn_tv);
        LinearLayout rl_bottom_dialog_root = rootView.findViewById(R.id.ll_freebet_coupon_all);
        setCanceledOnTouchOutside(false);
        // Only the action row is wired to the caller's listener; the dialog itself does not
        // dismiss on that tap.
        bet_now_ll.setOnClickListener(itemListener);

        // 获取屏幕尺寸
        WindowManager manager = ((WindowManager) MyApp.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Screen metrics come from the application context held in MyApp.instance, not from this
        // dialog's own context.
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // 屏幕宽度
        int screenWidth = outMetrics.widthPixels;
        // 设置对话框布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                screenWidth - DensityUtils.dpToPx(MyApp.instance, 32.0F), // 屏幕宽度减去 32dp
                ViewGroup.LayoutParams.WRAP_CONTENT // 高度自适应
        );

        // For example, on a 1080 px wide screen at density 3, 32 dp is 96 px, so the container
        // becomes 984 px wide with wrapped height.
        rl_bottom_dialog_root.setLayoutParams(layoutParams);



    }


    public void bindCoupon(String name, String value) {

        // Joins the name, the currency unit from JalveDorHolder and the fixed suffix; for name
        // "50" and unit "U" the text reads "50U  FREEBET".
        amountText.setText(name + JalveDorHolder.getInstance().getCurrencyUnit() + "  FREEBET");

    }
}
