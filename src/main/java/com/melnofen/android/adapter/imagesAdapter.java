/*
 * Supplies pages to a banner carousel. Each page loads its bean's image URL with Glide into an
 * image view that sits alongside a loading indicator and a refresh indicator. The bean's
 * isLoadFailed flag records the last outcome, so the indicators reflect whether an earlier load of
 * that banner failed. A blank URL skips loading and shows only the loading indicator.
 */
package com.melnofen.android.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.ImageBannerBean;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.load.DataSource;

import java.util.List;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class imagesAdapter extends BannerAdapter<ImageBannerBean, imagesAdapter
        .BannerViewHolder> {

    public Activity activity;
    public List<ImageBannerBean> banners;

    public imagesAdapter(List<ImageBannerBean> mData, Activity activity) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mData);
        this.banners = mData;
        this.activity = activity;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.banner_item_layout, parent,
                false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ImageBannerBean data, final int position, int size) {
        // A banner that failed before is rebound in the loading state, with the refresh icon
        // hidden while the new request runs.
        if (data.isLoadFailed) {
            holder.refreshView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.strImgUrl)) {
            // Clearing cancels any request still pending for this recycled view and removes the
            // image it showed for another banner.
            Glide.with(activity).clear(holder.bannerImage);
            holder.refreshView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            return;
        }
        Glide.with(activity)
                .load(data.strImgUrl)
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The flag lives on the bean, so it survives recycling and is read on the next
                    // bind of the same banner.
                    data.isLoadFailed = true;
                    holder.refreshView.setVisibility(View.VISIBLE);
                    holder.loadingView.setVisibility(View.GONE);
                // Returning false lets Glide go on with its own handling of the failure on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    data.isLoadFailed = false;
                    holder.refreshView.setVisibility(View.GONE);
                    holder.loadingView.setVisibility(View.GONE);
                // Returning false lets Glide set the drawable into the image view as usual.
                return false;
            }
        }).into(holder.bannerImage);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;
        public ImageView loadingView;
        public ImageView refreshView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            bannerImage = (ImageView) view.findViewById(R.id.iv_banner_image);
            loadingView = (ImageView) view.findViewById(R.id.iv_banner_loading);
            refreshView = (ImageView) view.findViewById(R.id.iv_banner_refresh);
        }
    }

}
