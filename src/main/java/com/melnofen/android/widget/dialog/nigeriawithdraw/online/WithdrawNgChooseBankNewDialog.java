/*
 * Bottom sheet where the user picks one of up to two saved bank accounts for a withdrawal, deletes
 * one, or goes to add a new one. The accounts arrive as a JSON string in the arguments and are
 * parsed into bankList, whose first two entries fill the two card rows. selectedBankId tracks the
 * chosen card and feeds later requests. Pressing withdraw chains Api calls (amount check, account
 * validation, new-user check); each reply comes back through the shared handler to the public
 * method named by the call's last argument. EventBus delivers the withdraw-success event that
 * closes the sheet.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.WithdrawNgNewInfo;
import com.melnofen.android.api.bean.withdraw.WithdrawChooseYourBankListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.NormalDeleteDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.melnofen.android.widget.dialog.MessageDialog2;
import com.melnofen.android.widget.dialog.MessageDialog3;

/**
 * Implements View.OnClickListener itself, so one onClick switch on view id serves all seven views
 * wired in bindClickListeners.
 */
public class WithdrawNgChooseBankNewDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView closeImage;
    private ImageView backImage;
    private TextView operateBankText;
    private LinearLayout firstBankLayout;
    private ImageView firstBankIcon;
    private TextView firstBankNumber;
    private ImageView firstBankStatus;
    private LinearLayout secondBankLayout;
    private ImageView secondBankIcon;
    private TextView secondBankNumber;
    private ImageView secondBankStatus;
    private LinearLayout addNewBankLayout;
    private LinearLayout withdrawButtonLayout;
    private LoadingView loadingView;
    private TextView withdrawButtonText;


    /**
     * True while the card rows act as delete targets instead of selectors; toggled by the operate
     * text and read on every card tap.
     */
    private boolean isEditMode;

    private int payAmount;
    /**
     * Raw JSON array of saved accounts from the arguments; bankList holds its parsed entries and
     * is replaced after each successful delete.
     */
    private String jsonList;
    private List<WithdrawChooseYourBankListInfo> bankList;
    private String bankAccountName;
    private String depositUserName;
    private boolean isAutomaticallyMatchesAmount;

    private AddBankWithdrawNewDialog addBankDialog;

    /**
     * Packs the values into the bundle that onCreateView reads back; the bankName parameter is
     * stored under the key "bankAccountName", and both sides use that key.
     */
    public static WithdrawNgChooseBankNewDialog newInstance(int payAmount, String jsonList, String bankName, String depositUserName, boolean isAutomaticallyMatchesAmount) {
        Bundle args = new Bundle();
        WithdrawNgChooseBankNewDialog fragment = new WithdrawNgChooseBankNewDialog();
        args.putInt("payAmount", payAmount);
        args.putString("jsonList", jsonList);
        args.putString("bankAccountName", bankName);
        args.putString("depositUserName", depositUserName);
        args.putBoolean("isAutomaticallyMatchesAmount", isAutomaticallyMatchesAmount);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handler.onCallback("chooseYourBankDialog");
        View view = inflater.inflate(R.layout.dialog_withdraw_choose_bank_new, null);
        // Arguments are read on every view creation, so the fragment has to be built through
        // newInstance; otherwise getArguments() returns null.
        payAmount = getArguments().getInt("payAmount");
        jsonList = getArguments().getString("jsonList");
        bankAccountName = getArguments().getString("bankAccountName");
        depositUserName = getArguments().getString("depositUserName");
        isAutomaticallyMatchesAmount = getArguments().getBoolean("isAutomaticallyMatchesAmount");
        //点击空白处不消失
        getDialog().setCanceledOnTouchOutside(false);
        closeImage = view.findViewById(R.id.withdraw_information_close_iv);
        backImage = view.findViewById(R.id.withdraw_choose_back_iv);
        operateBankText = view.findViewById(R.id.tv_operate_bank);
        firstBankLayout = view.findViewById(R.id.withdraw_added_first_bank_ll);
        firstBankIcon = view.findViewById(R.id.iv_first_bank_icon);
        firstBankNumber = view.findViewById(R.id.tv_first_bank_number);
        firstBankStatus = view.findViewById(R.id.iv_withdraw_first_bank_status);
        secondBankLayout = view.findViewById(R.id.withdraw_added_second_bank_ll);
        secondBankIcon = view.findViewById(R.id.iv_second_bank_icon);
        secondBankNumber = view.findViewById(R.id.tv_second_bank_number);
        secondBankStatus = view.findViewById(R.id.iv_withdraw_second_bank_status);
        addNewBankLayout = view.findViewById(R.id.ll_add_new_bank_account);
        withdrawButtonLayout = view.findViewById(R.id.select_bank_withdraw_btn_ll);
        loadingView = view.findViewById(R.id.withdraw_btn_loading_iv);
        withdrawButtonText = view.findViewById(R.id.withdraw_btn_tv);
        // Any exception while parsing jsonList or copying its result closes this sheet and opens
        // the add-bank dialog, returning before listeners, cards or the EventBus registration are
        // set up.
        bankList = new ArrayList<>();
        try {
            List<WithdrawChooseYourBankListInfo> list = JSON.parseArray(jsonList, WithdrawChooseYourBankListInfo.class);
            bankList.clear();
            bankList.addAll(list);
        } catch (Exception e) {
            this.dismiss();
            showAddBankDialog();
            return view;
        }


        bindClickListeners();
        bindBankCards();

        // The button starts enabled with the amount shown, e.g. payAmount 25000 is shown as 25,000
        // through the #,##0 pattern; isLoading is still false, so the enabled branch runs.
        updateWithdrawButton(stateEnabled, String.valueOf(payAmount));

        // Registered here and unregistered in dismiss, and in onDestroyView for close paths that
        // do not go through dismiss.
        EventBusUtils.register(this);
        return view;
    }


    /**
     * 绑定点击监听
     */
    private void bindClickListeners() {
        backImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        operateBankText.setOnClickListener(this);
        firstBankLayout.setOnClickListener(this);
        secondBankLayout.setOnClickListener(this);
        addNewBankLayout.setOnClickListener(this);
        withdrawButtonLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_choose_back_iv:
                this.dismiss();
                break;
            case R.id.withdraw_information_close_iv:
                this.dismiss();
                break;
            // Entering edit mode turns both checkboxes off so no card looks selected; leaving it
            // re-selects the first card so selectedBankId matches the checkbox shown.
            case R.id.tv_operate_bank:
                if (!isEditMode) {
                    isEditMode = true;
                    operateBankText.setText(MyApp.instance.getString(R.string.psdk_resotre));
                    firstBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_off));
                    secondBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_off));
                } else {
                    isEditMode = false;
                    operateBankText.setText(MyApp.instance.getString(R.string.psdk_delete_card));
                    selectedBankId = bankList.get(0).getId();
                    firstBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_on));
                    secondBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_nor));
                }
                break;
            // In edit mode a tap marks the card for deletion and asks for confirmation; otherwise
            // it only selects the card for withdrawal.
            case R.id.withdraw_added_first_bank_ll:
                selectedBankId = bankList.get(0).getId();
                if (isEditMode) {
                    showConfirmDialog();
                } else {
                    firstBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_on));
                    secondBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_nor));
                }

                break;
            case R.id.withdraw_added_second_bank_ll:
                // The second row only acts when exactly two accounts are loaded; with one account
                // the row is hidden by bindBankCards.
                if (bankList.size() != 2) return;
                selectedBankId = bankList.get(1).getId();
                if (isEditMode) {
                    showConfirmDialog();
                } else {
                    firstBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_nor));
                    secondBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_on));
                }

                break;
            // Opens the add-bank dialog with the same amount, names and auto-match flag, then
            // closes this sheet.
            case R.id.ll_add_new_bank_account:
                showAddBankDialog();
                this.dismiss();
                break;

            // The loading state disables the layout, which blocks repeat taps. The server then
            // checks payAmount for the "paystack" channel, and the reply arrives in
            // ApiHandlecheckWithdrawAmount.
            case R.id.select_bank_withdraw_btn_ll:
                updateWithdrawButton(stateLoading, null);
                Api.checkWithdrawAmount(handler, String.valueOf(payAmount), "paystack", "ApiHandlecheckWithdrawAmount");

                break;
        }
    }

    /**
     * Created lazily on the first delete tap and reused afterwards; its button clicks go to
     * dialogClickListener.
     */
    private NormalDeleteDialog confirmDialog;

    /**
     * Nothing is built or shown while the fragment has no activity.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null && getActivity() != null) {
            confirmDialog = new NormalDeleteDialog(getActivity(), dialogClickListener);
            confirmDialog.setFirstButtonText(MyApp.instance.getResources().getString(R.string.confirm));
            confirmDialog.setSecondButtonText(MyApp.instance.getResources().getString(R.string.cancel));
            confirmDialog.setContentText(MyApp.instance.getResources().getString(R.string.this_bank_will_no_longer_be_displayed_after_deleting));
        }
        if (getActivity() != null) {
            confirmDialog.show();
        }
    }

    private void cancelConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
    }


    /**
     * Id of the chosen card. bindBankCards sets it to the first card and taps change it; it is
     * sent with both the validation and the delete requests.
     */
    private String selectedBankId;

    /**
     * Handles the delete confirmation: the confirm button deletes whichever card was tapped last,
     * and both buttons then close the confirmation.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    Api.getPaystackDelUserRecipient(handler, selectedBankId, "ApiHandlerGetPaystackDelUserRecipient");
                    // falls through: the confirm dialog is closed after the delete request
                case R.id.dialog_normal_second_btn_tv:
                    cancelConfirmDialog();
                    break;

            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // The transparent window background lets the layout's own shape show, and BOTTOM gravity
        // pins the sheet to the bottom of the screen.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Every event arrives as Object and is cast to Message, so events posted on this bus must be
     * Message instances; only the withdraw-success action is handled, and it closes the sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        Message msg = (Message) obj;
        switch (msg.what) {
            case EventBusAction.ACTION_NG_WITHDRAW_SUCCESS:
                this.dismiss();

                break;
        }

    }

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
     * Account details from the validation reply. They are held between
     * ApiHandleGetPaymentsPaystackValidateBankAccountName and ApiHandleCheckIsNew, which passes
     * them to the next dialog.
     */
    private String amount;
    private String accountNumber;
    private String bankName;
    private String recipientId;
    private String accountName;
    private String fee;

    /**
     * Set by the loading state. While true, the disabled and enabled states are ignored, so each
     * reply handler clears it before restoring the button.
     */
    private boolean isLoading = false;
    /**
     * Values for the state argument of updateWithdrawButton.
     */
    private final int stateDisabled = 3;
    private final int stateEnabled = 4;
    private final int stateLoading = 5;

    /**
     * 更新按钮状态和文字
     */
    private void updateWithdrawButton(int state, String newWithdrawAmount) {
        // Text shown when the amount string is exactly "0", instead of formatting it.
        String nowAmount = "0";
        switch (state) {
            // Same text as the enabled state, but grey and not clickable.
            case stateDisabled:
                if (!isLoading) {
                    loadingView.setVisibility(View.GONE);
                    withdrawButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_withdraw_pay_ngn_money), !newWithdrawAmount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(newWithdrawAmount), "#,##0") : nowAmount));
                    withdrawButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    withdrawButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    withdrawButtonLayout.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!isLoading) {
                    loadingView.setVisibility(View.GONE);
                    withdrawButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_withdraw_pay_ngn_money), !newWithdrawAmount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(newWithdrawAmount), "#,##0") : nowAmount));
                    withdrawButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    withdrawButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    withdrawButtonLayout.setEnabled(true);
                }
                break;
            // Replaces the amount with the loading text and disables the layout; newWithdrawAmount
            // is not read here, so callers pass null.
            case stateLoading:
                isLoading = true;
                loadingView.setVisibility(View.VISIBLE);
                withdrawButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                withdrawButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                withdrawButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                withdrawButtonLayout.setEnabled(false);
                isLoading = true;
                break;
        }
    }

    private int dialogWidth = 387;
    private int dialogHeight = 433;


    /**
     * 绑卡
     */
    public void bindBankCards() {

        //绑定第一个卡
        Glide.with(getContext())
                .load(MelnofenUtils.getBankImageUrl(bankList.get(0).getBankCode()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(firstBankIcon);
        // Each row's icon is loaded by Glide from the URL built from the bank code, with disk
        // caching; the account number is shown as given.
        firstBankNumber.setText(bankList.get(0).getAccountNumber());
        firstBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_on));
        // Rebinding always resets the selection to the first card, so after a delete the surviving
        // first account is the chosen one.
        selectedBankId = bankList.get(0).getId();

        // With one account the second row is hidden and the add row offered; with two or more the
        // second row shows and the add row hides, so only indices 0 and 1 are ever drawn.
        if (bankList.size() == 1) {
            secondBankLayout.setVisibility(View.GONE);
            addNewBankLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            addNewBankLayout.setVisibility(View.GONE);
            secondBankLayout.setVisibility(View.VISIBLE);
        }
        Glide.with(getContext())
                .load(MelnofenUtils.getBankImageUrl(bankList.get(1).getBankCode()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(secondBankIcon);
        secondBankNumber.setText(bankList.get(1).getAccountNumber());
        secondBankStatus.setImageDrawable(MyApp.instance.getDrawable(R.mipmap.payment_sdk_checkbox_nor));
    }

    /**
     * Carries the amount, account name, depositor name and auto-match flag into the add-bank
     * dialog; it is only shown when a fragment manager is available.
     */
    private void showAddBankDialog() {
        addBankDialog = AddBankWithdrawNewDialog.newInstance(payAmount, bankAccountName, depositUserName, isAutomaticallyMatchesAmount);
        if (getFragmentManager() != null)
            addBankDialog.show(getFragmentManager(), "AddBankWithdrawNewDialog");
    }


    /**
     * Reply to the amount check. Result 1 means payAmount stands and is validated as is. Any other
     * result carries a replacement amount in data, which is broadcast with
     * ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT and then validated. The button is re-enabled before
     * the validation request goes out.
     */
    public void ApiHandlecheckWithdrawAmount(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            isLoading = false;
            updateWithdrawButton(stateEnabled, String.valueOf(payAmount));

            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Api.getPaystackValidateBankAccount(handler, String.valueOf(payAmount), selectedBankId, "ApiHandleGetPaymentsPaystackValidateBankAccountName");
            } else {
                // This local amount shadows the field of the same name; the field is filled later
                // from the validation reply.
                String amount = ((JSONObject) response.data).getString("amount");
                Message message = new Message();
                message.what = EventBusAction.ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT;
                message.obj = amount;

                EventBusUtils.sendEvent(message);
                Api.getPaystackValidateBankAccount(handler, amount, selectedBankId, "ApiHandleGetPaymentsPaystackValidateBankAccountName");

            }
        } else {
            isLoading = false;
            updateWithdrawButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * Reply to account validation. On success the details are stored in fields and the new-user
     * check is sent. A failure result shows its info in a message dialog, or as a toast when no
     * activity is attached; blank info shows nothing.
     */
    public void ApiHandleGetPaymentsPaystackValidateBankAccountName(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            isLoading = false;
            updateWithdrawButton(stateEnabled, String.valueOf(payAmount));
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject jsonObject = (JSONObject) response.data;
                if (jsonObject != null) {
                    amount = jsonObject.getString("amount");
                    accountNumber = jsonObject.getString("accountNumber");
                    String bankCode = jsonObject.getString("bankCode");
                    bankName = jsonObject.getString("bankName");
                    recipientId = jsonObject.getString("transferRecipientId");
                    accountName = jsonObject.getString("accountName");
                    fee = jsonObject.getString("fee");
                    Api.withdrawNgUserIsNew(handler, "ApiHandleCheckIsNew");
                }
            } else {
                if (!MelnofenUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), 1);
                        messageDialog2.setMessage(response.info);
                        messageDialog2.show();
                    } else
                        ToastUtils.showToast(response.info);
                }
            }
        } else {
            isLoading = false;
            updateWithdrawButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * New users get the information dialog with the auto-match flag, and this sheet stays open.
     * Returning users get the confirm dialog, and this sheet closes. Other results and failed
     * requests do nothing.
     */
    public void ApiHandleCheckIsNew(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                WithdrawNgNewInfo data = (WithdrawNgNewInfo) response.data;
                // s is the user name from the reply, passed to the information dialog.
                String s = data.getUserName();
                boolean isnew = data.isNew();
                if (isnew) {
                    DialogFragment dialog = WithdrawNgInformationDialog
                            .newInstanceWithAutoMatch(accountNumber, amount, bankName, s, fee, recipientId, accountName, isAutomaticallyMatchesAmount);

                    if (getFragmentManager() != null) {
                        dialog.show(getFragmentManager(), "WithdrawNgInformationDialog");
                    }
                } else {
                    DialogFragment dialog = WithdrawNgConfirmDialog
                            .newInstance(amount, fee, bankName, accountNumber, accountName, recipientId);

                    if (getFragmentManager() != null) {
                        dialog.show(getFragmentManager(), "withdrawNgConfirmDialog");
                    }
                    this.dismiss();
                }
            }


        }
    }

    /**
     * Reply to a withdraw request. Results 1 and 20007 both count as success: a MessageDialog3
     * shows the info or its default text, and the success event is posted. Result 2011 goes to
     * showDepositDialog with the info; any other result shows the info as an error. Every OK reply
     * ends by dismissing this sheet, while a failed request leaves it open.
     */
    public void ApiHandleGetPaystackWithdraw(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            switch (response.result) {
                case 1:
                case 20007:
                    isLoading = false;
                    if (!MelnofenUtils.isBlank(response.info)) {
                        if (getActivity() != null) {
                            MessageDialog3 messageDialog3 = new MessageDialog3(getActivity());
                            messageDialog3.setMessage(response.info);
                            messageDialog3.show();
                        }
                    } else {
                        if (getActivity() != null) {
                            MessageDialog3 messageDialog3 = new MessageDialog3(getActivity());
                            messageDialog3.show();
                        }
                    }
                    // While registered, this sheet also receives this event in onEvent and
                    // dismisses on it.
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_NG_WITHDRAW_SUCCESS;
                    EventBusUtils.sendEvent(message);
                    break;
                case 2011://withdraw bank error
                    showDepositDialog(response.info);
                    isLoading = false;
                    break;
                default:
                    isLoading = false;
                    if (!MelnofenUtils.isBlank(response.info)) {
                        if (getActivity() != null) {
                            MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), 1);
                            messageDialog2.setMessage(response.info);
                            messageDialog2.show();
                        } else {
                            ToastUtils.showToast(response.info);
                        }
                    }
            }
            this.dismiss();
        }
    }


    /**
     * Reply to a delete. On success data holds the remaining accounts; a non-empty list replaces
     * bankList and the rows are rebound. An empty or null list means no account remains, so the
     * add-bank dialog opens and this sheet closes.
     */
    public void ApiHandlerGetPaystackDelUserRecipient(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList dataList = (ArrayList) response.data;
                if (dataList != null && dataList.size() > 0) {
                    // The list's string form is parsed back into WithdrawChooseYourBankListInfo
                    // entries, numbered from 0 with the first marked selected; e.g. three accounts
                    // get item ids 0, 1 and 2.
                    List<WithdrawChooseYourBankListInfo> list = JSON.parseArray(dataList.toString(), WithdrawChooseYourBankListInfo.class);
                    for (int i = 0; i < list.size(); i++) {
                        WithdrawChooseYourBankListInfo info = list.get(i);
                        info.setItemId(i);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            list.get(i).setSelect(true);
                        }
                    }
                    bankList.clear();
                    bankList.addAll(list);
                    bindBankCards();
                } else {
                    showAddBankDialog();
                    this.dismiss();
                }
            } else {
                // A failed delete leaves bankList and edit mode unchanged and only shows the info
                // as a toast.
                if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                }
            }
        }
    }

}
