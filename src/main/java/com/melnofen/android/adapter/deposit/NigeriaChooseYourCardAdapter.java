/*
 * Shows a list of saved cards by their last four digits in one of two styles chosen by the
 * editable flag: a plain checkbox style when it is true, or the three-shape cycling style with a
 * selection mark when it is false. editable is read when each holder is built. There it hides the
 * card-number label, resizes the delete icon and the row, and decides whether the select icon or
 * the delete icon gets the click listener. It is read again on every bind to pick backgrounds and
 * icons. unselectable matters only in editable mode, where it forces every checkbox to the off
 * image.
 */
package com.melnofen.android.adapter.deposit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.deposit.ChooseYourCardListInfo;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.androidgsavvggplay.R;

import listener.AmountChangeListener;

import java.util.List;

public class NigeriaChooseYourCardAdapter extends RecyclerView.Adapter<NigeriaChooseYourCardAdapter.CardViewHolder> {

    public final int normalViewType = 0;
    public final int editViewType = 1;
    /**
     * Checked on each bind in editable mode; when true, every row shows the off checkbox whatever
     * its select flag.
     */
    public Boolean unselectable = false;

    public Context context;
    public View.OnClickListener clickListener;
    public List<ChooseYourCardListInfo> cards;
    public AmountChangeListener callback;

    /**
     * Must be set before the first holder is created, because the holder constructor reads it to
     * change the layout; the four-argument constructor sets it in time.
     */
    public Boolean editable = false;

    public NigeriaChooseYourCardAdapter(Context mContext, View.OnClickListener onClickListener, List<ChooseYourCardListInfo> mCardDataList) {
        this.context = mContext;
        this.clickListener = onClickListener;
        this.cards = mCardDataList;
        this.callback = callback;
    }

    /**
     * Sets editable right after the three-argument constructor returns, before any holder can
     * exist.
     */
    public NigeriaChooseYourCardAdapter(Context mContext, View.OnClickListener onClickListener, List<ChooseYourCardListInfo> mCardDataList, Boolean editable) {
        this(mContext, onClickListener, mCardDataList);
        this.editable = editable;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_nigeria_choose_your_card, parent, false);
        return new CardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        ChooseYourCardListInfo data = cards.get(position);
        holder.rootLayout.setTag(data);
        holder.deleteIcon.setTag(data);
        holder.selectIcon.setTag(data);
        holder.numberText.setText(CommonUtils.isBlank(data.getLast4()) ? "" : data.getLast4());

        // The editable style uses one background for every row and shows selection only through
        // the checkbox image.
        if (editable) {
            holder.rootLayout.setBackgroundResource(R.drawable.payment_shape_choose_card_bg);
            if (unselectable) {
                holder.selectIcon.setImageResource(R.mipmap.payment_sdk_checkbox_off);
                // Background 0 leaves the checkbox image with no shape behind it.
                holder.selectIcon.setBackgroundResource(0);
            } else {
                if (data.isSelect()) {
                    holder.selectIcon.setImageResource(R.mipmap.payment_sdk_checkbox_on);
                    holder.selectIcon.setBackgroundResource(0);
                } else {
                    holder.selectIcon.setImageResource(R.mipmap.payment_sdk_checkbox_nor);
                    holder.selectIcon.setBackgroundResource(0);
                }
            }
        } else {
            // Same three-shape cycle as the bank list: position 5 gives 5 % 3 = 2 and the third
            // shape.
            int modeIndex = position % 3;
            if (modeIndex == 0) {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_card_item_1_bg);
            } else if (modeIndex == 1) {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_card_item_2_bg);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_card_item_3_bg);
            }

            if (data.isSelect()) {
                holder.selectIcon.setBackgroundResource(R.drawable.shape_gifts_item_select_bg);
                holder.selectIcon.setImageResource(R.mipmap.icon_gifts_select);
            } else {
                holder.selectIcon.setImageResource(0);
                holder.selectIcon.setBackgroundResource(R.drawable.shape_gifts_item_normal);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cards != null ? cards.size() : 0;
    }


    public class CardViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public TextView numberText;
        public ImageView selectIcon, deleteIcon;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.item_card_choose_your_card_rl);
            numberText = itemView.findViewById(R.id.item_card_choose_your_card_number_tv);
            selectIcon = itemView.findViewById(R.id.item_card_choose_your_card_select_iv);
            deleteIcon = itemView.findViewById(R.id.item_card_choose_your_card_delete_iv);
            rootLayout.setOnClickListener(clickListener);

            // Read only at creation, so changing editable later does not undo or apply these
            // layout changes on holders that already exist.
            if (editable) {
                TextView tv_card_number = itemView.findViewById(R.id.tv_card_number);
                tv_card_number.setVisibility(View.GONE);
                deleteIcon.setImageResource(R.mipmap.icon_card_white_48);
                // The delete icon becomes 24dp square; when it has no layout params, the resize is
                // skipped.
                ViewGroup.LayoutParams layoutParams = deleteIcon.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = dpToPx(context, 24f);
                    layoutParams.height = dpToPx(context, 24f);
                    deleteIcon.setLayoutParams(layoutParams);
                }
                ViewGroup.LayoutParams root = rootLayout.getLayoutParams();
                if (root != null) {
                    // Only the row height changes, to 56dp; its width is kept.
                    root.height = dpToPx(context, 56f);
                    rootLayout.setLayoutParams(root);
                }
                // In editable mode, taps on the select icon reach the listener and the delete icon
                // gets no listener; otherwise it is the reverse. The root always has the listener.
                selectIcon.setOnClickListener(clickListener);
            } else {
                deleteIcon.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Converts density-independent pixels to whole pixels for the current display, rounding to the
     * nearest value: at density 2.625, 24dp is 63px and 56dp is 147px.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * Takes effect on the next bind; rows already on screen keep their icons until the caller
     * notifies the adapter.
     */
    public void setUnselectable(Boolean unselectable) {
        this.unselectable = unselectable;
    }

}
