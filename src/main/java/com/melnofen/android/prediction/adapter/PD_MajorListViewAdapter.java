/*
 * Binds each MatchItem into a recycled row view for a BaseQuickAdapter list with the library's
 * load-more module. convert first splits on bIsUserDetails. User-detail rows use iType and
 * category to show header, fold and result regions. Other rows show the poster's avatar, streak
 * and recent profit. Header iTypes return early, and every other row goes on to a shared tail that
 * binds teams, description, hot icons, amount, odds and follow count. keyword, the two menu
 * adapters and dateFormat live on the adapter and are shared by all rows. setKeyword and
 * setMenuAdapters only store values, so rows show them when next bound.
 */
package com.melnofen.android.prediction.adapter;

import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.FormatUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.betting.MatchItem;

public class PD_MajorListViewAdapter extends BaseQuickAdapter<MatchItem, BaseViewHolder> implements LoadMoreModule {
    /**
     * Mounted into the nested header RecyclerView of rows whose iType is 5 or 6. It may be null,
     * in which case those rows leave the nested list as it was.
     */
    public PD_MenuListAdapter headerMenuAdapter = null;
    /**
     * Counterpart of headerMenuAdapter for rows whose iType is 7 or 8, with the same null
     * handling.
     */
    public PD_MenuListAdapter altHeaderMenuAdapter = null;
    /**
     * One instance formats the staking deadline of every user-detail row, day/month then 24-hour
     * time, e.g. "05/03 14:07".
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm");
    /**
     * Read by highlight on each bind; null or empty turns highlighting off. Set by the constructor
     * or setKeyword.
     */
    public String keyword;

    // Maps a sport id to its bet slip icon, falling back to football.
    public final int getSportIcon(String sportId) {
        // TextUtils.isEmpty covers both null and "", so the equals calls below never run on a null
        // id. Matching is exact, so an id with different case or spacing takes the final fallback.
        if (TextUtils.isEmpty(sportId)) {
            return R.mipmap.jalvedor_football;
        }
        if (sportId.equals("sr:sport:1")) {
            return R.mipmap.jalvedor_football;
        }
        if (sportId.equals("sr:sport:2")) {
            return R.mipmap.jalvedor_basketball;
        }
        if (sportId.equals("sr:sport:21")) {
            return R.mipmap.jalvedor_cricket;
        }
        if (sportId.equals("sr:sport:12")) {
            return R.mipmap.jalvedor_rugby;
        }
        if (sportId.equals("sr:sport:5")) {
            return R.mipmap.jalvedor_tennis;
        }
        if (sportId.equals("sr:sport:20")) {
            return R.mipmap.jalvedor_table_tennis;
        }
        if (sportId.equals("sr:sport:22")) {
            return R.mipmap.jalvedor_darts;
        }
        if (sportId.equals("sr:sport:4")) {
            return R.mipmap.jalvedor_ice_hockey;
        }
        if (sportId.equals("sr:sport:23")) {
            return R.mipmap.jalvedor_volleyball;
        }
        if (sportId.equals("sr:sport:6")) {
            return R.mipmap.jalvedor_handball;
        }
        if (sportId.equals("sr:sport:16")) {
            return R.mipmap.jalvedor_americanfootball;
        }
        if (sportId.equals("sr:sport:137")) {
            return R.mipmap.jalvedor_category_e_soccer;
        }
        return R.mipmap.jalvedor_football;
    }

