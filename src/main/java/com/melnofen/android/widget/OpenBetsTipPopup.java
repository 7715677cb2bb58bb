/*
 * A small tip PopupWindow showing up to four figures for an open bet: win, withholding tax, gifts
 * and bonus. The caller supplies an inflated view; the constructor sets up the window around it
 * and measures it once, so the caller can read contentWidth and contentHeight when positioning.
 * bindData then fills the rows and hides any whose figure is blank or zero.
 */
package com.melnofen.android.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.OpenBetsTipInfoBean;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

public class OpenBetsTipPopup extends PopupWindow {
    public final View contentView;

    public int contentHeight;

    public int contentWidth;


    public OpenBetsTipPopup(View contentView) {
        super();
        this.contentView = contentView;
        // Tapping the tip frame inside the content closes the popup.
        FrameLayout tipFl = contentView.findViewById(R.id.tip_fl);
        tipFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(MelnofenUtils.dpToPx(MyApp.instance, 240));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // ColorDrawable(0) is fully transparent, so only the content view's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(contentView);

        // measure(0, 0) passes UNSPECIFIED specs and yields the content's natural size; it is
        // taken once here and not updated after bindData changes the rows.
        this.contentView.measure(0, 0);
        this.contentHeight = this.contentView.getMeasuredHeight();
        this.contentWidth = this.contentView.getMeasuredWidth();

    }


    /**
     * 绑定数据
     */
    public void bindData(OpenBetsTipInfoBean data) {
        // Rows are looked up on each call; null data leaves every row as it was.
        if (this.contentView != null) {

            TextView tv_win_num = this.contentView.findViewById(R.id.win_num);
            TextView tv_withholding_tax_num = this.contentView.findViewById(R.id.withholding_tax_num);
            TextView tv_gifts_num = this.contentView.findViewById(R.id.gifts_num);
            TextView tv_bouns_num = this.contentView.findViewById(R.id.bouns_num);

            LinearLayout ll_win = this.contentView.findViewById(R.id.ll_win);
            LinearLayout ll_wt = this.contentView.findViewById(R.id.ll_wt);
            LinearLayout ll_gifts = this.contentView.findViewById(R.id.ll_gifts);
            LinearLayout ll_bonus = this.contentView.findViewById(R.id.ll_bonus);

            if (data != null) {


                // A row is hidden only for a blank value or the exact strings 0 and 0.0, so 0.00
                // is still shown; the three rows below follow the same rule.
                if (MelnofenUtils.isBlank(data.getWinNum()) || data.getWinNum().equals("0") || data.getWinNum().equals("0.0")) {
                    ll_win.setVisibility(View.GONE);
                } else {
                    ll_win.setVisibility(View.VISIBLE);
                    tv_win_num.setText(String.valueOf(data.getWinNum()));
                }

                if (MelnofenUtils.isBlank(data.getWithholdingTaxNum()) || data.getWithholdingTaxNum().equals("0") || data.getWithholdingTaxNum().equals("0.0")) {
                    ll_wt.setVisibility(View.GONE);
                } else {
                    ll_wt.setVisibility(View.VISIBLE);
                    tv_withholding_tax_num.setText(String.valueOf(data.getWithholdingTaxNum()));
                }

                if (MelnofenUtils.isBlank(data.getGiftsNum()) || data.getGiftsNum().equals("0") || data.getGiftsNum().equals("0.0")) {
                    ll_gifts.setVisibility(View.GONE);
                } else {
                    ll_gifts.setVisibility(View.VISIBLE);
                    tv_gifts_num.setText(String.valueOf(data.getGiftsNum()));
                }

                if (MelnofenUtils.isBlank(data.getBounsNum()) || data.getBounsNum().equals("0") || data.getBounsNum().equals("0.0")) {
                    ll_bonus.setVisibility(View.GONE);
                } else {
                    ll_bonus.setVisibility(View.VISIBLE);
                    tv_bouns_num.setText(String.valueOf(data.getBounsNum()));
                }


            }
        }
    }
}
