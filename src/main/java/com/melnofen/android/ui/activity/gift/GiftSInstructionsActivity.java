/*
 * Shows a four-page swipeable gift instructions screen with a row of dot indicators. onCreate
 * removes the title bar before super.onCreate, inflates the layout, makes the header close the
 * screen on tap, collects the four dot views and then builds one fragment per page index 0 to 3,
 * which the inner adapter hands to the ViewPager. onStart resizes the window to the screen width
 * and height reported by SystemInfo. The page-change listener recolours the dots so that only the
 * current page's dot uses the selected drawable. The base context is passed through
 * LocaleContextWrapper before the activity attaches to it.
 */
package com.melnofen.android.ui.activity.gift;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import locale.LocaleContextWrapper;

public class GiftSInstructionsActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public LinearLayout dotLayout;
    public ArrayList<ImageView> dotViews = new ArrayList<>();
    public ArrayList<GiftsInstructionsFragment> fragments = new ArrayList<>();
    public ImageView dotOne, dotTwo, dotThree, dotFour;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // requestWindowFeature has to run before any content is added, so this call must stay
        // ahead of setContentView; the framework throws if a feature is requested after content
        // exists.
        requestWindow();
        super.onCreate(bundle);
        setContentView(R.layout.activity_gifts_instructions);
        viewPager = findViewById(R.id.activity_welcome_vp);
        LinearLayout linearLayout = findViewById(R.id.ll_dialog_title);
        linearLayout.setOnClickListener(v -> GiftSInstructionsActivity.this.finish());
        // initDot must run before setPages, because setPages reads dotViews.get(0) and its
        // listener walks dotViews by page index.
        initDot();
        setPages();
    }

    /**
     * 请求窗体特征
     */
    private void requestWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate reapplies the full-screen size each time the
        // activity becomes visible again.
        setParams();
    }

    private void setParams() {
        Window window = getWindow();

        int sWidth = SystemInfo.getScreenWidth();
        int sHeight = SystemInfo.getScreenHeight();

        if (window != null) {
            window.setLayout(sWidth, sHeight);
        }
    }

    /**
     * 初始化小圆点
     */
    private void initDot() {
        dotOne = findViewById(R.id.viewpager_dot_one);
        dotTwo = findViewById(R.id.viewpager_dot_two);
        dotThree = findViewById(R.id.viewpager_dot_three);
        dotFour = findViewById(R.id.viewpager_dot_four);
        dotLayout = findViewById(R.id.activity_gifts_dot_ll);

        // The insertion order gives the mapping from page position to dot: index i in dotViews is
        // the dot for page i.
        dotViews.add(dotOne);
        dotViews.add(dotTwo);
        dotViews.add(dotThree);
        dotViews.add(dotFour);
    }

    /**
     * 适配器
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public GiftsInstructionsFragment getItem(int position) {
            // Pages come straight from the shared fragments list, so the adapter shows whatever
            // setPages added before setAdapter, and getCount is that list's size.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }

    /**
     * 设置页面
     */
    private void setPages() {
        // 创建0-3共4个说明页面Fragment
        fragments.add(GiftsInstructionsFragment.newInstance(0));
        fragments.add(GiftsInstructionsFragment.newInstance(1));
        fragments.add(GiftsInstructionsFragment.newInstance(2));
        fragments.add(GiftsInstructionsFragment.newInstance(3));

        // The adapter is attached only after all four fragments are in the list, so the pager sees
        // a count of 4 on its first layout.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // The first dot is highlighted by hand because the change listener is registered only
        // after this point and does not run for the initial page.
        dotViews.get(0).setBackgroundResource(R.drawable.shape_welcome_bot_select);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each dot is set to the selected drawable and then reset to normal unless it
                // matches the position; for position 2, dots 0, 1 and 3 end up normal and dot 2
                // stays selected.
                for (int i = 0; i < dotViews.size(); i++) {
                    dotViews.get(i).setBackgroundResource(R.drawable.shape_bot_select);
                    if (position != i) {
                        dotViews.get(i).setBackgroundResource(R.drawable.shape_bot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }
}
