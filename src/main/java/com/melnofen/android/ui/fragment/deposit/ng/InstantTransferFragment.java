/*
 * Shows a deposit screen where the user picks or types an amount and asks for an instant bank
 * transfer, then sees the transfer details. The JSON passed in through newInstance is parsed by
 * bindDepositInfo into either one fixed tier or a grid of tiers followed by a custom-amount cell.
 * Tier clicks, keypad input and onAmountChanged (the listener handed to the adapter) all write the
 * shared amount field and drive the pay button through setPayState. Pressing pay either opens a
 * miss-bonus prompt, for a user who has not yet deposited while the bubble is hidden, or sends the
 * deposit request. The reply opens a dialog with the account details. The loading flag keeps the
 * button in its loading look until a caller clears it, and EventBus success events mark the user
 * as deposited and hide the bubble.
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
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.nigeriadeposit.instant_transfer.InstantTransferDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.AmountChangeListener;

import app.navigation.LinkNavigator;
import com.melnofen.android.widget.dialog.NormalDialog;

/**
 * 瞬时转账(Instant Transfer)
 */

public class InstantTransferFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener{
    public String method;
    /**
     * Chooses the branch in bindDepositInfo and the button text format in setPayState;
     * "simplifiedDeposit" and "RegisterNewerDeposit" are matched exactly, and any other value,
     * including null, takes the default tier-grid branch.
     */
    public String depositType;
    /**
     * Raw JSON read from the arguments and parsed into NigeriaDepositListInfo on each
     * bindDepositInfo call; when it is blank, no view is filled from it.
     */
    public String depositJsonData;
    /**
     * Preset amount and bonus from the caller. The simplified branch uses them only when both are
     * non-blank; the RegisterNewerDeposit branch uses only mPayAmount, and the default branch
     * ignores both.
     */
    public String mPayAmount;
    public String mPayBonus;
    public String configSuffix;
    public LoadingView payLoading;
    public LinearLayout payButtonLayout;
    public TextView payButtonText;
    public LinearLayout changeMethodLayout;

    public LinearLayout errorLayout;
    public TextView errorText;
    public TextView errorActionText;
    public ImageView adIcon;
    public RecyclerView productList;
    public TextView paymentInputTip;

    public LinearLayout tipsLayout;
    public LinearLayout simProductLayout;
    public TextView bonusText;
    public TextView depositAmountText;

    public InputMethodViewNigeria inputView;
    public TextView bottomTipsText;
    public TextView productDescText;

    /**
     * Mode codes for setPayState: modeInput shows a disabled grey button, modeReady an enabled
     * white one, and modeLoading the spinner with the button disabled.
     */
    public final int modeInput = 3;
    public final int modeReady = 4;
    public final int modeLoading = 5;
    /**
     * Read once in onCreateView, so setTrackId must run before the view is created for its value
     * to be passed on; otherwise the int default 0 is used.
     */
    public int trackId;
    public String adTargetUrl;
    /**
     * While true, setPayState ignores modeInput and modeReady, so the loading look stays up; every
     * caller that wants the button back sets this to false first.
     */
    public boolean loading = false;
    /**
     * Current deposit amount in whole units, shared by the tier clicks, keypad, adapter callback,
     * bonus dialog and the deposit request, which sends String.valueOf(amount).
     */
    public int amount;
    /**
     * Holds the parsed tier objects followed by one trailing RechargeEditItem for the custom
     * amount, hence the Object element type; the keypad listener relies on the edit item being
     * last.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public NigeriaAmountAdapter amountAdapter;
    /**
     * Amount and bonus strings shown in the fixed-tier layout; payAmount is also overwritten with
     * the threshold when the second miss-bonus button is pressed.
     */
    public String payAmount;
    public String bonusAmount;

    public ImageView bubbleImage;
    /**
     * Starts true, so with no user info the bubble stays hidden and the miss-bonus prompt never
     * opens; it is set to false only from the user info.
     */
    public boolean deposited = true;
    public NormalDialog missBonusDialog = null;
    /**
     * Set by the second miss-bonus button so the next onAmountChanged call leaves the pay button
     * alone while the deposit request is still in flight.
     */
    public boolean skipNextCallback = false;
    /**
     * First-deposit threshold as a numeric string, compared with amount through Integer.parseInt
     * to decide whether the bubble shows.
     */
    public String firstDepositSill;
    /**
     * Set only when the popup text contains "&&"; showBonusDialog reads four entries, for title,
     * content, first button and second button, and onClick checks for exactly four before calling
     * it.
     */
    public String[] missBonusParts;
    public InstantTransferDialog transferDialog;

    //设置标识
    public void setTrackId(int id) {
        this.trackId = id;
    }

