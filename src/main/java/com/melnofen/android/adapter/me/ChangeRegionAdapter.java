/*
 * Lists countries for a region picker in a RecyclerView, and turns any String entry into a footer
 * row that binds no data. Other entries are cast to CountryInfo.CountryBean. Each one gets its
 * avatar loaded with Glide, its alias shown and a checked or unchecked mark from isSelect. The
 * shared click listener is attached once, when the holder is created, and the bean is set as the
 * row's tag on each bind, so the listener reads the current country from the tapped view's tag.
 */
package com.melnofen.android.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ChangeRegionAdapter extends RecyclerView.Adapter<ChangeRegionAdapter.RegionViewHolder> {

    /**
     * Footer type; onCreateViewHolder picks the bottom layout when it sees this value.
     */
    public final int TYPE_BOTTOM = 0;
    public final int TYPE_ITEM = 1;

    public Context context;
    public View.OnClickListener clickListener;
    /**
     * The caller's mixed list, kept by reference; a null list gives a count of 0.
     */
    public ArrayList<Object> countries;

    public ChangeRegionAdapter(Context context, View.OnClickListener clickListener,
                               ArrayList<Object> countries) {
        this.context = context;
        this.clickListener = clickListener;
        this.countries = countries;
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        // Footer rows have no views looked up, so they are skipped here.
        if (getItemViewType(position) == TYPE_ITEM) {
            CountryInfo.CountryBean countryBean = (CountryInfo.CountryBean) countries.get(position);

            // With DiskCacheStrategy.ALL, Glide keeps both the fetched image and the resized image
            // on disk.
            Glide.with(context)
                    .load(countryBean.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.countryIcon);
            holder.countryNameText.setText(countryBean.getAlias());
            // Rows are recycled, so the tag is set on every bind to point the shared listener at
            // this row's country.
            holder.itemLayout.setTag(countryBean);
            if (countryBean.isSelect()) {
                holder.selectIcon.setImageResource(R.drawable.shape_change_region_checked);
            } else {
                holder.selectIcon.setImageResource(R.drawable.shape_change_region_no_checked);
            }
        }
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_BOTTOM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_change_region_bottom, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_change_region_item, parent, false);
        }
        return new RegionViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        if (countries != null) {
            return countries.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any String at all marks the footer, whatever its content.
        if (countries.get(position) instanceof String) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_ITEM;
        }
    }

    public static View.OnClickListener getClickListener(ChangeRegionAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * An inner class, so it can read TYPE_ITEM and reach the adapter's listener through
     * ChangeRegionAdapter.this.
     */
    public class RegionViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public ImageView selectIcon;
        public ImageView countryIcon;
        public TextView countryNameText;

        public RegionViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_ITEM) {
                itemLayout = itemView.findViewById(R.id.activity_change_region_rl);
                selectIcon = itemView.findViewById(R.id.activity_change_region_select_iv);
                countryIcon = itemView.findViewById(R.id.activity_change_region_country_iv);
                countryNameText = itemView.findViewById(R.id.activity_change_region_country_name_tv);
                // Attached once per holder, not per bind; the tag set in onBindViewHolder is what
                // changes from one row to the next.
                itemLayout.setOnClickListener(ChangeRegionAdapter.getClickListener(ChangeRegionAdapter.this));
            }
        }
    }
}
