/*
 * Provides a tab-like item that inflates an icon and a name layout into itself when it is built.
 * Callers set the name directly and set the icon from a URL that Glide loads asynchronously.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

public class YouMayLikeTab extends RelativeLayout {
    public LinearLayout container;
    public ImageView icon;
    public TextView title;

    /**
     * Only the code constructor exists, so this view can be built in code but not inflated from
     * XML.
     */
    public YouMayLikeTab(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.you_mey_like_tab, this);
        container = findViewById(R.id.you_may_like_ll);
        icon = findViewById(R.id.you_may_like_iv);
        title = findViewById(R.id.you_may_like_tv);
    }

    public void setIcon(String url) {
        // The icon is replaced only when Glide delivers a drawable, so a failed load leaves the
        // previous image. The request is tied to this view's lifecycle.
        Glide.with(this).load(url).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                icon.setImageDrawable(drawable);
            }
        });
    }

    public void setName(String name) {
        title.setText(name);
    }
}
