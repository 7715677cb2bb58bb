/*
 * Runs the Kenyan withdrawal screen for M-Pesa or Airtel, chosen by the "withdrawPosition"
 * argument. Amounts come in through the custom keypad listener, which keeps withdrawAmount current
 * and enables the submit button from 100 upward. Submitting checks the cached balance and may
 * first offer a provider switch. It then asks the server to check the amount, shows a confirm
 * dialog with the fee, sends the withdrawal, and on success refreshes the user session and opens
 * the transactions page. The shared requesting flag and updateSubmitState keep the button in step
 * with whichever request is in flight.
 */
package com.melnofen.android.ui.fragment.withdraw;

import input.AmountInputListener;

import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LinkNavigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.adapter.payment.KenyaPayBillAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.KenyaDiscountBean;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.AirtelDialog;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.WithdrawKeConfirmDialog;
import com.melnofen.android.widget.dialog.ConfirmDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

/**
 * Also serves as the click listener for the clear icon, amount box, promo row and submit button,
 * all dispatched by view id in onClick.
 */
public class WithdrawPesaKeFragment extends BaseFragment implements View.OnClickListener {

    public ImageView inputClearIcon;

    /**
     * Provider-switch prompt; built lazily on first need and reused, and dismissed by several
     * reply handlers if still showing.
     */
    public AirtelDialog switchDialog;
    /**
     * 0 selects M-Pesa; any other value selects Airtel, both for the labels and for the
     * "mpesa"/"airtel" channel sent to the server.
     */
    public int providerType;
    /**
     * Whole amount parsed from the keypad; reset to 0 when the input is blank or "0".
     */
    public int withdrawAmount;
    /**
     * While true, updateSubmitState ignores the disabled and enabled states, so callers clear it
     * before asking for either.
     */
    public boolean requesting;
    public KenyaPayBillAdapter payBillAdapter;
    /**
     * Provider the user is thought to have; when it differs from providerType, submitting shows
     * switchDialog first.
     */
    public int preferredProvider;
    public ConfirmDialog failureDialog;
    public WithdrawKeConfirmDialog confirmDialog;
    /**
     * Amount the server returned from the amount check; when not blank it replaces withdrawAmount
     * in the final withdrawal call.
     */
    public String confirmedAmount;
    public LinearLayout timeIsMoneyLayout;
    /**
     * Read once from preferences in onCreateView; typing 2000 or more later shows the promo row
     * without changing this field.
     */
    public boolean timeIsMoneyEnabled;
    public int pageSource;


