/*
 * Presents a full-height bottom dialog where the user picks a withdrawal channel, keys in an
 * amount on an in-dialog keypad and submits a withdrawal. onCreateView wires the views and starts
 * loading the tip list, which also supplies the min and max limits. onStart loads the channel list
 * that fills the scroll menu and sets payAction. The withdraw button checks the amount against the
 * session balance, then submitWithdraw either requests the withdrawal through PaymentService or
 * first shows YopaymentTipDialog, depending on payAction and the selected entry. Progress, success
 * and failure appear as child dialogs whose subjects report back to onWithdrawEvent, and outcome
 * pushes arrive through EventBus in onEvent; the submitting flag and setButtonState together keep
 * the button in its loading state while a request is in flight.
 */
package com.melnofen.android.widget.dialog.ugwithdraw;

import input.AmountInputListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.withdraw.WithdrawTipAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.Dialog.YopaymentTipDialog;
import com.melnofen.android.payment.PaymentDialogFragment;
import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.android.payment.model.PaymentMethod;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.payment.views.FXScrollMenu;
import com.melnofen.android.payment.views.FXSingleLineScrollMenu;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.kewithdraw.WithdrawKeNewConfirmDialog;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import com.melnofen.android.widget.dialog.MessageDialog;

import maputil.MapUtils;

import org.greenrobot.eventbus.ThreadMode;

import com.melnofen.android.payment.model.PaymentMessage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * Acts as the click listener for the close icon, the amount area and the withdraw button. It
 * registers with EventBus in onCreate and unregisters in onDestroy, so pushes are received for the
 * whole life of the fragment.
 */
