/*
 * Shows one special-bet match as a card and keeps it up to date. initViews inflates the layout,
 * keeps references to slot 0 and starts a one-second timer. bind fills in the text for the match.
 * Once incrementUpdateCount has run, each timer tick calls refreshOdds. refreshOdds reloads the
 * avatars and locks or unlocks the slot. When the shared OddsChangeManager reports a trend for the
 * bet, it shows an arrow and plays a flash. Tapping the slot toggles the bet in JalveDorManager,
 * and refreshSelection mirrors the slip. bind and setFeaturedOddsChangeManager must both run
 * before updateCount becomes positive, because refreshOdds reads match and oddsChangeManager.
 */
package com.melnofen.android.home_recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.api.bean.Match;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RepeatingTimer;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Objects;

import animation.MatchAnimationListener;
import jalvedor.JalveDorManager;
import jalvedor.OddsChangeManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.sport.SportConfig;

/**
 * Card for one special-bet match. Of the three-slot outcome arrays, only slot 0 is looked up and
 * written, so slots 1 and 2 stay null. While attached, the card listens to JalveDorManager and
 * redraws its selection when the bet slip changes.
 */
public class SpecialBetView extends LinearLayout implements JalveDorManager.JalveDorListener {

    /**
     * Parallel arrays indexed by slot: the layout, odds text, trend arrow and lock overlay of one
     * slot share the same index.
     */
    public RelativeLayout[] outcomeLayouts = new RelativeLayout[3];

    public TextView[] oddsTextViews = new TextView[3];
    public View[] anchorViews = new View[3];
    public View[] lockViews = new View[3];
    public Match match;

    public TextView tournamentNameText;
    public TextView homeNameText;
    public TextView awayNameText;
    public ImageView homeAvatarView;
    public ImageView awayAvatarView;
    public Activity activity;

    public TextView outcomeNameText;

    public TextView marketNameText;

    public TextView maximumStakeText;

    public TextView followNumText;

    public NormalDialog tipDialog;

    public OddsChangeManager oddsChangeManager;

