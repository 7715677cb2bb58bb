/*
 * Runs a deposit screen that shows either one fixed amount with its bonus or a grid of recommended
 * amounts plus a custom-entry cell, and submits the chosen amount through Api.depositGhana.
 * onCreateView reads the arguments, binds the views, picks a channel code and title from
 * depositMode, then calls renderDepositInfo, which parses depositJsonData and fills the layout.
 * Grid taps, keypad input and adapter callbacks all write the shared `amount` field, and the pay
 * button sends whatever it holds. The `loading` flag gates updatePayButton, and `deposited` (from
 * the session, the user-info reply and EventBus events) decides whether the bubble image or the
 * miss-bonus dialog appears. Server replies come back through the handler to the public methods
 * whose names are passed as strings to Api calls.
 */
package com.melnofen.android.ui.fragment.deposit.gh;

import input.InputEventListener;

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
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.GhanaAmountAdapter;
import com.melnofen.android.adapter.deposit.divider.RecycleGridDivider;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.bean.deposit.RechargeEditItem;
import com.melnofen.android.api.bean.deposit.RechargeGhanaListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.InputMethodView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.ConfirmDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import listener.AmountChangeListener;

import app.popup.KeyboardPressPopup;
import app.navigation.LinkNavigator;
import org.greenrobot.eventbus.Subscribe;
import com.melnofen.android.widget.dialog.NormalDialog;
import dialogs.CommonDialog;

/**
 * Acts as its own pay and ad click listener, and as the AmountChangeListener handed to the grid
 * adapter, so typed amounts reach onAmountChanged.
 */
public class GhanaDepositeFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {

    private ImageView adIcon;
    private RecyclerView productRecycler;
    private LinearLayout payButtonLayout;
    private LoadingView loadingView;
    private TextView payButtonText;
    private InputMethodView keyboardView;
    private TextView tipsText;
    private TextView productDescText;
    private LinearLayout tipsLayout;
    private LinearLayout simpleProductLayout;
    private TextView bonusText;
    private TextView depositAmountText;
    private TextView inputTipText;
    /**
     * Schedules auto-dismissal of the processing dialog; replaced on each showProcessingDialog and
     * cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Built again on every successful submission; closed by the timer after 5 seconds or by an
     * ACTION_DEPOSITE_SUCCESS event, whichever comes first.
     */
    private CommonDialog processingDialog;
    /**
     * Created lazily once and reused, with its text replaced for each server error.
     */
    private ConfirmDialog messageDialog;
    /**
     * Shows a preview of the pressed key above the keypad; created in onCreateView.
     */
    private KeyboardPressPopup popupDialog;

    private String paymentMethod;
    private String depositType;  // 不同存款方式显示布局不一致，需要根据此值判断（比如普通存款和简化存款）
    /**
     * Deposit configuration JSON, parsed in renderDepositInfo into NigeriaDepositListInfo and its
     * messages bean.
     */
    private String depositJsonData;
    /**
     * When non-blank, these prefill the amount (and, for the simplified layout, the bonus) instead
     * of the values in the configuration JSON.
     */
    private String initialPayAmount;
    private String initialPayBonus;
    private String configSuffix;

    //滚动条相关
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Built in refreshAmountList over the same items list, so changes to items only need a notify
     * to show.
     */
    private GhanaAmountAdapter amountAdapter;
    private String adTargetUrl;

    //金额相关
    private double amount;
    /**
     * Chosen in onCreateView from depositMode and sent with every deposit request; a blank mode
     * gets the default code.
     */
    private String channelCode;
    /**
     * Amount text of the fixed or prefilled deposit, parsed into `amount` with blank treated as
     * "0".
     */
    private String payAmount;
    private String bonusAmount;
    /**
     * Modes passed to updatePayButton; only LOADING sets `loading`, which blocks the other two
     * modes until it is cleared.
     */
    private final int MODE_DISABLED = 3;
    private final int MODE_ENABLED = 4;
    private final int MODE_LOADING = 5;
    /**
     * Each path that re-enables the button sets this to false first, because updatePayButton
     * returns early for DISABLED and ENABLED while it is true.
     */
    private boolean loading = false;  //加载中，请求存款中
    private boolean ready = true;
    private boolean notDeposited = false;
    /**
     * Starts true, so the bubble and the miss-bonus dialog stay off until the session or the
     * user-info reply says the user has not deposited.
     */
    private boolean deposited = true;

