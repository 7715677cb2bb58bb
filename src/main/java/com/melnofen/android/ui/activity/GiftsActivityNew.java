/*
 * Hosts MainGiftsFragment in a full-screen, transparent-background activity with one tab header
 * above it. The fragment is added once and reused after recreation, and refreshTabs styles the
 * header from currentTab. The activity is pushed onto ActivityStack when created and removed from
 * it in onDestroy. forwardToFragmentTab hands a value on to the fragment's setValidCount.
 */
package com.melnofen.android.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.ui.fragment.MainGiftsFragment;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.androidgsavvggplay.R;

public class GiftsActivityNew extends AppCompatActivity {
    public RelativeLayout tabContainer;
    public MainGiftsFragment giftsFragment = null;

    public TextView tabTextView;

    public int currentTab = 0;

    public int otherTab = 1;

    public boolean isInit = false;


    public LinearLayout closeLayout;


    public boolean isDataComplete = false;

    public View.OnClickListener scoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tab 0 is wired up; clicking it while it is already current does nothing.
            if (v.equals(tabContainer)) {
                if (currentTab == 0) return;
                currentTab = 0;
                refreshTabs();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);

        setContentView(R.layout.activity_gifts_optimize_layout);

        tabContainer = findViewById(R.id.tab_openbet_container);
        tabTextView = findViewById(R.id.tab_openbet_text);


        closeLayout = findViewById(R.id.ll_close_iv);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftsActivityNew.this.finish();
            }
        });

        tabContainer.setOnClickListener(scoreClickListener);
        // After recreation the FragmentManager has already restored the fragment into the
        // container, so adding a new one would stack duplicates.
        giftsFragment = (MainGiftsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (giftsFragment == null) {
            giftsFragment = new MainGiftsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, giftsFragment).commitAllowingStateLoss();
        }
        currentTab = 0;

        isInit = true;
        refreshTabs();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to the full screen with a transparent background.
        Window window = this.getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setLayout(width, height);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }


    public final void refreshTabs() {
        // Tab 0 is shown selected with bold text; any other value deselects it and uses normal
        // text.
        tabContainer.setSelected(currentTab == 0);
        tabTextView.setTypeface(currentTab == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }


    public void forwardToFragmentTab(final int defaultTab) {
        // Does nothing until the fragment exists, which onCreate ensures.
        if (giftsFragment != null) {
            giftsFragment.setValidCount(defaultTab);
        }
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleContextWrapper before being attached.
        super.attachBaseContext(locale.LocaleContextWrapper.wrap(newBase));
    }
}