    //创建Fragment
    public static InstantTransferFragment newInstance(String method,String depositType,String depositJsonData,String mPayAmount,String mPayBonus,String mConfigSuffix) {
        // Stores each value under a key that onCreateView reads back; the value passed as
        // mConfigSuffix lands in the configSuffix field.
        Bundle arg = new Bundle();
        InstantTransferFragment fragment = new InstantTransferFragment();
        arg.putString("method",method);
        arg.putString("depositType",depositType);
        arg.putString("depositJsonData",depositJsonData);
        arg.putString("mPayAmount",mPayAmount);
        arg.putString("mPayBonus",mPayBonus);
        arg.putString("mConfigSuffix",mConfigSuffix);
        fragment.setArguments(arg);
        return fragment;
    }

    //创建视图
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化视图
        View view = inflater.inflate(R.layout.fragment_instant_transfer,null);
        //初始化浮动气泡
        bubbleImage = view.findViewById(R.id.tv_buoy);
        //获取用户信息
        UserInfo userInfo = UserSession.getUserInfo();
        // Without user info, deposited keeps its default of true.
        if (userInfo != null) {
            deposited = userInfo.deposited;
        }
        //注册EventBus
        EventBusUtils.register(this);
        //获取传递数据
        Bundle arg = getArguments();
        // Arguments are read before any view is bound, because bindDepositInfo, reached from
        // refreshDepositInfo at the end of onCreateView, depends on depositType, depositJsonData
        // and the preset amount.
        if (arg != null) {
            method = arg.getString("method");
            depositType = arg.getString("depositType");
            depositJsonData = arg.getString("depositJsonData");
            mPayAmount = arg.getString("mPayAmount");
            mPayBonus = arg.getString("mPayBonus");
            configSuffix = arg.getString("mConfigSuffix");
        }
        // Uses trackId as it stands at this point, which is why setTrackId has to come before view
        // creation.
        handler.onProgressChanged(2131296971L,trackId);
        //初始化控件
        errorLayout = view.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorText = view.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        errorActionText = view.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adIcon = view.findViewById(R.id.ad_nigeria_icon_iv);
        productList = view.findViewById(R.id.rv_nigeria_product);
        payButtonLayout = view.findViewById(R.id.nigeria_pay_btn_ll);
        payLoading = view.findViewById(R.id.nigeria_pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.nigeria_pay_btn_tv);
        inputView = view.findViewById(R.id.keyboard_input_view);
        bottomTipsText = view.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
        productDescText = view.findViewById(R.id.tv_nigeria_product_des);
        tipsLayout = view.findViewById(R.id.tips_ll);
        simProductLayout = view.findViewById(R.id.ll_nigeria_sim_product_layout);
        bonusText = view.findViewById(R.id.tv_give_bonus);
        depositAmountText = view.findViewById(R.id.tv_deposit_amount);

        paymentInputTip = view.findViewById(R.id.payment_input_tip);


        changeMethodLayout = view.findViewById(R.id.change_method_ll);
        // The change-method row, the error action, the pay button and the ad icon all route to
        // this fragment's onClick, which switches on the view id.
        changeMethodLayout.setOnClickListener(this);

        //错误提示操作绑定点击事件
        errorActionText.setOnClickListener(this);
        //支付按钮绑定点击事件
        payButtonLayout.setOnClickListener(this);
        //广告图标绑定点击事件
        adIcon.setOnClickListener(this);
        //设置键盘事件监听
        inputView.setiInputEvent(inputListener);
        //设置存款最高金额
        inputView.setMaxValue(9999999);

