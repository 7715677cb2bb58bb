/*
 * Lets the user pick one bank from a JSON list passed in the arguments and reports the pick to the
 * target fragment. onCreateView parses the list, numbers each bank by its index, marks the
 * preselected one and fills bankList before setupViews builds the adapter; onStart then sizes the
 * bottom-anchored window by the bank count. A row tap moves the select flag to that bank, redraws,
 * passes the bank's name, code and index to the target fragment's onActivityResult and closes the
 * dialog 100 ms later.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.AddBankWithdrawAdapter;
import com.melnofen.android.api.bean.deposit.ChooseBankWithdrawListInfo;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行对话框
 */

public class SelectBankWithdrawDialog extends DialogFragment {

    /**
     * Never reassigned here: onCreateView clears and refills it, the click handler edits its
     * items, and refreshAdapter hands this same object to the adapter.
     */
    public ArrayList<ChooseBankWithdrawListInfo> bankList = new ArrayList<ChooseBankWithdrawListInfo>();

    /**
     * Window heights in dp chosen by onStart: up to 4 banks gives 288, exactly 5 gives 338,
     * exactly 6 gives 388, and 7 or more gives 424.
     */
    public int heightMax = 424;
    public int heightUpTo4 = 288;
    public int heightFor5 = 338;
    public int heightFor6 = 388;

    public AddBankWithdrawAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout closeView;
    public int selectedPosition;

    /**
     * position is an index into the parsed list, or -1 for none; the mPosition extra sent back on
     * a tap uses the same numbering, so it can be passed here again to reopen with that bank
     * selected.
     */
    public static SelectBankWithdrawDialog newInstance(String bankList,int position) {
        SelectBankWithdrawDialog dialog = new SelectBankWithdrawDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bankList", bankList);
        bundle.putInt("mPosition", position);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_bank_withdraw_layout, null);
        recyclerView = view.findViewById(R.id.add_your_bank_account_rv);
        closeView = view.findViewById(R.id.close);

        Bundle bundle =  getArguments();
        String banks = bundle.getString("bankList");
        selectedPosition = bundle.getInt("mPosition");
        // A null or empty parse result leaves bankList empty; otherwise three banks get itemIds 0,
        // 1 and 2, which the click handler later matches on.
        List<ChooseBankWithdrawListInfo> tempList = JSON.parseArray(banks,ChooseBankWithdrawListInfo.class);
        if(tempList!=null && tempList.size()>0){
            for(int i = 0;i<tempList.size();i++){
                tempList.get(i).setItemId(i);
            }
            // A non-negative position must be inside the list, e.g. 0 to 2 for three banks.
            if(selectedPosition!=-1) {
                tempList.get(selectedPosition).setSelect(true);
            }
            // Clearing first keeps entries from doubling if the view is created again.
            bankList.clear();
            bankList.addAll(tempList);
        }else{
            bankList.clear();
        }

        setupViews();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            if(bankList.size()<=4){
                window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, heightUpTo4));
            }else if(bankList.size()==5){
                window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, heightFor5));
            }else if(bankList.size()==6){
                window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, heightFor6));
            }else{
                window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, heightMax));
            }

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 初始化View
     */
    public void setupViews() {
        refreshAdapter();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**创建或刷新适配器*/
    public final void refreshAdapter(){
        // Only the first call creates the adapter; later calls just notify, so callers must change
        // bankList's items before calling.
        if(adapter==null){
            adapter = new AddBankWithdrawAdapter(getActivity(),itemClickListener, bankList);
            LinearLayoutManager linearManager =new LinearLayoutManager(getActivity());

            // The scroll is queued on the new layout manager before it is attached, so the
            // selected bank lands 24dp below the list's top once laid out.
            if(selectedPosition!=-1){
                recyclerView.scrollToPosition(selectedPosition);
                linearManager.scrollToPositionWithOffset(selectedPosition, DensityUtils.dpToPx(MyApp.instance, 24.0F));
            }

            recyclerView.setLayoutManager(linearManager);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch(v.getId()) {
                case R.id.select_bank_layout_ll:
                    ChooseBankWithdrawListInfo bankListInfo = (ChooseBankWithdrawListInfo) v.getTag();

                    for (ChooseBankWithdrawListInfo item : bankList){
                        if (item.getItemId() == bankListInfo.getItemId()){
                            item.setSelect(true);
                        }else {
                            item.setSelect(false);
                        }
                    }

                    refreshAdapter();

                    // With no target fragment the new selection is only drawn; nothing is sent and
                    // the dialog stays open.
                    if (getTargetFragment() == null) {
                        return;
                    }

                    String bankCode = bankListInfo.getBankCode();
                    String bankName = bankListInfo.getBankName();
                    int itemId = bankListInfo.getItemId();

                    Intent i = new Intent();
                    i.putExtra("bankName",bankName);
                    i.putExtra("bankCode",bankCode);
                    i.putExtra("mPosition",itemId);

                    // Request code 1, result code 2 and the bankName, bankCode and mPosition
                    // extras go to the target fragment by a direct call.
                    getTargetFragment().onActivityResult(
                            1,
                            2,
                            i);
                    // Dismissal is posted on the tapped row to run 100 ms later rather than at
                    // once.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    },100);

                    break;
            }
        }
    };


}
