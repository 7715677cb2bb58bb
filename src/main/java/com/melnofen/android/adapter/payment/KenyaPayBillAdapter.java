/*
 * Lists discount or charge tiers as rows with two amount columns and an optional label, formatted
 * by billType. The two-argument constructor fetches tiers from DiscountUtil for types 1 and 2, and
 * the other constructor takes them from the caller. onBindViewHolder formats each DiscountListBean
 * by type. For type 1, setRechargeItems must be called before the first bind, because each row
 * scans rechargeItems for a label and iterating a null list throws NullPointerException.
 */
package com.melnofen.android.adapter.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.deposit.KenyaDiscountBean;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.DiscountUtil;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

public class KenyaPayBillAdapter extends RecyclerView.Adapter<KenyaPayBillAdapter.PayBillViewHolder> {

    public ArrayList<KenyaDiscountBean.DiscountListBean> discountList;
    public List<RechargeListInfo.RechargeItem> rechargeItems;

    public Context context;
    public int billType;    // 1 special discounts; 2 discount ranges; 3 withdraw charges


    /**
     * For billType 3, or any value other than 1 and 2, discountList stays null and the adapter
     * shows no rows.
     */
    public KenyaPayBillAdapter(Context context, int billType) {
        this.context = context;
        this.billType = billType;
        if (billType == 1) {
            this.discountList = DiscountUtil.getSpecialDiscounts();
        } else if (billType == 2){
            this.discountList = DiscountUtil.getDiscountList();
        }
    }

    public KenyaPayBillAdapter(Context context, ArrayList<KenyaDiscountBean.DiscountListBean> discountList, int billType) {
        this.context = context;
        this.billType = billType;
        this.discountList = discountList;
    }


    @Override
    @NonNull
    public PayBillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kenya_pay_bill_discount, parent, false);
        return new PayBillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayBillViewHolder holder, int position) {
        KenyaDiscountBean.DiscountListBean info = discountList.get(position);
        // Hidden first because holders are recycled; without this, a row with no matching recharge
        // item would keep the label of a previous row.
        holder.labelView.setVisibility(View.GONE);
        if (billType == 1) {
            for (RechargeListInfo.RechargeItem item:rechargeItems) {
                // The icon comes from the first recharge item whose remark is set and not exactly
                // "normal", and whose real price equals this tier's special amount. The break
                // keeps later matches from overriding it.
                if (!TextUtils.isEmpty(item.getRemark()) && !item.getRemark().equals("normal") && info.getSpecialDiscount() == item.getRealPrice()){
                    holder.labelView.setVisibility(View.VISIBLE);
                    if (item.getRemark().equalsIgnoreCase("HOT")) {
                        holder.labelView.setImageResource(R.mipmap.icon_hot_32);
                    } else {
                        holder.labelView.setImageResource(R.mipmap.icon_best_32);
                    }
                    break;
                }
            }
            holder.firstText.setText(AppUtils.formatFloatWithPattern(info.getSpecialDiscount(), "#,##0"));
            // The second column is the sum of the amount and its bonus, so an amount of 1000 with
            // a discountNum of 100 is formatted from 1100.
            holder.secondText.setText(AppUtils.formatFloatWithPattern(info.getSpecialDiscount() + info.getDiscountNum(), "#,##0"));
        } else if (billType == 2){
            if (info.isIsSpecial()) {
                holder.firstText.setText(AppUtils.formatFloatWithPattern(info.getSpecialDiscount(), "#,##0"));
            } else {
                // The last tier in the list is open-ended and shows its start amount followed by
                // "+". Earlier tiers show start and end through the range string.
                if (position == discountList.size() - 1) {
                    holder.firstText.setText(AppUtils.formatFloatWithPattern(info.getStartDiscount(), "#,##0") + "+");
                } else {
                    holder.firstText.setText(String.format(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_discount_amount_area), AppUtils.formatFloatWithPattern(info.getStartDiscount(), "#,##0"), AppUtils.formatFloatWithPattern(info.getEndDiscount(), "#,##0")));
                }
            }
            holder.secondText.setText(AppUtils.formatFloatWithPattern(info.getDiscountNum(), "#,##0"));
        } else if (billType ==3) {  //withdraw
            // Withdraw tiers use their own range string and have no open-ended last row.
            if (info.isIsSpecial()) {
                holder.firstText.setText(AppUtils.formatFloatWithPattern(info.getSpecialDiscount(), "#,##0"));
            } else {

                holder.firstText.setText(String.format(context.getResources().getString(R.string.string_withdraw_kenya_receiver_charge), AppUtils.formatFloatWithPattern(info.getStartDiscount(), "#,##0"), AppUtils.formatFloatWithPattern(info.getEndDiscount(), "#,##0")));

            }
            holder.secondText.setText(AppUtils.formatFloatWithPattern(info.getDiscountNum(), "#,##0"));
        }

    }

    @Override
    public int getItemCount() {
        if (discountList != null) {
            return discountList.size();
        }
        return 0;
    }


    public class PayBillViewHolder extends RecyclerView.ViewHolder{
        public TextView firstText;
        public TextView secondText;
        public ImageView labelView;
        public PayBillViewHolder(@NonNull View itemView) {
            super(itemView);
            firstText = itemView.findViewById(R.id.item_kenya_pay_bill_discount_first_tv);
            secondText = itemView.findViewById(R.id.item_kenya_pay_bill_discount_second_tv);
            labelView = itemView.findViewById(R.id.item_kenya_pay_bill_discount_label_iv);
        }
    }

    /**
     * The list is stored as a reference, not copied, so the adapter must be refreshed for rows to
     * pick up new labels.
     */
    public void setRechargeItems(List<RechargeListInfo.RechargeItem> rechargeItems) {
        this.rechargeItems = rechargeItems;
    }
}
