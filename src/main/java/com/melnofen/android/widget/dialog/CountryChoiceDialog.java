/*
 * Shows a cancelable country list in a dialog pinned to the top-left or top-right of the window.
 * The constructor inflates the layout, sets the window gravity and then calls setupAdapter, which
 * hands the countries, the click listener and alignRight to one adapter, so item clicks reach the
 * caller's listener. Callers can move the dialog down with setOffsetY.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.adapter.ChoiceCuntryAdapter;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class CountryChoiceDialog extends Dialog {
    public Context context;
    public View contentView;
    public ArrayList<CountryInfo.CountryBean> countries;

    public RecyclerView recyclerView;
    public ChoiceCuntryAdapter adapter;
    public View.OnClickListener clickListener;
    public final boolean alignRight ;

    public CountryChoiceDialog(@NonNull Context context, ArrayList<CountryInfo.CountryBean> countries, View.OnClickListener clickListener, boolean alignRight) {
        super(context, R.style.CountryChoiceDialog);
        this.context = context;
        this.countries = countries;
        this.alignRight = alignRight;
        this.clickListener = clickListener;

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_country_choice, null, false);
        recyclerView = contentView.findViewById(R.id.dialog_choice_country_rv);
        setContentView(contentView);
        setCancelable(true);

        // The same alignRight flag picks the window corner here and is also passed to the adapter
        // in setupAdapter.
        if (alignRight){
            getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        }else {
            getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        }
        setupAdapter();
    }

    /**
     * Only the first call creates the adapter and layout manager; any later call just asks the
     * existing adapter to redraw through notifyDataSetChanged.
     */
    public final void setupAdapter(){
        if (adapter == null) {
            adapter = new ChoiceCuntryAdapter(this.context, this.countries, this.clickListener, this.alignRight);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With TOP gravity, lp.y is the pixel distance down from the window's top edge, so an offset
     * of 120 places the dialog 120 px lower.
     */
    public void setOffsetY(int offset){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y = offset;
        getWindow().setAttributes(lp);
    }
}
