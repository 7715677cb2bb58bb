/*
 * Onboarding pager of four image pages, each with a caption and a dot indicator. Each page change
 * calls updateIndicator, which sets the caption and highlights the current dot. On the last page
 * it also shows the bet-now button instead of the dot row. Tapping skip or bet now stores is_flash
 * as true, the flag FlashActivity reads, and closes the screen. Tapping the dot row 20 times sets
 * DEBUG_SP, clears the cached country list, and logs out and restarts. onDestroy posts the same
 * event bus message as FlashActivity.
 */
package com.melnofen.android.ui.activity.flash;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import locale.LocaleContextWrapper;

public class WelComeActivity extends AppCompatActivity implements View.OnClickListener {
    //点击欢迎页实现调试切换
    public int debugTapCount = 0;
    /**
     * Captions are resolved when the instance is constructed, before onCreate; entry i is the
     * caption for page i.
     */
    public String[] welcomeInfos = {UiUtilsKt.getString(R.string.string_welcome_info0), UiUtilsKt.getString(R.string.string_welcome_info1), UiUtilsKt.getString(R.string.string_welcome_info2), UiUtilsKt.getString(R.string.string_welcome_info3)};

    public Banner<Integer, PagerAdapter> bannerView;
    public ImageView dotOne;
    public ImageView dotTwo;
    public ImageView dotThree;
    public ImageView dotFour;
    /**
     * The order here must match page order, because updateIndicator treats index size - 1 as the
     * last page.
     */
    public ArrayList<ImageView> dotViews = new ArrayList<>();
    public TextView infoText;
    public TextView betNowText;


    public TextView skipText;

    public LinearLayout dotLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        bannerView = findViewById(R.id.activity_welcome_vp);
        betNowText = findViewById(R.id.activity_welcome_bet_now_tv);
        skipText = findViewById(R.id.activity_welcome_skip_tv);
        infoText = findViewById(R.id.tv_info);
        betNowText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        dotOne = findViewById(R.id.viewpaget_dot_one);
        dotTwo = findViewById(R.id.viewpaget_dot_two);
        dotThree = findViewById(R.id.viewpaget_dot_three);
        dotFour = findViewById(R.id.viewpager_dot_four);

        dotLayout = (LinearLayout) findViewById(R.id.activity_welcome_dot_ll);
        //用于测试环境切换
        dotLayout.setOnClickListener(view -> {
            debugTapCount++;
            // The count is not saved and resets with each new instance. Every tap after the 20th
            // repeats the switch.
            if (debugTapCount >= 20) {
                PrefStore.putBoolean("DEBUG_SP", true);
                ToastUtils.showToast("测试环境切换成功, 请杀掉应用重启");
                // 清除缓存的国家列表
                PrefStore.remove("country_list_v2");
                // The current country code is passed along so the restart keeps it.
                UserSession.logoutAndRestart(this, UserSession.getCountryCode());
            }
        });

        dotViews.add(dotOne);
        dotViews.add(dotTwo);
        dotViews.add(dotThree);
        dotViews.add(dotFour);

        // The list order defines page order. Four images pair with four dots and four captions, so
        // adding a page also needs a dot and a caption.
        List<Integer> list =new ArrayList<>();
        list.add(R.drawable.icon_welcome1);
        list.add(R.drawable.icon_welcome2);
        list.add(R.drawable.icon_welcome3);
        list.add(R.drawable.icon_welcome4);
        bannerView.setAdapter(new PagerAdapter(list));
        bannerView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called directly for page 0 because the listener fires only on a page change.
        updateIndicator(0);
    }

    public final void updateIndicator(int position) {
        // Example: with four dots, position 3 is the last page, so bet now appears and the dot row
        // hides; positions 0 to 2 do the reverse.
        if (position == dotViews.size() - 1) {
            betNowText.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.GONE);
        } else {
            betNowText.setVisibility(View.GONE);
            dotLayout.setVisibility(View.VISIBLE);
        }
        // Skips the caption for a page beyond the array rather than throwing.
        if (position < welcomeInfos.length) {
            infoText.setText(welcomeInfos[position]);
        }
        for (int i = 0; i < dotViews.size(); i++) {
            // Example: at position 1, dotTwo gets shape_welcome_bot_normal and the other three get
            // shape_welcome_bot_select.
            if (position == i) {
                dotViews.get(i).setBackgroundResource(R.drawable.shape_welcome_bot_normal);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.shape_welcome_bot_select);
            }
        }
    }


    /**
     * An inner, non-static adapter whose items are drawable resource ids shown one per page.
     */
    public class PagerAdapter extends BannerAdapter<Integer, PagerAdapter.WelcomeViewHolder> {

        /**
         * 此处定义的泛型可为对象，可为id
         *
         * @param mDatas
         */
        public PagerAdapter(List<Integer> mDatas) {
            super(mDatas);
        }

        @Override
        public WelcomeViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Passing parent with false applies the parent's layout params without attaching the
            // view, which RecyclerView does itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_welcome, parent, false);
            return new WelcomeViewHolder(view);
        }

        @Override
        public void onBindView(WelcomeViewHolder holder, Integer data, int position, int size) {
            // The ImageView is looked up on every bind rather than cached in the holder.
            ImageView imageView = holder.itemView.findViewById(R.id.fragment_welcome_iv);
            imageView.setImageResource(data);

        }

        public class WelcomeViewHolder extends RecyclerView.ViewHolder {

            public WelcomeViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_welcome_bet_now_tv:
            case R.id.activity_welcome_skip_tv:
                // The flag is saved before finishing, so later launches of FlashActivity take its
                // launch-image path.
                PrefStore.putBoolean("is_flash", true);
                finish();
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Message message = new Message();
        // This is the same event FlashActivity sends, so listeners cannot tell which screen closed
        // from the message alone.
        message.what = EventBusAction.FLASHACTIVITY_WELCOMEACTIVITY_ONDESTROY;
        EventBusUtils.sendEvent(message);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

}
