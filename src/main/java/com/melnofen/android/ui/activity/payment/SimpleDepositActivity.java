/*
 * Shows a deposit screen made of tabbed SimpleAmountFragment pages chosen by the session's country
 * code, under a custom title bar with back, help and balance. onCreate reads bank code, bonus,
 * amount and config suffix from the launching Intent and may send a deposit-type request, whose
 * reply arrives in ApiHandleGetPaystackTellServerDepositType. It then fills tabTitles and
 * fragments together before wiring up the tab strip and pager. The tab strip and ViewPager are
 * bound, so tapping a title pages the pager and swiping moves the highlight. The help dialog is
 * built on first use, and clicks on its rows are routed through dialogClickListener.
 */
package com.melnofen.android.ui.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.navigation.LinkNavigator;

import com.melnofen.android.adapter.deposit.CategoryPagerAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.fragment.deposit.ng.SimpleAmountFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.widget.ColorFlipPagerTitleView;
import com.melnofen.android.widget.dialog.DepositHelpDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class SimpleDepositActivity extends BaseActivity implements View.OnClickListener {

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * The title at position i labels the fragment at position i in fragments; onCreate fills both
     * lists together, and they must stay the same length and order.
     */
    public List<String> tabTitles;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public CategoryPagerAdapter pagerAdapter;

    public ImageView titleBackIv;
    public LinearLayout helpLayout;
    /**
     * Created by showHelpDialog on first use and reused for every later open.
     */
    public DepositHelpDialog helpDialog;

    @Override
    public View initContentView() {
        // initMagicIndicator and initViewPager dereference the two views found here, so both must
        // be set before either of those methods runs.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_simple_deposit_ke, null);
        magicIndicator = contentView.findViewById(R.id.magic_indicator);
        viewPager = contentView.findViewById(R.id.deposit_viewpager_ng);
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the title view also assigns titleBackIv and helpLayout, registers this activity
        // as their click listener, and fills in the balance text.
        setCoustomTitle(createTitleView());

        Intent intent = getIntent();
        String bankCode = intent.getStringExtra("bankCode");
        String payBonus = intent.getStringExtra("payBonus");
        String payAmount = intent.getStringExtra("payAmount");
        String configSuffix = intent.getStringExtra("configSuffix");
        // The request is sent only when a config suffix was passed; the last argument names the
        // method below that receives its reply Message.
        if (!TextUtils.isEmpty(configSuffix))
            Api.getPaystackTellServerDepositType(mApiHandler, payAmount, configSuffix,
                    "ApiHandleGetPaystackTellServerDepositType");

        /*配置tab title以及fragment*/
        tabTitles = new ArrayList<>();
        // Kenya gets three pages with fragment types 1 to 3, and Uganda gets one page of type 4;
        // any other country code leaves both lists empty, so the tab strip's count is zero.
        if (UserSession.getCountryCode().equals("ke")) {
            tabTitles.add("Online Deposit");
            tabTitles.add("M-PESA Paybill");
            tabTitles.add("Airtel Paybilll");
            fragments.add(SimpleAmountFragment.newInstance(1, bankCode, payBonus, payAmount));
            fragments.add(SimpleAmountFragment.newInstance(2, bankCode, payBonus, payAmount));
            fragments.add(SimpleAmountFragment.newInstance(3, bankCode, payBonus, payAmount));
        } else if (UserSession.getCountryCode().equals("ug")) {
            tabTitles.add("Yo!Payments");
            fragments.add(SimpleAmountFragment.newInstance(4, bankCode, payBonus, payAmount));
        }

        // Runs after the lists are filled, because the navigator adapter reads tabTitles for both
        // its count and its labels.
        initMagicIndicator();
        initViewPager();
    }

    /**
     * An arg1 of 1 marks a delivered response, whose obj is then a MelnofenResponse.
     */
    public void ApiHandleGetPaystackTellServerDepositType(Message message){
        if (message.arg1 == Api.API_OK){
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1){

            }
        }
    }

    public final View createTitleView() {
        View titleView = LayoutInflater.from(this).inflate(R.layout.activity_deposit_title, null, false);
        titleBackIv = titleView.findViewById(R.id.activity_deposit_title_back_iv);
        helpLayout = titleView.findViewById(R.id.activity_deposit_title_help_ll);
        titleBackIv.setOnClickListener(this);
        helpLayout.setOnClickListener(this);

        TextView balanceTv = titleView.findViewById(R.id.app_balance_tv);
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null && balanceTv != null){
            // The balance string is parsed to a float and reformatted, then prefixed with the
            // country's currency unit; the text is set only when both a logged-in user and the
            // balance view exist.
            float balance = Float.parseFloat(userInfo.balance);
            balanceTv.setText(CountryUtil.getCurrencyUnit() + " " + MelnofenUtils.formatAmount(balance));
        }

        return titleView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_deposit_title_back_iv)
            finish();
        else if (v.getId() == R.id.activity_deposit_title_help_ll)
            showHelpDialog();
    }

    public final void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count is guarded against a null list, but getTitleView still assumes index
                // is a valid position in tabTitles.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(tabTitles.get(index));
                colorFlipPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorFlipPagerTitleView.setNormalColor(Color.parseColor("#9CA0AB"));
                colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtil.dip2px(context, 13));
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#32333D"));
                // Each title's listener captures its own index, so tapping the second title moves
                // the pager to page 1, the second fragment.
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 34));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(Color.parseColor("#ffffd400"));
                indicator.setXOffset(UIUtil.dip2px(context, 16));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // highlight follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public final void initViewPager() {
        // The adapter is built once over the shared fragments list and later calls only notify it,
        // so any change to the pages must be made in place on that same list.
        if (pagerAdapter == null) {
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
            // The offscreen limit equals the page count, so with the three Kenya pages every
            // fragment stays alive while swiping; ViewPager raises any limit below 1 to its
            // default.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
        } else
            pagerAdapter.notifyDataSetChanged();

    }

    /*帮助按钮事件*/
    public final void showHelpDialog() {
        // The country code is fixed when the dialog is first built; later opens reuse that
        // instance even if the session's country changes.
        if (helpDialog == null)
            helpDialog = new DepositHelpDialog(this, dialogClickListener, UserSession.getCountryCode());
        helpDialog.show();
    }

    public final void cancelHelpDialog() {
        // Does nothing if the dialog was never opened.
        if (helpDialog != null)
            helpDialog.cancel();
    }

    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_deposit_help_close_iv:
                    cancelHelpDialog();
                    break;
                case R.id.dialog_uganda_deposit_call_one_rl:
                case R.id.dialog_uganda_deposit_call_two_rl:
                case R.id.dialog_kenya_deposit_call_us_rl:
                    // Each call row carries its phone number as the view tag, which is passed to
                    // MessageUtils.showMessage.
                    String phoneNum = (String) v.getTag();
                    MessageUtils.showMessage(SimpleDepositActivity.this, phoneNum);
                    break;
                case R.id.dialog_uganda_deposit_live_chat_rl:
                case R.id.dialog_kenya_deposit_live_chat_rl:
                    LinkNavigator.openWebPage(SimpleDepositActivity.this, "live_chat_place_holder");
                    break;
                // The unsuccessful-deposit row opens a relative transaction status page through
                // LinkNavigator.
                case R.id.dialog_kenya_deposit_unsuccessful_rl:
                    LinkNavigator.openWebPage(SimpleDepositActivity.this, "/transactionStatus.html");
                    break;
            }
        }
    };
}
