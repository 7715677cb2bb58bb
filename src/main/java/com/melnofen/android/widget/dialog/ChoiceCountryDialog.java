/*
 * Shows a non-cancelable country picker that lists the given countries in a vertical RecyclerView.
 * The list and click listener are kept in public fields and passed to the adapter when the list is
 * first filled. Later refreshCountries calls only notify that adapter, so callers change the same
 * list object and then refresh. Only the close icon dismisses the dialog; row clicks go to
 * whatever the adapter does with the caller's listener.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.RegisterChoiceCountryAdapter;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class ChoiceCountryDialog extends Dialog {

    public final RecyclerView countryList;
    public View.OnClickListener itemClickListener;
    /**
     * This is the list object the adapter receives on the first fill; assigning a new list to this
     * field later does not reach the adapter, because refreshCountries only notifies it.
     */
    public ArrayList<CountryInfo.CountryBean> countries;
    public RegisterChoiceCountryAdapter adapter;

    public ChoiceCountryDialog(@NonNull Context context, ArrayList<CountryInfo.CountryBean> countries, View.OnClickListener clickListener) {
        super(context);
        itemClickListener = clickListener;
        this.countries = countries;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_country,null,false);
        setContentView(view);

        ImageView closeDialog = view.findViewById(R.id.iv_close_dialog);
        // The close icon dismisses directly, while setCancelable(false) below turns off the back
        // key and outside touches.
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        countryList = view.findViewById(R.id.country_rv);
        refreshCountries();

        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager m = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    /**
     * The first call builds the adapter and the vertical layout manager; every later call only
     * reports a full data change for the list the adapter already holds.
     */
    public final void refreshCountries() {
        if (adapter == null) {
            adapter = new RegisterChoiceCountryAdapter(getContext(), countries, itemClickListener);
            countryList.setLayoutManager(new LinearLayoutManager(getContext()));
            countryList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
