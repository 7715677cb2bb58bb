/*
 * Backs a RecyclerView of deposit amounts that mixes preset price rows with one editable amount
 * entry whose digits are built up by outside calls. appendAmount, deleteLastDigit, clearAmount and
 * checkAmountLimit change that entry in place inside the shared list, then call
 * notifyDataSetChanged so every row is rebound. Binding a selected row reports its amount to the
 * AmountChangeListener, so the listener also hears from binds, not only from edits. The country
 * code from CountryPrefs sets both the upper cap on typed amounts and the threshold checked by
 * checkAmountLimit. The item's class picks the view type, which drives both layout inflation and
 * which views the holder looks up.
 */
package com.melnofen.android.adapter.payment;

import listener.AmountChangeListener;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.deposit.RechargeEditItem;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class UgandaAmountAdapter extends RecyclerView.Adapter<UgandaAmountAdapter.AmountViewHolder> {
    public Context context;
    /**
     * Shared by every row; normal rows carry their RechargeItem as the view tag so the handler can
     * tell which preset was clicked, while edit rows get no tag here.
     */
    public View.OnClickListener clickListener;
    public final int viewTypeNormal = 0;
    public final int viewTypeEdit = 1;
    /**
     * Holds RechargeListInfo.RechargeItem and RechargeEditItem objects; the edit methods cast the
     * final element to RechargeEditItem, so that element must be of that class whenever the list
     * is non-empty.
     */
    public ArrayList<Object> items;
    public AmountChangeListener amountListener;

    public UgandaAmountAdapter(Context context, View.OnClickListener clickListener,
                               ArrayList<Object> items, AmountChangeListener amountChangeListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
        amountListener = amountChangeListener;
    }

    // The editable amount item is always the last entry of the list.
    public void appendAmount(String amount) {
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            if (TextUtils.isEmpty(item.getAmountNum())) {
                item.setAmountNum(amount);
            } else {
                // Digits are appended as text, then parsed to check the cap; for example, outside
                // "ng", "9999" plus "9" gives 99999 and is kept, but adding another "9" gives
                // 999999, which is replaced by "100000".
                if (CountryPrefs.getCountryCode().equals("ng")) {
                    if (Integer.valueOf(item.getAmountNum() + amount) < 9999999) {
                        item.setAmountNum(item.getAmountNum() + amount);
                    } else {
                        item.setAmountNum(String.valueOf(9999999));
                    }
                } else {
                    if (Integer.valueOf(item.getAmountNum() + amount) < 100000) {
                        item.setAmountNum(item.getAmountNum() + amount);
                    } else {
                        item.setAmountNum(String.valueOf(100000));
                    }
                }
            }

            // Reached only when the list is non-empty; an empty list skips both the edit and the
            // listener call but still notifies.
            amountListener.onAmountChanged(item.getAmountNum());
        }
        notifyDataSetChanged();
    }

    public void clearAmount() {
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            // The listener is not told here; it sees the emptied value only when the edit row is
            // next bound while selected.
            item.setAmountNum("");
        }
        notifyDataSetChanged();
    }

    public void deleteLastDigit() {
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            String last = item.getAmountNum();
            if (!TextUtils.isEmpty(last)) {
                // Drops one trailing character, so "123" becomes "12" and "1" becomes "", which is
                // then reported to the listener as an empty amount.
                item.setAmountNum(last.substring(0, last.length() - 1));
                amountListener.onAmountChanged(item.getAmountNum());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Amounts under 100 for "ng", or under 600 otherwise, are stored through setDoAmount, and
     * larger ones set the done flag instead; for example, "450" outside "ng" stores "450". An
     * empty amount changes neither.
     */
    public void checkAmountLimit() {
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            if (!TextUtils.isEmpty(item.getAmountNum())) {
                if (CountryPrefs.getCountryCode().equals("ng")) {
                    if (Integer.valueOf(item.getAmountNum()) < 100) {
                        item.setDoAmount(item.getAmountNum());
                    } else {
                        item.setDone(true);
                    }
                } else {
                    if (Integer.valueOf(item.getAmountNum()) < 600) {
                        item.setDoAmount(item.getAmountNum());
                    } else {
                        item.setDone(true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getAmount() {
        int amount = 0;
        if (items != null && items.size() > 0) {
            RechargeEditItem item = (RechargeEditItem) items.get(items.size() - 1);
            if (!TextUtils.isEmpty(item.getAmountNum())) {
                // Gives 0 when there is no list or the typed amount is empty.
                amount = Integer.valueOf(item.getAmountNum());
            }
        }
        return amount;
    }

    public class AmountViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout normalRow;
        public RelativeLayout editRow;
        public TextView amountText;
        public TextView editAmountText;
        public TextView topLabel;
        public AmountViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            // The type values match viewTypeNormal and viewTypeEdit; each layout uses the same id
            // for its amount text, and the fields for the other type stay null.
            switch (type){
                case 0:
                    normalRow = itemView.findViewById(R.id.item_uganda_normal_rl);
                    topLabel = itemView.findViewById(R.id.item_uganda_top_label_tv);
                    amountText = itemView.findViewById(R.id.item_uganda_amount_num_tv);
                    normalRow.setOnClickListener(clickListener);
                    break;
                case 1:
                    editRow = itemView.findViewById(R.id.item_uganda_edit_rl);
                    editAmountText = itemView.findViewById(R.id.item_uganda_amount_num_tv);
                    editRow.setOnClickListener(clickListener);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AmountViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) items.get(position);
            holder.normalRow.setTag(item);
            // Prices are shown with the "#,##0" pattern, so 12500 is shown as "12,500".
            holder.amountText.setText(AppUtils.formatFloatWithPattern(item.getRealPrice(), "#,##0"));
            if (item.isSelect()) {
                holder.normalRow.setSelected(true);
                // Runs on each bind of the selected preset, so scrolling or notifyDataSetChanged
                // reports its price again.
                amountListener.onAmountChanged(String.valueOf(item.getRealPrice()));
                holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
            } else {
                holder.normalRow.setSelected(false);
                holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
            }
            // A remark of "normal" or an empty remark hides the label; INVISIBLE keeps its space
            // so rows stay aligned.
            if (!TextUtils.isEmpty(item.getRemark()) && !item.getRemark().equals("normal")) {
                holder.topLabel.setText(item.getRemark());
                holder.topLabel.setVisibility(View.VISIBLE);
            } else {
                holder.topLabel.setVisibility(View.INVISIBLE);
            }
        } else if (viewType == 1) {
            RechargeEditItem item = (RechargeEditItem) items.get(position);
            if (item.isSelect()) {
                holder.editRow.setSelected(true);
                if (!TextUtils.isEmpty(item.getAmountNum())) {
                    // The typed text is parsed as a float only to be formatted, so "12500" is
                    // shown as "12,500" in the larger 16 size.
                    holder.editAmountText.setText(AppUtils.formatFloatWithPattern(Float.parseFloat(item.getAmountNum()), "#,##0"));
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                    holder.editAmountText.setTextSize(16);
                } else {
                    // With nothing typed, the selected edit row shows a hint; for "ng", the value
                    // 100 is put into the format string.
                    if (CountryPrefs.getCountryCode().equals("ng")) {
                        holder.editAmountText.setText(String.format(context.getResources()
                                .getString(R.string.string_deposit_balance_enter_amount_min_less), String.valueOf(100)));
                    } else {
                        holder.editAmountText.setText(context.getResources().getString(R.string.string_deposit_balance_enter_amount_min));
                    }
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.editAmountText.setTextSize(12);
                }
                // String.valueOf turns a null amount into "null" rather than throwing; an empty
                // amount is passed as "".
                amountListener.onAmountChanged(String.valueOf(item.getAmountNum()));
            } else {
                holder.editRow.setSelected(false);
                // An unselected edit row with a typed amount keeps whatever text the holder
                // already showed and only sets the size.
                if (TextUtils.isEmpty(item.getAmountNum())) {
                    holder.editAmountText.setText(context.getResources().getString(R.string.string_deposit_balance_enter_amount));
                    holder.editAmountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.editAmountText.setTextSize(12);
                } else {
                    holder.editAmountText.setTextSize(16);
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

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if (o instanceof RechargeListInfo.RechargeItem) {
            return viewTypeNormal;
        }
        if (o instanceof RechargeEditItem) {
            return viewTypeEdit;
        }
        // Classes other than the two known ones fall back to the default view type.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public AmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Only the view types 0 and 1 inflate a layout; any other value leaves the view null and
        // returns null.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_uganda_amount_normal, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_uganda_edit, parent, false);
                break;
        }
        if (view != null) {
            return new AmountViewHolder(view, viewType);
        }
        return null;
    }
}
