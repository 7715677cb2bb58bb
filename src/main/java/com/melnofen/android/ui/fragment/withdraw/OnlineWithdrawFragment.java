/*
 * Drives an online withdrawal screen. The user types an amount on a custom keyboard, and the
 * fragment checks it against a 100 minimum, a 100,000 maximum and the cached balance, then runs a
 * chain of API calls before opening a bank dialog. Each request passes the handler plus the name
 * of the method here that processes its reply, so control runs onClick,
 * ApiHandlecheckWithdrawAmount, ApiHandlerPaystackPreWithdraw, then
 * ApiHandlerGetOnlineWithdrawPaystackUserRecipient. The requesting flag, set by the loading state,
 * freezes the button until a step clears it. EventBus events feed a server-adjusted amount and the
 * BVN verification result back in.
 */
package com.melnofen.android.ui.fragment.withdraw;

import input.AmountInputListener;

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
import androidx.fragment.app.DialogFragment;

import app.navigation.LinkNavigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.AddBankWithdrawDialog;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.BvnAndBirthVerificationDialog;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.ChooseBankWithdrawDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * desc ： Paystack 提现界面
 */
public class OnlineWithdrawFragment extends BaseFragment implements View.OnClickListener {

    public LinearLayout withdrawButton; // 提现按钮
    public LoadingView loadingView;
    public ImageView activityIcon; // 活动图标

    public TextView withdrawButtonText; // 提现按钮文字
    public InputMethodViewNigeria keyboardInputView; // 键盘
    public TextView tipsText; // 文本提示
    public LinearLayout tipsLayout; // 文本提示

    public String depositJsonData; // 充值配置数据
    public RelativeLayout amountInputLayout; // 金额输入框
    public TextView amountText; // 提现金额文字
    public ImageView amountClearIcon; // 提现金额清除图标
    /**
     * Static, so all instances of this fragment share one amount. It is written by the keyboard
     * listener and setWithdrawAmountText, and read by the balance check, the request and the
     * dialog factories.
     */
    public static int withdrawAmount; // 提现金额
    public TextView paymentTipText; // 支付提示
    public String activityUrl; // 活动链接
    /**
     * Starts from the cached user info in onCreateView and becomes true after the
     * verification-success event. Only withdrawals above bvnRequiredAmount depend on it.
     */
    public boolean bvnVerified; // 是否BVN验证

    /**
     * Raw list taken from the recipient response. It is passed to ChooseBankWithdrawDialog as its
     * toString() text, both directly and again after BVN verification succeeds.
     */
    public ArrayList recipientList;
    /**
     * This and depositUserName are filled from the pre-withdraw reply. If that reply's result is
     * not 1, they keep their previous values, null on the first attempt, when handed to the
     * dialogs.
     */
    public String bankAccountName;
    public String depositUserName;

    // 提现按钮
    public final int stateDisabled = 3; // 禁用，显示灰色
    public final int stateEnabled = 4; // 启用
    public final int stateLoading = 5; // 加载中

    /**
     * While true, setWithdrawButtonState ignores the disabled and enabled states. Every path that
     * ends a request must therefore clear this flag before restoring the button, or the button
     * stays stuck on loading.
     */
    public boolean requesting = false; // 提现中
    /**
     * Amounts strictly above this value need BVN verification when recipients exist. With no saved
     * recipient, they are refused outright.
     */
    public int bvnRequiredAmount = 90000; // 超过此金额需验证BVN
    /**
     * Set when the amount check reports that a fee does not fit the balance, and cleared on the
     * next keystroke. The value is forwarded to every withdrawal dialog.
     */
    public boolean feeRequired = false;

