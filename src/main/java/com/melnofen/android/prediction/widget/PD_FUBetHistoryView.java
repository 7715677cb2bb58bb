/*
 * Renders one follower row in a follow-up bet history. The constructor inflates the layout and
 * looks up the views, so bindFollowUser can be called right after construction. bindFollowUser
 * copies a RecommendResult.RecommendFollowUser into the row. It highlights and shows extra columns
 * for the recommending user, masks usernames that start with "0" according to the stored country
 * code, and shows "--" for any zero stake, bonus or commission.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.androidgsavvggplay.R;

import follow.FollowUpAdapter;

import app.betting.RecommendResult;

public class PD_FUBetHistoryView extends LinearLayout {

    public RecommendResult.RecommendFollowUser followUser;

    public LinearLayout userLayout;
    public TextView userNameText;
    public TextView userValue2Text;
    public TextView userValue3Text;

    public TextView userValue4Text;
    public TextView stakeText;
    public TextView bonusText;
    public TextView commissionText;

    public Context context;
    public FollowUpAdapter adapter;
    /**
     * Taken from the constructor's directFollowUp argument and fixed for the life of the view.
     */
    public final boolean isSelf;

    public PD_FUBetHistoryView(@NonNull Context context, FollowUpAdapter adapter, boolean directFollowUp) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        isSelf = directFollowUp;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.pd_follow_up_bet_his_item_layout, this);
        userLayout = (LinearLayout) findViewById(R.id.ll_pd_user_layout);
        userNameText = (TextView) findViewById(R.id.tv_pd_user_value);
        userValue2Text = (TextView) findViewById(R.id.tv_pd_user_value2);
        userValue3Text = (TextView) findViewById(R.id.tv_pd_user_value3);
        userValue4Text = (TextView) findViewById(R.id.tv_pd_user_value4);
        stakeText = (TextView) findViewById(R.id.tv_pd_stake_value);
        bonusText = (TextView) findViewById(R.id.tv_pd_bonus_value);
        commissionText = (TextView) findViewById(R.id.tv_pd_commission_value);


    }

    /**
     * Any exception, such as a null country code or a very short username, is caught and logged.
     * Fields set after the failure point then keep their previous values.
     */
    public void bindFollowUser(RecommendResult.RecommendFollowUser item) {
        try {
            followUser = item;

            if (CountryPrefs.getUserInfo() != null) {
                String userName = CountryPrefs.getUserInfo().username;
            }
            double signedPay = item.getRecommendFollowMoneyPayAmount();
            double winFollo = item.getWinAmount();
            item.getSubmitCommission();
            // A value of 1 selects the highlighted layout with the three extra columns. Every
            // other value gives the plain background with those columns gone.
            int ttt = item.getIsRecommendUser();
            String userNamePP = item.getUserName();

            // 推荐用户高亮并显示额外的列
            if (ttt == 1) {
                userLayout.setBackgroundColor(Color.parseColor("#DFF5D5"));
                userValue2Text.setVisibility(View.VISIBLE);
                userValue3Text.setVisibility(View.VISIBLE);
                userValue4Text.setVisibility(View.VISIBLE);
            } else {
                userLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                userValue2Text.setVisibility(View.GONE);
                userValue3Text.setVisibility(View.GONE);
                userValue4Text.setVisibility(View.GONE);
            }
            // 以 0 开头的手机号只显示后三位
            if (!AppUtils.isBlank(userNamePP) && userNamePP.startsWith("0")) {
                // Keeps only the last three characters after a fixed masked prefix. For example,
                // "0123456789" with country code "gh" becomes "5*****789". A name shorter than
                // three characters makes substring throw, which lands in the catch.
                String lastThree = userNamePP.substring(userNamePP.length() - 3);
                if (CountryPrefs.getCountryCode().equalsIgnoreCase("gh")) {
                    userNameText.setText("5*****" + lastThree);
                } else if (CountryPrefs.getCountryCode().equalsIgnoreCase("ng")) {
                    userNameText.setText("7******" + lastThree);
                } else {
                    userNameText.setText("7*****" + lastThree);
                }
            } else {
                userNameText.setText(userNamePP);
            }
            // Exact zero is shown as "--" in a neutral colour; any other amount is formatted as
            // money in the win colour.
            if (winFollo == 0) {
                bonusText.setText("--");
                bonusText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_ff32333d));
            } else {
                bonusText.setText(AppUtils.formatMoneyFloat((float) winFollo));
                bonusText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
            }
            // Stake follows the same zero-means-"--" rule but keeps the layout's text colour.
            if (signedPay == 0) {
                stakeText.setText("--");
            } else {
                stakeText.setText(AppUtils.formatMoneyFloat((float) signedPay));
            }
            if (item.getSubmitCommission() == 0) {
                commissionText.setText("--");
            } else {
                // Commission is shown as the raw value converted by string concatenation, not
                // through formatMoneyFloat like stake and bonus.
                commissionText.setText(item.getSubmitCommission() + "");
            }

        } catch (Exception e) {
            AppUtils.logException(e, 245);
        }
    }
}
