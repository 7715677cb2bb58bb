/*
 * Makes an AppCompatImageView a floating button that the user drags inside its parent; on release
 * it snaps to the nearer side edge and later slides half off screen. onDraw refreshes the view
 * size plus the parent's size and window top on every draw, and ACTION_DOWN refreshes the parent
 * values again. After the release snap ends, afterMoveListener posts adsorbRunnable after 2000 ms.
 * adsorbToEdge then hides the view at 50% alpha, or restores it when hidden is already true. Each
 * edge gap passes marginStart through DisplayUtils.dpToPx with the view's context.
 */
package com.melnofen.android.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import config.DebugConfig;

import com.melnofen.android.uitls.DisplayUtils;

public class CustomView extends AppCompatImageView {
    /**
     * Raw screen pixels: the Last pair is the latest accepted move point that deltas start from,
     * and the Down pair is the press point for tap detection.
     */
    public float mLastRawX, mLastRawY;
    public float mDownRawX, mDownRawY;
    public int mRootMeasuredWidth = 0, mRootMeasuredHeight = 0;
    // 父View在窗口中的顶部Y坐标
    public int mRootTopY = 0;
    /**
     * Set true when a hide animation ends and false when a show animation ends; it holds its old
     * value while one runs or after a cancel.
     */
    public boolean hidden = false;
    public int viewWidth, viewHeight;
    /**
     * Never reassigned here, so the edge gap always comes from dpToPx of 5.
     */
    public int marginStart = 5;
    public Handler handler = new Handler();
    public boolean autoAdsorbent = true;


    /**
     * Example with parent 1080 and view 200: x 100 gives centre 200 < 540, so the view moves to
     * -100 at 50% alpha; x 800 passes 800 <= 880 and moves to 980.
     */
    public final void adsorbToEdge() {
        if (!hidden) {
            //自动至半隐藏
            if (getX() + viewWidth / 2 < mRootMeasuredWidth / 2) {
                animate().setInterpolator(new DecelerateInterpolator()).setListener(hideEndListener).setDuration(100).setStartDelay(0).x(-viewWidth / 2).alpha(0.5f).start();
            } else if (getX() <= mRootMeasuredWidth - viewWidth) {
                animate().setInterpolator(new DecelerateInterpolator()).setListener(hideEndListener).setDuration(100).setStartDelay(0).x(mRootMeasuredWidth - viewWidth / 2).alpha(0.5f).start();
            }

        } else {
            //自动还原
            if (getX() < 0) {
                animate().setInterpolator(new DecelerateInterpolator()).setListener(showEndListener).setDuration(100).setStartDelay(0).x(DisplayUtils.dpToPx(getContext(), marginStart)).alpha(1.0f).start();
            } else
                animate().setInterpolator(new DecelerateInterpolator()).setListener(showEndListener).setDuration(100).setStartDelay(0).x(mRootMeasuredWidth - viewWidth - DisplayUtils.dpToPx(getContext(), marginStart)).alpha(1.0f).start();

        }
    }

    public void setAutoAdsorbent(boolean autoAdsorbent) {
        this.autoAdsorbent = autoAdsorbent;
    }


    /**
     * Only hides; a view that is already hidden is left where it is.
     */
    public void adsorbIfVisible() {
        if (!hidden) {
            adsorbToEdge();
        }
    }

    /**
     * Neither branch checks autoAdsorbent. A visible view hides now, and the run 1500 ms later
     * slides it back if the 100 ms hide has ended by then. A hidden view is only scheduled to
     * slide back.
     */
    public void adsorbAndScheduleHide() {
        if (!hidden) {
            adsorbToEdge();
            handler.removeCallbacks(adsorbRunnable);
            handler.postDelayed(adsorbRunnable, 1500);
        } else {
            // If already hidden, schedule adsorb to pull into view
            handler.removeCallbacks(adsorbRunnable);
            handler.postDelayed(adsorbRunnable, 1500);
        }
    }

    /**
     * Restarts a 2000 ms countdown to adsorbToEdge; removing the pending runnable first keeps
     * calls from stacking. Nothing is posted when autoAdsorbent is false.
     */
    public final void scheduleAdsorb() {
        if (autoAdsorbent) {
            handler.removeCallbacks(adsorbRunnable);
            handler.postDelayed(adsorbRunnable, 2000);
        }
    }

