/*
 * Hosts a deposit screen whose tabs are built from a server list of payment types, one page
 * fragment per accepted entry, under a title bar that shows the user's balance. onCreate starts
 * the first requests, and each request names, as its last argument, the handler method below that
 * takes its response. The message-list handler requests the method list only after it has stored
 * betMessagesJson and the exit-popup texts, so both are ready before any fragment is created. Five
 * parallel lists filled while the tabs are built feed the view pager, the tab strip and the two
 * pay-method dialogs by shared index. EventBus messages, handled on the main thread, report
 * deposit results and user-info refreshes and reopen the method dialogs, while canExit and
 * depositFailed decide whether leaving asks for confirmation and which dialog opens.
 */
package com.melnofen.android.ui.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.bean.deposit.PaystackDepositListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.fragment.deposit.ng.BankFragment;
import com.melnofen.android.ui.fragment.deposit.ng.BankTransferFragment;
import com.melnofen.android.ui.fragment.deposit.ng.CardsFragment;
import com.melnofen.android.ui.fragment.deposit.ng.FlutterWaveFragment;
import com.melnofen.android.ui.fragment.deposit.ng.InstantTransferFragment;
import com.melnofen.android.ui.fragment.deposit.ng.OPayH5Fragment;
import com.melnofen.android.ui.fragment.deposit.ng.PalmpayFragment;
import com.melnofen.android.ui.fragment.deposit.ng.QRFragment;
import com.melnofen.android.ui.fragment.deposit.ng.QTFragment;
import com.melnofen.android.ui.fragment.deposit.ng.USSDFragment;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.DepositHelpDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.SelectPayMethodDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.TipsSelectPayMethodDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.melnofen.android.widget.dialog.NormalDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class DepositNigeriaActivity extends BaseActivity implements View.OnClickListener,
        SelectPayMethodDialog.PayMethodListener,
        TipsSelectPayMethodDialog.PayMethodListener {
    /*****************************************
     * 导航条
     ****************************************/
    private MagicIndicator nav;

    /**
     * These five lists run in parallel: for each accepted server entry the build loop appends one
     * tab title, its type string, a "Pay with"-style verb, a display name for the dialogs and an
     * icon resource. Index j in each list therefore describes the same page, and the tab strip,
     * the pickers and showTipsDialog all rely on that alignment.
     */
    private List<String> pageTitles = new ArrayList<>();
    private List<String> payMethodTypes = new ArrayList<>();
    private ArrayList<String> payWithLabels = new ArrayList<>();
    private ArrayList<String> payMethodNames = new ArrayList<>();
    private ArrayList<Integer> indicatorIcons = new ArrayList<>();

    private ViewPager viewPager;
    /**
     * Pages of the view pager, in the same order as pageTitles; the list is handed to the adapter
     * when the adapter is first created.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private LinearLayout help;

    private TextView balance;

    private ImageView backImg;

    /**
     * Each field holds the most recently created instance of its kind. bankTransferFragment is
     * assigned by both the 'opay'/'app' branch and the 'bank transfer'/'h5' branch, so it holds
     * whichever of those came later in the server list.
     */
    private BankTransferFragment bankTransferFragment;
    private BankTransferFragment atmDepositFragment;
    private FlutterWaveFragment flutterWaveFragment;
    private InstantTransferFragment instantTransferFragment;
    private BankFragment bankFragment;
    private CardsFragment cardsFragment;
    private USSDFragment ussdFragment;
    private OPayH5Fragment opayH5Fragment;
    private QTFragment quickTellerFragment;
    private QRFragment qrFragment;
    private PalmpayFragment palmpayFragment;


    /**
     * The method-list and message-list handlers each set one of these flags. The loading view is
     * swapped for the data view only when both are true, and whichever handler runs second does
     * the swap.
     */
    private boolean hasMethodsLoaded = false;
    private boolean hasMessagesLoaded = false;

    /**
     * Error banner, shown when the pre-deposit check reports a failure or the launching intent
     * carries depositIssue; tapping it posts the event that opens the tips dialog.
     */
    private LinearLayout depositIssueLayout;
    private String depositIssue;
    private String depositIssueMsg;

    private LinearLayout depositDataLl;
    private LinearLayout depositLoadingLl;

    /**
     * True lets both the back key and the title back arrow close the screen at once. onCreate
     * replaces it with the session user's deposited flag, and either deposit-success event sets it
     * back to true.
     */
    private boolean canExit = true;
    /**
     * Set from the pre-deposit response. When true, an NG_CHANGE_PAY_METHOD event opens the tips
     * dialog with customerServiceMsg instead of the plain method picker.
     */
    private boolean depositFailed;
    private String customerServiceMsg;

    private DepositHelpDialog dialog;
    private Intent intent;

    private LinearLayout navIndicatorMenuLl;
    /**
     * Index of the selected tab, written by the tab title listener. showTipsDialog uses it to read
     * payMethodTypes, so it must stay below that list's size.
     */
    private int currentPosition = 0;
    private SelectPayMethodDialog selectPayMethodDialog;
    private TipsSelectPayMethodDialog tipsSelectPayMethodDialog;
    private CategoryPagerAdapter categoryPagerAdapter;
    /**
     * Intent extra. When blank, fragments receive "normalDeposit" instead; "simplifiedDeposit", in
     * any letter case, makes a successful deposit close this screen.
     */
    private String depositType;
    private String betMessagesJson;
    /**
     * Title, body, first-button and second-button text for the exit dialog, split from the
     * depositExitPopup message on "&&". The exit dialog is used only when exactly four parts came
     * back.
     */
    private String depositExitTexts[];
    private String payAmount, payBonus, configSuffix;

    /**
     * Built on the first confirmed exit and reused afterwards, so depositExitTexts is read only
     * once.
     */
    private NormalDialog npDialog = null;

    /**
     * Inflates the custom title bar, routes its back arrow and help area to onClick, and shows the
     * balance as the national name, a space and the formatted amount. The balance string must
     * parse as a float, since Float.parseFloat throws on null or non-numeric text. With no session
     * user, the label keeps its inflated text.
     */
    private View getTitleView() {
        View titleView = LayoutInflater.from(this)
                .inflate(R.layout.activity_deposit_title, null, false);
        balance = titleView.findViewById(R.id.app_balance_tv);

        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            if (balance != null) {
                balance.setText(UserSession.getNationalName() + " " + AppUtils.formatMoneyFloat(Float.parseFloat(userInfo.balance)));
            }
        }


        backImg = titleView.findViewById(R.id.activity_deposit_title_back_iv);
        help = titleView.findViewById(R.id.activity_deposit_title_help_ll);

        backImg.setOnClickListener(this);
        help.setOnClickListener(this);

        return titleView;
    }

    /**
     * Inflates the page body and keeps the loading view visible and the data view gone until both
     * list responses have arrived; the banner and the menu button route their taps to onClick.
     */
    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(DepositNigeriaActivity.this)
                .inflate(R.layout.activity_deposit_nigeria, null);
        nav = contentView.findViewById(R.id.magic_indicator);
        viewPager = contentView.findViewById(R.id.deposit_viewpager_ng);
        depositDataLl = contentView.findViewById(R.id.deposit_page_data);
        depositLoadingLl = contentView.findViewById(R.id.deposit_page_loading);
        depositIssueLayout = contentView.findViewById(R.id.item_nigeria_deposit_title_error_ll);

        navIndicatorMenuLl = contentView.findViewById(R.id.nav_indicator_menu);

        depositLoadingLl.setVisibility(View.VISIBLE);
        depositDataLl.setVisibility(View.GONE);

        depositIssueLayout.setOnClickListener(this);
        navIndicatorMenuLl.setOnClickListener(this);
        return contentView;
    }

    /**
     * Installs the title bar, reads the launching extras, then starts up to three requests: the
     * deposit-type query only when configSuffix is non-blank, the message list always, and the
     * pre-deposit check only for a logged-in user. The EventBus registration made here lasts until
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCoustomTitle(getTitleView());
        intent = getIntent();

        if (intent != null) {
            depositType = intent.getStringExtra("depositType");
            payAmount = intent.getStringExtra("payAmount");
            payBonus = intent.getStringExtra("payBonus");
            configSuffix = intent.getStringExtra("configSuffix");
            depositIssue = intent.getStringExtra("depositIssue");
            depositIssueMsg = intent.getStringExtra("depositIssueMsg");
        }

        if (!AppUtils.isBlank(configSuffix)) {
            Api.getPaystackTellServerDepositType(mApiHandler, payAmount, configSuffix, "ApiHandleGetPaystackTellServerDepositType");
        }

        // The message list starts the chain: its handler requests the payment-method list, and
        // that handler builds the tabs.
        Api.getBetMessageList(mApiHandler, "deposit", "ApiHandlerBetMessageList");

        if (UserSession.isLoggedIn()) {
            Api.getPaymentsPreDeposit(mApiHandler, "ApiHandleGetPaymentsPreDepositPage");
        }

        EventBusUtils.register(this);

        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            // A user who has already deposited may leave without confirmation; with no session
            // user, canExit keeps its default of true.
            canExit = userInfo.deposited;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBusUtils.unregister(this);
    }

    /**
     * 设置导航条
     */
    private void setupIndicator() {
        nav.setBackgroundColor(Color.parseColor("#ffffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their own width and the strip scrolls instead of
        // squeezing every tab into the screen width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows pageTitles, and each tab reads indicatorIcons and
                // pageTitles at the same index, so both lists must be at least as long as this
                // count.
                return pageTitles == null ? 0 : pageTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView title = new CommonPagerTitleView(context);

                View view = LayoutInflater.from(context).inflate(R.layout.deposit_niger_pager_title_layout, null);
                RelativeLayout iconBg = view.findViewById(R.id.nav_indicator_icon_bg);
                ImageView icon = view.findViewById(R.id.nav_indicator_icon);
                TextView text = view.findViewById(R.id.nav_indicator_title);

                icon.setImageResource(indicatorIcons.get(i));
                text.setText(pageTitles.get(i));

                title.setContentView(view);

                // Selection is shown only by swapping the text colour and the icon background.
                // onSelected also records the tab as currentPosition for the tips dialog.
                title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int position, int total) {
                        currentPosition = position;
                        text.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                        iconBg.setBackground(getResources().getDrawable(R.drawable.indicator_selecter_bg));
                    }

                    @Override
                    public void onDeselected(int position, int total) {
                        text.setTextColor(getResources().getColor(R.color.base_font_color_393A46));
                        iconBg.setBackground(getResources().getDrawable(R.drawable.indicator_normal_bg));
                    }

                    @Override
                    public void onLeave(int position, int total, float percent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int position, int total, float percent, boolean leftToRight) {

                    }
                });

                // Tapping a tab moves the pager; the resulting page change comes back to this
                // listener through the ViewPagerHelper binding below.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(i);
                    }
                });

                return title;
            }

            // No indicator is supplied, so the selected tab is shown only through the title
            // styling set in onSelected.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });

        nav.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection callbacks to the strip, which
        // keeps the tab styling and currentPosition in step with swipes as well as taps.
        ViewPagerHelper.bind(nav, viewPager);

    }

    /**
     * 设置VP
     */
    private void setupViewPager() {
        // The adapter is created only on the first build, and the offscreen limit is set to the
        // page count so every page's fragment stays alive while swiping. Later builds only notify
        // the existing adapter and leave the offscreen limit as it was first set.
        if (categoryPagerAdapter == null) {
            categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);

            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(categoryPagerAdapter);
        } else {
            categoryPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        //如果还未存款，弹出确认框
        if (canExit || depositExitTexts == null || depositExitTexts.length != 4) {
            finish();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title back arrow follows the same rule as the system back key.
            case R.id.activity_deposit_title_back_iv:
                //如果还未存款，弹出确认框
                if (canExit || depositExitTexts == null || depositExitTexts.length != 4) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.activity_deposit_title_help_ll:
                showHelpDialog();
                break;
            case R.id.item_nigeria_deposit_title_error_ll:
                // Posts an event instead of calling showTipsDialog directly. This activity
                // receives the event in onEvent, which opens the tips dialog with depositIssueMsg.
                Message helpMessage = new Message();
                helpMessage.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
                EventBusUtils.sendEvent(helpMessage);
                break;
            case R.id.nav_indicator_menu:
                showPayMethodDialog();
                break;
            default:
                break;
        }
    }

    public void ApiHandleGetPaystackTellServerDepositType(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            int result = response.result;
        }
    }

    /**
     * Handles the pre-deposit check sent from onCreate and on SHOW_DEPOSIT_FAILE_TIPS. A non-blank
     * depositFailed field marks a failure: the banner is shown and its customerServiceMsg is kept
     * for the tips dialog. Otherwise the flag and the banner are cleared. A failed call, or a
     * result other than 1, leaves the previous state.
     */
    public void ApiHandleGetPaymentsPreDepositPage(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject depositResult = (JSONObject) response.data;
                // depositFailed is first read as a string only to test that it is present, then
                // read again as a JSON object, so the field is expected to be an object whenever
                // it is present.
                String depositFailedStr = depositResult.getString("depositFailed");
                if (!AppUtils.isBlank(depositFailedStr)) {
                    depositFailed = true;
                    depositIssueLayout.setVisibility(View.VISIBLE);
                    JSONObject depositFailedJson = depositResult.getJSONObject("depositFailed");
                    customerServiceMsg = depositFailedJson.getString("customerServiceMsg");
                } else {
                    depositFailed = false;
                    depositIssueLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Receives the fresh user info requested on a first-deposit event, serializes it back to JSON
     * with fastjson and passes it to UserSession.onLogin so the session holds the updated user.
     */
    public void ApiHandleCardsUserInfoDepositSuccess(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Object object = response.data;
                if (object != null) {
                    String userInfo = JSON.toJSONString((UserInfo) object);
                    UserSession.onLogin(userInfo);
                }
            }
        }
    }

    /**
     * Receives every EventBus post on the main thread and switches on its what code; every post
     * must be an android Message for the cast to succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object msgObject) {
        //这里的event与EventBus发送过来的Event所对应
        Message msg = (Message) msgObject;
        switch (msg.what) {
            case EventBusAction.NG_CHANGE_PAY_METHOD:
                // After a reported deposit failure, a request to change method opens the tips
                // dialog, with an empty tip when customerServiceMsg is blank.
                if (depositFailed) {
                    showTipsDialog(!AppUtils.isBlank(customerServiceMsg)?customerServiceMsg:"");
                } else {
                    showPayMethodDialog();
                }
                break;
            case EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS:
                showTipsDialog(!AppUtils.isBlank(depositIssueMsg)?depositIssueMsg:"");
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                // A deposit went through: leaving no longer asks for confirmation
                try {
                    depositFailed = false;
                    canExit = true;
                    // Only the "simplifiedDeposit" flow closes here; other flows keep the screen
                    // open.
                    if (!AppUtils.isBlank(depositType) && depositType.equalsIgnoreCase("simplifiedDeposit")) {
                        finish();
                    }
                } catch (Exception e) {
                    AppUtils.logException(e,274);
                }
                break;
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                // A deposit went through: close the simplified flow or show the transactions
                depositFailed = false;
                canExit = true;
                if (!AppUtils.isBlank(depositType) && depositType.equalsIgnoreCase("simplifiedDeposit")) {
                    finish();
                } else {
                    // Outside the simplified flow, the transactions web page opens on top of this
                    // screen, which stays open.
                    LinkNavigator.openWebPage(DepositNigeriaActivity.this, "/transactions.html");
                }
                break;
            case EventBusAction.ACTION_FIRST_DEPOSITE_SUCCESS:
                try {
                    // The response goes to ApiHandleCardsUserInfoDepositSuccess. The balance label
                    // itself is redrawn only in the ACTION_USERINFO_SUCCESS case below.
                    Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandleCardsUserInfoDepositSuccess");
                } catch (Exception e) {
                    AppUtils.logException(e,275);
                }
                break;
            case EventBusAction.ACTION_USERINFO_SUCCESS:
                UserInfo userInfo1 = UserSession.getUserInfo();
                if (userInfo1 != null) {
                    if (balance != null) {
                        // Uses the same balance format as the title bar: national name, a space
                        // and the formatted amount.
                        balance.setText(UserSession.getNationalName() + " " + AppUtils.formatMoneyFloat(Float.parseFloat(userInfo1.balance)));
                    }
                }
                break;
            case EventBusAction.SHOW_DEPOSIT_FAILE_TIPS:
                // Re-runs the pre-deposit check so depositFailed and the banner reflect the latest
                // server state.
                if (UserSession.isLoggedIn()) {
                    Api.getPaymentsPreDeposit(mApiHandler, "ApiHandleGetPaymentsPreDepositPage");
                }
                break;
            case 39:
                // Selects the tab titled exactly "USSD". The loop does not stop at a match, so
                // with several such tabs the last one is selected, and with none the page is
                // unchanged.
                for (int i = 0; i < pageTitles.size(); i++) {
                    if (pageTitles.get(i).equals("USSD")) {
                        viewPager.setCurrentItem(i);
                    }
                }
                break;
            case EventBusAction.ACTION_DEPOSIT_ISSUE_TOPS:
                // Hides the issue banner without changing depositFailed.
                depositIssueLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Click handler for the exit confirmation. The second button closes only the dialog, the first
     * closes both the dialog and the activity, and the help link replaces the dialog with the help
     * dialog while staying on this screen. getDialog returns a built dialog here because this
     * listener is attached only to npDialog.
     */
    private View.OnClickListener dlgPayTicketListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.dialog_normal_second_btn_tv) {
                getDialog().dismiss();
            } else if (vId == R.id.dialog_normal_first_btn_tv) {
                getDialog().dismiss();
                finish();
            } else if (vId == R.id.need_help_tv) {//Should Not Exit Activity
                getDialog().dismiss();
                showHelpDialog();
            }
        }
    };

    @Override
    public void onPayMethodSelected(String method, String name, int i) {
        for (int j = 0; j < payMethodNames.size(); j++) {
            if (payMethodNames.get(j).equals(name)) {
                viewPager.setCurrentItem(j);
            }
        }
    }

    @Override
    public void onPayMethodSelected2(String method, String name, int i) {
        viewPager.setCurrentItem(i);
    }

    /**
     * Cancels the help dialog if it was ever created; called from the dialog's close icon.
     */
    private void dismissHelpDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * The help dialog is created once with the session country code and reused on later opens, so
     * the country code is read only on the first open.
     */
    private void showHelpDialog() {
        if (dialog == null) {
            dialog = new DepositHelpDialog(this, helpDialogListener, UserSession.getCountryCode());
        }
        dialog.show();
    }

    /**
     * A new picker is built on each call from the current labels and names, so it shows the tab
     * list as it stands at that moment.
     */
    private void showPayMethodDialog() {
        selectPayMethodDialog = SelectPayMethodDialog.newInstance(payWithLabels, payMethodNames);

        selectPayMethodDialog.setListener(this);
        selectPayMethodDialog.show(getSupportFragmentManager(), "selectPayMethodDialog");
    }

    /**
     * Passes the type of the selected tab so the dialog knows which method is in use.
     * payMethodTypes must hold an entry at currentPosition, so this must not run before the tabs
     * are built.
     */
    private void showTipsDialog(String tips) {
        tipsSelectPayMethodDialog = TipsSelectPayMethodDialog.newInstance(payWithLabels, payMethodNames, tips, payMethodTypes.get(currentPosition));
        tipsSelectPayMethodDialog.setPayMethodListener(this);

        tipsSelectPayMethodDialog.show(getSupportFragmentManager(), "tipsSelectPayMethodDialog");
    }

    /**
     * Handles the message list requested in onCreate. On success it keeps the raw JSON for the
     * fragments, extracts the exit-popup texts, marks messages as loaded and then requests the
     * payment-method list. A failed call closes the screen. With a result other than 1 none of
     * this happens, and the method list is not requested.
     */
    public void ApiHandlerBetMessageList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Object object = response.data;
                if (object != null) {
                    // Kept as a string because every fragment receives the whole message JSON as
                    // an argument. It is set before the method list is requested, so the fragments
                    // built from that list receive it.
                    betMessagesJson = ((JSONObject) object).toString();

                    NigeriaDepositListInfo nigeriaDepositListInfo = JSON.parseObject(betMessagesJson, NigeriaDepositListInfo.class);
                    if (nigeriaDepositListInfo != null) {
                        NigeriaDepositListInfo.MessagesBean messages = nigeriaDepositListInfo.getMessages();
                        if (messages != null) {
                            String exitMessages = messages.getDepositExitPopup();
                            // Exit texts are taken only when the popup text contains the
                            // separator; onBackPressed then checks that there are exactly four
                            // parts.
                            if (!AppUtils.isBlank(exitMessages) && exitMessages.contains("&&")) {
                                depositExitTexts = exitMessages.split("&&");
                            }
                        }
                    }


                }

                // Set even when data was null, so a successful but empty response still lets the
                // page leave the loading state once the methods arrive.
                hasMessagesLoaded = true;

                if (hasMethodsLoaded) {
                    depositLoadingLl.setVisibility(View.GONE);
                    depositDataLl.setVisibility(View.VISIBLE);
                }

                Api.getPaystackDepositList(mApiHandler, "ApiHandlerPaystackDepositList");
            }
        } else {
            finish();
        }
    }

    /**
     * Builds the tabs from the server list. Each entry's type, and for most types its method,
     * picks a fragment. The fragment receives the method, depositType (or "normalDeposit" when
     * blank), the message JSON and the amount, bonus and suffix extras, with blanks passed as "".
     * Entries with an unrecognised type or method add no page. A failed call closes the screen,
     * and an empty list leaves the loading view in place.
     */
    public void ApiHandlerPaystackDepositList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Object object = response.data;
                if (object != null) {
                    ArrayList<PaystackDepositListInfo> list = (ArrayList<PaystackDepositListInfo>) object;
                    if (list != null && list.size() > 0) {
                        pageTitles.clear();
                        fragments.clear();

                        // The method list is requested only after the message list has arrived, so
                        // on this path hasMessagesLoaded is already true and the data view appears
                        // here.
                        hasMethodsLoaded = true;
                        if (hasMessagesLoaded) {
                            depositLoadingLl.setVisibility(View.GONE);
                            depositDataLl.setVisibility(View.VISIBLE);
                        }

                        // i is the entry's position in the server list, and that is what
                        // setPageIndex and the similar setters receive; skipped entries make it
                        // differ from the page index. For example, [card, palm with method app,
                        // ussd] gives the pages ATM Card and USSD, with USSD on page 1 but given
                        // 2.
                        for (int i = 0; i < list.size(); i++) {
                            String method = list.get(i).getMethod();
                            String type = list.get(i).getType();

                            // Type and method strings are compared exactly, including case, so a
                            // type of "Card" would add no page.
                            if (!TextUtils.isEmpty(type) && type.equals("card")) {
                                cardsFragment = CardsFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                        AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                cardsFragment.setPageIndex(i);

                                pageTitles.add(pageTitles.size(), "ATM Card");
                                payMethodTypes.add(payMethodTypes.size(), type);
                                payWithLabels.add(payWithLabels.size(), "Pay with");
                                payMethodNames.add(payMethodNames.size(), "ATM Card");


                                fragments.add(fragments.size(), cardsFragment);
                                indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_atm_card);
                            } else if (!TextUtils.isEmpty(type) && type.equals("bank")) {
                                bankFragment = BankFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                        AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                bankFragment.setTabIndex(i);

                                pageTitles.add(pageTitles.size(), "Bank Acc.");
                                payMethodTypes.add(payMethodTypes.size(), type);
                                payWithLabels.add(payWithLabels.size(), "Pay with");
                                payMethodNames.add(payMethodNames.size(), "Bank Account");

                                fragments.add(fragments.size(), bankFragment);
                                indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_bank_acc);

                            } else if (!TextUtils.isEmpty(type) && type.equals("ussd")) {
                                ussdFragment = USSDFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                        AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                ussdFragment.setTrackValue(i);

                                pageTitles.add(pageTitles.size(), "USSD");
                                payMethodTypes.add(payMethodTypes.size(), type);
                                payWithLabels.add(payWithLabels.size(), "Pay by dailing");
                                payMethodNames.add(payMethodNames.size(), "USSD Code");

                                fragments.add(fragments.size(), ussdFragment);
                                indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_ussd);

                            } else if (!TextUtils.isEmpty(type) && type.equals("opay")) {
                                if (!TextUtils.isEmpty(method) && method.equals("h5")) {
                                    opayH5Fragment = OPayH5Fragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                            AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                    opayH5Fragment.setPendingRequestCode(i);

                                    pageTitles.add(pageTitles.size(), "OPay Online");
                                    payMethodTypes.add(payMethodTypes.size(), type);
                                    payWithLabels.add(payWithLabels.size(), "Pay via");
                                    payMethodNames.add(payMethodNames.size(), "OPay Online");

                                    fragments.add(fragments.size(), opayH5Fragment);
                                    indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_opay_online);

                                } else if (!TextUtils.isEmpty(method) && method.equals("app")) {
                                    // The 'opay'/'app' entry reuses BankTransferFragment with its
                                    // own page path and label. The 'bank transfer' and 'atm'
                                    // branches do the same with other paths, and the atm branch
                                    // keeps its instance in atmDepositFragment.
                                    bankTransferFragment = BankTransferFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                            AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix,
                                            "/opaydeposit.html", "OPayApp");

                                    pageTitles.add(pageTitles.size(), "OPay App");
                                    payMethodTypes.add(payMethodTypes.size(), type);
                                    payWithLabels.add(payWithLabels.size(), "Pay via");
                                    payMethodNames.add(payMethodNames.size(), "Opay App");

                                    fragments.add(fragments.size(), bankTransferFragment);
                                    indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_opay_app);
                                }
                            } else if (!TextUtils.isEmpty(type) && type.equals("palm")) {
                                if (!TextUtils.isEmpty(method) && method.equals("h5")) {
                                    palmpayFragment = PalmpayFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                            AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                    palmpayFragment.setStatId(i);

                                    pageTitles.add(pageTitles.size(), "PalmPay");
                                    payMethodTypes.add(payMethodTypes.size(), type);
                                    payWithLabels.add(payWithLabels.size(), "Pay via");
                                    payMethodNames.add(payMethodNames.size(), "PalmPay");

                                    fragments.add(fragments.size(), palmpayFragment);
                                    indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_palmpay);

                                }
                            } else if (!TextUtils.isEmpty(type) && type.equals("bank transfer")) {
                                if (!TextUtils.isEmpty(method) && method.equals("h5")) {
                                    bankTransferFragment = BankTransferFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                            AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix,
                                            "/bankTransfer.html", "BankTransfer");

                                    pageTitles.add(pageTitles.size(), "Bank Transfer");
                                    payMethodTypes.add(payMethodTypes.size(), type);
                                    payWithLabels.add(payWithLabels.size(), "Pay via");
                                    payMethodNames.add(payMethodNames.size(), "Bank Transfer");

                                    fragments.add(fragments.size(), bankTransferFragment);
                                    indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_banktransfer);

                                }
                            } else if (!TextUtils.isEmpty(type) && type.equals("flutterwave")) {
                                if (!TextUtils.isEmpty(method) && method.equals("inline")) {
                                    flutterWaveFragment = FlutterWaveFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                            AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);

                                    pageTitles.add(pageTitles.size(), "Flutter wave");
                                    payMethodTypes.add(payMethodTypes.size(), type);
                                    payWithLabels.add(payWithLabels.size(), "Pay via");
                                    payMethodNames.add(payMethodNames.size(), "Flutter wave");

                                    fragments.add(fragments.size(), flutterWaveFragment);
                                    indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_flutterwave);

                                }
                            } else if (!TextUtils.isEmpty(type) && type.equals("instant transfer")) {
                                instantTransferFragment = InstantTransferFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                        AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                instantTransferFragment.setTrackId(i);

                                pageTitles.add(pageTitles.size(), "Instant\nTransfer");
                                payMethodTypes.add(payMethodTypes.size(), type);
                                payWithLabels.add(payWithLabels.size(), "Pay with");
                                payMethodNames.add(payMethodNames.size(), "Instant Transfer");

                                fragments.add(fragments.size(), instantTransferFragment);
                                indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_instant_transfer);

                            } else if (!TextUtils.isEmpty(type) && type.equals("quicktell")) {
                                // This fragment takes the entry's type in the slot where the
                                // others take depositType, plus the message JSON, and receives
                                // none of the amount, bonus or suffix extras.
                                quickTellerFragment = QTFragment.newInstance(method, AppUtils.isBlank(type) ? "" : type,
                                        AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson);

                                pageTitles.add(pageTitles.size(), "Quickteller");
                                payMethodTypes.add(payMethodTypes.size(), type);
                                payWithLabels.add(payWithLabels.size(), "Pay via");
                                payMethodNames.add(payMethodNames.size(), "Quickteller");

                                fragments.add(fragments.size(), quickTellerFragment);
                                indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_quick_teller);

                            } else if (!TextUtils.isEmpty(type) && type.equals("qr")) {
                                // The three accepted QR methods, "inline", "backend" and
                                // "Standard", build identical pages, so the method string is the
                                // only difference passed to the fragment.
                                if (!TextUtils.isEmpty(method) && method.equals("inline")) {
                                    qrFragment = QRFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                            AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                    qrFragment.setPosition(i);

                                    pageTitles.add(pageTitles.size(), "  QR  ");
                                    payMethodTypes.add(payMethodTypes.size(), type);
                                    payWithLabels.add(payWithLabels.size(), "Pay by");
                                    payMethodNames.add(payMethodNames.size(), "scanning QR Code");

                                    fragments.add(fragments.size(), qrFragment);
                                    indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_qr);

                                }
                                else if (!TextUtils.isEmpty(method) && method.equals("backend")) {
                                    qrFragment = QRFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                            AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                    qrFragment.setPosition(i);

                                    pageTitles.add(pageTitles.size(), "  QR  ");
                                    payMethodTypes.add(payMethodTypes.size(), type);
                                    payWithLabels.add(payWithLabels.size(), "Pay by");
                                    payMethodNames.add(payMethodNames.size(), "scanning QR Code");

                                    fragments.add(fragments.size(), qrFragment);
                                    indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_qr);

                                }
                                else if (!TextUtils.isEmpty(method) && method.equals("Standard")) {
                                    qrFragment = QRFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                            AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix);
                                    qrFragment.setPosition(i);

                                    pageTitles.add(pageTitles.size(), "  QR  ");
                                    payMethodTypes.add(payMethodTypes.size(), type);
                                    payWithLabels.add(payWithLabels.size(), "Pay by");
                                    payMethodNames.add(payMethodNames.size(), "scanning QR Code");

                                    fragments.add(fragments.size(), qrFragment);
                                    indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_qr);

                                }

                            } else if (!TextUtils.isEmpty(type) && type.equals("atm")) {
                                if (!TextUtils.isEmpty(method) && method.equals("h5")) {
                                    atmDepositFragment = BankTransferFragment.newInstance(method, AppUtils.isBlank(depositType) ? "normalDeposit" : depositType, AppUtils.isBlank(betMessagesJson) ? "" : betMessagesJson,
                                            AppUtils.isBlank(payAmount) ? "" : payAmount, AppUtils.isBlank(payBonus) ? "" : payBonus, AppUtils.isBlank(configSuffix) ? "" : configSuffix,
                                            "/ngATMDeposit.html", "ATM Deposit");

                                    pageTitles.add(pageTitles.size(), "ATM Deposit");
                                    payMethodTypes.add(payMethodTypes.size(), type);
                                    payWithLabels.add(payWithLabels.size(), "Pay via");
                                    payMethodNames.add(payMethodNames.size(), "ATM Deposit");

                                    fragments.add(fragments.size(), atmDepositFragment);
                                    indicatorIcons.add(indicatorIcons.size(),R.mipmap.indicator_icon_atm_deposite);

                                }
                            }
                        }

                        // Both steps read the lists just filled: the pager's pages come from
                        // fragments, and the strip's count, titles and icons come from pageTitles
                        // and indicatorIcons.
                        setupViewPager();
                        setupIndicator();

                        if (!AppUtils.isBlank(depositIssue)) {
                            // An intent launched with depositIssue equal to "depositIssue" opens
                            // the tips dialog, with depositIssueMsg or an empty tip, and shows the
                            // banner. This runs only after the tabs exist, because the dialog
                            // reads the current type.
                            if (depositIssue.equals("depositIssue")) {
                                showTipsDialog(!AppUtils.isBlank(depositIssueMsg) ? depositIssueMsg : "");
                                depositIssueLayout.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                }
            }
        } else {
            finish();
        }
    }

    private NormalDialog getDialog() {
        return npDialog;
    }

    /**
     * Reads depositExitTexts entries 0 to 3 as title, body, first-button and second-button text;
     * both callers reach this only when the array has exactly four parts.
     */
    private void showExitDialog() {
        if (npDialog == null) {
            npDialog = new NormalDialog(this, dlgPayTicketListener);
            npDialog.setTitleLabel(depositExitTexts[0]);
            npDialog.setContentText(depositExitTexts[1]);
            npDialog.setFirstButtonText(depositExitTexts[2]);
            npDialog.setSecondButtonText(depositExitTexts[3]);

        }
        npDialog.show();
    }

    /**
     * Click handler passed to the help dialog. The Uganda and Kenya ids share branches, so both
     * layouts' live-chat rows open the same page, and both layouts' call rows show the tapped
     * view's tag text through MessageUtils.showMessage.
     */
    private View.OnClickListener helpDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_uganda_deposit_live_chat_rl:
                case R.id.dialog_kenya_deposit_live_chat_rl:
                    LinkNavigator.openWebPage(DepositNigeriaActivity.this, "live_chat_place_holder");
                    break;
                case R.id.dialog_deposit_help_close_iv:
                    dismissHelpDialog();
                    break;
                case R.id.dialog_uganda_deposit_call_one_rl:
                case R.id.dialog_uganda_deposit_call_two_rl:
                case R.id.dialog_kenya_deposit_call_us_rl:
                    String number = (String) v.getTag();
                    MessageUtils.showMessage(DepositNigeriaActivity.this, number);
                    break;
                case R.id.dialog_kenya_deposit_unsuccessful_rl:
                    // The unsuccessful-deposit row opens the transaction status page instead of
                    // closing the dialog.
                    LinkNavigator.openWebPage(DepositNigeriaActivity.this, "/transactionStatus.html");
                    break;
                default:
                    break;
            }
        }
    };

}
