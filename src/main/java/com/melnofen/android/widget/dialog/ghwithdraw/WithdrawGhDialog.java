/*
 * Shows a withdrawal dialog in which the user keys an amount, picks one of three mobile-money
 * account types and submits a withdrawal from their balance. onCreateView loads a tips request,
 * which supplies the min and max limits and an expandable help list, and a default-type request,
 * whose reply selects the type and builds the type menu. Each keypad change updates the amount,
 * the button state and a withholding-tax preview, and submitting checks the balance before sending
 * the amount with typeCode. Server replies come back through the ApiHandler methods whose names
 * are passed as strings to each Api call. The withdrawing flag, set by the loading state, is
 * shared by all of them and gates every later button change.
 */
package com.melnofen.android.widget.dialog.ghwithdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.withdraw.WithdrawTipAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.DefaultWithdrawTypeInfo;
import com.melnofen.android.api.bean.withdraw.GhanaFreeWithdrawInfo;
import com.melnofen.android.api.bean.withdraw.HubtelWithdrawTaxInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.PaymentDialogFragment;
import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.payment.views.FXScrollMenu;
import com.melnofen.android.payment.views.FXSingleLineScrollMenu;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.widget.InputMethodView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import input.InputEventListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import maputil.MapUtils;
import io.reactivex.Observer;
import app.popup.KeyboardPressPopup;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import container.PageSwitcher;