    /**
     * Stores the deposit configuration JSON under the key that onCreateView reads back into
     * depositJsonData.
     */
    public static OnlineWithdrawFragment newInstance(String param1) {
        Bundle bundle = new Bundle();
        OnlineWithdrawFragment fragment = new OnlineWithdrawFragment();
        bundle.putString("depositJsonData", param1);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the request chain. The button stays in loading until the balance check fails,
            // an API reply ends the chain, or a dialog is shown.
            case R.id.nigeria_withdraw_btn_ll: // 提现按钮
                if (RapidTapGuard.isRapidTap()) {
                    break;
                } else {
                    // Enters loading first, which sets requesting. This is why each failure branch
                    // below resets requesting before asking for the enabled state.
                    setWithdrawButtonState(stateLoading);
                    // The balance is a string from the cached session user. If it is empty, no
                    // request is made and the button simply returns to enabled.
                    String balance = UserSession.getUserInfo().balance;
                    if (!CommonUtils.isEmpty(balance)) {
                        float balanceFloat = Float.parseFloat(balance);
                        // The int amount is widened to float for the comparison. For example, an
                        // amount of 5000 against a balance of "4999.50" is rejected locally
                        // without contacting the server.
                        if (withdrawAmount > balanceFloat) {
                            amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                            paymentTipText.setVisibility(View.VISIBLE);
                            paymentTipText.setText(getResources().getString(R.string.insufficient_balance));
                            paymentTipText.setTextColor(getResources().getColor(R.color.color_f23441));
                            requesting = false;
                            setWithdrawButtonState(stateEnabled);
                        } else {
                            // The last argument matches the name of the method below that
                            // processes this reply.
                            Api.checkWithdrawAmount(handler, String.valueOf(withdrawAmount), "paystack", "ApiHandlecheckWithdrawAmount");
                        }
                    } else {
                        requesting = false;
                        setWithdrawButtonState(stateEnabled);
                    }
                }
                break;
            case R.id.ad_nigeria_icon_iv:
                // A null target URL becomes an empty string before it is handed to the navigator.
                String activityUrlValue = CommonUtils.isEmpty(activityUrl) ? "" : activityUrl;
                LinkNavigator.openWebPage(getActivity(), activityUrlValue);
                break;
            case R.id.item_nigeria_withdraw_input_amount_rl: // 金额输入框
                keyboardInputView.setVisibility(View.VISIBLE);
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                paymentTipText.setVisibility(View.GONE);
                // Shows the minimum of 100 as the hint, matching the limit enforced in
                // onInputFinished.
                amountText.setHint(String.format(getResources().getString(R.string.ng_min), "100"));
                amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_online, null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Must be read before initData, because bindDepositTips parses this field.
            depositJsonData = arguments.getString("depositJsonData");
        }
        handler.onProgressChanged(2131300161L, 0);
        activityIcon = view.findViewById(R.id.ad_nigeria_icon_iv);
        withdrawButton = view.findViewById(R.id.nigeria_withdraw_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_withdraw_btn_loading_iv);
        withdrawButtonText = view.findViewById(R.id.nigeria_withdraw_btn_tv);
        keyboardInputView = view.findViewById(R.id.keyboard_input_view);
        tipsText = view.findViewById(R.id.item_nigeria_withdraw_bottom_tips_tv);
        tipsLayout = view.findViewById(R.id.tips_ll);

        // 金额输入框
        amountInputLayout = view.findViewById(R.id.item_nigeria_withdraw_input_amount_rl);
        amountText = view.findViewById(R.id.item_nigeria_withdraw_input_amount_tv);
        amountClearIcon = view.findViewById(R.id.item_nigeria_withdraw_input_amount_clean_iv);
        paymentTipText = view.findViewById(R.id.payment_withdraw_input_tip);
        withdrawButton.setOnClickListener(this);
        activityIcon.setOnClickListener(this);
        amountInputLayout.setOnClickListener(this);
        // Key presses reach inputListener, which updates withdrawAmount and the button. The
        // keyboard is given 100000, the same ceiling that onInputFinished reports as the maximum.
        keyboardInputView.setiInputEvent(inputListener);
        keyboardInputView.setMaxValue(100000);
        initData();
        // 初始化按钮状态
        requesting = false;
        // requesting is cleared first so that the disabled state actually applies. The button
        // stays disabled until a valid amount is typed.
        setWithdrawButtonState(stateDisabled);

