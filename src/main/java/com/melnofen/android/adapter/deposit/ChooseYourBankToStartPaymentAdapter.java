/*
 * Lists banks as tappable rows that show only a name and a logo. The logo URL is built from the
 * item's type rather than a bank code and is loaded through Glide with all disk caching. The
 * caller owns the list, and every row shares one click listener. Each row layout is tagged with
 * its bank item to identify the tap. No selection marker or divider is bound here, so those views
 * keep whatever the inflated layout sets.
 */
package com.melnofen.android.adapter.deposit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.deposit.ChooseYourBankUssdInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ChooseYourBankToStartPaymentAdapter extends RecyclerView.Adapter<ChooseYourBankToStartPaymentAdapter.ChooseYourBankViewHolder> {

    public Context context;
    public View.OnClickListener clickListener;
    public List<ChooseYourBankUssdInfo> bankList;

    public ChooseYourBankToStartPaymentAdapter(Context context,
                                               View.OnClickListener clickListener,
                                               List<ChooseYourBankUssdInfo> bankList) {
        this.context = context;
        this.clickListener = clickListener;
        this.bankList = bankList;
    }

    /**
     * Sets only the tag, name and icon, and overwrites each of them every time a recycled holder
     * is rebound with a new item.
     */
    @Override
    public void onBindViewHolder(@NonNull ChooseYourBankViewHolder holder, int position) {
        ChooseYourBankUssdInfo bankInfo = bankList.get(position);
        holder.layout.setTag(bankInfo);
        // Null or blank names show as empty text instead of a stale name.
        holder.name.setText(AppUtils.isBlank(bankInfo.getBankName()) ? "" : bankInfo.getBankName());

        //load img
        ((RequestBuilder) Glide.with(context).load(AppUtils.getUssdImageUrl(bankInfo.getType())).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.icon);

    }

    @NonNull
    @Override
    public ChooseYourBankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_choose_your_bank_to_start_payment,
                parent, false);

        return new ChooseYourBankViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (bankList != null) {
            return bankList.size();
        }
        return 0;
    }

    public class ChooseYourBankViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageView icon;
        public TextView name;
        public ImageView check;
        public View line;

        public ChooseYourBankViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.select_bank_layout_ll);
            icon = itemView.findViewById(R.id.select_bank_icon_iv);
            name = itemView.findViewById(R.id.select_bank_name_tv);
            check = itemView.findViewById(R.id.select_bank_check_iv);
            line = itemView.findViewById(R.id.select_bank_line_view);
            // One shared listener for all rows; the tapped item comes from the layout's tag.
            layout.setOnClickListener(clickListener);
        }
    }
}
