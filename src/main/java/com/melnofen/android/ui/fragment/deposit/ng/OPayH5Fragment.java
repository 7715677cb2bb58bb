/*
 * Drives a deposit screen that shows either one fixed offer or a grid of amount options with a
 * custom-entry tile, and requests a payment URL for the chosen amount. onCreateView binds the
 * views and reads the arguments, then calls bindDepositInfo, which parses the JSON config and
 * fills those views. The selected integer amount lives in `amount`, which the grid taps, the
 * keypad listener and onAmountChanged all write. updateButtonState moves the pay button between
 * idle, hint and loading, guarded by `loading`. A pay tap either opens a first-deposit confirm
 * dialog or calls Api.getOPayRechargeUrl, whose result comes back through
 * ApiHandlerGetOPayRechargeUrl and opens a WebViewActivity.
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
import android.widget.RelativeLayout;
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
import com.melnofen.android.widget.dialog.OpayDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import app.navigation.LinkNavigator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.melnofen.android.widget.dialog.NormalDialog;

import org.greenrobot.eventbus.ThreadMode;

import listener.AmountChangeListener;

/**
 * 尼日利亚H5 充值
 */

public class OPayH5Fragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {

    /**
     * Created lazily on the first showConfirmDialog call; its title and button texts come from
     * missBonusPopupParts at that moment and are not refreshed later.
     */
    public NormalDialog confirmDialog = null;

    public LinearLayout titleErrorLayout, tipsLayout, simProductLayout;
    public TextView titleErrorText, titleErrorActionView, bottomTipsView, productDesView;
    public ImageView adIconView;
    public RelativeLayout otherPayLayout;
    public LinearLayout changeMethodLayout,payButtonLayout;
    public ImageView buoyView;

    public NigeriaAmountAdapter amountAdapter;

    public RecyclerView productRecycler;
    public TextView payButtonText;
    public String adTargetUrl;
    public InputMethodViewNigeria inputView;
    public LoadingView payLoadingView;
    public OpayDialog loadingDialog;
    /**
     * Holds the RechargeItem options in config order, followed by exactly one trailing
     * RechargeEditItem; inputListener relies on that edit item being the last element.
     */
    public ArrayList<Object> items = new ArrayList<>();

    /**
     * depositType picks the layout in bindDepositInfo: "simplifiedDeposit",
     * "RegisterNewerDeposit", or the default grid for any other value.
     */
    public String payMethod, depositType, depositJsonData, firstDepositThreshold;
    /**
     * The integer amount sent with each recharge request; 0 means nothing entered.
     */
    public int amount;
    public String payAmount;
    public String payBonus;
    public TextView bonusView, depositAmountView, inputTipView;

    /**
     * State codes for updateButtonState: hint shows the amount but leaves the button disabled,
     * idle enables it, and loading shows the spinner.
     */
    public final int stateHint = 3;
    public final int stateIdle = 4;
    public final int stateLoading = 5;

    /**
     * True while a recharge request is pending; idle and hint updates do nothing while it is set,
     * so callers clear it before asking for those states.
     */
    public boolean loading = false;

    /**
     * Set only when the popup config contains "&&"; the confirm dialog is offered only when the
     * split yields exactly four parts, used as title, content, first and second button text.
     */
    public String[] missBonusPopupParts;
    public int pendingRequestCode;

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them
     * back.
     */
    private static final String KEY_METHOD = "method";
    private static final String KEY_DEPOSIT_TYPE = "depositType";
    private static final String KEY_DEPOSITDATA = "depositJsonData";
    private static final String KEY_PAYAMOUNT = "mPayAmount";
    private static final String KEY_PAYBONUS = "mPayBonus";
    private static final String KEY_CONFIGSUFFIX = "mConfigSuffix";
    /**
     * Values passed in by the caller; when present they override the amounts from the JSON config.
     */
    public String presetPayAmount, presetPayBonus;
    /**
     * Defaults to true so the first-deposit bubble and confirm dialog stay off unless the session
     * user info says the user has not deposited.
     */
    public boolean deposited = true;
    /**
     * One-shot flag: the next onAmountChanged call clears it and leaves the button state
     * untouched.
     */
    public boolean skipAmountChange = false;

    public String configSuffix;

