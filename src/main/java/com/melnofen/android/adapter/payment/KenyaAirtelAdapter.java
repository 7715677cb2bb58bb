/*
 * Fills rows showing Airtel discount tiers: an amount or amount range, a reward amount and an
 * optional hot or best label. RecyclerView inflates each row in onCreateViewHolder, where
 * AirtelViewHolder caches its three views. onBindViewHolder then fills them from the DataBean at
 * that position in dataList. The list is stored as given, so a caller that changes it must notify
 * the adapter itself.
 */
package com.melnofen.android.adapter.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.deposit.KenyaAirtelListInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class KenyaAirtelAdapter extends RecyclerView.Adapter<KenyaAirtelAdapter.AirtelViewHolder> {

    public ArrayList<KenyaAirtelListInfo.DataBean> dataList;
    public ImageView labelView;


    public Context context;

    public KenyaAirtelAdapter(Context context, ArrayList<KenyaAirtelListInfo.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    @NonNull
    public AirtelViewHolder onCreateViewHolder(@NonNull ViewGroup parent,  int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kenya_airtel_discount, parent, false);
        return new AirtelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AirtelViewHolder holder,  int position) {
        KenyaAirtelListInfo.DataBean info = dataList.get(position);
        // Label code 0 hides the icon, and INVISIBLE keeps its space so the text stays aligned.
        // Code 1 shows the hot icon and any other value shows the best icon.
        if (info.getLable() == 0) {
            holder.labelView.setVisibility(View.INVISIBLE);
        } else {
            if (info.getLable() == 1) {
                holder.labelView.setImageResource(R.mipmap.icon_hot_32);
            } else {
                holder.labelView.setImageResource(R.mipmap.icon_best_32);
            }
            holder.labelView.setVisibility(View.VISIBLE);
        }

        // Equal bounds, compared ignoring case, collapse to a single amount, so "500" and "500"
        // show once; different bounds fill the range string with both. Each amount string must
        // hold a plain integer, since Integer.parseInt throws NumberFormatException on text such
        // as "500.5".
        if (info.getStartAmount().equalsIgnoreCase(info.getEndAmount())) {
            holder.discountFirstText.setText(AppUtils.formatFloatWithPattern(Integer.parseInt(info.getStartAmount()), "#,##0"));
        } else {
            holder.discountFirstText.setText(String.format(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_discount_amount_area),
                    AppUtils.formatFloatWithPattern(Integer.parseInt(info.getStartAmount()), "#,##0"), AppUtils.formatFloatWithPattern(Integer.parseInt(info.getEndAmount()), "#,##0")));
        }

        holder.discountSecondText.setText(AppUtils.formatFloatWithPattern(Integer.parseInt(info.getRewardAmount()), "#,##0"));

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    public class AirtelViewHolder extends RecyclerView.ViewHolder {

        public TextView discountFirstText;
        public TextView discountSecondText;
        public ImageView labelView;

        public AirtelViewHolder(@NonNull View itemView) {
            super(itemView);
            discountFirstText = itemView.findViewById(R.id.item_kenya_air_tel_discount_first_tv);
            labelView = itemView.findViewById(R.id.item_kenya_air_tel_label_iv);
            discountSecondText = itemView.findViewById(R.id.item_kenya_air_tel_discount_second_tv);
        }
    }
}
