/*
 * Shows a deposit screen whose amount comes from a server JSON string passed in as an argument,
 * then pays either through an in-app web page or through a backend QR request. loadDepositInfo
 * parses that JSON and picks one of three layouts by depositType. In two of them it fills dataList
 * with preset amounts plus one editable cell for NigeriaAmountAdapter. The grid cells, the keypad
 * listener and onAmountChanged all write the shared amount field, and the pay button reads it. The
 * loading flag makes updatePayButton hold the busy look until a caller clears the flag, which
 * happens when the web page opens or when ApiHandlerDepositPaystackQr gets its result.
 */
package com.melnofen.android.ui.fragment.deposit.ng;

import input.AmountInputListener;

import android.content.Intent;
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
import com.melnofen.android.adapter.deposit.NigeriaAmountAdapter;
import com.melnofen.android.adapter.deposit.divider.RecycleGridDivider;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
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
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.nigeriadeposit.instant_transfer.ScanQrCodeDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.melnofen.android.widget.dialog.NormalDialog;

import org.greenrobot.eventbus.ThreadMode;

import listener.AmountChangeListener;

/**
 * Implements AmountChangeListener so the adapter, which receives this fragment in setupAdapter,
 * can report amount changes back through onAmountChanged.
 */
public class QRFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {

    private InputMethodViewNigeria inputView;
    private LinearLayout payButtonLayout;
    private LoadingView payLoading;
    private TextView payButtonText, descriptionText, tipsText, bonusText, depositAmountText ,inputTipText ,errorText , errorActionText;
    private RecyclerView productList;
    /**
     * Holds every preset RechargeListInfo.RechargeItem, in server order, followed by exactly one
     * RechargeEditItem as the last element; the adapter shares this same list, so changes made in
     * place show after a notify.
     */
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Stored by setPosition and read only in onCreateView, so it must be set before the view is
     * created to have any effect.
     */
    private int position;
    private NigeriaAmountAdapter amountAdapter;
    private LinearLayout errorLayout,changeMethodLayout, simProductLayout, tipsLayout;
    private ImageView adIcon ,bubbleIcon;
    /**
     * firstDepositSill is the threshold string from the server; it is compared as an integer
     * against amount and becomes the amount when the popup's second button is chosen.
     */
    private String method, payAmount, bonusAmount, depositType, depositJsonData,firstDepositSill;
    private String mPayAmountArg;
    private String mPayBonusArg;
    private String mConfigSuffixArg;
    private String adTargetUrl;
    /**
     * Filled only when the popup text contains "&&"; the pay click requires exactly four parts,
     * which showPopupDialog uses in order as title, content, first button and second button.
     */
    private String [] popupTexts;


    /**
     * Button states passed to updatePayButton; the numbers only need to be distinct case labels.
     */
    private final int stateDisabled = 3;
    private final int stateEnabled = 4;
    private final int stateLoading = 5;
    /**
     * deposited starts true, so the bubble and the popup stay suppressed unless user info or a
     * later reload sets it to false.
     */
    private boolean loading = false ,deposited = true;
    private NormalDialog amountDialog = null ;
    /**
     * When true, the next onAmountChanged call skips its pay button update once and then clears
     * the flag.
     */
    private boolean ignoreNextChange = false;
    /**
     * The currently chosen amount in whole units, written by preset taps, keypad input,
     * onAmountChanged and the popup, and read by every pay path.
     */
    private int amount;
    private ScanQrCodeDialog scanQrDialog;

