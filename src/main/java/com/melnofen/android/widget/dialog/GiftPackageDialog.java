package com.melnofen.android.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import app.links.DeepLinkRouter;

public class GiftPackageDialog extends BaseDialogFragment {
    private TextView quantityText; // 数量
    private TextView totalAmountText; // 总价值
    private TextView totalBonusText; // 的红包
    private LinearLayout btnLayout; // View Btn
    private ImageView closeIcon;
    private int quantity;
    private double totalAmount;
    private DialogInterface.OnDismissListener dismissListener;
    private double totalBonus = 0;

    /**
     * Values go into the fragment arguments so they are restored if the system re-creates the
     * fragment. onCreateView reads them back and assumes this bundle exists, so the dialog must be
     * built through this method.
     */
    public static GiftPackageDialog newInstance(int quantity, double totalAmount, double totalBonus) {
        GiftPackageDialog dialog = new GiftPackageDialog();
        Bundle args = new Bundle();
        args.putInt("quantity", quantity);
        args.putDouble("totalAmount", totalAmount);
        args.putDouble("totalBonus", totalBonus);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflate, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes this class's name to the inherited handler before any view is built.
        handler.onCallback(getClass().getName());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_package_gifts, null);
        quantityText = view.findViewById(R.id.tv_gift_package_quantity);
        totalAmountText = view.findViewById(R.id.tv_gift_package_total_amount);
        totalBonusText = view.findViewById(R.id.tv_gift_package_total_bonus);
        btnLayout = view.findViewById(R.id.ll_view_btn);
        closeIcon = view.findViewById(R.id.dialog_close_iv);

        Bundle bundle = getArguments();
        quantity = bundle.getInt("quantity");
        totalAmount = bundle.getDouble("totalAmount");
        totalBonus = bundle.getDouble("totalBonus");
        String quantityContent = "You get " + quantity + " Gifts";
        quantityText.setText(quantityContent);

        // A bonus of zero or less hides the bonus line entirely.
        if (totalBonus > 0) {
            // For country code "gh" (case-insensitive), the bonus uses the "#,##0.00" pattern with
            // two decimals. Every other country gets "#,##0" with no decimals.
            String formatBonus = UserSession.getCountryCode().equalsIgnoreCase("gh") ?
                    MelnofenUtils.formatFloatWithPattern((float) totalBonus, "#,##0.00") :
                    MelnofenUtils.formatFloatWithPattern((float) totalBonus, "#,##0");
            String currency = CountryUtil.getCurrencyUnit();
            String totalBonusStr = "And " + currency + " " + formatBonus + " Casino Bonus";
            totalBonusText.setText(totalBonusStr);
            totalBonusText.setVisibility(View.VISIBLE);
        } else totalBonusText.setVisibility(View.GONE);

        String totalAmountContent = "Total value " + CountryUtil.getCurrencyUnit() + " ";
        // The total always uses the one-decimal pattern, whatever the country.
        String totalAmountFormat = MelnofenUtils.formatFloatWithPattern((float) totalAmount, "#,##0.0");
        totalAmountContent += totalAmountFormat;
        totalAmountText.setText(totalAmountContent);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkRouter.open(getActivity(), "melnofen://me");
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        dismissListener.onDismiss(dialog);
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        //获取对话框当前的参值
        WindowManager windowManager = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width is 96% of the display width, truncated. A 1080-pixel-wide display gives (int)
        // 1036.8 = 1036.
        params.width = (int) (display.getWidth() * 0.96); //宽度
        getDialog().getWindow().setAttributes(params);
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
