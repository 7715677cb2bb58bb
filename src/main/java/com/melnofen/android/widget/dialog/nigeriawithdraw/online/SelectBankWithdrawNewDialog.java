/*
 * Shows a bank list decoded from a JSON argument in a bottom sheet of fixed height and sends the
 * chosen bank back to the target fragment. onCreateView numbers the parsed banks by position,
 * flags the preselected one, fills bankList and calls setupViews, which builds the adapter and
 * wires the close and back controls to dismiss. Tapping a row sets the select flag on that bank
 * alone, refreshes the list, calls the target fragment's onActivityResult with name, code and
 * index, and dismisses after 100 ms.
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
import android.widget.ImageView;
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

public class SelectBankWithdrawNewDialog extends DialogFragment {

    /**
     * Kept as one object: cleared and refilled in onCreateView, item flags edited on click, and
     * passed as is to the adapter.
     */
    public ArrayList<ChooseBankWithdrawListInfo> bankList = new ArrayList<ChooseBankWithdrawListInfo>();

    public int heightMax = 424;
    public int heightUpTo4 = 288;
    public int heightFor5 = 338;
    /**
     * Read by onStart as the window height in dp for every list size, so the sheet is 387dp tall
     * whether it holds 2 banks or 20.
     */
    public int heightFor6 = 387;

    public AddBankWithdrawAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView backImageView;
    public RelativeLayout closeView;
    public int selectedPosition;

    /**
     * The mPosition extra returned on a tap uses the same index as position here, and -1 asks for
     * no preselection.
     */
    public static SelectBankWithdrawNewDialog newInstance(String bankList,int position) {
        SelectBankWithdrawNewDialog dialog = new SelectBankWithdrawNewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bankList", bankList);
        bundle.putInt("mPosition", position);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_bank_withdraw_new, null);
        recyclerView = view.findViewById(R.id.add_your_bank_account_rv);
        backImageView = view.findViewById(R.id.iv_withdraw_bank_select_back);
        closeView = view.findViewById(R.id.close);

        Bundle bundle =  getArguments();
        String banks = bundle.getString("bankList");
        selectedPosition = bundle.getInt("mPosition");
        // Null or empty input leaves bankList empty; for four banks the itemIds become 0 to 3, and
        // rows are later matched on these ids.
        List<ChooseBankWithdrawListInfo> tempList = JSON.parseArray(banks,ChooseBankWithdrawListInfo.class);
        if(tempList!=null && tempList.size()>0){
            for(int i = 0;i<tempList.size();i++){
                tempList.get(i).setItemId(i);
            }
            // Any position other than -1 has to index an existing bank.
            if(selectedPosition!=-1) {
                tempList.get(selectedPosition).setSelect(true);
            }
            // Clear before adding so a recreated view does not repeat entries.
            bankList.clear();
            bankList.addAll(tempList);
        }else{
            bankList.clear();
        }

        // Needs the views found above and bankList already filled, as the adapter is built over
        // that list.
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

            window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, heightFor6));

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
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**创建或刷新适配器*/
    public final void refreshAdapter(){
        // Only the first call creates the adapter; afterwards it just notifies, relying on edits
        // already made to bankList's items.
        if(adapter==null){
            adapter = new AddBankWithdrawAdapter(getActivity(),itemClickListener, bankList);
            LinearLayoutManager linearManager =new LinearLayoutManager(getActivity());

            // Queued on the layout manager before it is attached, this puts the preselected row
            // 24dp below the top on first layout.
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

                    // itemIds are the list indices, so comparing them leaves exactly one bank
                    // selected.
                    for (ChooseBankWithdrawListInfo item : bankList){
                        if (item.getItemId() == bankListInfo.getItemId()){
                            item.setSelect(true);
                        }else {
                            item.setSelect(false);
                        }
                    }

                    refreshAdapter();

                    // No target fragment means the tap only changes the highlight and the dialog
                    // stays up.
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

                    // The target fragment gets request code 1, result code 2 and the bankName,
                    // bankCode and mPosition extras by a direct call.
                    getTargetFragment().onActivityResult(
                            1,
                            2,
                            i);
                    // Closing is posted 100 ms later on the tapped view.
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
