/*
 * Shows one prediction (a recommended bet) in full and lets a viewer follow it with their own
 * stake, which a gift coupon can reduce or boost. onCreate reads the recommendation id and the
 * creator's user id from the intent. loadRecommendDetail and loadFocusState then fetch data on an
 * IO thread and bind it on the main thread through bindRecommendDetail and bindRecommendUser.
 * Stake changes from the preset blocks or the input box go through updateStakeAmount, which writes
 * the amount into the shared orderBet and calls refreshBetSummary. That method recomputes the
 * button label, the coupon line and the possible win using computeCouponDeduction and
 * applyCouponCap. A one-second timer advances each match clock and rebinds the visible match rows,
 * and placing a bet passes the amount, coupon id and a slip summary to
 * PD_TransparentDialogActivity, whose result can close this screen.
 */
package com.melnofen.android.prediction.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.betting.JalveDor;
import app.betting.Recommendation;
import app.betting.RecommendResult;
import jalvedor.JalveDorCalculator;
import jalvedor.JalveDorHolder;
import jalvedor.CouponCalculator;
import app.keyboard.KeyboardChangeListener;
import app.links.DeepLinkRouter;
import app.navigation.LinkNavigator;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Coupon;
import com.melnofen.android.api.bean.CouponTitle;
import com.melnofen.android.api.bean.OrderBet;
import com.melnofen.android.api.bean.Pd_DetailsDataForCouponBean;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.prediction.fragment.PD_FollowUpBetHistoryFragment;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.prediction.widget.PD_OpenBetOutcomeView;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.JalveDorGiftDialogActivity;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.RepeatingTimer;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.ShadowLinearLayout;
import com.melnofen.android.widget.alphaview.AlphaLinearLayout;
import com.melnofen.android.widget.dialog.InsufficientBalanceDialog;
import com.melnofen.android.widget.runnumber.NumberAnimTextView;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 预测详情页
 */
public class PD_DetailActivity extends BaseActivity implements View.OnClickListener, Serializable, KeyboardChangeListener.KeyboardChangeCallback {

    public static final int REQUEST_CODE_LOGIN = 1;//登录请求码
    //预测列表点击进去传入ID
    public static String RECOMMEND_ID = "recommendId";
    //预测列表点击进去传入ID
    public static String FOCUS_USER_ID = "focusUserId";
    //用户id
    public static String USER_ID = "userId";

    /**
     * A 24-hour run with a 1000 ms tick allows up to 86,400 ticks, which is far longer than the
     * screen is normally open, so in practice the timer runs until onDestroy cancels it.
     */
    public static final long millisInFuture = 24 * 60 * 60 * 1000L;//倒计时总时间      总时间 24小时

    /**
     * Holds the pay text from before a coupon change; it is captured by fillPlaceBetMoneyPre and
     * used by animatePlaceBetAmount as the animation start.
     */
    private String mPlaceBetMoneyPre;//动画起始金额

    private String mPlaceBetMoneyEnd;//动画结束金额

    /**
     * Starts as the currency's seven presets and is trimmed in bindRecommendDetail to at most four
     * entries starting at the creator's minimum stake. Each position matches the tag stored on the
     * stake block at the same index.
     */
    private String[] mStakeList;//可选的金额数组

    /**
     * Set from the first entry of the untrimmed currency list in initHeaderView; updateStakeAmount
     * treats any amount below it as invalid and disables the bet button.
     */
    private int mMinAmount;//可选的最小的金额

    /**
     * Written by updateStakeAmount as the float's string form, so a stake of 200 becomes "200.0".
     * It is read by the place-bet click for the balance check and by startBetActivity.
     */
    private String payAmount;//需要支付的钱

    private KeyboardChangeListener mKeyboardChangeListener;//键盘监听
    /**
     * Mirrors the soft keyboard state from onKeyboardChange; the input watcher clears block
     * highlights only while this is true.
     */
    private boolean isShow;
    /***************
     * 预测详情页顶部
     ******************/
    private TextView mTvPdUser, mTvPdStake, mTvPdBonus, mTvPdCommission;

    //预测头部  导航栏
    private LinearLayout mFollowUpHisHeader;


    //用户信息
    private ImageView mIvPdDetailsUserAvatar;//楼主头像
    private TextView mTvPdDetailsUserName;//楼主昵称
    private TextView mTvPdDetailsUserFans;//楼主粉丝数
    private TextView mTvPdDetailsWins_in_a_row;//连赢场次
    private TextView mTvPdDetailsWinning_rate;//近7天盈利
    private AlphaLinearLayout mLPdDetailsFollow_btn_frame;//关注容器
    private TextView mTvPdDetailsFollow_btn1;//关注/已关注
    private LoadingView mIvPdDetailsBtn_loading;//关注等待状态
    /**
     * True when the viewer already follows the creator. It chooses the status sent by
     * requestFollow and is flipped only by a successful handleFollowResult.
     */
    private boolean isFocus;//当前是否已经关注

    //投注内容
    private TextView mTvPdDetailsComments;//投注描述
    private TextView mTvPdDetailsBet_no_commission;//无佣金投注类型
    private TextView mTvPdDetailsIissuance_time;//发行时间
    private TextView mTvPdDetailsBet_type;//投注类型
    private TextView mTvPdDetailsTotal_odds;//总赔率
    private TextView mTvPdDetailsCommission;//佣金
    private TextView mTvPdDetailsCreator_stake;//创建者金额
    private TextView mTvPdDetailsMinimum_stake;//最小投注金额
    private TextView mTvPdDetailsStaking_deadline;// 投注截至时间

    private LinearLayout mLlPdDetailsBetHot;//热度容器
    private ImageView[] mIvPdDetailsBetHot = new ImageView[5];//热度数量
    private LinearLayout mPdLlBetWinAmount;//中奖
    private LinearLayout mPdLlBetLostAmount;//未中奖
    private TextView mPdTvBetWinAmount;//中奖金额
    private LinearLayout mLlPdDetailsBetMatch_expand_container;//比赛列表容器
    private LinearLayout mLlPdDetailsBetMatch_list_container;// 比赛列表容器数据集合
    private RelativeLayout mRlPdDetailsMore_matches;// 更多比赛
    private TextView mTvPdDetailsBet_match_more;// 更多比赛
    private RelativeLayout mRlPdDetailsShow_hint_bet_match_rl;// 展开比赛
    private ImageView mIvPdDetailsBet_hide;// 展开比赛 展开箭头

    //底部按钮
    /*底部按钮可否投注*/
    private LinearLayout mLlPdCanPlaceBet;
    private LinearLayout mLlPdCanNotPlaceBet;
    /*底部按钮投注框*/
    private ShadowLinearLayout mSlPdBottomLayout;

    //可投注-投注按钮
    private AlphaLinearLayout mLPdDetailsPlaceBetFrame;//跟投容器
    private NumberAnimTextView mTvPdDetailsPlaceBet_btn1;//跟投按钮
    private LoadingView mIvPdDetailsPlaceBetBtn_loading;//跟投按钮等待状态

    // 更多预测按钮
    private AlphaLinearLayout mLPdDetailsMorePdframe;//更多预测容器
    private LoadingView mIvPdDetailsMorePdBtn_loading;//更多预测按钮等待状态
    private TextView mTvPdDetailsMorePd_btn1;//更多预测按钮

    // 进行中按钮
    private AlphaLinearLayout mLPdDetailsOpenBets_btn_frame;//进行中容器
    private LoadingView mIvPdDetailsOpenBetsBtn_loading;//进行中按钮等待状态
    private TextView mTvPdDetailsOpenBets_btn1;//进行中按钮

    /**
     * One handle per request stream (detail, creator info, follow change); onDestroy disposes each
     * that was set, so a late response does not reach a destroyed screen.
     */
    private Disposable mDisposable1, mDisposable2, mDisposable3;//请求响应

    private List<RecommendResult.RecommendDetail.RecommendMatch> mMatchVoList;//所有比赛
    private RecommendResult.RecommendDetail.RecommendBet mRecommend;// 当前预测详情

    private PD_FollowUpBetHistoryFragment mPD_followUpBetHistoryFragment;//follow-up bet history fragment

    private RelativeLayout mLoadingContainer;

    private RelativeLayout m_ll_expert_photo_bg;
    private LinearLayout m_ll_expert_tag;

    /**
     * 0 means a single, 1 a multiple with one match, and 2 a multiple with more than one match.
     * The gift dialog allows bonus coupons only for 0 and 1.
     */
    private int betType;

    private String mCurrencyUnit;//当前用户币种

    private Intent mIntent;//上个页面传入的参数

    private String mRecommendId;// 当前预测id

    private String mFocusUserId;// 关注webUserId

    /**
     * Taken from index 1 of the bet amount limits; a value of 0 turns the upper clamp in
     * updateStakeAmount off.
     */
    private int mMaxValue;//最大金额

    private View mHeaderView;

    private TextView mTvTotalCommissionValue;

    private LinearLayout mLlTotalCommissionValue;

    private boolean isAddHeaderAndFooter = true;

    /**
     * Server time in milliseconds taken from the detail response; each timer tick adds 1000, and
     * it is passed to every match row bind.
     */
    private long mCurrentTime = 0;

    private long mVisibleTime = 0;

    private int mUserId;//用户ID

