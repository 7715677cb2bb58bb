/*
 * Shows one deposit option chosen by showType (1 M-Pesa with an amount, 2 M-Pesa paybill, 3 Airtel
 * paybill, 4 Uganda payment) and sends the deposit request. onCreateView reads the arguments and
 * fills either the has-amount block or the paybill block, formatting the amount and bonus text.
 * The pay button switches to a loading state and calls the Uganda or Kenya deposit API by country
 * code. It passes a method name that matches one of the ApiHandlerDeposit methods, which receive
 * the result. The class is bound to EventBus through @BindEventBus, and onEvent resets the button
 * and closes the activity when a deposit succeeds or a recharge is cancelled.
 */
package com.melnofen.android.ui.fragment.deposit.ng;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.ConfirmDialog;
import com.melnofen.androidgsavvggplay.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import jalvedor.JalveDorHolder;

@BindEventBus
public class SimpleAmountFragment extends BaseFragment {

    public LinearLayout payLayout;
    public TextView payButtonText;
    public LoadingView payLoadingView;
    public ConfirmDialog messageDialog;

    /**
     * Expected range is 1 to 4; any other value fills none of the option texts or icons and leaves
     * the views as the layout defines them.
     */
    public int showType;
    public String bankAccount;
    /**
     * Amount as a numeric string; it is parsed with Float.valueOf for every label and also sent to
     * the deposit API, so it must parse as a float.
     */
    public String payAmount;

    public SimpleAmountFragment() {
    }

