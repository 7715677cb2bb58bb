/*
 * Shows a card deposit screen: it parses a deposit configuration JSON from the arguments and fills
 * either a three-column grid of preset amounts plus one custom-amount tile, or, for the simplified
 * deposit type, a single fixed amount with its bonus. Grid taps, keypad input and amount-change
 * callbacks all write the shared selectedAmount and the select and error flags of the items in
 * amountItems. The pay button's label and enabled state follow that amount. Pressing pay sets the
 * button to loading and may first offer a missed-bonus dialog to users who have not deposited. It
 * then fetches saved cards, opens a choose-card or add-card dialog and re-enables the button.
 * Deposit-success events on the event bus hide the first-deposit bubble.
 */
package com.melnofen.android.ui.fragment.deposit.ng;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.NigeriaAmountAdapter;
import com.melnofen.android.adapter.deposit.divider.RecycleGridDivider;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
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
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.nigeriadeposit.cards.AddYourCardDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.cards.ChooseYourCardDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import listener.AmountChangeListener;

import app.navigation.LinkNavigator;

import com.melnofen.android.widget.dialog.NormalDialog;

public class CardsFragment extends BaseFragment implements AmountChangeListener, View.OnClickListener {
    public LinearLayout titleErrorLl;
    public TextView titleErrorTv, titleErrorActionTv;
    public ImageView adIconIv;
    public RecyclerView productRv;
    public LinearLayout payBtnLl;
    public LoadingView payBtnLoading;
    public TextView payBtnTv;
    public String targetUrl;
    /**
     * Holds the preset RechargeItem tiles followed by exactly one RechargeEditItem when filled by
     * initDepositData, so the custom tile is always the last element; the keypad listener relies
     * on that position.
     */
    public ArrayList<Object> amountItems = new ArrayList<>();
    public NigeriaAmountAdapter amountAdapter;
    public InputMethodViewNigeria inputView;
    // states of the pay button
    public final int STATE_DISABLED = 3;
    public final int STATE_ENABLED = 4;
    public final int STATE_LOADING = 5;
    /**
     * While true, the disabled and enabled cases of updatePayButton change nothing, so every
     * caller that wants the button redrawn sets this to false first; only the loading case sets it
     * to true.
     */
    public boolean isLoading = false;
    /**
     * The amount the pay flow sends to the card dialogs, written by tile taps, keypad input,
     * onAmountChanged, the simplified-deposit setup and the missed-bonus dialog's second button.
     */
    public int selectedAmount;
    public TextView bottomTipsTv;
    public AddYourCardDialog addYourCardDialog;
    public ChooseYourCardDialog chooseYourCardDialog;
    public boolean firstShow = true;
    public String payChannel;
    public String payChannelName;
    public String method;
    public String depositType;
    public TextView productDesTv;
    public LinearLayout tipsLl, simProductLayout;
    public TextView giveBonusTv, depositAmountTv;
    public String payAmount, bonusAmount, depositJsonData;
    public TextView paymentInputTipTv;
    public String mPayAmount;
    public String mPayBonus;
    public String mConfigSuffix;
    public LinearLayout changeMethodLl;
    /**
     * Becomes true only when the user-info reply says the user has not deposited, and false again
     * only on the general deposit-success event; it is passed on to both card dialogs.
     */
    public boolean isFirstDeposit = false;
    /**
     * Starts as true, so the first-deposit bubble and the missed-bonus dialog stay off until the
     * stored or fetched user info reports that no deposit has been made.
     */
    public boolean isDeposited = true;
    /**
     * Filled only when the server text contains the && separator; the pay click uses it only at
     * exactly four parts: title, content, first button and second button, in that order.
     */
    public String[] missBonusPopupTexts;
    /**
     * Minimum amount, kept as a string from the messages config, that qualifies for the
     * first-deposit bonus; parsed with Integer.parseInt wherever it is compared with
     * selectedAmount.
     */
    public String firstDepositSill;
    /**
     * Built once on first use and then reused, so the four texts it shows are the ones present
     * when it was first created.
     */
    public NormalDialog missBonusDialog = null;
    // set when the amount was filled in from the dialog; the next amount change then leaves the pay button alone
    public boolean skipNextAmountChange = false;
    /**
     * Read in onCreateView, so setPageIndex has to be called before the view is created for the
     * value to reach that call.
     */
    public int pageIndex;
    public ImageView buoyIv;

