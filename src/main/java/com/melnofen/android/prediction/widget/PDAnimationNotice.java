/*
 * Shows a rotating notice banner. Each cycle moves to the next RecommendTip, loads its avatar with
 * Glide, colours the name inserted into its text, and slides the frame in from the left edge of
 * the screen. When the slide-in ends, a three-second RxJava timer starts a move-up fade-out, and
 * the end of that fade starts the next slide-in, so the cycle repeats while the stopped flag is
 * true. setNotices must run before startScroll, which sets that flag and starts the first cycle.
 * The timer's Disposable is kept so that detaching from the window can cancel the wait and
 * reattaching can start a new timer.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.betting.RecommendTip;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class PDAnimationNotice extends RelativeLayout {
    /**
     * Read by index in showNext and notifyClick; setNotices stores the caller's list by reference.
     */
    public ArrayList<RecommendTip> notices;
    public Context context;
    public LinearLayout frame;
    public ImageView avatarView;
    public TextView contentView;
    public TextView nicknameView;
    /**
     * Set when the timer subscribes and cleared when it fires, so a non-null value means a wait is
     * pending; the attach and detach hooks depend on this.
     */
    public Disposable timerSubscription = null;
    /**
     * setNotices sets it to -1 so the first showNext lands on 0; after that it is the index of the
     * tip on screen.
     */
    public int noticeIndex = 0;
    /**
     * The rotation continues only while this is true; startScroll sets it, and both the slide-in
     * end and the timer check it before going on.
     */
    public Boolean stopped = false;
    public NoticeClickListener clickListener = null;

    /**
     * Starts one full screen width to the left and ends in place, so the frame enters from
     * off-screen.
     */
    public final TranslateAnimation slideInAnim =
            new TranslateAnimation(-1 * SystemInfo.getScreenWidth(), 0, 0, 0);
    /**
     * Null until the first slideInAnimation, which uses it to tell whether the slide-in has
     * already been configured.
     */
    public Interpolator interpolator = null;

    public final AlphaAnimation fadeAnim = new AlphaAnimation(1.0F, 0.0F);
    /**
     * Moves the frame 20 pixels up while it fades.
     */
    public final TranslateAnimation slideOutAnim = new TranslateAnimation(0, 0, 0, -20);
    /**
     * Passing true makes the children share one interpolator; the children are added on the first
     * fadeOutAnimation.
     */
    public final AnimationSet animSet = new AnimationSet(true); // fadeout effect

    public interface NoticeClickListener {
        void onNoticeSelected(RecommendTip tip);
    }

    public PDAnimationNotice(Context context) {
        super(context);
    }

    public PDAnimationNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pd_animation_notice_layout, this);
        frame = (LinearLayout) this.findViewById(R.id.ll_at_frame);
        avatarView = (ImageView) this.findViewById(R.id.iv_at_avatar);
        nicknameView = (TextView) this.findViewById(R.id.tv_at_nickname);
        contentView = (TextView) this.findViewById(R.id.tv_at_content);
        // A click anywhere on the frame reports the tip at the current index.
        frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClick();
            }
        });
    }

    public PDAnimationNotice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void showNext(){ // refresh views
        int count = notices.size();
        if(count > 0){
            // The index moves forward before it is read and wraps to 0 past the end: with 3
            // notices it goes -1, 0, 1, 2, 0. An empty list leaves the views unchanged.
            noticeIndex = (noticeIndex+1) < count ? noticeIndex+1 : 0; //loop
            RecommendTip tip = notices.get(noticeIndex);
            // Without a URL the avatar is cleared, so the previous tip's image does not stay.
            if(tip.headurl != null && tip.headurl.length() > 0)
                Glide.with(context).load(tip.headurl).circleCrop().into(avatarView);
            else
                Glide.with(context).clear(avatarView);
            if(tip.text != null && tip.text.length() > 0) // format nickname in color
            {
                String text = tip.text;
                // The name is coloured at the position of the first %nickname, measured before
                // replacement. For example, "Hi %nickname!" with name "Ann" gives index 3, and
                // characters 3 to 6 of "Hi Ann!" are "Ann". replace swaps every occurrence, but
                // only the first one is coloured.
                int nameIndex = text.indexOf("%nickname");
                int nameLength = tip.name.length();
                String replaced = text.replace("%nickname", tip.name);
                SpannableString spannable = new SpannableString(replaced);
                if (nameIndex >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#9599A4")), nameIndex, nameIndex + nameLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                contentView.setText(spannable);
            }
            else
                contentView.setText("");
        }
    }

    public final void notifyClick(){ // show details
        // Checks for a null list and for the -1 index that setNotices leaves before any tip is
        // shown, so an early click does nothing.
        if(notices != null && noticeIndex >= 0 && noticeIndex < notices.size()){
            RecommendTip tip = notices.get(noticeIndex);
            if(clickListener != null) {
                clickListener.onNoticeSelected(tip);
            }
        }
    }

    public final void scheduleNextAfter(long secondsLater){ // fades out after 3 seconds; the argument is not used
        // observeOn delivers the result on the main thread, which the view animation it starts
        // requires.
        io.reactivex.Observable.timer(3,  TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so onDetachedFromWindow can cancel the pending wait.
                timerSubscription = disposable;
            }

            @Override
            public void onNext(Long aLong) {
                // Cleared before continuing, so a detach after this point finds no pending timer
                // to cancel.
                timerSubscription = null;
                if(stopped){
                    fadeOutAnimation();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void slideInAnimation(){
        // The next tip is shown before the slide-in starts, so the content changes while the frame
        // is off-screen.
        frame.clearAnimation();
        showNext();

        if(interpolator == null){ // set up the slide-in once
            interpolator = new DecelerateInterpolator();
            slideInAnim.setInterpolator(interpolator);
            slideInAnim.setDuration(500);
        }

        frame.setAnimation(slideInAnim);
        // Replaces the listener left on the shared animation by the previous call.
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(stopped){
                    scheduleNextAfter(4);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideInAnim.start();
    }

    public final void fadeOutAnimation(){
        frame.clearAnimation();
        // The set is built only on the first call; the fade starts 100 ms after the upward move,
        // and the set's 600 ms duration is applied to both children.
        if(animSet.getAnimations().size() == 0){
            animSet.addAnimation(slideOutAnim);
            fadeAnim.setStartOffset(100);
            animSet.addAnimation(fadeAnim);
            animSet.setDuration(600);
        }
        frame.setAnimation(animSet);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the fade starts the next slide-in, which closes the loop; the
                // listener is then removed until the next fadeOutAnimation sets it again.
                slideInAnimation();
                animSet.setAnimationListener(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animSet.start();
    }

    public void setNotices(ArrayList<RecommendTip> notices, NoticeClickListener listener){
        this.notices = notices;
        this.clickListener = listener;
        // -1 makes the next showNext display the first tip.
        this.noticeIndex = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a pending wait is cancelled; the Disposable is kept so onAttachedToWindow can tell
        // that the cycle was interrupted.
        if (timerSubscription != null) {
            timerSubscription.dispose(); // resumed in onAttachedToWindow
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null, disposed subscription means a detach cancelled the wait; a new three-second
        // timer picks the cycle back up.
        if (timerSubscription != null && timerSubscription.isDisposed()) {
            timerSubscription = null;
            scheduleNextAfter(4);
        }
    }

    /**
     * Must follow setNotices; sets the flag that keeps the loop running, then shows the first tip.
     */
    public void startScroll(){
        stopped = true;
        restart();
    }

    /**
     * Starts a cycle at the next tip without changing stopped.
     */
    public final void restart(){
        slideInAnimation();
    }
}