    /**
     * Packs the six values under the keys that onCreateView reads back; payAmount and payBonus are
     * optional presets that override the JSON values.
     */
    public static QRFragment newInstance(String method, String depositType, String depositJsonData,String payAmount, String payBonus,
                                           String configSuffix) {
        final Bundle args = new Bundle();
        final QRFragment fragment = new QRFragment();
        args.putString("method", method);
        args.putString("depositType", depositType);
        args.putString("depositJsonData", depositJsonData);
        args.putString("mPayAmount", payAmount);
        args.putString("mPayBonus", payBonus);
        args.putString("mConfigSuffix", configSuffix);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles the two popup buttons. Both dismiss the dialog and continue to payment; they differ
     * only in which amount is sent.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Second button: replaces the chosen amount with firstDepositSill and moves the
                // selection to the editable cell before paying.
                case R.id.dialog_normal_second_btn_tv :
                    // The amount change that follows would otherwise reset the button from the
                    // loading look started by the pay click, while the backend request is still
                    // running.
                    ignoreNextChange = true;
                    amountDialog.dismiss();
                    payAmount = firstDepositSill;
                    // A blank threshold becomes 0. For example, a sill of "1000" sets amount to
                    // 1000 and shows "1000" in the keypad.
                    amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                    inputView.setInputValue(payAmount);
                    inputTipText.setVisibility(View.GONE);
                    // Copies the new amount into the editable cell, selects that cell and
                    // deselects every preset, matching what a tap on the editable cell does.
                    for (Object object : dataList) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem tag = (RechargeEditItem) object;
                            tag.setAmountNum(String.valueOf(amount));
                            // A cell that is both selected and done goes back to not done, so it
                            // shows as being edited again.
                            if (tag.isSelect() && tag.isDone()) {
                                tag.setDone(!tag.isDone());
                            }
                            tag.setSelect(true);
                            tag.setError(false);
                        }
                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem tag = (RechargeListInfo.RechargeItem) object;
                            tag.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();

