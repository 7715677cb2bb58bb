/*
 * Shows a deposit screen whose pay button opens the OPay app (package team.opay.pay) or, when that
 * app cannot be launched, a web page plus a toast. onCreateView reads the fragment arguments and
 * binds views, then parseDepositData fills them from the JSON config in one of two layouts: a
 * fixed simplified amount with its bonus, or a grid of preset amounts ending in one custom-amount
 * tile typed on an in-app keyboard. The tile click listener, keyboard listener, adapter callback
 * and config parsing all write the shared selectedAmount and items list. setPayButtonState redraws
 * the button, gated by the isRequesting flag, which the API callbacks clear.
 */
package com.melnofen.android.ui.fragment.deposit.ng;

import input.AmountInputListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.bean.deposit.RechargeEditItem;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.android.uitls.ToastUtils;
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

import listener.AmountChangeListener;

/**
 * Acts as its own click listener for the static buttons and as the AmountChangeListener passed to
 * NigeriaAmountAdapter, so the adapter can drive the pay button state.
 */
public class OPayAppFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {
    public InputMethodViewNigeria keyboardView;
    public LoadingView loadingView;
    public LinearLayout payButton;
    public TextView payButtonText;
    public LinearLayout errorLayout;
    public TextView errorText;
    public TextView errorActionText;
    public ImageView adIcon;
    public String activityTargetUrl;
    public RecyclerView productRecycler;
    public LinearLayout tipsLayout;
    public LinearLayout simProductLayout;
    public TextView bottomTips;
    public RelativeLayout otherPayLayout;
    public TextView bonusText;
    public TextView depositAmountText;

    public NigeriaAmountAdapter amountAdapter;
    /**
     * Adapter backing list: in the normal layout it holds the parsed RechargeItem presets followed
     * by exactly one RechargeEditItem, and the keyboard listener relies on that placeholder being
     * the last element.
     */
    public ArrayList<Object> items = new ArrayList<>();

    public String depositType;
    public String depositJsonData;
    public String argPayAmount;
    public String argPayBonus;
    /**
     * Raw argument values; argPayAmount and argPayBonus replace the config's first-deposit amounts
     * only when both are non-blank.
     */
    public String argConfigSuffix;

    /**
     * Amounts shown in the simplified layout, either from the arguments or from the config's
     * first_deposit JSON.
     */
    public String payAmount;
    public String bonusAmount;

    /**
     * Pay button states for setPayButtonState; they are just switch keys and have no other
     * meaning.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateLoading = 5;
    /**
     * While true, setPayButtonState ignores the disabled and enabled states, so the loading look
     * stays until a caller clears this flag first.
     */
    public boolean isRequesting;
    public OpayDialog loadingDialog;

