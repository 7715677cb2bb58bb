/*
 * Builds a deposit screen from a JSON configuration passed in the fragment arguments, lets the
 * user pick a preset amount or type a custom one, and opens an in-app web page that receives the
 * chosen amount. newInstance packs the arguments, and onCreateView reads them, binds the views and
 * calls initData, which runs loadDepositInfo to fill the layout for one of three deposit types.
 * The amount grid click handler, the keypad listener and onAmountChanged all write the shared
 * amount field, and updatePayButton reflects it on the pay button, guarded by isLoading. Users who
 * have not deposited yet may get a bonus popup before the page opens, and deposit-success events
 * posted on EventBus switch that behaviour off.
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
import app.navigation.LinkNavigator;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.NigeriaAmountAdapter;
import com.melnofen.android.adapter.deposit.divider.RecycleGridDivider;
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
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import listener.AmountChangeListener;

import org.greenrobot.eventbus.Subscribe;

import com.melnofen.android.widget.dialog.NormalDialog;

/**
 * Acts as the click listener for its own header, pay and ad views, and as the AmountChangeListener
 * that it hands to the amount adapter.
 */
public class FlutterWaveFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {
    public String method;
    /**
     * Selects the layout branch in loadDepositInfo and the button label in updatePayButton;
     * "simplifiedDeposit" and "RegisterNewerDeposit" get special handling, and any other value,
     * including null, uses the default grid layout.
     */
    public String depositType;
    /**
     * Raw JSON parsed by loadDepositInfo into NigeriaDepositListInfo; when it is blank the screen
     * is left unfilled.
     */
    public String depositJsonData;
    /**
     * Backing list of the amount grid, shared by reference with the adapter: the preset
     * RechargeItem entries first, then exactly one RechargeEditItem as the last element, which
     * inputListener relies on when it reads the final entry.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public NigeriaAmountAdapter amountAdapter;
    public TextView productDesText;
    public LinearLayout tipsLayout;
    public LinearLayout simProductLayout;
    public RecyclerView productRecycler;
    public LinearLayout payButtonLayout;
    public TextView payButtonText;
    public LoadingView loadingView;

    public InputMethodViewNigeria inputMethodView;
    public TextView bottomTipsText;
    /**
     * Amount in whole currency units that is sent as the payAmount extra; preset taps, keypad
     * input, the config defaults and the popup's second button all overwrite it.
     */
    public int amount;
    public TextView paymentInputTip;
    /**
     * Amount text from the config or the arguments, also overwritten with firstDepositSill when
     * the popup's second button raises the amount.
     */
    public String payAmount;
    public String bonusAmount;
    public NormalDialog depositDialog;
    public TextView bonusText;
    // set when the dialog fills in the amount itself, so the next amount change leaves the pay button alone
    public boolean skipNextInput;
    public LinearLayout titleErrorLayout;
    public TextView titleErrorText;
    public TextView titleErrorAction;
    /**
     * Threshold amount read from the config as a numeric string; the bubble only appears at or
     * above it, and the bonus popup is offered only when it is non-blank.
     */
    public String firstDepositSill;

    /**
     * Modes for updatePayButton: normal shows a disabled button, ready an enabled one, and loading
     * a spinner; the values only need to be distinct, since they are just switch labels.
     */
    public final int modeNormal = 3;
    public final int modeReady = 4;
    public final int modeLoading = 5;
    /**
     * While true, updatePayButton ignores the normal and ready modes, so callers reset it to false
     * just before requesting either one.
     */
    public boolean isLoading = false;
    /**
     * Starts as true and is replaced by the session user's deposited flag in onCreateView; while
     * true the bubble stays hidden and the bonus popup is never offered.
     */
    public boolean isDeposited = true;
    /**
     * Bubble image over the pay button, shown only to users who have not deposited once the amount
     * reaches firstDepositSill; its visibility also decides whether a pay click shows the popup.
     */
    public ImageView buoyView;
    /**
     * Title, content, first button and second button texts of the bonus popup, taken from a
     * "&&"-separated config string; it stays null when the string has no separator.
     */
    public String[] popupParts;
    public LinearLayout changeMethodLayout;
    public ImageView adIconView;
    /**
     * Link opened when the ad icon is tapped; it is set only when the config has an activity
     * entry.
     */
    public String adTargetUrl;
    /**
     * Preset amount passed in by the caller; in the simplified layout it overrides the config only
     * together with initialBonus, and in the register layout it preselects the custom entry.
     */
    public String initialPayAmount;
    public String configSuffix;
    public TextView depositAmountText;
    public String initialBonus;


