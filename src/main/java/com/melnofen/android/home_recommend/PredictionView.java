/*
 * Card that shows one recommended pick: the tipster's avatar, name, win streak, 7-day winnings,
 * the first match's teams and logos, the stake and follower count. Only the Activity constructor
 * both inflates the layout and stores the activity; bind fills the card from a RecommendListDTO
 * and does nothing unless that activity is set and alive.
 */
package com.melnofen.android.home_recommend;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melnofen.android.api.bean.PD_ModelItemBean;
import com.melnofen.android.databinding.HomeRecommendPredictionLayoutBinding;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class PredictionView extends LinearLayout {
    public Activity activity;
    public PD_ModelItemBean.RecommendListDTO recommendItem;
    public HomeRecommendPredictionLayoutBinding binding;
    public View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No-op click listener
        }
    };
    /**
     * Inflation happens here, so binding is ready before bind is called.
     */
    public PredictionView(Activity activity) {
        super(activity);
        this.activity = activity;
        ensureBinding();
    }

    /**
     * This constructor neither inflates nor sets activity, so a later bind call leaves the card
     * empty.
     */
    public PredictionView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

    }

    public void ensureBinding() {
        if (binding == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with this as the root attaches the layout's children directly into the
            // LinearLayout.
            View view = inflater.inflate(R.layout.home_recommend_prediction_layout, this);
            binding = HomeRecommendPredictionLayoutBinding.bind(view);
        }
    }

    public void bind(PD_ModelItemBean.RecommendListDTO recommendItem,int position,int currentItem) {
        this.recommendItem = recommendItem;
        // Glide refuses to start loads for a destroyed activity, so the whole fill is skipped in
        // that case.
        if (activity != null && !activity.isDestroyed()){
            if(position==currentItem){
                binding.currentMark.setVisibility(VISIBLE);
            }else {
                binding.currentMark.setVisibility(View.GONE);
            }
            List<PD_ModelItemBean.RecommendListDTO.MatchResultVosDTO> matchResultVos = recommendItem.getMatchResultVos();
            String homeTeamName=null;
            String awayTeamName=null;
            String homeLogoUrl=null;
            String awayLogoUrl=null;
            // Only the first match result supplies team names and logos; with a null or empty list
            // the URLs stay null and Glide shows the error drawables.
            if (matchResultVos!=null && matchResultVos.size()>0) {

                homeTeamName = matchResultVos.get(0).getHomeTeamName();
                awayTeamName = matchResultVos.get(0).getAwayTeamName();
                homeLogoUrl = matchResultVos.get(0).getHomeAvatar();
                awayLogoUrl = matchResultVos.get(0).getAwayAvatar();
            }
            Glide.with(activity)
                    .load(homeLogoUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.img_home_team_default)
                    .error(R.drawable.img_home_team_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivHomeLogo);

            Glide.with(activity)
                    .load(awayLogoUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.img_away_team_default)
                    .error(R.drawable.img_away_team_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivAwayLogo);
            PD_ModelItemBean.RecommendListDTO.RecommendUserDTO recommendUserDTO = recommendItem.getRecommendUser();
            // getRecommendUser's result is dereferenced without a null check, here and below.
            Glide.with(activity)
                    .load(recommendUserDTO.getHeadPortrait())
                    .placeholder(R.mipmap.pd_img_nophoto_120)
                    .circleCrop()
                    .into(binding.ivAvatar);
            binding.tvUserAlias.setText(recommendUserDTO.getUserAlias());
            int winStreakAmount = recommendUserDTO.getWinStreakAmount();
            if (winStreakAmount==0){
                binding.winStreakLayout.setVisibility(View.GONE);
            }else {
                binding.winStreakLayout.setVisibility(View.VISIBLE);
            }
            // 1 uses the singular string and every other value the plural; 0 also takes the
            // plural, but its layout is already hidden.
            if(winStreakAmount==1){
                binding.tvWinStreak.setText(String.format(activity.getResources().getString(R.string.letter_d_win),winStreakAmount));
            }else {
                binding.tvWinStreak.setText(String.format(activity.getResources().getString(R.string.letter_d_wins),winStreakAmount));
            }
            double toatalProLoss = recommendUserDTO.getRecentTotalProfile();
            if(toatalProLoss==0){
                binding.recentProfitLayout.setVisibility(View.GONE);
            }else {
                binding.recentProfitLayout.setVisibility(View.VISIBLE);
            }
            String proStr;
            // 2,500,000 is divided by one million and gets an M suffix; 15,000 becomes 15 with a K
            // suffix; 8,000 is below the 10,000 threshold and is shown whole. Negative totals
            // always take the last branch.
            if (toatalProLoss > 1000 * 1000) {
                proStr = CommonUtils.formatDoubleWithPattern(toatalProLoss
                        / (1000D * 1000D),"#,##0")+"M";
            } else if (toatalProLoss > 1000 * 10) {
                proStr = CommonUtils.formatDoubleWithPattern(toatalProLoss / 1000,"#,##0") + "K";
            } else {
                proStr = CommonUtils.formatDoubleWithPattern(toatalProLoss,"#,##0");
            }
            binding.tvRecentProfit.setText("Last 7 days won "+ proStr);

            // Names are only set when non-blank, so otherwise the text views keep whatever they
            // showed before.
            if (!CommonUtils.isBlank(homeTeamName) && homeTeamName.length() > 0) {
                binding.tvHomeTeamName.setText(homeTeamName);
            }
            if (!CommonUtils.isBlank(awayTeamName) && awayTeamName.length() > 0) {
                binding.tvAwayTeamName.setText(awayTeamName);
            }
            PD_ModelItemBean.RecommendListDTO.RecommendDTO recommendDTO = recommendItem.getRecommend();
            double amount = recommendDTO.getAmount();
            binding.tvAmount.setText(CountryUtil.getCurrencyUnit()+" "+ CommonUtils.formatMoneyDouble(amount));
            // The follow count adds documentary and robot documentary quantities; for example, 3
            // plus 5 shows 8, and 0 hides the layout.
            int hotIndex = recommendDTO.getDocumentaryQuantity() + recommendDTO.getRobotDocumentaryQuantity();
            if(hotIndex==0){
                binding.followLayout.setVisibility(View.GONE);
            }else {
                binding.followLayout.setVisibility(View.VISIBLE);
                binding.tvFollowCount.setText(""+hotIndex);
            }
            int isCommission = recommendDTO.getIsCommission();
            // The no-commission tag shows only when isCommission is exactly 0.
            if(isCommission == 0){
                binding.noCommissionTag.setVisibility(VISIBLE);
            }else {
                binding.noCommissionTag.setVisibility(GONE);
            }
        }
    }


}
