/*
 * Binds a list of withdrawal bank entries into RecyclerView rows. Each row shows the bank name, a
 * logo fetched by bank code, a checked or unchecked marker and a divider. The caller owns the list
 * and the selection flags on its items. The adapter only reads them, so after changing them the
 * caller must notify the adapter to redraw. One click listener is shared by every row, and each
 * row's layout carries its bank item as its tag.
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

import com.melnofen.android.api.bean.deposit.ChooseBankWithdrawListInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AddBankWithdrawAdapter extends RecyclerView.Adapter<AddBankWithdrawAdapter.AddBankWithdrawViewHolder> {

    public Context context;
    public View.OnClickListener clickListener;
    public List<ChooseBankWithdrawListInfo> bankList;

    public AddBankWithdrawAdapter(Context context, View.OnClickListener clickListener, List<ChooseBankWithdrawListInfo> bankList) {
        this.context = context;
        this.clickListener = clickListener;
        this.bankList = bankList;
    }

    /**
     * Runs for every shown or recycled row, so each branch below sets both states explicitly.
     * Otherwise a reused holder would keep the marker or divider of the item it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull AddBankWithdrawViewHolder holder, int position) {
        ChooseBankWithdrawListInfo bankInfo = bankList.get(position);
        // The shared click listener receives this layout as its view, so getTag() on it yields the
        // bank item of the tapped row.
        holder.layout.setTag(bankInfo);
        // A null or blank name becomes empty text rather than the name a recycled holder showed
        // last.
        holder.name.setText(AppUtils.isBlank(bankInfo.getBankName()) ? "" : bankInfo.getBankName());

        if (bankInfo.isSelect()) {
            holder.check.setBackgroundResource(R.drawable.shape_change_region_checked);
        } else {
            holder.check.setBackgroundResource(R.drawable.shape_change_region_no_checked);
        }

        //load img
        ((RequestBuilder) Glide.with(context).load(AppUtils.getBankImageUrl(bankInfo.getBankCode())).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.icon);

        // Example: with three banks, position 2 is last, so its divider is INVISIBLE, which keeps
        // its space in the layout, unlike GONE.
        if (position == bankList.size() - 1) {
            //hide last item divider
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public AddBankWithdrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_nigeria_add_select_bank,
                parent, false);

        return new AddBankWithdrawViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing on size().
        if (bankList != null) {
            return bankList.size();
        }
        return 0;
    }

    public class AddBankWithdrawViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageView icon;
        public TextView name;
        public ImageView check;
        public View line;

        public AddBankWithdrawViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.select_bank_layout_ll);
            icon = itemView.findViewById(R.id.select_bank_icon_iv);
            name = itemView.findViewById(R.id.select_bank_name_tv);
            check = itemView.findViewById(R.id.select_bank_check_iv);
            line = itemView.findViewById(R.id.select_bank_line_view);
            // Wired once per holder at creation; binding changes only the tag, never the listener.
            layout.setOnClickListener(clickListener);
        }
    }
}
