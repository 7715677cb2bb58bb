/*
 * Binds special bet outcomes: the title, the market, a maximum stake line built from the national
 * name and the formatted amount, and the odds. Each row builds a bet key with
 * JalveDorManager.makeBetKey. That key decides whether the container shows as selected, and it is
 * used to ask the optional OddsChangeManager for a pending odds trend. When the tracker reports a
 * trend other than -1 for an active outcome, the row plays an arrow animation and a one-off
 * background or alpha pulse. When the pulse ends, the row resets the trend through the tracker and
 * hides the arrow. The running animator is kept as a view tag, so a later bind can stop it first.
 */
package com.melnofen.android.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jalvedor.JalveDorManager;
import jalvedor.OddsChangeManager;

public class SpecialBetVAdapter extends BaseQuickAdapter<Match.SpecialOutcome, BaseViewHolder> {
    /**
     * This may stay null; then no trend animation runs and the arrow view is just hidden.
     */
    public OddsChangeManager oddsTracker;

    public void setOddsTracker(OddsChangeManager oddsTracker) {
        this.oddsTracker = oddsTracker;
    }

    public SpecialBetVAdapter(@LayoutRes int layoutRes, @Nullable List<Match.SpecialOutcome> data) {
        super(layoutRes, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Match.SpecialOutcome item) {
        ((TextView) holder.getView(R.id.tv_special_title)).setText(item.outcomeName);
        ((TextView) holder.getView(R.id.tv_special_subtitle)).setText(item.marketName);
        ((TextView) holder.getView(R.id.tv_maximum_stake)).setText(String.format(MyApp.instance.getResources().getString(R.string.maximum_stake_s_s), UserSession.getNationalName(), MelnofenUtils.formatMoneyDouble(item.specialBetMaxAmount)));
        ((TextView) holder.getView(R.id.tv_special_outcome_odds)).setText(String.valueOf(item.odds));
        View mOddsTrendView = holder.getView(R.id.v_special_outcom_anchor);
        View mContainerView = holder.getView(R.id.rsr_special_outcom_container);
        // Numeric ids are joined with an empty string to pass them as strings. The same key is
        // used for the selection check and for every tracker call below.
        String betId = JalveDorManager.makeBetKey(item.producer + "", item.eventId, item.marketId + "", item.specifiers, item.outcomeId);
        // Outcomes the user has already bet on keep a disabled container and skip the selection
        // lookup.
        if (!item.specialBetUser) {
            mContainerView.setEnabled(true);
            holder.setEnabled(R.id.rl_special_list_item_container, true);
            ((TextView) holder.getView(R.id.tv_special_outcome_odds)).setEnabled(true);
            if (JalveDorManager.containsBet(betId)) {
                mContainerView.setSelected(true);
            } else {
                mContainerView.setSelected(false);
            }
        } else {
            mContainerView.setEnabled(false);
        }
        if (item.isEndItem) {
            holder.setGone(R.id.item_bottom_margin_ten, false);
        } else {
            // Passing true hides the extra bottom margin, so only the row flagged isEndItem gets
            // it.
            holder.setGone(R.id.item_bottom_margin_ten, true);
        }
        if (item.active) {
            holder.setGone(R.id.v_special_outcome_lock, true);
            holder.setGone(R.id.tv_special_outcome_odds, false);
            holder.setEnabled(R.id.rsr_special_outcom_container, true);
            holder.setEnabled(R.id.rl_special_list_item_container, true);
        } else {
            holder.setGone(R.id.v_special_outcome_lock, false);
            holder.setGone(R.id.tv_special_outcome_odds, true);
            holder.setEnabled(R.id.rsr_special_outcom_container, false);
            holder.setEnabled(R.id.rl_special_list_item_container, false);
        }
        // This block comes after the active block on purpose. For an active outcome, that block
        // re-enables the containers, so this block has to disable them again and replace the odds
        // text.
        if (item.specialBetUser) {
            ((TextView) holder.getView(R.id.tv_special_outcome_odds)).setText("Betted");
            ((TextView) holder.getView(R.id.tv_special_outcome_odds)).setEnabled(false);
            holder.setEnabled(R.id.rsr_special_outcom_container, false);
            holder.setEnabled(R.id.rl_special_list_item_container, false);
        }

        // A recycled holder may still carry the animator started for its previous outcome. Its
        // listeners are dropped before end(), because end() fires onAnimationEnd, which would
        // reset the old outcome's trend and hide the arrow of the row being bound now.
        Object previousFlash = mContainerView.getTag(R.id.rsr_special_outcom_container);
        if (previousFlash instanceof Animator) {
            ((Animator) previousFlash).removeAllListeners();
            ((Animator) previousFlash).end();
            mContainerView.setTag(R.id.rsr_special_outcom_container, null);
        }
        // Animation only starts when the key is not blank, the outcome is active, a tracker is set
        // and it reports a trend other than -1. Otherwise any arrow animation is cleared and the
        // arrow is hidden.
        if (!MelnofenUtils.isBlank(betId) && item.active && (oddsTracker != null && oddsTracker.getSpecialOddsTrend(betId) != -1)) {
            // The trend is captured before the listener is built, so the reset at the end passes
            // the same trend value that drove this animation.
            final int oddsType = oddsTracker.getSpecialOddsTrend(betId);
            if (item.active) {
                if (oddsTracker.getSpecialOddsTrend(betId) == -1) {
                    mOddsTrendView.setVisibility(View.INVISIBLE);
                } else {
                    mOddsTrendView.setVisibility(View.VISIBLE);
                }
                if (oddsTracker.getSpecialOddsTrend(betId) == 0) {// "^"的背影
                    mOddsTrendView.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.icon_odds_up));
                } else {
                    mOddsTrendView.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.icon_odds_down));
                }
                // The arrow fades from half to full opacity once over 1500 ms while sliding,
                // relative to its parent, into its resting place.
                AnimationSet animationSet = new AnimationSet(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
                alphaAnimation.setDuration(1500);
                alphaAnimation.setRepeatMode(Animation.INFINITE);
                alphaAnimation.setRepeatCount(0);
                TranslateAnimation translateAnimation;
                // With trend 1, the arrow starts 40% of the parent height above its place; with
                // any other trend, it starts 20% below. Both end at offset 0, and the slide
                // repeats once, so it plays twice.
                if (oddsTracker.getSpecialOddsTrend(betId) == 1) {
                    translateAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0f,
                            Animation.RELATIVE_TO_PARENT, 0f,
                            Animation.RELATIVE_TO_PARENT, -0.4f,
                            Animation.RELATIVE_TO_PARENT, 0.0f);
                } else {
                    translateAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0f,
                            Animation.RELATIVE_TO_PARENT, 0f,
                            Animation.RELATIVE_TO_PARENT, 0.2f,
                            Animation.RELATIVE_TO_PARENT, 0f);
                }
                translateAnimation.setDuration(1500);
                translateAnimation.setRepeatMode(Animation.INFINITE);
                translateAnimation.setRepeatCount(1);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                // Clearing first stops any arrow animation left on this view by an earlier bind.
                mOddsTrendView.clearAnimation();
                mOddsTrendView.setAnimation(animationSet);
                animationSet.reset();
                animationSet.start();
                ObjectAnimator objectAnimator;
                // Rows not in the bet selection pulse their background from the base color to a
                // highlight color and back. ArgbEvaluator blends the packed ARGB values, and trend
                // 0 uses a different highlight than other trends. Selected rows only pulse alpha
                // from 0.9 to 1.
                if (!JalveDorManager.containsBet(betId)) {
                    if (oddsTracker.getSpecialOddsTrend(betId) == 0) {
                        objectAnimator = ObjectAnimator.ofInt(mContainerView, "backgroundColor", 0xFFDFF5D5, 0xFFABE0A4, 0xFFABE0A4, 0xFFABE0A4, 0xFFDFF5D5);
                    } else {
                        objectAnimator = ObjectAnimator.ofInt(mContainerView, "backgroundColor", 0xFFDFF5D5, 0xFFE7CBB3, 0xFFE7CBB3, 0xFFE7CBB3, 0xFFDFF5D5);
                    }
                    objectAnimator.setEvaluator(new ArgbEvaluator());
                } else { // 选中
                    objectAnimator = ObjectAnimator.ofFloat(mContainerView, "alpha", 0.9f, 1.0f);
                }
                objectAnimator.setDuration(1500);
                // A repeat count of 0 makes the pulse run once for 1500 ms, so onAnimationEnd
                // follows each trend shortly after it appears.
                objectAnimator.setRepeatCount(0);
                objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        oddsTracker.resetSpecialOddsTrend(betId, oddsType);
                        mOddsTrendView.setVisibility(View.INVISIBLE);
                        super.onAnimationEnd(animation);

                    }

                });
                objectAnimator.start();
                // The animator is stored under the container's id as key, so the next bind of this
                // holder can find and end it.
                mContainerView.setTag(R.id.rsr_special_outcom_container, objectAnimator);

            } else {
                mOddsTrendView.setVisibility(View.INVISIBLE);
            }

        } else {
            mOddsTrendView.clearAnimation();
            mOddsTrendView.setVisibility(View.INVISIBLE);
        }
    }
}