        //刷新充值列表
        refreshDepositInfo();
        return view;
    }
    //刷新存款信息
    public final void refreshDepositInfo() {
        //绑定存款详情数
        bindDepositInfo();
    }
    //绑定存款详情
    public void bindDepositInfo() {
        //判断存款信息是否为空
        if (!MelnofenUtils.isBlank(depositJsonData)) {
            //解析存款信息
            NigeriaDepositListInfo depositListInfo = JSON.parseObject(depositJsonData,NigeriaDepositListInfo.class);
            // Each nested check stops the binding quietly, leaving the inflated views as they are
            // when the JSON parses to null or has no messages object.
            if (depositListInfo!=null) {
                NigeriaDepositListInfo.MessagesBean messagesBean = depositListInfo.getMessages();
                if (messagesBean!=null) {
                    //判断存款类型
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        //存款类型为 简化存款
                        //设置档位描述文字
                        productDescText.setText(getResources().getString(R.string.you_will_receive));
                        //隐藏提示信息
                        tipsLayout.setVisibility(View.GONE);
                        //显示固定档位
                        simProductLayout.setVisibility(View.VISIBLE);
                        //隐藏自定义存款档位选择列表
                        productList.setVisibility(View.GONE);
                        //获取默认存款信息
                        String firstDepositInfo = messagesBean.getFirst_deposit();
                        // The fixed-tier layout is filled only when first_deposit is present;
                        // otherwise the pay button stays as inflated and amount is not set.
                        if (!MelnofenUtils.isBlank(firstDepositInfo)) {
                            //解析默认存款数据信息
                            JSONObject depositInfo = JSON.parseObject(firstDepositInfo);
                            // The caller's preset wins only as a pair. With mPayAmount "2000" but
                            // a blank mPayBonus, both values come from first_deposit instead.
                            if (!MelnofenUtils.isBlank(mPayAmount) && !MelnofenUtils.isBlank(mPayBonus)) {
                                payAmount = mPayAmount;
                                bonusAmount = mPayBonus;
                            } else {
                                payAmount = depositInfo.getString("payAmount");
                                bonusAmount = depositInfo.getString("bonusAmount");
                            }
                            // Float.valueOf throws on a null or non-numeric string, so any bad
                            // value drops to the catch block, which shows the raw strings instead.
                            try {
                                if (!TextUtils.isEmpty(bonusAmount)) {
                                    //判断赠送金额能否被分割，若可以分割显示数值范围，不可分割显示单个金额
                                    if (bonusAmount.contains("-")) {
                                        // A range such as "500-1000" splits into "500" and "1000";
                                        // each is formatted with pattern #,##0 and they are joined
                                        // by "  -  " with " BONUS" appended. A bonus with no dash
                                        // is formatted as a single value.
                                        String[] bonuses = bonusAmount.split("-");
                                        bonusText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonuses[0]),"#,##0") + "  -  " + MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonuses[1]),"#,##0") + " BONUS");
                                    }else {
                                        bonusText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusAmount),"#,##0") + " BONUS");

                                    }
                                }
                                depositAmountText.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(payAmount),"#,##0"));
                            } catch (Exception e) {
                                // Fallback display: the unformatted strings, or empty text when
                                // blank, with the localized bonus word after the bonus value.
                                MelnofenUtils.logException(e,287);
                                bonusText.setText(String.format("%s "+ getResources().getString(R.string.bonus),MelnofenUtils.isBlank(bonusAmount)?"":bonusAmount));
                                depositAmountText.setText(MelnofenUtils.isBlank(payAmount)?"":payAmount);
                            }
                            // loading is cleared first because setPayState ignores modeReady while
                            // it is true.
                            loading = false;
                            setPayState(modeReady,MelnofenUtils.isBlank(payAmount)? "0":payAmount);
                            // A blank payAmount gives 0; a value like "1000.5" would make
                            // Integer.parseInt throw here, outside the try block.
                            amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount)?"0":payAmount);
                        }
                    } else if (!MelnofenUtils.isBlank(depositType) && depositType.equals("RegisterNewerDeposit")) {
                        //存款类型为 新用户注册存款
                        //设置档位描述文字
                        productDescText.setText(getResources().getString(R.string.amount));
                        //显示提示信息
                        tipsLayout.setVisibility(View.VISIBLE);
                        //显示档位列表
                        productList.setVisibility(View.VISIBLE);
                        //隐藏固定档位
                        simProductLayout.setVisibility(View.GONE);
                        //获取广告信息
                        String activityContent = messagesBean.getActivity_url();
                        //获取推荐存款档位
                        String depositContent = messagesBean.getRecommended_deposit_amount();
                        //获取提示信息
                        String tipsContent = messagesBean.getTips();
                        // Records whether a HOT tier was found, so the first tier is chosen only
                        // when none is marked.
                        boolean selectedDeposit = false;
                        //判断活动信息是否为空
                        if (!TextUtils.isEmpty(activityContent)) {
                            //显示活动广告
                            adIcon.setVisibility(View.VISIBLE);
                            //解析活动广告信息
                            JSONObject activityInfo = JSON.parseObject(activityContent);
                            //获取活动广告图片地址
                            String imageUrl = activityInfo.getString("url");
                            //获取活动广告跳转地址
                            adTargetUrl = activityInfo.getString("targetUrl");
                            //加载活动广告
                            Glide.with(this)
                                    .load(imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into(adIcon);
                        } else {
                            //隐藏活动广告
                            adIcon.setVisibility(View.GONE);
                        }
                        //判断档位信息是否为空
                        if (!TextUtils.isEmpty(depositContent)) {
                            //解析档位信息
                            List<RechargeListInfo.RechargeItem> deposits = JSON.parseArray(depositContent, RechargeListInfo.RechargeItem.class);
                            //判断解析档位信息是否为空或者数量小于0
                            if(deposits!=null && deposits.size() > 0) {
                                // Ids are list positions; itemClickListener matches the clicked
                                // tier to list entries by this id, so they must be unique within
                                // the list.
                                for (int i = 0 ; i < deposits.size(); i++) {
                                    //为每一个档位分配对应索引
                                    deposits.get(i).setId(i);
                                }
                                //查找是否有 热门档位，如果有自动选择热门档位
                                for (int i = 0 ; i < deposits.size(); i++) {
                                    // Only the first tier whose remark equals "HOT" is selected,
                                    // because of the break. For tiers 500, 1000 (HOT) and 2000,
                                    // the ids are 0, 1 and 2, tier 1 is selected and amount
                                    // becomes 1000.
                                    if (!TextUtils.isEmpty(deposits.get(i).getRemark()))
                                        if (deposits.get(i).getRemark().equals("HOT")) {
                                            deposits.get(i).setSelect(true);
                                            amount = deposits.get(i).getRealPrice();
                                            selectedDeposit = true;
                                            break;
                                        }
                                }
                                //如果没热门档位默认选择第一个档位
                                if (!selectedDeposit) {
                                    // With no HOT remark, the first tier is chosen and its real
                                    // price becomes the amount.
                                    deposits.get(0).setSelect(true);
                                    amount = deposits.get(0).getRealPrice();
                                }
                                //设置档位信息
                                items.clear();
                                // The list is rebuilt from scratch; the custom-amount cell
                                // appended after it sits last, so three tiers make four grid
                                // cells.
                                items.addAll(deposits);
                                //添加自定义档位类型
                                items.add(new RechargeEditItem());
                                //刷新列表
                                refreshAmountList();
                            }
                        }
                        //显示底部提示
                        if (!MelnofenUtils.isBlank(tipsContent)) {
                            // Tip text uses "#" as its separator and is handed to splitToLines to
                            // become the bottom tips; a blank result leaves the old text in place.
                            TipsBeanInfo tipsBeanInfo = JSON.parseObject(tipsContent,TipsBeanInfo.class);
                            String tips = tipsBeanInfo.getText();
                            if (!MelnofenUtils.isBlank(tips)) {
                                String tip = MelnofenUtils.splitToLines(tips,"#");
                                if (!MelnofenUtils.isBlank(tip)) {
                                    bottomTipsText.setText(tip);
                                }
                            }
                        }
                        // A preset amount overrides the tier chosen above, which is why this runs
                        // after the list is built. The custom cell is selected with that value,
                        // every tier is deselected, and the keypad shows the value.
                        if (!MelnofenUtils.isBlank(mPayAmount)) {
                            payAmount = mPayAmount;
                            loading = false;
                            //设置支付金额
                            setPayState(modeReady,MelnofenUtils.isBlank(payAmount)? "":payAmount);
                            amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount)?"0":payAmount);
                            inputView.setInputValue(mPayAmount);
                            paymentInputTip.setVisibility(View.GONE);
                            // The custom cell has its done flag reset when it was already selected
                            // and done, then it is selected and its error cleared, the same steps
                            // as a click on the custom cell.
                            for (int i = 0; i < items.size(); i++) {
                                Object o = items.get(i);
                                if (o instanceof RechargeEditItem) {
                                    RechargeEditItem rechargeEditItem = (RechargeEditItem) o;
                                    rechargeEditItem.setAmountNum(String.valueOf(amount));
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
                            // The adapter exists only if refreshAmountList ran, that is, when the
                            // tier list was non-empty.
                            if (amountAdapter != null) {
                                amountAdapter.notifyDataSetChanged();
                            }
                        }
                        // The bubble is decided after amount is final, so it reflects either the
                        // preset or the chosen tier. With threshold "1000", an amount of 500 hides
                        // it and 1000 shows it, but only for a user who has not deposited and only
                        // when a bubble image URL is present.
                        firstDepositSill = messagesBean.getFirstDepositSill();
                        if (!deposited){
                            if (!MelnofenUtils.isBlank(messagesBean.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                                if (amount >= Integer.parseInt(firstDepositSill)) {
                                    bubbleImage.setVisibility(View.VISIBLE);
                                }else {
                                    bubbleImage.setVisibility(View.GONE);
                                }
                                Glide.with(this)
                                        .load(messagesBean.getDepositButtonBubble())
                                        .into(bubbleImage);
                            }else {
                                bubbleImage.setVisibility(View.GONE);
                            }
                        }else{
                            bubbleImage.setVisibility(View.GONE);
                        }
                        // A popup string like "A&&B&&C&&D" splits into four parts; a string
                        // without "&&" leaves missBonusParts as it was.
                        String depositMissBonusPopup = messagesBean.getDepositMissBonusPopup();
                        if (!MelnofenUtils.isBlank(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
                            missBonusParts = depositMissBonusPopup.split("&&");
                        }

                    } else {
                        //显示提示信息
                        productDescText.setText(getResources().getString(R.string.amount));
                        //显示提示信息
                        tipsLayout.setVisibility(View.VISIBLE);
                        //显示档位列表
                        productList.setVisibility(View.VISIBLE);
                        //隐藏固定档位
                        simProductLayout.setVisibility(View.GONE);
                        //获取广告信息
                        String activityContent = messagesBean.getActivity_url();
                        //获取推荐存款档位
                        String depositContent = messagesBean.getRecommended_deposit_amount();
                        //获取提示信息
                        String tipsContent = messagesBean.getTips();
                        // Default branch: the same tier grid, ad, tips, bubble and popup handling
                        // as RegisterNewerDeposit, but with no preset amount override.
                        boolean selectedDeposit = false;
                        //判断活动信息是否为空
                        if (!TextUtils.isEmpty(activityContent)) {
                            //显示活动广告
                            adIcon.setVisibility(View.VISIBLE);
                            //解析活动广告信息
                            JSONObject activityInfo = JSON.parseObject(activityContent);
                            //获取活动广告图片地址
                            String imageUrl = activityInfo.getString("url");
                            //获取活动广告跳转地址
                            adTargetUrl = activityInfo.getString("targetUrl");
                            //加载活动广告
                            Glide.with(this)
                                    .load(imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into(adIcon);
                        } else {
                            //隐藏活动广告
                            adIcon.setVisibility(View.GONE);
                        }
                        //判断档位信息是否为空
                        if (!TextUtils.isEmpty(depositContent)) {
                            //解析档位信息
                            List<RechargeListInfo.RechargeItem> deposits = JSON.parseArray(depositContent, RechargeListInfo.RechargeItem.class);
                            //判断解析档位信息是否为空或者数量小于0
                            if(deposits!=null && deposits.size() > 0) {
                                for (int i = 0 ; i < deposits.size(); i++) {
                                    //为每一个档位分配对应索引
                                    deposits.get(i).setId(i);
                                }
                                //查找是否有 热门档位，如果有自动选择热门档位
                                for (int i = 0 ; i < deposits.size(); i++) {
                                    if (!TextUtils.isEmpty(deposits.get(i).getRemark()))
                                        if (deposits.get(i).getRemark().equals("HOT")) {
                                            deposits.get(i).setSelect(true);
                                            amount = deposits.get(i).getRealPrice();
                                            selectedDeposit = true;
                                            break;
                                        }
                                }
                                //如果没热门档位默认选择第一个档位
                                if (!selectedDeposit) {
                                    deposits.get(0).setSelect(true);
                                    amount = deposits.get(0).getRealPrice();
                                }
                                //设置档位信息
                                items.clear();
                                items.addAll(deposits);
                                //添加自定义档位类型
                                items.add(new RechargeEditItem());
                                //刷新列表
                                refreshAmountList();
                            }
                        }
                        //显示底部提示
                        if (!MelnofenUtils.isBlank(tipsContent)) {
                            TipsBeanInfo tipsBeanInfo = JSON.parseObject(tipsContent,TipsBeanInfo.class);
                            String tips = tipsBeanInfo.getText();
                            if (!MelnofenUtils.isBlank(tips)) {
                                String tip = MelnofenUtils.splitToLines(tips,"#");
                                if (!MelnofenUtils.isBlank(tip)) {
                                    bottomTipsText.setText(tip);
                                }
                            }
                        }
                        firstDepositSill = messagesBean.getFirstDepositSill();
                        if (!deposited){
                            if (!MelnofenUtils.isBlank(messagesBean.getDepositButtonBubble()) && !MelnofenUtils.isBlank(firstDepositSill)) {
                                if (amount >= Integer.parseInt(firstDepositSill)) {
                                    bubbleImage.setVisibility(View.VISIBLE);
                                }else {
                                    bubbleImage.setVisibility(View.GONE);
                                }
                                Glide.with(this)
                                        .load(messagesBean.getDepositButtonBubble())
                                        .into(bubbleImage);
                            }else {
                                bubbleImage.setVisibility(View.GONE);
                            }
                        }else{
                            bubbleImage.setVisibility(View.GONE);
                        }
                        String depositMissBonusPopup = messagesBean.getDepositMissBonusPopup();
                        if (!MelnofenUtils.isBlank(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
                            missBonusParts = depositMissBonusPopup.split("&&");
                        }
                    }

                }
            }
        }
    }
    //设置支付按钮状态
    public final void setPayState(int mode, String payValue) {
        // Only the three mode constants are handled; any other value does nothing. modeInput and
        // modeReady differ in text color and enabled state, and both choose the text format by
        // depositType.
        switch (mode) {
            case modeInput:
                // Skipped while a request is loading, so amount edits cannot re-enable the button
                // before the reply arrives.
                if (!loading) {
                    //隐藏加载状态
                    payLoading.setVisibility(View.GONE);
                    //显示支付金额
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        // "0" is shown literally; any other value goes through Float.parseFloat
                        // and pattern #,##0, so payValue must be numeric text, and null would
                        // throw here.
                        String payAmount = String.format(getResources().getString(R.string.string_deposit_all_area_pay), payValue.equals("0")? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payValue),"#,##0"));
                        payButtonText.setText(payAmount);
                    }else {
                        String payAmount = String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), payValue.equals("0")? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payValue),"#,##0"));
                        payButtonText.setText(payAmount);
                    }
                    //刷新颜色
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    //设置按钮背景
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    //设置按钮禁用点击
                    payButtonLayout.setEnabled(false);
                }
                break;
            case modeReady:
                // Enabled state: the same text as modeInput but white and clickable, used once the
                // amount is at least 100 or a tier or preset is chosen.
                if (!loading) {
                    //隐藏加载状态
                    payLoading.setVisibility(View.GONE);
                    //显示支付金额
                    if (!MelnofenUtils.isBlank(depositType) && depositType.equals("simplifiedDeposit")) {
                        String payAmount = String.format(getResources().getString(R.string.string_deposit_all_area_pay), payValue.equals("0")? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payValue),"#,##0"));
                        payButtonText.setText(payAmount);
                    }else {
                        String payAmount = String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), payValue.equals("0")? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payValue),"#,##0"));
                        payButtonText.setText(payAmount);
                    }

                    //刷新颜色
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    //设置按钮背景
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    //设置按钮可点击
                    payButtonLayout.setEnabled(true);
                }
                break;
            // Sets loading so later modeInput and modeReady calls are ignored until a caller
            // clears it; payValue is not read in this branch, so callers may pass null.
            case modeLoading:
                //显示加载状态
                loading = true;
                payLoading.setVisibility(View.VISIBLE);
                //设置支付按钮文字为加载中
                payButtonText.setText(getResources().getString(R.string.loading));
                //刷新颜色
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                //设置按钮背景
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                //设置按钮禁用点击
                payButtonLayout.setEnabled(false);
                loading = true;
                break;
        }
    }
    //按钮触发事件
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; the error action and the change-method row only post
        // EventBus messages and change nothing here.
        switch (v.getId()) {
            case R.id.item_nigeria_deposit_title_error_atv:
                //发送错误提示点击事件
                Message message = new Message();
                message.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(message);
                break;
            case R.id.nigeria_pay_btn_ll:
                //发起存款请求
                setPayState(modeLoading,null);
                // The bubble being hidden is used as the sign that a not-yet-deposited user is
                // below the threshold, or that no bubble image was given, so the miss-bonus prompt
                // can open.
                int visibility = bubbleImage.getVisibility();
                // The prompt needs an attached activity, a user who has not deposited, exactly
                // four popup parts and a threshold; otherwise the request is sent at once.
                if (getActivity()!=null && !deposited && visibility==View.GONE && missBonusParts!=null && missBonusParts.length==4 && !MelnofenUtils.isBlank(firstDepositSill)) {
                    showBonusDialog();
                } else {
                    // A rapid repeated tap sends no request, while the button has already been put
                    // into its loading state above.
                    if (!RapidTapGuard.isRapidTap()) {
                        Api.depositWithBankTransfer(handler, String.valueOf(amount), "ApiHandlerDepositWithBankTransfer");
                    }
                }
                break;
            case R.id.change_method_ll:
                Message m = new Message();
                m.what = EventBusAction.NG_CHANGE_PAY_METHOD;
                EventBusUtils.sendEvent(m);
                break;
            // Opens the ad target URL read from the activity JSON; adTargetUrl stays null when no
            // ad was given.
            case R.id.ad_nigeria_icon_iv:
                //广告跳转
                LinkNavigator.openWebPage(getActivity(),adTargetUrl);
                break;

        }
    }
    //存款回调处理
    public void ApiHandlerDepositWithBankTransfer(Message msg) {
        // Every path ends by clearing loading and restoring modeReady with the current amount, so
        // the button comes back whatever the reply.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // A result of 1 counts as success; the data is cast to a fastjson JSONObject to read
            // the transfer fields.
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                String accountNum = null;
                String bankName = null;
                String orderId = null;
                // No dialog is built when data is null, though the button is still restored below.
                if (data != null) {
                    accountNum = data.getString("transfer_account");
                    bankName = data.getString("transfer_bank");
                    orderId = data.getString("reference");
                    // Each transfer field falls back to an empty string when blank, so the dialog
                    // never receives null; the amount shown is the one that was sent.
                    transferDialog = InstantTransferDialog.newInstance(String.valueOf(amount),MelnofenUtils.isBlank(accountNum) ? "":accountNum,MelnofenUtils.isBlank(bankName)?"":bankName,MelnofenUtils.isBlank(orderId)?"":orderId);
                    //显示对话框
                    if (getFragmentManager() != null) {
                        // The dialog is shown only while a fragment manager is available.
                        transferDialog.show(getFragmentManager(),"instantTransfer");
                    }
                }
                //取消加载状态
                loading = false;
                setPayState(modeReady,String.valueOf(amount));
            } else {
                loading = false;
                setPayState(modeReady,String.valueOf(amount));
            }
        } else {
            loading = false;
            setPayState(modeReady,String.valueOf(amount));
        }
    }
    /**
     * Handles amount text from the adapter. Empty text resets amount to 0 and disables the button.
     * Otherwise the button follows the 100 threshold, unless skipNextCallback consumes this call,
     * and the bubble follows firstDepositSill.
     */
    @Override
    public void onAmountChanged(String amount1) {
        if (!TextUtils.isEmpty(amount1)) {
            // The flag is cleared on first use, so only one call skips the button update; amount
            // and the bubble are still refreshed below.
            if (skipNextCallback) {
                skipNextCallback = false;
            }else {
                // With minimum 100: "150" enables the button through modeReady, while "50" shows
                // the amount but keeps the button disabled through modeInput.
                if (Integer.valueOf(amount1) >= 100) {
                    loading = false;
                    setPayState(modeReady,amount1);
                } else {
                    loading = false;
                    setPayState(modeInput,amount1);
                }
            }
            // Integer.valueOf throws on non-digit text, so callers must pass plain digits.
            amount = Integer.valueOf(amount1);
            // Shown only when the user has not deposited and the amount has reached the threshold.
            // With threshold 1000, amount 1000 shows it and 999 hides it.
            if (!MelnofenUtils.isBlank(firstDepositSill) && amount >= Integer.parseInt(firstDepositSill)) {
                if (!deposited) {
                    bubbleImage.setVisibility(View.VISIBLE);
                } else {
                    bubbleImage.setVisibility(View.GONE);
                }
            }else {
                bubbleImage.setVisibility(View.GONE);
            }
        } else {
            // Empty input shows "0" on a disabled button and hides the bubble.
            loading = false;
            setPayState(modeInput,"0");
            amount = 0;
            bubbleImage.setVisibility(View.GONE);
        }
    }
    //键盘输入监听器
    public AmountInputListener inputListener = new AmountInputListener() {
        // Mirrors keypad input into the input view and the trailing custom cell, and sets amount;
        // blank or "0" sets amount to 0. The keypad's max of 9999999 keeps parsed values within
        // int range.
        @Override
        public void onInputChanged(String value) {
            try {
                inputView.setInputValue(value);
                // Both branches write the raw value into the last item only when it is the custom
                // cell, relying on it being appended last in bindDepositInfo.
                if (!MelnofenUtils.isBlank(value) && !value.equals("0")) {
                    amount = Integer.parseInt(value);
                    if (items.size()>0) {
                        Object o = items.get(items.size() - 1);
                        if (o instanceof RechargeEditItem) {
                            ((RechargeEditItem) o).setAmountNum(value);
                        }
                    }
                }else {
                    amount = 0;
                    if (items.size()>0) {
                        Object o = items.get(items.size() - 1);
                        if (o instanceof RechargeEditItem) {
                            ((RechargeEditItem) o).setAmountNum(value);
                        }
                    }
                }
                // Runs inside the try, so an exception here, for example before an adapter exists,
                // is logged and the keypad change does nothing further.
                amountAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MelnofenUtils.logException(e,288);
            }
        }

        // Hides the keypad and checks the minimum of 100 against amount: below it the hint shows
        // and the custom cell is flagged in error, otherwise both are cleared.
        @Override
        public void onInputFinished() {
            inputView.setVisibility(View.GONE);
            // For example, typing 50 then finishing flags the custom cell; typing 150 clears the
            // flag.
            if (amount < 100) {
                paymentInputTip.setVisibility(View.VISIBLE);
                for (Object o : items) {
                    if (o instanceof RechargeEditItem) {
                        ((RechargeEditItem) o).setError(true);
                    }
                }
            } else {
                paymentInputTip.setVisibility(View.GONE);
                for (Object o : items) {
                    if (o instanceof RechargeEditItem) {
                        ((RechargeEditItem) o).setError(false);
                    }
                }
            }
            amountAdapter.notifyDataSetChanged();
        }
    };
    //档位列表点击监听器
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        // Keeps exactly one cell selected: a tier click selects the matching tier and takes its
        // price, while a custom-cell click selects that cell and opens the keypad, leaving amount
        // unchanged until input arrives.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_nigeria_normal_rl: {
                    //隐藏输入提示
                    paymentInputTip.setVisibility(View.GONE);
                    //获取选择对象
                    RechargeListInfo.RechargeItem s = (RechargeListInfo.RechargeItem) view.getTag();
                    //档位改变时关闭键盘输入
                    boolean changeAmount = false;
                    // While the custom cell is deselected, the loop notes whether it had been
                    // selected, so the keypad is closed only when focus leaves it.
                    for (Object o : items) {
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditItem = (RechargeEditItem) o;
                            if (rechargeEditItem.isSelect()) {
                                changeAmount = true;
                            }
                            rechargeEditItem.setSelect(false);
                            rechargeEditItem.setError(false);
                        }
                        if (o instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rechargeItem = (RechargeListInfo.RechargeItem) o;
                            // Matching uses the index ids set in bindDepositInfo, not object
                            // identity, and amount takes the real price of the clicked tier.
                            if (s.getId() == rechargeItem.getId()) {
                                rechargeItem.setSelect(true);
                                amount = rechargeItem.getRealPrice();
                            } else
                                rechargeItem.setSelect(false);
                        }
                    }
                    // A click that moves from one tier to another leaves the keypad visibility as
                    // it was.
                    if (changeAmount) {
                        inputView.setVisibility(View.GONE);
                    }
                    amountAdapter.notifyDataSetChanged();
                }
                break;
                // Reselecting the custom cell after it was done resets its done flag, so the
                // adapter can treat it as being edited again.
                case R.id.item_nigeria_edit_rl: {
                    //隐藏输入提示
                    paymentInputTip.setVisibility(View.GONE);
                    for (Object o : items) {
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditItem = (RechargeEditItem) o;
                            if (rechargeEditItem.isSelect() && rechargeEditItem.isDone()) {
                                rechargeEditItem.setDone(false);
                            }
                            rechargeEditItem.setSelect(true);
                            rechargeEditItem.setError(false);
                        }
                        if (o instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rechargeItem = (RechargeListInfo.RechargeItem) o;
                            rechargeItem.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    //显示键盘
                    inputView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    };

    //刷新档位列表
    public final void refreshAmountList() {
        // The adapter, a 3-column grid and a 10dp divider are set up only on the first call; later
        // calls just refresh the shared items list, so decorations are not stacked.
        if (amountAdapter == null) {
            amountAdapter = new NigeriaAmountAdapter(getActivity(),itemClickListener,items,this);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
            productList.addItemDecoration(new RecycleGridDivider(DensityUtils.dp2px(MyApp.instance, 10.0F)));
            productList.setLayoutManager(layoutManager);
            productList.setAdapter(amountAdapter);
        } else {
            amountAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Buttons of the miss-bonus prompt: the first deposits the current amount, and the second
     * raises amount to firstDepositSill, selects the custom cell with that value and then
     * deposits.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The request is sent directly, without the rapid-tap guard used by the pay
                // button.
                case R.id.dialog_normal_first_btn_tv:
                    missBonusDialog.dismiss();
                    Api.depositWithBankTransfer(handler, String.valueOf(amount), "ApiHandlerDepositWithBankTransfer");
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    // Set before setInputValue so the amount callback that may follow does not
                    // reset the button out of its loading state.
                    skipNextCallback = true;
                    missBonusDialog.dismiss();
                    // A blank threshold gives an amount of 0; a non-numeric threshold would make
                    // Integer.parseInt throw.
                    payAmount = firstDepositSill;
                    amount = Integer.parseInt(MelnofenUtils.isBlank(payAmount)? "0" : payAmount);
                    inputView.setInputValue(firstDepositSill);
                    paymentInputTip.setVisibility(View.GONE);
                    for (int i = 0; i < items.size(); i++) {
                        Object o = items.get(i);
                        if (o instanceof RechargeEditItem) {
                            RechargeEditItem rechargeEditItem = (RechargeEditItem) o;
                            rechargeEditItem.setAmountNum(String.valueOf(amount));
                            if (rechargeEditItem.isSelect() && rechargeEditItem.isDone()) {
                                rechargeEditItem.setDone(false);
                            }
                            rechargeEditItem.setSelect(true);
                            rechargeEditItem.setError(false);
                        }
                        if (o instanceof RechargeListInfo.RechargeItem) {
                            RechargeListInfo.RechargeItem rechargeItem = (RechargeListInfo.RechargeItem) o;
                            rechargeItem.setSelect(false);
                        }
                    }
                    amountAdapter.notifyDataSetChanged();
                    // The request goes out with the raised amount, and the reply is handled by
                    // ApiHandlerDepositWithBankTransfer, as with the pay button.
                    Api.depositWithBankTransfer(handler, String.valueOf(amount), "ApiHandlerDepositWithBankTransfer");
                    break;
            }
        }
    };
    /**
     * Builds the dialog once from missBonusParts in the order title, content, first button, second
     * button; later calls reuse it and only show it again.
     */
    public final void showBonusDialog() {
        if (getActivity() != null) {
            // Because the dialog is cached, a later change to missBonusParts does not change the
            // texts of a dialog that is already built.
            if (missBonusDialog==null) {
                missBonusDialog = new NormalDialog(getActivity(), dialogClickListener);
                missBonusDialog.setTitleLabel(missBonusParts[0]);
                missBonusDialog.setContentText(missBonusParts[1]);
                missBonusDialog.setFirstButtonText(missBonusParts[2]);
                missBonusDialog.setSecondButtonText(missBonusParts[3]);
            }
            missBonusDialog.show();
        }
    }
    /**
     * Unregisters from EventBus to pair with the register call in onCreateView, so events stop
     * reaching this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBusUtils.unregister(this);
    }
    /**
     * Runs on the main thread because it touches bubbleImage. Either deposit-success action marks
     * the user as deposited and hides the bubble, which also turns off the miss-bonus prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Every event is cast to Message and switched on its what code; codes not listed are
        // ignored.
        int action = ((Message) event).what;
        switch (action) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                deposited = true;
                bubbleImage.setVisibility(View.GONE);
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                deposited = true;
                bubbleImage.setVisibility(View.GONE);
                break;
        }
    }
}
