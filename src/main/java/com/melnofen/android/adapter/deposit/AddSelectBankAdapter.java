/*
 * Binds a list of bank choices into selectable rows. Each row has the bank name, a logo loaded by
 * bank code with all Glide disk caching, and a checked or unchecked marker drawn from the item's
 * own selection flag. The caller keeps the list and its flags and must notify the adapter after
 * changing them. Every row shares one click listener, and the row layout is tagged with its bank
 * item, so the listener can read the tapped bank from the view's tag.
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

import com.melnofen.android.api.bean.deposit.ChooseYourBankListInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AddSelectBankAdapter extends RecyclerView.Adapter<AddSelectBankAdapter.AddSelectBankViewHolder> {

    public Context context;
    public View.OnClickListener clickListener;
    public List<ChooseYourBankListInfo> bankList;

    public AddSelectBankAdapter(Context context, View.OnClickListener clickListener, List<ChooseYourBankListInfo> bankList) {
        this.context = context;
        this.clickListener = clickListener;
        this.bankList = bankList;
    }

    /**
     * Both marker drawables are set in explicit branches because recycled holders carry the
     * previous row's background. The divider view is not touched here, so it stays as the layout
     * inflates it.
     */
    @Override
    public void onBindViewHolder(@NonNull AddSelectBankViewHolder holder, int position) {
        ChooseYourBankListInfo bankInfo = bankList.get(position);
        holder.layout.setTag(bankInfo);
        // Null or blank names become empty text, clearing any name left from a recycled row.
        holder.name.setText(AppUtils.isBlank(bankInfo.getBankName()) ? "" : bankInfo.getBankName());

        if (bankInfo.isSelect()) {
            holder.check.setBackgroundResource(R.drawable.shape_change_region_checked);
        } else {
            holder.check.setBackgroundResource(R.drawable.shape_change_region_no_checked);
        }

        //load img
        ((RequestBuilder) Glide.with(context).load(AppUtils.getBankImageUrl(bankInfo.getBankCode())).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.icon);

    }

    @NonNull
    @Override
    public AddSelectBankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false: the RecyclerView attaches the row itself, while the
        // parent still supplies layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_nigeria_add_select_bank,
                parent, false);

        return new AddSelectBankViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list was given, instead of failing on size().
        if (bankList != null) {
            return bankList.size();
        }
        return 0;
    }

    public class AddSelectBankViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageView icon;
        public TextView name;
        public ImageView check;
        public View line;

        public AddSelectBankViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.select_bank_layout_ll);
            icon = itemView.findViewById(R.id.select_bank_icon_iv);
            name = itemView.findViewById(R.id.select_bank_name_tv);
            check = itemView.findViewById(R.id.select_bank_check_iv);
            line = itemView.findViewById(R.id.select_bank_line_view);
            // The same listener instance serves every row; the tag set in onBindViewHolder tells
            // rows apart.
            layout.setOnClickListener(clickListener);
        }
    }
}
