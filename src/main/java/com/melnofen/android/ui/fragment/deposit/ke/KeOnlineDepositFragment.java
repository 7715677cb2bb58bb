/*
 * Shows a deposit screen with preset amount cells and a custom-amount cell, and sends the chosen
 * amount through Api.depositKenya. onCreateView reads the factory arguments, wires the views and
 * builds the amount grid from the JSON strings; the grid adapter, the keypad listener and
 * onAmountChanged all update the shared amount field and the pay button. A pay tap may first open
 * airtelDialog or a one-time minimum-amount prompt; otherwise it puts the button into its loading
 * state and sends the deposit. ApiHandlerDepositKenya handles the reply and restores the button,
 * while an EventBus success event closes the loading dialog that showLoading opened.
 */
package com.melnofen.android.ui.fragment.deposit.ke;

import input.AmountInputListener;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LinkNavigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.divider.RecycleGridDivider;
import com.melnofen.android.adapter.payment.KenyaAmountAdapter;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.KenyaDepositListInfo;
import com.melnofen.android.api.bean.deposit.RechargeEditItem;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.AirtelDialog;
import com.melnofen.android.widget.dialog.ExplainDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.ThreadMode;

import dialogs.CommonDialog;

import listener.AmountChangeListener;

public class KeOnlineDepositFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {
    public ImageView adImageView;
    public RecyclerView productRecycler;
    /**
     * Target page opened when the ad image is tapped; taken from the "targetUrl" key of the ad
     * JSON in loadDepositInfo and null until that JSON is present.
     */
    public String adTargetUrl;
    public LinearLayout payButtonLayout;
    public LoadingView payLoadingView;
    public TextView payButtonText;
    public InputMethodViewNigeria inputView;
    public String errorMessage;
    public TextView errorText;
    public LinearLayout errorLayout;
    public TextView errorActionText;
    /**
     * JSON for KenyaDepositListInfo from the "depositJsonData" argument; its messages hold the ad
     * and tips JSON strings.
     */
    public String depositJson;
    public String rechargeJson;
    /**
     * Grid contents shared by reference with kenyaAmountAdapter: the preset RechargeItems in
     * server order, then exactly one RechargeEditItem last, which the keypad listener finds at the
     * final index.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public KenyaAmountAdapter kenyaAmountAdapter;
    /**
     * Minimum amount for the bonus prompt as a decimal string, parsed with Integer.valueOf
     * wherever it is compared; set only by parseDepositParams.
     */
    public String minAmount;
    public TextView paymentInputTip;
    /**
     * Raw prompt text split by parseDepositParams; when blank the pay button never shows the
     * minimum-amount prompt.
     */
    public String payInfo;
    public String buoyUrl;
    public ImageView buoyIcon;
    public TextView mpesaTitleText;
    /**
     * When 1, every pay tap opens airtelDialog instead of sending the deposit directly.
     */
    public int preferPosition;
    public AirtelDialog airtelDialog;
    public boolean paymentSucceeded;
    public CommonDialog loadingDialog;
    public Timer dismissTimer;
    /**
     * Amount sent as String.valueOf(amount); written by preset selection, the keypad,
     * onAmountChanged and the "HOT" preselection, so the last writer wins.
     */
    public int amount;
    /**
     * Values passed to applyPayButtonState to pick the button's look.
     */
    public final int stateDisabled = 3, stateEnabled = 4, stateLoading = 5;
    /**
     * True while a deposit is in flight; applyPayButtonState ignores the disabled and enabled
     * states while it is set, so callers clear it first.
     */
    public boolean loading = false;
    public int eventCode;
    public NormalDialog confirmDialog;
    public ConfirmDialog errorDialog;
    public String confirmLabel;
    public String cancelLabel;
    public String noticeContent;
    public String noticeTitle;
    public LinearLayout tipsLayout;
    public ExplainDialog tipsDialog;
    /**
     * Set once the minimum-amount prompt has been shown, so each fragment instance shows it at
     * most once.
     */
    public boolean explainShown;
    /**
     * Tips text from the deposit JSON; when blank the tips tap falls back to a string resource.
     */
    public String tipsText;

