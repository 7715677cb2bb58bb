/*
 * Shows a cancelable cash-bag bet-retention popup whose close icon and bonus button both report to
 * one caller listener. The window spans the screen width and full height over a color-resource
 * background. The bonus line keeps its layout text until the caller calls setBonusText with an
 * amount, which may happen after construction.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.androidgsavvggplay.R;

public class CashBagRetainBetDialog extends Dialog {
    /**
     * Final and public because setBonusText writes to it after the constructor has returned.
     */
    public final TextView bonusText;


    public CashBagRetainBetDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cash_bag_retain_bet,null,false);
        setContentView(view);

        bonusText = view.findViewById(R.id.cash_bag_retain_bonus_ke_ng);
        TextView getBonusButton = view.findViewById(R.id.get_cash_bag_retain_bonus_ke_ng);
        getBonusButton.setOnClickListener(onClickListener);

        view.findViewById(R.id.dialog_close_iv).setOnClickListener(onClickListener);
        getBonusButton.setOnClickListener(onClickListener);



        setCancelable(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // The window is painted with a color resource and laid out at screen width and full
            // height, so the background covers the whole screen behind the content.
            dialogWindow.setBackgroundDrawableResource(R.color.color_85000000);
            int width = SystemInfo.getScreenWidth();
            int height = SystemInfo.getScreenHeight();
            int itemHeight = DensityUtils.dp2px(MyApp.instance, 160);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogWindow.setGravity(Gravity.CENTER);

            WindowManager m = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The default display's width replaces the width from setLayout, and setAttributes
            // applies it to the window.
            p.width = d.getWidth();
            dialogWindow.setAttributes(p);
        }

    }

    public void setBonusText(String amount) {
        // The country value from CountryUtil picks the name that follows the amount; a blank value
        // leaves the text unchanged. For example, amount "500" with national name N gives "500 N".
        String countryCode = CountryUtil.getCountryName();
        if (!MelnofenUtils.isBlank(countryCode)) {
            bonusText.setText(String.format("%s " + GlobalData.getNationalName(countryCode), amount));
        }
    }
}
