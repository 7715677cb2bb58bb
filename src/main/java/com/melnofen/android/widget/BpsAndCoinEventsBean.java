/*
 * Event card view that inflates a layout with a title, a content container and a coin icon.
 * Callers set the title text, load the icon from a URL, and add their own rows to
 * contentContainer.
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BpsAndCoinEventsBean extends RelativeLayout {

    public TextView titleView;
    public LinearLayout contentContainer;
    public ImageView coinIcon;

    public BpsAndCoinEventsBean(Context context) {
        super(context);
        initViews();
    }


    public final void initViews(){
        // With attachToRoot true, the layout is inflated inside this RelativeLayout, so the
        // findViewById calls below search that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.bps_and_coins_evens_layout, this, true);
        titleView = findViewById(R.id.tv_event_title);
        contentContainer = findViewById(R.id.ll_content_container);
        coinIcon = findViewById(R.id.coiner_im);
    }


    public void setIcon(String url){
        // Glide loads the URL asynchronously, tied to this view. The target sets the drawable on
        // coinIcon only when loading succeeds; on failure, the icon keeps whatever it showed
        // before.
        Glide.with(this).load(url).into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                coinIcon.setImageDrawable(resource);
            }
        });
    }


    public void setTitle(String str){
        this.titleView.setText(str);

    }

}
