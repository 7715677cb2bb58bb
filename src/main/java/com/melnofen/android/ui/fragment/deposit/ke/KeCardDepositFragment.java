/*
 * Shows a deposit screen with a grid of fixed amounts plus one custom-amount entry, lets the user
 * pick or type an amount, and starts a card payment. onCreateView reads the arguments that
 * newInstance stored, binds the views, and calls initData, which parses the deposit JSON into the
 * ad banner, the tip text and the shared items list. The click and keypad listeners change items
 * and the amount field, then refresh the adapter. onAmountChanged and updatePayButton keep the pay
 * button in step with the 140000 minimum. Tapping pay requests customer info through Api, and the
 * matching handler method opens a card dialog. An EventBus success message marks the payment
 * finished.
 */
package com.melnofen.android.ui.fragment.deposit.ke;

import input.AmountInputListener;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.divider.RecycleGridDivider;
import com.melnofen.android.adapter.payment.KenyaAmountAdapter;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BankCardDepositInfo;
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
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.bottomview.BankCardDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.navigation.LinkNavigator;

import org.greenrobot.eventbus.Subscribe;

import com.melnofen.android.widget.dialog.ConfirmDialog;

import dialogs.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;

import listener.AmountChangeListener;

/**
 * Acts as the click listener for the pay button, the ad image and the error action. It is also the
 * AmountChangeListener handed to the adapter in setupAdapter, so amount changes reported by the
 * adapter arrive in onAmountChanged.
 */
public class KeCardDepositFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {
    private boolean paymentFinished;
    private LinearLayout errorLayout;
    private TextView errorText;
    private TextView errorActionView;
    private ImageView adImageView;
    private RecyclerView productList;
    private LinearLayout payButton;
    private LoadingView payLoading;
    private TextView payButtonText;
    private InputMethodViewNigeria inputView;
    private TextView inputTipView;
    private ImageView buoyView;

    /**
     * Holds the fixed RechargeItem entries followed by one RechargeEditItem, which loadProducts
     * appends last. The adapter gets this same list object, so the listeners change entries in
     * place and then call notifyDataSetChanged. onInputChanged depends on the custom entry being
     * the final element.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * The chosen amount as a whole number. It is set by the HOT default, by a tapped cell or by
     * the keypad, and it is sent to the card dialog as realPrice.
     */
    private int amount;
    private KenyaAmountAdapter amountAdapter;
    private CommonDialog dialog;
    private ConfirmDialog confirmDialog;
    private String adTargetUrl;
    private String depositJson, depositJsonArray;
    private String fixItText;
    private int preferPosition;
    private String tipsText;
    private String buoyUrl;

    private Timer timer;

    private int depositType;

    /**
     * State codes for updatePayButton: invalid greys and disables the button, ready enables it,
     * and loading shows the spinner.
     */
    private final int stateInvalid = 3;
    private final int stateReady = 4;
    private final int stateLoading = 5;
    /**
     * Set to true from the pay tap until the customer-info callback. While it is true, the invalid
     * and ready branches of updatePayButton do nothing, so the spinner is not replaced
     * mid-request.
     */
    private boolean loading = false;
    private String buttonText;
    private String limitAmount;
    private LinearLayout tipsLayout;

    // Empty。
    @SuppressLint("NonConstantResourceId")
    private View.OnClickListener noopClickListener = v -> {
        switch (v.getId()) {}
    };

    @SuppressLint("NonConstantResourceId")
    private View.OnClickListener amountItemClickListener = v -> {
        switch (v.getId()) {
            case R.id.item_kenya_normal_rl:
                inputTipView.setVisibility(View.GONE);
                boolean hasInput = false;
                RechargeListInfo.RechargeItem chooseItem = ((RechargeListInfo.RechargeItem) v.getTag());
                // Matches on id, which loadProducts sets to the list index, so exactly one fixed
                // entry becomes selected and amount takes its real price.
                for (Object item : items) {
                    // 点击固定金额时，如果输入项处于选中状态则需要关闭输入框
                    if (item instanceof RechargeEditItem) {
                        // Records whether the custom entry was selected before it is cleared, so
                        // the keypad is hidden only when it was actually open.
                        hasInput = hasInput || ((RechargeEditItem) item).isSelect();
                        ((RechargeEditItem) item).setSelect(false);
                        ((RechargeEditItem) item).setError(false);
                    }
                    if (item instanceof RechargeListInfo.RechargeItem) {
                        RechargeListInfo.RechargeItem rechargeItem = (RechargeListInfo.RechargeItem) item;
                        if (chooseItem.getId() == rechargeItem.getId()) {
                            rechargeItem.setSelect(true);
                            amount = rechargeItem.getRealPrice();
                        } else {
                            rechargeItem.setSelect(false);
                        }
                    }
                }
                if (hasInput) {
                    inputView.setVisibility(View.GONE);
                }
                amountAdapter.notifyDataSetChanged();
                break;
            case R.id.item_kenya_edit_rl:
                inputTipView.setVisibility(View.GONE);
                // Selecting the custom entry deselects every fixed entry. An entry that was
                // already selected and done is set back to editing by clearing done.
                for (Object item : items) {
                    // 选中输入项，已完成输入的输入项重新进入编辑状态
                    if (item instanceof RechargeEditItem) {
                        RechargeEditItem chooseEditItem = (RechargeEditItem) item;
                        if (chooseEditItem.isSelect() && chooseEditItem.isDone()) {
                            chooseEditItem.setDone(false);
                        }
                        ((RechargeEditItem) item).setSelect(true);
                        ((RechargeEditItem) item).setError(false);
                    }
                    if (item instanceof RechargeListInfo.RechargeItem) {
                        ((RechargeListInfo.RechargeItem) item).setSelect(false);
                    }
                }
                amountAdapter.notifyDataSetChanged();
                // 显示输入框
                inputView.setVisibility(View.VISIBLE);
                break;
        }
    };

