/*
 * Shows a list of CallUsItem entries in a small window offset from the screen's top-left corner.
 * Each row's clicks go to the caller's listener through ChoiceOperatorPhoneAdapter. The caller
 * positions the window with setWindowPosition and sizes the list with setRecyclerWidth. After the
 * data changes, refresh notifies the existing adapter.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.adapter.ChoiceOperatorPhoneAdapter;
import com.melnofen.android.api.bean.CallUsItem;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class OperatorPhoneChoiceDialog extends Dialog {

    public Context mContext;
    public View mRootView;
    public ArrayList<CallUsItem> callUsItems;

    public ChoiceOperatorPhoneAdapter mAdapter;
    public View.OnClickListener listener;
    public RecyclerView mRv;

    public OperatorPhoneChoiceDialog(@NonNull Context context, View.OnClickListener listener, ArrayList<CallUsItem> callUsItems) {
        super(context, R.style.CountryChoiceDialog);
        this.mContext = context;
        this.callUsItems = callUsItems;
        this.listener = listener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_send_phone_choice, null, false);
        mRv = mRootView.findViewById(R.id.dialog_send_phone_rv);
        setContentView(mRootView);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Because gravity is START and TOP, the x and y set in setWindowPosition are offsets from
        // the top-left corner.
        getWindow().setGravity(Gravity.START | Gravity.TOP);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateAdapter();
    }

    /**
     * The first call builds the adapter and layout manager. Later calls reuse that adapter and
     * only call notifyDataSetChanged, so no new list is ever handed to it.
     */
    public final void updateAdapter() {
        if (mAdapter == null) {
            mAdapter = new ChoiceOperatorPhoneAdapter(mContext,callUsItems, listener);
            mRv.setLayoutManager(new LinearLayoutManager(mContext));
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Values are pixel offsets; for example, (200, 40) places the window 200 down and 40 right of
     * the top-left corner.
     */
    public void setWindowPosition(int Top, int Left) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = Top;
        params.x = Left;
        getWindow().setAttributes(params);
    }

    public void setRecyclerWidth(int width) {
        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRv.getLayoutParams();
        params.width = width;
        mRv.setLayoutParams(params);
    }

    /**
     * The constructor already created the adapter, so this only ever calls notifyDataSetChanged.
     */
    public void refresh() {
        updateAdapter();
    }
}