    public CustomView(Context context) {
        super(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    public Runnable adsorbRunnable = new Runnable() {
        @Override
        public void run() {
            adsorbToEdge();
        }
    };

    public Animator.AnimatorListener afterMoveListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            scheduleAdsorb();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public Animator.AnimatorListener hideEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            hidden = true;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    public Animator.AnimatorListener showEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            hidden = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /*
     * overridden method of View
     * */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refreshing on every draw gives adsorbToEdge current sizes even before the first touch,
        // provided the view has been drawn.
        viewWidth = getWidth();
        viewHeight = getHeight();
        //记录根View的大小和位置
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {

            int[] location =new int[2];
            viewGroup.getLocationInWindow(location);

            mRootMeasuredHeight = viewGroup.getMeasuredHeight();
            mRootMeasuredWidth = viewGroup.getMeasuredWidth();
            mRootTopY = location[1];


        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float rawX = event.getRawX();
        float rawY = event.getRawY();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:


                this.clearAnimation();
                // The animator keeps one listener across animate() calls, so clearing it before
                // cancel stops the stopped animation's end callback from flipping hidden or
                // restarting the countdown. The runnable is removed so no auto-hide fires
                // mid-drag.
                animate().setListener(null).cancel();
                handler.removeCallbacks(adsorbRunnable);

                mLastRawX = rawX;
                mLastRawY = rawY;
                mDownRawX = rawX;
                mDownRawY = rawY;

                //记录根View的大小和位置

                ViewGroup viewGroup = (ViewGroup) getParent();
                if (viewGroup != null) {

                    int[] location =new int[2];
                    viewGroup.getLocationInWindow(location);

                    mRootMeasuredHeight = viewGroup.getMeasuredHeight();
                    mRootMeasuredWidth = viewGroup.getMeasuredWidth();
                    mRootTopY = location[1];
                }




                if (DebugConfig.DEBUG)
                    Log.d("Custom", "down mLastRawX:" + mLastRawX + ", mLastRawY:" + mLastRawY);

                break;

            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(adsorbRunnable);
                if (!hidden) {
                    // Raw points outside the parent's box are skipped without updating
                    // mLastRawX/Y, so the next accepted move carries the whole gap since the last
                    // accepted point.
                    if (!(rawX < 0 || rawX > mRootMeasuredWidth || rawY < mRootTopY || rawY > mRootMeasuredHeight + mRootTopY)) {
                        float tranX = rawX - mLastRawX + 0;
                        float tranY = rawY - mLastRawY + 0;

                        float targetX = getX() + tranX;
                        float targetY = getY() + tranY;

                        float maxX = mRootMeasuredWidth - getWidth();
                        float maxY = mRootMeasuredHeight - getHeight();

                        // Clamps so the whole view stays in the parent: x to [0, parent width -
                        // width], y to [0, parent height - height].
                        if (targetX < 0) {
                            targetX = 0;
                        } else if (targetX > maxX) {
                            targetX = maxX;
                        }

                        if (targetY < 0) {
                            targetY = 0;
                        } else if (targetY > maxY) {
                            targetY = maxY;
                        }

                        setX(targetX);
                        setY(targetY);

                        // Avoid other addition;
                        mLastRawX = rawX;
                        mLastRawY = rawY;

                        if (DebugConfig.DEBUG)
                            Log.d("Custom", "move mLastRawX:" + mLastRawX + ", mLastRawY:" + mLastRawY);

                    }
                }
                break;

            case MotionEvent.ACTION_UP:

                if (DebugConfig.DEBUG) {
                    Log.d("Custom", "viewWidth：" + viewWidth / 2);
                    Log.d("Custom", "centerX：" + (getX() + viewWidth / 2) + ", mRootMeasuredWidth/2:" + mRootMeasuredWidth / 2);
                }
                if (!hidden) {
                    // Example with parent 1080, view 200 and x 700: centre 800 > 540, so xBy
                    // shifts the view to parent width minus width minus the gap. A centre at or
                    // left of 540 goes to the left gap.
                    if (getX() + viewWidth / 2 > mRootMeasuredWidth / 2) {
                        animate().setInterpolator(new DecelerateInterpolator()).setListener(afterMoveListener).setDuration(500).setStartDelay(0).alpha(1.0f).xBy(mRootMeasuredWidth - viewWidth - getX() - DisplayUtils.dpToPx(getContext(), marginStart)).start();
                    } else
                        animate().setInterpolator(new DecelerateInterpolator()).setListener(afterMoveListener).setDuration(500).setStartDelay(0).alpha(1.0f).x(DisplayUtils.dpToPx(getContext(), marginStart)).start();

                }

                // A tap is when the last accepted point is strictly within 5 px of the press on
                // both axes, e.g. (100, 200) to (104, 197); a 5 px offset is not. A hidden view is
                // restored and the event consumed; a visible one returns callOnClick's result.
                if (mLastRawX - mDownRawX < 5 && mLastRawX - mDownRawX > -5 && mLastRawY - mDownRawY < 5 && mLastRawY - mDownRawY > -5) {
                    if (hidden) {
                        adsorbToEdge();
                        return true;
                    }
                    return super.callOnClick();
                }
                break;

            default:
                // ACTION_CANCEL and other actions go to the superclass, so they neither snap the
                // view nor schedule the auto-hide.
                return super.onTouchEvent(event);
        }
        return true;
    }

}
