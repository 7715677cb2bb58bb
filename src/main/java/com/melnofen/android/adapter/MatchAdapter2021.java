/*
 * Binds a mixed list of match-related rows for a RecyclerView, choosing one of eight item layouts
 * from each Match's item type. convert resets shared colours, then sends the row on by type: 0, 2
 * and 3 go to bindMatchItem, which also calls bindCardStyle; 1 goes to bindGroupHeader; 4 loads a
 * banner image; 5 moves a view from headerViews into the row; 6 draws a country or tournament row.
 * Many layout choices compare a row with its neighbours in matches, using the position from
 * getItemPosition, so matches must hold the same list the adapter shows. The setters for
 * listeners, modes, search keyword, odds filter and oddsTracker must run before rows bind;
 * bindMatchItem calls oddsTracker for every outcome it shows.
 */
package com.melnofen.android.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Country;
import com.melnofen.android.api.bean.CountryBean;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.bean.OutcomeMenu;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.notification2.Logger;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONArray;
import org.json.JSONException;

import app.sport.SportConfig;
import animation.MatchAnimationListener;
import jalvedor.JalveDorManager;
import jalvedor.OddsChangeManager;

import com.bumptech.glide.request.RequestOptions;

/**
 * MatchAdapter2021
 * list of games
 */
