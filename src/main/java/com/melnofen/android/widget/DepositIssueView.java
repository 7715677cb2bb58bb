/*
 * Provides a text view the user can drag inside its parent. On release it snaps to the nearer side
 * edge. When auto adsorb is on, after 2 seconds idle it slides half off that edge and fades into a
 * docked state, and a tap while docked brings it back. The parent's size and window top are cached
 * in onDraw and refreshed on each touch down, and all edge math uses those cached values. docked
 * changes only when a dock or undock animation ends, and drags are ignored while it is set. Touch
 * down cancels animations and pending snaps, move clamps the view inside the parent, and up
 * animates to an edge and then either schedules docking or treats a small movement as a click.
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

import androidx.appcompat.widget.AppCompatTextView;

import com.melnofen.android.uitls.CommonUtils;

import com.melnofen.android.uitls.AppConfig;

/**
 * 支持拖动Texview
 */
public class DepositIssueView extends AppCompatTextView {

    //需要判断的主ViewGroup总的宽（除去头部标题）
    public int parentWidth = 0;
    /**
     * The parent's measured height, cached in onDraw and on touch down.
     */
    public int parentHeight = 0;
    //需要判断的父类ViewGroup的顶部位置
    public int parentTop = 0;
    //是否贴边
    public boolean docked = false;
    //默认自动吸附
    public boolean autoAdsorbent = true;
    //上次触摸的位置
    public float lastRawX;
    public float lastRawY;
    //按下的位置
    public float downRawX;
    public float downRawY;
    //吸附到边界的边距
    public int edgeMargin = 5;
    /**
     * Cached from getWidth in onDraw. It stays zero until the first draw, so edge positions
     * computed before then treat the view as zero wide.
     */
    public int viewWidth; //宽度
    public int viewHeight; //高度

    public DepositIssueView(Context context) {
        super(context, null);
    }


    public DepositIssueView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DepositIssueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Posts to the looper of the thread that created the view, and holds the single pending
     * adsorbRunnable.
     */
    public Handler handler = new Handler();

    /**
     * One shared instance, so removeCallbacks can cancel a pending snap before it is posted again.
     */
    public Runnable adsorbRunnable = new Runnable() {
        @Override
        public void run() {
            adsorb();
        }
    };

    /**
     * Turning this off only stops future scheduling; a snap that is already posted still runs.
     */
    public void setAutoAdsorbent(boolean autoAdsorbent) {
        this.autoAdsorbent = autoAdsorbent;
    }

    /**
     * 吸附到两侧
     */
    public final void adsorb() {
        // Toggles docking. When undocked, the view slides to the nearer side with half of it
        // beyond the edge, at 0.5 alpha. When docked, it slides fully back inside with the edge
        // margin, at 0.8 alpha. Example: parent 1000 px, view 200 px, x 100 gives a center of 200,
        // which is below 500, so it goes left to x = -100.
        if (!docked) {
            float screenOffset = getX() + viewWidth / 2;
            if (screenOffset < parentWidth / 2) { // left
                animate()
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(dockListener)
                        .setDuration(100)
                        .setStartDelay(0)
                        .x(-viewWidth / 2)
                        .alpha(0.5f)
                        .start();
            } else { // right
                // If the view already reaches past x = parentWidth - viewWidth, no animation
                // starts and docked stays false.
                if (getX() > parentWidth - viewWidth) {
                } else {
                    animate()
                            .setInterpolator(new DecelerateInterpolator())
                            .setListener(dockListener)
                            .setDuration(100)
                            .setStartDelay(0)
                            .x(parentWidth - viewWidth / 2)
                            .alpha(0.5f)
                            .start();
                }
            }
        } else {
            // The side is read from x: a negative x means docked left, and anything else means
            // docked right.
            float screenOffset = getX();
            if (screenOffset < 0) { // left
                animate()
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(undockListener)
                        .setDuration(100)
                        .setStartDelay(0)
                        .x(CommonUtils.dp2px(getContext(), edgeMargin))
                        .alpha(0.8f)
                        .start();
            } else { // right
                animate()
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(undockListener)
                        .setDuration(100)
                        .setStartDelay(0)
                        .x(parentWidth - viewWidth - CommonUtils.dp2px(getContext(), edgeMargin))
                        .alpha(0.8f)
                        .start();
            }

        }
    }

    /**
     * Attached to the release snap, so a dock is scheduled only after the view has settled at an
     * edge.
     */
    public Animator.AnimatorListener moveEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            scheduleAdsorb();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public Animator.AnimatorListener dockListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // docked flips only when the slide finishes, so a touch during the 100 ms slide still
            // sees the old state.
            docked = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public Animator.AnimatorListener undockListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            docked = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Debounces the dock: removing first keeps at most one pending snap, and each call restarts
     * the 2000 ms wait.
     */
    public final void scheduleAdsorb() {
        if (autoAdsorbent) {
            handler.removeCallbacks(adsorbRunnable);
            handler.postDelayed(adsorbRunnable, 2000);
        }
    }