    /**
     * 存款输入框数字监听。
     */
    private AmountInputListener amountInputListener = new AmountInputListener() {

        @Override
        public void onInputChanged(String value) {
            try {
                inputView.setInputValue(value);
                if (!MelnofenUtils.isBlank(value) && !value.equals("0")) {
                    amount = Integer.parseInt(value);
                    if (items.size() > 0) {
                        Object obj = items.get(items.size() - 1);
                        if (obj instanceof RechargeEditItem) {
                            RechargeEditItem item = ((RechargeEditItem)obj);
                            item.setAmountNum(value);
                        }
                    }
                } else {
                    amount = 0;
                    if (items.size() > 0) {
                        Object obj = items.get(items.size() - 1);
                        if (obj instanceof RechargeEditItem) {
                            RechargeEditItem item = ((RechargeEditItem)obj);
                            item.setAmountNum(value);
                        }
                    }
                }
                amountAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MelnofenUtils.logException(e, 273);
            }
        }

        @Override
        public void onInputFinished() {
            inputView.setVisibility(View.GONE);
            // 金额小于140000时需要显示提示内容。
            if (amount < 140000) {
                inputTipView.setVisibility(View.VISIBLE);
                for (Object item : items) {
                    if (item instanceof RechargeEditItem) {
                        ((RechargeEditItem)item).setError(true);
                    }
                }
            } else {
                inputTipView.setVisibility(View.GONE);
                for (Object item : items) {
                    if (item instanceof RechargeEditItem) {
                        ((RechargeEditItem)item).setError(false);
                    }
                }
            }
            amountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Dismisses the dialog first. The second button applies limitAmount through onAmountChanged,
     * which updates amount and the button, and then requests a deposit with the resulting amount.
     */
    View.OnClickListener dialogClickListener = v -> {
        confirmDialog.dismiss();
        if (v.getId() == R.id.dialog_normal_first_btn_tv) {

        } else if (v.getId() == R.id.dialog_normal_Second_btn_tv) {
            onAmountChanged(limitAmount + "");
            Api.depositKenya(handler, String.valueOf(amount), "ApiHandlerDepositKenya");
        }
    };

    /**
     * The key "perferPosition" is spelled this way, and onCreateView reads it with the same
     * spelling. Both places must stay identical.
     */
    public static KeCardDepositFragment newInstance(String depositJson, String depositJsonArray, String fixItText,int pre) {

        Bundle args = new Bundle();
        KeCardDepositFragment fragment = new KeCardDepositFragment();
        args.putString("depositJsonData", depositJson);
        args.putString("depositJsonArray", depositJsonArray);
        args.putString("fixItText", fixItText);
        args.putInt("perferPosition",pre);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callback for the customer-info request made on a pay tap. It clears loading first, because
     * updatePayButton ignores the ready state while loading is true, so the button is restored on
     * success and on failure. Only an API_OK result opens the dialog.
     */
    public void ApiHandlerDepositInterSwitchGetCustomInfo(Message msg) {
        loading = false;
        updatePayButton(stateReady, String.valueOf(amount));
        if (msg.arg1 == Api.API_OK) {
        BankCardDepositInfo info=new BankCardDepositInfo();
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            JSONObject data = null;
            // When data is blank, the customer fields keep their defaults, but the dialog is still
            // shown with the amount and button text.
            if (!MelnofenUtils.isBlank(response.data.toString())) {
                data = (JSONObject) response.data;
            }
            if (data != null) {
                info.country=data.getString("country");
                info.firstname=data.getString("firstname");
                info.phone=data.getString("phone");
                info.city=data.getString("city");
                info.postalcode=data.getString("postalcode");
                info.street=data.getString("street");
                info.state=data.getString("state");
                info.userID=data.getString("userid");
                info.email=data.getString("email");
                info.lastname=data.getString("lastname");
            }
            // buttonText is the last pay label built by updatePayButton, so the dialog repeats the
            // same formatted amount.
            info.btnText=buttonText;
            info.realPrice=amount;
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            BankCardDialogFragment.newInstance(info).show(fragmentTransaction, "BankCardDialogFragment");
        }
    }

    private void showMessages() {
        // Parses depositJson for the banner and tips. activity_url is itself a JSON string
        // carrying url and targetUrl. targetUrl is stored for the ad click handler in onClick.
        if (!MelnofenUtils.isBlank(depositJson)) {

            KenyaDepositListInfo keData = JSON.parseObject(depositJson, KenyaDepositListInfo.class);
            if (keData != null) {
                KenyaDepositListInfo.MessagesBean message = keData.getMessages();
                if (message != null) {
                    productList.setVisibility(View.VISIBLE);
                    String iconUrl = message.getActivity_url();
                    String tips = message.getTips();

                    if (!TextUtils.isEmpty(iconUrl)) {
                        adImageView.setVisibility(View.VISIBLE);
                        JSONObject iconobj = JSON.parseObject(iconUrl);
                        String icon = iconobj.getString("url");
                        adTargetUrl = iconobj.getString("targetUrl");
                        ((RequestBuilder) Glide.with(this).load(icon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(adImageView);
                    } else {
                        adImageView.setVisibility(View.GONE);
                    }

                    // The tips field is also a nested JSON string. Its text is split on "#" into
                    // paragraphs and kept in tipsText.
                    if (!MelnofenUtils.isBlank(tips)) {
                        TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                        String tipsBeanInfoText = tipsBeanInfo.getText();
                        if (!MelnofenUtils.isBlank(tipsBeanInfoText)) {
                            tipsText = MelnofenUtils.splitToParagraphs(tipsBeanInfoText, "#");
                        }
                    }

                }
            }
        }
    }

    private void loadProducts() {
        // Builds the product list. Ids are set to list indexes, and the first entry whose remark
        // is "HOT" starts selected, otherwise the first entry does. For example, remarks [null,
        // "HOT", "HOT"] select index 1. A null or empty array leaves items unchanged and no
        // adapter is created.
        if (!TextUtils.isEmpty(depositJsonArray)) {
            List<RechargeListInfo.RechargeItem> s = JSON.parseArray(depositJsonArray, RechargeListInfo.RechargeItem.class);
            if (s != null && s.size() > 0) {
                for (int i = 0; i < s.size(); i++) {
                    s.get(i).setId(i);
                }
                // 默认选中HOT标签的金额
                boolean hadSelectedHotItem = false;
                for (int i = 0; i < s.size(); i++) {
                    if (!TextUtils.isEmpty(s.get(i).getRemark()) && s.get(i).getRemark().equals("HOT")) {
                        s.get(i).setSelect(true);
                        amount = s.get(i).getRealPrice();
                        hadSelectedHotItem = true;
                        break;
                    }
                }
                if (!hadSelectedHotItem) {
                    s.get(0).setSelect(true);
                    amount = s.get(0).getRealPrice();
                }
                // Clearing first keeps a repeated call from duplicating entries. The custom-amount
                // entry is then appended after the fixed ones.
                items.clear();
                items.addAll(s);
                items.add(new RechargeEditItem());
                setupAdapter();
            }

        }
    }

    /**
     * Returns early when the fragment is detached or has no activity, since resources and views
     * are not usable then. The amount string is shown with the "#,##0" pattern, for example
     * "150000" becomes "150,000", while "0" is shown as is. The stateLoading branch never reads
     * amount, so the pay click can pass null.
     */
    private void updatePayButton(int state, String amount) {
        if (getActivity() == null || isDetached()) {
            return;
        }

        switch (state) {
            case stateInvalid:
                if (!loading) {
                    payLoading.setVisibility(View.GONE);
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                            !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButton.setEnabled(false);
                    buttonText = payButtonText.getText() + "";
                }
                break;
            case stateReady:
                if (!loading) {
                    payLoading.setVisibility(View.GONE);
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                            !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButton.setEnabled(true);
                    buttonText = payButtonText.getText() + "";
                }
                break;
            case stateLoading:
                // loading is set here and stays true until the customer-info callback resets it.
                loading = true;
                payLoading.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButton.setEnabled(false);
                loading = true;

                break;
        }
    }

    @Override
    public void onAmountChanged(String text) {
        if (!MelnofenUtils.isBlank(text)) {
            if (Integer.valueOf(text) >= 140000) {
                loading = false;
                updatePayButton(stateReady, text);
            } else {
                loading = false;
                updatePayButton(stateInvalid, text);
            }
            amount = Integer.valueOf(text);
        } else {
            loading = false;
            updatePayButton(stateInvalid, "0");
            amount = 0;
        }
        if (!MelnofenUtils.isBlank(limitAmount)) {
            if (amount < Integer.valueOf(limitAmount)) {
                buoyView.setVisibility(View.GONE);
            } else {
                buoyView.setVisibility(View.VISIBLE);
            }
        } else {
            buoyView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // showMessages runs before loadProducts. Both need the views bound, so onCreateView calls
        // this only after all findViewById calls.
        showMessages();
        loadProducts();
    }

    private void setupAdapter() {
        // Creates the adapter once, with a 3-column grid and a 10dp divider. Later calls only
        // refresh it, because calling addItemDecoration again would add another divider.
        if (amountAdapter == null) {
            amountAdapter = new KenyaAmountAdapter(getActivity(), amountItemClickListener, items, this, 1);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            productList.addItemDecoration(new RecycleGridDivider(DensityUtils.dpToPx(MyApp.instance, 10.0F)));
            productList.setLayoutManager(gridLayoutManager);
            productList.setAdapter(amountAdapter);
        } else {
            amountAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Pay path: repeated rapid taps are dropped, a payment-initiate event is logged, the
        // button switches to loading, and customer info is requested. The string argument matches
        // the name of the callback method above.
        switch (v.getId()) {
            // 广告位
            case R.id.ad_nigeria_icon_iv:
                LinkNavigator.openWebPage(getActivity(), adTargetUrl);
                break;
            case R.id.item_nigeria_deposit_title_error_atv:
                if (getActivity() != null) {
                    // Opens the relative transaction-status page. The getActivity check guards
                    // against a detached fragment.
                    LinkNavigator.openWebPage(getActivity(), "/transactionStatus.html");
                }
                break;
            case R.id.nigeria_pay_btn_ll:
                if (RapidTapGuard.isRapidTap()) {
                    return;
                }

                AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
                updatePayButton(stateLoading, null);
                Api.depositInterSwitchGetCustomInfo(handler, "ApiHandlerDepositInterSwitchGetCustomInfo");
                break;
        }
    }

    /**
     * 收到消息37时标记完成并关闭对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object msg) {
        Message message = (Message) msg;
        switch (message.what) {
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                paymentFinished = true;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the arguments before binding views, because fixItText decides whether the error
        // banner is shown. Registering with EventBus here pairs with unregistering in onDestroy.
        View view = inflater.inflate(R.layout.fragment_deposit_card_ke, null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            depositJson = arguments.getString("depositJsonData");
            depositJsonArray = arguments.getString("depositJsonArray");
            fixItText = arguments.getString("fixItText");
            preferPosition=arguments.getInt("perferPosition");
        }
        EventBusUtils.register(this);
        handler.onProgressChanged(2131297882L, depositType);
        errorLayout = view.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorText = view.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        if (!MelnofenUtils.isBlank(fixItText)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(MelnofenUtils.isBlank(fixItText) ? MyApp.instance.getResources().getString(R.string.your_payment_may) : fixItText);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
        errorActionView = view.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adImageView = view.findViewById(R.id.ad_nigeria_icon_iv);
        productList = view.findViewById(R.id.rv_nigeria_product);
        payButton = view.findViewById(R.id.nigeria_pay_btn_ll);
        payLoading = view.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.nigeria_pay_btn_tv);
        inputView = view.findViewById(R.id.keyboard_input_view);
        inputTipView = view.findViewById(R.id.payment_input_tip);
        buoyView = view.findViewById(R.id.tv_buoy);
        tipsLayout = view.findViewById(R.id.item_balance_amount_title_unit_kenya_tips_ll);
        // The tips row uses this fragment as its click listener, like the pay button, the ad image
        // and the error action below.
        tipsLayout.setOnClickListener(this);

        if (!MelnofenUtils.isBlank(buoyUrl)) {
            buoyView.setVisibility(View.VISIBLE);
            Glide.with(this).load(buoyUrl).into(buoyView);
        } else {
            buoyView.setVisibility(View.GONE);
        }
        errorActionView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        adImageView.setOnClickListener(this);
        inputView.setiInputEvent(amountInputListener);
        // The keypad bounds of 140000 to 9990000 use the same minimum that onAmountChanged and
        // onInputFinished check.
        inputView.setMinValue(140000);
        inputView.setMaxValue(9990000);

        // Data is loaded last, once every view and listener it touches is set up.
        initData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (this.timer != null) {
            this.timer.purge();
            this.timer.cancel();
        }

    }


    /**
     * depositType is passed to handler in onCreateView, so it takes effect only if it is set
     * before the view is created.
     */
    public void setDepositType(int type) {
        this.depositType = type;
    }
}
