/*
 * Shows a gift total header above two pager tabs, one for valid gifts and one for used or expired
 * gifts, each page a GiftsFragment held in the shared fragments list that the inner adapter reads.
 * onCreateView binds the views, wires clicks, requests the deposit config and builds the pages.
 * Swiping or tapping a tab reaches updateTabState through the page listener, which records
 * currentTab so onStart can restore the highlight. Each setValidCount call starts a chain: user
 * info is fetched and saved, then the deposit config is fetched again, and its handler rewrites
 * the total.
 */
package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.navigation.LinkNavigator;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.ui.activity.gift.GiftSInstructionsActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class MainGiftsFragment extends BaseFragment implements View.OnClickListener {

    public TextView totalAmountTv;
    public RelativeLayout validTabLayout;
    public LinearLayout usedExpiredTabLayout;
    public ImageView validBarIv;
    public ImageView usedExpiredBarIv;
    public TextView validTv;
    public TextView usedExpiredTv;
    public ViewPager viewPager;
    /**
     * Raw text from the deposit config; it goes through Float.parseFloat, so a non-numeric value
     * throws there.
     */
    public String firstDepositBonus;
    public LinearLayout headerBgLayout;
    /**
     * These are constant variables, which lets the switch statements use them as case labels; they
     * match pager positions because initFragments adds the valid page first.
     */
    public final int validTabIndex = 0;
    public final int usedExpiredTabIndex = 1;
    //fragment
    public GiftsFragment validGiftsFragment;
    public GiftsFragment usedExpiredGiftsFragment;
    public ArrayList<GiftsFragment> fragments = new ArrayList<>();
    /**
     * Stays false until the first initFragments call, so that call builds pages without reloading
     * them.
     */
    public boolean fragmentsCreated;
    public int currentTab = 0;
    public GiftsPagerAdapter pagerAdapter;

    // Invoked by name as the callback of Api.getBetMessageList
    public void ApiHandleDepositConfig(Message msg) {
        // Only an OK reply with result 1 and a messages object holding the key changes the total;
        // otherwise the text set in onCreateView stays.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse dr = (MelnofenResponse) msg.obj;
            if (dr.result == 1) {
                JSONObject mjo = (JSONObject) dr.data;
                JSONObject messagesJson = mjo.getJSONObject("messages");
                if (messagesJson != null && messagesJson.containsKey("FirstDepositBonus")) {
                    firstDepositBonus = messagesJson.getString("FirstDepositBonus");
                    // Example: couponTotalAmount 20, not deposited, bonus "10" gives 30; once
                    // deposited the bonus is ignored and 20 is shown.
                    float amount = UserSession.getUserInfo().couponTotalAmount;
                    if (!UserSession.getUserInfo().deposited && !AppUtils.isEmpty(firstDepositBonus)) {
                        amount += Float.parseFloat(firstDepositBonus);
                    }
                    // The text is the formatted amount, then "+ " when containsDiscount is set or
                    // a plain space when it is not, then the currency.
                    totalAmountTv.setText(AppUtils.formatAmount(amount) + (UserSession.getUserInfo().containsDiscount ? "+ " : " ") + AppConfig.getCurrency());
                }
            }
        }
    }

    /**
     * Any position other than the two tab indices changes nothing, including currentTab.
     */
    public final void updateTabState(int position) {
        switch (position) {
            case validTabIndex:
                currentTab = validTabIndex;
                validTv.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                usedExpiredTv.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                validBarIv.setVisibility(View.VISIBLE);
                usedExpiredBarIv.setVisibility(View.INVISIBLE);
                break;
            case usedExpiredTabIndex:
                currentTab = usedExpiredTabIndex;
                validTv.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                usedExpiredTv.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
                validBarIv.setVisibility(View.INVISIBLE);
                usedExpiredBarIv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Each page is created and added only while its field is null, so the list never grows past
     * two; later calls reload both pages' coupons instead.
     */
    public final void initFragments() {
        if (validGiftsFragment == null) {
            validGiftsFragment = GiftsFragment.newInstance("1", true, true);
            validGiftsFragment.prepare();
            fragments.add(validGiftsFragment);
        }
        if (usedExpiredGiftsFragment == null) {
            usedExpiredGiftsFragment = GiftsFragment.create("2", true);
            usedExpiredGiftsFragment.prepare();
            fragments.add(usedExpiredGiftsFragment);
        }
        if (fragmentsCreated) {
            validGiftsFragment.reloadCoupons();
            usedExpiredGiftsFragment.reloadCoupons();
        }
        fragmentsCreated = true;

        // onCreateView assigns the adapter before calling this, so the notify runs on every call
        // made from there.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps only move the pager; the page listener then calls updateTabState, so the
        // colours change in one place.
        switch (v.getId()) {
            case R.id.activity_top_menu_used_expired_ll:
                viewPager.setCurrentItem(usedExpiredTabIndex, true);
                break;
            case R.id.activity_top_menu_valid_ll:
                viewPager.setCurrentItem(validTabIndex, true);
                break;
            case R.id.tv_use_gift://款项运营 使用说明
                LinkNavigator.openWebPage(getActivity(), "/couponGuide.html");
                break;
            case R.id.iv_use_gift:
                // getActivity is null while the fragment is detached, and building the Intent
                // needs a context.
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), GiftSInstructionsActivity.class));
                }
                break;

            default:
                break;
        }
    }


    @Override
    public boolean needsLazyLoad() {
        return true;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own layout_ attributes are not applied against the
        // container.
        View contentView = inflater.inflate(R.layout.activity_gifts, null);
        headerBgLayout = contentView.findViewById(R.id.ll_header_bg);
        headerBgLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f6f7));
        TextView useCouponTextview = contentView.findViewById(R.id.tv_use_gift);
        ImageView iv_use_gift = contentView.findViewById(R.id.iv_use_gift);
        useCouponTextview.setVisibility(View.VISIBLE);
        iv_use_gift.setVisibility(View.VISIBLE);
        totalAmountTv = contentView.findViewById(R.id.total_gifts_amount_tv);
        totalAmountTv.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
        validTabLayout = contentView.findViewById(R.id.activity_top_menu_valid_ll);
        usedExpiredTabLayout = contentView.findViewById(R.id.activity_top_menu_used_expired_ll);
        validBarIv = contentView.findViewById(R.id.activity_top_menu_valid_bar_iv);
        usedExpiredBarIv = contentView.findViewById(R.id.activity_top_menu_used_expired_bar_iv);
        validTv = contentView.findViewById(R.id.activity_top_menu_valid_tv);
        usedExpiredTv = contentView.findViewById(R.id.activity_top_menu_used_expired_tv);
        viewPager = contentView.findViewById(R.id.activity_gifts_vp);
        validTabLayout.setOnClickListener(this);
        useCouponTextview.setOnClickListener(this);
        iv_use_gift.setOnClickListener(this);
        // This early total has no deposit bonus and no "+"; the deposit config handler overwrites
        // it when its reply arrives.
        if (UserSession.isLoggedIn()) {
            totalAmountTv.setText(AppUtils.formatAmount(UserSession.getUserInfo().couponTotalAmount) + " " + AppConfig.getCurrency());
        }
        usedExpiredTabLayout.setOnClickListener(this);
        // The child manager ties the pages to this fragment rather than to the activity.
        pagerAdapter = new GiftsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The reply comes back later through the handler, so the total can change after the view
        // is returned.
        Api.getBetMessageList(handler, "deposit", "ApiHandleDepositConfig");
        initFragments();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // ViewPager does not call onPageSelected for the page it starts on, so the highlight is
        // applied here from the stored tab.
        updateTabState(currentTab);
    }

    /**
     * Reads the outer fragments list directly; after the list changes, notifyDataSetChanged must
     * be called so getCount is read again.
     */
    public class GiftsPagerAdapter extends FragmentPagerAdapter {

        public GiftsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for that position is already
            // in the manager, so a page is reused rather than rebuilt.
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Delegating keeps the default behaviour, which detaches the page and keeps it in the
            // manager instead of removing it.
            super.destroyItem(container, position, object);
        }
    }


    public void setValidCount(int count) {
        // Example: a count of 3 shows the valid string followed by "(3)".
        validTv.setText(MyApp.instance.getResources().getString(R.string.string_gifts_valid)+"(" + count + ")");
        // the valid list has loaded again (a redeemed code, a pull): the total is read again with it
        Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleUserInfo");
    }

    // Invoked by name as the callback of Api.getUserInfo
    public void ApiHandleUserInfo(Message msg) {
        // keeps the fresh user info; the deposit config's handler writes the total from it, with its bonus and "+"
        if (msg.arg1 == Api.API_OK && ((MelnofenResponse) msg.obj).data instanceof UserInfo) {
            // After saving, the config is requested again so its handler recomputes the total from
            // the fresh couponTotalAmount; each valid-count update therefore costs two requests.
            UserSession.saveUserInfo(com.alibaba.fastjson.JSON.toJSONString(((MelnofenResponse) msg.obj).data));
            Api.getBetMessageList(handler, "deposit", "ApiHandleDepositConfig");
        }
    }


    @Override
    public void onResume() {
        // Adds nothing to the base class; tab state is restored in onStart instead.
        super.onResume();
    }

}
