/*
 * Glide-backed image loader for the picture selector. Plain loads go straight into an ImageView,
 * and folder and grid thumbnails are centre-cropped. The preview load decodes a bitmap and hands
 * it to whichever view the selector made visible, with the callback's loading indicator shown
 * before and hidden after.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture selector's images with Glide.
 */
public class PictureImageEngine implements ImageEngine {

    /**
     * Returns a new engine on each call; it holds no state, so instances are interchangeable.
     */
    public static PictureImageEngine createEngine() {
        return new PictureImageEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The selector has already shown the one of the two views that fits the picture.
        if (callback != null) callback.onShowLoading();
        // Loading as a bitmap lets the same result feed either SubsamplingScaleImageView, through
        // an ImageSource, or the plain ImageView.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The long view is used only when it is non-null and visible; otherwise the bitmap
                // goes to the ordinary ImageView.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
                if (callback != null) callback.onHideLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The indicator is hidden on failure too, so it does not keep spinning; nothing is
                // shown in place of the image.
                if (callback != null) callback.onHideLoading();
            }

            // Nothing to release here: the bitmap was handed to a view, and this target keeps no
            // reference to it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
