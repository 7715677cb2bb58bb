/*
 * Builds a centered, full-width dialog from a LoseCashBackEntry: title, body and button text come
 * from the entry, and its items fill either a single-item block or a RecyclerView list. The close
 * icon and the button frame both only dismiss it, so the dialog reports no choice back to the
 * caller.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.LoseCashBackEntry;
import com.melnofen.android.widget.dialog.adapter.RcvLcbAdapter;
import com.melnofen.androidgsavvggplay.R;

public class LoseCashBackDialog extends Dialog {
    public LoseCashBackDialog(@NonNull Context context, LoseCashBackEntry loseCashBackInfo) {
        super(context);
        View popupContentView = LayoutInflater.from(context).inflate(R.layout.dialog_lose_cash_back, null);
        setContentView(popupContentView);
        TextView dialogTitle = popupContentView.findViewById(R.id.tv_lcb_dialog_title);
        LinearLayout singleItemLayout = popupContentView.findViewById(R.id.ll_lcb_sigle_item);
        TextView singleItemTitle = popupContentView.findViewById(R.id.tv_lcb_single_item_title);
        TextView singleItemContent = popupContentView.findViewById(R.id.tv_lcb_single_item_content);
        TextView dialogContent = popupContentView.findViewById(R.id.tv_lcb_dialog_content);
        RecyclerView mutiItemsRcv = popupContentView.findViewById(R.id.rcv_lcb_muti_items);
        ImageView closePicture = popupContentView.findViewById(R.id.iv_lcb_close);
        LinearLayout btnFrame = popupContentView.findViewById(R.id.ll_lcb_btn_frame);
        TextView dialogButton = popupContentView.findViewById(R.id.tv_lcb_btn);
        // With a null entry, every view keeps the text and visibility defined in the layout.
        if (loseCashBackInfo != null) {
            dialogTitle.setText(loseCashBackInfo.title);
            dialogContent.setText(loseCashBackInfo.content);
            dialogButton.setText(loseCashBackInfo.buttonText);
            // Exactly one item fills the fixed title and content views, while two or more go
            // through RcvLcbAdapter into the list. A null or empty item list changes neither
            // view's visibility, so the layout defaults apply.
            if (loseCashBackInfo.items != null && loseCashBackInfo.items.size() == 1) {
                singleItemLayout.setVisibility(View.VISIBLE);
                mutiItemsRcv.setVisibility(View.GONE);
                singleItemTitle.setText(loseCashBackInfo.items.get(0).title);
                singleItemContent.setText(loseCashBackInfo.items.get(0).content);
            } else if (loseCashBackInfo.items != null && loseCashBackInfo.items.size() > 1) {
                singleItemLayout.setVisibility(View.GONE);
                mutiItemsRcv.setVisibility(View.VISIBLE);
                RcvLcbAdapter rcvLcbAdapter = new RcvLcbAdapter(context, loseCashBackInfo.items, null);
                mutiItemsRcv.setAdapter(rcvLcbAdapter);
                rcvLcbAdapter.notifyDataSetChanged();
            }
        }
        closePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The null check guards the window setup; the transparent background lets the layout's own
        // shape show, and MATCH_PARENT width with center gravity keeps the dialog mid-screen at
        // full width.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