    // Colors the first case-insensitive match of the current keyword in the text.
    public final SpannableString highlight(String text) {
        // A null text yields an empty span string rather than null, so callers can pass it
        // straight to setText.
        if (text == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        String currentKeyword = this.keyword;
        // With no keyword the text comes back unstyled, so the same call serves both searching and
        // normal display.
        if (currentKeyword == null || currentKeyword.length() == 0) {
            return spannableString;
        }
        // Both sides are lowercased so the match ignores case, and the index found in the lowered
        // text is used as an offset into the original. Worked example: text "Real Madrid" with
        // keyword "mad" gives matchStart 5 and end 8, so the span covers "Mad".
        String lowerText = text.toLowerCase();
        String lowerKeyword = this.keyword.toLowerCase();
        int matchStart = lowerText.indexOf(lowerKeyword);
        // end is computed even when there is no match, but it is used only when matchStart >= 0.
        int end = lowerKeyword.length() + matchStart;
        if (matchStart >= 0) {
            // Only the first occurrence is colored, since indexOf is called once and there is no
            // loop.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#10A310")), matchStart, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Either argument may be null; convert checks each before mounting it. Rows already on screen
     * keep their old nested adapter until they are bound again.
     */
    public void setMenuAdapters(PD_MenuListAdapter headerAdapter, PD_MenuListAdapter altHeaderAdapter) {
        this.headerMenuAdapter = headerAdapter;
        this.altHeaderMenuAdapter = altHeaderAdapter;
    }

    /**
     * Only stores the value. Visible rows keep their old highlighting until the caller makes the
     * adapter rebind them.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * convert looks up many view ids by getView on every bind, so the layout passed here must
     * contain all of them.
     */
    public PD_MajorListViewAdapter(@LayoutRes int layoutResId, @Nullable List<MatchItem> data, String keyword) {
        super(layoutResId, data);
        this.keyword = keyword;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MatchItem matchItem) {
        boolean hasTeamAvatars;
        String profitText;
        // User-detail rows first show the deadline and hide the three main regions. The iType
        // switch below then turns back on only the regions that type needs, so a recycled view
        // does not keep regions from its previous item.
        if (matchItem.bIsUserDetails) {
            // ctsTime is boxed to a Long, which DateFormat.format(Object) treats as epoch
            // milliseconds.
            baseViewHolder.getView(R.id.tv_staking_deadline).setVisibility(View.VISIBLE);
            ((TextView) baseViewHolder.getView(R.id.tv_staking_deadline)).setText(String.format(MyApp.appInstance.getResources().getString(R.string.staking_deadline_s), this.dateFormat.format(Long.valueOf(matchItem.ctsTime))));
            baseViewHolder.getView(R.id.ll_pdli_first_region).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.ll_pdud_bottom_region).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.ll_pdud_first_region).setVisibility(View.GONE);
            // The listener is replaced on every bind. Each click posts a new Message with what
            // ACTION_HOME_CHANGE_TAB and arg1 0 through EventBusUtils.
            baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_create_prediction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_HOME_CHANGE_TAB;
                    message.arg1 = 0;
                    EventBusUtils.sendEvent(message);
                }
            });
            // Same event as the listener above but with arg1 12, so the two buttons differ only in
            // that argument.
            baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_prediction_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_HOME_CHANGE_TAB;
                    message.arg1 = 12;
                    EventBusUtils.sendEvent(message);
                }
            });
            // First pass chooses regions by iType. Type 0 leaves all three hidden, 1 shows the
            // first region without its menu list, 2 shows the bottom region and 3 shows both
            // without the menu list.
            switch (matchItem.iType) {
                case 0:
                    break;
                case 1:
                    baseViewHolder.getView(R.id.ll_pdud_first_region).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.ll_pdud_first_region_header_menulist).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
                    break;
                case 2:
                    baseViewHolder.getView(R.id.ll_pdud_bottom_region).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    baseViewHolder.getView(R.id.ll_pdud_first_region).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.ll_pdud_bottom_region).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.ll_pdud_first_region_header_menulist).setVisibility(View.GONE);
                    break;
                default:
                    // Values the outer switch does not list land here. Only 5 to 8 match, so 4 and
                    // any other value leave the three regions hidden.
                    switch (matchItem.iType) {
                        case 5:
                        case 6:
                            baseViewHolder.getView(R.id.ll_pdud_first_region).setVisibility(View.VISIBLE);
                            baseViewHolder.getView(R.id.ll_pdud_first_region_header_menulist).setVisibility(View.VISIBLE);
                            baseViewHolder.getView(R.id.tv_pdud_first_region_header_title).setVisibility(View.VISIBLE);
                            baseViewHolder.setText(R.id.tv_pdud_first_region_header_title, matchItem.strStartTitleString);
                            baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdli_bet_region_container).setVisibility(View.GONE);
                            // The same adapter instance is attached to this row's nested list on
                            // each bind, and notifyDataSetChanged makes it redraw its items.
                            PD_MenuListAdapter menuAdapter = this.headerMenuAdapter;
                            if (menuAdapter != null) {
                                ((RecyclerView) baseViewHolder.getView(R.id.rcv_pdud_first_region_header_menulist)).setAdapter(menuAdapter);
                                this.headerMenuAdapter.notifyDataSetChanged();
                            }
                            // The no-prediction panel appears only for type 6 with an open title.
                            // A logged-in user whose info has booleanRecommend set sees the create
                            // button; everyone else sees the prediction-center button.
                            if (matchItem.iType == 6 && matchItem.bIsTitleOpen) {
                                baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction).setVisibility(View.VISIBLE);
                                if (UserSession.isLoggedIn() && UserSession.getUserInfo().booleanRecommend) {
                                    baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_create_prediction).setVisibility(View.VISIBLE);
                                    baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_prediction_center).setVisibility(View.GONE);
                                } else {
                                    baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_create_prediction).setVisibility(View.GONE);
                                    baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_prediction_center).setVisibility(View.VISIBLE);
                                }
                            } else {
                                baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction).setVisibility(View.GONE);
                            }
                            // Type 6 also shows the bottom region; type 5 stops after the header
                            // setup.
                            if (matchItem.iType == 6) {
                                baseViewHolder.getView(R.id.ll_pdud_bottom_region).setVisibility(View.VISIBLE);
                                break;
                            }
                            break;
                        case 7:
                        case 8:
                            // Mirrors the 5/6 case but mounts altHeaderMenuAdapter; types 8 and 7
                            // play the roles of 6 and 5.
                            baseViewHolder.getView(R.id.ll_pdud_first_region).setVisibility(View.VISIBLE);
                            baseViewHolder.getView(R.id.ll_pdud_first_region_header_menulist).setVisibility(View.VISIBLE);
                            baseViewHolder.getView(R.id.tv_pdud_first_region_header_title).setVisibility(View.VISIBLE);
                            baseViewHolder.setText(R.id.tv_pdud_first_region_header_title, matchItem.strStartTitleString);
                            baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdli_bet_region_container).setVisibility(View.GONE);
                            PD_MenuListAdapter altMenuAdapter = this.altHeaderMenuAdapter;
                            if (altMenuAdapter != null) {
                                ((RecyclerView) baseViewHolder.getView(R.id.rcv_pdud_first_region_header_menulist)).setAdapter(altMenuAdapter);
                                this.altHeaderMenuAdapter.notifyDataSetChanged();
                            }
                            if (matchItem.iType == 8 && matchItem.bIsTitleOpen) {
                                baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction).setVisibility(View.VISIBLE);
                                if (UserSession.isLoggedIn() && UserSession.getUserInfo().booleanRecommend) {
                                    baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_create_prediction).setVisibility(View.VISIBLE);
                                    baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_prediction_center).setVisibility(View.GONE);
                                } else {
                                    baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_create_prediction).setVisibility(View.GONE);
                                    baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction_prediction_center).setVisibility(View.VISIBLE);
                                }
                            } else {
                                baseViewHolder.getView(R.id.ll_pd_ud_menu_no_prediction).setVisibility(View.GONE);
                            }
                            if (matchItem.iType == 8) {
                                baseViewHolder.getView(R.id.ll_pdud_bottom_region).setVisibility(View.VISIBLE);
                                break;
                            }
                            break;
                    }
            }
            // Second pass: header types finish inside this switch and return, so they skip the
            // shared tail. Types 2, 4 and any other value fall to the detail layout and continue.
            String title = matchItem.strStartTitleString;
            switch (matchItem.iType) {
                case 1:
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                    // Header rows: title with a colored item count, then fold state; nothing else is bound.
                    if (matchItem.iNumOfCount > 0 && (matchItem.category == 0 || matchItem.category == 1)) {
                        // Worked example: title "Hot" and count 12 give prefix "Hot (" (length 5)
                        // and withCount "Hot (12" (length 7). The span covers [5, 7), which is
                        // just "12", and the ")" added afterwards stays uncolored.
                        String prefix = title + " (";
                        int countStart = prefix.length();
                        String withCount = prefix + matchItem.iNumOfCount;
                        int countEnd = withCount.length();
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(withCount + ")");
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(-15686896), countStart, countEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        baseViewHolder.setText(R.id.tv_pdud_first_region_header_title, spannableStringBuilder);
                    } else if (matchItem.category != 3) {
                        baseViewHolder.setText(R.id.tv_pdud_first_region_header_title, title);
                    }
                    // The fold icon follows bIsTitleOpen. Open types 1 and 3 hide the bet content,
                    // open category 1 shows it, and other open headers show the nested menu list.
                    if (matchItem.bIsTitleOpen) {
                        baseViewHolder.setImageDrawable(R.id.iv_pdud_header_fold, getContext().getResources().getDrawable(R.mipmap.recommend_up));
                        if (matchItem.iType == 1 || matchItem.iType == 3) {
                            baseViewHolder.getView(R.id.ll_pdli_bet_region_container).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
                        } else if (matchItem.category == 1) {
                            baseViewHolder.getView(R.id.ll_pdli_bet_region_container).setVisibility(View.VISIBLE);
                            baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.VISIBLE);
                        } else {
                            baseViewHolder.getView(R.id.rcv_pdud_first_region_header_menulist).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A folded header hides the bet content and the menu list but shows the
                        // bottom region whatever the type.
                        baseViewHolder.setImageDrawable(R.id.iv_pdud_header_fold, getContext().getResources().getDrawable(R.mipmap.recommend_down));
                        baseViewHolder.getView(R.id.ll_pdli_bet_region_container).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.ll_pdud_bottom_region).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.rcv_pdud_first_region_header_menulist).setVisibility(View.GONE);
                    }
                    return;
                case 2:
                case 4:
                default:
                    // Detail rows start with description and bet container visible. The category
                    // switch then picks which single button frame is shown.
                    baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.ll_pdli_bet_region_container).setVisibility(View.VISIBLE);
                    switch (matchItem.category) {
                        case 0:
                            // Category 0 order of checks: follow type 1 wins over bIsSelfDetail,
                            // and bIsSelfDetail wins over the plain bet button.
                            if (matchItem.iFollowType == 1) {
                                baseViewHolder.getView(R.id.ll_pdli_bet_btn_detail_frame).setVisibility(View.GONE);
                                baseViewHolder.getView(R.id.ll_pdli_bet_btn_followed_frame).setVisibility(View.VISIBLE);
                                baseViewHolder.getView(R.id.rl_pdli_bet_btn_frame).setVisibility(View.GONE);
                            } else if (matchItem.bIsSelfDetail) {
                                baseViewHolder.getView(R.id.ll_pdli_bet_btn_detail_frame).setVisibility(View.VISIBLE);
                                baseViewHolder.getView(R.id.rl_pdli_bet_btn_frame).setVisibility(View.GONE);
                                baseViewHolder.getView(R.id.ll_pdli_bet_btn_followed_frame).setVisibility(View.GONE);
                            } else {
                                baseViewHolder.getView(R.id.ll_pdli_bet_btn_detail_frame).setVisibility(View.GONE);
                                baseViewHolder.getView(R.id.rl_pdli_bet_btn_frame).setVisibility(View.VISIBLE);
                                baseViewHolder.getView(R.id.ll_pdli_bet_btn_followed_frame).setVisibility(View.GONE);
                            }
                            baseViewHolder.getView(R.id.ll_pdud_live_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_history_lost_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_history_won_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_history_cancel_btn_frame).setVisibility(View.GONE);
                            break;
                        case 1:
                            // Category 1 shows only the live frame; every other button frame is
                            // hidden.
                            baseViewHolder.getView(R.id.ll_pdli_bet_btn_followed_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.rl_pdli_bet_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_live_btn_frame).setVisibility(View.VISIBLE);
                            baseViewHolder.getView(R.id.ll_pdud_history_lost_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_history_won_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdli_bet_btn_detail_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_history_cancel_btn_frame).setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                            // Categories 2 and 3 hide all frames first, then iIssueStatus picks
                            // one. 1 shows the won frame with dTotalProfile, 3 shows the cancel
                            // frame with strAmount, 2 shows the lost frame, and any other status
                            // shows none. In the first three cases the description is hidden too.
                            baseViewHolder.getView(R.id.ll_pdli_bet_btn_followed_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.rl_pdli_bet_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_live_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_history_lost_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_history_won_btn_frame).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.ll_pdud_history_cancel_btn_frame).setVisibility(View.GONE);
                            int issueStatus = matchItem.iIssueStatus;
                            if (issueStatus == 1) {
                                baseViewHolder.getView(R.id.ll_pdud_history_won_btn_frame).setVisibility(View.VISIBLE);
                                baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
                                String currencyUnit = CountryUtil.getCurrencyUnit();
                                // dTotalProfile is narrowed to float before formatting, and the
                                // currency unit is prefixed with a space, e.g. unit "X" and 12.5
                                // give "X " followed by the formatted 12.5.
                                String wonAmount = FormatUtils.formatMoneyFloat((float) matchItem.dTotalProfile);
                                ((TextView) baseViewHolder.getView(R.id.tv_pdud_history_won_btn_text)).setText(currencyUnit + " " + wonAmount);
                            } else if (issueStatus == 3) {
                                baseViewHolder.getView(R.id.ll_pdud_history_cancel_btn_frame).setVisibility(View.VISIBLE);
                                baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
                                String cancelCurrencyUnit = CountryUtil.getCurrencyUnit();
                                // A blank strAmount is shown as 0. A non-blank value that is not
                                // numeric still makes Float.parseFloat throw.
                                String cancelAmount = FormatUtils.formatMoneyFloat(Float.parseFloat(FormatUtils.isBlank(matchItem.strAmount) ? "0.0" : matchItem.strAmount));
                                ((TextView) baseViewHolder.getView(R.id.tv_pdud_history_cancel_btn_text)).setText(cancelCurrencyUnit + " " + cancelAmount);
                            } else if (issueStatus == 2) {
                                baseViewHolder.getView(R.id.ll_pdud_history_lost_btn_frame).setVisibility(View.VISIBLE);
                                baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
                            }
                            baseViewHolder.getView(R.id.ll_pdli_bet_btn_detail_frame).setVisibility(View.GONE);
                            break;
                        default:
                            baseViewHolder.getView(R.id.rl_pdli_bet_btn_frame).setVisibility(View.GONE);
                            break;
                    }
                    // Winning-rate text belongs only to list rows, so detail rows always hide it.
                    baseViewHolder.setGone(R.id.tv_pdli_winning_rate_ll, true);
                    // Starts false; the shared tail below sets it true when both team avatars are
                    // present.
                    hasTeamAvatars = false;
                    break;
            }
        } else {
            // List rows: the first region is shown and the user-detail header and deadline are
            // hidden, again resetting state from a recycled view.
            baseViewHolder.getView(R.id.ll_pdli_first_region).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.ll_pdud_first_region).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.tv_staking_deadline).setVisibility(View.GONE);
            // Follow type 1 swaps the bet button for the followed frame; any other value shows the
            // bet button.
            if (matchItem.iFollowType == 1) {
                baseViewHolder.getView(R.id.ll_pdli_bet_btn_followed_frame).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.rl_pdli_bet_btn_frame).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.ll_pdli_bet_btn_followed_frame).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.rl_pdli_bet_btn_frame).setVisibility(View.VISIBLE);
            }
            if (matchItem.isExpert) {
                baseViewHolder.getView(R.id.ll_expert_photo_bg).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.ll_expert_tag).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.ll_expert_photo_bg).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.ll_expert_tag).setVisibility(View.GONE);
            }
            // The placeholder image shows while Glide loads the avatar and when strAvatar gives no
            // image.
            Glide.with(getContext()).load(matchItem.strAvatar).placeholder(R.mipmap.pd_img_nophoto_120).centerCrop().into((ImageView) baseViewHolder.getView(R.id.iv_pdli_avatar));
            baseViewHolder.setText(R.id.tv_pdli_nick_name, matchItem.strNickName);
            // A streak of zero hides the frame, but its text is still set below.
            if (matchItem.iWinsInARow == 0) {
                baseViewHolder.getView(R.id.ll_pdli_wins_in_a_row_frame).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.ll_pdli_wins_in_a_row_frame).setVisibility(View.VISIBLE);
            }
            // Exactly 1 uses the singular format resource, and every other value, 0 included, uses
            // the plural one. Both fill in the count with %d-style formatting.
            if (matchItem.iWinsInARow == 1) {
                baseViewHolder.setText(R.id.tv_pdli_wins_in_a_row, String.format(MyApp.appInstance.getResources().getString(R.string.letter_d_win), Integer.valueOf(matchItem.iWinsInARow)));
            } else {
                baseViewHolder.setText(R.id.tv_pdli_wins_in_a_row, String.format(MyApp.appInstance.getResources().getString(R.string.letter_d_wins), Integer.valueOf(matchItem.iWinsInARow)));
            }
            // The long field is widened to double. Zero hides the winning-rate line, while
            // negative values still show it.
            double recentProfit = matchItem.longRecentTotalProfile;
            if (recentProfit == 0.0d) {
                baseViewHolder.setGone(R.id.tv_pdli_winning_rate_ll, true);
            } else {
                baseViewHolder.setGone(R.id.tv_pdli_winning_rate_ll, false);
            }
            // Thresholds are strict. 3,000,000 is divided by a million and gets "M", giving 3M.
            // 25,000 is divided by a thousand and gets "K", giving 25K. Exactly 1,000,000 takes
            // the K branch as 1000K, and exactly 10,000 is not divided at all.
            if (recentProfit > 1000000.0d) {
                profitText = FormatUtils.formatDoubleWithPattern(recentProfit / 1000000.0d, "#,##0") + "M";
            } else if (recentProfit > 10000.0d) {
                profitText = FormatUtils.formatDoubleWithPattern(recentProfit / 1000.0d, "#,##0") + "K";
            } else {
                profitText = FormatUtils.formatDoubleWithPattern(recentProfit, "#,##0");
            }
            // The prefix is a literal here, unlike the other labels that come from string
            // resources.
            baseViewHolder.setText(R.id.tv_pdli_winning_rate, "Last 7 days won " + profitText);
            hasTeamAvatars = false;
        }
        // Reached by list rows and non-header user-detail rows. Only both avatars being non-blank
        // selects the team layout; one missing avatar keeps the older layout.
        if (!FormatUtils.isBlank(matchItem.strHomeAvatar) && !FormatUtils.isBlank(matchItem.strAwayAvatar)) {
            hasTeamAvatars = true;
        }
        if (hasTeamAvatars) {
            baseViewHolder.getView(R.id.tv_pdli_description).setVisibility(View.GONE);
            // isFocus 0 shows the subscribed flag; any other value hides it.
            if (matchItem.isFocus == 0) {
                baseViewHolder.setGone(R.id.tv_elipse_subscribed_flag, false);
            } else {
                baseViewHolder.setGone(R.id.tv_elipse_subscribed_flag, true);
            }
        }
        // An empty or null description sets empty text, so a recycled row does not keep the
        // previous item's quote.
        if (matchItem.strDescrption != null && matchItem.strDescrption.length() > 0) {
            // Worked example: "abc" becomes "\"abc\"" (length 5). The spans are [0, 1) and [4, 5)
            // for the quotes and [1, 4) for the text.
            String quoted = "\"" + matchItem.strDescrption + "\"";
            SpannableString spannableString = new SpannableString(quoted);
            ForegroundColorSpan textSpan = new ForegroundColorSpan(-6973020);
            ForegroundColorSpan openQuoteSpan = new ForegroundColorSpan(-15686896);
            ForegroundColorSpan closeQuoteSpan = new ForegroundColorSpan(-15686896);
            spannableString.setSpan(openQuoteSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(textSpan, 1, quoted.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(closeQuoteSpan, quoted.length() - 1, quoted.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            baseViewHolder.setText(R.id.tv_pdli_description, spannableString);
        } else {
            baseViewHolder.setText(R.id.tv_pdli_description, "");
        }
        // 0 and 8 are the platform values of View.VISIBLE and View.GONE. A positive iWeight shows
        // the popular tag and picks the orange background; zero or negative picks the grey one.
        baseViewHolder.getView(R.id.tv_pdli_bet_popular).setVisibility(matchItem.iWeight > 0 ? 0 : 8);
        baseViewHolder.getView(R.id.ll_pdli_bet_region).setBackground(matchItem.iWeight > 0 ? MyApp.appInstance.getResources().getDrawable(R.drawable.pd_item_bet_orange_bg) : MyApp.appInstance.getResources().getDrawable(R.drawable.pd_item_bet_grey_bg));
        baseViewHolder.setText(R.id.tv_pdli_bet_title, matchItem.strBetTitle);
        // The tag view is shown and filled only for a non-empty tag. Otherwise setVisible(false)
        // hides it while keeping its space in the layout.
        if (matchItem.strNoCommissionTag != null && matchItem.strNoCommissionTag.length() > 0) {
            baseViewHolder.setVisible(R.id.tv_pdli_bet_no_commission, true);
            baseViewHolder.setText(R.id.tv_pdli_bet_no_commission, matchItem.strNoCommissionTag);
        } else {
            baseViewHolder.setVisible(R.id.tv_pdli_bet_no_commission, false);
        }
        // Show as many "hot" icons as the item's hot count.
        ArrayList hotIcons = new ArrayList();
        if (hotIcons.size() == 0) {
            // The five hot icon views are collected in a fixed order, so index 0 is the first
            // icon.
            hotIcons.add((ImageView) baseViewHolder.getView(R.id.iv_pdli_bet_hot1));
            hotIcons.add((ImageView) baseViewHolder.getView(R.id.iv_pdli_bet_hot2));
            hotIcons.add((ImageView) baseViewHolder.getView(R.id.iv_pdli_bet_hot3));
            hotIcons.add((ImageView) baseViewHolder.getView(R.id.iv_pdli_bet_hot4));
            hotIcons.add((ImageView) baseViewHolder.getView(R.id.iv_pdli_bet_hot5));
        }
        // With iHotNum 3, indices 0 to 2 are shown and 3 and 4 are hidden. A value of 5 or more
        // shows all five, and 0 or less hides all.
        for (int index = 0; index < hotIcons.size(); index++) {
            if (index < matchItem.iHotNum) {
                ((ImageView) hotIcons.get(index)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) hotIcons.get(index)).setVisibility(View.GONE);
            }
        }
        // The icon is set for every non-header row, even when the team layout is active.
        baseViewHolder.setImageResource(R.id.iv_pdli_bet_sport_icon, getSportIcon(matchItem.strSportID));
        if (hasTeamAvatars) {
            // Team layout: the new bottom region and the multi-unit sport name are shown, and the
            // old sport name and singles/multis region are hidden.
            baseViewHolder.setGone(R.id.ll_new_version_bottom_region, false);
            baseViewHolder.setGone(R.id.ll_multi_unit_sport_name, false);
            baseViewHolder.setGone(R.id.tv_pdli_bet_sport_name, true);
            baseViewHolder.setGone(R.id.ll_old_singles_multis_region, true);
            ((TextView) baseViewHolder.getView(R.id.tv_home_team_name)).setText(matchItem.strHomeTeamName);
            ((TextView) baseViewHolder.getView(R.id.tv_away_team_name)).setText(matchItem.strAwayTeamName);
            // The team icons are loaded without a placeholder, unlike the poster avatar.
            Glide.with(getContext()).load(matchItem.strHomeAvatar).centerCrop().into((ImageView) baseViewHolder.getView(R.id.iv_home_team_icon));
            Glide.with(getContext()).load(matchItem.strAwayAvatar).centerCrop().into((ImageView) baseViewHolder.getView(R.id.iv_away_team_icon));
            baseViewHolder.setText(R.id.tv_pdli_bet_title_new, matchItem.strBetTitle);
            // The same non-empty test as the tag label above drives the commission-free flag in
            // the team layout.
            if (matchItem.strNoCommissionTag != null && matchItem.strNoCommissionTag.length() > 0) {
                baseViewHolder.setVisible(R.id.iv_commission_free_flag, true);
            } else {
                baseViewHolder.setVisible(R.id.iv_commission_free_flag, false);
            }
            // The time-to-win text is appended straight after the resource string with no
            // separator.
            baseViewHolder.setText(R.id.tv_time_to_win, UiUtilsKt.getString(R.string.pd_menu_recently) + matchItem.strTimeToWin);
        } else if (!FormatUtils.isBlank(matchItem.strSportName)) {
            // Older layout used when a sport name exists but team avatars do not. It reverses each
            // region toggle of the team branch and hides the commission-free flag.
            baseViewHolder.setGone(R.id.ll_new_version_bottom_region, true);
            baseViewHolder.setGone(R.id.ll_multi_unit_sport_name, true);
            baseViewHolder.setGone(R.id.tv_pdli_bet_sport_name, false);
            baseViewHolder.setGone(R.id.ll_old_singles_multis_region, false);
            baseViewHolder.setVisible(R.id.iv_commission_free_flag, false);
            // vsIndex > 0 means a name that starts with " vs " is not split. The grey span covers
            // the four characters of " vs ", e.g. "A vs B" gives [1, 5).
            int vsIndex = matchItem.strSportName.indexOf(" vs ");
            if (vsIndex > 0) {
                // The keyword span is applied first and the separator span is added to the same
                // SpannableString. Where the keyword covers part of " vs ", both spans are
                // present.
                SpannableString highlight = highlight(matchItem.strSportName);
                highlight.setSpan(new ForegroundColorSpan(-6973020), vsIndex, vsIndex + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ((TextView) baseViewHolder.getView(R.id.tv_pdli_bet_sport_name)).setText(highlight);
            } else {
                ((TextView) baseViewHolder.getView(R.id.tv_pdli_bet_sport_name)).setText(highlight(matchItem.strSportName));
            }
        }
        // Same parse as the cancel amount above: a blank strAmount shows as the currency unit
        // followed by the formatted 0.
        StringBuilder sb = new StringBuilder();
        sb.append(CountryUtil.getCurrencyUnit());
        sb.append(" ");
        sb.append(FormatUtils.formatMoneyFloat(Float.parseFloat(FormatUtils.isBlank(matchItem.strAmount) ? "0.0" : matchItem.strAmount)));
        baseViewHolder.setText(R.id.tv_pdli_bet_amount, sb.toString());
        // A zero total odds hides the region. Otherwise the double is printed with Java's default
        // conversion, e.g. 2.5 shows "2.5" and 3.0 shows "3.0".
        if (matchItem.dTotalOdds == 0.0d) {
            baseViewHolder.setVisible(R.id.ll_pdli_bet_odds_region, false);
        } else {
            baseViewHolder.setVisible(R.id.ll_pdli_bet_odds_region, true);
            baseViewHolder.setText(R.id.tv_pdli_bet_odds, "" + matchItem.dTotalOdds);
        }
        // A zero follow count hides the region and ends the bind. Any other value, negative
        // included, is shown as plain text.
        if (matchItem.iFollowedQuantity == 0) {
            baseViewHolder.setVisible(R.id.ll_pdli_bet_followed_region, false);
            return;
        }
        baseViewHolder.setVisible(R.id.ll_pdli_bet_followed_region, true);
        baseViewHolder.setText(R.id.tv_pdli_bet_followed, "" + matchItem.iFollowedQuantity);
    }
}
