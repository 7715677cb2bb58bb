/*
 * Cycles a two-child ViewSwitcher on a timer, sliding the views vertically. The constructor reads
 * the duration, interval, distance and direction from XML attributes or defaults, then builds the
 * SwitchTask and the animations. Nothing switches until setContentLayout installs a view factory.
 * From then on, each SwitchTask run asks the SwitchListener to fill the hidden view with the
 * running index, shows that view, and posts itself again after switchInterval. Without a listener
 * the views do not advance, but the task keeps rescheduling.
 */
package com.melnofen.android.widget.view_switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

import androidx.annotation.LayoutRes;

import com.melnofen.androidgsavvggplay.R;

import java.lang.ref.WeakReference;

public class UpDownViewSwitcher extends ViewSwitcher {

    public boolean isUp; // Animation type. UP or DOWN
    public int animDuration;
    public int switchInterval;
    public float translateDistance;
    public SwitchTask switchTask;

    /**
     * The index is passed to the listener before it is incremented, so the first view gets 0. It
     * is never reset or wrapped.
     */
    public int currentIndex;
    public SwitchListener listener;
    @LayoutRes public int contentLayout;

    public static class SwitchTask implements Runnable {
        /**
         * The weak reference lets a pending posted task stop once its switcher has been collected,
         * instead of keeping it alive.
         */
        public final WeakReference<UpDownViewSwitcher> switcherRef;

        public SwitchTask(UpDownViewSwitcher switcher) {
            this.switcherRef = new WeakReference<>(switcher);
        }

        @Override
        public void run() {
            UpDownViewSwitcher switcher = switcherRef.get();
            if (switcher != null) {
                switcher.showNextView();
                switcher.scheduleNext();
            }
        }
    }

    public UpDownViewSwitcher(Context context) {
        this(context, null);
    }

    /**
     * Attributes must be read before initSwitcher, because updateAnimations builds the animations
     * from the duration and distance read here.
     */
    public UpDownViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initSwitcher();
    }

    // Sets the ViewSwitcher child factory to initialize the child views
    public void initContentView() {
        // A zero layout means none has been set, so no factory or timer is created.
        if (contentLayout != 0) {
            setFactory(new ViewFactory() {
                @Override
                public View makeView() {
                    return View.inflate(getContext(), contentLayout, null);
                }
            });
            // The first view is shown at once and then the timer starts. A listener attached later
            // is first used on the next tick.
            showNextView();
            scheduleNext();
        }
    }

    // Shows the next view only when a listener is attached, after letting it fill that view.
    public void showNextView() {
        if (listener != null) {
            listener.onNextView(getNextView(), currentIndex);
            showNext();
            currentIndex++;
        }
    }

    public void setContentLayout(@LayoutRes int contentLayout) {
        // Only the first non-zero layout takes effect; later calls are ignored, so the factory and
        // timer are set up once.
        if (this.contentLayout == 0) {
            this.contentLayout = contentLayout;
            initContentView();
        }
    }

    /**
     * Creates the switch task and initializes the animations
     */
    public final void initSwitcher() {
        switchTask = new SwitchTask(this);
        updateAnimations();
    }

    // Sets the slide up/down animation types
    public final void updateAnimations() {
        // When isUp is true, views enter from -translateDistance and leave toward
        // +translateDistance; false mirrors both directions.
        if (isUp) {
            // Slide from top to bottom
            Animation in = new TranslateAnimation(0, 0, -translateDistance, 0);
            in.setDuration(animDuration);
            setInAnimation(in);
            // Slide from top to bottom
            Animation out = new TranslateAnimation(0, 0, 0, translateDistance);
            out.setDuration(animDuration);
            setOutAnimation(out);
        } else {
            // Slide from bottom to top
            Animation in = new TranslateAnimation(0, 0, translateDistance, 0);
            in.setDuration(animDuration);
            setInAnimation(in);
            // Slide from bottom to top
            Animation out = new TranslateAnimation(0, 0, 0, -translateDistance);
            out.setDuration(animDuration);
            setOutAnimation(out);
        }
    }

    /**
     * Without XML, the defaults come from a dimension resource. With XML, styleable indexes 0 to 3
     * map to duration (default 300), distance in pixels (default 40), interval (default 3000) and
     * isUp (default true).
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            isUp = true;
            animDuration = 400;
            switchInterval = 3000;
            translateDistance = getResources().getDimension(R.dimen.animator_translate_distance);
        } else {
            TypedArray attrArray = context.getTheme().obtainStyledAttributes(attrs, com.melnofen.android.R.styleable.UpDownViewSwitcher, 0, 0);
            isUp = attrArray.getBoolean(3, true);
            animDuration = attrArray.getInteger(0, 300);
            switchInterval = attrArray.getInteger(2, 3000);
            translateDistance = attrArray.getDimension(1, 40.0F);
        }

    }

    /**
     * Each call queues one more run of switchTask after switchInterval ms. Because run calls this
     * method again, every call starts a chain that repeats.
     */
    public void scheduleNext() {
        postDelayed(switchTask, switchInterval);
    }

    public void setSwitcheNextViewListener(SwitchListener listener) {
        this.listener = listener;
    }

    /**
     * The implementation receives the hidden view just before it is shown, so it must bind its
     * data synchronously.
     */
    public interface SwitchListener {
        void onNextView(View view, int index);
    }
}