    /**
     * @param type        按钮类型    1: 有amount   2  Mpesa   3 Airtel， 4：ug支付
     */
    public static SimpleAmountFragment newInstance(int type, String bankAccount,
                                                   String giveBonus, String payAmount) {
        // Arguments are stored under "showType", "bankAccount", "giveBonus" and "payAmount";
        // onCreateView reads them back by the same keys.
        SimpleAmountFragment simpleAmountFragment = new SimpleAmountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", type);
        bundle.putString("bankAccount", bankAccount);
        bundle.putString("giveBonus", giveBonus);
        bundle.putString("payAmount", payAmount);

        simpleAmountFragment.setArguments(bundle);

        return simpleAmountFragment;
    }


    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_amount, null);
        Bundle bundle = getArguments();
        // Arguments are read with no null check, so the fragment must be created through
        // newInstance.
        showType = bundle.getInt("showType");
        bankAccount = bundle.getString("bankAccount");
        String giveBonus = bundle.getString("giveBonus");
        payAmount = bundle.getString("payAmount");

        ImageView payIcon = view.findViewById(R.id.iv_pay);
        TextView hint = view.findViewById(R.id.item_simple_deposit_hint);
        TextView account = view.findViewById(R.id.item_simple_deposit_account);
        TextView copy = view.findViewById(R.id.item_simple_deposit_copy);
        TextView balanceUnit = view.findViewById(R.id.item_balance_amount_title_unit_tv);
        LinearLayout llHasAmount = view.findViewById(R.id.ll_has_amount);
        TextView tvGiveBonus = view.findViewById(R.id.tv_give_bonus);
        TextView depositAmount = view.findViewById(R.id.tv_deposit_amount);

        payLayout = view.findViewById(R.id.ll_simple_pay);
        payLoadingView = view.findViewById(R.id.simple_pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.simple_pay_btn_tv);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever the account label currently shows, which is the paybill number
                // in types 2 and 3.
                ClipboardManager clipboardManager = (ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(account.getText().toString());
                ToastUtils.showToast("copy success!");
            }
        });

        ConstraintLayout clSimpleDeposit = view.findViewById(R.id.cl_simple_deposit);
        TextView unitPayBill = view.findViewById(R.id.unit_deposit_amount_pay_bill);
        TextView receiveUnit = view.findViewById(R.id.receive_unit_pay_bill);
        TextView depositAmountPayBill = view.findViewById(R.id.deposit_amount_pay_bill);
        TextView tvGiveBonusPayBill = view.findViewById(R.id.tv_give_bonus_pay_bill);

        // Currency unit shared by the unit labels of every branch below.
        String moneyUnit = JalveDorHolder.getInstance().getCurrencyUnit();

        if (showType == 1) {
            //Mpesa
            handler.onProgressChanged(2131296971L, 0);
            // Types 1 and 4 show the has-amount block with the user's masked account, while types
            // 2 and 3 show the paybill block with a copyable account.
            llHasAmount.setVisibility(View.VISIBLE);
            clSimpleDeposit.setVisibility(View.GONE);
            payIcon.setImageResource(R.mipmap.icon_pay_mpesa);
            hint.setText("Deposit From");
            // Usernames that are blank or 4 characters or shorter show an empty account, because
            // the masking below needs at least 5 characters.
            if (UserSession.getUserInfo() == null || AppUtils.isBlank(UserSession.getUserInfo().username) || UserSession.getUserInfo().username.length() <= 4) {
                account.setText("");
            } else {
                // Keeps only the last 4 characters: a username of "user5678" is shown as
                // "M-PESA(****5678)".
                account.setText("M-PESA(****" + UserSession.getUserInfo().username.substring(UserSession.getUserInfo().username.length() - 4) + ")");
            }
            copy.setVisibility(View.GONE);
            balanceUnit.setText("(" + moneyUnit + ")");

            if (!TextUtils.isEmpty(giveBonus)) {
                // A bonus range such as "100-500" is split into "100" and "500"; each side is
                // formatted with #,##0 and joined again with "-" and " BONUS". A single value is
                // formatted alone.
                if (giveBonus.contains("-")) {
                    String[] split = giveBonus.split("-");
                    tvGiveBonus.setText(AppUtils.formatFloatWithPattern(Float.valueOf(split[0]), "#,##0") + "-"
                            + AppUtils.formatFloatWithPattern(Float.valueOf(split[1]), "#,##0") + " BONUS");
                } else {
                    tvGiveBonus.setText(AppUtils.formatFloatWithPattern(Float.valueOf(giveBonus), "#,##0") + " BONUS");
                }
            }

            // The same formatted amount appears in the amount label and in the pay button text,
            // which resetPayButton later rebuilds the same way.
            depositAmount.setText(AppUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
            payButtonText.setText("Deposit " + AppUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));

        } else if (showType == 2) {
            //mpesa paybill
            handler.onProgressChanged(2131296971L, 1);
            llHasAmount.setVisibility(View.GONE);
            clSimpleDeposit.setVisibility(View.VISIBLE);
            payIcon.setImageResource(R.mipmap.icon_pay_mpesa);
            hint.setText("M-PESA Paybill");
            // Paybill types show a fixed account number with the copy button, so the user can
            // paste it into their mobile money app.
            account.setText("123456");
            copy.setVisibility(View.VISIBLE);
            unitPayBill.setText("Pay(" + moneyUnit + ")");
            receiveUnit.setText("Receive(" + moneyUnit + ")");
            // Paybill types only fill the amount and bonus in the paybill block; the pay button
            // text is not changed here.
            depositAmountPayBill.setText(AppUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
            if (!TextUtils.isEmpty(giveBonus)) {
                if (giveBonus.contains("-")) {
                    String[] split = giveBonus.split("-");
                    tvGiveBonusPayBill.setText(AppUtils.formatFloatWithPattern(Float.valueOf(split[0]), "#,##0") + "-"
                            + AppUtils.formatFloatWithPattern(Float.valueOf(split[1]), "#,##0") + " BONUS");
                } else {
                    tvGiveBonusPayBill.setText(AppUtils.formatFloatWithPattern(Float.valueOf(giveBonus), "#,##0") + " BONUS");
                }
            }

        } else if (showType == 3) {
            //Airtel
            handler.onProgressChanged(2131296971L, 2);
            llHasAmount.setVisibility(View.GONE);
            clSimpleDeposit.setVisibility(View.VISIBLE);
            copy.setVisibility(View.VISIBLE);
            hint.setText("Airtel Paybill");
            account.setText("EXAMPLECO");
            payIcon.setImageResource(R.mipmap.icon_pay_airtel);
            unitPayBill.setText("Pay(" + moneyUnit + ")");
            receiveUnit.setText("Receive(" + moneyUnit + ")");
            depositAmountPayBill.setText(AppUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
            if (!TextUtils.isEmpty(giveBonus)) {
                if (giveBonus.contains("-")) {
                    String[] split = giveBonus.split("-");
                    tvGiveBonusPayBill.setText(AppUtils.formatFloatWithPattern(Float.valueOf(split[0]), "#,##0") + "-"
                            + AppUtils.formatFloatWithPattern(Float.valueOf(split[1]), "#,##0") + " BONUS");
                } else {
                    tvGiveBonusPayBill.setText(AppUtils.formatFloatWithPattern(Float.valueOf(giveBonus), "#,##0") + " BONUS");
                }
            }
        } else if(showType == 4) {
            //ug支付
            handler.onProgressChanged(2131296971L, 0);
            llHasAmount.setVisibility(View.VISIBLE);
            clSimpleDeposit.setVisibility(View.GONE);
            payIcon.setImageResource(R.mipmap.icon_pay_ug_payment);
            hint.setText("Deposit From");
            copy.setVisibility(View.GONE);
            // Uses the same masking rule as type 1, with a different provider prefix.
            if (UserSession.getUserInfo() == null || AppUtils.isBlank(UserSession.getUserInfo().username) || UserSession.getUserInfo().username.length() <= 4) {
                account.setText("");
            } else {
                account.setText("Yo!Payments(****" + UserSession.getUserInfo().username.substring(UserSession.getUserInfo().username.length() - 4) + ")");
            }
            balanceUnit.setText("(" + JalveDorHolder.getInstance().getCurrencyUnit() + ")");

            if (!TextUtils.isEmpty(giveBonus)) {
                if (giveBonus.contains("-")) {
                    String[] split = giveBonus.split("-");
                    tvGiveBonus.setText(AppUtils.formatFloatWithPattern(Float.valueOf(split[0]), "#,##0") + "-"
                            + AppUtils.formatFloatWithPattern(Float.valueOf(split[1]), "#,##0") + " BONUS");
                } else {
                    tvGiveBonus.setText(AppUtils.formatFloatWithPattern(Float.valueOf(giveBonus), "#,##0") + " BONUS");
                }
            }

            depositAmount.setText(AppUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
            payButtonText.setText("Deposit " + AppUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
        }

        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the button into its loading look and disables it, so repeated taps cannot
                // send a second deposit before a reset.
                payLayout.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                payLoadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getString(R.string.loading));
                payLayout.setEnabled(false);

                // The string argument names the result method below for each country; with any
                // other country code no request is sent and the button stays in loading.
                if (UserSession.getCountryCode().equals("ug")) {
                    Api.depositUganda(handler, payAmount, "ApiHandlerDepositUganda");
                } else if (UserSession.getCountryCode().equals("ke")) {
                    Api.depositKenya(handler, payAmount, "ApiHandlerDepositKenya");
                }
            }
        });

        return view;
    }

    /**
     * 肯尼亚充值请求返回结果
     */
    public void ApiHandlerDepositKenya(Message message) {

        // Any non-OK result resets the button without a message. On OK, obj is cast to
        // MelnofenResponse, and result 1 means the deposit succeeded.
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            // Every branch ends in resetPayButton, so the button always becomes usable again after
            // the Kenya response.
            if (melnofenResponse.result == 1) {
                //充值成功
                resetPayButton();
            } else {
                //充值失败
                if (!AppUtils.isBlank(melnofenResponse.info)) {
                    // The server's info text is shown only when it is not blank; otherwise the
                    // failure is silent apart from the button reset.
                    showMessageDialog(melnofenResponse.info);
                }
                resetPayButton();
            }

        } else {
            //充值失败
            resetPayButton();
        }
    }

    /**
     * 乌干达充值请求返回结果
     */
    public void ApiHandlerDepositUganda(Message message) {

        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            // On success the button is left in the loading state; onEvent resets it when the
            // deposit-success event arrives.
            if (melnofenResponse.result == 1) {
                //充值成功

            } else {
                //充值失败
                if (!TextUtils.isEmpty(melnofenResponse.info)) {
                    showMessageDialog(melnofenResponse.info);
                }
                // Failures reset the button so the user can try again.
                resetPayButton();
            }

        } else {
            //充值失败
            resetPayButton();
        }
    }

    /**
     * Restores the button to its normal background and label and re-enables it; this needs the
     * views found in onCreateView and a payAmount that parses as a float.
     */
    public final void resetPayButton() {
        payLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
        payLoadingView.setVisibility(View.GONE);
        payButtonText.setText("Deposit " + AppUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
        payLayout.setEnabled(true);
    }

    public void showMessageDialog(String content) {

        // Creates the dialog once and then only updates its text, so several messages reuse the
        // same ConfirmDialog.
        if (messageDialog == null) {
            messageDialog = new ConfirmDialog(getActivity());
        }
        messageDialog.setContentText(content);
        messageDialog.show();

    }

    /**
     * Runs on the main thread because both cases change views and finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        switch (msg.what) {
            // Deposit success and recharge cancel are handled the same way: reset the button, then
            // close the host activity if the fragment is still attached.
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                resetPayButton();
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case EventBusAction.ACTION_NG_RECHARGE_CANCEL:
                resetPayButton();
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }
}
