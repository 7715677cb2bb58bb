/*
 * Supplies the pages of a banner carousel built on the com.youth.banner BannerAdapter, loading
 * each BannerData's image URL with Glide. Each holder has the image, a loading view and a refresh
 * view. A request listener switches between these as the load fails or succeeds, and it records
 * the outcome on the BannerData so that a later bind of the same item knows it failed before.
 */
package com.melnofen.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.BannerData;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.load.DataSource;

import java.util.List;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class ImageAdapter extends BannerAdapter<BannerData, ImageAdapter.BannerViewHolder> {
    public ImageAdapter(List<BannerData> datas) {
        super(datas);

    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_item_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerData data, int position, int size) {
        //不显示刷新界面
        if (data.isLoadFailed()){
            holder.refreshView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        }

        // An empty or null URL leaves the loading view showing and starts no request.
        if (TextUtils.isEmpty(data.getShowUrl())){
            holder.refreshView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            return;
        }

        Context context = holder.bannerImage.getContext();
        // No load is started when the view has no context or its Activity is finishing, so
        // Glide.with never ties a request to an Activity that is going away.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }


        // The listener does not replace the drawable. Both callbacks return false, so Glide still
        // places the image or the error state into bannerImage itself.
        Glide.with(holder.bannerImage.getContext()).load(data.getShowUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The failed flag lives on the BannerData, so the next bind of this item shows the
                // loading view again before it retries.
                data.setLoadFailed(true);
                holder.refreshView.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Success clears the flag and hides both the loading view and the refresh view.
                data.setLoadFailed(false);
                holder.refreshView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.bannerImage);

    }

    public class BannerViewHolder extends RecyclerView.ViewHolder{

        public ImageView bannerImage;
        public ImageView loadingView;
        public ImageView refreshView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.iv_banner_image);
            loadingView = itemView.findViewById(R.id.iv_banner_loading);
            refreshView = itemView.findViewById(R.id.iv_banner_refresh);

        }
    }
}