    /**
     * The argument keys written here are the same ones onCreateView reads back, so a renamed key
     * must change in both places.
     */
    public static KeOnlineDepositFragment newInstance(String json, String arrayJson, String errorMessage, int perferPosition) {
        Bundle args = new Bundle();
        KeOnlineDepositFragment fragment = new KeOnlineDepositFragment();
        args.putString("depositJsonData", json);
        args.putString("depositJsonArray", arrayJson);
        args.putString("fixItText", errorMessage);
        args.putInt("perferPosition", perferPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read in onCreateView, so it only affects that call when set before the view is created.
     */
    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before any view setup because the error banner and the amount grid
        // depend on them.
        View mView = inflater.inflate(R.layout.fragment_deposit_online_ke, null);
        Bundle args = getArguments();
        if (args != null) {
            depositJson = args.getString("depositJsonData");
            rechargeJson = args.getString("depositJsonArray");
            errorMessage = args.getString("fixItText");
            preferPosition = args.getInt("perferPosition");
        }
        // Registration is paired with the unregister in onDestroy; onEvent only receives events
        // between the two.
        EventBusUtils.register(this);
        handler.onProgressChanged(2131297882L, eventCode);
        errorLayout = mView.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorText = mView.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        // The banner shows only when the "fixItText" argument is non-blank, in which case the text
        // is that argument.
        if (!MelnofenUtils.isBlank(errorMessage)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(MelnofenUtils.isBlank(errorMessage) ? MyApp.instance.getResources().getString(R.string.your_payment_may) : errorMessage);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
        errorActionText = mView.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adImageView = mView.findViewById(R.id.ad_nigeria_icon_iv);
        productRecycler = mView.findViewById(R.id.rv_nigeria_product);
        payButtonLayout = mView.findViewById(R.id.nigeria_pay_btn_ll);
        payLoadingView = mView.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = mView.findViewById(R.id.nigeria_pay_btn_tv);
        inputView = mView.findViewById(R.id.keyboard_input_view);
        paymentInputTip = mView.findViewById(R.id.payment_input_tip);
        mpesaTitleText = mView.findViewById(R.id.item_kenya_deposit_title_mpsea_tv);
        // The title includes the masked username of the signed-in user, and is empty when there is
        // no user info.
        if (UserSession.getUserInfo() != null) {
            mpesaTitleText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_deposit_mpesa), MelnofenUtils.maskPhoneNumber(UserSession.getUserInfo().username)));
        } else {
            mpesaTitleText.setText("");
        }
        buoyIcon = mView.findViewById(R.id.tv_buoy);
        tipsLayout = mView.findViewById(R.id.item_balance_amount_title_unit_kenya_tips_ll);
        tipsLayout.setOnClickListener(this);
        // buoyUrl is loaded into the icon only here, so parseDepositParams must run before the
        // view is created for the image to appear; onAmountChanged later only toggles its
        // visibility.
        if (!MelnofenUtils.isBlank(buoyUrl)) {
            buoyIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(buoyUrl).into(buoyIcon);
        } else {
            buoyIcon.setVisibility(View.GONE);
        }
        errorActionText.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);
        adImageView.setOnClickListener(this);
        inputView.setiInputEvent(inputEventListener);
        inputView.setMaxValue(70000);
        // Runs after all views are bound, because loadDepositInfo and setupAmountGrid write to
        // productRecycler and adImageView.
        loadData4();
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_nigeria_deposit_title_error_atv:
                if (getActivity() != null) {
                    LinkNavigator.openWebPage(getActivity(), "/transactionStatus.html");
                }
                break;
            case R.id.nigeria_pay_btn_ll:
                // A rapid repeat tap returns before logging or sending anything.
                if (RapidTapGuard.isRapidTap()) {
                    return;
                }
                AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
                if (preferPosition == 1) {
                    if (airtelDialog == null) {
                        airtelDialog = new AirtelDialog(getActivity(), airtelDialogListener);
                    }
                    airtelDialog.setContent(MyApp.instance.getResources().getString(R.string.your_mobile_service_airtel), MyApp.instance.getResources().getString(R.string.switch_to_airtel));
                    airtelDialog.show();
                    return;
                }
                // Below the minimum bonus amount, offer the bonus prompt once before paying
                if (!MelnofenUtils.isBlank(payInfo) && amount < Integer.valueOf(minAmount) && !explainShown) {
                    confirmDialog = new NormalDialog(getContext(), confirmDialogListener);
                    confirmDialog.setTitleLabel(noticeTitle);
                    confirmDialog.setContentText(noticeContent);
                    confirmDialog.setFirstButtonText(cancelLabel);
                    confirmDialog.setSecondButtonText(confirmLabel);
                    confirmDialog.show();
                    explainShown = true;
                    return;
                }
                // The loading state is applied before the request, so the button stays disabled
                // until ApiHandlerDepositKenya clears loading and re-enables it.
                applyPayButtonState(stateLoading, null);
                String showAmountStr = String.valueOf(amount);
                Api.depositKenya(handler, showAmountStr, "ApiHandlerDepositKenya");
                break;
            case R.id.ad_nigeria_icon_iv:
                LinkNavigator.openWebPage(getActivity(), adTargetUrl);
                break;
            case R.id.item_balance_amount_title_unit_kenya_tips_ll:
                // Falls back to the resource text when the deposit JSON gave no tips.
                String tips = MelnofenUtils.isBlank(tipsText) ? getResources().getString(R.string.string_deposit_kenya_title_unit_tips) : tipsText;
                showTipsDialog(tips);
                break;
            default:
                break;
        }
    }

    /**
     * The first button only dismisses, so the user taps pay again and, with explainShown already
     * set, the deposit goes out with the unchanged amount.
     */
    public View.OnClickListener confirmDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            confirmDialog.dismiss();
            // The second button raises the amount to minAmount through onAmountChanged, which
            // clears loading and enables the button, and then the loading state overrides it
            // before the request is sent.
            if (view.getId() != R.id.dialog_normal_first_btn_tv && view.getId() == R.id.dialog_normal_second_btn_tv) {
                onAmountChanged("" + minAmount);
                applyPayButtonState(stateLoading, null);
                String showAmountStr = String.valueOf(amount);
                Api.depositKenya(handler, showAmountStr, "ApiHandlerDepositKenya");
            }
        }
    };

    /**
     * Api.depositKenya is handed this method's name as the string "ApiHandlerDepositKenya" at
     * three call sites, so renaming the method means changing those strings too. arg1 of 1 carries
     * a MelnofenResponse in obj; any other value only restores the button.
     */
    public void ApiHandlerDepositKenya(Message msg) {
        // showLoading runs for every successful transport reply, whatever data.result says, and
        // its dialog closes either on the success event or after the timer.
        if (msg.arg1 == Api.API_OK) {
            showLoading();
            MelnofenResponse data = (MelnofenResponse) msg.obj;
            // Both result branches end the same way, re-enabling the button with the current
            // amount; a non-1 result also shows data.info when it is non-blank.
            if (data.result == 1) {
                if (airtelDialog != null && airtelDialog.isShowing()) {
                    airtelDialog.dismiss();
                    airtelDialog.setLoading(false);
                }
                loading = false;
                applyPayButtonState(stateEnabled, String.valueOf(amount));
            } else {
                if (!MelnofenUtils.isBlank(data.info)) {
                    showErrorDialog(data.info);
                }
                if (airtelDialog != null && airtelDialog.isShowing()) {
                    airtelDialog.dismiss();
                    airtelDialog.setLoading(false);
                }
                loading = false;
                applyPayButtonState(stateEnabled, String.valueOf(amount));
            }
        } else {
            if (airtelDialog != null && airtelDialog.isShowing()) {
                airtelDialog.dismiss();
                airtelDialog.setLoading(false);
            }
            loading = false;
            applyPayButtonState(stateEnabled, String.valueOf(amount));
        }
    }

    /**
     * The two loaders are independent; either returns early when its JSON argument is blank,
     * leaving the related views as laid out.
     */
    public final void loadData4() {
        loadDepositInfo();
        loadRechargeItems();
    }

    public final void loadDepositInfo() {
        if (MelnofenUtils.isBlank(depositJson)) {
            return;
        }
        // When messages is null nothing here changes, so the ad visibility and tipsText stay at
        // their defaults.
        KenyaDepositListInfo kenyaDepositListInfo = JSON.parseObject(depositJson, KenyaDepositListInfo.class);
        if (kenyaDepositListInfo != null) {
            if (kenyaDepositListInfo.getMessages() != null) {
                productRecycler.setVisibility(View.VISIBLE);
                String adInformation = kenyaDepositListInfo.getMessages().getActivity_url();
                String tips = kenyaDepositListInfo.getMessages().getTips();
                if (!TextUtils.isEmpty(adInformation)) {
                    adImageView.setVisibility(View.VISIBLE);
                    // activity_url is itself a JSON object string holding "url" for the image and
                    // "targetUrl" for the tap target.
                    JSONObject adInformationDataObj = JSON.parseObject(adInformation);
                    String adImageUrl = adInformationDataObj.getString("url");
                    adTargetUrl = adInformationDataObj.getString("targetUrl");
                    Glide.with(this).load(adImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(adImageView);
                } else {
                    adImageView.setVisibility(View.GONE);
                }
                if (!MelnofenUtils.isBlank(tips)) {
                    TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                    String tipsTxt = tipsBeanInfo.getText();
                    if (!MelnofenUtils.isBlank(tipsTxt)) {
                        // The tips text is split on "#" by splitToParagraphs before it is shown in
                        // the tips dialog.
                        tipsText = MelnofenUtils.splitToParagraphs(tipsTxt, "#");
                    }
                }
            }
        }
    }

    /**
     * Receives clicks from the grid cells; the preset cell's tag holds its RechargeItem, which is
     * matched to items by the index id set in loadRechargeItems.
     */
    public View.OnClickListener amountItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isChange = false;
            switch (v.getId()) {
                case R.id.item_kenya_edit_rl:
                    paymentInputTip.setVisibility(View.GONE);
                    for (Object object : items) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditAmount = ((RechargeEditItem) object);
                            // Tapping an already selected and finished custom cell clears its done
                            // flag so it can be edited again.
                            if (rechargeEditAmount.isSelect() && rechargeEditAmount.isDone()) {
                                rechargeEditAmount.setDone(false);
                            }
                            rechargeEditAmount.setSelect(true);
                            ((RechargeEditItem) object).setError(false);
                        }
                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rechargeItem = ((RechargeListInfo.RechargeItem) object);
                            rechargeItem.setSelect(false);
                        }
                    }
                    kenyaAmountAdapter.notifyDataSetChanged();
                    inputView.setVisibility(View.VISIBLE);
                    break;
                case R.id.item_kenya_normal_rl:
                    paymentInputTip.setVisibility(View.GONE);
                    RechargeListInfo.RechargeItem checkItem = (RechargeListInfo.RechargeItem) v.getTag();
                    for (Object object : items) {
                        if (object instanceof RechargeEditItem) {
                            // isChange records that the custom cell was selected before this tap,
                            // and only then is the keypad hidden.
                            if (((RechargeEditItem) object).isSelect()) {
                                isChange = true;
                            }
                            ((RechargeEditItem) object).setSelect(false);
                            ((RechargeEditItem) object).setError(false);
                        }
                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rechargeItem = ((RechargeListInfo.RechargeItem) object);
                            if (checkItem.getId() == rechargeItem.getId()) {
                                rechargeItem.setSelect(true);
                                // Selecting a preset copies its real price into amount; the other
                                // presets are deselected in the same pass.
                                amount = rechargeItem.getRealPrice();
                            } else {
                                rechargeItem.setSelect(false);
                            }
                        }
                    }
                    if (isChange) {
                        inputView.setVisibility(View.GONE);
                    }
                    kenyaAmountAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    public final void loadRechargeItems() {
        if (TextUtils.isEmpty(rechargeJson)) {
            return;
        }
        // Parse failures or an empty array leave items untouched and no grid is built.
        List<RechargeListInfo.RechargeItem> rechargeItems = JSON.parseArray(rechargeJson, RechargeListInfo.RechargeItem.class);
        if (rechargeItems == null || rechargeItems.size() <= 0) {
            return;
        }
        // Ids are replaced with list indexes so the click handler can match a tapped cell even
        // when the server ids repeat or are missing.
        for (int i = 0; i < rechargeItems.size(); i++) {
            rechargeItems.get(i).setId(i);
        }
        // Preselect the first "HOT" item, otherwise the first item
        boolean isHaveCheck = false;
        // The first item whose remark is "HOT" wins; for remarks [null, "HOT", "HOT"] item 1 is
        // selected and amount becomes its real price.
        for (int i = 0; i < rechargeItems.size(); i++) {
            if (!TextUtils.isEmpty(rechargeItems.get(i).getRemark())) {
                if (rechargeItems.get(i).getRemark().equals("HOT")) {
                    rechargeItems.get(i).setSelect(true);
                    amount = rechargeItems.get(i).getRealPrice();
                    isHaveCheck = true;
                    break;
                }
            }
        }
        if (!isHaveCheck) {
            rechargeItems.get(0).setSelect(true);
            amount = rechargeItems.get(0).getRealPrice();
        }
        // Clearing and refilling the same list keeps the adapter's reference valid, so
        // setupAmountGrid only needs to notify on later calls.
        items.clear();
        items.addAll(rechargeItems);
        // The custom-amount cell is always appended last, after all presets.
        items.add(new RechargeEditItem());
        setupAmountGrid();
    }

    public AmountInputListener inputEventListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String sumStr) {
            try {
                inputView.setInputValue(sumStr);
                // Blank input and "0" both give amount 0, but the raw text is still stored in the
                // custom cell so the cell shows what was typed.
                if (MelnofenUtils.isBlank(sumStr) || sumStr.equals("0")) {
                    amount = 0;
                    if (items.size() > 0) {
                        Object o = items.get(items.size() - 1);
                        if (o instanceof RechargeEditItem) {
                            ((RechargeEditItem) o).setAmountNum(sumStr);
                        }
                    }
                } else {
                    // Non-numeric text makes parseInt throw; the catch logs it and amount keeps
                    // its previous value.
                    amount = Integer.parseInt(sumStr);
                    if (items.size() > 0) {
                        Object o = items.get(items.size() - 1);
                        if (o instanceof RechargeEditItem) {
                            ((RechargeEditItem) o).setAmountNum(sumStr);
                        }
                    }
                }
                kenyaAmountAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MelnofenUtils.logException(e, 273);
            }
        }

        @Override
        public void onInputFinished() {
            inputView.setVisibility(View.GONE);
            // Closing the keypad with an amount below 1 shows the input tip and flags the custom
            // cell as in error; any positive amount clears both.
            if (amount < 1) {
                paymentInputTip.setVisibility(View.VISIBLE);
                for (Object object : items) {
                    if (object instanceof RechargeEditItem) {
                        ((RechargeEditItem) object).setError(true);
                    }
                }
            } else {
                paymentInputTip.setVisibility(View.GONE);
                for (Object object : items) {
                    if (object instanceof RechargeEditItem) {
                        ((RechargeEditItem) object).setError(false);
                    }
                }
            }
            kenyaAmountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * For the disabled and enabled states changedMoney must be a numeric string, shown with
     * "#,##0" grouping, so "1500" appears as "1,500"; the loading state ignores it and callers
     * pass null.
     */
    public final void applyPayButtonState(int state, String changedMoney) {
        switch (state) {
            case stateDisabled:
                if (!loading) {
                    payLoadingView.setVisibility(View.GONE);
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), !changedMoney.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(changedMoney), "#,##0") : "0"));
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(false);
                }
                break;

            case stateEnabled:
                if (!loading) {
                    payLoadingView.setVisibility(View.GONE);
                    String numStr = String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), !changedMoney.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(changedMoney), "#,##0") : "0");
                    payButtonText.setText(numStr);
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(true);
                }
                break;
            case stateLoading:
                // Setting loading blocks later disabled and enabled calls until a caller resets it
                // to false.
                loading = true;
                payLoadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                loading = true;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped as well so its pending task does not run after the fragment is
        // gone.
        EventBusUtils.unregister(this);
        if (dismissTimer != null) {
            dismissTimer.purge();
            dismissTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Only ACTION_DEPOSITE_SUCCESS is handled: it records paymentSucceeded and closes the
        // loading dialog if it is showing.
        Message message = (Message) event;
        switch (message.what) {
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                paymentSucceeded = true;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first call builds the adapter with this fragment as its AmountChangeListener and sets a
     * three-column grid with a 10dp divider; later calls only refresh.
     */
    public final void setupAmountGrid() {
        if (kenyaAmountAdapter == null) {
            kenyaAmountAdapter = new KenyaAmountAdapter(getActivity(), amountItemListener, items, this);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
            productRecycler.addItemDecoration(new RecycleGridDivider(DensityUtils.dpToPx(MyApp.instance, 10.0F)));
            productRecycler.setLayoutManager(linearLayoutManager);
            productRecycler.setAdapter(kenyaAmountAdapter);
        } else {
            kenyaAmountAdapter.notifyDataSetChanged();
        }
    }

    public View.OnClickListener airtelDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Posts WITHDRAW_KE_SELECT_AIRTEL on the EventBus and closes the dialog without
                // sending a deposit.
                case R.id.change_operator_btn_tv:
                    Message message = new Message();
                    message.what = EventBusAction.WITHDRAW_KE_SELECT_AIRTEL;
                    EventBusUtils.sendEvent(message);
                    airtelDialog.dismiss();
                    break;
                case R.id.ke_continue_dialog_btn_ll:
                    airtelDialog.setLoading(true);
                    // The deposit is sent from the dialog; every reply in ApiHandlerDepositKenya
                    // closes the dialog and ends its loading state.
                    loading = true;
                    applyPayButtonState(stateLoading, null);
                    String showAmountStr = String.valueOf(amount);
                    Api.depositKenya(handler, showAmountStr, "ApiHandlerDepositKenya");
                    break;
            }
        }
    };

    /**
     * Splits info on "&&" into title, content, cancel label and confirm label, then takes
     * minAmount from the confirm label between "Deposit " and "KSH". For "Bonus&&Get
     * more&&No&&Deposit 100KSH now", start is 0 + 8 = 8, end is 11, and minAmount becomes "100".
     */
    public void parseDepositParams(String url, String info) {
        buoyUrl = url;
        payInfo = info;
        noticeTitle = "";
        noticeContent = "";
        cancelLabel = "I don‘t need it";
        confirmLabel = "";
        // Format: title&&content&&cancel label&&confirm label ("...Deposit <min>KSH...")
        try {
            // Any exception (null info, fewer than four parts, no "KSH") is swallowed, and the
            // fields assigned before it keep their new values while the rest keep the defaults
            // above.
            String[] contArr = payInfo.split("&&");
            noticeTitle = contArr[0];
            noticeContent = contArr[1];
            cancelLabel = contArr[2];
            confirmLabel = contArr[3];
            int start = confirmLabel.indexOf("Deposit ") + 8;
            int end = contArr[3].indexOf("KSH");
            minAmount = confirmLabel.substring(start, end);
        } catch (Exception e) {
        }
        // minAmount is not reset at the start, so a value from an earlier call survives a failed
        // parse; only when it is still blank does it fall back to "49" with the matching resource
        // label.
        if (MelnofenUtils.isBlank(minAmount)) {
            minAmount = "49";
            confirmLabel = MyApp.instance.getResources().getString(R.string.deposit_49_to_claim);
        }
    }

    @Override
    public void onAmountChanged(String amountStr) {
        if (MelnofenUtils.isBlank(amountStr)) {
            loading = false;
            applyPayButtonState(stateDisabled, "0");
            amount = 0;
        } else {
            if (Integer.valueOf(amountStr) >= 1) {
                loading = false;
                applyPayButtonState(stateEnabled, amountStr);
            } else {
                loading = false;
                applyPayButtonState(stateDisabled, amountStr);
            }
            amount = Integer.valueOf(amountStr);
        }
        // The buoy icon is shown only when amount reaches minAmount; for minAmount "49", amount 49
        // shows it and 48 hides it, and it stays hidden while minAmount is blank.
        if (!MelnofenUtils.isBlank(minAmount)) {
            if (amount < Integer.valueOf(minAmount)) {
                buoyIcon.setVisibility(View.GONE);
            } else {
                buoyIcon.setVisibility(View.VISIBLE);
            }
        } else {
            buoyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is created once and reused, with only its text replaced on each call.
     */
    public void showErrorDialog(String desc) {
        if (getActivity() != null) {
            if (errorDialog == null) {
                errorDialog = new ConfirmDialog(getActivity());
            }
            errorDialog.setContentText(desc);
            errorDialog.show();
        }
    }

    /**
     * Reuses one dialog instance and replaces its content on each call; nothing happens without an
     * attached activity.
     */
    public void showTipsDialog(String title) {
        if (getActivity() != null) {
            if (tipsDialog == null) {
                tipsDialog = new ExplainDialog(getActivity());
            }
            tipsDialog.setContent(title);
            tipsDialog.show();
        }
    }

    public final void showLoading() {
        if (getActivity() != null) {
            // A new dialog is created on each call and assigned to loadingDialog, so the success
            // event and the timer task only close the latest one.
            loadingDialog = new CommonDialog(getActivity());
            loadingDialog.show();
            // Close the loading dialog after 5 seconds if it is still showing
            if (dismissTimer != null) {
                dismissTimer.cancel();
            }
            dismissTimer = new Timer();
            // The task runs on the Timer's own thread and stops the timer itself when it runs.
            dismissTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (null != dismissTimer) {
                        dismissTimer.purge();
                        dismissTimer.cancel();
                    }
                }
            }, 5000L);
        }
    }
}
