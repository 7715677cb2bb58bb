/*
 * Horizontal ticker that slides one notice across the screen at a time and then shows the next,
 * cycling through the list. setDataSource stores the list and resets the index, and startScroll
 * sets running and starts the first pass. The end callback of each pass calls scrollNext again
 * while running is true. One AnimationSet, built on first use, is reused for every pass.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.api.bean.Casino_AnimationNoticeModel;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.androidgsavvggplay.R;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CasinoNoticeView extends RelativeLayout {

    public LinearLayout frameLayout;
    public TextView contentView;
    public Disposable animationListener = null;

    public ArrayList<Casino_AnimationNoticeModel> notices;
    public int currentIndex = 0;
    public Boolean running = false;

    /**
     * Moves the frame from one screen width right of its place to one screen width left, so the
     * text enters at the right edge and leaves past the left. The width is read once, when the
     * view is created.
     */
    public final TranslateAnimation scrollAnimation = new TranslateAnimation(
            SystemInfo.getScreenWidth(),
            (SystemInfo.getScreenWidth() * -1),
            0f,
            0f);
    public Interpolator interpolator = null;
    public final AnimationSet animationSet = new AnimationSet(true);
    public Context context;

    public CasinoNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.casino_animation_notice_layout, this);
        frameLayout = findViewById(R.id.ll_at_frame);
        contentView = findViewById(R.id.tv_at_content);

    }

    public CasinoNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CasinoNoticeView(Context context) {
        super(context);
    }

    public void setDataSource(ArrayList<Casino_AnimationNoticeModel> notices) {
        this.notices = notices;
        // Starting at -1 makes the next scrollNext show index 0.
        currentIndex = -1;
    }

    public void startScroll() {
        running = true;
        scrollNext();
    }

    /**
     * Moves the next notice across the screen from right to left; the end of one pass starts the
     * next notice while running.
     */
    public final void scrollNext() {
        // Returns early when there is no list, the list is empty, or frameLayout is null.
        // frameLayout is null for views built through the one- and three-argument constructors,
        // since only the two-argument one inflates the layout.
        if (notices == null || notices.size() == 0 || frameLayout == null) {
            return;
        }
        // Wraps with modulo, so with 3 notices the index runs 0, 1, 2, 0 and so on.
        currentIndex = (currentIndex + 1) % notices.size();
        contentView.setText(notices.get(currentIndex).strContent);
        // Clearing any running animation first lets a new call restart the pass from the right
        // edge.
        frameLayout.clearAnimation();
        // The set is empty only on the first pass, so the interpolator, the translation and the
        // 10000 ms duration are added once instead of another animation stacking up on each pass.
        if (animationSet.getAnimations().size() == 0) {
            interpolator = new LinearInterpolator();
            animationSet.setInterpolator(interpolator);
            animationSet.addAnimation(scrollAnimation);
            animationSet.setDuration(10000);
        }
        // A new listener replaces the previous one on each pass; its end callback is what chains
        // the passes together.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (running) {
                    scrollNext();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        frameLayout.startAnimation(animationSet);
    }
}
