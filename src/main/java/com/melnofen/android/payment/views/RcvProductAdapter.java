/*
 * Lists CountryPrice amounts as selectable product tiles in a RecyclerView, each with a formatted
 * amount, a hot marker, selection colors and one of two bonus badges. Bonus data comes from
 * BonusPrefs: onCreateViewHolder reloads the gift activity into giftActivity, and each ViewHolder
 * reads the deposit bonus flag and percent once when it is built. During binding, getDiscountText
 * turns the amount and the gift activity into an "Extra N%" label. A non-blank label replaces the
 * deposit badge and fills the subtitle; otherwise the holder's cached deposit flag decides the
 * badge. Tile taps pass the bound CountryPrice to the OnProductClickListener.
 */
package com.melnofen.android.payment.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.GiftActivityBean;
import com.melnofen.android.payment.model.CountryPrice;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.BonusPrefs;
import com.melnofen.androidgsavvggplay.R;

import country.CountryCheck;

import java.util.ArrayList;

public class RcvProductAdapter extends RecyclerView.Adapter<RcvProductAdapter.ViewHolder> {

    public final Context context;
    public final OnProductClickListener listener;

    public ArrayList<CountryPrice> items;

    /**
     * Null until the first holder is created, and replaced at each later creation, so binds use
     * the most recently loaded activity.
     */
    public GiftActivityBean giftActivity = null;

    // ViewHolder 定义
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public RelativeLayout itemContainer;

        public ImageView hotIcon;

        public TextView subtitleText;

        public RelativeLayout depositTipContainer;
        public TextView depositTipText;

        public RelativeLayout depositGiftTipContainer;
        public TextView depositGiftTipText;

        /**
         * Cached at creation so binds can bring back the deposit badge after a gift label has
         * hidden it, without reading BonusPrefs again.
         */
        public boolean showDepositBonus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.titleText = itemView.findViewById(R.id.tv_product_title);
            this.subtitleText = itemView.findViewById(R.id.tv_product_subtitle);
            this.itemContainer = itemView.findViewById(R.id.rl_item_container);

            this.depositTipContainer = itemView.findViewById(R.id.rl_deposit_tip_container);
            this.depositTipText = itemView.findViewById(R.id.tv_deposit_tip);
            this.hotIcon = itemView.findViewById(R.id.iv_hot);

            this.depositGiftTipContainer = itemView.findViewById(R.id.rl_deposit_gift_tip_container);
            this.depositGiftTipText = itemView.findViewById(R.id.tv_deposit_gift_tip);

            showDepositBonus = BonusPrefs.isShowDepositBonusAdd();
            if(showDepositBonus) {
                depositTipContainer.setVisibility(View.VISIBLE);
                // The percent is fixed for the life of the holder; later changes in BonusPrefs
                // appear only in holders created afterwards.
                depositTipText.setText(BonusPrefs.getDepositBonusAddValue()+"%");
            } else {
                depositTipContainer.setVisibility(View.GONE);
            }

        }

        public void bindClickListener(final CountryPrice countryPrice,
                                      final OnProductClickListener listener) {
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onProductClick(countryPrice);
                }
            });
        }
    }

    public RcvProductAdapter(Context context,
                               OnProductClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns "" when there is no activity, its status is 0, the amount is 0 (which also avoids
     * dividing by zero) or no range matches; otherwise the first matching range in list order
     * wins.
     */
    public final String getDiscountText(double money) {
        if(giftActivity!=null && giftActivity.status!=0 && money!=0){
            for(GiftActivityBean.RangeItem item:giftActivity.awardCouponVOs){
                // a negative upper bound means the range is open-ended
                if(money>=item.moneyMin && (money<item.moneyMax || item.moneyMax<0)){//满足条件
                    // Example: money 200 in a range with giftMoney 20 gives rate1 10; with
                    // bonusRatio 5, rate2 is 15 and the label is "Extra 15%". The int cast
                    // truncates, so 14.9 shows as 14.
                    double rate1 = item.giftMoney/money*100;
                    double rate2 = giftActivity.bonusRatio + rate1;
                    return "Extra "+(int)rate2+"%";
                }
            }
        }
        return "";
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CountryPrice countryPrice = items.get(position);

        // When CountryCheck.isCountry("gh") holds, the amount goes through formatMoneyDouble.
        // Otherwise the int cast drops any fraction before the "#,###" pattern is applied, so
        // 1234.9 is formatted from 1234.
        if(CountryCheck.isCountry("gh")) {
            holder.titleText.setText(AppUtils.formatMoneyDouble(countryPrice.amount));
        } else {
            holder.titleText.setText(AppUtils.formatFloatWithPattern((int)countryPrice.amount,"#,###"));
        }

        holder.hotIcon.setVisibility(countryPrice.hot > 0 ? View.VISIBLE:View.GONE);

        // Selected tiles set the container's selected state for its drawable and turn title and
        // subtitle fixed white; unselected tiles use a fixed color for both.
        holder.itemContainer.setSelected(countryPrice.isSelected);

        if(countryPrice.isSelected) {
            holder.titleText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.subtitleText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.titleText.setTextColor(Color.parseColor("#10A310"));
            holder.subtitleText.setTextColor(Color.parseColor("#10A310"));
        }
        String dtext = getDiscountText(countryPrice.amount);
        // The two badges never show together: a gift label hides the deposit badge, and with no
        // label the holder's cached flag is applied again. This matters because a recycled holder
        // may have had the badge hidden by an earlier bind.
        if(!AppUtils.isBlank(dtext)) {
            holder.depositGiftTipContainer.setVisibility(View.VISIBLE);
            holder.depositGiftTipText.setText(dtext);
            holder.depositTipContainer.setVisibility(View.GONE);
            holder.subtitleText.setText(dtext);
            holder.subtitleText.setVisibility(View.VISIBLE);
        } else {
            holder.depositGiftTipContainer.setVisibility(View.GONE);
            holder.depositTipContainer.setVisibility(holder.showDepositBonus ? View.VISIBLE : View.GONE);
            holder.subtitleText.setVisibility(View.GONE);
        }

        holder.bindClickListener(countryPrice, listener);
    }

    @NonNull
    @Override
    public RcvProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reloaded at each holder creation rather than at each bind, so a BonusPrefs change takes
        // effect at the next creation. From then on every bind uses it, including rebinds of older
        // holders.
        this.giftActivity = BonusPrefs.getGiftActivity();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.payment_recv_product_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    public ArrayList<CountryPrice> getItems() {
        return items;
    }

    public void setItems(ArrayList<CountryPrice> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnProductClickListener {
        void onProductClick(CountryPrice countryPrice);
    }
}