public class MatchAdapter2021 extends BaseMultiItemQuickAdapter<Match, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used to look up resources, to load images with Glide and to convert dp to pixels.
     */
    public Context context;
    /**
     * Holds the same list object passed to the base class, and is replaced with it in
     * updateMatches. Neighbour checks index it by adapter position, for example
     * matches.get(position - 1) and matches.get(position + 1), so its order must match the
     * adapter's data.
     */
    public List<Match> matches;
    /**
     * The three formats use the device's default locale and time zone. dateTimeFormat labels start
     * times outside the grouped mode, for example "04/05 19:30".
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM HH:mm");
    /**
     * Gives the day-month string that is compared to tell whether two neighbouring rows fall on
     * the same day, and it is also used in the weekday date label.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");
    /**
     * Used for start times in the grouped, non-upcoming mode, where the date header above the
     * day's first row already shows the day.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Only the value 1 gets the spinner_selector_white background, and only when the selected
     * row's spinner state is 0.
     */
    public int spinnerType;
    /**
     * Attached to odds slots only if it is non-null when a row binds. The slot's tags carry the
     * row position and the outcome index.
     */
    public View.OnClickListener oddsClickListener = null;
    /**
     * Attached to the sub-market spinner; the spinner's tag holds the row position.
     */
    public View.OnClickListener spinnerClickListener = null;
    /**
     * The adapter position of the row whose spinner is open. -1 matches no row, because positions
     * start at 0.
     */
    public int  selectedPosition = -1;
    /**
     * With the selected row, 0 uses the downward spinner background (only for spinnerType 1). Any
     * other value uses spinner_selector_up_white.
     */
    public int spinnerState = 0;
    /**
     * Supplies the odds trend for each betId and takes a reset call when the background animation
     * ends. It must be set before any match row binds.
     */
    public OddsChangeManager oddsTracker = null;
    public int dataOffset = 0;
    /**
     * When true and upcomingMode is false, match rows are split by day: a divider is hidden at day
     * changes, a date header appears at each new day, and only HH:mm is shown as the start time.
     */
    public boolean groupedMode = false;
    /**
     * Overrides the day split of groupedMode. The date header reads "Upcoming", and start times
     * keep the full date.
     */
    public boolean upcomingMode = false;
    /**
     * Set on each group header's rl_group_status view, which carries the header's adapter position
     * as its tag.
     */
    public View.OnClickListener groupClickListener;
    /**
     * Mode 1 highlights odds strictly between filterMinOdds and filterMaxOdds. Mode 2 highlights
     * odds that equal filterExactOdds exactly, as floats. Any other value applies no highlight.
     */
    public int oddsFilterMode; // 0 arbitrary mode, 1 interval mode, 2 exact mode
    public float filterMinOdds, filterMaxOdds, filterExactOdds;
    /**
     * Only rows with searchFlag set use it, to mark matches in the tournament and team names
     * before they are parsed as HTML.
     */
    public String searchKeyword;
    public int viewMode = 0;
    public View.OnClickListener extraClickListener;
    /**
     * Holds the views shown by type-5 rows, keyed by the decimal string of the item's titleType,
     * for example "2". Callers fill it through getHeaderViews.
     */
    public Map<String, View> headerViews = new HashMap<>();

    /**
     * data may be null by its annotation. The same reference goes to the base class and to
     * matches, so both read one list.
     */
    public MatchAdapter2021(Context context, @Nullable ArrayList<Match> data, int spinnerType, int viewMode,View.OnClickListener groupClickListener) {
        super(data);
        matches = data;
        // Item types map to layouts here. 0, 2 and 3 share the match layout and differ only in the
        // background and the checks on view type 2 inside bindMatchItem.
        addItemType(0, R.layout.listview_match_black);
        addItemType(1, R.layout.listview_match_group);
        addItemType(2, R.layout.listview_match_black);
        addItemType(3, R.layout.listview_match_black);
        addItemType(4, R.layout.listview_match_home_highlights_ad);
        addItemType(5, R.layout.listview_match_new_header);
        addItemType(6, R.layout.listview_match_new_countries);
        addItemType(7, R.layout.listview_match_new_no);
        this.context = context;
        this.spinnerType = spinnerType;
        this.viewMode = viewMode;
        this.groupClickListener = groupClickListener;
    }

    /**
     * The base adapter calls this for each visible row, with a view holder that may have held
     * another row before. Every visual change for one case therefore has to be undone for the
     * other cases.
     */
    @Override
    public void convert(BaseViewHolder helper, Match item) {
        // getItemType on the Match picks both the layout, through the addItemType table, and the
        // branch below.
        int viewType = item.getItemType();
        Logger.logDefault("viewType: " + item.titleType);
        // Resets the team-name colours, odds backgrounds, odds text colours and spinner look on
        // every match row before binding. A recycled holder would otherwise keep a look set by
        // earlier binding.
        if (viewType == 0 || viewType == 2 || viewType == 3) {
            // Only type 3 forces a white content background here; types 0 and 2 keep the layout's
            // own.
            if (viewType == 3) {
                ((LinearLayout) helper.getView(R.id.ll_content_container)).setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            ((TextView) helper.getView(R.id.listview_match_home_name)).setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            ((TextView) helper.getView(R.id.listview_match_away_name)).setTextColor(context.getResources().getColor(R.color.appMainTextColor));

            ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_left)).setBackgroundResource(R.drawable.match_odds_drawable);
            ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_middle)).setBackgroundResource(R.drawable.match_odds_drawable);
            ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_right)).setBackgroundResource(R.drawable.match_odds_drawable);
            ((TextView) helper.getView(R.id.listview_odds_left)).setTextColor(context.getResources().getColorStateList(R.color.white_match_odds));
            ((TextView) helper.getView(R.id.listview_odds_middle)).setTextColor(context.getResources().getColorStateList(R.color.white_match_odds));
            ((TextView) helper.getView(R.id.listview_odds_right)).setTextColor(context.getResources().getColorStateList(R.color.white_match_odds));

            ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_spinner)).setBackgroundResource(R.drawable.spinner_normal_white_stork);
            ((TextView) helper.getView(R.id.listview_match_odds_container_spinner_value)).setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_32333D));
        }


        // Each bind runs in a try block, so a failure in one row is logged with its code and the
        // list keeps scrolling. Such failures include Float.parseFloat on spinner text that is not
        // a number, and the row may then be left partly bound.
        if (viewType == 0 || viewType == 2 || viewType == 3)
            try {
                bindMatchItem(helper, item);
            } catch (Exception e) {
                CommonUtils.logException(e, 226);
            }
        else if (viewType == 1)
            try {
                bindGroupHeader(helper, item);
            } catch (Exception e){
                CommonUtils.logException(e, 227);
            }
        else if (viewType == 4) {
            // Type 4 shows one banner image from homeHighLightsAdShowUrl.
            ImageView img = helper.getView(R.id.home_highlights_ad_img);
            // The image is center-cropped and given 24-pixel rounded corners. The same placeholder
            // shows while loading and on error, and both the source and the transformed image are
            // cached on disk.
            Glide.with(context).load(item.homeHighLightsAdShowUrl).transform(new CenterCrop(), new RoundedCorners(24)).placeholder(R.mipmap.banner_place_holder).error(R.mipmap.banner_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
        }else if(viewType == 5){
            // Type 5 rows hold no data of their own. The titleType picks a prepared view from
            // headerViews, so titleType 3 looks up the key "3".
            int index = item.titleType;
            // v is null when no view was put in the map under this key.
            View v = headerViews.get(""+index);
            LinearLayout lnParent = (LinearLayout)helper.getView(R.id.ll_content_container);
            // The container is cleared first, so a recycled holder does not keep a header view
            // from another row.
            lnParent.removeAllViews();
            // A view can have only one parent, and addView throws when it still has one. The
            // header is taken out of any earlier row's container before it is added here.
            if(v != null && v.getParent() != null){
                ((ViewGroup)v.getParent()).removeView(v);
            }
            // With no view in the map for this key, the row stays an empty container.
            if(v != null){
                lnParent.addView(v);
            }
        }else if(viewType == 6){
            // Type 6 draws one line of a country list. A CountryBean item is a country row with an
            // expand arrow; a plain Country is a nested row indented by 20 dp with smaller text.
            Country contry = item.countrie;
            TextView  tv_title = helper.getView(R.id.tv_title);
            TextView  tv_name = helper.getView(R.id.tv_name);
            TextView  tv_nubmer = helper.getView(R.id.tv_nubmer);
            ImageView  iv_hot = helper.getView(R.id.iv_hot);
            ImageView  iv_open = helper.getView(R.id.iv_open);

            // TextUtils.isEmpty treats null and "" alike, so a row without a title hides the title
            // view entirely instead of leaving a blank line.
            if(TextUtils.isEmpty(contry.title)){
                tv_title.setVisibility(View.GONE);
            }else{
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(contry.title);
            }
            tv_name.setText(contry.name);
            // The count is shown in parentheses, so num 12 reads "(12)".
            tv_nubmer.setText("("+contry.num+")");
            // Padding, text size, arrow visibility and the hot icon are all set in both branches,
            // so a recycled holder cannot keep the other kind's look.
            if(contry instanceof CountryBean){
                iv_open.setVisibility(View.VISIBLE);
                tv_name.setPadding(0,0,0,0);
                tv_name.setTextSize(14);
                // A country is marked hot only when its weight is strictly between 0 and 999. A
                // weight of 0 or 999 shows no icon.
                if(contry.contryWeight< 999 && contry.contryWeight>0){
                    iv_hot.setVisibility(View.VISIBLE);
                }else{
                    iv_hot.setVisibility(View.GONE);
                }
            }else{
                iv_open.setVisibility(View.GONE);
                tv_name.setPadding(CommonUtils.dpToPx(context,20),0,0,0);
                tv_name.setTextSize(13);
                // A tournament uses a smaller range: hot only when its weight is strictly between
                // 0 and 99.
                if(contry.tournamentWeight<  99 && contry.tournamentWeight > 0){
                    iv_hot.setVisibility(View.VISIBLE);
                }else{
                    iv_hot.setVisibility(View.GONE);
                }
            }
            // select picks the arrow icon and turns the name and count green. Otherwise both get
            // their default colours.
            if(contry.select){
                iv_open.setImageResource(R.drawable.icon_collapsed);
                tv_name.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                tv_nubmer.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
            }else{
                iv_open.setImageResource(R.drawable.icon_collapsed_open);
                tv_name.setTextColor(context.getResources().getColor(R.color.color_292A33));
                tv_nubmer.setTextColor(context.getResources().getColor(R.color.color_6A6F7A));
            }
        }
    }

    /**
     * Maps a sport id string to the icon for a type-4 group header. Null or empty ids, and any id
     * not listed, get the football icon, so "sr:sport:5" gives the tennis icon and "sr:sport:99"
     * gives football.
     */
    public final int getSportIconRes(String sportId) {
        if (TextUtils.isEmpty(sportId))
            return R.mipmap.jalvedor_football;

        if (sportId.equals("sr:sport:1"))
            return R.mipmap.jalvedor_football;
        else if (sportId.equals("sr:sport:2"))
            return R.mipmap.jalvedor_basketball;
        else if (sportId.equals("sr:sport:21"))
            return R.mipmap.jalvedor_cricket;
        else if (sportId.equals("sr:sport:12"))
            return R.mipmap.jalvedor_rugby;
        else if (sportId.equals("sr:sport:5"))
            return R.mipmap.jalvedor_tennis;
        else if (sportId.equals("sr:sport:20"))
            return R.mipmap.jalvedor_table_tennis;
        else if (sportId.equals("sr:sport:22"))
            return R.mipmap.jalvedor_darts;
        else if (sportId.equals("sr:sport:4"))
            return R.mipmap.jalvedor_ice_hockey;
        else if (sportId.equals("sr:sport:23"))
            return R.mipmap.jalvedor_volleyball;
        else if (sportId.equals("sr:sport:6"))
            return R.mipmap.jalvedor_handball;
        else if (sportId.equals("sr:sport:16"))
            return R.mipmap.jalvedor_americanfootball;

        // The fallback for ids that match no branch above.
        return R.mipmap.jalvedor_football;
    }

    /**
     * Only stores the filter. Rows already on screen keep their old highlight until they are bound
     * again, so the caller has to refresh the list after changing it.
     */
    public void setOddsFilter(int mode, float min, float max, float exact) {
        oddsFilterMode = mode;
        filterMinOdds = min;
        filterMaxOdds = max;
        filterExactOdds = exact;
    }

    //只处理背景样式
    public final void bindCardStyle(BaseViewHolder holder, Match item) {
        // Exactly one branch runs, checked in this order: popular row in tournament
        // sr:tournament:16 with worldCupSwitch on; non-popular row in that tournament with the
        // switch on; popular row in sr:tournament:1 with euro_cup_switch on; any other popular
        // row; everything else. A popular sr:tournament:1 row with the euro switch off falls to
        // the plain popular branch. Each branch sets every toggled view, so a recycled holder
        // never keeps another branch's look.
        if (item.popular && PrefStore.getBoolean2("worldCupSwitch", false) && !CommonUtils.isBlank(item.tournamentId) && item.tournamentId.equals("sr:tournament:16")) {// 世界杯 且流行
            // The betting layout is made visible and the cashout icon hidden in every branch. The
            // branches differ in background, badges, tournament name, team icons and divider
            // colour.
            holder.setBackgroundResource(R.id.ll_max_frame, R.drawable.yellow_drawable);
            holder.setVisible(R.id.bets_odds_layout, true);
            holder.setGone(R.id.match_popular_icon, false);
            holder.setGone(R.id.match_qatar_world_cup_icon, false);
            holder.setGone(R.id.icon_cashout, true);
            holder.setGone(R.id.listview_match_tournament_name, true);
            holder.setGone(R.id.ll_match_icon, false);

            // Team avatars are loaded only in the popular branches, where ll_match_icon is shown.
            // They are cropped to circles and fall back to the side-specific default image while
            // loading and on error.
            ImageView homeAvatarImage = ((ImageView) holder.getView(R.id.match_home_match_icon));// 设置球队图标
            ImageView awayAvatarImage = ((ImageView) holder.getView(R.id.match_away_match_icon));
            Glide.with(context).load(item.homeAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_home_team_default).error(R.drawable.img_home_team_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(homeAvatarImage);
            Glide.with(context).load(item.awayAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_away_team_default).error(R.drawable.img_away_team_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(awayAvatarImage);
            // The divider colour matches the row background: pale yellow for the yellow card, grey
            // for white cards.
            holder.getView(R.id.ll_bottom_divider_line).setBackgroundColor(MyApp.instance.getResources().getColor(R.color.color_FAF4B9));
        } else if (PrefStore.getBoolean2("worldCupSwitch", false) && !CommonUtils.isBlank(item.tournamentId) && item.tournamentId.equals("sr:tournament:16")) {//世界杯 不流行
            holder.setBackgroundResource(R.id.ll_max_frame, R.drawable.white_drawable);
            holder.setVisible(R.id.bets_odds_layout, true);
            holder.setGone(R.id.match_popular_icon, true);
            holder.setGone(R.id.match_qatar_world_cup_icon, false);
            holder.setGone(R.id.icon_cashout, true);
            holder.setGone(R.id.listview_match_tournament_name, true);
            holder.setGone(R.id.ll_match_icon, true);
            holder.getView(R.id.ll_bottom_divider_line).setBackgroundColor(MyApp.instance.getResources().getColor(R.color.color_EDEEF0));
        } else if (item.popular && !CommonUtils.isBlank(item.tournamentId) && item.tournamentId.equals("sr:tournament:1") && PrefStore.getBoolean2("euro_cup_switch", false)) { // 欧洲杯 且流行
            holder.setBackgroundResource(R.id.ll_max_frame, R.drawable.euro_cup_list_drawable);
            holder.setVisible(R.id.bets_odds_layout, true);
            holder.setGone(R.id.match_popular_icon, false);
            holder.setGone(R.id.match_qatar_world_cup_icon, true);
            holder.setGone(R.id.icon_cashout, true);
            holder.setGone(R.id.listview_match_tournament_name, false);
            holder.setGone(R.id.ll_match_icon, false);

            ImageView homeAvatarImage = ((ImageView) holder.getView(R.id.match_home_match_icon));// 设置球队图标
            ImageView awayAvatarImage = ((ImageView) holder.getView(R.id.match_away_match_icon));
            Glide.with(context).load(item.homeAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_home_team_default).error(R.drawable.img_home_team_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(homeAvatarImage);
            Glide.with(context).load(item.awayAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_away_team_default).error(R.drawable.img_away_team_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(awayAvatarImage);
            holder.getView(R.id.ll_bottom_divider_line).setBackgroundColor(UiUtilsKt.getColor(R.color.color_c0d2f7));
        } else if (item.popular) {//流行
            holder.setBackgroundResource(R.id.ll_max_frame, R.drawable.yellow_drawable);
            holder.setVisible(R.id.bets_odds_layout, true);
            holder.setGone(R.id.match_popular_icon, false);
            holder.setGone(R.id.match_qatar_world_cup_icon, true);
            holder.setGone(R.id.icon_cashout, true);
            holder.setGone(R.id.listview_match_tournament_name, false);
            holder.setGone(R.id.ll_match_icon, false);

            ImageView homeAvatarImage = ((ImageView) holder.getView(R.id.match_home_match_icon));// 设置球队图标
            ImageView awayAvatarImage = ((ImageView) holder.getView(R.id.match_away_match_icon));
            Glide.with(context).load(item.homeAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_home_team_default).error(R.drawable.img_home_team_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(homeAvatarImage);
            Glide.with(context).load(item.awayAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.img_away_team_default).error(R.drawable.img_away_team_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(awayAvatarImage);
            holder.getView(R.id.ll_bottom_divider_line).setBackgroundColor(MyApp.instance.getResources().getColor(R.color.color_FAF4B9));
        } else {// 普通赛事
            holder.setBackgroundResource(R.id.ll_max_frame, R.drawable.white_drawable);
            holder.setVisible(R.id.bets_odds_layout, true);
            holder.setGone(R.id.match_popular_icon, true);
            holder.setGone(R.id.match_qatar_world_cup_icon, true);
            holder.setGone(R.id.icon_cashout, true);
            holder.setGone(R.id.listview_match_tournament_name, false);
            holder.setGone(R.id.ll_match_icon, true);
            holder.getView(R.id.ll_bottom_divider_line).setBackgroundColor(MyApp.instance.getResources().getColor(R.color.color_EDEEF0));
        }
    }

    /**
     * Only stores the values. bindMatchItem compares each row's position with selectedPosition, so
     * the rows involved must be bound again to show the change.
     */
    public void setSpinnerState(int position, int state) {
        selectedPosition = position;
        spinnerState = state;
    }

    /**
     * matches is replaced along with the data given to setDiffNewData, because binding reads
     * neighbours from matches by adapter position. If the two lists differed, divider and header
     * choices would read the wrong rows.
     */
    public void updateMatches(ArrayList<Match> data, int posDelta) {
        matches = data;
        dataOffset = posDelta;
        setDiffNewData(data);
    }

    /**
     * Draws a group header row: an optional sport icon, the group name and count, a collapse
     * arrow, and an optional header naming the outcome columns for the rows below.
     */
    public final void bindGroupHeader(BaseViewHolder helper, Match item) {
        int position = getItemPosition(item);


        // sport icon for groups of type 4
        if (item.matchDataGroup.groupType == 4) {
            ((ImageView) helper.getView(R.id.item_sport_iv)).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.item_sport_iv)).setBackground(context.getResources().getDrawable(getSportIconRes(item.matchDataGroup.sportId)));
        } else
            ((ImageView) helper.getView(R.id.item_sport_iv)).setVisibility(View.GONE);

        ((TextView) helper.getView(R.id.group_name)).setText(item.matchDataGroup.name);
        ((TextView) helper.getView(R.id.group_num)).setText("(" + item.matchDataGroup.num + ")");

        ((RelativeLayout) helper.getView(R.id.rl_group_status)).setTag(position);
        // The click area always gets the position tag, but the listener is set only when one was
        // given in the constructor.
        if (groupClickListener != null)
            ((RelativeLayout) helper.getView(R.id.rl_group_status)).setOnClickListener(groupClickListener);

        // A collapsed group shows icon_collapsed_open; an expanded group shows icon_collapsed.
        if (item.matchDataGroup.collapsed)
            helper.getView(R.id.group_anchor).setBackground(context.getResources().getDrawable(R.drawable.icon_collapsed_open));
        else
            helper.getView(R.id.group_anchor).setBackground(context.getResources().getDrawable(R.drawable.icon_collapsed));

        // Group types 1 and 4 take their column names from the item's own market menu. Every other
        // type uses the group's outcomeMenus, and then only on the first row.
        if (item.matchDataGroup.groupType == 1 || item.matchDataGroup.groupType == 4) {
            // For group types 1 and 4 the outcome column header comes from the item's market menu.
            // It is shown on the first row, when the previous row has no market menu, or when the
            // market name or outcome count differs from the previous row.
            if (!groupedMode && item.marketMenuVo != null && item.marketMenuVo.outcomeMenus != null && item.marketMenuVo.outcomeMenus.size() > 0) {
                // show the outcome header when the market differs from the previous item's
                if (position == 0
                        || (position > 0 && matches.get(position - 1).marketMenuVo == null)
                        || (position > 0 && !item.marketMenuVo.name.equals(matches.get(position - 1).marketMenuVo.name))
                        || (position > 0 && matches.get(position - 1).marketMenuVo.outcomeMenus.size() != item.marketMenuVo.outcomeMenus.size())) {
                    ((LinearLayout) helper.getView(R.id.ll_market_group)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.outcome_middle)).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.outcome_left)).setText(item.marketMenuVo.outcomeMenus.get(0).name);
                    // Three outcomes fill three columns. Two outcomes fill left and right, with
                    // the middle column gone since it was hidden just above.
                    if (item.marketMenuVo.outcomeMenus.size() == 3) {
                        ((TextView) helper.getView(R.id.outcome_middle)).setText(item.marketMenuVo.outcomeMenus.get(1).name);
                        ((TextView) helper.getView(R.id.outcome_right)).setText(item.marketMenuVo.outcomeMenus.get(2).name);
                        ((TextView) helper.getView(R.id.outcome_middle)).setVisibility(View.VISIBLE);
                    } else if (item.marketMenuVo.outcomeMenus.size() == 2) {
                        ((TextView) helper.getView(R.id.outcome_right)).setText(item.marketMenuVo.outcomeMenus.get(1).name);
                    }
                } else {
                    ((LinearLayout) helper.getView(R.id.ll_market_group)).setVisibility(View.GONE);
                }
            } else {
                // In groupedMode, or when the item has no usable market menu, the column header is
                // hidden for types 1 and 4.
                helper.setGone(R.id.ll_market_group, true);
            }
        } else {
            // For other group types the column header appears only at position 0 outside
            // groupedMode. So a list with several groups shows it only once, at the top.
            if ((!groupedMode && position == 0) && item.matchDataGroup.outcomeMenus != null && item.matchDataGroup.outcomeMenus.size() > 0) {
                (helper.getView(R.id.ll_market_group)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.outcome_left)).setText(item.matchDataGroup.outcomeMenus.get(0).name);
                // Exactly two names fill left and right. Any other size reads indices 1 and 2 for
                // the middle and right columns.
                if (item.matchDataGroup.outcomeMenus.size() == 2) {
                    ((TextView) helper.getView(R.id.outcome_middle)).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.outcome_right)).setText(item.matchDataGroup.outcomeMenus.get(1).name);
                } else {
                    ((TextView) helper.getView(R.id.outcome_middle)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.outcome_middle)).setText(item.matchDataGroup.outcomeMenus.get(1).name);
                    ((TextView) helper.getView(R.id.outcome_right)).setText(item.matchDataGroup.outcomeMenus.get(2).name);
                }
            } else {
                ((LinearLayout) helper.getView(R.id.ll_market_group)).setVisibility(View.GONE);
            }
        }

        // top label for the first group of type 4
        if (position == 0 && item.matchDataGroup.groupType == 4)
            helper.getView(R.id.group_top_view).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.group_top_view).setVisibility(View.GONE);
    }
    /**
     * Draws one match row: badges, sub-market spinner, divider, date and outcome headers, clock,
     * status and score, team names, and up to three odds slots with lock, selection, filter
     * highlight and change animation. Outcomes come from the first entry of marketList, at the
     * chosen sub-market index.
     */
    public final void bindMatchItem(BaseViewHolder helper, Match item) {
        // The special tag is shown only when specialMatchFlag is set.
        helper.setGone(R.id.tv_special,!item.specialMatchFlag);
        // The points badge is hidden when there is no rate info or the rate is zero or below.
        helper.setGone(R.id.match_points_layout,item.pointsRateInfo==null||item.pointsRateInfo.getRate()<= 0);
        if (item.pointsRateInfo != null) {
            // The rate is shown as a whole percentage, cut toward zero by the int cast: a rate of
            // 0.3 gives "30" and 0.305 also gives "30". The text is still set when the badge is
            // hidden.
            helper.setText(R.id.tv_points, String.format(MyApp.instance.getResources().getString(R.string.add_30),String.valueOf((int)(item.pointsRateInfo.getRate()*100))));
        }
        // A positive predictionCount shows its count through the add_d_prediction format. Zero or
        // less hides the label.
        if(item.predictionCount > 0){
            helper.setGone(R.id.tv_predictions_num,false);
            helper.setText(R.id.tv_predictions_num,String.format(context.getResources().getString(R.string.add_d_prediction),item.predictionCount));
        }else{
            helper.setGone(R.id.tv_predictions_num,true);
        }
        // The adapter position of this item. It indexes matches for neighbour checks and becomes
        // the tag on the spinner and odds slots.
        int position = getItemPosition(item);
        // A new list that receives the shown market's outcomes, so later code reads these outcomes
        // from here.
        ArrayList<Outcome> shownOutcomes = new ArrayList<>();
        String showBetId = null;
        int showSubMarketIdx = 0;

        // Only the first marketList entry is used. The sub-market index stays 0 unless
        // supportSubMarket is set and defaultIndex is below the market count. With 3 markets, a
        // defaultIndex of 2 picks index 2, while 5 falls back to 0.
        if (item.marketList != null && item.marketList.size() > 0 && item.marketList.get(0).markets != null && item.marketList.get(0).markets.size() > 0) {
            if(item.supportSubMarket && item.marketList.get(0).markets.size() > item.marketList.get(0).defaultIndex){
                // A negative defaultIndex is written back into the item as 0, so later binds and
                // any reader of the item see 0.
                if(item.marketList.get(0).defaultIndex < 0 ){
                    item.marketList.get(0).defaultIndex = 0;
                }
                showSubMarketIdx = item.marketList.get(0).defaultIndex;
            }
            // A null market at the chosen index ends the bind here, before the card style, clock
            // and odds are set.
            if(item.marketList.get(0).markets.get(showSubMarketIdx) == null){
                return;
            }
            // showBetId is the shown market's id. It is checked later against "18" when the row
            // has no outcomes.
            shownOutcomes.addAll(item.marketList.get(0).markets.get(showSubMarketIdx).outcomes);
            showBetId = item.marketList.get(0).markets.get(showSubMarketIdx).id;
        }

        // The card style is applied first, because it sets the divider colour that the visibility
        // rules below then show or hide.
        bindCardStyle(helper, item);
        // The divider is hidden for rows flagged isHideSplitLine and always shown under the last
        // data row. Other rows decide by looking at the next row.
        if (item.isHideSplitLine) {
            helper.setGone(R.id.ll_bottom_divider_line, true);
        } else if (position == getDefItemCount() - 1) {
                helper.setGone(R.id.ll_bottom_divider_line, false);
        } else {
            // Only rows before the last reach here, so matches.get(position + 1) is in range as
            // long as matches lines up with the adapter data.
            if (position < getDefItemCount() - 1) {
                boolean isNextDleft = false;
                // In the grouped, non-upcoming mode the divider is hidden before a group header
                // (type 1) or before a row on another day. For example, 03/05 followed by 04/05
                // hides it.
                if (groupedMode && !upcomingMode) {
                    if(matches.get(position+1).getItemType()== 1){
                        isNextDleft = true;
                    }else{
                        // Compares only the dd/MM strings of the two start times.
                        if (!this.dateFormat.format(this.matches.get(position + 1).scheduledTime).equalsIgnoreCase(this.dateFormat.format(item.scheduledTime)))
                            isNextDleft = true;
                    }

                }
                if (isNextDleft) {
                    helper.setGone(R.id.ll_bottom_divider_line, true);
                } else {
                    // When this row has no group but the next row has one, the divider is hidden
                    // if this row's tournamentName differs from the next group's name.
                    if (matches.get(position + 1).matchDataGroup != null && matches.get(position).matchDataGroup == null && !item.tournamentName.equals(matches.get(position + 1).matchDataGroup.name)) {
                        helper.setGone(R.id.ll_bottom_divider_line, true);
                    } else {
                        helper.setGone(R.id.ll_bottom_divider_line, false);
                    }
                }
            } else {
                helper.setGone(R.id.ll_bottom_divider_line, false);
            }
        }
        // show odds spinner



        if (item.supportSubMarket && item.marketList != null && item.marketList.get(0).markets != null && item.marketList.get(0).markets.size() > 0) {
                // Only the row whose position equals selectedPosition shows the spinner as
                // selected, with the collapse icon. Every other row is unselected and shows the
                // open icon.
                if (position == selectedPosition) {
                    // With state 0 and a spinnerType other than 1, the background set in convert
                    // stays.
                    if (spinnerState == 0) {
                        if (spinnerType == 1) {
                            ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_spinner)).setBackground(context.getResources().getDrawable(R.drawable.spinner_selector_white));
                        }
                    } else {
                        ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_spinner)).setBackground(context.getResources().getDrawable(R.drawable.spinner_selector_up_white));

                    }
                    ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_spinner)).setSelected(true);
                    // The anchor icon differs between the selected row and the others, so a
                    // recycled holder does not keep an open state.
                    helper.getView(R.id.listview_match_odds_container_spinner_anchor).setBackground(context.getResources().getDrawable(R.drawable.icon_collapsed));
                } else {
                    helper.getView(R.id.listview_match_odds_container_spinner_anchor).setBackground(context.getResources().getDrawable(R.drawable.icon_collapsed_open));
                    ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_spinner)).setSelected(false);
                }

                ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_spinner)).setVisibility(View.VISIBLE);
                ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_spinner)).setTag(position);
                ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_spinner)).setOnClickListener(spinnerClickListener);
                // Repeats the market checks from above, so it reads the same sub-market index used
                // for the outcomes.
                if ( item.marketList != null && item.marketList.get(0).markets != null && item.marketList.get(0).markets.size() > 0) {
                    // The spinner text is whatever follows the first "=" in the specifiers, with
                    // one trailing "&" removed. "total=2.5&" gives "2.5", and specifiers without
                    // "=" are used as they are.
                    String currentsegment = item.marketList.get(0).markets.get(showSubMarketIdx).specifiers;
                    if (currentsegment.contains("=")) {
                        currentsegment = currentsegment.substring(currentsegment.indexOf("=") + 1);
                        if (currentsegment.endsWith("&"))
                            currentsegment = currentsegment.substring(0, currentsegment.length() - 1);

                    }
                    if(item.marketMenuVo !=null){
                        // The text is raw when the market id matches an entry in
                        // SportConfig.setAndGameIds; otherwise it is a formatted number.
                        // Float.parseFloat throws on non-numeric text, and convert catches that.
                        boolean isSetOrGame = false;
                        // A linear scan. The first equal id marks the market as a set or game
                        // market, and the loop stops there.
                        for (String currSetId : SportConfig.setAndGameIds) {
                            if ( currSetId.equals(item.marketMenuVo.id)) {
                                isSetOrGame = true;
                                break;
                            }
                        }
                        // Set and game markets show the raw text, such as "2". Other markets parse
                        // it as a float and pass it through formatOddsValue.
                        if (isSetOrGame) {
                            ((TextView) helper.getView(R.id.listview_match_odds_container_spinner_value)).setText(currentsegment);
                        } else {
                            ((TextView) helper.getView(R.id.listview_match_odds_container_spinner_value)).setText(CommonUtils.formatOddsValue(Float.parseFloat(currentsegment)));
                        }
                    }else{
                        ((TextView) helper.getView(R.id.listview_match_odds_container_spinner_value)).setText(CommonUtils.formatOddsValue(Float.parseFloat(currentsegment)));
                    }

                }

        } else {
            ((RelativeLayout) helper.getView(R.id.listview_match_odds_container_spinner)).setVisibility(View.GONE);
        }
        // Search rows of any view type other than 2 draw their outcome header only at the top of
        // the list or right after a group header row. Other search rows hide it.
        if (item.marketMenuVo != null &&  getItemViewType(position) !=  2 && item.searchFlag) {
            if (item.searchFlag) {
                // getItemViewType reads the type at the previous position, so a search row under
                // another match row hides the header.
                if (position != 0 && getItemViewType(position - 1) != 1) {
                    helper.getView(R.id.live_betting_outcomes_container).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.live_betting_outcomes_container).setVisibility(View.VISIBLE);
                    // For a market id listed in betTypeNames whose menu has two outcomes, a new
                    // OutcomeMenu named from betTypeNames is inserted at index 0. The menu then
                    // has three names and fills three columns. The insertion changes the item's
                    // own list, so the size check here fails for that item on later binds.
                    for (String betTypeId : SportConfig.betTypeNames.keySet()) {
                        if (item.marketMenuVo.id.equals(betTypeId) && item.marketMenuVo.outcomeMenus.size() == 2) {
                            OutcomeMenu outcomeMenu = new OutcomeMenu();
                            outcomeMenu.id = betTypeId;
                            outcomeMenu.name = SportConfig.betTypeNames.get(betTypeId);
                            item.marketMenuVo.outcomeMenus.add(0, outcomeMenu);
                        }
                    }
                    // Two names fill the first and third holders with the second gone; three names
                    // fill all three holders in order.
                    if (item.marketMenuVo.outcomeMenus.size() == 2) {
                        ((TextView) helper.getView(R.id.live_betting_outcomes_holder_second)).setVisibility(View.GONE);
                        ((TextView) helper.getView(R.id.live_betting_outcomes_holder_first)).setText(item.marketMenuVo.outcomeMenus.get(0).name);
                        ((TextView) helper.getView(R.id.live_betting_outcomes_holder_third)).setText(item.marketMenuVo.outcomeMenus.get(1).name);

                    } else if (item.marketMenuVo.outcomeMenus.size() == 3) {
                        ((TextView) helper.getView(R.id.live_betting_outcomes_holder_second)).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.live_betting_outcomes_holder_second)).setText(item.marketMenuVo.outcomeMenus.get(1).name);
                        ((TextView) helper.getView(R.id.live_betting_outcomes_holder_first)).setText(item.marketMenuVo.outcomeMenus.get(0).name);
                        ((TextView) helper.getView(R.id.live_betting_outcomes_holder_third)).setText(item.marketMenuVo.outcomeMenus.get(2).name);
                    }

                }
            }

        } else if (item.marketMenuVo != null && !item.searchFlag) {
            // isFirstDay can only be true in the grouped, non-upcoming mode. It holds for the
            // first row, for a row right after a group header, or when the previous row's dd/MM
            // differs from this one.
            boolean isFirstDay = false;
            if (groupedMode && !upcomingMode) {
                if (position == 0) {
                    isFirstDay = true;
                } else if(this.matches.get(position - 1).getItemType()== 1){
                    isFirstDay = true;
                }else{
                    isFirstDay = !this.dateFormat.format(this.matches.get(position - 1).scheduledTime).equalsIgnoreCase(this.dateFormat.format(item.scheduledTime));
                }
            }
            // The date and outcome header block is shown for the first row of a day, for position
            // 0, or when the previous row has a titleType above 0. Otherwise the whole block is
            // hidden.
            if (isFirstDay || (position == 0) || (position > 0 && this.matches.get(position - 1).titleType > 0)) {
                // show the date on top

                TextView dateText = helper.getView(R.id.tv_matches_total_num);
                // In upcomingMode the label always reads "Upcoming", even outside the grouped
                // mode.
                if (upcomingMode) {
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText("Upcoming");
                } else {
                    // Only a first-of-day row shows a date. Other rows that reach this point set
                    // the label INVISIBLE, so it keeps its space and the header height does not
                    // change.
                    if (isFirstDay) {
                        dateText.setVisibility(View.VISIBLE);
                        Date date = new Date(item.scheduledTime);
                        // daysBetween compares now with the start time: 0 shows "Today", 1 shows
                        // "Tomorrow", and any other result shows the short weekday plus dd/MM.
                        int daysFromToday = CommonUtils.daysBetween(new Date(System.currentTimeMillis()), date);
                        if (daysFromToday == 0)
                            dateText.setText("Today");
                        else if (daysFromToday == 1)
                            dateText.setText("Tomorrow");
                        else
                            dateText.setText(String.format("%s %s", CommonUtils.getWeekdayShort(date), dateFormat.format(date)));
                    } else
                        dateText.setVisibility(View.INVISIBLE);
                }
                // The same marker insertion as in the search branch, so non-search headers also
                // show three names for those bet types.
                helper.getView(R.id.live_betting_outcomes_container).setVisibility(View.VISIBLE);
                for (String betTypeId : SportConfig.betTypeNames.keySet()) {
                    if (item.marketMenuVo.id.equals(betTypeId) && item.marketMenuVo.outcomeMenus.size() == 2) {
                        OutcomeMenu outcomeMenu = new OutcomeMenu();
                        outcomeMenu.id = betTypeId;
                        outcomeMenu.name = SportConfig.betTypeNames.get(betTypeId);
                        item.marketMenuVo.outcomeMenus.add(0, outcomeMenu);
                    }
                }
                // Two names use the first and third holders, and three use all three. Other sizes
                // leave the holder texts from earlier binding.
                if (item.marketMenuVo.outcomeMenus.size() == 2) {
                    ((TextView) helper.getView(R.id.live_betting_outcomes_holder_second)).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.live_betting_outcomes_holder_first)).setText(item.marketMenuVo.outcomeMenus.get(0).name);
                    ((TextView) helper.getView(R.id.live_betting_outcomes_holder_third)).setText(item.marketMenuVo.outcomeMenus.get(1).name);

                } else if (item.marketMenuVo.outcomeMenus.size() == 3) {
                    ((TextView) helper.getView(R.id.live_betting_outcomes_holder_second)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.live_betting_outcomes_holder_second)).setText(item.marketMenuVo.outcomeMenus.get(1).name);
                    ((TextView) helper.getView(R.id.live_betting_outcomes_holder_first)).setText(item.marketMenuVo.outcomeMenus.get(0).name);
                    ((TextView) helper.getView(R.id.live_betting_outcomes_holder_third)).setText(item.marketMenuVo.outcomeMenus.get(2).name);
                }

            } else {
                // Rows that do not open a day or section hide the outcome header.
                helper.getView(R.id.live_betting_outcomes_container).setVisibility(View.GONE);
            }
        } else {
            // Rows without a market menu never show the outcome header.
            helper.getView(R.id.live_betting_outcomes_container).setVisibility(View.GONE);
        }

        //show match markets count
        ((TextView) helper.getView(R.id.tv_markets_num)).setText(String.format(context.getResources().getString(R.string.add_d_markets),item.marketNumber));
        // Sport id sr:sport:2 shows the time left in the period. The clock is hidden when there is
        // no clock, the value is blank, or it reads "0:00" or "00:00".
        if ("sr:sport:2".equals(item.sportId)) {
            if (item.eventClock == null || CommonUtils.isBlank(item.eventClock.remainingTimeInPeriod)) {
                ((TextView) helper.getView(R.id.listview_match_time)).setVisibility(View.GONE);
            } else if (!item.eventClock.remainingTimeInPeriod.equals("0:00") && !item.eventClock.remainingTimeInPeriod.equals("00:00")) {
                ((TextView) helper.getView(R.id.listview_match_time)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.listview_match_time)).setText(item.eventClock.remainingTimeInPeriod);
            } else {
                ((TextView) helper.getView(R.id.listview_match_time)).setVisibility(View.GONE);
            }
        } else {
            // Every other sport uses eventTime, and a missing or blank value clears and hides the
            // clock.
            if (item.eventClock == null || CommonUtils.isBlank(item.eventClock.eventTime)) {
                ((TextView) helper.getView(R.id.listview_match_time)).setText("");
                ((TextView) helper.getView(R.id.listview_match_time)).setVisibility(View.GONE);
            } else {
                ((TextView) helper.getView(R.id.listview_match_time)).setVisibility(View.VISIBLE);

                // Sport id sr:sport:1 shows only the part before the first ":" with an apostrophe,
                // so "45:12" becomes "45'".
                if ("sr:sport:1".equals(item.sportId)) {
                    String[] slots = item.eventClock.eventTime.split(":");
                    String originTime = slots[0] + "'";
                    SpannableStringBuilder stBuilder = new SpannableStringBuilder(originTime);

                    ForegroundColorSpan fcSpan;
                    // An even isAccordingSecond colours the apostrophe with the view's current
                    // text colour, and an odd one with white. A change in parity between binds
                    // changes the apostrophe's colour.
                    if (item.isAccordingSecond % 2 == 0)
                        fcSpan = new ForegroundColorSpan(((TextView) helper.getView(R.id.listview_match_time)).getCurrentTextColor());
                    else
                        fcSpan = new ForegroundColorSpan(Color.rgb(0xff, 0xff, 0xff));
                    // The span covers just the apostrophe. For "45'" that is indices 2 to 3.
                    stBuilder.setSpan(fcSpan, slots[0].length(), slots[0].length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    // With stoppage time announced, a value such as "3:00" is cut to "3" and
                    // placed with the minute text into the stoppage_time string.
                    if (!CommonUtils.isBlank(item.eventClock.stoppageTimeAnnounced)) {
                        String injuryTimes = item.eventClock.stoppageTimeAnnounced;
                        if (injuryTimes.contains(":"))
                            injuryTimes = injuryTimes.split(":")[0];

                        String stoppageText = String.format(MyApp.instance.getResources().getString(R.string.stoppage_time), originTime, injuryTimes);
                        SpannableStringBuilder stoppageBuilder = new SpannableStringBuilder(stoppageText);
                        // The apostrophe is found again inside the formatted text through the
                        // index of the minute text. When the minute text is not in the string
                        // (index -1), no span is added.
                        int markIdx = stoppageText.indexOf(originTime);
                        if (markIdx >= 0)
                            stoppageBuilder.setSpan(fcSpan, markIdx + slots[0].length(), markIdx + slots[0].length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        ((TextView) helper.getView(R.id.listview_match_time)).setText(stoppageBuilder);
                    } else
                        ((TextView) helper.getView(R.id.listview_match_time)).setText(stBuilder);
                } else
                    ((TextView) helper.getView(R.id.listview_match_time)).setText(item.eventClock.eventTime);
            }
        }

        ((LinearLayout) helper.getView(R.id.ll_set_score)).setVisibility(View.GONE);
        ((LinearLayout) helper.getView(R.id.ll_round_score)).setVisibility(View.GONE);
        // Live rows show the live icon, the status text, the clock and the score, and hide the
        // start time. Other rows do the reverse.
        if ("live".equals(item.matchStatus)) {
            ((ImageView) helper.getView(R.id.listview_match_status_icon)).setImageResource(R.drawable.icon_live);
            ((TextView) helper.getView(R.id.listview_match_status)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_date_time)).setVisibility(View.GONE);
            // Recommended live rows show the generic live label in place of
            // matchStatusDescription.
            if(item.isRecommend){
                ((TextView) helper.getView(R.id.listview_match_status)).setText(context.getResources().getString(R.string.index_category_live));
            }else{
                ((TextView) helper.getView(R.id.listview_match_status)).setText(item.matchStatusDescription);
            }
            ((TextView) helper.getView(R.id.listview_match_time)).setVisibility(View.VISIBLE);
            ((LinearLayout) helper.getView(R.id.ll_score)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.listview_match_home_score)).setText(item.homeScore);
            ((TextView) helper.getView(R.id.listview_match_away_score)).setText(item.awayScore);

            // Sport id sr:sport:5 also shows the game score and the last period's score. The set
            // and round rows are hidden before this block, so only this branch shows them.
            if (item.sportId.equals("sr:sport:5")) {// 网球 两个比分
                ((LinearLayout) helper.getView(R.id.ll_round_score)).setVisibility(View.VISIBLE);
                ((LinearLayout) helper.getView(R.id.ll_set_score)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.listview_match_home_round_score)).setText(item.homeGameScore);
                ((TextView) helper.getView(R.id.listview_match_away_round_score)).setText(item.awayGameScore);
                // The last element of the periodScores JSON array gives the set score, and
                // optString returns "" when a key is missing. A JSONException from malformed text
                // is logged, and the row keeps going.
                try {
                    JSONArray periodScoreArray = new JSONArray(item.periodScores);
                    if (periodScoreArray.length() > 0) {
                        ((TextView) helper.getView(R.id.listview_match_home_set_score)).setText(periodScoreArray.optJSONObject(periodScoreArray.length() - 1).optString("homeScore"));
                        ((TextView) helper.getView(R.id.listview_match_away_set_score)).setText(periodScoreArray.optJSONObject(periodScoreArray.length() - 1).optString("awayScore"));
                    }
                } catch (JSONException e) {
                    CommonUtils.logException(e, 228);
                }
            }
        } else {
            ((ImageView) helper.getView(R.id.listview_match_status_icon)).setImageResource(R.drawable.icon_stats);
            ((TextView) helper.getView(R.id.tv_date_time)).setVisibility(View.VISIBLE);
            // The grouped, non-upcoming mode shows only HH:mm because the date header carries the
            // day. Otherwise the start time reads as dd/MM HH:mm.
            if (groupedMode && !upcomingMode) {
                ((TextView) helper.getView(R.id.tv_date_time)).setText(timeFormat.format(item.scheduledTime));
            } else {
                ((TextView) helper.getView(R.id.tv_date_time)).setText(dateTimeFormat.format(item.scheduledTime));
            }
            ((LinearLayout) helper.getView(R.id.ll_score)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.listview_match_status)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.listview_match_time)).setVisibility(View.GONE);
        }

        // Names start from the raw values and are replaced by non-blank aliases when
        // CommonUtils.alwaysTrue() returns true.
        String homeName = item.homeTeamName;
        String awayName = item.awayTeamName;
        String tournamentName = item.tournamentName;
        if (CommonUtils.alwaysTrue() && !CommonUtils.isBlank(item.homeTeamNameAlias))
            homeName = item.homeTeamNameAlias;
        if (CommonUtils.alwaysTrue() && !CommonUtils.isBlank(item.awayTeamNameAlias))
            awayName = item.awayTeamNameAlias;
        // Search rows mark keyword matches through highlightMatches. The result, like every name
        // here, is parsed by HtmlCompat.fromHtml, so markup or entities in names are rendered
        // rather than shown literally.
        if (item.searchFlag && !CommonUtils.isBlank(searchKeyword)) {
            tournamentName = CommonUtils.highlightMatches(tournamentName, searchKeyword);
            homeName = CommonUtils.highlightMatches(homeName, searchKeyword);
            awayName = CommonUtils.highlightMatches(awayName, searchKeyword);
        }
        //show league and teams name
        ((TextView) helper.getView(R.id.listview_match_tournament_name)).setText(HtmlCompat.fromHtml(tournamentName, HtmlCompat.FROM_HTML_MODE_LEGACY));
        ((TextView) helper.getView(R.id.listview_match_home_name)).setText(HtmlCompat.fromHtml(homeName, HtmlCompat.FROM_HTML_MODE_LEGACY));
        ((TextView) helper.getView(R.id.listview_match_away_name)).setText(HtmlCompat.fromHtml(awayName, HtmlCompat.FROM_HTML_MODE_LEGACY));

        // The three arrays line up by slot: 0 left, 1 middle, 2 right. Each index refers to the
        // same slot's container, odds text, lock and trend arrow.
        RelativeLayout[] betContainers = new RelativeLayout[]{helper.getView(R.id.listview_match_odds_container_left),
                helper.getView(R.id.listview_match_odds_container_middle), helper.getView(R.id.listview_match_odds_container_right)};

        TextView[] betLabels = new TextView[]{((TextView) helper.getView(R.id.listview_odds_left)),
                ((TextView) helper.getView(R.id.listview_odds_middle)), ((TextView) helper.getView(R.id.listview_odds_right))};

        View[] lockers = new View[]{helper.getView(R.id.listview_odds_left_lock), helper.getView(R.id.listview_odds_middle_lock), helper.getView(R.id.listview_odds_right_lock)};

        View[] anchorLabels = new View[]{helper.getView(R.id.listview_odds_left_anchor), helper.getView(R.id.listview_odds_middle_anchor), helper.getView(R.id.listview_odds_right_anchor)};

        // The number of outcomes shown, which is 0 when the market list was missing or empty.
        int showBetType = shownOutcomes.size();

        // Three outcomes use all slots. The middle text is cleared and its lock shown, and the
        // loop below then sets the real state.
        if (showBetType == 3) {
            betContainers[1].setVisibility(View.VISIBLE);
            betLabels[1].setText("");
            lockers[1].setVisibility(View.VISIBLE);
            // odds that cannot be formatted make the match inactive
            for (Outcome outcome : shownOutcomes) {
                // A formatting failure marks the whole match inactive, which then locks every slot
                // in the loop below.
                try {
                    new DecimalFormat("#0.00").format(outcome.odds);
                } catch (Exception e) {
                    item.active = false;
                }
            }
        } else if (showBetType == 2) {
            // Two outcomes hide the middle slot and its lock. The second outcome goes to the right
            // slot.
            betContainers[1].setVisibility(View.GONE);
            lockers[1].setVisibility(View.GONE);
            for (Outcome outcome : shownOutcomes) {
                try {
                    new DecimalFormat("#0.00").format(outcome.odds);
                } catch (Exception e) {
                    item.active = false;
                }
            }
        } else if (item.marketMenuVo != null && item.marketMenuVo.outcomeMenus != null) {
            // no outcomes: show locked placeholders
            if (item.marketMenuVo.outcomeMenus.size() == 2) {
                // Two names hide the middle slot, and the loop locks all three slots including it,
                // so nothing stays enabled from earlier binding.
                betContainers[1].setVisibility(View.GONE);
                for (int i = 0; i < 3; i++) {
                    betLabels[i].setEnabled(false);
                    betContainers[i].setEnabled(false);
                    betLabels[i].setText("");
                    lockers[i].setVisibility(View.VISIBLE);
                    anchorLabels[i].setVisibility(View.INVISIBLE);
                }
            } else if (item.marketMenuVo.outcomeMenus.size() == 3) {
                // Market id "18" hides the middle slot even when the menu has three names.
                if (!CommonUtils.isBlank(showBetId) && showBetId.equals("18")) {
                    betContainers[1].setVisibility(View.GONE);
                } else {
                    betContainers[1].setVisibility(View.VISIBLE);
                }
                // A menu id found in betTypeNames, such as the marker added for the outcome
                // header, also hides the middle slot. A menu expanded to three names that way
                // still looks like a two-slot row.
                for (int i = 0; i < item.marketMenuVo.outcomeMenus.size(); i++) {
                    String menuId = item.marketMenuVo.outcomeMenus.get(i).id;
                    if (!CommonUtils.isBlank(SportConfig.betTypeNames.get(menuId))) {
                        betContainers[1].setVisibility(View.GONE);
                    }
                    betLabels[i].setEnabled(false);
                    betContainers[i].setEnabled(false);
                    betLabels[i].setText("");
                    lockers[i].setVisibility(View.VISIBLE);
                    anchorLabels[i].setVisibility(View.INVISIBLE);
                }
            } else {
                // Any other menu size locks one slot per name, starting from the left.
                for (int i = 0; i < item.marketMenuVo.outcomeMenus.size(); i++) {
                    betLabels[i].setEnabled(false);
                    betContainers[i].setEnabled(false);
                    betLabels[i].setText("");
                    lockers[i].setVisibility(View.VISIBLE);
                    anchorLabels[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        // Binds each shown outcome into its slot. Tags and listeners use the outcome index i,
        // while views use the slot index.
        for (int i = 0; i < showBetType; i++) {
            int visibleIndeed = i;
            // With two outcomes the second goes to slot 2, so i 0 maps to slot 0 and i 1 to slot
            // 2. With three, i and the slot match.
            if (showBetType == 2 && i == 1)
                visibleIndeed = i + 1;
            // A slot is enabled and shows odds only when both the outcome and the match are
            // active. Otherwise it is disabled, blank and locked.
            if (shownOutcomes.get(i).active && item.active) {
                betContainers[visibleIndeed].setEnabled(true);
                betLabels[visibleIndeed].setEnabled(true);
                betLabels[visibleIndeed].setText(CommonUtils.formatOddsValue(shownOutcomes.get(i).odds));
                lockers[visibleIndeed].setVisibility(View.INVISIBLE);
            } else {
                betContainers[visibleIndeed].setEnabled(false);
                betLabels[visibleIndeed].setEnabled(false);
                betLabels[visibleIndeed].setText("");
                anchorLabels[visibleIndeed].setVisibility(View.INVISIBLE);
                // For an inactive second outcome in a two-outcome row, the right lock is shown and
                // the middle lock kept gone, so the hidden middle slot shows nothing.
                if (showBetType == 2 && i == 1) {
                    lockers[1].setVisibility(View.GONE);
                    lockers[2].setVisibility(View.VISIBLE);
                } else {
                    lockers[visibleIndeed].setVisibility(View.VISIBLE);
                }
            }
            // Outcomes not in the bet slip may get the filter highlight. For example, with mode 1,
            // min 1.5 and max 2.0, odds of 1.8 are highlighted and 2.0 are not. Outcomes already
            // in the slip always get the normal background in a selected state.
            if (!JalveDorManager.containsBet(shownOutcomes.get(i).betId)) {
                if (oddsFilterMode == 1)
                    if (shownOutcomes.get(i).odds < filterMaxOdds && shownOutcomes.get(i).odds > filterMinOdds)
                        betContainers[visibleIndeed].setBackground(context.getResources().getDrawable(R.drawable.bg_odd_filter));
                    else {
                        betContainers[visibleIndeed].setBackground(context.getResources().getDrawable(R.drawable.match_odds_drawable));
                        // This branch is reached only for outcomes not in the slip, so containsBet
                        // here is false and the selection is cleared.
                        betContainers[visibleIndeed].setSelected(JalveDorManager.containsBet(shownOutcomes.get(i).betId));
                    }
                else if (oddsFilterMode == 2)
                    if (shownOutcomes.get(i).odds == filterExactOdds)
                        betContainers[visibleIndeed].setBackground(context.getResources().getDrawable(R.drawable.bg_odd_filter));
                    else {
                        betContainers[visibleIndeed].setBackground(context.getResources().getDrawable(R.drawable.match_odds_drawable));
                        betContainers[visibleIndeed].setSelected(JalveDorManager.containsBet(shownOutcomes.get(i).betId));
                    }
                else {
                    betContainers[visibleIndeed].setBackground(context.getResources().getDrawable(R.drawable.match_odds_drawable));
                    betContainers[visibleIndeed].setSelected(JalveDorManager.containsBet(shownOutcomes.get(i).betId));
                }
                // The odds text is selected only when the bet is in the slip, which here leaves it
                // unselected.
                betLabels[visibleIndeed].setSelected(JalveDorManager.containsBet(shownOutcomes.get(i).betId));
            } else { // highlight added bets
                // Bets already in the slip mark both the text and the container selected, on the
                // normal odds background.
                betLabels[visibleIndeed].setSelected(JalveDorManager.containsBet(shownOutcomes.get(i).betId));
                betContainers[visibleIndeed].setBackground(context.getResources().getDrawable(R.drawable.match_odds_drawable));
                betContainers[visibleIndeed].setSelected(JalveDorManager.containsBet(shownOutcomes.get(i).betId));
            }
            // The click listener reads the row position and the outcome index from the slot's
            // tags. In a two-outcome row the right slot carries odds index 1, not 2.
            if (oddsClickListener != null) {
                // Tags are set only together with the listener, so slots on rows bound without a
                // listener keep earlier tags.
                betContainers[visibleIndeed].setTag(R.id.tag_match_index, position);
                betContainers[visibleIndeed].setTag(R.id.tag_odds_index, i);
                betContainers[visibleIndeed].setOnClickListener(oddsClickListener);
            }
            // A trend of -1 means no recent change, and the trend arrow is hidden.
            if (oddsTracker.getOddsTrend(shownOutcomes.get(i).betId) != -1) {
                // The trend and outcome index are copied into final locals because the end
                // listener runs after this loop has moved on.
                final int oddsTrend = oddsTracker.getOddsTrend(shownOutcomes.get(i).betId); // captured for the animation end callback
                final int outcomeIdx = i;
                if (shownOutcomes.get(i).active && item.active) {
                    if (oddsTracker.getOddsTrend(shownOutcomes.get(i).betId) == -1)
                        anchorLabels[visibleIndeed].setVisibility(View.INVISIBLE);
                    else
                        anchorLabels[visibleIndeed].setVisibility(View.VISIBLE);

                    // Trend 0 shows the up arrow and any other trend the down arrow. Bets in the
                    // slip use the white versions, to show on the selected background.
                    if (!JalveDorManager.containsBet(shownOutcomes.get(i).betId))
                        anchorLabels[visibleIndeed].setBackgroundResource(oddsTracker.getOddsTrend(shownOutcomes.get(i).betId) == 0 ? R.drawable.icon_odds_up : R.drawable.icon_odds_down);
                    else
                        anchorLabels[visibleIndeed].setBackgroundResource(oddsTracker.getOddsTrend(shownOutcomes.get(i).betId) == 0 ? R.drawable.icon_odds_up_white : R.drawable.icon_odds_down_white);

                    // The animations start only when isAnimStar is false for the outcome.
                    if (!shownOutcomes.get(i).isAnimStar) {
                        // The alpha animation goes from 1.0 to 1.0, so opacity does not change. It
                        // only provides a 5000 ms span for the MatchAnimationListener attached to
                        // it, which receives the odds, the text view, the item, the slot index and
                        // this adapter.
                        AnimationSet animSet = new AnimationSet(false);
                        Animation anim1 = new AlphaAnimation(1.0f, 1.0f);
                        anim1.setDuration(5000);
                        // The repeat count of 0 makes the animation run once.
                        anim1.setRepeatMode(Animation.INFINITE);
                        anim1.setRepeatCount(0);
                        animSet.addAnimation(anim1);
                        Animation.AnimationListener animListener = new MatchAnimationListener(
                            shownOutcomes.get(i).odds, betLabels[visibleIndeed], item, visibleIndeed,
                                MatchAdapter2021.this);
                        animSet.setAnimationListener(animListener);

                        // Any earlier animation on the arrow is cleared first, because a recycled
                        // holder's view may still carry one.
                        anchorLabels[visibleIndeed].clearAnimation();
                        anchorLabels[visibleIndeed].setAnimation(animSet);
                        // reset then start restarts the set from the beginning even when it was
                        // used before.
                        animSet.reset();
                        animSet.start();

                        // Bets outside the slip flash their background through a colour sequence
                        // that ends on its starting colour, with one sequence for trend 0 and
                        // another for other trends. Bets in the slip fade their alpha from 0.9 to
                        // 1.0 instead.
                        ObjectAnimator bkgAnim;
                        if (!JalveDorManager.containsBet(shownOutcomes.get(i).betId)) {
                            if (oddsTracker.getOddsTrend(shownOutcomes.get(i).betId) == 0)
                                bkgAnim = ObjectAnimator.ofInt(betContainers[visibleIndeed], "backgroundColor", 0xFFDFF5D5, 0xFFABE0A4, 0xFFABE0A4, 0xFFABE0A4, 0xFFDFF5D5);
                            else
                                bkgAnim = ObjectAnimator.ofInt(betContainers[visibleIndeed], "backgroundColor", 0xFFDFF5D5, 0xFFE7CBB3, 0xFFE7CBB3, 0xFFE7CBB3, 0xFFDFF5D5);
                            // ArgbEvaluator blends the colour channels one by one. Interpolating
                            // the packed ints as plain numbers would pass through unrelated
                            // colours.
                            bkgAnim.setEvaluator(new ArgbEvaluator());
                        } else {
                            bkgAnim = ObjectAnimator.ofFloat(betContainers[visibleIndeed], "alpha", 0.9f, 1.0f);
                        }
                        // The flash lasts 1500 ms and runs once; the repeat mode has no effect
                        // with a repeat count of 0.
                        bkgAnim.setDuration(1500);
                        bkgAnim.setRepeatCount(0);
                        bkgAnim.setRepeatMode(ValueAnimator.REVERSE);
                        // When the flash ends the tracker receives resetOddsTrend for this betId
                        // and the trend captured at start, so the arrow and flash are tied to that
                        // one change.
                        bkgAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                oddsTracker.resetOddsTrend(shownOutcomes.get(outcomeIdx).betId, oddsTrend);
                                super.onAnimationEnd(animation);
                            }
                        });
                        bkgAnim.start();
                    }
                } else {
                    // An inactive outcome or match never shows a trend arrow, even when a trend is
                    // recorded.
                    anchorLabels[visibleIndeed].setVisibility(View.INVISIBLE);
                }
            } else {
                // With no trend recorded the arrow is hidden, so a recycled slot cannot keep an
                // arrow from another outcome.
                anchorLabels[visibleIndeed].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the map itself rather than a copy, so views put into it by callers become the
     * content of type-5 rows keyed by titleType.
     */
    public Map<String, View> getHeaderViews() {
        return headerViews;
    }

    public void setExtraClickListener(View.OnClickListener lmt) {
        extraClickListener = lmt;
    }

    /**
     * Takes effect on the next bind of search rows. Only a non-blank keyword changes the names.
     */
    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    /**
     * Rows change date headers, dividers and start-time format only when they are bound again.
     */
    public void setUpcomingMode(boolean upcoming) {
        upcomingMode = upcoming;
    }

    /**
     * Must be called before any match row binds, because bindMatchItem calls getOddsTrend for
     * every shown outcome.
     */
    public void setOddsTracker(OddsChangeManager tracker) {
        oddsTracker = tracker;
    }

    /**
     * Read at bind time, so rows bound before this call have no odds click handling until they are
     * bound again.
     */
    public void setOddsClickListener(View.OnClickListener oddsClickListener) {
        this.oddsClickListener = oddsClickListener;
    }

    /**
     * Read when rows bind: every match row that shows a spinner gets it, including a null value.
     */
    public void setSpinnerClickListener(View.OnClickListener spinnerClickListener) {
        this.spinnerClickListener = spinnerClickListener;
    }

    /**
     * Switches day grouping for dividers, date headers and start-time format, and hides the column
     * header of group rows. It applies to rows bound after the call.
     */
    public void setGroupedMode(boolean groupMode) {
        groupedMode = groupMode;
    }
}