    public String payMethod;
    public String opayPackageName = "team.opay.pay";
    public TextView productDescText;
    /**
     * Amount in whole units currently chosen, written by preset taps, keyboard input, the adapter
     * callback and the simplified config; the API callbacks show it on the re-enabled button.
     */
    public int selectedAmount;
    public TextView paymentInputTip;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opay_app, null);
        // Every value read here may be null when the key is absent; parseDepositData treats a
        // blank depositJsonData as nothing to show.
        Bundle arguments = getArguments();
        if (arguments != null) {
            payMethod = arguments.getString("method");
            depositType = arguments.getString("depositType");
            depositJsonData = arguments.getString("depositJsonData");
            argPayAmount = arguments.getString("mPayAmount");
            argPayBonus = arguments.getString("mPayBonus");
            argConfigSuffix = arguments.getString("mConfigSuffix");
        }


        errorLayout = view.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorText = view.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        errorActionText = view.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adIcon = view.findViewById(R.id.ad_nigeria_icon_iv);
        productRecycler = view.findViewById(R.id.rv_nigeria_product);
        payButton = view.findViewById(R.id.nigeria_pay_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.nigeria_pay_btn_tv);
        keyboardView = view.findViewById(R.id.keyboard_input_view);
        bottomTips = view.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
        productDescText = view.findViewById(R.id.tv_nigeria_product_des);
        tipsLayout = view.findViewById(R.id.tips_ll);
        simProductLayout = view.findViewById(R.id.ll_nigeria_sim_product_layout);
        bonusText = view.findViewById(R.id.tv_give_bonus);
        depositAmountText = view.findViewById(R.id.tv_deposit_amount);
        paymentInputTip = view.findViewById(R.id.payment_input_tip);

        TextView opayFragmentContent = view.findViewById(R.id.dialog_opay_content_tv);
        // Removes the first N characters of the username, N being the country code length; for
        // example a 3-character code and a 13-character username leave the last 10 characters.
        // With no logged-in user the placeholder of asterisks is used.
        opayFragmentContent.setText(String.format(MyApp.instance.getResources().getString(R.string.string_deposit_nigeria_opay_step), null != UserSession.getUserInfo() ? UserSession.getUserInfo().username.substring(AppConfig.getCountryCode().length()) : "*********"));

        otherPayLayout = view.findViewById(R.id.item_nigeria_other_pay_rl);
        errorActionText.setOnClickListener(this);
        adIcon.setOnClickListener(this);
        otherPayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);

        keyboardView.setiInputEvent(inputEventListener);
        // Caps what the keyboard accepts at 9999999, which stays well inside int range, so
        // Integer.parseInt in the input listener does not overflow on typed values.
        keyboardView.setMaxValue(9999999);

        // Must run after all findViewById calls, because parsing the config writes directly into
        // these views.
        initData();
        return view;
    }

    public final void initData() {
        parseDepositData();
    }

    /**
     * Keeps exactly one tile selected by looping over the whole items list for each tap; the two
     * view ids separate the custom-amount tile from a preset tile.
     */
    public View.OnClickListener amountItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_nigeria_edit_rl:
                    // Tapping the custom tile selects it and deselects every preset, but leaves
                    // selectedAmount at its previous value until the keyboard reports new input.
                    paymentInputTip.setVisibility(View.GONE);
                    for (Object data : items) {
                        if (data instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) data;

                            // A tile that was already selected and marked done is reopened for
                            // editing, so the adapter can draw it as being edited again.
                            if (item.isSelect() && item.isDone()) {
                                item.setDone(false);
                            }

                            item.setSelect(true);
                            item.setError(false);
                        }

                        if (data instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) data;
                            item.setSelect(false);
                        }
                    }

                    amountAdapter.notifyDataSetChanged();
                    keyboardView.setVisibility(View.VISIBLE);

                    break;
                case R.id.item_nigeria_normal_rl:
                    paymentInputTip.setVisibility(View.GONE);
                    // The tapped preset comes from the view tag and is matched by the id that
                    // parseDepositData set to its list index, so equal prices in two presets do
                    // not both get selected.
                    RechargeListInfo.RechargeItem tagItem = (RechargeListInfo.RechargeItem) v.getTag();
                    boolean editSelect = false;
                    for (Object data : items) {
                        if (data instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) data;
                            if (item.isSelect()) {
                                editSelect = true;
                            }
                            item.setSelect(false);
                            item.setError(false);
                        }

                        if (data instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) data;
                            if (tagItem.getId() == item.getId()) {
                                item.setSelect(true);
                                selectedAmount = item.getRealPrice();
                            } else {
                                item.setSelect(false);
                            }
                        }
                    }

                    // The keyboard is hidden only when focus moves away from the custom tile;
                    // tapping one preset after another leaves its visibility alone.
                    if (editSelect) {
                        keyboardView.setVisibility(View.GONE);
                    }
                    amountAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    /**
     * Receives the full text after each keystroke, not a single digit, and mirrors it into the
     * keyboard display and into the trailing custom tile.
     */
    public AmountInputListener inputEventListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String input) {
            try {
                keyboardView.setInputValue(input);
                // Blank or "0" counts as no amount, so selectedAmount becomes 0 while the tile
                // still shows the raw text. Any other value is parsed, for example "250" gives
                // 250.
                if (MelnofenUtils.isBlank(input) || input.equals("0")) {
                    selectedAmount = 0;
                    if (items.size() > 0) {
                        Object lastItem = items.get(items.size() - 1);
                        if (lastItem instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) lastItem;
                            item.setAmountNum(input);
                        }
                    }
                } else {
                    // Non-digit text makes parseInt throw; the catch below logs it with code 308
                    // and selectedAmount, the tile and the list are left unchanged for that
                    // keystroke.
                    selectedAmount = Integer.parseInt(input);
                    if (items.size() > 0) {
                        Object lastItem = items.get(items.size() - 1);
                        if (lastItem instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) lastItem;
                            item.setAmountNum(input);
                        }
                    }
                }
                amountAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MelnofenUtils.logException(e, 308);
            }
        }

        // Runs when typing ends: the keyboard hides and the amount is checked against a minimum of
        // 100, so 99 flags the custom tile as in error and shows the hint, while 100 clears both.
        @Override
        public void onInputFinished() {
            keyboardView.setVisibility(View.GONE);

            if (selectedAmount < 100) {
                paymentInputTip.setVisibility(View.VISIBLE);

                // Only RechargeEditItem entries get the error flag; preset tiles are never marked,
                // even when selectedAmount came from a preset.
                for (Object data : items) {
                    if (data instanceof RechargeEditItem) {
                        RechargeEditItem item = (RechargeEditItem) data;
                        item.setError(true);
                    }
                }
            } else {
                paymentInputTip.setVisibility(View.GONE);

                for (Object data : items) {
                    if (data instanceof RechargeEditItem) {
                        RechargeEditItem item = (RechargeEditItem) data;
                        item.setError(false);
                    }
                }
            }

            amountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 获取OPay充值地址的回调
     */
    public void ApiHandlerGetOPayRechargeUrl(Message message) {
        // Only arg1 == 1 is handled; other values leave the button and the flag as they are.
        if (message.arg1 == 1) {
            // Cleared before the state change, since setPayButtonState would otherwise ignore
            // stateEnabled while a request is marked as running.
            isRequesting = false;
            // String.valueOf gives plain digits, for example 0 gives "0", which setPayButtonState
            // shows without formatting.
            setPayButtonState(stateEnabled, String.valueOf(selectedAmount));
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;//获取api接口数据

            if (melnofenResponse.result == 1) {
                String targetUrl = (String) melnofenResponse.data;

                if (TextUtils.isEmpty(targetUrl) || targetUrl.equals("null")) {//检测跳转url数据是否有效
                    return;
                }

                // The web page opens only for result == 1 with a usable URL; otherwise the screen
                // just stays with the button re-enabled.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", targetUrl);
                intent.putExtra("title", "Deposit");
                // The check_login extra is passed as true to WebViewActivity together with the url
                // and title extras.
                intent.putExtra("check_login", true);
                startActivity(intent);

            }
        }
    }

    /**
     * 获取系统服务器时间的回调
     */
    public void ApiHandlerGetSystemTime(Message message) {
        // Same reset as the recharge callback: the request flag is cleared and the button is
        // enabled again with the current selectedAmount.
        if (message.arg1 == 1) {
            isRequesting = false;
            setPayButtonState(stateEnabled, String.valueOf(selectedAmount));

            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;//获取api接口数据
            if (melnofenResponse.result == 1) {
                String serverTime = (String) melnofenResponse.data;
            }
        }
    }

    /**
     * 解析入金需要的配置信息
     */
    public void parseDepositData() {
        // Does nothing when the JSON, the parsed object or its messages part is missing, so the
        // views keep their layout defaults.
        if (!MelnofenUtils.isBlank(depositJsonData)) {
            NigeriaDepositListInfo info = JSON.parseObject(depositJsonData, NigeriaDepositListInfo.class);
            if (null != info) {
                NigeriaDepositListInfo.MessagesBean msg = info.getMessages();
                if (null != msg) {
                    // The simplified layout is chosen only for the exact depositType value
                    // "simplifiedDeposit"; any other value, including null, falls through to the
                    // preset grid.
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        // 简化入金
                        productDescText.setText(getResources().getString(R.string.you_will_receive));
                        tipsLayout.setVisibility(View.GONE);
                        simProductLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.GONE);

                        String firstRecharge = msg.getFirst_deposit();
                        if (!MelnofenUtils.isBlank(firstRecharge)) {
                            JSONObject jsonObject = JSON.parseObject(firstRecharge);
                            // Arguments win only as a pair: if either argPayAmount or argPayBonus
                            // is blank, both values are read from the first_deposit JSON.
                            if (MelnofenUtils.isBlank(argPayAmount) || MelnofenUtils.isBlank(argPayBonus)) {
                                payAmount = jsonObject.getString("payAmount");
                                bonusAmount = jsonObject.getString("bonusAmount");
                            } else {
                                payAmount = argPayAmount;
                                bonusAmount = argPayBonus;
                            }
                            try {
                                if (!TextUtils.isEmpty(bonusAmount)) {
                                    // A bonus with a dash is read as a range, for example
                                    // "500-1000" is split into two bounds, each formatted with the
                                    // "#,##0" pattern and joined with spaced dashes before "
                                    // BONUS".
                                    if (bonusAmount.contains("-")) {
                                        String[] bounds = bonusAmount.split("-");
                                        float bonus1 = Float.valueOf(bounds[0]);
                                        float bonus2 = Float.valueOf(bounds[1]);
                                        String showBonus1 = MelnofenUtils.formatFloatWithPattern(bonus1, "#,##0");
                                        String showBonus2 = MelnofenUtils.formatFloatWithPattern(bonus2, "#,##0");
                                        bonusText.setText(showBonus1 + "  -  " + showBonus2 + " BONUS");
                                    } else {
                                        float bonus = Float.valueOf(bonusAmount);
                                        String showBonus = MelnofenUtils.formatFloatWithPattern(bonus, "#,##0");
                                        bonusText.setText(showBonus + " BONUS");
                                    }
                                }

                                // payAmount is parsed whatever happens to the bonus; a null or
                                // non-numeric value jumps to the catch.
                                float deposit = Float.valueOf(payAmount);
                                String showDeposit = MelnofenUtils.formatFloatWithPattern(deposit, "#,##0");
                                depositAmountText.setText(showDeposit);
                            } catch (Exception e) {
                                // On any parse failure the raw strings are shown instead, with
                                // blanks as empty text, and the error is logged with code 307.
                                MelnofenUtils.logException(e, 307);
                                bonusText.setText(String.format("%s " + getResources().getString(R.string.bonus), MelnofenUtils.isBlank(bonusAmount) ? "" : bonusAmount));
                                depositAmountText.setText(MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                            }
                            isRequesting = false;
                            // The simplified layout starts with the button enabled for payAmount,
                            // or "0" when it is blank.
                            setPayButtonState(stateEnabled, MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                            // payAmount must be integer text here, for example "1000"; a decimal
                            // such as "1000.5" makes parseInt throw, as this line is outside the
                            // try.
                            selectedAmount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                        }
                    } else {
                        // 正常入金
                        productDescText.setText(getResources().getString(R.string.amount));
                        tipsLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.VISIBLE);
                        simProductLayout.setVisibility(View.GONE);

                        String activityUrl = msg.getActivity_url();
                        String recommendedDeposit = msg.getRecommended_deposit_amount();
                        String tips = msg.getTips();

                        //活动推荐广告set up
                        if (!TextUtils.isEmpty(activityUrl)) {
                            adIcon.setVisibility(View.VISIBLE);
                            // activity_url is itself a JSON object: its url key is the icon image
                            // loaded by Glide, and targetUrl is kept for the icon click.
                            JSONObject jsonObject = JSON.parseObject(activityUrl);
                            String headIcon = jsonObject.getString("url");
                            activityTargetUrl = jsonObject.getString("targetUrl");
                            Glide.with(this).load(headIcon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIcon);
                        } else {
                            adIcon.setVisibility(View.GONE);
                        }

                        //非简化入金数据
                        if (!TextUtils.isEmpty(recommendedDeposit)) {
                            List<RechargeListInfo.RechargeItem> list = JSON.parseArray(recommendedDeposit, RechargeListInfo.RechargeItem.class);
                            if (null != list && list.size() > 0) {//检测数据

                                //index主要用于选择时定位、其它一般不需要用户使用
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setId(i);
                                }

                                boolean isSelected = false;
                                // The first preset whose remark is exactly "HOT" starts selected;
                                // with none, the first preset is used, so one preset is always
                                // selected once the list is non-empty.
                                for (int i = 0; i < list.size(); i++) {
                                    RechargeListInfo.RechargeItem model = list.get(i);
                                    if (!TextUtils.isEmpty(model.getRemark()))
                                        if (model.getRemark().equals("HOT")) {
                                            model.setSelect(true);
                                            selectedAmount = model.getRealPrice();
                                            isSelected = true;
                                            break;
                                        }
                                }

                                if (!isSelected) {
                                    RechargeListInfo.RechargeItem model = list.get(0);
                                    model.setSelect(true);
                                    selectedAmount = model.getRealPrice();
                                }

                                // Replaces any earlier contents, then appends one empty
                                // RechargeEditItem as the custom-amount tile, which must come last
                                // for the keyboard listener.
                                items.clear();
                                items.addAll(list);
                                //占位数据
                                RechargeEditItem item = new RechargeEditItem();
                                items.add(item);
                                refreshAmountList();
                            }
                        }

                        //底部文字提示set up
                        if (!MelnofenUtils.isBlank(tips)) {
                            TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                            String tipsText = tipsBeanInfo.getText();
                            if (!MelnofenUtils.isBlank(tipsText)) {
                                String tip = MelnofenUtils.splitToLines(tipsText, "#");
                                if (!MelnofenUtils.isBlank(tip)) {
                                    bottomTips.setText(tip);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置按钮状态
     */
    public final void setPayButtonState(int state, String text) {
        // For the disabled and enabled states, text must be "0" or a number Float.parseFloat
        // accepts, otherwise it throws; "0" is shown as is and any other value is formatted with
        // "#,##0".
        switch (state) {
            case stateDisabled://不可点击状态
                // While a request is marked as running, this state change is dropped, so callers
                // clear isRequesting first when they want it applied.
                if (isRequesting) {
                    return;
                }

                loadingView.setVisibility(View.GONE);
                // The simplified layout uses a different label format string from the preset grid;
                // the amount is filled in the same way for both.
                if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {//简化入金样式限制
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay), text.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(text), "#,##0")));
                } else {
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), text.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(text), "#,##0")));
                }
                payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                payButton.setEnabled(false);

                break;
            case stateEnabled://可点击状态
                if (isRequesting) {
                    return;
                }

                loadingView.setVisibility(View.GONE);
                if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {//简化入金样式限制
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay), text.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(text), "#,##0")));
                } else {
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), text.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(text), "#,##0")));
                }
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                payButton.setEnabled(true);
                break;
            case stateLoading://加载状态
                // Entering the loading state sets the flag, so later enabled or disabled calls are
                // ignored until a callback or onAmountChanged clears it.
                isRequesting = true;
                loadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButton.setEnabled(false);
                isRequesting = true;
                break;
        }
    }

    /**
     * 刷新金额列表
     */
    public final void refreshAmountList() {
        // The first call builds the adapter with a 3-column grid and a 10dp divider. Later calls
        // only notify, since the adapter already holds this items list and sees changes made to
        // it.
        if (null == amountAdapter) {
            amountAdapter = new NigeriaAmountAdapter(getActivity(), amountItemClickListener, items, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            productRecycler.addItemDecoration(new RecycleGridDivider(DensityUtils.dpToPx(MyApp.instance, 10.0F)));
            productRecycler.setLayoutManager(gridLayoutManager);
            productRecycler.setAdapter(amountAdapter);
        } else {
            amountAdapter.notifyDataSetChanged();
        }
    }

    public void showLoadingDialog() {
        // The dialog is created once, then reused on later taps; nothing is shown when the
        // fragment is no longer attached to an activity.
        if (null != getActivity()) {
            if (loadingDialog == null)
                loadingDialog = new OpayDialog(getActivity());
            loadingDialog.show();
        }
    }

    /**
     * Called from the amount adapter. Amounts of 100 or more enable the pay button, and smaller
     * ones disable it. Empty input disables it and shows 0. isRequesting is cleared so the state
     * change is not ignored. amount must be an integer string, or Integer.valueOf throws.
     */
    @Override
    public void onAmountChanged(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            if (Integer.valueOf(amount) >= 100) {
                isRequesting = false;
                setPayButtonState(stateEnabled, amount);
            } else {
                isRequesting = false;
                setPayButtonState(stateDisabled, amount);
            }
            selectedAmount = Integer.valueOf(amount);
        } else {
            isRequesting = false;
            setPayButtonState(stateDisabled, "0");
            selectedAmount = 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the four view ids registered in onCreateView are handled; taps on preset tiles go
        // to amountItemClickListener instead.
        switch (view.getId()) {
            case R.id.nigeria_pay_btn_ll://支付按钮
                try {
                    // 判断手机是否安装Opay
                    boolean isInstall = InstallUtils.canLaunchApp(MyApp.instance, opayPackageName);
                    // The launch intent only opens the OPay app; no amount or other extras from
                    // this screen are attached to it.
                    if (isInstall) {
                        Intent intent = MyApp.instance.getPackageManager().getLaunchIntentForPackage(opayPackageName);
                        startActivity(intent);
                    } else {
                        // 打开 Opay 下载地址
                        try {
                            // When no activity can handle this link, the error is logged with code
                            // 306, and the not-installed toast below is shown either way.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.onelink.me/app/d1207d3e"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            MelnofenUtils.logException(e, 306);
                        }
                        ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.string_deposit_nigeria_opay_not_install));
                    }
                } catch (Exception e) {
                    // Any other failure, such as a failed launch, is printed and the tap does
                    // nothing.
                    e.printStackTrace();
                }
                break;
            case R.id.item_nigeria_other_pay_rl:
                showLoadingDialog();
                break;

            case R.id.ad_nigeria_icon_iv:
                // activityTargetUrl is set only when the config has an activity_url, and the icon
                // is hidden otherwise, so this runs only after that setup.
                LinkNavigator.openWebPage(getActivity(), activityTargetUrl);
                break;
            case R.id.item_nigeria_deposit_title_error_atv:
                // Posts NG_CHANGE_PAY_METHOD_WITH_TIPS through EventBusUtils; this fragment does
                // not react to the event itself.
                Message message = new Message();
                message.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(message);
                break;
        }
    }
}
