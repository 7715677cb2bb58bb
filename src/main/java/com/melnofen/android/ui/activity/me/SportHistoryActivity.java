/*
 * Shows a screen with two swipeable tabs of bet history, a native bets list and a web page, under
 * a tab strip that follows the pager. onCreate installs the custom title bar. initContentView
 * inflates the body and calls loadData, which fills the titles and fragments lists and only then
 * builds the pager adapter and the indicator. The tab strip reads titles by index and the pager
 * reads fragments by index, so the two lists must stay the same length and in the same order.
 * Back, by the title icon or the back key, finishes the activity.
 */
package com.melnofen.android.ui.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melnofen.android.adapter.deposit.CategoryPagerAdapter;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.fragment.MyBetsFragment;
import com.melnofen.android.webview.WebViewFragment;
import com.melnofen.android.widget.ColorFlipPagerTitleView;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SportHistoryActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backIcon;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public CategoryPagerAdapter categoryPagerAdapter;
    /**
     * Tab labels, where entry i labels fragments.get(i), so anything added here needs a matching
     * fragment added in the same order.
     */
    public List<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<Integer> pageIndexes = new ArrayList<>();
    public MyBetsFragment myBetsFragment;
    public WebViewFragment webViewFragment;
    public LinearLayout dataLayout;
    public LinearLayout loadingLayout;

    /**
     * Inflates the title bar without a parent and routes taps on its back icon to this activity's
     * onClick, which finishes on that id.
     */
    public final View createTitleView() {
        View titleView = LayoutInflater.from(this).inflate(R.layout.activity_sport_history_title, null, false);
        backIcon = titleView.findViewById(R.id.activity_deposit_title_back_iv);
        backIcon.setOnClickListener(this);
        return titleView;
    }

    public final void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#F5F6F7"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);        //均分fragmentTitile则设为true
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs; otherwise there is one title view per entry in
                // titles.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(titles.get(index));
                colorFlipPagerTitleView.setHeight(UIUtil.dip2px(context, 16));
                colorFlipPagerTitleView.setSingleLine(true);
                colorFlipPagerTitleView.setPadding(0, 0, 0, 0);
                colorFlipPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorFlipPagerTitleView.setNormalColor(Color.parseColor("#9CA0AB"));
                colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#32333D"));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline use the fixed 60dp width set below rather than
                // the width of the tab.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(Color.parseColor("#ffffd400"));
                indicator.setXOffset(UIUtil.dip2px(context, 1));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes pager swipes move the indicator. Without it, the strip would only change
        // through tab taps and would not follow swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Creates the adapter only once. Later calls just notify it, so they can only reflect changes
     * made to the same fragments list the adapter was given.
     */
    public final void initViewPager() {
        if (categoryPagerAdapter == null) {
            categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
            // The limit equals the page count, which is 2 here, so both page fragments are kept
            // alive while the user swipes between them.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(categoryPagerAdapter);
        } else {
            categoryPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View initContentView() {
        // Shows the loading layout first. loadData then swaps straight to the data layout, because
        // nothing here loads asynchronously.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_sport_history, null);
        magicIndicator = view.findViewById(R.id.ke_magic_indicator);
        viewPager = view.findViewById(R.id.ke_deposit_viewpager);
        dataLayout = view.findViewById(R.id.ke_deposit_page_data);
        loadingLayout = view.findViewById(R.id.ke_deposit_page_loading);
        dataLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadData();
        return view;
    }

    /**
     * Each call appends to titles and fragments, so this must run once per activity instance to
     * keep exactly two tabs.
     */
    public void loadData() {
        loadingLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        myBetsFragment = MyBetsFragment.newInstance();
        myBetsFragment.pageState = 1;
        webViewFragment = WebViewFragment.newInstance("/jackpotHistory.html", true, false);
        titles.add("Sport Bet History");
        titles.add("Jackpot Bet History");
        fragments.add(myBetsFragment);
        fragments.add(webViewFragment);
        // Both lists are complete before the adapter and the navigator read them, so each sees two
        // pages from the start.
        initViewPager();
        initMagicIndicator();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The title back icon is the only view registered with this listener.
        if (i == R.id.activity_deposit_title_back_iv) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and still passes the event on to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
