/*
 * Renders one betting market as a LinearLayout: a title bar with name, favorite, tip and collapse
 * controls above a FooterGridLayout of outcome cells. A caller constructs it with an Activity,
 * passes match and market data through setMarketData, then calls bindMarket. bindMarket clears the
 * grid, restores the collapsed state from market.isUp, and then either flows the outcomes into
 * three columns or, through addOutcomeCells, builds a table with a header row and column. Each
 * active cell shows formatted odds, takes its selected state from JalveDorManager and its trend
 * arrow and flash animations from OddsChangeManager, and is tagged for outcomeClickListener, which
 * adds or removes the bet and asks DetailsActivity to refresh. The outcome and favorite handlers
 * cast the activity to DetailsActivity, so the view works only on that screen.
 */
package com.melnofen.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.BetTracker;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import animation.MarketSlideAnimationListener;
import app.sport.SportConfig;
import app.tracking.EventTracker;
import jalvedor.JalveDorManager;
import jalvedor.OddsChangeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Public fields hold both the inflated child views and the bound data, so the listeners below and
 * outside callers read the same state that bindMarket writes.
 */
public class MarketView extends LinearLayout {
	
	public static int[] MARKET_IDS = {13,20,24,28,32,34,49,51,54,57,70,77,92,97,144,148,157,171,181,858,859,865,879};
	
	/**
	 * Market being drawn. Its isUp flag is written by the title tap and read back by bindMarket,
	 * so the collapsed state survives a rebind; its outcomes feed the linear layout and its
	 * m_marketForMarkeTabletView feeds the table layout.
	 */
	public Market market;
	public TextView marketName;
	public ImageView favoriteIcon;
    public ImageView anchorIcon;
	/**
	 * Second Market object. For table layouts other than type 4 its name replaces the title, and
	 * its desc is the text shown by the tip icon.
	 */
	public Market marketInfo;
    /**
     * Grid that receives every cell through addToGrid; the type 4 "other" cell goes through
     * addToFrame instead. bindMarket empties it before filling.
     */
    public FooterGridLayout marketTable;
    public Match match;
    public ImageView tipIcon;
    public View bottomLine;
    public TextView bottomNoMoreTip;
    /**
     * The constructor's context cast to Activity. It supplies the window width for cell sizing and
     * is cast again to DetailsActivity by the click handlers.
     */
    public Activity activity;
    /**
     * Built on first use by showMaxOddsDialog and then reused.
     */
    public NormalDialog maxOddsDialog;
    /**
     * Set from the constructor's second argument and passed unchanged to BetTracker.update and
     * MarketSlideAnimationListener; nothing else in this class reads it.
     */
    public int expandState = 1;
    /**
     * Built lazily by showTip and dismissed by tipDialogListener.
     */
    public NormalDialog tipDialog;
    public RelativeLayout marketTitleContainer;
    public RelativeLayout marketTitleContainer2;
    public RelativeLayout favoriteContainer;
    public String[] bookCodeSportIds = {"90","138","152","18","14","65","166","177","139","165","176","88","68","19","91","92","20","223","225","227","238"};
    /**
     * When true, bindMarket shows the "no more markets" tip under the table.
     */
    public boolean isLastMarket = false;

	/**
	 * The context must be an Activity or the cast throws. initViews runs at once, so every view
	 * field is set after construction, while match and market stay null until setMarketData.
	 */
	public MarketView(Context context,int AcitvityType) {
		super(context);
		this.expandState = AcitvityType;
        activity = (Activity) context;
		initViews();
	}

    /**
     * Chooses the display text for one outcome name. If the current market title is in the given
     * list, an exact MarketType key match on the outcome text selects the stored display value,
     * and otherwise the raw text is used. If the title is not listed, market types 7 and 8 get
     * line breaks and every other type shows the text unchanged.
     */
    public final void setOutcomeText( String[] NormallyShowsMarketASC_ARR,String MarketText,int iMarketType,TextView nameTV){
        if (nameTV == null){
            return;
        }
        // The title checked is whatever marketName shows at call time, so bindMarket sets
        // market.name on it before building the cells.
        String MarketTitleTest = marketName.getText().toString();
        // binarySearch needs sorted input. This sorts the caller's array in place on every call.
        Arrays.sort(NormallyShowsMarketASC_ARR);
        // Only the title is lowercased, so only entries that are already lowercase can match, and
        // a blank title never counts as listed.
        if (Arrays.binarySearch(NormallyShowsMarketASC_ARR, MarketTitleTest.toLowerCase()) >= 0 && !AppUtils.isBlank(MarketTitleTest)){
            boolean isMarketFound = false;
            // The loop has no break, so if several constants share a key, the last one in
            // declaration order sets the text.
            for (MarketType marketType : MarketType.values()) {
                if (marketType.getMarketNameKey().equals(MarketText)){
                    nameTV.setText(marketType.getMarketNameValue());
                    isMarketFound = true;
                }
            }
            if (isMarketFound==false){
                nameTV.setText(MarketText);
            }

        }else {
            // Type 7 breaks after each slash and turns " & " into "&" plus a break, for example
            // "Home/Draw & Over" becomes "Home/", "Draw&", "Over" on three lines. Type 8 breaks
            // only after slashes.
            if (iMarketType ==7){
                MarketText.replace("/","/\n");
                nameTV.setText(MarketText.replace("/","/\n").replace(" & ", "&\n"));
            }else if (iMarketType==8){
                nameTV.setText(MarketText.replace("/", "/\n"));
            }else {
                nameTV.setText(MarketText);
            }
        }
    }

