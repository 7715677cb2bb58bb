/*
 * A results-only dialog that uses the same promo code layout with both the input and result panels
 * hidden at first. A caller passes a JSON array of promo codes to showResultsFromJson, which
 * parses it with Gson and shows the list with the "Congratulations" title and the subtitle. Its
 * result button posts the same ACTION_MAIN_POSITION event with the value 4 as the input dialog
 * before closing, and the close icon only dismisses.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.adapter.PromocodeAdapter;
import com.melnofen.android.api.bean.PromoCodeBean;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PromoCodeResultDialog extends Dialog {

    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * The input views are looked up but given no listeners, because this class never shows the
     * input panel.
     */
    public final LinearLayout inputContainer;
    public final TextView promoCodeInput;
    public final ImageView clearButton;
    public final TextView errorTip;
    public final LinearLayout submitButtonFrame;
    public final LinearLayout inputPanel;
    public final LinearLayout resultPanel;
    public final LoadingView submitLoading;
    public final TextView submitText;
    public final RecyclerView resultList;
    public final LinearLayout resultButtonFrame;
    public final ImageView closeButton;

    public PromoCodeResultDialog(@NonNull Context context) {
        super(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_promo_code, null);
        setContentView(dialogView);

        titleText = dialogView.findViewById(R.id.tv_promocode_dialog_title);
        subtitleText = dialogView.findViewById(R.id.tv_promocode_dialog_subtitle);
        inputContainer = dialogView.findViewById(R.id.ll_promocode_container);
        promoCodeInput = dialogView.findViewById(R.id.et_promocode);
        clearButton = dialogView.findViewById(R.id.iv_clear_edittext);
        errorTip = dialogView.findViewById(R.id.tv_input_error_promocode_tip);
        submitButtonFrame = dialogView.findViewById(R.id.ll_promocode_btn_frame);
        inputPanel = dialogView.findViewById(R.id.ll_input_ui);
        resultPanel = dialogView.findViewById(R.id.ll_input_result);
        // With both panels hidden, neither panel appears until showResults runs, so the dialog
        // needs showResultsFromJson to show any codes.
        inputPanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.GONE);
        submitLoading = dialogView.findViewById(R.id.lv_promocode_btn_loading);
        submitText = dialogView.findViewById(R.id.tv_promocode_btn);
        resultList = dialogView.findViewById(R.id.rcv_promocode_result);

        resultButtonFrame = dialogView.findViewById(R.id.ll_promocode_result_btn_frame);
        resultButtonFrame.setOnClickListener(closeListener);

        closeButton = dialogView.findViewById(R.id.iv_lcb_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message msg = new Message();
            msg.what = EventBusAction.ACTION_MAIN_POSITION;
            msg.obj = 4;
            EventBusUtils.sendEvent(msg);
            dismiss();
        }
    };

    /**
     * The TypeToken keeps the generic element type, so Gson builds PromoCodeBean items rather than
     * maps. Malformed JSON, or any exception thrown while showing the results, is caught below.
     */
    public void showResultsFromJson(String jsonData) {
        try {
            Type type = new TypeToken<ArrayList<PromoCodeBean>>() {
            }.getType();
            ArrayList<PromoCodeBean> data = new Gson().fromJson(jsonData, type);
            showResults(data);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the stack trace is printed and the dialog is dismissed, so a bad payload
            // never leaves the dialog open with both panels hidden.
            dismiss();
        }
    }

    public final void showResults(ArrayList<PromoCodeBean> result) {
        inputPanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.VISIBLE);
        titleText.setText("Congratulations");
        // Unlike the input dialog, this one also shows the subtitle with the results.
        subtitleText.setVisibility(View.VISIBLE);

        PromocodeAdapter adapter = new PromocodeAdapter(getContext(), result);
        resultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        // Only calls Dialog's onStop; this class holds nothing to release.
        super.onStop();
    }

}
