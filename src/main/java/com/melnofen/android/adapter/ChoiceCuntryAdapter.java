/*
 * Shows country choices as rows, each with a flag image and a formatted name-and-code label, and
 * hands clicks to a listener supplied by the caller. Each row's container carries its
 * CountryInfo.CountryBean as a tag, which lets the listener tell which country was picked. The
 * constructor's boolean picks which side of every row gets a 10dp margin.
 */
package com.melnofen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ChoiceCuntryAdapter extends RecyclerView.Adapter<ChoiceCuntryAdapter.CountryViewHolder> {
    public Context context;
    public ArrayList<CountryInfo.CountryBean> countries;
    public View.OnClickListener clickListener;
    /**
     * A single LayoutParams instance, built once in the constructor, is assigned to every row
     * container.
     */
    public final LinearLayout.LayoutParams itemLayoutParams;

    public ChoiceCuntryAdapter(Context context, ArrayList<CountryInfo.CountryBean> countryList, View.OnClickListener clickListener,boolean isSelectedCountry) {
        this.context = context;
        this.countries = countryList;
        this.clickListener = clickListener;

        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In selected-country mode the 10dp margin goes on the right, otherwise on the left;
        // DensityUtils converts the dp value to pixels for this context.
        if (isSelectedCountry){
            itemLayoutParams.setMargins(0,0,DensityUtils.dpToPx(context,10.0F),0);
        }else {
            itemLayoutParams.setMargins(DensityUtils.dpToPx(context,10.0F),0,0,0);
        }
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_choice_country, parent, false);

        CountryViewHolder holder = new CountryViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {

        CountryInfo.CountryBean bean = countries.get(position);

        // The tag is the bean itself, so the click listener can read it back from the clicked
        // view.
        holder.container.setTag(bean);
        holder.container.setLayoutParams(itemLayoutParams);

        Glide.with(context).load(bean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.flagIcon);

        // The string resource is filled with the alias first and the code second.
        holder.nameText.setText(String.format(context.getResources().getString(R.string.login_country_phone), bean.getAlias(), bean.getCode()));

    }


    @Override
    public int getItemCount() {

        // A null list counts as empty instead of failing.
        if (countries != null) {
            return countries.size();
        } else {
            return 0;
        }
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView flagIcon;
        public TextView nameText;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.dialog_choice_country_ll);
            flagIcon = itemView.findViewById(R.id.dialog_choice_country_iv);
            nameText = itemView.findViewById(R.id.dialog_choice_country_name_tv);

            // Attached once when the holder is created; the tag set during binding is what tells
            // the rows apart.
            container.setOnClickListener(clickListener);

        }
    }
}
