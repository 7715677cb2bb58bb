/*
 * Drives a deposit screen that reads its setup from the arguments bundle, binds its views and lays
 * itself out from the deposit config JSON in one of three ways: a single fixed offer for
 * "simplifiedDeposit", or a three-column grid of preset amount tiles plus one custom-entry cell
 * for "RegisterNewerDeposit" and every other type. Tile clicks, the keypad listener and
 * onAmountChanged all write the shared amount field, which the pay button text and the
 * first-deposit bubble read. Pressing pay puts the button into the loading state, may first show a
 * four-text bonus dialog, and then asks Api for the user's saved bank accounts. The reply opens a
 * choose-account or add-account dialog and restores the button. EventBus deposit-success events
 * hide the bubble; the fragment registers in onCreateView and unregisters in onDestroy.
 */
package com.melnofen.android.ui.fragment.deposit.ng;

import input.AmountInputListener;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LinkNavigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.NigeriaAmountAdapter;
import com.melnofen.android.adapter.deposit.divider.RecycleGridDivider;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.bean.deposit.RechargeEditItem;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.AddYourBankAccountDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.ChooseYourBankAccountDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import com.melnofen.android.widget.dialog.NormalDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.AmountChangeListener;

/**
 * Acts as the click listener for its own pay, activity-icon, error-action and change-method views,
 * and as the AmountChangeListener whose onAmountChanged takes amount text. The fragment passes
 * itself to NigeriaAmountAdapter.
 */
public class BankFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {

    public LinearLayout errorLayout;
    public TextView errorText;
    public TextView errorActionText;
    public ImageView activityIconView;
    public RecyclerView productRecycler;
    public LinearLayout payButtonLayout;
    public LoadingView payLoadingView;
    public TextView payButtonText;
    public NigeriaAmountAdapter amountAdapter;
    public InputMethodViewNigeria inputView;
    public TextView tipsText;
    public TextView productDesText;
    public LinearLayout tipsLayout;
    public LinearLayout simProductLayout;
    public TextView bonusText;
    public TextView depositAmountText;
    public ImageView depositBubbleView;
    /**
     * String form of the amount used by the simplified layout and by the prefill and threshold
     * paths. It is parsed into amount whenever it is set.
     */
    public String payAmount;
    public String bonusAmount;

    /**
     * Backing list shared with amountAdapter. applyDepositInfo fills it with the RechargeItem
     * tiles followed by exactly one RechargeEditItem at the end, and the keypad listener relies on
     * that custom-entry cell being the last element.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * STATE_AMOUNT shows the amount in grey with the button disabled, STATE_READY shows it in
     * white with the button enabled, and STATE_LOADING shows a spinner and the loading text.
     */
    public final int STATE_AMOUNT = 3;
    public final int STATE_READY = 4;
    public final int STATE_LOADING = 5;
    /**
     * While true, updatePayButton ignores STATE_AMOUNT and STATE_READY. That is why every caller
     * clears it just before asking for one of those states.
     */
    public boolean loading = false;

    /**
     * Passed to handler.onProgressChanged in onCreateView, so setTabIndex has to be called before
     * the view is created for the value to reach that call.
     */
    public int tabIndex;
    /**
     * Read from the "targetUrl" key of the activity_url JSON and opened when the activity icon is
     * tapped. It stays null if no activity_url was sent.
     */
    public String activityTargetUrl;
    public String depositType;
    public String method;
    public String depositJsonData;
    public String initialPayAmount;
    public String initialBonus;
    public String configSuffix;

    // 是否曾经存款过
    public boolean deposited = true;
    /**
     * Current deposit amount in the config's integer units. It is written by tile clicks, the
     * keypad, onAmountChanged, the prefill paths and the bonus dialog, then handed to the
     * bank-account dialogs and compared against firstDepositSill.
     */
    public int amount;
    /**
     * Built lazily on the first showBonusDialog call and reused afterwards, so the texts it shows
     * are fixed at first build.
     */
    public NormalDialog bonusDialog = null;
    public LinearLayout changeMethodLayout;
    public TextView paymentInputTip;
    /**
     * Set by the bonus dialog's second button. The next non-empty onAmountChanged consumes it and
     * skips the pay-button update, so a loading button is not reset to ready while the bank
     * request is still running. The amount and the bubble are still updated.
     */
    public boolean skipNextAmountChange = false;
    /**
     * Comes from a fresh getUserInfo reply, whereas deposited comes from the cached session. Only
     * this flag is forwarded to the bank-account dialogs.
     */
    public boolean userNotDeposited;
    /**
     * Threshold amount as text. Amounts at or above it show the bubble for users who have not
     * deposited, and the bonus dialog's second button replaces the amount with it.
     */
    public String firstDepositSill;
    /**
     * Parts of the miss-bonus popup string split on "&&". The pay click uses them only when there
     * are exactly four, read as title, content, first button text and second button text.
     */
    public String[] bonusPopupTexts;