    /**
     * Callback named by the string passed to Api.getOPayRechargeUrl. A WebViewActivity opens only
     * when the call succeeds, result is 1, and data is a non-empty String; on every path loading
     * is cleared and the button returns to idle showing the current amount.
     */
    public void ApiHandlerGetOPayRechargeUrl(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse bpr = (MelnofenResponse) msg.obj;
            if (bpr.result == 1) {
                Object object = bpr.data;
                if (object instanceof String) {
                    String url = (String) object;
                    // The literal text "null" is treated the same as an empty URL.
                    if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "Deposit");
                        intent.putExtra("check_login", true);
                        startActivity(intent);
                    }
                }
                // loading must be cleared first, because the idle case of updateButtonState
                // ignores the call while loading is true.
                loading = false;
                updateButtonState(stateIdle, String.valueOf(amount));
            }else{
                loading = false;
                updateButtonState(stateIdle, String.valueOf(amount));
            }
        } else {
            loading = false;
            updateButtonState(stateIdle, String.valueOf(amount));
        }
    }


    /**
     * Amount callback handed to NigeriaAmountAdapter as `this` in refreshAmountList. A value of
     * 100 or more enables the button and a smaller one shows the disabled hint; for example "250"
     * gives idle and "50" gives hint. Integer.valueOf is used on the text directly.
     */
    @Override
    public void onAmountChanged(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            if (skipAmountChange) {
                skipAmountChange = false;
            } else if (Integer.valueOf(amount) >= 100) {
                loading = false;
                updateButtonState(stateIdle, amount);
            } else {
                loading = false;
                updateButtonState(stateHint, amount);
            }

            // The amount is stored even when skipAmountChange swallowed the button update.
            this.amount = Integer.valueOf(amount);

            // The bubble shows only when a threshold is configured, the amount reaches it and the
            // user has not deposited; with threshold "500" and amount 600 the bubble shows, and
            // with amount 400 it hides.
            if (!MelnofenUtils.isBlank(firstDepositThreshold) &&
                    this.amount >= Integer.parseInt(firstDepositThreshold)) {
                if (!deposited) {
                    buoyView.setVisibility(View.VISIBLE);
                } else {
                    buoyView.setVisibility(View.GONE);
                }

            } else {
                buoyView.setVisibility(View.GONE);
            }

        } else {
            // Empty input resets the amount to 0, shows the hint state with "0", and hides the
            // bubble.
            loading = false;
            updateButtonState(stateHint, "0");
            this.amount = 0;
            buoyView.setVisibility(View.GONE);
        }
    }

    /**
     * Parses depositJsonData and fills the views for the current depositType. It returns without
     * changes when the data is blank, parses to null, or has no messages block. The views must
     * already be bound, which is why onCreateView runs it last.
     */
    public void bindDepositInfo() {
        if (!MelnofenUtils.isBlank(depositJsonData)) {
            NigeriaDepositListInfo nListInfo = JSON.parseObject(depositJsonData, NigeriaDepositListInfo.class);
            if (nListInfo == null) {
                return;
            }
            NigeriaDepositListInfo.MessagesBean messagesBean = nListInfo.getMessages();
            if (messagesBean != null) {
                // Single-offer layout: the grid and tips are hidden and one fixed amount with its
                // bonus is shown.
                if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                    productDesView.setText(getResources().getString(R.string.you_will_receive));
                    tipsLayout.setVisibility(View.GONE);
                    simProductLayout.setVisibility(View.VISIBLE);
                    productRecycler.setVisibility(View.GONE);
                    // first_deposit is a JSON object read for its "payAmount" and "bonusAmount"
                    // fields.
                    String simProductData = messagesBean.getFirst_deposit();
                    if (!MelnofenUtils.isBlank(simProductData)) {
                        JSONObject simProduct = JSON.parseObject(simProductData);

                        // The caller's presets win only when both amount and bonus are present;
                        // otherwise both come from the config.
                        if (!MelnofenUtils.isBlank(presetPayAmount) && !MelnofenUtils.isBlank(presetPayBonus)) {
                            payAmount = presetPayAmount;
                            payBonus = presetPayBonus;
                        } else {
                            payAmount = simProduct.getString("payAmount");
                            payBonus = simProduct.getString("bonusAmount");
                        }
                        try {
                            if (!TextUtils.isEmpty(payBonus)) {
                                // A bonus range such as "1000-5000" renders as "1,000  -  5,000
                                // BONUS"; a single value such as "200" renders as "200 BONUS".
                                if (payBonus.contains("-")) {
                                    String[] results = payBonus.split("-");
                                    String min = MelnofenUtils.formatFloatWithPattern(Float.valueOf(results[0]), "#,##0");
                                    String max = MelnofenUtils.formatFloatWithPattern(Float.valueOf(results[1]), "#,##0");
                                    bonusView.setText(min + "  -  " + max + " BONUS");
                                } else {
                                    bonusView.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(payBonus), "#,##0") + " BONUS");
                                }
                            }

                            depositAmountView.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
                        } catch (Exception e) {
                            MelnofenUtils.logException(e, 278);
                            bonusView.setText(String.format("%s " + getResources().getString(R.string.bonus), MelnofenUtils.isBlank(payBonus) ? "" : payBonus));
                            depositAmountView.setText(MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                        }
                        loading = false;
                        // The button is enabled with the offer amount, and blank amounts become
                        // "0"; payAmount must be an integer string for the parse to succeed.
                        updateButtonState(stateIdle, MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                        amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);

                    }

                } else if (!MelnofenUtils.isBlank(depositType) && depositType.equals("RegisterNewerDeposit")) {
                    productDesView.setText(getResources().getString(R.string.amount));
                    tipsLayout.setVisibility(View.VISIBLE);
                    productRecycler.setVisibility(View.VISIBLE);
                    simProductLayout.setVisibility(View.GONE);
                    String activityUrl = messagesBean.getActivity_url();
                    String productData = messagesBean.getRecommended_deposit_amount();
                    String tipBean = messagesBean.getTips();
                    /**
                     * 新用户充值推荐配置的活动入口配置
                     */
                    if (!TextUtils.isEmpty(activityUrl)) {
                        adIconView.setVisibility(View.VISIBLE);
                        // activity_url is a JSON object: "url" is the icon image and "targetUrl"
                        // is opened when the icon is tapped.
                        JSONObject object = JSON.parseObject(activityUrl);
                        String url = object.getString("url");
                        adTargetUrl = object.getString("targetUrl");
                        Glide.with(this)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(adIconView);
                    } else {
                        adIconView.setVisibility(View.GONE);
                    }
                    /**
                     *    充值面额配置
                     */
                    if (!TextUtils.isEmpty(productData)) {
                        List<RechargeListInfo.RechargeItem> rechargeItems = JSON.parseArray(productData, RechargeListInfo.RechargeItem.class);
                        if (rechargeItems != null && rechargeItems.size() > 0) {
                            // Each option gets its list index as id, which amountClickListener
                            // compares against the tapped tile's tag.
                            for (int i = 0; i < rechargeItems.size(); i++) {
                                rechargeItems.get(i).setId(i);
                            }
                            boolean haveHotOne = false;
                            // The first option whose remark is "HOT" is preselected and its real
                            // price becomes the amount. For example, with remarks [null, "HOT",
                            // "HOT"], index 1 wins; with no HOT option, index 0 is used.
                            for (int i = 0; i < rechargeItems.size(); i++) {
                                if (!TextUtils.isEmpty(rechargeItems.get(i).getRemark()) && rechargeItems.get(i).getRemark().equals("HOT")) {
                                    rechargeItems.get(i).setSelect(true);
                                    amount = rechargeItems.get(i).getRealPrice();
                                    haveHotOne = true;
                                    break;
                                }
                            }
                            if (!haveHotOne) {
                                rechargeItems.get(0).setSelect(true);
                                amount = rechargeItems.get(0).getRealPrice();
                            }
                            // Rebuilds the shared list as the options plus one trailing edit item,
                            // then creates or refreshes the adapter.
                            items.clear();
                            items.addAll(rechargeItems);
                            items.add(new RechargeEditItem());
                            refreshAmountList();
                        }
                    }
                    /**
                     * 数据内加入配置的底部提示
                     */
                    if (!MelnofenUtils.isBlank(tipBean)) {
                        TipsBeanInfo tipsBeanInfo = JSON.parseObject(tipBean, TipsBeanInfo.class);
                        String txt = tipsBeanInfo.getText();
                        if (!MelnofenUtils.isBlank(txt)) {
                            // Tip text is run through splitToLines with "#" as the delimiter, and
                            // is shown only if the result is non-blank.
                            txt = MelnofenUtils.splitToLines(txt, "#");
                            if (!MelnofenUtils.isBlank(txt)) {
                                bottomTipsView.setText(txt);
                            }
                        }
                    }

                    /**
                     * 传递了充值的金额的预设情况
                     */
                    if (!MelnofenUtils.isBlank(presetPayAmount)) {
                        payAmount = presetPayAmount;
                        loading = false;
                        updateButtonState(stateIdle, MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                        amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                        inputView.setInputValue(presetPayAmount);
                        inputTipView.setVisibility(View.GONE);

                        for (Object item : items) {
                            if (item instanceof RechargeEditItem) {
                                RechargeEditItem rechargeEditItem = (RechargeEditItem) item;
                                // The edit tile shows the parsed amount; clearing done on an
                                // already-selected tile puts it back into editing.
                                rechargeEditItem.setAmountNum(String.valueOf(amount));
                                if (rechargeEditItem.isSelect()) {
                                    if (rechargeEditItem.isDone()) {
                                        rechargeEditItem.setDone(false);
                                    }
                                }
                                rechargeEditItem.setSelect(true);
                                rechargeEditItem.setError(false);
                            }
                            if (item instanceof RechargeListInfo.RechargeItem) {
                                RechargeListInfo.RechargeItem rItem = (RechargeListInfo.RechargeItem) item;
                                rItem.setSelect(false);
                            }
                        }

                        // The adapter may still be null when the option list was empty, hence the
                        // check.
                        if (amountAdapter != null) {
                            amountAdapter.notifyDataSetChanged();
                        }
                    }

                    // The threshold is read here and later used by onAmountChanged and by the pay
                    // button's confirm-dialog check.
                    firstDepositThreshold = messagesBean.getFirstDepositSill();
                    if (!deposited) {
                        if (!MelnofenUtils.isBlank(messagesBean.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositThreshold)) {
                            if (amount >= Integer.parseInt(firstDepositThreshold)) {
                                buoyView.setVisibility(View.VISIBLE);
                            } else {
                                buoyView.setVisibility(View.GONE);
                            }
                            // The bubble image is loaded even while the view is hidden, so that
                            // onAmountChanged can show it as soon as the amount reaches the
                            // threshold.
                            Glide.with(this)
                                    .load(messagesBean.getDepositButtonBubble())
                                    .into(buoyView);
                        } else {
                            buoyView.setVisibility(View.GONE);
                        }
                    } else {
                        buoyView.setVisibility(View.GONE);
                    }

                    // The miss-bonus popup text is kept only when it contains the "&&" separator.
                    String depositMissBonusPopup = messagesBean.getDepositMissBonusPopup();
                    if (!MelnofenUtils.isBlank(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
                        missBonusPopupParts = depositMissBonusPopup.split("&&");
                    }
                } else {
                    productDesView.setText(getResources().getString(R.string.amount));
                    tipsLayout.setVisibility(View.VISIBLE);
                    productRecycler.setVisibility(View.VISIBLE);
                    simProductLayout.setVisibility(View.GONE);
                    String activityUrl = messagesBean.getActivity_url();
                    String productData = messagesBean.getRecommended_deposit_amount();
                    String tipBean = messagesBean.getTips();
                    /**
                     * 活动入口配置
                     */
                    if (!TextUtils.isEmpty(activityUrl)) {
                        adIconView.setVisibility(View.VISIBLE);
                        JSONObject object = JSON.parseObject(activityUrl);
                        String url = object.getString("url");
                        adTargetUrl = object.getString("targetUrl");
                        Glide.with(this)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(adIconView);
                    } else {
                        adIconView.setVisibility(View.GONE);
                    }
                    /**
                     *    充值面额配置
                     */
                    if (!TextUtils.isEmpty(productData)) {
                        List<RechargeListInfo.RechargeItem> rechargeItems = JSON.parseArray(productData, RechargeListInfo.RechargeItem.class);
                        if (rechargeItems != null && rechargeItems.size() > 0) {
                            for (int i = 0; i < rechargeItems.size(); i++) {
                                rechargeItems.get(i).setId(i);
                            }
                            boolean haveHotOne = false;
                            for (int i = 0; i < rechargeItems.size(); i++) {
                                if (!TextUtils.isEmpty(rechargeItems.get(i).getRemark()) && rechargeItems.get(i).getRemark().equals("HOT")) {
                                    rechargeItems.get(i).setSelect(true);
                                    amount = rechargeItems.get(i).getRealPrice();
                                    haveHotOne = true;
                                    break;
                                }
                            }
                            if (!haveHotOne) {
                                rechargeItems.get(0).setSelect(true);
                                amount = rechargeItems.get(0).getRealPrice();
                            }
                            items.clear();
                            items.addAll(rechargeItems);
                            items.add(new RechargeEditItem());
                            refreshAmountList();
                        }
                    }
                    /**
                     * 数据内加入配置的底部提示
                     */
                    if (!MelnofenUtils.isBlank(tipBean)) {
                        TipsBeanInfo tipsBeanInfo = JSON.parseObject(tipBean, TipsBeanInfo.class);
                        String txt = tipsBeanInfo.getText();
                        if (!MelnofenUtils.isBlank(txt)) {
                            txt = MelnofenUtils.splitToLines(txt, "#");
                            if (!MelnofenUtils.isBlank(txt)) {
                                bottomTipsView.setText(txt);
                            }
                        }
                    }

                    firstDepositThreshold = messagesBean.getFirstDepositSill();
                    if (!deposited) {
                        if (!MelnofenUtils.isBlank(messagesBean.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositThreshold)) {
                            if (amount >= Integer.parseInt(firstDepositThreshold)) {
                                buoyView.setVisibility(View.VISIBLE);
                            } else {
                                buoyView.setVisibility(View.GONE);
                            }
                            Glide.with(this)
                                    .load(messagesBean.getDepositButtonBubble())
                                    .into(buoyView);
                        } else {
                            buoyView.setVisibility(View.GONE);
                        }
                    } else {
                        buoyView.setVisibility(View.GONE);
                    }

                    String depositMissBonusPopup = messagesBean.getDepositMissBonusPopup();
                    if (!MelnofenUtils.isBlank(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
                        missBonusPopupParts = depositMissBonusPopup.split("&&");
                    }

                }
            }
        }
    }

    /**
     * Updates the pay button for one of the three state codes; the amount string is used only by
     * idle and hint. An amount of "0" is shown as-is, and any other value is parsed as a float and
     * grouped, for example "12500" becomes "12,500". Idle and hint do nothing while loading is
     * true.
     */
    public final void updateButtonState(int index, String amount) {
        String amtString = "0";

        switch (index) {
            case stateIdle:
                if (!loading) {
                    payLoadingView.setVisibility(View.GONE);
                    // The single-offer layout uses its own label format, and all other deposit
                    // types use the shared item label.
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay),
                                !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : amtString));
                    } else {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                                !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : amtString));
                    }
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(true);
                }
                break;

            // Sets loading before and after the view changes and disables the button; the amount
            // argument is ignored, which is why onClick can pass null.
            case stateLoading:
                loading = true;
                payLoadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                loading = true;
                break;

            case stateHint:
                if (!loading) {
                    payLoadingView.setVisibility(View.GONE);
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay),
                                !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : amtString));
                    } else {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                                !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : amtString));
                    }
                    // Hint keeps the normal background but greys the text and disables the button,
                    // so amounts under 100 cannot be submitted.
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(false);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the session's deposited flag and the arguments, binds every view and listener,
        // then calls reloadDepositInfo last, because binding fills the views set up here.
        View myView = inflater.inflate(R.layout.fragment_opay_h5, null);
        buoyView = myView.findViewById(R.id.tv_buoy);
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) deposited = userInfo.deposited;
        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        // Passes pendingRequestCode through the shared handler at view creation, so
        // setPendingRequestCode only affects this call if it is made before the view is created.
        handler.onProgressChanged(2131296971L, pendingRequestCode);
        Bundle bundle = getArguments();
        if (bundle != null) {
            payMethod = bundle.getString(KEY_METHOD);
            depositType = bundle.getString(KEY_DEPOSIT_TYPE);
            depositJsonData = bundle.getString(KEY_DEPOSITDATA);
            presetPayAmount = bundle.getString(KEY_PAYAMOUNT);
            presetPayBonus = bundle.getString(KEY_PAYBONUS);
            configSuffix = bundle.getString(KEY_CONFIGSUFFIX);
        }
        titleErrorLayout = myView.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        titleErrorText = myView.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        titleErrorActionView = myView.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adIconView = myView.findViewById(R.id.ad_nigeria_icon_iv);
        productRecycler = myView.findViewById(R.id.rv_nigeria_product);
        payButtonLayout = myView.findViewById(R.id.nigeria_pay_btn_ll);
        payLoadingView = myView.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = myView.findViewById(R.id.nigeria_pay_btn_tv);
        inputView = myView.findViewById(R.id.keyboard_input_view);
        bottomTipsView = myView.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
        productDesView = myView.findViewById(R.id.tv_nigeria_product_des);
        tipsLayout = myView.findViewById(R.id.tips_ll);
        simProductLayout = myView.findViewById(R.id.ll_nigeria_sim_product_layout);
        bonusView = myView.findViewById(R.id.tv_give_bonus);
        depositAmountView = myView.findViewById(R.id.tv_deposit_amount);
        inputTipView = myView.findViewById(R.id.payment_input_tip);
        changeMethodLayout = myView.findViewById(R.id.change_method_ll);
        changeMethodLayout.setOnClickListener(this);

        otherPayLayout = myView.findViewById(R.id.item_nigeria_other_pay_rl);
        titleErrorActionView.setOnClickListener(this);
        adIconView.setOnClickListener(this);
        otherPayLayout.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);
        inputView.setiInputEvent(inputListener);
        // Caps keypad entry at 9999999, which keeps Integer.parseInt in inputListener within int
        // range.
        inputView.setMaxValue(9999999);
        reloadDepositInfo();
        return myView;
    }

    /**
     * Re-runs bindDepositInfo against the current fields and views.
     */
    public final void reloadDepositInfo() {
        bindDepositInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Every event delivered here is cast to Message; codes 19 and 37 both mark the user as
     * deposited and hide the bubble, which also stops later pay taps from offering the confirm
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        switch (((Message) event).what) {
            case 19:
                deposited = true;
                buoyView.setVisibility(View.GONE);
                break;
            case 37:
                deposited = true;
                buoyView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Packs the six values under the KEY_ constants that onCreateView reads back; any of them may
     * be null.
     */
    public static OPayH5Fragment newInstance(String method, String depositType, String jsonData, String mPayAmount, String mPayBonus, String configSuffix) {
        Bundle arguments = new Bundle();
        OPayH5Fragment fragment = new OPayH5Fragment();
        arguments.putString(KEY_METHOD, method);
        arguments.putString(KEY_DEPOSIT_TYPE, depositType);
        arguments.putString(KEY_DEPOSITDATA, jsonData);
        arguments.putString(KEY_PAYAMOUNT, mPayAmount);
        arguments.putString(KEY_PAYBONUS, mPayBonus);
        arguments.putString(KEY_CONFIGSUFFIX, configSuffix);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 弹窗按钮的点击
     */
    public View.OnClickListener confirmClickListener = new View.OnClickListener() {
        // The first button dismisses the dialog and requests a URL with the current amount; the
        // pay button is already in the loading state from onClick.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                /**
                 * 第一个按钮：按当前金额充值
                 */
                case R.id.dialog_normal_first_btn_tv:
                    getConfirmDialog(OPayH5Fragment.this).dismiss();

                    Api.getOPayRechargeUrl(handler, String.valueOf(getAmount(OPayH5Fragment.this)), "ApiHandlerGetOPayRechargeUrl");

                    break;
                /**
                 * 第二个按钮：改为门槛金额后充值
                 */
                case R.id.dialog_normal_second_btn_tv:
                    //切换到首充门槛金额
                    skipAmountChange = true;
                    // skipAmountChange is set so that the next onAmountChanged call, which would
                    // otherwise clear loading and re-enable the button, is ignored while the
                    // request goes out. The threshold then becomes the amount, for example "500"
                    // gives amount 500.
                    setPayAmount(OPayH5Fragment.this, getFirstDepositThreshold(OPayH5Fragment.this));
                    setAmount(OPayH5Fragment.this, Integer.parseInt(MelnofenUtils.isBlank(getPayAmount(OPayH5Fragment.this)) ? "0" : getPayAmount(OPayH5Fragment.this)));
                    getInputView(OPayH5Fragment.this).setInputValue(getFirstDepositThreshold(OPayH5Fragment.this));
                    getInputTipView(OPayH5Fragment.this).setVisibility(View.GONE);
                    // Mirrors the preset handling in bindDepositInfo: the edit tile is selected
                    // with the new amount and every fixed option is cleared.
                    for (Object object : getItems(OPayH5Fragment.this)) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditItem = (RechargeEditItem) object;
                            rechargeEditItem.setAmountNum(String.valueOf(getAmount(OPayH5Fragment.this)));
                            if (rechargeEditItem.isSelect()) {
                                if (rechargeEditItem.isDone()) {
                                    rechargeEditItem.setDone(false);
                                }
                            }
                            rechargeEditItem.setSelect(true);
                            rechargeEditItem.setError(false);
                        }
                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rItem = (RechargeListInfo.RechargeItem) object;
                            rItem.setSelect(false);
                        }
                    }

                    // Refresh the grid before the request so the edit tile shows the threshold
                    // amount.
                    getAmountAdapter(OPayH5Fragment.this).notifyDataSetChanged();
                    //充值
                    Api.getOPayRechargeUrl(handler, String.valueOf(getAmount(OPayH5Fragment.this)), "ApiHandlerGetOPayRechargeUrl");

                    // The dialog is dismissed only after the request has been sent.
                    getConfirmDialog(OPayH5Fragment.this).dismiss();

                    break;
            }
        }
    };

    /**
     * Grid tile clicks, dispatched on the tapped view's id.
     */
    public View.OnClickListener amountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Custom tile: deselects every fixed option, selects the edit tile (leaving done
                // mode if it was already selected), and opens the keypad. The amount itself is
                // left unchanged here.
                case R.id.item_nigeria_edit_rl:

                    getInputTipView(OPayH5Fragment.this).setVisibility(View.GONE);
                    for (Object object : getItems(OPayH5Fragment.this)) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditItem = (RechargeEditItem) object;
                            if (rechargeEditItem.isSelect()) {
                                if (rechargeEditItem.isDone()) {
                                    rechargeEditItem.setDone(false);
                                }
                            }
                            rechargeEditItem.setSelect(true);
                            rechargeEditItem.setError(false);
                        }
                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rItem = (RechargeListInfo.RechargeItem) object;
                            rItem.setSelect(false);
                        }
                    }
                    getAmountAdapter(OPayH5Fragment.this).notifyDataSetChanged();
                    getInputView(OPayH5Fragment.this).setVisibility(View.VISIBLE);
                    break;

                case R.id.item_nigeria_normal_rl:
                    getInputTipView(OPayH5Fragment.this).setVisibility(View.GONE);
                    // The fixed tile's tag is its RechargeItem, matched to the list by the index
                    // id assigned in bindDepositInfo.
                    RechargeListInfo.RechargeItem tag = (RechargeListInfo.RechargeItem) v.getTag();
                    boolean canOther = false;
                    for (Object object : getItems(OPayH5Fragment.this)) {
                        /**
                         * 取消其余的选择
                         */
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditItem = (RechargeEditItem) object;
                            if (rechargeEditItem.isSelect()) {
                                // If the custom tile was selected, the keypad is hidden after
                                // switching to a fixed option.
                                canOther = true;
                            }
                            rechargeEditItem.setSelect(false);
                            rechargeEditItem.setError(false);
                        }
                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rItem = (RechargeListInfo.RechargeItem) object;
                            if (tag.getId() == rItem.getId()) {
                                rItem.setSelect(true);
                                // The tapped option's real price replaces the amount.
                                setAmount(OPayH5Fragment.this, rItem.getRealPrice());
                            } else {
                                rItem.setSelect(false);
                            }
                        }
                    }
                    if (canOther) {
                        getInputView(OPayH5Fragment.this).setVisibility(View.GONE);
                    }
                    getAmountAdapter(OPayH5Fragment.this).notifyDataSetChanged();
                    break;
            }
        }
    };


    /**
     * Keypad callbacks: each change updates the amount and the trailing edit tile's text;
     * finishing closes the keypad and flags amounts under 100.
     */
    public AmountInputListener inputListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String amount) {
            try {
                getInputView(OPayH5Fragment.this).setInputValue(amount);
                // Blank or "0" input sets the amount to 0 but still forwards the raw text to the
                // edit tile.
                if (!MelnofenUtils.isBlank(amount) && !amount.equals("0")) {
                    setAmount(OPayH5Fragment.this, Integer.parseInt(amount));
                    if (getItems(OPayH5Fragment.this).size() > 0) {
                        // Only the last list element is updated, which is where bindDepositInfo
                        // places the edit item.
                        Object object = getItems(OPayH5Fragment.this).get(getItems(OPayH5Fragment.this).size() - 1);
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditItem = (RechargeEditItem) object;
                            rechargeEditItem.setAmountNum(amount);
                        }
                    }
                } else {
                    setAmount(OPayH5Fragment.this, 0);
                    if (getItems(OPayH5Fragment.this).size() > 0) {
                        Object object = getItems(OPayH5Fragment.this).get(getItems(OPayH5Fragment.this).size() - 1);
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditItem = (RechargeEditItem) object;
                            rechargeEditItem.setAmountNum(amount);
                        }
                    }
                }
                getAmountAdapter(OPayH5Fragment.this).notifyDataSetChanged();
            } catch (Exception ex) {
                MelnofenUtils.logException(ex, 279);
            }

        }

        @Override
        public void onInputFinished() {
            getInputView(OPayH5Fragment.this).setVisibility(View.GONE);
            if (getAmount(OPayH5Fragment.this) < 100) {
                getInputTipView(OPayH5Fragment.this).setVisibility(View.VISIBLE);
                for (Object object : getItems(OPayH5Fragment.this)) {
                    if (object instanceof RechargeEditItem) {
                        RechargeEditItem rechargeEditItem = (RechargeEditItem) object;
                        rechargeEditItem.setError(true);
                    }
                }
            } else {
                getInputTipView(OPayH5Fragment.this).setVisibility(View.GONE);
                for (Object object : getItems(OPayH5Fragment.this)) {
                    if (object instanceof RechargeEditItem) {
                        RechargeEditItem rechargeEditItem = (RechargeEditItem) object;
                        rechargeEditItem.setError(false);
                    }
                }
            }
            getAmountAdapter(OPayH5Fragment.this).notifyDataSetChanged();
        }
    };

    /**
     * Handles the pay button, ad icon, other-pay row, and the two method-switch controls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nigeria_pay_btn_ll:
                AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
                // The button goes into loading before the branch, so it stays disabled while the
                // dialog is open or the request is pending.
                updateButtonState(stateLoading, null);
                int visibility = buoyView.getVisibility();
                // The confirm dialog appears only for a user who has not deposited, while the
                // bubble is hidden (for example threshold 500 and amount 300), with four popup
                // parts and a threshold configured; otherwise the request goes out at once.
                if (getActivity() != null && !deposited && visibility == View.GONE && missBonusPopupParts != null && missBonusPopupParts.length == 4 && !MelnofenUtils.isBlank(firstDepositThreshold)) {
                    showConfirmDialog();
                } else {
                    Api.getOPayRechargeUrl(handler, String.valueOf(amount), "ApiHandlerGetOPayRechargeUrl");
                }

                break;

            case R.id.ad_nigeria_icon_iv:

                // Opens the targetUrl read from the activity config; it is null if no ad was
                // configured.
                LinkNavigator.openWebPage(getActivity(), adTargetUrl);

                break;

            case R.id.item_nigeria_other_pay_rl:
                showLoadingDialog();
                break;

            case R.id.item_nigeria_deposit_title_error_atv:
                // Both controls post an event to switch the payment method, differing only in the
                // code they send.
                Message message = new Message();
                message.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(message);
                break;
            case R.id.change_method_ll:
                Message message2 = new Message();
                message2.what = EventBusAction.NG_CHANGE_PAY_METHOD;
                EventBusUtils.sendEvent(message2);
                break;
        }
    }

    /**
     * Does nothing if the fragment is detached; otherwise it builds the dialog once from
     * missBonusPopupParts and shows it.
     */
    public final void showConfirmDialog() {
        if (getActivity() != null) {
            if (confirmDialog == null) {
                confirmDialog = new NormalDialog(getActivity(), confirmClickListener);
                confirmDialog.setTitleLabel(missBonusPopupParts[0]);
                confirmDialog.setContentText(missBonusPopupParts[1]);
                confirmDialog.setFirstButtonText(missBonusPopupParts[2]);
                confirmDialog.setSecondButtonText(missBonusPopupParts[3]);
            }
            confirmDialog.show();
        }

    }

    /**
     * The first call creates the adapter with a 3-column grid and a 10dp divider; later calls only
     * notify it, so the divider is added once.
     */
    public final void refreshAmountList() {
        if (amountAdapter == null) {
            amountAdapter = new NigeriaAmountAdapter(getActivity(), amountClickListener, items, this);
            final GridLayoutManager groupLayoutManager = new GridLayoutManager(getActivity(), 3);
            int space = DensityUtils.dp2px(MyApp.instance, 10.0F);
            productRecycler.addItemDecoration(new RecycleGridDivider(space));
            productRecycler.setLayoutManager(groupLayoutManager);
            productRecycler.setAdapter(amountAdapter);
        } else {
            amountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be called before onCreateView, where the value is read.
     */
    public void setPendingRequestCode(int requestCode) {
        pendingRequestCode = requestCode;
    }

    /**
     * Builds the OpayDialog once per fragment and shows it again on each tap of the other-pay row.
     */
    public void showLoadingDialog() {
        if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new OpayDialog(getActivity());
            }
            loadingDialog.show();
        }
    }

    /**
     * Static accessors used by the anonymous listeners to reach the fragment's fields.
     */
    public static NormalDialog getConfirmDialog(OPayH5Fragment oPayH5Fragment) {
        return oPayH5Fragment.confirmDialog;
    }

    public static ArrayList getItems(OPayH5Fragment oPayH5Fragment) {
        return oPayH5Fragment.items;
    }

    public static TextView getInputTipView(OPayH5Fragment oPayH5Fragment) {
        return oPayH5Fragment.inputTipView;
    }

    public static String getFirstDepositThreshold(OPayH5Fragment oPayH5Fragment) {
        return oPayH5Fragment.firstDepositThreshold;
    }

    public static InputMethodViewNigeria getInputView(OPayH5Fragment oPayH5Fragment) {
        return oPayH5Fragment.inputView;
    }

    public static int getAmount(OPayH5Fragment oPayH5Fragment) {
        return oPayH5Fragment.amount;
    }

    public static String getPayAmount(OPayH5Fragment oPayH5Fragment) {
        return oPayH5Fragment.payAmount;
    }

    public static NigeriaAmountAdapter getAmountAdapter(OPayH5Fragment oPayH5Fragment) {
        return oPayH5Fragment.amountAdapter;
    }

    public static void setSkipAmountChange(OPayH5Fragment oPayH5Fragment, boolean b) {
        oPayH5Fragment.skipAmountChange = b;
    }

    /**
     * Stores any string as payAmount; the dialog's second button passes the first-deposit
     * threshold.
     */
    public static void setPayAmount(OPayH5Fragment oPayH5Fragment, String first_deposit_threshold) {
        oPayH5Fragment.payAmount = first_deposit_threshold;
    }

    public static void setAmount(OPayH5Fragment oPayH5Fragment, int i) {
        oPayH5Fragment.amount = i;
    }

}
