/*
 * Shows a grid of preset deposit amounts plus a final editable amount cell, and reports the chosen
 * amount through AmountChangeListener. items mixes RechargeItem entries (normal cells) with a
 * RechargeEditItem (edit cell). getItemViewType picks the layout, the holder looks up only that
 * layout's views, and onBindViewHolder fills them and reports the selected item. Keypad methods
 * treat the last item as the RechargeEditItem, change its digit string and refresh the whole list,
 * while clicks go to the shared View.OnClickListener.
 */
package com.melnofen.android.adapter.payment;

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
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.DiscountUtil;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class KenyaAmountAdapter extends RecyclerView.Adapter<KenyaAmountAdapter.AmountViewHolder> {

    public ArrayList<Object> items;

    public Context context;

    public View.OnClickListener clickListener;

    /**
     * Codes returned by getItemViewType and matched in onCreateViewHolder and the holder
     * constructor to pick a layout and its views.
     */
    public final int normalViewType = 0;
    public final int editViewType = 1;

    /**
     * Receives the current amount as a string both from binding and from the keypad methods, so it
     * may be called several times for one refresh.
     */
    public AmountChangeListener listener;
    // 1 selects the alternative minimum-amount hint
    public int mode = 0;

    public KenyaAmountAdapter(Context context, View.OnClickListener clickListener, ArrayList<Object> items, AmountChangeListener listener) {
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
        this.listener = listener;
    }

    public KenyaAmountAdapter(Context context, View.OnClickListener clickListener, ArrayList<Object> items, AmountChangeListener listener, int mode) {
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        // Items must be a RechargeItem or a RechargeEditItem. The default from super is 0, the
        // same code as normalViewType, so any other object would be bound and cast as a
        // RechargeItem.
        Object item = items.get(position);
        if (item instanceof RechargeListInfo.RechargeItem) {
            return normalViewType;
        } else if (item instanceof RechargeEditItem){
            return editViewType;
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    @NonNull
    public AmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
       if (viewType == normalViewType) {
           view = LayoutInflater.from(context).inflate(R.layout.item_kenya_amount_normal, parent, false);
       } else if (viewType == editViewType){
           view = LayoutInflater.from(context).inflate(R.layout.item_kenya_edit, parent, false);
       } else {
           return null;
       }
        return new AmountViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AmountViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == normalViewType) {
            RechargeListInfo.RechargeItem info = (RechargeListInfo.RechargeItem) items.get(position);
            // The click listener receives this view, so the tag is how a click can be traced back
            // to its RechargeItem.
            holder.normalLayout.setTag(info);
            holder.amountText.setText(AppUtils.formatFloatWithPattern(info.getRealPrice(), "#,##0"));
            holder.discountText.setText(String.format(context.getResources().getString(R.string.string_deposit_kenya_item_get), AppUtils.formatFloatWithPattern(DiscountUtil.getAmountWithDiscount(info.getRealPrice()), "#,##0")));
            // A selected preset reports its price each time it is bound and is drawn green. Other
            // presets reset to grey, so a recycled holder loses any earlier highlight.
            if (info.isSelect()) {
                holder.normalLayout.setSelected(true);
                listener.onAmountChanged(String.valueOf(info.getRealPrice()));
                holder.discountText.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
            } else {
                holder.normalLayout.setSelected(false);
                holder.discountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
            }
            // An empty remark or exactly "normal" (case-sensitive) hides the label. "HOT" in any
            // case shows the hot icon, and any other text shows the best icon.
            if (TextUtils.isEmpty(info.getRemark()) || info.getRemark().equals("normal")) {
                holder.topLabelView.setVisibility(View.INVISIBLE);
            } else {
                if (info.getRemark().equalsIgnoreCase("HOT")) {
                    holder.topLabelView.setImageResource(R.mipmap.icon_hot_32);
                } else {
                    holder.topLabelView.setImageResource(R.mipmap.icon_best_32);
                }
                holder.topLabelView.setVisibility(View.VISIBLE);
            }
        } else if (viewType == editViewType) {
            //edit
            RechargeEditItem info = (RechargeEditItem) items.get(position);
            // A selected edit cell with digits shows the formatted amount at 14sp in green with
            // the discount line. Without digits it shows the minimum hint chosen by mode at 12sp
            // in grey and hides the discount line.
            if (info.isSelect()) {
                holder.editLayout.setSelected(true);
                if (!TextUtils.isEmpty(info.getAmountNum())) {
                    holder.editAmountText.setText(AppUtils.formatFloatWithPattern(Float.parseFloat(info.getAmountNum()), "#,##0"));
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                    holder.editAmountText.setTextSize(14);
                    holder.discountText.setVisibility(View.VISIBLE);
                    // The amount is parsed as an int here; appendDigit builds it from digits and
                    // caps it at 70000.
                    holder.discountText.setText(String.format(context.getResources().getString(R.string.string_deposit_kenya_item_get), AppUtils.formatFloatWithPattern(DiscountUtil.getAmountWithDiscount(Integer.parseInt(info.getAmountNum())), "#,##0")));
                } else {
                    if (mode == 1) {
                        holder.editAmountText.setText(context.getResources().getString(R.string.string_deposit_balance_enter_amount_min_kenya_14W));
                    } else {
                        holder.editAmountText.setText(context.getResources().getString(R.string.string_deposit_balance_enter_amount_min_kenya));
                    }
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.editAmountText.setTextSize(12);
                    holder.discountText.setVisibility(View.GONE);
                }
                // Called even when no digits are entered, so the listener can receive an empty
                // string.
                listener.onAmountChanged(String.valueOf(info.getAmountNum()));
            } else {
                holder.editLayout.setSelected(false);
                // An unselected edit cell with digits only gets its text size reset; its text and
                // colours stay as last set on this holder.
                if (TextUtils.isEmpty(info.getAmountNum())) {
                    holder.editAmountText.setText(context.getResources().getString(R.string.string_deposit_balance_enter_amount));
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.editAmountText.setTextSize(12);
                    holder.discountText.setVisibility(View.GONE);
                } else {
                    holder.editAmountText.setTextSize(14);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Only the views of the holder's own layout are looked up, and the others stay null.
     * discountText and the amount text use the same ids in both layouts.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder{


        public RelativeLayout normalLayout;
        public ImageView topLabelView;
        public TextView amountText;
        public TextView discountText;
        public ImageView selectedIcon;

        public RelativeLayout editLayout;
        public TextView editAmountText;

        public AmountViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == normalViewType){
                normalLayout = itemView.findViewById(R.id.item_kenya_normal_rl);
                topLabelView = itemView.findViewById(R.id.item_kenya_top_label_tv);
                amountText = itemView.findViewById(R.id.item_kenya_amount_num_tv);
                discountText = itemView.findViewById(R.id.item_kenya_amount_discount_num_tv);
                selectedIcon = itemView.findViewById(R.id.item_kenya_top_label_selected_iv);
                normalLayout.setOnClickListener(clickListener);
            } else if (viewType == editViewType) {
                editLayout = itemView.findViewById(R.id.item_kenya_edit_rl);
                editAmountText = itemView.findViewById(R.id.item_kenya_amount_num_tv);
                discountText = itemView.findViewById(R.id.item_kenya_amount_discount_num_tv);
                editLayout.setOnClickListener(clickListener);
            }

        }
    }


    /**
     * Treats the last item as the RechargeEditItem and appends one digit, capping the result at
     * 70000. "6999" plus "9" gives 69999 and is kept. "7000" plus "0" gives 70000, which is not
     * below the cap, so "70000" is stored. "0" plus "5" parses to 5 and is kept as "05". The first
     * digit is stored without the check.
     */
    public void appendDigit(String number) {
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            if (TextUtils.isEmpty(item.getAmountNum())) {
                item.setAmountNum(number);
            } else if (Integer.valueOf(item.getAmountNum() + number) < 70000) {
                item.setAmountNum(item.getAmountNum() + number);
            } else {
                item.setAmountNum(String.valueOf(70000));
            }
            listener.onAmountChanged(item.getAmountNum());
        }
        // Refreshes the whole list so onBindViewHolder redraws the edit cell; this runs even when
        // the list is empty.
        notifyDataSetChanged();
    }

    /**
     * Empties the edit amount without calling the listener. The next bind of a selected edit cell
     * reports the empty string.
     */
    public void clearAmount() {
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            item.setAmountNum("");
        }
        notifyDataSetChanged();
    }

    public void deleteLastDigit() {
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            String amount = item.getAmountNum();
            if (!TextUtils.isEmpty(amount)){
                // Drops the last character, so "5" becomes "" and the listener receives the empty
                // string.
                amount = amount.substring(0, amount.length()-1);
                item.setAmountNum(amount);
                listener.onAmountChanged(item.getAmountNum());
            }

        }
        notifyDataSetChanged();
    }

    //数字确认输入
    public void confirmAmount() {
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            if (!TextUtils.isEmpty(item.getAmountNum())) {
                // An amount below 1, such as "0" or "00", goes to setDoAmount, and any other
                // non-empty amount marks the item done. Nothing changes when no digits are
                // entered.
                if (Integer.valueOf(item.getAmountNum()) < 1) {
                    item.setDoAmount(item.getAmountNum());
                } else {
                    item.setDone(true);
                }
            }
        }
        notifyDataSetChanged();
    }


    //取值
    public int getAmountValue() {
        // Returns 0 when the list or the amount is empty; "05" yields 5.
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            if (!TextUtils.isEmpty(item.getAmountNum())) {
                return Integer.valueOf(item.getAmountNum());
            }
        }
        return 0;
    }


}