    /**
     * Threshold string from the configuration; an amount at or above it shows the bubble for users
     * who have not deposited.
     */
    private String firstDepositSill;
    /**
     * Bubble image over the pay button; its visibility is also read when paying to decide whether
     * to offer the miss-bonus dialog.
     */
    private ImageView buoyView;
    /**
     * Built lazily on first show, so its texts come from missBonusPopupParts as they were at that
     * moment.
     */
    private NormalDialog missBonusDialog = null;
    /**
     * Parts of the popup text split on "&&"; the dialog is shown only when there are exactly four:
     * title, content, first button text, second button text.
     */
    private String[] missBonusPopupParts;
    /**
     * Set just before code writes a value into the keypad, so the next non-empty onAmountChanged
     * leaves the pay button state alone once.
     */
    private boolean skipNextInput = false;  //是否跳过非用户输入导致的金额改变
    private TextView titleText;  //渠道标题
    private String depositMode;   //存款方式，比如 Tigo、Vodafone（用于设置渠道和标题）

    /**
     * Packs the seven values under string keys that onCreateView reads back; a renamed key on one
     * side leaves the field null on the other.
     */
    public static GhanaDepositeFragment newInstance(String paymentMethod, String depositType, String depositJsonData, String mExtraPayAmount, String mExtraPayBonus, String mConfigSuffix, String depositMode) {
        Bundle args = new Bundle();
        GhanaDepositeFragment fragment = new GhanaDepositeFragment();
        args.putString("method", paymentMethod);
        args.putString("depositType", depositType);
        args.putString("depositJsonData", depositJsonData);
        args.putString("mPayAmount", mExtraPayAmount);
        args.putString("mPayBonus", mExtraPayBonus);
        args.putString("mConfigSuffix", mConfigSuffix);
        args.putString("depositMode", depositMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 查询用户信息回调
     */
    public void ApiHandleCardsUserInfo(Message msg) {
        // Only a transport success with result 1 and non-null data changes state; any other reply
        // is ignored.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse baseEntity = (MelnofenResponse) msg.obj;
            if (baseEntity.result == 1 && baseEntity.data != null) {
                UserInfo user = (UserInfo) baseEntity.data;
                UserSession.onLogin(JSON.toJSONString(user));
                deposited = user.deposited;
                if (!deposited) notDeposited = true;
            }
        }
    }

    /**
     * 支付请求回调
     */
    public void ApiHandlerDepositGhana(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse entity = (MelnofenResponse) msg.obj;
            if (entity.result == 1) {
                // 提交成功
                showProcessingDialog();
                loading = false;
                updatePayButton(MODE_ENABLED, String.valueOf(amount));
            } else {
                //按后台返回的错误
                if (!MelnofenUtils.isBlank(entity.info)) {
                    showErrorDialog(entity.info);
                }
                loading = false;
                updatePayButton(MODE_ENABLED, String.valueOf(amount));

            }
        } else {
            loading = false;
            updatePayButton(MODE_ENABLED, String.valueOf(amount));
        }

    }

