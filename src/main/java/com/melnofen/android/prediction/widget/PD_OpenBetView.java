/*
 * Shows one open bet as a list row, with a collapsed summary or an expanded match list. bind
 * copies an OpenBet into three fixed match slots, the bet type and time labels, and the stake and
 * win amounts. The click paths that change state, expand or collapse and refresh, only change
 * fields on the bound OpenBet and call the shared adapter's notifyDataSetChanged, so the change
 * shows only when the row is bound again. Refresh sets the bet's refresh flag, which makes
 * populateMatchList show a loading layout, and refreshHandler clears the flag two seconds later.
 * bind must run before any click, because every click path reads openBet.
 */
package com.melnofen.android.prediction.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.bean.OpenBetsTipInfoBean;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RequestValidator;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.OpenBetsTipPopup;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.dialog.ShareJalvedorDialog;
import com.melnofen.android.widget.picture.OpenBetShareView;
import com.melnofen.androidgsavvggplay.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.links.DeepLinkRouter;

import adapters.OpenBetAdapter;

import dialog.MatchReminderDialog;

/**
 * Open Bet 下注数据显示View
 */
public class PD_OpenBetView extends LinearLayout implements View.OnClickListener{

    /**
     * Shared with the rest of the list: bind gives its click listener to the create-prediction
     * button, and onClick and refreshHandler call its notifyDataSetChanged to redraw. It must be
     * non-null before bind or any click.
     */
    public OpenBetAdapter adapter = null;
    /**
     * Passed on to each PD_CreatePredictionInterItemView built for the expanded match list.
     */
    public final boolean interactive;
    public TextView betTypeText; //竞注数
    public TextView betTimeText; //下注时间
    /**
     * The six three-element arrays are parallel: index i in each one is the view for order item i,
     * so a bet shows at most three items in the summary.
     */
    public TextView[] matchNameTexts = new TextView[3]; //赛事名称
    public TextView moreMatchesText; //更多赛事
    public TextView[] liveStatusTexts =new TextView[3]; //赛事状态
    public TextView[] marketNameTexts =new TextView[3]; //盘口名称
    public LinearLayout[] gameItems =new LinearLayout[3]; //项目
    public TextView stakeText; //stake
    public TextView winText; //可赢金额
    public TextView stakeNameText; //stake名称
    public TextView[] oddsTexts =new TextView[3]; //赔率
    public View[] gameStateViews =new View[3]; //赛事结果颜色条


    public ImageView expandIcon; //展开/收起图标
    public ImageView tipWindowIcon; //展开tips
    public ImageView stakeTipIcon; //stake tips
    public AlphaTextView createPredictionButton; //创建预测
    public LinearLayout refreshButton; //刷新
    public LinearLayout reminderButton; //提醒按钮
    public LinearLayout shareButton; //分享按钮
    public LinearLayout betAgainButton; //再次下注按钮
    public LinearLayout simpleContainer; //简单显示
    public LinearLayout expandContainer; //展开显示
    public LinearLayout matchListContainer; //赛事列表
    public RelativeLayout toggleLayout; // 点击切换布局

    /**
     * Offset in milliseconds added to a match's schedule time to give the reminder end time; 2 *
     * 60 * 60 * 1000 = 7,200,000.
     */
    public static long leadTime; // 提醒结束时间相对开赛时间的偏移，2小时
    public Context context;
    /**
     * Null until bind runs; the click handlers and populateMatchList dereference it without
     * checking.
     */
    public OpenBet openBet;

    static {
        leadTime = 2 * 60 * 60 * 1000;
    }