    /**
     * Packs both positions into the arguments bundle; onCreateView reads them back into
     * providerType and preferredProvider, so it needs a fragment created here or with the same
     * keys.
     */
    public static WithdrawPesaKeFragment newInstance(int withdrawPosition, int perferPosition) {
        WithdrawPesaKeFragment fragment = new WithdrawPesaKeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("withdrawPosition", withdrawPosition);
        bundle.putInt("perferPosition", perferPosition);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public WithdrawPesaKeFragment() {
    }

    public TextView amountInput;
    public TextView amountTip;

    public RelativeLayout amountInputLayout;

    public InputMethodViewNigeria keyboardView;
    public LinearLayout submitButton;
    public LoadingView submitLoading;

    /**
     * Button states passed to updateSubmitState; being final ints with constant values lets them
     * serve as switch case labels.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateLoading = 5;


    /**
     * Final step after a successful withdrawal. The button is reset first whatever the reply, and
     * on success the fresh user info is stored in the session. That stored info holds the balance
     * the submit check reads.
     */
    public void ApiHandleUserInfo(Message message) {
        requesting = false;
        updateSubmitState(stateEnabled);
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1 && response.data != null) {
                UserInfo userInfo = (UserInfo) response.data;
                // The user info is stored in the session as a JSON string.
                UserSession.onLogin(JSON.toJSONString(userInfo));
                if (switchDialog != null && switchDialog.isShowing()) {
                    switchDialog.dismiss();
                }
                LinkNavigator.openWebPage(getActivity(), "/transactions.html");
            }
        }
    }

    /**
     * Reply to the withdrawal request. Success keeps the button loading and chains into a
     * user-info refresh handled by ApiHandleUserInfo. A server refusal shows its info text in the
     * failure dialog. A transport failure only resets the button without a message.
     */
    public void ApiHandleWithdrawKenya(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleUserInfo");
            } else {
                if (switchDialog != null && switchDialog.isShowing()) {
                    switchDialog.dismiss();
                }
                requesting = false;
                showFailureDialog(response.info);
                updateSubmitState(stateEnabled);
            }
        } else {
            if (switchDialog != null && switchDialog.isShowing()) {
                switchDialog.dismiss();
            }
            requesting = false;
            updateSubmitState(stateEnabled);
        }
    }


    /**
     * Reply to the amount check, which leaves the button loading and requesting true. The confirm
     * dialog then owns the next step, and its buttons either send the withdrawal or reset the
     * button.
     */
    public void ApiHandlecheckWithdrawAmount(Message message) {
        if (message.arg1 == Api.API_OK) {
            requesting = true;
            updateSubmitState(stateLoading);
            MelnofenResponse res = (MelnofenResponse) message.obj;
            if (res.result == 1) {
                JSONObject obj = (JSONObject) res.data;
                // The server's amount is kept for the withdrawal call, but the dialog in this
                // branch still shows the locally typed withdrawAmount.
                confirmedAmount = obj.getString("amount");
                String fee = obj.getString("fee");
                confirmDialog = WithdrawKeConfirmDialog.newInstance(String.valueOf(withdrawAmount), fee, providerType, confirmListener);
                if (getFragmentManager() != null) {
                    confirmDialog.show(getFragmentManager(), "withdrawKeConfirmDialog");
                }
            } else {
                // A non-success result is still read as an object with amount and fee. For
                // example, typing 1500 and getting amount "1200" back puts 1200 in the input and
                // the "failed" dialog. Confirming then withdraws 1200, while withdrawAmount stays
                // 1500.
                JSONObject obj = (JSONObject) res.data;
                confirmedAmount = obj.getString("amount");
                String fee = obj.getString("fee");
                if (!MelnofenUtils.isBlank(confirmedAmount)) {
                    amountInput.setText(confirmedAmount);
                }
                confirmDialog = WithdrawKeConfirmDialog.newInstanceWithInfo(confirmedAmount, fee, providerType, "failed", confirmListener);
                // If no fragment manager is attached, no dialog appears and the button stays in
                // loading state.
                if (getFragmentManager() != null) {
                    confirmDialog.show(getFragmentManager(), "withdrawKeConfirmDialog");
                }
            }
        } else {
            requesting = false;
            updateSubmitState(stateEnabled);
        }
    }


    /**
     * Parses the Airtel fee-discount list, a string of entries split by ";" and fields split by
     * ",". For "100,500,10;1000,20", the first entry becomes a range 100 to 500 with discount 10,
     * and the second a special amount 1000 with discount 20.
     */
    public void ApiHandlerWithdrawFreeList(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1 && response.data != null) {
                String data = (String) response.data;
                // Cleared before refilling so a repeated reply does not duplicate rows; the
                // adapter shares this list, so notifyDataSetChanged below redraws it.
                discountList.clear();
                // Only data containing ";" is parsed, so a single entry without a separator leaves
                // the list empty.
                if (data.contains(";")) {
                    String[] entries = data.split(";");
                    KenyaDiscountBean.DiscountListBean bean = null;
                    for (int i = 0; i < entries.length; i += 1) {
                        bean = new KenyaDiscountBean.DiscountListBean();
                        // An entry without a comma is still added, as a bean with default field
                        // values.
                        if (entries[i].contains(",")) {
                            String[] fields = entries[i].split(",");
                            if (fields.length == 3) {
                                bean.setStartDiscount(Integer.parseInt(fields[0]));
                                bean.setEndDiscount(Integer.parseInt(fields[1]));
                                bean.setDiscountNum(Integer.parseInt(fields[2]));
                            } else {
                                bean.setIsSpecial(true);
                                bean.setSpecialDiscount(Integer.parseInt(fields[0]));
                                bean.setDiscountNum(Integer.parseInt(fields[1]));
                            }
                        }
                        discountList.add(bean);
                    }
                }
                if (switchDialog != null && switchDialog.isShowing()) {
                    switchDialog.dismiss();
                }
                requesting = false;
                // Every outcome ends disabled, since no amount has yet been accepted when the list
                // loads.
                updateSubmitState(stateDisabled);
                payBillAdapter.notifyDataSetChanged();
            } else {
                if (switchDialog != null && switchDialog.isShowing()) {
                    switchDialog.dismiss();
                }

                requesting = false;
                updateSubmitState(stateDisabled);
            }
        } else {
            requesting = false;
            updateSubmitState(stateDisabled);
        }
    }

    /**
     * 更新提交按钮状态和文字
     */
    public final void updateSubmitState(int state) {
        // Values other than the three state constants fall through and change nothing.
        switch (state) {
            case stateLoading:
                // Loading sets requesting itself, so later disabled or enabled calls are ignored
                // until someone clears the flag.
                requesting = true;
                submitLoading.setVisibility(View.VISIBLE);
                submitButtonText.setText(getResources().getString(R.string.loading));
                submitButtonText.setTextColor(getResources().getColor(R.color.white));
                submitButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                submitButton.setEnabled(false);
                requesting = true;
                break;
            case stateDisabled:
                if (!requesting) {
                    submitLoading.setVisibility(View.GONE);
                    submitButtonText.setText(getResources().getString(R.string.string_withdraw));
                    submitButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    submitButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButton.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!requesting) {
                    submitLoading.setVisibility(View.GONE);
                    submitButtonText.setText(getResources().getString(R.string.string_withdraw));
                    submitButtonText.setTextColor(getResources().getColor(R.color.white));
                    submitButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButton.setEnabled(true);
                }
                break;
        }
    }

    /**
     * The dialog is created on first failure and reused, with only its text replaced each time.
     */
    public final void showFailureDialog(String info) {
        if (failureDialog == null) {
            failureDialog = new ConfirmDialog(getActivity());
        }
        failureDialog.setContentText(info);
        failureDialog.show();
    }


    /**
     * Buttons of switchDialog. Continue keeps the current provider and runs the amount check.
     * Close or change-operator resets the button. Change-operator also posts an event asking for
     * the other provider.
     */
    public View.OnClickListener switchDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ke_continue_dialog_btn_ll:
                    requesting = true;
                    updateSubmitState(stateLoading);
                    if (switchDialog != null) {
                        switchDialog.dismiss();
                    }

                    // The channel name follows providerType, so continuing keeps the provider the
                    // user declined to change.
                    if (providerType == 0) {
                        Api.checkWithdrawAmount(handler, String.valueOf(withdrawAmount), "mpesa", "ApiHandlecheckWithdrawAmount");
                    } else {
                        Api.checkWithdrawAmount(handler, String.valueOf(withdrawAmount), "airtel", "ApiHandlecheckWithdrawAmount");
                    }
                    break;
                case R.id.iv_dialog_close:
                    // Closing only resets the button; it does not dismiss switchDialog here.
                    requesting = false;
                    updateSubmitState(stateEnabled);
                    break;
                case R.id.change_operator_btn_tv:
                    requesting = false;
                    updateSubmitState(stateEnabled);
                    if (switchDialog != null) {
                        switchDialog.dismiss();
                    }
                    Message message = new Message();
                    // The event names the opposite provider: from M-Pesa it asks for Airtel,
                    // otherwise for M-Pesa.
                    if (providerType == 0) {
                        message.what = EventBusAction.WITHDRAW_KE_SELECT_AIRTEL;
                    } else {
                        message.what = EventBusAction.WITHDRAW_KE_SELECT_MPESA;
                    }
                    EventBusUtils.sendEvent(message);
                    switchDialog.dismiss();
                    break;
            }

        }
    };

    /**
     * Buttons of the confirm dialog. Confirm sends the withdrawal through the provider's endpoint
     * and leaves the button loading until ApiHandleWithdrawKenya replies. The other button cancels
     * and resets the button.
     */
    public View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nigeria_confirm_dialog_btn_ll:
                    if (providerType == 0) {
                        // Prefers the server-checked amount; falls back to withdrawAmount only
                        // when the check returned a blank amount.
                        if (MelnofenUtils.isBlank(confirmedAmount)) {
                            Api.withDrawKenya(handler, withdrawAmount + "", "ApiHandleWithdrawKenya");
                        } else {
                            Api.withDrawKenya(handler, confirmedAmount + "", "ApiHandleWithdrawKenya");
                        }
                    } else {
                        if (MelnofenUtils.isBlank(confirmedAmount)) {
                            Api.withdrawAirtelKenya(handler, withdrawAmount + "", "ApiHandleWithdrawKenya");
                        } else {
                            Api.withdrawAirtelKenya(handler, confirmedAmount + "", "ApiHandleWithdrawKenya");
                        }
                    }
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    break;
                case R.id.dialog_normal_first_btn_tv:
                    requesting = false;
                    updateSubmitState(stateEnabled);
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Receives the keypad's text on every key and when input ends, and is the only place
     * withdrawAmount is set from typing.
     */
    public AmountInputListener inputListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String input) {
            try {
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                amountTip.setVisibility(View.GONE);

                // Echoes the value back to the keypad so the clear icon, which calls this with "",
                // empties the keypad too.
                keyboardView.setInputValue(input);
                if (!MelnofenUtils.isBlank(input) && !input.equals("0")) {
                    withdrawAmount = Integer.parseInt(input);
                    // The raw digits are shown grouped, so "12000" displays as "12,000".
                    amountInput.setText(MelnofenUtils.formatFloatWithPattern(Float.parseFloat(input), "#,##0"));
                    amountInput.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                    // Cleared first so the enabled or disabled state below is not skipped after an
                    // earlier request.
                    requesting = false;
                    // 100 is the minimum for the button; amounts above 70000 still enable it, and
                    // onInputFinished only flags them visually.
                    if (withdrawAmount < 100) {
                        updateSubmitState(stateDisabled);
                    } else {
                        updateSubmitState(stateEnabled);
                    }

                    if (!timeIsMoneyEnabled) {
                        // Reaching 2000 shows the promo row and saves the flag, so onCreateView
                        // shows the row on later visits.
                        if (withdrawAmount >= 2000) {
                            timeIsMoneyLayout.setVisibility(View.VISIBLE);
                            SpUtils.putBoolean("openTimeIsMoney", true);
                        }
                    }
                } else {
                    // Blank or "0" input resets the amount, restores the minimum hint and disables
                    // the button.
                    withdrawAmount = 0;
                    amountInput.setText("");
                    amountInput.setHint(String.format(getResources().getString(R.string.ng_min), "100"));
                    amountInput.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                    requesting = false;
                    updateSubmitState(stateDisabled);
                }
            } catch (Exception e) {
                // Any error from parsing or view updates is logged and leaves the previous state
                // in place.
                MelnofenUtils.logException(e, 328);
            }
        }

        @Override
        public void onInputFinished() {
            keyboardView.setVisibility(View.GONE);
            if (withdrawAmount < 100) {
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                amountTip.setVisibility(View.VISIBLE);
                amountTip.setText(getResources().getString(R.string.the_minimum_withdraw_ke));
                amountTip.setTextColor(getResources().getColor(R.color.color_f23441));
            } else if (withdrawAmount > 70000) {
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                amountTip.setVisibility(View.VISIBLE);
                amountTip.setText(getResources().getString(R.string.the_maximum_withdraw_ke));
                amountTip.setTextColor(getResources().getColor(R.color.color_f23441));
            } else {
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
                amountTip.setVisibility(View.GONE);
                amountTip.setText(getResources().getString(R.string.the_maximum_withdraw_ke));
                amountTip.setTextColor(getResources().getColor(R.color.color_f23441));
            }
        }
    };

    public TextView submitButtonText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from a container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_withdraw_pesa_ke, null);
        timeIsMoneyEnabled = SpUtils.getBoolean2("openTimeIsMoney", false);
        TextView paymentContent = view.findViewById(R.id.tv_mpesa_content);
        amountInputLayout = view.findViewById(R.id.ke_withdraw_input_amount_rl);
        amountInput = view.findViewById(R.id.ke_withdraw_input_amount_tv);
        inputClearIcon = view.findViewById(R.id.ke_withdraw_input_amount_clean_iv);
        amountTip = view.findViewById(R.id.payment_withdraw_input_tip);
        keyboardView = view.findViewById(R.id.keyboard_input_view);
        submitButton = view.findViewById(R.id.ke_withdraw_btn_ll);
        submitLoading = view.findViewById(R.id.ke_withdraw_btn_loading_iv);
        submitButtonText = view.findViewById(R.id.ke_withdraw_btn_tv);
        ImageView paymentTypeIcon = view.findViewById(R.id.iv_withdraw_type);
        TextView bottomTips = view.findViewById(R.id.ke_withdraw_bottom_tips_tv);
        // This local RecyclerView shadows the discountList field; the adapter below is given the
        // field through this.discountList.
        RecyclerView discountList = view.findViewById(R.id.ke_withdraw_tip_rv);
        LinearLayout airtelTipLayout = view.findViewById(R.id.ll_airtel_tip);
        timeIsMoneyLayout = view.findViewById(R.id.ll_time_is_money);
        timeIsMoneyLayout.setOnClickListener(this);
        TextView timeIsMoney = view.findViewById(R.id.tx_time_is_money);
        // The promo label is underlined across its full length.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.promotions_times_is_money));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeIsMoney.setText(spannableString);
        if (timeIsMoneyEnabled) {
            timeIsMoneyLayout.setVisibility(View.VISIBLE);
        }

        inputClearIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        amountInputLayout.setOnClickListener(this);
        keyboardView.setiInputEvent(inputListener);
        int wp = getArguments().getInt("withdrawPosition");
        providerType = wp;
        preferredProvider = getArguments().getInt("perferPosition");
        // The screen starts disabled with no request in flight until an amount is typed.
        requesting = false;
        updateSubmitState(stateDisabled);
        // Passes pageSource, set by setPageSource before the view is built, to the inherited
        // handler.
        handler.onProgressChanged(2131300161L, pageSource);
        // Only the Airtel branch shows the discount list and requests it from the server.
        if (wp == 0) {
            discountList.setVisibility(View.GONE);
            airtelTipLayout.setVisibility(View.GONE);
            paymentTypeIcon.setImageResource(R.mipmap.icon_pay_mpesa);
            String username = UserSession.getUserInfo().username;
            // Shows the last four characters of the session username, so it assumes a username of
            // at least four characters.
            paymentContent.setText("M-PESA(****" + username.substring(username.length() - 4) + ")");
            bottomTips.setText(getResources().getString(R.string.string_withdraw_tips_kenya_mpesa));
        } else {
            discountList.setVisibility(View.VISIBLE);
            airtelTipLayout.setVisibility(View.VISIBLE);
            paymentTypeIcon.setImageResource(R.mipmap.icon_pay_airtel);
            String username = UserSession.getUserInfo().username;
            paymentContent.setText("Airtel(****" + username.substring(username.length() - 4) + ")");
            bottomTips.setText(getResources().getString(R.string.string_withdraw_tips_kenya_airtel));

            // The adapter is given the shared discount list, which ApiHandlerWithdrawFreeList
            // fills later.
            payBillAdapter = new KenyaPayBillAdapter(getActivity(), this.discountList, 3);
            discountList.setLayoutManager(new LinearLayoutManager(getActivity()));
            discountList.setAdapter(payBillAdapter);

            payBillAdapter.notifyDataSetChanged();

            Api.getKeWithdrawFreeList(handler, "ApiHandlerWithdrawFreeList");
        }
        return view;
    }

    /**
     * Discount rows shared with payBillAdapter; stays empty on the M-Pesa path, where the list is
     * never requested.
     */
    public ArrayList<KenyaDiscountBean.DiscountListBean> discountList = new ArrayList<>();


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Clearing goes through onInputChanged so withdrawAmount, the keypad value and the
            // button state all reset together.
            case R.id.ke_withdraw_input_amount_clean_iv:
                amountInput.setText("");
                inputListener.onInputChanged("");
                break;
            // Tapping the amount box opens the keypad and restores the normal styling and minimum
            // hint.
            case R.id.ke_withdraw_input_amount_rl:
                keyboardView.setVisibility(View.VISIBLE);
                amountInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                amountTip.setVisibility(View.GONE);
                amountInput.setHint(String.format(getResources().getString(R.string.ng_min), "100"));
                amountInput.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                break;
            case R.id.ll_time_is_money:
                LinkNavigator.openWebPage(getActivity(), "time-is-money");
                break;

            case R.id.ke_withdraw_btn_ll:
                // The balance comes from the cached session user info; a blank balance makes the
                // submit tap do nothing.
                String balance = UserSession.getUserInfo().balance;
                if (!MelnofenUtils.isBlank(balance)) {
                    float balanceValue = Float.parseFloat(balance);
                    // For example, typing 800 with balance "500.00" shows the insufficient-balance
                    // tip and sends nothing.
                    if (withdrawAmount > balanceValue) {
                        amountTip.setVisibility(View.VISIBLE);
                        amountTip.setText(getResources().getString(R.string.insufficient_balance));
                        amountTip.setTextColor(getResources().getColor(R.color.color_f23441));
                    } else if (withdrawAmount >= 100) {
                        if (providerType == 0 && preferredProvider == 1) {
                            if (switchDialog == null) {
                                switchDialog = new AirtelDialog(getActivity(), switchDialogListener);
                            }
                            switchDialog.setContent("Your mobile service provider might be Airtel. It is recommended that you switch to Airtel Money.", "Switch to Airtel");
                            switchDialog.show();
                            // Only the M-Pesa-to-Airtel prompt puts the button into loading; the
                            // Airtel-to-M-Pesa prompt below leaves it as it was.
                            requesting = true;
                            updateSubmitState(stateLoading);
                        } else if (providerType != 0 && preferredProvider == 0) {
                            if (switchDialog == null) {
                                switchDialog = new AirtelDialog(getActivity(), switchDialogListener);
                            }
                            switchDialog.setContent("Your mobile service provider might be Safaricom. It is recommended that you switch to M-Pesa.", "Switch to M-Pesa");
                            switchDialog.show();
                        } else {
                            // No provider mismatch, so the amount check goes out at once and its
                            // reply arrives in ApiHandlecheckWithdrawAmount.
                            requesting = true;
                            updateSubmitState(stateLoading);
                            if (providerType == 0) {
                                Api.checkWithdrawAmount(handler, String.valueOf(withdrawAmount), "mpesa", "ApiHandlecheckWithdrawAmount");
                            } else {
                                Api.checkWithdrawAmount(handler, String.valueOf(withdrawAmount), "airtel", "ApiHandlecheckWithdrawAmount");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called before onCreateView to take effect there, since the value is only read when the view
     * is built.
     */
    public void setPageSource(int i) {
        this.pageSource = i;
    }
}
