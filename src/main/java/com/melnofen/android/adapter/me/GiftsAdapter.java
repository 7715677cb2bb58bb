/*
 * Turns one mixed list into gift rows for a RecyclerView. The string "no_data", strings containing
 * "placeholder" and strings ending in "png" become fixed rows, NonActivatedCouponVo entries become
 * unlock-progress rows, and all other entries are bound as Coupon rows. getItemViewType classifies
 * each entry, onCreateViewHolder inflates that kind's layout, and GiftViewHolder finds only that
 * layout's views. A coupon bind first hides the recycled holder's optional views, then picks a
 * per-type binder by type code and activation time, then builds the usage tags and dates. The
 * binders share applyTextColors, and pageType, selectMode and couponFilter decide between the use
 * text, a selection marker and an unqualified label.
 */
package com.melnofen.android.adapter.me;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Coupon;
import com.melnofen.android.api.bean.NonActivatedCouponVo;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.ProgressTextView;
import com.melnofen.android.widget.RotateTextView;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.UsageWordAdapter;

import jalvedor.CouponCalculator;

/**
 * Listeners, filter and modes are public fields read at the moment a holder is created or a row is
 * bound. A change therefore reaches only rows created or bound after it; the adapter never
 * refreshes rows on its own.
 */
public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.GiftViewHolder> {

    /**
     * Holds the same list object the constructor received, mixing marker strings,
     * NonActivatedCouponVo entries and Coupon entries. Changes the caller makes to that list show
     * after the caller notifies the adapter.
     */
    public ArrayList<Object> items;
    /**
     * Shared by the four clickable coupon views wired in GiftViewHolder, and attached again to
     * allLayout by applyTextColors. It receives only the tapped view, whose tag holds the bound
     * item.
     */
    public View.OnClickListener clickListener;
    /**
     * Read on every advert bind, so it must be set before advert rows bind. Rows bound earlier
     * keep the listener they were given.
     */
    public View.OnClickListener advertClickListener;
    /**
     * Read only in onCreateViewHolder, for no-data and placeholder rows. It must be set before
     * those holders are created to reach them.
     */
    public View.OnClickListener itemClickListener;
    public Context context;
    /**
     * Compared with "1" when a no-data row binds, to choose between the two empty-list texts. A
     * no-data row therefore needs it non-null.
     */
    public String unavailableFlag;

    /**
     * Values 2 and 4 move live coupon rows to the selection layout: a select marker or an
     * unqualified label instead of the use text. The same values hide the progress bar on
     * non-activated rows. Any other value keeps the default look.
     */
    public int pageType;

    /**
     * Optional. When set, its isCouponUsable answer, together with each coupon's own unavailable
     * flag, decides whether a live coupon on pageType 2 or 4 may be selected.
     */
    public CouponCalculator couponFilter;

    /**
     * Checked only by bindCashCoupon. Any value above 1 makes every live cash row on pageType 2 or
     * 4 show an unqualified label.
     */
    public int selectMode = 0;

    /**
     * Row kinds returned by getItemViewType. RecyclerView reuses a holder only for rows of the
     * same kind, so each holder looks up only the views of its own layout.
     */
    public final int viewTypeNoData = 0;
    public final int viewTypeCoupon = 1;
    public final int viewTypeNonActivated = 2;
    public final int viewTypePlaceholder = 3;
    public final int viewTypeAdvert = 4;
    public final int viewTypeExtra = 5;

    // select mode
    public final int modeDefault = 1;
    public final int modeSingle = 2;
    public final int modeMultiple = 3;

    /**
     * Coupon type codes used as the labels of the switch in onBindViewHolder. Code 4 has no case
     * there.
     */
    public final int typeCodeOne = 1;
    public final int typeCodeTwo = 2;
    public final int typeCodeThree = 3;
    public final int typeCodeFour = 4;
    public final int typeCodeFive = 5;
    public final int typeCodeSix = 6;

    /**
     * Stores the arguments as given. The advert listener, the item listener and the select mode
     * come later through their setters, and the item listener must arrive before holders are
     * created.
     */
    public GiftsAdapter(Context context, ArrayList<Object> giftsList, View.OnClickListener clickListener,
                        int pageType, CouponCalculator couponFilter, String unavailableFlag) {
        this.context = context;
        this.items = giftsList;
        this.clickListener = clickListener;
        this.pageType = pageType;
        this.couponFilter = couponFilter;
        this.unavailableFlag = unavailableFlag;
    }

    /**
     * Static accessor that GiftViewHolder and applyTextColors use to fetch the shared listener at
     * the moment they attach it.
     */
    public static View.OnClickListener getClickListener(GiftsAdapter giftsAdapter) {
        return giftsAdapter.clickListener;
    }

    public void setAdvertClickListener(View.OnClickListener advertClickListener) {
        this.advertClickListener = advertClickListener;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes effect the next time cash rows bind; the caller must refresh the list to see it.
     */
    public void setSelectMode(int mode){
        this.selectMode = mode;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing, so no other method runs against it.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so a string that both contains "placeholder" and ends in "png"
        // becomes a placeholder row rather than an advert. Any object that is neither a String nor
        // a NonActivatedCouponVo is reported as a coupon, and it must be a Coupon because binding
        // casts it.
        Object obj = items.get(position);
        if (obj instanceof String) {
            if (obj.equals("no_data")) {
                return viewTypeNoData;
            } else {
                String item = (String) obj;
                if (item.contains("placeholder")) {
                    return viewTypePlaceholder;
                } else if (item.endsWith("png")) {
                    return viewTypeAdvert;
                }
            }
        } else if (obj instanceof NonActivatedCouponVo) {
            return viewTypeNonActivated;
        } else {
            return viewTypeCoupon;
        }
        // Reached only by strings that are not "no_data" and match neither string rule. The
        // default value is 0, equal to viewTypeNoData, so an entry such as "banner.jpg" shows the
        // no-data layout and text.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        // Dispatches on the item's kind. Placeholder rows, and any kind not listed below, are left
        // exactly as inflated.
        int type = getItemViewType(position);
        if (type == viewTypeCoupon) {
            List<String> usageList = new ArrayList<>();

            // The cast relies on getItemViewType routing only non-string, non-NonActivatedCouponVo
            // entries to this branch.
            Coupon coupon = (Coupon) items.get(position);
            // t starts as the coupon type code for the switch, then each case reuses it for the
            // 0/1 activation result.
            int t = coupon.getType();
            // save coupon object
            holder.allLayout.setTag(coupon);
            // The coupon is stored on every clickable view so that the shared clickListener, which
            // sees only the tapped view, can read it back from the tag. bindNonActivated puts a
            // NonActivatedCouponVo on unlockedLayout and unlockedProgress instead, so a listener
            // must check which type it received.
            holder.useItText.setTag(coupon);
            holder.unlockedLayout.setTag(coupon);
            holder.unlockedProgress.setTag(coupon);

            // Holders are recycled, so every optional view that a coupon bind may turn on is
            // hidden here first. The follow-bet block, the per-type binders and the later blocks
            // then show only what this coupon needs. Without this reset, a previous coupon's
            // labels would stay visible in this row.
            holder.amountOffText.setVisibility(View.GONE);
            holder.amountLeftText.setVisibility(View.GONE);

            // unlocked status
            holder.unlockedLayout.setVisibility(View.GONE);
            holder.unlockedProgress.setVisibility(View.GONE);
            holder.unqualifiedUseText.setVisibility(View.GONE);
            holder.unqualifiedGiftText.setVisibility(View.GONE);
            holder.selectImage.setVisibility(View.GONE);
            holder.useItText.setVisibility(View.GONE);

            holder.originalValueText.setVisibility(View.GONE);
            holder.unavailableReasonsText.setVisibility(View.GONE);
            holder.descriptionText.setVisibility(View.GONE);

            // unit
            holder.currencyText.setText(CountryUtil.getCurrencyUnit());

            // follow bet type
            if (!MelnofenUtils.isBlank(coupon.getLimitForRecommendFollow())
                    && coupon.getLimitForRecommendFollow().equals("1")) {
                // Limit value "1" shows the follow-bet label with the plain text first. The
                // sport-specific text replaces it when the newer condition has a sport name. The
                // older condition is read only when the newer one is null, so a newer condition
                // without a sport name keeps the plain text even if the older one has a name.
                holder.followBetLayout.setVisibility(View.VISIBLE);
                holder.followBetText.setText(MyApp.instance.getResources().getString(R.string.follow_bet_only));

                if (coupon.getCouponUseConditionNew() != null) {
                    if (!MelnofenUtils.isBlank(coupon.getCouponUseConditionNew().getSportName())) {
                        holder.followBetText.setText(String.format(MyApp.instance.getResources().getString(R.string.sport_follow_bet_only),
                                coupon.getCouponUseConditionNew().getSportName()));
                    }
                } else {
                    if (coupon.getCouponUseCondition() != null) {
                        if (!MelnofenUtils.isBlank(coupon.getCouponUseCondition().getSportName())) {
                            holder.followBetText.setText(String.format(MyApp.instance.getResources().getString(R.string.sport_follow_bet_only),
                                    coupon.getCouponUseCondition().getSportName()));
                        }
                    }
                }

            } else {
                // Every other limit value hides the label, which returns only if a sport
                // restriction is found. The special id "sr:sport:-1" shows e_football_bet_only, or
                // the bare sport name when the limit is "2". Any other non-blank sport name shows
                // the formatted sport_bet_only text, or again the bare name for "2". With another
                // id and no sport name, the label stays hidden.
                holder.followBetLayout.setVisibility(View.GONE);

                // limit sport
                if (coupon.getCouponUseConditionNew() != null) {
                    String sportId = coupon.getCouponUseConditionNew().getSportId();
                    if (!MelnofenUtils.isBlank(sportId) && sportId.equals("sr:sport:-1")) {
                        holder.followBetLayout.setVisibility(View.VISIBLE);
                        if (!MelnofenUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("2")) {
                            holder.followBetText.setText(coupon.getCouponUseConditionNew().getSportName());
                        } else {
                            holder.followBetText.setText(MyApp.instance.getResources().getString(R.string.e_football_bet_only));
                        }
                    } else {
                        if (!MelnofenUtils.isBlank(coupon.getCouponUseConditionNew().getSportName())) {
                            holder.followBetLayout.setVisibility(View.VISIBLE);
                            if (!MelnofenUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("2")) {
                                holder.followBetText.setText(coupon.getCouponUseConditionNew().getSportName());
                            } else {
                                holder.followBetText.setText(String.format(MyApp.instance.getResources().getString(R.string.sport_bet_only),
                                        coupon.getCouponUseConditionNew().getSportName()));
                            }
                        }
                    }
                } else {
                    // Applies the same sport rules to the older condition, which is consulted only
                    // when the newer condition is null.
                    if (coupon.getCouponUseCondition() != null) {
                        String sportId = coupon.getCouponUseCondition().getSportId();
                        if (!MelnofenUtils.isBlank(sportId) && sportId.equals("sr:sport:-1")) {
                            holder.followBetLayout.setVisibility(View.VISIBLE);
                            if (!MelnofenUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("2")) {
                                holder.followBetText.setText(coupon.getCouponUseCondition().getSportName());
                            } else {
                                holder.followBetText.setText(MyApp.instance.getResources().getString(R.string.e_football_bet_only));
                            }
                        } else {
                            if (!MelnofenUtils.isBlank(coupon.getCouponUseCondition().getSportName())) {
                                holder.followBetLayout.setVisibility(View.VISIBLE);
                                if (!MelnofenUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("2")) {
                                    holder.followBetText.setText(coupon.getCouponUseCondition().getSportName());
                                } else {
                                    holder.followBetText.setText(String.format(MyApp.instance.getResources().getString(R.string.sport_bet_only),
                                            coupon.getCouponUseCondition().getSportName()));
                                }
                            }
                        }
                    }
                }

            }

            // Both colors are reset on every bind because bindValidCoupon switches them to
            // loginButtonColor, and a recycled row would otherwise keep that color.
            holder.useItText.setTextColor(MyApp.instance.getResources().getColor(R.color.appMainTextColor));
            holder.unqualifiedGiftText.setTextColor(MyApp.instance.getResources().getColor(R.color.appMainTextColor));

            // Each case sends an active coupon to its type binder and a not-yet-active one to
            // bindValidCoupon.
            switch (t) {

                case typeCodeOne:
                    // Activation is compared in whole seconds, taking the current millis divided
                    // by 1000 minus getActiveTime. Only a strictly positive gap counts as active.
                    // For example, activeTime 100 at second 99 gives -1, so bindValidCoupon runs.
                    // An activeTime of 0 gives a positive gap and counts as active.
                    t = System.currentTimeMillis() / 1000 - coupon.getActiveTime() > 0 ? 1 : 0;
                    if (t == 1) {
                        bindDiscountCoupon(holder, coupon);
                    } else {
                        bindValidCoupon(holder, coupon);
                    }
                    break;

                // Codes 2 and 5 have no body and fall through to the code 3 case, so all three
                // share bindCashCoupon.
                case typeCodeTwo:

                case typeCodeFive:

                case typeCodeThree:
                    t = System.currentTimeMillis() / 1000 - coupon.getActiveTime() > 0 ? 1 : 0;
                    if (t == 1) {
                        bindCashCoupon(holder, coupon);
                    } else {
                        bindValidCoupon(holder, coupon);
                    }

                    break;

                case typeCodeSix:

                    t = System.currentTimeMillis() / 1000 - coupon.getActiveTime() > 0 ? 1 : 0;
                    if (t == 1) {
                        bindBonusCoupon(holder, coupon);
                    } else {
                        bindValidCoupon(holder, coupon);
                    }
                    break;
                // Code 4 and any unlisted code skip per-type binding entirely, so none of the
                // binders runs for them.
                default:
            }

            // descriptionText is shown only when the coupon has a description.
            if (!TextUtils.isEmpty(coupon.getDescription())) {
                holder.descriptionText.setText(context.getResources().getString(R.string.description) + coupon.getDescription());
                holder.descriptionText.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionText.setVisibility(View.GONE);
            }

            // A coupon flagged unavailable for more bets shows the single_bets_or_multiple_bets
            // message. No other code writes to this view.
            if (coupon.isUnavailableCouponsMoreBets()) {
                holder.unavailableReasonsText.setText(MyApp.instance.getResources().getString(R.string.single_bets_or_multiple_bets));
                holder.unavailableReasonsText.setVisibility(View.VISIBLE);
            } else {
                holder.unavailableReasonsText.setVisibility(View.GONE);
            }

            // Collects usage rules as fragments, each ending in "#", and each fragment becomes one
            // tag. For example, fragments "A#" and "B#" give "A#B#". The final "#" is dropped, and
            // the split yields the tags "Usage:", "A" and "B".
            StringBuilder usageBuilder = new StringBuilder();
            // The newer condition format is used whenever it exists, and also when both conditions
            // are null. The older-format branch below therefore runs only with a non-null older
            // condition and a null newer one.
            if (coupon.getCouponUseConditionNew() != null ||
                    coupon.getCouponUseCondition() == null) {
                // The stake minimum here uses the "#,##0" pattern, while the older-format branch
                // formats the same value with formatMoneyFloat.
                if (coupon.getLimitMinBetAmount() > 0) {
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.minimum_amount_of_stake));
                    usageBuilder.append(" ");
                    usageBuilder.append(CountryUtil.getCurrencyUnit());
                    usageBuilder.append(" ");
                    usageBuilder.append(MelnofenUtils.formatFloatWithPattern(coupon.getLimitMinBetAmount(), "#,##0"));
                    usageBuilder.append("#");
                }

                // For "all", the single part and the multiple part each make one tag, and the
                // multiple pieces are joined by ", " inside that tag. The "multiple" branch below
                // makes the same pieces separate tags. A muti type other than 1, 2 or 3 adds no
                // multiple tag.
                if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "all".equals(coupon.getLimitBetType())) {
                    if (coupon.getCouponUseConditionNew() != null) {

                        if (coupon.getCouponUseConditionNew().getSingle() != null) {
                            usageBuilder.append(MyApp.instance.getResources().getString(R.string.single_odds));
                            usageBuilder.append(coupon.getCouponUseConditionNew().getSingle().getMin());
                            usageBuilder.append("#");
                        }

                        if (coupon.getCouponUseConditionNew().getMuti() != null) {
                            // Multi types 1, 2 and 3 differ only in the odds wording: the average
                            // odds, each odds or the total odds must exceed the same minimum.
                            if (coupon.getCouponUseConditionNew().getMuti().getType() == 1) {
                                usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple));
                                usageBuilder.append(", ");
                                usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                                usageBuilder.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                                usageBuilder.append(", ");

                                usageBuilder.append(MyApp.instance.getResources().getString(R.string.average_odds_be_greater_than));
                                usageBuilder.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                                usageBuilder.append("#");
                            } else if (coupon.getCouponUseConditionNew().getMuti().getType() == 2) {
                                usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple));
                                usageBuilder.append(", ");
                                usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                                usageBuilder.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                                usageBuilder.append(", ");

                                usageBuilder.append(MyApp.instance.getResources().getString(R.string.each_odds_be_greater_than));
                                usageBuilder.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                                usageBuilder.append("#");
                            } else if (coupon.getCouponUseConditionNew().getMuti().getType() == 3) {
                                usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple));
                                usageBuilder.append(", ");
                                usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                                usageBuilder.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                                usageBuilder.append(", ");

                                usageBuilder.append(MyApp.instance.getResources().getString(R.string.total_odds_be_greater_than));
                                usageBuilder.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                                usageBuilder.append("#");
                            }
                        }
                    }

                } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "single".equals(coupon.getLimitBetType())) {
                    // This branch and the "multiple" one read the newer condition only when it exists.
                    if (coupon.getCouponUseConditionNew() != null && coupon.getCouponUseConditionNew().getSingle() != null) {
                        // A single-bet limit adds two tags: the bet kind and the minimum odds.
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.single));
                        usageBuilder.append("#");
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.odds_be_greater_than));
                        usageBuilder.append(coupon.getCouponUseConditionNew().getSingle().getMin());
                        usageBuilder.append("#");
                    }
                } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "multiple".equals(coupon.getLimitBetType())
                        && coupon.getCouponUseConditionNew() != null && coupon.getCouponUseConditionNew().getMuti() != null) {
                    // Adds three tags: the bet kind, the minimum outcome count, and the odds rule
                    // picked by type 1 (average), 2 (each) or 3 (total).
                    if (coupon.getCouponUseConditionNew().getMuti().getType() == 1) {
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple));
                        usageBuilder.append("#");
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                        usageBuilder.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                        usageBuilder.append("#");

                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.average_odds_be_greater_than));
                        usageBuilder.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                        usageBuilder.append("#");
                    } else if (coupon.getCouponUseConditionNew().getMuti().getType() == 2) {
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple));
                        usageBuilder.append("#");
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                        usageBuilder.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                        usageBuilder.append("#");

                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.each_odds_be_greater_than));
                        usageBuilder.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                        usageBuilder.append("#");
                    } else if (coupon.getCouponUseConditionNew().getMuti().getType() == 3) {
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple));
                        usageBuilder.append("#");
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple_outcome));
                        usageBuilder.append(coupon.getCouponUseConditionNew().getMinMultiOutcomeNum());
                        usageBuilder.append("#");

                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.total_odds_be_greater_than));
                        usageBuilder.append(coupon.getCouponUseConditionNew().getMuti().getMin());
                        usageBuilder.append("#");
                    }
                }

                // Scope fragments come in a fixed order: sport, producer, tournament, event, then
                // market. Each is added only when present.
                if (coupon.getCouponUseConditionNew() != null) {
                    if (!MelnofenUtils.isBlank(coupon.getCouponUseConditionNew().getSportName())) {
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.limit));
                        usageBuilder.append(coupon.getCouponUseConditionNew().getSportName());
                        usageBuilder.append("#");
                    }

                    // Producer 1 selects the live text, 3 the pre-match text and 0 the
                    // pre-match-or-live text. Any other value adds no producer tag.
                    if (coupon.getCouponUseConditionNew().getProducer() == 1) {
                        usageBuilder.append(context.getResources().getString(R.string.live_dot));
                        usageBuilder.append("#");
                    } else if (coupon.getCouponUseConditionNew().getProducer() == 3) {
                        usageBuilder.append(context.getResources().getString(R.string.pre_match_dot));
                        usageBuilder.append("#");
                    } else if (coupon.getCouponUseConditionNew().getProducer() == 0) {
                        usageBuilder.append(context.getResources().getString(R.string.pre_match_dot_or_live));
                        usageBuilder.append("#");
                    }

                    if (!TextUtils.isEmpty(coupon.getCouponUseConditionNew().getTournamentName())) {
                        usageBuilder.append(coupon.getCouponUseConditionNew().getTournamentName());
                        usageBuilder.append("#");
                    }

                    if (!TextUtils.isEmpty(coupon.getCouponUseConditionNew().getEventName())) {
                        usageBuilder.append(coupon.getCouponUseConditionNew().getEventName());
                        usageBuilder.append("#");
                    }

                    if (!TextUtils.isEmpty(coupon.getCouponUseConditionNew().getMarketName())) {
                        usageBuilder.append(coupon.getCouponUseConditionNew().getMarketName());
                        usageBuilder.append("#");
                    }
                }

                // Type 5 adds the many-times rule and type 3 the once rule; other types add no
                // usage-count tag.
                if (coupon.getType() == 5) {
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.number_of_uses_many_times));
                    usageBuilder.append("#");
                } else if (coupon.getType() == 3) {
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.number_of_uses_once));
                    usageBuilder.append("#");
                }

                // With no fragments, the row shows one plain text instead of tags. Types 3 and 5
                // with costDeduction 1 get usage_can_only_be_used, and every other coupon gets
                // usage_universal.
                if (MelnofenUtils.isBlank(usageBuilder.toString())) {
                    if (coupon.getType() == 5
                            || coupon.getType() == 3) {
                        if (coupon.getCostDeduction() == 1) {
                            holder.usageDateText.setText(context.getResources().getString(R.string.usage_can_only_be_used));
                        } else {
                            holder.usageDateText.setText(context.getResources().getString(R.string.usage_universal));
                        }
                    } else {
                        holder.usageDateText.setText(context.getResources().getString(R.string.usage_universal));
                    }
                    holder.usageDateText.setVisibility(View.VISIBLE);
                    holder.usageTagLayout.setVisibility(View.GONE);
                } else {
                    holder.usageDateText.setVisibility(View.GONE);
                    holder.usageTagLayout.setVisibility(View.VISIBLE);
                    // Removes the final "#" left by the last fragment before splitting.
                    if (usageBuilder.lastIndexOf("#") == usageBuilder.length() - 1) {
                        usageBuilder.replace(usageBuilder.length() - 1, usageBuilder.length(), "");
                    }
                    usageList.clear();
                    String[] strs = usageBuilder.toString().split("#");
                    if (strs.length > 0) {
                        List<String> list = Arrays.asList(strs);
                        // "Usage:" always leads the tag list, ahead of the rule fragments.
                        usageList.add("Usage:");
                        usageList.addAll(list);
                    }
                    // A new UsageWordAdapter is built on each bind with the coupon's unavailable
                    // flag. It replaces whatever adapter an earlier bind left on this recycled
                    // holder, and notifyDataChanged then refreshes the tags.
                    UsageWordAdapter usageWordAdapter = new UsageWordAdapter(context, usageList, coupon.getUnavailableCoupons());
                    holder.usageTagLayout.setAdapter(usageWordAdapter);
                    usageWordAdapter.notifyDataChanged();
                }
            } else {

                // Same fragment scheme as the newer-format branch, but odds come from getMinOdds.
                // Here "all" yields two tags, single odds and multiple each-odds, with the same
                // minimum.
                if (coupon.getLimitMinBetAmount() > 0) {
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.minimum_amount_of_stake));
                    usageBuilder.append(" ");
                    usageBuilder.append(CountryUtil.getCurrencyUnit());
                    usageBuilder.append(" ");
                    usageBuilder.append(MelnofenUtils.formatMoneyFloat(coupon.getLimitMinBetAmount()));
                    usageBuilder.append("#");
                }

                if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "all".equals(coupon.getLimitBetType())) {
                    if (coupon.getCouponUseCondition() != null) {
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.single_odds));
                        usageBuilder.append(coupon.getCouponUseCondition().getMinOdds());
                        usageBuilder.append("#");

                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple_each_odds));
                        usageBuilder.append(coupon.getCouponUseCondition().getMinOdds());
                        usageBuilder.append("#");
                    }
                } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "single".equals(coupon.getLimitBetType())) {
                    // The older condition is known to be non-null in this branch, from the test
                    // that chose it, so getMinOdds is read without a null check.
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.single));
                    usageBuilder.append("#");
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.odds_be_greater_than));
                    usageBuilder.append(coupon.getCouponUseCondition().getMinOdds());
                    usageBuilder.append("#");
                } else if (!MelnofenUtils.isBlank(coupon.getLimitBetType()) && "multiple".equals(coupon.getLimitBetType())) {
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.multiple));
                    usageBuilder.append("#");
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.each_odds_be_greater_than));
                    usageBuilder.append(coupon.getCouponUseCondition().getMinOdds());
                    usageBuilder.append("#");
                }

                if (coupon.getCouponUseCondition() != null) {
                    if (!MelnofenUtils.isBlank(coupon.getCouponUseCondition().getSportName())) {
                        usageBuilder.append(MyApp.instance.getResources().getString(R.string.limit));
                        usageBuilder.append(coupon.getCouponUseCondition().getSportName());
                        usageBuilder.append("#");
                    }

                    if (coupon.getCouponUseCondition().getProducer() == 1) {
                        usageBuilder.append(context.getResources().getString(R.string.live_dot));
                        usageBuilder.append("#");
                    } else if (coupon.getCouponUseCondition().getProducer() == 3) {
                        usageBuilder.append(context.getResources().getString(R.string.pre_match_dot));
                        usageBuilder.append("#");
                    } else if (coupon.getCouponUseCondition().getProducer() == 0) {
                        usageBuilder.append(context.getResources().getString(R.string.pre_match_dot_or_live));
                        usageBuilder.append("#");
                    }

                    if (!TextUtils.isEmpty(coupon.getCouponUseCondition().getTournamentName())) {
                        usageBuilder.append(coupon.getCouponUseCondition().getTournamentName());
                        usageBuilder.append("#");
                    }

                    if (!TextUtils.isEmpty(coupon.getCouponUseCondition().getEventName())) {
                        usageBuilder.append(coupon.getCouponUseCondition().getEventName());
                        usageBuilder.append("#");
                    }

                    if (!TextUtils.isEmpty(coupon.getCouponUseCondition().getMarketName())) {
                        usageBuilder.append(coupon.getCouponUseCondition().getMarketName());
                        usageBuilder.append("#");
                    }
                }

                // The usage-count tags and the empty-fragment fallback follow the same rules as
                // the newer-format branch.
                if (coupon.getType() == 5) {
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.number_of_uses_many_times));
                    usageBuilder.append("#");
                } else if (coupon.getType() == 3) {
                    usageBuilder.append(MyApp.instance.getResources().getString(R.string.number_of_uses_once));
                    usageBuilder.append("#");
                }

                if (MelnofenUtils.isBlank(usageBuilder.toString())) {
                    if (coupon.getType() == 5
                            || coupon.getType() == 3) {
                        if (coupon.getCostDeduction() == 1) {
                            holder.usageDateText.setText(context.getResources().getString(R.string.usage_can_only_be_used));
                        } else {
                            holder.usageDateText.setText(context.getResources().getString(R.string.usage_universal));
                        }
                    } else {
                        holder.usageDateText.setText(context.getResources().getString(R.string.usage_universal));
                    }
                    holder.usageDateText.setVisibility(View.VISIBLE);
                    holder.usageTagLayout.setVisibility(View.GONE);
                } else {
                    holder.usageDateText.setVisibility(View.GONE);
                    holder.usageTagLayout.setVisibility(View.VISIBLE);
                    if (usageBuilder.lastIndexOf("#") == usageBuilder.length() - 1) {
                        usageBuilder.replace(usageBuilder.length() - 1, usageBuilder.length(), "");
                    }
                    usageList.clear();
                    String[] strs = usageBuilder.toString().split("#");
                    if (strs.length > 0) {
                        List<String> list = Arrays.asList(strs);
                        usageList.add("Usage:");
                        usageList.addAll(list);
                    }
                    UsageWordAdapter usageWordAdapter = new UsageWordAdapter(context, usageList, coupon.getUnavailableCoupons());
                    holder.usageTagLayout.setAdapter(usageWordAdapter);
                    usageWordAdapter.notifyDataChanged();
                }

            }

            // When the coupon has no activation time (0), the received date falls back to the get
            // time. Both dates use a day/month form with no year.
            long date = coupon.getActiveTime();
            if (date == 0) {
                date = coupon.getGetTime();
            }
            holder.receivedDateText.setText(MelnofenUtils.formatTimestamp("dd/MM HH:mm", date));
            holder.expiredDateText.setText(MelnofenUtils.formatTimestamp("dd/MM HH:mm", coupon.getExpireTime()));

            // The listener is set again on every bind so the toast shows this coupon's activation
            // time even in a recycled holder. The view it sits on is made visible only by
            // bindValidCoupon on pages other than pageType 2 and 4.
            holder.unqualifiedGiftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("Available\u00a0from  " + MelnofenUtils.formatTimestamp("dd/MM/yyyy HH:mm", coupon.getActiveTime()));
                }
            });

        } else if (type == viewTypeNoData) {
            // "1" selects the no-available wording; any other value selects the general empty-list
            // text.
            if (unavailableFlag.equals("1")) {
                holder.noDataTipsText.setText(context.getResources().getString(R.string.string_gifts_no_data_no_avail));
            } else {
                holder.noDataTipsText.setText(context.getResources().getString(R.string.string_gifts_no_data));
            }

        } else if (type == viewTypeNonActivated) {
            bindNonActivated(holder, (NonActivatedCouponVo) items.get(position));
        } else if (type == viewTypeAdvert) {
            // The advert entry is the image address itself, which Glide loads into advertImage.
            // The click listener is read at this moment, so setAdvertClickListener must run before
            // this row binds.
            String url = (String) items.get(position);
            Glide.with(context)
                    .load(url)
                    .into(holder.advertImage);
            holder.advertImage.setOnClickListener(advertClickListener);
        }
    }


    /**
     * Fills an unlock-progress row from amounts given as strings. Non-activated entries have their
     * own view type, so these holders are reused only for other non-activated rows, and only the
     * views this method changes need setting. bonusAmount, startAmount and totalAmount must parse
     * as floats, because Float.parseFloat throws on null or non-numeric text.
     */
    public final void bindNonActivated(@NonNull GiftViewHolder holder, NonActivatedCouponVo nonActivatedCouponVo) {
        holder.unlockedProgress.setTag(nonActivatedCouponVo);
        holder.unlockedLayout.setTag(nonActivatedCouponVo);

        holder.useItText.setVisibility(View.GONE);
        holder.unqualifiedUseText.setVisibility(View.GONE);
        holder.unqualifiedGiftText.setVisibility(View.GONE);

        // pageType 2 or 4 hides the progress bar and its minimum text. The unlocked layout and the
        // amount stay visible.
        if (pageType == 2 || pageType == 4) {
            holder.unlockedProgress.setVisibility(View.GONE);
            holder.unlockedMinText.setVisibility(View.GONE);
        } else {
            holder.unlockedProgress.setVisibility(View.VISIBLE);
            holder.unlockedMinText.setVisibility(View.VISIBLE);
        }

        holder.amountText.setText(MelnofenUtils.formatMoneyFloat(Float.parseFloat(nonActivatedCouponVo.getBonusAmount())));
        holder.typeText.setText(context.getResources().getString(R.string.string_gifts_type_cash));
        holder.unlockedLayout.setVisibility(View.VISIBLE);
        holder.unlockedMinText.setText(String.format(context.getResources().getString(R.string.string_gifts_unlock_tips),
                String.valueOf(nonActivatedCouponVo.getTotalAmount()), CountryUtil.getCurrencyUnit()));
        // Progress is startAmount divided by totalAmount. For "30" and "100", the ratio 0.3 shows
        // "30/100" with a bar 0.3 wide. "120" over "100" gives 1.2, which shows the active text
        // with a full bar. A total of "0" gives Infinity for a positive start, which counts as
        // complete, while 0/0 gives NaN, which fails the comparison and takes the else branch.
        if ((Float.parseFloat(nonActivatedCouponVo.getStartAmount()) / Float.parseFloat(nonActivatedCouponVo.getTotalAmount())) >= 1) {
            holder.unlockedProgress.setText(context.getResources().getString(R.string.string_gifts_active));
            holder.unlockedProgress.setWidthScale(1f);
        } else {
            holder.unlockedProgress.setText(nonActivatedCouponVo.getStartAmount() + "/" + nonActivatedCouponVo.getTotalAmount());
            holder.unlockedProgress.setWidthScale(Float.parseFloat(nonActivatedCouponVo.getStartAmount()) / Float.parseFloat(nonActivatedCouponVo.getTotalAmount()));
        }

        holder.currencyText.setText(CountryUtil.getCurrencyUnit());
        // The cash background is always used here; non-activated rows have no used or expired
        // look.
        holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_cash_bg);
    }

    /**
     * Binds a not-yet-active coupon of type code 1, 2, 3, 5 or 6. The use and gift texts take
     * loginButtonColor, and applyTextColors(false) restores the normal colors and row click. On
     * pageType 2 or 4 the row reads "Date Unqualified"; other pages show the gift text, which
     * toasts the activation date when tapped.
     */
    public final void bindValidCoupon(@NonNull GiftViewHolder holder, Coupon coupon) {
        holder.useItText.setTextColor(MyApp.instance.getResources().getColor(R.color.loginButtonColor));
        holder.unqualifiedGiftText.setTextColor(MyApp.instance.getResources().getColor(R.color.loginButtonColor));
        applyTextColors(holder, false);
        holder.usedExpiredText.setVisibility(View.GONE);

        if (pageType == 2 || pageType == 4) {
            holder.unqualifiedUseText.setVisibility(View.VISIBLE);
            holder.unqualifiedUseText.setText("Date Unqualified");
        } else {
            holder.unqualifiedGiftText.setVisibility(View.VISIBLE);
        }

        String typeString;
        // Type label: codes 1 and 2 read as discount, 6 as bonus, and 3, 5 and any other code as
        // cash.
        if (coupon.getType() == 1 || coupon.getType() == 2) {
            typeString = context.getResources().getString(R.string.string_gifts_type_discount);
        } else if (coupon.getType() == 3) {
            typeString = context.getResources().getString(R.string.string_gifts_type_cash);
        } else if (coupon.getType() == 5) {
            typeString = context.getResources().getString(R.string.string_gifts_type_cash);
        } else if (coupon.getType() == 6) {
            typeString = context.getResources().getString(R.string.string_gifts_type_bonus);
        } else {
            typeString = context.getResources().getString(R.string.string_gifts_type_cash);
        }

        holder.typeText.setText(typeString);

        // Types 3 and 5 with costDeduction 1 stop here with the benefit background, before the
        // cash background below could replace it.
        if (coupon.getType() == 3 || coupon.getType() == 5) {
            if (coupon.getCostDeduction() == 1) {
                holder.amountText.setText(MelnofenUtils.formatMoneyFloat(coupon.getReduceAmount()));
                holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_benifit_bg);
                return;
            }
        }

        if (coupon.getType() == 3 || coupon.getType() == 5) {
            holder.amountText.setText(MelnofenUtils.formatMoneyFloat(coupon.getReduceAmount()));
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_cash_bg);
        } else if (coupon.getType() == 2) {
            holder.amountText.setText(MelnofenUtils.formatMoneyFloat(coupon.getReduceAmount()));
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_discount_bg);
        } else if (coupon.getType() == 6) {
            holder.amountText.setText("+" + MelnofenUtils.formatMoneyFloat(coupon.getReduceAmount()));
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_bonus_bg);
        } else {
            // Type 1 and other types show the share taken off as a whole percent, rounded.
            // For example, a discount of 0.75 shows "25%".
            int discount = (int) Math.round((1 - coupon.getDiscount()) * 100);
            holder.amountText.setText(discount + "%");
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_discount_bg);
        }
    }

    /**
     * Binds an active type 6 coupon: a "+" amount, the bonus label and a min-stake line in
     * originalValueText. Status 0 or -1 gives the used-or-expired look. Otherwise, on pageType 2
     * or 4 the row becomes either unqualified or selectable; on other pages it keeps the use text.
     */
    public final void bindBonusCoupon(GiftViewHolder holder, Coupon coupon) {
        holder.useItText.setVisibility(View.VISIBLE);
        holder.amountText.setText("+" + MelnofenUtils.formatMoneyFloat(coupon.getReduceAmount()));
        holder.currencyText.setVisibility(View.VISIBLE);
        holder.typeText.setText(context.getResources().getString(R.string.string_gifts_type_bonus));
        holder.originalValueText.setText(context.getResources().getString(R.string.min_stake) +
                MelnofenUtils.formatMoneyFloat(coupon.getLimitMinBetAmount()));
        holder.originalValueText.setVisibility(View.VISIBLE);
        holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_bonus_bg);
        if (coupon.getStatus() == 0 || coupon.getStatus() == -1) {
            // used or expired
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_used_expired_bg);
            holder.useItText.setVisibility(View.GONE);
            holder.usedExpiredText.setVisibility(View.VISIBLE);
            applyTextColors(holder, true);
        } else {
            applyTextColors(holder, false);
            holder.usedExpiredText.setVisibility(View.GONE);
            if (pageType == 2 || pageType == 4) {
                // By precedence this reads as (filter set and coupon not usable) or coupon
                // unavailable. A missing filter alone never disqualifies, but the coupon's own
                // unavailable flag always does. isCouponAmountNotSatisfied then picks between the
                // stake label and the condition label.
                if (couponFilter != null && !couponFilter.isCouponUsable(coupon) || coupon.getUnavailableCoupons()) {
                    if (coupon.isCouponAmountNotSatisfied()) {
                        holder.unqualifiedUseText.setVisibility(View.VISIBLE);
                        holder.unqualifiedUseText.setText("Stake Unqualified");
                    } else {
                        holder.unqualifiedUseText.setVisibility(View.VISIBLE);
                        holder.unqualifiedUseText.setText("Condition Unqualified");
                    }
                    holder.useItText.setVisibility(View.GONE);
                    holder.selectImage.setVisibility(View.GONE);
                    return;
                }

                holder.useItText.setVisibility(View.GONE);
                holder.selectImage.setVisibility(View.VISIBLE);

                // The selected look needs both the check icon and the select background. Clearing
                // the image with 0 and restoring the normal background undoes it on recycled rows.
                if (coupon.isSelect()) {
                    holder.selectImage.setBackgroundResource(R.drawable.shape_gifts_item_select_bg);
                    holder.selectImage.setImageResource(R.mipmap.icon_gifts_select);
                } else {
                    holder.selectImage.setImageResource(0);
                    holder.selectImage.setBackgroundResource(R.drawable.shape_gifts_item_normal);
                }
            }
        }
    }

    /**
     * Binds an active coupon with code 2, 3 or 5. Types 3 and 5 with costDeduction 1 show as
     * benefit, and type 5 then adds its original value and remaining-amount line. Plain 3 and 5
     * show as cash, and 2 shows as discount. Status 0 or -1 then overrides the background with the
     * used-or-expired look.
     */
    public final void bindCashCoupon(@NonNull GiftViewHolder holder, Coupon coupon) {
        holder.useItText.setVisibility(View.VISIBLE);
        holder.currencyText.setVisibility(View.VISIBLE);
        holder.amountText.setText(MelnofenUtils.formatMoneyFloat(coupon.getReduceAmount()));
        if ((coupon.getType() == 3 || coupon.getType() == 5) && coupon.getCostDeduction() == 1) {

            if (coupon.getType() == 5) {
                // The base amount is appended as is, without money formatting.
                holder.originalValueText.setText(context.getResources().getString(R.string.original_value) + coupon.getBaseAmount());
                holder.originalValueText.setVisibility(View.VISIBLE);
                holder.amountLeftText.setVisibility(View.VISIBLE);
            } else {
                holder.originalValueText.setVisibility(View.GONE);
                holder.amountLeftText.setVisibility(View.GONE);
            }

            holder.typeText.setText(context.getResources().getString(R.string.string_gifts_type_benefit));
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_benifit_bg);
        } else if (coupon.getType() == 3 || coupon.getType() == 5) {
            holder.typeText.setText(context.getResources().getString(R.string.string_gifts_type_cash));
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_cash_bg);
        } else if (coupon.getType() == 2) {
            holder.typeText.setText(context.getResources().getString(R.string.string_gifts_type_discount));
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_discount_bg);
        } else {
            holder.typeText.setText(context.getResources().getString(R.string.string_gifts_type_cash));
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_cash_bg);
        }

        if (coupon.getStatus() == 0 || coupon.getStatus() == -1) {
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_used_expired_bg);
            holder.useItText.setVisibility(View.GONE);
            holder.usedExpiredText.setVisibility(View.VISIBLE);
            applyTextColors(holder, true);
        } else {
            applyTextColors(holder, false);
            holder.usedExpiredText.setVisibility(View.GONE);
            if (pageType == 2 || pageType == 4) {
                // Unlike the bonus and discount binders, selection here also requires selectMode
                // of 1 or less, a usable or absent filter and no unavailable flag. With selectMode
                // 2 or 3, every live cash row on these pages falls to the unqualified labels.
                if (selectMode <= 1
                        && (couponFilter == null || couponFilter.isCouponUsable(coupon)) && !coupon.getUnavailableCoupons()) {
                    holder.useItText.setVisibility(View.GONE);
                    holder.selectImage.setVisibility(View.VISIBLE);
                    if (coupon.isSelect()) {
                        holder.selectImage.setBackgroundResource(R.drawable.shape_gifts_item_select_bg);
                        holder.selectImage.setImageResource(R.mipmap.icon_gifts_select);
                    } else {
                        holder.selectImage.setImageResource(0);
                        holder.selectImage.setBackgroundResource(R.drawable.shape_gifts_item_normal);
                    }
                } else {
                    if (coupon.isCouponAmountNotSatisfied()) {
                        holder.unqualifiedUseText.setVisibility(View.VISIBLE);
                        holder.unqualifiedUseText.setText("Stake Unqualified");
                    } else {
                        holder.unqualifiedUseText.setVisibility(View.VISIBLE);
                        holder.unqualifiedUseText.setText("Condition Unqualified");
                    }
                    holder.useItText.setVisibility(View.GONE);
                    holder.selectImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds an active type 1 coupon as a percentage off. The currency symbol is hidden and the
     * amount-off text is shown instead. Status 0 or -1 gives the used-or-expired look; otherwise
     * the selection rules match bindBonusCoupon.
     */
    public final void bindDiscountCoupon(@NonNull GiftViewHolder holder, Coupon coupon) {
        holder.useItText.setVisibility(View.VISIBLE);
        // The product is rounded before subtracting. For example, a discount of 0.75 gives 75,
        // shown as "25%".
        int discount = (int) Math.round(coupon.getDiscount() * 100);
        holder.amountText.setText((100 - discount) + "%");
        holder.typeText.setText(context.getResources().getString(R.string.string_gifts_type_discount));
        holder.currencyText.setVisibility(View.GONE);
        holder.amountOffText.setVisibility(View.VISIBLE);

        if (coupon.getStatus() == 0 || coupon.getStatus() == -1) {
            // used or expired
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_used_expired_bg);
            holder.useItText.setVisibility(View.GONE);
            holder.usedExpiredText.setVisibility(View.VISIBLE);
            applyTextColors(holder, true);
        } else {
            applyTextColors(holder, false);
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_valid_discount_bg);
            holder.usedExpiredText.setVisibility(View.GONE);
            if (pageType == 2 || pageType == 4) {
                // Uses the same disqualifying test as bindBonusCoupon. The early return keeps the
                // select marker hidden for unqualified rows.
                if (couponFilter != null && !couponFilter.isCouponUsable(coupon) || coupon.getUnavailableCoupons()) {
                    if (coupon.isCouponAmountNotSatisfied()) {
                        holder.unqualifiedUseText.setVisibility(View.VISIBLE);
                        holder.unqualifiedUseText.setText("Stake Unqualified");
                    } else {
                        holder.unqualifiedUseText.setVisibility(View.VISIBLE);
                        holder.unqualifiedUseText.setText("Condition Unqualified");
                    }
                    holder.useItText.setVisibility(View.GONE);
                    holder.selectImage.setVisibility(View.GONE);
                    return;
                }

                holder.useItText.setVisibility(View.GONE);
                holder.selectImage.setVisibility(View.VISIBLE);
                if (coupon.isSelect()) {
                    holder.selectImage.setImageResource(R.mipmap.icon_gifts_select);
                    holder.selectImage.setBackgroundResource(R.drawable.shape_gifts_item_select_bg);
                } else {
                    holder.selectImage.setImageResource(0);
                    holder.selectImage.setBackgroundResource(R.drawable.shape_gifts_item_normal);
                }
            }
        }
    }

    /**
     * Switches a coupon row between the dimmed used-or-expired style and the live style. Every
     * coupon binder calls it, so a recycled holder always gets one full color set and the matching
     * row click.
     */
    public final void applyTextColors(GiftViewHolder holder, boolean isUsed) {
        if (isUsed) {
            holder.allLayout.setBackgroundResource(R.drawable.shape_gifts_item_used_expired_bg);
            // Used or expired rows lose the row click that the holder constructor attached. The
            // false branch sets it again.
            holder.allLayout.setOnClickListener(null);

            holder.typeText.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
            holder.currencyText.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
            holder.amountText.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
            holder.amountOffText.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
            holder.amountLeftText.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
            holder.originalValueText.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
            holder.usageDateText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_292A33));
            holder.receivedDateText.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
            holder.middleTagText.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
            holder.expiredDateText.setTextColor(MyApp.instance.getResources().getColor(R.color.appTextSecondColor));
        } else {
            // Attaches the shared listener again after the used branch removed it, so a row
            // recycled from a used coupon becomes tappable again.
            holder.allLayout.setOnClickListener(GiftsAdapter.getClickListener(GiftsAdapter.this));
            holder.typeText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            holder.currencyText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            // The amount uses a fixed color rather than a resource; usageDateText gets the same
            // color in both styles.
            holder.amountText.setTextColor(Color.parseColor("#FFE60F"));
            holder.amountOffText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            holder.amountLeftText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            holder.originalValueText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            holder.usageDateText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_292A33));
            holder.receivedDateText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            holder.middleTagText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
            holder.expiredDateText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
        }
    }

    /**
     * Placeholder rows, the extra kind and any unknown kind share the placeholder layout. Only
     * no-data and placeholder rows get itemClickListener, and it is fixed when the holder is
     * created.
     */
    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == viewTypeNoData) {
            view = LayoutInflater.from(context).inflate(R.layout.item_no_data, parent, false);
        } else if (viewType == viewTypeCoupon || viewType == viewTypeNonActivated) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gifts, parent, false);
        } else if (viewType == viewTypeAdvert) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gift_advert, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_me_placeholder, parent, false);
        }
        if (viewType == viewTypeNoData || viewType == viewTypePlaceholder) view.setOnClickListener(itemClickListener);
        return new GiftsAdapter.GiftViewHolder(view, viewType);
    }

    /**
     * Looks up views by the kind passed from onCreateViewHolder. Fields of other kinds stay null,
     * so binding code may touch only the fields of the row's own kind. Placeholder rows look up
     * nothing.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {

        public TextView noDataTipsText;

        public RelativeLayout allLayout;
        public TextView amountText;
        public TextView typeText;
        public TextView currencyText;
        public TextView useItText;
        public TextView unqualifiedUseText;
        public TextView unqualifiedGiftText;
        public RotateTextView usedExpiredText;

        public RelativeLayout unlockedLayout;
        public ProgressTextView unlockedProgress;
        public TextView unlockedMinText;
        public ImageView selectImage;
        public TextView descriptionText;
        public TextView unavailableReasonsText;
        public TextView usageDateText;
        public LinearLayout usageDateLayout;
        public TagFlowLayout usageTagLayout;
        public TextView expiredDateText;
        public TextView receivedDateText;
        public TextView middleTagText;
        public TextView amountOffText;
        public LinearLayout followBetLayout;
        public TextView followBetText;

        public ImageView advertImage;
        public TextView amountLeftText;
        public TextView originalValueText;

        public GiftViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            if (viewType == viewTypeNoData) {
                noDataTipsText = itemView.findViewById(R.id.item_gifts_no_date_tips_tv);
            } else if (viewType == viewTypeCoupon || viewType == viewTypeNonActivated) {
                amountLeftText = itemView.findViewById(R.id.tv_amount_left);
                originalValueText = itemView.findViewById(R.id.tv_original_value);

                allLayout = itemView.findViewById(R.id.item_gifts_all_rl);
                typeText = itemView.findViewById(R.id.item_gifts_type_tv);
                currencyText = itemView.findViewById(R.id.item_gifts_currency_symbol_tv);
                amountText = itemView.findViewById(R.id.item_gifts_bonus_amount_or_discount_tv);
                useItText = itemView.findViewById(R.id.item_gifts_use_it_tv);
                unqualifiedUseText = itemView.findViewById(R.id.item_gifts_unqualified_tv_use);
                unqualifiedGiftText = itemView.findViewById(R.id.item_gifts_unqualified_tv_gift);

                usedExpiredText = itemView.findViewById(R.id.item_gifts_used_expired_rtv);

                unlockedLayout = itemView.findViewById(R.id.item_gifts_unlocked_rl);
                unlockedProgress = itemView.findViewById(R.id.item_gifts_unlocked_ptv);
                unlockedMinText = itemView.findViewById(R.id.item_gifts_unlocked_min_nun_tv);

                selectImage = itemView.findViewById(R.id.item_gifts_select_iv);
                descriptionText = itemView.findViewById(R.id.item_gifts_description_date_tv);
                unavailableReasonsText = itemView.findViewById(R.id.item_gifts_unavailable_reasons_tv);
                usageDateText = itemView.findViewById(R.id.item_gifts_usage_date_tv);
                usageDateLayout = itemView.findViewById(R.id.item_gifts_usage_date_ll);
                usageTagLayout = itemView.findViewById(R.id.usage_date_flow_layout);
                expiredDateText = itemView.findViewById(R.id.item_gifts_expired_date_tv);
                receivedDateText = itemView.findViewById(R.id.item_gifts_received_date_tv);
                middleTagText = itemView.findViewById(R.id.item_gifts_middle_tag_tv);
                amountOffText = itemView.findViewById(R.id.tv_amount_off);

                followBetLayout = itemView.findViewById(R.id.ll_follow_bet_only);
                followBetText = itemView.findViewById(R.id.tv_follow_bet_only);

                // All four clickable coupon views take clickListener as it is when the holder is
                // created. applyTextColors later removes and re-adds the one on allLayout.
                allLayout.setOnClickListener(GiftsAdapter.getClickListener(GiftsAdapter.this));
                useItText.setOnClickListener(GiftsAdapter.getClickListener(GiftsAdapter.this));
                unlockedLayout.setOnClickListener(GiftsAdapter.getClickListener(GiftsAdapter.this));
                unlockedProgress.setOnClickListener(GiftsAdapter.getClickListener(GiftsAdapter.this));
            } else if (viewType == viewTypeAdvert) {
                advertImage = itemView.findViewById(R.id.item_gift_advert_iv);
            }
        }
    }
}
