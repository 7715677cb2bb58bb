/*
 * Deposit screen fragment. It loads deposit products, an introduction list and the user's pay
 * channels from PaymentService, checks the typed amount against per-country rules, and sends the
 * pay button to a country-specific payment request. Outside the ng batch, the loads run as a
 * chain: onStart calls loadProductList, then bindProducts, then loadDepositIntroduce, then
 * requestKeBonusRange, then requestInterSwitchToggle. Each callback arrives on the main thread and
 * writes shared fields such as selectedMenuItem, yopayAvailable, recommendYopay, keMinAmount and
 * depositConfig, which submitPayment reads later. The pay button's look is set in updatePayButton,
 * and the submitting flag stops its states 1 and 2 from overwriting a payment in flight. Failures
 * and hand-offs go out as PaymentMessage objects on messageSubject, so getMessageStream must have
 * created it before any path calls onNext.
 */
package com.melnofen.android.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.GiftActivityBean;
import com.melnofen.android.payment.Dialog.YopaymentTipDialog;
import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.android.payment.model.CountryPrice;
import com.melnofen.android.payment.model.CustomerInfo;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.payment.model.PaymentMethod;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.payment.views.FXScrollMenu;
import com.melnofen.android.payment.views.FXSingleLineScrollMenu;
import com.melnofen.android.payment.views.RcvIntroduceAdapter;
import com.melnofen.android.payment.views.RcvProductAdapter;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.BonusPrefs;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.HighlightSpannableBuilder;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.OrderResultDialog;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import batch.RequestBatch;
import com.jakewharton.rxbinding2.view.RxView;
import country.CountryCheck;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.jakewharton.rxbinding2.widget.RxTextView;
import app.tracking.EventTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PaymentSubFragment1 extends Fragment {
    private static final String TAG = "PSF";

    public TextView introduceTitle;

    /**
     * Outbound event channel to whoever subscribed through getMessageStream. It stays null until
     * that method runs. Messages carry msgWhat codes 1, 3, 5, 10, 12 or 14 plus optional payloads,
     * and this class gives those codes no meaning itself.
     */
    public PublishSubject<PaymentMessage> messageSubject;

    public LinearLayout lastTimeFrame;
    /**
     * Horizontal channel picker, filled by bindPayChannels. It is locked and unlocked through
     * setItemEnable during the ug countdown.
     */
    public FXSingleLineScrollMenu depositMenu;
    public TextView changeMethodButton;
    /**
     * Rebuilt from scratch on each bindPayChannels call, with channels flagged as default pushed
     * to the front.
     */
    public ArrayList<FXScrollMenu.MenuItem2> menuItems;

    public LinearLayout amountFrame;
    public EditText amountInput;
    public ImageView clearButton;
    public TextView inputErrorTip;
    public LinearLayout payButtonFrame;
    public LoadingView payButtonLoading;
    public TextView payButtonText;
    public TextView payButtonSubtitle;
    public TextView timerText;
    public TextView belowButtonTip;

    public TextView depositFailedView;
    public TextView processingTip;
    public LinearLayout loadingLayout;
    public LinearLayout contentContainer;
    public RecyclerView productList;
    public TextView toAccountText;
    /**
     * Created on the first successful product response and reused after that. Several methods
     * check it for null because amount events can arrive before products load.
     */
    public RcvProductAdapter productAdapter;
    public RecyclerView introduceList;
    public RcvIntroduceAdapter introduceAdapter;
    /**
     * First entry of the last loaded introduction list. The ke channel menu keeps it so row 0 can
     * be restored after a temporary replacement.
     */
    public ContentItem selectedIntroduce;

    /**
     * Channel that the next submitChannelPayment uses. It is set by bindPayChannels, by the menu
     * listener, and by the tip dialog's right button.
     */
    public FXScrollMenu.MenuItem2 selectedMenuItem;
    /**
     * Channel that was flagged default when the channels were bound. The ug branch of
     * submitPayment compares its type, not the current selection.
     */
    public FXScrollMenu.MenuItem2 defaultMenuItem;
    /**
     * True from updatePayButton(0) until someone clears it. While it is true, updatePayButton
     * states 1 and 2 do nothing, so every path that re-enables the button sets it to false first,
     * directly or through resetAmountField.
     */
    public Boolean submitting = false;
    /**
     * Written only in the ke/tz branch of the amount check, where it mirrors the final validity
     * flag.
     */
    public Boolean rangeValid = false;
    public Disposable airtelSubscription;
    public Disposable amountSubscription;
    public Disposable bonusRangeSubscription;
    public Disposable clearSubscription;
    /**
     * Holds the one-second ug countdown. startCountdown and cancelCountdown replace it, and both
     * leave it null when idle.
     */
    public Disposable countdownSubscription = null;
    public Disposable depositFailedSubscription;
    public Disposable depositInfoSubscription;
    public Disposable hubSubscription;
    public Disposable mpesaSubscription;
    public Disposable pendingSubscription = null;
    public Disposable productRequestSubscription;
    public Disposable secondDepositSubscription;
    public Disposable telPaySubscription;
    public Disposable toggleSubscription;

    /**
     * Last successful introduction response accepted by changKeLevelInfo. sendConfigPayRequest
     * forwards it unchanged as object1.
     */
    public MelnofenResponse depositConfig;
    /**
     * Amount queued by setPendingAmount. showContent fills it in and submits it once, then clears
     * it.
     */
    public String pendingAmount = null;
    /**
     * Threshold from requestInterSwitchToggle. Zero turns the alternate ke route off. Amounts
     * strictly above it go to requestInterSwitchPay, so with 5000 an amount of "5001" takes that
     * route and "5000" does not.
     */
    public int keMinAmount = 0;
    public String lastAmount;
    /**
     * Raw list from the bonus-range response, parsed as untyped objects.
     */
    public ArrayList<Object> bonusRanges = null;
    public NormalDialog normalDialog;
    /**
     * Seconds left in the ug countdown. updatePayButton(0) resets it to 30, and each tick lowers
     * it by one.
     */
    public int countdownSeconds = 30;
    /**
     * Channel name sent with code 12 by notifyChannelChanged and used by requestTelPay. Only
     * submitChannelPayment's ke and gh branches write it.
     */
    public String payChannelName = "";

    public RelativeLayout liveChatButton;
    public RelativeLayout whatsAppButton;
    /**
     * For ug, when true, state 1 shows the completed-verification label and leaves the inputs
     * locked. States 1 and 2 both skip unlocking.
     */
    public boolean verificationDone = false;
    /**
     * Index handed to setMenuItems. Defaults are moved to the front, so binding resets it to 0,
     * and the menu listener tracks later picks.
     */
    public int selectedMenuIndex = 0;
    public int menuOffset = 0;


    /**
     * Read by the ug branch of submitPayment: 0 submits directly, while 1 and 2 may show the tip
     * dialog (2 in its half-closed form). It is parsed from the ug channel response and falls back
     * to 0 when missing or unreadable.
     */
    public int recommendYopay = 0;

    /**
     * Set true when the channel list loads and false when no channel is selected or result 20027
     * arrives. In ug, false sends the submit straight to sendConfigPayRequest.
     */
    public boolean yopayAvailable = false;
    public OrderResultDialog loadingDialog;
    public YopaymentTipDialog yopaymentTipDialog;

    /**
     * Returns the screen to an empty, unsubmitted state. Clearing the text fires the text watcher
     * and the amount pipeline. submitting must be false before updatePayButton(2), or the disabled
     * state would be skipped. Channel config is fetched again, so the menu is rebuilt when the
     * response arrives.
     */
    public void resetPaymentState() {
        verificationDone = false;
        submitting = false;
        amountInput.setText("");

        loadSecondDepositConfig();

        clearProductSelection();
        productAdapter.notifyDataSetChanged();
        updatePayButton(2);
    }

    /**
     * Maps a channel type string to its unselected-state icon. bindPayChannels reads a type's
     * white icon only after finding a green one, so a type added here needs a matching key in
     * whiteIconMap. Several keys share the same resource.
     */
    public static final HashMap<String, Integer> greenIconMap = new HashMap<String, Integer>() {{
        put("AirtelU", R.mipmap.icon_mpesa_pay_airtel_green);
        put("mpesa", R.mipmap.icon_mpesa_paybill_green);
        put("vodafone-gh-ussd", R.mipmap.ghana_deposit_indicator_icon_vodafone_green);
        put("mtn-gh", R.mipmap.ghana_deposit_indicator_icon_mtn_green);
        put("tigo-gh", R.mipmap.ghana_deposit_indicator_icon_tigo_green);
        put("mtn", R.mipmap.ghana_deposit_indicator_icon_mtn_green);

        put("yo", R.mipmap.icon_yo_payments_nor_48_green);
        put("yoAirteU", R.mipmap.icon_mpesa_pay_airtel_green);
        put("yoMtn", R.mipmap.ghana_deposit_indicator_icon_mtn_green);
    }};

    /**
     * Selected-state counterpart of greenIconMap, keyed by the same type strings.
     */
    public static final HashMap<String, Integer> whiteIconMap = new HashMap<String, Integer>() {{
        put("AirtelU", R.mipmap.icon_mpesa_pay_airtel_white);
        put("mpesa", R.mipmap.icon_mpesa_paybill_white);
        put("vodafone-gh-ussd", R.mipmap.ghana_deposit_indicator_icon_vodafone_white);
        put("mtn-gh", R.mipmap.ghana_deposit_indicator_icon_mtn_white);
        put("tigo-gh", R.mipmap.ghana_deposit_indicator_icon_tigo_white);
        put("mtn", R.mipmap.ghana_deposit_indicator_icon_mtn_white);

        put("yo", R.mipmap.icon_yo_payments_nor_48_white);
        put("yoAirteU", R.mipmap.icon_mpesa_pay_airtel_white);
        put("yoMtn", R.mipmap.ghana_deposit_indicator_icon_mtn_white);
    }};

    /**
     * Disposes the pending, channel-payment, amount and clear-button subscriptions, stops the
     * countdown and dismisses the loading dialog if it is showing. Most other request
     * subscriptions dispose themselves inside their own callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingSubscription != null) {
            pendingSubscription.dispose();
            pendingSubscription = null;
        }
        if (mpesaSubscription != null) {
            mpesaSubscription.dispose();
            mpesaSubscription = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (amountSubscription != null) {
            amountSubscription.dispose();
            amountSubscription = null;
        }
        if (clearSubscription != null) {
            clearSubscription.dispose();
            clearSubscription = null;
        }
        cancelCountdown();
    }

    /**
     * Logs the show event only while the fragment is visible, so a hidden tab being resumed is not
     * counted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            EventTracker.logEvent("Deposit_Layer_Show");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on every start, so data is fetched again whenever the fragment returns to the
     * foreground. ng loads products, introduction and failed-status in one batch, and every other
     * country starts the sequential chain with the product list.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (CountryCheck.isCountry("ng")) {
            loadNgDepositData();
        } else {
            loadProductList();
        }
    }

    public final void prepareKeFlow() {
    }

    /**
     * Posts code 12 with the current payChannelName, and puts the subject itself in object1 so the
     * receiver can reply on it. payChannelName may still be empty or hold a value from an earlier
     * payment.
     */
    public final void notifyChannelChanged() {
        PaymentMessage msg = new PaymentMessage();
        msg.msgWhat = 12;
        msg.param1 = payChannelName;
        msg.object1 = messageSubject;
        messageSubject.onNext(msg);
    }

    /**
     * Builds the " + unit amount Casino Bonus " suffix with a per-country cap: ke/tz 100000, ng
     * 500000, gh 60000 with two decimals, ug 3500000. Any other country gets "". For ke, 150000 is
     * capped to 100000 and formats as "100,000". The leading and trailing spaces let it be
     * appended straight after the gift text.
     */
    public final String buildCasinoBonusText(double bonusBase) {
        String currencyUnit = AppConfig.getCurrencyUnit();
        if (UserSession.getCountryCode().equalsIgnoreCase("ke") || UserSession.getCountryCode().equalsIgnoreCase("tz")) {
            double n = (bonusBase > 100000 ? 100000 : bonusBase);
            return " + " + currencyUnit + " " + CommonUtils.formatFloatWithPattern((float) n, "#,##0") + " Casino Bonus ";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("ng")) {
            double n = (bonusBase > 500000 ? 500000 : bonusBase);
            return " + " + currencyUnit + " " + CommonUtils.formatFloatWithPattern((float) n, "#,##0") + " Casino Bonus ";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
            double n = (bonusBase > 60000 ? 60000 : bonusBase);
            return " + " + currencyUnit + " " + CommonUtils.formatFloatWithPattern((float) n, "#,##0.00") + " Casino Bonus ";
        } else if (UserSession.getCountryCode().equalsIgnoreCase("ug")) {
            double n = (bonusBase > 3500000 ? 3500000 : bonusBase);
            return " + " + currencyUnit + " " + CommonUtils.formatFloatWithPattern((float) n, "#,##0") + " Casino Bonus ";
        }
        return "";
    }

    /**
     * Returns an empty builder when there is no gift activity, its status is 0, or the amount is
     * blank. Otherwise it parses the amount, works out the casino bonus as bonusRatio percent of
     * it, and builds a sentence from the first matching range. With ratio 50 and amount 200 the
     * bonus is 100. Parse errors are printed and the empty builder is returned.
     */
    public final HighlightSpannableBuilder buildGiftHint(String typedAmount) {
        HighlightSpannableBuilder tip = HighlightSpannableBuilder.of("");
        GiftActivityBean gift = BonusPrefs.getGiftActivity();
        if (gift == null || gift.status == 0 || CommonUtils.isBlank(typedAmount))
            return tip;
        String currencyUnit = AppConfig.getCurrencyUnit();
        try {
            if (CommonUtils.isBlank(typedAmount))
                typedAmount = "0";
            double amountValue = Double.parseDouble(typedAmount);
            // Calculate the casino bonus credited when receiving a gift
            String casinoBonusText = "";
            if (gift.bonusRatio > 0) {
                double casinoBonus = gift.bonusRatio / 100.0 * amountValue;
                casinoBonusText = buildCasinoBonusText(casinoBonus);
            }
            // The first range with moneyMin ≤ amount < moneyMax wins, and a negative moneyMax
            // means no upper bound. With ranges [0, 500) and [500, -1), an amount of 1000 matches
            // the second. If no range matches, the empty builder comes back even when a casino
            // bonus was computed.
            for (GiftActivityBean.RangeItem range : gift.awardCouponVOs) {
                if (amountValue >= range.moneyMin && (amountValue < range.moneyMax || range.moneyMax < 0)) {
                    String giftText = currencyUnit + " " + CommonUtils.formatFloatWithPattern((float) range.giftMoney, "#,##0") + " Gift";
                    // gh gift amounts go through formatMoneyFloat instead of the whole-number
                    // pattern, so cents show.
                    if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
                        giftText = currencyUnit + " " + CommonUtils.formatMoneyFloat((float) range.giftMoney) + " Gift";
                    }
                    String winning = giftText + casinoBonusText;
                    // Gift and bonus text together form one highlighted span inside the sentence.
                    return HighlightSpannableBuilder.of("Extra " + winning + " will be credited after depositing.").highlight(winning, Color.parseColor("#10A310"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tip;
    }

    /**
     * 配置支付渠道
     */
    public final void bindPayChannels(ArrayList<PaymentMethod> payTypes) {
        // A new list is built on every call, and channels flagged isDefault == 1 are inserted at
        // index 0. If several are flagged, the last one processed ends up first and becomes both
        // selectedMenuItem and defaultMenuItem.
        menuItems = new ArrayList<>();


        for (PaymentMethod channel : payTypes) {
            FXScrollMenu.MenuItem2 menuItem = new FXScrollMenu.MenuItem2();
            menuItem.m_menuText = channel.name;
            menuItem.m_isSelected = channel.isDefault == 1;
            menuItem.m_strType = channel.type;
            // Types missing from greenIconMap get no icon. Both drawables are resolved only when a
            // green entry exists.
            if (greenIconMap.get(channel.type) != null) {
                menuItem.m_menuIconImage = getResources().getDrawable(greenIconMap.get(channel.type));
                menuItem.m_menuIconImage_selected = getResources().getDrawable(whiteIconMap.get(channel.type));
            }
            if (menuItem.m_isSelected) {
                selectedMenuIndex = 0;
                menuOffset = 0;
                selectedMenuItem = menuItem;
                defaultMenuItem = selectedMenuItem;
                menuItems.add(0, menuItem);
            } else {
                menuItems.add(menuItem);
            }
        }
        // selectedMenuItem carries over from earlier binds and menu picks, so this branch runs
        // only when no channel has been flagged or chosen so far. In that case the menu is not
        // populated, the frame is hidden and yopayAvailable is cleared.
        if (selectedMenuItem == null) {
            yopayAvailable = false;
            lastTimeFrame.setVisibility(View.GONE);
        } else {

            // The listener records the pick. For ke only, index 1 puts a locally built instruction
            // item into row 0 of the introduction list and any other index puts selectedIntroduce
            // back. The built item copies isSpread from selectedIntroduce, so the row stays
            // expanded or collapsed across switches.
            depositMenu.setMenuItems(menuItems, selectedMenuIndex, new FXSingleLineScrollMenu.SingleLineSelectionListener() {
                @Override
                public void onSelected(int menuId, int menuIndex, FXScrollMenu.MenuItem2 menuItem) {
                    selectedMenuIndex = menuIndex;
                    selectedMenuItem = menuItem;
                    if (introduceAdapter != null && "ke".equals(UserSession.getCountryCode())) {
                        if (menuIndex == 1) {
                            ContentItem fakeContentItem = new ContentItem();
                            String lineText = "1: Go to Airtel SIM tool kit menu on your mobile phone \n2: Select Airtel money \n3: Select Make Payments \n4: Select Paybill choose Other \n5: Enter Melnofen as the Business Name \n6: Input the reference as Melnofen \n7: Enter the amount and your PIN \n8: You will receive an SMS confirming the transaction";
                            fakeContentItem.content = lineText;
                            fakeContentItem.title = "Pay with Airtel Paybill";
                            fakeContentItem.isSpread = selectedIntroduce != null ? selectedIntroduce.isSpread : false;
                            // When the adapter is empty, set(0) would throw, so a one-item list is
                            // installed instead.
                            if (introduceAdapter.getItemCount() > 0) {
                                introduceAdapter.getItems().set(0, fakeContentItem);
                                introduceAdapter.notifyItemChanged(0);
                            } else {
                                ArrayList<ContentItem> list = new ArrayList<>();
                                list.add(fakeContentItem);
                                introduceAdapter.setItems(list);
                            }
                        } else if (selectedIntroduce != null) {
                            introduceAdapter.getItems().set(0, selectedIntroduce);
                            introduceAdapter.notifyItemChanged(0);
                        }
                    }

                }
            });

        }
    }

    /**
     * Creates the subject lazily on first call. A PublishSubject hands subscribers only events
     * posted after they subscribe, so callers must subscribe before any payment flow starts.
     */
    public Observable<PaymentMessage> getMessageStream() {
        if (messageSubject == null) {
            messageSubject = PublishSubject.create();
        }
        return messageSubject;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_ke_fragment1, null);
        loadingLayout = view.findViewById(R.id.ke_deposit_page_loading);
        contentContainer = view.findViewById(R.id.ll_content_container);
        productList = view.findViewById(R.id.rcv_product_list);
        // Products are shown in a three-column grid.
        productList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        toAccountText = view.findViewById(R.id.tv_to_account);
        introduceList = view.findViewById(R.id.rcv_payment_introduce);
        introduceTitle = view.findViewById(R.id.tv_blow_list_title);
        // The shown recipient is the nickname when set, otherwise the normalized username. It is
        // prefixed with the string resource and the app's country code.
        String userName;
        if (!TextUtils.isEmpty(UserSession.getUserInfo().nickname)) {
            userName = UserSession.getUserInfo().nickname;
        } else {
            userName = CommonUtils.normalizePhoneNumber(UserSession.getUserInfo().username);
        }
        toAccountText.setText(getActivity().getString(R.string.to_account) + " " + AppConfig.getCountryCode() + userName);
        belowButtonTip = view.findViewById(R.id.tv_tip_text_below_button);
        belowButtonTip.setVisibility(View.GONE);
        lastTimeFrame = view.findViewById(R.id.ll_available_deposit_type_last_time);
        depositMenu = view.findViewById(R.id.fxslm_available_deposit_type_last_time);
        changeMethodButton = view.findViewById(R.id.tv_change_payment_method);
        // Runs submitPayment with yopayAvailable forced false, so in ug it skips the tip dialog
        // and goes to sendConfigPayRequest. The flag is then set to true whatever it held before.
        changeMethodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yopayAvailable = false;
                submitPayment();
                yopayAvailable = true;
            }
        });
        amountFrame = view.findViewById(R.id.ll_payment_amount);
        amountInput = view.findViewById(R.id.et_payment_amount);
        clearButton = view.findViewById(R.id.iv_clear_edittext);
        inputErrorTip = view.findViewById(R.id.tv_input_error_tip);
        // Clearing empties the amount and disables the button through resetAmountField(true), then
        // drops the product highlight.
        clearSubscription = RxView.clicks(clearButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                resetAmountField(true);
                clearProductSelection();
            }
        });

        // Whole numbers only in ke/tz/ug/ng. gh also allows a decimal point. Other countries keep
        // the layout's input type.
        if (CountryCheck.isCountry("ke") || CountryCheck.isCountry("tz") || CountryCheck.isCountry("ug") || CountryCheck.isCountry("ng")) {
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (CountryCheck.isCountry("gh")) {
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = s.toString();
                if (!phoneNumber.isEmpty()) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    belowButtonTip.setVisibility(View.GONE);
                }
            }

        });

        depositFailedView = view.findViewById(R.id.tv_deposit_failed);
        // Tapping the failed-deposit notice posts code 3 with no payload.
        depositFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentMessage msg = new PaymentMessage();
                msg.msgWhat = 3;
                messageSubject.onNext(msg);
            }
        });
        payButtonFrame = view.findViewById(R.id.ll_pay_btn_frame);
        payButtonLoading = view.findViewById(R.id.lv_pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.tv_pay_btn);
        payButtonSubtitle = view.findViewById(R.id.tv_pay_btn_subtitle);
        timerText = view.findViewById(R.id.tv_loading_timer);
        processingTip = view.findViewById(R.id.tv_deposit_processing_tip);
        processingTip.setVisibility(View.GONE);
        // The button starts disabled. Amount events then move it between states as input arrives.
        updatePayButton(2);
        bindPayButtonClick();
        bindAmountInput();
        // Only ke asks for the failed-deposit status here. ng gets the same data from its batch in
        // loadNgDepositData.
        if (CountryCheck.isCountry("ke")) {
            prepareKeFlow();
            requestDepositFailedStatus();
        }
        // Channel config is requested on every view creation, whatever the country.
        loadSecondDepositConfig();
        // The hint formats the limit text and limit value. If the value is not an integer the
        // exception is printed and the layout's own hint stays.
        try {
            amountInput.setHint(String.format(MyApp.instance.getResources().getString(R.string.psdk_please_enter_the_deposit_amount),
                    CountryCheck.getLimitText(),
                    CommonUtils.formatFloatWithPattern(Integer.parseInt(CountryCheck.getLimitValue()), "#,###")));

        } catch (Exception e) {
            e.printStackTrace();
        }
        liveChatButton = view.findViewById(R.id.rl_button_livechat);
        whatsAppButton = view.findViewById(R.id.rl_button_whatsapp);
        // Both support buttons delegate to introduceListener, the same handler the introduction
        // rows use.
        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                introduceListener.onLiveChatClick(0);
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                introduceListener.onWhatsappClick(0);
            }
        });
        return view;
    }

    public final void bindAmountInput() {
        // Combines focus state with text validity. RxBinding emits a current value for both on
        // subscribe, so the combiner runs once at bind time and again on each focus or text
        // change. It returns true, which is ignored, and all its work is done as side effects on
        // the views.
        amountSubscription = Observable.combineLatest(
                        RxView.focusChanges(amountInput),
                        RxTextView.textChanges(amountInput).map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence amountChars) {
                        // gh rejects exactly "0" and then requires isDecimalAmount. Every other
                        // country requires isPositiveInteger.
                        if (CountryCheck.isCountry("gh")) {

                            if (amountChars.toString().equals("0")) {
                                return false;
                            }

                            return isDecimalAmount(amountChars.toString());
                        }
                        return isPositiveInteger(amountChars.toString());
                    }
                }),
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean phoneReady, Boolean rangeReady) {
                        Log.i(TAG, "addEditTextObservable-subscribe-accept");
                        String currentAmount = amountInput.getText().toString();
                        // Non-empty invalid text turns the frame red and shows the input error.
                        // Valid text with focus turns it green and clears any product highlight,
                        // so editing after tapping a product deselects it. Otherwise the frame
                        // returns to neutral.
                        if (!rangeReady && currentAmount.length() > 0) {
                            setAmountFrameState(2);
                            inputErrorTip.setVisibility(View.VISIBLE);
                            inputErrorTip.setText(MyApp.instance.getResources().getString(R.string.bc_input_error));
                        } else if (phoneReady) {
                            clearProductSelection();
                            if (productAdapter != null) {
                                productAdapter.notifyDataSetChanged();
                            }
                            setAmountFrameState(1);
                            inputErrorTip.setVisibility(View.GONE);
                        } else {
                            setAmountFrameState(0);
                            inputErrorTip.setVisibility(View.GONE);
                        }
                        // Valid text is passed through CountryCheck.normalizeAmount and written
                        // back only when it changes, with the cursor moved to the end. Writing
                        // back fires the pipeline again, and that second pass sees equal text and
                        // stops.
                        if (rangeReady) {
                            String formattedAmount = CountryCheck.normalizeAmount(currentAmount);
                            if (!formattedAmount.equals(currentAmount)) {
                                amountInput.setText(formattedAmount);
                                amountInput.setSelection(formattedAmount.length());
                            }
                        } else if (CountryCheck.isCountry("gh") && currentAmount.length() > 4) {
                            try {
                                double amountD = Double.parseDouble(currentAmount);
                                // Truncates rather than rounds to two decimals: "12.345" gives
                                // "12.34", the scale cut with RoundingMode.DOWN. The field is
                                // rewritten only when the result is shorter than what was typed.
                                String amountF = new DecimalFormat("0.00").format(BigDecimal.valueOf(amountD).setScale(2, RoundingMode.DOWN));
                                if (currentAmount.length() > amountF.length()) {
                                    amountInput.setText(amountF);
                                    amountInput.setSelection(amountF.length());
                                }
                            } catch (Exception ex) {
                                CommonUtils.logException(ex, 408);
                            }
                        }

                        // Text starting with "." is skipped. Otherwise the bonus tip is recomputed
                        // from the typed amount with an extra bonus of 0.
                        Editable amountEditable = amountInput.getText();
                        if (amountEditable != null
                                && amountEditable.toString().length() > 0
                                && !amountEditable.toString().startsWith(".")) {
                            updateBonusHint(Double.parseDouble(amountInput.getText().toString()), 0);
                        }

                        // When limitAmount changes the text, the amount is treated as invalid even
                        // if it passed the format checks. The minimum message is shown and the
                        // flag is cleared before the button state is chosen, while the frame
                        // colour picked above is left as it was.
                        if (!CountryCheck.limitAmount(currentAmount).equals(currentAmount)) {
                            rangeReady = false;
                            inputErrorTip.setVisibility(View.VISIBLE);
                            inputErrorTip.setText(String.format(MyApp.instance.getResources().getString(R.string.please_enter_a_value_no_less_than), CountryCheck.getLimitText()));
                        }
                        // Picks the button state per country: ke/tz also store the flag in
                        // rangeValid, gh follows the flag directly, and ug stays disabled until a
                        // channel is selected. Other countries get no change here.
                        if (CountryCheck.isCountry("ke") || CountryCheck.isCountry("tz")) {
                            rangeValid = rangeReady;
                            updatePayButton(!rangeReady ? 2 : 1);
                        } else if (CountryCheck.isCountry("gh")) {
                            updatePayButton(!rangeReady ? 2 : 1);
                        } else if (CountryCheck.isCountry("ug") || CountryCheck.isCountry("ng")) {
                            if (CountryCheck.isCountry("ug") && selectedMenuItem == null) {
                                updatePayButton(2);
                            } else {
                                updatePayButton(!rangeReady ? 2 : 1);
                            }
                        }
                        return true;
                    }
                })
                .subscribe();
    }

    public final boolean isDecimalAmount(String amount) {
        // Allows either a single 0 or a number without a leading zero, plus at most two decimals.
        // "0.5" and "12.34" pass, while "012", "12." and "12.345" fail.
        String regex = "^(?:0|[1-9][0-9]*)(?:\\.[0-9]{1,2})?$";
        return amount.matches(regex);
    }

    /**
     * Digits only and above zero, so "0" and "00" fail. Values above Integer.MAX_VALUE also
     * return false.
     */
    public final boolean isPositiveInteger(String amount) {
        try {
            // The digits-only regex runs before parsing, so signed text such as "-5" or "+5" is
            // rejected even though parseInt would accept "+5".
            return amount.matches("[0-9]+") && Integer.parseInt(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public final void hideKeyboardAndFocusPay() {
        InputMethodManager inputMehtodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input still has a window token, since
        // hideSoftInputFromWindow needs one.
        if (inputMehtodManager.isActive() && amountInput.getWindowToken() != null) {
            inputMehtodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
        }
        // Moving focus to the pay frame makes the amount field's focus flag false, so later
        // pipeline passes stop clearing the product highlight.
        payButtonFrame.setFocusable(true);
        payButtonFrame.setFocusableInTouchMode(true);
        payButtonFrame.requestFocus();
    }

    /**
     * For ke/tz, showContent calls this so nothing can be typed or tapped until
     * requestKeBonusRange succeeds.
     */
    public final void disableAmountInput() {
        productList.setEnabled(false);
        amountInput.setEnabled(false);
    }

    /**
     * Called by requestKeBonusRange, right away for countries other than ke/tz and after the bonus
     * ranges parse for ke/tz.
     */
    public final void enableAmountInput() {
        productList.setEnabled(true);
        amountInput.setEnabled(true);
    }

    /**
     * Each pay tap is logged with the selected channel type (or "") and the raw amount text, then
     * submitted.
     */
    @SuppressLint("CheckResult")
    public final void bindPayButtonClick() {
        // throttleFirst lets the first tap in each three-second window through and drops the rest.
        // Two taps 1 s apart submit once, and a third tap at 3.5 s submits again.
        RxView.clicks(payButtonFrame)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {

                    private void fillBundle(Bundle params) {
                        params.putString("pay_channel_name", selectedMenuItem != null ? selectedMenuItem.m_strType : "");
                        params.putString("pay_amount", amountInput.getText().toString());
                    }

                    @Override
                    public void accept(Object click) {

                        EventTracker.logEventWithParams("Deposit_Layer_Pay", model -> fillBundle(model));
                        submitPayment();
                    }
                });
    }


    /**
     * Reads the "head" title and the "list" array from the response map. The list goes through
     * Gson again to become ContentItem objects. Responses with result other than 1 are ignored. A
     * successful one becomes depositConfig even when its list is empty, and in that case the
     * adapter keeps its old items.
     */
    public final void changKeLevelInfo(MelnofenResponse response) {
        if (response != null && response.result == 1) {
            depositConfig = response;
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ContentItem>>() {
            }.getType();
            String head = ((LinkedTreeMap) response.data).get("head").toString();
            String mpesaOnlineIntroduceString = gson.toJson(((LinkedTreeMap) response.data).get("list"));
            final ArrayList<ContentItem> messages = gson.fromJson(mpesaOnlineIntroduceString, type);
            introduceTitle.setVisibility(View.VISIBLE);
            introduceList.setVisibility(View.VISIBLE);
            introduceTitle.setText(head);
            // The adapter is created once and reused, so the expanded state stored on items
            // survives a reload that brings no new list.
            if (introduceAdapter == null) {
                introduceAdapter = new RcvIntroduceAdapter(getContext(), introduceListener);
            }
            introduceList.setAdapter(introduceAdapter);
            if (messages != null && !messages.isEmpty()) {
                selectedIntroduce = messages.get(0);
                introduceAdapter.setItems(messages);
            }
            introduceAdapter.notifyDataSetChanged();
        }
    }

    public final void loadDepositIntroduce() {
        depositInfoSubscription = PaymentService.getDepositIntroduce(UserSession.getToken(), "deposit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        Log.i(TAG, "loadMPESAOnlineIntroduce-Observable-accept");
                        // The bonus-range request follows every response that reaches here,
                        // including failed ones that changKeLevelInfo ignores. The error callback
                        // only logs, so after an error the chain stops here.
                        changKeLevelInfo(response);
                        requestKeBonusRange();
                        if (depositInfoSubscription != null) {
                            depositInfoSubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "loadMPESAOnlineIntroduce-Observable-onError " + throwable.toString());
                        if (depositInfoSubscription != null) {
                            depositInfoSubscription.dispose();
                        }
                    }
                });
    }

    /**
     * First step of the non-ng load chain. Only a successful response continues it, through
     * bindProducts.
     */
    public final void loadProductList() {
        productRequestSubscription = PaymentService.getDepositLevel(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        bindProducts(response);
                        if (productRequestSubscription != null) {
                            productRequestSubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "loadMPESAOnlineProductList-Observable-onError " + throwable.toString());
                        if (productRequestSubscription != null) {
                            productRequestSubscription.dispose();
                        }
                    }
                });
    }

    /**
     * Countries other than ke/tz need no ranges and get input enabled at once. For ke/tz, input is
     * enabled and the threshold request starts only when result is 1. Any other result or an error
     * leaves input disabled.
     */
    public final void requestKeBonusRange() {
        if (!CountryCheck.isCountry("ke") && !CountryCheck.isCountry("tz")) {
            enableAmountInput();
            return;
        }
        bonusRangeSubscription = PaymentService.getDepositRangeBonus(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        Log.i(TAG, "requestKeBonusRange-Observable-accept");
                        if (response != null && response.result == 1) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<Object>>() {
                            }.getType();
                            String rangeString = gson.toJson(response.data);
                            // The data is kept as untyped Gson objects, so numbers inside come
                            // back as Double and objects as maps.
                            bonusRanges = (ArrayList<Object>) gson.fromJson(rangeString, type);
                            enableAmountInput();
                            requestInterSwitchToggle();
                        }
                        if (bonusRangeSubscription != null) {
                            bonusRangeSubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "requestKeBonusRange-Observable-accept " + throwable.toString());
                        if (bonusRangeSubscription != null) {
                            bonusRangeSubscription.dispose();
                        }
                    }
                });
    }

    /**
     * For non-empty text this calls updatePayButton(1) and then shows the subtitle when the parsed
     * value is above zero. Unparsable text is logged with code 409, stays 0 and hides the
     * subtitle. updatePayButton(0) passes null, which takes the hiding branch without calling back
     * into updatePayButton.
     */
    public final void showKeSubtitle(String amount) {
        if (amount != null && amount.length() > 0) {
            Double amountDouble = 0D;
            try {
                amountDouble = Double.valueOf(amount);
            } catch (Exception ex) {
                CommonUtils.logException(ex, 409);
            }
            updatePayButton(1);
            if (amountDouble > 0) {
                String subtitle = String.format(MyApp.instance.getString(R.string.psdk_pay_btn_ke_subtitle), amount);
                payButtonSubtitle.setText(subtitle);
                payButtonSubtitle.setVisibility(View.VISIBLE);
            } else {
                payButtonSubtitle.setVisibility(View.GONE);
            }
        } else {
            payButtonSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the product list, reveals the content, then starts loadDepositIntroduce, the next
     * step of the chain. A failed response leaves the loading layout showing and ends the chain.
     */
    public final void bindProducts(MelnofenResponse response) {
        if (response != null && response.result == 1) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<CountryPrice>>() {
            }.getType();
            String depositListString = gson.toJson(response.data);
            final ArrayList<CountryPrice> messages = gson.fromJson(depositListString, type);
            if (productAdapter == null) {
                productAdapter = new RcvProductAdapter(getContext(), productListener);
            }
            productList.setAdapter(productAdapter);
            productAdapter.setItems(messages);
            productAdapter.notifyDataSetChanged();
            showContent();
            loadDepositIntroduce();
        }
    }

    public final void loadSecondDepositConfig() {
        Observable<MelnofenResponse> secondDepositConfigObservable = null;
        // ug/gh/ke/tz read the full pay list, and other countries read the recently used pay type.
        if (UserSession.getCountryCode().equalsIgnoreCase("ug") || UserSession.getCountryCode().equalsIgnoreCase("gh")
                || UserSession.getCountryCode().equalsIgnoreCase("ke") || UserSession.getCountryCode().equalsIgnoreCase("tz")) {
            secondDepositConfigObservable = PaymentService.getPayList(UserSession.getToken());
        } else {
            secondDepositConfigObservable = PaymentService.getRecentPayType(UserSession.getToken());
        }
        secondDepositSubscription = secondDepositConfigObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        // Read config if success
                        Log.i(TAG, "requestSecondDepositConfigInfo-accept");
                        if (response != null && response.result == 1) {
                            yopayAvailable = true;
                            lastTimeFrame.setVisibility(View.VISIBLE);

                            String listJson;
                            // The channel array sits under "payList" for ug and gh and under
                            // "payType" for every other country, ke and tz included, even though
                            // they call getPayList.
                            if (UserSession.getCountryCode().equalsIgnoreCase("ug")) {
                                listJson = ((LinkedTreeMap) (response.data)).get("payList").toString();
                                // Gson turns JSON numbers in a map into Double, so a value of 2
                                // arrives as 2.0 and is read with parseDouble then cast, giving 2.
                                // A missing or unparsable value resets it to 0.
                                Object recommendYopayObj = ((LinkedTreeMap) (response.data)).get("recommendYopay");
                                if (null != recommendYopayObj) {
                                    try {
                                        recommendYopay = (int) Double.parseDouble(recommendYopayObj.toString());
                                    } catch (Exception e) {
                                        recommendYopay = 0;
                                        e.printStackTrace();
                                    }
                                } else {
                                    recommendYopay = 0;
                                }
                            } else if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
                                listJson = ((LinkedTreeMap) (response.data)).get("payList").toString();
                            } else {
                                listJson = ((LinkedTreeMap) (response.data)).get("payType").toString();
                            }

                            Type type = new TypeToken<ArrayList<PaymentMethod>>() {
                            }.getType();
                            Gson gson = new Gson();
                            ArrayList<PaymentMethod> paymentMethods = gson.fromJson(listJson, type);
                            bindPayChannels(paymentMethods);
                            // Asks for state 1 once the channels are bound. While a payment is in
                            // flight updatePayButton skips this.
                            updatePayButton(1);
                        } else if (response != null && response.result == 20027) {
                            yopayAvailable = false;
                            lastTimeFrame.setVisibility(View.GONE);
                        } else if (response != null && response.info != null) {
                            updatePayButton(1);
                            ToastUtils.showToast(response.info);
                        }
                        if (secondDepositSubscription != null) {
                            secondDepositSubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "requestSecondDepositConfigInfo-Observable-onError " + throwable.toString());
                        if (secondDepositSubscription != null) {
                            secondDepositSubscription.dispose();
                        }
                    }
                });
    }

    /**
     * Records the amount, then routes by country: ng posts code 5. ug follows yopayAvailable and
     * recommendYopay. gh uses submitChannelPayment and tz uses submitTzPayment. ke uses
     * requestInterSwitchPay when keMinAmount is set and exceeded, otherwise submitChannelPayment.
     * Other countries only log and record.
     */
    public final void submitPayment() {
        AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
        String amount = amountInput.getText().toString();
        CountryCheck.recordAmount(amount);
        if (CountryCheck.isCountry("ng")) {
            sendNigeriaPayRequest();
        } else if (CountryCheck.isCountry("ug")) {
            if (yopayAvailable) {
                if (recommendYopay == 0) {//不弹模态框
                    submitChannelPayment();
                } else if (recommendYopay == 1) {
                    // With recommendYopay 1 or 2, the tip dialog appears unless the default
                    // channel's type is "yo", in which case the config request is sent directly.
                    // Values other than 0, 1 or 2 send nothing.
                    if (!defaultMenuItem.m_strType.equals("yo")) {
                        showYopayTipDialog(false);
                    } else {
                        sendConfigPayRequest();
                    }
                } else if (recommendYopay == 2) {
                    if (!defaultMenuItem.m_strType.equals("yo")) {
                        showYopayTipDialog(true);
                    } else {
                        sendConfigPayRequest();
                    }

                }
            } else {
                sendConfigPayRequest();
            }

        } else if (CountryCheck.isCountry("gh")) {
            submitChannelPayment();
        } else if (CountryCheck.isCountry("tz")) {
            submitTzPayment();
        } else if (CountryCheck.isCountry("ke")) {
            // Example: keMinAmount 5000 and amount "6000" go to requestInterSwitchPay, while
            // "5000" or a threshold of 0 go to submitChannelPayment.
            if (keMinAmount > 0 && Integer.parseInt(amount) > keMinAmount) {
                requestInterSwitchPay();
            } else {
                submitChannelPayment();
            }
        }
    }

    /**
     * Posts code 5 with the raw amount text as param1.
     */
    public final void sendNigeriaPayRequest() {
        PaymentMessage msg = new PaymentMessage();
        msg.msgWhat = 5;
        msg.param1 = amountInput.getText().toString();
        messageSubject.onNext(msg);
    }

    /**
     * Posts code 10 with depositConfig, which may still be null, and the raw amount text.
     */
    public final void sendConfigPayRequest() {
        PaymentMessage msg = new PaymentMessage();
        msg.msgWhat = 10;
        msg.object1 = depositConfig;
        msg.param1 = amountInput.getText().toString();
        messageSubject.onNext(msg);
    }

    /**
     * Returns without a request when no channel name has been set. A failure with a message
     * re-enables the button and shows the message, and success changes nothing here.
     */
    public final void requestTelPay() {
        if (payChannelName == null || payChannelName.length() == 0)
            return;
        final String amount = amountInput.getText().toString();
        telPaySubscription = PaymentService.depositByProvider(UserSession.getToken(), amount, payChannelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        Log.i(TAG, "requestHubTelPay-Observable-accept");
                        if (response != null && response.result == 1) {
                        } else if (response != null && response.info != null) {
                            updatePayButton(1);
                            ToastUtils.showToast(response.info);
                        }
                        if (telPaySubscription != null) {
                            telPaySubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "requestHubTelPay-Observable-onError " + throwable.toString());
                        if (telPaySubscription != null) {
                            telPaySubscription.dispose();
                        }
                    }
                });
    }




    /**
     * Only resets the flags. Each caller decides whether to notify the adapter.
     */
    public final void clearProductSelection() {
        if (productAdapter != null) {
            for (CountryPrice price : productAdapter.getItems()) {
                price.isSelected = false;
            }
        }
    }

    /**
     * Announces the current channel name, then sends a debit request for the typed amount and the
     * session username. A failure with a message posts code 14 with a map holding errorCode "4",
     * the message and the amount. This method does not change the button state.
     */
    public final void submitTzPayment() {
        notifyChannelChanged();

        final String amount = amountInput.getText().toString();
        final String userName = UserSession.getUserInfo().username;
        hubSubscription = PaymentService.depositDebit(UserSession.getToken(), amount, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        Log.i(TAG, "requestHubTelPay-Observable-accept");
                        if (response != null && response.result == 1) {
                        } else if (response != null && response.info != null) {
                            HashMap<String, String> resultParams = new HashMap<>();
                            resultParams.put("errorCode", 4 + "");
                            resultParams.put("errorContent", response.info);
                            resultParams.put("amount", amountInput.getText().toString());

                            PaymentMessage msg = new PaymentMessage();
                            msg.msgWhat = 14;
                            msg.object1 = resultParams;
                            messageSubject.onNext(msg);
                        }
                        if (hubSubscription != null) {
                            hubSubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "requestHubTelPay-Observable-onError " + throwable.toString());
                        if (hubSubscription != null) {
                            hubSubscription.dispose();
                        }
                    }
                });
    }

    public final void submitChannelPayment() {
        // Nothing happens without a selected channel. After that point the button goes into the
        // paying state before the channel code is checked.
        if (selectedMenuItem == null)
            return;
        String channelCode = selectedMenuItem.m_strType;
        String amount = amountInput.getText().toString();
        updatePayButton(0);
        // A blank channel type undoes the paying state at once, keeping the typed amount.
        if (CommonUtils.isBlank(channelCode)) {
            resetAmountField(false);
            return;
        }
        // ke maps the two known channel types to the payChannelName values the later branch
        // checks. Any other type re-enables the button and stops without a request.
        if (UserSession.getCountryCode().equalsIgnoreCase("ke")) {
            if (channelCode.equalsIgnoreCase("AirtelU")) {
                payChannelName = "airtel";
            } else if (channelCode.equalsIgnoreCase("mpesa")) {
                payChannelName = "m-pesa";
            } else {
                submitting = false;
                updatePayButton(1);
                return;
            }
            notifyChannelChanged();
            // In this branch every response and error ends in resetAmountField(false), which
            // returns the button to state 1 with the amount kept. A response with a message also
            // shows it.
            if (payChannelName.equals("m-pesa")) {
                mpesaSubscription = PaymentService.mpesaOnlinePay(UserSession.getToken(), amount)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MelnofenResponse>() {
                            @Override
                            public void accept(MelnofenResponse response) {
                                Log.i(TAG, "requestMPESAOnlinePay-accept");
                                if (response != null && response.result == 1) {
                                    resetAmountField(false);
                                } else if (response != null && response.info != null) {
                                    resetAmountField(false);
                                    ToastUtils.showToast(response.info);
                                }
                                if (mpesaSubscription != null) {
                                    mpesaSubscription.dispose();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.i(TAG, "loadMPESAData-Observable-onError " + throwable.toString());
                                resetAmountField(false);
                                if (mpesaSubscription != null) {
                                    mpesaSubscription.dispose();
                                }
                            }
                        });
            } else if (payChannelName.equals("airtel")) {
                airtelSubscription = PaymentService.airtelDeposit(UserSession.getToken(), amount, payChannelName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MelnofenResponse>() {
                            @Override
                            public void accept(MelnofenResponse response) {
                                Log.i(TAG, "requestHubTelPay-Observable-accept");
                                if (response != null && response.result == 1) {

                                    resetAmountField(false);
                                } else if (response != null && response.info != null) {
                                    resetAmountField(false);


                                    ToastUtils.showToast(response.info);

                                }
                                if (airtelSubscription != null) {
                                    airtelSubscription.dispose();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.i(TAG, "requestHubTelPay-Observable-onError " + throwable.toString());
                                resetAmountField(false);
                                if (airtelSubscription != null) {
                                    airtelSubscription.dispose();
                                }
                            }
                        });
            }
        } else if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
            // gh sends the channel type itself as the name. A failure with a message posts code 14
            // with errorCode "4", the message, the amount and the channel type, and a network
            // error re-enables the button.
            payChannelName = channelCode;
            notifyChannelChanged();
            hubSubscription = PaymentService.hubtelDeposit(UserSession.getToken(), amount, payChannelName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MelnofenResponse>() {
                        @Override
                        public void accept(MelnofenResponse response) {
                            Log.i(TAG, "requestHubTelPay-Observable-accept");
                            if (response != null && response.result == 1) {

                            } else if (response != null && response.info != null) {
                                HashMap<String, String> resultParams = new HashMap<>();
                                resultParams.put("errorCode", 4 + "");
                                resultParams.put("errorContent", response.info);
                                resultParams.put("amount", amountInput.getText().toString());
                                resultParams.put("payType", selectedMenuItem.m_strType);

                                PaymentMessage msg = new PaymentMessage();
                                msg.msgWhat = 14;
                                msg.object1 = resultParams;
                                messageSubject.onNext(msg);
                            }
                            if (hubSubscription != null) {
                                hubSubscription.dispose();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.i(TAG, "requestHubTelPay-Observable-onError " + throwable.toString());
                            resetAmountField(false);
                            if (hubSubscription != null) {
                                hubSubscription.dispose();
                            }
                        }
                    });
        } else if (UserSession.getCountryCode().equalsIgnoreCase("ug")) {
            // ug shows the processing tip and hands off to requestUgandaPay. updatePayButton(0)
            // above has already started the 30-second countdown and locked the inputs for ug.
            processingTip.setVisibility(View.VISIBLE);
            notifyChannelChanged();
            requestUgandaPay(amount, channelCode);
        }
    }

    public final void requestUgandaPay(String amount, String payChannelName) {
        // The payChannelName parameter hides the field, so the selected type is sent and the field
        // is left as it was. A failure with a message posts code 14 with the selected type, and
        // errors are dropped after disposal.
        telPaySubscription = PaymentService.depositUg(amount, payChannelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        if (response != null && response.result == 1) {

                        } else if (response != null && response.info != null) {
                            HashMap<String, String> resultParams = new HashMap<>();
                            resultParams.put("errorCode", 4 + "");
                            resultParams.put("errorContent", response.info);
                            resultParams.put("amount", amountInput.getText().toString());
                            resultParams.put("payType", selectedMenuItem.m_strType);

                            PaymentMessage msg = new PaymentMessage();
                            msg.msgWhat = 14;
                            msg.object1 = resultParams;
                            messageSubject.onNext(msg);
                        }
                        if (telPaySubscription != null) {
                            telPaySubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (telPaySubscription != null) {
                            telPaySubscription.dispose();
                        }
                    }
                });
    }

    /**
     * submitting is cleared first so the following updatePayButton call is not skipped. true
     * empties the field, disables the button and hides the subtitle and tip. false re-enables the
     * button with the current amount.
     */
    public final void resetAmountField(Boolean paymentSuccess) {
        submitting = false;
        if (paymentSuccess) {
            updatePayButton(2);
            amountInput.setText("");
            payButtonSubtitle.setVisibility(View.GONE);
            belowButtonTip.setVisibility(View.GONE);
        } else {
            updatePayButton(1);
        }
    }

    public final void setAmountFrameState(int state) {
        // Returns quietly when called before the view exists. States other than 0, 1 and 2 leave
        // the background unchanged.
        if (amountFrame == null) {
            return;
        }
        switch (state) {
            case 0: // input
                amountFrame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg));
                break;
            case 1: // pass
                amountFrame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                break;
            case 2: // failed
                amountFrame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                break;
        }
    }

    /**
     * Applies one of three button states. State 0 always applies and sets submitting. States 1 and
     * 2 are ignored while submitting is true. For ug, state 0 also locks the inputs and starts the
     * countdown, and states 1 and 2 stop the countdown.
     */
    public final void updatePayButton(int state) {
        switch (state) {
            case 0: // paying
                submitting = true;
                payButtonLoading.setVisibility(View.VISIBLE);
                payButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                payButtonFrame.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonFrame.setEnabled(false);
                showKeSubtitle(null);
                // ug replaces the spinner with the countdown text and blocks the channel menu, the
                // product grid, the amount field and the clear button until the state changes.
                if (CountryCheck.isCountry("ug")) {
                    payButtonText.setText("Transaction in progress");
                    payButtonLoading.setVisibility(View.GONE);
                    timerText.setVisibility(View.VISIBLE);
                    countdownSeconds = 30;
                    startCountdown();
                    lockPaymentInputs();
                }
                break;
            case 1: // pay
                if (!submitting) {
                    payButtonLoading.setVisibility(View.GONE);
                    // gh parses the amount as a float. The label is plain "Pay" unless the bonus
                    // conditions hold, and then payText with the bonus replaces it.
                    if (CountryCheck.isCountry("gh")) {
                        float amount = Float.parseFloat(amountInput.getText().toString());
                        String payText = String.format(MyApp.instance.getResources().getString(R.string.psdk_pay), CommonUtils.formatFloatWithPattern(amount, "#,##0.00"));

                        payButtonText.setText("Pay");

                        // Float percentage capped at the maximum: amount 12.5 at 10 percent gives
                        // 1.25, shown as "added 1.25 Bonus" when the minimum is met.
                        float bonusValue = (float) ((amount * BonusPrefs.getDepositBonusAddValue()) / 100f);
                        if (bonusValue > BonusPrefs.getDepositMaxBonusAddValue()) {
                            bonusValue = BonusPrefs.getDepositMaxBonusAddValue();
                        }
                        if (BonusPrefs.isShowDepositBonusAdd()
                                && BonusPrefs.getDepositMinBonusAddValue() >= 0
                                && BonusPrefs.getDepositMaxBonusAddValue() > 0
                                && bonusValue >= BonusPrefs.getDepositMinBonusAddValue()) {
                            payText = payText + " added " + bonusValue + " Bonus";
                            payButtonText.setText(payText);
                        }
                    } else {
                        // Integer arithmetic truncates: amount 999 at 10 percent gives 99, not
                        // 99.9. With a max of 50, amount 1000 gives 100, capped to 50. The text is
                        // appended only if the show flag is on, the minimum is at least 0, the
                        // maximum is above 0 and the bonus reaches the minimum.
                        int amount = Integer.parseInt(amountInput.getText().toString());
                        String payText = String.format(MyApp.instance.getResources().getString(R.string.psdk_pay), CommonUtils.formatFloatWithPattern(amount, "#,###"));

                        payButtonText.setText(payText);

                        int bonusValue = (amount * BonusPrefs.getDepositBonusAddValue()) / 100;
                        if (bonusValue > BonusPrefs.getDepositMaxBonusAddValue()) {
                            bonusValue = BonusPrefs.getDepositMaxBonusAddValue();
                        }
                        if (BonusPrefs.isShowDepositBonusAdd()
                                && BonusPrefs.getDepositMinBonusAddValue() >= 0
                                && BonusPrefs.getDepositMaxBonusAddValue() > 0
                                && bonusValue >= BonusPrefs.getDepositMinBonusAddValue()) {
                            payText = payText + " added " + bonusValue + " Bonus";
                            payButtonText.setText(payText);
                        }
                    }
                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    payButtonFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                    payButtonFrame.setEnabled(true);
                    if (CountryCheck.isCountry("ug")) {
                        timerText.setVisibility(View.GONE);
                        cancelCountdown();
                        // After verification the ug label switches and the inputs stay locked.
                        // Otherwise the inputs are released.
                        if (verificationDone) {
                            payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_completed_verification)));
                        } else {
                            unlockPaymentInputs();
                        }
                    }
                }
                break;
            case 2: // disabled
                if (!submitting) {
                    payButtonLoading.setVisibility(View.GONE);
                    // The disabled label differs by country, and the greyed text colour marks the
                    // state.
                    if (CountryCheck.isCountry("ng")) {
                        payButtonText.setText(MyApp.instance.getResources().getString(R.string.psdk_top_up_now));
                    } else if (CountryCheck.isCountry("gh")) {
                        payButtonText.setText("Pay");
                    } else {
                        payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_pay), ""));
                    }

                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    payButtonFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                    payButtonFrame.setEnabled(false);
                    // ug stops the countdown and unlocks the inputs unless verification is done.
                    if (CountryCheck.isCountry("ug")) {
                        timerText.setVisibility(View.GONE);
                        cancelCountdown();
                        if (!verificationDone) {
                            unlockPaymentInputs();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 付款状态弹窗
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The first button clears submitting before re-enabling so updatePayButton(1) is not
            // skipped. The second sends the channel request. Both dismiss normalDialog.
            switch (view.getId()) {
                case R.id.dialog_normal_first_btn_tv:// cancel
                    submitting = false;
                    updatePayButton(1);
                    normalDialog.dismiss();
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    requestTelPay();
                    normalDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Consumes every touch on the product grid by intercepting it. lockPaymentInputs adds it and
     * unlockPaymentInputs removes it.
     */
    public RecyclerView.OnItemTouchListener touchBlocker = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return true;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public final void lockPaymentInputs() {
        depositMenu.setItemEnable(false);
        productList.addOnItemTouchListener(touchBlocker);
        amountInput.setEnabled(false);
        clearButton.setEnabled(false);
    }

    public final void unlockPaymentInputs() {
        depositMenu.setItemEnable(true);
        productList.removeOnItemTouchListener(touchBlocker);
        amountInput.setEnabled(true);
        clearButton.setEnabled(true);
    }

    public final void startCountdown() {
        // Any running countdown is disposed first, so only one timer changes countdownSeconds at a
        // time.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
        countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Starting from 30, the first tick after one second shows "(29s)". The
                        // thirtieth tick reaches 0, which stops the timer, clears submitting and
                        // re-enables the button.
                        countdownSeconds--;
                        if (countdownSeconds <= 0) {
                            cancelCountdown();
                            submitting = false;
                            updatePayButton(1);
                        } else {
                            timerText.setText(String.format("(%ds)", countdownSeconds));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public final void cancelCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
    }

    /**
     * showContent submits pendingAmount once, while lastAmount keeps a copy that is not cleared.
     */
    public void setPendingAmount(String amount) {
        pendingAmount = amount;
        lastAmount = amount;
    }

    /**
     * ng fetches products, introduction and failed-status in one RequestBatch. Each result comes
     * back with the index of the order it was added in: 0, 1 or 2. ng does not reach the
     * bonus-range or threshold requests, and batch errors are ignored.
     */
    public final void loadNgDepositData() {
        Observable<MelnofenResponse> obProduct = PaymentService.getDepositLevel(UserSession.getToken());

        Observable<MelnofenResponse> obIntro = PaymentService.getDepositIntroduce(UserSession.getToken(), "deposit");

        Observable<MelnofenResponse> obMpesa = PaymentService.getMpesaBillInfo(UserSession.getToken());

        RequestBatch pair = new RequestBatch();
        pair.add(obProduct).add(obIntro).add(obMpesa);

        pair.start(Boolean.TRUE).subscribe(new Observer<RequestBatch.Result>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RequestBatch.Result value) {
                int index = value.index;
                if (index == 0) {
                    showNgProducts(value.response);
                } else if (index == 1) {
                    changKeLevelInfo(value.response);
                } else if (index == 2) {
                    updateDepositFailedView(value.response);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Swaps the loading layout for the content. A queued amount is filled in and submitted once
     * before being cleared. For ke/tz the inputs are then disabled until requestKeBonusRange
     * enables them.
     */
    public final void showContent() {
        loadingLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        if (!CommonUtils.isBlank(pendingAmount)) {
            amountInput.setText(pendingAmount);
            submitPayment();
            pendingAmount = null;
        }
        if (CountryCheck.isCountry("ke") || CountryCheck.isCountry("tz")) {
            disableAmountInput();
        }
    }

    /**
     * Same product handling as bindProducts without starting the introduction request, since the
     * ng batch fetches that in parallel.
     */
    public final void showNgProducts(MelnofenResponse response) {
        if (response != null && response.result == 1) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<CountryPrice>>() {}.getType();
            String dataString = gson.toJson(response.data);
            final ArrayList<CountryPrice> products = gson.fromJson(dataString, type);

            if (productAdapter == null) {
                productAdapter = new RcvProductAdapter(getContext(), productListener);
            }
            productList.setAdapter(productAdapter);
            productAdapter.setItems(products);
            productAdapter.notifyDataSetChanged();
            showContent();
        }
    }

    /**
     * status "1" hides the failed-deposit notice and any other value shows it. A missing status or
     * other parse error is logged with code 407. A failed result with a message is shown instead,
     * and a null response is ignored.
     */
    public final void updateDepositFailedView(MelnofenResponse response) {
        if (response != null) {
            if (response.result == 1) {
                try {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.toJsonTree(response.data).getAsJsonObject();
                    String status = jsonObject.get("status").getAsString();
                    depositFailedView.setVisibility(status.equals("1") ? View.GONE : View.VISIBLE);
                } catch (Exception ex) {
                    CommonUtils.logException(ex, 407);
                }
            } else if (response.info != null) {
                ToastUtils.showToast(response.info);
            }
        }
    }

    /**
     * Single failed-status fetch used by ke. Errors only log, so the notice keeps the visibility
     * set in the layout.
     */
    public final void requestDepositFailedStatus() {
        depositFailedSubscription = PaymentService.getMpesaBillInfo(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        updateDepositFailedView(response);
                        if (depositFailedSubscription != null) {
                            depositFailedSubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "requestDepositFailedShowOrHide-Observable-onError" + throwable.toString());
                        if (depositFailedSubscription != null) {
                            depositFailedSubscription.dispose();
                        }
                    }
                });
    }

    public final void requestInterSwitchPay() {
        // Enters the paying state before the customer request. Every response and onError end with
        // resetAmountField(false), which returns the button to state 1.
        updatePayButton(0);
        Observable<MelnofenResponse> customerObservable = PaymentService.getInterswitchCustomInfo(UserSession.getToken());

        if (customerObservable == null)
            return;
        customerObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "requestInterSwitchPay-Observable-onSubscribe");
                    }

                    @Override
                    public void onNext(MelnofenResponse response) {
                        Log.i(TAG, "requestInterSwitchPay-Observable-onNext");
                        // Fills CustomerInfo from the response map, with absent keys becoming "".
                        // The "userid" key fills userID. When data is not a map, the profile
                        // fields keep the values CustomerInfo is created with, while the amount is
                        // still taken from the field and code 1 is posted.
                        if (response != null && response.result == 1) {
                            CustomerInfo customerInfo = new CustomerInfo();
                            JsonObject jsonObject = null;
                            if (response.data != null && response.data instanceof LinkedTreeMap) {
                                Gson gson = new Gson();
                                jsonObject = gson.toJsonTree(response.data).getAsJsonObject();
                            }
                            if (jsonObject != null) {
                                customerInfo.country = jsonObject.get("country") != null ? jsonObject.get("country").getAsString() : "";
                                customerInfo.firstname = jsonObject.get("firstname") != null ? jsonObject.get("firstname").getAsString() : "";
                                customerInfo.phone = jsonObject.get("phone") != null ? jsonObject.get("phone").getAsString() : "";
                                customerInfo.city = jsonObject.get("city") != null ? jsonObject.get("city").getAsString() : "";
                                customerInfo.postalcode = jsonObject.get("postalcode") != null ? jsonObject.get("postalcode").getAsString() : "";
                                customerInfo.street = jsonObject.get("street") != null ? jsonObject.get("street").getAsString() : "";
                                customerInfo.state = jsonObject.get("state") != null ? jsonObject.get("state").getAsString() : "";
                                customerInfo.userID = jsonObject.get("userid") != null ? jsonObject.get("userid").getAsString() : "";
                                customerInfo.email = jsonObject.get("email") != null ? jsonObject.get("email").getAsString() : "";
                                customerInfo.lastname = jsonObject.get("lastname") != null ? jsonObject.get("lastname").getAsString() : "";
                            }
                            customerInfo.amount = amountInput.getText().toString();
                            PaymentMessage msg = new PaymentMessage();
                            msg.msgWhat = 1;
                            msg.m_customInfo = customerInfo;
                            messageSubject.onNext(msg);
                        }
                        resetAmountField(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "requestInterSwitchPay-Observable-onError");
                        resetAmountField(false);
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "requestInterSwitchPay-Observable-onComplete");
                    }
                });
    }

    public final void requestInterSwitchToggle() {
        // The threshold is reset before the request, so a failed or missing response leaves the
        // alternate ke route off.
        keMinAmount = 0;
        toggleSubscription = PaymentService.getInterswitchReference(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        Log.i(TAG, "requestInterSwitchToggleValue-Observable-accept");
                        if (response != null && response.result == 1) {
                            // The data is turned to text and parsed into a JsonObject.
                            // "referenceValue" is read as an int, so 5000.0 becomes 5000.
                            JsonObject jsonObject = new Gson().fromJson(response.data.toString(), JsonObject.class);
                            keMinAmount = jsonObject.get("referenceValue").getAsInt();
                        }
                        if (toggleSubscription != null) {
                            toggleSubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "requestInterSwitchToggleValue-Observable-onError " + throwable.toString());
                        if (toggleSubscription != null) {
                            toggleSubscription.dispose();
                        }
                    }
                });
    }

    public final void updateBonusHint(double amount, double newBonus) {
        // The tip hides when buildGiftHint returns blank text or the total is not positive.
        // Otherwise the highlighted sentence is shown under the button.
        double total = amount + newBonus;
        HighlightSpannableBuilder bonusInfo = buildGiftHint(String.valueOf(total));
        if (CommonUtils.isBlank(bonusInfo.toString()) || total <= 0) {
            belowButtonTip.setVisibility(View.GONE);
        } else {
            belowButtonTip.setText(bonusInfo);
            belowButtonTip.setVisibility(View.VISIBLE);
        }
    }

    public RcvIntroduceAdapter.OnIntroduceActionListener introduceListener = new RcvIntroduceAdapter.OnIntroduceActionListener() {
        @Override
        public void onItemClick(ContentItem item, int position) {
            // A row titled "deposit unsuccessful" in any letter case posts code 3. Other rows
            // toggle their expanded state and redraw only that position.
            if (item.title.toLowerCase().equals("deposit unsuccessful")) {
                PaymentMessage msg = new PaymentMessage();
                msg.msgWhat = 3;
                messageSubject.onNext(msg);
            } else {
                item.isSpread = !item.isSpread;
                introduceAdapter.notifyItemChanged(position);
            }
        }

        @Override
        public void onLiveChatClick(int position) {
            CommonUtils.openAiHelpConversation();
        }

        @Override
        public void onWhatsappClick(int position) {
            CommonUtils.openSupportChat(getActivity());
        }
    };

    public RcvProductAdapter.OnProductClickListener productListener = new RcvProductAdapter.OnProductClickListener() {
        @Override
        public void onProductClick(CountryPrice depositItem) {
            // Taps are ignored during a payment or while the grid is disabled.
            if (submitting || !productList.isEnabled()) {
                return;
            }

            String currentAmountString = amountInput.getText().toString();
            String newAmountString;
            // gh writes two decimals, so 50 becomes "50.00". Other countries cast to int, so 99.9
            // becomes "99".
            if (CountryCheck.isCountry("gh")) {
                newAmountString = CommonUtils.formatAmountWithPattern(depositItem.amount, "#.00");
            } else {
                newAmountString = Integer.toString((int) depositItem.amount);
            }
            // setText runs the amount pipeline synchronously, and that can clear the highlight
            // while the field has focus. The clicked product is marked only after focus moves and
            // selection is cleared, so it stays highlighted.
            amountInput.setText(newAmountString);
            hideKeyboardAndFocusPay();
            clearProductSelection();
            depositItem.isSelected = true;
            productAdapter.notifyDataSetChanged();
        }
    };

    public final void showYopayTipDialog(boolean isHalfClosed) {
        // The amount is parsed from the field and reformatted for display. The current channel's
        // menu text labels the non-half-closed button.
        String amount = "" + CommonUtils.formatMoneyFloat(Float.parseFloat(amountInput.getText().toString()));
        String mpesa = selectedMenuItem.m_menuText;
        // The half-closed variant labels the left button "Cancel" instead of the channel name,
        // and that button then does nothing.
        String buttonRText = isHalfClosed ? "Cancel" : mpesa;

        yopaymentTipDialog = YopaymentTipDialog.newInstance(amount, buttonRText, new YopaymentTipDialog.TipDialogListener() {
            @Override
            public void onRightButtonClick() {
                // The right button replaces the selection with a bare "yo" item that has no text
                // or icons, then submits through the channel path.
                FXScrollMenu.MenuItem2 menuItem = new FXScrollMenu.MenuItem2();
                menuItem.m_strType = "yo";
                selectedMenuItem = menuItem;
                submitChannelPayment();
            }

            @Override
            public void onLeftButtonClick() {
                if (!isHalfClosed) {
                    submitChannelPayment();
                }
            }

            @Override
            public void onCloseClick() {

            }
        });
        // Shown through the parent fragment manager under a fixed tag.
        yopaymentTipDialog.show(getParentFragmentManager(), "m_yopaymentTipDialog");
    }
}