                    // Any method other than "backend", including a blank one, opens the inline
                    // deposit web page; only "backend" requests a QR code, whose result arrives in
                    // ApiHandlerDepositPaystackQr.
                    if (MelnofenUtils.isBlank(method) || !method.equals("backend")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("payAmount", String.valueOf(payAmount));
                        intent.putExtra("title", "Deposit");
                        intent.putExtra("url", Api.H5_HOST + "/ngDepositInline.html");
                        startActivity(intent);
                        loading = false;
                        updatePayButton(stateEnabled, String.valueOf(amount));
                    }else {
                        // A tap that comes too soon after the last one returns here without
                        // sending the request.
                        if(RapidTapGuard.isRapidTap()){
                            return;
                        }
                        Api.depositPaystackQr(handler, String.valueOf(amount), "ApiHandlerDepositPaystackQr");
                    }
                    break;
                // First button: keeps the amount the user already chose and pays it unchanged.
                case R.id.dialog_normal_first_btn_tv :
                    amountDialog.dismiss();
                    if (MelnofenUtils.isBlank(method) || !method.equals("backend")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("payAmount", String.valueOf(amount));
                        intent.putExtra("title", "Deposit");
                        intent.putExtra("url", Api.H5_HOST + "/ngDepositInline.html");
                        startActivity(intent);
                        loading = false;
                        updatePayButton(stateEnabled, String.valueOf(amount));
                    }else {
                        if(RapidTapGuard.isRapidTap()){
                            return;
                        }
                        Api.depositPaystackQr(handler, String.valueOf(amount), "ApiHandlerDepositPaystackQr");
                    }
                    break;

            }
        }
    };

    /**
     * Handles taps on grid cells and keeps exactly one cell selected: either the editable cell or
     * one preset.
     */
    private View.OnClickListener amountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Editable cell: selects it, clears its error, deselects all presets and opens the
                // keypad so the user can type an amount.
                case R.id.item_nigeria_edit_rl:
                    inputTipText.setVisibility(View.GONE);
                    for (Object object : dataList) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem tag = (RechargeEditItem) object;
                            if (tag.isSelect() && tag.isDone()) {
                                tag.setDone(!tag.isDone());
                            }
                            tag.setSelect(true);
                            tag.setError(false);
                        }
                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem tag = (RechargeListInfo.RechargeItem) object;
                            tag.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    inputView.setVisibility(View.VISIBLE);
                    break;
                // Preset cell: the view's tag holds the RechargeItem, and its real price becomes
                // amount.
                case R.id.item_nigeria_normal_rl:
                    inputTipText.setVisibility(View.GONE);
                    Object tag = view.getTag();
                    boolean unSelectEdit = false;
                    RechargeListInfo.RechargeItem normalItem = (RechargeListInfo.RechargeItem) tag;
                    for (Object object : dataList) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem editItem = (RechargeEditItem) object;
                            if (editItem.isSelect()) {
                                unSelectEdit = true;
                            }
                            editItem.setSelect(false);
                            editItem.setError(false);
                        }
                        if (object instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rechargeItem = (RechargeListInfo.RechargeItem) object;
                            // Matching by id works because loadDepositInfo sets each preset's id
                            // to its list index, so ids are unique within one load.
                            if (normalItem.getId() == rechargeItem.getId()) {
                                rechargeItem.setSelect(true);
                                amount = rechargeItem.getRealPrice();
                                continue;
                            }
                            rechargeItem.setSelect(false);
                        }
                    }
                    // The keypad is hidden only when the editable cell was the one selected before
                    // this tap.
                    if (unSelectEdit) {
                        inputView.setVisibility(View.GONE);
                    }
                    amountAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up from this inflated tree before initData runs, because
        // loadDepositInfo writes to them directly.
        final View view = inflater.inflate(R.layout.fragment_qr, null);
        bubbleIcon = view.findViewById(R.id.tv_buoy);
        UserInfo userInfo = UserSession.getUserInfo();
        // Without user info, deposited keeps its default of true.
        if (null != userInfo) {
            deposited = userInfo.deposited;
        }
        // Registration here is paired with the unregister in onDestroy; onEvent receives deposit
        // success events in between.
        EventBusUtils.register(this);
        handler.onProgressChanged(2131296971L, position);

        Bundle bundle = getArguments();

        // Arguments must be read before initData, because loadDepositInfo branches on depositType
        // and depositJsonData and uses the preset values.
        if (bundle != null) {
            method = bundle.getString("method");
            depositType = bundle.getString("depositType");
            depositJsonData = bundle.getString("depositJsonData");
            mPayAmountArg = bundle.getString("mPayAmount");
            mPayBonusArg = bundle.getString("mPayBonus");
            mConfigSuffixArg = bundle.getString("mConfigSuffix");
        }

        errorLayout = view.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorText = view.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        errorActionText = view.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adIcon = view.findViewById(R.id.ad_nigeria_icon_iv);
        productList = view.findViewById(R.id.rv_nigeria_product);
        payButtonLayout = view.findViewById(R.id.nigeria_pay_btn_ll);
        payLoading = view.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.nigeria_pay_btn_tv);
        inputView = view.findViewById(R.id.keyboard_input_view);
        tipsText = view.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
        descriptionText = view.findViewById(R.id.tv_nigeria_product_des);
        tipsLayout = view.findViewById(R.id.tips_ll);
        simProductLayout = view.findViewById(R.id.ll_nigeria_sim_product_layout);
        bonusText = view.findViewById(R.id.tv_give_bonus);
        depositAmountText = view.findViewById(R.id.tv_deposit_amount);
        inputTipText = view.findViewById(R.id.payment_input_tip);
        changeMethodLayout = view.findViewById(R.id.change_method_ll);
        changeMethodLayout.setOnClickListener(this);
        errorActionText.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);
        adIcon.setOnClickListener(this);

        // The keypad reports typing to inputListener; the cap of 9999999 keeps typed values within
        // the range of Integer.parseInt.
        inputView.setiInputEvent(inputListener);
        inputView.setMaxValue(9999999);
        initData();
        return view;
    }

    private void initData() {
        loadDepositInfo();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Does nothing when the JSON or its messages object is missing. Otherwise it sets up one of
     * three layouts: a fixed simplified amount, a grid with optional preset handling for
     * "RegisterNewerDeposit", or a grid for any other type.
     */
    public void loadDepositInfo() {
        if (!MelnofenUtils.isBlank(depositJsonData)) {
            NigeriaDepositListInfo nigeriaDepositListInfo = JSON.parseObject(depositJsonData, NigeriaDepositListInfo.class);
            if (nigeriaDepositListInfo != null) {
                NigeriaDepositListInfo.MessagesBean messagesBean = nigeriaDepositListInfo.getMessages();
                if (messagesBean != null) {
                    // Simplified layout: no grid and no tips, just a fixed deposit amount with its
                    // bonus, taken from the first_deposit JSON object.
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        descriptionText.setText(getResources().getString(R.string.you_will_receive));
                        tipsLayout.setVisibility(View.GONE);
                        simProductLayout.setVisibility(View.VISIBLE);
                        productList.setVisibility(View.GONE);
                        String first_deposit = messagesBean.getFirst_deposit();
                        if (!MelnofenUtils.isBlank(first_deposit)) {
                            JSONObject jsonObject = JSON.parseObject(first_deposit);
                            // Both argument values must be present to be used; if either is blank,
                            // both come from the JSON instead.
                            if (!MelnofenUtils.isBlank(mPayAmountArg) && !MelnofenUtils.isBlank(mPayBonusArg)) {
                                payAmount = mPayAmountArg;
                                bonusAmount = mPayBonusArg;
                            } else {
                                payAmount = jsonObject.getString("payAmount");
                                bonusAmount = jsonObject.getString("bonusAmount");
                            }

                            try {
                                if (!TextUtils.isEmpty(bonusAmount)) {
                                    // A range bonus such as "2000-5000" is shown as "2,000  -
                                    // 5,000 BONUS"; a single value such as "500" is shown as "500
                                    // BONUS".
                                    if (bonusAmount.contains("-")) {
                                        String[] amountArray = bonusAmount.split("-");
                                        bonusText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(amountArray[0]), "#,##0")
                                                + "  " + "-" + "  " + MelnofenUtils.formatFloatWithPattern(Float.valueOf(amountArray[1]), "#,##0") + " " + "BONUS");
                                    } else {
                                        bonusText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusAmount), "#,##0") + " " + "BONUS");
                                    }
                                }
                                depositAmountText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
                            } catch (Exception e) {
                                MelnofenUtils.logException(e, 289);
                                bonusText.setText(String.format("%s " + getResources().getString(R.string.bonus), MelnofenUtils.isBlank(bonusAmount) ? "" : bonusAmount));
                                depositAmountText.setText(MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                            }
                            loading = false;
                            updatePayButton(stateEnabled, MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                            // The button is enabled without the 100 minimum that onAmountChanged
                            // applies, since the amount here is fixed.
                            amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                        }
                    } else if (!MelnofenUtils.isBlank(depositType) && depositType.equals("RegisterNewerDeposit")) {
                        descriptionText.setText(getResources().getString(R.string.amount));
                        tipsLayout.setVisibility(View.VISIBLE);
                        productList.setVisibility(View.VISIBLE);
                        simProductLayout.setVisibility(View.GONE);
                        String activity_url = messagesBean.getActivity_url();
                        String recommended_deposit_amount = messagesBean.getRecommended_deposit_amount();
                        String tips = messagesBean.getTips();

                        // activity_url is itself a JSON object: "url" is the image shown in
                        // adIcon, and "targetUrl" is opened when the icon is tapped.
                        if (!TextUtils.isEmpty(activity_url)) {
                            adIcon.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = JSON.parseObject(activity_url);
                            String url = jsonObject.getString("url");
                            adTargetUrl = jsonObject.getString("targetUrl");
                            ((RequestBuilder) Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)).into(adIcon);
                        } else {
                            adIcon.setVisibility(View.GONE);
                        }

                        // Nothing is rebuilt when the list is missing or empty, so dataList and
                        // the adapter keep whatever they held before.
                        if (!TextUtils.isEmpty(recommended_deposit_amount)) {
                            List<RechargeListInfo.RechargeItem> rechargeList = JSON.parseArray(recommended_deposit_amount, RechargeListInfo.RechargeItem.class);
                            if (rechargeList != null && rechargeList.size() > 0) {
                                boolean isHaveHotTag = false;

                                // Ids follow list position, for example 0, 1 and 2 for three
                                // presets; amountClickListener relies on this to tell presets
                                // apart.
                                for (int i = 0; i < rechargeList.size(); i++) {
                                    rechargeList.get(i).setId(i);
                                }

                                // The first preset marked "HOT" starts selected and sets amount;
                                // if none is marked, the first preset is selected.
                                for (int i = 0; i < rechargeList.size(); i++) {
                                    if (!TextUtils.isEmpty(rechargeList.get(i).getRemark()) && rechargeList.get(i).getRemark().equals("HOT")) {
                                        rechargeList.get(i).setSelect(true);
                                        amount = rechargeList.get(i).getRealPrice();
                                        isHaveHotTag = true;
                                        break;
                                    }
                                }
                                if (!isHaveHotTag) {
                                    rechargeList.get(0).setSelect(true);
                                    amount = rechargeList.get(0).getRealPrice();
                                }

                                // The editable cell goes last, which is where onInputChanged looks
                                // for it.
                                dataList.clear();
                                dataList.addAll(rechargeList);
                                dataList.add(new RechargeEditItem());
                                setupAdapter();
                            }
                        }
                        // Tips text is split on "#" into separate lines before it is shown.
                        if (!MelnofenUtils.isBlank(tips)) {
                            TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                            String tipsString = tipsBeanInfo.getText();
                            if (!MelnofenUtils.isBlank(tipsString)) {
                                String result = MelnofenUtils.splitToLines(tipsString, "#");
                                if (!MelnofenUtils.isBlank(result)) {
                                    tipsText.setText(result);
                                }
                            }
                        }

                        // A preset amount argument overrides the HOT selection: the amount goes
                        // into the editable cell, that cell is selected and the button is enabled
                        // for it.
                        if (!MelnofenUtils.isBlank(mPayAmountArg)) {
                            payAmount = mPayAmountArg;
                            loading = false;
                            updatePayButton(stateEnabled, MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
                            amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount) ? "0" : payAmount);
                            inputView.setInputValue(mPayAmountArg);
                            inputTipText.setVisibility(View.GONE);
                            for (Object amountObject : dataList) {
                                if (amountObject instanceof RechargeEditItem) {
                                    RechargeEditItem tag = (RechargeEditItem)amountObject;
                                    tag.setAmountNum(String.valueOf(amount));
                                    if (tag.isSelect() && tag.isDone()) {
                                        tag.setDone(!tag.isDone());
                                    }
                                    tag.setSelect(true);
                                    tag.setError(false);
                                }
                                if (amountObject instanceof RechargeListInfo.RechargeItem) {
                                    RechargeListInfo.RechargeItem tag = (RechargeListInfo.RechargeItem) amountObject;
                                    tag.setSelect(false);
                                }
                            }
                            setupAdapter();
                        }
                        // The bubble shows only for a user who has not deposited, when both the
                        // bubble image and the threshold are present and amount has reached the
                        // threshold.
                        firstDepositSill = messagesBean.getFirstDepositSill();
                        if (!deposited) {
                            if (!MelnofenUtils.isBlank(messagesBean.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                                // For example, with a threshold of "1000", an amount of 1500 shows
                                // the bubble and 500 hides it.
                                if (amount >=  Integer.parseInt(firstDepositSill)) {
                                    bubbleIcon.setVisibility(View.VISIBLE);
                                } else {
                                    bubbleIcon.setVisibility(View.GONE);
                                }
                                Glide.with(this).load(messagesBean.getDepositButtonBubble()).into(bubbleIcon);
                            } else {
                                bubbleIcon.setVisibility(View.GONE);
                            }
                        } else {
                            bubbleIcon.setVisibility(View.GONE);
                        }

                        // Text without "&&" leaves popupTexts unchanged, so the pay click does not
                        // show the popup.
                        String popupText = messagesBean.getDepositMissBonusPopup();
                        if (!MelnofenUtils.isBlank(popupText) && popupText.contains("&&")) {
                            popupTexts = popupText.split("&&");
                        }
                    }else {
                        descriptionText.setText(getResources().getString(R.string.amount));
                        tipsLayout.setVisibility(View.VISIBLE);
                        productList.setVisibility(View.VISIBLE);
                        simProductLayout.setVisibility(View.GONE);
                        String activity_url = messagesBean.getActivity_url();
                        String recommended_deposit_amount = messagesBean.getRecommended_deposit_amount();
                        String tips = messagesBean.getTips();

                        if (!TextUtils.isEmpty(activity_url)) {
                            adIcon.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = JSON.parseObject(activity_url);
                            String url = jsonObject.getString("url");
                            adTargetUrl = jsonObject.getString("targetUrl");
                            ((RequestBuilder) Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)).into(adIcon);
                        } else {
                            adIcon.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(recommended_deposit_amount)) {
                            List<RechargeListInfo.RechargeItem> rechargeList = JSON.parseArray(recommended_deposit_amount, RechargeListInfo.RechargeItem.class);
                            if (rechargeList != null && rechargeList.size() > 0) {
                                boolean isHaveHotTag = false;

                                for (int i = 0; i < rechargeList.size(); i++) {
                                    rechargeList.get(i).setId(i);
                                }

                                for (int i = 0; i < rechargeList.size(); i++) {
                                    if (!TextUtils.isEmpty(rechargeList.get(i).getRemark()) && rechargeList.get(i).getRemark().equals("HOT")) {
                                        rechargeList.get(i).setSelect(true);
                                        amount = rechargeList.get(i).getRealPrice();
                                        isHaveHotTag = true;
                                        break;
                                    }
                                }
                                if (!isHaveHotTag) {
                                    rechargeList.get(0).setSelect(true);
                                    amount = rechargeList.get(0).getRealPrice();
                                }

                                dataList.clear();
                                dataList.addAll(rechargeList);
                                dataList.add(new RechargeEditItem());
                                setupAdapter();
                            }
                        }
                        if (!MelnofenUtils.isBlank(tips)) {
                            TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                            String tipsString = tipsBeanInfo.getText();
                            if (!MelnofenUtils.isBlank(tipsString)) {
                                String result = MelnofenUtils.splitToLines(tipsString, "#");
                                if (!MelnofenUtils.isBlank(result)) {
                                    tipsText.setText(result);
                                }
                            }
                        }

                        firstDepositSill = messagesBean.getFirstDepositSill();
                        if (!deposited) {
                            if (!MelnofenUtils.isBlank(messagesBean.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                                if (amount >=  Integer.parseInt(firstDepositSill)) {
                                    bubbleIcon.setVisibility(View.VISIBLE);
                                } else {
                                    bubbleIcon.setVisibility(View.GONE);
                                }
                                Glide.with(this).load(messagesBean.getDepositButtonBubble()).into(bubbleIcon);
                            } else {
                                bubbleIcon.setVisibility(View.GONE);
                            }
                        } else {
                            bubbleIcon.setVisibility(View.GONE);
                        }

                        String popupText = messagesBean.getDepositMissBonusPopup();
                        if (!MelnofenUtils.isBlank(popupText) && popupText.contains("&&")) {
                            popupTexts = popupText.split("&&");
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps amount and the editable cell's text in step with each keypress, then checks the
     * minimum when input ends.
     */
    private AmountInputListener inputListener = new AmountInputListener() {

        @Override
        public void onInputChanged(String amountNum) {
            try {
                inputView.setInputValue(amountNum);
                // A blank or "0" input sets amount to 0 but still stores the raw text in the
                // editable cell.
                if (MelnofenUtils.isBlank(amountNum) || amountNum.equals("0")) {
                    amount = 0;
                    if (dataList.size() > 0) {
                        // Only the last element is updated, because dataList always ends with the
                        // editable cell once it has been built.
                        Object object = dataList.get(dataList.size() - 1);
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem editItem = (RechargeEditItem) object;
                            editItem.setAmountNum(amountNum);
                        }
                    }
                } else {
                    // Parse failures are caught below and only logged, so amount keeps its
                    // previous value in that case.
                    amount = Integer.parseInt(amountNum);
                    if (dataList.size() > 0) {
                        Object object = dataList.get(dataList.size() - 1);
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem editItem = (RechargeEditItem) object;
                            editItem.setAmountNum(amountNum);
                        }
                    }
                }
                amountAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MelnofenUtils.logException(e, 290);
            }
        }

        // Closing the keypad flags the editable cell in error and shows the tip when amount is
        // below 100. For example, 99 is flagged and 100 passes.
        @Override
        public void onInputFinished() {
            inputView.setVisibility(View.GONE);
            final int editAmount = amount;
            if (editAmount < 100 ) {
                inputTipText.setVisibility(View.VISIBLE);
                for (Object object : dataList) {
                    if (object instanceof RechargeEditItem) {
                        RechargeEditItem tag = (RechargeEditItem) object;
                        tag.setError(true);
                    }
                }
            }else {
                inputTipText.setVisibility(View.GONE);
                for (Object object : dataList) {
                    if (object instanceof RechargeEditItem) {
                        RechargeEditItem tag = (RechargeEditItem) object;
                        tag.setError(false);
                    }
                }
            }
            amountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * On the first call, creates the adapter on the shared dataList, a 3-column grid and a 10dp
     * divider. Later calls only refresh, so the divider is never added twice.
     */
    private void setupAdapter() {
        if (amountAdapter == null) {
            amountAdapter = new NigeriaAmountAdapter(getActivity(), amountClickListener, dataList , this);
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            productList.addItemDecoration(new RecycleGridDivider(DensityUtils.dpToPx(MyApp.instance, 10.0F)));
            productList.setLayoutManager(layoutManager);
            productList.setAdapter(amountAdapter);

        } else {
            amountAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets the pay button's look for a state. The amount string is formatted with grouping, so
     * "15000" is shown as "15,000" and "0" is shown as is. Simplified deposits use a different
     * button label.
     */
    private void updatePayButton(int state, String amount) {
        switch (state) {
            case stateDisabled:
                // While loading is true, the enabled and disabled states change nothing, so
                // callers clear loading first when they mean to leave the busy look.
                if ((!loading)) {
                    payLoading.setVisibility(View.GONE);
                    if (MelnofenUtils.isBlank(depositType) || !depositType.equals("simplifiedDeposit")) {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), amount.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0")));
                    }else {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay), amount.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0")));
                    }
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(false);
                }
                break;
            case stateEnabled:
                if ((!loading)) {
                    payLoading.setVisibility(View.GONE);
                    if (MelnofenUtils.isBlank(depositType) || !depositType.equals("simplifiedDeposit")) {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), amount.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0")));
                    }else {
                        payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay), amount.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0")));
                    }
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(true);
                }
                break;
            // Loading ignores the amount argument, which is why the pay click can pass null. It
            // sets loading so that later state changes are blocked.
            case stateLoading:
                loading = true;
                payLoading.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                loading = true;
                break;
        }
    }

    /**
     * Called by the adapter with the current amount text. It enables the button at 100 or more and
     * disables it below. For example, "99" disables the button and shows "99", while "100" enables
     * it.
     */
    @Override
    public void onAmountChanged(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            // One change is skipped right after the popup's second button, so the loading state
            // started by the pay click is kept.
            if (ignoreNextChange) {
                ignoreNextChange = false;
            } else {
                if (Integer.valueOf(amount)>=100) {
                    loading = false;
                    updatePayButton(stateEnabled, amount);
                } else {
                    loading = false;
                    updatePayButton(stateDisabled, amount);
                }

            }
            this.amount = Integer.valueOf(amount);
            // The bubble is shown only for a user who has not deposited and whose amount has
            // reached a non-blank threshold; in every other case it is hidden.
            if (!MelnofenUtils.isBlank(firstDepositSill) && this.amount >= Integer.parseInt(firstDepositSill)) {
                if (!deposited) {
                    bubbleIcon.setVisibility(View.VISIBLE);
                } else {
                    bubbleIcon.setVisibility(View.GONE);
                }
            } else {
                bubbleIcon.setVisibility(View.GONE);
            }
        } else {
            loading = false;
            updatePayButton(stateDisabled, "0");
            this.amount = 0;
            bubbleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the EventBus registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Every posted event is treated as a Message. Either deposit success action marks the user as
     * deposited, which also stops the pay click from showing the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        Message message = (Message) object;
        switch (message.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                deposited = true;
                bubbleIcon.setVisibility(View.GONE);
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                deposited = true ;
                bubbleIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it afterwards, so texts loaded later do not change an
     * existing dialog. The caller must have checked that popupTexts has four parts.
     */
    protected void showPopupDialog() {
        if (null != getActivity()) {
            if (amountDialog == null) {
                amountDialog = new NormalDialog(getActivity(), dialogClickListener);
                amountDialog.setTitleLabel(popupTexts[0]);
                amountDialog.setContentText(popupTexts[1]);
                amountDialog.setFirstButtonText(popupTexts[2]);
                amountDialog.setSecondButtonText(popupTexts[3]);

            }
            amountDialog.show();
        }
    }

    /**
     * Routes taps on the pay button, the change-method row, the error action text and the ad icon.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nigeria_pay_btn_ll:
                // The busy look is set first; every path below clears it, except the popup path,
                // which leaves it for the popup's buttons to handle.
                updatePayButton(stateLoading, null);
                boolean isBubbleVisible = bubbleIcon.getVisibility() != View.GONE ;
                // The popup is offered only to a user who has not deposited, whose bubble is
                // hidden (for example, amount below the threshold or no bubble image), and when
                // four popup texts and a threshold are present.
                if (getActivity() != null && !deposited && !isBubbleVisible && popupTexts != null && popupTexts.length == 4 && !MelnofenUtils.isBlank(firstDepositSill)) {
                    showPopupDialog();
                }else {
                    if (MelnofenUtils.isBlank(method) || !method.equals("backend")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("payAmount", String.valueOf(amount));
                        intent.putExtra("title", "Deposit");
                        intent.putExtra("url", Api.H5_HOST + "/ngDepositInline.html");
                        startActivity(intent);
                        loading = false;
                        updatePayButton(stateEnabled, String.valueOf(amount));
                    }else {
                        // On a rapid repeat tap, the button is restored to enabled with the
                        // current amount and no request is sent.
                        if(RapidTapGuard.isRapidTap()){
                            loading = false;
                            updatePayButton(stateEnabled, String.valueOf(amount));
                            return;
                        }
                        Api.depositPaystackQr(handler, String.valueOf(amount), "ApiHandlerDepositPaystackQr");
                    }
                }
                break;
            case R.id.change_method_ll:
                // Changing the payment method is handled by whichever subscriber receives this
                // event; the error action posts a separate action that includes tips.
                Message changeMethodEvent = new Message();
                changeMethodEvent.what = EventBusAction.NG_CHANGE_PAY_METHOD;
                EventBusUtils.sendEvent(changeMethodEvent);
                break;
            case R.id.item_nigeria_deposit_title_error_atv:
                Message tipsEvent = new Message();
                tipsEvent.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(tipsEvent);
                break;
            case R.id.ad_nigeria_icon_iv:
                // Opens the targetUrl parsed from activity_url; it stays unset when no ad JSON was
                // loaded.
                LinkNavigator.openWebPage(getActivity(),adTargetUrl);
                break;
        }
    }

    // Result callback of Api.depositPaystackQr, looked up by its method name
    public void ApiHandlerDepositPaystackQr(Message msg) {
        // On success with data, shows a ScanQrCodeDialog for the amount with the returned url and
        // reference, using empty strings for blank values. Every outcome then re-enables the pay
        // button.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                if(data!=null){
                    String url = data.getString("url");
                    data.getString("status");
                    String reference = data.getString("reference");

                    // The dialog is created even when there is no fragment manager, but it is only
                    // shown when one is available.
                    scanQrDialog = ScanQrCodeDialog.newInstance(String.valueOf(amount),MelnofenUtils.isBlank(url) ? "" : url,MelnofenUtils.isBlank(reference) ? "" : reference);
                    if(getFragmentManager()!=null){
                        scanQrDialog.show(getFragmentManager(),"scanQrCodeDialog");
                    }

                }
                // The button is reset here, after the dialog is shown, so the busy look lasts for
                // the whole request.
                loading = false;
                updatePayButton(stateEnabled, String.valueOf(amount));
            }else {
                loading = false;
                updatePayButton(stateEnabled, String.valueOf(amount));
            }
        } else {
            loading = false;
            updatePayButton(stateEnabled, String.valueOf(amount));
        }
    }

}
