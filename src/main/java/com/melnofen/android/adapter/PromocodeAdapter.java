/*
 * Lists promo-code rewards, one row per PromoCodeBean, each with a name, an optional currency unit
 * and an amount. The bean's type decides whether the currency shows and how num is rendered.
 */
package com.melnofen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.PromoCodeBean;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class PromocodeAdapter extends RecyclerView.Adapter<PromocodeAdapter.PromoViewHolder> {

    public Context context;
    public ArrayList<PromoCodeBean> promoCodes;


    public PromocodeAdapter(Context context, ArrayList<PromoCodeBean> promoCodes) {
        this.context = context;
        this.promoCodes = promoCodes;
    }

    @NonNull
    @Override
    public PromoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_promocode, parent, false);

        return new PromoViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull PromoViewHolder holder, int position) {


        // Guards against a position past the end of the list; a row at such a position is left as
        // it was.
        if(position < promoCodes.size()){
            String type = promoCodes.get(position).type;
            // Only chip rewards show the currency unit. INVISIBLE keeps its space so the amount
            // column stays in place.
            if (type.equalsIgnoreCase("chip")){
                holder.currencyText.setText(CountryUtil.getCurrencyUnit());
                holder.currencyText.setVisibility(View.VISIBLE);
            }else {
                holder.currencyText.setVisibility(View.INVISIBLE);
            }

            holder.nameText.setText(promoCodes.get(position).name);

            // A null num is written back into the bean as "1", so the list itself changes and
            // later binds see "1".
            if (promoCodes.get(position).num==null){
                promoCodes.get(position).num="1";
            }

            // Gift and coupon show a count, so num "3" gives "x3". Bonus goes through the money
            // formatter, and every other type is grouped with #,##0, so "2500" gives "2,500".
            // These last two parse with Float.parseFloat, which throws NumberFormatException on
            // non-numeric text.
            if (type.equalsIgnoreCase("gift") || type.equalsIgnoreCase("coupon")){
                holder.amountText.setText("x"+promoCodes.get(position).num);
            }else if(type.equalsIgnoreCase("bonus")){
                holder.amountText.setText(CommonUtils.formatMoneyFloat(Float.parseFloat(promoCodes.get(position).num)));
            } else {
                holder.amountText.setText(CommonUtils.formatFloatWithPattern(Float.parseFloat(promoCodes.get(position).num),"#,##0"));
            }
        }

    }

    @Override
    public int getItemCount() {

        // A null list shows no rows.
        return promoCodes == null? 0:promoCodes.size();
    }

    public class PromoViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final TextView currencyText;
        public final TextView amountText;

        public PromoViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name_text);
            currencyText = itemView.findViewById(R.id.tv_currencuy);
            amountText = itemView.findViewById(R.id.tv_amount);



        }
    }
}
