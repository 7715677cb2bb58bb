/*
 * Shows a list of saved bank entries. Each row has a background that cycles through three card
 * shapes, the last four characters of the account number, the bank name, a logo loaded with Glide,
 * and a selection mark. The root and the delete icon share one click listener, and each carries
 * the bound ChooseYourBankListInfo as its tag so the listener can tell which entry was hit.
 */
package com.melnofen.android.adapter.deposit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.deposit.ChooseYourBankListInfo;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class NigeriaChooseYourBankAdapter extends RecyclerView.Adapter<NigeriaChooseYourBankAdapter.BankViewHolder> {

    public final int normalViewType = 0;
    public final int editViewType = 1;

    public Context context;
    public View.OnClickListener clickListener;
    public List<ChooseYourBankListInfo> banks;

    public NigeriaChooseYourBankAdapter(Context mContext, View.OnClickListener onClickListener, List<ChooseYourBankListInfo> mBankDataList) {
        this.context = mContext;
        this.clickListener = onClickListener;
        this.banks = mBankDataList;
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // There is only one row layout, so the view type argument is ignored.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_nigeria_choose_your_bank, parent, false);
        return new BankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {
        // Position mod 3 picks the background, so the shapes repeat every three rows: position 4
        // gives 4 % 3 = 1 and the second shape.
        int modeIndex = position % 3;
        if (modeIndex == 0) {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_card_item_1_bg);
        }else if (modeIndex == 1){
            holder.rootLayout.setBackgroundResource(R.drawable.shape_card_item_2_bg);
        }else {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_card_item_3_bg);
        }

        ChooseYourBankListInfo data = banks.get(position);
        // Both clickable views carry the same item, so the listener can read it from whichever
        // view was tapped and use the view id to tell a row tap from a delete tap.
        holder.rootLayout.setTag(data);
        holder.deleteIcon.setTag(data);
        CommonUtils.isBlank(data.getBankNumber());
        // A blank number or name is set as empty text, so a recycled row does not keep the
        // previous entry's value.
        holder.numberText.setText(CommonUtils.isBlank(data.getBankNumber()) ? "" : CommonUtils.lastFourChars(data.getBankNumber()));
        holder.nameText.setText(CommonUtils.isBlank(data.getBankName()) ? "" : data.getBankName());

        // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on disk, so
        // rebinding a row does not fetch the logo again.
        Glide.with(context).load(CommonUtils.getBankImageUrl(data.getBankCode())).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.bankIcon);

        if (data.isSelect()) {
            holder.selectIcon.setBackgroundResource(R.drawable.shape_gifts_item_select_bg);
            holder.selectIcon.setImageResource(R.mipmap.icon_gifts_select);
        }else {
            // Resource 0 clears the check image, so a recycled row that showed a selection loses
            // the mark.
            holder.selectIcon.setImageResource(0);
            holder.selectIcon.setBackgroundResource(R.drawable.shape_gifts_item_normal);
        }
    }

    @Override
    public int getItemCount() {
        return banks != null ? banks.size() : 0;
    }


    public class BankViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public TextView numberText,nameText;
        public ImageView selectIcon,deleteIcon,bankIcon;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.item_bank_choose_your_bank_rl);
            numberText = itemView.findViewById(R.id.item_bank_choose_your_bank_number_tv);
            selectIcon = itemView.findViewById(R.id.item_bank_choose_your_bank_select_iv);
            deleteIcon = itemView.findViewById(R.id.item_bank_choose_your_bank_delete_iv);
            nameText = itemView.findViewById(R.id.item_bank_choose_your_bank_name);
            bankIcon = itemView.findViewById(R.id.item_bank_choose_your_bank_icon);

            // Listeners are set once when the holder is created; the tags set in onBindViewHolder
            // carry the per-row data.
            rootLayout.setOnClickListener(clickListener);
            deleteIcon.setOnClickListener(clickListener);
        }
    }

}
