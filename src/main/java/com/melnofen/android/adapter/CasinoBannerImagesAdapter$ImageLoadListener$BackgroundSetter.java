/*
 * Runnable that sets the drawable it was built with as the background of the listener holder's
 * image view; the load listener posts it with a 10 ms delay on its main-thread path.
 */
package com.melnofen.android.adapter;

import android.graphics.drawable.Drawable;

public class CasinoBannerImagesAdapter$ImageLoadListener$BackgroundSetter implements Runnable {
    public final CasinoBannerImagesAdapter$ImageLoadListener listener;
    public final Drawable drawable;

    public CasinoBannerImagesAdapter$ImageLoadListener$BackgroundSetter(CasinoBannerImagesAdapter$ImageLoadListener listener, Drawable drawable) {

        this.listener = listener;
        this.drawable = drawable;
    }

    @Override
    public void run() {

        listener.holder.imageView.setBackground(drawable);


    }
}