    //每秒刷新比赛时间
    private RepeatingTimer countDownTimer = new RepeatingTimer(millisInFuture, 1000) {
        // Runs once a second and moves every match clock on by one second in place, counting up
        // from the event time for most sports and down from the remaining period time for sport
        // "sr:sport:2". It then rebinds the rows that exist, all of them when expanded or the
        // first three when collapsed.
        @Override
        public void onTick(long millisUntilFinished) {
            if (mMatchVoList != null) {
                for (int i = 0; i < mMatchVoList.size(); i++) {
                    RecommendResult.RecommendDetail.RecommendMatch recommendMatch = mMatchVoList.get(i);

                    // Matches with no clock or no event time are left unchanged and take no part
                    // in the countdown.
                    if (recommendMatch.getEventClock() == null || recommendMatch.getEventClock().getEventTime() == null) {
                        continue;
                    }

                    String timeString = null;
                    // Sport "sr:sport:2" shows the time left in the period, so that field is read
                    // and written; every other sport uses the elapsed event time.
                    if("sr:sport:2".equals(recommendMatch.getSportId())) {
                        timeString = recommendMatch.getEventClock().getRemainingTimeInPeriod();
                    } else {
                        timeString = recommendMatch.getEventClock().getEventTime();
                    }
                    if (timeString == null) {
                        continue;
                    }
                    // Only "m:ss" style values with exactly two parts are advanced; a value such
                    // as "1:02:03" splits into three parts and is skipped. A part that is not a
                    // number makes Integer.parseInt throw.
                    String[] times = timeString.split(":");
                    if (times.length == 2) {
                        int TotalSeconds = 0;
                        if("sr:sport:2".equals(recommendMatch.getSportId())) {
                            // Counting down: "0:05" gives 0*60+5-1 = 4 and is written back as
                            // "0:04". Counting up on the next branch, "12:34" gives 755, which
                            // becomes "12:35".
                            TotalSeconds = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]) - 1;
                        } else {
                            TotalSeconds = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]) + 1;
                        }
                        // A countdown that reaches -1 from "0:00" is not written, so the clock
                        // stays at "0:00" instead of going negative.
                        if (TotalSeconds >= 0) {
                            int minutes = TotalSeconds / 60;
                            int seconds = TotalSeconds - minutes * 60;
                            // Seconds below ten get a leading zero (9 becomes "09"), so 12*60+9
                            // shows "12:09"; minutes are not padded.
                            if (seconds < 10) {
                                if("sr:sport:2".equals(recommendMatch.getSportId())) {
                                    recommendMatch.getEventClock().setRemainingTimeInPeriod(minutes + ":" + "0" + seconds);
                                } else {
                                    recommendMatch.getEventClock().setEventTime(minutes + ":" + "0" + seconds);
                                }
                            } else {
                                if("sr:sport:2".equals(recommendMatch.getSportId())) {
                                    recommendMatch.getEventClock().setRemainingTimeInPeriod(minutes + ":" + seconds);
                                } else {
                                    recommendMatch.getEventClock().setEventTime(minutes + ":" + seconds);
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }

                // The tag holds the expanded state set in initHeaderView and flipped by the
                // more-matches click. When collapsed, only the first three rows exist, so binding
                // stops at index 2; the child count check guards against rows not yet built.
                boolean isExpand = (boolean) mRlPdDetailsMore_matches.getTag();
                // Advancing the shared clock here keeps each row's start and deadline comparisons
                // in step with the clock values just updated above.
                mCurrentTime = mCurrentTime + 1000;
                if (isExpand) {
                    for (int i = 0; i < mMatchVoList.size(); i++) {
                        if (mLlPdDetailsBetMatch_list_container.getChildCount() > i) {
                            final PD_OpenBetOutcomeView outcomeView = ((PD_OpenBetOutcomeView) mLlPdDetailsBetMatch_list_container.getChildAt(i));
                            outcomeView.bind(mCurrentTime, mMatchVoList.get(i), mRecommend, i == 0, mVisibleTime);
                        }
                    }
                } else {
                    for (int i = 0; i < mMatchVoList.size(); i++) {
                        if (i < 3 && mLlPdDetailsBetMatch_list_container.getChildCount() > i) {
                            final PD_OpenBetOutcomeView outcomeView = ((PD_OpenBetOutcomeView) mLlPdDetailsBetMatch_list_container.getChildAt(i));
                            outcomeView.bind(mCurrentTime, mMatchVoList.get(i), mRecommend, i == 0, mVisibleTime);
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {

        }
    };

    private LinearLayout mLlFollowUpBetHistory;//follow-up-bet-history

    /**
     * Coupon calculator that shares orderBet with this screen, so coupons chosen in the gift
     * dialog and stakes set here are read from the same object.
     */
    private CouponCalculator giftUseController = null;
    private RelativeLayout m_jalvedor_summary_gift_container;
    private LinearLayout llGiftsAmount;
    private TextView giftCouponValueView;
    private TextView mJalvedorPossibleWin;
    private TextView mJalvedorAboutToPayGoneTempView;
    private TextView mJalvedorDiscountCouponStake;

    /**
     * Bet state shared by the stake input, the coupon calculator and the country calculator:
     * betTotal, stakePerBet, betType, the selected coupon and couponTotal.
     */
    private OrderBet orderBet = null;
    private Pd_DetailsDataForCouponBean mPd_DetailsDataForCouponBean = null;
    /**
     * Formats money with grouping and two decimals; 1234.5 becomes "1,234.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
    private View m_pd_list_footer;

    private InsufficientBalanceDialog mBalanceNotEnoughDialog;//余额不足对话框

    /**
     * Set to true once the coupon list holds any coupon, and not reset to false anywhere here.
     * When no coupon is chosen it decides between the "please select gift" prompt and "none".
     */
    private boolean mIsCouponForUse;
    /**
     * Stake before and after tax as computed by the country calculator; refreshBetSummary and
     * computeCouponDeduction write these, and applyCouponCap divides by betTotal.
     */
    private float betTotal;
    private float betTotalAfterTax;
    private JalveDorCalculator countryInstance = null;
    private EditText mEtPdStakeInput;
    private TextView mPdPopupInputTip;

    private LinearLayout mPdStakeBlockContainer;

    //投注金额布局
    private ArrayList<TextView> stakeBlockViews = new ArrayList<TextView>();


    /*--------------------------------------礼券start------------------------*/
    private View.OnClickListener giftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * The block's tag is its index in mStakeList, set in bindRecommendDetail. The tapped block is
     * highlighted alone and its amount applied. Setting the input text then runs the text watcher
     * again with the same amount, and the highlight survives because the watcher clears it only
     * while the keyboard is shown.
     */
    private View.OnClickListener onStakeBlockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int index = (Integer)v.getTag();
            if(index < stakeBlockViews.size()) {
                //投注金额选择器的UI更新
                for (int i = 0; i < stakeBlockViews.size(); i++) {
                    if(i == index) {
                        stakeBlockViews.get(i).setSelected(true);
                    } else {
                        stakeBlockViews.get(i).setSelected(false);
                    }
                }
            }

            //投注金额更新
            updateStakeAmount(false,true,mStakeList[index]);

            //更新金额输入框
            mEtPdStakeInput.setText(mStakeList[index]);
        }
    };
    /**
     * Only the deposit button of the low-balance dialog is handled: it opens the deposit page and
     * closes the dialog.
     */
    private View.OnClickListener balanceDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.deposit_now_btn_ll:
                    LinkNavigator.openWebPage(PD_DetailActivity.this, "/deposit.html");
                    if (mBalanceNotEnoughDialog != null)
                        mBalanceNotEnoughDialog.dismiss();
                    break;
            }

        }
    };
    /*--------------------------------------礼券over------------------------*/

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The recommendation id is read as an int and turned into a string, so it is never blank;
        // if the extra is absent it becomes "-1". A missing focus user id therefore stops loading,
        // leaving the screen with its loading footer.
        super.onCreate(savedInstanceState);
        setSimpleTitle(UiUtilsKt.getString(R.string.prediction_details));
        mMaxValue = JalveDorHolder.getInstance().getBetAmountLimits()[1];

