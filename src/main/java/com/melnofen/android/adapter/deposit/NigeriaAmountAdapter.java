/*
 * Binds a mixed list of preset recharge amounts and a free-entry amount item into a RecyclerView,
 * choosing each row's layout from the runtime class of its list element. getItemViewType maps
 * RechargeListInfo.RechargeItem to the preset layout and RechargeEditItem to the entry layout.
 * onCreateViewHolder inflates that layout, and the holder looks up only the views that layout
 * contains. onBindViewHolder styles each row from the item's select and error flags and, for a
 * selected row, reports its amount through AmountChangeListener. Taps on either kind of row go to
 * the one OnClickListener the caller passes in.
 */
package com.melnofen.android.adapter.deposit;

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
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import listener.AmountChangeListener;

import java.util.ArrayList;

public class NigeriaAmountAdapter extends RecyclerView.Adapter<NigeriaAmountAdapter.AmountViewHolder> {

    /**
     * View type codes returned by getItemViewType and then passed to onCreateViewHolder and on to
     * the holder constructor.
     */
    public final int normalViewType = 0;
    public final int editViewType = 1;

    public Context context;
    public View.OnClickListener clickListener;
    /**
     * Holds elements of both item classes; the caller's list is kept, not copied, so the caller's
     * changes appear only after a notify call on the adapter.
     */
    public ArrayList<Object> items;
    /**
     * Receives the amount of a selected row each time that row is bound.
     */
    public AmountChangeListener callback;

    public NigeriaAmountAdapter(Context mContext, View.OnClickListener onClickListener, ArrayList<Object> mAmountDataList, AmountChangeListener onAmountChangeListener) {
        this.context = mContext;
        this.clickListener = onClickListener;
        this.items = mAmountDataList;
        this.callback = onAmountChangeListener;
    }

