/*
 * Glide listener that puts a loaded banner drawable on screen as the holder image view's
 * background, returning false from both callbacks so Glide keeps handling the result itself. Off
 * the main thread it hands the drawable to ImageFadeRunnable through the adapter's activity; on
 * the main thread it posts BackgroundSetter directly. Both paths set the background after a 10 ms
 * delay.
 */
package com.melnofen.android.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class CasinoBannerImagesAdapter$ImageLoadListener implements RequestListener<Drawable> {

    public final CasinoBannerImagesAdapter adapter;
    public final CasinoBannerImagesAdapter.ImageViewHolder holder;

    public CasinoBannerImagesAdapter$ImageLoadListener(CasinoBannerImagesAdapter adapter, CasinoBannerImagesAdapter.ImageViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Failures are ignored here, so the holder keeps whatever background it had before.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        final String name = Thread.currentThread().getName();
        // Comparing the thread name with main decides whether a hop to the UI thread is needed
        // before touching the view.
        if (!name.equals("main")) {
            CasinoBannerImagesAdapter.getActivity(adapter).runOnUiThread(new CasinoBannerImagesAdapter$ImageLoadListener$ImageFadeRunnable(this, drawable));
        } else {
            if (holder != null && holder.imageView != null && drawable != null) {
                final Handler handler = new Handler();
                drawable.setAlpha(255);
                handler.postDelayed(new CasinoBannerImagesAdapter$ImageLoadListener$BackgroundSetter(this, drawable), 10L);
            }
        }

        return false;

    }

}
