/*
 * Runs the Ghana withdrawal screen: it loads bet message data, then the user's default withdrawal
 * type, and then shows one GhanaWithdrawFragment tab each for MTN, Tigo and Vodafone. onCreate
 * requests the message list. That handler stores the JSON and requests the default type, and the
 * type handler builds the titles, icons and fragments, attaches them to the ViewPager through
 * refreshPager and builds the MagicIndicator tab bar through initIndicator. The typeLoaded and
 * messageLoaded flags decide when the loading layout gives way to the data layout. Title bar
 * clicks, the help dialog, event bus messages and pay method dialog callbacks drive navigation and
 * page switching.
 */
package com.melnofen.android.ui.activity.payment;

import android.content.Context;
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
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.fragment.withdraw.GhanaWithdrawFragment;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.android.uitls.SupportChatLauncher;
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

/**
 * Handles the title bar's back and help clicks itself, and receives both pay method dialog
 * callbacks, which only switch the visible pager page.
 */
public class WithdrawGhanaActivity extends BaseActivity implements View.OnClickListener,
        SelectPayMethodDialog.PayMethodListener, TipsSelectPayMethodDialog.PayMethodListener{

    public MagicIndicator magicIndicator;
    public CategoryPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public LinearLayout dataLayout;
    public LinearLayout loadingLayout;

    /**
     * titles, indicatorIcons and fragments are parallel lists: index i in each describes the same
     * tab, in the order MTN, Tigo, Vodafone, which is the page order initIndicator and
     * onPayMethodSelected rely on.
     */
    public List<String> titles = new ArrayList<>();
    public ArrayList<Integer> indicatorIcons = new ArrayList<>();
    public ArrayList<Fragment> fragments =  new ArrayList<>();

    public GhanaWithdrawFragment mtnFragment;
    public GhanaWithdrawFragment tigoFragment;
    public GhanaWithdrawFragment vodafoneFragment;

    /**
     * Raw type string from the server, matched case-sensitively in initIndicator to choose the
     * starting tab.
     */
    public String defaultWithdrawType;

    public DepositHelpDialog helpDialog;

    public ImageView backIv;

    public LinearLayout helpLayout;

    /**
     * Serialized bet message data handed to every fragment at creation; it stays null until
     * ApiHandlerBetMessageList succeeds.
     */
    public String betMessageJson;

    // The page content is shown only after both requests have returned.
    public boolean typeLoaded = false;
    public boolean messageLoaded = false;


    @Override
    public View initContentView() {

        View view = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_ghana, null);

        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.deposit_viewpager_ng);
        dataLayout = view.findViewById(R.id.deposit_page_data);
        loadingLayout = view.findViewById(R.id.deposit_page_loading);

        // The screen starts in its loading state and is switched only by the two Api handlers.
        loadingLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCoustomTitle(createTitleView());

        // Only the first request is sent here; the default withdraw type is requested from this
        // call's handler, so the two requests run one after the other.
        Api.getBetMessageList(mApiHandler, "withdraw", "ApiHandlerBetMessageList");

        // Registration lets onEvent receive posted messages; it is paired with the unregister in
        // onDestroy so the destroyed activity stops receiving events.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusUtils.unregister(this);
    }

    // The Api* handlers are invoked by name through mApiHandler.
    public void ApiHandleCardsUserInfoDepositSuccess(Message msg){

        // Reached through the 0x2E event in onEvent. With API_OK and result 1, a non-null UserInfo
        // is written to CountryPrefs as a fastjson string; any other outcome leaves the stored
        // info as it was.
        if(msg.arg1 == Api.API_OK){
            MelnofenResponse baseResp = (MelnofenResponse)msg.obj;
            if(baseResp.result== 1)
            {
                UserInfo userInfo = (UserInfo) baseResp.data;
                if(userInfo != null) {
                    CountryPrefs.saveUserInfo(JSON.toJSONString(userInfo));
                }
            }
        }
    }

    /**
     * The request for this handler is sent only after messageLoaded is set, so here the layouts
     * switch at once. A blank type or a result other than 1 keeps the loading layout, while an
     * arg1 other than API_OK closes the activity.
     */
    public void ApiHandlerGetDefaultWithdrawType (Message msg){

        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse baseResp = (MelnofenResponse)msg.obj;
            if (baseResp.result == 1) {
                DefaultWithdrawTypeInfo typeInfo = (DefaultWithdrawTypeInfo) baseResp.data;
                if(typeInfo != null){
                    if(!AppUtils.isBlank(typeInfo.getType())) {
                        defaultWithdrawType = typeInfo.getType();

                        // titles and fragments are emptied before being refilled, so a repeated
                        // response rebuilds them rather than appending to them.
                        titles.clear();
                        fragments.clear();

                        typeLoaded = true;

                        if (messageLoaded) {
                            loadingLayout.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                        }

                        titles.add("MTN");
                        titles.add("Tigo");
                        titles.add("Vodafone");

                        indicatorIcons.add(R.mipmap.ghana_deposit_indicator_icon_mtn);
                        indicatorIcons.add(R.mipmap.ghana_deposit_indicator_icon_tigo);
                        indicatorIcons.add(R.mipmap.ghana_deposit_indicator_icon_vodafone);


                        // Every fragment gets the same bet message JSON plus an operator name that
                        // matches the title at the same index.
                        mtnFragment = GhanaWithdrawFragment.newInstance(betMessageJson ,"MTN");
                        tigoFragment = GhanaWithdrawFragment.newInstance(betMessageJson, "Tigo");
                        vodafoneFragment = GhanaWithdrawFragment.newInstance(betMessageJson, "Vodafone");

                        fragments.add(mtnFragment);
                        fragments.add(tigoFragment);
                        fragments.add(vodafoneFragment);

                        // The pager is set up before the indicator, because initIndicator binds to
                        // viewPager and calls setCurrentItem, which acts on the adapter set here.
                        refreshPager();
                        initIndicator();
                    }
                }
            }
        } else {
            finish();
        }
    }

    public final void refreshPager(){
        // The adapter is created once over the shared fragments list; later calls only notify it
        // that the list changed.
        if (null == pagerAdapter) {
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);

            // The limit equals the page count (3 here), so all three fragments stay attached while
            // the user swipes instead of being rebuilt.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With API_OK, result 1 and non-null data, stores the JSON text, marks messageLoaded and only
     * then requests the default type. A result other than 1 closes the activity; when arg1 is not
     * API_OK nothing changes and the loading layout stays.
     */
    public void ApiHandlerBetMessageList(Message msg){
        if(msg.arg1 == Api.API_OK){
            MelnofenResponse resp = (MelnofenResponse) msg.obj;
            if(resp.result == 1){
                JSON info = (JSONObject) resp.data;
                if(info != null) {

                    betMessageJson = info.toString();
                    messageLoaded = true;
                    // On the first response typeLoaded is still false, because the type request is
                    // sent below, so this branch only matters if the handler runs again.
                    if(typeLoaded) {
                        loadingLayout.setVisibility(View.GONE);
                        dataLayout.setVisibility(View.VISIBLE);
                    }

                    Api.getDefaultWithdrawType(mApiHandler, "ApiHandlerGetDefaultWithdrawType");
                }
            }
            else {
                finish();
            }
        }
    }

    public final void initIndicator(){

        magicIndicator.setBackgroundColor(Color.parseColor("#ffffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from titles, while getTitleView also reads indicatorIcons at the
                // same index, so both lists must hold at least that many entries.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.deposit_ghana_pager_title_layout, null);

                final RelativeLayout iconBackground = customLayout.findViewById(R.id.nav_indicator_icon_bg);
                final ImageView imageView = customLayout.findViewById(R.id.nav_indicator_icon);
                final TextView titleTv = customLayout.findViewById(R.id.nav_indicator_title);

                // Each title view is inflated from a custom layout holding an icon, its background
                // and a label, filled from the parallel lists.
                imageView.setImageResource(indicatorIcons.get(index));
                titleTv.setText(titles.get(index));

                commonPagerTitleView.setContentView(customLayout);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {

                        // Applies the 32333D text color and the selecter background; onDeselected restores
                        // the 393A46 color and the normal background.
                        titleTv.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                        iconBackground.setBackground(getResources().getDrawable(R.drawable.indicator_selecter_bg));

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {

                        titleTv.setTextColor(getResources().getColor(R.color.base_font_color_393A46));
                        iconBackground.setBackground(getResources().getDrawable(R.drawable.indicator_normal_bg));

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind sends pager
                        // changes back to the navigator, which then calls onSelected and
                        // onDeselected.
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline indicator, so the selected tab is shown only
                // through the colors and backgrounds set in the title listeners.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Case-sensitive mapping to pages: "tigo" gives page 1, "vodafone" gives page 2, and any
        // other value, such as "mtn" or "Tigo", falls back to page 0 (MTN).
        if(defaultWithdrawType.equals("tigo"))
            viewPager.setCurrentItem(1);
        else if(defaultWithdrawType.equals("vodafone"))
            viewPager.setCurrentItem(2);
        else
            viewPager.setCurrentItem(0);
    }


    public final void showHelpDialog() {

        // The dialog is built once with the current country code and reused; its clicks go to
        // dialogClickListener.
        if (null == helpDialog) {
            helpDialog = new DepositHelpDialog(this, dialogClickListener, CountryPrefs.getCountryCode());
        }
        helpDialog.show();
    }

    public final void cancelHelpDialog() {
        if (null != helpDialog) {
            helpDialog.cancel();
        }
    }

    /**
     * The same handler serves Kenya and Uganda row ids, because the dialog's rows depend on the
     * country code it was built with. Close cancels the dialog, the live chat rows and the
     * unsuccessful row open web pages, and the call rows pass a phone number on.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_deposit_help_close_iv:
                    cancelHelpDialog();
                    break;
                case R.id.dialog_kenya_deposit_live_chat_rl:
                case R.id.dialog_uganda_deposit_live_chat_rl:
                    LinkNavigator.openWebPage(WithdrawGhanaActivity.this, "live_chat_place_holder");
                    break;
                case R.id.dialog_kenya_deposit_call_us_rl:
                case R.id.dialog_uganda_deposit_call_two_rl:
                case R.id.dialog_uganda_deposit_call_one_rl:
                    // The phone number is read from the clicked row's tag, which the dialog sets
                    // on those rows.
                    String phone = (String)view.getTag();
                    SupportChatLauncher.showMessage(WithdrawGhanaActivity.this,phone);
                    break;
                case R.id.dialog_kenya_deposit_unsuccessful_rl:
                    LinkNavigator.openWebPage(WithdrawGhanaActivity.this, "/transactionStatus.html");
                    break;
            }
        }
    };

    public final View createTitleView() {
        // Inflated without attaching to a parent; onCreate passes it to setCoustomTitle and the
        // two clickable views route to onClick.
        View customView = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_title, null, false);
        backIv = customView.findViewById(R.id.activity_withdraw_title_back_iv);
        helpLayout = customView.findViewById(R.id.activity_withdraw_title_help_ll);

        backIv.setOnClickListener(this);
        helpLayout.setOnClickListener(this);

        return customView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_withdraw_title_back_iv:
                finish();
                break;

            case R.id.activity_withdraw_title_help_ll:
                showHelpDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {

        // Each event received here is cast to an android.os.Message; codes other than 0x2C and
        // 0x2E are ignored.
        switch (((Message) o).what) {
            case 0x2C:
                LinkNavigator.openWebPage(this, "/transactions.html");
                break;

            case 0x2E:
                // Any exception while building the user info request is logged with code 300 and
                // does not reach the event bus.
                try {
                    Api.getUserInfo(CountryPrefs.getToken(),mApiHandler,"ApiHandleCardsUserInfoDepositSuccess");
                }catch (Exception e) {
                    AppUtils.logException(e, 300);
                }
                break;
        }
    }

    @Override
    public void onPayMethodSelected(String phoneNumber, String account, int position) {
        // The position follows the tab order of the parallel lists: 0 MTN, 1 Tigo, 2 Vodafone.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPayMethodSelected2(String phoneNumber, String account, int position) {
        // The tips dialog's callback behaves exactly like onPayMethodSelected; the phone number
        // and account are not used here.
        viewPager.setCurrentItem(position);
    }
}