    @NonNull
    @Override
    public AmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View itemView;
        if (position == normalViewType) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_nigeria_amount_normal, parent, false);
            return new AmountViewHolder(itemView, position);
        } else if (position == editViewType) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_nigeria_edit, parent, false);
            return new AmountViewHolder(itemView, position);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AmountViewHolder holder, int position) {
        // The type is recomputed from the element's class, so the cast in each branch matches the
        // class that getItemViewType saw.
        int viewType = getItemViewType(position);
        if (viewType == normalViewType) {
            RechargeListInfo.RechargeItem itemData = (RechargeListInfo.RechargeItem) items.get(position);
            // The bound item is stored on the root view so the shared click listener can find
            // which preset was tapped; the entry row gets no tag.
            holder.normalRoot.setTag(itemData);
            holder.amountText.setText(CommonUtils.formatFloatWithPattern(itemData.getRealPrice(), "#,##0"));
            if (itemData.isSelect()) {
                holder.normalRoot.setSelected(true);
                // Fires on every bind of a selected preset, so rebinding it, for example when it
                // scrolls back into view, reports the same amount again.
                callback.onAmountChanged(String.valueOf(itemData.getRealPrice()));
                holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.normalRoot.setSelected(false);
                holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            // A null, empty or "normal" remark hides the badge; "HOT" in any letter case shows the
            // hot icon, and any other text shows the best icon.
            if (!TextUtils.isEmpty(itemData.getRemark()) && !itemData.getRemark().equals("normal")) {
                if (itemData.getRemark().equalsIgnoreCase("HOT")) {
                    holder.topLabelIcon.setImageResource(R.mipmap.icon_hot_32);
                } else {
                    holder.topLabelIcon.setImageResource(R.mipmap.icon_best_32);
                }
                holder.topLabelIcon.setVisibility(View.VISIBLE);
            }else{
                holder.topLabelIcon.setVisibility(View.INVISIBLE);
            }
        } else if (viewType == editViewType) {
            RechargeEditItem itemData = (RechargeEditItem) items.get(position);
            // Selected entry row: the error flag swaps in the error shape, otherwise the selector
            // background is used with the selected state on.
            if (itemData.isSelect()) {
                if (itemData.isError()) {
                    holder.editRoot.setBackgroundResource(R.drawable.shape_add_your_payment_error);
                } else {
                    holder.editRoot.setSelected(true);
                    holder.editRoot.setBackgroundResource(R.drawable.selector_recharge_amount_item);
                }
                // A non-empty amountNum must parse as a float, because Float.parseFloat throws
                // NumberFormatException on any other text.
                if (!TextUtils.isEmpty(itemData.getAmountNum())) {
                    holder.editAmountText.setText(CommonUtils.formatFloatWithPattern(Float.parseFloat(itemData.getAmountNum()), "#,##0"));
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                    holder.editAmountText.setTextSize(16f);
                } else {
                    // With no amount typed, the hint depends on the session country code: for "ng"
                    // it is the minimum-amount string with 100 filled in, otherwise the plain
                    // minimum prompt.
                    if (UserSession.getCountryCode().equals("ng")) {
                        holder.editAmountText.setText(String.format(context.getResources().getString(R.string.string_deposit_balance_enter_amount_min_less), String.valueOf(100)));
                    } else {
                        holder.editAmountText.setText(context.getResources().getString(R.string.string_deposit_balance_enter_amount_min));
                    }
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.editAmountText.setTextSize(12f);
                }
                // Unlike the preset branch, this report is made even when amountNum is empty.
                callback.onAmountChanged(String.valueOf(itemData.getAmountNum()));
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                if (itemData.isError()) {
                    holder.editRoot.setBackgroundResource(R.drawable.shape_add_your_payment_error);
                } else {
                    holder.editRoot.setSelected(false);
                    holder.editRoot.setBackgroundResource(R.drawable.selector_recharge_amount_item);
                }
                // An unselected, empty entry row shows the general enter-amount prompt, not the
                // country-specific minimum text.
                if (TextUtils.isEmpty(itemData.getAmountNum())) {
                    holder.editAmountText.setText(context.getResources().getString(R.string.string_deposit_balance_enter_amount));
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.editAmountText.setTextSize(12f);
                } else {
                    // The stored amount is shown in the unselected colour.
                    holder.editAmountText.setText(CommonUtils.formatFloatWithPattern(Float.parseFloat(itemData.getAmountNum()), "#,##0"));
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                    holder.editAmountText.setTextSize(16f);
                }
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Object itemData = items.get(position);
        if (itemData instanceof RechargeListInfo.RechargeItem) {
            return normalViewType;
        } else if (itemData instanceof RechargeEditItem) {
            return editViewType;
        }
        // Any other element class falls through to the base implementation, which returns 0, the
        // same value as normalViewType.
        return super.getItemViewType(position);
    }

    /**
     * One holder class serves both layouts: a preset holder leaves editRoot and editAmountText
     * null, and an entry holder leaves normalRoot, topLabelIcon and amountText null.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder {

        // normal view
        public RelativeLayout normalRoot;
        public ImageView topLabelIcon;
        public TextView amountText;
        public ImageView selectedIcon;
        // edit view
        public RelativeLayout editRoot;
        public TextView editAmountText;

        public AmountViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == normalViewType) {
                normalRoot = itemView.findViewById(R.id.item_nigeria_normal_rl);
                topLabelIcon = itemView.findViewById(R.id.item_nigeria_top_label_tv);
                amountText = itemView.findViewById(R.id.item_nigeria_amount_num_tv);
                selectedIcon = itemView.findViewById(R.id.item_nigeria_top_label_selected_iv);
                // The listener is attached once per holder rather than on each bind, because it
                // does not depend on the item.
                normalRoot.setOnClickListener(clickListener);
            } else if (viewType == editViewType) {
                editRoot = itemView.findViewById(R.id.item_nigeria_edit_rl);
                // The entry layout reuses the preset layout's view ids for the amount text and the
                // selected icon.
                editAmountText = itemView.findViewById(R.id.item_nigeria_amount_num_tv);
                selectedIcon = itemView.findViewById(R.id.item_nigeria_top_label_selected_iv);
                editRoot.setOnClickListener(clickListener);
            }
        }
    }
}
