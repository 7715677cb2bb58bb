/*
 * Runs a bank-account deposit screen: it lists the user's saved banks in a RecyclerView and lets
 * the user select, delete or add one, then sends a deposit request for the selected bank. A pay
 * click puts the button into a loading state and calls Api.getPaystackBankDeposit. The reply
 * arrives in ApiHandleGetPaystackBankDeposit, which restores the button and opens a follow-up
 * dialog chosen by the returned status. A delete goes from onDeleteClickListener through
 * Api.getPaystackDepositDelUserBank to ApiHandlerGetPaystackDepositDelUserBank, which edits and
 * renumbers bankList. Nothing here assigns bankList, depositId or eventSubject, so the owner must
 * set them; closing, success and method-change events all end in emitPaymentEvent.
 */
package com.melnofen.android.payment.views.ngfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.adapter.deposit.NigeriaChooseYourBankAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.ChooseYourBankListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.NormalDeleteDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.AddYourBankAccountDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardOtpDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPhoneDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPinDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.OneTimeSetupDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.PayPendingDialog;
import com.melnofen.androidgsavvggplay.R;

import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks on the close area, the add-bank row and the pay button; list rows and
 * delete-dialog buttons use the separate listener fields below.
 */
public class NGFragmentBankAccount extends BaseFragment implements View.OnClickListener {
    /**
     * Receives a PaymentMessage from emitPaymentEvent; while it is null, those notifications are
     * dropped silently.
     */
    public PublishSubject<PaymentMessage> eventSubject;
    public RelativeLayout closeLayout, createCardLayout;
    public RecyclerView recyclerView;
    public LinearLayout payButton;
    public TextView payButtonText;
    public LoadingView loadingView;

    /**
     * Passed unchanged to AddYourBankAccountDialog.newInstance.
     */
    public boolean isFromSetup;
    /**
     * Serves both as the deposit id sent to the server and as the amount text on the pay button,
     * so updatePayButton parses it as a float.
     */
    public int depositId;
    /**
     * Captured from the selected bank when paying and handed to the follow-up dialogs, where a
     * blank value becomes an empty string.
     */
    public String bankName;
    public NigeriaChooseYourBankAdapter adapter;
    /**
     * After a delete, each item's itemId is reset to its position, because row selection matches
     * items by itemId.
     */
    public List<ChooseYourBankListInfo> bankList;

