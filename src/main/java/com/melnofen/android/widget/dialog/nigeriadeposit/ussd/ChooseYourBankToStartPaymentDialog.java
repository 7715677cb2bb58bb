/*
 * A bottom-anchored dialog lists the USSD banks and the saved bank accounts parsed from two JSON
 * strings in its arguments. Tapping a USSD bank opens DialTheUssdCodeDialog. Tapping an account
 * marks it as the only selected one, opens AddYourBankAccountDialog and dismisses this dialog
 * shortly after. The "not on the list" row opens YourBankIsNotOnTheListDialog. While shown, the
 * dialog is registered on the event bus and dismisses itself on event codes 19 and 33. Its window
 * height depends on how many USSD banks there are.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.ussd;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.AddSelectBankAdapter;
import com.melnofen.android.adapter.deposit.ChooseYourBankToStartPaymentAdapter;
import com.melnofen.android.api.bean.deposit.ChooseYourBankListInfo;
import com.melnofen.android.api.bean.deposit.ChooseYourBankUssdInfo;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.AddYourBankAccountDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.YourBankIsNotOnTheListDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ChooseYourBankToStartPaymentDialog extends DialogFragment {
    public RecyclerView addBankRecycler;
    public RecyclerView backAccountRecycler;
    public RelativeLayout closeLayout;
    /**
     * Both lists are cleared and refilled in place, never replaced, and each is handed to its
     * adapter when that adapter is built.
     */
    public ArrayList<ChooseYourBankUssdInfo> ussdBanks = new ArrayList<>();
    public ArrayList<ChooseYourBankListInfo> accountBanks = new ArrayList<>();
    public ChooseYourBankToStartPaymentAdapter ussdAdapter;
    public AddSelectBankAdapter bankListAdapter;
    /**
     * Never assigned in this class, so it keeps its default 0; the != -1 checks below therefore
     * pass, marking the first USSD bank selected and scrolling the account list to position 0.
     */
    public int selectedIndex;
    /**
     * Heights in dp, chosen in onStart from the USSD bank count.
     */
    public int heightMany = 424;
    public int heightFour = 288;
    public int heightFive = 338;
    public int heightSix = 388;
    public int payAmount;
    public LinearLayout notOnListLayout;
    public LinearLayout ussdTitleLayout;

    /**
     * Handles taps on account rows, whose tag holds the ChooseYourBankListInfo for that row.
     */
    public View.OnClickListener accountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.select_bank_layout_ll) {
                ChooseYourBankListInfo tag = (ChooseYourBankListInfo) view.getTag();
                // Item ids equal list positions, set in onCreateView, so matching ids leaves
                // exactly one account selected.
                for (ChooseYourBankListInfo item : accountBanks) {
                    if (item.getItemId() == tag.getItemId()) {
                        item.setSelect(true);
                    } else {
                        item.setSelect(false);
                    }
                }
                updateAccountAdapter();
                String bankCode = tag.getBankCode();
                String bankName = tag.getBankName();
                int mPosition = tag.getItemId();
                Intent bankIntent = new Intent();
                bankIntent.putExtra("bankName", bankName);
                bankIntent.putExtra("bankCode", bankCode);
                bankIntent.putExtra("mPosition", mPosition);
                DialogFragment dialog = AddYourBankAccountDialog.newInstance(payAmount,false,bankName,bankCode,mPosition);
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), "addYourBankAccountDialog");
                }

                // This dialog is dismissed 100 ms after the next dialog is shown; if posting the
                // delayed task throws, it is logged under tag 23 and the dialog is dismissed at
                // once.
                try {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 100);
                } catch (Exception e) {
                    MelnofenUtils.logException(e, 23);
                    dismiss();
                }
            }
        }
    };

    /**
     * Opening the USSD dialog does not dismiss this one; it stays open until closed, dismissed by
     * an event, or left through an account tap.
     */
    public View.OnClickListener ussdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.select_bank_layout_ll) {
                ChooseYourBankUssdInfo tag = (ChooseYourBankUssdInfo) view.getTag();
                String bankType = tag.getType();
                String bankName = tag.getBankName();
                DialogFragment dialog = DialTheUssdCodeDialog.newInstance(payAmount,bankType,bankName);
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), "dialTheUssdCodeDialog");
                }
            }
        }
    };

    /**
     * provides becomes the USSD bank JSON and banks becomes the saved-account JSON; onCreateView
     * parses both.
     */
    public static ChooseYourBankToStartPaymentDialog newInstance(int payAmount,String provides,String banks){
        ChooseYourBankToStartPaymentDialog dialog = new ChooseYourBankToStartPaymentDialog();
        Bundle args = new Bundle();
        args.putInt("payAmount", payAmount);
        args.putString("bankListUssd", provides);
        args.putString("jsonListBackAcc", banks);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_choose_your_bank_to_start_payment, null);
        addBankRecycler = view.findViewById(R.id.add_your_bank_account_rv);
        backAccountRecycler = view.findViewById(R.id.back_acc_account_rv);
        ussdTitleLayout = view.findViewById(R.id.ll_ussd_bank_list_title);
        notOnListLayout = view.findViewById(R.id.ll_your_bank_isn_t_on_the_list);
        closeLayout = view.findViewById(R.id.close);
        Bundle objBundle = this.getArguments();
        String bankListUssd=objBundle.getString("bankListUssd");
        String jsonListBackAcc=objBundle.getString("jsonListBackAcc");
        payAmount = objBundle.getInt("payAmount");

        // Each parsed item gets its list index as id, e.g. three banks get ids 0, 1 and 2. A null
        // or empty result leaves the USSD list empty.
        List<ChooseYourBankUssdInfo> infosUssd = JSON.parseArray(bankListUssd, ChooseYourBankUssdInfo.class);
        if (infosUssd!=null && infosUssd.size()>0) {
            for(int i=0;i<infosUssd.size();i++){
                infosUssd.get(i).setItemId(i);
            }
            // With selectedIndex at 0 this marks the first bank; the list is already known to be
            // non-empty here.
            if(selectedIndex!=-1) {
                infosUssd.get(selectedIndex).setSelect(true);
            }
            ussdBanks.clear();
            ussdBanks.addAll(infosUssd);
        }else{
            ussdBanks.clear();
        }
        setupUssdList();
        // A blank account JSON hides the account list together with the ussdTitleLayout row, and
        // no account adapter is built.
        if(MelnofenUtils.isBlank(jsonListBackAcc)){
            ussdTitleLayout.setVisibility(View.GONE);
            backAccountRecycler.setVisibility(View.GONE);
        }else{
            List<ChooseYourBankListInfo> infosAcc = JSON.parseArray(jsonListBackAcc, ChooseYourBankListInfo.class);
            if (infosAcc!=null && infosAcc.size()>0) {
                for(int i=0;i<infosAcc.size();i++){
                    infosAcc.get(i).setItemId(i);
                }
                accountBanks.clear();
                accountBanks.addAll(infosAcc);
                ussdTitleLayout.setVisibility(View.VISIBLE);
                backAccountRecycler.setVisibility(View.VISIBLE);
            }else {
                accountBanks.clear();
                ussdTitleLayout.setVisibility(View.GONE);
                backAccountRecycler.setVisibility(View.GONE);
            }
            // The adapter is built or refreshed even when the parsed account list is empty and
            // hidden.
            updateAccountAdapter();
        }

        // Registered here and unregistered in onDismiss, so events reach this dialog only while it
        // is shown.
        EventBusUtils.register(this);

        notOnListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dialog = YourBankIsNotOnTheListDialog.newInstance(String.valueOf(payAmount));
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), "yourBankIsNotOnTheListDialog");
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        // The posted object is cast to Message and its what code is read; codes 19 and 33 both
        // dismiss, and any other code is ignored.
        switch (((Message) obj).what) {
            case 19:
                dismiss();
                break;
            case 33:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            // Only the USSD bank count sets the height: 0 to 4 banks give 288 dp, 5 give 338, 6
            // give 388, and 7 or more give 424. The list is filled in onCreateView, which Android
            // runs before onStart.
            if (ussdBanks.size() <= 4) {
                window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, heightFour));
            } else if (ussdBanks.size() == 5) {
                window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, heightFive));
            } else if (ussdBanks.size() == 6) {
                window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, heightSix));
            } else {
                window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, heightMany));
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The first call builds the adapter and its layout manager; later calls only notify the
     * existing adapter that ussdBanks changed.
     */
    public final void refreshUssdList() {
        if (ussdAdapter == null) {
            ussdAdapter = new ChooseYourBankToStartPaymentAdapter(getActivity(), ussdClickListener, ussdBanks);
            LinearLayoutManager ussdLayoutManager = new LinearLayoutManager(getActivity());
            addBankRecycler.setLayoutManager(ussdLayoutManager);
            addBankRecycler.setAdapter(ussdAdapter);
        } else {
            ussdAdapter.notifyDataSetChanged();
        }
    }

    public final void updateAccountAdapter() {
        if (bankListAdapter == null) {
            bankListAdapter = new AddSelectBankAdapter(getActivity(), accountClickListener, accountBanks);
            LinearLayoutManager adapter = new LinearLayoutManager(getActivity());
            // The scroll calls happen before the manager is attached, and they aim at
            // selectedIndex with a 24 dp offset.
            if (selectedIndex != -1) {
                backAccountRecycler.scrollToPosition(selectedIndex);
                adapter.scrollToPositionWithOffset(selectedIndex, DensityUtils.dpToPx(MyApp.instance, 24.0F));
            }
            backAccountRecycler.setLayoutManager(adapter);
            backAccountRecycler.setAdapter(bankListAdapter);
        } else {
            bankListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the USSD list and wires the close row to dismiss; onCreateView calls it once per
     * view.
     */
    public void setupUssdList() {
        refreshUssdList();
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
