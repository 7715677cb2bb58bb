/*
 * Runs the screen for withdrawing to an OPay account. The user types an amount on a custom
 * keyboard, and the fragment checks it against the balance, asks the server for the fee and the
 * payable amount, then opens a confirmation dialog. onCreateView binds the views, fills the ad
 * icon and tips from the deposit JSON passed in the arguments, and sends an availability check
 * whose reply decides whether the amount field can be tapped. The keyboard listener, EventBus
 * events and the fee reply all share withdrawAmount. setButtonState applies the disabled and
 * enabled looks only while the loading flag is cleared.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.api.bean.withdraw.OpayFreeWithdrawInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.WithdrawNgOpayConfirmDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.navigation.LinkNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpayWithdrawFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of this fragment and outlives the view. It
     * is written by onInputChanged and setAmount, and read by the balance check and the fee reply.
     */
    private static int withdrawAmount;
    private LinearLayout withdrawButton;
    private LoadingView loadingView;
    private TextView withdrawButtonText;
    /**
     * Button states passed to setButtonState. As constant-initialized final fields, they can serve
     * as case labels there.
     */
    private final int stateDisabled = 3;
    private final int stateEnabled = 4;
    private final int stateLoading = 5;
    /**
     * True from a withdraw tap until the fee request ends. While it is true, setButtonState
     * ignores the disabled and enabled states.
     */
    private boolean loading = false;
    private InputMethodViewNigeria keyboardInputView;
    private ImageView adIconView;
    private TextView bottomTipsText;
    private RelativeLayout amountLayout;
    private TextView amountText;
    private ImageView amountCleanIcon;
    private TextView inputTipText;
    private TextView opayAccountText;
    private boolean bvnVerified;
    /**
     * Raw deposit-list JSON from the "depositJsonData" argument, parsed by showDepositInfo.
     */
    private String depositJson;
    /**
     * availableAmount and fee come from the last successful fee reply and feed the confirm dialog.
     */
    private double availableAmount;
    private double fee;
    /**
     * Link taken from the activity_url JSON and opened when the ad icon is tapped. It stays null
     * when no activity was given.
     */
    private String targetUrl;

    private int timeoutMillis = 90000;
    private LinearLayout tipsLayout;

    /**
     * Stores the deposit JSON under the same argument key that onCreateView reads back, so it is
     * kept through setArguments when the fragment is recreated.
     */
    public static OpayWithdrawFragment newInstance(String param) {
        Bundle args = new Bundle();
        OpayWithdrawFragment fragment = new OpayWithdrawFragment();
        args.putString("depositJsonData",param);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_opay, null);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            depositJson = arguments.getString("depositJsonData");
        }
        handler.onProgressChanged(2131300161L, 1);
        adIconView = view.findViewById(R.id.ad_nigeria_icon_iv);
        withdrawButton = view.findViewById(R.id.nigeria_withdraw_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_withdraw_btn_loading_iv);
        withdrawButtonText = view.findViewById(R.id.nigeria_withdraw_btn_tv);
        keyboardInputView = view.findViewById(R.id.keyboard_input_view);
        bottomTipsText = view.findViewById(R.id.item_nigeria_withdraw_bottom_tips_tv);
        tipsLayout = view.findViewById(R.id.tips_ll);
        amountLayout = view.findViewById(R.id.item_nigeria_withdraw_input_amount_rl);
        amountText = view.findViewById(R.id.item_nigeria_withdraw_input_amount_tv);
        amountCleanIcon = view.findViewById(R.id.item_nigeria_withdraw_input_amount_clean_iv);
        inputTipText = view.findViewById(R.id.payment_withdraw_input_tip);
        opayAccountText = view.findViewById(R.id.item_nigeria_withdraw_opay_tv);
        withdrawButton.setOnClickListener(this);
        adIconView.setOnClickListener(this);
        keyboardInputView.setiInputEvent(inputListener);
        // Caps what the custom keyboard accepts at 100000, the same upper bound checked in
        // onInputFinished.
        keyboardInputView.setMaxValue(100000);

        /**
         * load deposit info
         */
        loadDepositInfo();
        loading = false;
        // Starts with the button off. Loading was just cleared, so this call is not ignored, and
        // the button only turns on once onInputChanged sees at least 100.
        setButtonState(stateDisabled);
        // Registers the main-thread onEvent handler; paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        final UserInfo userInfo = UserSession.getUserInfo();
        if(userInfo != null) {
            bvnVerified = userInfo.bvnVerified;
        }
        // The string matches the ApiHandlerOpayWithdrawCheck method below, which reads the reply.
        // Until a reply with data "1" arrives, the amount field has no click listener, so tapping
        // it does nothing.
        Api.opayWithdrawCheck(handler, "ApiHandlerOpayWithdrawCheck");

        return view;
    }

    /**
     * Parses depositJson into NigeriaDepositListInfo and reads two nested JSON strings from its
     * messages: activity_url for the ad icon and opayTips for the bottom tips. A null or blank
     * value at any step skips the rest, so missing tips text leaves the layout's own bottom text
     * in place.
     */
    public void showDepositInfo(){
        if(!AppUtils.isBlank(depositJson)) {
            NigeriaDepositListInfo depositInfo = JSON.parseObject(depositJson,NigeriaDepositListInfo.class);
            if(depositInfo!=null){
                NigeriaDepositListInfo.MessagesBean messages = depositInfo.getMessages();
                if(messages!=null){
                    String activity_url = messages.getActivity_url();
                    messages.getRecommended_deposit_amount();
                    String opayTips = messages.getOpayTips();
                    if(!TextUtils.isEmpty(activity_url)) {
                        // activity_url holds its own JSON object: "url" is the icon image, and
                        // "targetUrl" is kept for the icon click in onClick.
                        final JSONObject jsonObject = JSON.parseObject(activity_url);
                        final String icon_url = jsonObject.getString("url");
                        targetUrl = jsonObject.getString("targetUrl");
                        // DiskCacheStrategy.ALL keeps both the original and the transformed image
                        // on disk, so the icon is not downloaded again on the next visit.
                        Glide.with(this).load(icon_url).diskCacheStrategy(DiskCacheStrategy.ALL).into(adIconView);
                    } else {
                        adIconView.setVisibility(View.GONE);
                    }
                    if(!AppUtils.isBlank(opayTips)){
                        TipsBeanInfo tipsBeanInfo = JSON.parseObject(opayTips,TipsBeanInfo.class);
                        String text = tipsBeanInfo.getText();
                        if(!AppUtils.isBlank(text)) {
                            // AppUtils.splitToLines splits the tips text on "#", and the result is
                            // shown only when it is not blank.
                            String content = AppUtils.splitToLines(text, "#");
                            if(!AppUtils.isBlank(content)) {
                                bottomTipsText.setText(content);
                            }
                        }
                    }
                }

            }

        }

    }

    /**
     * Receives the whole current amount string in onInputChanged. onInputFinished hides the
     * keyboard and validates the final value.
     */
    AmountInputListener inputListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String amount) {
            try {
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                inputTipText.setVisibility(View.GONE);
                keyboardInputView.setInputValue(amount);
                // Empty input and "0" both reset withdrawAmount to 0 and show the minimum hint
                // instead. For "1500", the amount becomes 1500 and the "#,##0" pattern displays it
                // as "1,500".
                if (!AppUtils.isBlank(amount)&&!amount.equals("0")) {
                    withdrawAmount = Integer.parseInt(amount);
                    amountText.setText(AppUtils.formatFloatWithPattern(Float.parseFloat(amount),"#,##0"));
                    amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));

                } else {
                    withdrawAmount = 0;
                    amountText.setText("");
                    String minWitdraw = "100";
                    amountText.setHint(String.format(getResources().getString(R.string.ng_min), minWitdraw));
                    amountText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                }

                // Only the lower bound decides the button here: 99 disables it and 100 enables it.
                // Amounts above 100000 are flagged only when the keyboard closes.
                if (withdrawAmount < 100) {
                    setButtonState(stateDisabled);
                } else {
                    setButtonState(stateEnabled);
                }
            } catch (Exception e) {
                AppUtils.logException(e, 333);
            }
        }

        @Override
        public void onInputFinished() {
            // Validation shows only after input ends. Amounts below 100 and above 100000 each mark
            // the field red with their own message, while a valid amount restores the normal
            // border and hides the tip.
            keyboardInputView.setVisibility(View.GONE);
            if (withdrawAmount < 100) { // 显示 最小提款金额
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                inputTipText.setVisibility(View.VISIBLE);
                inputTipText.setText(getResources().getString(R.string.the_minimum_withdraw_is_ngn_100));
                inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
            } else if (withdrawAmount > 100000) {
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                inputTipText.setVisibility(View.VISIBLE);
                inputTipText.setText(getResources().getString(R.string.the_maximum_withdraw_is_ngn_100_000));
                inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
            } else {
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
                inputTipText.setVisibility(View.GONE);
                inputTipText.setText(getResources().getString(R.string.the_maximum_withdraw_is_ngn_100_000));
                inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
            }
        }
    };

    /**
     * Used for amounts pushed through EventBus. The string is shown as given, without the
     * thousands formatting of onInputChanged, and a blank string leaves both the field and
     * withdrawAmount unchanged.
     */
    private void setAmount(String amountStr) {
        if (!AppUtils.isBlank(amountStr)) {
            amountText.setText(amountStr);
            withdrawAmount = Integer.parseInt(amountStr);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        Message msg = (Message) obj;
        if (msg.what == EventBusAction.ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT) {
            String amount = (String) msg.obj;
            if (!AppUtils.isBlank(amount)){
                setAmount(amount);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reachable only once ApiHandlerOpayWithdrawCheck has attached this listener to the
            // amount field.
            case R.id.item_nigeria_withdraw_input_amount_rl:
                keyboardInputView.setVisibility(View.VISIBLE);
                amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                inputTipText.setVisibility(View.GONE);
                String minWitdraw = "100";
                amountText.setHint(String.format(getResources().getString(R.string.ng_min),minWitdraw));
                amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                break;
            case R.id.nigeria_withdraw_btn_ll:
                // Enters loading first so a second tap cannot send another request. Each branch
                // below either clears loading and re-enables the button, or leaves that to
                // ApiHandlerGetOpayWithdrawFee.
                setButtonState(stateLoading);
                UserInfo userInfo = UserSession.getUserInfo();
                if (userInfo!=null&&!AppUtils.isBlank(userInfo.balance)) {
                    String balance = userInfo.balance;
                    float balanceFloat = Float.parseFloat(balance);
                    // The balance is compared as a float. With a balance of "4999.50", 5000 fails
                    // and shows the insufficient-balance tip, while 4999 passes.
                    if (withdrawAmount>balanceFloat){
                        amountLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                        inputTipText.setVisibility(View.VISIBLE);
                        inputTipText.setText(getResources().getString(R.string.insufficient_balance));
                        inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
                        loading = false;
                        setButtonState(stateEnabled);
                        return;
                    }else {
                        // A tap that RapidTapGuard reports as too fast sends nothing and just
                        // restores the button.
                        if(RapidTapGuard.isRapidTap()) {
                            loading = false;
                            setButtonState(stateEnabled);
                            return;
                        } else {
                            Api.opayWithdrawFee(handler, String.valueOf(withdrawAmount), "ApiHandlerGetOpayWithdrawFee");
                        }
                    }
                } else {
                    // With no session user or a blank balance, no request is sent and the button
                    // simply comes back enabled.
                    loading = false;
                    setButtonState(stateEnabled);
                }
                break;

            case R.id.ad_nigeria_icon_iv:
                // A blank or null targetUrl is passed on as an empty string.
                LinkNavigator.openWebPage(getActivity(), AppUtils.isBlank(targetUrl)?"":targetUrl);
                break;
            default:
                break;
        }

    }

    /**
     * Reply to the fee request sent from onClick. On success, fee and availableAmount are read
     * from the data, and the dialog gets the smaller of the typed amount and the available amount.
     * Any failure just ends loading and re-enables the button.
     */
    public void ApiHandlerGetOpayWithdrawFee(Message msg){
        if(msg.arg1==Api.API_OK){
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if(response.result==1){
                OpayFreeWithdrawInfo data = (OpayFreeWithdrawInfo) response.data;
                if(data!=null){
                    // If data is null, fee and availableAmount keep their values from the previous
                    // reply, which start at 0.0.
                    fee = data.getFee();
                    availableAmount = data.getAmount();
                }

                // Example: typing 5000 with availableAmount 4900.0 puts "4900.0" in the field and
                // opens the dialog with "4900.0" and "matching". Typing 4000 opens it with "4000"
                // and "unMatching".
                if(withdrawAmount> availableAmount){
                    amountText.setText(String.valueOf(availableAmount));
                    DialogFragment mWithdrawNgOpayConfirmDialog = WithdrawNgOpayConfirmDialog.newInstance(String.valueOf(availableAmount),String.valueOf(fee),"matching", false);
                    // The dialog is shown only while the fragment is attached to a
                    // FragmentManager.
                    if (getFragmentManager() != null) {
                        mWithdrawNgOpayConfirmDialog.show(getFragmentManager(), "mWithdrawNgOpayConfirmDialog");
                    }
                }else {
                    DialogFragment mWithdrawNgOpayConfirmDialog = WithdrawNgOpayConfirmDialog.newInstance(String.valueOf(withdrawAmount),String.valueOf(fee),"unMatching", false);
                    if (getFragmentManager() != null) {

                        mWithdrawNgOpayConfirmDialog.show(getFragmentManager(), "mWithdrawNgOpayConfirmDialog");
                    }
                    inputTipText.setVisibility(View.GONE);
                }
                // loading must be cleared before this call, since the enabled state is ignored
                // while the flag is set.
                loading = false;
                setButtonState(stateEnabled);


            }else {
                loading = false;
                setButtonState(stateEnabled);
            }
        }else {
            loading = false;
            setButtonState(stateEnabled);
        }
    }

    /**
     * Reply to the availability check sent from onCreateView. Data "1" makes the amount field
     * tappable and shows the session username, or "--" when there is no user or the username is
     * blank. Any other value shows "--" and the not-available tip. Failed calls, non-1 results and
     * null data leave the screen as it was.
     */
    public void ApiHandlerOpayWithdrawCheck(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                keyboardInputView.setVisibility(View.GONE);
                final String result = (String) response.data;
                if (result != null) {
                    if (result.equals("1")) {
                        amountLayout.setOnClickListener(this);
                        final UserInfo userInfo = UserSession.getUserInfo();
                        if (userInfo != null) {
                            opayAccountText.setText(String.format(MyApp.instance.getResources().getString(R.string.opay_s), AppUtils.isBlank(userInfo.username) ? "--" : userInfo.username));
                        } else {
                            String account = "--";
                            opayAccountText.setText(String.format(MyApp.instance.getResources().getString(R.string.opay_s), account));
                        }

                    } else {
                        opayAccountText.setText(String.format(MyApp.instance.getResources().getString(R.string.opay_s), "--"));
                        inputTipText.setVisibility(View.VISIBLE);
                        inputTipText.setText(getResources().getString(R.string.opay_withdraw_not_available));
                        inputTipText.setTextColor(getResources().getColor(R.color.color_f23441));
                    }

                }
            }
        }
    }

    /**
     * Applies one of the three button looks. The disabled and enabled looks take effect only when
     * loading is false, and the loading state sets that flag itself, so callers clear it first
     * when a request ends.
     */
    private void setButtonState(int state) {
        switch (state) {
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
            // The button stays disabled with the loading view shown until a caller clears loading
            // and asks for another state.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView, so events stop reaching a destroyed fragment.
        EventBusUtils.unregister(this);
    }

    /**
     * load deposit info
     */
    private void loadDepositInfo() {
        // Deposit info comes only from the fragment arguments; no network call is made here.
        showDepositInfo();
    }


}
