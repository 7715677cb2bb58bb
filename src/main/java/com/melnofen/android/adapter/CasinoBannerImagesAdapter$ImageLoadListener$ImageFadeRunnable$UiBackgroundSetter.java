/*
 * Last step of the off-main-thread path: it takes the holder and the drawable from its
 * ImageFadeRunnable and sets that drawable as the holder image view's background.
 */
package com.melnofen.android.adapter;

public class CasinoBannerImagesAdapter$ImageLoadListener$ImageFadeRunnable$UiBackgroundSetter implements Runnable {

    public final CasinoBannerImagesAdapter$ImageLoadListener$ImageFadeRunnable fadeRunnable;

    public CasinoBannerImagesAdapter$ImageLoadListener$ImageFadeRunnable$UiBackgroundSetter(CasinoBannerImagesAdapter$ImageLoadListener$ImageFadeRunnable fadeRunnable) {
        this.fadeRunnable = fadeRunnable;
    }

    @Override
    public void run() {
        fadeRunnable.listener.holder.imageView.setBackground(fadeRunnable.drawable);
    }
}
