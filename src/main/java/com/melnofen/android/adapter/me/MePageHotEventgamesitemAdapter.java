/*
 * Shows a list of banner images and sends a tap either to the login screen or to the banner
 * handler. setData must supply a context and a list before binding; getItemCount reports zero
 * until then. Each image is loaded with Glide, centre-cropped and given rounded corners. On a tap
 * the adapter logs a tracking event first, then applies the rapid-tap guard and the login check,
 * in that order.
 */
package com.melnofen.android.adapter.me;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.match.utils.NavMenuUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.tracking.EventTracker;

public class MePageHotEventgamesitemAdapter extends RecyclerView.Adapter<MePageHotEventgamesitemAdapter.ViewHolder> {

    /**
     * Used to load images and start activities, and cast to AppCompatActivity when a logged-in
     * user taps a banner, so that path needs an activity of that type here.
     */
    public Context context;
    public ArrayList<BannerData> banners;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mepage_hoteventmodel_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BannerData banner = banners.get(position);
        // Image loading is skipped until setData has given a context. The 12dp corner radius is
        // converted to pixels through MyApp.instance rather than this context.
        if (context != null && banners != null && banners.size() != 0 && holder.cover != null) {
            Glide.with(context).load(banner.getShowUrl()).transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(MyApp.instance, 12.0F))).into(holder.cover);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging comes before the rapid-tap check, so every tap is recorded even when the
                // guard then drops it; the banner's activity id is sent as a string.
                EventTracker.logEventWithParams("Me_Page_Banner", mBundle -> mBundle.putString("Banner_name", "" + banner.getActivityId()));
                if (!RapidTapGuard.isRapidTap()) {
                    if (!UserSession.isLoggedIn()) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        NavMenuUtils.INSTANCE.handleBanner((AppCompatActivity) context, banner);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView asks for no bindings before setData
        // supplies a list.
        return banners == null ? 0 : banners.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView cover;

        public ViewHolder(@NonNull View view) {
            super(view);
            cover = view.findViewById(R.id.im_gameCover_forhotEvent);


        }
    }

    /**
     * Keeps the caller's list reference and calls no notify method, so the caller must trigger the
     * refresh itself.
     */
    public void setData(Context context, ArrayList<BannerData> banners) {
        this.context=context;
        this.banners = banners;
    }
}