    private void info(String msg) {
        // Logs only when AppConfig.DEBUG is true.
        if (AppConfig.DEBUG) Log.d("Custom", msg);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are refreshed on every draw, so the drag and snap math uses the latest layout.
        viewWidth = getWidth();
        viewHeight = getHeight();

        ViewGroup viewGroup = (ViewGroup) getParent();
        if (null != viewGroup) {
            int[] location = new int[2];
            viewGroup.getLocationInWindow(location);
            parentHeight = viewGroup.getMeasuredHeight();
            parentWidth = viewGroup.getMeasuredWidth();
            // The parent's top in window coordinates, which moves compare against raw Y.
            parentTop = location[1];
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取坐标
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearAnimation();
                // The listener is cleared before cancelling so that the cancelled animation's end
                // callback cannot schedule a dock or flip docked in the middle of a touch.
                animate().setListener(null).cancel();
                handler.removeCallbacks(adsorbRunnable);
                lastRawX = rawX;
                lastRawY = rawY;
                downRawX = rawX;
                downRawY = rawY;
                ViewGroup viewGroup = (ViewGroup) getParent();
                if (null != viewGroup) {
                    int[] location = new int[2];
                    viewGroup.getLocationInWindow(location);
                    parentHeight = viewGroup.getMeasuredHeight();
                    parentWidth = viewGroup.getMeasuredWidth();
                    parentTop = location[1];
                }

                info("down mLastRawX:" + lastRawX + ", mLastRawY:" + lastRawY);
                break;
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(adsorbRunnable);
                // Ignores moves while docked, or while the finger is outside 0 to parentWidth
                // horizontally or parentTop to parentTop + parentHeight vertically.
                if (docked || rawX < 0 || rawX > parentWidth || rawY < parentTop || rawY > parentHeight + parentTop) {
                    break;
                }
                //移动的距离
                float moveX = rawX - lastRawX;
                float moveY = rawY - lastRawY;
                //新的位置
                float newX = getX() + moveX;
                float newY = getY() + moveY;
                //约束条件
                float maxX = parentWidth - getWidth(); //最大X轴可移动的距离
                float maxY = parentHeight - getHeight(); //最大Y轴可移动的距离
                if (newX < 0) {
                    newX = 0;
                } else if (newX > maxX) {
                    newX = maxX;
                }
                if (newY < 0) {
                    newY = 0;
                } else if (newY > maxY) {
                    newY = maxY;
                }
                setX(newX);
                setY(newY);
                lastRawX = rawX;
                lastRawY = rawY;
                info("move mLastRawX:" + lastRawX + ", mLastRawY:" + lastRawY);
                break;
            case MotionEvent.ACTION_UP:
                // 还原Alpha
                info("viewWidth：" + viewWidth / 2);
                info("centerX：" + (getX() + viewWidth / 2) + ", mRootMeasuredWidth/2:" + parentWidth / 2);

                if (!docked) {
                    // Compares the view's center with the parent's center. xBy moves by the
                    // remaining distance, so the end x is parentWidth - viewWidth -
                    // dp2px(edgeMargin).
                    if (getX() + viewWidth / 2 > parentWidth / 2) {
                        // right
                        animate()
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(moveEndListener)
                                .setDuration(500)
                                .setStartDelay(0)
                                .xBy(parentWidth - viewWidth - getX() - CommonUtils.dp2px(getContext(), edgeMargin))
                                .alpha(0.8f)
                                .start();
                    } else {
                        // left
                        animate()
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(moveEndListener)
                                .setDuration(500)
                                .setStartDelay(0)
                                .alpha(0.8f)
                                .x(CommonUtils.dp2px(getContext(), edgeMargin))
                                .start();
                    }
                }

                // A release counts as a tap when it is within 5 px of the down point on both axes.
                // The last values come from the last accepted move, so a touch whose moves were
                // all ignored also counts as a tap.
                if (lastRawX - downRawX < 5 && lastRawX - downRawX > -5 && lastRawY - downRawY < 5 && lastRawY - downRawY > -5) {
                    // 如果是停靠状态，再次恢复，否则触发点击事件
                    if (docked) {
                        adsorb();
                    } else {
                        // Runs the registered click listener and returns its result.
                        return super.callOnClick();
                    }
                }

                break;
            default:
                // Other actions, such as cancel, go to the default text view handling.
                return super.onTouchEvent(event);
        }
        // Down has to be consumed to receive the move and up events that follow it.
        return true;
    }

}
