/*
 * Binds the two rows of the "Me" page list. The header row holds the user name, balances, bonuses,
 * points, the agent area and tip badges. The menu row holds the casino entry, a banner carousel, a
 * hot-events grid and a language switch. The owning screen pushes state in through the setters and
 * setData, and each bind combines that state with UserSession, SpUtils and BonusPrefs to decide
 * what is visible. Most taps go to the one listener given to the constructor, while banner taps
 * and name masking are handled here. Balance hiding comes from a per-user preference read on every
 * bind, but name masking follows the adapter-wide click counter.
 */
package com.melnofen.android.adapter.me;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.ImageAdapter;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.AgencyAccountInfoBean;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.GiftActivityBean;
import com.melnofen.android.api.bean.MeMenuBean;
import com.melnofen.android.api.bean.MeUserInfo;
import com.melnofen.android.ui.fragment.MeFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.BonusPrefs;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.RegionMenuUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.SportsFooterHelper;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.rollnumberview.RollNumberView;
import com.melnofen.android.match.utils.NavMenuUtils;
import com.melnofen.androidgsavvggplay.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;

import locale.LocaleContextWrapper;
import app.tracking.EventTracker;

/**
 * The view type comes from what each element of items is, so the list contents alone decide which
 * row layouts appear.
 */
public class MeListAdapterNew extends RecyclerView.Adapter<MeListAdapterNew.ItemHolder> {

    public Activity activity;
    /**
     * Elements act as row descriptors: a MeMenuBean selects the menu row, an Integer is used
     * directly as its own view type, and anything else falls back to the default type 0, the
     * header. Header data is always read from index 0, whatever position is being bound.
     */
    public ArrayList<Object> items;
    public View.OnClickListener clickListener;
    /**
     * These values double as switch labels in onCreateViewHolder and the holder constructor, so
     * they must stay distinct compile-time constants.
     */
    public final int typeHeader = 0;
    public final int typeMenu = 1;
    public ArrayList<BannerData> banners;
    public ArrayList<BannerData> hotEvents;
    public String currencyName;
    public AgencyAccountInfoBean agencyAccountInfo;
    /**
     * Trackers for sport bonus, gift and points; while any of them is null the matching header
     * figure shows zero (points show "0").
     */
    public MeFragment.ValueTracker sportBonusInfo;
    /**
     * Unlike the tracker fields this is a plain float, so it has no pending-change animation and
     * starts at 0 until setCasinoBonus is called.
     */
    public float casinoBonus;
    public MeFragment.ValueTracker giftInfo;
    public MeFragment.ValueTracker pointsInfo;
    /**
     * Reloaded at the start of every onBindViewHolder; blank or any value other than "hide"
     * (case-insensitive) means amounts are shown.
     */
    public String balanceVisibilityState;
    public boolean enabled;
    /**
     * Set by each header ItemHolder as it is built, so it always points at the loading view of the
     * most recently created header row.
     */
    public LoadingView withdrawLoading;
    // 显示/隐藏用户名的点击次数
    public int clickCount = 0;

