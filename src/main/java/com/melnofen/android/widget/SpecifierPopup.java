/*
 * Narrow dropdown, 55.5dp wide, that lists specifier strings for one match row. showSpecifiers
 * must run first: it stores the list, the row index and the match adapter, sizes the popup and
 * wires the list. showAtAnchor or showAtAnchorForHome then places the popup above the anchor when
 * the anchor sits in the lower half of the screen, or below it otherwise. Each variant swaps the
 * background and tells its adapter which direction was used. Tapping an entry reports the stored
 * row index and the tapped position, then dismisses.
 */
package com.melnofen.android.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.MatchAdapter2021;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.zzw.home.adapter.AdapterHome;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import adapters.SpinnerAdapter;

public class SpecifierPopup extends PopupWindow {
    public Activity activity;
    public ArrayList<String> specifiers = null;
    public SpinnerAdapter specifierAdapter;
    public MatchAdapter2021 matchAdapter;
    public LinearLayout container;
    public ListView listView;
    /**
     * The index of the match row the popup belongs to. It is passed on to the listener and the
     * adapters, and is not the highlighted specifier.
     */
    public int selectedIndex = 0;
    public int screenHeight;
    public OnSpecifierSelectedListener listener;


    public SpecifierPopup(Activity activity, OnSpecifierSelectedListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.listener = listener;
        setWidth(AppUtils.dpToPx(activity, 55.5f));
        this.setFocusable(true);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_specifiers, null);
        container = contentView.findViewById(R.id.specifier_container);
        listView = contentView.findViewById(R.id.specifier_listview);
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        setContentView(contentView);
        setOutsideTouchable(true);
    }


    public void showSpecifiers(ArrayList<String> specifiers, int selectedIndex, int position, MatchAdapter2021 adapter, int type) {
        this.specifiers = specifiers;
        this.selectedIndex = selectedIndex;
        this.matchAdapter = adapter;
        // Each entry is 36dp tall. More than six entries caps the height at 6.5 entries, showing
        // half of a seventh row, so ten entries give 6.5 × 36dp. Four entries give exactly 4 ×
        // 36dp.
        if (specifiers.size() > 6) {
            setHeight((int) ((AppUtils.dpToPx(activity, 36.0f) * 6.5f)));
        } else {
            setHeight(specifiers.size() * AppUtils.dpToPx(activity, 36.0f));
        }
        specifierAdapter = new SpinnerAdapter(activity, type);
        // position marks which entry the adapter highlights. It is separate from selectedIndex,
        // which identifies the match row.
        specifierAdapter.setSelectedPosition(position);
        specifierAdapter.setItems(this.specifiers);
        listView.setAdapter(specifierAdapter);
        specifierAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(itemClickListener);
    }


    public void showAtAnchor(View parent, View anchor) {
        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);
        anchor.getHeight();
        // Uses the height set by showSpecifiers, so that call must come first. It lets the popup
        // sit with its bottom edge on the anchor's top.
        int popupHeight = getHeight();
        // The anchor's top y in screen coordinates decides the direction. Past half the screen
        // height, the popup opens upward.
        if (locations[1] > screenHeight / 2) {
            container.setBackgroundResource(R.drawable.popup_specifier_up_bg);
            // State 1 marks an upward-opening popup and 0 a downward one.
            matchAdapter.setSpinnerState(selectedIndex, 1);
            // With Gravity.TOP the popup is placed 28dp in from the left, and its y offset is the
            // computed screen position.
            this.showAtLocation(parent, Gravity.TOP, AppUtils.dpToPx(MyApp.instance, 28.0f), locations[1] - popupHeight);
        } else {
            container.setBackgroundResource(R.drawable.popup_specifier_bg);
            matchAdapter.setSpinnerState(selectedIndex, 0);
            // Opening downward places the popup's top at the anchor's bottom edge.
            this.showAtLocation(parent, Gravity.TOP, AppUtils.dpToPx(MyApp.instance, 28.0f), locations[1] + anchor.getHeight());
        }
        matchAdapter.notifyDataSetChanged();
    }


    /**
     * Same placement rules as showAtAnchor, but it updates the home adapter instead. It never
     * reads matchAdapter and does not call notifyDataSetChanged itself.
     */
    public void showAtAnchorForHome(View parent, View anchor, AdapterHome adapterHome) {
        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);
        anchor.getHeight();
        int popupHeight = getHeight();
        if (locations[1] > screenHeight / 2) {
            container.setBackgroundResource(R.drawable.popup_specifier_up_bg);
            adapterHome.updateSelection(selectedIndex, 1);
            this.showAtLocation(parent, Gravity.TOP, AppUtils.dpToPx(MyApp.instance, 28.0f), locations[1] - popupHeight);
        } else {
            container.setBackgroundResource(R.drawable.popup_specifier_bg);
            adapterHome.updateSelection(selectedIndex, 0);
            this.showAtLocation(parent, Gravity.TOP, AppUtils.dpToPx(MyApp.instance, 28.0f), locations[1] + anchor.getHeight());
        }
    }


    public interface OnSpecifierSelectedListener {
        /**
         * matchIndex is the stored selectedIndex, and specifierIndex is the tapped position in the
         * specifier list.
         */
        void onSpecifierSelected(int matchIndex, int specifierIndex);
    }


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (listener != null) {
                // i is the tapped row's position, which matches its index in the specifiers list
                // passed to showSpecifiers.
                listener.onSpecifierSelected(selectedIndex, i);
            }
            dismiss();
        }
    };

}
