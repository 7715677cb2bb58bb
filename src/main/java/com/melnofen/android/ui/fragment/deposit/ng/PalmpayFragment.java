/*
 * Shows a deposit screen for one payment method and turns the amount the user picks into a
 * recharge URL opened in a web view. onCreateView reads a deposit config JSON and optional preset
 * amount and bonus from the fragment arguments, then bindDepositInfo builds one of two layouts: a
 * single fixed offer, or a three-column grid of recommended amounts plus a trailing custom-amount
 * cell driven by an on-screen keyboard. Grid taps, keyboard input and adapter callbacks all write
 * the shared amount field and keep the pay button in step through updatePayButton, whose loading
 * flag stops other updates while a request is pending. A pay tap may first show a dialog offering
 * the first-deposit threshold amount, then calls Api.getPalmRechargeUrl, whose reply arrives in
 * ApiHandlerGetPalmRechargeUrl. EventBus is registered when the view is created and unregistered
 * in onDestroy; deposit-success events hide the bubble and the dialog from then on.
 */
package com.melnofen.android.ui.fragment.deposit.ng;

import input.AmountInputListener;

import android.content.Intent;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.AmountChangeListener;
import app.navigation.LinkNavigator;
import com.melnofen.android.widget.dialog.NormalDialog;

/**
 * Acts as its own click listener for the error action, pay button, ad icon and change-method row,
 * and as the AmountChangeListener handed to the amount adapter in refreshAmountList.
 */
public class PalmpayFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {

    /**
     * Holds RechargeListInfo.RechargeItem presets followed by exactly one RechargeEditItem, which
     * bindDepositInfo always appends last; the keyboard listener reads the last element as the
     * custom-amount cell.
     */
    private ArrayList<Object> itemList = new ArrayList<>();
    private LinearLayout errorLayout;
    private TextView errorText;
    private TextView errorActionText;
    private ImageView adIconImage;
    private RecyclerView productRecycler;
    private LinearLayout payButtonLayout;
    private LoadingView payLoadingView;
    private TextView payButtonText;
    private InputMethodViewNigeria inputView;
    private TextView tipsText;
    private NigeriaAmountAdapter amountAdapter;
    /**
     * Comes from the "targetUrl" key of the activity_url JSON and stays null when no ad icon is
     * configured, in which case the icon is hidden and cannot be tapped.
     */
    private String adTargetUrl;
    private TextView descText;
    private LinearLayout tipsLayout;
    private LinearLayout simpleProductLayout;
    private TextView bonusText;
    private TextView depositAmountText;
    /**
     * Both come from the first_deposit JSON, unless the mPayAmount and mPayBonus arguments are
     * both non-blank, in which case those take over.
     */
    private String payAmount;
    private String bonusAmount;
    /**
     * Whole-number amount sent to the recharge request as text; written by preset taps, keyboard
     * input, onAmountChanged, the dialog and bindDepositInfo, so the last writer wins.
     */
    private int amount;
    private String depositJson;
    private TextView paymentInputTip;
    /**
     * Optional preset from the arguments: in the simplified layout it overrides the config amount,
     * in the other layouts mPayAmount preselects the custom cell with that value.
     */
    private String mPayAmount;
    private String mPayBonus;
    private LinearLayout changeMethodLayout;
    private int statId;
    private String method;
    /**
     * Deposit layout type, e.g. "simplifiedDeposit" or "RegisterNewerDeposit".
     */
    private String depositType;
    private String mConfigSuffix;
    /**
     * Codes for updatePayButton; the switch only needs them to be distinct.
     */
    private final int stateInvalid = 3;
    private final int stateValid = 4;
    private final int stateLoading = 5;
    /**
     * True from a pay tap until the URL reply or an amount change clears it; while true, the
     * invalid and valid states in updatePayButton do nothing, so the loading look stays.
     */
    private boolean loading = false;
    /**
     * Starts true so the bubble and the threshold dialog stay hidden unless the session user info
     * reports no deposit yet.
     */
    private boolean deposited = true;
    private ImageView buoyImage;
    private NormalDialog amountDialog = null;
    /**
     * First-deposit threshold from the config, kept as text and compared through Integer.parseInt
     * with the chosen amount.
     */
    private String firstDepositSill;
    /**
     * Popup text split on "&&"; a pay tap shows the dialog only when it has exactly four parts,
     * used as title, content, first button and second button.
     */
    private String[] depositPopupParts;
    /**
     * Set by the dialog just before it writes the input value, so that if that write leads to
     * onAmountChanged, the callback leaves the pay button in its loading state instead of
     * resetting it.
     */
    private boolean skipNextInput = false;