    @Override
    public void onAmountChanged(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            // The skip flag is consumed here, but `amount` below is still updated from the text.
            if (skipNextInput) {   //跳过此次由代码设置的输入
                skipNextInput = false;
            } else {
                // One is the minimum payable amount, matching the keypad's minimum; "0.5" disables
                // the button and "1" enables it. The text must be numeric, since Double.valueOf
                // throws otherwise.
                if (Double.valueOf(amount) >= 1) {
                    loading = false;
                    updatePayButton(MODE_ENABLED, amount);
                } else {
                    loading = false;
                    updatePayButton(MODE_DISABLED, amount);
                }
            }
            this.amount = Double.valueOf(amount);

            // With a threshold of "100", an amount of 150 and deposited false, the bubble shows; a
            // blank threshold or an amount of 99 hides it.
            if (!MelnofenUtils.isBlank(firstDepositSill) && this.amount >= Double.parseDouble(firstDepositSill)) {
                if (deposited == false) {
                    buoyView.setVisibility(View.VISIBLE);
                } else {
                    buoyView.setVisibility(View.GONE);
                }
            } else {
                buoyView.setVisibility(View.GONE);
            }

        } else {
            loading = false;
            updatePayButton(MODE_DISABLED, "0");
            this.amount = 0;
            buoyView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据存款配置数据渲染页面
     */
    public void renderDepositInfo() {
        if (!MelnofenUtils.isBlank(depositJsonData)) {
            NigeriaDepositListInfo jsonBean = JSON.parseObject(depositJsonData, NigeriaDepositListInfo.class);
            if (jsonBean != null) {
                NigeriaDepositListInfo.MessagesBean messagesBean = jsonBean.getMessages();
                if (messagesBean != null) {
                    //重新填充显示默认信息
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {  //简化存款
                        productDescText.setText(getResources().getString(R.string.you_will_receive));
                        tipsLayout.setVisibility(View.GONE);
                        simpleProductLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.GONE);
                        // A JSON object whose "payAmount" and "bonusAmount" keys give the fixed
                        // deposit; a blank value skips the rest of this branch, so the button
                        // keeps its previous state.
                        String first_deposit = messagesBean.getFirst_deposit();  //取固定金额存款
                        if (!MelnofenUtils.isBlank(first_deposit)) {
                            JSONObject jObject = JSON.parseObject(first_deposit);
                            // Both initial values must be non-blank to override; otherwise both
                            // come from the configuration, never a mix.
                            if (!MelnofenUtils.isBlank(initialPayAmount) && !MelnofenUtils.isBlank(initialPayBonus)) {
                                payAmount = initialPayAmount;
                                bonusAmount = initialPayBonus;
                            } else {
                                payAmount = jObject.getString("payAmount");
                                bonusAmount = jObject.getString("bonusAmount");
                            }
                            try {
                                if (!TextUtils.isEmpty(bonusAmount)) {
                                    // A range such as "10-50" is shown as "10  -  50 BONUS" after
                                    // formatting each side; only the first two parts of the split
                                    // are used.
                                    if (bonusAmount.contains("-")) {
                                        String[] bonusArray = bonusAmount.split("-");
                                        bonusText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusArray[0]), "#,##0") + "  -  " + MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusArray[1]), "#,##0") + " BONUS");
                                    } else {
                                        bonusText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusAmount), "#,##0") + " BONUS");
                                    }
                                }
                                depositAmountText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(payAmount), "#,##0"));
                            } catch (Exception e) {
                                MelnofenUtils.logException(e, 271);
                                bonusText.setText(String.format("%s " + getResources().getString(R.string.bonus), MelnofenUtils.isBlank(bonusAmount)?"":bonusAmount));
                                depositAmountText.setText(MelnofenUtils.isBlank(payAmount)?"":payAmount);
                            }
                            // Clearing `loading` first lets the enable call go through; a blank
                            // payAmount shows "0" and sets amount to 0.
                            loading = false;
                            updatePayButton(MODE_ENABLED, MelnofenUtils.isBlank(payAmount)?"0":payAmount);
                            amount = Double.parseDouble(MelnofenUtils.isBlank(payAmount)?"0":payAmount);
                        }
                    } else if (!MelnofenUtils.isBlank(depositType) && depositType.equals("RegisterNewerDeposit")) {
                        productDescText.setText(getResources().getString(R.string.amount));
                        tipsLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.VISIBLE);
                        simpleProductLayout.setVisibility(View.GONE);
                        String activity_url = messagesBean.getActivity_url();
                        String recomendAmount = messagesBean.getRecommended_deposit_amount();
                        String tips = messagesBean.getTips();
                        if (!TextUtils.isEmpty(activity_url)) {   //需要查看ad
                            adIcon.setVisibility(View.VISIBLE);
                            // Expects a JSON object with "url" for the image to load and
                            // "targetUrl" for the page opened when the ad icon is tapped.
                            JSONObject jObject = JSON.parseObject(activity_url);
                            String url = jObject.getString("url");
                            adTargetUrl = jObject.getString("targetUrl");
                            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIcon);
                        } else {
                            adIcon.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(recomendAmount)) {  //后台返回的推荐金额列表
                            // Each item's id is set to its list index so the grid click handler
                            // can match the tapped item by id.
                            List<RechargeGhanaListInfo.RechargeGhanaItem> products = JSON.parseArray(recomendAmount, RechargeGhanaListInfo.RechargeGhanaItem.class);
                            if (products != null && products.size() > 0) {
                                for (int i = 0; i < products.size(); i++) {
                                    products.get(i).setId(i);
                                }
                                // The first item whose remark is "HOT" is preselected and sets
                                // amount; with remarks [null, "HOT", "HOT"] index 1 wins. With no
                                // "HOT" item the first one is used.
                                boolean hasDone = false;
                                for (int i = 0; i < products.size(); i++) {
                                    if (!TextUtils.isEmpty(products.get(i).getRemark()) && products.get(i).getRemark().equals("HOT")) {
                                        products.get(i).setSelect(true);
                                        amount = products.get(i).getRealPrice();
                                        hasDone = true;
                                        break;
                                    }
                                }
                                if (!hasDone) {
                                    products.get(0).setSelect(true);
                                    amount = products.get(0).getRealPrice();
                                }
                                // The custom-entry item is appended last; onInputChanged writes
                                // typed text only into the last element.
                                items.clear();
                                items.addAll(products);
                                items.add(new RechargeEditItem());
                                refreshAmountList();
                            }
                        }
                        // Tips arrive as JSON with a "text" field whose "#" separators are passed
                        // to splitToLines.
                        if (!MelnofenUtils.isBlank(tips)) {  //这里是个json字符串
                            TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                            String text = tipsBeanInfo.getText();
                            if (!MelnofenUtils.isBlank(text)) {
                                String tipsRep = MelnofenUtils.splitToLines(text, "#");
                                if (!MelnofenUtils.isBlank(tipsRep)) {
                                    tipsText.setText(tipsRep);
                                }
                            }
                        }
                        // An initial amount moves the selection from the preselected grid item to
                        // the custom cell, fills the keypad with it and overrides the amount
                        // chosen above.
                        if (!MelnofenUtils.isBlank(initialPayAmount)) {  //初始化购买金额
                            payAmount = initialPayAmount;
                            loading = false;
                            updatePayButton(MODE_ENABLED, MelnofenUtils.isBlank(payAmount)?"":payAmount);
                            amount = Double.parseDouble(MelnofenUtils.isBlank(payAmount)?"0":payAmount);
                            keyboardView.setInputValue(initialPayAmount);
                            inputTipText.setVisibility(View.GONE);
                            for (Object temp : items) {
                                if (temp instanceof RechargeEditItem) {
                                    RechargeEditItem item = (RechargeEditItem) temp;
                                    item.setAmountNum(String.valueOf(amount));
                                    if (item.isSelect() && item.isDone()) {
                                        item.setDone(false);
                                    }
                                    item.setSelect(true);
                                    item.setError(false);
                                }
                                if (temp instanceof RechargeGhanaListInfo.RechargeGhanaItem) {
                                    RechargeGhanaListInfo.RechargeGhanaItem itemNormal = (RechargeGhanaListInfo.RechargeGhanaItem) temp;
                                    itemNormal.setSelect(false);
                                }
                            }
                            refreshAmountList();
                        }
                        // Read after amount is final, so the bubble check compares the preselected
                        // or prefilled amount against the threshold.
                        firstDepositSill = messagesBean.getFirstDepositSill();
                        // The bubble shows only for users who have not deposited, when both the
                        // bubble image URL and the threshold are present and the amount reaches
                        // the threshold; the image loads even while it is hidden so a later amount
                        // change can reveal it.
                        if (!deposited) {
                            if (!MelnofenUtils.isBlank(messagesBean.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                                if (amount >= Double.parseDouble(firstDepositSill)) {
                                    buoyView.setVisibility(View.VISIBLE);
                                } else {
                                    buoyView.setVisibility(View.GONE);
                                }
                                Glide.with(this).load(messagesBean.getDepositButtonBubble()).into(buoyView);
                            } else {
                                buoyView.setVisibility(View.GONE);
                            }
                        } else {
                            buoyView.setVisibility(View.GONE);
                        }
                        // Popup text is stored only when it contains "&&"; the pay click still
                        // checks that the split gave exactly four parts.
                        String depositMissBonusPopupText = messagesBean.getDepositMissBonusPopup();
                        if (!MelnofenUtils.isBlank(depositMissBonusPopupText) && depositMissBonusPopupText.contains("&&")) {
                            missBonusPopupParts = depositMissBonusPopupText.split("&&");
                        }
                    } else {   //普通存款
                        productDescText.setText(getResources().getString(R.string.amount));
                        tipsLayout.setVisibility(View.VISIBLE);
                        productRecycler.setVisibility(View.VISIBLE);
                        simpleProductLayout.setVisibility(View.GONE);
                        String activity_url = messagesBean.getActivity_url();
                        String recomendAmount = messagesBean.getRecommended_deposit_amount();
                        String tips = messagesBean.getTips();
                        if (!TextUtils.isEmpty(activity_url)) {   //需要查看ad
                            adIcon.setVisibility(View.VISIBLE);
                            JSONObject jObject = JSON.parseObject(activity_url);
                            String url = jObject.getString("url");
                            adTargetUrl = jObject.getString("targetUrl");
                            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIcon);
                        } else {
                            adIcon.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(recomendAmount)) {  //后台返回的推荐金额列表
                            List<RechargeGhanaListInfo.RechargeGhanaItem> products = JSON.parseArray(recomendAmount, RechargeGhanaListInfo.RechargeGhanaItem.class);
                            if (products != null && products.size() > 0) {
                                for (int i = 0; i < products.size(); i++) {
                                    products.get(i).setId(i);
                                }
                                boolean hasDone = false;
                                for (int i = 0; i < products.size(); i++) {
                                    if (!TextUtils.isEmpty(products.get(i).getRemark()) && products.get(i).getRemark().equals("HOT")) {
                                        products.get(i).setSelect(true);
                                        amount = products.get(i).getRealPrice();
                                        hasDone = true;
                                        break;
                                    }
                                }
                                if (!hasDone) {
                                    products.get(0).setSelect(true);
                                    amount = products.get(0).getRealPrice();
                                }
                                items.clear();
                                items.addAll(products);
                                items.add(new RechargeEditItem());
                                refreshAmountList();
                            }
                        }
                        if (!MelnofenUtils.isBlank(tips)) {
                            TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                            String text = tipsBeanInfo.getText();
                            if (!MelnofenUtils.isBlank(text)) {
                                String tipsRep = MelnofenUtils.splitToLines(text, "#");
                                if (!MelnofenUtils.isBlank(tipsRep)) {
                                    tipsText.setText(tipsRep);
                                }
                            }
                        }
                        // As above, read after the grid has preselected its amount so the
                        // comparison uses it.
                        firstDepositSill = messagesBean.getFirstDepositSill();
                        if (!deposited) {
                            if (!MelnofenUtils.isBlank(messagesBean.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                                if (amount >= Double.parseDouble(firstDepositSill)) {
                                    buoyView.setVisibility(View.VISIBLE);
                                } else {
                                    buoyView.setVisibility(View.GONE);
                                }
                                Glide.with(this).load(messagesBean.getDepositButtonBubble()).into(buoyView);
                            } else {
                                buoyView.setVisibility(View.GONE);
                            }
                        } else {
                            buoyView.setVisibility(View.GONE);
                        }
                        String depositMissBonusPopupText = messagesBean.getDepositMissBonusPopup();
                        if (!MelnofenUtils.isBlank(depositMissBonusPopupText) && depositMissBonusPopupText.contains("&&")) {
                            missBonusPopupParts = depositMissBonusPopupText.split("&&");
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置底部支付按钮状态
     */
    private void updatePayButton(final int mode, String paymentMethod) {
        // Skips all view work once the fragment has no activity or is detached, for example when a
        // late API reply arrives.
        if (getActivity() == null || isDetached()) return;
        switch (mode) {
            case MODE_DISABLED:
                // While a request is pending, amount edits cannot re-enable or disable the button.
                if (loading) return;
                loadingView.setVisibility(View.GONE);
                // The simplified layout uses a different pay label string than the grid layouts;
                // both take the formatted amount.
                if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay), !paymentMethod.equals("0") ? MelnofenUtils.formatMoneyFloat(Float.parseFloat(paymentMethod)) : "0"));
                } else {
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), !paymentMethod.equals("0") ? MelnofenUtils.formatMoneyFloat(Float.parseFloat(paymentMethod)) : "0"));
                }
                payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                payButtonLayout.setEnabled(false);
                break;
            case MODE_ENABLED:
                if (loading) return;
                loadingView.setVisibility(View.GONE);
                if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay), !paymentMethod.equals("0") ? MelnofenUtils.formatMoneyFloat(Float.parseFloat(paymentMethod)) : "0"));
                } else {
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), !paymentMethod.equals("0") ? MelnofenUtils.formatMoneyFloat(Float.parseFloat(paymentMethod)) : "0"));
                }
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                payButtonLayout.setEnabled(true);
                break;
            case MODE_LOADING:
                // Setting `loading` here is what makes later DISABLED and ENABLED calls return
                // early until a reply or a dialog path clears it.
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                loading = true;
                break;
        }
    }

    /**
     * Formats the given title resource with the session user's masked username, or clears the
     * title when there is no session user.
     */
    private void setChannelTitle(int mPayTitleNameId) {
        if (UserSession.getUserInfo() != null) {
            titleText.setText(String.format(MyApp.instance.getResources().getString(mPayTitleNameId), MelnofenUtils.maskPhoneNumber(UserSession.getUserInfo().username)));
        } else {
            titleText.setText("");
        }
    }

    /**
     * The first call for each list view creates the adapter over the shared items list, a 3-column
     * grid and a 10dp divider. The divider is added only once, so the spacing does not stack. Later calls only
     * notify, because the adapter already holds the same list.
     */
    protected void refreshAmountList() {
        // The adapter receives this fragment as its AmountChangeListener, which is how custom-cell
        // input reaches onAmountChanged.
        if (amountAdapter == null || productRecycler.getAdapter() != amountAdapter) {
            amountAdapter = new GhanaAmountAdapter(getActivity(), itemClickListener, items, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            productRecycler.addItemDecoration(new RecycleGridDivider(DensityUtils.dpToPx(MyApp.instance, 10f)));
            productRecycler.setLayoutManager(gridLayoutManager);
            productRecycler.setAdapter(amountAdapter);
        } else {
            amountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses a single dialog, so a second error replaces the first text rather than stacking
     * dialogs.
     */
    private void showErrorDialog(String errorInfo) {
        if (getActivity() != null) {
            if (messageDialog == null) {
                messageDialog = new ConfirmDialog(getActivity());
            }
            messageDialog.setContentText(errorInfo);
            messageDialog.show();
        }
    }

    /**
     * 金额的选择点击事件
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Custom cell: selects the edit item, clears every preset selection and opens the
                // keypad; `amount` keeps its previous value until the user types.
                case R.id.item_nigeria_edit_rl:
                    inputTipText.setVisibility(View.GONE);
                    for (Object temp : items) {
                        if (temp instanceof RechargeEditItem) {
                            RechargeEditItem editItem = (RechargeEditItem) temp;
                            if (editItem.isSelect() && editItem.isDone()) {
                                editItem.setDone(false);
                            }
                            editItem.setSelect(true);
                            editItem.setError(false);
                        }
                        if (temp instanceof RechargeGhanaListInfo.RechargeGhanaItem) {
                            RechargeGhanaListInfo.RechargeGhanaItem itemNormal = (RechargeGhanaListInfo.RechargeGhanaItem) temp;
                            itemNormal.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    keyboardView.setVisibility(View.VISIBLE);
                    break;
                // Preset cell: the tapped item comes from the view tag and is matched by the index
                // id assigned in renderDepositInfo, and its realPrice becomes the amount.
                case R.id.item_nigeria_normal_rl:
                    inputTipText.setVisibility(View.GONE);
                    final RechargeGhanaListInfo.RechargeGhanaItem normalItem = (RechargeGhanaListInfo.RechargeGhanaItem) v.getTag();
                    boolean edit = false;
                    for (Object temp : items) {
                        if (temp instanceof RechargeEditItem) {
                            RechargeEditItem editItem = (RechargeEditItem) temp;
                            if (editItem.isSelect()) {
                                edit = true;
                            }
                            editItem.setSelect(false);
                            editItem.setError(false);
                        }
                        if (temp instanceof RechargeGhanaListInfo.RechargeGhanaItem) {
                            RechargeGhanaListInfo.RechargeGhanaItem itemNormal = (RechargeGhanaListInfo.RechargeGhanaItem) temp;
                            if (normalItem.getId() == itemNormal.getId()) {
                                itemNormal.setSelect(true);
                                amount = itemNormal.getRealPrice();
                            } else {
                                itemNormal.setSelect(false);
                            }
                        }
                    }
                    // The keypad is hidden only when the custom cell was the one selected before
                    // this tap.
                    if (edit) {
                        keyboardView.setVisibility(View.GONE);
                    }
                    amountAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nigeria_pay_btn_ll:    //点击确认支付
                AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
                updatePayButton(MODE_LOADING, null);


                int buoyVisiable = buoyView.getVisibility();

                // The miss-bonus dialog replaces the request only for a user who has not
                // deposited, whose amount left the bubble hidden, with a threshold set and exactly
                // four popup parts; its buttons then send the request.
                if (getActivity() != null && missBonusPopupParts != null && deposited == false && buoyVisiable == View.GONE && missBonusPopupParts.length == 4 && !MelnofenUtils.isBlank(firstDepositSill)) {
                    showMissBonusDialog();
                    return;
                }

                //请求充值
                Api.depositGhana(handler, String.valueOf(amount), channelCode, "ApiHandlerDepositGhana");
                break;
            case R.id.ad_nigeria_icon_iv:   //跳转到活动页
                LinkNavigator.openWebPage(getActivity(), adTargetUrl);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_ghana_deposite, null);
        buoyView = layout.findViewById(R.id.tv_buoy);
        UserInfo user = UserSession.getUserInfo();
        if (user != null) {
            deposited = user.deposited;
        }
        EventBusUtils.register(this);
        popupDialog = new KeyboardPressPopup(getContext());
        Bundle args = getArguments();
        if (args != null) {
            paymentMethod = args.getString("method");
            depositType = args.getString("depositType");
            depositJsonData = args.getString("depositJsonData");
            initialPayAmount = args.getString("mPayAmount");
            initialPayBonus = args.getString("mPayBonus");
            configSuffix = args.getString("mConfigSuffix");
            depositMode = args.getString("depositMode");
        }
        adIcon = layout.findViewById(R.id.ad_nigeria_icon_iv);
        productRecycler = layout.findViewById(R.id.rv_nigeria_product);
        payButtonLayout = layout.findViewById(R.id.nigeria_pay_btn_ll);
        loadingView = layout.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = layout.findViewById(R.id.nigeria_pay_btn_tv);
        keyboardView = layout.findViewById(R.id.keyboard_input_view);
        tipsText = layout.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
        productDescText = layout.findViewById(R.id.tv_nigeria_product_des);
        tipsLayout = layout.findViewById(R.id.tips_ll);
        simpleProductLayout = layout.findViewById(R.id.ll_nigeria_sim_product_layout);
        bonusText = layout.findViewById(R.id.tv_give_bonus);
        depositAmountText = layout.findViewById(R.id.tv_deposit_amount);
        inputTipText = layout.findViewById(R.id.payment_input_tip);
        titleText = layout.findViewById(R.id.item_ghana_deposit_title_tv);
        // Two known mode strings get their own channel code and title; any other non-blank value,
        // like a blank one, falls back to the default code and title.
        if (!MelnofenUtils.isBlank(depositMode)) {    //根据存款方式设置渠道和标题
            if (depositMode.equals("Tigo")) {
                handler.onProgressChanged(2131296971L, 1);
                channelCode = "tigo-gh";
                setChannelTitle(R.string.string_deposit_tigo);
            } else if (depositMode.equals("Vodafone")) {
                handler.onProgressChanged(2131296971L, 2);
                channelCode = "vodafone-gh-ussd";
                setChannelTitle(R.string.string_deposit_vodafone);
            } else {  //默认 MTN
                handler.onProgressChanged(2131296971L, 0);
                channelCode = "mtn-gh";
                setChannelTitle(R.string.string_deposit_mtn);
            }
        } else {
            channelCode = "mtn-gh";
            setChannelTitle(R.string.string_deposit_mtn);
        }

        payButtonLayout.setOnClickListener(this);
        adIcon.setOnClickListener(this);
        keyboardView.setiInputEvent(inputEventListener);
        // 设置最小值、最大值、键盘管理者的类型
        keyboardView.setFrom(4);
        keyboardView.setMinValue(1);
        keyboardView.setMaxValue(100000f);
        refreshDepositInfo();

        // Fetched after rendering, so the reply updates `deposited` for later checks but not the
        // layout already drawn.
        Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleCardsUserInfo");

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (null != timer) {
            timer.purge();
            timer.cancel();
        }
    }

    /**
     * Keypad callbacks: typed text updates amount and the custom cell, finishing input validates
     * it, and key presses drive the preview popup.
     */
    private InputEventListener inputEventListener = new InputEventListener() {
        @Override
        public void onInputFinished(int type) {
            // Finishing input hides the keypad and flags the custom cell as invalid when the
            // amount is below 1, the same minimum the pay button uses.
            keyboardView.setVisibility(View.GONE);
            if (amount < 1) {
                inputTipText.setVisibility(View.VISIBLE);
                for (Object temp : items) {
                    if (temp instanceof RechargeEditItem) {
                        RechargeEditItem editItem = (RechargeEditItem) temp;
                        editItem.setError(true);
                    }
                }

            } else {
                inputTipText.setVisibility(View.GONE);
                for (Object temp : items) {
                    if (temp instanceof RechargeEditItem) {
                        RechargeEditItem editItem = (RechargeEditItem) temp;
                        editItem.setError(false);
                    }
                }
            }
            amountAdapter.notifyDataSetChanged();
        }

        @Override
        public void onInputChanged(int from, String amount, int type) {
            try {
                if (!MelnofenUtils.isBlank(amount)) {
                    GhanaDepositeFragment.this.amount = Double.parseDouble(amount);
                    if (items.size() > 0) {
                        Object obj = items.get(items.size() - 1);
                        if (obj instanceof RechargeEditItem) {
                            RechargeEditItem editItem = (RechargeEditItem) obj;
                            editItem.setAmountNum(amount);
                        }
                    }
                } else {
                    keyboardView.setInputValue("");
                    GhanaDepositeFragment.this.amount = 0;
                    if (items.size() > 0) {
                        Object obj = items.get(items.size() - 1);
                        if (obj instanceof RechargeEditItem) {  //设置自定义对象的值
                            RechargeEditItem editItem = (RechargeEditItem) obj;
                            editItem.setAmountNum(amount);
                        }
                    }
                }
                amountAdapter.notifyDataSetChanged();  //刷新展示
            } catch (Exception e) {
                MelnofenUtils.logException(e, 272);
            }
        }

        @Override
        public void onKeyReleased(View v, String amount) {
            if (popupDialog != null) {
                popupDialog.hide();
            }
        }

        @Override
        public void onKeyPressed(View v, String amount) {
            if (popupDialog != null) {
                popupDialog.setText(amount);
                popupDialog.show();
                if (popupDialog.isShowing()) {
                    popupDialog.update(v, -MelnofenUtils.dpToPx(MyApp.instance, 4.5f), -MelnofenUtils.dpToPx(MyApp.instance, 90f), MelnofenUtils.dpToPx(MyApp.instance, 48f), MelnofenUtils.dpToPx(MyApp.instance, 48f));
                } else {
                    popupDialog.showAt(v, -MelnofenUtils.dpToPx(MyApp.instance, 4.5f));
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object e) {
        Message msg = (Message) e;
        if (msg.what == EventBusAction.ACTION_NG_DEPOSITE_SUCCESS) {
            deposited = true;
            buoyView.setVisibility(View.GONE);
        } else if (msg.what == EventBusAction.ACTION_DEPOSITE_SUCCESS) {
            deposited = true;
            buoyView.setVisibility(View.GONE);
            notDeposited = false;
            if (processingDialog != null) {
                if (processingDialog.isShowing()) {
                    processingDialog.dismiss();
                }
            }
        }
    }

    /**
     * Miss-bonus dialog buttons: the second raises the amount to the threshold and pays that; the
     * first pays the current amount unchanged.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_second_btn_tv:
                    // Set before the keypad is filled below, so the resulting non-empty
                    // onAmountChanged leaves the button state alone once.
                    skipNextInput = true;//忽略此次跳转输入框
                    missBonusDialog.dismiss();
                    payAmount = firstDepositSill;
                    // The dialog only opens with a non-blank threshold, so this parses the
                    // threshold itself; a threshold of "100" makes amount 100.0.
                    amount = Double.parseDouble(MelnofenUtils.isBlank(payAmount)?"0":payAmount);
                    keyboardView.setInputValue(firstDepositSill);
                    inputTipText.setVisibility(View.GONE);
                    // Moves the selection to the custom cell holding the threshold amount, the
                    // same way the initial-amount prefill does.
                    for (Object temp : items) {
                        if (temp instanceof RechargeEditItem) {
                            RechargeEditItem item = (RechargeEditItem) temp;
                            item.setAmountNum(String.valueOf(amount));
                            if (item.isSelect() && item.isDone()) {
                                item.setDone(false);
                            }
                            item.setSelect(true);
                            item.setError(false);
                        }
                        if (temp instanceof RechargeGhanaListInfo.RechargeGhanaItem) {
                            RechargeGhanaListInfo.RechargeGhanaItem itemNormal = (RechargeGhanaListInfo.RechargeGhanaItem) temp;
                            itemNormal.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    //需要请求充值数据
                    Api.depositGhana(handler, String.valueOf(amount), channelCode, "ApiHandlerDepositGhana");
                    break;
                case R.id.dialog_normal_first_btn_tv:
                    missBonusDialog.dismiss();
                    //需要请求充值数据
                    Api.depositGhana(handler, String.valueOf(amount), channelCode, "ApiHandlerDepositGhana");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The dialog and its four texts are set once, on first show; later shows reuse them.
     */
    private void showMissBonusDialog() {
        if (getActivity() != null) {
            if (missBonusDialog == null) {
                missBonusDialog = new NormalDialog(getActivity(), dialogClickListener);
                missBonusDialog.setTitleLabel(missBonusPopupParts[0]);
                missBonusDialog.setContentText(missBonusPopupParts[1]);
                missBonusDialog.setFirstButtonText(missBonusPopupParts[2]);
                missBonusDialog.setSecondButtonText(missBonusPopupParts[3]);
            }
            missBonusDialog.show();
        }
    }


    /**
     * Each call creates a new dialog and cancels any earlier timer, so only the newest dismissal
     * is pending.
     */
    private void showProcessingDialog() {
        if (getActivity() != null) {
            processingDialog = new CommonDialog(getActivity());
            processingDialog.setMessage(MyApp.instance.getResources().getString(R.string.ghana_deposit_being_procceed));
            processingDialog.show();
            if (timer != null) {
                timer.cancel();
            }
            // The task keeps its own final reference so it cancels the timer that ran it, even if
            // the field has since been replaced; it runs on the Timer's background thread after
            // 5000 ms.
            final Timer dismissTimer = new Timer();
            timer = dismissTimer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (processingDialog != null && processingDialog.isShowing()) {
                        processingDialog.dismiss();
                    }
                    dismissTimer.purge();
                    dismissTimer.cancel();
                }
            }, 5000);
        }
    }

    /**
     * Re-renders from the stored depositJsonData and arguments without re-reading the fragment
     * arguments.
     */
    public void refreshDepositInfo() {
        renderDepositInfo();
    }

}