        mIntent = getIntent();
        if (mIntent != null) {
            //获取传过来的预测id 和 关注webuserid
            mRecommendId = String.valueOf(mIntent.getIntExtra(RECOMMEND_ID, -1));
            mFocusUserId = mIntent.getStringExtra(FOCUS_USER_ID);
        }
        if (MelnofenUtils.isBlank(mRecommendId) || MelnofenUtils.isBlank(mFocusUserId)) {//没有获取到参数，不加载数据
            return;
        }
        // Guests get -1, which never equals a real creator id, so bindRecommendDetail always
        // treats them as another user.
        if (UserSession.getUserInfo() != null) {
            mUserId = UserSession.getUserInfo().userId;
        } else {
            mUserId = -1;
        }
        EventBusUtils.register(this);
        loadRecommendDetail();
        loadFocusState();
        // Cancelling before starting restarts the tick sequence from the beginning instead of
        // stacking a second run.
        if (countDownTimer != null) {   // 启动定时器
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    public View initContentView() {

        // Sets up the coupon calculator and orderBet before the header, because the header's text
        // watcher and stake handling write into orderBet. mCurrencyUnit is also read before
        // initHeaderView uses it for the stake and bonus labels.
        View mView = LayoutInflater.from(this).inflate(R.layout.pd_detail_activity, null);

        countryInstance = JalveDorHolder.getInstance();
        giftUseController = new CouponCalculator();
        //设置新的配置生效方式
        giftUseController.setNewConditionMode(true);
        orderBet = new OrderBet();
        mPd_DetailsDataForCouponBean = new Pd_DetailsDataForCouponBean();
        orderBet.country = JalveDorHolder.getInstance();
        orderBet.mPd_DetailsDataForCouponBean = mPd_DetailsDataForCouponBean;
        giftUseController.setOrderBet(orderBet);

        mCurrencyUnit = AppConfig.getCurrencyUnit();

        //follow-up bet history
        mLlFollowUpBetHistory = (LinearLayout) mView.findViewById(R.id.ll_follow_up_bet_history);

        m_jalvedor_summary_gift_container = mView.findViewById(R.id.jalvedor_summary_gift_container);
        m_jalvedor_summary_gift_container.setOnClickListener(this);

        llGiftsAmount = mView.findViewById(R.id.ll_gits_amount);
        giftCouponValueView = mView.findViewById(R.id.jalvedor_summary_choose_gift_value);

        mLoadingContainer = (RelativeLayout) mView.findViewById(R.id.details_prediction_loading_footer);

        mLlPdCanPlaceBet = (LinearLayout) mView.findViewById(R.id.ll_pd_can_place_bet);
        mLlPdCanNotPlaceBet = (LinearLayout) mView.findViewById(R.id.ll_pd_can_not_place_bet);

        mPdPopupInputTip = (TextView) mView.findViewById(R.id.pd_popup_input_tip);

        mPdStakeBlockContainer = (LinearLayout) mView.findViewById(R.id.pd_stake_block_container);
        mEtPdStakeInput = (EditText) mView.findViewById(R.id.et_pd_stake_input);
        mSlPdBottomLayout = (ShadowLinearLayout) mView.findViewById(R.id.sl_pd_bottom_layout);
        //跟投按钮
        mLPdDetailsPlaceBetFrame = (AlphaLinearLayout) mView.findViewById(R.id.ll_pd_details_place_bet);
        mIvPdDetailsPlaceBetBtn_loading = (LoadingView) mView.findViewById(R.id.iv_pd_details_place_bet_btn_loading);
        mTvPdDetailsPlaceBet_btn1 = (NumberAnimTextView) mView.findViewById(R.id.tv_pd_details_place_bet_btn);

        mJalvedorDiscountCouponStake = (TextView) mView.findViewById(R.id.jalvedor_discount_coupon_stake);
        mJalvedorAboutToPayGoneTempView = (TextView) mView.findViewById(R.id.jalvedor_about_to_pay_gone_temp_view);

        mLPdDetailsMorePdframe = (AlphaLinearLayout) mView.findViewById(R.id.ll_pd_details_more_pd);
        mIvPdDetailsMorePdBtn_loading = (LoadingView) mView.findViewById(R.id.iv_pd_details_more_pd_btn_loading);
        mTvPdDetailsMorePd_btn1 = (TextView) mView.findViewById(R.id.tv_pd_details_more_pd_btn);
        mLPdDetailsOpenBets_btn_frame = (AlphaLinearLayout) mView.findViewById(R.id.ll_pd_details_open_bets);
        mIvPdDetailsOpenBetsBtn_loading = (LoadingView) mView.findViewById(R.id.iv_pd_details_open_bets_btn_loading);
        mTvPdDetailsOpenBets_btn1 = (TextView) mView.findViewById(R.id.tv_pd_details_open_bets_btn);

        mJalvedorPossibleWin = (TextView) mView.findViewById(R.id.jalvedor_possible_win);

        // Only TextView children are collected, in layout order; that order defines the index each
        // stake block gets as its tag.
        for (int i = 0; i < mPdStakeBlockContainer.getChildCount(); i++) {
            if (mPdStakeBlockContainer.getChildAt(i) instanceof TextView) {
                stakeBlockViews.add((TextView) mPdStakeBlockContainer.getChildAt(i));
            }
        }
        mPD_followUpBetHistoryFragment = new PD_FollowUpBetHistoryFragment();

        //初始化预测头部
        mHeaderView = initHeaderView();
        m_pd_list_footer = initListHeaderFooter();

        // The history fragment is added now but shown only in bindRecommendDetail, once its header
        // and footer are attached.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_follow_up_bet_history, mPD_followUpBetHistoryFragment).commitAllowingStateLoss();
        // Guests skip the coupon request, so mIsCouponForUse stays false and the coupon row shows
        // "none".
        if (UserSession.isLoggedIn()) {
            // 获取优惠券列表
            Api.getCouponList(UserSession.getToken(), "1", mApiHandler, "ApiHandleGetCoupon");
        }
        return mView;
    }

    /**
     * Inflates the header shown above the follow history list, binds its views and wires the click
     * listeners. It picks the currency's preset stakes and sets the stake input watcher. It must
     * run after mCurrencyUnit and the bottom bar views are set, because it reads both.
     */
    public View initHeaderView() {
        View mView = LayoutInflater.from(this).inflate(R.layout.pd_detail_header, null);
        //预测头部
        mFollowUpHisHeader = (LinearLayout) mView.findViewById(R.id.follow_up_his_header);

        mTvPdUser = (TextView) mView.findViewById(R.id.tv_pd_user);
        mTvPdStake = (TextView) mView.findViewById(R.id.tv_pd_stake);
        mTvPdBonus = (TextView) mView.findViewById(R.id.tv_pd_bonus);
        mTvPdCommission = (TextView) mView.findViewById(R.id.tv_pd_commission);
        mTvTotalCommissionValue = (TextView) mView.findViewById(R.id.tv_total_commission_value);
        mLlTotalCommissionValue = (LinearLayout) mView.findViewById(R.id.ll_total_commission_value);

        mTvPdStake.setText(String.format(MyApp.instance.getResources().getString(R.string.stake_s),
                MelnofenUtils.isBlank(mCurrencyUnit) ? "" : mCurrencyUnit));
        mTvPdBonus.setText(String.format(MyApp.instance.getResources().getString(R.string.bonus_s),
                MelnofenUtils.isBlank(mCurrencyUnit) ? "" : mCurrencyUnit));

        //图片
        m_ll_expert_photo_bg = (RelativeLayout) mView.findViewById(R.id.ll_expert_photo_bg);
        m_ll_expert_tag = (LinearLayout) mView.findViewById(R.id.ll_expert_tag);
        //用户信息
        mIvPdDetailsUserAvatar = (ImageView) mView.findViewById(R.id.iv_pd_details_user_avatar);
        mTvPdDetailsUserName = (TextView) mView.findViewById(R.id.tv_pd_details_user_name);
        mTvPdDetailsUserFans = (TextView) mView.findViewById(R.id.tv_pd_details_user_fans);
        mTvPdDetailsWins_in_a_row = (TextView) mView.findViewById(R.id.tv_pd_details_wins_in_a_row);
        mTvPdDetailsWinning_rate = (TextView) mView.findViewById(R.id.tv_pd_details_winning_rate);
        mLPdDetailsFollow_btn_frame = (AlphaLinearLayout) mView.findViewById(R.id.ll_pd_details_follow_btn_frame);
        mIvPdDetailsBtn_loading = (LoadingView) mView.findViewById(R.id.iv_pd_details_btn_loading);
        mTvPdDetailsFollow_btn1 = (TextView) mView.findViewById(R.id.tv_pd_details_follow_btn);

        //投注内容
        mTvPdDetailsComments = (TextView) mView.findViewById(R.id.tv_pd_details_comments);
        mTvPdDetailsIissuance_time = (TextView) mView.findViewById(R.id.tv_pd_details_issuance_time);
        mTvPdDetailsBet_type = (TextView) mView.findViewById(R.id.tv_pd_details_bet_type);
        mTvPdDetailsBet_no_commission = (TextView) mView.findViewById(R.id.tv_pd_details_bet_no_commission);
        mLlPdDetailsBetHot = (LinearLayout) mView.findViewById(R.id.ll_pd_details_bet_hot);
        mIvPdDetailsBetHot[0] = (ImageView) mView.findViewById(R.id.iv_pd_details_bet_hot1);
        mIvPdDetailsBetHot[1] = (ImageView) mView.findViewById(R.id.iv_pd_details_bet_hot2);
        mIvPdDetailsBetHot[2] = (ImageView) mView.findViewById(R.id.iv_pd_details_bet_hot3);
        mIvPdDetailsBetHot[3] = (ImageView) mView.findViewById(R.id.iv_pd_details_bet_hot4);
        mIvPdDetailsBetHot[4] = (ImageView) mView.findViewById(R.id.iv_pd_details_bet_hot5);

        mPdLlBetWinAmount = (LinearLayout) mView.findViewById(R.id.pd_ll_bet_win_amount);  //  中奖
        mPdLlBetLostAmount = (LinearLayout) mView.findViewById(R.id.pd_ll_bet_lost_amount);   // 未中奖
        mPdTvBetWinAmount = (TextView) mView.findViewById(R.id.pd_tv_bet_win_amount);

        mLlPdDetailsBetMatch_expand_container = (LinearLayout) mView.findViewById(R.id.ll_pd_details_bet_match_expand_container);
        mLlPdDetailsBetMatch_list_container = (LinearLayout) mView.findViewById(R.id.ll_pd_details_bet_match_list_container);
        mRlPdDetailsMore_matches = (RelativeLayout) mView.findViewById(R.id.rl_pd_details_more_matches);
        mTvPdDetailsBet_match_more = (TextView) mView.findViewById(R.id.tv_pd_details_bet_match_more);
        mRlPdDetailsShow_hint_bet_match_rl = (RelativeLayout) mView.findViewById(R.id.rl_pd_show_hint_bet_match_rl);
        mIvPdDetailsBet_hide = (ImageView) mView.findViewById(R.id.iv_pd_bet_hide);
        mTvPdDetailsCreator_stake = (TextView) mView.findViewById(R.id.tv_pd_details_creator_stake);
        mTvPdDetailsMinimum_stake = (TextView) mView.findViewById(R.id.tv_pd_details_minimum_stake);
        mTvPdDetailsTotal_odds = (TextView) mView.findViewById(R.id.tv_pd_details_total_odds);
        mTvPdDetailsCommission = (TextView) mView.findViewById(R.id.tv_pd_details_commission);
        mTvPdDetailsStaking_deadline = (TextView) mView.findViewById(R.id.tv_pd_details_Staking_deadline);

        mLPdDetailsFollow_btn_frame.setOnClickListener(this);
        mRlPdDetailsMore_matches.setOnClickListener(this);
        // The expanded flag starts false. Both the timer and the more-matches click cast this tag
        // to boolean, so it must be set before either runs.
        mRlPdDetailsMore_matches.setTag(false);//展开list
        mLPdDetailsPlaceBetFrame.setOnClickListener(this);
        mLPdDetailsMorePdframe.setOnClickListener(this);
        mLPdDetailsOpenBets_btn_frame.setOnClickListener(this);

        String currency = AppConfig.getCurrencyUnit();
        // KSH is index 0 and has no case of its own, so it shares the default list with any
        // currency not named here, including a null one.
        int index = indexOfStake(new String[]{"KSH", "USH", "NGN", "GHS"}, currency);
        switch (index) {
            case 1://USH
                mStakeList = new String[]{"500", "2000", "5000", "10000", "20000", "50000", "100000"};
                break;
            case 2://NGN
                mStakeList = new String[]{"50", "500", "1000", "2000", "5000", "10000", "30000"};
                break;
            case 3://GHS
                mStakeList = new String[]{"1", "5", "10", "50", "100", "200", "400"};
                break;
            default://KSH 及其他币种
                mStakeList = new String[]{"20", "200", "500", "1000", "5000", "10000", "20000"};
                break;
        }
        // With the default list this is 20, with the GHS list 1.
        mMinAmount = Integer.parseInt(mStakeList[0]);
        mKeyboardChangeListener = KeyboardChangeListener.create(PD_DetailActivity.this);
        mKeyboardChangeListener.setCallback(PD_DetailActivity.this);
        mEtPdStakeInput.setOnClickListener(this);
        mEtPdStakeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, including programmatic setText calls, re-runs the stake update. An empty
            // box is applied as "0.00" and marked out of range, which disables the bet button.
            @Override
            public void afterTextChanged(Editable s) {
                if (!MelnofenUtils.isBlank(s.toString())) {
                    updateStakeAmount(false, true, s.toString());
                } else {
                    updateStakeAmount(false, false, "0.00");
                }

                if (isShow) {//输入金额时，关闭选中的金额值

                    for (int i = 0; i < stakeBlockViews.size(); i++) {
                        stakeBlockViews.get(i).setSelected(false);
                    }
                }
            }
        });

