/*
 * Announces a World Cup prize. It loads a prize image from a URL, lists the winners through
 * WorldCupWinPrizeAdapter, and offers a close icon and three contact buttons. All setup runs in
 * the constructor. entry.data goes straight to the adapter, which shows zero rows when it is null.
 * The entry itself must be non-null, and the window is made full-width, sized to its content,
 * centred and transparent-backed.
 */
package com.melnofen.android.widget.dialog.world_cup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.WorldCupWinPrizeEntry;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class WorldCupWinPrizeDialog extends Dialog {

    public RecyclerView recyclerView;
    public ImageView prizeImage,closeButton;
    public RelativeLayout liveChatButton,whatsAppButton,callUsButton;
    /**
     * Kept so the click handlers can reach the Activity after construction.
     */
    public Activity activity;

    public WorldCupWinPrizeDialog(@NonNull Activity activity, WorldCupWinPrizeEntry entry) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_world_cup_win_prize,null);
        setContentView(view);
        List<WorldCupWinPrizeEntry.DataBean> list = entry.data;

        recyclerView = view.findViewById(R.id.rcv_world_cup_wp);
        prizeImage = view.findViewById(R.id.iv_world_cup_win_prize);
        closeButton = view.findViewById(R.id.iv_wp_close);
        liveChatButton = view.findViewById(R.id.rl_button_live_chat);
        whatsAppButton = view.findViewById(R.id.rl_button_whats_app);
        callUsButton = view.findViewById(R.id.rl_button_call_us);

        String strUrl = entry.imgUrl;
        // Glide ties the load to the Activity's lifecycle. DiskCacheStrategy.ALL caches both the
        // fetched and the transformed image on disk.
        Glide.with(activity).load(strUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(prizeImage);

        // Height is 30dp per winner plus a fixed 26dp, so 3 winners give 90dp + 26dp = 116dp. A
        // null or empty list keeps the height set in the layout.
        if (list != null && list.size() > 0) {
            int height = AppUtils.dpToPx(activity,30) * list.size() + AppUtils.dpToPx(activity,26);
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = height;
            recyclerView.setLayoutParams(params);
        }

        // The list may be null here, and the adapter then reports no rows.
        WorldCupWinPrizeAdapter adapter = new WorldCupWinPrizeAdapter(activity,list,null);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Opens the in-app help conversation and leaves the dialog open.
        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openAiHelpConversation();
            }
        });

        // Opens the support chat through the Activity and leaves the dialog open.
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openSupportChat(activity);
            }
        });

        callUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

}