    public BankFragment() {
    }

    /**
     * The bundle keys written here must match the ones onCreateView reads back; for example,
     * payAmount goes under "mPayAmount" and bonusAmount under "mPayBonus".
     */
    public static BankFragment newInstance(String method, String depositType, String jsonData, String payAmount, String bonusAmount, String configSuffix) {
        Bundle args = new Bundle();
        BankFragment fragment = new BankFragment();
        args.putString("method", method);
        args.putString("depositType", depositType);
        args.putString("depositJsonData", jsonData);
        args.putString("mPayAmount", payAmount);
        args.putString("mPayBonus", bonusAmount);
        args.putString("mConfigSuffix", configSuffix);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cards, null);
        depositBubbleView = view.findViewById(R.id.tv_buoy);
        // If the session has no user info, deposited keeps its default of true, which keeps the
        // bubble and the bonus dialog hidden.
        UserInfo info = UserSession.getUserInfo();
        if (info != null) {
            deposited = info.deposited;
        }
        // Registered before any deposit-success event can arrive and paired with the unregister in
        // onDestroy.
        EventBusUtils.register(this);
        handler.onProgressChanged(2131296971L, tabIndex);
        Bundle bundle = getArguments();
        // Arguments are read before loadDepositInfo runs, because the layout branch, the prefill
        // amount and the simplified offer all depend on them.
        if (bundle != null) {
            method = bundle.getString("method");
            depositType = bundle.getString("depositType");
            depositJsonData = bundle.getString("depositJsonData");
            initialPayAmount = bundle.getString("mPayAmount");
            initialBonus = bundle.getString("mPayBonus");
            configSuffix = bundle.getString("mConfigSuffix");
        }
        errorLayout = view.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorText = view.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        errorActionText = view.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        activityIconView = view.findViewById(R.id.ad_nigeria_icon_iv);
        productRecycler = view.findViewById(R.id.rv_nigeria_product);
        payButtonLayout = view.findViewById(R.id.nigeria_pay_btn_ll);
        payLoadingView = view.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.nigeria_pay_btn_tv);
        inputView = view.findViewById(R.id.keyboard_input_view);
        tipsText = view.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
        productDesText = view.findViewById(R.id.tv_nigeria_product_des);
        tipsLayout = view.findViewById(R.id.tips_ll);
        simProductLayout = view.findViewById(R.id.ll_nigeria_sim_product_layout);
        bonusText = view.findViewById(R.id.tv_give_bonus);
        depositAmountText = view.findViewById(R.id.tv_deposit_amount);
        paymentInputTip = view.findViewById(R.id.payment_input_tip);
        changeMethodLayout = view.findViewById(R.id.change_method_ll);
        changeMethodLayout.setOnClickListener(this);
        TextView changeMethodTitle = view.findViewById(R.id.change_method_title_content);
        changeMethodTitle.setText(MyApp.instance.getResources().getString(R.string.bank_change_method_content));
        errorActionText.setOnClickListener(this);
        activityIconView.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);
        // The keypad cap of 9,999,999 stays well within int range, so the Integer.parseInt calls
        // on keypad text do not overflow.
        inputView.setiInputEvent(keyboardListener);
        inputView.setMaxValue(9999999);
        // Runs only after every view above is bound, because applyDepositInfo and updatePayButton
        // write to those views directly.
        loadDepositInfo();
        // The string argument matches the name of ApiHandleBankUserInfo below, which reads the
        // reply to this request.
        Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleBankUserInfo");
        return view;
    }

    /**
     * Can only flip userNotDeposited to true. A failed call, a result other than 1 or a null user
     * leaves it at its previous value.
     */
    public void ApiHandleBankUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                UserInfo userInfo = (UserInfo) melnofenResponse.data;
                if (userInfo != null && !userInfo.deposited) {
                    userNotDeposited = true;
                }
            }
        }
    }

    /**
     * Reply to getPaystackDepositUserBanks. With result 1 and a non-empty list, the choose dialog
     * gets the list as a string; with a null or empty list, the add dialog opens with blank fields
     * and -1. On every path the button returns from STATE_LOADING to ready with the current
     * amount, including when no fragment manager exists and no dialog is shown.
     */
    public void ApiHandlerGetPaystackDepositUserBanks(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                ArrayList<Object> list = (ArrayList<Object>) melnofenResponse.data;
                if (list != null && list.size() > 0) {
                    DialogFragment dialog = ChooseYourBankAccountDialog.newInstance(amount, list.toString(), userNotDeposited);
                    if (getFragmentManager() != null) {
                        dialog.show(getFragmentManager(), "chooseYourBankDialog");
                    }
                } else {
                    DialogFragment addYourBankAccountDialog = AddYourBankAccountDialog.newInstance(amount, userNotDeposited, "", "", -1);
                    if (getFragmentManager() != null) {
                        addYourBankAccountDialog.show(getFragmentManager(), "addYourBankAccountDialog");
                    }
                }
                // loading must be cleared before updatePayButton, otherwise the STATE_READY
                // request would be ignored and the button would stay disabled.
                loading = false;
                updatePayButton(STATE_READY, String.valueOf(amount));
            } else {
                loading = false;
                updatePayButton(STATE_READY, String.valueOf(amount));
            }
        } else {
            loading = false;
            updatePayButton(STATE_READY, String.valueOf(amount));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Both success actions mark the user as deposited and hide the bubble, which also stops the
     * pay click from showing the bonus dialog. Only ACTION_DEPOSITE_SUCCESS also clears
     * userNotDeposited for later bank dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        switch (msg.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                deposited = true;
                depositBubbleView.setVisibility(View.GONE);
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                deposited = true;
                depositBubbleView.setVisibility(View.GONE);
                userNotDeposited = false;
                break;
            default:
                break;
        }
    }


    /**
     * Handles clicks inside the amount grid. The view tag carries the clicked RechargeItem, and
     * tiles are matched by the index-based ids that applyDepositInfo assigns.
     */
    public View.OnClickListener amountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_nigeria_normal_rl:
                    paymentInputTip.setVisibility(View.GONE);
                    // Records whether the custom-entry cell was selected before this click so the
                    // keypad can be hidden. The cell itself is deselected and its error flag
                    // cleared either way.
                    boolean hasEdit = false;
                    RechargeListInfo.RechargeItem rechargeItem = (RechargeListInfo.RechargeItem) v.getTag();
                    for (Object data : items) {
                        if (data instanceof RechargeEditItem) {
                            RechargeEditItem editData = (RechargeEditItem) data;
                            if (editData.isSelect()) {
                                hasEdit = true;
                            }
                            editData.setSelect(false);
                            editData.setError(false);
                        }
                        if (data instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rechargeItemData = (RechargeListInfo.RechargeItem) data;
                            if (rechargeItem.getId() == rechargeItemData.getId()) {
                                rechargeItemData.setSelect(true);
                                // The chosen tile's real price becomes the shared amount; for
                                // example, clicking the tile with id 1 whose real price is 500
                                // sets amount to 500.
                                amount = rechargeItemData.getRealPrice();
                            } else {
                                rechargeItemData.setSelect(false);
                            }
                        }
                    }
                    if (hasEdit) {
                        inputView.setVisibility(View.GONE);
                    }
                    amountAdapter.notifyDataSetChanged();
                    break;
                // Selects the custom-entry cell, deselects every tile and shows the keypad. A cell
                // that was already selected and done has its done flag cleared so it can be edited
                // again.
                case R.id.item_nigeria_edit_rl:
                    paymentInputTip.setVisibility(View.GONE);
                    for (Object data : items) {
                        if (data instanceof RechargeEditItem) {
                            RechargeEditItem editData = (RechargeEditItem) data;
                            if (editData.isSelect() && editData.isDone()) {
                                editData.setDone(false);
                            }
                            editData.setSelect(true);
                            editData.setError(false);
                        }
                        if (data instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rechargeItemData = (RechargeListInfo.RechargeItem) data;
                            rechargeItemData.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    inputView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The first button keeps the current amount and goes straight to the bank-account
                // request.
                case R.id.dialog_normal_first_btn_tv:
                    bonusDialog.dismiss();
                    // 点击提交
                    Api.getPaystackDepositUserBanks(handler, "ApiHandlerGetPaystackDepositUserBanks");
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    // Switch to the first-deposit threshold amount before requesting the banks
                    skipNextAmountChange = true;
                    bonusDialog.dismiss();
                    payAmount = firstDepositSill;
                    // Worked example: with firstDepositSill "1000", amount becomes 1000, the
                    // keypad shows "1000", and the custom-entry cell gets "1000" and is selected
                    // while every tile is deselected.
                    amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                    inputView.setInputValue(firstDepositSill);
                    paymentInputTip.setVisibility(View.GONE);
                    for (Object data : items) {
                        if (data instanceof RechargeEditItem) {
                            RechargeEditItem editData = (RechargeEditItem) data;
                            editData.setAmountNum(String.valueOf(amount));
                            if (editData.isSelect() && editData.isDone()) {
                                editData.setDone(false);
                            }
                            editData.setSelect(true);
                            editData.setError(false);
                        }
                        if (data instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rechargeItemData = (RechargeListInfo.RechargeItem) data;
                            rechargeItemData.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    Api.getPaystackDepositUserBanks(handler, "ApiHandlerGetPaystackDepositUserBanks");
                    break;
            }
        }
    };


    /**
     * An amount of 100 or more enables the button, so "120" gives STATE_READY and "50" gives
     * STATE_AMOUNT with a disabled button. Empty text resets amount to 0, shows "0" on a disabled
     * button and hides the bubble.
     */
    @Override
    public void onAmountChanged(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (skipNextAmountChange) {
                skipNextAmountChange = false;
            } else {
                if (Integer.valueOf(text) >= 100) {
                    loading = false;
                    updatePayButton(STATE_READY, text);
                } else {
                    loading = false;
                    updatePayButton(STATE_AMOUNT, text);
                }
            }
            // amount is refreshed even when the button update was skipped, so the bank request and
            // the bubble use the new value.
            amount = Integer.valueOf(text);
            // The bubble shows only when a threshold exists, the amount reaches it and the user
            // has not deposited; for example, threshold "1000" with amount 1500 shows it, and
            // amount 900 hides it.
            if (!MelnofenUtils.isBlank(firstDepositSill) && amount >= Integer.parseInt(firstDepositSill)) {
                if (!deposited){
                    depositBubbleView.setVisibility(View.VISIBLE);
                } else {
                    depositBubbleView.setVisibility(View.GONE);
                }
            } else {
                depositBubbleView.setVisibility(View.GONE);
            }
        } else {
            loading = false;
            updatePayButton(STATE_AMOUNT, "0");
            amount = 0;
            depositBubbleView.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is drawn when depositJsonData is blank or has no messages. Otherwise depositType
     * picks the simplified single-offer layout, the newcomer layout with its optional prefill, or
     * the default grid layout.
     */
    public void applyDepositInfo() {
        if (!MelnofenUtils.isBlank(depositJsonData)) {
            NigeriaDepositListInfo nigeriaDepositListInfo = JSON.parseObject(depositJsonData, NigeriaDepositListInfo.class);
            if (nigeriaDepositListInfo != null) {
                NigeriaDepositListInfo.MessagesBean messages = nigeriaDepositListInfo.getMessages();
                if (messages != null) {
                    // The simplified layout hides the tips and the grid and shows the single-offer
                    // block. The button and amount change here only when first_deposit is present.
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        productDesText.setText(getResources().getString(R.string.you_will_receive));
                        tipsLayout.setVisibility(View.GONE);
                        productRecycler.setVisibility(View.GONE);
                        simProductLayout.setVisibility(View.VISIBLE);
                        String firstDeposit = messages.getFirst_deposit();
                        if (!MelnofenUtils.isBlank(firstDeposit)) {
                            JSONObject jsonObject = JSON.parseObject(firstDeposit);
                            // Arguments win only when both the pay amount and the bonus were
                            // passed. If either is missing, both values come from the
                            // first_deposit JSON.
                            if (!MelnofenUtils.isBlank(initialPayAmount) && !MelnofenUtils.isBlank(initialBonus)) {
                                payAmount = initialPayAmount;
                                bonusAmount = initialBonus;
                            } else {
                                payAmount = jsonObject.getString("payAmount");
                                bonusAmount = jsonObject.getString("bonusAmount");
                            }

                            try {
                                if (!TextUtils.isEmpty(bonusAmount)) {
                                    // A bonus written as a range such as "200-1500" is shown as
                                    // "200  -  1,500 BONUS", and a single value such as "1500" as
                                    // "1,500 BONUS", using the #,##0 grouping pattern.
                                    if (bonusAmount.contains("-")) {
                                        String[] bonusAmounts = bonusAmount.split("-");
                                        String minBonus = MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusAmounts[0]), "#,##0");
                                        String maxBonus = MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusAmounts[1]), "#,##0");
                                        bonusText.setText(minBonus + "  -  " + maxBonus + " BONUS");
                                    } else {
                                        bonusText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusAmount), "#,##0") + " BONUS");
                                    }
                                }
                                depositAmountText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
                            } catch (Exception e) {
                                MelnofenUtils.logException(e, 276);
                                bonusText.setText(String.format("%s " + getResources().getString(R.string.bonus), MelnofenUtils.isBlank(bonusAmount) ? "" : bonusAmount));
                                depositAmountText.setText(MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                            }
                            loading = false;
                            updatePayButton(STATE_READY, MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                            // A blank payAmount falls back to "0", so the button reads 0 and
                            // amount becomes 0.
                            amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                        }
                    }
                    else if(!MelnofenUtils.isBlank(depositType) && depositType.equals("RegisterNewerDeposit")){
                        productDesText.setText(getResources().getString(R.string.amount));
                        tipsLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.VISIBLE);
                        simProductLayout.setVisibility(View.GONE);
                        String activityUrl = messages.getActivity_url();
                        String productInfo = messages.getRecommended_deposit_amount();
                        String tips = messages.getTips();
                        boolean selectHot = false;
                        if (!TextUtils.isEmpty(activityUrl)) {
                            activityIconView.setVisibility(View.VISIBLE);
                            // activity_url holds JSON with "url" for the icon image and
                            // "targetUrl" for the page the icon opens.
                            JSONObject jsonObject = JSON.parseObject(activityUrl);
                            String url = jsonObject.getString("url");
                            activityTargetUrl = jsonObject.getString("targetUrl");
                            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(activityIconView);
                        } else {
                            activityIconView.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(productInfo)) {
                            List<RechargeListInfo.RechargeItem> rechargeItems = JSON.parseArray(productInfo, RechargeListInfo.RechargeItem.class);
                            if (rechargeItems != null && rechargeItems.size() > 0) {
                                // Ids are set to list positions so the tile click can match tiles;
                                // three tiles get ids 0, 1 and 2.
                                for (int index = 0; index < rechargeItems.size(); index++) {
                                    rechargeItems.get(index).setId(index);
                                }
                                // The first tile whose remark is exactly "HOT" is preselected and
                                // sets the amount. If none matches, the first tile is used
                                // instead.
                                for (int index = 0; index < rechargeItems.size(); index++) {
                                    if (!TextUtils.isEmpty(rechargeItems.get(index).getRemark()) && rechargeItems.get(index).getRemark().equals("HOT")) {
                                        rechargeItems.get(index).setSelect(true);
                                        amount = rechargeItems.get(index).getRealPrice();
                                        selectHot = true;
                                        break;
                                    }
                                }
                                if (!selectHot) {
                                    rechargeItems.get(0).setSelect(true);
                                    amount = rechargeItems.get(0).getRealPrice();
                                }
                                // The list is rebuilt on each call as the tiles followed by one
                                // fresh custom-entry cell, then shown through refreshProductList.
                                items.clear();
                                items.addAll(rechargeItems);
                                items.add(new RechargeEditItem());
                                refreshProductList();
                            }
                        }
                        if (!MelnofenUtils.isBlank(tips)) {
                            TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                            String description = tipsBeanInfo.getText();
                            if (!MelnofenUtils.isBlank(description)) {
                                // The tips text separates lines with "#", and splitToLines turns
                                // it into the multi-line text shown.
                                String formatDescription = MelnofenUtils.splitToLines(description, "#");
                                if (!MelnofenUtils.isBlank(formatDescription)) {
                                    tipsText.setText(formatDescription);
                                }
                            }
                        }
                        // Prefill moves the selection from the preset tile to the custom-entry
                        // cell carrying the passed amount; for example, "300" selects the cell
                        // with 300 and the button reads 300.
                        if(!MelnofenUtils.isBlank(initialPayAmount)){
                            payAmount = initialPayAmount;
                            loading = false;
                            updatePayButton(STATE_READY, MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                            amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                            inputView.setInputValue(initialPayAmount);
                            paymentInputTip.setVisibility(View.GONE);
                            for (Object data : items) {
                                if (data instanceof RechargeEditItem) {
                                    RechargeEditItem editData = (RechargeEditItem) data;
                                    editData.setAmountNum(String.valueOf(amount));
                                    if (editData.isSelect() && editData.isDone()) {
                                        editData.setDone(false);
                                    }
                                    editData.setSelect(true);
                                    editData.setError(false);
                                }
                                if (data instanceof RechargeListInfo.RechargeItem) {
                                    RechargeListInfo.RechargeItem rechargeItemData = (RechargeListInfo.RechargeItem) data;
                                    rechargeItemData.setSelect(false);
                                }
                            }
                            // amountAdapter is still null when no recommended amounts were sent,
                            // because refreshProductList never ran.
                            if (amountAdapter != null) {
                                amountAdapter.notifyDataSetChanged();
                            }
                        }
                        firstDepositSill = messages.getFirstDepositSill();
                        // The bubble image is loaded even when the current amount is below the
                        // threshold, so it is ready once onAmountChanged makes it visible.
                        if (!deposited){
                            if (!MelnofenUtils.isBlank(messages.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                                if (amount >= Integer.parseInt(firstDepositSill)) {
                                    depositBubbleView.setVisibility(View.VISIBLE);
                                } else {
                                    depositBubbleView.setVisibility(View.GONE);
                                }
                                Glide.with(this).load(messages.getDepositButtonBubble()).into(depositBubbleView);
                            } else {
                                depositBubbleView.setVisibility(View.GONE);
                            }
                        } else {
                            depositBubbleView.setVisibility(View.GONE);
                        }
                        // 弹窗数据
                        String bonusStr = messages.getDepositMissBonusPopup();
                        // Only a string containing "&&" is split. Anything else leaves
                        // bonusPopupTexts as it was, and the pay click then skips the dialog.
                        if (!MelnofenUtils.isBlank(bonusStr) && bonusStr.contains("&&")) {
                            bonusPopupTexts = bonusStr.split("&&");
                        }
                    }
                    else {
                        productDesText.setText(getResources().getString(R.string.amount));
                        tipsLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.VISIBLE);
                        simProductLayout.setVisibility(View.GONE);
                        String activityUrl = messages.getActivity_url();
                        String productInfo = messages.getRecommended_deposit_amount();
                        String tips = messages.getTips();
                        boolean selectHot = false;
                        if (!TextUtils.isEmpty(activityUrl)) {
                            activityIconView.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = JSON.parseObject(activityUrl);
                            String url = jsonObject.getString("url");
                            activityTargetUrl = jsonObject.getString("targetUrl");
                            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(activityIconView);
                        } else {
                            activityIconView.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(productInfo)) {
                            List<RechargeListInfo.RechargeItem> rechargeItems = JSON.parseArray(productInfo, RechargeListInfo.RechargeItem.class);
                            if (rechargeItems != null && rechargeItems.size() > 0) {
                                for (int index = 0; index < rechargeItems.size(); index++) {
                                    rechargeItems.get(index).setId(index);
                                }
                                for (int index = 0; index < rechargeItems.size(); index++) {
                                    if (!TextUtils.isEmpty(rechargeItems.get(index).getRemark()) && rechargeItems.get(index).getRemark().equals("HOT")) {
                                        rechargeItems.get(index).setSelect(true);
                                        amount = rechargeItems.get(index).getRealPrice();
                                        selectHot = true;
                                        break;
                                    }
                                }
                                if (!selectHot) {
                                    rechargeItems.get(0).setSelect(true);
                                    amount = rechargeItems.get(0).getRealPrice();
                                }
                                items.clear();
                                items.addAll(rechargeItems);
                                items.add(new RechargeEditItem());
                                refreshProductList();
                            }
                        }
                        if (!MelnofenUtils.isBlank(tips)) {
                            TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                            String description = tipsBeanInfo.getText();
                            if (!MelnofenUtils.isBlank(description)) {
                                String formatDescription = MelnofenUtils.splitToLines(description, "#");
                                if (!MelnofenUtils.isBlank(formatDescription)) {
                                    tipsText.setText(formatDescription);
                                }
                            }
                        }
                        firstDepositSill = messages.getFirstDepositSill();
                        if (!deposited){
                            if (!MelnofenUtils.isBlank(messages.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                                if (amount >= Integer.parseInt(firstDepositSill)) {
                                    depositBubbleView.setVisibility(View.VISIBLE);
                                } else {
                                    depositBubbleView.setVisibility(View.GONE);
                                }
                                Glide.with(this).load(messages.getDepositButtonBubble()).into(depositBubbleView);
                            } else {
                                depositBubbleView.setVisibility(View.GONE);
                            }
                        } else {
                            depositBubbleView.setVisibility(View.GONE);
                        }
                        // 弹窗数据
                        String bonusStr = messages.getDepositMissBonusPopup();
                        if (!MelnofenUtils.isBlank(bonusStr) && bonusStr.contains("&&")) {
                            bonusPopupTexts = bonusStr.split("&&");
                        }
                    }
                }
            }
        }
    }

    /**
     * Keypad callback that echoes each value back into the input and mirrors it into the
     * custom-entry cell, which must be the last element of items. Blank or "0" input sets amount
     * to 0. A parse failure is logged and leaves amount unchanged.
     */
    public AmountInputListener keyboardListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String displayAmount) {
            try {
                inputView.setInputValue(displayAmount);
                if (MelnofenUtils.isBlank(displayAmount) || displayAmount.equals("0")) {
                    amount = 0;
                    if (items.size() > 0) {
                        Object data = items.get(items.size() - 1);
                        if (data instanceof RechargeEditItem) {
                            RechargeEditItem editItem = (RechargeEditItem) data;
                            editItem.setAmountNum(displayAmount);
                        }
                    }
                } else {
                    amount = Integer.parseInt(displayAmount);
                    if (items.size() > 0) {
                        Object data = items.get(items.size() - 1);
                        if (data instanceof RechargeEditItem) {
                            RechargeEditItem editItem = (RechargeEditItem) data;
                            editItem.setAmountNum(displayAmount);
                        }
                    }
                }
                amountAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MelnofenUtils.logException(e, 277);
            }
        }

        // Closing the keypad validates against the same 100 minimum as onAmountChanged. For
        // example, 80 shows the input tip and flags the custom-entry cell with an error, and 150
        // clears both.
        @Override
        public void onInputFinished() {
            inputView.setVisibility(View.GONE);
            if (amount < 100) {
                paymentInputTip.setVisibility(View.VISIBLE);
                for (Object data : items) {
                    if (data instanceof RechargeEditItem) {
                        RechargeEditItem editData = (RechargeEditItem) data;
                        editData.setError(true);
                    }
                }
            } else {
                paymentInputTip.setVisibility(View.GONE);
                for (Object data : items) {
                    if (data instanceof RechargeEditItem) {
                        RechargeEditItem editData = (RechargeEditItem) data;
                        editData.setError(false);
                    }
                }
            }
            amountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The amount parameter shadows the amount field and is only text for display. "0" is shown
     * as-is, and other values go through Float.parseFloat and #,##0, so "25000" reads as "25,000".
     * STATE_LOADING never reads it, which is why the pay click passes null.
     */
    public final void updatePayButton(int status, String amount) {
        switch (status) {
            case STATE_AMOUNT:
                if(!loading) {
                    payLoadingView.setVisibility(View.GONE);
                    // The simplified layout uses a different pay string resource from the grid
                    // layouts. The formatted amount is inserted the same way in both.
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        payButtonText.setText(
                                String.format(getResources().getString(R.string.string_deposit_all_area_pay), !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0")
                        );
                    } else {
                        payButtonText.setText(
                                String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0")
                        );
                    }
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(false);
                }
                break;
            case STATE_READY:
                if(!loading) {
                    payLoadingView.setVisibility(View.GONE);
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        payButtonText.setText(
                                String.format(getResources().getString(R.string.string_deposit_all_area_pay), !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0")
                        );
                    } else {
                        payButtonText.setText(
                                String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0")
                        );
                    }
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(true);
                }
                break;
            case STATE_LOADING:
                // Setting loading here makes later STATE_AMOUNT and STATE_READY requests no-ops
                // until some path clears the flag.
                loading = true;
                payLoadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);

                loading = true;
                break;
        }
    }

    /**
     * Only entry point that builds the screen from the config; it is called once from
     * onCreateView.
     */
    public final void loadDepositInfo() {
        applyDepositInfo();
    }

    /**
     * The adapter is created once; the three-column grid and the divider are set up once per
     * RecyclerView, so the divider is never added twice. Later calls just refresh the shared items list.
     */
    public final void refreshProductList() {
        if (amountAdapter == null) {
            amountAdapter = new NigeriaAmountAdapter(getActivity(), amountClickListener, items, this);
        }
        if (productRecycler.getAdapter() != amountAdapter) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            productRecycler.addItemDecoration(new RecycleGridDivider(DensityUtils.dpToPx(MyApp.instance, 10.0F)));
            productRecycler.setLayoutManager(gridLayoutManager);
            productRecycler.setAdapter(amountAdapter);
        } else {
            amountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads bonusPopupTexts at indexes 0 to 3 as title, content, first button text and second
     * button text. The pay click checks that there are exactly four before calling this.
     */
    public final void showBonusDialog() {
        if (getActivity() != null) {
            if (bonusDialog == null) {
                bonusDialog = new NormalDialog(getActivity(), dialogClickListener);
                bonusDialog.setTitleLabel(bonusPopupTexts[0]);
                bonusDialog.setContentText(bonusPopupTexts[1]);
                bonusDialog.setFirstButtonText(bonusPopupTexts[2]);
                bonusDialog.setSecondButtonText(bonusPopupTexts[3]);
            }
            bonusDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nigeria_pay_btn_ll:
                // The payment-initiation event is logged before the button changes state, once on
                // every pay click.
                AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);

                // Goes into the loading state first so the button is disabled during the dialog or
                // the bank request. The bank reply handler restores it.
                updatePayButton(STATE_LOADING, null);
                int tipVisibility = depositBubbleView.getVisibility();
                // The bonus dialog replaces the direct request only for a user who has not
                // deposited, whose bubble is hidden, with four popup texts and a threshold set.
                // For example, threshold 1000, amount 500 and deposited false shows the dialog.
                if(getActivity() != null && !deposited && tipVisibility == View.GONE && bonusPopupTexts != null && bonusPopupTexts.length == 4 && !MelnofenUtils.isBlank(firstDepositSill)){
                    showBonusDialog();
                } else {
                    Api.getPaystackDepositUserBanks(handler, "ApiHandlerGetPaystackDepositUserBanks");
                }
                break;
            case R.id.ad_nigeria_icon_iv:
                // Opens the targetUrl read from the activity_url JSON.
                LinkNavigator.openWebPage(getActivity(), activityTargetUrl);
                break;
            // Both change-method taps post an EventBus message for another listener to switch
            // payment method. The error action sends the variant with tips.
            case R.id.item_nigeria_deposit_title_error_atv:
                Message changeMessage = new Message();
                changeMessage.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(changeMessage);
                break;
            case R.id.change_method_ll:
                Message change = new Message();
                change.what = EventBusAction.NG_CHANGE_PAY_METHOD;
                EventBusUtils.sendEvent(change);
                break;
        }
    }

    /**
     * Stores the tab index that onCreateView passes to handler.onProgressChanged. It has no effect
     * once the view already exists.
     */
    public void setTabIndex(int index) {
        tabIndex = index;
    }
}
