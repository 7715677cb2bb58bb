/*
 * Drives a Ghana mobile-money withdrawal screen: the user types an amount on a custom keypad, the
 * amount is range-checked, then compared with the session balance, checked against the server and
 * finally confirmed in a dialog. The first press of the withdraw button, while amountChecked is
 * false, calls getFreeWithdrawInfo; its reply handler chains into the fee check, whose handler
 * sets amountChecked, so the next press opens the confirm dialog. The last string passed to each
 * Api call matches the name of the method below that handles that reply. Keypad edits, setAmount
 * and the success event clear amountChecked, which forces a fresh server check. The shared state
 * is the static withdrawAmount plus fee, serverAmount, freeFlag and loading.
 */
package com.melnofen.android.ui.fragment.withdraw;

import input.InputEventListener;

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
import app.popup.KeyboardPressPopup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.api.bean.withdraw.GhanaFreeWithdrawInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.WithdrawGhConfirmDialog;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.WithdrawGhTipsDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class GhanaWithdrawFragment extends BaseFragment implements View.OnClickListener {

    public ImageView adIcon;
    public LinearLayout withdrawButton;
    public LoadingView loadingView;
    public TextView withdrawButtonText;

    /**
     * These are constant variables (final, with literal initializers), which is what lets
     * setButtonState use them as switch case labels.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateLoading = 5;
    public InputMethodView keyboardView;
    public TextView tipsText;
    public LinearLayout tipsLayout;
    /**
     * While this is true, setButtonState ignores the enabled and disabled requests. Every path
     * that ends a request therefore sets it to false before re-enabling the button.
     */
    public boolean loading = false;
    public RelativeLayout amountLayout;
    public TextView amountText;
    public ImageView cleanIcon;
    public LinearLayout inputTipLayout;
    public TextView inputTipText;
    public ImageView inputTipIcon;
    public WithdrawGhConfirmDialog confirmDialog;
    public TextView titleText;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives any one of
     * them. It holds the typed amount, or the server's adjusted amount after a failed check.
     */
    public static double withdrawAmount;
    public String targetUrl;
    /**
     * Filled from the free-withdrawal reply and compared against amount plus fee; both values are
     * also passed to the tips dialog.
     */
    public double freeAmount = 0;
    public int remainingFreeCount = 0;
    public String fee;
    public String serverAmount;
    public KeyboardPressPopup tipPopup;
    /**
     * Decides what the withdraw button does: while false it starts the server check chain, and
     * once true it opens the confirm dialog.
     */
    public boolean amountChecked = false;
    public String freeFlag; //have 有免提领额度  not 没有免提领额度
    public String channelCode; //渠道编码 mtn-gh vodafone-gh tigo-gh
    public String depositJson; //充值信息
    public String depositMode; // 充值方式
    public int channelIndex; //MTN 0, TIGO 1, VODAFONE 2

    /**
     * The argument keys written here are the ones onCreateView reads back.
     */
    public static GhanaWithdrawFragment newInstance(String depositJson, String depositMode) {
        Bundle args = new Bundle();
        GhanaWithdrawFragment fragment = new GhanaWithdrawFragment();
        args.putString("depositJsonData", depositJson);
        args.putString("depositMode", depositMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every branch ends the same way, by clearing loading and re-enabling the button; a successful
     * list reply has no further visible effect.
     */
    public void ApiHandlerGetOnlineWithdrawPaystackUserRecipient(Message message_obj) {
        if (message_obj.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message_obj.obj;
            //根据result，判断是否请求成功
            if (response.result == 1) {
                loading = false;
                setButtonState(stateEnabled);
                ArrayList list = (ArrayList) response.data;
                if (list != null) {
                    list.size();
                }
            } else {
                loading = false;
                setButtonState(stateEnabled);
            }
        } else {
            loading = false;
            setButtonState(stateEnabled);
        }
    }

    /**
     * 取款费用验证
     */
    public void ApiHandleGetFreeWithdrawInfo(Message message_obj) {
        if (message_obj.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message_obj.obj;
            //根据result，判断是否请求成功
            if (response.result == 1) {
                GhanaFreeWithdrawInfo info = (GhanaFreeWithdrawInfo) response.data;
                if (info != null) {
                    freeAmount = info.getFreeAmount();
                    remainingFreeCount = info.getRemainNum();
                }
                // The button stays in its loading state here, because the fee-check handler is the
                // one that clears it.
                Api.checkGhanaWithdrawAmountFeeAndAmount(handler, String.valueOf(withdrawAmount),
                    "Hubtel", channelCode, "ApiHandleCheckGhanaWithdrawAmountFeeAndAmount");
            } else {
                loading = false;
                setButtonState(stateEnabled);
            }
        } else {
            loading = false;
            setButtonState(stateEnabled);
        }
    }


    /**
     * 检测取款额度和费用
     */
    public void ApiHandleCheckGhanaWithdrawAmountFeeAndAmount(Message message_obj) {
        if (message_obj.arg1 == Api.API_OK) {
            loading = false;
            setButtonState(stateEnabled);
            MelnofenResponse response = (MelnofenResponse) message_obj.obj;
            //根据result，判断是否请求成功
            if (response.result == 1) {
                JSONObject jsonObject = (JSONObject) response.data;
                serverAmount = jsonObject.getString("amount");
                fee = jsonObject.getString("fee");
                // Example: freeAmount 100, withdrawAmount 90, fee "5" gives 95 <= 100, so the free
                // message shows and freeFlag becomes "have". With an amount of 98, the total is
                // 103 > 100, so the fee notice shows and freeFlag becomes "not".
                if (freeAmount >= withdrawAmount + Double.parseDouble(fee)) {
                    //有免提领额度，需要把输入框的提示 显示的字符串按照要求显示
                    amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    inputTipIcon.setVisibility(View.VISIBLE);
                    inputTipText.setVisibility(View.VISIBLE);
                    inputTipLayout.setVisibility(View.VISIBLE);
                    inputTipText.setText(String.format(getResources().getString(R.string.this_withdrawal_enjoys_ghs_free),
                        String.valueOf(freeAmount)));
                    inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
                    freeFlag = "have";
                } else {
                    //没有免提领额度，需要把输入框的提示 显示的字符串按照要求显示
                    amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    inputTipIcon.setVisibility(View.VISIBLE);
                    inputTipText.setVisibility(View.VISIBLE);
                    inputTipLayout.setVisibility(View.VISIBLE);
                    inputTipText.setText(getResources().getString(R.string.Please_note_that_there_will_be_a_withdrawal_fee));
                    inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
                    freeFlag = "not";
                }
                amountChecked = true;

            } else {
                // When result is not 1, the server still returns an amount and fee. The free
                // comparison below uses the typed amount, because the replacement with
                // serverAmount happens only afterwards.
                JSONObject jsonObject = (JSONObject) response.data;
                serverAmount = jsonObject.getString("amount");
                fee = jsonObject.getString("fee");
                if (freeAmount >= withdrawAmount + Double.parseDouble(fee)) {
                    //有免提领额度，需要输入的金额
                    amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    inputTipIcon.setVisibility(View.VISIBLE);
                    inputTipText.setVisibility(View.VISIBLE);
                    inputTipLayout.setVisibility(View.VISIBLE);
                    inputTipText.setText(String.format(getResources()
                        .getString(R.string.this_withdrawal_enjoys_ghs_free), String.valueOf(freeAmount)));
                    inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
                } else {
                    //没有免提领额度，需要输入的金额
                    amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    inputTipIcon.setVisibility(View.VISIBLE);
                    inputTipText.setVisibility(View.VISIBLE);
                    inputTipLayout.setVisibility(View.VISIBLE);
                    // The message is formatted with the server's fee string as returned, without
                    // any rounding.
                    inputTipText.setText(String.format(getResources().getString(R.string.auto_change_message), fee));
                    inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
                }
                // The server amount replaces both the shown and the stored amount. It is set
                // directly, not through setAmount, so amountChecked is not reset, and freeFlag is
                // forced to "not" in this branch.
                if (!MelnofenUtils.isBlank(serverAmount)) {
                    amountText.setText(serverAmount);
                    withdrawAmount = Double.parseDouble(serverAmount);
                }
                amountChecked = true;
                freeFlag = "not";
            }
        } else {
            loading = false;
            setButtonState(stateEnabled);
        }
    }

    /**
     * Reads depositJson as a NigeriaDepositListInfo. Its activity_url is itself a JSON string
     * holding "url", the banner image loaded through Glide, and "targetUrl", kept for the banner
     * click. Its tips is a JSON string whose text uses '#' as the line separator. A blank
     * depositJson leaves the views untouched.
     */
    public void loadDepositTips() {
        if (!MelnofenUtils.isBlank(depositJson)) {
            NigeriaDepositListInfo depositList =
                JSON.parseObject(depositJson, NigeriaDepositListInfo.class);
            if (depositList != null) {
                NigeriaDepositListInfo.MessagesBean depositMessage = depositList.getMessages();
                if (depositMessage != null) {
                    String activity_icon = depositMessage.getActivity_url();
                    depositMessage.getRecommended_deposit_amount();
                    String tips = depositMessage.getTips();
                    if (!TextUtils.isEmpty(activity_icon)) {
                        adIcon.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = JSON.parseObject(activity_icon);
                        String image = jsonObject.getString("url");
                        targetUrl = jsonObject.getString("targetUrl");
                        Glide.with(this).load(image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIcon);
                    } else {
                        adIcon.setVisibility(View.GONE);
                    }
                    if (!MelnofenUtils.isBlank(tips)) {
                        TipsBeanInfo tipsBean = JSON.parseObject(tips, TipsBeanInfo.class);
                        String tipsText = tipsBean.getText();
                        if (!MelnofenUtils.isBlank(tipsText)) {
                            //这里换行使用#号
                            String result = MelnofenUtils.splitToLines(tipsText, "#");
                            if (!MelnofenUtils.isBlank(result)) {
                                // this. selects the TextView field, because a local String with
                                // the same name shadows it here.
                                this.tipsText.setText(result);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * stateLoading always applies, and it sets loading, shows the spinner and disables the button.
     * The other two states are skipped while loading is true, so a request in flight keeps the
     * button locked. Any other value does nothing.
     */
    public final void setButtonState(int type) {
        switch (type) {
            case stateDisabled:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    withdrawButtonText.setText(getResources().getString(R.string.string_withdraw));
                    withdrawButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    withdrawButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    withdrawButton.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    withdrawButtonText.setText(getResources().getString(R.string.string_withdraw));
                    withdrawButtonText.setTextColor(getResources().getColor(R.color.white));
                    withdrawButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    withdrawButton.setEnabled(true);
                }
                break;
            case stateLoading:
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                withdrawButtonText.setText(getResources().getString(R.string.loading));
                withdrawButtonText.setTextColor(getResources().getColor(R.color.white));
                withdrawButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                withdrawButton.setEnabled(false);
                loading = true;
                break;
        }
    }

    /**
     * Formats the given string resource with the masked session username, or clears the title when
     * no user is stored.
     */
    public final void setTitleWithUsername(int stringId) {
        if (UserSession.getUserInfo() != null) {
            titleText.setText(String.format(MyApp.instance.getResources().getString(stringId),
                MelnofenUtils.maskPhoneNumber(UserSession.getUserInfo().username)));
        } else {
            titleText.setText("");
        }
    }

    /**
     * Used for the fee-change event. A blank value is ignored, and a non-numeric value throws from
     * parseDouble. Clearing amountChecked makes the next press run the server check again.
     */
    public final void setAmount(String value) {
        if (!MelnofenUtils.isBlank(value)) {
            amountText.setText(value);
            withdrawAmount = Double.parseDouble(value);
            amountChecked = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_nigeria_icon_iv:
                // A blank targetUrl is passed as an empty string rather than null.
                LinkNavigator.openWebPage(getActivity(),
                    MelnofenUtils.isBlank(targetUrl) ? "" : targetUrl);
                break;
            case R.id.nigeria_withdraw_btn_ll:
                // The button is locked first. Every local exit below clears loading and re-enables
                // it; only the server path leaves that to the reply handlers.
                setButtonState(stateLoading);
                UserInfo userInfo = UserSession.getUserInfo();
                if (userInfo != null && !MelnofenUtils.isBlank(userInfo.balance)) {
                    // balance is parsed as a number. A non-numeric balance throws here.
                    double userBalance = Double.parseDouble(userInfo.balance);
                    // Example: balance "50.00" with amount 60 shows the exceeds-balance tip, and
                    // no request is sent.
                    if (withdrawAmount > userBalance) {
                        amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                        inputTipIcon.setVisibility(View.GONE);
                        inputTipText.setVisibility(View.VISIBLE);
                        inputTipLayout.setVisibility(View.VISIBLE);
                        inputTipText.setText(getResources().getString(R.string.amount_exceeds_withdrawable_balance));
                        inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
                        loading = false;
                        setButtonState(stateEnabled);
                    } else if (!amountChecked) {
                        Api.getFreeWithdrawInfo(handler, "", "", "ApiHandleGetFreeWithdrawInfo");
                    } else {
                        // The dialog gets serverAmount when the server supplied one, otherwise
                        // withdrawAmount converted to text, together with the fee and freeFlag set
                        // by the last check.
                        confirmDialog = WithdrawGhConfirmDialog.newInstance(MelnofenUtils.isBlank(serverAmount) ? String.valueOf(withdrawAmount) : serverAmount, fee, channelIndex, freeFlag,channelCode);
                        if (getFragmentManager() != null) {
                            confirmDialog.show(getFragmentManager(), "withdrawKeConfirmDialog");
                        }
                        loading = false;
                        setButtonState(stateEnabled);
                    }
                } else {
                    loading = false;
                    setButtonState(stateEnabled);
                }
                break;
            // Opens the tips dialog with the session balance, the free allowance, the remaining
            // count and the channel. Nothing opens when there is no session user.
            case R.id.payment_withdraw_input_tip_iv:
                String amount = "";
                UserInfo info = UserSession.getUserInfo();
                if (info != null) {
                    String balance = info.balance;
                    amount = !MelnofenUtils.isBlank(balance) ? balance : "";
                    DialogFragment dialog = WithdrawGhTipsDialog.newInstance(amount,
                        String.valueOf(freeAmount), remainingFreeCount, freeFlag, channelCode);
                    if (getFragmentManager() != null) {
                        dialog.show(getFragmentManager(), "mWithdrawGhTipsDialog");
                    }
                }
                break;
            // Tapping the amount field shows the keypad, gives the field its focused background
            // and hides any tip.
            case R.id.item_nigeria_withdraw_input_amount_rl:
                keyboardView.setVisibility(View.VISIBLE);
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                inputTipText.setVisibility(View.GONE);
                inputTipLayout.setVisibility(View.GONE);
                inputTipIcon.setVisibility(View.GONE);
                amountText.setHint(String.format(getResources().getString(R.string.ng_min), "1.00"));
                amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                break;
        }
    }

    /**
     * Receives the keypad's events; onCreateView registers it with keyboardView.
     */
    public InputEventListener keyboardListener = new InputEventListener() {
        @Override
        public void onInputFinished(int inputViewId) {
            keyboardView.setVisibility(View.GONE);
            if (withdrawAmount < 1.0) {
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                inputTipIcon.setVisibility(View.GONE);
                inputTipText.setVisibility(View.VISIBLE);
                inputTipLayout.setVisibility(View.VISIBLE);
                inputTipText.setText(getResources().getString(R.string.the_minimum_withdraw_is_ghana_100));
                inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
            } else if (withdrawAmount > 30000.0) {
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                inputTipIcon.setVisibility(View.GONE);
                inputTipText.setVisibility(View.VISIBLE);
                inputTipLayout.setVisibility(View.VISIBLE);
                inputTipText.setText(getResources().getString(R.string.the_maximum_withdraw_is_ghana_30_000));
                inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
            } else {
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
                inputTipIcon.setVisibility(View.GONE);
                inputTipText.setVisibility(View.GONE);
                inputTipLayout.setVisibility(View.GONE);
                // This text is set while the tip stays hidden, so it is not visible until another
                // path makes the tip visible.
                inputTipText.setText(getResources().getString(R.string.the_maximum_withdraw_is_ghana_30_000));
                inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
            }
        }

        @Override
        public void onInputChanged(int inputViewId, String result, int index) {
            try {
                String strAmount = result;
                amountChecked = false; // 金额重新检查，再输入新的金额后，需要重新检查
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                inputTipLayout.setVisibility(View.GONE);
                inputTipText.setVisibility(View.GONE);
                inputTipIcon.setVisibility(View.GONE);
                if (!MelnofenUtils.isBlank(strAmount)) {
                    double amount = Double.parseDouble(strAmount);
                    withdrawAmount = amount;
                    amountText.setText(strAmount);
                    amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                    // Example: "0.5" keeps the button disabled and "1" enables it. While loading
                    // is true, both calls are ignored.
                    if (withdrawAmount >= 1.0) {
                        setButtonState(stateEnabled);
                    } else {
                        setButtonState(stateDisabled);
                    }
                } else {
                    // For blank input the keypad value, the stored amount and the shown text are
                    // all reset, and the minimum hint returns.
                    keyboardView.setInputValue("");
                    withdrawAmount = 0.00;
                    amountText.setText("");
                    amountText.setHint(String.format(getResources().getString(R.string.ng_min),"1.00"));
                    amountText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                    setButtonState(stateDisabled);
                }
            } catch (Exception e) {
                MelnofenUtils.logException(e, 327);
            }
        }

        @Override
        public void onKeyReleased(View view, String btnDecricption) {
            if (tipPopup != null) tipPopup.hide();
        }

        @Override
        public void onKeyPressed(View view, String value) {
            if (tipPopup != null) {
                tipPopup.setText(value);
                tipPopup.show();
                if (tipPopup.isShowing()) {
                    tipPopup.update(view, -MelnofenUtils.dpToPx(MyApp.instance, 4.5f),
                        -MelnofenUtils.dpToPx(MyApp.instance, 90f),
                        MelnofenUtils.dpToPx(MyApp.instance, 48f),
                        MelnofenUtils.dpToPx(MyApp.instance, 48f));
                } else {
                    tipPopup.showAt(view, -MelnofenUtils.dpToPx(MyApp.instance, 4.5f));
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_withdraw_ghana, null);
        Bundle args = getArguments();
        if (args != null) {
            depositJson = args.getString("depositJsonData");
            depositMode = args.getString("depositMode");
        }
        tipPopup = new KeyboardPressPopup(getContext());
        adIcon = rootView.findViewById(R.id.ad_nigeria_icon_iv);
        withdrawButton = rootView.findViewById(R.id.nigeria_withdraw_btn_ll);
        loadingView = rootView.findViewById(R.id.nigeria_withdraw_btn_loading_iv);
        withdrawButtonText = rootView.findViewById(R.id.nigeria_withdraw_btn_tv);
        keyboardView = rootView.findViewById(R.id.keyboard_input_view);
        tipsText = (TextView) rootView.findViewById(R.id.item_nigeria_withdraw_bottom_tips_tv);
        tipsLayout = rootView.findViewById(R.id.tips_ll);
        amountLayout = rootView.findViewById(R.id.item_nigeria_withdraw_input_amount_rl);
        amountText = rootView.findViewById(R.id.item_nigeria_withdraw_input_amount_tv);
        cleanIcon = rootView.findViewById(R.id.item_nigeria_withdraw_input_amount_clean_iv);
        inputTipLayout = rootView.findViewById(R.id.payment_withdraw_input_tip_ll);
        inputTipText = rootView.findViewById(R.id.payment_withdraw_input_tip);
        inputTipIcon = rootView.findViewById(R.id.payment_withdraw_input_tip_iv);
        inputTipIcon.setOnClickListener(this);
        titleText = rootView.findViewById(R.id.item_ghana_withdraw_title_tv);
        // "Tigo" gives tigo-gh with index 1, and "Vodafone" gives vodafone-gh with index 2. Any
        // other non-blank mode falls back to mtn-gh with index 0. A blank mode also uses mtn-gh
        // but with the deposit title, makes no onProgressChanged call and keeps channelIndex at
        // its default.
        if (!MelnofenUtils.isBlank(depositMode)) {
            if (depositMode.equals("Tigo")) {
                handler.onProgressChanged(2131296971L, 1);
                channelCode = "tigo-gh";
                setTitleWithUsername(R.string.string_withdraw_tigo);
                channelIndex = 1;
            } else if (depositMode.equals("Vodafone")) {
                handler.onProgressChanged(2131296971L, 2);
                channelCode = "vodafone-gh";
                setTitleWithUsername(R.string.string_withdraw_vodafone);
                channelIndex = 2;
            } else {
                handler.onProgressChanged(2131296971L, 0);
                channelCode = "mtn-gh";
                setTitleWithUsername(R.string.string_withdraw_mtn);
                channelIndex = 0;
            }
        } else {
            channelCode = "mtn-gh";
            setTitleWithUsername(R.string.string_deposit_mtn);
        }
        withdrawButton.setOnClickListener(this);
        adIcon.setOnClickListener(this);
        amountLayout.setOnClickListener(this);
        keyboardView.setiInputEvent(keyboardListener);
        keyboardView.setFrom(4);
        // These keypad limits match the 1 and 30000 bounds that onInputFinished checks.
        keyboardView.setMinValue(1);
        keyboardView.setMaxValue(30000.0F);
        refreshDepositTips();
        // loading is cleared first so the disabled state actually applies.
        loading = false;
        setButtonState(stateDisabled);
        // Registered here and unregistered in onDestroy.
        EventBusUtils.register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        Message message = (Message) object;
        switch (message.what) {
            case EventBusAction.ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT:
                String stringAmount = (String) message.obj;
                if (!MelnofenUtils.isBlank(stringAmount)) {
                    setAmount(stringAmount);
                }
                break;
            case EventBusAction.ACTION_GH_WITHDRAWAL_SUCCESS:
                amountChecked = false; //金额重新检查，再输入新的金额后，需要重新检查
                serverAmount = "";
                break;
        }
    }

    /**
     * Only delegates to loadDepositTips; onCreateView calls it once the views are bound.
     */
    public final void refreshDepositTips() {
        loadDepositTips();
    }
}