public class WithdrawUgDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView withdrawTypeText;
    private FXSingleLineScrollMenu payMenu;
    private ArrayList<FXScrollMenu.MenuItem2> menuItems;
    /**
     * Index into menuItems of the chosen channel; loadPayList resets it to 0 whenever it puts a
     * default entry at the front.
     */
    int selectedMenuIndex = 0;
    private RelativeLayout amountLayout;
    private TextView amountText;
    private TextView errorText;
    private WithdrawKeNewConfirmDialog confirmDialog;
    private InputMethodViewNigeria keyboardView;
    private LoadingView buttonLoading;
    private TextView buttonText;
    private LinearLayout withdrawButton;
    private TextView tipTitleText;
    private RecyclerView tipRecycler;
    /**
     * True while a request is in flight; setButtonState ignores the enabled and disabled states
     * while it is set, so callers clear it before asking for either.
     */
    private boolean submitting;
    /**
     * These three values are used as case labels in setButtonState, which compiles because final
     * fields with constant initializers are compile-time constants.
     */
    private final int stateDisabled = 3;
    private final int stateEnabled = 4;
    private final int stateLoading = 5;
    private boolean showTips;
    private int confirmStyle;
    /**
     * Amount typed on the keypad, or 0 when the input is blank or "0"; read by validation,
     * submitWithdraw and the confirm flow.
     */
    private double amountValue;
    private String feeText;
    private String withdrawAmount;
    /**
     * Filled from the session user's balance string when the withdraw button is tapped, and later
     * compared with amount plus fee.
     */
    private double balance;
    private MessageDialog messageDialog;
    /**
     * Stays 0 until bindTipData runs; every display and max check substitutes 500000 while it is
     * 0.
     */
    private double maxAmount;
    private RelativeLayout liveChatLayout;
    private RelativeLayout whatsAppLayout;
    private WithdrawTipAdapter tipAdapter;
    /**
     * Stays 0 until bindTipData runs; hints and messages substitute 1000, but the check in
     * onInputFinished compares against the raw value, so with 0 no amount is ever below it.
     */
    private double minAmount;
    private String payType;
    private int payError;
    /**
     * Channel code set by applyPayChannel and sent by confirmClickListener to Api.withDrawUganda.
     */
    private String channel;

    public static WithdrawUgDialog newInstance() {
        return new WithdrawUgDialog();
    }

    /**
     * Forwards a menu selection to applyPayChannel, passing only the item index and its display
     * text.
     */
    FXSingleLineScrollMenu.SingleLineSelectionListener n_selectlisteren = new FXSingleLineScrollMenu.SingleLineSelectionListener() {
        @Override
        public void onSelected(int groupIndex, int itemIndex, FXScrollMenu.MenuItem2 item) {
            applyPayChannel(itemIndex, item.m_menuText);
        }
    };

    // Swallows every touch on the list it is attached to.
    RecyclerView.OnItemTouchListener blockTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
            // Returning true claims every gesture, so the list's child views never receive
            // touches.
            return true;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
        }
    };

    /**
     * Acts only when the index changes, so tapping the entry already selected does nothing.
     * Because selectedMenuIndex starts at 0, choosing the first entry leaves channel as it was.
     * The two operator names are matched exactly and case-sensitively; blank text or any other
     * text falls back to setYoChannel.
     */
    private void applyPayChannel(int position, String name) {
        if (selectedMenuIndex != position) {
            selectedMenuIndex = position;
            if (MelnofenUtils.isBlank(name)) {
                setYoChannel();
            } else if (name.equals("MTN")) {
                setMtnChannel();
            } else if (name.equals("Airtel")) {
                setAirtelChannel();
            } else {
                setYoChannel();
            }
        }
    }

    private void setMtnChannel() {
        channel = "mtn";
    }

    private void setAirtelChannel() {
        channel = "airtelbackend";
    }

    private void setYoChannel() {
        channel = "yo";
    }

    Disposable payListSubscription = null;

    /**
     * Disabled and enabled are applied only when submitting is false; loading always applies and
     * sets submitting itself. Any other value leaves the button untouched.
     */
    private void setButtonState(int stateOrdinal) {
        switch (stateOrdinal) {
            case stateDisabled:
                if (!submitting) {
                    buttonLoading.setVisibility(View.GONE);
                    buttonText.setVisibility(View.VISIBLE);
                    // Grey text colour marks the button as inactive, alongside setEnabled(false)
                    // below.
                    buttonText.setTextColor(Color.parseColor("#E6E7EB"));

                    // Only this branch resets the label text; the enabled branch keeps whatever
                    // text the view already holds.
                    buttonText.setText(MyApp.instance.getResources().getString(R.string.string_withdraw));
                    withdrawButton.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    withdrawButton.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!submitting) {
                    buttonLoading.setVisibility(View.GONE);
                    buttonText.setVisibility(View.VISIBLE);
                    buttonText.setTextColor(getResources().getColor(R.color.white));
                    withdrawButton.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    withdrawButton.setEnabled(true);
                }
                break;
            case stateLoading:
                // Swaps the label for the loading view and blocks further taps until a handler
                // clears submitting and re-enables the button.
                buttonLoading.setVisibility(View.VISIBLE);
                buttonText.setVisibility(View.GONE);
                withdrawButton.setBackgroundResource(R.drawable.payment_btn_select);
                withdrawButton.setEnabled(false);
                submitting = true;
                break;
        }
    }

    /**
     * Handler callback reached by the name passed to Api.getUserInfo in ApiHandleWithdrawUganda.
     * On success it stores the refreshed user as JSON in UserSession, so later balance checks see
     * the new balance, then re-enables the button and shows the success message. Any other outcome
     * leaves submitting and the button as they were.
     */
    public void ApiHandleUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse loginrsp = (MelnofenResponse) msg.obj;
            if (loginrsp.result == 1) {
                if (loginrsp.data != null) {
                    UserSession.onLogin(JSON.toJSONString((UserInfo) loginrsp.data));
                    // Must be cleared first, otherwise setButtonState would ignore the enabled
                    // request.
                    submitting = false;
                    setButtonState(stateEnabled);
                    showMessage(getResources().getString(R.string.string_withdraw_success));
                }
            }
        }
    }

    /**
     * Handler callback reached by the name passed in confirmClickListener. A result of 1 chains to
     * a user-info refresh and keeps the button loading until ApiHandleUserInfo answers; a failed
     * result shows the server's info and re-enables the button, and a non-OK transport result only
     * re-enables it.
     */
    public void ApiHandleWithdrawUganda(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse resp = (MelnofenResponse) msg.obj;
            if (resp.result == 1) {
                Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleUserInfo");
            } else {
                showMessage(resp.info);
                submitting = false;
                setButtonState(stateEnabled);
            }
        } else {
            submitting = false;
            setButtonState(stateEnabled);
        }
    }

    YopaymentTipDialog tipDialog = null;
    /**
     * When showAlertTips is true the left button reads "Cancel" and does nothing; otherwise it
     * carries the selected entry's text and withdraws with that entry's type. The right button
     * always withdraws with type "yo", and closing does nothing. The dialog is shown through the
     * parent fragment manager.
     */
    private void showYopaymentTip(boolean showAlertTips) {
        FXScrollMenu.MenuItem2 item = menuItems.get(selectedMenuIndex);
        // Concatenating a double gives its decimal form, so an amount of 5000 is sent as "5000.0".
        String amount = "" + amountValue;
        String payName = item.m_menuText;
        tipDialog = YopaymentTipDialog.newInstance(amount, showAlertTips ? "Cancel" : payName, new YopaymentTipDialog.TipDialogListener() {
            @Override
            public void onLeftButtonClick() {
                if (!showAlertTips) {
                    requestWithdraw(amount, item.m_strType);
                }
            }

            @Override
            public void onRightButtonClick() {
                requestWithdraw(amount, "yo");
            }
            @Override
            public void onCloseClick() {
            }
        });

        tipDialog.show(getParentFragmentManager(), "m_yopaymentTipDialog");
    }

    /**
     * Requests the "withdraw" introduction content on the IO scheduler and handles it on the main
     * thread. Errors are dropped, in which case the limits stay 0 and the fallback values of 1000
     * and 500000 apply everywhere.
     */
    private void loadTips() {
        PaymentService.getDepositIntroduce(UserSession.getToken(), "withdraw").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {}

            @Override
            public void onNext(MelnofenResponse response) {
                bindTipData(response);
            }

            @Override
            public void onError(Throwable throwable) {}

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Acts only on result 1 with a data map that contains "head". The data is cast to Gson's
     * LinkedTreeMap, so it must come from a Gson-parsed response. Min and max are read with 1000
     * and 500000 passed as defaults, and the hint formats them with "#,###", so 1000 and 500000
     * show as "1,000" and "500,000".
     */
    private void bindTipData(MelnofenResponse response) {
        if (response.result == 1) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<ContentItem>>() {}.getType();

            if (response.data != null && ((LinkedTreeMap)response.data).containsKey("head")) {
                minAmount = MapUtils.getDouble(((LinkedTreeMap)response.data), "min", 1000.0);
                maxAmount = MapUtils.getDouble(((LinkedTreeMap)response.data), "max", 500000.0);

                amountText.setHint(String.format(MyApp.instance.getResources().getString(R.string.psdk_please_enter_the_deposit_amount),
                        MelnofenUtils.formatDoubleWithPattern(minAmount == 0 ? 1000 : minAmount, "#,###"),
                        MelnofenUtils.formatDoubleWithPattern(maxAmount == 0 ? 500000 : maxAmount, "#,###")));
                // The int cast drops any fraction, so a max of 1500.9 caps the keypad at 1500.
                keyboardView.setMaxValue((int)maxAmount);
                String title = ((LinkedTreeMap)response.data).get("head").toString();
                // The "list" value is a generic map structure; serialising it back to JSON and
                // parsing it with the TypeToken turns it into typed ContentItem objects.
                ArrayList<ContentItem> listItems = gson.fromJson(gson.toJson(((LinkedTreeMap)response.data).get("list")), listType);

                tipTitleText.setText(title);
                // A new adapter is built on every successful response; tipClickListener later uses
                // this field to refresh the list.
                tipAdapter = new WithdrawTipAdapter(getContext(), listItems, tipClickListener);
                tipRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                tipRecycler.setAdapter(tipAdapter);
            }
        }
    }

    View.OnClickListener tipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to be a ContentItem; views without a tag are ignored.
            // Toggling spread and calling notifyDataSetChanged redraws every row.
            if (v.getTag() != null) {
                ContentItem contentItem = (ContentItem)v.getTag();
                contentItem.setSpread(!contentItem.getSpread());
                tipAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Tapping the amount area reopens the keypad and resets the hint and text colour. Tapping
     * withdraw is ignored during rapid repeat taps, needs a session user with a non-blank balance,
     * and blocks amounts above the balance: with balance "3000" and 5000 typed, the field turns
     * red and the balance error shows instead of submitting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_ke_withdraw_input_amount_rl:
                keyboardView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                amountText.setHint(String.format(MyApp.instance.getResources().getString(R.string.psdk_please_enter_the_deposit_amount),
                        MelnofenUtils.formatDoubleWithPattern(minAmount == 0 ? 1000 : minAmount, "#,###"),
                        MelnofenUtils.formatDoubleWithPattern(maxAmount == 0 ? 500000 : maxAmount, "#,###")));
                amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                break;
            case R.id.withdraw_btn_ll:
                if (!RapidTapGuard.isRapidTap()) {
                    UserInfo userInfo = UserSession.getUserInfo();
                    if (userInfo != null && !MelnofenUtils.isBlank(userInfo.balance)) {
                        if (!MelnofenUtils.isBlank(userInfo.balance)) {
                            // Double.parseDouble throws NumberFormatException for a non-numeric
                            // balance string, and nothing in this method catches it.
                            balance = Double.parseDouble(userInfo.balance);
                            if (amountValue > balance) {
                                amountLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(getResources().getString(R.string.withdraw_exceeds_balance));
                                // The button is re-enabled so the user can correct the amount and
                                // try again.
                                submitting = false;
                                setButtonState(stateEnabled);
                                return;
                            }

                            submitWithdraw();
                        }
                    }
                }
                break;
            case R.id.withdraw_close_iv:
                dismiss();
                break;
        }
    }

    // payAction: 0 withdraws directly, 1 and 2 offer YoPay first unless YoPay is already selected.
    private void submitWithdraw() {
        // Returns quietly when the channel list has not loaded yet or the index is out of range,
        // so an early tap does nothing.
        if (menuItems == null || selectedMenuIndex >= menuItems.size()) {
            return;
        }
        FXScrollMenu.MenuItem2 item = menuItems.get(selectedMenuIndex);
        // A payAction value other than 0, 1 or 2 matches no branch and the tap does nothing.
        if (payAction == 0) {
            requestWithdraw("" + amountValue, item.m_strType);
        } else if (payAction == 1) {
            if (!item.m_menuText.equals("YoPay")) {
                showYopaymentTip(false);
            } else {
                requestWithdraw("" + amountValue, item.m_strType);
            }
        } else if (payAction == 2) {
            if (!item.m_menuText.equals("YoPay")) {
                showYopaymentTip(true);
            } else {
                requestWithdraw("" + amountValue, item.m_strType);
            }
        }
    }

    /**
     * Keypad callbacks: onInputChanged mirrors each keystroke into the display and button state,
     * and onInputFinished validates the amount against the limits once input ends.
     */
    AmountInputListener n_inputListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String amountStr) {
            try {
                amountLayout.setBackgroundResource(R.drawable.bg_withdraw_edit);
                errorText.setVisibility(View.GONE);
                // Echoes the string back so the keypad's own value matches what is displayed.
                keyboardView.setInputValue(amountStr);

                if (!MelnofenUtils.isBlank(amountStr) && !amountStr.equals("0")) {
                    // Integer.parseInt throws for values above 2147483647 or with a fraction; the
                    // catch below logs it and leaves amountValue at its previous value.
                    amountValue = Integer.parseInt(amountStr);
                    // "#,##0" groups thousands, so input "12500" is shown as "12,500".
                    amountText.setText(MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amountStr), "#,##0"));
                    amountText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                    submitting = false;
                    // The enable threshold is a fixed 1000, independent of minAmount: "999"
                    // disables the button and "1000" enables it.
                    if (amountValue >= 1000) {
                        setButtonState(stateEnabled);
                    } else {
                        setButtonState(stateDisabled);
                    }
                } else {
                    // Blank input or a lone "0" clears both the keypad and the display, shows the
                    // range hint in grey and disables the button.
                    keyboardView.setInputValue("");
                    amountValue = 0;
                    amountText.setText("");
                    amountText.setHint(String.format(MyApp.instance.getResources().getString(R.string.psdk_please_enter_the_deposit_amount),
                            MelnofenUtils.formatDoubleWithPattern(minAmount == 0 ? 1000 : minAmount, "#,###"),
                            MelnofenUtils.formatDoubleWithPattern(maxAmount == 0 ? 500000 : maxAmount, "#,###")));
                    amountText.setTextColor(getResources().getColor(R.color.color_BBC2CA));

                    submitting = false;

                    setButtonState(stateDisabled);
                }
            } catch (Exception e) {
                MelnofenUtils.logException(e, 327);
            }
        }

        @Override
        public void onInputFinished() {
            keyboardView.setVisibility(View.GONE);
            if (amountValue < minAmount) {
                amountLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(String.format(getResources().getString(R.string.the_minimum_withdraw_is_ug), MelnofenUtils.formatMoneyDouble(minAmount == 0 ? 1000 : minAmount)));
            } else if (amountValue > (maxAmount == 0 ? 500000 : maxAmount)) {
                amountLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_red);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(String.format(getResources().getString(R.string.the_maximum_withdraw_is_ug), MelnofenUtils.formatMoneyDouble(maxAmount == 0 ? 500000 : maxAmount)));
            } else {
                amountLayout.setBackgroundResource(R.drawable.bg_withdraw_edit);
                errorText.setVisibility(View.GONE);
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clicks outside the dialog do not close it; configureWindow also makes it non-cancelable.
        getDialog().setCanceledOnTouchOutside(false);
        configureWindow();

        handler.onCallback("WithdrawUgActivity");

        View view = inflater.inflate(R.layout.dialog_withdraw_ug, container, false);
        payMenu = view.findViewById(R.id.fxscrollmenu);
        ImageView close = view.findViewById(R.id.withdraw_close_iv);
        withdrawTypeText = view.findViewById(R.id.tv_withdraw_type);
        amountLayout = view.findViewById(R.id.item_ke_withdraw_input_amount_rl);
        amountText = view.findViewById(R.id.item_ke_withdraw_input_amount_tv);
        errorText = view.findViewById(R.id.edit_error_tip);
        keyboardView = view.findViewById(R.id.keyboard_input_view);
        keyboardView.setiInputEvent(n_inputListener);
        withdrawButton = view.findViewById(R.id.withdraw_btn_ll);
        // Starts disabled; onInputChanged enables it once an amount of at least 1000 is typed.
        withdrawButton.setEnabled(false);
        buttonLoading = view.findViewById(R.id.withdraw_btn_loading_iv);
        buttonText = view.findViewById(R.id.withdraw_btn_tv);
        tipTitleText = view.findViewById(R.id.tv_withdraw_tip_title);
        tipRecycler = view.findViewById(R.id.rv_tips);
        close.setOnClickListener(this);
        amountLayout.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        // Starts the asynchronous tip request; its result arrives later on the main thread and
        // fills the limits and the tip list.
        loadTips();

        if (UserSession.getUserInfo() != null) {
            // The header shows the formatted username only when a session user exists; otherwise
            // the layout's default text stays.
            withdrawTypeText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_withdraw_ug), MelnofenUtils.formatUsername(UserSession.getUserInfo().username)));
        }

        liveChatLayout = view.findViewById(R.id.rl_button_livechat);
        whatsAppLayout = view.findViewById(R.id.rl_button_whatsapp);

        liveChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLiveChat();
            }
        });
        whatsAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelnofenUtils.openSupportChat(getActivity());
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadPayList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    Disposable withdrawSubscription = null;
    /**
     * Shows the progress dialog first, then submits on the IO scheduler. A response with a result
     * other than 1 and non-null info opens the failed dialog with error code 4; a thrown error
     * does the same with the exception message. A result of 1 triggers nothing here, and onEvent
     * shows the outcome when an ACTION_PUSH_WITHDRAW message arrives. Either callback disposes and
     * clears the subscription.
     */
    private void requestWithdraw(String amount, String type) {
        showProgressDialog();

        withdrawSubscription = PaymentService.submitUgWithdraw(amount, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse depositResponse) {
                        if (depositResponse != null && depositResponse.result != 1 && depositResponse.info != null) {
                            showFailedDialog(4, depositResponse.info, amount, type);
                        }
                        if (withdrawSubscription != null) {
                            withdrawSubscription.dispose();
                            withdrawSubscription = null;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showFailedDialog(4, throwable.getMessage(), amount, type);
                        if (withdrawSubscription != null) {
                            withdrawSubscription.dispose();
                            withdrawSubscription = null;
                        }
                    }
                });
    }

    /**
     * 0 until loadPayList reads "recommendYopay"; submitWithdraw branches on it.
     */
    private int payAction = 0;
    /**
     * Does nothing when PaymentService returns no observable. The payList and recommendYopay
     * fields are read only when the session country code is "ug", ignoring case. Entries whose
     * names match none of the three known names are skipped, and matching is case-insensitive.
     */
    private void loadPayList() {
        Observable<MelnofenResponse> payListEO = PaymentService.getUgWithdrawPayList();
        if (payListEO == null)
            return;

        if (payListSubscription != null) {
            payListSubscription.dispose();
            payListSubscription = null;
        }

        payListSubscription = payListEO.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        if (response != null && response.result == 1) {
                            String payListCls = "";
                            boolean haveMtn = false;
                            boolean haveAirtel = false;
                            boolean haveYoPay = false;

                            if (UserSession.getCountryCode().equalsIgnoreCase("ug")) {
                                payListCls = ((LinkedTreeMap)response.data).get("payList").toString();
                                Object o = ((LinkedTreeMap)response.data).get("recommendYopay");
                                if (o != null) {
                                    try {
                                        // Gson parses JSON numbers as Double, so a value of 1
                                        // arrives as 1.0, prints as "1.0" and is truncated back to
                                        // 1; a value that does not parse sets 0.
                                        payAction = (int)Double.parseDouble(o.toString());
                                    } catch (Exception e) {
                                        payAction = 0;
                                        e.printStackTrace();
                                    }
                                } else {
                                    payAction = 0;
                                }
                            }

                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<PaymentMethod>>() {}.getType();
                            ArrayList<PaymentMethod> list = gson.fromJson(payListCls, listType);

                            menuItems = new ArrayList<>();
                            FXScrollMenu.MenuItem2 item = null;
                            for (int i = 0; i < list.size(); i++) {
                                PaymentMethod method = list.get(i);

                                item = null;
                                if (method.name.equalsIgnoreCase("mtn")) {
                                    item = new FXScrollMenu.MenuItem2();
                                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_mtn_green);
                                    item.m_menuIconImage_selected = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_mtn_white);
                                    item.m_menuText = "MTN";
                                    // m_strType keeps the server's type string, which
                                    // requestWithdraw sends as the withdrawal type.
                                    item.m_strType = method.type;
                                    haveMtn = true;
                                } else if (method.name.equalsIgnoreCase("Airtel")) {
                                    item = new FXScrollMenu.MenuItem2();
                                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.icon_mpesa_pay_airtel_green);
                                    item.m_menuIconImage_selected = getResources().getDrawable(R.mipmap.icon_mpesa_pay_airtel_white);
                                    item.m_menuText = "Airtel";
                                    item.m_strType = method.type;
                                    haveAirtel = true;
                                } else if (method.name.equalsIgnoreCase("YoPay")) {
                                    item = new FXScrollMenu.MenuItem2();
                                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.icon_yo_payments_nor_48_green);
                                    item.m_menuIconImage_selected = getResources().getDrawable(R.mipmap.icon_yo_payments_nor_48_white);
                                    item.m_menuText = "YoPay";
                                    item.m_strType = method.type;
                                    haveYoPay = true;
                                }

                                if (item == null) {
                                    continue;
                                }
                                // A default entry is inserted at the front and selected. If
                                // several are marked default, the last one processed ends up
                                // first: a list [A, B(default), C(default)] becomes [C, B, A].
                                if (method.isDefault == 1) {
                                    selectedMenuIndex = 0;
                                    menuItems.add(0, item);
                                } else {
                                    menuItems.add(item);
                                }
                            }

                            updateMenu(haveMtn, haveAirtel, haveYoPay);
                        } else {
                            // A non-success result shows the server's info text as a toast and
                            // leaves the menu as it was.
                            ToastUtils.showToast(response.info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the subscription is disposed and cleared, and the menu keeps
                        // its previous items.
                        if (payListSubscription != null) {
                            payListSubscription.dispose();
                            payListSubscription = null;
                        }
                    }
                });
    }

    private void updateMenu(boolean haveMtn, boolean haveAirtel, boolean haveYoPay) {
        // Hands the built list, the current selection and n_selectlisteren to the scroll menu, so
        // later taps go to applyPayChannel.
        payMenu.setMenuItems(menuItems, selectedMenuIndex, n_selectlisteren);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the window layout each time the dialog resumes, as well as once in
        // onCreateView.
        configureWindow();
    }

    Disposable progressSubscription = null;
    Disposable successSubscription = null;
    Disposable failedSubscription = null;
    /**
     * Builds a new progress dialog on each call. Disposing the previous subscription first means
     * only the latest dialog's messages reach onWithdrawEvent. The child fragment manager ties the
     * dialog to this fragment's lifecycle.
     */
    private void showProgressDialog() {
        WithdrawInProgress dialog = new WithdrawInProgress();

        if (progressSubscription != null) {
            progressSubscription.dispose();
        }
        progressSubscription = dialog.getSubject().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage event) {
                onWithdrawEvent(event);
            }
        });

        dialog.show(getChildFragmentManager(), "WithdrawInProgress");
    }

    /**
     * The amount shown comes from payAmount, which onEvent assigns immediately before calling
     * here.
     */
    private void showSuccessDialog(String amount) {
        WithdrawInSuccess dialog = new WithdrawInSuccess();
        dialog.setAmount(payAmount);

        if (successSubscription != null) {
            successSubscription.dispose();
        }

        successSubscription = dialog.getSubject().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage event) {
                onWithdrawEvent(event);
            }
        });

        dialog.show(getChildFragmentManager(), "WithdrawInSuccess");
    }

    /**
     * Called with code 4 from requestWithdraw and with the pushed error code from onEvent; as with
     * the other result dialogs, the previous subscription is disposed so only the newest dialog
     * reports back.
     */
    private void showFailedDialog(int errorCode, String errorMsg, String amount, String type) {
        WithdrawInFailed dialog = new WithdrawInFailed();
        dialog.setFailedInfo(errorCode, errorMsg, amount, type);

        if (failedSubscription != null) {
            failedSubscription.dispose();
        }

        failedSubscription = dialog.getSubject().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage event) {
                onWithdrawEvent(event);
            }
        });

        dialog.show(getChildFragmentManager(), "WithdrawInFailed");
    }

    private void onWithdrawEvent(PaymentMessage msg) {
        // A message with msgWhat 0 from any of the three result dialogs closes this whole
        // withdrawal dialog; other values are ignored.
        if (msg.msgWhat == 0) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        if (eventSubscription != null) {
            eventSubscription.dispose();
            eventSubscription = null;
        }

        if (progressSubscription != null) {
            progressSubscription.dispose();
        }

        if (successSubscription != null) {
            successSubscription.dispose();
        }

        if (payListSubscription != null) {
            payListSubscription.dispose();
            payListSubscription = null;
        }

        if (withdrawSubscription != null) {
            withdrawSubscription.dispose();
            withdrawSubscription = null;
        }
        EventBusUtils.unregister(this);
    }

    /**
     * Makes the window transparent with a 50% dim, pinned to the bottom, full width and as tall as
     * the display in pixels, so the dialog covers the screen. It needs the dialog and the activity
     * to exist, which holds in onCreateView and onResume. setCancelable(false) stops the back key
     * from closing it.
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (window != null && windowManager != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = windowManager.getDefaultDisplay();
            layoutParams.dimAmount = 0.5f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            Point size = new Point();
            display.getSize(size);
            layoutParams.height = size.y;
            window.setAttributes(layoutParams);
        }
        setCancelable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (android.os.Message) event;
        if (msg.what == EventBusAction.ACTION_PUSH_WITHDRAW) {
            if (msg.obj instanceof String) {
                JSONObject json = JSON.parseObject((String) msg.obj);
                payContent = json.getString("content");
                JSONObject payrlt = json.getJSONObject("payRlt");

                if (payrlt != null) {
                    // fastjson's getIntValue returns 0 for a missing key, so an absent payStatus
                    // counts as a failure.
                    payError = payrlt.getIntValue("error");
                    payStatus = payrlt.getIntValue("payStatus");
                    payType = payrlt.getString("payType");
                    payAmount = payrlt.getString("amount");

                    if (payStatus == 1) {
                        showSuccessDialog(payAmount);
                    } else {
                        showFailedDialog(payError, payContent, payAmount, payType);
                    }
                }
            }
        }
    }

    private Disposable eventSubscription;
    private int payStatus;
    private String payContent;
    private String payAmount;
    /**
     * Creates the message dialog on first use with tipCloseListener and reuses it afterwards,
     * replacing the text and showing it only if it is not already visible.
     */
    private void showMessage(String content) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(getActivity(), tipCloseListener);
        }

        messageDialog.setMessage(content);

        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    private PaymentDialogFragment.DismissListener dismissListener = null;
    /**
     * The listener is called from onDestroy, that is, when the fragment is destroyed, not when the
     * dialog is merely hidden.
     */
    public void setDismissListener(PaymentDialogFragment.DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Any click in the message dialog clears submitting and re-enables the button before closing
     * the dialog for the continue or close ids.
     */
    private View.OnClickListener tipCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitting = false;

            setButtonState(stateEnabled);

            int id = view.getId();
            if (id == R.id.ke_continue_dialog_btn_ll) {
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
            } else if (id == R.id.iv_dialog_close) {
                messageDialog.dismiss();
            }
        }
    };

    /**
     * Close and cancel only dismiss the confirm dialog. Confirm dismisses it, puts the button into
     * loading and sends amountValue with the current channel through Api.withDrawUganda; the
     * handler then calls ApiHandleWithdrawUganda by that name.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_withdraw_confirm_close:
                case R.id.nigeria_cancel_dialog_btn_l:
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    break;
                case R.id.nigeria_confirm_dialog_btn_ll: {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }

                    submitting = true;
                    setButtonState(stateLoading);

                    Api.withDrawUganda(handler, "" + amountValue, channel, "ApiHandleWithdrawUganda");
                    break;
                }
            }
        }
    };

    public void openLiveChat() {
        // Opens the in-app support conversation; the WhatsApp button in onCreateView uses a
        // separate helper.
        MelnofenUtils.openAiHelpConversation();
    }

    /**
     * On an OK response it re-enables the button and reads the amount and fee strings. With result
     * 1, the confirm dialog opens only if the balance covers amount plus fee: balance 10000,
     * amount 9000 and fee "500" give 9500, so it opens. With any other result, a non-blank server
     * amount replaces the displayed amount and amountValue. Double.parseDouble throws if the fee
     * is missing or not numeric.
     */
    public void ApiHandleCheckUgWithdrawAmountFeeAndAmount(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            submitting = false;
            setButtonState(stateEnabled);
            MelnofenResponse resp = (MelnofenResponse) msg.obj;
            if (resp.result == 1) {
                JSONObject jsonObject = (JSONObject) resp.data;
                withdrawAmount = jsonObject.getString("amount");
                feeText = jsonObject.getString("fee");
                if (balance >= amountValue + Double.parseDouble(feeText)) {
                    confirmDialog = WithdrawKeNewConfirmDialog.newInstanceWithTips(showTips, "" + amountValue, feeText, confirmStyle, confirmClickListener);
                    confirmDialog.show(getFragmentManager(), "withdrawUgConfirmDialog");
                    errorText.setVisibility(View.GONE);
                    // Cleared after the first confirm dialog, so any tips it shows appear at most
                    // once per fragment.
                    showTips = false;
                } else {
                    errorText.setVisibility(View.GONE);
                }
            } else {
                JSONObject jsonObject = (JSONObject) resp.data;
                withdrawAmount = jsonObject.getString("amount");
                feeText = jsonObject.getString("fee");
                if (balance >= amountValue + Double.parseDouble(feeText)) {
                    errorText.setVisibility(View.GONE);
                } else {
                    errorText.setVisibility(View.GONE);
                }
                if (MelnofenUtils.isBlank(withdrawAmount)) {
                    return;
                }
                amountText.setText(withdrawAmount);
                amountValue = Double.parseDouble(withdrawAmount);
            }
        } else {
            submitting = false;
            setButtonState(stateEnabled);
        }
    }
}