    public DepositFailedDialog errorDialog;
    public SomethingWrongDialog noticeDialog;
    public NormalDeleteDialog dialog;
    public AddYourBankAccountDialog addBankDialog;
    /**
     * Its tag must hold the ChooseYourBankListInfo to delete. Both the delete button and the
     * delete reply read it, so if it changed while a request was outstanding, the reply would act
     * on a different item.
     */
    public View selectedView;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the inflater does not apply the layout root's
        // parameters.
        View v = inflater.inflate(R.layout.payment_choose_your_bank_account, null);
        handler.onTextReceived("kNGFragmentBankAccount");
        closeLayout = v.findViewById(R.id.close);
        recyclerView = v.findViewById(R.id.rv_choose_your_card_list);
        createCardLayout = v.findViewById(R.id.create_new_your_card_rl);
        payButton = v.findViewById(R.id.nigeria_pay_dialog_btn_ll);
        loadingView = v.findViewById(R.id.nigeria_pay_dialog_btn_loading_iv);
        payButtonText = v.findViewById(R.id.nigeria_pay_dialog_btn_tv);
        setClickListeners();
        // Registered here and unregistered in onDestroy, so that onEvent receives bus events,
        // including the success event this fragment posts itself.
        EventBusUtils.register(this);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
    public void setClickListeners() {
        closeLayout.setOnClickListener(this);
        createCardLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Every event is cast to Message and dispatched on its what field; actions not listed are
        // ignored.
        Message message = (Message) event;
        switch (message.what) {
            // All three actions end the same way, by notifying eventSubject.
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                emitPaymentEvent();
                break;
            case EventBusAction.CHANGE_METHOD:
                emitPaymentEvent();
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                emitPaymentEvent();
                break;
            default:
                break;
        }
    }
    /**
     * Handles the delete confirmation dialog's buttons: the first sends the delete request for
     * selectedView's item, and either button then closes the dialog.
     */
    public View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    if (selectedView != null) {
                        ChooseYourBankListInfo item = (ChooseYourBankListInfo) selectedView.getTag();
                        // The item id is sent as a decimal string, and the last argument matches
                        // the name of the handler method below that reads the reply.
                        Api.getPaystackDepositDelUserBank(handler, item.getId() + "", "ApiHandlerGetPaystackDepositDelUserBank");
                    }
                    // falls through: the dialog is closed after the delete request as well
                case R.id.dialog_normal_second_btn_tv:
                    cancelDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public int requestCodeAddBank = 0x15f, requestCodeDelBank = 0x1b1;
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Applies a delete reply only when result is 1 and the data string equals true, ignoring case;
     * otherwise any non-blank info text is toasted and the list is left as is. Replies whose arg1
     * is not API_OK are ignored.
     */
    public void ApiHandlerGetPaystackDepositDelUserBank(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ChooseYourBankListInfo item = (ChooseYourBankListInfo) selectedView.getTag();
                // Read before removal, because if the deleted item was selected, the selection has
                // to move to another item.
                boolean seleted = item.isSelect();
                String result = (String) response.data;
                if (!MelnofenUtils.isBlank(result) && result.equalsIgnoreCase("true")) {
                    // Removes every entry whose bank code equals the deleted item's bank code, not
                    // just the tapped row.
                    Iterator<ChooseYourBankListInfo> iterator = bankList.iterator();
                    while (iterator.hasNext()) {
                        ChooseYourBankListInfo bankListInfo = iterator.next();
                        if (bankListInfo.getBankCode().equals(item.getBankCode())) {
                            iterator.remove();
                        }
                    }
                    if (bankList.size() > 0) {
                        // Renumbers itemId to match position. Example: [A(0), B(1, selected),
                        // C(2)] with B deleted becomes [A(0), C(1)], and A is then selected.
                        for (int i = 0; i < bankList.size(); i++) {
                            ChooseYourBankListInfo item1 = bankList.get(i);
                            item1.setItemId(i);
                        }
                        if (seleted) {
                            bankList.get(0).setSelect(true);
                        }
                    } else {
                        // With no bank left, the add-bank dialog opens at once.
                        showAddBankDialog();
                    }
                    refreshBankList();
                } else {
                    if (!MelnofenUtils.isBlank(response.info)) {
                        ToastUtils.showToast(response.info);
                    }
                }
            } else {
                if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                }
            }
        }
    }
    /**
     * Selects the tapped row's item and clears every other item by comparing itemId, which is why
     * ids must stay unique.
     */
    public View.OnClickListener onBankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_bank_choose_your_bank_rl:
                    ChooseYourBankListInfo item = (ChooseYourBankListInfo) v.getTag();
                    for (ChooseYourBankListInfo info : bankList) {
                        if (info.getItemId() == item.getItemId()) {
                            info.setSelect(true);
                        } else {
                            info.setSelect(false);
                        }
                    }
                    refreshBankList();
                    break;
            }
        }
    };

    /**
     * Cancels the NormalDeleteDialog held in dialog; does nothing while that field is null.
     */
    public final void cancelDialog() {
        if (dialog != null)
            dialog.cancel();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                emitPaymentEvent();
                break;
            case R.id.create_new_your_card_rl:
                showAddBankDialog();
                break;
            case R.id.nigeria_pay_dialog_btn_ll:
                // Locks the button in the loading state before looking for a selected bank.
                updatePayButton(STATE_LOADING, null);
                boolean sent = false;
                // A request is sent for each item flagged as selected, and bankName keeps the name
                // of the last one.
                for(int i = 0; i < bankList.size(); i++) {
                    if (bankList.get(i).isSelect()) {
                        sent = true;
                        bankName = bankList.get(i).getBankName();
                        Api.getPaystackBankDeposit(handler, String.valueOf(depositId), bankList.get(i).getBankCode(), bankList.get(i).getBankNumber(), bankList.get(i).getBankName(), "ApiHandleGetPaystackBankDeposit");
                    }
                }
                // No bank is selected, so isPaying is cleared first; updatePayButton ignores the
                // enabled state while isPaying is true.
                if (!sent) {
                    isPaying = false;
                    updatePayButton(STATE_ENABLED, String.valueOf(depositId));
                }
                break;
            default:
                break;
        }
    }
    public final void showAddBankDialog() {
        // Always builds a fresh dialog and stores it in addBankDialog; the dialog is shown only
        // when a fragment manager is available.
        addBankDialog = AddYourBankAccountDialog.newInstance(depositId, isFromSetup, "", "", -1);
        if (getFragmentManager() != null)
            addBankDialog.show(getFragmentManager(), "addYourBankAccountDialog");
    }

    /**
     * The first call creates the adapter around bankList and sets up the RecyclerView. Later calls
     * only call notifyDataSetChanged, so a bankList assigned after that first call never reaches
     * the adapter.
     */
    public final void refreshBankList() {
        if (adapter == null) {
            adapter = new NigeriaChooseYourBankAdapter(getActivity(), onBankClickListener, bankList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the deposit reply. The button is re-enabled before the result is checked, so any
     * API_OK reply unlocks it, whatever the status.
     */
    public void ApiHandleGetPaystackBankDeposit(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            isPaying = false;
            updatePayButton(STATE_ENABLED, String.valueOf(depositId));
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // data is cast to a fastjson JSONObject, and reference, status and display_text
                // are read from it; any of them may be null.
                com.alibaba.fastjson.JSONObject result = (com.alibaba.fastjson.JSONObject) response.data;
                String depositReference = result.getString("reference");
                String status = result.getString("status");
                String displayText = result.getString("display_text");
                // A blank status shows nothing.
                if (!MelnofenUtils.isBlank(status)) {
                    DialogFragment dialog;
                    if (status.equalsIgnoreCase("send_pin")) {
                        // Each dialog branch swaps a blank reference, text or bank name for an
                        // empty string before passing them on together with depositId.
                        depositReference = MelnofenUtils.isBlank(depositReference) ? "" : depositReference;
                        displayText = MelnofenUtils.isBlank(displayText) ? "" : displayText;
                        String name = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        dialog = EnterCardPinDialog.newInstance(status, depositReference,displayText, name, depositId);
                        if (getFragmentManager() != null)
                            dialog.show(getFragmentManager(), "enterCardPinDialog");
                    } else if (status.equalsIgnoreCase("send_phone")) {
                        depositReference = MelnofenUtils.isBlank(depositReference) ? "" : depositReference;
                        displayText = MelnofenUtils.isBlank(displayText) ? "" : displayText;
                        String name = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        dialog = EnterCardPhoneDialog.newInstance(status, depositReference,displayText, name, depositId);
                        if (getFragmentManager() != null)
                            dialog.show(getFragmentManager(), "addYourCardPhone");
                    } else if (status.equalsIgnoreCase("send_birthday")) {
                        depositReference = MelnofenUtils.isBlank(depositReference) ? "" : depositReference;
                        displayText = MelnofenUtils.isBlank(displayText) ? "" : displayText;
                        String name = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        dialog = OneTimeSetupDialog.newInstance(status, depositReference,displayText, name, depositId);
                        if (getFragmentManager() != null)
                            dialog.show(getFragmentManager(), "oneTimeSetupDialog");
                    } else if (status.equalsIgnoreCase("send_otp")) {
                        depositReference = MelnofenUtils.isBlank(depositReference) ? "" : depositReference;
                        displayText = MelnofenUtils.isBlank(displayText) ? "" : displayText;
                        String name = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        dialog = EnterCardOtpDialog.newInstance(status, depositReference,displayText, name, depositId);
                        if (getFragmentManager() != null)
                            dialog.show(getFragmentManager(), "addYourCardOtp");
                    } else if (status.equalsIgnoreCase("success")) {
                        // Posted on the event bus; this fragment's own onEvent receives it and
                        // emits the payment event.
                        Message msg1 = new Message();
                        msg1.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(msg1);
                    } else if (status.equalsIgnoreCase("pending")) {
                        depositReference = MelnofenUtils.isBlank(depositReference) ? "" : depositReference;
                        displayText = MelnofenUtils.isBlank(displayText) ? "" : displayText;
                        String name = MelnofenUtils.isBlank(bankName) ? "" : bankName;
                        dialog = PayPendingDialog.newInstance(status, depositReference,displayText, name, depositId);
                        if (getFragmentManager() != null)
                            dialog.show(getFragmentManager(), "payPendingDialog");
                    } else if (status.equalsIgnoreCase("failed")) {
                        // The server's display_text becomes the failure message when it is not
                        // blank.
                        showErrorDialog(displayText);
                    } else {
                        // Any status not matched above falls back to the generic notice dialog.
                        showNoticeDialog();
                    }
                }
            } else {
                // When result is not 1, the info text appears in a new SomethingWrongDialog, or as
                // a toast if the fragment has no activity.
                if (!MelnofenUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        SomethingWrongDialog dialog = new SomethingWrongDialog(getActivity());
                        dialog.setMessage(response.info);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(response.info);
                    }
                }
            }
        } else {
            // When arg1 is not API_OK, only the button is restored.
            isPaying = false;
            updatePayButton(STATE_ENABLED, String.valueOf(depositId));
        }
    }
    public final void showErrorDialog(String msg) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The dialog is built once and reused. Its message is updated on every call that
            // carries a non-blank text.
            if (errorDialog == null) {
                errorDialog = new DepositFailedDialog(activity);
            }
            if (!MelnofenUtils.isBlank(msg))
                errorDialog.setErrorMessage(msg);
            errorDialog.show();
        }
    }
    /**
     * Created once and reused; it is shown without a message being set here.
     */
    public final void showNoticeDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (noticeDialog == null) {
                noticeDialog = new SomethingWrongDialog(activity);
            }
            noticeDialog.show();
        }
    }
    /**
     * Values compared by updatePayButton's switch; any other state value leaves the button
     * unchanged.
     */
    public final int STATE_DISABLED = 3;
    public final int STATE_ENABLED = 4;
    public final int STATE_LOADING = 5;
    /**
     * Stays true from the loading state until a caller clears it; while true, the disabled and
     * enabled states are ignored.
     */
    public boolean isPaying = false;
    /**
     * 更新nigeria的通用支付按钮
     */
    public final void updatePayButton(int state, String paySum) {
        // Both non-loading states write the amount label. A paySum of exactly "0" is shown as is;
        // anything else is parsed as a float and formatted with the pattern #,##0, so paySum must
        // be non-null and numeric.
        switch (state) {
            case STATE_DISABLED:
                if (!isPaying) {
                    loadingView.setVisibility(View.GONE);
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), paySum.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(paySum), "#,##0")));
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButton.setEnabled(false);
                }
                break;
            case STATE_ENABLED:
                if (!isPaying) {
                    loadingView.setVisibility(View.GONE);
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), paySum.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(paySum), "#,##0")));
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButton.setEnabled(true);
                }
                break;
            case STATE_LOADING:
                // Setting isPaying makes later disabled or enabled calls no-ops until a caller
                // clears it.
                isPaying = true;
                loadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButton.setEnabled(false);
                isPaying = true;
                break;
        }
    }
    /**
     * The message always carries msgWhat 0, whatever triggered it.
     */
    public final void emitPaymentEvent() {
        if (eventSubject != null) {
            PaymentMessage message = new PaymentMessage();
            message.msgWhat = 0;
            eventSubject.onNext(message);
        }
    }
}
