/*
 * Shows a full-screen bonus picture with a close button, and does not close on its own. The
 * constructor inflates the layout and wires one shared click listener to both views. It then
 * starts an asynchronous Glide load of the picture and sizes the window. Loading finishes after
 * the constructor returns, so the picture can appear after the dialog is already showing. The
 * public fields expose the views to callers.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.RoundImageView;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PresentBonusDialog extends Dialog {
    /**
     * Both the picture and the close button get the same listener, so the caller must tell them
     * apart by the clicked view's id. Because the dialog is not cancelable, closing it is left to
     * that listener or other caller code.
     */
    public PresentBonusDialog(@NonNull Context context, View.OnClickListener clickListener, String bonusImageUrl) {
        super(context, R.style.activeDialog);
        this.context = context;
        this.clickListener = clickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog_register_present_bonus, null, false);
        bonusImage = rootView
                .findViewById(R.id.dialog_Register_Present_Bonus);
        closeButton = rootView.findViewById(R.id.dialog_ad_close_iv);
        bonusImage.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        setContentView(rootView);

        // When AppUtils.isBlank reports the URL as blank, no load starts and the image keeps
        // whatever the layout gives it.
        if (!AppUtils.isBlank(bonusImageUrl)) {
            // The prefix test also accepts "https" URLs. A value such as "/img/a.png" becomes
            // LINK_HOST followed by "/img/a.png".
            if (!bonusImageUrl.startsWith("http")) {
                // Relative image paths are resolved against the API host
                bonusImageUrl = Api.LINK_HOST + bonusImageUrl;
                // Corners are rounded by 5dp, converted to pixels with the application's density.
                // The SimpleTarget sets the drawable only on success, so a failed load leaves the
                // image unchanged.
                Glide
                        .with(context)
                        .load(bonusImageUrl)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(MyApp.instance, 5.0F))))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                bonusImage.setImageDrawable(resource);
                            }
                        });
            } else {
                // Absolute URLs go through the same pipeline unchanged.
                Glide
                        .with(context)
                        .load(bonusImageUrl)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(MyApp.instance, 5.0F))))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                bonusImage.setImageDrawable(resource);
                            }
                        });
            }
        }

        // The back key and outside taps do not dismiss the dialog.
        setCancelable(false);
        if (getWindow() != null) {
            // A full-screen window with a transparent background lets the layout draw its own
            // backdrop edge to edge.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public Context context;
    public View rootView;
    public RoundImageView bonusImage;
    public ImageView closeButton;
    public View.OnClickListener clickListener;

    /**
     * Static shortcut that returns the dialog's bonusImage field as it currently stands.
     */
    public static RoundImageView getBonusImage(PresentBonusDialog dialog) {
        return dialog.bonusImage;
    }
}
