/*
 * Shows the Kenyan deposit screen: a title bar with the user's balance, back and help buttons, and
 * a tabbed pager of four deposit methods (M-PESA Online, M-PESA Paybill, Airtel Paybill and card).
 * Loading is a chain of requests. initContentView asks for the deposit messages, and each response
 * handler stores its data and then issues the next request: bet messages, the recharge list, the
 * Interswitch recharge list and finally the deposit history. The history handler picks the page
 * order from the last deposit type, builds the four fragments from the stored strings, and only
 * then sets up the pager and its tab indicator. EventBus events, received between onCreate and
 * onDestroy, switch tabs and refresh the balance.
 */
package com.melnofen.android.ui.activity.payment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melnofen.android.api.bean.MessageListBean;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.fragment.deposit.ke.KeAirtelDepositFragment;
import com.melnofen.android.ui.fragment.deposit.ke.KeCardDepositFragment;
import com.melnofen.android.ui.fragment.deposit.ke.KeOnlineDepositFragment;
import com.melnofen.android.ui.fragment.deposit.ke.KePaybillDepositFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.widget.dialog.DepositHelpDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * KE Deposit(mpesa, airtel)
 */
public class DepositKenyaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * loading and content layouts of the deposit page
     */
    public LinearLayout loadingLayout;
    /**
     * Starts hidden in initContentView and is shown, with loadingLayout hidden, once all three
     * loaded flags below are true.
     */
    public LinearLayout depositContentLayout;

    public MagicIndicator indicator;
    public ViewPager viewPager;
    /**
     * pageTitles, pageFragments and pageIcons are parallel lists indexed by page position. The
     * indicator reads titles and icons by the same index the pager uses for fragments, so all
     * three must be filled in the same order and to the same length.
     */
    public List<String> pageTitles = new ArrayList<>();
    public ArrayList<Fragment> pageFragments = new ArrayList<>();
    public ArrayList<Integer> pageIcons = new ArrayList<>();
    public CategoryPagerAdapter pagerAdapter;
    /**
     * Filled only for users whose session says they have not deposited yet, and handed to the
     * M-PESA Online fragment; it stays null otherwise.
     */
    public String depositBubbleText;
    public String missBonusPopupText;
    /**
     * bet message
     */
    public String betMessageJson;
    /**
     * kenya recharge
     */
    public String rechargeJson;
    /**
     * Each flag is set by a different handler in the request chain. Because every handler issues
     * the next request only after setting its own flag, the check that all three are true first
     * succeeds in ApiHandlerDepositHistory.
     */
    public boolean messageListLoaded = false;
    public boolean rechargeListLoaded = false;
    public boolean historyLoaded = false;
    /**
     * deposit mode type: 0,mpesa 1,airtel
     */
    public int paymentType;
    public KeOnlineDepositFragment onlineFragment;
    public KePaybillDepositFragment paybillFragment;
    public KeAirtelDepositFragment airtelFragment;
    public KeCardDepositFragment cardFragment;
    /**
     * Passed only to the card fragment; the other three fragments receive rechargeJson instead.
     */
    public String interswitchRechargeJson;

    /**
     * 24: show the Airtel page, 48: refresh the balance, 43: reload the user info
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {
        // Assumes every event posted to this subscriber is an android.os.Message; any other object
        // fails this cast.
        Message msg = (Message) o;
        int eventCode = msg.what;
        if (eventCode == EventBusAction.WITHDRAW_KE_SELECT_AIRTEL) {
            // The Airtel page's position depends on the order chosen in ApiHandlerDepositHistory.
            // With paymentType 0 the order is Online, Paybill, Airtel, Card, so Airtel is at index
            // 2. Otherwise Airtel comes first, at index 0.
            if (paymentType == 0) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(2);
                }
            } else {
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
            }
        } else if (eventCode == EventBusAction.ACTION_USERINFO_SUCCESS) {
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo != null) {
                // balanceText is null until createTitleView runs. Float.parseFloat throws if the
                // stored balance is null or not numeric.
                if (balanceText != null) {
                    // Same format as the title: national name before the amount.
                    balanceText.setText(UserSession.getNationalName() + " "
                            + MelnofenUtils.formatMoneyFloat(Float.parseFloat(userInfo.balance)));
                }
            }
        } else if (eventCode == EventBusAction.ACTION_FIRST_DEPOSITE_SUCCESS) {
            try {
                // The response goes to ApiHandleCardsUserInfoDepositSuccess, which stores the
                // fresh user info in the session.
                Api.getUserInfo(UserSession.getToken(),
                        mApiHandler, "ApiHandleCardsUserInfoDepositSuccess");
            } catch (Exception e) {
                MelnofenUtils.logException(e, 25);
            }
        }
    }

    @Override
    public View initContentView() {
        View currentView = LayoutInflater.from(this).inflate(R.layout.activity_deposit_kenya, null);
        indicator = currentView.findViewById(R.id.ke_magic_indicator);
        viewPager = currentView.findViewById(R.id.ke_deposit_viewpager);

        depositContentLayout = currentView.findViewById(R.id.ke_deposit_page_data);
        loadingLayout = currentView.findViewById(R.id.ke_deposit_page_loading);
        // The pager stays hidden behind the loading view until the request chain started on the
        // next line has delivered all its data.
        depositContentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        Api.getMessageList(mApiHandler, new ArrayList<String>(), "deposit",
                "ApiHandleDepositList");

        return currentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is built here, so balanceText and the back and help listeners exist from
        // creation on.
        setCoustomTitle(createTitleView());
        EventBusUtils.register(this);
    }

    /**
     * @see {@link android.app.Activity#onDestroy()}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBusUtils.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The activity is finished first, and the key is then still handed to the base class.
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public ImageView backImage;
    public LinearLayout helpLayout;
    public TextView balanceText;

    /**
     * build the deposit page title with balance, back and help
     */
    public final View createTitleView() {
        View currentView = LayoutInflater.from(this).inflate(R.layout.activity_deposit_title, null, false);
        balanceText = currentView.findViewById(R.id.app_balance_tv);
        // The balance is shown only when a user is in session; otherwise the text keeps its layout
        // default until an ACTION_USERINFO_SUCCESS event fills it.
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            if (balanceText != null) {
                balanceText.setText(UserSession.getNationalName() + " "
                        + MelnofenUtils.formatMoneyFloat(Float.parseFloat(userInfo.balance)));
            }
        }

        backImage = currentView.findViewById(R.id.activity_deposit_title_back_iv);
        helpLayout = currentView.findViewById(R.id.activity_deposit_title_help_ll);
        backImage.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        return currentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_deposit_title_back_iv:
                finish();
                break;
            case R.id.activity_deposit_title_help_ll:
                showHelpDialog();
                break;
            default:
                break;
        }
    }

    public final void showHelpDialog() {
        // The dialog is created once and reused, so the country code is read only on the first
        // call.
        if (helpDialog == null) {
            helpDialog = new DepositHelpDialog(this, helpDialogClickListener,
                    UserSession.getCountryCode());
        }
        helpDialog.show();
    }

    public DepositHelpDialog helpDialog;
    public View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_normal_first_btn_tv) {
                finish();
            } else if (v.getId() == R.id.dialog_normal_Second_btn_tv) {
            } else if (v.getId() == R.id.need_help_tv) {
                showHelpDialog();
            }
        }
    };

    public View.OnClickListener helpDialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String call;
            switch (v.getId()) {
                case R.id.dialog_uganda_deposit_live_chat_rl:
                case R.id.dialog_kenya_deposit_live_chat_rl:
                    // The live-chat rows of both the Uganda and Kenya layouts open the same page.
                    LinkNavigator.openWebPage(DepositKenyaActivity.this, "live_chat_place_holder");
                    break;
                case R.id.dialog_uganda_deposit_call_one_rl:
                case R.id.dialog_uganda_deposit_call_two_rl:
                case R.id.dialog_kenya_deposit_call_us_rl:
                    // The call rows carry their display text in the view tag, and that text is
                    // shown as a message.
                    call = (String) v.getTag();
                    MessageUtils.showMessage(DepositKenyaActivity.this, call);
                    break;
                case R.id.dialog_kenya_deposit_unsuccessful_rl:
                    LinkNavigator.openWebPage(DepositKenyaActivity.this,
                            "/transactionStatus.html");
                    break;
                case R.id.dialog_deposit_help_close_iv:
                    dismissHelpDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public final void dismissHelpDialog() {
        if (helpDialog != null) {
            // Does nothing if the help dialog was never opened.
            helpDialog.cancel();
        }

    }

    public final void setupIndicator() {
        indicator.setBackgroundColor(Color.parseColor("#ffffffff"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero tabs.
                return pageTitles == null ? 0 : pageTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);

                View customLayout = LayoutInflater.from(context).inflate(R.layout.deposit_niger_pager_title_layout, null);
                RelativeLayout iconBg = customLayout.findViewById(R.id.nav_indicator_icon_bg);
                ImageView icon = customLayout.findViewById(R.id.nav_indicator_icon);
                TextView name = customLayout.findViewById(R.id.nav_indicator_title);
                LinearLayout menuLayout = customLayout.findViewById(R.id.nav_indicator_menu);
                int screenWidth = DisplayUtil.getScreenWidth();
                // Each tab is a quarter of the screen, matching the four pages. On a screen 1080
                // px wide, each tab is 270 px wide.
                int width = screenWidth / 4;
                ViewGroup.LayoutParams layoutParams = menuLayout.getLayoutParams();
                layoutParams.width = width;
                menuLayout.setLayoutParams(layoutParams);
                // The index is the tab's page position, so pageIcons and pageTitles must already
                // hold an entry for it.
                icon.setImageResource(pageIcons.get(index));
                name.setText(pageTitles.get(index));

                pagerTitleView.setContentView(customLayout);
                // There is no underline indicator (getIndicator returns null), so the selected tab
                // shows only through these colours. onSelected applies the selected look and onDeselected restores the
                // normal one.
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        name.setTextColor(getResources().getColor(R.color.base_font_color_393A46));
                        iconBg.setBackground(getResources().getDrawable(R.drawable.indicator_normal_bg));
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        name.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                        iconBg.setBackground(getResources().getDrawable(R.drawable.indicator_selecter_bg));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager; the binding at the end of setupIndicator
                        // carries pager swipes back to the tab highlight.
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline indicator is drawn.
                return null;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so page changes select the matching tab; viewPager must
        // already be set up.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, viewPager);
    }

    public final void setupViewPager() {
        // The adapter is built on the first call only; later calls only notify it that
        // pageFragments changed.
        if (pagerAdapter == null) {
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), pageFragments);
            // A limit equal to the page count (four here) keeps every deposit fragment alive while
            // the user moves between tabs.
            viewPager.setOffscreenPageLimit(pageFragments.size());
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * read the deposit messages, then request the bet message list
     */
    public void ApiHandleDepositList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                // Messages are read only for users whose session says they have not deposited;
                // this line expects a user in session.
                if (melnofenResponse.data != null && !UserSession.getUserInfo().deposited) {
                    MessageListBean beans = (MessageListBean) melnofenResponse.data;
                    // The bubble text is tested with isBlank and the popup with TextUtils.isEmpty,
                    // so a popup of only spaces is still stored.
                    if (!MelnofenUtils.isBlank(beans.getMessages().getDepositButtonBubble())) {
                        depositBubbleText = beans.getMessages().getDepositButtonBubble();
                    }
                    if (!TextUtils.isEmpty(beans.getMessages().getDepositMissBonusPopup())) {
                        missBonusPopupText = beans.getMessages().getDepositMissBonusPopup();
                    }
                }
            }
        }
        // The next request is sent whatever this response was, so a failed message list does not
        // stop the page from loading.
        Api.getBetMessageList(mApiHandler, "deposit",
                "ApiHandlerBetMessageListKe");
    }

    /**
     * store the bet messages, then request the recharge list
     */
    public void ApiHandlerBetMessageListKe(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                JSONObject betmessageArray = (JSONObject) melnofenResponse.data;
                if (betmessageArray != null) {
                    betMessageJson = betmessageArray.toString();
                }
                // When the response is OK but result is not 1, no flag is set and no further
                // request is made. The loading view then stays on screen.
                rechargeListLoaded = true;
                if (messageListLoaded && historyLoaded) {
                    loadingLayout.setVisibility(View.GONE);
                    depositContentLayout.setVisibility(View.VISIBLE);
                }
                Api.getRechargeListKe(mApiHandler, UserSession.getToken(),
                        "ApiHandlerRechargeListKe");
            }
        } else {
            // A failed request closes the whole deposit screen.
            finish();
        }
    }

    /**
     * store the recharge list, then request the Interswitch recharge list
     */
    public void ApiHandlerRechargeListKe(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                ArrayList rechargeListBean = (ArrayList) melnofenResponse.data;
                if (rechargeListBean != null) {
                    rechargeJson = rechargeListBean.toString();
                }
                // As in the previous step, a result other than 1 ends the chain here without
                // closing the screen.
                Api.getRechargeListKeInterswitch(mApiHandler, UserSession.getToken(),
                        "ApiHandlerRechargeListKeInterswitch");
            }


        } else {
            finish();
        }
    }

    /**
     * store the Interswitch recharge list, then request the deposit history
     */
    public void ApiHandlerRechargeListKeInterswitch(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                ArrayList rechargeListBean = (ArrayList) melnofenResponse.data;
                if (rechargeListBean != null) {
                    interswitchRechargeJson = rechargeListBean.toString();
                }
                messageListLoaded = true;
                if (rechargeListLoaded && historyLoaded) {
                    loadingLayout.setVisibility(View.GONE);
                    depositContentLayout.setVisibility(View.VISIBLE);
                }
                Api.getWithdrawKeHistory(mApiHandler, "ApiHandlerDepositHistory");
            }
        } else {
            finish();
        }
    }

    /**
     * order the pager items by the last deposit type: mpesa first or airtel first
     */
    public void ApiHandlerDepositHistory(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                JSONObject betmessageArray = (JSONObject) melnofenResponse.data;

                if (betmessageArray != null) {
                    // Only "mpesa" and "airtel" change paymentType; any other or missing type
                    // keeps its current value, which starts at 0 (M-PESA first).
                    String type = betmessageArray.getString("type");
                    if ("mpesa".equals(type)) {
                        paymentType = 0;
                    } else if ("airtel".equals(type)) {
                        paymentType = 1;
                    }
                }
                historyLoaded = true;
                if (rechargeListLoaded && messageListLoaded) {
                    loadingLayout.setVisibility(View.GONE);
                    depositContentLayout.setVisibility(View.VISIBLE);
                }

                onlineFragment = KeOnlineDepositFragment.newInstance(betMessageJson,
                        rechargeJson, MelnofenUtils.isBlank(melnofenResponse.info) ? "" : melnofenResponse.info, paymentType);
                // Hands the texts stored by ApiHandleDepositList to the Online fragment; both are
                // null when the user has already deposited.
                onlineFragment.parseDepositParams(depositBubbleText, missBonusPopupText);
                paybillFragment = KePaybillDepositFragment.newInstance(betMessageJson,
                        rechargeJson, MelnofenUtils.isBlank(melnofenResponse.info) ? "" : melnofenResponse.info);
                airtelFragment = KeAirtelDepositFragment.newInstance(betMessageJson,
                        rechargeJson, MelnofenUtils.isBlank(melnofenResponse.info) ? "" : melnofenResponse.info);
                cardFragment = KeCardDepositFragment.newInstance(betMessageJson,
                        interswitchRechargeJson, MelnofenUtils.isBlank(melnofenResponse.info) ? "" : melnofenResponse.info, paymentType);
                if (paymentType == 0) {
                    pageTitles.add("M-PESA Online");
                    pageTitles.add("M-PESA Paybill");
                    pageTitles.add("Airtel Paybill");
                    pageTitles.add("Card");

                    // The event code tells the Online fragment which order is in use: 0 for M-PESA
                    // first, 1 for Airtel first.
                    onlineFragment.setEventCode(0);
                    // setIndex receives Airtel's own page position in this order. Here it is 2,
                    // and 0 in the other branch, the same positions onEvent selects.
                    airtelFragment.setIndex(2);
                    cardFragment.setDepositType(3);

                    pageFragments.add(onlineFragment);
                    pageFragments.add(paybillFragment);
                    pageFragments.add(airtelFragment);
                    pageFragments.add(cardFragment);

                    pageIcons.add(R.mipmap.icon_mpesa_online);
                    pageIcons.add(R.mipmap.icon_mpesa_paybill);
                    pageIcons.add(R.mipmap.icon_mpesa_pay_airtel);
                    pageIcons.add(R.mipmap.icon_card_payment);
                } else {
                    pageTitles.add("Airtel Paybill");
                    pageTitles.add("M-PESA Online");
                    pageTitles.add("M-PESA Paybill");
                    pageTitles.add("Card");

                    onlineFragment.setEventCode(1);
                    airtelFragment.setIndex(0);
                    cardFragment.setDepositType(3);

                    pageFragments.add(airtelFragment);
                    pageFragments.add(onlineFragment);
                    pageFragments.add(paybillFragment);
                    pageFragments.add(cardFragment);

                    pageIcons.add(R.mipmap.icon_mpesa_pay_airtel);
                    pageIcons.add(R.mipmap.icon_mpesa_online);
                    pageIcons.add(R.mipmap.icon_mpesa_paybill);
                    pageIcons.add(R.mipmap.icon_card_payment);
                }
                // The pager is set up before the indicator because setupIndicator binds to the
                // pager and reads the lists filled above.
                setupViewPager();
                setupIndicator();
            }
        } else {
            finish();
        }
    }

    /**
     * Handles the user info requested after a first-deposit event. It updates the stored session
     * only on an OK response with result 1 and non-null data, and leaves it unchanged otherwise.
     */
    public void ApiHandleCardsUserInfoDepositSuccess(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                UserInfo userInfo = (UserInfo) melnofenResponse.data;
                if (userInfo != null) {
                    // The user info is saved to the session as a JSON string.
                    UserSession.onLogin(JSON.toJSONString(userInfo));
                }
            }
        }
    }

}
