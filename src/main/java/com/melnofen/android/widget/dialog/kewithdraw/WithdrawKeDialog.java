/*
 * Drives a mobile-money withdrawal form. The user types an amount on an in-view numeric keyboard,
 * and the amount is checked against a configured minimum and maximum and against the stored
 * balance. The chosen operator, M-Pesa or Airtel, decides which fee-check and withdrawal requests
 * are sent. Requests go through Api with the shared handler and the name of one of the public
 * ApiHandle... methods below, which receives the reply Message; RxJava streams load the tips,
 * limits and Airtel availability. Each step moves the withdraw button between disabled, enabled
 * and loading. The usual order is amount entry, withdraw tap, fee check, confirmation dialog,
 * withdrawal request, then a user-info refresh.
 */
package com.melnofen.android.widget.dialog.kewithdraw;

import input.InputEventListener;

import io.reactivex.functions.Consumer;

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

import app.popup.KeyboardPressPopup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.withdraw.WithdrawTipAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.DefaultWithdrawTypeInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.PaymentDialogFragment;
import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.payment.views.FXScrollMenu;
import com.melnofen.android.payment.views.FXSingleLineScrollMenu;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.melnofen.android.widget.dialog.AirtelDialog;

import maputil.MapUtils;

import container.PageSwitcher;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * Dialog fragment whose views are bound in onCreateView. Its fields hold form state shared by the
 * keyboard listener, the click listeners and the Api callbacks, so each callback reads whatever
 * amount, selectedType and savedType hold when its reply arrives.
 */