        // EventBus初始化
        EventBusUtils.register(this);
        // 判断是否验证BVN
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            bvnVerified = userInfo.bvnVerified;
        }
        return view;
    }

    /**
     * 初始化界面参数
     */
    public final void initData() {
        bindDepositTips();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the bus stops calling onEvent for this instance.
        EventBusUtils.unregister(this);
    }

    /**
     * EventBus订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        // Casts every received event to Message and switches on its what code. The fee branch also
        // handles the event that this fragment posts itself in ApiHandlecheckWithdrawAmount.
        Message message = (Message) object;
        switch (message.what) {
            case EventBusAction.ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT:
                String amount = (String) (message.obj);
                if (!CommonUtils.isEmpty(amount)) setWithdrawAmountText(amount);
                break;
            case EventBusAction.ACTION_BVN_VERIFICATION_SUCCESS:
                // Verification ends the flow the same way the already-verified path does: the
                // bank-choice dialog opens with the current amount and recipients.
                bvnVerified = true;
                DialogFragment chooseBankWithdrawDialog = ChooseBankWithdrawDialog.newInstance(withdrawAmount, recipientList.toString(), bankAccountName, depositUserName, feeRequired);
                if (getFragmentManager() != null) {
                    chooseBankWithdrawDialog.show(getFragmentManager(), "chooseBankWithdrawDialog");
                }
                break;
        }
    }

    /**
     * 输入金额监听器
     */
    public AmountInputListener inputListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String textValue) {
            try {
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                paymentTipText.setVisibility(View.GONE);

                // Any edit to the amount drops the fee flag, so a fee warning only applies to the
                // server-suggested amount.
                if (feeRequired) {
                    feeRequired = false;
                }
                // Echoes the value back to the keyboard so its internal value matches what is
                // displayed.
                keyboardInputView.setInputValue(textValue);
                // An empty value or a lone "0" resets the amount to 0, shows the minimum hint in
                // the pale colour, and disables the button.
                if (CommonUtils.isEmpty(textValue) || textValue.equals("0")) { // 数字为空
                    withdrawAmount = 0;
                    amountText.setText("");
                    amountText.setHint(String.format(getResources().getString(R.string.ng_min), "100"));
                    amountText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                    setWithdrawButtonState(stateDisabled);
                } else {
                    // The digits are parsed as an int and shown grouped. For example, "12500"
                    // becomes "12,500". A value too large for an int throws, and the catch below
                    // logs it.
                    withdrawAmount = Integer.parseInt(textValue);
                    amountText.setText(CommonUtils.formatNumber(Float.parseFloat(textValue), "#,##0"));
                    amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                    // Below 100 the button stays disabled. The error tip only appears once input
                    // finishes.
                    if (withdrawAmount >= 100) {
                        setWithdrawButtonState(stateEnabled);
                    } else {
                        setWithdrawButtonState(stateDisabled);
                    }
                }
            } catch (Exception e) {
                AppUtils.logException(e, 333);
            }
        }

        @Override
        public void onInputFinished() {

            keyboardInputView.setVisibility(View.GONE);
            // Runs when typing ends. It hides the keyboard and marks the box red with a tip when
            // the amount is below 100 or above 100000; otherwise it restores the normal border and
            // hides the tip.
            if (withdrawAmount < 100) {
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                paymentTipText.setVisibility(View.VISIBLE);
                paymentTipText.setText(getResources().getString(R.string.the_minimum_withdraw_is_ngn_100));
                paymentTipText.setTextColor(getResources().getColor(R.color.color_f23441));
            } else if (withdrawAmount > 100000) {
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                paymentTipText.setVisibility(View.VISIBLE);
                paymentTipText.setText(getResources().getString(R.string.the_maximum_withdraw_is_ngn_100_000));
                paymentTipText.setTextColor(getResources().getColor(R.color.color_f23441));
            } else {
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
                paymentTipText.setVisibility(View.GONE);
                paymentTipText.setText(getResources().getString(R.string.the_maximum_withdraw_is_ngn_100_000));
                paymentTipText.setTextColor(getResources().getColor(R.color.color_f23441));
            }
        }
    };

    /**
     * 设置提现金额
     */
    public final void setWithdrawAmountText(String amount) {
        // Applies an amount coming from outside the keyboard, such as the server's suggestion. It
        // updates the label, withdrawAmount and the keyboard's own value together. An empty string
        // changes nothing.
        if (!CommonUtils.isEmpty(amount)) {
            amountText.setText(CommonUtils.formatNumber(Float.parseFloat(amount), "#,##0"));
            withdrawAmount = Integer.parseInt(amount);
            if (keyboardInputView != null) {
                keyboardInputView.setInputValue(String.valueOf(withdrawAmount));
            }
        }
    }

    /**
     * 绑定充值提示信息
     */
    public void bindDepositTips() {
        // Parses the configuration JSON in two layers. The messages object holds activity_url and
        // tips, and each of these is itself a JSON string parsed separately below.
        if (!CommonUtils.isEmpty(depositJsonData)) {
            NigeriaDepositListInfo nigeriaDepositListInfo = JSON.parseObject(depositJsonData, NigeriaDepositListInfo.class);
            if (nigeriaDepositListInfo != null) {
                String tipsJson = null;
                NigeriaDepositListInfo.MessagesBean messagesBean = nigeriaDepositListInfo.getMessages();
                if (messagesBean != null) {
                    // This local variable shadows the field, which is assigned only through
                    // this.activityUrl below.
                    String activityUrl = messagesBean.getActivity_url();
                    messagesBean.getRecommended_deposit_amount();
                    tipsJson = messagesBean.getTips();

                    if (!TextUtils.isEmpty(activityUrl)) {
                        // The activity value is a JSON object: "url" is the icon image loaded with
                        // Glide, and "targetUrl" is the page opened when the icon is tapped.
                        JSONObject activityIconJson = JSON.parseObject(activityUrl);
                        String iconUrl = activityIconJson.getString("url");
                        this.activityUrl = activityIconJson.getString("targetUrl");
                        Glide.with(this)
                                .load(iconUrl)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(activityIcon);
                    } else {
                        // Without activity data the icon is hidden, so the click case for it
                        // cannot fire.
                        activityIcon.setVisibility(View.GONE);
                    }
                    if (!CommonUtils.isEmpty(tipsJson)) {
                        // The tips JSON supplies a text field. It is split on "#" by
                        // AppUtils.splitToLines, and the tips view keeps its layout text when the
                        // result is empty.
                        TipsBeanInfo tipsBeanInfo = JSON.parseObject(tipsJson, TipsBeanInfo.class);
                        String textTips = tipsBeanInfo.getText();
                        if (!CommonUtils.isEmpty(textTips)) {
                            String tipsTextValue = AppUtils.splitToLines(textTips, "#");
                            if (!CommonUtils.isEmpty(tipsTextValue)) tipsText.setText(tipsTextValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置提现按钮状态
     */
    public final void setWithdrawButtonState(int state) {
        // Applies one of the three visual states. Disabled and enabled are skipped while
        // requesting is true. Loading always applies and sets requesting, so only code that first
        // clears the flag can leave it.
        switch (state) {
            case stateDisabled:
                if (!requesting) {
                    loadingView.setVisibility(View.GONE);
                    withdrawButtonText.setText(getResources().getString(R.string.string_withdraw));
                    withdrawButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    withdrawButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    withdrawButton.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!requesting) {
                    loadingView.setVisibility(View.GONE);
                    withdrawButtonText.setText(getResources().getString(R.string.string_withdraw));
                    withdrawButtonText.setTextColor(getResources().getColor(R.color.white));
                    withdrawButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    withdrawButton.setEnabled(true);
                }
                break;
            case stateLoading:
                requesting = true;
                loadingView.setVisibility(View.VISIBLE);
                withdrawButtonText.setText(getResources().getString(R.string.loading));
                withdrawButtonText.setTextColor(getResources().getColor(R.color.white));
                withdrawButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                withdrawButton.setEnabled(false);
                requesting = true;
                break;
        }
    }

    /**
     * 检查取款最小金额/目前余额
     */
    public void ApiHandlecheckWithdrawAmount(Message message) {
        // A transport failure just restores the button. Result 1 means the amount is acceptable
        // and moves on to the pre-withdraw call. Any other result carries a suggested amount and
        // fee in data.
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                // 预提现
                Api.paystackPreWithdraw(handler, "ApiHandlerPaystackPreWithdraw");
            } else {
                // The fee flag is raised before the button is released, so it travels with the
                // suggested amount into any dialog. Typing a new amount lowers it again.
                feeRequired = true;
                requesting = false;
                setWithdrawButtonState(stateEnabled);
                JSONObject feeObject = (JSONObject) response.data;
                String amountValue = feeObject.getString("amount");
                String feeValue = feeObject.getString("fee");
                // The fee from the reply is inserted into the message. For example, a fee of "50"
                // reads "additional transaciton fee of NGN50".
                String msg = String.format("This withdrawal requires an additional transaciton fee of NGN%s but your balance is not sufficient. The system automatically matches the best withdrawal amount for you.", feeValue);
                paymentTipText.setVisibility(View.VISIBLE);
                paymentTipText.setText(msg);
                paymentTipText.setTextColor(getResources().getColor(R.color.color_f23441));

                // 设置提现金额
                Message msgObject = new Message();
                msgObject.what = EventBusAction.ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT;
                msgObject.obj = amountValue;
                EventBusUtils.sendEvent(msgObject);
            }
        } else {
            requesting = false;
            setWithdrawButtonState(stateEnabled);
        }
    }

    /**
     * 预提现
     */
    public void ApiHandlerPaystackPreWithdraw(Message message) {
        // On success, the account names are saved and recipients are requested. A result other
        // than 1 still requests recipients but leaves the names unchanged. Only a null data object
        // or a transport failure ends the chain here.
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                keyboardInputView.setVisibility(View.GONE);
                JSONObject paystackPreWithdraw = (JSONObject) response.data;
                if (paystackPreWithdraw != null) {
                    bankAccountName = paystackPreWithdraw.getString("bankAccountName");
                    depositUserName = paystackPreWithdraw.getString("depositUserName");
                    Api.getOnlineWithdrawPaystackUserRecipient(handler, "ApiHandlerGetOnlineWithdrawPaystackUserRecipient");
                } else {
                    requesting = false;
                    setWithdrawButtonState(stateEnabled);
                }
            } else {
                Api.getOnlineWithdrawPaystackUserRecipient(handler, "ApiHandlerGetOnlineWithdrawPaystackUserRecipient");
            }
        } else {
            requesting = false;
            setWithdrawButtonState(stateEnabled);
        }
    }

    /**
     * 处理用户收款账户信息
     */
    public void ApiHandlerGetOnlineWithdrawPaystackUserRecipient(Message message) {
        // Final step of the chain. The button is released first, then the amount and the saved
        // recipients choose which dialog opens.
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                requesting = false;
                setWithdrawButtonState(stateEnabled);
                recipientList = (ArrayList) response.data;
                if (recipientList != null && recipientList.size() > 0) {
                    // With recipients, an unverified user withdrawing above 90000 gets the
                    // verification dialog first. The bank-choice dialog then comes from onEvent on
                    // success; everyone else goes straight to bank choice.
                    if (!bvnVerified && withdrawAmount > bvnRequiredAmount) {
                        DialogFragment bvnAndBirthVerificationDialog = BvnAndBirthVerificationDialog.newInstance(feeRequired);
                        if (getFragmentManager() != null) {
                            bvnAndBirthVerificationDialog.show(getFragmentManager(), "BvnAndBirthVerificationDialog");
                        }
                    } else {
                        DialogFragment chooseBankWithdrawDialog = ChooseBankWithdrawDialog.newInstance(withdrawAmount, recipientList.toString(), bankAccountName, depositUserName, feeRequired);
                        if (getFragmentManager() != null) {
                            chooseBankWithdrawDialog.show(getFragmentManager(), "chooseBankWithdrawDialog");
                        }
                    }
                } else {
                    // With no recipients, amounts up to 90000 open the add-bank dialog. For
                    // example, 95000 instead shows the first-withdrawal error under the amount
                    // box.
                    if (withdrawAmount <= bvnRequiredAmount) {
                        DialogFragment addBankWithdrawDialog = AddBankWithdrawDialog.newInstance(withdrawAmount, bankAccountName, depositUserName, feeRequired);
                        if (getFragmentManager() != null) {
                            addBankWithdrawDialog.show(getFragmentManager(), "AddBankWithdrawDialog");
                        }
                    } else {
                        amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                        paymentTipText.setVisibility(View.VISIBLE);
                        paymentTipText.setText(getResources().getString(R.string.first_withdrawal_money));
                        paymentTipText.setTextColor(getResources().getColor(R.color.color_f23441));
                    }
                }
            } else {
                requesting = false;
                setWithdrawButtonState(stateEnabled);
            }
        } else {
            requesting = false;
            setWithdrawButtonState(stateEnabled);
        }
    }
}
