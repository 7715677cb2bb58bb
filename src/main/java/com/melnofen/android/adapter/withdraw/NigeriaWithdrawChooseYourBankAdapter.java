/*
 * Binds a list of saved bank accounts to rows of a RecyclerView for choosing a withdrawal bank.
 * onCreateViewHolder inflates one row layout, and the holder wires a single click listener to both
 * the row and its delete icon. onBindViewHolder fills the row from the list item and stores that
 * item as the tag of both views, so the listener can tell which account was tapped. Selection
 * lives in each item's isSelect flag, which this adapter only reads and never changes.
 */
package com.melnofen.android.adapter.withdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.withdraw.WithdrawChooseYourBankListInfo;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Nigeria 选择你的银行适配器
 */
public class NigeriaWithdrawChooseYourBankAdapter extends RecyclerView.Adapter<NigeriaWithdrawChooseYourBankAdapter.BankViewHolder> {
    public Context context;
    public View.OnClickListener clickListener;
    public List<WithdrawChooseYourBankListInfo> bankList;
    public final int defaultViewType = 0;
    public final int alternateViewType = 1;

    /**
     * The list is kept by reference, so changes the caller makes to it appear once the caller
     * notifies the adapter.
     */
    public NigeriaWithdrawChooseYourBankAdapter(Context context, View.OnClickListener clickListener, List<WithdrawChooseYourBankListInfo> bankList) {
        this.context = context;
        this.clickListener = clickListener;
        this.bankList = bankList;
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {
        //设置背景
        int tempViewType = position % 3;
        // Backgrounds cycle every three rows by position: position 4 gives 4 % 3 = 1, so that row
        // gets the second card background.
        if (tempViewType == 0) {
            holder.container.setBackgroundResource(R.drawable.shape_card_item_1_bg);
        } else if (tempViewType == 1) {
            holder.container.setBackgroundResource(R.drawable.shape_card_item_2_bg);
        } else {
            holder.container.setBackgroundResource(R.drawable.shape_card_item_3_bg);
        }

        WithdrawChooseYourBankListInfo source = bankList.get(position);
        // Both views carry the item as a tag, so the shared listener can tell a row tap from a
        // delete tap by the view and read the account from getTag.
        holder.container.setTag(source);
        holder.deleteIcon.setTag(source);
        // A blank account number shows as empty text; otherwise only the result of lastFourChars
        // is shown, never the full number.
        holder.numberText.setText(MelnofenUtils.isBlank(source.getAccountNumber()) ? "" : MelnofenUtils.lastFourChars(source.getAccountNumber()));
        holder.nameText.setText(MelnofenUtils.isBlank(source.getBankName()) ? "" : source.getBankName());
        // The icon URL is built from the bank code, and DiskCacheStrategy.ALL keeps both the
        // original and the resized image on disk.
        Glide.with(context).load(MelnofenUtils.getBankImageUrl(source.getBankCode())).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.bankIcon);

        //设置选中状态
        if (source.isSelect()) {
            // Both branches set the image and the background because holders are recycled; leaving
            // either unset would keep the previous row's check mark.
            holder.selectIcon.setBackgroundResource(R.drawable.shape_gifts_item_select_bg);
            holder.selectIcon.setImageResource(R.mipmap.icon_gifts_select);
        } else {
            // Resource id 0 clears the image, leaving only the unselected background.
            holder.selectIcon.setImageResource(0);
            holder.selectIcon.setBackgroundResource(R.drawable.shape_gifts_item_normal);
        }
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_nigeria_withdraw_choose_your_bank, parent, false);
        return new BankViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return bankList != null ? bankList.size() : 0;
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView bankIcon;
        public TextView nameText;
        public TextView numberText;
        public ImageView selectIcon;
        public ImageView deleteIcon;

        /**
         * The holder is an inner class and reads clickListener when it is created, so replacing
         * the adapter's listener later does not reach holders already built.
         */
        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_bank_choose_your_bank_rl);
            numberText = itemView.findViewById(R.id.item_bank_choose_your_bank_number_tv);
            selectIcon = itemView.findViewById(R.id.item_bank_choose_your_bank_select_iv);
            deleteIcon = itemView.findViewById(R.id.item_bank_choose_your_bank_delete_iv);
            nameText = itemView.findViewById(R.id.item_bank_choose_your_bank_name);
            bankIcon = itemView.findViewById(R.id.item_bank_choose_your_bank_icon);
            container.setOnClickListener(clickListener);
            deleteIcon.setOnClickListener(clickListener);
        }
    }
}
