/*
 * Renders deposit amounts that mix two kinds of entries: preset items with a marked price and a
 * real price, and a free-entry item for a typed amount. The item's class picks the view type, the
 * view type picks the layout and which holder fields are looked up, and binding then reads only
 * those fields. The caller owns the mixed list and each item's select and error flags. Whenever a
 * selected item is bound, its amount is pushed to the amount listener, so the listener hears the
 * selection each time that row redraws. All rows share one click listener.
 */
package com.melnofen.android.adapter.deposit;

import listener.AmountChangeListener;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.deposit.RechargeEditItem;
import com.melnofen.android.api.bean.deposit.RechargeGhanaListInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class GhanaAmountAdapter extends RecyclerView.Adapter<GhanaAmountAdapter.GhanaAmountViewHolder> {

    public Context context;
    public View.OnClickListener clickListener;
    /**
     * These two values are shared by getItemViewType, onCreateViewHolder, the holder constructor
     * and onBindViewHolder, so they must stay distinct and in step.
     */
    public final int viewTypeNormal = 0;
    public final int viewTypeEdit = 1;
    /**
     * Holds preset items and edit items side by side; the position of each decides where it
     * appears.
     */
    public ArrayList<Object> items;
    public AmountChangeListener amountListener;

    public GhanaAmountAdapter(Context context, View.OnClickListener clickListener, ArrayList<Object> items,
                              AmountChangeListener amountListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
        this.amountListener = amountListener;
    }

    @Override
    public void onBindViewHolder(@NonNull GhanaAmountViewHolder holder, int position) {
        // The type is recomputed from the item, matching the one used at creation, so only the
        // fields the holder filled for this type are touched.
        int viewType = getItemViewType(position);

        if (viewType == viewTypeNormal) {
            RechargeGhanaListInfo.RechargeGhanaItem item = (RechargeGhanaListInfo.RechargeGhanaItem) items.get(position);
            holder.normalLayout.setTag(item);
            // The marked price is the headline figure, and the real price is formatted into the
            // pay string below it. Both are cast to float before formatting.
            holder.amount.setText(AppUtils.formatMoneyFloat((float)item.getMarkedPrice()));
            holder.discount.setText(String.format(context.getResources()
                    .getString(R.string.string_deposit_kenya_item_pay), AppUtils.formatMoneyFloat((float)item.getRealPrice())));

            // Selection changes the selected state, text colours and badge together. Each branch
            // sets all of them because holders are reused.
            if (item.isSelect()) {
                holder.normalLayout.setSelected(true);
                // Called during binding, so the listener fires on every rebind of the selected
                // item, such as on scroll or after a notify.
                amountListener.onAmountChanged(String.valueOf(item.getRealPrice()));
                holder.amount.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                holder.discount.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                holder.selectedLabel.setVisibility(View.VISIBLE);
            } else {
                holder.normalLayout.setSelected(false);
                holder.amount.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                holder.discount.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                holder.selectedLabel.setVisibility(View.INVISIBLE);
            }

            // Example of the remark rule: empty or exactly "normal" hides the top label; "HOT" in
            // any case shows the hot icon; any other text, such as "new", shows the best icon. The
            // "normal" comparison is case sensitive.
            if (!TextUtils.isEmpty(item.getRemark()) && !item.getRemark().equals("normal")) {
                if (item.getRemark().equalsIgnoreCase("HOT")) {
                    holder.topLabel.setImageResource(R.mipmap.icon_hot_32);
                } else {
                    holder.topLabel.setImageResource(R.mipmap.icon_best_32);
                }
                holder.topLabel.setVisibility(View.VISIBLE);
            } else {
                holder.topLabel.setVisibility(View.INVISIBLE);
            }
        } else if (viewType == viewTypeEdit) {
            RechargeEditItem item = (RechargeEditItem) items.get(position);
            // For the edit item, the error flag picks the error background in both selected and
            // unselected states. Without an error, the selector drawable is used and its selected
            // state follows the item.
            if (item.isSelect()) {
                if (item.isError()) {
                    holder.editLayout.setBackgroundResource(R.drawable.shape_add_your_payment_error);
                } else {
                    holder.editLayout.setSelected(true);
                    holder.editLayout.setBackgroundResource(R.drawable.selector_recharge_amount_item);
                }
                // A typed amount is shown large in the highlight colour; with none, a smaller grey
                // hint is shown instead.
                if (!TextUtils.isEmpty(item.getAmountNum())) {
                    holder.editAmount.setText(item.getAmountNum());
                    holder.editAmount.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                    holder.editAmount.setTextSize(16);
                } else {
                    // The hint depends on the stored country code: "ng" formats the minimum-amount
                    // hint with 100, "gh" with 1, and any other code uses the plain hint without a
                    // figure.
                    if (CountryPrefs.getCountryCode().equals("ng")) {
                        holder.editAmount.setText(String.format(context.getResources().getString(R.string.string_deposit_balance_enter_amount_min_less), String.valueOf(100)));
                    } else if (CountryPrefs.getCountryCode().equals("gh")) {
                        holder.editAmount.setText(String.format(context.getResources().getString(R.string.string_deposit_balance_enter_amount_min_less), String.valueOf(1)));
                    } else {
                        holder.editAmount.setText(context.getResources().getString(R.string.string_deposit_balance_enter_amount_min));
                    }
                    holder.editAmount.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.editAmount.setTextSize(12);
                }
                // Reports the typed amount as a string whenever the edit entry is the selected
                // row, including when nothing has been typed.
                amountListener.onAmountChanged(String.valueOf(item.getAmountNum()));
                holder.selectedLabel.setVisibility(View.VISIBLE);
            } else {
                if (item.isError()) {
                    holder.editLayout.setBackgroundResource(R.drawable.shape_add_your_payment_error);
                } else {
                    holder.editLayout.setSelected(false);
                    holder.editLayout.setBackgroundResource(R.drawable.selector_recharge_amount_item);
                }
                // When unselected but holding an amount, only the size is reset; the text and
                // colour stay as last set on this holder.
                if (!TextUtils.isEmpty(item.getAmountNum())) {
                    holder.editAmount.setTextSize(16);
                } else {
                    holder.editAmount.setText(context.getResources().getString(R.string.string_deposit_balance_enter_amount));
                    holder.editAmount.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.editAmount.setTextSize(12);
                }
                holder.selectedLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public GhanaAmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null only for a view type other than the two handled below.
        View view = null;

        if (viewType == viewTypeNormal) {

            view = LayoutInflater.from(context).inflate(R.layout.item_ghana_amount_normal,
                    parent, false);
        } else if (viewType == viewTypeEdit) {

            view = LayoutInflater.from(context).inflate(R.layout.item_ghana_edit,
                    parent, false);
        }
        if (view == null) {
            return null;
        } else {
            // The view type is passed on so the holder looks up the ids that exist in the inflated
            // layout.
            return new GhanaAmountViewHolder(view, viewType);
        }

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The class decides the type: a preset item maps to viewTypeNormal, an edit item to
        // viewTypeEdit, and anything else gets the base adapter's default type.
        Object item = items.get(position);
        if (item instanceof RechargeGhanaListInfo.RechargeGhanaItem) {
            return viewTypeNormal;
        } else if (item instanceof RechargeEditItem) {
            return viewTypeEdit;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * One holder class serves both layouts. Fields that belong to the other view type stay null,
     * and selectedLabel is filled for both.
     */
    public class GhanaAmountViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout normalLayout;
        public ImageView topLabel;
        public TextView amount;
        public TextView discount;
        public ImageView selectedLabel;
        public RelativeLayout editLayout;
        public TextView editAmount;

        public GhanaAmountViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            if (viewType == viewTypeNormal) {
                normalLayout = itemView.findViewById(R.id.item_nigeria_normal_rl);
                topLabel = itemView.findViewById(R.id.item_nigeria_top_label_tv);
                amount = itemView.findViewById(R.id.item_nigeria_amount_num_tv);
                discount = itemView.findViewById(R.id.item_ghana_amount_discount_num_tv);
                selectedLabel = itemView.findViewById(R.id.item_nigeria_top_label_selected_iv);
                normalLayout.setOnClickListener(clickListener);
            } else if (viewType == viewTypeEdit) {
                editLayout = itemView.findViewById(R.id.item_nigeria_edit_rl);
                // The edit layout reuses the amount text id of the normal layout, so editAmount
                // and amount resolve the same id in different layouts.
                editAmount = itemView.findViewById(R.id.item_nigeria_amount_num_tv);
                selectedLabel = itemView.findViewById(R.id.item_nigeria_top_label_selected_iv);
                editLayout.setOnClickListener(clickListener);
            }

        }
    }
}
