/*
 * Shows a list of SportBonus cards, plus an empty-state row for a "no_data" string, in a
 * RecyclerView. onBindViewHolder picks bindUsable or bindUnusable from the bonus's canUse flag.
 * Both call bindCommon first, which fills the texts, builds the tag list for the
 * PDPopularTeamsListView and wires the expand and collapse taps, and then each sets its own colors
 * and visibilities. showExpanded and showCollapsed swap the sport views and also write isExpand
 * back into the SportBonus, so a later bind of the same item shows the same state. The check icon
 * carries its SportBonus as a tag and shares the listener passed in to the constructor.
 */
package com.melnofen.android.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.SportBonus;
import com.melnofen.android.prediction.widget.PDPopularTeamsListView;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.betting.TeamHeader;

public class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.BonusViewHolder> {

    /**
     * Must stay 0: BonusViewHolder checks the literal 0 to choose the empty-state lookups, and the
     * base getItemViewType also returns 0.
     */
    public final int TYPE_NO_DATA = 0;
    public final int TYPE_BONUS = 1;

    public Context context;
    /**
     * The caller's list is kept by reference and read on every getItemViewType and bind call; it
     * may hold Strings and SportBonus objects side by side.
     */
    public ArrayList<Object> items;
    /**
     * Set on every check icon, whose tag holds that row's SportBonus, so the listener can tell
     * which bonus was tapped.
     */
    public View.OnClickListener clickListener;

    public BonusAdapter(Context context, ArrayList<Object> items, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if (obj instanceof String) {
            String type = (String) obj;
            if (type.equals("no_data")) {
                return TYPE_NO_DATA;
            } else {
                // The base adapter returns 0 here, which equals TYPE_NO_DATA, so any String, not
                // only "no_data", gets the empty-state row.
                return super.getItemViewType(position);
            }
        } else {
            // Every non-String item is treated as a bonus; onBindViewHolder casts it to
            // SportBonus, and any other type makes that cast throw.
            return TYPE_BONUS;
        }
    }