public class WithdrawKeDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView typeText, amountView, errorTip, balanceText, withdrawButtonText;
    /**
     * amount is the last typed value, or the server's amount after an Airtel fee check. minAmount
     * and maxAmount stay 0 until the withdraw config or its error fallback sets them, so before
     * then any positive amount fails the range test in onInputChanged.
     */
    private double amount, minAmount, maxAmount;
    private RelativeLayout amountLayout;
    private FXSingleLineScrollMenu operatorMenu;
    private String operatorName = "mtn-gh";
    private ArrayList<FXScrollMenu.MenuItem2> menuItems;
    private InputMethodView keyboard;
    private AirtelDialog switchDialog, tipDialog;
    private WithdrawKeNewConfirmDialog confirmDialog;
    private RelativeLayout liveChatButton, whatsAppButton;

    /**
     * These values serve only as case labels in setButtonState and just need to differ.
     */
    private final int stateDisabled = 3;
    private final int stateEnabled = 4;
    private final int stateLoading = 5;


    /**
     * Maps the tapped item back to a type index by its m_strType rather than by position, because
     * setupOperatorMenu can put Airtel first; position and lastPosition are not read.
     */
    private FXSingleLineScrollMenu.SingleLineSelectionListener menuListener = new FXSingleLineScrollMenu.SingleLineSelectionListener() {
        @Override
        public void onSelected(int position, int lastPosition, FXScrollMenu.MenuItem2 item) {
            applyOperator(item.m_strType.equalsIgnoreCase(mpesaType) ? 0 : 1, item.m_strType);
        }
    };

    /**
     * These are the type strings sent to the fee check. Server types are compared with them using
     * equals, so case must match there, while applyOperator and the operator menu ignore case.
     */
    private final String mpesaType = "mpesa";
    private final String airtelType = "airtel";


    private LoadingView loadingView;
    /**
     * True while a request is pending. setButtonState ignores the disabled and enabled states
     * while it is set, so callers clear it first to release the button.
     */
    private boolean inProgress;
    private String accountTail;
    private String defaultWithdrawType;
    private int savedType; //savedType == 0 mpesa, 1 airtel
    private int selectedType; //selectedType == 0 mpesa, 1 airtel

    private RecyclerView tipRecycler;
    private TextView tipTitle;
    private WithdrawTipAdapter tipAdapter;
    /**
     * Set by the first successful Airtel status reply in loadFeeSettings, so that reply makes the
     * one-time choice of selectedType.
     */
    private boolean configLoaded;

    /**
     * airtelEnabled is true when the status reply carries a non-zero "airtel" value. In
     * checkAndSubmit and confirmListener it picks between the direct Airtel route, which uses
     * ugChannel, and the older route, which compares selectedType with savedType.
     */
    private boolean airtelEnabled;
    private boolean oldAirtelEnabled;
    /**
     * Set to "airtelbackend" just before the Uganda fee check and sent again with the Uganda
     * withdrawal.
     */
    private String ugChannel;

    /**
     * Each tip row carries its ContentItem as the view tag. A tap flips its spread flag and
     * redraws the whole list, so the row expands or collapses; views without a tag are ignored.
     */
    private View.OnClickListener tipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                ContentItem item = (ContentItem) v.getTag();
                item.setSpread(!item.getSpread());
                tipAdapter.notifyDataSetChanged();
            }
        }
    };

    public static WithdrawKeDialog newInstance() {
        WithdrawKeDialog withdrawKeDialog = new WithdrawKeDialog();
        return withdrawKeDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_withdraw_ke, container, false);
        // The key popup is created here, before the keyboard listener is attached, so key presses
        // find it set.
        tipPopup = new KeyboardPressPopup(getContext());
        operatorMenu = view.findViewById(R.id.fxscrollmenu);
        typeText = view.findViewById(R.id.tv_withdraw_type);
        balanceText = view.findViewById(R.id.tv_withdrawable_text);
        amountLayout = view.findViewById(R.id.item_ke_withdraw_input_amount_rl);
        amountView = view.findViewById(R.id.item_ke_withdraw_input_amount_tv);
        errorTip = view.findViewById(R.id.edit_error_tip);
        keyboard = view.findViewById(R.id.keyboard_input_view);
        keyboard.setFrom(4);
        keyboard.setiInputEvent(keyboardListener);
        //手动管理withdrawButton的状态
        withdrawButton = view.findViewById(R.id.withdraw_btn_ll);
        // Starts disabled because amount is 0 until the keyboard reports a value.
        withdrawButton.setEnabled(false);
        loadingView = view.findViewById(R.id.withdraw_btn_loading_iv);
        withdrawButtonText = view.findViewById(R.id.withdraw_btn_tv);
        tipTitle = view.findViewById(R.id.tv_withdraw_tip_title);
        tipRecycler = view.findViewById(R.id.rv_tips);
        amountLayout.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        liveChatButton = view.findViewById(R.id.rl_button_livechat);
        whatsAppButton = view.findViewById(R.id.rl_button_whatsapp);
        // The two support buttons open help chats and do not touch the form state.
        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openAiHelpConversation();
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openSupportChat(getActivity());
            }
        });
        // Tips and limits are requested on every view creation. Until the reply or the error
        // fallback arrives, the form works with minAmount and maxAmount at 0.
        loadWithdrawConfig();
        View defaultWithdrawLL = view.findViewById(R.id.ll_available_withdraw_type_last_time);

        // For Tanzania the default-type request is skipped, so ApiHandlerGetDefaultWithdrawTypeKe
        // does not run and setupOperatorMenu is not reached from this path.
        if ("tz".equalsIgnoreCase(UserSession.getCountryCode())) {
            //tanzania 隐藏上次取款方式
            defaultWithdrawLL.setVisibility(View.GONE);
        } else {
            defaultWithdrawLL.setVisibility(View.VISIBLE);
            //默认取款方式
            Api.getDefaultWithdrawType(handler, "ApiHandlerGetDefaultWithdrawTypeKe");
        }

        return view;
    }

    /**
     * Handles the reply to the default-type request. An API failure closes the dialog, and a
     * result other than 1 leaves the operator menu unbuilt. With a blank or missing type,
     * lastWithdrawType stays "" and the menu is built in its M-Pesa-first order using the current
     * selectedType.
     */
    public void ApiHandlerGetDefaultWithdrawTypeKe(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                DefaultWithdrawTypeInfo data = (DefaultWithdrawTypeInfo) response.data;
                String lastWithdrawType = "";
                if (data != null && !AppUtils.isBlank(data.getType())) {
                    defaultWithdrawType = data.getType();
                    // Any non-blank type other than exactly "mpesa" is treated as airtel. Each
                    // branch passes its type index (0 mpesa, 1 airtel), and setupOperatorMenu puts
                    // the last-used operator at index 0.
                    if (defaultWithdrawType.equals(mpesaType)) {
                        lastWithdrawType = mpesaType;
                        applyOperator(0, mpesaType);
                    } else {
                        lastWithdrawType = airtelType;
                        applyOperator(1, airtelType);
                    }
                }
                setupOperatorMenu(lastWithdrawType);
            }
        } else {
            dismiss();
        }
    }

    /**
     * Stores the operator name and its type index, then writes the "Withdraw to" label. Any name
     * other than "mpesa" (case ignored) gets the Airtel text, and updateTypeLabel fills the %s
     * with the masked username.
     */
    private void applyOperator(int position, String name) {
        operatorName = name;
        selectedType = position;
        if (operatorName.equalsIgnoreCase("mpesa")) {
            updateTypeLabel("Withdraw to: M-Pesa Mobile Money（%s）");
        } else {
            updateTypeLabel("Withdraw to: Airtel Mobile Money（%s）");
        }
    }

    private LinearLayout withdrawButton;
    private KeyboardPressPopup tipPopup;
    private double balance;

    /**
     * Only stateLoading sets inProgress; the disabled and enabled cases change nothing while it is
     * set, and an unknown state has no effect. For example, after a withdraw tap sets loading, a
     * call with stateEnabled does nothing until a handler clears inProgress.
     */
    private final void setButtonState(int state) {
        switch (state) {
            case stateDisabled:
                if (!inProgress) {
                    //不在loading状态时更新withdrawButton的状态
                    loadingView.setVisibility(View.GONE);
                    withdrawButtonText.setVisibility(View.VISIBLE);
                    withdrawButtonText.setTextColor(getResources().getColor(R.color.color_BBC2CA));
                    withdrawButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    withdrawButton.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!inProgress) {
                    loadingView.setVisibility(View.GONE);
                    withdrawButtonText.setVisibility(View.VISIBLE);
                    withdrawButtonText.setTextColor(getResources().getColor(R.color.white));
                    withdrawButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    withdrawButton.setEnabled(true);
                }
                break;
            case stateLoading:
                inProgress = true;
                loadingView.setVisibility(View.VISIBLE);
                withdrawButtonText.setVisibility(View.GONE);
                withdrawButtonText.setTextColor(getResources().getColor(R.color.white));
                withdrawButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                withdrawButton.setEnabled(false);
                inProgress = true;
                break;
        }
    }

    /**
     * Connects the numeric keyboard to the form. Edits update amount and the button, finishing
     * entry shows range errors, and key presses drive the magnified key popup.
     */
    private InputEventListener keyboardListener = new InputEventListener() {
        // Runs when entry finishes and the keyboard hides. A blank entry leaves amount at 0, so it
        // is reported against the minimum like any other too-small value. For example, with
        // minAmount 100 an amount of 50 turns the field red with the minimum message; with
        // maxAmount 150000 an amount of 200000 shows the maximum message.
        @Override
        public void onInputFinished(int type) {
            keyboard.setVisibility(View.GONE);
            // The currency name for the user's country fills the first placeholder of both limit
            // messages, and the limit fills the second.
            String currency = GlobalData.getNationalName(UserSession.getCountryCode());
            if (amount < minAmount) {
                amountLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(getResources().getString(R.string.the_minimum_withdraw_tz, currency, "" + minAmount));
            } else if (amount > maxAmount) {
                amountLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(getResources().getString(R.string.the_maximum_withdraw_tz, currency, "" + maxAmount));
            } else {
                amountLayout.setBackgroundResource(R.drawable.bg_withdraw_edit);
                errorTip.setVisibility(View.GONE);
            }
        }

        // Each edit clears the error look, echoes the value back to the keyboard and recomputes
        // amount. A blank value or "0" resets the field to its hint and disables the button.
        // Otherwise the text is parsed as an integer and shown grouped, so "150000" displays as
        // "150,000". The button is enabled only inside [minAmount, maxAmount]. A parse failure is
        // caught and logged, leaving amount unchanged.
        @Override
        public void onInputChanged(int type, String value, int countDown) {
            try {
                amountLayout.setBackgroundResource(R.drawable.bg_withdraw_edit);
                errorTip.setVisibility(View.GONE);
                keyboard.setInputValue(value);
                if (AppUtils.isBlank(value) || value.equals("0")) {
                    amount = 0;
                    amountView.setText("");
                    amountView.setHint(getResources().getString(R.string.withdraw_edit_hint));
                    amountView.setTextColor(getResources().getColor(R.color.color_BBC2CA));
                    // Clearing inProgress first lets the edit take effect on the button even while
                    // a request is in flight.
                    inProgress = false;
                    setButtonState(stateDisabled);
                } else {
                    amount = Integer.parseInt(value);
                    String money = AppUtils.formatFloatWithPattern(Float.parseFloat(value), "#,##0");
                    amountView.setText(money);
                    amountView.setTextColor(getResources().getColor(R.color.base_font_color_32333D));

                    inProgress = false;
                    if (amount >= minAmount && amount <= maxAmount) {
                        setButtonState(stateEnabled);
                    } else {
                        setButtonState(stateDisabled);
                    }
                }
            } catch (Exception e) {
                AppUtils.logException(e, 333);
            }
        }

        @Override
        public void onKeyReleased(View longClickView, String value) {
            if (tipPopup != null) {
                tipPopup.hide();
            }
        }

        // Shows the pressed key's value in the popup. If the popup is showing, update moves it
        // over the key: 4.5 dp left, 90 dp up, sized 48 by 48 dp. Otherwise showAt places it at
        // the same horizontal offset. onKeyReleased hides it again.
        @Override
        public void onKeyPressed(View longClickView, String value) {
            if (tipPopup != null) {
                tipPopup.setText(value);
                tipPopup.show();
                if (tipPopup.isShowing()) {
                    tipPopup.update(longClickView, -AppUtils.dpToPx(MyApp.instance, 4.5f), -AppUtils.dpToPx(MyApp.instance, 90f), AppUtils.dpToPx(MyApp.instance, 48f), AppUtils.dpToPx(MyApp.instance, 48f));
                } else {
                    tipPopup.showAt(longClickView, -AppUtils.dpToPx(MyApp.instance, 4.5f));
                }
            }
        }

    };

    private PaymentDialogFragment.DismissListener dismissListener;

    /**
     * Tells any registered dismiss listener that the dialog is gone, then disposes the Airtel
     * status subscription from the latest onStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Handles the buttons of the operator-switch dialog opened by checkAndSubmit. "Change
     * operator" releases the button and restores the label for the saved operator and accountTail.
     * "Continue" keeps the loading state and sends the fee check: when selectedType equals
     * savedType it sends "mpesa", otherwise "airtel", so selectedType 0 with savedType 1 sends
     * "airtel". The close icon releases the button.
     */
    View.OnClickListener switchDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.change_operator_btn_tv) {
                inProgress = false;
                setButtonState(stateEnabled);
                if (switchDialog != null) {
                    switchDialog.dismiss();
                }
                // accountTail is set by ApiHandlerWithdrawHistory; if that has not run,
                // String.format writes "null" in its place.
                if (savedType == 0) {//mpesa
                    typeText.setText(String.format(MyApp.instance.getResources().getString(R.string.withdraw_to_mpesa_s_account), accountTail));
                } else {//airtel
                    typeText.setText(String.format(MyApp.instance.getResources().getString(R.string.withdraw_to_airtel_s_account), accountTail));
                }
            } else if (id == R.id.ke_continue_dialog_btn_ll) {
                inProgress = true;
                setButtonState(stateLoading);
                if (switchDialog != null) {
                    switchDialog.dismiss();
                }
                if (selectedType == 0) {//selectedType = mpesa 提款
                    if (savedType == 0) {//savedType == mpesa
                        Api.checkWithdrawAmount(handler, String.valueOf(amount), mpesaType, "ApiHandlecheckWithdrawAmount");
                    } else {
                        Api.checkWithdrawAmount(handler, String.valueOf(amount), airtelType, "ApiHandlecheckWithdrawAmount");
                    }
                } else {
                    //selectedType = airtel
                    if (savedType == 0) {
                        Api.checkWithdrawAmount(handler, String.valueOf(amount), airtelType, "ApiHandlecheckWithdrawAmount");
                    } else {
                        Api.checkWithdrawAmount(handler, String.valueOf(amount), mpesaType, "ApiHandlecheckWithdrawAmount");
                    }
                }
            } else if (id == R.id.iv_dialog_close) {
                inProgress = false;
                setButtonState(stateEnabled);
            }
        }
    };

    /**
     * Any click on the tip dialog first releases the withdraw button. Only the continue button
     * checks that the dialog exists and is showing before dismissing it.
     */
    View.OnClickListener tipDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            inProgress = false;
            setButtonState(stateEnabled);
            if (v.getId() == R.id.ke_continue_dialog_btn_ll) {
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            } else if (v.getId() == R.id.iv_dialog_close) {
                tipDialog.dismiss();
            }
        }
    };

    /**
     * Handles the confirmation dialog's buttons. Close releases the withdraw button. Confirm moves
     * the page switcher to "Prog", sends the withdrawal and dismisses the dialog; every route
     * replies to ApiHandleWithdrawKenya.
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_withdraw_confirm_close) {//关闭
                inProgress = false;
                setButtonState(stateEnabled);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            } else if (id == R.id.nigeria_confirm_dialog_btn_ll) {//提款
                PageSwitcher.of(WithdrawKeDialog.this).goTo("Prog").send("Prog", 1, null);

                // If inProgress is still set, as ApiHandlecheckWithdrawAmount and the Tanzania
                // path leave it, this call changes nothing. The loading look then stays until
                // ApiHandleWithdrawKenya or ApiHandleUserInfo clears it. After the Uganda fee
                // check, which released the button, this call re-enables it.
                setButtonState(stateEnabled);
                // Tanzania sends the typed amount as is. Otherwise selectedType 0 goes to the
                // M-Pesa request, and Airtel goes to the Uganda request with ugChannel when
                // airtelEnabled, else to the Kenya Airtel request. Non-Tanzania routes prefer
                // amountText, the amount from the last fee check, over the typed amount. Note that
                // amount + "" renders the double with a decimal, so 1500 becomes "1500.0".
                if ("tz".equalsIgnoreCase(UserSession.getCountryCode())) {
                    Api.withDrawTz(handler, amount + "", "ApiHandleWithdrawKenya");
                } else if (selectedType == 0) { //ke withdraw mpesa
                    if (AppUtils.isBlank(amountText)) {
                        Api.withDrawKenya(handler, amount + "", "ApiHandleWithdrawKenya");
                    } else {
                        Api.withDrawKenya(handler, amountText + "", "ApiHandleWithdrawKenya");
                    }
                } else {//Airtel
                    if (airtelEnabled) {//uganda airtel
                        if (AppUtils.isBlank(amountText)) {
                            Api.withDrawUganda(handler, amount + "", ugChannel, "ApiHandleWithdrawKenya");
                        } else {
                            Api.withDrawUganda(handler, amountText + "", ugChannel, "ApiHandleWithdrawKenya");
                        }
                    } else {//kenya airtel
                        if (AppUtils.isBlank(amountText)) {
                            Api.withdrawAirtelKenya(handler, amount + "", "ApiHandleWithdrawKenya");
                        } else {
                            Api.withdrawAirtelKenya(handler, amountText + "", "ApiHandleWithdrawKenya");
                        }
                    }
                }
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        }
    };


    /**
     * Runs on every start, so Airtel availability and the balance label are refreshed whenever the
     * dialog becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadFeeSettings();
        updateBalanceLabel();
    }

    /**
     * Fetches the withdraw tips and limits, delivering results on the main thread. On error the
     * limits fall back to 1000–600000 for Tanzania and 100–150000 elsewhere, the same defaults
     * applyTipData uses for missing keys, and the keyboard is capped at the maximum.
     */
    private void loadWithdrawConfig() {
        String token = UserSession.getToken();
        PaymentService.getDepositIntroduce(token, "withdraw")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MelnofenResponse response) {
                        applyTipData(response);
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        boolean tz = "tz".equalsIgnoreCase(UserSession.getCountryCode());
                        minAmount = tz ? 1000.0 : 100.0;
                        maxAmount = tz ? 600000.0 : 150000.0;
                        keyboard.setMaxValue((int) maxAmount);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the two-item operator menu, replacing menuItems with a fresh list on each call. When
     * lastType is "airtel", Airtel is inserted at position 0, so the selected position is 1 -
     * selectedType; selectedType 1 (Airtel) then selects position 0. Otherwise M-Pesa stays first
     * and selectedType is used directly as the position.
     */
    private void setupOperatorMenu(String lastType) {
        menuItems = new ArrayList<>();
        FXScrollMenu.MenuItem2 item;
        item = new FXScrollMenu.MenuItem2();
        item.m_menuIconImage = getResources().getDrawable(R.mipmap.icon_mpesa_paybill_green);
        item.m_menuIconImage_selected = getResources().getDrawable(R.mipmap.icon_mpesa_paybill_white);
        item.m_menuText = getResources().getString(R.string.m_pesa);
        item.m_strType = "mpesa";
        menuItems.add(item);
        item = new FXScrollMenu.MenuItem2();
        item.m_menuIconImage = getResources().getDrawable(R.mipmap.icon_mpesa_pay_airtel_green);
        item.m_menuIconImage_selected = getResources().getDrawable(R.mipmap.icon_mpesa_pay_airtel_white);
        item.m_menuText = getResources().getString(R.string.airtel);
        item.m_strType = "airtel";
        if (lastType.equalsIgnoreCase("airtel")) {
            menuItems.add(0, item);
        } else {
            menuItems.add(item);
        }
        operatorMenu.setMenuItems(menuItems, lastType.equalsIgnoreCase("airtel") ? 1 - selectedType : selectedType, menuListener);
    }

    /**
     * Fills the %s in prefix with the masked username, or clears the label when there is no
     * logged-in user.
     */
    private void updateTypeLabel(String prefix) {
        if (UserSession.getUserInfo() != null) {
            typeText.setText(String.format(prefix, AppUtils.maskPhoneNumber(UserSession.getUserInfo().username)));
        } else {
            typeText.setText("");
        }
    }

    /**
     * Holds the subscription from the most recent loadFeeSettings call, which onDestroy disposes.
     */
    private Disposable disposable;

    /**
     * Requests Airtel payment status. The reply data is turned into a Gson tree and read as
     * numbers, with missing keys counting as 0; a 0 clears the matching flag. For example,
     * {"airtel": 1, "oldairtel": 0} gives airtelEnabled true and oldAirtelEnabled false. Errors
     * are only printed, leaving the flags as they were.
     */
    private void loadFeeSettings() {
        String token = UserSession.getToken();

        disposable = PaymentService.getAirtelPaymentStatus(token, "kewithdraw")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        // A null reply or a result other than 1 leaves both flags and selectedType
                        // unchanged.
                        if (response != null && response.result == 1) {
                            // 处理API返回数据
                            Gson gson = new Gson();
                            JsonObject jsonObject = (JsonObject) gson.toJsonTree(response.data);

                            double mepsa = 0d;
                            double airtel = 0d;
                            double oldairtel = 0d;
                            if (jsonObject.get("mepsa") != null) {
                                mepsa = jsonObject.get("mepsa").getAsDouble();
                            }
                            if (jsonObject.get("oldairtel") != null) {
                                oldairtel = jsonObject.get("oldairtel").getAsDouble();
                            }
                            if (jsonObject.get("airtel") != null) {
                                airtel = jsonObject.get("airtel").getAsDouble();
                            }

                            // firstLoad is captured before configLoaded is set, so the selection
                            // below runs at most once per dialog instance.
                            boolean firstLoad = !configLoaded;
                            configLoaded = true;
                            airtelEnabled = true;
                            oldAirtelEnabled = true;
                            if (airtel == 0) {
                                airtelEnabled = false;
                            }
                            if (oldairtel == 0) {
                                oldAirtelEnabled = false;
                            }

                            //仅初始化选择,未决定是否隐藏操作容器
                            // Not once the last-used type has applied its operator.
                            if (firstLoad && defaultWithdrawType == null) {
                                // configLoaded was set just above, so this branch is taken and
                                // selectedType becomes 0 (M-Pesa).
                                if (configLoaded) {
                                    selectedType = 0;
                                } else if (airtelEnabled || oldAirtelEnabled) {//Ke或者UG就都是1
                                    selectedType = 1;
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reads limits and tips from the reply's data map. Missing "min" or "max" keys fall back to
     * the country defaults. A "head" key shows the title, and a "list" key fills the tip list. A
     * result other than 1 leaves the limits at their current values.
     */
    private void applyTipData(MelnofenResponse response) {
        if (response.result == 1) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ContentItem>>() {
            }.getType();
            String countryCode = UserSession.getCountryCode();
            if ("tz".equalsIgnoreCase(countryCode)) {
                minAmount = MapUtils.getDouble((LinkedTreeMap) response.data, "min", 1000.0);
                maxAmount = MapUtils.getDouble((LinkedTreeMap) response.data, "max", 600000.0);
            } else {

                minAmount = MapUtils.getDouble((LinkedTreeMap) response.data, "min", 100.0);
                maxAmount = MapUtils.getDouble((LinkedTreeMap) response.data, "max", 150000.0);
            }
            // 键盘最大输入金额
            keyboard.setMaxValue((int) maxAmount);

            String title = "";
            LinkedTreeMap dataMap = (LinkedTreeMap) response.data;
            // When "head" or "list" is absent, the title or list keeps the visibility the layout
            // gives it.
            if (dataMap.containsKey("head")) {
                title = ((LinkedTreeMap) response.data).get("head").toString();
                tipTitle.setVisibility(View.VISIBLE);
                tipTitle.setText(title);
            }

            if (dataMap.containsKey("list")) {
                // Round-tripping through JSON turns the list of Gson maps into typed ContentItem
                // objects for the adapter.
                ArrayList<ContentItem> bank = gson.fromJson(gson.toJson(((LinkedTreeMap) response.data).get("list")),
                        type
                );
                tipRecycler.setVisibility(View.VISIBLE);
                tipAdapter = new WithdrawTipAdapter(getContext(), bank, tipClickListener);
                tipRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                tipRecycler.setAdapter(tipAdapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateBalanceLabel() {
        UserInfo userInfo = UserSession.getUserInfo();
        // Without a user or a balance the label is left as it is; a non-numeric balance makes
        // parseDouble throw. This runs on every onStart.
        if (userInfo == null || AppUtils.isBlank(userInfo.balance)) {
            return;
        }
        balanceText.setText(getActivity().getString(R.string.withdrawable) + " " + GlobalData.getNationalName(UserSession.getCountryCode()) + " " + AppUtils.formatMoneyDouble(Double.parseDouble(userInfo.balance)) + " ");
    }

    // 非 Tanzania 取款流程：先查手续费，必要时弹切换账户的对话框
    private void checkAndSubmit() {
        // The loading state is set before branching. With airtelEnabled, the Airtel choice goes to
        // the Uganda fee check, whose reply reaches ApiHandleCheckUgWithdrawAmountFeeAndAmount1;
        // the other requests reply to ApiHandlecheckWithdrawAmount. Without airtelEnabled, a
        // mismatch between selectedType and savedType shows the switch dialog instead of sending a
        // request, and the button stays loading until one of its buttons is pressed.
        inProgress = true;
        setButtonState(stateLoading);
        if (airtelEnabled) {
            if (selectedType == 0) {
                //转到ke提款
                Api.checkWithdrawAmount(handler, String.valueOf(amount), mpesaType, "ApiHandlecheckWithdrawAmount");
            } else {
                //转到ug提款
                ugChannel = "airtelbackend";
                // ugChannel is kept so that confirmListener sends the same channel with the Uganda
                // withdrawal.
                Api.checkUgMtn_AirtelWithdrawAmount(handler, amount + "", "AirtelU", "ApiHandleCheckUgWithdrawAmountFeeAndAmount1");
            }
        } else {
            //如果切换到老的airtel 需要弹窗
            if (selectedType == 0) {
                if (savedType == 1) {
                    //提示切换到 Airtel 账户
                    if (switchDialog == null) {
                        // The switch dialog is created once and reused, with its text set on each
                        // show to match the direction of the switch.
                        switchDialog = new AirtelDialog(getActivity(), switchDialogListener);
                    }
                    switchDialog.setContent(MyApp.instance.getResources().getString(R.string.switch_to_airtel_content), MyApp.instance.getResources().getString(R.string.switch_to_airtel));
                    switchDialog.show();
                } else {
                    //转到ke提款
                    Api.checkWithdrawAmount(handler, String.valueOf(amount), mpesaType, "ApiHandlecheckWithdrawAmount");
                }
            } else {
                if (savedType == 0) {
                    //提示切换到 mpesa 账户
                    if (switchDialog == null) {
                        switchDialog = new AirtelDialog(getActivity(), switchDialogListener);
                    }
                    switchDialog.setContent(MyApp.instance.getResources().getString(R.string.switch_to_mpesa_content), MyApp.instance.getResources().getString(R.string.switch_to_mpesa));
                    switchDialog.show();
                } else {
                    //转到ke提款
                    Api.checkWithdrawAmount(handler, String.valueOf(amount), airtelType, "ApiHandlecheckWithdrawAmount");
                }

            }
        }
    }

    // 手续费为 0，直接弹提款确认框
    private void showZeroAmountConfirm() {
        // Used for Tanzania. The confirmation shows a fee of "0" without any fee request, and the
        // button stays loading until one of the confirmation's buttons is pressed.
        inProgress = true;
        setButtonState(stateLoading);
        confirmDialog = WithdrawKeNewConfirmDialog.newInstance(String.valueOf(amount), "0", selectedType, confirmListener);
        if (getParentFragmentManager() != null) {
            confirmDialog.show(getParentFragmentManager(), "withdrawKeConfirmDialog");
        }
    }

    //Airtel 提款手续费查询回调
    public void ApiHandleCheckUgWithdrawAmountFeeAndAmount1(Message msg) {
        // Handles the Uganda fee-check reply, releasing the button first. With result 1, amount
        // plus fee is compared with balance: amount 1000 and fee 25 need at least 1025, so a
        // balance of 1020 shows the exceeds-balance error instead of the confirmation. The
        // confirmation opens with type 1 (Airtel). Otherwise the server's amount, when given,
        // replaces the typed amount both on screen and in amount.
        if (msg.arg1 == Api.API_OK) {
            inProgress = false;
            setButtonState(stateEnabled);

            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                amountText = data.getString("amount");
                fee = data.getString("fee");

                double checkamount = Double.parseDouble(fee) + amount;

                // balance holds the value parsed at the last withdraw tap, not a fresh read.
                if (balance >= checkamount) {
                    confirmDialog = WithdrawKeNewConfirmDialog.newInstance(amount + "", fee, 1, confirmListener);
                    confirmDialog.show(getFragmentManager(), "withdrawUgConfirmDialog");
                    errorTip.setVisibility(View.GONE);
                } else {
                    amountLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                    errorTip.setVisibility(View.VISIBLE);
                    errorTip.setText(getResources().getString(R.string.withdraw_exceeds_balance));
                }
            } else {
                JSONObject data = (JSONObject) response.data;
                amountText = data.getString("amount");
                fee = data.getString("fee");
                double checkamount = Double.parseDouble(fee) + amount;


                if (balance >= checkamount) {
                    errorTip.setVisibility(View.GONE);
                } else {
                    errorTip.setVisibility(View.GONE);
                }
                if (!AppUtils.isBlank(amountText)) {
                    amountView.setText(amountText);
                    amount = Double.parseDouble(amountText);
                }
            }
        } else {
            inProgress = false;
            setButtonState(stateEnabled);
        }
    }


    /**
     * Handles the withdrawal reply. Result 1 keeps the button loading and refreshes user info, and
     * ApiHandleUserInfo then releases the button. Result 2011 opens the deposit dialog with the
     * server's message, releases the button and posts ACTION_KE_WITHDRAWAL_SUCCESS on the event
     * bus. Any other result releases the button, and goes to the "Fail" page only when the server
     * sent a message.
     */
    public void ApiHandleWithdrawKenya(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // 更新用户信息以获取最新余额
                Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleUserInfo");
            } else if (response.result == 2011) {//充值
                showDepositDialog(response.info);
                inProgress = false;
                setButtonState(stateEnabled);

                Message message = new Message();
                message.what = EventBusAction.ACTION_KE_WITHDRAWAL_SUCCESS;
                EventBusUtils.sendEvent(message);
            } else {
                inProgress = false;
                if (!AppUtils.isBlank(response.info)) {
                    WithdrawKeInFailed.FailureInfo info = new WithdrawKeInFailed.FailureInfo();
                    info.errorCode = 2;
                    info.content = response.info;
                    info.amount = amount + "";

                    // The failure page receives error code 2 and the typed amount as text with its
                    // decimal, such as "1500.0".
                    PageSwitcher.of(this).goTo("Fail").send("Fail", 0, info);
                }
                setButtonState(stateEnabled);
            }

        } else {
            inProgress = false;
            setButtonState(stateEnabled);
        }
    }

    /**
     * 用户信息处理回调
     */
    public void ApiHandleUserInfo(Message msg) {
        // Passes the returned user, serialised with fastjson, to UserSession.onLogin. The balance
        // label is not redrawn here; it is rebuilt on the next onStart.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                // 更新用户信息
                UserSession.onLogin(JSON.toJSONString((UserInfo) response.data));
            }
        }
        // The button is released whether or not the refresh succeeded.
        inProgress = false; // 重置进度
        setButtonState(stateEnabled);
    }

    /**
     * amountText holds the amount returned by the most recent fee check, and confirmListener
     * prefers it over amount. fee holds the last fee from the Uganda check or from a failed M-Pesa
     * check.
     */
    private String amountText;
    private String fee;

    /**
     * Handles the fee-check reply for the M-Pesa and older Airtel routes. The loading state is
     * reasserted, so the button stays busy while the confirmation is open. With result 1 the
     * confirmation shows the typed amount and the returned fee, and the fee field is not updated.
     * Otherwise the server's amount is shown in the field but amount is unchanged, and the
     * confirmation opens in its "failed" form. An API failure releases the button.
     */
    public void ApiHandlecheckWithdrawAmount(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            inProgress = true;
            setButtonState(stateLoading);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                amountText = data.getString("amount");
                String withdrawFee = data.getString("fee");

                confirmDialog = WithdrawKeNewConfirmDialog.newInstance(amount + "", withdrawFee, selectedType, confirmListener);
                if (getFragmentManager() != null) {
                    confirmDialog.show(getFragmentManager(), "withdrawKeConfirmDialog");
                }
            } else {
                JSONObject data = (JSONObject) response.data;

                amountText = data.getString("amount");
                fee = data.getString("fee");

                if (!AppUtils.isBlank(amountText)) {
                    amountView.setText(amountText);
                }
                confirmDialog = WithdrawKeNewConfirmDialog.newInstanceWithInfo(amountText, fee, selectedType, "failed", confirmListener);
                if (getFragmentManager() != null) {
                    confirmDialog.show(getFragmentManager(), "withdrawKeConfirmDialog");
                }


            }
        } else {
            inProgress = false;
            setButtonState(stateEnabled);
        }
    }

    /**
     * Handles the reply carrying the last withdrawal type. "mpesa" sets savedType to 0 and
     * "airtel" sets it to 1; anything else, or no data, keeps the current value. accountTail takes
     * the last four characters of the username, so a name ending in 4567 gives "4567". A username
     * shorter than four characters makes substring throw. An API failure closes the dialog.
     */
    public void ApiHandlerWithdrawHistory(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                if (data != null) {
                    String type = data.getString("type");
                    //切换老airtel的标志
                    if (!AppUtils.isBlank(type) && type.equals(mpesaType)) {
                        savedType = 0;
                    } else if (!AppUtils.isBlank(type) && type.equals(airtelType)) {
                        savedType = 1;
                    }
                }
                String phone = UserSession.getUserInfo().username;
                accountTail = phone.substring(phone.length() - 4);

                if (savedType == 0) {//mpesa
                    typeText.setText(String.format(MyApp.instance.getResources().getString(R.string.withdraw_to_mpesa_s_account), accountTail));
                } else {//airtel
                    typeText.setText(String.format(MyApp.instance.getResources().getString(R.string.withdraw_to_airtel_s_account), accountTail));
                }
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the keyboard and writes a hint showing the current limits.
        if (id == R.id.item_ke_withdraw_input_amount_rl) {//输入金额
            keyboard.setVisibility(View.VISIBLE);
            errorTip.setVisibility(View.GONE);
            amountView.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
            // 针对 amountView 设置最小/最大金额 hint
            if ("tz".equalsIgnoreCase(UserSession.getCountryCode())) {
                // A limit of 0 means the config has not arrived, so the country default is shown
                // instead. With "#,###", 150000 renders as "150,000".
                String hint = String.format(MyApp.instance.getResources().getString(R.string.psdk_please_enter_the_deposit_amount),
                        AppUtils.formatDoubleWithPattern(minAmount == 0 ? 1000 : minAmount, "#,###"),
                        AppUtils.formatDoubleWithPattern(maxAmount == 0 ? 600000 : maxAmount, "#,###")
                );
                amountView.setHint(hint);
            } else {
                String hint = String.format(MyApp.instance.getResources().getString(R.string.psdk_please_enter_the_deposit_amount),
                        AppUtils.formatDoubleWithPattern(minAmount == 0 ? 100 : minAmount, "#,###"),
                        AppUtils.formatDoubleWithPattern(maxAmount == 0 ? 150000 : maxAmount, "#,###")
                );
                amountView.setHint(hint);
            }
        } else if (id == R.id.withdraw_btn_ll) {
            // Repeated taps are dropped before any state changes. The button then goes to loading
            // and the typed amount is compared with the stored balance: too large shows an error
            // and releases the button, Tanzania goes to the zero-fee confirmation, and other
            // countries go to checkAndSubmit. Without a user or a balance, the button is released
            // and no request is sent. A non-numeric balance makes parseDouble throw.
            if (RapidTapGuard.isRapidTap())
                return;
            setButtonState(stateLoading);

            // 用当前用户信息中的余额校验
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo != null && !AppUtils.isBlank(userInfo.balance)) {
                String balanceStr = userInfo.balance;
                // 确保balanceStr不为空
                if (!AppUtils.isBlank(balanceStr)) {
                    // The parsed balance is kept in the balance field for the Uganda fee check's
                    // later comparison.
                    balance = Double.parseDouble(balanceStr);
                    if (amount > balance) {
                        amountLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                        errorTip.setVisibility(View.VISIBLE);
                        errorTip.setText(getResources().getString(R.string.withdraw_exceeds_balance));
                        inProgress = false;
                        setButtonState(stateEnabled);
                    } else if ("tz".equalsIgnoreCase(UserSession.getCountryCode())) {
                        // Tanzania：直接弹确认框
                        showZeroAmountConfirm();
                    } else {
                        // 正常流程（调用预校验）
                        checkAndSubmit();
                    }
                }
            } else {
                inProgress = false;
                setButtonState(stateEnabled);
            }
        } else if (id == R.id.withdraw_close_iv) {
            dismiss();
        }
    }

}
