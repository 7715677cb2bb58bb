/*
 * Feeds a banner carousel from a list of image URL strings, creating one RoundImageView page per
 * entry. Below Android M it submits each load as a FutureTarget and lets
 * CasinoBannerImagesAdapter$ImageLoadListener set the result as the view's background, keeping the
 * target in the holder so the next bind can clear it. From M on it loads straight into the view.
 * Both paths skip loading once the activity is destroyed.
 */
package com.melnofen.android.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.RoundImageView;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CasinoBannerImagesAdapter extends BannerAdapter<String, CasinoBannerImagesAdapter.ImageViewHolder> {
    /**
     * The activity serves as Glide's lifecycle owner here, and the load listener uses it for
     * runOnUiThread.
     */
    public Activity activity;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        /**
         * Holds the request from the last bind on the pre-M path; it is null until the first load
         * and is cleared before each new one.
         */
        public FutureTarget<Drawable> loadTarget;

        public ImageViewHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }

    }

    public CasinoBannerImagesAdapter(List<String> datas, Activity activity) {
        super(datas);
        this.activity = activity;
    }

    // Gives the image load listener access to the hosting activity
    public static Activity getActivity(CasinoBannerImagesAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        RoundImageView imageView = new RoundImageView(parent.getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        return new ImageViewHolder(imageView);
    }


    @Override
    public void onBindView(ImageViewHolder holder, String data, int position, int size) {


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                if (!activity.isDestroyed()) {
                    // A recycled holder may still carry an earlier banner, so removing the
                    // background and clearing the old target stops a late result from that request
                    // landing on this page.
                    if (holder.loadTarget != null) {
                        holder.imageView.setBackgroundDrawable(null);
                        Glide.with(activity).clear(holder.loadTarget);
                    }
                    // submit() returns a FutureTarget with no view attached, so the listener is
                    // what puts the image on screen.
                    holder.loadTarget = Glide.with(activity).load(data).placeholder(R.mipmap.banner_place_holder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            addListener(new CasinoBannerImagesAdapter$ImageLoadListener(this, holder)).submit();
                }
            } catch (Exception e) {
                // Any exception in this bind is logged and swallowed, leaving the page as it was.
                AppUtils.logException(e, 119);
            }
        } else {
            if (!activity.isDestroyed()) {
                // into() on a view cancels any earlier request for that same view, so no manual
                // clear is needed. The listener returns false in both callbacks and changes
                // nothing.
                Glide.with(activity).load(data).placeholder(R.mipmap.banner_place_holder).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                }).into(holder.imageView);
            }
        }


    }


}
