/*
 * LinearLayoutManager whose smooth scrolls move at a fixed physical speed, so the scroll time
 * grows with distance and does not depend on screen density.
 */
package com.melnofen.android.widget.comment;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLayoutManager extends LinearLayoutManager {

	public SmoothLayoutManager(Context context) {

		super(context);
	}

	/**
	 * Smooth scrolls to the given position at a fixed speed of 180 milliseconds per inch.
	 */
	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

		RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

			@Override
			public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

				// The value is milliseconds per pixel. At 480 dpi it is 0.375 ms, so 480 pixels,
				// one inch, take 180 ms.
				return 180.0f / displayMetrics.densityDpi;
			}
		};

		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}
}