public class WithdrawGhDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Shows the user's balance. It is refreshed by showWithdrawable on every onStart.
     */
    public TextView        tvWithdrawable;
    public TextView        withdrawTypeTv;
    public WithdrawTipAdapter tipAdapter;
    public RecyclerView    rvTips;
    public TextView        tvTipTitle;

    public RelativeLayout  inputAmountRl;
    public FXSingleLineScrollMenu  scrollMenu;

    public RelativeLayout  rlLiveChat;                     // 在线客服
    public RelativeLayout  rlWhatsApp;

    /**
     * Amount taken from the keypad, or replaced by the server-adjusted amount after a failed fee
     * check. It stays 0 while the input is empty.
     */
    public double          withdrawAmount ;
    /**
     * Both stay 0 until the tips reply sets them, so the input hint in onClick substitutes 1 and
     * 30000 while they are unset.
     */
    public double          minAmount, maxAmount;
    /**
     * Filled from the free-withdrawal reply. The shown code does not read it after that.
     */
    public int             remainFreeNum;                    // 剩余提款 免费费用次数
    public String          withdrawType;
    /**
     * Compared against amount plus fee to decide whether the free-withdrawal message is shown.
     */
    public double          freeAmount;                       // 扣取免费的额度
    /**
     * Fee text from the fee-check reply. It must be numeric text, because Double.parseDouble
     * throws on anything else.
     */
    public String          fee;                              // 费用
    /**
     * When this is not empty, the submit call sends it in place of String.valueOf(withdrawAmount).
     */
    public String          withdrawAmountStr;                // 服务端返回的提款金额
    public boolean         feeChecked;

    public KeyboardPressPopup tipPopup;

    public InputMethodView keyboardView;
    public LinearLayout    withdrawBtnLl;
    public TextView btnText;
    public LoadingView btnLoading;

    /**
     * Only the three distinct values matter. setButtonState switches on them.
     */
    public final int   STATE_DISABLED = 3;
    public final int   STATE_ENABLED  = 4;
    public final int   STATE_LOADING  = 5;

    /**
     * Set to "have" when the free allowance covers amount plus fee, and "not" otherwise or when
     * the fee check fails.
     */
    public String      feeStatus;
    /**
     * True from STATE_LOADING until a reply handler clears it. While it is true, STATE_ENABLED and
     * STATE_DISABLED do nothing.
     */
    public boolean     withdrawing;
    /**
     * Account-type code sent with the withdrawal. selectWithdrawType overwrites it from the
     * default-type reply or a menu tap.
     */
    public String      typeCode = "mtn-gh";            // 默认 mtn-gh,  mtn-gh tigo-gh vodafone-gh

    public TextView errorTipTv;
    public TextView amountTv;

    /**
     * 滑块菜单
     */
    public FXSingleLineScrollMenu.SingleLineSelectionListener menuListener;
    public ArrayList<FXScrollMenu.MenuItem2> menuItems;

    // 布局控件
    public LinearLayout llWithholdingTax;  // 预提税显示
    public LinearLayout llWithdrawAmount;
    public TextView tvWithdrawAmountValue;
    public LinearLayout llLessWithholdingTax;
    public TextView tvLessWithholdingTaxValue;
    public LinearLayout llHasPendingOrder;

    public LinearLayout llNetWithdrawAmount;
    public TextView tvNetWithdrawAmountValue;

    // 预提税额、可扣除投注额、扣税后的提款金额
    public double withholdingTax, deductibleStake, netWithdrawAmount;
    public boolean hasPendingOrder;

    public LinearLayout llLessWithholdingTaxTip;
    public double taxRate;

    /**
     * Position passed to the menu as its selected item. The default-type reply sets it to 0, which
     * is where initScrollMenu places the default type.
     */
    public int menuIndex;

    /**
     * Subscription of the tips request. onDestroy disposes it so a late reply cannot touch views
     * that are gone.
     */
    private Disposable tipsDisposable;

    /**
     * 创建对象
     */
    public static WithdrawGhDialog newInstance() {
        // No arguments bundle is set. All data arrives from the requests started in onCreateView.
        WithdrawGhDialog dialog = new WithdrawGhDialog();
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The handler object is inherited. Its reply dispatch is labelled with this name before
        // any request is made.
        handler.onCallback("WithdrawGhActivity");
        View view = inflater.inflate(R.layout.dialog_withdraw_gh, container, false);

        tipPopup = new KeyboardPressPopup(getContext());

        scrollMenu = view.findViewById(R.id.fxscrollmenu);

        tvWithdrawable = view.findViewById(R.id.tv_withdrawable_text);

        llWithholdingTax = view.findViewById(R.id.ll_withholding_tax_layout);
        llWithdrawAmount = view.findViewById(R.id.ll_withdraw_amount);
        tvWithdrawAmountValue = view.findViewById(R.id.tn_withdraw_amount_value);
        llLessWithholdingTax = view.findViewById(R.id.ll_less_withholding_tax);
        tvLessWithholdingTaxValue = view.findViewById(R.id.tn_less_withholding_tax_value);
        llHasPendingOrder = view.findViewById(R.id.ll_has_pending_order);
        llNetWithdrawAmount = view.findViewById(R.id.ll_net_withdraw_amount);
        tvNetWithdrawAmountValue = view.findViewById(R.id.tn_net_withdraw_amount_value);

        llLessWithholdingTaxTip = view.findViewById(R.id.ll_less_withholding_tax_tip);
        llLessWithholdingTaxTip.setOnClickListener(this);

        withdrawTypeTv = view.findViewById(R.id.tv_withdraw_type);
        // Gives a provisional label before the default-type reply replaces it through
        // selectWithdrawType.
        updateWithdrawTypeText(R.string.string_deposit_mtn);

        inputAmountRl = view.findViewById(R.id.item_ke_withdraw_input_amount_rl);
        amountTv = view.findViewById(R.id.item_ke_withdraw_input_amount_tv);
        errorTipTv = view.findViewById(R.id.edit_error_tip);

        keyboardView = view.findViewById(R.id.keyboard_input_view);
        // The caller of setiInputEvent receives each edit through inputListener below.
        keyboardView.setFrom(4);
        keyboardView.setiInputEvent(inputListener);

        withdrawBtnLl = view.findViewById(R.id.withdraw_btn_ll);
        // Starts disabled, and only onInputChanged enables it once an amount of at least 1 is
        // entered.
        withdrawBtnLl.setEnabled(false);

        btnLoading = view.findViewById(R.id.withdraw_btn_loading_iv);
        btnText = view.findViewById(R.id.withdraw_btn_tv);

        tvTipTitle = view.findViewById(R.id.tv_withdraw_tip_title);
        rvTips = view.findViewById(R.id.rv_tips);

        inputAmountRl.setOnClickListener(this);
        withdrawBtnLl.setOnClickListener(this);
        view.findViewById(R.id.withdraw_close_iv).setOnClickListener(this);

        rlLiveChat = view.findViewById(R.id.rl_button_livechat);
        rlWhatsApp = view.findViewById(R.id.rl_button_whatsapp);

        rlLiveChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openAiHelpConversation();
            }
        });

        rlWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openSupportChat(getActivity());
            }
        });

        // These two requests run in parallel. The tips reply sets the limits and the help list,
        // and the default-type reply builds the type menu. Neither depends on the other.
        requestWithdrawTips();
        Api.getDefaultWithdrawType(handler, "ApiHandlerGetDefaultWithdrawType");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal comes before the dismiss callback, so the tips observer cannot run after the
        // listener has been told.
        if (tipsDisposable != null) {
            tipsDisposable.dispose();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the balance label stays current when the dialog comes back into
        // view.
        showWithdrawable();
    }

    /**
     * Receives edits from the on-screen keypad. It keeps withdrawAmount, the amount text, the
     * button state and the tax preview in step with the typed value.
     */
    public InputEventListener inputListener = new InputEventListener() {
        @Override
        public void onInputChanged(int keyType, String s, int cursor) {
            try {
                // Any edit clears the red error state left by onInputFinished or by the balance
                // check.
                inputAmountRl.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                WithdrawGhDialog.this.errorTipTv.setVisibility(View.GONE);

                if (!CommonUtils.isEmpty(s)) {
                    // A text that does not parse throws here. The catch below reports it, so the
                    // rest of the update is skipped.
                    withdrawAmount = Double.parseDouble(s);
                    amountTv.setText(s);
                    amountTv.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                    // While a request is in flight, withdrawing stays set and setButtonState
                    // leaves the button as it is.
                    if (withdrawAmount >= 1) {
                        // For example, "0.5" parses to 0.5, which is below 1, so the button is
                        // disabled, while "1" enables it.
                        setButtonState(STATE_ENABLED);
                    } else {
                        setButtonState(STATE_DISABLED);
                    }
                } else {
                    // Clearing the keypad value as well keeps the keypad and the displayed text
                    // from drifting apart after the last digit is deleted.
                    keyboardView.setInputValue("");
                    withdrawAmount = 0;
                    amountTv.setText("");

                    // The empty-state hint always shows 1.00 as the minimum, whatever the tips
                    // reply set.
                    String inputTip = String.format(getResources().getString(R.string.ng_min), "1.00");
                    amountTv.setHint(inputTip);
                    amountTv.setTextColor(getResources().getColor(R.color.color_BBC2CA));

                    setButtonState(STATE_DISABLED);
                }
                // Updates the gross amount row at once, so it is current before the tax reply
                // arrives.
                WithdrawGhDialog.this.tvWithdrawAmountValue.setText(CommonUtils.formatAmount(withdrawAmount));
                // 预提税计算
                Api.hubtelWithdrawTax(withdrawAmount, handler, "ApiHandlerHubtelWithdrawTax");

            } catch (Exception e) {
                // Catches all exceptions, so a bad keypad value never reaches the caller of
                // onInputChanged.
                CommonUtils.reportException(e, 327);
            }
        }

        @Override
        public void onInputFinished(int keyType) {
            // 隐藏键盘
            keyboardView.setVisibility(View.GONE);

            // These checks run only when input is finished. With min 1 and max 30000, an amount of
            // 0.5 shows the minimum error, 30001 shows the maximum error and 500 clears both.
            if (withdrawAmount < minAmount) {
                inputAmountRl.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                WithdrawGhDialog.this.errorTipTv.setVisibility(View.VISIBLE);
                errorTipTv.setText(getResources().getString(R.string.the_minimum_withdraw_is_ghana_100));
            } else if (withdrawAmount > maxAmount) {
                inputAmountRl.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                WithdrawGhDialog.this.errorTipTv.setVisibility(View.VISIBLE);
                // The maximum is formatted from maxAmount, but the minimum message above is a
                // fixed string.
                errorTipTv.setText(String.format(getResources().getString(R.string.the_maximum_withdraw_is_ghana_s), CommonUtils.formatAmount(maxAmount)));
            } else {
                inputAmountRl.setBackgroundResource(R.drawable.bg_withdraw_edit);
                WithdrawGhDialog.this.errorTipTv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onKeyReleased(View v, String s) {
            if (tipPopup != null) {
                tipPopup.hide();
            }
        }

        @Override
        public void onKeyPressed(View v, String s) {
            // The key preview shows the pressed key's text above the key.
            if (tipPopup != null) {
                tipPopup.setText(s);
                tipPopup.show();
                // After show(), a popup that reports itself as showing is moved 4.5dp left and
                // 90dp up and sized 48x48dp. Otherwise it is shown with only the left shift.
                if (tipPopup.isShowing()) {
                    int headerWidth = CommonUtils.dp2px(MyApp.instance, 48f);
                    int headerHeight = CommonUtils.dp2px(MyApp.instance, 48f);
                    int marginLeft = CommonUtils.dp2px(MyApp.instance, 4.5f);
                    int marginBottom = CommonUtils.dp2px(MyApp.instance, 90f);
                    tipPopup.update(v, -marginLeft, -marginBottom, headerWidth, headerHeight);
                } else {
                    int marginLeft = CommonUtils.dp2px(MyApp.instance, 4.5f);
                    tipPopup.showAt(v, -marginLeft);
                }
            }
        }
    };

    /**
     * Set by the caller. onDestroy calls it once, if it is present, after disposing the tips
     * request.
     */
    public PaymentDialogFragment.DismissListener dismissListener = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.withdraw_close_iv :
                dismiss();
                break;
            case R.id.item_ke_withdraw_input_amount_rl:
                keyboardView.setVisibility(View.VISIBLE);
                WithdrawGhDialog.this.errorTipTv.setVisibility(View.GONE);
                // For example, with both limits still 0 the hint gets "1" and "30,000", because
                // 30000 is formatted with the "#,###" pattern.
                amountTv.setHint(MyApp.instance.getResources().getString(R.string.psdk_please_enter_the_deposit_amount, AppUtils.formatDoubleWithPattern(minAmount == 0 ? 1 : minAmount, "#,###"), AppUtils.formatDoubleWithPattern(maxAmount == 0 ? 30000 : maxAmount, "#,###")));
                amountTv.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                break;
            case R.id.withdraw_btn_ll:
                // Taps that come too quickly after another one are dropped, so one withdrawal is
                // not submitted twice.
                if(!RapidTapGuard.isRapidTap()) {
                    // Entering loading sets withdrawing, so every exit path below must clear it
                    // before asking for STATE_ENABLED. Otherwise the button stays locked.
                    setButtonState(STATE_LOADING);
                    // 余额判断
                    UserInfo userInfo = UserSession.getUserInfo();
                    // Without user info or a balance nothing is sent, and the button is
                    // re-enabled.
                    if(userInfo == null || CommonUtils.isEmpty(userInfo.balance)) {
                        withdrawing = false;
                        setButtonState(STATE_ENABLED);
                        return;
                    }

                    String money = userInfo.balance;
                    if (!CommonUtils.isEmpty(money)) {
                        // The balance string is parsed and compared as a double.
                        double moneyVal = Double.parseDouble(money);
                        // For example, a balance of "50.00" against an amount of 60 shows the
                        // exceeds-balance error and leaves the switch statement without sending.
                        if (withdrawAmount > moneyVal) {
                            inputAmountRl.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                            errorTipTv.setVisibility(View.VISIBLE);
                            errorTipTv.setText(getResources().getString(R.string.withdraw_exceeds_balance));
                            withdrawing = false;
                            setButtonState(STATE_ENABLED);
                            break;
                        }
                        // The "Prog" page is selected before the network call, so it is in place
                        // while the request runs.
                        PageSwitcher.of(this).goTo("Prog").send("Prog", 1, null);
                        // The reply goes to ApiHandleGetWithdrawGhana, which clears withdrawing on
                        // every path.
                        Api.withdrawGhana(handler, CommonUtils.isEmpty(withdrawAmountStr)? String.valueOf(withdrawAmount) : withdrawAmountStr, typeCode, "ApiHandleGetWithdrawGhana");
                    }
                }
                break;
            case R.id.ll_less_withholding_tax_tip : // 预提税-说明
                Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intent.putExtra("from", "DIALOG_GH_WITHHOLDING_TAX");
                // Gross winnings are the amount less the deductible stake, floored at 0. For
                // example, 100 and 30 give 70, while 100 and 150 give 0.
                double grossWinnings = Math.max(withdrawAmount - deductibleStake, 0);
                intent.putExtra("WITHDRAW_AMOUNT", withdrawAmount);
                intent.putExtra("LESS_DEDUCTIBLE_STAKE", deductibleStake);
                intent.putExtra("GROSS_WINNINGS", grossWinnings);
                intent.putExtra("WITHHOLDING_TAX", withholdingTax);
                // The activity is started from the application context, which has no task of its
                // own, so FLAG_ACTIVITY_NEW_TASK is required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intent);
                break;
        }
    }


    /**
     * Maps the server's default account type to a type code, selects it at position 0 and builds
     * the menu with it in front. A transport failure closes the dialog, and an OK reply with a
     * result other than 1 builds no menu.
     */
    public void ApiHandlerGetDefaultWithdrawType(Message m) {
        if(m.arg1 == Api.API_OK){
            MelnofenResponse result = (MelnofenResponse) m.obj;
            if(result.result == 1) {
                // Stays empty when the reply has no type. initScrollMenu then keeps its standard
                // order and menuIndex stays at 0.
                String defaultType = "";
                DefaultWithdrawTypeInfo info = (DefaultWithdrawTypeInfo) result.data;
                if(info != null && !CommonUtils.isEmpty(info.getType())) {
                    withdrawType = info.getType();
                    // mtn-gh tigo-gh vodafone-gh
                    if(withdrawType.equals("tigo")) {
                        defaultType = "tigo-gh";
                        selectWithdrawType(0, "tigo-gh");
                    }else if(withdrawType.equals("vodafone")) {
                        defaultType = "vodafone-gh";
                        selectWithdrawType(0, "vodafone-gh");
                    }else {
                        // Any type other than the two matched above falls back to "mtn-gh".
                        defaultType = "mtn-gh";
                        selectWithdrawType(0, "mtn-gh");
                    }

                }

                // 添加 3个滑块
                initScrollMenu(defaultType);
            }
        }else {
            dismiss();
        }
    }

    /**
     * 提款提交结果
     */
    public void ApiHandleGetWithdrawGhana(Message m) {
        // Only a transport failure skips the result switch. Every path here clears withdrawing
        // before re-enabling the button.
        if(m.arg1 == Api.API_OK) {
            MelnofenResponse result = (MelnofenResponse) m.obj;
            switch (result.result) {
                case  1:
                // Result codes 1 and 20007 are both treated as success, and both post the same
                // success event.
                case  20007:
                    withdrawing = false;
                    setButtonState(STATE_ENABLED);
                    Message msg = new Message();
                    msg.what = EventBusAction.ACTION_GH_WITHDRAWAL_SUCCESS;
                    EventBusUtils.sendEvent(msg);
                    break;
                case 2011:
                    // For result 2011 the server's info text is passed to showDepositDialog before
                    // the button is restored.
                    showDepositDialog(result.info);

                    withdrawing = false;
                    setButtonState(STATE_ENABLED);
                    break;
                default:// 失败的界面提示
                    withdrawing = false;
                    setButtonState(STATE_ENABLED);

                    // A failure with an empty info text only restores the button and shows no
                    // failure page.
                    if(!CommonUtils.isEmpty(result.info)) {
                        WithdrawGhInFailed.FailedInfo failedInfo = new WithdrawGhInFailed.FailedInfo();
                        // The amount is sent as the typed double's string form, for example 25.5
                        // becomes "25.5".
                        failedInfo.errorCode = 2;
                        failedInfo.message = result.info;
                        failedInfo.amount = withdrawAmount + "";
                        PageSwitcher.of(this).goTo("Fail").send("Fail", 0, failedInfo);
                    }
                    break;
            }
        } else {
            withdrawing = false;
            setButtonState(STATE_ENABLED);
        }
    }

    /**
     * 获取免费额度 handler
     */
    public void ApiHandleGetFreeWithdrawInfo(Message m) {
        // On success it stores the free allowance and chains to the fee check for the same amount
        // and typeCode. Every failure path restores the button instead.
        if(m.arg1 == Api.API_OK) {
            MelnofenResponse result = (MelnofenResponse) m.obj;
            if(result.result == 1) {
                GhanaFreeWithdrawInfo info = (GhanaFreeWithdrawInfo) result.data;
                if(info != null) {
                    freeAmount = info.getFreeAmount();
                    remainFreeNum = info.getRemainNum();
                }

                // The fixed channel string and typeCode are sent together with the current amount
                // as text.
                Api.checkGhanaWithdrawAmountFeeAndAmount(handler, String.valueOf(withdrawAmount), "Hubtel", typeCode, "ApiHandleCheckGhanaWithdrawAmountFeeAndAmount");
            } else {
                withdrawing = false;
                setButtonState(STATE_ENABLED);
            }
        } else {
            withdrawing = false;
            setButtonState(STATE_ENABLED);
        }
    }

    /**
     * 获取计算手续费的结果 返回
     */
    public void ApiHandleCheckGhanaWithdrawAmountFeeAndAmount(Message m) {
        // The button is restored first, so both result branches below only update the message and
        // the stored amount.
        if(m.arg1 == Api.API_OK) {
            withdrawing = false;
            setButtonState(STATE_ENABLED);
            MelnofenResponse result = (MelnofenResponse) m.obj;
            if(result.result == 1) {
                JSONObject object = (JSONObject) result.data;
                withdrawAmountStr = object.getString("amount");
                fee = object.getString("fee");
                // For example, a free allowance of 50 with an amount of 40 and a fee of "2" gives
                // 42, which is at most 50, so the free message is shown and feeStatus becomes
                // "have".
                if(freeAmount >= (withdrawAmount + Double.parseDouble(fee))) {
                    inputAmountRl.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    WithdrawGhDialog.this.errorTipTv.setVisibility(View.VISIBLE);

                    // 免费设置
                    String freeTipFormat = getResources().getString(R.string.this_withdrawal_enjoys_ghs_free);
                    String freeTip = String.format(freeTipFormat, String.valueOf(freeAmount));

                    errorTipTv.setText(freeTip);
                    errorTipTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                    feeStatus = "have";
                } else {
                    inputAmountRl.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    WithdrawGhDialog.this.errorTipTv.setVisibility(View.VISIBLE);
                    errorTipTv.setText(getResources().getString(R.string.Please_note_that_there_will_be_a_withdrawal_fee));
                    errorTipTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                    feeStatus = "not";
                }
                feeChecked = true;
            } else {
                // On a non-success result the data is still read as a JSONObject with "amount" and
                // "fee" keys.
                JSONObject object = (JSONObject) result.data;
                withdrawAmountStr = object.getString("amount");
                fee = object.getString("fee");
                if(freeAmount >= (withdrawAmount + Double.parseDouble(fee))) {
                    inputAmountRl.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    WithdrawGhDialog.this.errorTipTv.setVisibility(View.VISIBLE);

                    // 免费设置
                    String freeTipFormat = getResources().getString(R.string.this_withdrawal_enjoys_ghs_free);
                    String freeTip = String.format(freeTipFormat, String.valueOf(freeAmount));

                    errorTipTv.setText(freeTip);
                    errorTipTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                } else {
                    inputAmountRl.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    errorTipTv.setVisibility(View.VISIBLE);
                    // When the allowance does not cover amount plus fee, the message shows the fee
                    // text returned by the server.
                    errorTipTv.setText(String.format(getResources().getString(R.string.auto_change_message), (fee+"")));
                    errorTipTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                }

                // The server amount replaces both the displayed and the stored amount, so the next
                // submit sends this adjusted value.
                if(!CommonUtils.isEmpty(withdrawAmountStr)) {
                    amountTv.setText(withdrawAmountStr);
                    withdrawAmount =  Double.parseDouble(withdrawAmountStr);
                }
                feeChecked = true;
                feeStatus = "not";
            }
        } else {
            withdrawing = false;
            setButtonState(STATE_ENABLED);
        }
    }

    /**
     * 选择提现方式并记录菜单位置
     */
    public final void selectWithdrawType(int pos, String type) {
        // Both the default-type reply and menu taps set the code and the position together,
        // keeping the menu selection and the submitted type in step.
        typeCode = type;
        menuIndex = pos;
        // Matching ignores case, and any code other than the first two gets the third label.
        if (type.equalsIgnoreCase("mtn-gh")) {
            updateWithdrawTypeText(R.string.string_withdraw_mtn);
        } else if(type.equalsIgnoreCase("tigo-gh")) {
            updateWithdrawTypeText(R.string.string_withdraw_tigo);
        } else {
            updateWithdrawTypeText(R.string.string_withdraw_vodafone);
        }
    }

    /**
     * 提款按钮状态
     */
    public final void setButtonState(int state) {
        // ENABLED and DISABLED are ignored while withdrawing is true, so the loading look cannot
        // be replaced until a handler clears the flag.
        switch (state) {
            case STATE_ENABLED:
                if (!withdrawing) {
                    btnLoading.setVisibility(View.GONE);
                    btnText.setVisibility(View.VISIBLE);
                    btnText.setTextColor(getResources().getColor(R.color.white));
                    withdrawBtnLl.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    withdrawBtnLl.setEnabled(true);
                }
                break;

            case STATE_DISABLED:
                if (!withdrawing) {
                    btnLoading.setVisibility(View.GONE);
                    btnText.setVisibility(View.VISIBLE);
                    btnText.setTextColor(Color.parseColor("#BDC0C7"));
                    withdrawBtnLl.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    withdrawBtnLl.setEnabled(false);
                }
                break;

            case STATE_LOADING:
                // This is the only place in the shown code that sets withdrawing to true.
                withdrawing = true;
                btnLoading.setVisibility(View.VISIBLE);
                btnText.setVisibility(View.GONE);
                withdrawBtnLl.setBackgroundResource(R.drawable.payment_btn_select);
                withdrawBtnLl.setEnabled(false);
                withdrawing = true;
                break;
        }
    }

    /**
     *  请求提款提示数据
     */
    public final void requestWithdrawTips() {
        // The request runs on the IO scheduler and delivers on the main thread, so
        // showWithdrawTips can touch views directly.
        PaymentService.getDepositIntroduce(UserSession.getToken(), "withdraw")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so the request can be disposed in onDestroy.
                        tipsDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull MelnofenResponse melnofenResponse) {
                        showWithdrawTips(melnofenResponse);
                    }

                    // A failed tips request is ignored. The limits then stay at 0 and the help
                    // list stays empty.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 数据异常，不影响
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更新提现方式文案
     */
    public final void updateWithdrawTypeText(int strResId) {
        // The label's format string takes the formatted username. Without a logged-in user the
        // label is left blank.
        if (UserSession.getUserInfo() != null) {
            String labelFormat = MyApp.instance.getResources().getString(strResId);
            String label = String.format(labelFormat, CommonUtils.formatUsername(UserSession.getUserInfo().username));
            withdrawTypeTv.setText(label);
        } else {
            withdrawTypeTv.setText("");
        }
    }

    // 点击某个选项 执行
    public View.OnClickListener tagClickListener = new View.OnClickListener() {
        // Each help row carries its ContentItem as the view tag. A tap flips its expanded flag and
        // redraws the whole list.
        @Override
        public void onClick(View v) {
            if(v.getTag() != null) {
                ContentItem item = (ContentItem) v.getTag();
                item.setSpread(!item.getSpread());
                tipAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 设置滑块
     */
    public final void initScrollMenu(String type)  {
        // 添加数据
        menuItems = new ArrayList<FXScrollMenu.MenuItem2>();

        // The menu always has the same three types. Only the position of the default type changes.
        FXScrollMenu.MenuItem2 item1 = new FXScrollMenu.MenuItem2();
        item1.m_menuIconImage = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_mtn_green);
        item1.m_menuIconImage_selected = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_mtn_white);
        item1.m_menuText = getResources().getString(R.string.text_mtn);
        item1.m_strType = "mtn-gh";
        menuItems.add(item1);

        FXScrollMenu.MenuItem2 item2 = new FXScrollMenu.MenuItem2();
        item2.m_menuIconImage = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_tigo_green);
        item2.m_menuIconImage_selected = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_tigo_white);
        item2.m_menuText = getResources().getString(R.string.text_tigo);
        item2.m_strType = "tigo-gh";

        // For example, "vodafone-gh" gives the order vodafone, mtn, tigo, "tigo-gh" gives tigo,
        // mtn, vodafone, and "" gives mtn, tigo, vodafone.
        if(type.equalsIgnoreCase("tigo-gh")) {
            menuItems.add(0, item2);
        } else {
            menuItems.add(item2);
        }

        FXScrollMenu.MenuItem2 item3 = new FXScrollMenu.MenuItem2();
        item3.m_menuIconImage = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_vodafone_green);
        item3.m_menuIconImage_selected = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_vodafone_white);
        item3.m_menuText = getResources().getString(R.string.text_vodafone);
        item3.m_strType = "vodafone-gh";

        if(type.equalsIgnoreCase("vodafone-gh")) {
            menuItems.add(0, item3);
        } else {
            menuItems.add(item3);
        }

        // menuIndex is 0 here after the default-type reply, so the item moved to the front is the
        // one selected.
        scrollMenu.setMenuItems(menuItems, menuIndex, menuListener);
    }

    // 菜单滑块
    {
        // The instance initializer runs during construction, so menuListener exists before
        // initScrollMenu passes it to the menu.
        menuListener = new FXSingleLineScrollMenu.SingleLineSelectionListener() {
            @Override
            public void onSelected(int side, int itemIndex, FXScrollMenu.MenuItem2 item) {
                // itemIndex is the position in the reordered list and is stored as menuIndex.
                selectWithdrawType(itemIndex, item.m_strType);
            }
        };
    }

    /**
     * 显示提示内容
     */
    public final void showWithdrawTips(MelnofenResponse response) {
        // A result other than 1, or null or empty data, leaves the limits, the keypad maximum and
        // the help list unchanged.
        if(response.result == 1) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<ContentItem>>() {}.getType();
            if(response.data != null && ((LinkedTreeMap)response.data).size() > 0) {
                // The data is read as Gson's LinkedTreeMap, with 1.0 and 30000.0 passed as the
                // fallbacks for "min" and "max".
                minAmount = MapUtils.getDouble(((LinkedTreeMap) response.data), "min", 1.0);
                maxAmount = MapUtils.getDouble(((LinkedTreeMap) response.data), "max", 30000.0);
                // Passes the same maximum to the keypad that onInputFinished checks against.
                keyboardView.setMaxValue((float) maxAmount);
                String head = ((LinkedTreeMap) response.data).get("head").toString();
                // The "list" value is still a list of generic maps, so it is written back to JSON
                // and re-read with the ContentItem list type to get typed items.
                ArrayList<ContentItem> list = gson.fromJson(gson.toJson(((LinkedTreeMap) response.data).get("list")), listType);

                tvTipTitle.setText(head);
                // tagClickListener uses this adapter, so help rows can only be toggled after this
                // assignment.
                tipAdapter = new WithdrawTipAdapter(getContext(), list, tagClickListener);
                rvTips.setLayoutManager(new LinearLayoutManager(getContext()));
                rvTips.setAdapter(tipAdapter);
            }
        }
    }

    /**
     * 显示 可提现数据
     */
    public final void showWithdrawable() {
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null || CommonUtils.isEmpty(userInfo.balance)) {
            return;
        }
        // For example, a balance of "120.5" is shown after "Withdrawable: GHS " in the form
        // produced by CommonUtils.formatAmount, followed by a trailing space.
        tvWithdrawable.setText("Withdrawable: " + "GHS " + CommonUtils.formatAmount(Double.parseDouble(userInfo.balance)) + " ");
    }

    /**
     *  预提税数据
     */
    public void ApiHandlerHubtelWithdrawTax(Message m) {
        // Updates the tax preview for the amount sent from onInputChanged. Any failure, or data of
        // the wrong type, hides the whole tax section.
        if(m.arg1 == Api.API_OK) {
            MelnofenResponse result = (MelnofenResponse) m.obj;
            if(result.result == 1) {
                if (result.data instanceof HubtelWithdrawTaxInfo) {
                    HubtelWithdrawTaxInfo info = (HubtelWithdrawTaxInfo) result.data;
                    // 预提税额
                    withholdingTax = info.getWithdrawTax();
                    // 可扣除的投注额
                    deductibleStake = info.getDeductibleStake();
                    // 扣除税额后的提款金额
                    netWithdrawAmount = info.getNetWithdrawAmount();
                    // 是否存在未结 订单
                    hasPendingOrder = info.isHasPendingOrder();
                    // The tax rate alone decides whether the section is visible. The values below
                    // are written even when it is hidden.
                    taxRate = info.getTaxrate();

                    if (taxRate == 0) {
                        llWithholdingTax.setVisibility(View.GONE);
                    } else {
                        llWithholdingTax.setVisibility(View.VISIBLE);
                    }

                    // A zero tax or net amount is shown as "nil" rather than a formatted 0.
                    if(withholdingTax != 0) {
                        tvLessWithholdingTaxValue.setText(CommonUtils.formatAmount(withholdingTax));
                    } else {
                        tvLessWithholdingTaxValue.setText("nil");
                    }

                    if(netWithdrawAmount != 0) {
                        tvNetWithdrawAmountValue.setText(CommonUtils.formatAmount(netWithdrawAmount));
                    } else {
                        tvNetWithdrawAmountValue.setText("nil");
                    }

                    // The pending-order row follows the flag in each successful reply, so a later
                    // reply can hide it again.
                    if(hasPendingOrder) {
                        llHasPendingOrder.setVisibility(View.VISIBLE);
                    }else {
                        llHasPendingOrder.setVisibility(View.GONE);
                    }
                } else {
                    llWithholdingTax.setVisibility(View.GONE);
                }
            } else {
                llWithholdingTax.setVisibility(View.GONE);
            }
        } else {
            llWithholdingTax.setVisibility(View.GONE);
        }
    }
}
