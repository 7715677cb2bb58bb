/*
 * Plays an odds-change animation for one outcome cell. When the animation starts, the listener
 * sets isAnimStar on the matching outcome, or on every special outcome. If the match is active, it
 * also writes the new odds into the text view. When the animation ends, it notifies whichever
 * owner the constructor received. Each constructor sets just one of the three owner fields: an
 * adapter, a MatchView, or a SpecialBetView together with the isSpecial flag.
 */
package animation;

import android.view.animation.Animation;
import android.widget.TextView;

import com.melnofen.android.adapter.MatchAdapter2021;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.home_recommend.SpecialBetView;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.MatchView;

/**
 * 赔率变化动画
 */
public class MatchAnimationListener implements Animation.AnimationListener {
    public Match match;
    public MatchView matchView;
    public SpecialBetView specialBetView;
    public TextView textView;
    public float value;
    public int index;
    public MatchAdapter2021 adapter;
    public boolean isSpecial;

    public MatchAnimationListener(float value, TextView textView, Match match, int index, MatchAdapter2021 adapter) {
        this.textView = textView;
        this.match = match;
        this.adapter = adapter;
        this.value = value;
        this.index = index;
    }

    public MatchAnimationListener(float value, TextView textView, Match match, int index, MatchView matchView) {
        this.textView = textView;
        this.match = match;
        this.matchView = matchView;
        this.value = value;
        this.index = index;
    }

    /**
     * Only this constructor sets isSpecial, so only SpecialBetView owners take the special-outcome
     * branch in onAnimationStart.
     */
    public MatchAnimationListener(float value, TextView textView, Match match, int index, SpecialBetView specialBetView, boolean isSpecial) {
        this.textView = textView;
        this.match = match;
        this.specialBetView = specialBetView;
        this.value = value;
        this.index = index;
        this.isSpecial = isSpecial;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (isSpecial) {
            // Every special outcome is flagged, not just the one at index. A null list is skipped.
            if (match.specialOutcomeList != null) {
                for (int i = 0; i < match.specialOutcomeList.size(); i++) {
                    match.specialOutcomeList.get(i).isAnimStar = true;
                }
            }
        } else if (match.supportSubMarket) {
            // With sub-markets, outcomes come from the market at defaultIndex in the first market
            // group; otherwise they come from market 0 of that group.
            if (match.marketList.get(0).markets.get(match.marketList.get(0).defaultIndex).outcomes.size() == 2) {
                // For a two-outcome market, index 2 is folded onto outcome 1, the last one. For
                // example, index 2 on a two-way market flags outcomes.get(1). Any other index is
                // used directly, so it must be below the outcome count.
                if (index == 2) {
                    match.marketList.get(0).markets.get(match.marketList.get(0).defaultIndex).outcomes.get(1).isAnimStar = true;
                } else {
                    match.marketList.get(0).markets.get(match.marketList.get(0).defaultIndex).outcomes.get(index).isAnimStar = true;
                }
            } else {
                match.marketList.get(0).markets.get(match.marketList.get(0).defaultIndex).outcomes.get(index).isAnimStar = true;
            }
        } else {
            if (match.marketList.get(0).markets.get(0).outcomes.size() == 2) {
                if (index == 2) {
                    match.marketList.get(0).markets.get(0).outcomes.get(1).isAnimStar = true;
                } else {
                    match.marketList.get(0).markets.get(0).outcomes.get(index).isAnimStar = true;
                }
            } else {
                match.marketList.get(0).markets.get(0).outcomes.get(index).isAnimStar = true;

            }

        }

        // The odds text is written only for an active match; the isAnimStar flag above is set
        // either way.
        if (match.active) {
            textView.setText(AppUtils.formatOddsValue(value));
        }

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The constructors fill only one owner field, so normally just one of these refresh calls
        // runs.
        if (matchView != null)
            matchView.incrementElapsed();
        if (specialBetView != null) {
            specialBetView.incrementUpdateCount();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