    /**
     * Stores every setup value in the fragment's argument Bundle, which the framework keeps across
     * recreation; onCreateView reads them back under the same six keys, so a key renamed here must
     * be renamed there too.
     */
    public static CardsFragment newInstance(String method, String depositType, String depositJsonData, String mPayAmount, String mPayBonus, String mConfigSuffix) {
        Bundle bundle = new Bundle();
        CardsFragment fragment = new CardsFragment();
        bundle.putString("method", method);
        bundle.putString("depositType", depositType);
        bundle.putString("depositJsonData", depositJsonData);
        bundle.putString("mPayAmount", mPayAmount);
        bundle.putString("mPayBonus", mPayBonus);
        bundle.putString("mConfigSuffix", mConfigSuffix);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bubble view is looked up here, before initDepositData runs through loadData, because
        // that setup already sets its visibility.
        View v = inflater.inflate(R.layout.fragment_cards, null);
        this.buoyIv = v.findViewById(R.id.tv_buoy);
        // The cached user info gives an initial deposited flag before the data setup below, which
        // reads it to decide the first-deposit bubble; the fresh fetch at the end only updates the
        // flags later.
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            this.isDeposited = userInfo.deposited;
        }
        // Registered here and unregistered in onDestroy, so this fragment receives deposit-success
        // events for as long as it exists, not only while the view is shown.
        EventBusUtils.register(this);
        handler.onProgressChanged(2131296971L, pageIndex);

