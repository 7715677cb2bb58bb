/*
 * Shows a single ad image with a close icon in a dialog, and both views report to one click
 * listener supplied by the caller. The dialog never dismisses itself on either tap, so that
 * listener decides what happens. The image can be set directly from a Drawable, or loaded as an
 * animated GIF from a URL through Glide using the context kept from construction.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melnofen.android.widget.RoundImageView;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

public class AdDialog extends Dialog {
    private Context context;
    private View contentView;
    private View.OnClickListener clickListener;
    private RoundImageView adImage;
    private ImageView closeButton;

    /**
     * Full-screen variant. It uses the activeDialog style and a MATCH_PARENT window (-1, -1), and
     * the back key or outside taps cannot close it.
     */
    public AdDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.activeDialog);
        this.context = context;
        this.clickListener = clickListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null, false);
        adImage = (RoundImageView) contentView.findViewById(R.id.dialog_ad_iv);
        closeButton = (ImageView) contentView.findViewById(R.id.dialog_ad_close_iv);
        adImage.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        setContentView(contentView);
        setCancelable(false);
        getWindow().setLayout(-1, -1);
    }

    /**
     * Variant with the default theme and default cancelable behaviour. It shows a preset gift
     * image and puts the given tag on the image view, so the shared listener can read the tag from
     * the clicked view.
     */
    public AdDialog(@NonNull Context context, View.OnClickListener clickListener, String tag) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null, false);
        adImage = (RoundImageView) contentView.findViewById(R.id.dialog_ad_iv);
        closeButton = (ImageView) contentView.findViewById(R.id.dialog_ad_close_iv);
        adImage.setImageResource(R.mipmap.bg_gift_packet);
        adImage.setTag(tag);
        adImage.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        setContentView(contentView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setAdImage(Drawable drawable){
        adImage.setImageDrawable(drawable);
    }

    /**
     * Glide.with(context) ties the load to the context kept at construction.
     */
    public void loadAdImage(String url){
        Glide.with(context)
                .asGif()
                .load(url)
                .into(adImage);
    }
}
