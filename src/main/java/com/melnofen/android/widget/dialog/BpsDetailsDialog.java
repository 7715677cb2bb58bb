/*
 * Shows a full-screen dialog with the user's BPS amount written into a how-to text, an info panel
 * that a button shows and hides, and one row per entry in games. Callers create it with the amount
 * and pass the list through setGames before showing it. Both values are written to the saved state
 * and read back in onCreateView when the system re-creates the fragment. Tapping a row sends a
 * logged-out user to LoginActivity; otherwise it reads a url from the row's JSON config and opens
 * it through openUrl with extra query parameters added.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.SportGameSelfBean;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.BpsAndCoinEventsBean;
import com.melnofen.androidgsavvggplay.R;
import launcher.WebPageLauncher;

import java.util.ArrayList;

public class BpsDetailsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The views are looked up in onCreateView, so they stay null until the view has been created.
     */
    public ImageView closeImage;
    public ImageView showHitImage;
    public TextView howToBpsText;
    public LinearLayout promotionsLayout;
    public ScrollView bpsInfoScroll;
    /**
     * Empty until setGames runs; with an empty list the layout's own promotions content stays in
     * place, because removeAllViews only runs when there are entries.
     */
    public ArrayList<SportGameSelfBean> games = new ArrayList<>();
    /**
     * Used to start LoginActivity, build rows and read resources, and cast to Activity in openUrl,
     * so it has to be an Activity there.
     */
    public Context context;
    public String bpsAmount;

    /**
     * Starts true to match onCreateView hiding bpsInfoScroll; each show_hit_im tap flips this flag
     * and the scroll's visibility together.
     */
    public boolean hitsHidden = true;

    /**
     * games is not passed here and still has to be supplied through setGames.
     */
    public BpsDetailsDialog(Context context, String bpsAmount) {
        this.context = context;
        this.bpsAmount = bpsAmount;
    }

    /**
     * Used when the system re-creates the dialog; bpsAmount and games come back from the saved
     * state.
     */
    public BpsDetailsDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The screen the dialog is shown on, also after the system re-creates both.
        this.context = context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bpsAmount", bpsAmount);
        outState.putSerializable("games", games);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_im:
                dismiss();
                break;
            case R.id.show_hit_im:
                if (hitsHidden) {
                    hitsHidden = false;
                    bpsInfoScroll.setVisibility(View.VISIBLE);
                } else {
                    hitsHidden = true;
                    bpsInfoScroll.setVisibility(View.GONE);
                }
                break;

            case R.id.coiner_im:
                if (!UserSession.isLoggedIn()){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                else {
                    // The tag is the config string set on this view in onCreateView, parsed as a
                    // JSON object; a row whose url is missing or empty does nothing when tapped.
                    JSONObject object = (JSONObject) JSON.parse((String) v.getTag());
                    String url = object.getString("url");
                    if (!CommonUtils.isEmpty(url)) {
                        openUrl(url);
                    }
                }

                break;
        }
    }

    /**
     * Appends fixed query parameters to url, starting with "?" or "&" depending on whether url
     * already has a query. For example "promo" becomes
     * "promo?channel=C&country=K&isInner=1&platform=7&iframeType=inner&wver=0.37…", while
     * "promo?id=3" gets "&channel=C" added first.
     */
    public void openUrl(String url){
        StringBuilder builder = new StringBuilder();
        builder.append(url);

        if (url.contains("?")){
            builder.append("&channel=" + CommonUtils.getChannel());
        }
        else {
            builder.append("?channel=" + CommonUtils.getChannel());
        }
        builder.append("&country=" + UserSession.getCountry());

        builder.append("&isInner=1");
        builder.append("&platform=7");
        builder.append("&iframeType=inner");
        // Math.random() gives wver a different value on every call, so no two opened URLs are
        // equal.
        builder.append("&wver=" + Math.random());
        WebPageLauncher.openWebPage((Activity) context, builder.toString(), "Back");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        // Restored before the rows are built, so a re-created dialog shows the same entries and
        // amount.
        if (savedInstanceState != null) {
            bpsAmount = savedInstanceState.getString("bpsAmount");
            games = (ArrayList<SportGameSelfBean>) savedInstanceState.getSerializable("games");
        }
        View view = inflater.inflate(R.layout.bps_details_layout, null, false);
        closeImage = view.findViewById(R.id.close_im);
        showHitImage = view.findViewById(R.id.show_hit_im);
        promotionsLayout = view.findViewById(R.id.ll_promotions);
        howToBpsText = view.findViewById(R.id.tv_how_to_bps);
        bpsInfoScroll = view.findViewById(R.id.bps_info);
        bpsInfoScroll.setVisibility(View.GONE);
        if (games.size() > 0) {
            promotionsLayout.removeAllViews();
            for (int i = 0; i < games.size(); i++) {
                BpsAndCoinEventsBean bpsAnd_coinEventsBean = new BpsAndCoinEventsBean(context);
                bpsAnd_coinEventsBean.setTitle(games.get(i).getName());
                bpsAnd_coinEventsBean.setIcon(games.get(i).getImg());
                // The row's button carries the entry's config string as its tag, which onClick
                // parses for the url.
                bpsAnd_coinEventsBean.findViewById(R.id.coiner_im).setTag(games.get(i).getConfig());
                bpsAnd_coinEventsBean.findViewById(R.id.coiner_im).setOnClickListener(this);
                promotionsLayout.addView(bpsAnd_coinEventsBean);
            }
        }
        // The resource string is a format pattern, and bpsAmount fills its argument.
        String howToBpsState = String.format(context.getResources().getString(R.string._2_how_to_get_bps_n_register_successfully_n_1_bps_for_each_ksh_1_you_bet_the_more_you_bet_nthe_more_bps_you_will_get_no_upper_limits_for_the_bps_reward),bpsAmount);
        howToBpsText.setText(howToBpsState);
        showHitImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int width = DisplayUtil.getScreenWidth();
        // The height is the screen height plus 60 dp.
        int height = DisplayUtil.getScreenHeight() + DensityUtils.dp2px(MyApp.appContext, 60.0F);
        if (window != null) {
            window.setLayout(width, height);
            // The transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Must be called before the view is created for the rows to appear; a later call does not
     * rebuild them.
     */
    public void setGames(ArrayList<SportGameSelfBean> games) {
        this.games = games;
    }
}