        // The loading footer stays visible and the bottom bar hidden until bindRecommendDetail
        // finishes, whether it succeeds or fails.
        mLoadingContainer.setVisibility(View.VISIBLE);
        mSlPdBottomLayout.setVisibility(View.GONE);
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Code 99 is the result of the share or bet dialog, and code 2 is the gift dialog. For 99
        // a "pd_home" jump or an isFinish flag closes this screen, and "openbets" opens the bets
        // list through a deep link.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            String jump = data.getStringExtra("jump");
            if (!MelnofenUtils.isBlank(jump) && jump.equals("pd_home")) {//直接进入预测中心首页
                finish();
            } else if (!MelnofenUtils.isBlank(jump) && jump.equals("openbets")) {//直接进入openbets
                //进入openbets
                DeepLinkRouter.handleUri(PD_DetailActivity.this, Uri.parse("melnofen://my_bets"));
            }
            boolean isFinish = data.getBooleanExtra("isFinish", false);
            if (isFinish) {
                finish();
            }
        } else if (requestCode == 2) {
            // The gift dialog signals a changed selection with result code 1. The old pay text is
            // saved before the refresh so the button can animate from the old amount to the new
            // one.
            if (resultCode == 1) {
                //选取礼券后刷新金额
                fillPlaceBetMoneyPre(); //数字跳转动画新旧值
                refreshBetSummary();
                animatePlaceBetAmount();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(Object event) {
        // Every event delivered here is cast to Message, so anything posted to this subscriber
        // must be a Message.
        Message msg = (Message) event;
        switch (msg.what) {
            // A login or logout changes both the viewer id and what the server returns, so the
            // detail and the follow state are both fetched again.
            case EventBusAction.ACTION_LOGIN:
            case EventBusAction.ACTION_LOGIN_OUT:
                updateLoginTitleBase();
                if (UserSession.getUserInfo() != null) {
                    mUserId = UserSession.getUserInfo().userId;
                } else {
                    mUserId = -1;
                }
                //刷新预测详情
                loadRecommendDetail();
                //刷新关注状态
                loadFocusState();
                break;
            case EventBusAction.ACTION_USERINFO_SUCCESS:
                updateLoginTitleBase();
                break;
            case EventBusAction.ACTION_PREDICTION_DETAILS_REFRESH:
                loadRecommendDetail();
                break;
        }
    }

    public final void loadRecommendDetail() {
        // Runs the request on the IO scheduler and binds on the main thread. An error is passed on
        // as null, which skips all data binding but still hides the loading footer and shows the
        // bottom bar.
        PredictionApi.getRecommendById(UserSession.getToken(), mRecommendId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable1 = d;
            }

            @Override
            public void onNext(MelnofenResponse response) {
                bindRecommendDetail(response);
            }

            @Override
            public void onError(Throwable e) {
                bindRecommendDetail(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*--------------------------------------礼券相关方法start------------------------*/
    public void ApiHandleGetCoupon(Message msg) {
        // Its name matches the string passed with mApiHandler to Api.getCouponList in
        // initContentView. Each coupon's applyAmount is called before the list goes to the
        // calculator, and the summary is then redrawn so the coupon row can change from "none" to
        // the selection prompt.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof CouponTitle) {
                    CouponTitle data = (CouponTitle) response.data;  // 优惠券实体 集合

                    if (data.couponVos != null) {
                        for(Coupon coupon : data.couponVos) {
                            coupon.applyAmount();
                        }
                    }

                    ArrayList<Coupon> couponVos = data.couponVos;
                    if (couponVos != null && couponVos.size() > 0) {
                        mIsCouponForUse = true;
                    }

                    //礼券List<Coupon>
                    giftUseController.setCoupons(data.couponVos);

                    refreshBetSummary();
                }
            }
        }

    }

    /** 记录金额动画的起始值 */
    public final void fillPlaceBetMoneyPre() {
        mPlaceBetMoneyPre = mJalvedorAboutToPayGoneTempView.getText().toString();
    }

    /*--------------------------------------礼券相关方法over------------------------*/



    public final void loadFocusState() {
        // Fetches the creator's profile and follow state; errors are ignored, so the follow button
        // keeps whatever it showed before.
        PredictionApi.getUserDetails(UserSession.getToken(), mFocusUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable2 = d;
            }

            @Override
            public void onNext(MelnofenResponse response) {
                bindRecommendUser(response);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void requestFollow(String status) {
        // Sends "1" when the viewer already follows the creator and "0" when not, using the
        // viewer's id and the creator's id. On error the button leaves its loading look and shows
        // the unchanged state.
        PredictionApi.updateFocusRelation(UserSession.getToken(), String.valueOf(mUserId), mFocusUserId, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MelnofenResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable3 = d;
            }

            @Override
            public void onNext(MelnofenResponse response) {
                handleFollowResult(response);
            }

            @Override
            public void onError(Throwable e) {
                updateFollowButton(false, isFocus);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 改变关注状态
     *
     * @param response
     */
    public final void handleFollowResult(MelnofenResponse response) {
        // Turns the response data into a JSON tree and reads it as a string; only "true" flips
        // isFocus. In every case the button leaves its loading look.
        if (response != null && response.result == 1) {
            JsonElement message = new Gson().toJsonTree(response.data);
            String jsonStr = message.getAsString();
            if (jsonStr.equals("true")) {
                isFocus = !isFocus;
            }
        }
        updateFollowButton(false, isFocus);
    }

    public final void bindRecommendDetail(MelnofenResponse response) {
        // Parses the response into RecommendResult by way of a JSON tree. Nothing is bound unless
        // the recommendation and its match list are both present. It fills the header, trims the
        // stake presets, picks the bottom buttons for owner or other user, sets the odds used for
        // coupons and loads the follow history.
        if (response != null && response.result == 1) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.toJsonTree(response.data).getAsJsonObject();
            RecommendResult recommendResult = gson.fromJson(jsonObject, RecommendResult.class);
            RecommendResult.RecommendDetail recommendDetail = recommendResult.getRecommendVo();
            if (recommendDetail != null && recommendDetail.getRecommend() != null && recommendDetail.getMatchVoList() != null) {
                mRecommend = recommendDetail.getRecommend();
                mMatchVoList = recommendDetail.getMatchVoList();

                giftUseController.setMatches(mMatchVoList);

                //当前时间
                mCurrentTime = recommendDetail.getCurrentTime() > GlobalData.CURRENT_TIME_MILL ? recommendDetail.getCurrentTime() : recommendDetail.getCurrentTime() * 1000;
                mVisibleTime = recommendDetail.getVisibleTime();
                String comments = mRecommend.getDescribe(); //评论
                long ctsMills = recommendDetail.getCtsLong() > GlobalData.CURRENT_TIME_MILL ? recommendDetail.getCtsLong() : recommendDetail.getCtsLong() * 1000; // 发行时间
                double commission = mRecommend.getCommissionProportion();//佣金
                mTvPdDetailsComments.setText(comments);//评论
                Date date = new Date(ctsMills);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm");
                String time = sdf.format(date);
                mTvPdDetailsIissuance_time.setText(String.format(MyApp.instance.getResources().getString(R.string.issuance_of_time), MelnofenUtils.isBlank(time) ? "" : time));
                int fire = recommendDetail.getFireNum();
                // At most five heat icons exist, so a count of 7 shows icons 0 to 4 and ignores
                // the rest.
                for (int i = 0; i < fire; i++) {
                    if (i <= 4) {
                        mIvPdDetailsBetHot[i].setVisibility(View.VISIBLE);
                    }
                }

                int betType = mRecommend.getBetType();  //投注类型  0：单注；其他：串关
                // The calculator only sees 0 for a single and 1 for any multiple, while
                // this.betType also tells a multiple of one match (1) from one of several (2).
                // mulBetSize is set only for multiples.
                if (betType == 0) {
                    mTvPdDetailsBet_type.setText(MyApp.instance.getResources().getString(R.string.singles));
                    this.betType = 0;
                    giftUseController.setBetType(0);
                } else {
                    if (mMatchVoList.size() > 1) {
                        mTvPdDetailsBet_type.setText(String.format(MyApp.instance.getResources().getString(R.string.multiple_number), mMatchVoList.size()));
                        this.betType = 2;
                    } else {
                        mTvPdDetailsBet_type.setText(MyApp.instance.getResources().getString(R.string.multiple));
                        this.betType = 1;
                    }
                    giftUseController.setBetType(1);

                    // 设置  串子玩法  的个数
                    orderBet.mPd_DetailsDataForCouponBean.mulBetSize = mMatchVoList.size();
                }

                // An odds value of 0 is shown masked as "******" and not as a number.
                if (mRecommend.getOdds() == 0) {
                    mTvPdDetailsTotal_odds.setText("******");
                } else {
                    mTvPdDetailsTotal_odds.setText(String.valueOf(mRecommend.getOdds()));
                }

                if (commission == 0) {
                    mTvPdDetailsBet_no_commission.setVisibility(View.VISIBLE);
                } else {
                    mTvPdDetailsBet_no_commission.setVisibility(View.GONE);
                }

                mTvPdDetailsCreator_stake.setText(String.format(MyApp.instance.getResources().getString(R.string.creator_stake_value), AppConfig.getCurrencyUnit(), mRecommend.getAmount() + ""));
                mTvPdDetailsMinimum_stake.setText(String.format(MyApp.instance.getResources().getString(R.string.creator_stake_value), AppConfig.getCurrencyUnit(), mRecommend.getMinBetAmount() + ""));
                // The proportion is multiplied by 100 for display, so 0.05 is shown as "5.0".
                mTvPdDetailsCommission.setText(String.format(MyApp.instance.getResources().getString(R.string.commission_value), "", String.valueOf(commission * 100.0)));

                // Only three rows show by default; with five matches the link reads as two other
                // matches.
                if (mMatchVoList.size() > 3) {
                    mRlPdDetailsMore_matches.setVisibility(View.VISIBLE);
                    mTvPdDetailsBet_match_more.setText(String.format(MyApp.instance.getResources().getString(R.string.and_d_other_matches), mMatchVoList.size() - 3));
                } else {
                    mRlPdDetailsMore_matches.setVisibility(View.GONE);
                }
                fillMatchList(mCurrentTime, false, mMatchVoList, mRecommend);

                long dealLine = recommendDetail.getDeadLine() > GlobalData.CURRENT_TIME_MILL ? recommendDetail.getDeadLine() : recommendDetail.getDeadLine() * 1000;
                Date deadLineDate = new Date(dealLine);
                String deadlineText = sdf.format(deadLineDate);

                mTvPdDetailsStaking_deadline.setText(String.format(MyApp.instance.getResources().getString(R.string.staking_deadline_s), deadlineText));

                // Example with the default list and a minimum of 500: position 2, so the list
                // becomes {"500","1000","5000","10000"}. With 20000 the end is cut to the list
                // length and only {"20000"} remains. A minimum that is not a preset, such as 300,
                // falls back to the first four entries.
                int minStakeAmount = mRecommend.getMinBetAmount();
                int position = indexOfStake(mStakeList, String.valueOf(minStakeAmount));
                if (position >= 0) {
                    mStakeList = Arrays.copyOfRange(mStakeList, position, (position + 4) > mStakeList.length ? mStakeList.length : position + 4);
                } else {
                    mStakeList = Arrays.copyOfRange(mStakeList, 0, 4 > mStakeList.length ? mStakeList.length : 4);
                }
                // Each trimmed amount goes onto the block with the same index, and the first
                // amount is selected and applied. Setting the input text also runs the watcher, so
                // the stake is applied before the explicit call too.
                for (int i = 0; i < mStakeList.length; i++) {
                    if (i < stakeBlockViews.size()) {
                        if(i == 0) {
                            stakeBlockViews.get(i).setSelected(true);
                            mEtPdStakeInput.setText(mStakeList[i]);
                            updateStakeAmount(false,true,mStakeList[i]);
                        } else {
                            stakeBlockViews.get(i).setSelected(false);
                        }
                        stakeBlockViews.get(i).setVisibility(View.VISIBLE);
                        stakeBlockViews.get(i).setText(mStakeList[i]);
                        stakeBlockViews.get(i).setTag(i);
                        stakeBlockViews.get(i).setOnClickListener(onStakeBlockClickListener);
                    }
                }

                // The viewer's id is compared with the creator's id as strings; a match means the
                // viewer owns the prediction, so betting and following are hidden.
                if (mFocusUserId.equals(String.valueOf(mUserId))) {//当前是自己
                    int isCanPlaceBetAll = 0;
                    for (int i = 0; i < mMatchVoList.size(); i++) {
                        String matchStatus = mMatchVoList.get(i).getMatchStatus();
                        if (MelnofenUtils.isBlank(matchStatus)) {
                            continue;
                        }

                        if ("live".equals(matchStatus)) {
                            isCanPlaceBetAll = 1;
                        }
                    }

                    mLlPdCanPlaceBet.setVisibility(View.GONE);
                    mLlPdCanNotPlaceBet.setVisibility(View.VISIBLE);

                    // A status of 1 or 2 means the prediction is closed to following. The button
                    // texts set here drive onClick, which chooses the action by comparing these
                    // exact label strings.
                    if (mRecommend.getIsCloseDocumentary() == 1 || mRecommend.getIsCloseDocumentary() == 2) {
                        /** 更多比赛 */
                        mTvPdDetailsMorePd_btn1.setText(MyApp.instance.getResources().getString(R.string.pd_more_matches));
                        /** 预测中心 */
                        mTvPdDetailsOpenBets_btn1.setText(MyApp.instance.getResources().getString(R.string.prediction_center));
                    }else {
                        /** 分享预测 */
                        mTvPdDetailsMorePd_btn1.setText(MyApp.instance.getResources().getString(R.string.share_prediction));
                        /** 预测中心 */
                        mTvPdDetailsOpenBets_btn1.setText(MyApp.instance.getResources().getString(R.string.prediction_center));
                    }

                    //自己不能关注自己
                    mLPdDetailsFollow_btn_frame.setVisibility(View.GONE);
                    mLlTotalCommissionValue.setVisibility(View.VISIBLE);
                    mTvTotalCommissionValue.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds),
                            MelnofenUtils.isBlank(mCurrencyUnit) ? "" : mCurrencyUnit, String.valueOf(mRecommend.getTotalCommission())));

                    if (m_pd_list_footer != null) {
                        ((TextView)m_pd_list_footer.findViewById(R.id.tv_footer_text)).setText(
                                MyApp.instance.getResources().getString(R.string.no_more_follow_up_bet_history)
                        );
                    }
                } else {    // 其他用户
                    // For another user, a closed prediction hides the bet bar and offers more
                    // matches and open bets; otherwise the stake bar is shown.
                    if (mRecommend.getIsCloseDocumentary() == 1 || mRecommend.getIsCloseDocumentary() == 2) {
                        /** 不可以投注 */
                        mLlPdCanPlaceBet.setVisibility(View.GONE);
                        mLlPdCanNotPlaceBet.setVisibility(View.VISIBLE);

                        /** 更多比赛 */
                        mTvPdDetailsMorePd_btn1.setText(MyApp.instance.getResources().getString(R.string.pd_more_matches));
                        /** 查看投注 */
                        mTvPdDetailsOpenBets_btn1.setText(MyApp.instance.getResources().getString(R.string.open_bets));
                    }else {
                        /** 可以投注 */
                        mLlPdCanPlaceBet.setVisibility(View.VISIBLE);
                        mLlPdCanNotPlaceBet.setVisibility(View.GONE);
                    }

                    mLPdDetailsFollow_btn_frame.setVisibility(View.VISIBLE);
                    mLlTotalCommissionValue.setVisibility(View.VISIBLE);
                    mTvTotalCommissionValue.setText(String.format(MyApp.instance.getResources().getString(R.string.details_total_odds),
                            MelnofenUtils.isBlank(mCurrencyUnit) ? "" : mCurrencyUnit, String.valueOf(mRecommend.getTotalCommission())));

                    if (m_pd_list_footer != null) {
                        ((TextView)m_pd_list_footer.findViewById(R.id.tv_footer_text)).setText(
                                MyApp.instance.getResources().getString(R.string.maximum_of_10_records_displayed)
                        );
                    }
                }

                // Status 1 shows the win amount, 2 shows the lost row, and any other value hides
                // both as not yet settled.
                if (mRecommend.getIssueStatus() != 1 && mRecommend.getIssueStatus() != 2) {// 未开奖
                    mPdLlBetWinAmount.setVisibility(View.GONE);
                    mPdLlBetLostAmount.setVisibility(View.GONE);
                } else {//是否中奖了
                    if (mRecommend.getIssueStatus() == 1) { // 中奖
                        mPdLlBetWinAmount.setVisibility(View.VISIBLE);
                        mPdLlBetLostAmount.setVisibility(View.GONE);
                        mPdTvBetWinAmount.setText(String.format(MyApp.instance.getResources().getString(R.string.creator_stake_value), AppConfig.getCurrencyUnit(), String.valueOf(mRecommend.getTotalRewardAmount())));
                    } else {    //未中奖
                        mPdLlBetWinAmount.setVisibility(View.GONE);
                        mPdLlBetLostAmount.setVisibility(View.VISIBLE);
                    }
                }

                // 单注时取第一个选项的赔率，否则取预测的总赔率
                if (mRecommend.getBetType() == 0 && mMatchVoList != null && mMatchVoList.size() > 0 && mMatchVoList.get(0).getMarketList() != null
                        && mMatchVoList.get(0).getMarketList().size() > 0 && mMatchVoList.get(0).getMarketList().get(0) != null && mMatchVoList.get(0).getMarketList().get(0).getMarkets() != null
                        && mMatchVoList.get(0).getMarketList().get(0).getMarkets().size() > 0 && mMatchVoList.get(0).getMarketList().get(0).getMarkets().get(0).getOutcomes() != null
                        && mMatchVoList.get(0).getMarketList().get(0).getMarkets().get(0).getOutcomes().size() > 0 && mMatchVoList.get(0).getMarketList().get(0).getMarkets().get(0).getOutcomes().get(0) != null) {

                    // Every level of the first match's market, variant and outcome lists is
                    // checked for null and emptiness above, so the first outcome can be read
                    // without a null check.
                    RecommendResult.RecommendDetail.RecommendMatch.MatchMarket.MarketVariant.MarketOutcome recommendOutcome = mMatchVoList.get(0).getMarketList().get(0).getMarkets().get(0).getOutcomes().get(0);
                    orderBet.mPd_DetailsDataForCouponBean.odds = recommendOutcome.getOdds();
                } else {
                    orderBet.mPd_DetailsDataForCouponBean.odds = mRecommend.getOdds();
                }

                // Runs after the odds and bet type are set on orderBet, because the possible win
                // computed there depends on both.
                refreshBetSummary();

                // An empty list is still passed to the fragment so that rows from an earlier load
                // are cleared, and the history header and footer are hidden.
                if ((recommendResult.getRecommendFollowVoList() != null) && (recommendResult.getRecommendFollowVoList().size() > 0)) {     // follow-up Bet History list
                    mFollowUpHisHeader.setVisibility(View.VISIBLE);
                    m_pd_list_footer.setVisibility(View.VISIBLE);
                    mPD_followUpBetHistoryFragment.setItems(recommendResult.getRecommendFollowVoList(), (mRecommend.getIsCommission() == 1) ? true : false);
                } else {    //当没有跟投记录时,去掉头部的follow-up Bet History
                    mFollowUpHisHeader.setVisibility(View.GONE);
                    m_pd_list_footer.setVisibility(View.GONE);
                    ArrayList<RecommendResult.RecommendFollowUser> temFollows = new ArrayList<>();
                    mPD_followUpBetHistoryFragment.setItems(temFollows, (mRecommend.getIsCommission() == 1) ? true : false);
                }
            }

            // Header and footer are added only on the first successful load, so later reloads do
            // not add them twice.
            if (isAddHeaderAndFooter) {
                isAddHeaderAndFooter = false;
                mPD_followUpBetHistoryFragment.addHeader(mHeaderView);
                mPD_followUpBetHistoryFragment.addFooter(m_pd_list_footer);
            }

            // Shown even when the data was incomplete; this is the first point where the fragment
            // added in initContentView becomes visible.
            getSupportFragmentManager().beginTransaction().show(mPD_followUpBetHistoryFragment).commitAllowingStateLoss();
        }

        // These run for any response, null or failed included, so the loading footer never stays
        // up after a request ends.
        mLoadingContainer.setVisibility(View.GONE);
        mSlPdBottomLayout.setVisibility(View.VISIBLE);
    }

    public final void bindRecommendUser(MelnofenResponse response) {
        // The response arrives asynchronously, and the Glide load below needs the activity, so
        // nothing is bound once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        if (response != null && response.result == 1) {
            Gson gson = new Gson();
            Recommendation results = gson.fromJson(gson.toJsonTree(response.data).getAsJsonObject(), Recommendation.class);
            Recommendation.RecommendUser userInfo = results.getRecommendUser();

            if (userInfo != null) {
                int fansAmount = userInfo.getFansAmount();
                String headPortrait = userInfo.getHeadPortrait();
                String alias = userInfo.getUserAlias();
                String winRate = userInfo.getWinProbability();
                int winStreakAmount = userInfo.getWinStreakAmount();
                double recentTotalProfile = userInfo.getRecentTotalProfile();

                if (userInfo.isExpert()) {
                    m_ll_expert_photo_bg.setVisibility(View.VISIBLE);
                    m_ll_expert_tag.setVisibility(View.VISIBLE);
                } else {
                    m_ll_expert_photo_bg.setVisibility(View.GONE);
                    m_ll_expert_tag.setVisibility(View.GONE);
                }

                //加载头像
                Glide
                        .with(this)
                        .load(headPortrait)
                        .placeholder(R.mipmap.pd_img_nophoto_120)
                        .circleCrop()
                        .into(mIvPdDetailsUserAvatar);


                mTvPdDetailsUserName.setText(MelnofenUtils.isBlank(alias) ? "" : alias);
                mTvPdDetailsUserFans.setText(String.format(MyApp.instance.getResources().getString(R.string.pd_fans_amount), String.valueOf(fansAmount)));

                if (winStreakAmount > 0) {
                    mTvPdDetailsWins_in_a_row.setVisibility(View.VISIBLE);
                    mTvPdDetailsWins_in_a_row.setText(String.format(MyApp.instance.getResources().getString(R.string.wins), String.valueOf(winStreakAmount)));
                } else {
                    mTvPdDetailsWins_in_a_row.setVisibility(View.GONE);
                }
                // A profit of exactly 0 hides the 7-day line; the text is still computed and set
                // below.
                if (recentTotalProfile == 0) {
                    mTvPdDetailsWinning_rate.setVisibility(View.GONE);
                } else {
                    mTvPdDetailsWinning_rate.setVisibility(View.VISIBLE);
                }

                /**
                 * 大于1000000  除1000000  精确小数点后零位  加 M
                 * 大于10000    除1000     精确小数点后零位  加 K
                 * 其余直接格式化
                 */
                String formatRecentTotalProfileFloat = (recentTotalProfile > 1000000) ?
                        (MelnofenUtils.formatDoubleWithPattern((recentTotalProfile / 1000000), "#,##0") + "M") :
                        ((recentTotalProfile > 10000) ?

                                (MelnofenUtils.formatDoubleWithPattern((recentTotalProfile / 1000), "#,##0") + "K") :
                                (MelnofenUtils.formatDoubleWithPattern(recentTotalProfile, "#,##0")));
                // Examples: 2,000,000 shows "2M", 25,000 shows "25K" and 9,500 shows "9,500".
                // Exactly 1,000,000 is not above the first limit, so it shows "1,000K".
                mTvPdDetailsWinning_rate.setText("Last 7 days won " + formatRecentTotalProfileFloat);
            }

            // An isFocus value of 0 from the server means the viewer follows the creator, so the
            // button shows as subscribed; any other value means not followed.
            if (results.getIsFocus() == 0) {
                mTvPdDetailsFollow_btn1.setText(MyApp.instance.getResources().getString(R.string.subscribed));
                mTvPdDetailsFollow_btn1.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                mLPdDetailsFollow_btn_frame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pd_dark_green_radius_bg));
                isFocus = true;
            } else {
                mTvPdDetailsFollow_btn1.setText(MyApp.instance.getResources().getString(R.string.subscribe));
                mTvPdDetailsFollow_btn1.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                mLPdDetailsFollow_btn_frame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pd_light_green_radius_bg));
                isFocus = false;
            }
            updateFollowButton(false, isFocus);
        }
    }

    /**
     * Four looks come from two flags: loading hides the label and shows a spinner, not loading
     * shows the label. The follow flag picks dark green with white text and ring, or light green
     * with green text and ring. The label text is set even while hidden, so it is correct when the
     * spinner goes away.
     */
    public final void updateFollowButton(boolean loading, boolean isFollow) {
        if (loading) {
            if (isFollow) {
                mTvPdDetailsFollow_btn1.setVisibility(View.GONE);
                mIvPdDetailsBtn_loading.setVisibility(View.VISIBLE);
                mIvPdDetailsBtn_loading.setRingColor(MyApp.instance.getResources().getColor(R.color.white));
                mTvPdDetailsFollow_btn1.setText(MyApp.instance.getResources().getString(R.string.subscribed));
                mTvPdDetailsFollow_btn1.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                mLPdDetailsFollow_btn_frame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pd_dark_green_49_radius_bg));
            } else {
                mTvPdDetailsFollow_btn1.setVisibility(View.GONE);
                mIvPdDetailsBtn_loading.setVisibility(View.VISIBLE);
                mIvPdDetailsBtn_loading.setRingColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                mTvPdDetailsFollow_btn1.setText(MyApp.instance.getResources().getString(R.string.subscribe));
                mTvPdDetailsFollow_btn1.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                mLPdDetailsFollow_btn_frame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pd_light_green_49_radius_bg));
            }
        } else {
            if (isFollow) {
                mTvPdDetailsFollow_btn1.setVisibility(View.VISIBLE);
                mIvPdDetailsBtn_loading.setVisibility(View.GONE);
                mIvPdDetailsBtn_loading.setRingColor(MyApp.instance.getResources().getColor(R.color.white));
                mTvPdDetailsFollow_btn1.setText(MyApp.instance.getResources().getString(R.string.subscribed));
                mTvPdDetailsFollow_btn1.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                mLPdDetailsFollow_btn_frame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pd_dark_green_radius_bg));
            } else {
                mTvPdDetailsFollow_btn1.setVisibility(View.VISIBLE);
                mIvPdDetailsBtn_loading.setVisibility(View.GONE);
                mIvPdDetailsBtn_loading.setRingColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                mTvPdDetailsFollow_btn1.setText(MyApp.instance.getResources().getString(R.string.subscribe));
                mTvPdDetailsFollow_btn1.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                mLPdDetailsFollow_btn_frame.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pd_light_green_radius_bg));
            }
        }
    }

    //更新投注金额
    public final void updateStakeAmount(boolean isPlaceBet, boolean amountInReqiredQuota, String stakeAmount) {
        // Applies a stake from a preset, the input box or placeBet. Any change that is not a bet
        // placement drops the selected coupon, because coupon limits depend on the stake.
        // isPlaceBet shows the spinner, and amountInReqiredQuota false shows the disabled state
        // with the minimum tip.
        if (!isPlaceBet) {
            //清除已选的礼券
            giftUseController.setCoupon(null);
        }

        // Example with a cap of 50000: typing 60000 rewrites the box to "50000" and moves the
        // cursor to the end. That setText re-enters here through the watcher with 50000, which is
        // within range, so the recursion stops after one step.
        float amount = Float.parseFloat(stakeAmount);
        if (mMaxValue != 0 && amount > mMaxValue) {//大于最大金额
            amount = mMaxValue;
            mEtPdStakeInput.setText("" + mMaxValue);
            Editable etable = mEtPdStakeInput.getText();
            if (etable instanceof Spannable) {
                Selection.setSelection(etable, etable.length());
            }
        } else if (amount < mMinAmount) {//小于最小金额
            amountInReqiredQuota = false;
        }
        payAmount = amount + "";

        // orderBet holds the clamped amount, but the button labels below format the raw
        // stakeAmount argument.
        orderBet.betTotal = amount;
        orderBet.stakePerBet = payAmount;

        if (!amountInReqiredQuota) {//金额不符合要求

            mTvPdDetailsPlaceBet_btn1.setVisibility(View.VISIBLE);
            mIvPdDetailsPlaceBetBtn_loading.setVisibility(View.GONE);
            mIvPdDetailsPlaceBetBtn_loading.setRingColor(MyApp.instance.getResources().getColor(R.color.white));
            mTvPdDetailsPlaceBet_btn1.setText(String.format(MyApp.instance.getResources().getString(R.string.follow_bet_s),
                    MelnofenUtils.formatMoneyFloat(Float.parseFloat(stakeAmount))));

            mJalvedorAboutToPayGoneTempView.setText("" + stakeAmount);

            mTvPdDetailsPlaceBet_btn1.setTextColor(MyApp.instance.getResources().getColor(R.color.color_BBC2CA));
            mLPdDetailsPlaceBetFrame.setBackgroundColor(MyApp.instance.getResources().getColor(R.color.color_EAEDF0));
            mLPdDetailsPlaceBetFrame.setEnabled(false);
            mPdPopupInputTip.setVisibility(View.VISIBLE);
            mPdPopupInputTip.setText(String.format(MyApp.instance.getResources().getString(R.string.min_bet_amount_is), MelnofenUtils.formatMoneyFloat(mMinAmount)));

        } else {//金额符合要求
            mPdPopupInputTip.setVisibility(View.GONE);
            mLPdDetailsPlaceBetFrame.setEnabled(true);
            if (isPlaceBet) {//投注状态
                mTvPdDetailsPlaceBet_btn1.setVisibility(View.GONE);
                mIvPdDetailsPlaceBetBtn_loading.setVisibility(View.VISIBLE);
                mIvPdDetailsPlaceBetBtn_loading.setRingColor(MyApp.instance.getResources().getColor(R.color.white));
                mTvPdDetailsPlaceBet_btn1.setText(String.format(MyApp.instance.getResources().getString(R.string.follow_bet_s),
                        MelnofenUtils.formatMoneyFloat(Float.parseFloat(stakeAmount))));

                mJalvedorAboutToPayGoneTempView.setText("" + stakeAmount);
                mTvPdDetailsPlaceBet_btn1.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                mLPdDetailsPlaceBetFrame.setBackgroundColor(MyApp.instance.getResources().getColor(R.color.color_7D10A310));

            } else {//可以投注状态
                mTvPdDetailsPlaceBet_btn1.setVisibility(View.VISIBLE);
                mIvPdDetailsPlaceBetBtn_loading.setVisibility(View.GONE);
                mIvPdDetailsPlaceBetBtn_loading.setRingColor(MyApp.instance.getResources().getColor(R.color.white));
                mTvPdDetailsPlaceBet_btn1.setText(String.format(MyApp.instance.getResources().getString(R.string.follow_bet_s),
                        MelnofenUtils.formatMoneyFloat(Float.parseFloat(stakeAmount))));

                mJalvedorAboutToPayGoneTempView.setText("" + stakeAmount);
                mTvPdDetailsPlaceBet_btn1.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                mLPdDetailsPlaceBetFrame.setBackgroundColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
            }
        }
        // Runs in every case so the coupon line and possible win follow the new stake; the coupon
        // was already cleared above unless placing a bet.
        refreshBetSummary();
    }

    public CouponCalculator getGiftUseController() {
        return giftUseController;
    }

    /**
     * 根据所选礼券刷新投注按钮金额、礼券显示和可赢金额
     */
    public final void refreshBetSummary() {
        // With a selected coupon, the button and pay text show the stake after the coupon's effect
        // and the coupon row shows the deduction or bonus; without one they show the plain stake.
        // The possible-win line is then recomputed for multiples and masked for singles.
        float couponTotal = 0;
        float couponMaxRewardAmount = 0;

        // Besides returning the deduction, this call also updates betTotal and betTotalAfterTax
        // when a stake-reducing coupon is selected.
        float couponAmount = computeCouponDeduction()[0];   // 礼券抵扣的投注金额

        // couponTotal and couponMaxRewardAmount stay 0 unless the coupon is marked selected, and
        // applyCouponCap then makes no change.
        if (orderBet.coupon != null && payAmount.length() > 0) {
            if (orderBet.coupon.isSelect()) {
                couponTotal = orderBet.couponTotal;
                couponMaxRewardAmount = orderBet.coupon.getCouponMaxRewardAmount();
            }
            if (orderBet.betType == 0) { //单注
                float[] betTotals = countryInstance.sumBetTotals(orderBet);
                betTotal = betTotals[0];
                betTotalAfterTax = betTotals[1];
            } else {    // 串关
                float[] betTotals = countryInstance.calculateStakeForBet(orderBet);
                betTotal = betTotals[0];
                betTotalAfterTax = betTotals[1];
            }

            // Types 3 and 5 with cost deduction 1 reduce the stake itself. For a 100 stake with a
            // 30 deduction, the button shows 70 and the row shows 30 off.
            boolean isTotal = ((orderBet.coupon.getType() == 3) || (orderBet.coupon.getType() == 5)) && (orderBet.coupon.getCostDeduction() == 1);   // 抵扣投注金额的礼券
            if (isTotal) {
                mTvPdDetailsPlaceBet_btn1.setText(String.format(MyApp.instance.getResources().getString(R.string.follow_bet_s),
                        MelnofenUtils.formatMoneyFloat(orderBet.betTotal - couponAmount)));
                mJalvedorAboutToPayGoneTempView.setText("" + (orderBet.betTotal - couponAmount));

                giftCouponValueView.setTextColor(
                                getResources().getColor(R.color.appMainTextColor)
                );
                giftCouponValueView.setText(String.format(MyApp.instance.getResources().getString(R.string.bet_slip_stake_bet_total_s_s), decimalFormat.format(couponAmount)));

                mJalvedorDiscountCouponStake.setVisibility(View.VISIBLE);
                mJalvedorDiscountCouponStake.setText(String.format(MyApp.instance.getResources().getString(R.string._20_00_off), decimalFormat.format(couponAmount)));

            } else if (orderBet.coupon.getType() == 6) {    // 增加可赢金额的礼券

                mTvPdDetailsPlaceBet_btn1.setText(String.format(MyApp.instance.getResources().getString(R.string.follow_bet_s),
                        MelnofenUtils.formatMoneyFloat(orderBet.betTotal)));
                mJalvedorAboutToPayGoneTempView.setText("" + orderBet.betTotal);

                giftCouponValueView.setTextColor(
                        getResources().getColor(R.color.appMainTextColor)
                );
                giftCouponValueView.setText(String.format(MyApp.instance.getResources().getString(R.string.possible_win_extra_s),
                        decimalFormat.format(orderBet.coupon.getReduceAmount())));

                mJalvedorDiscountCouponStake.setVisibility(View.GONE);

            }else {
                // Example: betTotal 100, after tax 90 and couponTotal 30 give a cash part of 10
                // and a coupon remainder of 60, so the button shows 70 and the row shows 30. With
                // couponTotal 120 the remainder is floored to 0, so the button shows 10 and the
                // row shows 90.
                float amountCashTemp = betTotal - betTotalAfterTax;
                float couponTemp = betTotalAfterTax - orderBet.couponTotal;
                couponTemp = couponTemp > 0 ? couponTemp : 0;

                giftCouponValueView.setTextColor(
                        getResources().getColor(R.color.appMainTextColor)
                );

                float aboutToPayValue = couponTemp > 0 ? orderBet.couponTotal : betTotalAfterTax;
                mTvPdDetailsPlaceBet_btn1.setText(String.format(MyApp.instance.getResources().getString(R.string.follow_bet_s),
                        MelnofenUtils.formatMoneyFloat(amountCashTemp + couponTemp)));
                mJalvedorAboutToPayGoneTempView.setText("" + (amountCashTemp + couponTemp));

                giftCouponValueView.setTextColor(
                        getResources().getColor(R.color.appMainTextColor)
                );
                giftCouponValueView.setText(String.format(MyApp.instance.getResources().getString(R.string.bet_slip_stake_bet_total_s_s),
                        decimalFormat.format(aboutToPayValue)));

                mJalvedorDiscountCouponStake.setVisibility(View.VISIBLE);
                mJalvedorDiscountCouponStake.setText(String.format(MyApp.instance.getResources().getString(R.string._20_00_off), decimalFormat.format(aboutToPayValue)));

            }

        } else {//没有选取礼券
            mTvPdDetailsPlaceBet_btn1.setText(String.format(MyApp.instance.getResources().getString(R.string.follow_bet_s),
                    MelnofenUtils.formatMoneyFloat(orderBet.betTotal)));
            mJalvedorAboutToPayGoneTempView.setText("" + orderBet.betTotal);

            mJalvedorDiscountCouponStake.setVisibility(View.GONE);
            if (mIsCouponForUse) {
                giftCouponValueView.setTextColor(
                        getResources().getColor(R.color.base_font_color_10A310)
                );
                giftCouponValueView.setText(getString(R.string.please_select_gift));
            } else {
                giftCouponValueView.setTextColor(
                        getResources().getColor(R.color.appTextSecondColor)
                );
                giftCouponValueView.setText(MyApp.instance.getResources().getString(R.string.none));
            }
        }

        // Singles never show a computed possible win. Multiples add tax only when the country has
        // a rate, then cap the net return by the coupon's maximum reward.
        if (orderBet.betType == 0) {
            mJalvedorPossibleWin.setText("******");
        } else {
            float[] taxes = new float[2];
            if (countryInstance.hasTaxRate()) {
                taxes = countryInstance.calculateTaxForBet(orderBet, giftUseController.getOrderBet().coupon);
            } else {
                taxes[0] = 0;
                taxes[1] = 0;
            }
            float[] returns = countryInstance.calculateNetBetReturn(orderBet, orderBet.coupon, taxes);

            applyCouponCap(couponTotal, couponMaxRewardAmount, returns, 0);

            String retStr = "";
            // Example: a net return of 500 with a 20 deduction shows "480.00". A return at or
            // above the app's maximum reward shows that maximum, and the deduction is not
            // subtracted.
            if (returns[0] < AppConfig.getMaxRewardAmount()) {
                retStr += decimalFormat.format(returns[0] - couponAmount);
            } else {
                retStr += decimalFormat.format(AppConfig.getMaxRewardAmount());
            }

            mJalvedorPossibleWin.setText(retStr);
        }
    }


    /** 计算所选礼券的抵扣：[0] 抵扣投注金额，[1] 增加可赢金额，[2] 其他礼券额度 */
    public final float[] computeCouponDeduction() {
        // Returns three slots: [0] the stake deduction for types 3 or 5 with cost deduction 1, [1]
        // the extra win for type 6, and [2] the amount of any other coupon type. All are 0 when no
        // coupon is selected.
        float[] deductions = {0, 0, 0};
        if(orderBet != null && orderBet.coupon != null && orderBet.coupon.isSelect()) {
            if ((orderBet.coupon.getType() == 3 || orderBet.coupon.getType() == 5) && orderBet.coupon.getCostDeduction() == 1) {
                //单注.
                if(orderBet.betType == 0) {
                    float[] betTotals = countryInstance.sumBetTotals(orderBet);
                    betTotal = betTotals[0];
                    betTotalAfterTax = betTotals[1];
                }else{
                    float[] betTotals = countryInstance.calculateStakeForBet(orderBet);
                    betTotal = betTotals[0];
                    betTotalAfterTax = betTotals[1];
                }

                float couponTotal = orderBet.coupon.getReduceAmount();
                //抵扣不超过投注总额
                float calcDuduction = couponTotal >= betTotal ? betTotal : couponTotal;
                //肯尼亚且不抵扣消费税时，抵扣不超过税后金额
                if(UserSession.getCountryCode().equalsIgnoreCase("ke")) {
                    if(orderBet.coupon.getExciseDeduction() == 0) {
                        calcDuduction = calcDuduction > betTotalAfterTax ? betTotalAfterTax : calcDuduction;
                    }
                }
                // Example: a coupon of 30 on a 20 stake is cut to 20. For country "ke" with excise
                // deduction 0 and an after-tax stake of 18, it is cut again to 18.
                deductions[0] = calcDuduction;
            } else if (orderBet.coupon.getType() == 6) {
                deductions[1] = orderBet.coupon.getReduceAmount();
            } else {
                deductions[2] = orderBet.coupon.getReduceAmount();
            }
        }
        return deductions;
    }

    public final void applyCouponCap(float total, float couponTotalValue, float[] returns, int which) {
        // Caps returns[which] at the coupon's share of the return plus its maximum reward.
        // Example: a coupon of 20 on a 100 stake with a return of 500 gives 20/100*500 = 100; with
        // a maximum of 50 the excess of 50 brings the return to 450. With a maximum of 150 the
        // excess is negative and nothing changes.
        float reduce = 0;
        //按礼券占投注总额的比例限制返还金额
        if(returns[which] > 0 && total > 0 && couponTotalValue > 0) {
            if(betTotal > 0) {
                reduce = total/betTotal * returns[which] - couponTotalValue;
                reduce = reduce > 0 ? reduce : 0;
            }

            if(reduce > 0) {
                returns[which] = returns[which] - reduce;
            }
        }
    }

    public final int indexOfStake(String[] stakeList, String value) {
        // Exact string match with a linear search; "500" does not match "500.0". Returns the first
        // match, or -1 when absent.
        for (int i = 0; i < stakeList.length; i++) {
            if (stakeList[i].equals(value)) {
                return i;
            }
        }

        return -1;
    }

    public final void fillMatchList(long currentTime, boolean isExpand, List<RecommendResult.RecommendDetail.RecommendMatch> matchVoList,
                               RecommendResult.RecommendDetail.RecommendBet recommend) {
        // Rebuilds every row from scratch: all matches when expanded, otherwise the first three.
        // Each row's tag holds its match index for the click handler, which opens the match
        // details only when the closed status is 1. Any exception is logged, leaving the container
        // with the rows added so far.
        try {
            mLlPdDetailsBetMatch_list_container.removeAllViews();
            if (isExpand) {//展示所有信息
                for (int i = 0; i < matchVoList.size(); i++) {
                    PD_OpenBetOutcomeView outcomeView = new PD_OpenBetOutcomeView(this);
                    final LinearLayout outcomeRightContainer = (LinearLayout) outcomeView.findViewById(R.id.outcome_right_container);
                    outcomeRightContainer.setTag(R.id.outcome_right_container, i);
                    outcomeRightContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recommend.getIsCloseDocumentary() == 1) {
                                int position = (int) v.getTag(R.id.outcome_right_container);
                                String sportId = matchVoList.get(position).getSportId();
                                String MatchId = matchVoList.get(position).getBetradarId();
                                Intent detailsIntent = new Intent(PD_DetailActivity.this, DetailsActivity.class);
                                detailsIntent.putExtra("producer", "1");
                                if (!TextUtils.isEmpty(sportId)) {
                                    detailsIntent.putExtra("sportId", sportId);
                                }
                                if (!TextUtils.isEmpty(MatchId)) {
                                    detailsIntent.putExtra("matchId", MatchId);
                                }
                                startActivity(detailsIntent);
                            }
                        }
                    });
                    outcomeView.bind(currentTime, matchVoList.get(i), recommend, i == 0, mVisibleTime);
                    mLlPdDetailsBetMatch_list_container.addView(outcomeView);
                }
            } else {//展示前三条信息
                for (int i = 0; i < matchVoList.size(); i++) {
                    if (i < 3) {
                        PD_OpenBetOutcomeView outcomeView = new PD_OpenBetOutcomeView(this);
                        final LinearLayout outcomeRightContainer = (LinearLayout) outcomeView.findViewById(R.id.outcome_right_container);
                        outcomeRightContainer.setTag(R.id.outcome_right_container, i);
                        outcomeRightContainer.findViewById(R.id.outcome_right_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recommend.getIsCloseDocumentary() == 1) {
                                    int position = (int) v.getTag(R.id.outcome_right_container);
                                    String sportId = matchVoList.get(position).getSportId();
                                    String MatchId = matchVoList.get(position).getBetradarId();
                                    Intent detailsIntent = new Intent(PD_DetailActivity.this, DetailsActivity.class);
                                    detailsIntent.putExtra("producer", "1");
                                    if (!TextUtils.isEmpty(sportId)) {
                                        detailsIntent.putExtra("sportId", sportId);
                                    }
                                    if (!TextUtils.isEmpty(MatchId)) {
                                        detailsIntent.putExtra("matchId", MatchId);
                                    }
                                    startActivity(detailsIntent);
                                }
                            }
                        });
                        outcomeView.bind(currentTime, matchVoList.get(i), recommend, i == 0, mVisibleTime);
                        mLlPdDetailsBetMatch_list_container.addView(outcomeView);
                    }
                }
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 246);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The rapid-tap guard applies only to the gift row; guests are sent to login instead
            // of the coupon dialog.
            case R.id.jalvedor_summary_gift_container:
                if (!RapidTapGuard.isRapidTap()) {
                    if (UserSession.isLoggedIn()) {
                        Intent intent = new Intent(this, JalveDorGiftDialogActivity.class);
                        // Bonus coupons are allowed for singles and one-match multiples, not for
                        // betType 2.
                        boolean isCanUseBonusCoupon = betType == 0 || betType == 1;
                        intent.putExtra("multiBetCount", 1);

                        // With a coupon already chosen, the count is set to 1 and the bonus
                        // preselection is turned off for the dialog.
                        if (giftUseController != null && giftUseController.getOrderBet().coupon != null) {
                            giftUseController.setCouponCount(1);
                            intent.putExtra(JalveDorGiftDialogActivity.selectBonusKey, false);
                        }
                        intent.putExtra("isCanUseBonusCoupon", isCanUseBonusCoupon);
                        intent.putExtra("isGoneTabContainer", true);
                        startActivityForResult(intent, 2);
                        overridePendingTransition(R.anim.activity_open, R.anim.activity_exit);
                    } else {
                        ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.login_to_place_bet));
                        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
                    }
                }
                break;
            case R.id.ll_pd_details_place_bet:
                if (UserSession.isLoggedIn()) {
                    //判断金额
                    if (UserSession.getUserInfo() != null && Float.parseFloat(payAmount) > Float.parseFloat(UserSession.getUserInfo().balance)) {
                        if (mBalanceNotEnoughDialog == null) {
                            mBalanceNotEnoughDialog = new InsufficientBalanceDialog(this, balanceDialogClickListener);
                        }
                        mBalanceNotEnoughDialog.show();
                    } else {
                        placeBet(payAmount);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_pd_details_follow_btn_frame://关注
                if (UserSession.isLoggedIn()) {
                    updateFollowButton(true, isFocus);
                    requestFollow(isFocus ? "1" : "0");
                } else {
                    startActivity(new Intent(PD_DetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.rl_pd_details_more_matches://展开更多比赛
                // The tag holds the state before this tap. Going from collapsed to expanded shows
                // the fold label and the expanded icon, and the reverse restores the "other
                // matches" count.
                boolean isExpand = (boolean) mRlPdDetailsMore_matches.getTag();
                fillMatchList(mCurrentTime, !isExpand, mMatchVoList, mRecommend);
                mTvPdDetailsBet_match_more.setText(isExpand ?
                        String.format(MyApp.instance.getResources().getString(R.string.and_d_other_matches), mMatchVoList.size() - 3) :
                        MyApp.instance.getResources().getString(R.string.click_and_fold));
                mIvPdDetailsBet_hide.setImageDrawable(isExpand ?
                        MyApp.instance.getResources().getDrawable(R.mipmap.collapsed_bg) : MyApp.instance.getResources().getDrawable(R.mipmap.expanded_bg));
                mRlPdDetailsMore_matches.setTag(!isExpand);

                break;
            case R.id.ll_pd_details_more_pd://更多比赛 / 分享预测
                // The action is chosen by comparing the button text with string resources, so
                // these labels must stay equal to the texts set in bindRecommendDetail.
                String morePd = mTvPdDetailsMorePd_btn1.getText().toString();
                if (morePd.equals(MyApp.instance.getResources().getString(R.string.pd_more_matches))) {
                    DeepLinkRouter.handleUri(PD_DetailActivity.this, Uri.parse("melnofen://home_football_today"));
                } else if (morePd.equals(MyApp.instance.getResources().getString(R.string.share_prediction))) {
                    //分享预测，弹出对话框
                    Intent intent = new Intent(PD_DetailActivity.this, PD_TransparentDialogActivity.class);
                    intent.putExtra("from", "share");
                    int recommendId = mRecommend.getId();
                    int userId = mRecommend.getUserId();
                    intent.putExtra("Id", recommendId);
                    intent.putExtra("userId", userId);
                    startActivityForResult(intent, 99);
                }
                break;
            case R.id.ll_pd_details_open_bets://预测中心 / 进行中
                String openBets = mTvPdDetailsOpenBets_btn1.getText().toString();
                if (openBets.equals(MyApp.instance.getResources().getString(R.string.prediction_center))) {
                    DeepLinkRouter.handleUri(PD_DetailActivity.this, Uri.parse("melnofen://pd_home"));
                } else if (openBets.equals(MyApp.instance.getResources().getString(R.string.open_bets))) {
                    //进入openbets
                    DeepLinkRouter.handleUri(PD_DetailActivity.this, Uri.parse("melnofen://my_bets"));
                }
                break;
        }
    }

    //投注
    public final void placeBet(String payAmount) {

        // startActivityForResult returns at once, so the button shows its loading look only for
        // the length of this call and is then put back into its normal state.
        updateStakeAmount(true, true, payAmount);

        startBetActivity(mRecommendId, payAmount);
        updateStakeAmount(false, true, payAmount);
    }

    public final void startBetActivity(String recommendId, String payAmount) {

        final Intent intent = new Intent(PD_DetailActivity.this, PD_TransparentDialogActivity.class);
        intent.putExtra("from", "bet");
        intent.putExtra("betRecommendId", recommendId);
        intent.putExtra("betAmount", payAmount);

        //礼券时,将优惠券的id传给下单.
        if (orderBet.coupon != null) {
            intent.putExtra("couponId", orderBet.coupon.getCouponId());
        }

        JalveDor jalveDor = new JalveDor();
        // The slip summary uses the first match only, plus the total match count. Without matches
        // or a recommendation an empty JalveDor is sent.
        if (mMatchVoList != null && mRecommend != null && mMatchVoList.size() > 0) {

            RecommendResult.RecommendDetail.RecommendMatch recommendMatch = mMatchVoList.get(0);
            jalveDor.betHomeName = recommendMatch.getHomeTeamName();
            jalveDor.betAwayName = recommendMatch.getAwayTeamName();
            jalveDor.tournamentName = recommendMatch.getTournamentName();
            // The scheduled time is held as a string, and Long.valueOf throws if it is not a whole
            // number.
            jalveDor.scheduledTime = Long.valueOf(recommendMatch.getScheduledTime());
            jalveDor.betType = mRecommend.getBetType();
            jalveDor.betNumber = mMatchVoList.size();
            jalveDor.betStake = this.payAmount;
            jalveDor.betCommission = mRecommend.getCommissionProportion();
        }

        intent.putExtra("betModel", jalveDor);
        startActivityForResult(intent, 99);
    }

    @Override
    public void onDestroy() {
        // Disposes any pending requests, detaches the keyboard listener, and cancels and drops the
        // timer so no further ticks touch the views.
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (mDisposable1 != null) mDisposable1.dispose();
        if (mDisposable2 != null) mDisposable2.dispose();
        if (mDisposable3 != null) mDisposable3.dispose();
        if (mKeyboardChangeListener != null) mKeyboardChangeListener.detach();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

////////////////Header //////////////////////

    public View initListHeaderFooter(){
        // The footer text is set in bindRecommendDetail, depending on whether the viewer owns the
        // prediction.
        View footerView = LayoutInflater.from(this).inflate(R.layout.pd_follow_up_bet_history_footer,null);
        return footerView;
    }


    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Recorded so the stake watcher can tell typing from a preset tap.
        this.isShow = isShow;
    }

    public final void animatePlaceBetAmount() {
        // Pairs with fillPlaceBetMoneyPre: the start text is read before refreshBetSummary and the
        // end text after it, so both are the raw pay value, not the formatted label.
        mPlaceBetMoneyEnd = mJalvedorAboutToPayGoneTempView.getText().toString();

        mTvPdDetailsPlaceBet_btn1.setPrefixString(MyApp.instance.getResources().getString(R.string.place_bet_));
        mTvPdDetailsPlaceBet_btn1.animateFromTo(
                mPlaceBetMoneyPre,
                mPlaceBetMoneyEnd
        );

        if (orderBet.coupon == null) {
            mJalvedorDiscountCouponStake.setVisibility(View.GONE);
        }
    }



}
