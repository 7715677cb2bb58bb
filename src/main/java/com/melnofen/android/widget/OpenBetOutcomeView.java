/*
 * Renders one selection of an open bet as a row and routes taps on it to the match details screen
 * or a special-offer web page. The constructor inflates the layout and wires three click listeners
 * once through initViews, then bindItem fills the row for each item. bindItem stores the item as a
 * tag on the tapped containers, and the listeners read it back from there. Each bind sets only the
 * views its branch touches, so any view a branch leaves alone keeps the state from the previous
 * bind.
 */
package com.melnofen.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.bean.OrderDetails;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.TextTranslator;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.androidgsavvggplay.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.links.DeepLinkRouter;
import app.tracking.EventTracker;

/**
 * A RelativeLayout that inflates its own children into itself; every view field below is looked up
 * once in initViews and then reused by every bindItem call.
 */
public class OpenBetOutcomeView extends RelativeLayout {

    /**
     * Coloured strip shown for Won and Lost results and made invisible for live, not-started, void
     * and pending ones.
     */
    public View statusLine;

    public TextView timeText;

    public LinearLayout rightContainer;
    public TextView outcomeName;
    public TextView oddsText;

    public TextView matchName;
    public TextView marketName;
    public TextView scoreText;
    public TextView periodText;
    public TextView notStartText;
    public TextView noStartText;



    public TextView noStartText1;
    public LinearLayout specialBetContainer;
    public LinearLayout hiddenContent;


    public View bottomLine;

    /**
     * Kept for starting activities, reading colour resources and the Activity check in the
     * special-bet listener.
     */
    public Context context;

    public LinearLayout marketContainer;
    public TextView liveText;

    /**
     * Per-view blink state, flipped on each bind of a running event in the second sport group, so
     * two rows blink independently.
     */
    public boolean m_bFlashMark;
    /**
     * When true, a tap on the row also finishes the current activity after opening the details
     * screen.
     */
    public boolean showDetails;
    /**
     * initViews runs here, so every view field is set before bindItem or any listener can use it.
     */
    public OpenBetOutcomeView(Context context,boolean showDetails) {
        super(context);
        this.context = context;
        this.showDetails=showDetails;
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view; the lookups
     * after it depend on that.
     */
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.open_bet_outcome_item_layout,
                this);

        statusLine = findViewById(R.id.outcome_status_line);

        timeText = findViewById(R.id.game_times);

        rightContainer = findViewById(R.id.outcome_right_container);
        // The listener is attached once; which match it opens depends only on the tag bindItem
        // sets later.
        rightContainer.setOnClickListener(matchClickListener);
        outcomeName = findViewById(R.id.outcome_name);
        oddsText = findViewById(R.id.outcome_odds);

        noStartText = findViewById(R.id.text_nostart);


        noStartText1 = findViewById(R.id.text_nostart1);


        specialBetContainer = findViewById(R.id.ll_special_bet);
        specialBetContainer.setOnClickListener(specialBetClickListener);
        hiddenContent = findViewById(R.id.ll_hidden_content);
        hiddenContent.setOnClickListener(hiddenClickListener);

        marketContainer = findViewById(R.id.ll_outcome_market);

        liveText = findViewById(R.id.outcome_live);

        marketName = findViewById(R.id.outcome_market_name);
        matchName = findViewById(R.id.outcome_match_name);
        scoreText = findViewById(R.id.outcome_scroe);

        periodText = findViewById(R.id.text_period);

