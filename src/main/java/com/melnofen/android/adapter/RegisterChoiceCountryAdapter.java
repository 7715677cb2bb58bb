/*
 * Renders a list of countries for a picker. Each row shows the country's alias, its dialing code
 * in the form "(+code)", and a flag image that Glide loads with full disk caching. A row whose
 * bean reports isSelect gets the main text color, a visible check view and a selected root layout.
 * Other rows fall back to the colors the layout itself defined. The country bean is stored as the
 * root layout's tag, so the one shared click listener can tell which row was tapped.
 */
package com.melnofen.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class RegisterChoiceCountryAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<CountryInfo.CountryBean> countries;
    public View.OnClickListener onItemClickListener;

    public RegisterChoiceCountryAdapter(Context context, ArrayList<CountryInfo.CountryBean> countries, View.OnClickListener onItemClickListener) {
        this.context = context;
        this.countries = countries;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the view itself, while the parent
        // is still used to resolve the layout's size params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_register_choice_country, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder cVhd = (CountryViewHolder) holder;
        cVhd.nameView.setText(countries.get(position).getAlias());
        // For example, a code of 44 is shown as "(+44)".
        cVhd.numberView.setText("(+" + countries.get(position).getCode() + ")");

        Glide.with(context)
                .load(countries.get(position).getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(cVhd.flagView);

        if (countries.get(position).isSelect()) {
            cVhd.numberView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            cVhd.nameView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            cVhd.selectView.setVisibility(View.VISIBLE);
            cVhd.rootLayout.setSelected(true);
        } else {
            cVhd.numberView.setTextColor(cVhd.defaultNumberColors);
            cVhd.nameView.setTextColor(cVhd.defaultNameColors);
            cVhd.selectView.setVisibility(View.GONE);
            cVhd.rootLayout.setSelected(false);
        }
        // The listener reads this tag, so it is set on every bind to replace the bean of whatever
        // row the recycled view showed before.
        cVhd.rootLayout.setTag(countries.get(position));
        cVhd.rootLayout.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootLayout;
        public ImageView flagView;
        public TextView nameView;
        public ImageView selectView;
        public final TextView numberView;
        private final ColorStateList defaultNameColors;
        private final ColorStateList defaultNumberColors;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.item_choice_rl);
            flagView = itemView.findViewById(R.id.item_iv_country);
            nameView = itemView.findViewById(R.id.item_tv_country);
            selectView = itemView.findViewById(R.id.item_iv_select);
            numberView = itemView.findViewById(R.id.item_tv_number);
            // These are captured once, before any bind recolors the views, so they keep the
            // layout's original color state lists.
            defaultNameColors = nameView.getTextColors();
            defaultNumberColors = numberView.getTextColors();

        }
    }
}
