/*
 * Declares an activity that adds nothing to its base class and builds no content view.
 */
package com.melnofen.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public class ScheduleActivity extends BaseActivity {
	@Override
	public View initContentView() {
		// Returns null, so the base class receives no content view from this activity.
		return null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
