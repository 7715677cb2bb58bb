/*
 * Runs a bottom-sheet withdrawal dialog where the user types an amount on a custom keypad, picks
 * one of three payout methods and submits. onCreateView wires the views, fires two availability
 * checks and starts loadBalance, which then runs loadWithdrawMethodList and loadTips. Submitting
 * checks the profile, may ask the server whether extra verification is needed, then
 * checkBalanceAndProceed calls one Api endpoint per selectedMethod. Each Api reply arrives on the
 * public handler method named in the call, which chains the next request or opens a follow-up
 * dialog. The handlers share amount, fee, serverAmount, isLoading and useOpayFlow, and EventBus
 * events feed amount changes and verification results back in.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import input.AmountInputListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.adapter.withdraw.WithdrawTipAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.WithdrawNgNewInfo;
import com.melnofen.android.api.bean.withdraw.OpayFreeWithdrawInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.PaymentDialogFragment;
import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.ui.activity.BvnInfoVerificationDialogActivity;
import com.melnofen.android.ui.activity.NGKycDialogActivity;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import maputil.MapUtils;

/**
 * A dialog fragment that is also the click listener for the close icon, the three method rows, the
 * amount row and the submit button; onClick tells them apart by view id.
 */
public class WithdrawNgDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * These hold 3, 4 and 5, the same codes setButtonState takes for disabled, enabled and
     * loading, although its callers pass the literals.
     */
    public final int dialogWidth = 3;
    public final int dialogHeight = 4;
    public final int jsonList = 5;

    /**
     * Set by setButtonState(5). While it is true, states 3 and 4 change nothing, so every path
     * that ends a request clears it before asking for state 4.
     */
    public boolean isLoading;
    public View.OnClickListener tipClickListener;
    public AmountInputListener inputListener;

    public WithdrawTipAdapter tipAdapter;

    public LinearLayout bankContainer;
    public LinearLayout opayContainer;
    public LinearLayout palmPayContainer;
    public LinearLayout loadingLayout;

    public TextView errorTip;
    public TextView amountText;
    public TextView withdrawableText;
    public RecyclerView tipList;
    public InputMethodViewNigeria inputView;
    public TextView submitText;
    public LinearLayout submitButton;
    public LoadingView submitLoading;
    public TextView tipTitle;
    public ImageView tipIcon;
    public RelativeLayout amountContainer;

    /**
     * Whole-number amount from the keypad or from an amount-change event. It is compared with the
     * user balance, serverAmount and firstWithdrawLimit, and it is passed as text to the Api calls
     * and follow-up dialogs.
     */
    public int amount;
    /**
     * Filled by parseTipResponse. maxAmount ends up equal to balance there, and also in loadTips'
     * error path, so the upper limit on input is the withdrawable balance.
     */
    public double minAmount;
    public double maxAmount;
    /**
     * Withdrawable amount from loadBalance, 0 when the reply is missing, is not a Double, or
     * fails.
     */
    public double balance;
    /**
     * 0, 1 or 2 for the bank, opay and palmpay rows; checkBalanceAndProceed makes a different Api
     * call for each value and makes none for any other value.
     */
    public int selectedMethod;
    /**
     * Both stay false until their check handlers see the string "1", so a method clicked before
     * its reply arrives is treated as unavailable.
     */
    public boolean opayAvailable;
    public boolean palmPayAvailable;
    /**
     * Amount and fee the fee endpoints return; handlers compare serverAmount with amount to choose
     * between the amount the user entered and the amount the server offers.
     */
    public double serverAmount;
    public double fee;

    /**
     * Raw list from the recipient reply. onEvent reads it again when verification succeeds, so it
     * must have been filled by an earlier recipient reply.
     */
    public ArrayList recipients;
    /**
     * Set only by a verification-success event; afterwards a non-empty recipient list opens the
     * bank chooser even for amounts above firstWithdrawLimit.
     */
    public boolean bankSelectionDone;
    public String depositUserName;
    public String bankAccountName;

    /**
     * Set when the amount check returns a non-success result; it is forwarded unchanged to every
     * follow-up bank dialog.
     */
    public boolean withdrawAmountChecked = false;
    /**
     * Set to 90000 in the constructor; amounts above it need a completed verification or get an
     * error when no recipient exists.
     */
    public int firstWithdrawLimit;
    /**
     * True after the opay fee reply and false after the palmpay fee reply. It becomes withdraw
     * type 1 or 2 for the information dialog and is passed negated to the confirm dialog.
     */
    public boolean useOpayFlow = true;

    /**
     * All three subscriptions are disposed in onDestroy so that stream callbacks stop touching
     * views once the dialog is gone.
     */
    public Disposable balanceSubscription;
    public Disposable methodsSubscription;
    private Disposable tipsSubscription;
    public PaymentDialogFragment.DismissListener dismissListener;

    // Api responses are dispatched to the public handler methods named by the last argument of each Api call
    public void ApiHandleCheckIsNew(Message msg) {
        // Clearing isLoading first lets setButtonState(4) re-enable the button whatever the reply
        // says.
        isLoading = false;
        setButtonState(4);
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                WithdrawNgNewInfo data = (WithdrawNgNewInfo) response.data;
                String isName = data.getUserName();
                String amountType;
                // For a new user, the larger of the two amounts is shown: amount 5000 with
                // serverAmount 3000 sends "5000" marked "matching"; amount 2000 with serverAmount
                // 3000 sends "3000.0" marked "unMatching".
                if (data.isNew()) {
                    String amountValue;
                    if (amount > serverAmount) {
                        amountType = "matching";
                        amountValue = amount + "";
                    } else {
                        amountType = "unMatching";
                        amountValue = serverAmount + "";
                    }
                    // Only the opay fee handler routes here and it sets useOpayFlow to true first,
                    // so this passes type 1 and the confirm dialogs below get false.
                    DialogFragment mWithdrawNgInformationDialog = WithdrawNgInformationDialog.newInstanceWithWithdrawType(amountValue, fee + "", isName, useOpayFlow ? 1 : 2, amountType);
                    if (getFragmentManager() != null) {
                        mWithdrawNgInformationDialog.show(getFragmentManager(), "WithdrawNgInformationDialog");
                    }
                } else {
                    // For an existing user whose amount is above the server amount, the field and
                    // the confirm dialog switch to serverAmount: amount 5000 with serverAmount
                    // 3000 shows "3000.0".
                    if (amount > serverAmount) {
                        amountText.setText(String.valueOf(serverAmount));
                        amountType = "matching";
                        DialogFragment mWithdrawNgOpayConfirmDialog = WithdrawNgOpayConfirmDialog.newInstance(String.valueOf(serverAmount), String.valueOf(fee), amountType, !useOpayFlow);
                        if (getFragmentManager() != null) {
                            mWithdrawNgOpayConfirmDialog.show(getFragmentManager(), "mWithdrawNgOpayConfirmDialog");
                        }
                    } else {
                        amountType = "unMatching";
                        DialogFragment mWithdrawNgOpayConfirmDialog = WithdrawNgOpayConfirmDialog.newInstance(String.valueOf(amount), String.valueOf(fee), amountType, !useOpayFlow);
                        if (getFragmentManager() != null) {
                            mWithdrawNgOpayConfirmDialog.show(getFragmentManager(), "mWithdrawNgOpayConfirmDialog");
                        }
                        // The amount is accepted as entered, so any earlier error message is
                        // hidden.
                        errorTip.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void ApiHandleNgIsNeedBvn(Message msg) {
        // Only an OK transport reply re-enables the button here.
        if (msg.arg1 == Api.API_OK) {
            setButtonState(4);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Object data = response.data;
                // The data must be a fastjson JSONObject; any other type leaves the flow where it
                // is.
                if (data instanceof JSONObject) {
                    boolean isNeed = ((JSONObject) data).getBoolean("isNeed");
                    if (isNeed) {
                        // When the server asks for verification, the flow stops here. onEvent
                        // resumes it with checkBalanceAndProceed when ACTION_NG_BVN_SUBMIT_SUCCESS
                        // arrives.
                        startActivity(new Intent(getActivity(), BvnInfoVerificationDialogActivity.class));
                    } else {
                        UserInfo userInfo = UserSession.getUserInfo();
                        if (userInfo != null) {
                            checkBalanceAndProceed(userInfo);
                        }
                    }
                }
            }
        }
    }

    public void ApiHandlecheckWithdrawAmount(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // On success the button stays in its loading state and the chain goes on:
            // pre-withdraw, then the recipient list, whose handler finally clears isLoading.
            if (response.result == 1) {
                Api.paystackPreWithdraw(handler, "ApiHandlerPaystackPreWithdraw");
            } else {
                withdrawAmountChecked = true;
                isLoading = false;
                setButtonState(4);
                // On refusal the server sends the allowed amount under "amount". It is posted as
                // an amount-change event that onEvent turns into the new amount; for example
                // "2000.00" becomes amount 2000.
                JSONObject jsonObject = (JSONObject) response.data;
                String withdrawMin = jsonObject.getString("amount");
                Message m = new Message();
                m.what = EventBusAction.ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT;
                m.obj = withdrawMin;
                EventBusUtils.sendEvent(m);
            }
        } else {
            isLoading = false;
            setButtonState(4);
        }
    }

    public void ApiHandlerGetOnlineWithdrawPaystackUserRecipient(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                isLoading = false;
                setButtonState(4);
                // The outcome depends on two checks, whether recipients exist and whether the
                // amount is within firstWithdrawLimit (90000).
                recipients = (ArrayList) response.data;
                if (recipients != null && recipients.size() > 0) {
                    // Example: with one recipient, amount 50000 opens the bank chooser, and amount
                    // 95000 opens the verification dialog unless bankSelectionDone is already set.
                    if (bankSelectionDone || amount <= firstWithdrawLimit) {
                        // The recipient list is passed as its toString text, together with the
                        // names stored by the pre-withdraw handler.
                        DialogFragment dialog = WithdrawNgChooseBankNewDialog.newInstance(amount, recipients.toString(), bankAccountName, depositUserName, withdrawAmountChecked);
                        if (getFragmentManager() != null) {
                            dialog.show(getFragmentManager(), "chooseYourBankDialog");
                        }
                    } else {
                        DialogFragment bvnAndBirthVerificationDialog = BvnAndBirthVerificationDialog.newInstance(withdrawAmountChecked);
                        if (getFragmentManager() != null) {
                            bvnAndBirthVerificationDialog.show(getFragmentManager(), "BvnAndBirthVerificationDialog");
                        }
                    }
                } else {
                    // With no recipient, an amount within the limit opens the add-bank dialog; a
                    // larger one, e.g. 95000, only marks the amount field as an error.
                    if (amount <= firstWithdrawLimit) {
                        DialogFragment dialog = AddBankWithdrawNewDialog.newInstance(amount, bankAccountName, depositUserName, withdrawAmountChecked);
                        if (getFragmentManager() != null) {
                            dialog.show(getFragmentManager(), "AddBankWithdrawNewDialog");
                        }
                    } else {
                        amountContainer.setBackgroundResource(R.drawable.shape_add_your_card_error);
                        errorTip.setVisibility(View.VISIBLE);
                        errorTip.setText(getResources().getString(R.string.first_withdrawal_money));
                    }
                }
            } else {
                isLoading = false;
                setButtonState(4);
            }
        } else {
            isLoading = false;
            setButtonState(4);
        }
    }

    public void ApiHandlerGetOpayWithdrawFee(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                OpayFreeWithdrawInfo data = (OpayFreeWithdrawInfo) response.data;
                // When the data is null, fee and serverAmount keep the values from any earlier
                // reply.
                if (data != null) {
                    fee = data.getFee();
                    serverAmount = data.getAmount();
                }
                // The flag must be set before the user check, because ApiHandleCheckIsNew reads it
                // to pick the withdraw type.
                useOpayFlow = true;
                Api.withdrawNgUserIsNew(handler, "ApiHandleCheckIsNew");
            } else {
                isLoading = false;
                setButtonState(4);
            }
        } else {
            isLoading = false;
            setButtonState(4);
        }
    }

    public void ApiHandlerGetPalmPayWithdrawFee(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            // Both result codes go on to the user check. Only the handler that receives the reply
            // differs, and that handler fixes the isEnough flag of handleNewUserCheck.
            if (response.result == 1) {
                OpayFreeWithdrawInfo data = (OpayFreeWithdrawInfo) response.data;
                if (data != null) {
                    fee = data.getFee();
                    serverAmount = data.getAmount();
                }
                useOpayFlow = false;
                Api.withdrawNgUserIsNew(handler, "ApiHandleCheckIsNewPalmPayAmountEnough");
            } else {
                // A non-success reply still carries fee and serverAmount, which become the amount
                // that is offered.
                OpayFreeWithdrawInfo data = (OpayFreeWithdrawInfo) response.data;
                if (data != null) {
                    fee = data.getFee();
                    serverAmount = data.getAmount();
                }
                useOpayFlow = false;
                Api.withdrawNgUserIsNew(handler, "ApiHandleCheckIsNewPalmPayAmountNotEnough");
                // Posts serverAmount as an amount-change event. onEvent passes it to
                // setAmountFromInput, so 3000.0 becomes amount 3000 and the keypad shows 3000.
                Message m = new Message();
                m.what = EventBusAction.ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT;
                m.obj = serverAmount + "";
                EventBusUtils.sendEvent(m);
            }
        } else {
            isLoading = false;
            setButtonState(4);
        }
    }

    public void ApiHandlerOpayWithdrawCheck(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // A success reply hides the keypad.
                inputView.setVisibility(View.GONE);
                String result = (String) response.data;
                // Only the exact string "1" marks the method available; a null result leaves the
                // previous flag in place.
                if (result != null) {
                    if (result.equals("1")) {
                        opayAvailable = true;
                    } else {
                        opayAvailable = false;
                    }
                }
            }
        }
    }

    public void ApiHandlerPalmPayWithdrawCheck(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // Same rule as the opay check: "1" means available, anything else means
                // unavailable, and null changes nothing.
                inputView.setVisibility(View.GONE);
                String result = (String) response.data;
                if (result != null) {
                    if (result.equals("1")) {
                        palmPayAvailable = true;
                    } else {
                        palmPayAvailable = false;
                    }
                }
            }
        }
    }

    public void ApiHandlerPaystackPreWithdraw(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                inputView.setVisibility(View.GONE);
                JSONObject data = (JSONObject) response.data;
                // The account and user names are stored only on a success reply with data;
                // otherwise the values from an earlier reply, or null, go on to the bank dialogs.
                if (data != null) {
                    bankAccountName = data.getString("bankAccountName");
                    depositUserName = data.getString("depositUserName");
                }
                Api.getOnlineWithdrawPaystackUserRecipient(handler, "ApiHandlerGetOnlineWithdrawPaystackUserRecipient");
            } else {
                // A failed pre-withdraw still fetches recipients, so the withdrawal goes on
                // without the names.
                Api.getOnlineWithdrawPaystackUserRecipient(handler, "ApiHandlerGetOnlineWithdrawPaystackUserRecipient");
            }
        } else {
            isLoading = false;
            setButtonState(4);
        }
    }

    // 3: disabled, 4: enabled, 5: loading
    public final void setButtonState(int state) {
        // States 3 and 4 are skipped while isLoading is true. State 5 sets isLoading, so after it
        // only a caller that clears isLoading can re-enable the button.
        switch (state) {
            case 3:
                if (!isLoading) {
                    submitLoading.setVisibility(View.GONE);
                    submitText.setVisibility(View.VISIBLE);
                    submitText.setTextColor(getResources().getColor(R.color.color_BBC2CA));
                    submitButton.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    submitButton.setEnabled(false);
                }
                break;
            case 4:
                if (!isLoading) {
                    submitLoading.setVisibility(View.GONE);
                    submitText.setVisibility(View.VISIBLE);
                    submitText.setTextColor(getResources().getColor(R.color.white));
                    submitButton.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    submitButton.setEnabled(true);
                }
                break;
            case 5:
                isLoading = true;
                submitLoading.setVisibility(View.VISIBLE);
                submitText.setVisibility(View.GONE);
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitButton.setBackgroundResource(R.drawable.payment_btn_select);
                submitButton.setEnabled(false);
                isLoading = true;
                break;
            default:
                break;
        }
    }

    public final void loadTips() {
        // Fetches the intro content for "withdraw"; the reply is parsed on the main thread because
        // parseTipResponse writes to views.
        PaymentService.getDepositIntroduce(UserSession.getToken(), "withdraw")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onNext(MelnofenResponse response) {
                        parseTipResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no tips reply, maxAmount still gets the balance, so onInputFinished
                        // has an upper limit to check against.
                        maxAmount = balance;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose of a request that is still running.
                        tipsSubscription = d;
                    }
                });
    }

    public final void setupWindow() {
        Window window = getDialog().getWindow();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Builds a full-width, full-height sheet anchored at the bottom, on a transparent
        // background with half dimming.
        // getDialog() must already exist.
        if (window != null && windowManager != null) {
            window.setSoftInputMode(0);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = windowManager.getDefaultDisplay();
            params.dimAmount = 0.5F;
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            Point screenSize = new Point();
            display.getSize(screenSize);
            // Uses the full display height, so the sheet covers the whole screen.
            params.height = screenSize.y * 1;
            window.setAttributes(params);
        }
        // The dialog cannot be cancelled with the back key; the close icon calls dismiss in
        // onClick.
        setCancelable(false);
    }

    /**
     * Shared by the two palmpay user-check handlers, which fix isEnough; useOpayFlow is false on
     * this path, so the type is 2 and the confirm dialog gets true.
     */
    public final void handleNewUserCheck(Message msg, boolean isEnough) {
        isLoading = false;
        setButtonState(4);
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                WithdrawNgNewInfo data = (WithdrawNgNewInfo) response.data;
                String isName = data.getUserName();
                boolean isNew = data.isNew();
                if (isNew) {
                    // When the server accepted the amount, the entered amount is sent marked
                    // "unMatching". Otherwise serverAmount is sent marked "matching", e.g.
                    // "3000.0" with fee "50.0".
                    if (isEnough) {
                        DialogFragment mWithdrawNgInformationDialog = WithdrawNgInformationDialog.newInstanceWithWithdrawType(amount + "", fee + "", isName, useOpayFlow ? 1 : 2, "unMatching");
                        if (getFragmentManager() != null) {
                            mWithdrawNgInformationDialog.show(getFragmentManager(), "WithdrawNgInformationDialog");
                        }
                    } else {
                        DialogFragment mWithdrawNgInformationDialog = WithdrawNgInformationDialog.newInstanceWithWithdrawType(serverAmount + "", fee + "", isName, useOpayFlow ? 1 : 2, "matching");
                        if (getFragmentManager() != null) {
                            mWithdrawNgInformationDialog.show(getFragmentManager(), "WithdrawNgInformationDialog");
                        }
                    }
                } else {
                    if (isEnough) {
                        DialogFragment mWithdrawNgOpayConfirmDialog = WithdrawNgOpayConfirmDialog.newInstance(String.valueOf(amount), String.valueOf(fee), "unMatching", !useOpayFlow);
                        if (getFragmentManager() != null) {
                            mWithdrawNgOpayConfirmDialog.show(getFragmentManager(), "mWithdrawNgOpayConfirmDialog");
                        }
                        errorTip.setVisibility(View.GONE);
                    } else {
                        // For an existing user whose amount was refused, the amount field also
                        // shows serverAmount before the confirm dialog opens.
                        amountText.setText(String.valueOf(serverAmount));
                        DialogFragment mWithdrawNgOpayConfirmDialog = WithdrawNgOpayConfirmDialog.newInstance(String.valueOf(serverAmount), String.valueOf(fee), "matching", !useOpayFlow);
                        if (getFragmentManager() != null) {
                            mWithdrawNgOpayConfirmDialog.show(getFragmentManager(), "mWithdrawNgOpayConfirmDialog");
                        }
                    }
                }
            }
        }
    }

    public final void setAmountFromInput(String inputValue) {
        // inputValue must be a number; a decimal part, as in the server's "2000.00", is dropped.
        if (!CommonUtils.isEmpty(inputValue)) {
            // The cast to int truncates the value, so "2500.75" gives amount 2500, and the keypad
            // is synced with that whole number.
            amountText.setText(CommonUtils.formatNumber(Float.parseFloat(inputValue), "#,##0"));
            amount = (int) Float.parseFloat(inputValue);
            if (inputView != null) {
                inputView.setInputValue(String.valueOf(amount));
            }
        }
    }

    public final void checkBalanceAndProceed(UserInfo info) {
        // Uses the balance string in the session's user info, not the balance field loaded by
        // loadBalance.
        if (!CommonUtils.isEmpty(info.balance)) {
            // Enters the loading state before the comparison; the over-balance branch below clears
            // it again.
            setButtonState(5);
            String balanceStr = info.balance;
            if (!CommonUtils.isEmpty(balanceStr)) {
                float balance = Float.parseFloat(balanceStr);
                // Example: balance "1500.50" with amount 2000 shows the exceeds-balance error and
                // stops.
                if (amount > balance) {
                    amountContainer.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                    errorTip.setVisibility(View.VISIBLE);
                    errorTip.setText(getResources().getString(R.string.withdraw_exceeds_balance));
                    isLoading = false;
                    setButtonState(4);
                } else {
                    // Each method has its own check endpoint and reply handler; the bank path
                    // starts the checkWithdrawAmount chain, the other two fetch their fee.
                    switch (selectedMethod) {
                        case 0:
                            Api.checkWithdrawAmount(handler, String.valueOf(amount), "paystack", "ApiHandlecheckWithdrawAmount");
                            break;
                        case 1:
                            Api.opayWithdrawFee(handler, String.valueOf(amount), "ApiHandlerGetOpayWithdrawFee");
                            break;
                        case 2:
                            Api.checkPalmPayWithdrawAmount(handler, String.valueOf(amount), "palmpay", "ApiHandlerGetPalmPayWithdrawFee");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    public final void loadBalance() {
        balanceSubscription = PaymentService.getPaystackWithdrawMax(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<MelnofenResponse>() {
                            @Override
                            public void accept(MelnofenResponse response) {
                                // Only a Double payload counts as a balance; anything else counts
                                // as 0.
                                if (response != null && response.result == 1 && response.data != null && response.data instanceof Double) {
                                    balance = (double) response.data;
                                    // The method list is loaded on both paths, so the method rows
                                    // and the loading overlay are handled whether or not the
                                    // balance arrived.
                                    loadWithdrawMethodList();
                                } else {
                                    balance = 0;
                                    loadWithdrawMethodList();
                                }
                                withdrawableText.setText("Withdrawable" + ":" + CommonUtils.formatAmount((float) balance));
                                // loadTips runs after balance is set because parseTipResponse
                                // copies balance into maxAmount.
                                loadTips();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // On error the withdrawable text is left unchanged, but the method
                                // list and tips are still loaded.
                                throwable.printStackTrace();
                                balance = 0;
                                loadWithdrawMethodList();
                                loadTips();
                            }
                        });
    }

    public final void loadWithdrawMethodList() {
        methodsSubscription = PaymentService.getAirtelPaymentStatus(UserSession.getToken(), "ngwithdraw")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<MelnofenResponse>() {
                            @Override
                            public void accept(MelnofenResponse response) {
                                if (response != null && response.result == 1) {
                                    Gson gson = new Gson();
                                    // The payload is turned into a Gson tree so that each flag can
                                    // be read as a number; a missing key counts as 0.
                                    JsonObject object = (JsonObject) gson.toJsonTree(response.data);
                                    double bank = 0.0D;
                                    if (object.get("bank") != null) {
                                        bank = object.get("bank").getAsDouble();
                                    }
                                    double opay = 0.0D;
                                    if (object.get("opay") != null) {
                                        opay = object.get("opay").getAsDouble();
                                    }
                                    double palmPay = 0.0D;
                                    if (object.get("palmpay") != null) {
                                        palmPay = object.get("palmpay").getAsDouble();
                                    }
                                    // Example: {"bank":0,"opay":1,"palmpay":1} hides the bank row,
                                    // selects opay with selectedMethod 1, and shows both of the
                                    // other rows.
                                    if (bank == 0.0D) {
                                        bankContainer.setVisibility(View.GONE);
                                        if (opay == 1.0D) {
                                            opayContainer.setSelected(true);
                                            selectedMethod = 1;
                                        } else if (palmPay == 1.0D) {
                                            palmPayContainer.setSelected(true);
                                            selectedMethod = 2;
                                        }
                                    } else {
                                        // When bank is on, its row is selected and selectedMethod
                                        // keeps its value, 0 unless a row was clicked.
                                        bankContainer.setVisibility(View.VISIBLE);
                                        bankContainer.setSelected(true);
                                    }
                                    if (opay == 0.0D) {
                                        opayContainer.setVisibility(View.GONE);
                                    } else {
                                        opayContainer.setVisibility(View.VISIBLE);
                                    }
                                    if (palmPay == 0.0D) {
                                        palmPayContainer.setVisibility(View.GONE);
                                    } else {
                                        palmPayContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The loading overlay is hidden on every reply, including
                                // non-success ones; the error path hides it too.
                                loadingLayout.setVisibility(View.GONE);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                                loadingLayout.setVisibility(View.GONE);
                            }
                        });
    }

    public final void expandServiceChargeTip() {
        // Does nothing before tips are loaded. Afterwards it opens only the item titled
        // "Withdrawal service charge", compared without regard to case, and collapses all the
        // others.
        if (tipAdapter != null) {
            for (ContentItem item : tipAdapter.getTips()) {
                if (item.title.equalsIgnoreCase("Withdrawal service charge")) {
                    item.setSpread(true);
                    item.isShowAnimation = true;
                } else {
                    item.setSpread(false);
                    item.isShowAnimation = false;
                }
            }
            tipAdapter.notifyDataSetChanged();
        }
    }

    public final void parseTipResponse(MelnofenResponse response) {
        if (response.result == 1) {
            Gson gson = new Gson();
            Type tipType = new TypeToken<ArrayList<ContentItem>>() {
            }.getType();
            // The data must be a Gson LinkedTreeMap; 100.0 and 100000.0 are passed as the fallback
            // values for min and max.
            minAmount = MapUtils.getDouble((LinkedTreeMap) response.data, "min", 100.0);
            maxAmount = MapUtils.getDouble((LinkedTreeMap) response.data, "max", 100000.0);
            // The server max is replaced by the balance, so the keypad limit is the balance
            // truncated to int: 1234.56 allows at most 1234.
            maxAmount = balance;
            inputView.setMaxValue((int) maxAmount);
            String title = ((LinkedTreeMap) response.data).get("head").toString();
            // The "list" value is written back to JSON and read again as ContentItem objects, so
            // each map becomes a typed item.
            ArrayList<ContentItem> tips = (ArrayList<ContentItem>) gson.fromJson(gson.toJson(((LinkedTreeMap) response.data).get("list")), tipType);
            tipTitle.setText(title);
            // The adapter is created for each reply; tipClickListener and expandServiceChargeTip
            // read tipAdapter from this field.
            tipAdapter = new WithdrawTipAdapter(getContext(), tips, tipClickListener);
            tipList.setLayoutManager(new LinearLayoutManager(getContext()));
            tipList.setAdapter(tipAdapter);
        }
    }

    public static WithdrawNgDialog newInstance() {
        return new WithdrawNgDialog();
    }

    public WithdrawNgDialog() {
        this.withdrawAmountChecked = false;
        this.firstWithdrawLimit = 90000;
        this.useOpayFlow = true;
        this.balance = 0.0D;
        // Each tip view carries its ContentItem as its tag; a click toggles that item's spread
        // flag and redraws the list.
        this.tipClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    ContentItem contentItem = (ContentItem) view.getTag();
                    contentItem.setSpread(!contentItem.getSpread());
                    tipAdapter.notifyDataSetChanged();
                }
            }
        };
        // Created before any view exists; onCreateView attaches it to the keypad, and only then is
        // it called.
        this.inputListener = new AmountInputListener() {
            @Override
            public void onInputChanged(String s) {
                try {
                    amountContainer.setBackgroundResource(R.drawable.bg_withdraw_edit);
                    errorTip.setVisibility(View.GONE);
                    inputView.setInputValue(s);
                    // Example: "50" gives amount 50 and a disabled button, "150" enables it, and
                    // "" or "0" reset amount to 0 and show the hint.
                    if (!CommonUtils.isEmpty(s) && !s.equals("0")) {
                        // Integer.parseInt fails on text that is not an integer; the catch below
                        // logs the error and keeps the earlier state.
                        amount = Integer.parseInt(s);
                        amountText.setText(CommonUtils.formatNumber(Float.parseFloat(s), "#,##0"));
                        amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                        isLoading = false;
                        if (amount >= 100) {
                            setButtonState(4);
                        } else {
                            setButtonState(3);
                        }
                    } else {
                        amount = 0;
                        amountText.setText("");
                        amountText.setHint(getResources().getString(R.string.withdraw_edit_hint));
                        amountText.setTextColor(getResources().getColor(R.color.color_BBC2CA));
                        isLoading = false;
                        setButtonState(3);
                    }
                } catch (Exception e) {
                    CommonUtils.logException(e, 333);
                }

            }

            @Override
            public void onInputFinished() {
                // Closing the keypad checks the limits but does not change the button state.
                inputView.setVisibility(View.GONE);
                // Example: with minAmount 100, amount 80 shows the minimum message; with maxAmount
                // 3000.0, amount 5000 shows the maximum message with "3000.0".
                if (amount < minAmount) {
                    amountContainer.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                    errorTip.setVisibility(View.VISIBLE);
                    errorTip.setText(getResources().getString(R.string.the_minimum_withdraw_is_ngn_100));
                } else {
                    if (amount > maxAmount) {
                        amountContainer.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                        errorTip.setVisibility(View.VISIBLE);
                        errorTip.setText(String.format(getResources().getString(R.string.the_maximum_withdraw_is_ngn_amount), maxAmount + ""));
                    } else {
                        amountContainer.setBackgroundResource(R.drawable.bg_withdraw_edit);
                        errorTip.setVisibility(View.GONE);
                    }
                }
            }
        };
        this.dismissListener = null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers with EventBus before any request starts, so amount-change events posted by the
        // handlers are received.
        getDialog().setCanceledOnTouchOutside(false);
        EventBusUtils.register(this);
        handler.onCallback("WithdrawNigeriaActivity");
        // Needs getDialog(), which exists by the time onCreateView runs.
        setupWindow();
        View view = inflater.inflate(R.layout.dialog_withdraw_ng, container, false);
        bankContainer = view.findViewById(R.id.withdraw_bank_container);
        opayContainer = view.findViewById(R.id.withdraw_opay_container);
        palmPayContainer = view.findViewById(R.id.withdraw_palmpay_container);
        loadingLayout = view.findViewById(R.id.withdraw_page_loading);
        ImageView closeButton = view.findViewById(R.id.withdraw_close_iv);
        amountContainer = view.findViewById(R.id.item_nigeria_withdraw_input_amount_rl);
        amountText = view.findViewById(R.id.item_nigeria_withdraw_input_amount_tv);
        errorTip = view.findViewById(R.id.edit_error_tip);
        inputView = view.findViewById(R.id.keyboard_input_view);
        // From here on, keypad changes update amount and the button through inputListener.
        inputView.setiInputEvent(inputListener);
        submitButton = view.findViewById(R.id.withdraw_btn_ll);
        // The button starts disabled; onInputChanged or a method click enables it.
        submitButton.setEnabled(false);
        submitLoading = view.findViewById(R.id.withdraw_btn_loading_iv);
        submitText = view.findViewById(R.id.withdraw_btn_tv);
        tipTitle = view.findViewById(R.id.tv_withdraw_tip_title);
        tipList = view.findViewById(R.id.rv_tips);
        withdrawableText = view.findViewById(R.id.tv_withdrawable_text);
        tipIcon = view.findViewById(R.id.iv_withdrawable_tip);
        tipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandServiceChargeTip();
            }
        });
        closeButton.setOnClickListener(this);
        bankContainer.setOnClickListener(this);
        opayContainer.setOnClickListener(this);
        palmPayContainer.setOnClickListener(this);
        amountContainer.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // These two checks and the balance chain run at the same time; their replies only touch
        // views that were looked up above.
        Api.opayWithdrawCheck(handler, "ApiHandlerOpayWithdrawCheck");
        Api.mPalmPayWithdrawCheck(handler, "ApiHandlerPalmPayWithdrawCheck");
        loadBalance();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first so that no event reaches a destroyed fragment, then notifies the
        // listener set through setDismissListener.
        EventBusUtils.unregister(this);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        if (methodsSubscription != null) {
            methodsSubscription.dispose();
            methodsSubscription = null;
        }

        if (balanceSubscription != null) {
            balanceSubscription.dispose();
            balanceSubscription = null;
        }

        if (tipsSubscription != null) {
            tipsSubscription.dispose();
            tipsSubscription = null;
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(Object message) {
        // Any event object that reaches this method is cast to Message, so an event of another
        // type would throw here.
        Message msg = (Message) message;
        int what = msg.what;
        if (what == EventBusAction.ACTION_GH_WITHDRAWAL_FEE_CHANGE_AMOUNT) {
            // An empty value is ignored. Otherwise setAmountFromInput replaces amount, the field
            // text and the keypad value.
            String inputValue = (String) msg.obj;
            if (!CommonUtils.isEmpty(inputValue)) {
                setAmountFromInput(inputValue);
            }
        } else if (what == EventBusAction.ACTION_BVN_VERIFICATION_SUCCESS) {
            // Later recipient replies then open the bank chooser whatever the amount. This event
            // reuses the list from the last recipient reply.
            bankSelectionDone = true;
            DialogFragment dialog = WithdrawNgChooseBankNewDialog.newInstance(amount, recipients.toString(), bankAccountName, depositUserName, withdrawAmountChecked);
            if (getFragmentManager() != null) {
                dialog.show(getFragmentManager(), "chooseYourBankDialog");
            }
        } else if (what == EventBusAction.ACTION_NG_KYC_SUBMIT_SUCCESS) {
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo != null) {
                // After the profile form, a user who is not yet verified goes through the server
                // check; a verified user goes straight to the balance check.
                if (!userInfo.bvnVerified) {
                    Api.ngIsNeedBvn(amount + "", "1", handler, "ApiHandleNgIsNeedBvn");
                } else {
                    checkBalanceAndProceed(userInfo);
                }
            }
        } else if (what == EventBusAction.ACTION_NG_BVN_SUBMIT_SUCCESS) {
            UserInfo userInfo = UserSession.getUserInfo();
            // Verification done, so the flow goes on to the balance check and the method-specific
            // request.
            if (userInfo != null) {
                checkBalanceAndProceed(userInfo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_nigeria_withdraw_input_amount_rl:
                // Opening the keypad clears the error and shows the minimum hint with the value
                // "100".
                inputView.setVisibility(View.VISIBLE);
                errorTip.setVisibility(View.GONE);
                amountText.setHint(String.format(getResources().getString(R.string.ng_min), "100"));
                amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                break;
            case R.id.withdraw_bank_container:
                selectedMethod = 0;
                bankContainer.setSelected(true);
                opayContainer.setSelected(false);
                palmPayContainer.setSelected(false);
                errorTip.setVisibility(View.GONE);
                break;
            case R.id.withdraw_btn_ll:
                // Repeated taps are dropped so that one submission does not start two request
                // chains.
                if (!RapidTapGuard.isRapidTap()) {
                    UserInfo userInfo = UserSession.getUserInfo();
                    if (userInfo != null) {
                        String firstName = userInfo.firstName;
                        String lastName = userInfo.lastName;
                        String email = userInfo.email;
                        String birthDay = userInfo.birthday;
                        String bvn = userInfo.bvn;
                        boolean isFirstNameVerified = !CommonUtils.isEmpty(firstName);
                        boolean isLastNameVerified = !CommonUtils.isEmpty(lastName);
                        boolean isEmailVerified = !CommonUtils.isEmpty(email);
                        boolean isBirthDayVerified = !CommonUtils.isEmpty(birthDay);
                        boolean isBvnVerified = !CommonUtils.isEmpty(bvn) && !bvn.equals("0000000000");
                        if (bvn != null && bvn.equals("00000000000")) {
                            isBvnVerified = false;
                        }

                        // The profile counts as complete when first name, last name, email and
                        // birthday are non-empty; the bvn value is not part of this test.
                        boolean isKycCompleted = isFirstNameVerified && isLastNameVerified && isEmailVerified && isBirthDayVerified;
                        if (isKycCompleted) {
                            // The session's bvnVerified flag decides between going straight to the
                            // balance check and asking the server whether verification is needed.
                            if (userInfo.bvnVerified) {
                                checkBalanceAndProceed(userInfo);
                            } else {
                                Api.ngIsNeedBvn(amount + "", "1", handler, "ApiHandleNgIsNeedBvn");
                            }
                        } else {
                            // An incomplete profile opens the form activity. onEvent handles
                            // ACTION_NG_KYC_SUBMIT_SUCCESS to go on from there.
                            Intent intent = new Intent(getActivity(), NGKycDialogActivity.class);
                            intent.putExtra("CAN_NOT_FINISH", true);
                            intent.putExtra("SHOW_BVN", false);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.withdraw_close_iv:
                dismiss();
                break;
            case R.id.withdraw_opay_container:
                selectedMethod = 1;
                bankContainer.setSelected(false);
                opayContainer.setSelected(true);
                palmPayContainer.setSelected(false);
                // Only the enabled state is changed, not the button's colours. The flag comes from
                // the opay check reply and is false if that reply has not arrived.
                if (opayAvailable) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                    errorTip.setVisibility(View.VISIBLE);
                    errorTip.setText(getResources().getString(R.string.opay_withdraw_not_available));
                }
                break;
            case R.id.withdraw_palmpay_container:
                selectedMethod = 2;
                bankContainer.setSelected(false);
                opayContainer.setSelected(false);
                palmPayContainer.setSelected(true);
                // Same as the opay row, using palmPayAvailable from its check reply.
                if (palmPayAvailable) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                    errorTip.setVisibility(View.VISIBLE);
                    errorTip.setText(getResources().getString(R.string.palmpay_withdraw_not_available));
                }
                break;
            default:

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the window settings again each time the dialog resumes.
        setupWindow();
    }

    public void setDismissListener(PaymentDialogFragment.DismissListener listener) {
        // The listener is called once from onDestroy.
        this.dismissListener = listener;
    }

    public void ApiHandleCheckIsNewPalmPayAmountEnough(Message message) {
        // Reached after a success reply from the palmpay fee endpoint, so the entered amount is
        // used.
        handleNewUserCheck(message, true);
    }

    public void ApiHandleCheckIsNewPalmPayAmountNotEnough(Message message) {
        // Reached after a non-success palmpay fee reply, so serverAmount is used instead of the
        // entered amount.
        handleNewUserCheck(message, false);
    }
}