    public View marginEndLayout;
    /**
     * Gates the timer: a tick calls refreshOdds only once this is above zero, which the fragment
     * arranges by calling incrementUpdateCount right after bind.
     */
    public long updateCount;

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is always set together with this listener in bind and refreshOdds, so it
            // holds an index into match.specialOutcomeList, not a slot number.
            Integer index = (Integer) view.getTag(R.id.tag_odds_index);
            placeBet(index);
        }

    };

    /**
     * Runs for at most one day, 60*60*24*1000 = 86,400,000 ms, ticking every 1,000 ms.
     */
    public RepeatingTimer countDownTimer = new RepeatingTimer(60 * 60 * 24 * 1000, 1 * 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The timer cancels itself once the host activity is gone. The refresh below is still
            // attempted on this tick, but refreshOdds returns early on the same condition.
            if (activity == null || activity.isDestroyed()) {
                countDownTimer.cancel();
            }
            if (updateCount > 0) {
                refreshOdds();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Toggles one outcome on the bet slip. A bet already there is removed. Otherwise it is added,
     * unless the slip already holds SportConfig.defaultLimit bets. For example, with a limit of 20
     * and 20 bets on the slip, a tap on a new outcome only opens the limit dialog.
     */
    public final void placeBet(int outcomeIndex) {
        String betId = match.specialOutcomeList.get(outcomeIndex).betId;
        if (JalveDorManager.containsBet(betId)) {
            JalveDorManager.removeBet(betId);
            refreshSelection();
        } else {
            if (JalveDorManager.getCount() >= SportConfig.defaultLimit) {
                showMaxOddsTip();
            } else {
                JalveDorManager.addBet(betId, match);
                refreshSelection();
            }
        }
    }

    /**
     * Used for XML inflation; it neither inflates the layout nor sets activity, so all view fields
     * stay null.
     */
    public SpecialBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The activity is kept for Glide, drawable lookups and the timer's lifetime check.
     */
    public SpecialBetView(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    /**
     * The timer starts here, before the view is attached; onAttachedToWindow cancels and restarts
     * it.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.special_bet_item_layout, this);
        this.marginEndLayout = findViewById(R.id.match_view_margin_end_layout);
        this.tournamentNameText = findViewById(R.id.index_featured_match_tournament_name);

        this.homeNameText = findViewById(R.id.index_featured_match_home_name);
        this.awayNameText = findViewById(R.id.index_featured_match_away_name);
        this.homeAvatarView = findViewById(R.id.index_featured_match_home_avatar);
        this.awayAvatarView = findViewById(R.id.index_featured_match_away_avatar);

        this.outcomeNameText = findViewById(R.id.tv_special_bet_outcome_name);
        this.marketNameText = findViewById(R.id.tv_special_bet_market_name);
        this.maximumStakeText = findViewById(R.id.tv_special_bet_maximum_stake);
        this.followNumText = findViewById(R.id.tv_special_bet_follow_num);

        outcomeLayouts[0] = findViewById(R.id.index_featured_match_outcomes_first);
        oddsTextViews[0] = findViewById(R.id.index_featured_match_outcomes_first_odds);
        anchorViews[0] = findViewById(R.id.featured_odds_left_anchor);
        lockViews[0] = findViewById(R.id.featured_odds_left_lock);
        countDownTimer.start();
    }

    /**
     * Only the last card shows the end margin: it is visible when curIndex equals totalIndex. For
     * example, curIndex 3 with totalIndex 3 shows it, and curIndex 0 with totalIndex 3 hides it.
     */
    public void bind(Match match, int curIndex, int totalIndex) {
        if (curIndex == 0) {
            if (curIndex == totalIndex) {
                marginEndLayout.setVisibility(View.VISIBLE);
            } else {
                marginEndLayout.setVisibility(View.GONE);
            }
        } else if (curIndex == totalIndex) {
            marginEndLayout.setVisibility(View.VISIBLE);
        } else {
            marginEndLayout.setVisibility(View.GONE);
        }

        this.match = match;
        tournamentNameText.setText(match.tournamentName);
        homeNameText.setText(match.homeTeamName);
        awayNameText.setText(match.awayTeamName);
        // Every outcome writes into slot 0. With several outcomes, the last one's odds, names,
        // stake and follower count remain, and the click tag holds that last index.
        for (int i = 0; i < match.specialOutcomeList.size(); i++) {
            oddsTextViews[0].setText(MelnofenUtils.formatDecimal2(match.specialOutcomeList.get(i).odds));
            outcomeLayouts[0].setTag(R.id.tag_odds_index, i);
            outcomeLayouts[0].setOnClickListener(clickListener);

            outcomeNameText.setText(match.specialOutcomeList.get(i).outcomeName);
            marketNameText.setText(match.specialOutcomeList.get(i).marketName);

            double maxAmount = match.specialOutcomeList.get(i).specialBetMaxAmount;
            // The stake line fills a resource template with the user's national name and the
            // amount formatted by MelnofenUtils.formatMoneyDouble.
            maximumStakeText.setText(String.format(getResources().getString(R.string.maximum_stake_s_s), UserSession.getNationalName(), MelnofenUtils.formatMoneyDouble(maxAmount)));
            Integer userNum = match.specialOutcomeList.get(i).userNum;

            followNumText.setText(MelnofenUtils.formatIntGrouped(userNum));

        }
        // Syncs the selected state with the bet slip, since the outcome may already be on it.
        refreshSelection();
    }


    /**
     * The dialog is built once and reused. Its message takes SportConfig.defaultLimit at creation,
     * so a later change to the limit is not shown by this card.
     */
    public void showMaxOddsTip() {
        if (null == tipDialog) {
            tipDialog = new NormalDialog(getContext(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.secondButton.setVisibility(View.GONE);
            tipDialog.setFirstButtonText("OK");
            tipDialog.contentText.setGravity(Gravity.LEFT);
            tipDialog.firstButton.setBackgroundColor(Color.WHITE);
            tipDialog.firstButton.setTextColor(getResources().getColor(R.color.appMainTextColor));

            tipDialog.setContentText(String.format(getResources().getString(R.string.max_odds_size_tip), SportConfig.defaultLimit + ""));

        }
        tipDialog.show();
    }

    /**
     * Reached from the timer tick. It redraws the header text and avatars, then the selection, the
     * lock state and the trend animation of the slot.
     */
    public void refreshOdds() {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        tournamentNameText.setText(match.tournamentName);
        homeNameText.setText(match.homeTeamName);
        awayNameText.setText(match.awayTeamName);

        // Avatars load as circle crops, with the team's default drawable as placeholder and on
        // error; DiskCacheStrategy.ALL caches both the source and the transformed image.
        Glide.with(activity)
                .load(match.homeAvatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_home_team_default)
                .error(R.drawable.img_home_team_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(homeAvatarView);
        Glide.with(activity)
                .load(match.awayAvatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_away_team_default)
                .error(R.drawable.img_away_team_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(awayAvatarView);

        refreshSelection();
        // With no outcomes, the slot stays visible but is disabled and locked, with empty odds and
        // no trend arrow.
        if (this.match.specialOutcomeList.size() == 0) {
            outcomeLayouts[0].setVisibility(View.VISIBLE);
            outcomeLayouts[0].setEnabled(false);
            oddsTextViews[0].setText("");
            lockViews[0].setVisibility(View.VISIBLE);
            anchorViews[0].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < this.match.specialOutcomeList.size(); i++) {
            outcomeLayouts[0].setVisibility(View.VISIBLE);
            Match.SpecialOutcome outcome = this.match.specialOutcomeList.get(i);
            // The slot can be tapped only when both the outcome and its match are active;
            // otherwise the odds are blanked and the lock is shown.
            if (outcome.active && this.match.active) {
                outcomeLayouts[0].setEnabled(true);
                oddsTextViews[0].setText(MelnofenUtils.formatDecimal2(outcome.odds));
                lockViews[0].setVisibility(View.GONE);
            } else {
                outcomeLayouts[0].setEnabled(false);
                oddsTextViews[0].setText("");
                lockViews[0].setVisibility(View.VISIBLE);
            }
            outcomeLayouts[0].setTag(R.id.tag_odds_index, i);
            outcomeLayouts[0].setOnClickListener(clickListener);

            //设置倍率的渐变动画
            if (oddsChangeManager.getOddsTrend(outcome.betId) != -1) {
                // Reached only when the manager reports a trend other than -1 for this bet. A
                // trend of 0 is drawn as a rise and any other value as a fall.
                if (outcome.active && this.match.active) {
                    // Captured here so that the end listener below hands the same value back to
                    // resetOddsTrend.
                    int finalTrend = oddsChangeManager.getOddsTrend(outcome.betId);

                    if (oddsChangeManager.getOddsTrend(outcome.betId) == -1) {
                        anchorViews[0].setVisibility(View.INVISIBLE);
                    } else {
                        anchorViews[0].setVisibility(View.VISIBLE);
                    }

                    anchorViews[0].setVisibility(View.VISIBLE);

                    //投注单没有此赔率，上升或下降
                    if (!JalveDorManager.containsBet(outcome.betId)) {


                        // A bet not on the slip gets the regular arrow icons; a bet on the slip
                        // gets the white variants in the branch below.
                        anchorViews[0].setBackground(oddsChangeManager.getOddsTrend(outcome.betId) == 0 ? activity.getResources().getDrawable(R.drawable.icon_odds_up) : activity.getResources().getDrawable(R.drawable.icon_odds_down));

                    }
                    //投注单有此赔率
                    else {
                        anchorViews[0].setBackground(oddsChangeManager.getOddsTrend(outcome.betId) == 0 ? activity.getResources().getDrawable(R.drawable.icon_odds_up_white) : activity.getResources().getDrawable(R.drawable.icon_odds_down_white));

                    }

                    // isAnimStar is only read in this class. When it is false, an alpha animation
                    // that holds at 1.0 for 5000 ms is attached to the arrow. Its listener
                    // receives the odds, the odds view, the match, the outcome index and this
                    // card.
                    if (!outcome.isAnimStar) {
                        AnimationSet animationSet = new AnimationSet(false); //true:使用同一个插补器
                        Animation alphaAnimation = new AlphaAnimation(1.0f,
                                1.0f);
                        alphaAnimation.setDuration(5000);
                        alphaAnimation.setRepeatMode(Animation.INFINITE); //重复模式
                        alphaAnimation.setRepeatCount(0); //重复次数
                        animationSet.addAnimation(alphaAnimation); //加入动画

                        animationSet.setAnimationListener(new MatchAnimationListener((float) outcome.odds
                                , oddsTextViews[0], match, i, this, true));
                        anchorViews[0].clearAnimation();
                        anchorViews[0].setAnimation(animationSet);

                        animationSet.reset();
                        animationSet.start();

                        // For a bet not on the slip, the background goes from the base colour
                        // through the rise or fall colour and back. ArgbEvaluator is needed
                        // because ofInt would otherwise blend the packed colour ints as plain
                        // numbers. For a bet on the slip, only alpha moves from 0.9 to 1.0.
                        ObjectAnimator bgAnimator;
                        if (!JalveDorManager.containsBet(outcome.betId)) {
                            if (oddsChangeManager.getOddsTrend(outcome.betId) == 0) {  //赔率上升
                                bgAnimator = ObjectAnimator.ofInt(outcomeLayouts[0], "backgroundColor", 0xffdff5d5,
                                        0xffabe0a4, 0xffabe0a4, 0xffabe0a4, 0xffdff5d5);
                            } else {//赔率下降
                                bgAnimator = ObjectAnimator.ofInt(outcomeLayouts[0], "backgroundColor", 0xffdff5d5,
                                        0xffe7cbb3, 0xffe7cbb3, 0xffe7cbb3, 0xffdff5d5);
                            }
                            bgAnimator.setEvaluator(new ArgbEvaluator());

                        } else {
                            bgAnimator = ObjectAnimator.ofFloat(outcomeLayouts[0], "alpha", 0.9f, 1.0f);

                        }
                        // Plays once for 1500 ms; REVERSE only takes effect with a repeat count
                        // above zero.
                        bgAnimator.setDuration(1500);
                        bgAnimator.setRepeatCount(0);
                        bgAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                        // When the flash ends, the trend captured above is passed back to the
                        // manager to be reset for this bet.
                        bgAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                oddsChangeManager.resetOddsTrend(outcome.betId, finalTrend);
                                super.onAnimationEnd(animation);
                            }

                        });
                        bgAnimator.start();
                    }
                } else {
                    anchorViews[0].setVisibility(View.INVISIBLE);
                }
            } else {
                anchorViews[0].setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Marks the slot and the odds text as selected when the outcome's bet is on the slip; with
     * several outcomes, the last one decides. Setting match_odds_drawable on each pass replaces
     * any plain colour the flash animator left as background.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void refreshSelection() {
        for (int i = 0; i < match.specialOutcomeList.size(); i++) {
            if (JalveDorManager.containsBet(match.specialOutcomeList.get(i).betId)) {
                outcomeLayouts[0].setSelected(true);
                oddsTextViews[0].setSelected(true);
            } else {
                outcomeLayouts[0].setSelected(false);
                oddsTextViews[0].setSelected(false);
            }
            outcomeLayouts[0].setBackground(activity.getDrawable(R.drawable.match_odds_drawable));
        }
    }

    @Override
    public void onBetAdded(String matchId, String betId) {
        // Only the card showing the changed match redraws; this relies on match.id, which the
        // fragment fills from betradarId when blank.
        if (Objects.equals(matchId, match.id)) {
            refreshSelection();
        }
    }

    @Override
    public void onBetRemoved(String matchId, String betId) {
        if (Objects.equals(matchId, match.id)) {
            refreshSelection();
        }
    }

    /**
     * Listens to the slip only while attached, and restarts the timer for a fresh one-day run each
     * time the card reappears.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        JalveDorManager.addListener(this);
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Stops listening and ticking while detached, so cards off screen do not refresh.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JalveDorManager.removeListener(this);
        countDownTimer.cancel();
    }

    @Override
    public void onClear() {
        // A cleared slip affects every match, so no id check is made.
        refreshSelection();
    }

    public void incrementUpdateCount() {
        updateCount++;
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);

    }

    public void setFeaturedOddsChangeManager(OddsChangeManager oddsChangeManager) {
        this.oddsChangeManager = oddsChangeManager;
    }
}