    /**
     * The layout is inflated and wired here, but the row stays empty until bind is called.
     */
    public PD_OpenBetView(@NonNull Context context, OpenBetAdapter adapter, boolean interactive) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        this.interactive = interactive;
        initViews();
    }

    // 构建赛事列表，刷新中时显示加载视图
    public final void populateMatchList() {
        try {
            matchListContainer.removeAllViews();
            // While the refresh flag is set, only the loading layout is shown and no match rows
            // are built.
            if (openBet.isRefresh()){
                View view = LayoutInflater.from(context).inflate(R.layout.loading_container, null);
                matchListContainer.addView(view);
            }else {
                for (OpenBet.OrderItemBean item : openBet.getOrderItem()) {
                    PD_CreatePredictionInterItemView itemView = new PD_CreatePredictionInterItemView(context, interactive);
                    itemView.bind(item);
                    matchListContainer.addView(itemView);
                }
            }
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 246);
        }
    }

    /**
     * Returns true at the first item whose status name is exactly "Ongoing", and false for an
     * empty list. The result only selects the reminder dialog's message.
     */
    public final boolean hasOngoingMatch() {
        boolean flag = false;
        for (OpenBet.OrderItemBean item : openBet.getOrderItem()) {
            if ("Ongoing".equals(item.getStatusName())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // 构建视图
    public final void initViews() {
        // Passing this as the root attaches the layout's children to this LinearLayout, which is
        // why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.pd_open_bet_item_layout, this);

        betTypeText = (TextView) findViewById(R.id.bet_type);
        liveStatusTexts[0] = (TextView) findViewById(R.id.bet_live);
        liveStatusTexts[1] = (TextView) findViewById(R.id.bet_live1);
        liveStatusTexts[2] = (TextView) findViewById(R.id.bet_live2);
        betTimeText = (TextView) findViewById(R.id.bet_time);

        matchNameTexts[0] = (TextView) findViewById(R.id.bet_match_name);
        matchNameTexts[1] = (TextView) findViewById(R.id.bet_match_name1);
        matchNameTexts[2] = (TextView) findViewById(R.id.bet_match_name2);
        marketNameTexts[0] = (TextView) findViewById(R.id.outcome_market_name);
        marketNameTexts[1] = (TextView) findViewById(R.id.outcome_market_name1);
        marketNameTexts[2] = (TextView) findViewById(R.id.outcome_market_name2);
        gameItems[0] = (LinearLayout) findViewById(R.id.game_item);
        gameItems[1] = (LinearLayout) findViewById(R.id.game_item1);
        gameItems[2] = (LinearLayout) findViewById(R.id.game_item2);
        oddsTexts[0] = (TextView) findViewById(R.id.h_outcome);
        oddsTexts[1] = (TextView) findViewById(R.id.h_outcome1);
        oddsTexts[2] = (TextView) findViewById(R.id.h_outcome2);
        gameStateViews[0] = findViewById(R.id.game_state);
        gameStateViews[1] = findViewById(R.id.game_state1);
        gameStateViews[2] = findViewById(R.id.game_state2);
        reminderButton = (LinearLayout) findViewById(R.id.bet_reminde);
        refreshButton = (LinearLayout) findViewById(R.id.bet_refresh);
        shareButton = (LinearLayout) findViewById(R.id.bet_share);

        // The reminder, share, bet-again, tip, toggle, expand and refresh views all go to this
        // class's onClick. The create-prediction button gets the adapter's listener in bind
        // instead.
        reminderButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        betAgainButton = (LinearLayout) findViewById(R.id.bet_again);
        betAgainButton.setOnClickListener(this);

        stakeTipIcon = (ImageView) findViewById(R.id.stake_tip_window);
        stakeTipIcon.setOnClickListener(this);

        // The stake tip icon is visible only when the country code is exactly "ke". getCountryCode
        // must not return null here.
        if (UserSession.getCountryCode().equals("ke")) {
            stakeTipIcon.setVisibility(View.VISIBLE);
        } else {
            stakeTipIcon.setVisibility(View.GONE);
        }

        tipWindowIcon = (ImageView) findViewById(R.id.tip_window);
        tipWindowIcon.setOnClickListener(this);

        moreMatchesText = (TextView) findViewById(R.id.bet_match_more);

        stakeText = (TextView) findViewById(R.id.bet_stake);
        stakeNameText = (TextView) findViewById(R.id.bet_stake_name);
        winText = (TextView) findViewById(R.id.bet_pos_win);

        createPredictionButton = (AlphaTextView) findViewById(R.id.bet_create_prediction);
        simpleContainer = (LinearLayout) findViewById(R.id.bet_match_simple_container);
        expandContainer = (LinearLayout) findViewById(R.id.bet_match_expand_container);
        matchListContainer = (LinearLayout) findViewById(R.id.bet_match_list_container);

        toggleLayout = (RelativeLayout) findViewById(R.id.show_hite_rl);
        expandIcon = (ImageView) findViewById(R.id.bet_hide);
        toggleLayout.setOnClickListener(this);
        expandContainer.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

    }

    /**
     * A "Won" status makes the result bar visible in one colour and a "Lost" status in another.
     * Any other status keeps the default colour and does not change the bar's visibility.
     */
    public void updateGameState(int position) {
        String drawableId = "#32333D";
        if ("Won".equals(openBet.getOrderItem().get(position).getStatusName())) {
            gameStateViews[position].setVisibility(View.VISIBLE);
            drawableId = "#10A310";
        } else if ("Lost".equals(openBet.getOrderItem().get(position).getStatusName())) {
            gameStateViews[position].setVisibility(View.VISIBLE);
            drawableId = "#ADB0BB";
        }
        gameStateViews[position].setBackgroundColor(Color.parseColor(drawableId));
    }

    /**
     * A new dialog is created on every call and stored in reminderDialog so that
     * reminderClickListener can dismiss it. If a match is ongoing, the message says the reminder
     * comes when the game is won; otherwise it says the reminder comes at the start of the game.
     */
    public final void showReminderDialog(boolean hasOngoing) {
        reminderDialog = new MatchReminderDialog(context, reminderClickListener);
        if (hasOngoing) {
            reminderDialog.setMessage(MyApp.instance.getResources().getString(R.string.select_here_to_add_match_remind_then_we_will_remind_you_when_you_won_the_game));
        } else {
            reminderDialog.setMessage(MyApp.instance.getResources().getString(R.string.select_here_to_add_match_remind_then_we_will_remind_you_at_the_begining_of_the_game));
        }
        reminderDialog.show();
    }

    /**
     * Sets every field of the row from entity and stores the bet for the click handlers. Any
     * failure outside the slot loop is logged, and the fields not yet set keep their previous
     * values.
     */
    public void bind(OpenBet entity) {
        try {
            // 绑定投注信息
            this.openBet = entity;

            // A bet type of 0 shows "singles". Any other type shows a count when multipleNum is
            // above 1, for example multipleNum 3 gives the multiple_x_d text with 3, and otherwise
            // shows plain "multiple".
            if (openBet.getBetType() == 0){
                betTypeText.setText(context.getResources().getString(R.string.singles));
            }else if (openBet.getMultipleNum() > 1){
                betTypeText.setText(String.format(context.getResources().getString(R.string.multiple_x_d), openBet.getMultipleNum()));
            }else {
                betTypeText.setText(context.getResources().getString(R.string.multiple));
            }

            // getCts is read as epoch milliseconds and formatted as day/month hour:minute in the
            // device's default time zone.
            Date timeDate = new Date(openBet.getCts());
            DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM HH:mm");
            betTimeText.setText(simpleDateFormat.format(timeDate));

            try {
                // Walks the three fixed slots. Slots past the item count are hidden. The status
                // checks are independent, so any status not listed leaves the live label
                // hidden.
                for (int i = 0; i < gameItems.length; i++) {
                    if (i < openBet.getOrderItem().size()){
                        // The label is hidden first so that a status label from an earlier bind
                        // does not stay on screen.
                        liveStatusTexts[i].setVisibility(View.GONE);
                        if ("Ongoing".equals(openBet.getOrderItem().get(i).getStatusName())){
                            liveStatusTexts[i].setVisibility(View.VISIBLE);
                            liveStatusTexts[i].setText(context.getResources().getString(R.string.index_category_live));
                        }
                        if ("Delayed".equals(openBet.getOrderItem().get(i).getStatusName())){
                            liveStatusTexts[i].setVisibility(View.VISIBLE);
                            liveStatusTexts[i].setText(context.getResources().getString(R.string.pd_delayed));
                        }
                        if ("Postponed".equals(openBet.getOrderItem().get(i).getStatusName())){
                            liveStatusTexts[i].setVisibility(View.VISIBLE);
                            liveStatusTexts[i].setText(context.getResources().getString(R.string.pd_postponed));
                        }
                        if ("Interrupted".equals(openBet.getOrderItem().get(i).getStatusName())){
                            liveStatusTexts[i].setVisibility(View.VISIBLE);
                            liveStatusTexts[i].setText(context.getResources().getString(R.string.pd_interrupted));
                        }
                        if ("Suspended".equals(openBet.getOrderItem().get(i).getStatusName())){
                            liveStatusTexts[i].setVisibility(View.VISIBLE);
                            liveStatusTexts[i].setText(context.getResources().getString(R.string.pd_suspended));
                        }
                        if ("Ended".equals(openBet.getOrderItem().get(i).getStatusName())){
                            liveStatusTexts[i].setVisibility(View.VISIBLE);
                            liveStatusTexts[i].setText(context.getResources().getString(R.string.pd_ended));
                        }
                        if ("Cancelled".equals(openBet.getOrderItem().get(i).getStatusName())){
                            liveStatusTexts[i].setVisibility(View.VISIBLE);
                            liveStatusTexts[i].setText(context.getResources().getString(R.string.pd_cancelled));
                        }
                        if ("Not Started".equals(openBet.getOrderItem().get(i).getStatusName())){
                            liveStatusTexts[i].setVisibility(View.GONE);
                        }
                        updateGameState(i);
                        gameItems[i].setVisibility(View.VISIBLE);
                        oddsTexts[i].setVisibility(View.VISIBLE);
                        // The odds value is narrowed to float before it is formatted.
                        oddsTexts[i].setText(MelnofenUtils.formatOddsValue((float) openBet.getOrderItem().get(i).getOdds()));
                        matchNameTexts[i].setText(openBet.getOrderItem().get(i).getOutcomeName());
                        marketNameTexts[i].setText(openBet.getOrderItem().get(i).getMarketName());
                    }else {
                        gameItems[i].setVisibility(View.GONE);
                        oddsTexts[i].setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The summary slots cover only the first three items, so the "more" label counts the
            // rest. For example, 5 items show more_matches with 2.
            if (openBet.getOrderItem().size() <= 3){
                moreMatchesText.setVisibility(View.GONE);
            }else {
                moreMatchesText.setVisibility(View.VISIBLE);
                moreMatchesText.setText(getResources().getString(R.string.more_matches, (openBet.getOrderItem().size() - 3)));
            }

            // The stake shows the original amount and the win label shows the reward amount, both
            // formatted by formatMoneyFloat.
            stakeText.setText(MelnofenUtils.formatMoneyFloat(openBet.getOriginalAmount()));
            winText.setText(MelnofenUtils.formatMoneyFloat(openBet.getRewardAmount()));

            // 绑定 点击事件
            createPredictionButton.setVisibility(View.VISIBLE);
            createPredictionButton.setEnabled(true);
            // The bet is stored as the view's tag because the listener comes from the adapter,
            // where it can be shared by many rows.
            createPredictionButton.setTag(openBet);
            createPredictionButton.setOnClickListener(adapter.getClickListener());

            // 明细展开标志
            if (entity.isDetails) {
                simpleContainer.setVisibility(View.GONE);
                expandContainer.setVisibility(View.VISIBLE);
                expandIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.expanded_bg));
                // 构建赛事列表
                populateMatchList();
            } else {
                simpleContainer.setVisibility(View.VISIBLE);
                expandContainer.setVisibility(View.GONE);
                expandIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.collapsed_bg));
            }
        } catch (Exception ex) {
            // 记录异常
            MelnofenUtils.logException(ex, 245);
        }
    }

    /**
     * Set by showReminderDialog and null until the reminder button is clicked for the first time.
     */
    public MatchReminderDialog reminderDialog;

    /**
     * Only the click with id match_reminder_second_btn_ll does anything, and it is the only click
     * that dismisses the dialog. For each order item, a reminder request is sent from the item's
     * schedule time to that time plus leadTime. For example, a schedule time of 1,000,000 gives an
     * end time of 8,200,000. The host is Api.JUMP_BETSURE_HOST for country "ug" and
     * Api.JUMP_MELNOFEN_HOST for all other countries.
     */
    public OnClickListener reminderClickListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.match_reminder_second_btn_ll){
                if (openBet != null && openBet.getOrderItem() != null){
                    for (OpenBet.OrderItemBean item : openBet.getOrderItem()) {
                        RequestValidator.isValidParams(context, MyApp.instance.getResources().getString(R.string.melnofen_match_reminder), item.getEventName(),
                                UserSession.getCountryCode().equals("ug") ? Api.JUMP_BETSURE_HOST : Api.JUMP_MELNOFEN_HOST, item.getScheduleTime(), item.getScheduleTime() + leadTime);
                    }
                }
                reminderDialog.dismiss();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // View.equals is identity, so each branch matches exactly one field set in initViews.
        if (v.equals(toggleLayout)) {
            // 展开状态切换
            this.openBet.isDetails = !openBet.isDetails;
            adapter.notifyDataSetChanged();
        } else if (v.equals(refreshButton)) {
            // Marks the bet as refreshing, so the next bind shows the loading layout.
            openBet.setRefresh(true);
            adapter.notifyDataSetChanged();

            // 构建消息
            Message msg = new Message();
            // The message carries this bet object, so the handler clears the flag on the same bet
            // even if the view is later bound to another bet.
            msg.obj = openBet;
            refreshHandler.sendMessageDelayed(msg, 2000L);
        } else if (v.equals(expandContainer)) {
            try {
                // 启动赛事详情
                OpenBet.OrderItemBean data = (OpenBet.OrderItemBean) v.getTag();
                Intent matchDetailsIntent = new Intent(context, DetailsActivity.class);
                // The order item's sport id and event id are passed as the sportId and matchId
                // extras.
                matchDetailsIntent.putExtra("producer", 1);
                matchDetailsIntent.putExtra("sportId", data.getSportId());
                matchDetailsIntent.putExtra("matchId", data.getEventId());
                context.startActivity(matchDetailsIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.equals(reminderButton)) {
            showReminderDialog(hasOngoingMatch());
        } else if (v.equals(shareButton)) {
            ShareJalvedorDialog chooseShareMethodDialog = new ShareJalvedorDialog(context);
            OpenBetShareView openBetShareView = new OpenBetShareView(context);
            // The share picture is built from the bet's booking code and its order items.
            openBetShareView.setData(openBet.getBookingCode(), openBet.getOrderItem());
            chooseShareMethodDialog.showPicture(openBetShareView, "");
            chooseShareMethodDialog.show();
        } else if (v.equals(betAgainButton)) {
            // Builds an app deep link that carries the booking code as the code query parameter.
            // The cast requires the view's context to be an Activity.
            Uri uri = Uri.parse("melnofen://jalvedor?code=" + openBet.getBookingCode());
            DeepLinkRouter.handleUri((Activity) context, uri);
        } else if (v.equals(tipWindowIcon)) {
            View tipView = LayoutInflater.from(context).inflate(R.layout.game_info_tip_pop_layout, null);
            OpenBetsTipPopup pop = new OpenBetsTipPopup(tipView);
            // Each amount is turned into a string, and any text containing "-" is replaced by "0".
            // For example, -5.0 becomes "0" and 12.5 stays "12.5". The order is reward, tax,
            // gifts, bonus.
            pop.bindData(new OpenBetsTipInfoBean((!String.valueOf(openBet.getRewardAmount()).contains("-")) ? String.valueOf(openBet.getRewardAmount()) : "0",
                    (!String.valueOf(openBet.getTaxAmount()).contains("-")) ? String.valueOf(openBet.getTaxAmount()) : "0",
                    (!String.valueOf(openBet.getGiftsAmount()).contains("-")) ? String.valueOf(openBet.getGiftsAmount()) : "0",
                    (!String.valueOf(openBet.getBonusAmount()).contains("-")) ? String.valueOf(openBet.getBonusAmount()) : "0"));
            // The popup opens below the icon, moved 240dp to the left and 45dp up, with both
            // offsets converted to pixels for the device.
            pop.showAsDropDown(tipWindowIcon, MelnofenUtils.dpToPx(context, -240), MelnofenUtils.dpToPx(context, -45));
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (v.equals(stakeTipIcon)) {
            View tipView = LayoutInflater.from(context).inflate(R.layout.game_info_stake_tip_pop_layout, null);
            OpenBetsTipPopup pop = new OpenBetsTipPopup(tipView);
            // The stake tip shows only the excise tax and the amount. The other two fields are
            // always "0", and negative values become "0" as above.
            pop.bindData(new OpenBetsTipInfoBean((!String.valueOf(openBet.getExciseTax()).contains("-")) ? String.valueOf(openBet.getExciseTax()) : "0",
                    (!String.valueOf(openBet.getAmount()).contains("-")) ? String.valueOf(openBet.getAmount()) : "0",
                    "0",
                    "0"));
            pop.showAsDropDown(stakeTipIcon, MelnofenUtils.dpToPx(context, -240), MelnofenUtils.dpToPx(context, -45));
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * The handler is created without a Looper argument, so it uses the looper of the thread that
     * builds the view. handleMessage clears the refresh flag on the bet carried in the message and
     * then redraws the list.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ((OpenBet) message.obj).setRefresh(false);
            adapter.notifyDataSetChanged();
        }
    };
}
