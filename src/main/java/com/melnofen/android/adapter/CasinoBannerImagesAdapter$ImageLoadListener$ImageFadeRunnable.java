/*
 * Runs through runOnUiThread, and when the holder, its image view and the drawable all exist, it
 * makes the drawable fully opaque and posts UiBackgroundSetter 10 ms later.
 */
package com.melnofen.android.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;

public class CasinoBannerImagesAdapter$ImageLoadListener$ImageFadeRunnable implements Runnable {

    public final CasinoBannerImagesAdapter$ImageLoadListener listener;
    public final Drawable drawable;

    public CasinoBannerImagesAdapter$ImageLoadListener$ImageFadeRunnable(CasinoBannerImagesAdapter$ImageLoadListener listener, Drawable drawable) {

        this.listener = listener;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (listener.holder != null && listener.holder.imageView != null && drawable != null) {
            // A no-argument Handler binds to the current thread's Looper, here the main one, so
            // the delayed setter runs on the UI thread too.
            final Handler handler = new Handler();
            drawable.setAlpha(255);
            handler.postDelayed(new CasinoBannerImagesAdapter$ImageLoadListener$ImageFadeRunnable$UiBackgroundSetter(this), 10L);
        }
    }
}
