/*
 * A menu item view that shows a title, an activity bar and an event count, all found in the
 * live_betting_menu layout that initViews inflates.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

public class LiveBettingMenu extends RelativeLayout {

    public TextView titleView;
    public View activeBar;
    public TextView eventCountView;

    public LiveBettingMenu(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_betting_menu, this);
        titleView = findViewById(R.id.live_betting_menu_title);
        activeBar = findViewById(R.id.live_betting_menu_bar);
        eventCountView = findViewById(R.id.live_betting_menu_size);
    }

    public String getName() {
        String name = "-1";
        try {
            // If reading the title throws, the exception is logged and "-1" is returned instead.
            name = titleView.getText().toString();
        } catch (Exception e) {
            AppUtils.logException(e, 242);
        }
        return name;
    }

    public void setName(String name) {
        titleView.setText(name);
    }

    public void setActive(boolean active) {
        titleView.setSelected(active);
        // INVISIBLE rather than GONE keeps the bar's layout space when it is inactive.
        activeBar.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    public void setEventNum(int num) {
        eventCountView.setVisibility(View.VISIBLE);
        // Counts from 1 to 999 show as digits, counts above 999 as "999+" and zero as empty text.
        // A negative count matches no branch, so it leaves the earlier text while the view is
        // still made visible.
        if (num > 0 && num <= 999) {
            eventCountView.setText(num + "");
        }
        if (num > 999) {
            eventCountView.setText("999+");
        }
        if (num == 0) {
            eventCountView.setText("");
        }
    }
}
