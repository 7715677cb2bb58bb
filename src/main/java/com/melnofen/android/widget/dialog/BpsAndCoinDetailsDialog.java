/*
 * Dialog that shows a message built from the caller-set amount and closes through a single button.
 * amount is a public field set before showing, saved in onSaveInstanceState and read back in
 * onCreateView, so a re-created dialog keeps the same figure. onStart stretches the window to the
 * screen width and to the screen height plus 60 dp, with a transparent background. Touches outside
 * the dialog do not close it.
 */
package com.melnofen.android.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public class BpsAndCoinDetailsDialog  extends DialogFragment {

    public View rootView;
    public Context context;
    public TextView howToText;
    public AlphaTextView closeButton;
    public String amount;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The screen the dialog is shown on, also after the system re-creates both.
        this.context = context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreateView can restore it after the system re-creates the dialog, when a new
        // instance would otherwise have amount null.
        outState.putString("amount", amount);
    }

    @Override
    public void onStart() {
        super.onStart();

        // In onStart of a shown DialogFragment the dialog exists, but its window may still be
        // null, so that case is checked below.
        Window window = getDialog().getWindow();

        int wWidth = SystemInfo.getScreenWidth();
        // The extra 60 dp is converted with the application-wide context, so the window reaches
        // past the reported screen height.
        int wHeight = SystemInfo.getScreenHeight() + DensityUtils.dpToPx(MyApp.instance, 60.0F);
        if (window != null) {
            window.setLayout(wWidth, wHeight);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside touches no longer cancel; the close button dismisses, and the back key still can
        // because the fragment stays cancelable.
        getDialog().setCanceledOnTouchOutside(false);

        rootView = inflater.inflate(R.layout.bps_coin_details_layout, null);

        closeButton = rootView.findViewById(R.id.completed_reading);
        howToText = rootView.findViewById(R.id.tv_how_to_bps);

        // The caller must set amount before the dialog is shown; a re-created dialog takes it back
        // from its saved state. amount fills the format placeholder of register_successfully_.
        if (savedInstanceState != null) {
            amount = savedInstanceState.getString("amount");
        }
        // Uses the context saved in onAttach, which always runs before onCreateView.
        String howToText_ = String.format(context.getResources().getString(R.string.register_successfully_), amount);
        howToText.setText(howToText_);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                BpsAndCoinDetailsDialog.this.dismiss();
            }
        });

        return rootView;
    }
}