        notStartText = findViewById(R.id.not_start);
        bottomLine = findViewById(R.id.open_bets_bottom_line);

    }
    /**
     * Holds the item from the latest bindItem call.
     */
    public OpenBet.OrderItemBean selectedItem = null;

    /**
     * Chooses one of three layouts: hidden item with tag 0, hidden item with any other tag, or a
     * visible selection whose look depends on its status name. hideDivideLine drops the bottom
     * divider, for example on a list's last row. Any exception is caught at the end, so the row
     * can stay partly bound.
     */
    public void bindItem(OpenBet openBet,final OpenBet.OrderItemBean item, boolean hideDivideLine) {
        try{
            selectedItem = item;
            if (hideDivideLine) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            boolean hiddenType=item.isHidden();
            // Both containers carry the item so hiddenClickListener and matchClickListener can
            // read it back on tap.
            hiddenContent.setTag(item);
            rightContainer.setTag(item);
            int type = item.getTags();
            // Any special-market value other than -1 shows the special-bet banner.
            if (openBet.getSpecialMarket() != -1) {
                specialBetContainer.setVisibility(View.VISIBLE);
            } else {
                specialBetContainer.setVisibility(View.GONE);
            }
            if (hiddenType){
                // Tag 0 hides the market block and shows the match name, the schedule time and the
                // not-started label.
                if (type==0){
                    hiddenContent.setVisibility(View.GONE);
                    marketContainer.setVisibility(View.GONE);
                    noStartText.setVisibility(View.GONE);
                    matchName.setText(item.getEventName());
                    liveText.setVisibility(View.GONE);
                    Date dt = new Date(item.getScheduleTime());
                    // SimpleDateFormat uses the device's default time zone; the schedule time is
                    // read by Date as epoch milliseconds, giving a text such as "05/03 19:30".
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm");
                    String date = String.format("%s", sdf.format(dt));
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(date);
                    notStartText.setVisibility(View.VISIBLE);
                    notStartText.setText(MyApp.instance.getResources().getString(R.string.not_start));

                    Date dt1 = new Date(item.getScheduleTime());
                    DateFormat sdf1 = new SimpleDateFormat("HH:mm");
                    // Only the hour and minute of the same schedule time go into the countdown
                    // text, for example "…display: 19:30".
                    noStartText.setText("Countdown till the creator’s outcome display: "+sdf1.format(dt1));
                }else {
                    // Any non-zero tag hides the right container and fills noStartText1 with the
                    // HH:mm of the schedule time.
                    hiddenContent.setVisibility(View.GONE);
                    rightContainer.setVisibility(View.GONE);
                    Date dt = new Date(item.getScheduleTime());
                    DateFormat sdf = new SimpleDateFormat("HH:mm");
                    noStartText1.setText("Countdown till the creator’s outcome display: "+sdf.format(dt));
                }

            }else {
                // Visible selections reset the shared containers first, since a hidden bind of
                // this view may have set them to GONE.
                rightContainer.setVisibility(View.VISIBLE);
                hiddenContent.setVisibility(View.GONE);
                marketContainer.setVisibility(View.VISIBLE);
                periodText.setVisibility(View.GONE);
                outcomeName.setVisibility(View.VISIBLE);
                oddsText.setVisibility(View.VISIBLE);

                marketName.setVisibility(View.VISIBLE);
                noStartText.setVisibility(View.GONE);
                outcomeName.setText(item.getOutcomeName());
                // The odds are cast to float before formatting, so formatting works on the
                // single-precision value.
                oddsText.setText(AppUtils.formatOddsValue((float) item.getOdds()));
                marketName.setText(item.getMarketName());
                matchName.setText(item.getEventName());


                // Null when the item has no period scores; the sport branches below check for that
                // before showing a period.
                String productName = getLastPeriod(item.getPeriodScores());
                // Status names are matched exactly and case-sensitively; an unlisted status only
                // hides the live label.
                if ("Ongoing".equals(item.getStatusName())) {
                    statusLine.setVisibility(View.INVISIBLE);
                    notStartText.setVisibility(View.GONE);
                    liveText.setVisibility(View.VISIBLE);
                    // Without an event clock a running event shows the live label only; no score,
                    // period or time is set.
                    if (null != item.getEventClock()) {
                        // First sport group: shows the period, the remaining time in the period if
                        // present, and the plain home:away score.
                        if ("sr:sport:2".equals(item.getSportId())||"sr:sport:16".equals(item.getSportId())||"sr:sport:4".equals(item.getSportId())) {
                            if (!TextUtils.isEmpty(productName)){
                                periodText.setVisibility(VISIBLE);
                                periodText.setText(productName);
                            }

                            if (!TextUtils.isEmpty(item.getEventClock().remainingTimeInPeriod)) {
                                String date = String.format("%s", item.getEventClock().remainingTimeInPeriod);
                                timeText.setVisibility(View.VISIBLE);
                                timeText.setText(date);
                            } else {
                                timeText.setVisibility(View.GONE);
                            }
                            if (null != scoreText) {
                                scoreText.setVisibility(View.VISIBLE);
                                // Integer scores join with a colon, so home 2 and away 1 show as
                                // "2:1".
                                scoreText.setText(item.getHomeScore() + ":"+item.getAwayScore());
                            }
                        } else if ("sr:sport:1".equals(item.getSportId())||"sr:sport:6".equals(item.getSportId())||"sr:sport:12".equals(item.getSportId())) {
                            if (!AppUtils.isBlank(productName) && !TextUtils.isEmpty(item.getEventClock().eventTime)) {
                                // The minute mark alternates colour on each bind of this row so it appears to blink
                                m_bFlashMark = !m_bFlashMark;
                                if (null != item.getEventClock() && !AppUtils.isBlank(item.getEventClock().eventTime)) {
                                    // Only the part before the first colon is kept as the minute,
                                    // so an event time of "67:12" gives "67".
                                    String clock[] = item.getEventClock().eventTime.split(":");
                                    String periodClock = productName + " " + clock[0] + "'";
                                    SpannableStringBuilder style = new SpannableStringBuilder(periodClock);
                                    // When this row's flag is true, the mark takes the clock's own
                                    // text colour and the flag is stored as false. Otherwise the
                                    // mark is painted white and the flag is stored as true.
                                    if (m_bFlashMark) {
                                        PrefStore.putBoolean("m_bFlashMark", false);
                                        // With period "2nd half" and minute "67" the text is "2nd
                                        // half 67'"; start 8+2+1=11 and end 12 cover just the
                                        // apostrophe.
                                        style.setSpan(new ForegroundColorSpan(timeText.getCurrentTextColor()), productName.length() + clock[0].length() + 1, productName.length() + clock[0].length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    } else {
                                        PrefStore.putBoolean("m_bFlashMark", true);
                                        style.setSpan(new ForegroundColorSpan(Color.rgb(0xff,0xff, 0xff)), productName.length() + clock[0].length() + 1, productName.length() + clock[0].length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    }

                                    timeText.setVisibility(View.VISIBLE);
                                    timeText.setText(style);
                                }
                            } else {
                                // If either the period or the event time is missing, the time view
                                // is hidden rather than left with an older value.
                                if (null != timeText) {
                                    timeText.setVisibility(View.GONE);
                                }
                            }
                            if (null != scoreText) {
                                scoreText.setVisibility(View.VISIBLE);
                                scoreText.setText(item.getHomeScore() + ":"+item.getAwayScore());
                            }
                        }
                        else if ("sr:sport:23".equals(item.getSportId())||"sr:sport:20".equals(item.getSportId())||"sr:sport:22".equals(item.getSportId())) {

                            if (!TextUtils.isEmpty(productName)) {
                                if (null != periodText){
                                    periodText.setVisibility(View.VISIBLE);
                                    periodText.setText(productName);
                                }

                            }
                            if (null != scoreText) {
                                scoreText.setVisibility(View.VISIBLE);
                                scoreText.setText(buildScoreSummary(item));
                            }

                        } else if ("sr:sport:5".equals(item.getSportId())) {
                            if (!TextUtils.isEmpty(productName)) {
                                periodText.setVisibility(View.VISIBLE);
                                periodText.setText(productName);
                            }
                            if (null != scoreText) {
                                scoreText.setVisibility(View.VISIBLE);
                                scoreText.setText(buildScoreText(item));
                            }

                        }else if ("sr:sport:21".equals(item.getSportId())) {
                            if (null != scoreText) {
                                scoreText.setVisibility(View.VISIBLE);
                                scoreText.setText(item.getHomeScore()+":"+item.getAwayScore());
                            }

                        }
                    }
                } else if ("Not Started".equals(item.getStatusName())) {
                    statusLine.setVisibility(View.INVISIBLE);
                    scoreText.setVisibility(View.GONE);
                    notStartText.setVisibility(View.VISIBLE);
                    notStartText.setText(MyApp.instance.getResources().getString(R.string.not_start));

                    // The tag was already set above; setting it again here gives the same item.
                    rightContainer.setTag(item);

                    liveText.setVisibility(View.GONE);

                    Date dt = new Date(item.getScheduleTime());
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm");
                    String date = String.format("%s", sdf.format(dt));

                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(date);
                } else if ("Won".equals(item.getStatusName())) {
                    // Won and Lost only recolour the status strip; the live label, score and time
                    // keep what an earlier bind set.
                    statusLine.setVisibility(View.VISIBLE);
                    statusLine.setBackgroundColor(context.getResources().getColor(R.color.base_font_color_10A310));
                } else if ("Lost".equals(item.getStatusName())) {
                    statusLine.setVisibility(View.VISIBLE);
                    statusLine.setBackgroundColor(context.getResources().getColor(R.color.login_edit_show_or_hide));
                } else if ("Void".equals(item.getStatusName())) {
                    // Void shows the translated word in the not-started slot and hides the status
                    // strip.
                    statusLine.setVisibility(View.INVISIBLE);
                    notStartText.setVisibility(View.VISIBLE);
                    notStartText.setText(TextTranslator.INSTANCE.translate("Void"));
                } else if ("Delayed".equals(item.getStatusName())){
                    // Delayed and the statuses after it, up to Cancelled, only show their
                    // translated name in the live label; other views keep their state.
                    liveText.setVisibility(View.VISIBLE);
                    liveText.setText(TextTranslator.INSTANCE.translate("Delayed"));
                }else if ("Postponed".equals(item.getStatusName())) {
                    liveText.setVisibility(View.VISIBLE);
                    liveText.setText(TextTranslator.INSTANCE.translate("Postponed"));
                }else if ("Interrupted".equals(item.getStatusName())) {
                    liveText.setVisibility(View.VISIBLE);
                    liveText.setText(TextTranslator.INSTANCE.translate("Interrupted"));
                }else if ("Suspended".equals(item.getStatusName())) {
                    liveText.setVisibility(View.VISIBLE);
                    liveText.setText(TextTranslator.INSTANCE.translate("Suspended"));
                }
                else if ("Ended".equals(item.getStatusName())) {
                    liveText.setVisibility(View.VISIBLE);
                    liveText.setText(TextTranslator.INSTANCE.translate("Ended"));
                }else if ("Cancelled".equals(item.getStatusName())) {
                    liveText.setVisibility(View.VISIBLE);
                    liveText.setText(TextTranslator.INSTANCE.translate("Cancelled"));
                }
                else if ("Pending".equals(item.getStatusName())) {
                    // Pending is laid out like Not Started but uses the pending string resource as
                    // its label.
                    statusLine.setVisibility(View.INVISIBLE);
                    scoreText.setVisibility(View.GONE);
                    notStartText.setVisibility(View.VISIBLE);
                    notStartText.setText(UiUtilsKt.getString(R.string.pending));

                    rightContainer.setTag(item);

                    liveText.setVisibility(View.GONE);

                    Date dt = new Date(item.getScheduleTime());
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm");
                    String date = String.format("%s", sdf.format(dt));

                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(date);
                }

                else {
                    liveText.setVisibility(View.GONE);
                }
            }

        }catch (Exception e){
            // Any failure during binding is logged with this numeric code instead of crashing the
            // list.
            AppUtils.logException(e,421);
        }

    }
    /**
     * Builds "total  last" as the overall score, two spaces, then the last period's score; home 3,
     * away 2, last period 1:0 gives "3:2  1:0". A null or empty period list throws inside the try,
     * so the result is "".
     */
    public final String buildScoreText(OpenBet.OrderItemBean item) {
        try {
            OrderDetails.PeriodScore periodScore = item.getPeriodScores().get(item.getPeriodScores().size() - 1);
            String score = item.getHomeScore() + ":" + item.getAwayScore();
            String lastPeriodScore = periodScore.homeScore + ":" + periodScore.awayScore;
            return score + "  " + lastPeriodScore;
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Returns exactly the same format and fallback as buildScoreText; the third sport group uses
     * this one.
     */
    public final String buildScoreSummary(OpenBet.OrderItemBean item) {
        try {
            OrderDetails.PeriodScore periodScore = item.getPeriodScores().get(item.getPeriodScores().size() - 1);
            String score = item.getHomeScore() + ":" + item.getAwayScore();
            String lastPeriodScore = periodScore.homeScore + ":" + periodScore.awayScore;
            return score + "  " + lastPeriodScore;
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Returns the period name of the last entry, or null for a null or empty list, so callers
     * never index an empty list.
     */
    public String getLastPeriod(ArrayList<OrderDetails.PeriodScore> periodScores) {

        if (null == periodScores) {
            return null;
        }
        if (0 == periodScores.size()) {
            return null;
        }

        return periodScores.get(periodScores.size() - 1).period;
    }
    /**
     * Opens the details screen of the tapped row's match, passing producer, sport id and event id
     * as extras.
     */
    public View.OnClickListener matchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{

                EventTracker.logEvent("Open_Bets_Matches");
                // The tag is the item from the latest bind; a tap before any bind gives a null
                // item, whose use throws and is only printed.
                final OpenBet.OrderItemBean item = (OpenBet.OrderItemBean) view.getTag();
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("producer", item.getProducer());
                intent.putExtra("sportId",item.getSportId());
                intent.putExtra("matchId",item.getEventId());
                // Both paths start the details screen; with showDetails the current activity is
                // also finished through ActivityStack, so the back stack does not grow by one
                // screen each tap.
                if (showDetails){
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishCurrent();
                }else {
                    context.startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    };

    /**
     * Does nothing unless the view was built with an Activity context, since the web opener needs
     * one.
     */
    public View.OnClickListener specialBetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (context instanceof Activity){
                // Reads the stored path with an empty default; nothing opens when it is blank.
                String specialUrl = PrefStore.getString2("africanCupJumpUrl","");
                if (!AppUtils.isBlank(specialUrl)){
                    // The stored path is appended to Api.LINK_HOST to form the full address, and
                    // "Back" is passed as the page title.
                    DeepLinkRouter.openWebWithTitle((Activity) context, Api.LINK_HOST+specialUrl,"Back");
                }
            }

        }
    };
    /**
     * Behaves exactly like matchClickListener but logs no tracking event; it is attached to the
     * hidden-content container.
     */
    public View.OnClickListener hiddenClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                // The item comes from the tag bindItem set on the hidden container; a missing tag
                // makes the later calls throw, which is printed only.
                final OpenBet.OrderItemBean item = (OpenBet.OrderItemBean) v.getTag();
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("producer", item.getProducer());
                intent.putExtra("sportId",item.getSportId());
                intent.putExtra("matchId",item.getEventId());
                if (showDetails){
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishCurrent();
                }else {
                    context.startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

}
