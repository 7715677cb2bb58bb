/*
 * Shows a cancelable cash-bag retention popup whose bonus text and button label are chosen once,
 * at construction, from string resources by country. ke, ng and tz each get their own pair of
 * strings, and any other or blank country falls back to the ke pair. The close icon and bonus
 * button share the caller's listener. The window spans the screen width and full height over a
 * color-resource background.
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
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.androidgsavvggplay.R;

public class CashBagRetainDialog extends Dialog {

    public CashBagRetainDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cash_bag_retain,null,false);
        setContentView(view);

        // Unlike the bet variant, the bonus view stays local here, so its text cannot be changed
        // after construction.
        TextView bonusText = view.findViewById(R.id.cash_bag_retain_bonus_ke_ng);
        TextView getBonusButton = view.findViewById(R.id.get_cash_bag_retain_bonus_ke_ng);
        getBonusButton.setOnClickListener(onClickListener);

        String countryCode = CountryUtil.getCountryName();
        // equalsIgnoreCase accepts "KE" as well as "ke"; each branch calls isBlank before
        // comparing, and a blank code goes to the else branch.
        if(!MelnofenUtils.isBlank(countryCode) && countryCode.equalsIgnoreCase("ke")){
            bonusText.setText(MyApp.instance.getResources().getString(R.string.ke_bonus_cash_bag));
            getBonusButton.setText(MyApp.instance.getResources().getString(R.string.get_ke_bonus_cash_bag));
        }else if(!MelnofenUtils.isBlank(countryCode) && countryCode.equalsIgnoreCase("ng")){
            bonusText.setText(MyApp.instance.getResources().getString(R.string.ng_bonus_cash_bag));
            getBonusButton.setText(MyApp.instance.getResources().getString(R.string.get_ng_bonus_cash_bag));
        }else if(!MelnofenUtils.isBlank(countryCode) && countryCode.equalsIgnoreCase("tz")){
            bonusText.setText(MyApp.instance.getResources().getString(R.string.tz_bonus_cash_bag));
            getBonusButton.setText(MyApp.instance.getResources().getString(R.string.get_tz_bonus_cash_bag));
        }else {
            // The fallback reuses the ke strings, so a ug or gh code, for example, shows the ke
            // bonus and button label.
            bonusText.setText(MyApp.instance.getResources().getString(R.string.ke_bonus_cash_bag));
            getBonusButton.setText(MyApp.instance.getResources().getString(R.string.get_ke_bonus_cash_bag));
        }
        view.findViewById(R.id.dialog_close_iv).setOnClickListener(onClickListener);
        getBonusButton.setOnClickListener(onClickListener);


        setCancelable(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Same window setup as the bet variant: color-resource background, screen width and
            // full height, then the display width written back through setAttributes.
            dialogWindow.setBackgroundDrawableResource(R.color.color_85000000);
            int width = SystemInfo.getScreenWidth();
            int height = SystemInfo.getScreenHeight();
            int itemHeight = DensityUtils.dp2px(MyApp.instance, 160);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogWindow.setGravity(Gravity.CENTER);

            WindowManager m = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth();
            dialogWindow.setAttributes(p);
        }

    }
}
