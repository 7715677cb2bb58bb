/*
 * Turns a ConstraintLayout into a floating panel that the user drags inside its parent and that
 * snaps to the nearer side edge on release. onTouchEvent records the parent's size and window top
 * on each press, moves the view by the pointer delta clamped to the parent, and on release
 * animates it sideways and checks for a tap. When that snap ends, afterMoveListener posts
 * adsorbRunnable after 2000 ms, and adsorbToEdge slides the view half off screen at 50% alpha; a
 * tap or a later adsorbToEdge call brings it back. While hidden is true, drags are ignored.
 */
package com.melnofen.android.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import config.DebugConfig;

import com.melnofen.android.uitls.DisplayUtils;

public class CustomLayoutView extends ConstraintLayout {

    /**
     * Raw screen pixels: mLastRawX/Y is the latest accepted move point that each delta starts
     * from, and mDownRawX/Y is the press point used for tap detection.
     */
    public float mLastRawX, mLastRawY;
    public float mDownRawX, mDownRawY;
    /**
     * Refreshed on each ACTION_DOWN and zero until the first press, so adsorbToEdge works with a
     * zero-wide parent if it runs before any touch.
     */
    public int mRootMeasuredWidth = 0, mRootMeasuredHeight = 0;
    // 父View在窗口中的顶部Y坐标
    public int mRootTopY = 0;
    /**
     * Set true when a hide animation ends and false when a show animation ends; it keeps its old
     * value while one is running or after one is cancelled.
     */
    public boolean hidden = false;
    public boolean autoAdsorbent = true;
    /**
     * Taken from getWidth and getHeight on the first touch event, while viewWidth is still zero,
     * and not refreshed after that.
     */
    public int viewWidth, viewHeight;
    /**
     * Gap from the side edge when snapping or restoring; onSizeChanged replaces the default 5 with
     * the layout params' start margin.
     */
    public int marginStart = 5;
    public Handler handler = new Handler();

    /**
     * Switches between visible and half-hidden with a 100 ms animation; only the end listeners
     * update hidden.
     */
    public final void adsorbToEdge() {
        if (!hidden) {
            //自动至半隐藏
            if (getX() + viewWidth / 2 < mRootMeasuredWidth / 2) {
                animate()
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(hideEndListener)
                        .setDuration(100)
                        .setStartDelay(0)
                        .x(-viewWidth / 2)
                        .alpha(0.5f).start();
            } else if (getX() <= mRootMeasuredWidth - viewWidth) {
                animate()
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(hideEndListener)
                        .setDuration(100)
                        .setStartDelay(0)
                        .x(mRootMeasuredWidth - viewWidth / 2)
                        .alpha(0.5f).start();
            }

        } else {
            //自动还原
            if (getX() < 0) {
                animate()
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(showEndListener)
                        .setDuration(100)
                        .setStartDelay(0)
                        .x(marginStart)
                        .alpha(1.0f).start();
            } else {
                animate()
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(showEndListener)
                        .setDuration(100)
                        .setStartDelay(0)
                        .x(mRootMeasuredWidth - viewWidth - marginStart)
                        .alpha(1.0f).start();
            }
        }
    }

    public void setAutoAdsorbent(boolean autoAdsorbent) {
        this.autoAdsorbent = autoAdsorbent;
    }

    /**
     * Restarts a 2000 ms countdown to adsorbToEdge; removing the pending runnable first keeps
     * repeated calls from stacking. With autoAdsorbent false, nothing is posted.
     */
    public final void scheduleAdsorb() {
        if (autoAdsorbent) {
            handler.removeCallbacks(adsorbRunnable);
            handler.postDelayed(adsorbRunnable, 2000);
        }
    }

    public CustomLayoutView(Context context) {
        super(context, null);
        init();
    }

    public CustomLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public CustomLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {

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


    // 当视图的大小发生改变时调用的方法
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change; the cast needs MarginLayoutParams and throws
        // ClassCastException for any other layout params.
        marginStart = ((MarginLayoutParams) getLayoutParams()).getMarginStart();


    }

       @Override
        public boolean onTouchEvent(MotionEvent event) {

            float rawX = event.getRawX();
            float rawY = event.getRawY();

            if (viewWidth == 0) {
                viewWidth = getWidth();
                viewHeight = getHeight();
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    this.clearAnimation();
                    // The view's animator keeps one listener across animate() calls, so clearing
                    // it before cancel stops the old animation's end callback from flipping hidden
                    // or restarting the countdown. Removing the runnable keeps an auto-hide from
                    // firing mid-drag.
                    animate().setListener(null).cancel();
                    handler.removeCallbacks(adsorbRunnable);

                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    mDownRawX = rawX;
                    mDownRawY = rawY;

                    //记录根View的大小和位置

                    ViewGroup viewGroup = (ViewGroup) getParent();
                    if (viewGroup != null) {
                        int[] location = new int[2];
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
                        // Points outside the parent's box are skipped without updating
                        // mLastRawX/Y. Here rawX is checked against its width, and rawY against
                        // its window top and height. The next accepted move therefore carries the
                        // whole distance since the last accepted point.
                        if (!(rawX < 0 || rawX > mRootMeasuredWidth || rawY < mRootTopY || rawY > mRootMeasuredHeight + mRootTopY)) {
                            float tranX = rawX - mLastRawX + 0;
                            float tranY = rawY - mLastRawY + 0;

                            float targetX = getX() + tranX;
                            float targetY = getY() + tranY;

                            float maxX = mRootMeasuredWidth - getWidth();
                            float maxY = mRootMeasuredHeight - getHeight();

                            // Clamps so the whole view stays inside the parent: x to [0, parent
                            // width - width], y to [0, parent height - height].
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
                        // Example with parent 1080, view 200, x 700 and margin 16: centre 800 >
                        // 540, so xBy(164) ends at x 864, which is parent width minus width and
                        // margin. Otherwise x goes to marginStart.
                        if (getX() + viewWidth / 2 > mRootMeasuredWidth / 2) {
                            animate()
                                    .setInterpolator(new DecelerateInterpolator())
                                    .setListener(afterMoveListener)
                                    .setDuration(500)
                                    .setStartDelay(0)
                                    .alpha(1.0f)
                                    .xBy(mRootMeasuredWidth - viewWidth - getX() - marginStart).start();
                        } else
                            animate()
                                    .setInterpolator(new DecelerateInterpolator())
                                    .setListener(afterMoveListener)
                                    .setDuration(500)
                                    .setStartDelay(0)
                                    .alpha(1.0f)
                                    .x(marginStart).start();

                    }

                    // A tap is when the last accepted point lies strictly within 5 px of the press
                    // on both axes: press (100, 200) with last (104, 197) counts, but a 5 px
                    // offset does not. On a hidden view the tap restores it and consumes the
                    // event. On a visible view, callOnClick's result is returned while the snap
                    // started above still plays.
                    if (mLastRawX - mDownRawX < 5 && mLastRawX - mDownRawX > -5
                            && mLastRawY - mDownRawY < 5 && mLastRawY - mDownRawY > -5) {
                        if (hidden) {
                            adsorbToEdge();
                            return true;
                        }
                        return super.callOnClick();
                    }
                    break;

                default:
                    // ACTION_CANCEL and other actions go to the superclass, so they neither snap
                    // the view nor schedule the auto-hide.
                    return super.onTouchEvent(event);
            }
            return true;


        }
}
