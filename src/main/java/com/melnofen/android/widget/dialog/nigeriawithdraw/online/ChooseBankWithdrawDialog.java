/*
 * Shows a bottom dialog listing the user's saved bank accounts for a Nigerian withdrawal, where
 * the user can pick one, delete one, or switch to adding a new one. onCreateView reads the
 * arguments set by newInstance, parses the JSON list into bankList, selects the first entry, and
 * sets up the adapter and window height. Tapping pay puts the button into loading and calls the
 * amount check; that reply starts account validation for the selected bank, and the validation
 * reply opens WithdrawNgConfirmDialog. A delete goes through a confirm dialog, and the server's
 * remaining list replaces bankList; an empty list opens AddBankWithdrawNewDialog instead. The
 * dialog registers with EventBus in onCreateView and closes itself when a withdraw-success event
 * arrives.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import android.app.Dialog;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.withdraw.NigeriaWithdrawChooseYourBankAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.withdraw.WithdrawChooseYourBankListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.NormalDeleteDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import com.melnofen.android.widget.dialog.MessageDialog;

/**
 * 尼日利亚取款，选中银行卡弹窗
 */
public class ChooseBankWithdrawDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * 手动输入金额
     */
    public int payAmount;

    /**
     * 接口返回的银行卡列表JSON
     */
    public String jsonList;

    /**
     * 账户名称
     */
    public String bankAccountName;

    /**
     * 存款人姓名
     */
    public String depositUserName;

    /**
     * 是否自动匹配金额
     */
    public boolean isAutomaticallyMatchesAmount;

    /**
     * Views looked up from the inflated layout in onCreateView; every method that touches them
     * assumes onCreateView has already run.
     */
    public RelativeLayout closeLayout;
    public RecyclerView recyclerView;
    public RelativeLayout createNewCardLayout;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced, and the adapter keeps pointing at the same object.
     */
    public List<WithdrawChooseYourBankListInfo> bankList;

    /**
     * The delete icon last tapped; its tag holds the bank entry that the confirm button sends for
     * deletion.
     */
    public View selectedView;

    public LinearLayout payButtonLayout;
    public LoadingView loadingView;
    public TextView payButtonText;

    /**
     * Button states for updatePayButtonState, matching the numbers in its doc comment.
     */
    public final int modeDisabled = 3;
    public final int modeEnabled = 4;
    public final int modeLoading = 5;

    /**
     * While true, the disabled and enabled states in updatePayButtonState change nothing, so the
     * loading look stays until a reply handler clears this flag.
     */
    public boolean isLoading = false;
    public NigeriaWithdrawChooseYourBankAdapter adapter;

    public AddBankWithdrawNewDialog addBankDialog;

    /**
     * 短窗口高度dp
     */
    public int shortWindowHeight = 351;

    /**
     * 大窗口高度dp
     */
    public int tallWindowHeight = 433;

    /**
     * Created lazily once by showConfirmDialog and reused for later deletes.
     */
    public NormalDeleteDialog confirmDialog;

    public View.OnClickListener confirmDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Sends the delete request for the entry tagged on selectedView, then falls
                // through to the cancel case, so the confirm dialog closes after either button.
                case R.id.dialog_normal_first_btn_tv://confirm
                    if (selectedView != null) {
                        WithdrawChooseYourBankListInfo itemSelect = (WithdrawChooseYourBankListInfo) selectedView.getTag();
                        // The last argument matches the name of the method below that handles the
                        // delete reply.
                        Api.getPaystackDelUserRecipient(handler, "" + itemSelect.getId(), "ApiHandlerGetPaystackDelUserRecipient");
                    }
                case R.id.dialog_normal_second_btn_tv:
                    cancelConfirmDialog();
                    break;
            }
        }
    };

    /**
     * Each value is stored under a key that onCreateView reads back, so a renamed key here must be
     * renamed there too.
     */
    public static ChooseBankWithdrawDialog newInstance(int payAmount, String jsonList,
                                          String bankAccountName, String depositUserName, boolean isAutomaticallyMatchesAmount) {
        ChooseBankWithdrawDialog chooseBankWithdrawDialog = new ChooseBankWithdrawDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("payAmount", payAmount);
        bundle.putString("jsonList", jsonList);
        bundle.putString("bankAccountName", bankAccountName);
        bundle.putString("depositUserName", depositUserName);
        bundle.putBoolean("isAutomaticallyMatchesAmount", isAutomaticallyMatchesAmount);
        chooseBankWithdrawDialog.setArguments(bundle);
        return chooseBankWithdrawDialog;
    }





    /**
     * 检查用户输入的金额是否足够
     */
    public void ApiHandlecheckWithdrawAmount(Message msg) {
        // Any reply, good or failed, first clears isLoading so the enabled state is not blocked,
        // then restores the pay button with the entered amount.
        if (msg.arg1 == Api.API_OK) {
            this.isLoading = false;
            updatePayButtonState(modeEnabled, String.valueOf(payAmount));

            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // Result 1 means the entered amount is enough and is validated as is; otherwise the
            // server's amount is used instead.
            if (response.result == 1) {
                // 金额足够 进行验证操作
                for (int i = 0; i < bankList.size(); i++) {
                    // The row click handler keeps exactly one entry selected, so at most one
                    // validation request goes out.
                    if (bankList.get(i).isSelect()) {
                        Api.getPaystackValidateBankAccount(handler, String.valueOf(payAmount), bankList.get(i).getId(), "ApiHandleGetPaymentsPaystackValidateBankAccountName");
                    }
                }
            } else {// 金额不足时将金额改成接口返回的金额进行验证操作
                JSONObject fastJsonObject = (JSONObject) response.data;
                // The server's adjusted amount, read as a string from the reply data.
                String amount = fastJsonObject.getString("amount");//改成显示的金额

                Message message = new Message();
                message.what = EventBusAction.ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT;
                message.obj = amount;
                // Broadcasts the new amount on EventBus so other screens can show it; this
                // dialog's own onEvent ignores this action.
                EventBusUtils.sendEvent(message);

                for (int i = 0; i < bankList.size(); i++) {
                    if (bankList.get(i).isSelect()) {
                        // Validates the selected account with the server's amount rather than
                        // payAmount.
                        Api.getPaystackValidateBankAccount(handler, amount, bankList.get(i).getId(), "ApiHandleGetPaymentsPaystackValidateBankAccountName");
                    }
                }
            }

        } else {// 请求错误
            this.isLoading = false;
            updatePayButtonState(modeEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * 验证银行卡认证信息
     */
    public void ApiHandleGetPaymentsPaystackValidateBankAccountName(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            this.isLoading = false;
            updatePayButtonState(modeEnabled, String.valueOf(payAmount));
            MelnofenResponse response = (MelnofenResponse) msg.obj;

            // Only a reply with result 1 and non-null data opens the confirm dialog; a null data
            // object ends the flow with nothing shown.
            if (response.result == 1) {

                JSONObject dataInfo = (JSONObject) response.data;
                if (dataInfo != null) {

                    String amount = dataInfo.getString("amount");
                    String accountNumber = dataInfo.getString("accountNumber");
                    String bankCode = dataInfo.getString("bankCode");
                    String bankName = dataInfo.getString("bankName");
                    String transferRecipientId = dataInfo.getString("transferRecipientId");
                    String accountName =  dataInfo.getString("accountName");
                    String fee =  dataInfo.getString("fee");

                    DialogFragment dialog;

                    String payAmt = String.valueOf(payAmount);
                    String apiAmt = String.valueOf(amount);

                    int payMoney = Integer.parseInt(payAmt);
                    int apiMoney = Integer.parseInt(apiAmt);

                    // In auto-match mode the confirm dialog is built by newInstanceWithInfo with
                    // an extra "failed" argument; otherwise by newInstance with the same six
                    // values.
                    if (isAutomaticallyMatchesAmount) {
                        dialog = WithdrawNgConfirmDialog.newInstanceWithInfo(amount, fee, bankName, accountNumber, accountName, transferRecipientId, "failed");

                        // The fragment manager is null once this dialog is detached; the confirm
                        // dialog is then not shown.
                        if (getFragmentManager() != null) {
                            dialog.show(getFragmentManager(), "withdrawNgConfirmDialog");
                        }
                    }
                    else {
                        dialog = WithdrawNgConfirmDialog.newInstance(amount, fee, bankName, accountNumber, accountName, transferRecipientId);

                        if (getFragmentManager() != null) {
                            dialog.show(getFragmentManager(), "withdrawNgConfirmDialog");
                        }
                    }
                }

            } else {//失败

                // A failure message is shown in a MessageDialog while an activity is attached, or
                // as a toast otherwise; a blank message shows nothing.
                if (!MelnofenUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        MessageDialog myDialog = new MessageDialog(getActivity());
                        myDialog.setContentText(response.info);
                        myDialog.show();
                    } else {
                        ToastUtils.showToast(response.info);
                    }
                }

            }

        } else {

            this.isLoading = false;
            updatePayButtonState(modeEnabled, String.valueOf(payAmount));
        }
    }


    /**
     * 删除银行卡后返回的银行卡列表
     */
    public void ApiHandlerGetPaystackDelUserRecipient(Message msg) {
        // Failed requests do nothing here: the list and the confirm state stay as they were.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;

            if (response.result == 1) {
                ArrayList<WithdrawChooseYourBankListInfo> dataList = (ArrayList<WithdrawChooseYourBankListInfo>) response.data;

                if (dataList != null && dataList.size() > 0) {
                    // The reply data is turned back into text and re-parsed, so the list holds
                    // typed WithdrawChooseYourBankListInfo entries.
                    List<WithdrawChooseYourBankListInfo> list = JSON.parseArray(dataList.toString(), WithdrawChooseYourBankListInfo.class);

                    for (int i = 0; i < list.size(); i++) {
                        // Item ids are reassigned from 0 in list order; the row click handler
                        // matches entries by this id, so ids must stay unique after a delete.
                        list.get(i).setItemId(i);
                    }

                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            // The selection resets to the first remaining entry, even if the
                            // deleted card was not the selected one.
                            list.get(i).setSelect(true);
                        }
                    }

                    bankList.clear();
                    bankList.addAll(list);
                    this.refreshAdapter();
                    updateLayoutForBankCount();

                } else {
                    //没有银行列表
                    showAddBankDialog();
                    // With no cards left, the add-card dialog opens first and this dialog then
                    // closes.
                    this.dismiss();
                }

            } else {

                if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                }

            }

        }
    }


    /**
     * 设置弹窗高度
     */
    public final void setDialogHeight(int heightInDp) {
        // Width is always the full screen width; only the height changes, from dp to pixels.
        Window window = getDialog().getWindow();
        if (window != null) {
            int screenWidth = SystemInfo.getScreenWidth();
            int height = MelnofenUtils.dpToPx(MyApp.instance, heightInDp);
            window.setLayout(screenWidth, height);
        }
    }

    /**
     * 更新布局，根据银行列表显示方式或者创建新卡标签
     */
    public final void updateLayoutForBankCount() {
        // One or two cards leave room for the "create new card" row, with the short height for one
        // and the tall height for two; three or more hide that row.
        if (bankList.size() == 1) {
            createNewCardLayout.setVisibility(View.VISIBLE);
            setDialogHeight(shortWindowHeight);

        } else if (bankList.size() == 2) {
            createNewCardLayout.setVisibility(View.VISIBLE);
            setDialogHeight(tallWindowHeight);

        } else if (bankList.size() == 3) {
            createNewCardLayout.setVisibility(View.GONE);
            setDialogHeight(tallWindowHeight);

        } else {
            // Also covers an empty list, which gets the tall height with the create row hidden.
            createNewCardLayout.setVisibility(View.GONE);
            setDialogHeight(tallWindowHeight);
        }
    }

    /**
     * 取消删除银行卡的弹窗
     */
    public final void cancelConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
    }

    /**
     * 更新支付按钮状态：3不可点击，4可点击，5加载中
     */
    public final void updatePayButtonState(int state, String payAmount) {
        // The disabled and enabled states format the amount the same way and differ only in text
        // color and enabled flag; the loading state ignores payAmount, so it is passed null.
        switch (state) {
            case modeDisabled:

                if (!this.isLoading) {
                    loadingView.setVisibility(View.GONE);
                    // "0" is kept as is; any other value is parsed as a float and grouped, so
                    // "12500" becomes "12,500" in the button text.
                    String formatAmount = payAmount.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payAmount), "#,##0");
                    payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_withdraw_pay_ngn_money), formatAmount));
                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(false);
                }
                break;

            case modeEnabled:
                if (!this.isLoading) {
                    loadingView.setVisibility(View.GONE);
                    String formatAmount = payAmount.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payAmount), "#,##0");
                    payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_withdraw_pay_ngn_money), formatAmount));
                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(true);
                }
                break;
            case modeLoading:
                // 显示loading页面
                isLoading = true;
                // Shows the spinner and a loading label and disables the button, so a second tap
                // cannot send another amount check while the first is pending.
                loadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                this.isLoading = true;
                break;
        }

    }


    public void setClickListeners() {
        closeLayout.setOnClickListener(this);
        createNewCardLayout.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);
    }

    /**
     * 刷新银行卡列表
     */
    public final void refreshAdapter() {
        if (adapter == null) {
            // The first call creates the adapter over bankList and attaches it; later calls only
            // notify it, since bankList is changed in place.
            adapter = new NigeriaWithdrawChooseYourBankAdapter(getActivity(), bankItemClickListener, bankList);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public View.OnClickListener bankItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_bank_choose_your_bank_delete_iv:

                    // During a rapid repeat tap selectedView keeps its previous value, but the
                    // confirm dialog is still shown.
                    if (!RapidTapGuard.isRapidTap()) {
                        selectedView = v;
                    }

                    showConfirmDialog();
                    break;

                case R.id.item_bank_choose_your_bank_rl://选中当前状态

                    // A row's tag is its bank entry; every entry whose item id matches is selected
                    // and all others cleared, giving a single selection.
                    WithdrawChooseYourBankListInfo tag = (WithdrawChooseYourBankListInfo) v.getTag();

                    for (WithdrawChooseYourBankListInfo bankInfo : bankList) {
                        if (bankInfo.getItemId() == tag.getItemId()) {//选中
                            bankInfo.setSelect(true);

                        } else {//未选中
                            bankInfo.setSelect(false);
                        }
                    }

                    refreshAdapter();
                    break;
            }
        }
    };

    public final void showAddBankDialog() {
        // The add-card dialog receives the same amount, names and auto-match flag this dialog was
        // created with.
        addBankDialog = addBankDialog = AddBankWithdrawNewDialog.newInstance(payAmount, bankAccountName, depositUserName, isAutomaticallyMatchesAmount);
        if (getFragmentManager() != null) {
            addBankDialog.show(getFragmentManager(), "AddBankWithdrawNewDialog");
        }
    }

    public final void showConfirmDialog() {
        // Built only the first time and only with an attached activity; later calls reuse it.
        if (confirmDialog == null && getActivity() != null) {
            confirmDialog = new NormalDeleteDialog(getActivity(), confirmDialogClickListener);
            confirmDialog.setFirstButtonText(MyApp.instance.getResources().getString(R.string.confirm));
            confirmDialog.setSecondButtonText(MyApp.instance.getResources().getString(R.string.cancel));
            confirmDialog.setContentText(MyApp.instance.getResources().getString(R.string.this_bank_will_no_longer_be_displayed_after_deleting));
        }

        // Shown only while an activity is attached.
        if (getActivity() != null) {
            confirmDialog.show();
        }
    }

    @Override
    public void dismiss() {
        // This unregisters the EventBus subscription made in onCreateView. onDestroyView also
        // unregisters it for close paths that do not go through this override.
        super.dismiss();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down; together with dismiss, this covers every way
        // the dialog closes.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                this.dismiss();
                break;

            case R.id.nigeria_pay_dialog_btn_ll://选择银行卡

                // Starts the chain: check amount, then validate the account, then confirm; the
                // button stays in loading until the first reply.
                updatePayButtonState(modeLoading, null);
                Api.checkWithdrawAmount(handler, String.valueOf(payAmount), "paystack", "ApiHandlecheckWithdrawAmount");
                break;

            case R.id.withdraw_create_new_your_card_rl://创建银行卡
                showAddBankDialog();
                // The add-card dialog replaces this one rather than opening on top of it.
                this.dismiss();
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handler.onCallback("chooseBankWithdrawDialog");

       View  root = inflater.inflate(R.layout.dialog_withdraw_choose_bank_account, null);

       Bundle bundle = getArguments();
       // Reads back the values stored by newInstance; getArguments must not be null here, so
       // instances must come from newInstance.
       payAmount = bundle.getInt("payAmount");
       jsonList = bundle.getString("jsonList");
       bankAccountName = bundle.getString("bankAccountName");
       depositUserName = bundle.getString("depositUserName");
       isAutomaticallyMatchesAmount = bundle.getBoolean("isAutomaticallyMatchesAmount");

       // Taps outside the dialog do not close it; only the close button, a successful withdrawal
       // or a switch to another dialog does.
       getDialog().setCanceledOnTouchOutside(false);

       closeLayout = root.findViewById(R.id.close);
       recyclerView = root.findViewById(R.id.rv_choose_your_card_withdraw_list);
       createNewCardLayout = root.findViewById(R.id.withdraw_create_new_your_card_rl);
       payButtonLayout = root.findViewById(R.id.nigeria_pay_dialog_btn_ll);
       loadingView = root.findViewById(R.id.nigeria_pay_dialog_btn_loading_iv);
       payButtonText = root.findViewById(R.id.nigeria_pay_dialog_btn_tv);

       // A new list is made before parsing so the catch path below leaves an empty, non-null list.
       bankList = new ArrayList<>();

        try {

            // The list from newInstance is parsed, numbered from 0 and has its first entry
            // selected, the same way the delete reply is handled.
            List<WithdrawChooseYourBankListInfo> list = JSON.parseArray(jsonList, WithdrawChooseYourBankListInfo.class);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setItemId(i);
            }

            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    list.get(i).setSelect(true);
                }
            }
            bankList.clear();
            bankList.addAll(list);
            this.refreshAdapter();
            updateLayoutForBankCount();

        } catch (Exception e) {
            //没有银行列表
            this.dismiss();
            // Any exception while parsing or filling the list closes this dialog and opens the
            // add-card dialog.
            showAddBankDialog();
        }

        setClickListeners();
        // The pay button starts enabled, showing the entered amount.
        updatePayButtonState(modeEnabled, String.valueOf(payAmount));

        // 将当前界面注册到EventBus
        EventBusUtils.register(this);


        return root;
    }

    /**
     * 收到事件22时关闭弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object message) {
        // Every event is cast to Message, so any object posted on this bus must be a Message; only
        // the withdraw-success action closes the dialog.
        if (((Message)message).what == EventBusAction.ACTION_NG_WITHDRAW_SUCCESS) {
            this.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //调整dialog大小，设置背景
        Window window = getDialog().getWindow();
        if (window != null) {
            // Slides in with the popup animation, anchored to the bottom of the screen over a
            // transparent background.
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM); //可以在此设置显示的位置
        }

        // Runs the height and create-row logic again once the window exists, so the height matches
        // the card count when the dialog appears.
        updateLayoutForBankCount();
    }
}