    /**
     * The second button takes the threshold amount as the new amount, selects the custom cell with
     * it and then requests the URL; the first button keeps the current amount and requests at
     * once. The pay button stays in the loading state set by onClick in both cases.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_second_btn_tv:
                    // Must be set before setInputValue below, because that is the write whose
                    // amount callback it is meant to skip.
                    skipNextInput = true;
                    amountDialog.dismiss();
                    payAmount = firstDepositSill;
                    // A blank threshold becomes "0" instead of failing to parse; with a threshold
                    // of "500" the request is sent for 500.
                    amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                    inputView.setInputValue(firstDepositSill);
                    paymentInputTip.setVisibility(View.GONE);
                    // Deselects every preset and marks the custom cell as selected with the new
                    // amount, so the grid matches what is being paid.
                    refreshAmounts();
                    Api.getPalmRechargeUrl(handler, String.valueOf(amount), "ApiHandlerGetPalmRechargeUrl");
                    break;

                case R.id.dialog_normal_first_btn_tv:
                    amountDialog.dismiss();
                    Api.getPalmRechargeUrl(handler, String.valueOf(amount), "ApiHandlerGetPalmRechargeUrl");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Handles grid taps: a preset cell selects that preset and takes its price, while the custom
     * cell deselects all presets and opens the keyboard.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.item_nigeria_normal_rl:
                    paymentInputTip.setVisibility(View.GONE);
                    boolean isHasInputFocus = false;
                    // Each preset cell carries its item as the view tag; bindDepositInfo numbers
                    // presets by list index, so the id comparison below matches exactly one
                    // preset.
                    RechargeListInfo.RechargeItem cItem = (RechargeListInfo.RechargeItem) v.getTag();
                    for (Object object : itemList) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) object;
                            // Records whether the custom cell was active, so the keyboard is
                            // hidden only when leaving custom entry for a preset.
                            if (item.isSelect()) {
                                isHasInputFocus = true;
                            }
                            item.setSelect(false);
                            item.setError(false);
                        }

                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) object;
                            if (cItem.getId() == item.getId()) {
                                item.setSelect(true);
                                // The chosen preset's real price becomes the amount; tapping a
                                // preset whose getRealPrice is 1000 sets amount to 1000.
                                amount = item.getRealPrice();
                            } else {
                                item.setSelect(false);
                            }
                        }
                    }

                    if (isHasInputFocus) {
                        inputView.setVisibility(View.GONE);
                    }
                    amountAdapter.notifyDataSetChanged();
                    break;
                case R.id.item_nigeria_edit_rl:
                    paymentInputTip.setVisibility(View.GONE);
                    for (Object object : itemList) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) object;
                            // A custom cell that was already selected and finished is reopened for
                            // editing by clearing its done flag before it is selected again.
                            if (item.isSelect() && item.isDone()) {
                                item.setDone(false);
                            }
                            item.setSelect(true);
                            item.setError(false);
                        }

                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) object;
                            item.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    // The keyboard is shown after the list refresh so the custom cell already
                    // appears selected when input starts.
                    inputView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives keyboard text, copies it into the input view and the custom cell, and keeps amount
     * equal to the parsed value; blank text and "0" both mean 0.
     */
    private AmountInputListener keyboardListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String s) {
            try {
                inputView.setInputValue(s);
                if (MelnofenUtils.isBlank(s) || s.equals("0")) {
                    amount = 0;
                    if (itemList.size() > 0) {
                        // The custom cell is the last element by construction, so only that one is
                        // updated; an empty list skips the update.
                        Object object = itemList.get(itemList.size() - 1);
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) object;
                            item.setAmountNum(s);
                        }
                    }
                } else {
                    // setMaxValue(9999999) in onCreateView keeps keyboard values inside int range;
                    // any other parse failure lands in the catch and is logged with code 316.
                    amount = Integer.parseInt(s);
                    if (itemList.size() > 0) {
                        Object object = itemList.get(itemList.size() - 1);
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) object;
                            item.setAmountNum(s);
                        }
                    }
                }
                amountAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MelnofenUtils.logException(e, 316);
            }
        }

        @Override
        public void onInputFinished() {
            inputView.setVisibility(View.GONE);

            // The minimum is 100, the same limit onAmountChanged uses: finishing with 50 shows the
            // tip and flags the custom cell, while 100 clears both.
            if (amount < 100) {
                paymentInputTip.setVisibility(View.VISIBLE);
                for (Object object : itemList) {
                    if (object instanceof RechargeEditItem) {
                        RechargeEditItem item = (RechargeEditItem) object;
                        item.setError(true);
                    }
                }
            } else {
                paymentInputTip.setVisibility(View.GONE);
                for (Object object : itemList) {
                    if (object instanceof RechargeEditItem) {
                        RechargeEditItem item = (RechargeEditItem) object;
                        item.setError(false);
                    }
                }
            }
            amountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Its name is the same string passed to every Api.getPalmRechargeUrl call in this class, so
     * the method and those strings should change together.
     */
    public void ApiHandlerGetPalmRechargeUrl(Message msg) {
        // The pay button always leaves its loading state. The URL opens only when arg1 is 1, the
        // result is 1 and the URL is neither empty nor the literal text "null".
        // Cleared first because updatePayButton ignores the valid state while loading is true.
        loading = false;
        updatePayButton(stateValid, String.valueOf(amount));
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                // On success the data is read as a fastjson JSONObject and only its "url" key is
                // used.
                String url = ((JSONObject) melnofenResponse.data).getString("url");
                if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                    // check_login is passed as true and the title is fixed to "Deposit" for every
                    // recharge page.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "Deposit");
                    intent.putExtra("check_login", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Fed by the amount adapter with the amount text; amounts of 100 or more enable the pay button
     * and lower ones disable it, and each call clears the loading flag first so updatePayButton
     * applies the change.
     */
    @Override
    public void onAmountChanged(String amount) {
        if (!TextUtils.isEmpty(amount)) {

            // The first change after picking the dialog amount does not refresh the pay button
            if (skipNextInput) {
                skipNextInput = false;
            } else {
                // The text is parsed as a whole number, the same way as in the keyboard listener;
                // "150" enables the button and "90" disables it.
                if (Integer.valueOf(amount) >= 100) {
                    loading = false;
                    updatePayButton(stateValid, amount);
                } else {
                    loading = false;
                    updatePayButton(stateInvalid, amount);
                }
            }
            this.amount = Integer.valueOf(amount);
            // The bubble shows only for users without a deposit whose amount reaches the
            // threshold; with threshold "500", an amount of "600" shows it and "400" hides it.
            if (!MelnofenUtils.isBlank(firstDepositSill) && this.amount >= Integer.parseInt(firstDepositSill)) {
                if (!deposited) {
                    buoyImage.setVisibility(View.VISIBLE);
                } else {
                    buoyImage.setVisibility(View.GONE);
                }
            } else {
                buoyImage.setVisibility(View.GONE);
            }

        } else {
            // Empty text resets the amount to 0 and shows a disabled button labelled with "0".
            loading = false;
            updatePayButton(stateInvalid, "0");
            this.amount = 0;
            buoyImage.setVisibility(View.GONE);
        }
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view lookup below must finish before initDepositView, because bindDepositInfo
        // writes to these views.
        View view = inflater.inflate(R.layout.fragment_cards, null);
        buoyImage = view.findViewById(R.id.tv_buoy);

        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            // Without session user info, deposited keeps its default of true, so no bubble or
            // dialog appears.
            deposited = userInfo.deposited;
        }
        // Registered here and unregistered in onDestroy, so deposit-success events reach onEvent
        // for as long as the fragment lives.
        EventBusUtils.register(this);
        // statId is whatever setStatId stored before the view was created, or 0 if it was never
        // called.
        handler.onProgressChanged(2131296971L, statId);
        Bundle bundle = getArguments();
        // With no arguments every field stays null, depositJson is blank, and bindDepositInfo
        // leaves the layout as inflated.
        if (bundle != null) {
            method = bundle.getString("method");
            depositType = bundle.getString("depositType");
            depositJson = bundle.getString("depositJsonData");
            mPayAmount = bundle.getString("mPayAmount");
            mPayBonus = bundle.getString("mPayBonus");
            mConfigSuffix = bundle.getString("mConfigSuffix");
        }

        errorLayout = view.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorText = view.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        errorActionText = view.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adIconImage = view.findViewById(R.id.ad_nigeria_icon_iv);
        productRecycler = view.findViewById(R.id.rv_nigeria_product);
        payButtonLayout = view.findViewById(R.id.nigeria_pay_btn_ll);
        payLoadingView = view.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.nigeria_pay_btn_tv);
        inputView = view.findViewById(R.id.keyboard_input_view);
        tipsText = view.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
        descText = view.findViewById(R.id.tv_nigeria_product_des);
        tipsLayout = view.findViewById(R.id.tips_ll);
        simpleProductLayout = view.findViewById(R.id.ll_nigeria_sim_product_layout);
        bonusText = view.findViewById(R.id.tv_give_bonus);
        depositAmountText = view.findViewById(R.id.tv_deposit_amount);
        paymentInputTip = view.findViewById(R.id.payment_input_tip);

        changeMethodLayout = view.findViewById(R.id.change_method_ll);
        changeMethodLayout.setOnClickListener(this);

        TextView mChangeTitleContent = view.findViewById(R.id.change_method_title_content);
        mChangeTitleContent.setText(MyApp.instance.getResources().getString(R.string.palmpay_change_method_content));

        errorActionText.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);
        adIconImage.setOnClickListener(this);
        // The keyboard listener is attached before the layout is bound, so a preset amount written
        // by bindDepositInfo goes through the same input view.
        inputView.setiInputEvent(keyboardListener);
        // Caps keyboard values so Integer.parseInt in the keyboard listener stays within int
        // range.
        inputView.setMaxValue(9999999);
        initDepositView();
        return view;
    }

    public PalmpayFragment() {
    }

    /**
     * Stores all inputs in the argument Bundle under the keys onCreateView reads, so they are
     * available again when the system recreates the fragment.
     */
    public static PalmpayFragment newInstance(String method, String depositType, String depositJsonData,
                                               String pPayAmount, String pPayBonus, String configSuffix) {
        Bundle args = new Bundle();
        PalmpayFragment fragment = new PalmpayFragment();
        args.putString("method", method);
        args.putString("depositType", depositType);
        args.putString("depositJsonData", depositJsonData);
        args.putString("mPayAmount", pPayAmount);
        args.putString("mPayBonus", pPayBonus);
        args.putString("mConfigSuffix",configSuffix);
        fragment.setArguments(args);
        return fragment;
    }

    private void initDepositView() {
        bindDepositInfo();
    }

    /**
     * The error action and the change-method row post different EventBus actions; the pay button
     * starts the recharge flow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_nigeria_deposit_title_error_atv:
                Message message = new Message();
                message.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(message);
                break;
            case R.id.nigeria_pay_btn_ll:
                AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
                // Loading is set first so that any valid or invalid update before the reply is
                // ignored until ApiHandlerGetPalmRechargeUrl or onAmountChanged clears it.
                updatePayButton(stateLoading, null);
                int visibility = buoyImage.getVisibility();
                // The dialog appears only for a user without a deposit whose bubble is hidden, a
                // four-part popup text and a set threshold; with threshold 500 and an amount of
                // 300 the bubble is hidden, so the dialog is shown instead of requesting at once.
                if (null != getActivity() && !deposited
                        && visibility == View.GONE && depositPopupParts != null && depositPopupParts.length == 4
                        && !MelnofenUtils.isBlank(firstDepositSill)) {
                    showDepositTipDialog();
                } else {
                    Api.getPalmRechargeUrl(handler, String.valueOf(amount), "ApiHandlerGetPalmRechargeUrl");
                }
                break;
            case R.id.ad_nigeria_icon_iv:
                // adTargetUrl comes from the ad config; the icon is only visible when that config
                // exists.
                LinkNavigator.openWebPage(getActivity(), adTargetUrl);
                break;
            case R.id.change_method_ll:
                Message sMessage = new Message();
                sMessage.what = EventBusAction.NG_CHANGE_PAY_METHOD;
                EventBusUtils.sendEvent(sMessage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Runs on the main thread; either deposit-success action marks the user as deposited, which
     * also stops the threshold dialog on later pay taps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        Message message = (Message) object;
        switch (message.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                deposited = true;
                buoyImage.setVisibility(View.GONE);
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                deposited = true;
                buoyImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the screen from the config JSON in one of three ways chosen by depositType:
     * "simplifiedDeposit", "RegisterNewerDeposit", or any other value including null; a blank
     * JSON, a null parse result or missing messages leave the layout untouched.
     */
    private void bindDepositInfo() {
        if (!MelnofenUtils.isBlank(depositJson)) {
            NigeriaDepositListInfo info = JSON.parseObject(depositJson, NigeriaDepositListInfo.class);
            if (info == null) {
                return;
            }
            NigeriaDepositListInfo.MessagesBean depositListMessage = info.getMessages();
            if (depositListMessage != null) {
                // Simplified layout: hides the grid and tips and shows one fixed offer whose
                // amount is set and valid at once.
                if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                    descText.setText(getResources().getString(R.string.you_will_receive));
                    tipsLayout.setVisibility(View.GONE);
                    simpleProductLayout.setVisibility(View.VISIBLE);
                    productRecycler.setVisibility(View.GONE);
                    String firstDeposit = depositListMessage.getFirst_deposit();
                    if (!MelnofenUtils.isBlank(firstDeposit)) {
                        JSONObject firstDepositJson = JSON.parseObject(firstDeposit);
                        // The arguments win only when both amount and bonus are non-blank;
                        // otherwise both values come from the first_deposit JSON.
                        if (MelnofenUtils.isBlank(mPayAmount) || MelnofenUtils.isBlank(mPayBonus)) {
                            payAmount = firstDepositJson.getString("payAmount");
                            bonusAmount = firstDepositJson.getString("bonusAmount");
                        } else {
                            payAmount = mPayAmount;
                            bonusAmount = mPayBonus;
                        }
                        try {
                            if (!TextUtils.isEmpty(bonusAmount)) {
                                // A bonus such as "1000-5000" splits at "-" into "1000" and
                                // "5000", each formatted with the "#,##0" pattern and joined with
                                // the BONUS label.
                                if (bonusAmount.contains("-")) {
                                    String[] bonusRange = bonusAmount.split("-");
                                    bonusText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusRange[0]), "#,##0") +
                                            "  -  " + MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusRange[1]), "#,##0") +
                                            " " + "BONUS");
                                } else {
                                    bonusText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusAmount), "#,##0") +
                                            " " + "BONUS");
                                }
                            }
                            depositAmountText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
                        } catch (Exception e) {
                            MelnofenUtils.logException(e, 315);
                            bonusText.setText(String.format("%s " + getResources().getString(R.string.bonus),
                                    MelnofenUtils.isBlank(bonusAmount) ? "" : bonusAmount));
                            depositAmountText.setText(MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                        }
                        loading = false;
                        // A blank payAmount gives a button labelled "0" and an amount of 0.
                        updatePayButton(stateValid, MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                        amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                    }
                } else if (!MelnofenUtils.isBlank(depositType) && depositType.equals("RegisterNewerDeposit")) {
                    descText.setText(getResources().getString(R.string.amount));
                    tipsLayout.setVisibility(View.VISIBLE);
                    productRecycler.setVisibility(View.VISIBLE);
                    simpleProductLayout.setVisibility(View.GONE);
                    String recommendedDeposit = depositListMessage.getRecommended_deposit_amount();
                    String tips = depositListMessage.getTips();
                    String adIcon = depositListMessage.getActivity_url();
                    // activity_url is itself a JSON string whose "url" is the icon image and whose
                    // "targetUrl" is opened on tap.
                    if (!TextUtils.isEmpty(adIcon)) {
                        adIconImage.setVisibility(View.VISIBLE);
                        JSONObject iconJson = JSON.parseObject(adIcon);
                        String logo = iconJson.getString("url");
                        adTargetUrl = iconJson.getString("targetUrl");
                        com.bumptech.glide.Glide.with(PalmpayFragment.this).load(logo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIconImage);
                    } else {
                        adIconImage.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(recommendedDeposit)) {
                        List<RechargeListInfo.RechargeItem> list = JSON.parseArray(recommendedDeposit, RechargeListInfo.RechargeItem.class);
                        if (list != null && list.size() > 0) {
                            boolean hasHost = false;

                            for (int i = 0; i < list.size(); i++) {
                                // Ids are set to list positions so the grid tap handler can match
                                // the tapped item by id.
                                list.get(i).setId(i);
                            }

                            // The first preset whose remark is "HOT" is preselected and supplies
                            // the amount; with remarks null, "HOT", "HOT" the second item wins,
                            // and with no "HOT" at all the first item is used.
                            for (int k = 0; k < list.size(); k++) {
                                if (!TextUtils.isEmpty(list.get(k).getRemark()) && list.get(k).getRemark().equals("HOT")) {
                                    list.get(k).setSelect(true);
                                    amount = list.get(k).getRealPrice();
                                    hasHost = true;
                                    break;
                                }
                            }

                            if (!hasHost) {
                                list.get(0).setSelect(true);
                                amount = list.get(0).getRealPrice();
                            }

                            // Clearing first keeps the list from growing on a rebind, and the edit
                            // item is appended last as the keyboard listener expects.
                            itemList.clear();
                            itemList.addAll(list);
                            itemList.add(new RechargeEditItem());

                            refreshAmountList();
                        }
                    }

                    // The tips JSON's "text" is split on "#" by splitToLines, and the result
                    // replaces the tips text only when it is non-blank.
                    if (!MelnofenUtils.isBlank(tips)) {
                        TipsBeanInfo tipsInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                        String tipTexts = tipsInfo.getText();
                        if (!MelnofenUtils.isBlank(tipTexts)) {
                            String splitTexts = MelnofenUtils.splitToLines(tipTexts, "#");
                            if (!MelnofenUtils.isBlank(splitTexts)) {
                                tipsText.setText(splitTexts);
                            }
                        }
                    }

                    // A preset amount moves the selection from the preselected preset to the
                    // custom cell holding that amount, in the same way as refreshAmounts.
                    if (!MelnofenUtils.isBlank(mPayAmount)) {
                        payAmount = mPayAmount;
                        loading = false;
                        updatePayButton(stateValid, MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                        amount = Integer.parseInt((MelnofenUtils.isBlank(payAmount) ? "0" : payAmount));
                        inputView.setInputValue(mPayAmount);
                        paymentInputTip.setVisibility(View.GONE);
                        for (Object object : itemList) {
                            if (object instanceof RechargeEditItem) {
                                RechargeEditItem item = (RechargeEditItem) object;
                                item.setAmountNum(String.valueOf(amount));
                                if (item.isSelect() && item.isDone()) {
                                    item.setDone(false);
                                }
                                item.setSelect(true);
                                item.setError(false);
                            }

                            if (object instanceof RechargeListInfo.RechargeItem) {
                                RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) object;
                                item.setSelect(false);
                            }
                        }
                    // The adapter is null here when no recommended amounts were configured, since
                    // only refreshAmountList creates it.
                    if (amountAdapter != null) {
                        amountAdapter.notifyDataSetChanged();
                    }
                    }

                    // The bubble shows only for a user without a deposit when both the bubble
                    // image and threshold are set and the current amount reaches the threshold;
                    // the image is loaded even when hidden so it is ready once onAmountChanged
                    // shows it.
                    firstDepositSill = depositListMessage.getFirstDepositSill();
                    if (!deposited) {
                        if (!MelnofenUtils.isBlank(depositListMessage.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                            if (amount >= Integer.parseInt(firstDepositSill)) {
                                buoyImage.setVisibility(View.VISIBLE);
                            } else {
                                buoyImage.setVisibility(View.GONE);
                            }
                            com.bumptech.glide.Glide.with(PalmpayFragment.this).load(depositListMessage.getDepositButtonBubble()).into(buoyImage);
                        } else {
                            buoyImage.setVisibility(View.GONE);
                        }
                    } else {
                        buoyImage.setVisibility(View.GONE);
                    }

                    String depositMissBonusPopup = depositListMessage.getDepositMissBonusPopup();
                    // Only text containing "&&" is split; the pay tap still checks that exactly
                    // four parts resulted before using them.
                    if (!MelnofenUtils.isBlank(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
                        depositPopupParts = depositMissBonusPopup.split("&&");
                    }
                } else {
                    descText.setText(getResources().getString(R.string.amount));
                    tipsLayout.setVisibility(View.VISIBLE);
                    productRecycler.setVisibility(View.VISIBLE);
                    simpleProductLayout.setVisibility(View.GONE);
                    String recommendedDeposit = depositListMessage.getRecommended_deposit_amount();
                    String tips = depositListMessage.getTips();
                    String adIcon = depositListMessage.getActivity_url();
                    if (!TextUtils.isEmpty(adIcon)) {
                        adIconImage.setVisibility(View.VISIBLE);
                        JSONObject iconJson = JSON.parseObject(adIcon);
                        String logo = iconJson.getString("url");
                        adTargetUrl = iconJson.getString("targetUrl");
                        com.bumptech.glide.Glide.with(PalmpayFragment.this).load(logo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIconImage);
                    } else {
                        adIconImage.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(recommendedDeposit)) {
                        List<RechargeListInfo.RechargeItem> list = JSON.parseArray(recommendedDeposit, RechargeListInfo.RechargeItem.class);
                        if (list != null && list.size() > 0) {
                            boolean hasHost = false;

                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setId(i);
                            }

                            for (int k = 0; k < list.size(); k++) {
                                if (!TextUtils.isEmpty(list.get(k).getRemark()) && list.get(k).getRemark().equals("HOT")) {
                                    list.get(k).setSelect(true);
                                    amount = list.get(k).getRealPrice();
                                    hasHost = true;
                                    break;
                                }
                            }

                            if (!hasHost) {
                                list.get(0).setSelect(true);
                                amount = list.get(0).getRealPrice();
                            }

                            itemList.clear();
                            itemList.addAll(list);
                            itemList.add(new RechargeEditItem());

                            refreshAmountList();
                        }
                    }

                    if (!MelnofenUtils.isBlank(tips)) {
                        TipsBeanInfo tipsInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                        String tipTexts = tipsInfo.getText();
                        if (!MelnofenUtils.isBlank(tipTexts)) {
                            String splitTexts = MelnofenUtils.splitToLines(tipTexts, "#");
                            if (!MelnofenUtils.isBlank(splitTexts)) {
                                tipsText.setText(splitTexts);
                            }
                        }
                    }

                    firstDepositSill = depositListMessage.getFirstDepositSill();
                    if (!deposited) {
                        if (!MelnofenUtils.isBlank(depositListMessage.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                            if (amount >= Integer.parseInt(firstDepositSill)) {
                                buoyImage.setVisibility(View.VISIBLE);
                            } else {
                                buoyImage.setVisibility(View.GONE);
                            }
                            com.bumptech.glide.Glide.with(PalmpayFragment.this).load(depositListMessage.getDepositButtonBubble()).into(buoyImage);
                        } else {
                            buoyImage.setVisibility(View.GONE);
                        }
                    } else {
                        buoyImage.setVisibility(View.GONE);
                    }

                    String depositMissBonusPopup = depositListMessage.getDepositMissBonusPopup();
                    if (!MelnofenUtils.isBlank(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
                        depositPopupParts = depositMissBonusPopup.split("&&");
                    }
                }
            }
        }
    }

    /**
     * The first call creates the adapter with this fragment as its amount listener, a three-column
     * grid and a 10dp divider; later calls only refresh the existing adapter, so the divider is
     * added once.
     */
    private void refreshAmountList() {
        if (amountAdapter == null) {
            amountAdapter = new NigeriaAmountAdapter(getActivity(), itemClickListener, itemList, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            productRecycler.addItemDecoration(new RecycleGridDivider(DensityUtils.dpToPx(MyApp.instance, 10.0F)));
            productRecycler.setLayoutManager(gridLayoutManager);
            productRecycler.setAdapter(amountAdapter);
        } else {
            amountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The invalid and valid states differ only in text colour and whether the button is enabled,
     * and both are skipped while loading; the amount text is formatted with "#,##0" unless it is
     * "0". The loading state ignores the amount, which is why the pay tap passes null.
     */
    private void updatePayButton(int status, String amount) {
        switch (status) {
            case stateInvalid:
                if (!loading) {
                    payLoadingView.setVisibility(View.GONE);
                    // The simplified layout uses a different label resource from the other
                    // layouts; both take the formatted amount.
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay),
                                !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
                    } else {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                                !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
                    }
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(false);
                }
                break;
            case stateValid:
                if (!loading) {
                    payLoadingView.setVisibility(View.GONE);
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay),
                                !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
                    } else {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                                !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
                    }
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(true);
                }
                break;
            case stateLoading:
                // Set on entry so any update that arrives while the loading view is shown cannot
                // replace it.
                loading = true;
                payLoadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                loading = true;
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before the view is created for the value to reach handler.onProgressChanged
     * in onCreateView.
     */
    public void setStatId(int statId) {
        this.statId = statId;
    }

    /**
     * The dialog is built once and reused, so later show calls keep the texts from the first
     * build; the pay tap has already checked that depositPopupParts holds four entries.
     */
    private void showDepositTipDialog() {
        if (null != getActivity()) {
            if (null == amountDialog) {
                amountDialog = new NormalDialog(getActivity(), dialogClickListener);
                amountDialog.setTitleLabel(depositPopupParts[0]);
                amountDialog.setContentText(depositPopupParts[1]);
                amountDialog.setFirstButtonText(depositPopupParts[2]);
                amountDialog.setSecondButtonText(depositPopupParts[3]);
            }
            amountDialog.show();
        }
    }

    /**
     * Puts the current amount into the custom cell, selects it, clears its error and done flags
     * and deselects every preset, then refreshes the grid.
     */
    private void refreshAmounts() {
        for (Object object : itemList) {
            if (object instanceof RechargeEditItem) {
                RechargeEditItem item = (RechargeEditItem) object;
                item.setAmountNum(String.valueOf(amount));
                if (item.isSelect() && item.isDone()) {
                    item.setDone(false);
                }
                item.setSelect(true);
                item.setError(false);
            }

            if (object instanceof RechargeListInfo.RechargeItem) {
                RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) object;
                item.setSelect(false);
            }
        }
        amountAdapter.notifyDataSetChanged();
    }
}
