/*
 * Shows a bottom sheet that lists the user's saved bank accounts and lets them pick one, delete
 * one, or go to adding a new one, then starts a Paystack bank deposit for the chosen account. The
 * saved accounts arrive as a JSON array in the fragment arguments and are parsed into bankList,
 * with each row's itemId set to its index; the adapter and the window height are refreshed
 * whenever that list changes. Network calls go through Api with the handler and name the method
 * that takes the reply, ApiHandleGetPaystackBankDeposit or
 * ApiHandlerGetPaystackDepositDelUserBank. The pay button's look is driven by setPayButtonState,
 * whose isLoading flag must be cleared before the button can return to its normal state. The sheet
 * is registered on the event bus while its view exists, and it closes itself on deposit-success or
 * change-method events.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.bank;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.NigeriaChooseYourBankAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.ChooseYourBankListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.NormalDeleteDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardOtpDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPhoneDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPinDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.OneTimeSetupDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.PayPendingDialog;
import com.melnofen.androidgsavvggplay.R;

import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择银行Dialog（有添加银行和删除银行入口）
 * paystack支付方式
 */
public class ChooseYourBankAccountDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Amount read from the arguments. It is shown on the pay button, sent as a string with the
     * deposit request and passed to every follow-up dialog.
     */
    public int payAmount;
    /**
     * Raw JSON array of saved bank accounts as received in the arguments; it is parsed once in
     * onCreateView.
     */
    public String jsonList;
    /**
     * Flag from the arguments that this class only forwards to AddYourBankAccountDialog.
     */
    public boolean isRetainPop;
    public RelativeLayout closeLayout;
    public RecyclerView recyclerView;
    public RelativeLayout createCardLayout;
    public LinearLayout payButton;
    public TextView payButtonText;
    public LoadingView loadingView;
    /**
     * Rows backing the adapter. The list is changed in place (cleared, filled, removed from) and
     * not reassigned after onCreateView, so refreshBankAdapter can notify the adapter it was built
     * with.
     */
    public List<ChooseYourBankListInfo> bankList;

    public NigeriaChooseYourBankAdapter bankAdapter;

    /**
     * State codes accepted by setPayButtonState; any other value leaves the button untouched.
     */
    public final int stateDisabled = 0x3;
    public final int stateNormal = 0x4;
    public final int stateLoading = 0x5;
    /**
     * Set by the loading state and cleared only in the deposit reply handler. While it is true,
     * the disabled and normal states are ignored.
     */
    public boolean isLoading = false;

    // dialog heights in dp
    public int heightSmall = 351;
    /**
     * refreshLayoutByCount uses heightSmall only for a single account and heightLarge for every
     * other count.
     */
    public int heightLarge = 433;

    /**
     * Bank name of the row the last deposit was sent for, captured at tap time so the reply
     * handler can pass it to the next dialog.
     */
    public String selectedBankName;

    /**
     * Delete confirmation, created on first use and then reused; its buttons report to
     * deleteClickListener.
     */
    public NormalDeleteDialog confirmDialog;
    public AddYourBankAccountDialog addBankDialog;
    /**
     * errorDialog and promptDialog are built lazily on first use and reused afterwards.
     */
    public DepositFailedDialog errorDialog;
    public SomethingWrongDialog promptDialog;


    /**
     * Packs the arguments under the keys that onCreateView reads back. The retain flag is stored
     * under "mIsRetainPop", not under its field name.
     */
    public static ChooseYourBankAccountDialog newInstance(int paymentMoney, String jsonList, Boolean isRetainPop) {
        Bundle args = new Bundle();
        args.putInt("payAmount", paymentMoney);
        args.putString("jsonList", jsonList);
        args.putBoolean("mIsRetainPop", isRetainPop);
        ChooseYourBankAccountDialog fragment = new ChooseYourBankAccountDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unregisters after dismissing. onDestroyView also unregisters, so both closing and view
     * teardown stop event delivery.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    /**
     * For pay, the loading state is set before any request so a second tap finds the button
     * disabled. For create, the add dialog is shown before dismiss, while getFragmentManager can
     * still return the manager.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.create_new_your_card_rl:
                showAddBankDialog();
                dismiss();
                break;
            case R.id.nigeria_pay_dialog_btn_ll:
                setPayButtonState(stateLoading, null);
                // One request goes out for each row marked selected. Row taps leave a single row
                // selected.
                for (int i = 0; i < bankList.size(); i++) {
                    if (bankList.get(i).isSelect()) {
                        // Kept for the reply handler, which cannot otherwise tell which row the
                        // request came from.
                        selectedBankName = bankList.get(i).getBankName();
                        Api.getPaystackBankDeposit(handler, String.valueOf(payAmount), bankList.get(i).getBankCode(),
                                bankList.get(i).getBankNumber(), bankList.get(i).getBankName(), "ApiHandleGetPaystackBankDeposit");
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_choose_your_bank_account, null);

        Bundle bundle = getArguments();
        payAmount = bundle.getInt("payAmount");
        jsonList = bundle.getString("jsonList");
        isRetainPop = bundle.getBoolean("mIsRetainPop");
        handler.onCallback("chooseYourBankDialog");

        // Taps outside the sheet do not close it; closing happens through the close button, the
        // create entry or events.
        getDialog().setCanceledOnTouchOutside(false);
        closeLayout = root.findViewById(R.id.close);
        recyclerView = root.findViewById(R.id.rv_choose_your_card_list);
        createCardLayout = root.findViewById(R.id.create_new_your_card_rl);
        payButton = root.findViewById(R.id.nigeria_pay_dialog_btn_ll);
        loadingView = root.findViewById(R.id.nigeria_pay_dialog_btn_loading_iv);
        payButtonText = root.findViewById(R.id.nigeria_pay_dialog_btn_tv);

        /**
         * 初始化数据
         */
        bankList = new ArrayList<>();
        // This registration is paired with the unregister calls in dismiss and onDestroyView.
        EventBusUtils.register(this);
        try {
            // Any exception from parsing or list setup, such as malformed JSON, reaches the catch
            // block, which closes this sheet and opens the add-account dialog instead.
            List<ChooseYourBankListInfo> lst = JSON.parseArray(jsonList, ChooseYourBankListInfo.class);
            for (int i = 0; i < lst.size(); i++) {
                ChooseYourBankListInfo info = lst.get(i);
                // itemId is the row's index, so three accounts get ids 0, 1 and 2. Row taps and
                // deletion identify rows by comparing these ids.
                info.setItemId(i);
            }
            for (int i = 0; i < lst.size(); i++) {
                // Only index 0 is set selected, preselecting the first account; other rows keep
                // whatever select value parsing produced.
                if (i == 0) {
                    lst.get(i).setSelect(true);
                }
            }
            bankList.clear();
            bankList.addAll(lst);

            // Builds the adapter on this first call, then sizes the window to the account count.
            refreshBankAdapter();
            refreshLayoutByCount();
        } catch (Exception e) {
            dismiss();
            showAddBankDialog();
        }

        setClickListeners();
        // Sets the initial button text; with a payAmount of 5000 the amount is shown as "5,000".
        setPayButtonState(stateNormal, String.valueOf(payAmount));
        return root;
    }

    /**
     * Reply to the deposit request; its name is the string given to Api.getPaystackBankDeposit.
     */
    public void ApiHandleGetPaystackBankDeposit(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            // isLoading is cleared before setPayButtonState is called, because the normal state is
            // skipped while the flag is set.
            isLoading = false;
            setPayButtonState(stateNormal, String.valueOf(payAmount));

            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                JSONObject bankDepositDataInfo = (JSONObject) melnofenResponse.data;

                String reference = bankDepositDataInfo.getString("reference");
                String status = bankDepositDataInfo.getString("status");
                String displayText = bankDepositDataInfo.getString("display_text");

                // A blank status ends here with no dialog, after the button has already been
                // reset.
                if (!AppUtils.isBlank(status)) {
                    // Each step dialog receives the status, reference, display text and bank name
                    // (blank values replaced by "") plus the amount. A dialog is shown only when a
                    // fragment manager is available.
                    if (status.equalsIgnoreCase("send_pin")) {
                        EnterCardPinDialog enterCardPinDialog =
                                EnterCardPinDialog.newInstance(status,
                                        AppUtils.isBlank(reference) ? "" : reference,
                                        AppUtils.isBlank(displayText) ? "" : displayText,
                                        AppUtils.isBlank(selectedBankName) ? "" : selectedBankName,
                                        payAmount);
                        if (getFragmentManager() != null)
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                    } else if (status.equalsIgnoreCase("send_phone")) {
                        EnterCardPhoneDialog enterCardPhoneDialog =
                                EnterCardPhoneDialog.newInstance(status,
                                        AppUtils.isBlank(reference) ? "" : reference,
                                        AppUtils.isBlank(displayText) ? "" : displayText,
                                        AppUtils.isBlank(selectedBankName) ? "" : selectedBankName,
                                        payAmount);
                        if (getFragmentManager() != null)
                            enterCardPhoneDialog.show(getFragmentManager(), "addYourCardPhone");
                    } else if (status.equalsIgnoreCase("send_birthday")) {
                        OneTimeSetupDialog oneTimeSetupDialog =
                                OneTimeSetupDialog.newInstance(status,
                                        AppUtils.isBlank(reference) ? "" : reference,
                                        AppUtils.isBlank(displayText) ? "" : displayText,
                                        AppUtils.isBlank(selectedBankName) ? "" : selectedBankName,
                                        payAmount);
                        if (getFragmentManager() != null)
                            oneTimeSetupDialog.show(getFragmentManager(), "oneTimeSetupDialog");
                    } else if (status.equalsIgnoreCase("send_otp")) {
                        EnterCardOtpDialog enterCardOtpDialog =
                                EnterCardOtpDialog.newInstance(status,
                                        AppUtils.isBlank(reference) ? "" : reference,
                                        AppUtils.isBlank(displayText) ? "" : displayText,
                                        AppUtils.isBlank(selectedBankName) ? "" : selectedBankName,
                                        payAmount);
                        if (getFragmentManager() != null)
                            enterCardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                    } else if (status.equalsIgnoreCase("success")) {
                        // This event also reaches this sheet's own onEvent, which closes it.
                        Message successEvent = new Message();
                        successEvent.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(successEvent);
                    } else if (status.equalsIgnoreCase("pending")) {
                        PayPendingDialog payPendingDialog =
                                PayPendingDialog.newInstance(status,
                                        AppUtils.isBlank(reference) ? "" : reference,
                                        AppUtils.isBlank(displayText) ? "" : displayText,
                                        AppUtils.isBlank(selectedBankName) ? "" : selectedBankName,
                                        payAmount);
                        if (getFragmentManager() != null)
                            payPendingDialog.show(getFragmentManager(), "payPendingDialog");
                    } else if (status.equalsIgnoreCase("failed")) {
                        // showErrorDialog keeps its previous message when displayText is blank.
                        showErrorDialog(displayText);
                    } else {
                        // Any status not matched above shows the generic prompt.
                        showPromptDialog();
                    }
                }
            } else {
                // A server-side failure shows its message in a dialog when an activity is attached
                // and as a toast otherwise. A blank message shows nothing.
                if (!AppUtils.isBlank(melnofenResponse.info)) {
                    if (getActivity() != null) {
                        SomethingWrongDialog dialog = new SomethingWrongDialog(getActivity());
                        dialog.setMessage(melnofenResponse.info);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(melnofenResponse.info);
                    }
                }
            }
        } else {
            // A failed call only resets the button and shows no message.
            isLoading = false;
            setPayButtonState(stateNormal, String.valueOf(payAmount));
        }
    }

    /**
     * Reply to the delete request; its name is the string given to
     * Api.getPaystackDepositDelUserBank. The row is taken from selectedView's tag as it stands
     * when the reply arrives.
     */
    public void ApiHandlerGetPaystackDepositDelUserBank(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                ChooseYourBankListInfo chooseYourBankListInfoTag = (ChooseYourBankListInfo) selectedView.getTag();
                boolean isSelect = chooseYourBankListInfoTag.isSelect();
                boolean isDel = false;
                // The deletion counts only when data is the text "true", in any letter case.
                // Otherwise the server's info message, if any, is toasted.
                String data = (String) melnofenResponse.data;
                if (!AppUtils.isBlank(data) && data.equalsIgnoreCase("true")) {
                    isDel = true;
                }
                if (isDel) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list inside a for-each loop would raise.
                    for (Iterator<ChooseYourBankListInfo> iterator = bankList.iterator(); iterator.hasNext(); ) {
                        ChooseYourBankListInfo bankListInfo = iterator.next();
                        // Only the tapped row is removed.
                        if (bankListInfo.getItemId() == chooseYourBankListInfoTag.getItemId()) {
                            iterator.remove();
                        }
                    }

                    if (bankList.size() > 0) {
                        // Renumbers the rows so ids match indexes again. Deleting id 1 from ids 0,
                        // 1, 2 leaves two rows renumbered 0 and 1.
                        for (int i = 0; i < bankList.size(); i++) {
                            bankList.get(i).setItemId(i);
                        }

                        // When the deleted row was the selected one, the first remaining row takes
                        // the selection so the pay button still has a target.
                        if (isSelect) {
                            bankList.get(0).setSelect(true);
                        }
                        refreshBankAdapter();
                        refreshLayoutByCount();
                    } else {
                        // After the last account is removed, the add dialog is opened before this
                        // sheet is dismissed.
                        showAddBankDialog();
                        dismiss();
                    }
                } else {
                    if (!AppUtils.isBlank(melnofenResponse.info)) {
                        ToastUtils.showToast(melnofenResponse.info);
                    }
                }
            } else {
                if (!AppUtils.isBlank(melnofenResponse.info)) {
                    ToastUtils.showToast(melnofenResponse.info);
                }
            }
        }
    }

    /**
     * Despite the parameter name, the value is in dp and converted to pixels; the width is the
     * full screen width. Nothing happens when the dialog or its window is missing.
     */
    public final void applyWindowSize(int pxHeight) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(SystemInfo.getScreenWidth(), AppUtils.dpToPx(MyApp.instance, pxHeight));
            }
        }
    }

    /**
     * One account shows the add entry at 351 dp. Two accounts show it at 433 dp. Three or more
     * accounts, and an empty list, hide it at 433 dp.
     */
    public final void refreshLayoutByCount() {
        if (bankList.size() == 1) {
            createCardLayout.setVisibility(View.VISIBLE);
            applyWindowSize(heightSmall);
        } else if (bankList.size() == 2) {
            createCardLayout.setVisibility(View.VISIBLE);
            applyWindowSize(heightLarge);
        } else if (bankList.size() == 3) {
            createCardLayout.setVisibility(View.GONE);
            applyWindowSize(heightLarge);
        } else {
            createCardLayout.setVisibility(View.GONE);
            applyWindowSize(heightLarge);
        }
    }

    public final void dismissConfirmDialog() {
        // Nothing happens if the confirmation was never created.
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
    }

    /**
     * Every posted event is cast to Message, so objects sent on this bus must be Messages. Only
     * the three listed actions close the sheet; other what values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        Message msg = (Message) object;
        switch (msg.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
            case EventBusAction.CHANGE_METHOD:
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets a slide animation, a fully transparent window background and bottom gravity, so the
        // layout appears as a sheet anchored to the bottom of the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setGravity(Gravity.BOTTOM);
        }
        // Sizing is applied here as well as in onCreateView, so the height follows the account
        // count once the window is set up.
        refreshLayoutByCount();
    }

    public void setClickListeners() {
        closeLayout.setOnClickListener(this);
        createCardLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * 设置payButton点击的状态
     */
    public final void setPayButtonState(int state, String money) {
        // In the disabled and normal states, money must be a non-null number string. "0" is shown
        // as-is; other values are parsed as a float and grouped with "#,##0", so "12500" becomes
        // "12,500". The loading state ignores money.
        switch (state) {
            case stateDisabled:
                if (!isLoading) {
                    loadingView.setVisibility(View.GONE);
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money),
                            !money.equals("0") ? AppUtils.formatFloatWithPattern(Float.parseFloat(money), "#,##0") : "0"));
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButton.setEnabled(false);
                }
                break;
            case stateNormal:
                if (!isLoading) {
                    //是否隐藏并设置按钮内容
                    loadingView.setVisibility(View.GONE);
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money),
                            !money.equals("0") ? AppUtils.formatFloatWithPattern(Float.parseFloat(money), "#,##0") : "0"));
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButton.setEnabled(true);
                }
                break;
            case stateLoading:
                // Loading applies whatever the flag's current value is, and it is the only state
                // that sets the flag.
                isLoading = true;
                loadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButton.setEnabled(false);
                isLoading = true;
                break;
        }
    }


    /**
     * The first call attaches a vertical layout manager and an adapter over bankList; later calls
     * redraw all rows from the same list.
     */
    public final void refreshBankAdapter() {
        if (bankAdapter == null) {
            bankAdapter = new NigeriaChooseYourBankAdapter(getActivity(), itemClickListener, bankList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(bankAdapter);
        } else {
            bankAdapter.notifyDataSetChanged();
        }
    }

    public final void showAddBankDialog() {
        // A new add dialog is built on every call, replacing the previous reference.
        addBankDialog = AddYourBankAccountDialog.newInstance(payAmount, isRetainPop, "", "", -1);
        if (getFragmentManager() != null)
            addBankDialog.show(getFragmentManager(), "addYourBankAccountDialog");
    }

    // item whose delete icon was tapped
    public View selectedView;
    /**
     * Handles the two clickable parts of each row; the clicked view's tag holds that row's
     * ChooseYourBankListInfo.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_bank_choose_your_bank_delete_iv:
                    // A repeat tap inside the guard window is ignored, so the confirm dialog
                    // always deletes the row it was opened for.
                    if (!RapidTapGuard.isRapidTap()) {
                        selectedView = v;
                        showDeleteDialog();
                    }
                    break;
                case R.id.item_bank_choose_your_bank_rl:
                    // Rows are matched by itemId: the tapped row becomes selected and every other
                    // row is cleared, so exactly one row is selected after a tap.
                    ChooseYourBankListInfo info = (ChooseYourBankListInfo) v.getTag();
                    for (ChooseYourBankListInfo itemInfo : bankList) {
                        if (itemInfo.getItemId() == info.getItemId()) {
                            itemInfo.setSelect(true);
                        } else {
                            itemInfo.setSelect(false);
                        }
                    }
                    refreshBankAdapter();
                    break;
            }
        }
    };

    private void showDeleteDialog() {
        showDeleteConfirmDialog();
    }


    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Confirm sends the delete request with the row's getId value, not its itemId.
                // With no break, it then falls through to close the confirmation just as cancel
                // does.
                case R.id.dialog_normal_first_btn_tv:
                    if (selectedView != null) {
                        ChooseYourBankListInfo chooseYourBankListInfo = (ChooseYourBankListInfo) selectedView.getTag();
                        Api.getPaystackDepositDelUserBank(handler,
                                chooseYourBankListInfo.getId() + "",
                                "ApiHandlerGetPaystackDepositDelUserBank");
                    }
                case R.id.dialog_normal_second_btn_tv:
                    dismissConfirmDialog();
                    break;
            }
        }
    };

    public final void showDeleteConfirmDialog() {
        // The confirmation is built once per sheet; later calls only show the existing instance.
        if (confirmDialog == null && getActivity() != null) {
            confirmDialog = new NormalDeleteDialog(getActivity(), deleteClickListener);
            confirmDialog.setFirstButtonText(getResources().getString(R.string.confirm));
            confirmDialog.setSecondButtonText(getResources().getString(R.string.cancel));
            confirmDialog.setContentText(getResources().getString(R.string.this_bank_will_no_longer_be_displayed_after_deleting));
        }
        if (getActivity() != null)
            confirmDialog.show();
    }

    /**
     * The dialog is created once. Later calls show the same instance with the new message.
     */
    public final void showErrorDialog(String message) {
        if (getActivity() != null) {
            if (errorDialog == null) {
                errorDialog = new DepositFailedDialog(getActivity());
            }
            if (!AppUtils.isBlank(message))
                errorDialog.setErrorMessage(message);
            errorDialog.show();
        }
    }

    public final void showPromptDialog() {
        if (getActivity() != null) {
            // The prompt is built once and reused, and it is shown without a custom message.
            if (promptDialog == null) {
                promptDialog = new SomethingWrongDialog(getActivity());
            }
            promptDialog.show();
        }
    }
}
