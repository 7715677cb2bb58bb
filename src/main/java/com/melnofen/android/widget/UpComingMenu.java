/*
 * A menu tab with a title, an indicator bar and an event-count badge, inflated from a layout.
 * setActive marks selection through the title's selected state and the bar's visibility.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

public class UpComingMenu extends RelativeLayout {
	public TextView eventNumText;
	public TextView title;
	public View bar;
	public boolean useGreenBar = false;

	public UpComingMenu(Context context, boolean useGreenBar) {
		super(context);
		// Must be set before initViews, which reads it to pick the green bar drawable. The
		// one-argument constructor leaves it false.
		this.useGreenBar = useGreenBar;
		initViews();
	}

	public UpComingMenu(Context context) {
		super(context);
		initViews();
	}

	public final void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.up_coming_menu, this);
		title = findViewById(R.id.up_coming_menu_title);
		bar = findViewById(R.id.up_coming_menu_bar);
		if (useGreenBar) {
			bar.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.live_betting_menu_green_bar));
		}
		eventNumText = findViewById(R.id.up_coming_menu_size);
	}

	public String getName() {
		try {
			return title.getText().toString();
		} catch (Exception e) {
			AppUtils.logException(e, 242);
		}
		// Fallback name returned when reading the title throws, after the exception is logged.
		return "-1";
	}

	public void setActive(boolean isActive) {
		title.setSelected(isActive);
		bar.setVisibility(isActive ? View.VISIBLE : View.INVISIBLE);
	}

	public void setEventNum(String num) {
		// Null or empty input leaves the badge text and visibility unchanged.
		if (!TextUtils.isEmpty(num)) {
			eventNumText.setText(num);
			eventNumText.setVisibility(View.VISIBLE);
		}
	}

	public void setEventNum(int num) {
		eventNumText.setVisibility(View.VISIBLE);
		// Example: 1500 shows "999+", 42 shows "42" and 0 clears the text. A negative count keeps
		// the previous text but still makes the badge visible.
		if (num > 0 && num <= 999) {
			eventNumText.setText(num + "");
		}
		if (num > 999) {
			eventNumText.setText("999+");
		}
		if (num == 0) {
			eventNumText.setText("");
		}
	}

	public void setName(String name) {
		title.setText(name);
	}

	public void setTextPadding(int padding) {
		title.setPadding(padding, 0, padding, 0);
	}

}