    /**
     * Keys written here must match the ones onCreateView reads; payAmount, payBonus and config are
     * stored as mPayAmount, mPayBonus and mConfigSuffix.
     */
    public static FlutterWaveFragment newInstance(String paymentMethod,
                                                  String type,
                                                  String jsonData,
                                                  String payAmount,
                                                  String payBonus,
                                                  String config) {
        Bundle args = new Bundle();
        FlutterWaveFragment fragment = new FlutterWaveFragment();
        args.putString("method", paymentMethod);
        args.putString("depositType", type);
        args.putString("depositJsonData", jsonData);
        args.putString("mPayAmount", payAmount);
        args.putString("mPayBonus", payBonus);
        args.putString("mConfigSuffix", config);
        fragment.setArguments(args);
        return fragment;
    }

    public void ApiHandlerGetFlutterCreateOrderUrl(Message msg) {
        // Acts only on messages whose arg1 is 1: it leaves the loading state and re-enables the
        // button with the current amount.
        if (1 == msg.arg1) {
            isLoading = false;
            updatePayButton(modeReady, String.valueOf(amount));
            MelnofenResponse result = (MelnofenResponse) msg.obj;
            if (result.result == 1) {
                JSONObject data = (JSONObject) result.data;
            }
        }
    }


    @Override
    public void onAmountChanged(String value) {
        // A blank value resets the button and amount to zero and hides the bubble; otherwise the
        // value is expected to hold only digits, because Integer.valueOf throws
        // NumberFormatException on anything else.
        if (!TextUtils.isEmpty(value)) {
            // The flag is consumed by exactly one call, so the button keeps the state set by the
            // popup handler while the amount itself is still stored below.
            if (skipNextInput) {
                skipNextInput = false;
            } else {
                // The 100 minimum matches onInputFinished: "50" leaves the button disabled in
                // normal mode, and "250" enables it in ready mode.
                if (Integer.valueOf(value) >= 100) {
                    isLoading = false;
                    updatePayButton(modeReady, value);
                } else {
                    isLoading = false;
                    updatePayButton(modeNormal, value);
                }
            }
            amount = Integer.valueOf(value);
            // Bubble rule, with firstDepositSill "500": amount 300 hides it, and amount 800 shows
            // it only while isDeposited is false.
            if (MelnofenUtils.isBlank(firstDepositSill)) {
                buoyView.setVisibility(View.GONE);
            } else if (amount < Integer.parseInt(firstDepositSill)) {
                buoyView.setVisibility(View.GONE);
            } else if (!isDeposited) {
                buoyView.setVisibility(View.VISIBLE);
            } else {
                buoyView.setVisibility(View.GONE);
            }
        } else {
            isLoading = false;
            updatePayButton(modeNormal, String.valueOf(0));
            amount = 0;
            buoyView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is built on first use and later calls only redraw it; because it holds the same
     * items list, callers change items in place and then call this method.
     */
    public final void refreshAmountList() {
        if (amountAdapter == null) {
            amountAdapter = new NigeriaAmountAdapter(getActivity(), amountItemClickListener, items, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            // Grid of three columns with a 10dp divider; the decoration is added only once because
            // this branch runs only while the adapter is still null.
            productRecycler.addItemDecoration(new RecycleGridDivider(DensityUtils.dpToPx(MyApp.instance, 10.0F)));
            productRecycler.setLayoutManager(gridLayoutManager);
            productRecycler.setAdapter(amountAdapter);
        } else {
            amountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the views from depositJsonData, so it must run after onCreateView has bound them; it
     * also sets amount, payAmount, firstDepositSill and popupParts, which the click handlers read
     * later.
     */
    public void loadDepositInfo() {
        if (!MelnofenUtils.isBlank(depositJsonData)) {
            NigeriaDepositListInfo nigeriaDepositListInfo = JSON.parseObject(depositJsonData, NigeriaDepositListInfo.class);
            if (nigeriaDepositListInfo != null) {
                NigeriaDepositListInfo.MessagesBean messages = nigeriaDepositListInfo.getMessages();
                if (messages != null) {
                    // Simplified layout: a single fixed offer from messages.first_deposit replaces
                    // the amount grid and the tips.
                    if (!MelnofenUtils.isBlank(depositType) && (depositType.equals("simplifiedDeposit"))) {
                        productDesText.setText(getResources().getString(R.string.you_will_receive));
                        tipsLayout.setVisibility(View.GONE);
                        simProductLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.GONE);
                        String firstDepositStr = messages.getFirst_deposit();
                        if (!MelnofenUtils.isBlank(firstDepositStr)) {
                            JSONObject simplifiedDeposit = JSON.parseObject(firstDepositStr);
                            // The caller's values replace the config values only when both are
                            // non-blank; if either one is missing, both come from the
                            // first_deposit JSON.
                            if (MelnofenUtils.isBlank(initialPayAmount) || MelnofenUtils.isBlank(initialBonus)) {
                                payAmount = simplifiedDeposit.getString("payAmount");
                                bonusAmount = simplifiedDeposit.getString("bonusAmount");
                            } else {
                                payAmount = initialPayAmount;
                                bonusAmount = initialBonus;
                            }
                            // A bonus written as "100-500" is split on "-" and both ends are
                            // formatted with the pattern #,##0, then joined with " - " and
                            // "BONUS"; a single number is formatted the same way.
                            try {
                                if (!TextUtils.isEmpty(bonusAmount)) {
                                    if (bonusAmount.contains("-")) {
                                        String[] split = bonusAmount.split("-");
                                        String minBonus = MelnofenUtils.formatFloatWithPattern(Float.valueOf(split[0]), "#,##0");
                                        String maxBonus = MelnofenUtils.formatFloatWithPattern(Float.valueOf(split[1]), "#,##0");
                                        String give_bonus = String.format("%s  -  %s BONUS", minBonus, maxBonus);
                                        bonusText.setText(give_bonus);
                                    } else {
                                        String give_bonus = String.format("%s BONUS", MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusAmount), "#,##0"));
                                        bonusText.setText(give_bonus);
                                    }
                                }
                                String amountStr = MelnofenUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0");
                                depositAmountText.setText(amountStr);
                            } catch (Exception e) {
                                // When the numbers cannot be parsed, the raw bonus and pay strings
                                // are shown unformatted, with the localized bonus word.
                                MelnofenUtils.logException(e, 285);
                                String give_bonus = String.format("%s " + getResources().getString(R.string.bonus), MelnofenUtils.isBlank(bonusAmount) ? "" : bonusAmount);
                                bonusText.setText(give_bonus);
                                depositAmountText.setText(MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                            }
                            // This layout has no input step, so the button is enabled at once with
                            // the offer amount, or "0" when payAmount is blank.
                            isLoading = false;
                            updatePayButton(modeReady, MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                            amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                        }
                    } else if (!MelnofenUtils.isBlank(depositType) && (depositType.equals("RegisterNewerDeposit"))) {
                        productDesText.setText(getResources().getString(R.string.amount));
                        tipsLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.VISIBLE);
                        simProductLayout.setVisibility(View.GONE);
                        String activity_url = messages.getActivity_url();
                        String recommended_deposit_amount = messages.getRecommended_deposit_amount();
                        String tips = messages.getTips();
                        // The activity entry is itself a JSON object holding the image url, which
                        // Glide loads into the icon, and the targetUrl opened on tap.
                        if (!TextUtils.isEmpty(activity_url)) {
                            adIconView.setVisibility(View.VISIBLE);
                            JSONObject activityObject = JSON.parseObject(activity_url);
                            String imageUrl = activityObject.getString("url");
                            adTargetUrl = activityObject.getString("targetUrl");
                            com.bumptech.glide.Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIconView);
                        } else {
                            adIconView.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(recommended_deposit_amount)) {
                            List<RechargeListInfo.RechargeItem> rechargeList = JSON.parseArray(recommended_deposit_amount,
                                    RechargeListInfo.RechargeItem.class);
                            if (rechargeList != null && rechargeList.size() > 0) {
                                // Ids are list positions, and the grid click handler matches the
                                // tapped entry against them.
                                for (int i = 0; i < rechargeList.size(); i++) {
                                    rechargeList.get(i).setId(i);
                                }
                                // The first entry whose remark is "HOT" starts selected and sets
                                // amount to its real price; for example, with three entries where
                                // only the second is HOT, id 1 is selected. With no HOT entry, the
                                // first one is used.
                                boolean isHotBack = false;
                                for (int i = 0; i < rechargeList.size(); i++) {
                                    if (!TextUtils.isEmpty(rechargeList.get(i).getRemark())
                                            && rechargeList.get(i).getRemark().equals("HOT")) {
                                        rechargeList.get(i).setSelect(true);
                                        amount = rechargeList.get(i).getRealPrice();
                                        isHotBack = true;
                                        break;
                                    }
                                }
                                if (!isHotBack) {
                                    rechargeList.get(0).setSelect(true);
                                    amount = rechargeList.get(0).getRealPrice();
                                }
                                // The list is refilled in place because the adapter keeps a
                                // reference to it; the trailing RechargeEditItem is the
                                // custom-amount cell.
                                items.clear();
                                items.addAll(rechargeList);
                                items.add(new RechargeEditItem());
                                refreshAmountList();
                            }
                        }
                        if (!MelnofenUtils.isBlank(tips)) {
                            TipsBeanInfo tipsBean = JSON.parseObject(tips, TipsBeanInfo.class);
                            String text = tipsBean.getText();
                            if (!MelnofenUtils.isBlank(text)) {
                                String splitToLines = MelnofenUtils.splitToLines(text, "#");
                                if (!MelnofenUtils.isBlank(splitToLines)) {
                                    bottomTipsText.setText(splitToLines);
                                }
                            }
                        }
                        // Moves the selection to the custom entry holding the caller's amount,
                        // deselects every preset and clears the done flag of an already selected
                        // custom entry, the same steps as a tap on the edit cell.
                        if (!MelnofenUtils.isBlank(initialPayAmount)) {
                            payAmount = initialPayAmount;
                            isLoading = false;
                            updatePayButton(modeReady, MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                            amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                            inputMethodView.setInputValue(initialPayAmount);
                            paymentInputTip.setVisibility(View.GONE);
                            for (Object o : items) {
                                if (o instanceof RechargeEditItem) {
                                    RechargeEditItem item = (RechargeEditItem) o;
                                    item.setAmountNum(String.valueOf(amount));
                                    if (item.isSelect()) {
                                        if (item.isDone()) {
                                            item.setDone(false);
                                        }
                                    }
                                    item.setSelect(true);
                                    item.setError(false);
                                }
                                if (o instanceof RechargeListInfo.RechargeItem) {
                                    ((RechargeListInfo.RechargeItem) o).setSelect(false);
                                }
                            }
                            if (amountAdapter != null) {
                                amountAdapter.notifyDataSetChanged();
                            }
                        }
                        // Bubble setup runs after the amount has been chosen, because visibility
                        // depends on whether that amount reaches the threshold; the image is
                        // loaded even when it starts hidden, so that onAmountChanged can reveal it
                        // later.
                        firstDepositSill = messages.getFirstDepositSill();
                        if (!isDeposited) {
                            if (MelnofenUtils.isBlank(messages.getDepositButtonBubble()) || MelnofenUtils.isBlank(firstDepositSill)) {
                                buoyView.setVisibility(View.GONE);
                            } else {
                                if (amount < Integer.parseInt(firstDepositSill)) {
                                    buoyView.setVisibility(View.GONE);
                                } else {
                                    buoyView.setVisibility(View.VISIBLE);
                                }
                                com.bumptech.glide.Glide.with(this).load(messages.getDepositButtonBubble()).into(buoyView);
                            }
                        } else {
                            buoyView.setVisibility(View.GONE);
                        }
                        // Only a string containing "&&" is split; for example "A&&B&&C&&D" gives
                        // four parts, while a different count is stored but makes the pay click
                        // skip the popup.
                        String depositMissBonusPopup = messages.getDepositMissBonusPopup();
                        if (!MelnofenUtils.isBlank(depositMissBonusPopup)) {
                            if (depositMissBonusPopup.contains("&&")) {
                                popupParts = depositMissBonusPopup.split("&&");
                            }
                        }

                    } else {
                        productDesText.setText(getResources().getString(R.string.amount));
                        tipsLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.VISIBLE);
                        simProductLayout.setVisibility(View.GONE);
                        String activity_url = messages.getActivity_url();
                        String recommended_deposit_amount = messages.getRecommended_deposit_amount();
                        String tips = messages.getTips();
                        if (!TextUtils.isEmpty(activity_url)) {
                            adIconView.setVisibility(View.VISIBLE);
                            JSONObject activityObject = JSON.parseObject(activity_url);
                            String imageUrl = activityObject.getString("url");
                            adTargetUrl = activityObject.getString("targetUrl");
                            com.bumptech.glide.Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIconView);
                        } else {
                            adIconView.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(recommended_deposit_amount)) {
                            List<RechargeListInfo.RechargeItem> rechargeList = JSON.parseArray(recommended_deposit_amount,
                                    RechargeListInfo.RechargeItem.class);
                            if (rechargeList != null && rechargeList.size() > 0) {
                                for (int i = 0; i < rechargeList.size(); i++) {
                                    rechargeList.get(i).setId(i);
                                }
                                boolean isHotBack = false;
                                for (int i = 0; i < rechargeList.size(); i++) {
                                    if (!TextUtils.isEmpty(rechargeList.get(i).getRemark())
                                            && rechargeList.get(i).getRemark().equals("HOT")) {
                                        rechargeList.get(i).setSelect(true);
                                        amount = rechargeList.get(i).getRealPrice();
                                        isHotBack = true;
                                        break;
                                    }
                                }
                                if (!isHotBack) {
                                    rechargeList.get(0).setSelect(true);
                                    amount = rechargeList.get(0).getRealPrice();
                                }
                                items.clear();
                                items.addAll(rechargeList);
                                items.add(new RechargeEditItem());
                                refreshAmountList();
                            }
                        }
                        if (!MelnofenUtils.isBlank(tips)) {
                            TipsBeanInfo tipsBean = JSON.parseObject(tips, TipsBeanInfo.class);
                            String text = tipsBean.getText();
                            if (!MelnofenUtils.isBlank(text)) {
                                String splitToLines = MelnofenUtils.splitToLines(text, "#");
                                if (!MelnofenUtils.isBlank(splitToLines)) {
                                    bottomTipsText.setText(splitToLines);
                                }
                            }
                        }
                        firstDepositSill = messages.getFirstDepositSill();
                        if (!isDeposited) {
                            if (MelnofenUtils.isBlank(messages.getDepositButtonBubble()) || MelnofenUtils.isBlank(firstDepositSill)) {
                                buoyView.setVisibility(View.GONE);
                            } else {
                                if (amount < Integer.parseInt(firstDepositSill)) {
                                    buoyView.setVisibility(View.GONE);
                                } else {
                                    buoyView.setVisibility(View.VISIBLE);
                                }
                                com.bumptech.glide.Glide.with(this).load(messages.getDepositButtonBubble()).into(buoyView);
                            }
                        } else {
                            buoyView.setVisibility(View.GONE);
                        }

                        String depositMissBonusPopup = messages.getDepositMissBonusPopup();
                        if (!MelnofenUtils.isBlank(depositMissBonusPopup)) {
                            if (depositMissBonusPopup.contains("&&")) {
                                popupParts = depositMissBonusPopup.split("&&");
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Formats value with the pattern #,##0 for the normal and ready modes, using a different label
     * string for the simplified layout; "0" is shown as is. Loading mode ignores value, so callers
     * may pass null for it.
     */
    public final void updatePayButton(int mode, String value) {
        switch (mode) {
            case modeNormal:
                // Returning here keeps a running payment from being shown as idle by an input
                // change; callers clear isLoading first when they mean to leave loading.
                if (isLoading) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                if (!MelnofenUtils.isBlank(depositType) && (depositType.equals("simplifiedDeposit"))) {
                    payButtonText.setText(
                            String.format(getResources().getString(R.string.string_deposit_all_area_pay),
                                    value.equals("0") ? "0" :
                                            MelnofenUtils.formatFloatWithPattern(Float.parseFloat(value),
                                                    "#,##0")));
                } else {
                    payButtonText.setText(
                            String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                                    value.equals("0") ? "0" :
                                            MelnofenUtils.formatFloatWithPattern(Float.parseFloat(value),
                                                    "#,##0")));
                }
                payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                payButtonLayout.setEnabled(false);
                break;
            case modeReady:
                if (isLoading) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                if (!MelnofenUtils.isBlank(depositType) && (depositType.equals("simplifiedDeposit"))) {
                    payButtonText.setText(
                            String.format(getResources().getString(R.string.string_deposit_all_area_pay),
                                    value.equals("0") ? "0" :
                                            MelnofenUtils.formatFloatWithPattern(Float.parseFloat(value),
                                                    "#,##0")));
                } else {
                    payButtonText.setText(
                            String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                                    value.equals("0") ? "0" :
                                            MelnofenUtils.formatFloatWithPattern(Float.parseFloat(value),
                                                    "#,##0")));
                }
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                payButtonLayout.setEnabled(true);
                break;
            // Sets isLoading before the spinner is shown, so later normal or ready requests are
            // ignored until a caller clears it.
            case modeLoading:
                isLoading = true;
                loadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                isLoading = true;
                break;
        }
    }

    /**
     * Handles the bonus popup buttons; the pay click left the button in loading mode, and both
     * branches return it to ready after starting the web page.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The first button keeps the chosen amount and goes straight to payment.
            if (id != R.id.dialog_normal_second_btn_tv) {
                if (id == R.id.dialog_normal_first_btn_tv) {
                    depositDialog.dismiss();
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("payAmount", String.valueOf(amount));
                    intent.putExtra("title", "Deposit");
                    intent.putExtra("url", Api.H5_HOST + "/ngFlutterInline.html");
                    startActivity(intent);
                    isLoading = false;
                    updatePayButton(modeReady, String.valueOf(amount));
                }
            } else {
                // The second button raises the amount to firstDepositSill. skipNextInput is set
                // before setInputValue so the amount change it triggers leaves the button alone,
                // and the custom entry is selected just as on an edit-cell tap.
                skipNextInput = true;
                depositDialog.dismiss();
                payAmount = firstDepositSill;
                amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                inputMethodView.setInputValue(firstDepositSill);
                paymentInputTip.setVisibility(View.GONE);
                for (Object o : items) {
                    if (o instanceof RechargeEditItem) {
                        RechargeEditItem item = (RechargeEditItem) o;
                        item.setAmountNum(String.valueOf(amount));
                        if (item.isSelect()) {
                            if (item.isDone()) {
                                item.setDone(false);
                            }
                        }
                        item.setSelect(true);
                        item.setError(false);
                    }
                    if (o instanceof RechargeListInfo.RechargeItem) {
                        ((RechargeListInfo.RechargeItem) o).setSelect(false);
                    }
                }
                amountAdapter.notifyDataSetChanged();
                // The web page receives the raised amount as its payAmount extra, with the same
                // title and page as a normal pay click.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("payAmount", String.valueOf(amount));
                intent.putExtra("title", "Deposit");
                intent.putExtra("url", Api.H5_HOST + "/ngFlutterInline.html");
                startActivity(intent);
                isLoading = false;
                updatePayButton(modeReady, String.valueOf(amount));
            }
        }
    };

    /**
     * Requires popupParts to hold at least four entries, which the pay click checks before calling
     * it. The dialog is built once, so later shows reuse the texts from the first call.
     */
    public final void showDepositDialog() {
        if (null != getActivity()) {
            if (depositDialog == null) {
                depositDialog = new NormalDialog(getActivity(), dialogClickListener);
                depositDialog.setTitleLabel(popupParts[0]);
                depositDialog.setContentText(popupParts[1]);
                depositDialog.setFirstButtonText(popupParts[2]);
                depositDialog.setSecondButtonText(popupParts[3]);
            }
            depositDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The error action and the change-method row only post EventBus messages with
            // different action codes; whatever switches the payment method handles them.
            case R.id.item_nigeria_deposit_title_error_atv:
                Message errorMsg = new Message();
                errorMsg.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(errorMsg);
                break;
            case R.id.nigeria_pay_btn_ll:
                // The button enters loading first, so it stays disabled while the popup is open,
                // until one of the popup buttons resets it.
                updatePayButton(modeLoading, null);
                // A hidden bubble means the amount is below the threshold or no bubble image is
                // configured; the four-part and non-blank threshold checks match what
                // showDepositDialog and the second popup button read.
                int visibility = buoyView.getVisibility();
                // offer the bonus popup to users who have not deposited yet and are below the threshold
                if (null != getActivity() && !isDeposited
                        && visibility == View.GONE
                        && popupParts != null
                        && popupParts.length == 4
                        && !MelnofenUtils.isBlank(firstDepositSill)) {
                    showDepositDialog();
                } else {
                    // Passes amount, a fixed title and the page under Api.H5_HOST to
                    // WebViewActivity, then returns the button to ready, because the payment
                    // continues on the web page.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("payAmount", String.valueOf(amount));
                    intent.putExtra("title", "Deposit");
                    intent.putExtra("url", Api.H5_HOST + "/ngFlutterInline.html");
                    startActivity(intent);
                    isLoading = false;
                    updatePayButton(modeReady, String.valueOf(amount));
                }
                break;
            case R.id.change_method_ll:
                Message message = new Message();
                message.what = EventBusAction.NG_CHANGE_PAY_METHOD;
                EventBusUtils.sendEvent(message);
                break;
            // adTargetUrl is set only by the activity entry in the config, which is also the only
            // case in which the icon is made visible.
            case R.id.ad_nigeria_icon_iv:
                LinkNavigator.openWebPage(getActivity(), adTargetUrl);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flutter_wave, null);
        buoyView = view.findViewById(R.id.tv_buoy);
        // The deposited flag is read before loadDepositInfo runs, because it decides whether the
        // bubble and popup are set up; without a session user it keeps its default of true.
        UserInfo userInfo = UserSession.getUserInfo();
        if (null != userInfo) {
            isDeposited = userInfo.deposited;
        }
        // Registered here and unregistered in onDestroy, so onEvent can update the deposited state
        // while the fragment is alive.
        EventBusUtils.register(this);
        // Keys match those written by newInstance; without arguments every field stays null and
        // loadDepositInfo finds nothing to show.
        Bundle arguments = getArguments();
        if (arguments != null) {
            method = arguments.getString("method");
            depositType = arguments.getString("depositType");
            depositJsonData = arguments.getString("depositJsonData");
            initialPayAmount = arguments.getString("mPayAmount");
            initialBonus = arguments.getString("mPayBonus");
            configSuffix = arguments.getString("mConfigSuffix");
        }
        titleErrorLayout = view.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        titleErrorText = view.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        titleErrorAction = view.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adIconView = view.findViewById(R.id.ad_nigeria_icon_iv);
        productRecycler = view.findViewById(R.id.rv_nigeria_product);
        payButtonLayout = view.findViewById(R.id.nigeria_pay_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.nigeria_pay_btn_tv);
        inputMethodView = view.findViewById(R.id.keyboard_input_view);
        bottomTipsText = view.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
        productDesText = view.findViewById(R.id.tv_nigeria_product_des);
        tipsLayout = view.findViewById(R.id.tips_ll);
        simProductLayout = view.findViewById(R.id.ll_nigeria_sim_product_layout);
        bonusText = view.findViewById(R.id.tv_give_bonus);
        depositAmountText = view.findViewById(R.id.tv_deposit_amount);
        paymentInputTip = view.findViewById(R.id.payment_input_tip);
        changeMethodLayout = view.findViewById(R.id.change_method_ll);
        // This fragment handles all four clicks in onClick, switching on the view id.
        changeMethodLayout.setOnClickListener(FlutterWaveFragment.this);
        titleErrorAction.setOnClickListener(FlutterWaveFragment.this);
        payButtonLayout.setOnClickListener(FlutterWaveFragment.this);
        adIconView.setOnClickListener(FlutterWaveFragment.this);
        inputMethodView.setiInputEvent(inputListener);
        // Caps keypad entry at 9999999, which fits in an int, so Integer.parseInt of keypad input
        // does not overflow.
        inputMethodView.setMaxValue(9999999);
        // Must stay after the view binding above, because loadDepositInfo writes to those views.
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Each posted event is cast to Message; both success actions mark the user as deposited
        // and hide the bubble, so later pay clicks skip the bonus popup.
        Message msg = (Message) event;
        switch (msg.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                isDeposited = true;
                buoyView.setVisibility(View.GONE);
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                isDeposited = true;
                buoyView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Keypad listener: each change updates amount and the custom cell's text, and finishing checks
     * the 100 minimum.
     */
    public AmountInputListener inputListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String value) {
            try {
                // The value is echoed back into the input view before it is parsed, and any parse
                // failure is logged with code 286 instead of being thrown.
                inputMethodView.setInputValue(value);
                // Blank and "0" both leave amount at 0, while the custom cell still gets the raw
                // text, so an empty entry shows as empty.
                if (MelnofenUtils.isBlank(value) || value.equals("0")) {
                    amount = 0;
                    // Only the last item is updated, because loadDepositInfo always appends the
                    // RechargeEditItem at the end of the list.
                    if (items.size() > 0) {
                        Object o = items.get(items.size() - 1);
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) o;
                            item.setAmountNum(value);
                        }
                    }
                } else {
                    amount = Integer.parseInt(value);
                    if (items.size() > 0) {
                        Object o = items.get(items.size() - 1);
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) o;
                            item.setAmountNum(value);
                        }
                    }
                }
                // Redraws the whole grid so the custom cell shows the new text.
                amountAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MelnofenUtils.logException(e, 286);
            }
        }

        // The keypad is hidden first; then amounts below 100 flag the custom entry as an error and
        // show the input tip, and any other amount clears both.
        @Override
        public void onInputFinished() {
            inputMethodView.setVisibility(View.GONE);
            if (amount < 100) {
                paymentInputTip.setVisibility(View.VISIBLE);
                for (Object o : items) {
                    if (o instanceof RechargeEditItem) {
                        RechargeEditItem item = (RechargeEditItem) o;
                        item.setError(true);
                    }
                }
            } else {
                paymentInputTip.setVisibility(View.GONE);
                for (Object o : items) {
                    if (o instanceof RechargeEditItem) {
                        RechargeEditItem item = (RechargeEditItem) o;
                        item.setError(false);
                    }
                }
            }
            amountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Grid taps: a preset cell selects that preset and takes its price, and the custom cell
     * selects itself and opens the keypad.
     */
    public View.OnClickListener amountItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The view tag carries the tapped RechargeItem, which is matched to list entries
                // by the index-based id set in loadDepositInfo.
                case R.id.item_nigeria_normal_rl:
                    RechargeListInfo.RechargeItem data = (RechargeListInfo.RechargeItem) v.getTag();
                    // Records whether the custom entry was the selection before this tap; if so,
                    // the keypad is closed because the custom amount is no longer in use.
                    boolean allItemHasEdit = false;
                    paymentInputTip.setVisibility(View.GONE);
                    for (Object o : items) {
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) o;
                            if (item.isSelect()) {
                                allItemHasEdit = true;
                            }
                            item.setSelect(false);
                            item.setError(false);
                        }
                        if (o instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) o;
                            // Only the matching preset stays selected, and amount becomes its real
                            // price.
                            if (data.getId() == item.getId()) {
                                item.setSelect(true);
                                amount = item.getRealPrice();
                            } else {
                                item.setSelect(false);
                            }
                        }
                    }
                    if (allItemHasEdit) {
                        inputMethodView.setVisibility(View.GONE);
                    }
                    amountAdapter.notifyDataSetChanged();
                    break;
                // Unlike a preset tap, this leaves amount unchanged until the keypad reports new
                // input. An already selected and done custom entry has its done flag cleared,
                // every preset is deselected, and the keypad is shown.
                case R.id.item_nigeria_edit_rl:
                    paymentInputTip.setVisibility(View.GONE);
                    for (Object o : items) {
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) o;
                            if (item.isSelect()) {
                                if (item.isDone()) {
                                    item.setDone(false);
                                }
                            }
                            item.setSelect(true);
                            item.setError(false);
                        }
                        if (o instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) o;
                            item.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    inputMethodView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Called from onCreateView once all views are bound.
     */
    public final void initData() {
        loadDepositInfo();
    }

}
