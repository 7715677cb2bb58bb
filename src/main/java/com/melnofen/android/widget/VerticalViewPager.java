package com.melnofen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/*
 * ViewPager that pages vertically by swapping the touch coordinates
 * */
public class VerticalViewPager extends ViewPager {

	// controlling whether paging is enabled
	public boolean pagingEnabled = false;


	public VerticalViewPager(Context context) {
		super(context);
		init();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * pagingEnabled starts false, so touch paging stays off until it is set.
	 */
	public final void init() {
		setPageTransformer(true, new VerticalPageTransformer());

		// Disable overscroll effects
		setOverScrollMode(OVER_SCROLL_NEVER);
	}


	public class VerticalPageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen above.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				// translationX cancels the horizontal slide, and translationY moves the page by
				// position * height. Position -1 places it one full height above.
				view.setAlpha(1);
				// Counteract the default slide transition
				view.setTranslationX(view.getWidth() * -position);

				//set Y position to swipe in from top
				float yPosition = position * view.getHeight();
				view.setTranslationY(yPosition);

			} else { // (1,+Infinity]
				// This page is way off-screen below.
				view.setAlpha(0);
			}
		}
	}

	/**
	 * Maps each axis proportionally onto the other and mutates ev in place. On a 1080x1920 view, a
	 * touch at (108, 960) becomes (540, 192).
	 */
	public final MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();

		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;

		ev.setLocation(newX, newY);

		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// swapXY changes ev itself, so it is swapped back before the event reaches the children.
		// The result is returned only when paging is enabled.
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev); // return touch coordinates to original reference frame
		return pagingEnabled && intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With paging disabled, touches are not consumed here.
		return pagingEnabled && super.onTouchEvent(swapXY(ev));
	}

}