    /**
     * Keeps the given references as they are; later changes to the caller's list are seen here,
     * but the adapter is only redrawn when notified.
     */
    public MeListAdapterNew(Activity activity, ArrayList<Object> items, View.OnClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    // Hot游戏布局适配器
    public MePageHotEventgamesitemAdapter hotEventsAdapter;
    // banner间隔时间3.5秒
    public final void setupBanner(ArrayList<BannerData> imageUrls, final Banner banner) {
        // An empty list leaves the banner untouched. Because the menu bind calls this every time,
        // adapter, indicator and loop settings are re-applied on each bind rather than once.
        if (imageUrls.size() > 0) {
            // 设置圆角
            banner.setBannerRound(MelnofenUtils.dpToPx(activity, 12));
            // The adapter gets the same list that is later passed to setDatas, so the pages and
            // the click positions line up with it.
            ImageAdapter adapter = new ImageAdapter(imageUrls);
            banner.setAdapter(adapter);
            //添加指示器
            RectangleIndicator rectangleIndicator = new RectangleIndicator(activity);
            banner.setIndicator(rectangleIndicator);
            banner.setIndicatorSelectedColorRes(R.color.white);
            banner.setIndicatorNormalColorRes(R.color.color_white);
            banner.setIndicatorHeight(MelnofenUtils.dpToPx(activity, 2));
            // Two widths are passed, 3dp and 12dp, giving the indicator bars different lengths;
            // height and radius are both 2dp.
            banner.setIndicatorWidth(MelnofenUtils.dpToPx(activity, 3), MelnofenUtils.dpToPx(activity, 12));
            banner.setIndicatorRadius(MelnofenUtils.dpToPx(activity, 2));
            banner.setLoopTime(3500);
            //开始自动轮播
            banner.isAutoLoop(true);
            // The banner view is captured so a tap on a failed image can refresh that banner's own
            // adapter.
            banner.setOnBannerListener((data, position) -> onBannerClick(banner, data, position));
            // Set data and start
            banner.setDatas(imageUrls);
            // start() comes last, after the adapter, indicator, loop settings and data are all in
            // place.
            banner.start();
        }
    }

    /**
     * The data argument is not used; the clicked entry is looked up by position instead.
     */
    private void onBannerClick(Banner banner, Object data, int position) {
        // The position indexes the adapter's banners field, which is the same list
        // onBindViewHolder passes to setupBanner, so both refer to the same entry.
        var bannerData = banners.get(position);
        // Logging happens before the rapid-tap check, so every tap is recorded, including taps
        // that are then ignored.
        EventTracker.logEventWithParams("Me_Page_Banner", bundle -> addBannerName(bannerData, bundle));
        if (!RapidTapGuard.isRapidTap()) {
            // A banner whose image failed to load is not navigated; instead the banner adapter is
            // notified so it rebinds and tries the image again.
            if (banners != null && banners.size() > position && bannerData.isLoadFailed()) {
                banner.getAdapter().notifyDataSetChanged();
            } else {
                if (banners != null && banners.size() > position) {
                    // Navigation needs an AppCompatActivity, so the activity given to the
                    // constructor must be one or this cast throws ClassCastException.
                    NavMenuUtils.INSTANCE.handleBanner((AppCompatActivity) activity, bannerData);
                }
            }
        }
    }

    /**
     * String concatenation turns the activity id into text whatever its type, so the event
     * parameter is always a string.
     */
    private static void addBannerName(BannerData bannerData, Bundle bundle) {
        bundle.putString("Banner_name", bannerData.getActivityId() + "");
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, items of [MeUserInfo, MeMenuBean] yield types 0 and 1; items of
        // [MeUserInfo, Integer 1] yield the same two layouts.
        Object value = items.get(position);
        if (value instanceof MeMenuBean) {
            return typeMenu;
        } else {
            if (value instanceof Integer) {
                return (int) value;
            }
        }
        // RecyclerView.Adapter returns 0 by default, which equals typeHeader, so any unrecognised
        // element (such as MeUserInfo) binds as the header row.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The visibility preference is stored per user by appending the user id to the key, with a
        // shared key used when nobody is logged in.
        if (UserSession.isLoggedIn()) {
            balanceVisibilityState = SpUtils.getString2("show_count" + UserSession.getUserInfo().userId, "");
        } else {
            balanceVisibilityState = SpUtils.getString2("show_count", "");
        }
        // Recomputed from items on each bind, so the branch always matches the element at this
        // position.
        int viewType = getItemViewType(position);
        // 每次 onBindViewHolder 进来都判断是否显示 充值活动提示按钮
        if (viewType == typeHeader) {
            // 赠送金提醒
            GiftActivityBean giftActivity = BonusPrefs.getGiftActivity();
            // The gift red dot wins over the deposit bubble; the two are never shown together, and
            // both are hidden when neither condition holds.
            if (UserSession.isLoggedIn() && giftActivity != null && giftActivity.status == 1) {// 如果是登录后并且领取状态是可领取状态，展示小红点
                holder.giftRedTipLayout.setVisibility(View.VISIBLE);
                holder.depositTipLayout.setVisibility(View.GONE);// 隐藏充值气泡
            } else if (BonusPrefs.isShowDepositBonusAdd()) {// 展示充值气泡
                holder.depositTipLayout.setVisibility(View.VISIBLE);
                holder.giftRedTipLayout.setVisibility(View.GONE);// 隐藏小红点
            } else {
                holder.depositTipLayout.setVisibility(View.GONE);
                holder.giftRedTipLayout.setVisibility(View.GONE);
            }
            // Update data here.
            final Object object = items.get(0);
            // Reads the user info from the first element, not from position, so the header must
            // sit at index 0 to show data.
            if (object instanceof MeUserInfo) {
                MeUserInfo dataValue = (MeUserInfo) object;
                if (UserSession.isLoggedIn()) {
                    holder.hideMenuLayout.setVisibility(View.VISIBLE);
                    holder.refreshLayout.setVisibility(View.VISIBLE);
                    //有消息数量时显示红点并显示数量
                    String messageCount = SpUtils.getString2("message_num", "");
                    // The badge appears only for a non-empty count other than the literal "0";
                    // logged-out users never see it because of the branch below.
                    if (!TextUtils.isEmpty(messageCount) && !"0".equals(messageCount)) {
                        holder.liveNum.setVisibility(View.VISIBLE);
                        holder.liveNum.setText(messageCount);
                    } else {
                        holder.liveNum.setVisibility(View.GONE);
                    }
                }else {
                    holder.hideMenuLayout.setVisibility(View.GONE);
                    holder.refreshLayout.setVisibility(View.GONE);
                    holder.liveNum.setVisibility(View.GONE);
                }
                // The M-Pesa section is shown only for country code "ke"; every other code hides
                // it.
                if(UserSession.getCountryCode().contentEquals("ke")){
                    holder.mpesaLayout.setVisibility(View.VISIBLE);
                }else {
                    holder.mpesaLayout.setVisibility(View.GONE);
                }
                if (!UserSession.isLoggedIn()) {
                    holder.showHideIcon.setVisibility(View.GONE);
                } else {
                    holder.showHideIcon.setVisibility(View.VISIBLE);
                }
                // When the country name is blank, both the title and currencyName keep their
                // previous values. bindAgentSection, which runs later in the same bind, reuses
                // currencyName.
                String countryCode = CountryUtil.getCountryName();
                if (!MelnofenUtils.isBlank(countryCode)) {
                    currencyName = GlobalData.getNationalName(countryCode);
                    holder.balanceTitle.setText(String.format(MyApp.instance.getResources().getString(R.string.balance_s), currencyName));
                }
                // The icon shows the hidden state only for "Hide" in any case; blank or any other
                // stored value shows the visible icon.
                if (MelnofenUtils.isBlank(balanceVisibilityState)) {
                    holder.hideMenuIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_show_32));
                } else {//显示
                    if ("Hide".equalsIgnoreCase(balanceVisibilityState)) {
                        holder.hideMenuIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_hidden_32));
                    } else {
                        holder.hideMenuIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_show_32));
                    }
                }
                // Three cases follow. Status 1 with user info shows the live account. Any status
                // other than 2 or 3 shows the logged-out placeholders. Status 3 spins the refresh
                // icon. Status 2 changes nothing in this block.
                int loginStatus = dataValue.loginStatus;
                if (loginStatus == 1 && dataValue.userInfo != null) {
                    holder.loginIcon.setVisibility(View.GONE);
                    // The name is rewritten only if the current text is neither the username nor
                    // the nickname and is not masked, so a mask applied by toggleBalance survives
                    // rebinds.
                    String curText = (String) holder.userName.getText();
                    if (!curText.equals(dataValue.userInfo.username) && !curText.equals(dataValue.userInfo.nickname) && !curText.contains("*****")) {
                        holder.userName.setText(TextUtils.isEmpty(dataValue.userInfo.username) ? dataValue.userInfo.nickname : MelnofenUtils.normalizePhoneNumber(dataValue.userInfo.username));
                    }
                    //礼金查看link
                    holder.giftLinkView.setOnClickListener(clickListener);
                    //余额
                    if (MelnofenUtils.isBlank(balanceVisibilityState) || !"hide".equalsIgnoreCase(balanceVisibilityState)) {
                        // Balance, bonuses and gift are each split into a whole part and a ".xx"
                        // part by setSplitAmount, and the small part is made visible again in case
                        // hiding had removed it.
                        String money = dataValue.userInfo.balance;
                        // A blank balance leaves the previous balance text in place and does not
                        // touch the small part's visibility.
                        if (!MelnofenUtils.isBlank(money)) {
                            setSplitAmount(holder.balanceAmount, holder.balanceAmountSmall, Float.parseFloat(money));
                            holder.balanceAmountSmall.setVisibility(View.VISIBLE);
                        }
                        holder.sportBonusSmall.setVisibility(View.VISIBLE);
                        if (sportBonusInfo != null) {
                            // Only when the tracker reports a positive pending change is the
                            // "+change" roll animation played; the full value is written either
                            // way.
                            if (sportBonusInfo.peekDelta() > 0) {
                                showRollingValue(holder.sportFlipper, MelnofenUtils.formatMoneyFloat(sportBonusInfo.consumeDelta()));
                            }
                            setSplitAmount(holder.sportBonus, holder.sportBonusSmall, sportBonusInfo.getValue());
                        } else {
                            // A missing tracker shows zero so the split layout still has both
                            // parts filled.
                            setSplitAmount(holder.sportBonus, holder.sportBonusSmall, (float) 0);// 默认值
                        }
                        holder.casinoBonusSmall.setVisibility(View.VISIBLE);
                        // casinoBonus always has a value, so there is no null branch here.
                        setSplitAmount(holder.casinoBonus, holder.casinoBonusSmall, casinoBonus);
                        //礼金账户
                        holder.giftValueSmall.setVisibility(View.VISIBLE);
                        if (giftInfo != null) {
                            if (giftInfo.peekDelta() > 0) {
                                showRollingValue(holder.giftFlipper, MelnofenUtils.formatMoneyFloat(giftInfo.consumeDelta()));
                            }
                            setSplitAmount(holder.giftValue, holder.giftValueSmall, giftInfo.getValue());
                        } else {
                            setSplitAmount(holder.giftValue, holder.giftValueSmall, (float) 0);
                        }
                        //积分
                        if (pointsInfo != null) {
                            if (pointsInfo.peekDelta() > 0) {
                                // Points use formatDecimal2 and a single text view, with no
                                // whole/fraction split, unlike the money figures above.
                                showRollingValue(holder.pointsFlipper, MelnofenUtils.formatDecimal2(pointsInfo.consumeDelta()));
                            }
                            // The flipper's plain view gets the current total; the roll view shows
                            // only the change.
                            holder.pointsValue.setText(MelnofenUtils.formatDecimal2(pointsInfo.getValue()));
                        } else {
                            holder.pointsValue.setText("0");
                        }
                    } else {
                        // When hidden, each amount is replaced by the same placeholder string and
                        // every small fraction view is hidden so no digits remain.
                        holder.balanceAmount.setText(activity.getResources().getString(R.string.string_me_user_update_balanceforhid));
                        holder.balanceAmountSmall.setVisibility(View.GONE);
                        //sports bonus
                        holder.sportBonus.setText(activity.getResources().getString(R.string.string_me_user_update_balanceforhid));
                        holder.sportBonusSmall.setVisibility(View.GONE);
                        //casino bonus
                        holder.casinoBonus.setText(activity.getResources().getString(R.string.string_me_user_update_balanceforhid));
                        holder.casinoBonusSmall.setVisibility(View.GONE);
                        //gift balance
                        holder.giftValue.setText(R.string.string_me_user_update_balanceforhid);
                        holder.giftValueSmall.setVisibility(View.GONE);
                        holder.pointsValue.setText(R.string.string_me_user_update_balanceforhid);
                    }
                    holder.avatar.setImageResource(R.mipmap.icon_me_user_header_login);
                } else if (loginStatus != 2 && loginStatus != 3) {
                    holder.avatar.setImageResource(R.mipmap.icon_me_user_header_login_out);
                    holder.userName.setText(R.string.string_me_user_header_reg_or_log);
                    holder.loginIcon.setVisibility(View.VISIBLE);
                    //余额
                    holder.giftValue.setText("--");
                    holder.balanceAmount.setText("--");
                    holder.sportBonus.setText("--");
                    holder.sportBonusSmall.setVisibility(View.GONE);
                    holder.casinoBonus.setText("--");
                    holder.casinoBonusSmall.setVisibility(View.GONE);
                    holder.balanceAmountSmall.setVisibility(View.GONE);
                    holder.giftValue.setText("--");
                    holder.giftValueSmall.setVisibility(View.GONE);
                    holder.pointsValue.setText("--");
                } else if (loginStatus == 3) {// 余额刷新动画
                    // 刷新动画
                    RotateAnimation am = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // With a repeat count of 1 the animation plays twice, giving two full turns
                    // about the icon's centre over roughly one second at constant speed.
                    am.setDuration(500);// 启动时长
                    am.setRepeatCount(1);// 设置循环次数
                    am.setRepeatMode(Animation.RESTART);
                    am.setInterpolator(new LinearInterpolator());
                    // setAnimation only attaches the animation, and start() begins it.
                    holder.refreshIcon.setAnimation(am);
                    am.start();
                }
            }
            // 代理
            bindAgentSection(holder);
            // 积分兑换
            holder.pointsLayout.setOnClickListener(clickListener);
            //是否需要打开积分入口
            if (SpUtils.getBoolean2("POINTS_SWITCH", false)) {
                // The points entry is hidden unless the stored switch is true; a missing value
                // counts as false.
                holder.pointsLayout.setVisibility(View.VISIBLE);
            } else {
                holder.pointsLayout.setVisibility(View.GONE);
            }
        } else if (viewType == typeMenu) {
            // 菜单
            RegionMenuUtils instance = RegionMenuUtils.INSTANCE;
            // The casino entry needs both an unrestricted region and an available games or casino
            // menu; failing either hides the entry and its divider.
            if (instance.isUnrestricted()) {
                boolean hasCasinoMenu = instance.hasGamesOrCasinoMenu();
                if (hasCasinoMenu) {
                    holder.casinoLayout.setVisibility(View.VISIBLE);
                    holder.casinoView.setVisibility(View.VISIBLE);
                } else {
                    holder.casinoLayout.setVisibility(View.GONE);
                    holder.casinoView.setVisibility(View.GONE);
                }
            } else {
                holder.casinoLayout.setVisibility(View.GONE);
                holder.casinoView.setVisibility(View.GONE);
            }
            // Banner
            if (!instance.isUnrestricted()) {
                // Restricted regions never see the banner or hot-events grid, even when data has
                // been supplied through setData.
                holder.banner.setVisibility(View.GONE);
                holder.gameList.setVisibility(View.GONE);
            } else {
                // A null or empty banner list hides the carousel instead of configuring it.
                if (banners != null && banners.size() > 0) {
                    holder.banner.setVisibility(View.VISIBLE);
                    setupBanner(banners, holder.banner);
                } else {
                    holder.banner.setVisibility(View.GONE);
                }
                if (hotEvents != null && hotEvents.size() > 0) {
                    // The hot-events adapter is created once and reused across binds; only its
                    // data is refreshed.
                    if (hotEventsAdapter == null) {
                        hotEventsAdapter = new MePageHotEventgamesitemAdapter();
                    }
                    if (hotEvents != null && hotEvents.size() > 0) {
                        hotEventsAdapter.setData(activity, hotEvents);
                    }
                    // A fresh two-column grid manager is attached on every bind along with the
                    // shared hot-events adapter.
                    GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
                    holder.gameList.setLayoutManager(layoutManager);
                    holder.gameList.setAdapter(hotEventsAdapter);
                    holder.gameList.setVisibility(View.VISIBLE);
                } else {
                    holder.gameList.setVisibility(View.GONE);
                }
            }
            // Language
            updateLanguageSwitch(holder);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 0 and 1 have a layout; any other view type leaves view null.
        View view = null;
        switch (viewType) {
            case typeHeader:
                view = LayoutInflater.from(activity).inflate(R.layout.item_me_user_header_new, parent, false);
                break;
            case typeMenu:
                view = LayoutInflater.from(activity).inflate(R.layout.item_me_menu_hot_events, parent, false);
                break;
            default:
                break;
        }
        return new ItemHolder(view, viewType);
    }

    /**
     * Unlike the other setters this one redraws the whole list at once, so the agent area updates
     * without a separate notify.
     */
    public void setAgencyAccountInfo(AgencyAccountInfoBean agencyAccountInfo) {
        this.agencyAccountInfo = agencyAccountInfo;
        notifyDataSetChanged();
    }

    /**
     * The agent block is shown only when agency info is present and the user is logged in;
     * otherwise the whole block is hidden.
     */
    public final void bindAgentSection(ItemHolder holder) {
        if (agencyAccountInfo != null && UserSession.isLoggedIn()) {
            holder.agentLayout.setVisibility(View.VISIBLE);
            // Any status other than 1 shows the promotional agent banner; status 1 shows the
            // commission area instead.
            if (agencyAccountInfo.status != 1) {
                holder.agentBanner.setVisibility(View.VISIBLE);
                // Clips the banner image to a 12dp rounded rectangle sized to the view's current
                // width and height.
                holder.agentBanner.setOutlineProvider(new ViewOutlineProvider() {
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), MelnofenUtils.dpToPx(activity, 12));
                    }
                });
                holder.agentBanner.setClipToOutline(true);
                holder.agentActivitiesLayout.setVisibility(View.GONE);
            } else {
                holder.agentBanner.setVisibility(View.GONE);
                holder.agentActivitiesLayout.setVisibility(View.VISIBLE);
                // currencyName is whatever the header bind last set, since this method runs after
                // that step in onBindViewHolder.
                holder.commissionBalance.setText(String.format(UiUtilsKt.getString(R.string.commission_balance), currencyName));
                if (MelnofenUtils.isBlank(balanceVisibilityState) || !"hide".equalsIgnoreCase(balanceVisibilityState)) {//显示
                    // A blank commission shows as zero rather than being parsed.
                    float commission = !MelnofenUtils.isBlank(agencyAccountInfo.commissionBalance) ? Float.parseFloat(agencyAccountInfo.commissionBalance) : 0;
                    holder.kshValue2.setVisibility(View.VISIBLE);
                    setSplitAmount(holder.kshValue, holder.kshValue2, commission);
                } else {
                    holder.kshValue.setText(UiUtilsKt.getString(R.string.string_me_user_update_balanceforhid));
                    holder.kshValue2.setVisibility(View.GONE);
                }
            }
        } else {
            holder.agentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the amount and splits it on the first dot. For example, a formatted "12.50" gives
     * "12" in bigAmount and ".50" in smallAmount, so the formatted text must contain a dot.
     */
    public final void setSplitAmount(TextView bigAmount, TextView smallAmount, float amount) {
        String money = MelnofenUtils.formatMoneyFloat(amount);
        String[] spMoney = money.split("\\.");
        // If either view is missing nothing is set, but the formatting and split still run first.
        if (bigAmount != null && smallAmount != null) {
            bigAmount.setText(spMoney[0]);
            smallAmount.setText("." + spMoney[1]);
        }
    }

    /**
     * 更新 banner list & hot events list
     */
    public void setData(ArrayList<BannerData> bannerData, ArrayList<BannerData> hotEventsData) {
        // Only stores the lists; the menu row picks them up on its next bind, so callers must
        // notify the adapter to see the change.
        this.banners = bannerData;
        this.hotEvents = hotEventsData;
    }

    /**
     * Holds views for one row type; only the fields of the type it was built for are looked up,
     * and the other type's fields stay null.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        //菜单
        public View promotionsLayout;
        public View casinoLayout;
        public View settingLayout;
        public View casinoView;
        public View switchLayout;
        public View switchView;
        public TextView englishText;
        public TextView swahiliText;
        public Banner banner;
        public RecyclerView gameList;
        //头部
        public ImageView avatar;
        public TextView userName;
        public LinearLayout loginTitleLayout;
        //活动入口
        public RelativeLayout depositTipLayout;
        public RelativeLayout giftRedTipLayout;
        //礼金
        public ViewFlipper giftFlipper;
        public RollNumberView giftRoll;
        public TextView giftValue;
        public TextView giftValueSmall;
        public View giftLinkView;
        //积分
        public View pointsLayout;
        public TextView pointsValue;
        public ViewFlipper pointsFlipper;
        public RollNumberView pointsRoll;
        //入金
        public AlphaTextView depositButton;
        //出金
        public AlphaTextView withdrawButton;
        public View withdrawContainer;
        //刷新
        public LinearLayout refreshLayout;
        public ImageView refreshIcon;
        //余额
        public TextView balanceAmount;
        public TextView balanceAmountSmall;
        public LinearLayout hideMenuLayout;
        public ImageView hideMenuIcon;
        //M Pesa
        public LinearLayout mpesaLayout;
        //余额
        public TextView balanceTitle;
        public ImageView showHideIcon;
        public TextView liveNum;
        //sport bonus
        public ViewFlipper sportFlipper;
        public RollNumberView sportRoll;
        public TextView sportBonus;
        public TextView sportBonusSmall;
        //casino bonus
        public TextView casinoBonus;
        public TextView casinoBonusSmall;
        //header item
        public View sportBonusLayout;
        public View casinoBonusLayout;
        public ImageView loginIcon;
        //agent
        public View agentLayout;
        public ImageView agentBanner;
        public View agentActivitiesLayout;
        public TextView commissionBalance;
        public TextView kshValue;
        public TextView kshValue2;

        /**
         * The view type passed in decides which views are looked up and which listeners are wired,
         * so it must match the layout inflated for that type.
         */
        public ItemHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case typeHeader:
                    avatar = itemView.findViewById(R.id.item_user_header_iv);
                    userName = itemView.findViewById(R.id.item_me_user_name_tv);
                    loginTitleLayout = itemView.findViewById(R.id.item_user_header_login_title_rl);
                    depositTipLayout = itemView.findViewById(R.id.rl_deposit_tip_container);
                    giftRedTipLayout = itemView.findViewById(R.id.rl_deposit_gift_red_tip_container);
                    //礼金
                    giftFlipper = itemView.findViewById(R.id.vf_gift);
                    giftRoll = itemView.findViewById(R.id.rnv_gift_value);
                    giftValue = itemView.findViewById(R.id.tv_gift_value);
                    giftValueSmall = itemView.findViewById(R.id.tv_gift_valuesmall);
                    giftLinkView = itemView.findViewById(R.id.tv_gift_view_link);
                    //积分
                    pointsLayout = itemView.findViewById(R.id.ll_points);
                    pointsValue = itemView.findViewById(R.id.tv_points_value);
                    pointsFlipper = itemView.findViewById(R.id.vf_points);
                    pointsRoll = itemView.findViewById(R.id.rnv_points_value);
                    //充值
                    depositButton = itemView.findViewById(R.id.item_me_user_deposit_atv);
                    withdrawButton = itemView.findViewById(R.id.item_me_user_withdraw_atv);
                    //提现
                    withdrawContainer = itemView.findViewById(R.id.ll_withdraw_container);
                    // Stores into the adapter's field, replacing any loading view from an earlier
                    // header holder.
                    withdrawLoading = itemView.findViewById(R.id.lw_withdraw);
                    //刷新
                    refreshLayout = itemView.findViewById(R.id.refresh_balance_ll);
                    refreshIcon = itemView.findViewById(R.id.refresh_iv);
                    //余额
                    balanceAmount = itemView.findViewById(R.id.tv_balance_amount);
                    balanceAmountSmall = itemView.findViewById(R.id.tv_balance_amount_small);
                    hideMenuLayout = itemView.findViewById(R.id.ll_hide_menu);
                    hideMenuIcon = itemView.findViewById(R.id.hide_menu);
                    mpesaLayout = itemView.findViewById(R.id.ll_m_pesa);
                    balanceTitle = itemView.findViewById(R.id.balance_title_text);
                    showHideIcon = itemView.findViewById(R.id.im_show_hit_name);
                    //sport bonus
                    sportFlipper = itemView.findViewById(R.id.vf_sport_bonus);
                    sportRoll = itemView.findViewById(R.id.rnv_sport_bonus_value);
                    sportBonus = itemView.findViewById(R.id.tv_sport_bonus);
                    sportBonusSmall = itemView.findViewById(R.id.tv_sport_bonussmall);
                    //casino bonus
                    casinoBonus = itemView.findViewById(R.id.tv_casino_bonus);
                    casinoBonusSmall = itemView.findViewById(R.id.tv_casino_bonussmall);
                    //other layout
                    sportBonusLayout = itemView.findViewById(R.id.ll_sport_bonus);
                    casinoBonusLayout = itemView.findViewById(R.id.ll_casino_bonus);
                    // Casino bonus visibility is decided once when the holder is built and is not
                    // re-checked on later binds.
                    if (RegionMenuUtils.INSTANCE.isUnrestricted()) {
                        casinoBonusLayout.setVisibility(View.VISIBLE);
                    } else {
                        casinoBonusLayout.setVisibility(View.GONE);
                    }
                    loginIcon = itemView.findViewById(R.id.im_go_login);
                    //agent
                    agentLayout = itemView.findViewById(R.id.fl_agent);
                    agentBanner = itemView.findViewById(R.id.iv_banner);
                    agentActivitiesLayout = itemView.findViewById(R.id.cl_agents_activities);
                    commissionBalance = itemView.findViewById(R.id.tv_commission_balance);
                    kshValue = itemView.findViewById(R.id.tv_ksh);
                    kshValue2 = itemView.findViewById(R.id.tv_ksh2);
                    agentBanner.setOnClickListener(clickListener);
                    agentActivitiesLayout.setOnClickListener(clickListener);
                    sportBonusLayout.setOnClickListener(clickListener);
                    casinoBonusLayout.setOnClickListener(clickListener);
                    refreshLayout.setOnClickListener(clickListener);
                    // The name show/hide icon is handled here by toggleBalance instead of going to
                    // the shared click listener.
                    showHideIcon.setOnClickListener(v -> toggleBalance(v));
                    loginTitleLayout.setOnClickListener(clickListener);
                    depositButton.setOnClickListener(clickListener);
                    withdrawButton.setOnClickListener(clickListener);
                    withdrawContainer.setOnClickListener(clickListener);
                    balanceAmount.setOnClickListener(clickListener);
                    hideMenuLayout.setOnClickListener(clickListener);
                    liveNum = itemView.findViewById(R.id.tv_live_num);//会话
                    itemView.findViewById(R.id.cl_message).setOnClickListener(clickListener);
                    itemView.findViewById(R.id.cl_sports_history).setOnClickListener(clickListener);
                    itemView.findViewById(R.id.cl_transactions).setOnClickListener(clickListener);
                    itemView.findViewById(R.id.cl_promocode).setOnClickListener(clickListener);
                    break;
                case typeMenu:
                    banner = itemView.findViewById(R.id.banner);
                    gameList = itemView.findViewById(R.id.rv_game_list);
                    promotionsLayout = itemView.findViewById(R.id.ll_promotions);
                    // License footer setup runs once per menu holder at creation, not on each
                    // bind.
                    new SportsFooterHelper().setupLicenseLayout((itemView.findViewById(R.id.my_license)));
                    casinoLayout = itemView.findViewById(R.id.ll_casino);
                    casinoView = itemView.findViewById(R.id.view_casino);
                    settingLayout = itemView.findViewById(R.id.ll_setting);
                    promotionsLayout.setOnClickListener(clickListener);
                    casinoLayout.setOnClickListener(clickListener);
                    settingLayout.setOnClickListener(clickListener);
                    //language switch
                    switchLayout = itemView.findViewById(R.id.ll_switch_ll);
                    switchView = itemView.findViewById(R.id.view_switch);
                    englishText = itemView.findViewById(R.id.tv_english);
                    swahiliText = itemView.findViewById(R.id.tv_swahili);
                    itemView.findViewById(R.id.ll_switch).setOnClickListener(clickListener);
                    // The language switch is shown only for country codes "ke" and "tz", decided
                    // once when the holder is created.
                    if (!UserSession.getCountryCode().equals("ke") && !UserSession.getCountryCode().equals("tz")) {
                        switchLayout.setVisibility(View.GONE);
                        switchView.setVisibility(View.GONE);
                    } else {
                        switchLayout.setVisibility(View.VISIBLE);
                        switchView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Despite the name, this masks and unmasks the user name and swaps the name icon; the
         * balance figures are not changed here.
         */
        private void toggleBalance(View view) {
            if (!UserSession.isLoggedIn()) {
                showHideIcon.setVisibility(View.GONE);
            }else{
                showHideIcon.setVisibility(View.VISIBLE);
                // The counter belongs to the adapter, so every header holder shares it: odd counts
                // mask the name and even counts restore it.
                clickCount++;
                if (clickCount % 2 == 1) {//隐藏
                    showHideIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_hidden_32));
                    if (userName != null) {
                        // Masking works on whatever text is currently shown, and a blank name is
                        // left as it is.
                        String userNameStr = (String) userName.getText();
                        if (!MelnofenUtils.isBlank(userNameStr)) {
                            int nameLength = userNameStr.length();
                            // Keeps the first two and last three characters and masks the rest,
                            // e.g. "0712345678" gives a middle of "12345" and becomes
                            // "07*****678". Names of five characters or fewer are masked whole.
                            if (nameLength > 5) {
                                userNameStr = userNameStr.substring(0, 2) + "*****" + userNameStr.substring(nameLength - 3);
                            } else {
                                userNameStr = "*****";
                            }
                            userName.setText(userNameStr);
                        }
                    }
                } else {//显示
                    if (userName != null) {
                        // Restores the name the same way the header bind builds it: the normalized
                        // username, or the nickname when the username is empty.
                        userName.setText(TextUtils.isEmpty(UserSession.getUserInfo().username) ? UserSession.getUserInfo().nickname : MelnofenUtils.normalizePhoneNumber(UserSession.getUserInfo().username));
                    }
                    showHideIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_show_32));
                }
            }
        }
    }

    /**
     * A language index of 0 highlights the English label; any other index highlights the Swahili
     * label. The other label gets grey text on a transparent background.
     */
    public final void updateLanguageSwitch(ItemHolder holder) {
        if (LocaleContextWrapper.getCurrent().languageIndex() == 0) {
            holder.englishText.setTextColor(UiUtilsKt.getColor(R.color.white));
            holder.englishText.setBackgroundResource(R.drawable.bg_c10a310_r);
            holder.swahiliText.setTextColor(UiUtilsKt.getColor(R.color.color_6A6F7A));
            holder.swahiliText.setBackgroundColor(UiUtilsKt.getColor(R.color.transparent));
        } else {
            holder.swahiliText.setTextColor(UiUtilsKt.getColor(R.color.white));
            holder.swahiliText.setBackgroundResource(R.drawable.bg_c10a310_r);
            holder.englishText.setTextColor(UiUtilsKt.getColor(R.color.color_6A6F7A));
            holder.englishText.setBackgroundColor(UiUtilsKt.getColor(R.color.transparent));
        }
    }

    /**
     * None of these value setters notify the adapter; the new values appear on the next bind of
     * the header.
     */
    public void setSportBonusInfo(MeFragment.ValueTracker sportBonusInfo) {
        this.sportBonusInfo = sportBonusInfo;
    }

    public void setCasinoBonus(float casinoBonus) {
        this.casinoBonus = casinoBonus;
    }

    public void setGiftInfo(MeFragment.ValueTracker giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setPointsInfo(MeFragment.ValueTracker pointsInfo) {
        this.pointsInfo = pointsInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Works only after a header holder has been created, since withdrawLoading is assigned in the
     * holder constructor.
     */
    public void setLoadingVisibility(int visibility) {
        withdrawLoading.setVisibility(visibility);
    }

    /**
     * Expects the flipper's first child to be the plain number view and its second a
     * RollNumberView. The roll view is shown and animated, and the flipper switches back
     * afterwards.
     */
    public final void showRollingValue(ViewFlipper rollingFlipper, String rollingValue) {
        View plainNumberView = rollingFlipper.getChildAt(0);
        RollNumberView rollNumberView = (RollNumberView) rollingFlipper.getChildAt(1);
        // A new listener is set on each call, replacing the previous one, so only the latest
        // animation schedules the switch back.
        rollNumberView.setAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Two seconds after the roll finishes, the flipper returns to its first child so
                // the plain total is displayed again.
                rollingFlipper.postDelayed(() -> {
                    rollingFlipper.setDisplayedChild(0);
                }, 2000);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        // The plain view is hidden before the roll view is shown so only the animated change is
        // visible while it plays.
        plainNumberView.setVisibility(View.GONE);
        rollNumberView.setVisibility(View.VISIBLE);
        // The change is shown with a "+" prefix, since this is only called for a positive pending
        // change.
        rollNumberView.update(rollingValue, "+", true);
    }
}
