/*
 * Builds a pop-up that lists coupons a user has just received, parsed from a JSON array string.
 * The constructor totals the amount of every coupon, builds a card for each of the first three,
 * and writes two summary lines. The top line covers all coupons. The bottom line covers only those
 * without a card. createCouponView builds one card: it hides the optional parts, sets a
 * sport-restriction label, and hands the coupon to one of three bind methods by its type. It then
 * builds a '#'-separated list of usage conditions from either the newer or the older condition
 * object on the coupon. Each dismissal posts an event after the window closes.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Coupon;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.ProgressTextView;
import com.melnofen.android.widget.RotateTextView;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ReceiveGiftDialog extends Dialog {

    /**
     * Assigned once in the constructor and shows the total over every parsed coupon, not just the
     * ones that get a card.
     */
    public final TextView topTextView;
    /**
     * Hidden when every coupon fits in a card; otherwise summarizes only the coupons beyond the
     * third.
     */
    public final TextView bottomTextView;
    /**
     * The host screen. It supplies the inflater and string resources for each card and is the
     * Intent source when the gifts screen is opened, so it must stay valid while the dialog
     * exists.
     */
    public Activity activity;
    /**
     * Compared with coupon.getType() in the switch in createCouponView. They are final ints set
     * from constants, so they can serve as case labels. Type 1 goes to bindDiscountCoupon, 2, 3
     * and 5 go to bindValidCoupon, and 6 goes to bindBonusCoupon. Any other value, 4 included,
     * gets no type-specific binding.
     */
    public final int TYPE_ONE = 1;
    public final int TYPE_TWO = 2;
    public final int TYPE_THREE = 3;
    public final int TYPE_FOUR = 4;
    public final int TYPE_FIVE = 5;
    public final int TYPE_SIX = 6;

    /**
     * Replaced on every createCouponView call, so after the constructor it holds the views of the
     * last card built, which is the third card or the last one when there are fewer.
     */
    public CouponViewHolder holder;

    /**
     * listStr must parse to a non-null list, because couponList.size() is read straight away. An
     * empty JSON array gives a dialog with no cards, a top line with count 0 and total 0, and no
     * bottom line.
     */
    public ReceiveGiftDialog(@NonNull Activity context, String listStr) {
        super(context);
        this.activity = context;
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds Coupon objects rather than generic maps.
        ArrayList<Coupon> couponList = new Gson().fromJson(listStr, new TypeToken<ArrayList<Coupon>>() {
        }.getType());
        // Inflated with no parent, so the root's own layout params are dropped; the window size
        // and gravity are set at the end of the constructor instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_a_class, null);
        setContentView(contentView);
        topTextView = contentView.findViewById(R.id.tv_dialog_top_text);
        bottomTextView = contentView.findViewById(R.id.tv_dialog_bottom_text);
        LinearLayout llContainer = contentView.findViewById(R.id.ll_container);
        ImageView ivClose = contentView.findViewById(R.id.iv_lcb_close);
        LinearLayout llBtnFrame = contentView.findViewById(R.id.ll_lcb_btn_frame);
        TextView tvBtn = contentView.findViewById(R.id.tv_lcb_btn);
        // Converts the 10 dp gap between cards into pixels; at density 2.0 the gap is 20 px.
        float density = activity.getResources().getDisplayMetrics().density;
        int availableCouponsCount = couponList.size();
        double totalBonus = 0;
        // Sum of the amounts on the cards that are shown. Subtracting it from totalBonus gives the
        // amount for the hidden coupons.
        double totalBonusRemaining = 0;

        // Every coupon adds to totalBonus, but only indexes 0 to 2 add to totalBonusRemaining and
        // get a card. With amounts 10, 20, 30, 40, 50: totalBonus = 150, totalBonusRemaining = 60,
        // and three cards are built.
        for (int i = 0; i < availableCouponsCount; i++) {
            Coupon couponsBean = couponList.get(i);
            totalBonus += couponsBean.getReduceAmount();
            if (i < 3) {
                totalBonusRemaining += couponsBean.getReduceAmount();
                View couponView = createCouponView(couponsBean);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first card gets no top margin, so the gap appears only between cards.
                if (i > 0) {
                    layoutParams.topMargin = (int) (10 * density);
                }
                // Set before addView so each card fills the container width and wraps its own
                // height.
                couponView.setLayoutParams(layoutParams);
                llContainer.addView(couponView);
            }
        }
        // Format arguments in order: coupon count, national name from the session, and the
        // formatted total. With the five coupons above, the arguments are 5 and 150.
        String topText = String.format(activity.getResources().getString(R.string.receive_gift_top), availableCouponsCount, UserSession.getNationalName(), AppUtils.formatMoneyDouble(totalBonus));
        topTextView.setText(topText);

        // With three or fewer coupons all of them already have a card, so the bottom line has
        // nothing to add.
        if (availableCouponsCount <= 3) {
            bottomTextView.setVisibility(View.GONE);
        } else {
            bottomTextView.setVisibility(View.VISIBLE);
            // With the five coupons above, this passes 5 - 3 = 2 and 150 - 60 = 90.
            String bottomText = String.format(activity.getResources().getString(R.string.receive_gift_bottom), availableCouponsCount - 3, UserSession.getNationalName(), AppUtils.formatMoneyDouble(totalBonus - totalBonusRemaining));
            bottomTextView.setText(bottomText);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Starts the gifts screen first and only then dismisses, so the event from dismiss is
        // posted after the launch request.
        llBtnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, GiftsActivityNew.class));
                dismiss();
            }
        });
        // getWindow() can be null, so it is checked before use. The window then spans the full
        // width and is centered, and its transparent background lets the layout's own shapes show
        // through.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Every way of closing goes through here: the close icon, the button frame, and any outside
     * call to dismiss. The Message always carries what = ACTION_COUPON_LIST_NONNULL and obj = 0,
     * and it is sent after super.dismiss() has run.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Message msg = new Message();
        msg.what = EventBusAction.ACTION_COUPON_LIST_NONNULL;
        msg.obj = 0;
        EventBusUtils.sendEvent(msg);
    }

    /**
     * Builds one detached card; the caller sets its layout params and adds it. The work runs in a
     * fixed order: look up the views, tag them, hide the optional parts, set the follow-bet label,
     * bind by type, add the description and unavailable reason, then build the conditions list and
     * the dates.
     */
    public final View createCouponView(Coupon coupon) {
        // attachToRoot is false and there is no parent, so the constructor's LinearLayout params
        // are the only ones the card gets.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_gifts2, null, false);
        holder = new CouponViewHolder();
        holder.amountLeftText = contentView.findViewById(R.id.tv_amount_left);
        holder.originalValueText = contentView.findViewById(R.id.tv_original_value);
        holder.itemLayout = contentView.findViewById(R.id.item_gifts_all_rl);
        holder.typeText = contentView.findViewById(R.id.item_gifts_type_tv);
        holder.currencySymbolText = contentView.findViewById(R.id.item_gifts_currency_symbol_tv);
        holder.bonusAmountText = contentView.findViewById(R.id.item_gifts_bonus_amount_or_discount_tv);
        holder.useItText = contentView.findViewById(R.id.item_gifts_use_it_tv);
        holder.unqualifiedUseText = contentView.findViewById(R.id.item_gifts_unqualified_tv_use);
        holder.unqualifiedGiftText = contentView.findViewById(R.id.item_gifts_unqualified_tv_gift);
        holder.usedExpiredText = contentView.findViewById(R.id.item_gifts_used_expired_rtv);
        holder.unlockedLayout = contentView.findViewById(R.id.item_gifts_unlocked_rl);
        holder.unlockedProgress = contentView.findViewById(R.id.item_gifts_unlocked_ptv);
        holder.unlockedMinNumText = contentView.findViewById(R.id.item_gifts_unlocked_min_nun_tv);
        holder.selectImage = contentView.findViewById(R.id.item_gifts_select_iv);
        holder.unavailableReasonsText = contentView.findViewById(R.id.item_gifts_unavailable_reasons_tv);
        holder.descriptionDateText = contentView.findViewById(R.id.item_gifts_description_date_tv);
        holder.usageDateText = contentView.findViewById(R.id.item_gifts_usage_date_tv);
        holder.usageDateLayout = contentView.findViewById(R.id.item_gifts_usage_date_ll);
        holder.usageDateFlowLayout = contentView.findViewById(R.id.usage_date_flow_layout);
        holder.expiredDateText = contentView.findViewById(R.id.item_gifts_expired_date_tv);
        holder.receivedDateText = contentView.findViewById(R.id.item_gifts_received_date_tv);
        holder.middleTagText = contentView.findViewById(R.id.item_gifts_middle_tag_tv);
        holder.amountOffText = contentView.findViewById(R.id.tv_amount_off);
        holder.followBetOnlyLayout = contentView.findViewById(R.id.ll_follow_bet_only);
        holder.followBetOnlyText = contentView.findViewById(R.id.tv_follow_bet_only);
        // Stores the coupon on these views so it can be read back with getTag() from any click or
        // event that receives one of them.
        holder.itemLayout.setTag(coupon);
        holder.useItText.setTag(coupon);

        holder.unlockedLayout.setTag(coupon);
        holder.unlockedProgress.setTag(coupon);
        // Hides every optional part first. The later steps and bind methods turn on only what
        // applies, for example amountOffText in bindDiscountCoupon, or originalValueText in
        // bindBonusCoupon and for type 5 in bindValidCoupon.
        holder.amountOffText.setVisibility(View.GONE);
        holder.amountLeftText.setVisibility(View.GONE);
        holder.unlockedLayout.setVisibility(View.GONE);
        holder.unlockedProgress.setVisibility(View.GONE);
        holder.unqualifiedUseText.setVisibility(View.GONE);
        holder.unqualifiedGiftText.setVisibility(View.GONE);
        holder.selectImage.setVisibility(View.GONE);
        holder.useItText.setVisibility(View.GONE);
        holder.originalValueText.setVisibility(View.GONE);
        holder.unavailableReasonsText.setVisibility(View.GONE);
        holder.descriptionDateText.setVisibility(View.GONE);
        // The symbol text is always set; whether it shows is decided by the bind method, and the
        // discount binding hides it.
        holder.currencySymbolText.setText(CountryUtil.getCurrencyUnit());
        // A limitForRecommendFollow of "1" always shows the label with the generic text. That text
        // is replaced by the sport-specific format when the chosen condition has a non-blank sport
        // name. The newer condition takes precedence: when it exists, the older one is not
        // consulted even if the newer one's sport name is blank.
        if (!AppUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("1")) {
            holder.followBetOnlyLayout.setVisibility(View.VISIBLE);
            holder.followBetOnlyText.setText(MyApp.instance.getResources().getString(R.string.follow_bet_only));

            if (coupon.getCouponUseConditionNew() != null) {
                if (!AppUtils.isBlank(coupon.getCouponUseConditionNew().getSportName())) {
                    holder.followBetOnlyText.setText(String.format(MyApp.instance.getResources().getString(R.string.sport_follow_bet_only), coupon.getCouponUseConditionNew().getSportName()));
                }
            } else if (coupon.getCouponUseCondition() != null) {
                if (!AppUtils.isBlank(coupon.getCouponUseCondition().getSportName())) {
                    holder.followBetOnlyText.setText(String.format(MyApp.instance.getResources().getString(R.string.sport_follow_bet_only), coupon.getCouponUseCondition().getSportName()));
                }
            }
        } else {
            // Outside the "1" case the label stays hidden unless the chosen condition has the
            // sport id literal below or a non-blank sport name. Inside either case, a
            // limitForRecommendFollow of "2" shows the raw sport name instead of a formatted
            // string.
            holder.followBetOnlyLayout.setVisibility(View.GONE);
            if (coupon.getCouponUseConditionNew() != null) {
                String sportId = coupon.getCouponUseConditionNew().getSportId();
                // For this exact sport id the label always shows. It reads e_football_bet_only, or
                // the raw sport name when limitForRecommendFollow is "2".
                if (!AppUtils.isBlank(sportId) && sportId.equals("sr:sport:-1")) {
                    holder.followBetOnlyLayout.setVisibility(View.VISIBLE);
                    if (!AppUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("2")) {
                        holder.followBetOnlyText.setText(coupon.getCouponUseConditionNew().getSportName());
                    } else {
                        holder.followBetOnlyText.setText(MyApp.instance.getResources().getString(R.string.e_football_bet_only));
                    }
                } else if (!AppUtils.isBlank(coupon.getCouponUseConditionNew().getSportName())) {
                    holder.followBetOnlyLayout.setVisibility(View.VISIBLE);
                    if (!AppUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("2")) {
                        holder.followBetOnlyText.setText(coupon.getCouponUseConditionNew().getSportName());
                    } else {
                        holder.followBetOnlyText.setText(String.format(MyApp.instance.getResources().getString(R.string.sport_bet_only), coupon.getCouponUseConditionNew().getSportName()));
                    }
                }

            } else if (coupon.getCouponUseCondition() != null) {
                String sportId = coupon.getCouponUseCondition().getSportId();
                if (!AppUtils.isBlank(sportId) && sportId.equals("sr:sport:-1")) {
                    holder.followBetOnlyLayout.setVisibility(View.VISIBLE);
                    if (!AppUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("2")) {
                        holder.followBetOnlyText.setText(coupon.getCouponUseCondition().getSportName());
                    } else {
                        holder.followBetOnlyText.setText(MyApp.instance.getResources().getString(R.string.e_football_bet_only));
                    }
                } else if (!AppUtils.isBlank(coupon.getCouponUseCondition().getSportName())) {
                    holder.followBetOnlyLayout.setVisibility(View.VISIBLE);
                    if (!AppUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("2")) {
                        holder.followBetOnlyText.setText(coupon.getCouponUseCondition().getSportName());
                    } else {
                        holder.followBetOnlyText.setText(String.format(MyApp.instance.getResources().getString(R.string.sport_bet_only), coupon.getCouponUseCondition().getSportName()));
                    }
                }
            }

        }

        // The colors are set again on each card, so nothing carries over from a card built
        // earlier.
        holder.useItText.setTextColor(MyApp.instance.getResources().getColor(R.color.appMainTextColor));
        holder.unqualifiedGiftText.setTextColor(MyApp.instance.getResources().getColor(R.color.appMainTextColor));

        // Dispatch by coupon type. Each bind method sets the amount text, the type label and the
        // visibility of the currency symbol in its own way.
        switch (coupon.getType()) {
            case TYPE_ONE:
                bindDiscountCoupon(holder, coupon);
                break;
            case TYPE_TWO:
            case TYPE_THREE:
            case TYPE_FIVE:

                bindValidCoupon(holder, coupon);
                break;
            case TYPE_SIX:
                bindBonusCoupon(holder, coupon);
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(coupon.getDescription())) {
            // The description is the resource prefix joined directly to the coupon text, with no
            // separator added.
            holder.descriptionDateText.setText(activity.getResources().getString(R.string.description) + coupon.getDescription());
            holder.descriptionDateText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionDateText.setVisibility(View.GONE);
        }

        // This one flag decides both the reason's text and whether it shows.
        if (coupon.isUnavailableCouponsMoreBets()) {
            holder.unavailableReasonsText.setText(MyApp.instance.getResources().getString(R.string.single_bets_or_multiple_bets));
            holder.unavailableReasonsText.setVisibility(View.VISIBLE);
        } else {
            holder.unavailableReasonsText.setVisibility(View.GONE);
        }

        // Gathers the usage conditions as entries each ending in '#'; the final '#' is removed
        // later. Which path fills it depends on the condition objects: the first path runs only
        // when the newer condition is null and the older one is present. The second path runs when
        // the newer one is present, or when neither is.
        StringBuilder sb = new StringBuilder();
        if (coupon.getCouponUseConditionNew() == null && coupon.getCouponUseCondition() != null) {
            // A minimum stake of 0 or less adds nothing. This path formats the amount with
            // formatMoneyFloat, while the other path uses a whole-number grouping pattern.
            if (coupon.getLimitMinBetAmount() > 0) {
                sb.append(MyApp.instance.getResources().getString(R.string.minimum_amount_of_stake));
                sb.append(" ");
                sb.append(CountryUtil.getCurrencyUnit());
                sb.append(" ");
                sb.append(AppUtils.formatMoneyFloat(coupon.getLimitMinBetAmount()));
                sb.append("#");
            }
            // "all" lists the same getMinOdds value twice, once under the single label and once
            // under the multiple label.
            if (!AppUtils.isBlank(coupon.getLimitBetType()) && "all".equals(coupon.getLimitBetType())) {
                if (coupon.getCouponUseCondition() != null) {
                    sb.append(MyApp.instance.getResources().getString(R.string.single_odds));
                    sb.append(coupon.getCouponUseCondition().getMinOdds());
                    sb.append("#");
                    sb.append(MyApp.instance.getResources().getString(R.string.multiple_each_odds));
                    sb.append(coupon.getCouponUseCondition().getMinOdds());
                    sb.append("#");
                }
            } else if (!AppUtils.isBlank(coupon.getLimitBetType()) && "single".equals(coupon.getLimitBetType())) {
                sb.append(MyApp.instance.getResources().getString(R.string.single));
                sb.append("#");
                sb.append(MyApp.instance.getResources().getString(R.string.odds_be_greater_than));
                sb.append(coupon.getCouponUseCondition().getMinOdds());
                sb.append("#");
            } else if (!AppUtils.isBlank(coupon.getLimitBetType()) && "multiple".equals(coupon.getLimitBetType())) {
                sb.append(MyApp.instance.getResources().getString(R.string.multiple));
                sb.append("#");
                sb.append(MyApp.instance.getResources().getString(R.string.each_odds_be_greater_than));
                sb.append(coupon.getCouponUseCondition().getMinOdds());
                sb.append("#");
            }

            // Adds the sport limit and the live or pre-match marker. Producer codes 1, 3 and 0
            // each map to one marker; any other code adds none. Tournament, event and market names
            // are then added in that order when they are not empty.
            if (coupon.getCouponUseCondition() != null) {
                if (!AppUtils.isBlank(coupon.getCouponUseCondition().getSportName())) {
                    sb.append(MyApp.instance.getResources().getString(R.string.limit));
                    sb.append(coupon.getCouponUseCondition().getSportName());
                    sb.append("#");
                }
                if (coupon.getCouponUseCondition().getProducer() == 1) {
                    sb.append(activity.getResources().getString(R.string.live_dot));
                    sb.append("#");
                } else if (coupon.getCouponUseCondition().getProducer() == 3) {
                    sb.append(activity.getResources().getString(R.string.pre_match_dot));
                    sb.append("#");
                } else if (coupon.getCouponUseCondition().getProducer() == 0) {
                    sb.append(activity.getResources().getString(R.string.pre_match_dot_or_live));
                    sb.append("#");
                }
                if (!TextUtils.isEmpty(coupon.getCouponUseCondition().getTournamentName())) {
                    sb.append(coupon.getCouponUseCondition().getTournamentName());
                    sb.append("#");
                }
                if (!TextUtils.isEmpty(coupon.getCouponUseCondition().getEventName())) {
                    sb.append(coupon.getCouponUseCondition().getEventName());
                    sb.append("#");
                }
                if (!TextUtils.isEmpty(coupon.getCouponUseCondition().getMarketName())) {
                    sb.append(coupon.getCouponUseCondition().getMarketName());
                    sb.append("#");
                }
            }
            // Types 5 and 3 always add a usage-count entry; other types add none here.
            if (coupon.getType() == TYPE_FIVE) {
                sb.append(MyApp.instance.getResources().getString(R.string.number_of_uses_many_times));
                sb.append("#");
            } else if (coupon.getType() == TYPE_THREE) {
                sb.append(MyApp.instance.getResources().getString(R.string.number_of_uses_once));
                sb.append("#");
            }
            // When no condition was gathered, the usage line shows instead. Types 3 and 5 with
            // costDeduction 1 get the restricted text, and everything else gets the universal
            // text.
            if (AppUtils.isBlank(sb.toString())) {
                if (coupon.getType() == TYPE_FIVE || coupon.getType() == TYPE_THREE) {
                    if (coupon.getCostDeduction() == 1) {
                        holder.usageDateText.setText(activity.getResources().getString(R.string.usage_can_only_be_used));
                    } else {
                        holder.usageDateText.setText(activity.getResources().getString(R.string.usage_universal));
                    }
                } else {
                    holder.usageDateText.setText(activity.getResources().getString(R.string.usage_universal));
                }
                holder.usageDateText.setVisibility(View.VISIBLE);
            } else {
                holder.usageDateText.setVisibility(View.GONE);
                // Removes only the last '#': "A#B#" becomes "A#B". sb is non-blank here, so the
                // length is at least 1 and the replace range is valid.
                if (sb.lastIndexOf("#") == sb.length() - 1) {
                    sb.replace(sb.length() - 1, sb.length(), "");
                }
            }
        } else {
            if (coupon.getLimitMinBetAmount() > 0) {
                sb.append(MyApp.instance.getResources().getString(R.string.minimum_amount_of_stake));
                sb.append(" ");
                sb.append(CountryUtil.getCurrencyUnit());
                sb.append(" ");
                // Uses a grouping pattern with no fraction digits, unlike formatMoneyFloat in the
                // older-condition path.
                sb.append(AppUtils.formatFloatWithPattern(coupon.getLimitMinBetAmount(), "#,##0"));
                sb.append("#");
            }
            // For "all", each part shows only if it exists. The multiple part is written as one
            // '#' entry with its pieces joined by ", ": multiple, outcome count, odds rule. Muti
            // type 1 states an average-odds rule, 2 an each-odds rule and 3 a total-odds rule; any
            // other type adds nothing.
            if (!AppUtils.isBlank(coupon.getLimitBetType()) && "all".equals(coupon.getLimitBetType())) {
                if (coupon.getCouponUseConditionNew() != null) {
                    if (coupon.getCouponUseConditionNew().getSingle() != null) {
                        sb.append(MyApp.instance.getResources().getString(R.string.single_odds));
                        sb.append(coupon.getCouponUseConditionNew().getSingle().getMin());
                        sb.append("#");
                    }
                    if (coupon.getCouponUseConditionNew().getMuti() != null) {
                        if (coupon.getCouponUseConditionNew().getMuti().getType() == 1) {
                            sb.append(MyApp.instance.getResources().getString(R.string.multiple));
                            sb.append(", ");
                            sb.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                            sb.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                            sb.append(", ");
                            sb.append(MyApp.instance.getResources().getString(R.string.average_odds_be_greater_than));
                            sb.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                            sb.append("#");
                        } else if (coupon.getCouponUseConditionNew().getMuti().getType() == 2) {
                            sb.append(MyApp.instance.getResources().getString(R.string.multiple));
                            sb.append(", ");
                            sb.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                            sb.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                            sb.append(", ");
                            sb.append(MyApp.instance.getResources().getString(R.string.each_odds_be_greater_than));
                            sb.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                            sb.append("#");
                        } else if (coupon.getCouponUseConditionNew().getMuti().getType() == 3) {
                            sb.append(MyApp.instance.getResources().getString(R.string.multiple));
                            sb.append(", ");
                            sb.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                            sb.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                            sb.append(", ");
                            sb.append(MyApp.instance.getResources().getString(R.string.total_odds_be_greater_than));
                            sb.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                            sb.append("#");
                        }
                    }
                }

            } else if (!AppUtils.isBlank(coupon.getLimitBetType()) && "single".equals(coupon.getLimitBetType())) {
                // "single" adds its two entries only when the newer condition and its single part
                // both exist.
                if (coupon.getCouponUseConditionNew() != null && coupon.getCouponUseConditionNew().getSingle() != null) {
                    sb.append(MyApp.instance.getResources().getString(R.string.single));
                    sb.append("#");
                    sb.append(MyApp.instance.getResources().getString(R.string.odds_be_greater_than));
                    sb.append(coupon.getCouponUseConditionNew().getSingle().getMin());
                    sb.append("#");
                }
            } else if (!AppUtils.isBlank(coupon.getLimitBetType()) && "multiple".equals(coupon.getLimitBetType())
                    && coupon.getCouponUseConditionNew() != null && coupon.getCouponUseConditionNew().getMuti() != null) {
                if (coupon.getCouponUseConditionNew().getMuti().getType() == 1) {
                    sb.append(MyApp.instance.getResources().getString(R.string.multiple));
                    sb.append("#");
                    sb.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                    sb.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                    sb.append("#");
                    sb.append(MyApp.instance.getResources().getString(R.string.average_odds_be_greater_than));
                    sb.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                    sb.append("#");
                } else if (coupon.getCouponUseConditionNew().getMuti().getType() == 2) {
                    sb.append(MyApp.instance.getResources().getString(R.string.multiple));
                    sb.append("#");
                    sb.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                    sb.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                    sb.append("#");
                    sb.append(MyApp.instance.getResources().getString(R.string.each_odds_be_greater_than));
                    sb.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                    sb.append("#");
                } else if (coupon.getCouponUseConditionNew().getMuti().getType() == 3) {
                    sb.append(MyApp.instance.getResources().getString(R.string.multiple));
                    sb.append("#");
                    sb.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                    sb.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                    sb.append("#");
                    sb.append(MyApp.instance.getResources().getString(R.string.total_odds_be_greater_than));
                    sb.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                    sb.append("#");
                }
            }

            // Same sport, producer, tournament, event and market entries as the older path, read
            // from the newer condition; producer codes other than 1, 3 and 0 add nothing.
            if (coupon.getCouponUseConditionNew() != null) {
                if (!AppUtils.isBlank(coupon.getCouponUseConditionNew().getSportName())) {
                    sb.append(MyApp.instance.getResources().getString(R.string.limit));
                    sb.append(coupon.getCouponUseConditionNew().getSportName());
                    sb.append("#");
                }
                if (coupon.getCouponUseConditionNew().getProducer() == 1) {
                    sb.append(activity.getResources().getString(R.string.live_dot));
                    sb.append("#");
                } else if (coupon.getCouponUseConditionNew().getProducer() == 3) {
                    sb.append(activity.getResources().getString(R.string.pre_match_dot));
                    sb.append("#");
                } else if (coupon.getCouponUseConditionNew().getProducer() == 0) {
                    sb.append(activity.getResources().getString(R.string.pre_match_dot_or_live));
                    sb.append("#");
                }
                if (!TextUtils.isEmpty(coupon.getCouponUseConditionNew().getTournamentName())) {
                    sb.append(coupon.getCouponUseConditionNew().getTournamentName());
                    sb.append("#");
                }
                if (!TextUtils.isEmpty(coupon.getCouponUseConditionNew().getEventName())) {
                    sb.append(coupon.getCouponUseConditionNew().getEventName());
                    sb.append("#");
                }
                if (!TextUtils.isEmpty(coupon.getCouponUseConditionNew().getMarketName())) {
                    sb.append(coupon.getCouponUseConditionNew().getMarketName());
                    sb.append("#");
                }
            }
            if (coupon.getType() == TYPE_FIVE) {
                sb.append(MyApp.instance.getResources().getString(R.string.number_of_uses_many_times));
                sb.append("#");
            } else if (coupon.getType() == TYPE_THREE) {
                sb.append(MyApp.instance.getResources().getString(R.string.number_of_uses_once));
                sb.append("#");
            }
            // Same choice of usage text and same trailing-'#' removal as in the older path.
            if (AppUtils.isBlank(sb.toString())) {
                if (coupon.getType() == TYPE_FIVE || coupon.getType() == TYPE_THREE) {
                    if (coupon.getCostDeduction() == 1) {
                        holder.usageDateText.setText(activity.getResources().getString(R.string.usage_can_only_be_used));
                    } else {
                        holder.usageDateText.setText(activity.getResources().getString(R.string.usage_universal));
                    }
                } else {
                    holder.usageDateText.setText(activity.getResources().getString(R.string.usage_universal));
                }
                holder.usageDateText.setVisibility(View.VISIBLE);
            } else {
                holder.usageDateText.setVisibility(View.GONE);
                if (sb.lastIndexOf("#") == sb.length() - 1) {
                    sb.replace(sb.length() - 1, sb.length(), "");
                }
            }

            long activeTime = coupon.getActiveTime();
            long timeStart;
            if (activeTime == 0) {
                //激活时间为0时取获得时间
                timeStart = coupon.getGetTime();
            } else {
                timeStart = activeTime;
            }
            // The pattern has day and month but no year. Both dates are set only on this path, so
            // cards from the older-condition path keep whatever text the layout provides.
            String formatReceivedDate = AppUtils.formatTimestamp("dd/MM HH:mm", timeStart);
            holder.receivedDateText.setText(formatReceivedDate);
            String formatExpiredDate = AppUtils.formatTimestamp("dd/MM HH:mm", coupon.getExpireTime());
            holder.expiredDateText.setText(formatExpiredDate);

            // The coupon parameter is captured by this anonymous listener, which Java allows
            // because the parameter is never reassigned.
            holder.unqualifiedGiftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("Available\u00a0from  " + AppUtils.formatTimestamp("dd/MM/yyyy HH:mm", coupon.getActiveTime()));
                }
            });
        }
        return contentView;
    }

    /**
     * Type 6 cards show the amount with a leading "+" and the currency symbol. The min-stake line
     * is the resource prefix joined to the formatted minimum; a minimum of 0 still shows, unlike
     * the conditions list, which skips it.
     */
    public final void bindBonusCoupon(CouponViewHolder holder, Coupon coupon) {
        holder.bonusAmountText.setText("+" + AppUtils.formatMoneyFloat(coupon.getReduceAmount()));
        holder.currencySymbolText.setVisibility(View.VISIBLE);
        holder.typeText.setText(activity.getResources().getString(R.string.string_gifts_type_bonus));
        holder.originalValueText.setText(activity.getResources().getString(R.string.min_stake) + AppUtils.formatMoneyFloat(coupon.getLimitMinBetAmount()));
        holder.originalValueText.setVisibility(View.VISIBLE);
        holder.itemLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_bonus_bg);
    }

    /**
     * getDiscount is taken as the fraction paid, and the card shows the share taken off. For
     * example, 0.8 becomes 80, which shows as "20%". The product is rounded, so 0.29 shows as
     * 71%. The currency symbol is hidden because the value is a percentage.
     */
    public final void bindDiscountCoupon(CouponViewHolder holder, Coupon coupon) {
        // The product is rounded before the cast, so rounding happens first and truncation is
        // never applied to a raw value like 79.99.
        holder.bonusAmountText.setText((100 - (int) Math.round(coupon.getDiscount() * 100)) + "%");
        holder.typeText.setText(activity.getResources().getString(R.string.string_gifts_type_discount));
        holder.currencySymbolText.setVisibility(View.GONE);
        // This is the only place in the file that shows amountOffText; every other card keeps it
        // hidden from the reset step.
        holder.amountOffText.setVisibility(View.VISIBLE);
    }

    /**
     * Types 3 and 5 with costDeduction 1 get the benefit label and background. Only type 5 among
     * them shows the original value and the amount-left text; type 3 hides both. Otherwise type 2
     * gets the discount label and background. Types 3 and 5 without cost deduction get the cash
     * label and background.
     */
    public final void bindValidCoupon(CouponViewHolder holder, Coupon coupon) {
        holder.currencySymbolText.setVisibility(View.VISIBLE);
        holder.bonusAmountText.setText(AppUtils.formatMoneyFloat(coupon.getReduceAmount()));
        if ((coupon.getType() == 3 || coupon.getType() == 5) && coupon.getCostDeduction() == 1) {
            if (coupon.getType() == 5) {
                // getBaseAmount() is joined to the label as it is, with no money formatting,
                // unlike the main amount, which goes through formatMoneyFloat.
                holder.originalValueText.setText(activity.getResources().getString(R.string.original_value) + coupon.getBaseAmount());
                holder.originalValueText.setVisibility(View.VISIBLE);
                holder.amountLeftText.setVisibility(View.VISIBLE);
            } else {
                // These were already hidden by the reset step; hiding them again keeps type 3
                // cards plain whatever their earlier state.
                holder.originalValueText.setVisibility(View.GONE);
                holder.amountLeftText.setVisibility(View.GONE);
            }

            holder.typeText.setText(activity.getResources().getString(R.string.string_gifts_type_benefit));
            holder.itemLayout.setBackgroundResource(R.drawable.shape_gifts_item_benifit_bg);

        } else {
            if (coupon.getType() == 2) {
                holder.typeText.setText(activity.getResources().getString(R.string.string_gifts_type_discount));
                holder.itemLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_discount_bg);
            } else {
                holder.typeText.setText(activity.getResources().getString(R.string.string_gifts_type_cash));
                holder.itemLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_cash_bg);
            }
        }
    }

    /**
     * A container of view references that createCouponView fills for each card. It is an inner
     * class, so each instance also holds a reference to its dialog. A new holder is made per card,
     * and the dialog's holder field keeps only the latest one.
     */
    public class CouponViewHolder {

        /**
         * The card's root; it takes the coupon tag and, from the bind methods, the background
         * drawable that matches the coupon type.
         */
        public RelativeLayout itemLayout;
        public TextView typeText;
        public TextView currencySymbolText;
        public TextView bonusAmountText;
        public TextView useItText;
        public TextView unqualifiedUseText;
        /**
         * Its color is set for every card and a click listener is added on the newer-condition
         * path, although the reset step leaves it hidden.
         */
        public TextView unqualifiedGiftText;
        public RotateTextView usedExpiredText;
        public RelativeLayout unlockedLayout;
        public ProgressTextView unlockedProgress;
        public TextView unlockedMinNumText;
        public ImageView selectImage;
        public TextView descriptionDateText;
        public TextView unavailableReasonsText;
        public TextView usageDateText;
        public LinearLayout usageDateLayout;
        public TagFlowLayout usageDateFlowLayout;
        public TextView expiredDateText;
        public TextView receivedDateText;
        public TextView middleTagText;
        public TextView amountOffText;
        public TextView amountLeftText;
        public TextView originalValueText;
        /**
         * Shown or hidden by the follow-bet block, and the only view whose visibility depends on
         * limitForRecommendFollow and the sport fields.
         */
        public LinearLayout followBetOnlyLayout;
        public TextView followBetOnlyText;

    }
}