        // The arguments must be read before initView and loadData, because initDepositData depends
        // on depositJsonData, depositType and mPayAmount.
        Bundle bundle = getArguments();
        if (bundle != null) {
            method = bundle.getString("method");
            depositType = bundle.getString("depositType");
            depositJsonData = bundle.getString("depositJsonData");
            mPayAmount = bundle.getString("mPayAmount");
            mPayBonus = bundle.getString("mPayBonus");
            mConfigSuffix = bundle.getString("mConfigSuffix");
        }
        initView(v);
        loadData();
        // The string passed matches the name of ApiHandleCardsUserInfo below, which reads the
        // reply from a Message; that method updates the flags but does not revisit the bubble.
        Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleCardsUserInfo");
        return v;
    }

    /**
     * Binds the views, routes the error action, pay button, ad icon and change-method row to this
     * fragment's onClick, and attaches the keypad listener.
     */
    private void initView(View v) {
        titleErrorLl = v.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        titleErrorTv = v.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        titleErrorActionTv = v.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adIconIv = v.findViewById(R.id.ad_nigeria_icon_iv);
        productRv = v.findViewById(R.id.rv_nigeria_product);
        payBtnLl = v.findViewById(R.id.nigeria_pay_btn_ll);
        payBtnLoading = v.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payBtnTv = v.findViewById(R.id.nigeria_pay_btn_tv);
        inputView = v.findViewById(R.id.keyboard_input_view);
        bottomTipsTv = v.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
        productDesTv = v.findViewById(R.id.tv_nigeria_product_des);
        tipsLl = v.findViewById(R.id.tips_ll);
        simProductLayout = v.findViewById(R.id.ll_nigeria_sim_product_layout);
        giveBonusTv = v.findViewById(R.id.tv_give_bonus);
        depositAmountTv = v.findViewById(R.id.tv_deposit_amount);
        paymentInputTipTv = v.findViewById(R.id.payment_input_tip);
        changeMethodLl = v.findViewById(R.id.change_method_ll);
        changeMethodLl.setOnClickListener(this);
        String changeMethodText = MyApp.instance.getResources().getString(R.string.card_change_method_content);
        ((TextView) v.findViewById(R.id.change_method_title_content)).setText(changeMethodText);
        titleErrorActionTv.setOnClickListener(this);
        payBtnLl.setOnClickListener(this);
        adIconIv.setOnClickListener(this);
        inputView.setiInputEvent(amountInputListener);
        // Gives the keypad its cap of 9,999,999 for the custom amount.
        inputView.setMaxValue(9999999);
    }

    public View.OnClickListener missBonusDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_normal_second_btn_tv:
                    // Set before the input is filled with the sill; if an amount change then
                    // arrives, onAmountChanged leaves the pay button in the loading state started
                    // by the pay click while the card request below runs.
                    skipNextAmountChange = true;
                    missBonusDialog.dismiss();
                    payAmount = firstDepositSill;
                    // An empty sill falls back to 0 rather than making parseInt throw; for a sill
                    // of 1000, selectedAmount becomes 1000 and the custom tile shows 1000.
                    selectedAmount = Integer.parseInt(MelnofenUtils.isEmpty(payAmount) ? "0" : payAmount);
                    inputView.setInputValue(firstDepositSill);
                    paymentInputTipTv.setVisibility(View.GONE);
                    for (Object o : amountItems) {
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditItem = (RechargeEditItem) o;
                            rechargeEditItem.setAmountNum(String.valueOf(selectedAmount));
                            // Clearing done on an already selected and finished custom tile, then
                            // selecting it, mirrors a tap on the custom tile, with every preset
                            // tile deselected below.
                            if (rechargeEditItem.isSelect() && rechargeEditItem.isDone()) {
                                rechargeEditItem.setDone(false);
                            }
                            rechargeEditItem.setSelect(true);
                            rechargeEditItem.setError(false);
                        }
                        if (o instanceof RechargeListInfo.RechargeItem) {
                            ((RechargeListInfo.RechargeItem) o).setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    Api.getUserDepositTokenList(handler, "ApiHandlerGetUserDepositTokenList");
                    break;
                // Declining the bonus keeps the current amount and goes straight on to the
                // saved-card request, as the pay click does when no dialog is needed.
                case R.id.dialog_normal_first_btn_tv:
                    missBonusDialog.dismiss();
                    Api.getUserDepositTokenList(handler, "ApiHandlerGetUserDepositTokenList");
                    break;
            }
        }
    };

    /**
     * The first call for each view builds the three-column grid. Later calls only refresh, so the
     * divider decoration is added once instead of stacking on each reload.
     */
    public final void setupAmountAdapter() {
        if (amountAdapter == null || productRv.getAdapter() == null) {
            amountAdapter = new NigeriaAmountAdapter(getActivity(), amountItemClickListener, amountItems, this);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            productRv.addItemDecoration(new RecycleGridDivider(DensityUtils.dp2px(MyApp.instance, 10.0f)));
            productRv.setLayoutManager(layoutManager);
            productRv.setAdapter(amountAdapter);
        } else {
            amountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles taps on grid tiles, identified by view id: a preset tile carries its RechargeItem as
     * the view tag, while the custom tile is found by type in amountItems.
     */
    public View.OnClickListener amountItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_nigeria_normal_rl:
                    paymentInputTipTv.setVisibility(View.GONE);
                    // The tag is compared by id, and those ids are the list positions assigned in
                    // initDepositData, so ids stay unique within one loaded list.
                    RechargeListInfo.RechargeItem nigeriaProductListBean = (RechargeListInfo.RechargeItem) v.getTag();
                    boolean isSelectDefinedAmount = false;
                    for (Object o : amountItems) {
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem nigeriaProductListBean1 = (RechargeEditItem) o;
                            if (nigeriaProductListBean1.isSelect()) {
                                isSelectDefinedAmount = true;
                            }
                            nigeriaProductListBean1.setSelect(false);
                            nigeriaProductListBean1.setError(false);
                        }
                        if (o instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem nigeriaProductListBean1 = (RechargeListInfo.RechargeItem) o;
                            if (nigeriaProductListBean.getId() == nigeriaProductListBean1.getId()) {
                                nigeriaProductListBean1.setSelect(true);
                                selectedAmount = nigeriaProductListBean1.getRealPrice();
                            } else {
                                nigeriaProductListBean1.setSelect(false);
                            }
                        }
                    }
                    // The keypad is hidden only when the custom tile was selected before this tap;
                    // a tap moving between two presets leaves its visibility as it was.
                    if (isSelectDefinedAmount) inputView.setVisibility(View.GONE);
                    amountAdapter.notifyDataSetChanged();
                    break;
                case R.id.item_nigeria_edit_rl:
                    paymentInputTipTv.setVisibility(View.GONE);
                    for (Object o : amountItems) {
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem nigeriaProductListBean1 = (RechargeEditItem) o;
                            // A custom tile that is already selected and marked done is reopened
                            // for editing by clearing done; then it is selected and its error flag
                            // cleared.
                            if (nigeriaProductListBean1.isSelect() && nigeriaProductListBean1.isDone()) {
                                nigeriaProductListBean1.setDone(false);
                            }
                            nigeriaProductListBean1.setSelect(true);
                            nigeriaProductListBean1.setError(false);
                        }
                        if (o instanceof RechargeListInfo.RechargeItem) {
                            ((RechargeListInfo.RechargeItem) o).setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    inputView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    public final void showMissBonusDialog() {
        if (getActivity() != null) {
            if (missBonusDialog == null) {
                missBonusDialog = new NormalDialog(getActivity(), missBonusDialogClickListener);
                missBonusDialog.setTitleLabel(missBonusPopupTexts[0]);
                missBonusDialog.setContentText(missBonusPopupTexts[1]);
                missBonusDialog.setFirstButtonText(missBonusPopupTexts[2]);
                missBonusDialog.setSecondButtonText(missBonusPopupTexts[3]);
            }
            missBonusDialog.show();
        }
    }

    public AmountInputListener amountInputListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String value) {
            // Each keypad change is echoed to the input view and mirrored into the last list item
            // when it is the custom tile; any exception, such as an unparsable number, is logged
            // and the update dropped.
            try {
                inputView.setInputValue(value);
                // Empty input and a plain 0 both count as amount 0; the raw text is still copied
                // to the custom tile, so the tile can show an empty value.
                if (MelnofenUtils.isEmpty(value) || value.equals("0")) {
                    selectedAmount = 0;
                    if (amountItems.size() > 0) {
                        Object o = amountItems.get(amountItems.size() - 1);
                        if (o instanceof RechargeEditItem) {
                            ((RechargeEditItem) o).setAmountNum(value);
                        }
                    }
                } else {
                    selectedAmount = Integer.parseInt(value);
                    if (amountItems.size() > 0) {
                        Object o = amountItems.get(amountItems.size() - 1);
                        if (o instanceof RechargeEditItem) {
                            ((RechargeEditItem) o).setAmountNum(value);
                        }
                    }
                }
                amountAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MelnofenUtils.logException(e, 18);
            }
        }

        @Override
        public void onInputFinished() {
            inputView.setVisibility(View.GONE);
            if (selectedAmount < 100) {
                paymentInputTipTv.setVisibility(View.VISIBLE);
                for (Object o : amountItems) {
                    if (o instanceof RechargeEditItem) {
                        RechargeEditItem nigeriaProductListBean1 = (RechargeEditItem) o;
                        nigeriaProductListBean1.setError(true);
                    }
                }
            } else {
                paymentInputTipTv.setVisibility(View.GONE);
                for (Object o : amountItems) {
                    if (o instanceof RechargeEditItem) {
                        RechargeEditItem nigeriaProductListBean1 = (RechargeEditItem) o;
                        nigeriaProductListBean1.setError(false);
                    }
                }
            }
            amountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Handles the reply to the user-info request from onCreateView: on result 1 with data it
     * stores the user info in the session as JSON and refreshes the deposited flags; failures
     * leave the flags unchanged.
     */
    public void ApiHandleCardsUserInfo(Message msg) {
        switch (msg.arg1) {
            case Api.API_OK:
                MelnofenResponse rep = (MelnofenResponse) msg.obj;
                if (rep.result == 1 && rep.data != null) {
                    UserInfo userInfo = (UserInfo) rep.data;
                    String userInfoString = JSON.toJSONString(userInfo);
                    UserSession.saveUserInfo(userInfoString);
                    isDeposited = userInfo.deposited;
                    // A deposited user leaves isFirstDeposit as it was; it is only ever set to
                    // true here.
                    if (!isDeposited) {
                        isFirstDeposit = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the saved-card list requested by the pay click or the missed-bonus dialog; whatever
     * the outcome, the button leaves loading and is enabled with the current amount.
     */
    public void ApiHandlerGetUserDepositTokenList(Message message) {
        switch (message.arg1) {
            case Api.API_OK:
                MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
                if (melnofenResponse.result == 1) {
                    JSONObject deposit = (JSONObject) melnofenResponse.data;
                    JSONArray flutterCards = deposit.getJSONArray("flutter");
                    JSONArray paystackCards = deposit.getJSONArray("paystack");
                    // Saved cards under either the flutter or the paystack key open the
                    // choose-card dialog with the whole list as a string; when both are missing or
                    // empty, the add-card dialog opens instead.
                    if ((flutterCards != null && flutterCards.size() > 0) || (paystackCards != null && paystackCards.size() > 0)) {
                        // Empty channel values are passed as empty strings, and an empty method
                        // falls back to backend.
                        chooseYourCardDialog = ChooseYourCardDialog.newInstance(selectedAmount, deposit.toString(), MelnofenUtils.isEmpty(payChannel) ? "" : payChannel,
                                MelnofenUtils.isEmpty(payChannelName) ? "" : payChannelName, MelnofenUtils.isEmpty(method) ? "backend" : method, isFirstDeposit, MelnofenUtils.isEmpty(depositType) ? "" : depositType);
                        // The dialog is shown only while a fragment manager is available, so a
                        // reply that arrives after the fragment has been detached opens nothing.
                        if (getFragmentManager() != null)
                            chooseYourCardDialog.show(getFragmentManager(), "chooseYourCard");
                    } else {
                        addYourCardDialog = AddYourCardDialog.newInstance(selectedAmount, MelnofenUtils.isEmpty(payChannel) ? "" : payChannel, MelnofenUtils.isEmpty(payChannelName) ? "" : payChannelName,
                                MelnofenUtils.isEmpty(method) ? "backend" : method, isFirstDeposit, false, "", MelnofenUtils.isEmpty(depositType) ? "" : depositType);
                        if (getFragmentManager() != null)
                            addYourCardDialog.show(getFragmentManager(), "addYourCard");
                    }
                    // isLoading is cleared first because updatePayButton ignores the enabled state
                    // while loading is still set.
                    isLoading = false;
                    updatePayButton(STATE_ENABLED, String.valueOf(selectedAmount));
                } else {
                    isLoading = false;
                    updatePayButton(STATE_ENABLED, String.valueOf(selectedAmount));
                }
                break;
            default:
                isLoading = false;
                updatePayButton(STATE_ENABLED, String.valueOf(selectedAmount));
                break;
        }
    }

    @Override
    public void onAmountChanged(String value) {
        if (!TextUtils.isEmpty(value)) {
            // A pending skip is consumed by exactly one non-empty change, and the amount and
            // bubble below are still updated for that change.
            if (skipNextAmountChange) {
                skipNextAmountChange = false;
            } else {
                // Amounts of 100 or more enable the button, smaller ones disable it; both show the
                // amount, so 80 gives a greyed button that still shows 80.
                if (Integer.valueOf(value) >= 100) {
                    isLoading = false;
                    updatePayButton(STATE_ENABLED, value);
                } else {
                    isLoading = false;
                    updatePayButton(STATE_DISABLED, value);
                }
            }
            selectedAmount = Integer.valueOf(value);
            // The bubble shows only when a sill is configured, the amount reaches it and the user
            // has not deposited: with a sill of 1000, 1500 shows it and 800 hides it.
            if (!MelnofenUtils.isEmpty(firstDepositSill) && selectedAmount >= Integer.parseInt(firstDepositSill)) {
                if (!isDeposited) {
                    buoyIv.setVisibility(View.VISIBLE);
                } else {
                    buoyIv.setVisibility(View.GONE);
                }
            } else {
                buoyIv.setVisibility(View.GONE);
            }
        } else {
            isLoading = false;
            updatePayButton(STATE_DISABLED, "0");
            selectedAmount = 0;
            buoyIv.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the pay button for one of the three state constants; any other value changes nothing.
     * The disabled and enabled cases differ only in text colour and the enabled flag, and both do
     * nothing while isLoading is set.
     */
    public final void updatePayButton(int nType, String value) {
        switch (nType) {
            case STATE_DISABLED:
                if (!isLoading) {
                    payBtnLoading.setVisibility(View.GONE);
                    // The simplifiedDeposit type uses the all-area pay text; every other type,
                    // including an empty one, uses the other pay text. A value of exactly 0 is
                    // shown as is, and any other value is parsed as a float and formatted with the
                    // #,##0 pattern.
                    if (MelnofenUtils.isEmpty(depositType) || !depositType.equals("simplifiedDeposit")) {
                        if (value.equals("0")) {
                            payBtnTv.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), "0"));
                        } else {
                            payBtnTv.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                                    MelnofenUtils.formatNumber(Float.parseFloat(value), "#,##0")));
                        }
                    } else {
                        if (value.equals("0")) {
                            payBtnTv.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay), "0"));
                        } else {
                            payBtnTv.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay),
                                    MelnofenUtils.formatNumber(Float.parseFloat(value), "#,##0")));
                        }
                    }
                    payBtnTv.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payBtnLl.setEnabled(false);
                }
                break;
            case STATE_ENABLED:
                if (!isLoading) {
                    payBtnLoading.setVisibility(View.GONE);
                    if (MelnofenUtils.isEmpty(depositType) || !depositType.equals("simplifiedDeposit")) {
                        if (value.equals("0")) {
                            payBtnTv.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), "0"));
                        } else {
                            payBtnTv.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay),
                                    MelnofenUtils.formatNumber(Float.parseFloat(value), "#,##0")));
                        }
                    } else {
                        if (value.equals("0")) {
                            payBtnTv.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay), "0"));
                        } else {
                            payBtnTv.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay),
                                    MelnofenUtils.formatNumber(Float.parseFloat(value), "#,##0")));
                        }
                    }
                    payBtnTv.setTextColor(getResources().getColor(R.color.white));
                    payBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payBtnLl.setEnabled(true);
                }
                break;
            // The loading case ignores the value argument, which is why the pay click can pass
            // null, and it sets isLoading so that later enable or disable calls are held off until
            // a caller clears it.
            case STATE_LOADING:
                isLoading = true;
                payBtnLoading.setVisibility(View.VISIBLE);
                payBtnTv.setText(getResources().getString(R.string.loading));
                payBtnTv.setTextColor(getResources().getColor(R.color.white));
                payBtnLl.setBackgroundResource(R.drawable.shape_login_btn_select);
                payBtnLl.setEnabled(false);
                isLoading = true;
                break;
        }
    }

    public final void loadData() {
        initDepositData();
    }

    /**
     * Builds the screen from depositJsonData in one of three layouts chosen by depositType;
     * nothing happens when that JSON, its parsed result or its messages block is empty.
     */
    public void initDepositData() {
        if (MelnofenUtils.isEmpty(depositJsonData)) return;
        NigeriaDepositListInfo depositData = JSON.parseObject(depositJsonData, NigeriaDepositListInfo.class);
        if (depositData != null) {
            NigeriaDepositListInfo.MessagesBean messages = depositData.getMessages();
            if (messages != null) {
                if (!MelnofenUtils.isEmpty(depositType) && depositType.equals("simplifiedDeposit")) {
                    productDesTv.setText(getResources().getString(R.string.you_will_receive));
                    tipsLl.setVisibility(View.GONE);
                    simProductLayout.setVisibility(View.VISIBLE);
                    productRv.setVisibility(View.GONE);
                    // The simplified layout only fills in when the first_deposit JSON string is
                    // present; otherwise the amount and bonus views and the pay button are left as
                    // they were.
                    String firstDeposit = messages.getFirst_deposit();
                    if (!MelnofenUtils.isEmpty(firstDeposit)) {
                        JSONObject amountDeposit = JSON.parseObject(firstDeposit);
                        // Values passed as arguments win only when both pay amount and bonus are
                        // given; if either is missing, both come from first_deposit.
                        if (MelnofenUtils.isEmpty(mPayAmount) || MelnofenUtils.isEmpty(mPayBonus)) {
                            payAmount = amountDeposit.getString("payAmount");
                            bonusAmount = amountDeposit.getString("bonusAmount");
                        } else {
                            payAmount = mPayAmount;
                            bonusAmount = mPayBonus;
                        }
                        try {
                            if (!TextUtils.isEmpty(bonusAmount)) {
                                // A bonus given as a range is split on the dash: 500-1000 gives
                                // the parts 500 and 1000, each formatted, joined by a spaced dash
                                // and followed by BONUS.
                                if (bonusAmount.contains("-")) {
                                    String[] bonuses = bonusAmount.split("-");
                                    giveBonusTv.setText(MelnofenUtils.formatNumber(Float.valueOf(bonuses[0]), "#,##0") + "  -  " +
                                            MelnofenUtils.formatNumber(Float.valueOf(bonuses[1]), "#,##0") +
                                            " BONUS");
                                } else {
                                    giveBonusTv.setText(MelnofenUtils.formatNumber(Float.valueOf(bonusAmount), "#,##0") + " BONUS");
                                }
                            }
                            depositAmountTv.setText(MelnofenUtils.formatNumber(Float.valueOf(payAmount), "#,##0"));
                        } catch (Exception e) {
                            MelnofenUtils.logException(e, 17);
                            giveBonusTv.setText(String.format("%s " + getResources().getString(R.string.bonus), MelnofenUtils.isEmpty(bonusAmount) ? "" : bonusAmount));
                            depositAmountTv.setText(MelnofenUtils.isEmpty(payAmount) ? "" : payAmount);
                        }
                        isLoading = false;
                        // The button is enabled with the pay amount even when it is 0, and
                        // selectedAmount is parsed from the same string so that the card dialogs
                        // receive that amount.
                        updatePayButton(STATE_ENABLED, MelnofenUtils.isEmpty(payAmount) ? "0" : payAmount);
                        selectedAmount = Integer.parseInt(MelnofenUtils.isEmpty(payAmount) ? "0" : payAmount);
                    }
                } else if (!MelnofenUtils.isEmpty(depositType) && depositType.equals("RegisterNewerDeposit")) {
                    productDesTv.setText(getResources().getString(R.string.amount));
                    tipsLl.setVisibility(View.VISIBLE);
                    productRv.setVisibility(View.VISIBLE);
                    simProductLayout.setVisibility(View.GONE);
                    String activityUrl = messages.getActivity_url();
                    String recommendedDepositAmount = messages.getRecommended_deposit_amount();
                    String tips = messages.getTips();
                    if (!TextUtils.isEmpty(activityUrl)) {
                        adIconIv.setVisibility(View.VISIBLE);
                        JSONObject urlBean = JSON.parseObject(activityUrl);
                        String url = urlBean.getString("url");
                        targetUrl = urlBean.getString("targetUrl");
                        // Only the image URL is loaded here; the separate targetUrl is kept for
                        // the ad icon's click in onClick.
                        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIconIv);
                    } else {
                        adIconIv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(recommendedDepositAmount)) {
                        List<RechargeListInfo.RechargeItem> nigeriaProductListBeanList = JSON.parseArray(recommendedDepositAmount, RechargeListInfo.RechargeItem.class);
                        if (nigeriaProductListBeanList != null && nigeriaProductListBeanList.size() > 0) {
                            // Ids are the list positions, 0 to size minus 1, which is what the
                            // tile tap handler compares to find the tapped item.
                            for (int i = 0; i < nigeriaProductListBeanList.size(); i++) {
                                nigeriaProductListBeanList.get(i).setId(i);
                            }
                            boolean isExist = false;
                            // The first item marked HOT becomes the default selection and amount;
                            // for three items with only the second marked HOT, item 1 is selected.
                            // With no HOT item, item 0 is used.
                            for (int i = 0; i < nigeriaProductListBeanList.size(); i++) {
                                if (!TextUtils.isEmpty(nigeriaProductListBeanList.get(i).getRemark()) && nigeriaProductListBeanList.get(i).getRemark().equals("HOT")) {
                                    nigeriaProductListBeanList.get(i).setSelect(true);
                                    selectedAmount = nigeriaProductListBeanList.get(i).getRealPrice();
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                nigeriaProductListBeanList.get(0).setSelect(true);
                                selectedAmount = nigeriaProductListBeanList.get(0).getRealPrice();
                            }
                            amountItems.clear();
                            amountItems.addAll(nigeriaProductListBeanList);
                            // The custom-amount tile is always appended last, after the presets,
                            // and the grid is then built or refreshed.
                            amountItems.add(new RechargeEditItem());
                            setupAmountAdapter();
                        }
                    }
                    if (!MelnofenUtils.isEmpty(tips)) {
                        // The tips JSON holds its text in a TipsBeanInfo object; that text is
                        // passed through formatWithSeparator with the # marker and shown only if
                        // something non-empty remains.
                        tips = JSON.parseObject(tips, TipsBeanInfo.class).getText();
                        if (!MelnofenUtils.isEmpty(tips)) {
                            tips = MelnofenUtils.formatWithSeparator(tips, "#");
                            if (!MelnofenUtils.isEmpty(tips)) {
                                bottomTipsTv.setText(tips);
                            }
                        }
                    }
                    if (!MelnofenUtils.isEmpty(mPayAmount)) {
                        payAmount = mPayAmount;
                        isLoading = false;
                        // The button is enabled directly with the preset amount, without the 100
                        // minimum that onAmountChanged applies.
                        updatePayButton(STATE_ENABLED, MelnofenUtils.isEmpty(payAmount) ? "" : payAmount);
                        selectedAmount = Integer.parseInt(MelnofenUtils.isEmpty(payAmount) ? "0" : payAmount);
                        inputView.setInputValue(mPayAmount);
                        // With a preset amount, the add-card dialog opens straight away, without
                        // the saved-card lookup the pay click makes.
                        addYourCardDialog = AddYourCardDialog.newInstance(selectedAmount, MelnofenUtils.isEmpty(payChannel) ? "" : payChannel, MelnofenUtils.isEmpty(payChannelName) ? "" : payChannelName, MelnofenUtils.isEmpty(method) ? "backend" : method, isFirstDeposit, false, "", MelnofenUtils.isEmpty(depositType) ? "" : depositType);
                        if (getFragmentManager() != null)
                            addYourCardDialog.show(getFragmentManager(), "addYourCard");
                        paymentInputTipTv.setVisibility(View.GONE);
                        for (Object o : amountItems) {
                            if (o instanceof RechargeEditItem) {
                                RechargeEditItem rechargeEditItem = (RechargeEditItem) o;
                                rechargeEditItem.setAmountNum(String.valueOf(selectedAmount));
                                if (rechargeEditItem.isSelect() && rechargeEditItem.isDone()) {
                                    rechargeEditItem.setDone(false);
                                }
                                rechargeEditItem.setSelect(true);
                                rechargeEditItem.setError(false);
                            }
                            if (o instanceof RechargeListInfo.RechargeItem) {
                                ((RechargeListInfo.RechargeItem) o).setSelect(false);
                            }
                        }
                        // The adapter exists only if a recommended list was loaded above, so the
                        // refresh is skipped when there is none.
                        if (amountAdapter != null) {
                            amountAdapter.notifyDataSetChanged();
                        }
                    }
                    // The sill is read before the bubble check below, which compares the default
                    // or preset amount against it; the bubble needs both a bubble image and a
                    // sill, and stays hidden for users who have deposited.
                    firstDepositSill = messages.getFirstDepositSill();
                    if (!isDeposited) {
                        String depositButtonBubble = messages.getDepositButtonBubble();
                        if (!MelnofenUtils.isEmpty(depositButtonBubble) && !MelnofenUtils.isEmpty(firstDepositSill)) {
                            if (selectedAmount >= Integer.parseInt(firstDepositSill)) {
                                buoyIv.setVisibility(View.VISIBLE);
                            } else {
                                buoyIv.setVisibility(View.GONE);
                            }
                            Glide.with(this).load(depositButtonBubble).into(buoyIv);
                        } else {
                            buoyIv.setVisibility(View.GONE);
                        }
                    } else {
                        buoyIv.setVisibility(View.GONE);
                    }
                    String depositMissBonusPopup = messages.getDepositMissBonusPopup();
                    // The popup text is split on && only when the separator is present, so a
                    // single text without it leaves missBonusPopupTexts null and the dialog never
                    // shows.
                    if (!MelnofenUtils.isEmpty(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
                        missBonusPopupTexts = depositMissBonusPopup.split("&&");
                    }
                } else {
                    // The default layout covers every other deposit type, including an empty one:
                    // optional ad icon, preset grid with the custom tile, tips, first-deposit
                    // bubble and missed-bonus texts, with no preset-amount handling.
                    productDesTv.setText(getResources().getString(R.string.amount));
                    tipsLl.setVisibility(View.VISIBLE);
                    productRv.setVisibility(View.VISIBLE);
                    simProductLayout.setVisibility(View.GONE);
                    String activityUrl = messages.getActivity_url();
                    String recommendedDepositAmount = messages.getRecommended_deposit_amount();
                    String tips = messages.getTips();
                    if (!TextUtils.isEmpty(activityUrl)) {
                        adIconIv.setVisibility(View.VISIBLE);
                        JSONObject urlBean = JSON.parseObject(activityUrl);
                        String url = urlBean.getString("url");
                        targetUrl = urlBean.getString("targetUrl");
                        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIconIv);
                    } else {
                        adIconIv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(recommendedDepositAmount)) {
                        List<RechargeListInfo.RechargeItem> nigeriaProductListBeanList = JSON.parseArray(recommendedDepositAmount, RechargeListInfo.RechargeItem.class);
                        if (nigeriaProductListBeanList != null && nigeriaProductListBeanList.size() > 0) {
                            for (int i = 0; i < nigeriaProductListBeanList.size(); i++) {
                                nigeriaProductListBeanList.get(i).setId(i);
                            }
                            boolean isExist = false;
                            for (int i = 0; i < nigeriaProductListBeanList.size(); i++) {
                                if (!TextUtils.isEmpty(nigeriaProductListBeanList.get(i).getRemark()) && nigeriaProductListBeanList.get(i).getRemark().equals("HOT")) {
                                    nigeriaProductListBeanList.get(i).setSelect(true);
                                    selectedAmount = nigeriaProductListBeanList.get(i).getRealPrice();
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                nigeriaProductListBeanList.get(0).setSelect(true);
                                selectedAmount = nigeriaProductListBeanList.get(0).getRealPrice();
                            }
                            amountItems.clear();
                            amountItems.addAll(nigeriaProductListBeanList);
                            amountItems.add(new RechargeEditItem());
                            setupAmountAdapter();
                        }
                    }
                    if (!MelnofenUtils.isEmpty(tips)) {
                        tips = JSON.parseObject(tips, TipsBeanInfo.class).getText();
                        if (!MelnofenUtils.isEmpty(tips)) {
                            tips = MelnofenUtils.formatWithSeparator(tips, "#");
                            if (!MelnofenUtils.isEmpty(tips)) {
                                bottomTipsTv.setText(tips);
                            }
                        }
                    }
                    firstDepositSill = messages.getFirstDepositSill();
                    if (!isDeposited) {
                        String depositButtonBubble = messages.getDepositButtonBubble();
                        if (!MelnofenUtils.isEmpty(depositButtonBubble) && !MelnofenUtils.isEmpty(firstDepositSill)) {
                            // The bubble's starting visibility uses the HOT or first preset's
                            // amount picked above; later amount changes update it through
                            // onAmountChanged.
                            if (selectedAmount >= Integer.parseInt(firstDepositSill)) {
                                buoyIv.setVisibility(View.VISIBLE);
                            } else {
                                buoyIv.setVisibility(View.GONE);
                            }
                            Glide.with(this).load(depositButtonBubble).into(buoyIv);
                        } else {
                            buoyIv.setVisibility(View.GONE);
                        }
                    } else {
                        buoyIv.setVisibility(View.GONE);
                    }
                    String depositMissBonusPopup = messages.getDepositMissBonusPopup();
                    if (!MelnofenUtils.isEmpty(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
                        missBonusPopupTexts = depositMissBonusPopup.split("&&");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        switch (msg.what) {
            // This event marks the user as deposited and hides the bubble but leaves
            // isFirstDeposit unchanged; the general deposit-success event below also clears it.
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                isDeposited = true;
                buoyIv.setVisibility(View.GONE);
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                isDeposited = true;
                buoyIv.setVisibility(View.GONE);
                isFirstDeposit = false;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The error action and the change-method row do not change the page; each only posts
            // its own change-method event for whatever listens on the event bus.
            case R.id.item_nigeria_deposit_title_error_atv:
                Message msg = new Message();
                msg.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(msg);
                break;
            case R.id.ad_nigeria_icon_iv:
                // Opens the targetUrl read from the activity_url config; it stays null if no
                // activity URL was loaded.
                LinkNavigator.openWebPage(getActivity(), targetUrl);
                break;
            case R.id.nigeria_pay_btn_ll:
                AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
                // The button goes to loading before the decision below and stays there until the
                // card-list handler re-enables it, including while the missed-bonus dialog is
                // open.
                updatePayButton(STATE_LOADING, null);
                int visible = buoyIv.getVisibility();
                // A hidden bubble here stands for an amount below the sill, though it is also
                // hidden when no bubble image is configured; the dialog needs a non-deposited
                // user, exactly four popup texts and a sill, and otherwise the card list is
                // requested directly.
                if (getActivity() != null && !isDeposited && visible == View.GONE && missBonusPopupTexts != null && missBonusPopupTexts.length == 4 && !MelnofenUtils.isEmpty(firstDepositSill)) {
                    showMissBonusDialog();
                } else {
                    Api.getUserDepositTokenList(handler, "ApiHandlerGetUserDepositTokenList");
                }
                break;
            case R.id.change_method_ll:
                Message msg1 = new Message();
                msg1.what = EventBusAction.NG_CHANGE_PAY_METHOD;
                EventBusUtils.sendEvent(msg1);
                break;
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