    @NonNull
    @Override
    public BonusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_NO_DATA) {
            view = LayoutInflater.from(context).inflate(R.layout.item_no_data, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_bonus, parent, false);
        }
        return new BonusViewHolder(view, viewType);
    }

    /**
     * Holders are recycled between bonuses, so every view this touches is set in both branches of
     * each check; a missed branch would leave the previous bonus's state showing.
     */
    public final void bindCommon(BonusViewHolder holder, SportBonus bonus) {
        //balance金额
        BonusViewHolder.getAmountValueText(holder).setText(AppUtils.formatMoneyFloat((float) bonus.balance));

        //title
        if (!AppUtils.isBlank(bonus.name)) {
            BonusViewHolder.getTitleText(holder).setText(bonus.name);
            BonusViewHolder.getTitleText(holder).setVisibility(View.VISIBLE);
        } else {
            BonusViewHolder.getTitleText(holder).setVisibility(View.GONE);
        }

        if (bonus.isShowUnUseTitle) {
            BonusViewHolder.getUnusableTitleText(holder).setVisibility(View.VISIBLE);
        } else {
            BonusViewHolder.getUnusableTitleText(holder).setVisibility(View.GONE);
        }

        //max withdraw amount
        if (bonus.maxWithdrawAmount == 0) {
            BonusViewHolder.getMaxWithdrawContainer(holder).setVisibility(View.GONE);
        } else {
            BonusViewHolder.getMaxWithdrawContainer(holder).setVisibility(View.VISIBLE);
        }
        BonusViewHolder.getMaxWithdrawText(holder).setText(String.format(context.getResources().getString(R.string.max_withdraw_amount), AppUtils.formatMoneyFloat((float) bonus.maxWithdrawAmount)));

        //勾选图标的初始化状态
        if (bonus.isSelected) {
            BonusViewHolder.getCheckIcon(holder).setImageResource(R.mipmap.payment_sdk_checkbox_on);
        } else {
            BonusViewHolder.getCheckIcon(holder).setImageDrawable(context.getDrawable(R.drawable.shape_green_circle));
        }
        // The tag is what lets the shared clickListener find the bonus behind the tapped icon.
        BonusViewHolder.getCheckIcon(holder).setTag(bonus);
        BonusViewHolder.getCheckIcon(holder).setOnClickListener(clickListener);

        //stake百分比
        String amountText = String.format(context.getResources().getString(R.string.stake_s_s), (float) bonus.flowOver == (int) bonus.flowOver ?
                        AppUtils.formatFloatWithPattern((float) bonus.flowOver, "#,##0")
                        : AppUtils.formatMoneyFloat((float) bonus.flowOver),
                (float) bonus.flowAll == (int) bonus.flowAll ?
                        AppUtils.formatFloatWithPattern((float) bonus.flowAll, "#,##0")
                        : AppUtils.formatMoneyFloat((float) bonus.flowAll));
        BonusViewHolder.getProgressBarText(holder).setText(amountText);

        //到期时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // expireTime is in epoch milliseconds. It is formatted as dd/MM/yyyy HH:mm in the device's
        // default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(bonus.expireTime);
        String date = dateFormat.format(cal.getTime());
        cal.clear();
        BonusViewHolder.getExpiredTimeText(holder).setText(String.format(context.getResources().getString(R.string.expired_time_bonus), date));

        //正确投注金额和要求投注金额
        if (bonus.transactionsRequired == 0) {
            BonusViewHolder.getBetTimesContainer(holder).setVisibility(View.GONE);
        } else {
            BonusViewHolder.getBetTimesContainer(holder).setVisibility(View.VISIBLE);
        }
        // The format arguments go in this order: bets placed, then bets required.
        String betTimesText = String.format(context.getResources().getString(R.string.all_bonus_bet_times), bonus.transactions, bonus.transactionsRequired);
        BonusViewHolder.getBetTimesText(holder).setText(betTimesText);

        //限定条件
        ArrayList<TeamHeader> popularList = new ArrayList<>();
        if (popularList.size() > 3) {
            if (bonus.betType == 1) {
                //珠
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Single";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(3,teamHeader);
            } else if (bonus.betType == 2) {
                //串
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Multiple";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(3,teamHeader);
            } else {
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Single or Multi";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(3,teamHeader);
            }
        } else {
            // betType 1 gives "Single", 2 gives "Multiple", and any other value gives "Single or
            // Multi".
            if (bonus.betType == 1) {
                //珠
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Single";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(teamHeader);
            } else if (bonus.betType == 2) {
                //串
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Multiple";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(teamHeader);
            } else {
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Single or Multi";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(teamHeader);
            }
        }
        if (popularList.size() > 3) {
            if (bonus.betTimeType == 1) {
                //Live
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Live";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(3,teamHeader);
            } else if (bonus.betTimeType == 3) {
                //Pre Match
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Pre Match";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(3,teamHeader);
            } else {
                //Live and Pre Match
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Pre Match or Live";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(3,teamHeader);
            }
        } else {
            // betTimeType 1 gives "Live", 3 gives "Pre Match", and any other value, 2 among them,
            // gives "Pre Match or Live".
            if (bonus.betTimeType == 1) {
                //Live
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Live";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(teamHeader);
            } else if (bonus.betTimeType == 3) {
                //Pre Match
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Pre Match";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(teamHeader);
            } else {
                //Live and Pre Match
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "Pre Match or Live";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(teamHeader);
            }
        }
        // A null betLimit counts as empty. The text is cleared first so that a recycled row with
        // no limits does not keep the last bonus's first limit.
        int betLimitNum = bonus.betLimit != null ? bonus.betLimit.size() : 0;
        BonusViewHolder.getSportText(holder).setText("");
        for (int i = 0; i < betLimitNum; i++) {
            SportBonus.RulesLimit rulesLimit = bonus.betLimit.get(i);
            TeamHeader teamHeader = new TeamHeader();
            teamHeader.strTitle = rulesLimit.frontText;
            teamHeader.isChangeTextViewColor = !bonus.canUse;
            popularList.add(teamHeader);
            //显示第一条限定条件在视图上
            if (i == 0) {
                BonusViewHolder.getSportText(holder).setText(rulesLimit.frontText);
            }
        }

        //附加规则
        int rulesNum = bonus.rules != null ? bonus.rules.size() : 0;
        for (int i = 0; i < rulesNum; i++) {
            SportBonus.RulesLimit rulesLimit = bonus.rules.get(i);
            TeamHeader teamHeader = new TeamHeader();
            teamHeader.strTitle = rulesLimit.frontText;
            teamHeader.isChangeTextViewColor = !bonus.canUse;
            popularList.add(teamHeader);
        }
        // Once bet limits plus rules number two or more, the platform tag is put at index 3
        // instead of at the end. For example, [Single, Live, limit0, rule0] becomes [Single, Live,
        // limit0, APP, rule0].
        if (popularList.size() > 3) {
            if (bonus.bonusPlatform == 1) {
                //APP
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "APP";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(3,teamHeader);
            } else if (bonus.bonusPlatform == 2) {
                //H5
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "H5";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(3,teamHeader);
            }
        } else {
            // Only platform values 1 and 2 add a tag; any other value adds none.
            if (bonus.bonusPlatform == 1) {
                //APP
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "APP";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(teamHeader);
            } else if (bonus.bonusPlatform == 2) {
                //H5
                TeamHeader teamHeader = new TeamHeader();
                teamHeader.strTitle = "H5";
                teamHeader.isChangeTextViewColor = !bonus.canUse;
                popularList.add(teamHeader);
            }
        }
        BonusViewHolder.getSportTextList(holder).setTeams(popularList, new PDPopularTeamsListView.TeamClickListener() {
            @Override
            public void onTeamClick(int itemPosition) {

            }
        });

        //SPORT是否展开，UI显示
        if (bonus.isExpand) {
            showExpanded(holder, bonus);
        } else {
            showCollapsed(holder, bonus);
        }

        //响应展开/收起操作
        BonusViewHolder.getDetailDownIcon(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonus.isExpand) {
                    BonusAdapter.collapseBonus(BonusAdapter.this, holder, bonus);
                } else {
                    BonusAdapter.expandBonus(BonusAdapter.this, holder, bonus);
                }
            }
        });

        BonusViewHolder.getDetailText(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonus.isExpand) {
                    BonusAdapter.collapseBonus(BonusAdapter.this, holder, bonus);
                } else {
                    BonusAdapter.expandBonus(BonusAdapter.this, holder, bonus);
                }
            }
        });
    }

    /**
     * 不可用状态的item
     */
    public final void bindUnusable(BonusViewHolder holder, SportBonus bonus) {
        bindCommon(holder, bonus);
        //不可用状态的文字颜色
        int textColor = 0xFF6A6F7A;
        BonusViewHolder.getBonusBackground(holder).setBackground(context.getResources().getDrawable(R.drawable.shape_bonus_item_unuse_bg));
        BonusViewHolder.getTitleText(holder).setTextColor(textColor);
        BonusViewHolder.getAmountValueText(holder).setTextColor(textColor);
        BonusViewHolder.getAmountKeyText(holder).setTextColor(textColor);
        // With the check icon hidden, an unusable bonus cannot be tapped into selection.
        BonusViewHolder.getCheckIcon(holder).setVisibility(View.GONE);
        BonusViewHolder.getExpiredTimeText(holder).setTextColor(textColor);
        BonusViewHolder.getSportText(holder).setTextColor(textColor);
        BonusViewHolder.getDetailText(holder).setTextColor(textColor);
        // Only the reason text is filled; the visibility of its container is not changed here.
        BonusViewHolder.getUnusableReasonText(holder).setText(bonus.strUnusableReason);
        BonusViewHolder.getBetTimesText(holder).setTextColor(textColor);
        BonusViewHolder.getProgressBarText(holder).setTextColor(textColor);
        BonusViewHolder.getMaxWithdrawText(holder).setTextColor(textColor);
        BonusViewHolder.getBetTimesPreText(holder).setTextColor(textColor);
        BonusViewHolder.getBetTimesEndText(holder).setTextColor(textColor);
        BonusViewHolder.getProgressBarPreText(holder).setTextColor(textColor);
        BonusViewHolder.getBetTimesIcon(holder).setVisibility(View.GONE);
        BonusViewHolder.getProgressBarIcon(holder).setVisibility(View.GONE);
        BonusViewHolder.getUnqualifiedUseText(holder).setVisibility(View.VISIBLE);
    }

    /**
     * 可用状态的item
     */
    public final void bindUsable(BonusViewHolder holder, SportBonus bonus) {
        bindCommon(holder, bonus);
        BonusViewHolder.getBonusBackground(holder).setBackground(context.getResources().getDrawable(R.drawable.shape_bonus_item_bg));
        BonusViewHolder.getTitleText(holder).setTextColor(0xFF292A33);
        BonusViewHolder.getAmountValueText(holder).setTextColor(0xFF292A33);
        BonusViewHolder.getAmountKeyText(holder).setTextColor(0xFF292A33);
        BonusViewHolder.getProgressBarText(holder).setTextColor(0xFFFF4C4C);
        BonusViewHolder.getCheckIcon(holder).setVisibility(View.VISIBLE);
        BonusViewHolder.getExpiredTimeText(holder).setTextColor(0xFF292A33);
        BonusViewHolder.getSportText(holder).setTextColor(0xFF292A33);
        BonusViewHolder.getDetailText(holder).setTextColor(0xFF292A33);
        BonusViewHolder.getBetTimesPreText(holder).setTextColor(0xFF292A33);
        BonusViewHolder.getBetTimesEndText(holder).setTextColor(0xFF292A33);
        BonusViewHolder.getProgressBarPreText(holder).setTextColor(0xFF292A33);
        // Example: 3 of 5 bets shows red with no tick, and 5 of 5 shows green with a tick. With 0
        // required, any count of 0 or more shows green, but that row is already hidden.
        if (bonus.transactions >= bonus.transactionsRequired) {
            BonusViewHolder.getBetTimesText(holder).setTextColor(0xFF10A310);
            BonusViewHolder.getBetTimesIcon(holder).setVisibility(View.VISIBLE);
        } else {
            BonusViewHolder.getBetTimesText(holder).setTextColor(0xFFFF4C4C);
            BonusViewHolder.getBetTimesIcon(holder).setVisibility(View.GONE);
        }

        // Same rule for turnover: once flowOver reaches flowAll, the text turns green and its icon
        // shows.
        if (bonus.flowOver >= bonus.flowAll) {
            BonusViewHolder.getProgressBarText(holder).setTextColor(0xFF10A310);
            BonusViewHolder.getProgressBarIcon(holder).setVisibility(View.VISIBLE);
        } else {
            BonusViewHolder.getProgressBarText(holder).setTextColor(0xFFFF4C4C);
            BonusViewHolder.getProgressBarIcon(holder).setVisibility(View.GONE);
        }

        // The cap is shown in red when it is below the balance; for example, a balance of 100 with
        // a cap of 50.
        if (bonus.maxWithdrawAmount < bonus.balance) {
            BonusViewHolder.getMaxWithdrawText(holder).setTextColor(0xFFFF4C4C);
        } else {
            BonusViewHolder.getMaxWithdrawText(holder).setTextColor(0xFF292A33);
        }
        BonusViewHolder.getUnqualifiedUseText(holder).setVisibility(View.GONE);
    }

    /**
     * 为Adapter中的每一个子项中的数据绑定数据过程.
     */
    @Override
    public void onBindViewHolder(@NonNull BonusViewHolder holder, int position) {
        // getItemViewType is asked again so that every String row, not only "no_data", gets the
        // empty-state text.
        if (getItemViewType(position) == TYPE_NO_DATA) {
            BonusViewHolder.getNoDateTipsText(holder).setText(context.getResources().getString(R.string.currently_no_available_bonus));
        } else {
            SportBonus bonus = (SportBonus) items.get(position);
            if (bonus.canUse) {
                bindUsable(holder, bonus);
            } else {
                //不可用状态
                bindUnusable(holder, bonus);
            }
        }
    }

    /**
     * 获取数据集项数.
     */
    @Override
    public int getItemCount() {
        // A null list shows as an empty adapter.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Only the views of the inflated layout are looked up, so on an empty-state holder every bonus
     * field stays null. The bind methods must therefore run only for bonus rows.
     */
    public static class BonusViewHolder extends RecyclerView.ViewHolder {
        public TextView noDateTipsText;
        public TextView unusableTitleText;
        public LinearLayout bonusBackground;
        public TextView titleText;
        public TextView amountKeyText;
        public TextView amountValueText;
        public TextView maxWithdrawText;
        public TextView progressBarText;
        public TextView sportText;
        public TextView expiredTimeText;
        public LinearLayout betTimesContainer;
        public TextView betTimesText;
        public ImageView betTimesIcon;
        public ImageView progressBarIcon;
        public ImageView checkIcon;
        public TextView detailText;
        public LinearLayout unusableReasonContainer;
        public TextView unusableReasonText;
        public TextView betTimesPreText;
        public TextView betTimesEndText;
        public TextView progressBarPreText;
        public LinearLayout maxWithdrawContainer;
        public TextView unqualifiedUseText;
        public ImageView detailDownIcon;
        public LinearLayout sportTextContainer;
        public PDPopularTeamsListView sportTextList;

        public BonusViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            //0为无数据的布局
            if (viewType == 0) {
                noDateTipsText = itemView.findViewById(R.id.item_gifts_no_date_tips_tv);
            } else {
                unusableTitleText = itemView.findViewById(R.id.tv_unusable_bonus_title);
                bonusBackground = itemView.findViewById(R.id.ll_item_bonus_bg);
                titleText = itemView.findViewById(R.id.tv_item_bonus_title);
                amountKeyText = itemView.findViewById(R.id.tv_item_bonus_amount_key);
                amountValueText = itemView.findViewById(R.id.tv_item_bonus_amount_value);
                sportText = itemView.findViewById(R.id.tv_sport_text);
                sportTextList = itemView.findViewById(R.id.ppp_sport_text_list);
                progressBarText = itemView.findViewById(R.id.tv_progress_bar_text);
                expiredTimeText = itemView.findViewById(R.id.tv_expired_date_time);
                detailDownIcon = itemView.findViewById(R.id.iv_item_bonus_detail_down);
                sportTextContainer = itemView.findViewById(R.id.ll_ppp_container);
                betTimesContainer = itemView.findViewById(R.id.ll_bet_times_pre_and_end);
                betTimesText = itemView.findViewById(R.id.tv_bet_times);
                betTimesIcon = itemView.findViewById(R.id.iv_bet_times);
                progressBarIcon = itemView.findViewById(R.id.iv_progress_bar_text);
                checkIcon = itemView.findViewById(R.id.iv_item_bonus_check);
                detailText = itemView.findViewById(R.id.tv_item_bonus_detail);
                unusableReasonContainer = itemView.findViewById(R.id.ll_unusable_reason);
                unusableReasonText = itemView.findViewById(R.id.tv_unusable_reason);
                maxWithdrawText = itemView.findViewById(R.id.tv_max_withdraw_amount);
                betTimesPreText = itemView.findViewById(R.id.tv_bet_times_pre);
                betTimesEndText = itemView.findViewById(R.id.tv_bet_times_end);
                progressBarPreText = itemView.findViewById(R.id.tv_progress_bar_text_pre);
                unqualifiedUseText = itemView.findViewById(R.id.item_bonus_unqualified_tv_use);
                maxWithdrawContainer = itemView.findViewById(R.id.ll_max_withdraw_amount);
            }
        }

        /**
         * Each static getter just returns the matching field, which is null when that view was not
         * looked up for this layout.
         */
        public static TextView getNoDateTipsText(BonusViewHolder holder) {
            return holder.noDateTipsText;
        }

        public static ImageView getBetTimesIcon(BonusViewHolder holder) {
            return holder.betTimesIcon;
        }

        public static ImageView getProgressBarIcon(BonusViewHolder holder) {
            return holder.progressBarIcon;
        }

        public static LinearLayout getBonusBackground(BonusViewHolder holder) {
            return holder.bonusBackground;
        }

        public static TextView getTitleText(BonusViewHolder holder) {
            return holder.titleText;
        }

        public static TextView getAmountKeyText(BonusViewHolder holder) {
            return holder.amountKeyText;
        }

        public static TextView getAmountValueText(BonusViewHolder holder) {
            return holder.amountValueText;
        }

        public static TextView getSportText(BonusViewHolder holder) {
            return holder.sportText;
        }

        public static PDPopularTeamsListView getSportTextList(BonusViewHolder holder) {
            return holder.sportTextList;
        }

        public static TextView getProgressBarText(BonusViewHolder holder) {
            return holder.progressBarText;
        }

        public static TextView getExpiredTimeText(BonusViewHolder holder) {
            return holder.expiredTimeText;
        }

        public static TextView getBetTimesText(BonusViewHolder holder) {
            return holder.betTimesText;
        }

        public static ImageView getCheckIcon(BonusViewHolder holder) {
            return holder.checkIcon;
        }

        public static TextView getDetailText(BonusViewHolder holder) {
            return holder.detailText;
        }

        public static TextView getUnusableTitleText(BonusViewHolder holder) {
            return holder.unusableTitleText;
        }

        public static TextView getUnusableReasonText(BonusViewHolder holder) {
            return holder.unusableReasonText;
        }

        public static LinearLayout getBetTimesContainer(BonusViewHolder holder) {
            return holder.betTimesContainer;
        }

        public static TextView getMaxWithdrawText(BonusViewHolder holder) {
            return holder.maxWithdrawText;
        }

        public static TextView getBetTimesPreText(BonusViewHolder holder) {
            return holder.betTimesPreText;
        }

        public static TextView getBetTimesEndText(BonusViewHolder holder) {
            return holder.betTimesEndText;
        }

        public static TextView getProgressBarPreText(BonusViewHolder holder) {
            return holder.progressBarPreText;
        }

        public static TextView getUnqualifiedUseText(BonusViewHolder holder) {
            return holder.unqualifiedUseText;
        }

        public static ImageView getDetailDownIcon(BonusViewHolder holder) {
            return holder.detailDownIcon;
        }

        public static LinearLayout getSportTextContainer(BonusViewHolder holder) {
            return holder.sportTextContainer;
        }

        public static LinearLayout getMaxWithdrawContainer(BonusViewHolder holder) {
            return holder.maxWithdrawContainer;
        }
    }

    /**
     * This static wrapper is used by the click listeners in bindCommon.
     */
    public static void expandBonus(BonusAdapter adapter, BonusViewHolder holder, SportBonus bonus) {
        adapter.showExpanded(holder, bonus);
    }

    /**
     * 展开的UI
     */
    public final void showExpanded(BonusViewHolder holder, SportBonus bonus) {
        BonusViewHolder.getSportText(holder).setVisibility(View.GONE);
        BonusViewHolder.getSportTextContainer(holder).setVisibility(View.VISIBLE);
        BonusViewHolder.getDetailDownIcon(holder).setImageResource(R.mipmap.expanded_bg);
        bonus.isExpand = true;
    }

    /**
     * Static counterpart of expandBonus, used by the same listeners.
     */
    public static void collapseBonus(BonusAdapter adapter, BonusViewHolder holder, SportBonus bonus) {
        adapter.showCollapsed(holder, bonus);
    }

    /**
     * 收起的UI
     */
    public final void showCollapsed(BonusViewHolder holder, SportBonus bonus) {
        BonusViewHolder.getSportText(holder).setVisibility(View.VISIBLE);
        BonusViewHolder.getSportTextContainer(holder).setVisibility(View.GONE);
        BonusViewHolder.getDetailDownIcon(holder).setImageResource(R.mipmap.collapsed_bg);
        bonus.isExpand = false;
    }
}