    /**
     * Appends one market table to marketTable, row by row. Row index 0 holds column headers and
     * column index 0 holds row headers, so data lives at i and j of 1 or more and maps to
     * Row_ARR[i-1] and Column_ARR[j-1]. For example, rows ["1","2"] and columns ["A","B"] give 3
     * by 3 cells: the corner, headers A and B, then for each row its header and the outcomes keyed
     * "1&A", "1&B", and so on. Type 6 may call this once per column pair on the same grid.
     */
    public final void addOutcomeCells(int marketType, ArrayList<String> Row_ARR, ArrayList<String> Column_ARR, HashMap<String,Outcome> Outcome_HS, OddsChangeManager changeManager) {

        int numberOfRows = Row_ARR.size();
        // The extra column is the row-header column, so numberOfCols counts the cells in one full
        // row.
        int numberOfCols = Column_ARR.size() + 1;
        // type 6 groups share one three-column grid
        int iGridCols = marketType == 6 ? 3 : numberOfCols;

        // type 4 skips the row header column
        int iStartColOfTable = marketType == 4 ? 1:0;
        // type 10 skips the column header row
        int iStartRowOfTable = marketType == 10 ? 1:0;


        // The upper bound is numberOfRows inclusive because row 0 is the header row.
        for (int i=iStartRowOfTable; i < numberOfRows+1; i++) {
            for (int j = iStartColOfTable; j < numberOfCols; j++) {
// corner cell
                if (i == 0  && j==0){
                    // The corner and the row headers go through addTableCell, which is 15dp
                    // narrower than a data cell.
                    addTableCell(new TextView(activity), iGridCols, 0);
// column headers
                } else if (i==0 && j>0) {
                    View column = LayoutInflater.from(getContext()).inflate(R.layout.outcome_table_column, null);
                    TextView textView = (TextView) column.findViewById(R.id.table_column_name);
                    RelativeLayout column_container = (RelativeLayout)column.findViewById(R.id.table_column_container);
                    textView.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                    column_container.setBackground(null);
                    // Header text has the team names swapped for "home" and "away".
                    textView.setText(replaceTeamNames(Column_ARR.get(j-1)));
                    addTableCellWithWidth(column, iGridCols);
// row headers
                } else if (j == 0 && i > 0) {
                    View row = LayoutInflater.from(getContext()).inflate(R.layout.outcome_table_row, null);
                    TextView textView = (TextView) row.findViewById(R.id.table_row_name);
                    RelativeLayout row_container = (RelativeLayout)row.findViewById(R.id.table_row_container);
                    textView.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                    // The row-header background comes from the application-wide MyApp.instance
                    // resources rather than this view's.
                    row_container.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.market_gride_lift_bg_drawable));
                    textView.setText(replaceTeamNames(Row_ARR.get(i-1)));
                    addTableCell(row, iGridCols, 0);
// outcome cells
                }else {

                    // Data cell. It is reached only with i and j both at least 1, so the list
                    // lookups below stay in range.
                    View outcomeView = LayoutInflater.from(getContext()).inflate(R.layout.outcome_table_item, null);
                    TextView outcomeSpecialFlag = (TextView) outcomeView.findViewById(R.id.tv_special_bet_flag);
                    TextView outcome_odds_name = (TextView) outcomeView.findViewById(R.id.outcome_odds_left_name);
                    TextView outcome_odds = (TextView) outcomeView.findViewById(R.id.outcome_odds);
                    RelativeLayout outcome_total_container = (RelativeLayout) outcomeView.findViewById(R.id.outcome_total_container);
                    RelativeLayout outcome_container = (RelativeLayout) outcomeView.findViewById(R.id.outcome_container);
                    View outcome_odds_lock = (View) outcomeView.findViewById(R.id.outcome_odds_lock);
                    View outcome_anchor = (View) outcomeView.findViewById(R.id.outcome_anchor);

                    outcome_odds_name.setTextColor(getResources().getColorStateList(R.color.white_match_odds));
                    outcome_odds.setTextColor(getResources().getColorStateList(R.color.white_match_odds));
                    outcome_odds_lock.setBackground(getResources().getDrawable(R.mipmap.white_lock));
                    // Default key, for example row "1" and column "A" give "1&A". Types 4 and 10
                    // overwrite it below.
                    String outcome_key = Row_ARR.get(i-1) + "&" + Column_ARR.get(j-1);
                    // type 4 outcomes are keyed by their cell position
                    if (marketType == 4) {
                        // Example: the cell in data row 2 and data column 1 is looked up as "2_1".
                        // The odds are pushed to the right so the outcome name can sit on the
                        // left.
                        outcome_key = i + "_" + j;
                        outcome_odds_name.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) outcome_odds.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        outcome_odds.setLayoutParams(layoutParams);
                    // type 10 outcomes are keyed by the row name only
                    }else if (marketType == 10) {
                        // Every column of a type 10 row looks up the same row key, so with several
                        // columns the same outcome repeats across the row.
                        outcome_key = Row_ARR.get(i - 1);
                        outcome_odds_name.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) outcome_odds.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        outcome_odds.setLayoutParams(layoutParams);
                    }else {
                        outcome_odds_name.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) outcome_odds.getLayoutParams();
                        layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        outcome_odds.setLayoutParams(layoutParams1);
                    }
                    // Decides below whether this cell goes to the frame and ends the row instead
                    // of joining the grid.
                    boolean activeIsOther = false;
                    // A key absent from the map falls to the last branch: type 4 hides the cell,
                    // and other types show a disabled, locked cell.
                    if (Outcome_HS.containsKey(outcome_key)) {
                    Outcome outcome = Outcome_HS.get(outcome_key);
                    final RelativeLayout finalOutcome_container1 = outcome_container;
                    final Outcome finalOutcome = outcome;
                        final OddsChangeManager finalChangeManager = changeManager;
                        final View final_anchor = outcome_anchor;
                    // Both the outcome and the whole match must be active before odds are shown
                    // and the cell is made clickable.
                    if (outcome != null && outcome.active && match.active) {

                        // The special flag shows only when specialMarket is 1 and specialBetUser
                        // is false.
                        if(outcome.specialMarket == 1 && outcome.specialBetUser == false) {
                            outcomeSpecialFlag.setVisibility(View.VISIBLE);
                        }else {
                            outcomeSpecialFlag.setVisibility(View.GONE);
                        }

                        // an "other" outcome of type 4 ends its row and goes to the frame
                        activeIsOther = outcome.desc.equals("other");

                        outcome_odds_name.setText(outcome.desc);
                        outcome_odds.setText(AppUtils.formatOddsValue(outcome.odds));

                        // mark outcomes already in the bet slip
                        if(JalveDorManager.containsBet(outcome.betId)) {
                            outcome_container.setSelected(true);
                            outcome_odds_name.setSelected(true);
                            outcome_odds.setSelected(true);
                        }
                        // check change value and set the anchor (up or down)
                        if (changeManager.getOddsTrend(outcome.betId) != -1) {
                            // the trend is reset once the animation ends
                            final int finalTrend = changeManager.getOddsTrend(outcome.betId);

                            // Inside this branch the trend is not -1, so the anchor is made
                            // visible here.
                            if (changeManager.getOddsTrend(outcome.betId) == -1) {
                                outcome_anchor.setVisibility(View.INVISIBLE);
                            } else {
                                outcome_anchor.setVisibility(View.VISIBLE);
                            }
                            // Selected cells use the white arrow variants so the arrow stays
                            // visible on the selected background.
                            if (!outcome_container.isSelected()) {
                                if (changeManager.getOddsTrend(outcome.betId) == 0) {
                                    outcome_anchor.setBackground(activity.getResources().getDrawable(R.drawable.icon_odds_up));
                                } else if (changeManager.getOddsTrend(outcome.betId) != -1) {
                                    outcome_anchor.setBackground(outcome_anchor.getResources().getDrawable(R.drawable.icon_odds_down));
                                }
                            } else {
                                if (changeManager.getOddsTrend(outcome.betId) == 0) {
                                    outcome_anchor.setBackground(activity.getResources().getDrawable(R.drawable.icon_odds_up_white));
                                } else if (changeManager.getOddsTrend(outcome.betId) != -1) {
                                    outcome_anchor.setBackground(outcome_anchor.getResources().getDrawable(R.drawable.icon_odds_down_white));
                                }
                            }

                            // Both animations run only when the outcome's isAnimStar flag is
                            // false.
                            if (outcome.isAnimStar == false) {
                                // The arrow fades from half to full opacity over 5000 ms, and the
                                // listener then hides it, so a trend arrow shows for about five
                                // seconds.
                                AnimationSet animationSet = new AnimationSet(false);
                                Animation animation = new AlphaAnimation(0.5f, 1);

                                animation.setDuration(5000);
                                animation.setRepeatMode(-1);
                                animation.setRepeatCount(0);
                                animationSet.addAnimation(animation);
                                animationSet.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        final_anchor.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                // Clears any animation already on the anchor, then resets and
                                // starts the new set so it plays from the beginning.
                                final_anchor.clearAnimation();
                                final_anchor.setAnimation(animationSet);
                                animationSet.reset();
                                animationSet.start();


                                // Cells not in the bet slip flash their background through five
                                // ARGB stops that start and end on the same color and hold a
                                // middle color for three stops; trend 0 and the other trends use
                                // different middle colors. Over 1500 ms each of the four steps
                                // takes 375 ms. ArgbEvaluator makes the ints blend per channel.
                                // Cells in the bet slip only pulse their alpha from 0.9 to 1.
                                ObjectAnimator colorAnim = null;
                                if (!JalveDorManager.containsBet(finalOutcome.betId)) { // not selected
                                    if (changeManager.getOddsTrend(outcome.betId) == 0) {
                                        colorAnim = ObjectAnimator.ofInt(outcome_container, "backgroundColor", new int[]{0xffdff5d5, 0xffabe0a4, 0xffabe0a4, 0xffabe0a4, 0xffdff5d5});
                                    } else {
                                        colorAnim = ObjectAnimator.ofInt(outcome_container, "backgroundColor", new int[]{0xffdff5d5, 0xffe7cbb3, 0xffe7cbb3, 0xffe7cbb3, 0xffdff5d5});
                                    }
                                    colorAnim.setEvaluator(new ArgbEvaluator());
                                } else {
                                    colorAnim = ObjectAnimator.ofFloat(outcome_container, "alpha", new float[]{0.9f, 1f});
                                }

                                colorAnim.setDuration(1500);
                                colorAnim.setRepeatCount(0);
                                colorAnim.setRepeatMode(ValueAnimator.REVERSE);
                                // Animating "backgroundColor" replaces the cell's drawable with a
                                // flat color, so the end listener restores match_odds_drawable
                                // before passing the captured trend to resetOddsTrend.
                                colorAnim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    	finalOutcome_container1.setBackground(getResources().getDrawable(R.drawable.match_odds_drawable));
                                        finalChangeManager.resetOddsTrend(finalOutcome.betId, finalTrend);
                                        super.onAnimationEnd(animation);
                                    }
                                });
                                colorAnim.start();

                            }

                        } else {
                            outcome_anchor.setVisibility(View.INVISIBLE);
                        }
                    // outcomeClickListener reads these tags. No name tag is set on table cells, so
                    // that listener receives a null nameTV for them and checks for it.
                    outcome_container.setTag(R.id.tag_market_odds_value, outcome_odds);
                    outcome_container.setTag(R.id.tag_market_odds_bet_id, outcome.betId);
                    outcome_container.setOnClickListener(outcomeClickListener);
                } else {
                        // The cell is disabled and gets no tags or click listener, so tapping it
                        // does nothing.
                        outcome_container.setEnabled(false);

                        // an inactive type 4 outcome still shows its name, with the lock at the end
                        if (outcome!= null && !AppUtils.isBlank(outcome.desc) && marketType == 4){
                            activeIsOther = false;

                            if (marketType == 4 && outcome != null && outcome.desc.equals("other")) {
                                activeIsOther = true;
                            }
                            outcome_odds_name.setText(outcome.desc);

                            // inactive outcomes can't be selected
                            outcome_odds_name.setEnabled(false);
                            // The lock moves from the center to the end edge, vertically centered,
                            // so it does not cover the outcome name that is still shown.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) outcome_odds_lock.getLayoutParams();
                            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            outcome_odds_lock.setLayoutParams(layoutParams);
                        }
                        outcome_odds_lock.setVisibility(View.VISIBLE);

                    }

                } else {

                    // When the key is missing, type 4 makes the cell INVISIBLE, which still keeps
                    // its grid slot. Other types show the lock and disable the cell.
                    if (marketType == 4){
                        outcome_total_container.setVisibility(View.INVISIBLE);
                    }   else{
                        outcome_odds_lock.setVisibility(View.VISIBLE);
                        outcome_container.setEnabled(false);
                    }
                    activeIsOther = false;

                    }

                    // the "other" cell of type 4 goes to the frame and ends the row
                    if(marketType == 4 && activeIsOther ){
                        // The break skips the rest of this row's columns, so any cells after the
                        // "other" cell in that row are never built.
                        addEmptyCell( outcomeView );
                        break;
                    }
                    // Data cells and column headers use the full column width.
                    addTableCellWithWidth(outcomeView, iGridCols);
                }
            }
            // a single-column type 6 group fills the third grid column with an empty cell
            if (marketType == 6 && numberOfCols == 2) {
                // Example: columns A, B, C in type 6 form groups [A,B] and [C]. The [C] group has
                // numberOfCols 2, so each of its rows has two cells and an empty view fills the
                // third grid column.
                addTableCellWithWidth(new View(activity), iGridCols);
            }
        }
    }


    /**
     * Replaces the home and away team names in a text with the words "home" and "away". Example:
     * home "Real" and away "Real B" on "Real B wins" replace the away name first and give "away
     * wins". If match or either name is null, the caught exception leaves the result as the empty
     * string.
     */
    public final String replaceTeamNames(String oldName) {
        String result = "";
        try {
            // replace the containing name first so the contained one doesn't break it
            if(match.awayTeamName.contains(match.homeTeamName)) {
                result = oldName.replace(match.awayTeamName, "away").replace(match.homeTeamName, "home");
            }else {
                result = oldName.replace(match.homeTeamName, "home").replace(match.awayTeamName, "away");
            }

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Inflates market_layout into this view and looks up all child views, so it has to run before
     * any binding. It also wires the title, favorite and tip clicks and applies the white-theme
     * drawables and colors.
     */
    public final void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.market_layout,this);
        marketTitleContainer =(RelativeLayout) findViewById(R.id.market_title_container);
        marketTitleContainer2 =(RelativeLayout) findViewById(R.id.market_title_container2);
        marketName = (TextView) findViewById(R.id.market_name);
        favoriteIcon = (ImageView) findViewById(R.id.market_favorite);
        favoriteContainer = (RelativeLayout) findViewById(R.id.market_favorite_container);
        anchorIcon = (ImageView)findViewById(R.id.market_anchor);
        tipIcon = (ImageView) findViewById(R.id.market_tip);
        bottomLine = findViewById(R.id.market_bottom_line);
        bottomNoMoreTip = (TextView) findViewById(R.id.tv_bottom_no_more_market_tip);

        favoriteContainer.setOnClickListener(favoriteClickListener);

        marketTable = (FooterGridLayout) findViewById(R.id.market_table);
        marketTitleContainer.setBackground(getResources().getDrawable(R.drawable.market_group_background));
        marketTitleContainer2.setBackground(getResources().getDrawable(R.drawable.market_group_background));

        // Tapping the title toggles the table and records the new state in market.isUp, which
        // bindMarket reads back. market must be set through setMarketData before the title is
        // tapped.
        marketTitleContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The table toggles only between GONE and VISIBLE, and the arrow and bottom line
                // follow the new state.
                marketTable.setVisibility(marketTable.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

                if(marketTable.getVisibility() == View.GONE){
                    market.isUp = true;
                    bottomLine.setVisibility(View.VISIBLE);
                    anchorIcon.setBackground(getResources().getDrawable(R.mipmap.collapsed_bg));
                }else{
                    market.isUp = false;
                    bottomLine.setVisibility(View.GONE);
                    anchorIcon.setBackground(getResources().getDrawable(R.mipmap.expanded_bg));
                }
            }

        });

        // Initial look. bindMarket later replaces the anchor background to match the collapsed
        // state.
        favoriteIcon.setBackground(getResources().getDrawable(R.drawable.market_favorite_white_selector));
        marketName.setTextColor(getResources().getColor(R.color.appMainTextColor));
        tipIcon.setBackground(getResources().getDrawable(R.mipmap.market_tip_white));
        anchorIcon.setBackground(getResources().getDrawable(R.mipmap.expanded_bg));
        bottomLine.setBackgroundColor(getResources().getColor(R.color.white));

        // Opens the tip dialog with marketInfo.desc; showTip does nothing when that text is empty.
        tipIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // show the market description dialog
                showTip(MarketView.this.marketInfo.desc);
            }
        });
    }

	/**
	 * Adds a cell sized like addTableCellWithWidth but 15dp narrower; the corner and row headers
	 * use it. Example at 1dp = 1px on a 1080px screen with 3 columns: (1080 - (5*2 + 20)) / 3 - 15
	 * = 350 - 15 = 335px. The position argument is not read.
	 */
	public final void addTableCell(View view, int numberOfCols, int position) {
		// Undefined row and column positions let the grid place cells in order. FILL alignment
		// with weight 1 on both axes lets cells stretch to fill the track.
		GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(
				GridLayout.UNDEFINED, GridLayout.FILL, 1f), GridLayout.spec(
				GridLayout.UNDEFINED, GridLayout.FILL, 1f));
        // screen width minus the margins, split across the columns, minus 15dp
        int width = (activity.getWindowManager().getDefaultDisplay().getWidth()- AppUtils.dpToPx(activity, 5*(numberOfCols-1)+20)) / numberOfCols - DensityUtils.dpToPx(activity, 15) ;
        layoutParams.width = width;
        layoutParams.setGravity(Gravity.FILL);
		marketTable.addToGrid(view,layoutParams);
    }
	
	/**
	 * Width is the screen width minus 5dp for each gap between columns and 20dp of outer margin,
	 * shared equally. At 1dp = 1px, 1080px and 3 columns this gives (1080 - 30) / 3 = 350px.
	 */
	public final void addTableCellWithWidth(View view, int numberOfCols) {
		GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(
				GridLayout.UNDEFINED, GridLayout.FILL, 1f), GridLayout.spec(
				GridLayout.UNDEFINED, GridLayout.FILL, 1f));
        // screen width minus the margins, split across the columns
        int width = (activity.getWindowManager().getDefaultDisplay().getWidth()- AppUtils.dpToPx(activity, 5*(numberOfCols-1)+20)) / numberOfCols ;
        layoutParams.width = width;
        layoutParams.setGravity(Gravity.FILL);
		marketTable.addToGrid(view,layoutParams);
    }
    /**
     * Places a view in the grid's frame instead of a grid cell; addOutcomeCells uses it only for
     * the type 4 "other" outcome.
     */
    public final void addEmptyCell( View view ){
        marketTable.addToFrame( view );
    }

	/**
	 * Toggles the tapped outcome in the bet slip. For a cell already held, it removes the bet and
	 * clears the selected states. Otherwise it logs an event, refuses with the limit dialog once
	 * the count has reached SportConfig.defaultLimit (for example, 10 bets held with a limit of
	 * 10), or adds the bet, records it with BetTracker and marks the views. Both paths then
	 * refresh special bets and the odds adapter, notify JalveDorManager and update the quick-bet
	 * window.
	 */
	public View.OnClickListener outcomeClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Throws if the hosting activity is not a DetailsActivity.
			DetailsActivity detailsAct = (DetailsActivity) activity;
			
			String betId = (String) view.getTag(R.id.tag_market_odds_bet_id);
            // Only linear-layout cells carry a name tag, so this can be null for table cells.
            TextView nameTV = (TextView) view.getTag(R.id.tag_market_odds_name);
            TextView GameWinInputTV = (TextView) view.getTag(R.id.tag_market_odds_value);
            boolean isContainsBet = JalveDorManager.containsBet(betId);
            if (isContainsBet) {
                JalveDorManager.removeBet(betId);
                if (nameTV != null){
                    nameTV.setSelected(false);
                }
                GameWinInputTV.setSelected(false);
                
                view.setSelected(false);
                detailsAct.refreshSpecialBets();
                detailsAct.getOddsAdapter().refresh();
                JalveDorManager.notifyOddsChanged();
                detailsAct.updateQuickBetWindow(false);
			} else {
                EventTracker.logEvent("Match_Details_Page_Bets");
                // At the limit nothing is added and no view changes; only the dialog appears.
                if (JalveDorManager.getCount() >= SportConfig.defaultLimit) {
                    showMaxOddsDialog();
                } else {

                    JalveDorManager.addBet(betId, match);
                    if (nameTV != null){
                        nameTV.setSelected(true);
                    }
                    // The arguments 4, the sport id, the match id and expandState are passed as
                    // they are to BetTracker.
                    BetTracker.getInstance().update(4,match.sportId,match.id,expandState);

                    GameWinInputTV.setSelected(true);
                    view.setSelected(true);

                    detailsAct.getOddsAdapter().refresh();
                    detailsAct.refreshSpecialBets();
                    JalveDorManager.notifyOddsChanged();
                    detailsAct.updateQuickBetWindow(true);
                }

			}
		}
	};

    public View.OnClickListener tipDialogListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            tipDialog.dismiss();
        }
    };
	
	/**
	 * Delegates to DetailsActivity.toggleFavorite. The star's selected state is refreshed from
	 * market.favorite only on the next bindMarket.
	 */
	public View.OnClickListener favoriteClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			DetailsActivity detailsAct = (DetailsActivity) activity;
			detailsAct.toggleFavorite(market);
		}
	};
	
	/**
	 * Only stores the references and redraws nothing. bindMarket reads all four, and needs match
	 * to be non-null for the active flag and the team-name replacement.
	 */
	public void setMarketData(Match match, Market marketInfo, Market market, boolean isLastMarket) {
		this.match = match;
		this.marketInfo = marketInfo;
		this.market = market;
		this.isLastMarket = isLastMarket;
	}
	
	/**
	 * Shows a market description in a one-button dialog. Empty or null text returns before any
	 * dialog is built. The dialog is built once and reused, and each call sets the given
	 * description as its content before showing it.
	 */
	public final void showTip(final String marketDesc){
		 DetailsActivity detailsAct = (DetailsActivity) activity;
		 if (TextUtils.isEmpty(marketDesc)) {
			 return;
		 }

		 if (tipDialog == null){
			 tipDialog = new NormalDialog(getContext(),tipDialogListener);
			 tipDialog.secondButton.setVisibility(View.GONE);
			 tipDialog.setFirstButtonText("OK");
			 tipDialog.contentText.setGravity(Gravity.LEFT);
			 tipDialog.firstButton.setBackgroundColor(Color.WHITE);
			 tipDialog.firstButton.setTextColor(getResources().getColor(R.color.appMainTextColor));
			 tipDialog.setContentText(getResources().getString(R.string.book_code_help));
		 }
		 tipDialog.setContentText(marketDesc); 
		 tipDialog.show();
		
	}
	
	/**
	 * Builds the one-button limit dialog on first use and reuses it afterward. The limit is
	 * formatted into the message only when the dialog is first built.
	 */
	public void showMaxOddsDialog(){
		if ( maxOddsDialog == null){
			maxOddsDialog = new NormalDialog(activity,new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					maxOddsDialog.dismiss();
				}
			});
			maxOddsDialog.secondButton.setVisibility(View.GONE);
			maxOddsDialog.setFirstButtonText("OK");
			maxOddsDialog.contentText.setGravity(Gravity.LEFT);
			maxOddsDialog.firstButton.setBackgroundColor(Color.WHITE);
			maxOddsDialog.firstButton.setTextColor(getResources().getColor(R.color.appMainTextColor));
			maxOddsDialog.setContentText(String.format(getResources().getString(R.string.max_odds_size_tip), "" + SportConfig.defaultLimit));

		}
    	maxOddsDialog.show();
	}

	// 2 = table layout, 1 = linear layout
	public final int getLayoutType(Market market) {
		
		// Table layout needs a table-view object with a positive type that is neither 7 nor 8.
		// Examples: type 4 gives 2, while type 7, type 0 or a missing object give 1.
		if(market.m_marketForMarkeTabletView != null && market.m_marketForMarkeTabletView.iMarketType > 0 ){
			if (market.m_marketForMarkeTabletView.iMarketType != 7 && market.m_marketForMarkeTabletView.iMarketType != 8 ){
				return 2;
			}

		}
		
		return 1;
	}


    @SuppressWarnings("unchecked")
    public void bindMarket(OddsChangeManager changeManager, String[] NormallyShowsMarketASC_ARR) {
        marketName.setText(market.name);
        favoriteIcon.setSelected(market.favorite);
        // Emptying the grid first keeps a rebind from adding cells after the old ones.
        marketTable.removeAllViews();

        // The second title bar is shown with a fade-in when the market is the slidebar's open
        // item, and hidden otherwise.
        if (market.isMarketSlidebarOpenItem == true){
            marketTitleContainer2.setVisibility(View.VISIBLE);

            animateLayoutIn(marketTitleContainer2);
        }else{
            marketTitleContainer2.setVisibility(View.GONE);
        }

        // Restores the collapsed or expanded state that the title tap stored in market.isUp.
        if (market.isUp == true){
            marketTable.setVisibility(View.GONE);
            anchorIcon.setBackground(getResources().getDrawable(R.mipmap.collapsed_bg));
            bottomLine.setVisibility(View.VISIBLE);
        }else{
            anchorIcon.setBackground(getResources().getDrawable(R.mipmap.expanded_bg));
            marketTable.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }

        int layoutType = getLayoutType( market );
        // Stays 0 when there is no table-view object. In the linear path it is passed to
        // setOutcomeText as the market type.
        int MarketInfoID = 0;
        if (market.m_marketForMarkeTabletView != null ){
            MarketInfoID = market.m_marketForMarkeTabletView.iMarketType;
        }

        // Table layouts other than type 4 take their title from marketInfo instead of market.
        if (layoutType == 2 && MarketInfoID != 4){
            marketName.setText(marketInfo.name);
        }
        int rowCount;
        int columnCount;
        // LINEAR LAYOUT
        if (layoutType == 1) {
            // Always three columns. Up to three outcomes fit in one row; beyond that the rows are
            // size / 3 + 1, for example 4 outcomes give 2 rows and 7 give 3.
            int size = market.outcomes.size();
            if (size <= 3) {
                rowCount = 1;
                columnCount = 3;
            } else {
                rowCount = size / 3 + 1;
                columnCount = 3;
            }
            marketTable.setRowCount(rowCount);
            marketTable.setColumnCount(columnCount);

            for (int i = 0; i < size; i++) {
                View outcomeView = LayoutInflater.from(getContext()).inflate(R.layout.outcome_linear_item, null);


                // replace the team names with home and away
                String outcomeDesc = replaceTeamNames(market.outcomes.get(i).desc);

                TextView outcome_name = (TextView) outcomeView.findViewById(R.id.outcome_name);
                TextView outcome_odds = (TextView) outcomeView.findViewById(R.id.outcome_odds);
                View outcome_odds_lock = (View)outcomeView.findViewById(R.id.outcome_odds_lock);
                View outcome_anchor = (View) outcomeView.findViewById(R.id.outcome_anchor);
                TextView outcomeSpecialFlag = (TextView) outcomeView.findViewById(R.id.tv_special_bet_flag);
                RelativeLayout outcome_container = (RelativeLayout) outcomeView.findViewById(R.id.outcome_container);

                outcome_name.setTextColor(getResources().getColorStateList(R.color.white_match_odds));
                outcome_odds.setTextColor(getResources().getColorStateList(R.color.white_match_odds));
                outcome_odds_lock.setBackground(getResources().getDrawable(R.mipmap.white_lock));

                boolean isNeedToBreakLine = false;

                // market break with '\n'
                if (outcomeDesc.contains("or ") || outcomeDesc.contains("or")) {
                    isNeedToBreakLine = true;
                } else if (outcomeDesc.contains("(")) {
                    isNeedToBreakLine = true;
                    outcomeDesc = outcomeDesc.replace("(", "\n(");
                } else if (outcomeDesc.contains(", ") || outcomeDesc.contains(",")) {
                    isNeedToBreakLine = true;
                    outcomeDesc = outcomeDesc.replace(", ", ", \n");
                }

                Outcome outcome = market.outcomes.get(i);
                if (outcome != null && outcome.active && match.active) {
                    boolean finalIsNeedToBreakLine = isNeedToBreakLine;
                    // Types 7 and 8 always use this linear layout, because getLayoutType returns 1
                    // for them, so their slash and ampersand breaks in setOutcomeText apply here.
                    int finalLayoutType = MarketInfoID;

                    setOutcomeText(NormallyShowsMarketASC_ARR,outcomeDesc,finalLayoutType,outcome_name);
                    if(outcome.specialMarket == 1 && outcome.specialBetUser == false) {
                        outcomeSpecialFlag.setVisibility(View.VISIBLE);
                    }else {
                        outcomeSpecialFlag.setVisibility(View.GONE);
                    }
                    // long name case:
                    // make the cell taller
                    if (finalIsNeedToBreakLine) {
                        String text = outcome_name.getText().toString();
                        ViewGroup.LayoutParams lp = outcome_container.getLayoutParams();
                        if (text.length() > 3) {
                            lp.height = AppUtils.dpToPx(activity, text.length() > 20 ? 64f : 54f);
                            outcome_container.setLayoutParams(lp);

                        }
                    }
                    outcome_odds.setText(AppUtils.formatOddsValue(outcome.odds));

                    // mark outcomes already in the bet slip
                    final  RelativeLayout finalOutcome_container1 = outcome_container;
                    final  Outcome finalOutcome = outcome;
                    final  OddsChangeManager finalChangeManager = changeManager;
                    final  View final_anchor = outcome_anchor;
                    if(JalveDorManager.containsBet(outcome.betId)) {
                        outcome_container.setSelected(true);
                        outcome_name.setSelected(true);
                        outcome_odds.setSelected(true);
                    }
                    // check change value and set the anchor (up or down)
                    if (changeManager.getOddsTrend(outcome.betId)!=-1) {
                        // the trend is reset once the animation ends
                        final int finalTrend = changeManager.getOddsTrend(outcome.betId);

                        if (changeManager.getOddsTrend(outcome.betId) == -1) {
                            outcome_anchor.setVisibility(View.INVISIBLE);
                        } else {
                            outcome_anchor.setVisibility(View.VISIBLE);
                        }
                        if (!outcome_container.isSelected()) {
                            if (changeManager.getOddsTrend(outcome.betId) == 0) {
                                outcome_anchor.setBackground(activity.getResources().getDrawable(R.drawable.icon_odds_up));
                            } else if (changeManager.getOddsTrend(outcome.betId) != -1) {
                                outcome_anchor.setBackground(outcome_anchor.getResources().getDrawable(R.drawable.icon_odds_down));
                            }
                        } else {
                            if (changeManager.getOddsTrend(outcome.betId) == 0) {
                                outcome_anchor.setBackground(activity.getResources().getDrawable(R.drawable.icon_odds_up_white));
                            } else if (changeManager.getOddsTrend(outcome.betId) != -1) {
                                outcome_anchor.setBackground(outcome_anchor.getResources().getDrawable(R.drawable.icon_odds_down_white));
                            }
                        }

                        if (outcome.isAnimStar == false ) {
                            AnimationSet animationSet = new AnimationSet(false);
                            // Unlike the table cells, the arrow stays fully opaque for the 5000 ms
                            // before the listener hides it.
                            Animation animation = new AlphaAnimation(1, 1);
                            animation.setDuration(5000);
                            animation.setRepeatMode(-1);
                            animation.setRepeatCount(0);
                            animationSet.addAnimation(animation);
                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    final_anchor.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            final_anchor.clearAnimation();
                            final_anchor.setAnimation(animationSet);
                            animationSet.reset();
                            animationSet.start();


                            // Same background flash as in addOutcomeCells: a 1500 ms ARGB sequence
                            // for cells not in the bet slip and an alpha pulse for cells already
                            // in it.
                            ObjectAnimator colorAnim = null;
                            if (!JalveDorManager.containsBet(finalOutcome.betId )) { // not selected
                                if (changeManager.getOddsTrend(outcome.betId) == 0) {
                                    colorAnim = ObjectAnimator.ofInt(outcome_container, "backgroundColor", new int[]{0xffdff5d5, 0xffabe0a4, 0xffabe0a4, 0xffabe0a4, 0xffdff5d5});
                                } else {
                                    colorAnim = ObjectAnimator.ofInt(outcome_container, "backgroundColor", new int[]{0xffdff5d5, 0xffe7cbb3, 0xffe7cbb3, 0xffe7cbb3, 0xffdff5d5});
                                }
                                colorAnim.setEvaluator(new ArgbEvaluator());
                            } else {
                                colorAnim = ObjectAnimator.ofFloat(outcome_container, "alpha", new float[]{0.9f, 1f});
                            }

                            colorAnim.setDuration(1500);
                            colorAnim.setRepeatCount(0);
                            colorAnim.setRepeatMode(ValueAnimator.REVERSE);
                            // Restores the drawable that the color animation replaced and passes
                            // the captured trend to resetOddsTrend.
                            colorAnim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    finalOutcome_container1.setBackground(getResources().getDrawable(R.drawable.match_odds_drawable));
                                    finalChangeManager.resetOddsTrend(finalOutcome.betId, finalTrend);
                                    super.onAnimationEnd(animation);
                                }
                            });
                            colorAnim.start();
                        }


                    }

                    // Unlike the table cells, the name view is tagged too, so a click also toggles
                    // its selected state.
                    outcome_container.setTag(R.id.tag_market_odds_name, outcome_name);
                    outcome_container.setTag(R.id.tag_market_odds_value, outcome_odds);
                    outcome_container.setTag(R.id.tag_market_odds_bet_id, outcome.betId);
                    outcome_container.setOnClickListener(outcomeClickListener);
                } else {


                    // An inactive outcome, or any outcome in an inactive match, keeps its name but
                    // gets a grey color that overrides the state list. It shows the lock, leaves
                    // the odds empty and gets no click listener.
                    outcome_container.setEnabled(false);

                    setOutcomeText(NormallyShowsMarketASC_ARR,outcomeDesc,MarketInfoID,outcome_name);
                    outcome_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_bdc0c7));
                    outcome_odds_lock.setVisibility(View.VISIBLE);
                }

                // Every linear cell is sized for three columns, matching the column count set
                // above.
                addTableCellWithWidth(outcomeView, 3);
            }


        } else {
            // TABLE LAYOUT
            ArrayList<String>  exactlyShowsMarketTitleASC_ARR = market.m_marketForMarkeTabletView != null ? market.m_marketForMarkeTabletView.rowList : new ArrayList<>();
            ArrayList<String> mutuallyShowsMarketTemAASC_ARR = market.m_marketForMarkeTabletView != null? market.m_marketForMarkeTabletView.columnList : new ArrayList<>();
            Map<String, Outcome> outcomeHashMap = market.m_marketForMarkeTabletView != null? market.m_marketForMarkeTabletView.outcomeHashMap : new HashMap<>();
            int numberOfRows = exactlyShowsMarketTitleASC_ARR.size();
            int numberOfCols = mutuallyShowsMarketTemAASC_ARR.size();

            // type 4 gets one extra row for the "other" cell
            if (MarketInfoID == 4) {
                // One header row plus one extra row. There is no row-header column, so the column
                // count equals the data columns.
                marketTable.setRowCount(numberOfRows + 1 + 1);
                marketTable.setColumnCount(numberOfCols);
                addOutcomeCells(MarketInfoID, exactlyShowsMarketTitleASC_ARR, mutuallyShowsMarketTemAASC_ARR, (HashMap) outcomeHashMap, changeManager);
            } else if (MarketInfoID == 10) {
                // No header row, so the row count is just the data rows; one extra column holds
                // the row headers.
                marketTable.setRowCount(numberOfRows);
                marketTable.setColumnCount(numberOfCols + 1);
                addOutcomeCells(MarketInfoID, exactlyShowsMarketTitleASC_ARR, mutuallyShowsMarketTemAASC_ARR, (HashMap) outcomeHashMap, changeManager);
            }else if(MarketInfoID == 6 ){
                // type 6 shows the columns in pairs, one table per pair
                int  marketfor = (numberOfCols + 1) / 2;
                marketTable.setRowCount( (numberOfRows + 1) * marketfor );
                marketTable.setColumnCount(3);

                ArrayList< ArrayList<String>> MarketsColumnsSplitArray = new ArrayList<>();

                ArrayList< String> SingleMatchColumArray = new ArrayList<String>();
                // A new group starts at every even index, and the finished group is stored first
                // once i is above 0. The last group is stored after the loop.
                for (int i=0;i<numberOfCols;i++){
                    String toCheckValue = mutuallyShowsMarketTemAASC_ARR.get(i);
                    if (i%2==0){
                        if (i>0){
                            MarketsColumnsSplitArray.add(SingleMatchColumArray);
                        }
                        SingleMatchColumArray = new ArrayList<String>();
                    }
                    SingleMatchColumArray.add(toCheckValue);

                }
                if (!SingleMatchColumArray.isEmpty()){
                    MarketsColumnsSplitArray.add(SingleMatchColumArray);
                }

                // Each group is appended to the same grid below the previous one, with the same
                // row labels repeated.
                for (ArrayList<String> detailsMarketItems: MarketsColumnsSplitArray ) {
                    addOutcomeCells(MarketInfoID,exactlyShowsMarketTitleASC_ARR,detailsMarketItems,(HashMap)outcomeHashMap,changeManager );
                }


            } else {
                // Default table: one header row and one header column around the data.
                marketTable.setRowCount(numberOfRows + 1);
                marketTable.setColumnCount(numberOfCols + 1);
                addOutcomeCells(MarketInfoID, exactlyShowsMarketTitleASC_ARR, mutuallyShowsMarketTemAASC_ARR, (HashMap) outcomeHashMap, changeManager);
            }
        }

        // Only the market marked last shows the bottom "no more" tip; every other market hides it,
        // so a reused view does not keep a stale tip.
        if (isLastMarket){
            bottomNoMoreTip.setVisibility(View.VISIBLE);
        }else{
            bottomNoMoreTip.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the given layout from transparent to opaque over 500 ms. The set's listener receives
     * the layout, the activity, expandState and the market.
     */
    public final void  animateLayoutIn(final RelativeLayout layout) {
        AnimationSet animationSet = new AnimationSet(false);
        Animation animation = new AlphaAnimation(0, 1);

        animation.setDuration(500);
        animation.setRepeatMode(-1);
        animation.setRepeatCount(1);
        animationSet.addAnimation(animation);


        animationSet.setAnimationListener(new MarketSlideAnimationListener(layout, activity, expandState, market));
        // Clears any earlier animation first, then resets and starts the set so it plays from the
        // beginning.
        layout.clearAnimation();
        layout.setAnimation(animationSet);
        animationSet.reset();
        animationSet.start();

    }
	
}
