/*
 * Shows a bottom-anchored list of banks parsed from a JSON string argument, plus an optional
 * second list of USSD banks parsed from another JSON string. onCreateView parses both lists, gives
 * each item its list index as an id, marks the preselected position, and attaches adapters through
 * setupCloseButton (which calls setupBankAdapter) and setupUssdAdapter. onStart then sizes the
 * window height from the bank count. Tapping a bank marks it as the only selection and reports its
 * name, code and index to the target fragment through onActivityResult, then dismisses. Tapping a
 * USSD bank opens DialTheUssdCodeDialog, and the "not on the list" row opens
 * YourBankIsNotOnTheListDialog with the amount.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.bank;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.YourBankIsNotOnTheListDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ussd.DialTheUssdCodeDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

public class SelectABankDialog extends DialogFragment {
    public AddSelectBankAdapter bankAdapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    public ArrayList<ChooseYourBankListInfo> bankList = new ArrayList<>();
    /**
     * -1 means nothing is preselected; otherwise it is used as an index into both the bank list
     * and the USSD list.
     */
    public int selectedPosition;
    public ChooseYourBankToStartPaymentAdapter ussdAdapter;
    public ArrayList<ChooseYourBankUssdInfo> ussdBankList = new ArrayList<>();
    public int payAmount;
    /**
     * Window heights in dp, chosen in onStart by how many banks are listed.
     */
    public int largeListHeight = 424;
    public int smallListHeight = 288;
    public int fiveItemListHeight = 338;
    public int sixItemListHeight = 388;

    public RecyclerView bankAccountRecycler;
    public RecyclerView ussdRecycler;
    public LinearLayout ussdTitleLayout;
    public LinearLayout notOnListLayout;
    public RelativeLayout closeLayout;

    /**
     * The argument keys set here must match the ones onCreateView reads back; selectedPosition is
     * -1 for no preselection.
     */
    public static SelectABankDialog newInstance(String listModelList, int selectedPosition, String listModelListUssd, int payAmount) {
        SelectABankDialog fragment = new SelectABankDialog();

        Bundle args = new Bundle();
        args.putString("bankList", listModelList);
        args.putInt("mPosition", selectedPosition);
        args.putString("bankListUssd", listModelListUssd);
        args.putInt("payAmount", payAmount);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the window's real size is applied later in onStart.
        View view = inflater.inflate(R.layout.dialog_select_bank_layout, null);
        bankAccountRecycler = view.findViewById(R.id.add_your_bank_account_rv);
        ussdRecycler = view.findViewById(R.id.ussd_account_rv);
        ussdTitleLayout = view.findViewById(R.id.ll_ussd_bank_list_title);
        notOnListLayout = view.findViewById(R.id.ll_your_bank_isn_t_on_the_list);
        closeLayout = view.findViewById(R.id.close);
        // Arguments come from newInstance; a missing list string leaves the matching list empty.
        Bundle arguments = getArguments();
        String payAccountListDtoStr = arguments.getString("bankList");
        selectedPosition = arguments.getInt("mPosition");
        String bankListUssdStr = arguments.getString("bankListUssd");
        payAmount = arguments.getInt("payAmount");

        List<ChooseYourBankListInfo> infoList = JSON.parseArray(payAccountListDtoStr, ChooseYourBankListInfo.class);
        if (infoList != null && infoList.size() > 0) {
            // The id equals the list index; the click listener uses it to find the tapped item and
            // returns it as mPosition.
            for (int i = 0; i < infoList.size(); i++) {
                infoList.get(i).setItemId(i);

            }
            if (selectedPosition != -1) {
                infoList.get(selectedPosition).setSelect(true);
            }
            bankList.clear();
            bankList.addAll(infoList);
        } else {
            bankList.clear();
        }
        // This also builds the bank adapter, so bankList must already be filled at this point.
        setupCloseButton();

        // The USSD section is shown only when the string is non-blank and parses to a non-empty
        // list.
        if (!AppUtils.isBlank(bankListUssdStr)) {
            List<ChooseYourBankUssdInfo> ussdInfoList = JSON.parseArray(bankListUssdStr, ChooseYourBankUssdInfo.class);
            if (ussdInfoList != null && ussdInfoList.size() > 0) {
                for (int i = 0; i < ussdInfoList.size(); i++) {
                    ussdInfoList.get(i).setItemId(i);
                }
                // The bound check stops a bank-list position from indexing past the end of a
                // shorter USSD list.
                if (selectedPosition != -1 && selectedPosition < ussdInfoList.size()) {
                    ussdInfoList.get(selectedPosition).setSelect(true);
                }
                ussdBankList.clear();
                ussdBankList.addAll(ussdInfoList);
                ussdTitleLayout.setVisibility(View.VISIBLE);
                ussdRecycler.setVisibility(View.VISIBLE);
            } else {
                ussdBankList.clear();
                ussdTitleLayout.setVisibility(View.GONE);
                ussdRecycler.setVisibility(View.GONE);
            }
            // An adapter is attached even when the USSD list is empty and hidden.
            setupUssdAdapter();
        } else {
            ussdTitleLayout.setVisibility(View.GONE);
            ussdRecycler.setVisibility(View.GONE);
        }

        notOnListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment yourBankIsNotOnTheListDialog = YourBankIsNotOnTheListDialog.newInstance(String.valueOf(payAmount));
                if (getFragmentManager() != null) {
                    yourBankIsNotOnTheListDialog.show(getFragmentManager(), "yourBankIsNotOnTheListDialog");
                }
            }
        });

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
            // For example, 3 banks give 288 dp, 5 give 338, 6 give 388, and 7 or more give 424.
            if (bankList.size() <= 4)
                window.setLayout(width, AppUtils.dpToPx(MyApp.instance, smallListHeight));
            else if (bankList.size() == 5)
                window.setLayout(width, AppUtils.dpToPx(MyApp.instance, fiveItemListHeight));
            else if (bankList.size() == 6)
                window.setLayout(width, AppUtils.dpToPx(MyApp.instance, sixItemListHeight));
            else
                window.setLayout(width, AppUtils.dpToPx(MyApp.instance, largeListHeight));
            // A transparent window background lets the layout's own background show, and the
            // window sits at the bottom of the screen.
            ColorDrawable dr = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(dr);
            window.setGravity(Gravity.BOTTOM);

        }
    }

    public void setupCloseButton() {
        setupBankAdapter();
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectABankDialog.this.dismiss();
            }
        });
    }

    /**
     * The first call creates the adapter and layout manager; later calls only notify, which
     * redraws after the selection flags change.
     */
    public final void setupBankAdapter() {
        if (bankAdapter == null) {
            bankAdapter = new AddSelectBankAdapter(getActivity(), bankItemClickListener, bankList);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            // The preselected bank is scrolled into view, 24 dp from the top.
            if (selectedPosition != -1) {
                bankAccountRecycler.scrollToPosition(selectedPosition);
                llm.scrollToPositionWithOffset(selectedPosition, DensityUtils.dpToPx(MyApp.instance, 24f));
            }
            bankAccountRecycler.setLayoutManager(llm);
            bankAccountRecycler.setAdapter(bankAdapter);
        } else {
            bankAdapter.notifyDataSetChanged();
        }
    }

    public final void setupUssdAdapter() {
        if (ussdAdapter == null) {
            ussdAdapter = new ChooseYourBankToStartPaymentAdapter(getActivity(), ussdItemClickListener, ussdBankList);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            ussdRecycler.setLayoutManager(llm);
            ussdRecycler.setAdapter(ussdAdapter);
        } else {
            ussdAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is given this listener, and each row carries its ChooseYourBankListInfo as the
     * view tag.
     */
    public View.OnClickListener bankItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.select_bank_layout_ll: {
                    ChooseYourBankListInfo dto = (ChooseYourBankListInfo) v.getTag();
                    // Single selection: only the item whose id matches the tapped one stays
                    // selected.
                    for (ChooseYourBankListInfo c : bankList) {
                        if (c.getItemId() == dto.getItemId())
                            c.setSelect(true);
                        else
                            c.setSelect(false);
                    }
                    setupBankAdapter();

                    // Without a target fragment the new selection is only drawn, nothing is
                    // reported, and the dialog stays open.
                    if (getTargetFragment() == null)
                        return;
                    String bankCode = dto.getBankCode();
                    String bankName = dto.getBankName();
                    int position = dto.getItemId();
                    Intent intent = new Intent();
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("bankCode", bankCode);
                    intent.putExtra("mPosition", position);
                    try {
                        // Sent with request code 1 and result code 2. Dismissal is posted 100 ms
                        // later on the tapped view, so the redrawn selection can show first.
                        getTargetFragment().onActivityResult(1, 2, intent);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 100);
                    } catch (Exception e) {
                        // If delivery throws, the error is logged with code 88 and the dialog
                        // closes at once.
                        AppUtils.logException(e, 88);
                        dismiss();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public View.OnClickListener ussdItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.select_bank_layout_ll: {
                    ChooseYourBankUssdInfo dto = (ChooseYourBankUssdInfo) v.getTag();
                    // The item's type field is passed on as the USSD code.
                    String ussdCode = dto.getType();
                    String bankName = dto.getBankName();

                    DialogFragment mDialogFragment = DialTheUssdCodeDialog.newInstance(payAmount, ussdCode, bankName);
                    if (getFragmentManager() != null) {
                        mDialogFragment.show(getFragmentManager(), "dialTheUssdCodeDialog");
                    }
                    // Dismissed right after the next dialog is shown.
                    SelectABankDialog.this.dismiss();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
