/*
 * Runs a deposit screen that lists three mobile-money providers (MTN, Tigo, Vodafone) as pages of
 * a ViewPager, with a MagicIndicator tab strip above them. onCreate reads the deposit parameters
 * from the intent and requests the bet message list. That handler stores the message JSON and then
 * requests the default withdraw type, whose handler builds the tab lists and fragments and selects
 * the starting tab. Two flags, one per response, switch the loading view to the data view once
 * both have arrived. EventBus events registered in onCreate refresh the user info and the balance
 * shown in the custom title bar.
 */
package com.melnofen.android.ui.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.navigation.LinkNavigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.adapter.deposit.CategoryPagerAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.DefaultWithdrawTypeInfo;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.fragment.deposit.gh.GhanaDepositeFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.DepositHelpDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.SelectPayMethodDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.TipsSelectPayMethodDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class DepositGhanaActivity extends BaseActivity implements View.OnClickListener, SelectPayMethodDialog.PayMethodListener, TipsSelectPayMethodDialog.PayMethodListener {

    /**
     * Tab titles, kept in the same order as icons and fragments so that one index addresses the
     * same provider in all three lists.
     */
    public List<String> titles = new ArrayList<>();

    /**
     * Drawable resource ids for the tab icons, read by position in the indicator's getTitleView.
     */
    public ArrayList<Integer> icons = new ArrayList<>();

    /**
     * Pages handed to CategoryPagerAdapter; position 0 is MTN, 1 Tigo, 2 Vodafone, the same
     * positions the pay-method callbacks pass to setCurrentItem.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public LinearLayout dataLayout;

    public LinearLayout loadingLayout;

    public LinearLayout errorLayout;

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    public CategoryPagerAdapter pagerAdapter;

    public GhanaDepositeFragment mtnFragment;
    public GhanaDepositeFragment tigoFragment;
    public GhanaDepositeFragment vodafoneFragment;

    public Intent intent;
    /**
     * Intent extras; blank values are replaced before being passed to each fragment, depositType
     * by "normalDeposit" and the others by an empty string.
     */
    public String depositType;
    public String payAmount;
    public String payBonus;
    public String configSuffix;

    public String defaultWithdrawType;
    /**
     * Set by the default withdraw type handler; together with hasMessages it decides when the
     * loading view gives way to the data view, whichever response arrives last.
     */
    public boolean hasWithdrawType = false;

    /**
     * Raw JSON of the bet message list, stored whole so every provider fragment receives it as an
     * argument.
     */
    public String betMessageJson;
    /**
     * Stays null unless the server's exit popup text contains "&&"; for example "A&&B" becomes the
     * two elements "A" and "B".
     */
    public String[] exitPopupTexts;
    public boolean hasMessages = false;

    public LinearLayout helpLayout;
    public DepositHelpDialog helpDialog;

    public TextView balanceTextView;

    public ImageView backImageView;

    @Override
    public View initContentView() {
        // Inflated without a parent; BaseActivity takes the returned view as the content.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_deposit_ghana, null);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.deposit_viewpager_ng);
        dataLayout = rootView.findViewById(R.id.deposit_page_data);
        loadingLayout = rootView.findViewById(R.id.deposit_page_loading);
        errorLayout = rootView.findViewById(R.id.item_nigeria_deposit_title_error_ll);

        // The screen starts in its loading state and only shows data after both the message list
        // and the default withdraw type have been handled.
        loadingLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);

        // Tapping the error row posts a change-pay-method-with-tips event instead of retrying the
        // requests directly.
        errorLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view must exist before the events subscribed below arrive, because the balance
        // update writes into balanceTextView.
        setCoustomTitle(createTitleView());

        intent= getIntent();
        if(intent !=null){
            depositType = intent.getStringExtra("depositType");
            payAmount =  intent.getStringExtra("payAmount");
            payBonus  =  intent.getStringExtra("payBonus");
            configSuffix  =  intent.getStringExtra("configSuffix");
        }
        // The deposit type request is sent only when a config suffix came with the intent; its
        // handler is ApiHandleGetPaystackTellServerDepositType.
        if (!MelnofenUtils.isBlank(configSuffix)) {
            Api.getPaystackTellServerDepositType(mApiHandler,payAmount,configSuffix,"ApiHandleGetPaystackTellServerDepositType");
        }
        // The last argument names the method in this class that handles the response; this request
        // starts the chain that ends in setting up the pager.
        Api.getBetMessageList(mApiHandler, "deposit", "ApiHandlerBetMessageList");
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to match the register in onCreate, so the bus stops delivering
        // to this activity once it is destroyed.
        EventBusUtils.unregister(this);
    }


    /**
     * Builds the custom title bar: the balance is shown as the national name, a space, then the
     * balance parsed as a float and formatted, and only when a user is in session.
     */
    public final View createTitleView() {
        View titleView = LayoutInflater.from(this).inflate(R.layout.activity_deposit_title, null, false);
        balanceTextView = titleView.findViewById(R.id.app_balance_tv);
        UserInfo infoCur = UserSession.getUserInfo();
        if(infoCur != null&&balanceTextView!=null){
            balanceTextView.setText(UserSession.getNationalName()
                    + " "+MelnofenUtils.formatMoneyFloat(Float.parseFloat(infoCur.balance)));
        }
        backImageView = titleView.findViewById(R.id.activity_deposit_title_back_iv);
        helpLayout = titleView.findViewById(R.id.activity_deposit_title_help_ll);

        backImageView.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        return titleView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the title bar back button, the help row and the error row, all
        // of which use this activity as their listener.
        switch (v.getId()) {
            case R.id.activity_deposit_title_back_iv:
                finish();
                break;
            case R.id.activity_deposit_title_help_ll:
                showHelpDialog();
                break;
            case R.id.item_nigeria_deposit_title_error_ll:
                Message message = new Message();
                message.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(message);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the handlers can touch views; every posted object is cast
     * to Message and dispatched on its what code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object message1) {

        Message message = (Message) message1;
        switch (message.what) {
            case EventBusAction.ACTION_GH_URL_TRANSACTIONS:
                //跳转到交易记录页面
                LinkNavigator.openWebPage(this, "/transactions.html");
                break;
            case EventBusAction.ACTION_FIRST_DEPOSITE_SUCCESS:
                // A first-deposit success fetches fresh user info;
                // ApiHandleCardsUserInfoDepositSuccess stores it through UserSession.onLogin.
                try {
                    Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandleCardsUserInfoDepositSuccess");
                }catch (Exception e){
                    // Exceptions from the request are logged with a numeric tag instead of being
                    // thrown out of the event handler.
                    MelnofenUtils.logException(e,270);
                }
                break;
            case EventBusAction.ACTION_USERINFO_SUCCESS:
                // Rewrites the title bar balance with the same format used in createTitleView.
                UserInfo infoCur = UserSession.getUserInfo();
                if(infoCur != null&&balanceTextView!=null){
                    balanceTextView.setText(UserSession.getNationalName()
                            + " "+MelnofenUtils.formatMoneyFloat(Float.parseFloat(infoCur.balance)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a successful call with result 1 and non-null data updates the session; any other
     * outcome is ignored without feedback.
     */
    public void ApiHandleCardsUserInfoDepositSuccess(Message message){
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse)message.obj;
            if (response.result == 1) {
                final UserInfo info = (UserInfo)response.data;
                if (info != null) {
                    UserSession.onLogin(JSON.toJSONString(info));
                }
            }
        }
    }

    /**
     * A failed request closes the screen, but an OK response with a result other than 1 does
     * nothing, leaving the loading view up.
     */
    public void ApiHandlerBetMessageList(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                if (data != null) {
                    betMessageJson = data.toString();//直接存起来，在fragment 中使用。
                    NigeriaDepositListInfo betMessageListInfo = JSON.parseObject(betMessageJson, NigeriaDepositListInfo.class);
                    if (null != betMessageListInfo) {
                        NigeriaDepositListInfo.MessagesBean messagesDTO = betMessageListInfo.getMessages();
                        if (null != messagesDTO) {
                            String depositExitPopup = messagesDTO.getDepositExitPopup();
                            if (!MelnofenUtils.isBlank(depositExitPopup) && depositExitPopup.contains("&&")){
                                exitPopupTexts = depositExitPopup.split("&&");
                            }
                        }
                    }
                }
                // Set even when data is null or has no exit popup text, so missing messages never
                // block the screen.
                hasMessages = true;
                if (hasWithdrawType) {
                    loadingLayout.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.VISIBLE);
                }
                // The default withdraw type is requested only after the message list has arrived,
                // so betMessageJson is already filled when the fragments are built.
                Api.getDefaultWithdrawType(mApiHandler, "ApiHandlerGetDefaultWithdrawType");
            }
        }else{
            finish();
        }
    }
    /**
     * Builds the three provider pages only when the response carries a non-blank type; otherwise
     * the lists stay empty and no pager is set up.
     */
    public void ApiHandlerGetDefaultWithdrawType(Message message){
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                DefaultWithdrawTypeInfo typeInfo = (DefaultWithdrawTypeInfo) response.data;
                if (typeInfo != null && !MelnofenUtils.isBlank(typeInfo.getType())) {
                    defaultWithdrawType = typeInfo.getType();
                    // titles and fragments are cleared before refilling, so a repeated response
                    // does not duplicate tabs or pages.
                    titles.clear();
                    fragments.clear();
                    hasWithdrawType = true;
                    if (hasMessages) {
                        loadingLayout.setVisibility(View.GONE);
                        dataLayout.setVisibility(View.VISIBLE);
                    }


                    titles.add("MTN");
                    titles.add("Tigo");
                    titles.add("Vodafone");
                    icons.add(R.mipmap.ghana_deposit_indicator_icon_mtn);
                    icons.add(R.mipmap.ghana_deposit_indicator_icon_tigo);
                    icons.add(R.mipmap.ghana_deposit_indicator_icon_vodafone);

                    // Each fragment gets the same source, deposit type, message JSON, amount,
                    // bonus and suffix, and differs only in the last argument, its provider name.
                    mtnFragment = GhanaDepositeFragment.newInstance("backend",MelnofenUtils.isBlank(depositType)?"normalDeposit":depositType,
                            MelnofenUtils.isBlank(betMessageJson)?"":betMessageJson,
                            MelnofenUtils.isBlank(payAmount)?"":payAmount,MelnofenUtils.isBlank(payBonus)?"":payBonus,MelnofenUtils.isBlank(configSuffix)?"":configSuffix,"MTN"
                    );
                    tigoFragment = GhanaDepositeFragment.newInstance("backend" ,MelnofenUtils.isBlank(depositType)?"normalDeposit":depositType,
                            MelnofenUtils.isBlank(betMessageJson)?"":betMessageJson,
                            MelnofenUtils.isBlank(payAmount)?"":payAmount,MelnofenUtils.isBlank(payBonus)?"":payBonus,MelnofenUtils.isBlank(configSuffix)?"":configSuffix,"Tigo");
                    vodafoneFragment = GhanaDepositeFragment.newInstance("backend" ,MelnofenUtils.isBlank(depositType)?"normalDeposit":depositType,
                            MelnofenUtils.isBlank(betMessageJson)?"":betMessageJson,
                            MelnofenUtils.isBlank(payAmount)?"":payAmount,MelnofenUtils.isBlank(payBonus)?"":payBonus,MelnofenUtils.isBlank(configSuffix)?"":configSuffix,"Vodafone");
                    fragments.add(mtnFragment);
                    fragments.add(tigoFragment);
                    fragments.add(vodafoneFragment);

                    // The pager must get its adapter before the indicator is bound to it and
                    // before setupMagicIndicator selects the default page.
                    setupViewPager();
                    setupMagicIndicator();
                }
            }
        }else{
            finish();
        }
    }

    public void ApiHandleGetPaystackTellServerDepositType(Message message){
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if(response.result==1){

            }
        }

    }

    /**
     * Builds the tab strip from titles and icons, binds it to the ViewPager so paging and tab
     * selection follow each other, and opens the page that matches defaultWithdrawType.
     */
    public final void setupMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Sets the number of tabs, so titles and icons must hold at least that many
                // entries.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator line, the selected tab shows only through its text color and
                // background, set in the change listener below.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.deposit_ghana_pager_title_layout, null);

                final RelativeLayout indicatorBg = view.findViewById(R.id.nav_indicator_icon_bg);
                final ImageView indicatorIcon = view.findViewById(R.id.nav_indicator_icon);
                final TextView titleText = view.findViewById(R.id.nav_indicator_title);

                int icon = icons.get(index);
                indicatorIcon.setImageResource(icon);
                titleText.setText(titles.get(index));

                pagerTitleView.setContentView(view);
                // onSelected and onDeselected swap the text color and background drawable of this
                // tab; the enter and leave callbacks do nothing.
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.base_font_color_393A46));
                        indicatorBg.setBackground(getResources().getDrawable(R.drawable.indicator_normal_bg));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                        indicatorBg.setBackground(getResources().getDrawable(R.drawable.indicator_selecter_bg));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                // Tapping a tab moves the pager to that tab's index, captured when the title view
                // was created.
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets page swipes update the selected tab.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // The match is exact and case-sensitive: "tigo" opens page 1, "vodafone" page 2, and any
        // other value, "mtn" included, opens page 0.
        if (defaultWithdrawType.equals("tigo")) {
            viewPager.setCurrentItem(1);
        } else
            if (defaultWithdrawType.equals("vodafone")) {
                viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Creates the adapter on the first call and only notifies it on later calls, so the fragment
     * list the adapter holds is the same one refilled in the withdraw type handler.
     */
    public final void setupViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
            // A limit equal to the page count, three here, keeps every provider fragment alive
            // while the user swipes between them.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The dialog is created once, with the session country code, and reused on later taps.
     */
    public final void showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new DepositHelpDialog(this, helpDialogListener, UserSession.getCountryCode());
        }
        helpDialog.show();
    }

    public final void dismissHelpDialog() {
        if (helpDialog != null) {
            helpDialog.cancel();
        }
    }

    /**
     * Handles clicks inside the help dialog: close, call rows, live chat rows and the
     * unsuccessful-transaction row.
     */
    public View.OnClickListener helpDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_deposit_help_close_iv:
                    dismissHelpDialog();
                    break;
                case R.id.dialog_kenya_deposit_call_us_rl:
                case R.id.dialog_uganda_deposit_call_one_rl:
                case R.id.dialog_uganda_deposit_call_two_rl:
                    // The phone number comes from the tapped view's tag and is shown as a message,
                    // not dialed.
                    String phoneNumber = (String) v.getTag();
                    MessageUtils.showMessage(DepositGhanaActivity.this, phoneNumber);
                    break;
                case R.id.dialog_kenya_deposit_live_chat_rl:
                case R.id.dialog_uganda_deposit_live_chat_rl:
                    LinkNavigator.openWebPage(DepositGhanaActivity.this, "live_chat_place_holder");
                    break;
                case R.id.dialog_kenya_deposit_unsuccessful_rl:
                    LinkNavigator.openWebPage(DepositGhanaActivity.this, "/transactionStatus.html");
                    break;
            }
        }
    };

    /**
     * Both pay-method dialogs report an index that is used directly as the pager position, so it
     * must be 0, 1 or 2 in the tab order above.
     */
    @Override
    public void onPayMethodSelected2(String countryName, String methodName, int methodIndex) {
        viewPager.setCurrentItem(methodIndex);
    }

    @Override
    public void onPayMethodSelected(String countryName, String methodName, int methodIndex) {
        viewPager.setCurrentItem(methodIndex);
    }
}
