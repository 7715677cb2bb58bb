/*
 * Shows withdrawal help entries as expandable rows, each with a title and a body that may be HTML.
 * Each bind reads the ContentItem's isSpread flag to show or hide the body, tags the row container
 * with the item and attaches the shared click listener, which can flip the flag and rebind. An
 * item's isShowAnimation flag triggers a one-time yellow flash of its row.
 */
package com.melnofen.android.adapter.withdraw;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class WithdrawTipAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ContentItem> tips;
    public View.OnClickListener clickListener;

    /**
     * tips is kept by reference and must not be null, because getItemCount calls size on it
     * directly.
     */
    public WithdrawTipAdapter(Context context, ArrayList<ContentItem> tips, View.OnClickListener clickListener) {
        this.context = context;
        this.tips = tips;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TipViewHolder viewHolder = (TipViewHolder) holder;
        viewHolder.titleText.setText(tips.get(position).title);
        // Only content that contains a "<p>" tag is parsed as HTML; any other text is shown
        // literally, markup included.
        if (tips.get(position).content.contains("<p>")) {
            viewHolder.helpText.setText(Html.fromHtml(tips.get(position).content));
        } else {
            viewHolder.helpText.setText(tips.get(position).content);
        }
        // The icon and the body visibility are set in both branches, so a recycled row does not
        // keep the previous item's state.
        if (tips.get(position).isSpread) {
            viewHolder.collapseIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.expanded_bg));
            viewHolder.helpText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.helpText.setVisibility(View.GONE);
            viewHolder.collapseIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.collapsed_bg));
        }
        // The tag lets the listener find the tapped item; the listener is set again on every bind
        // to the same shared instance.
        viewHolder.amountContainer.setTag(tips.get(position));
        viewHolder.amountContainer.setOnClickListener(clickListener);
        if (tips.get(position).isShowAnimation) {
            // The flag is cleared before the animation starts, so later rebinds of this row do not
            // replay the flash.
            tips.get(position).isShowAnimation = false;
            // Seven colors make six steps between white and yellow; over 3000 ms each step takes
            // 500 ms, so the row flashes yellow three times and ends white.
            ValueAnimator colorAnim = ObjectAnimator.ofInt(viewHolder.amountContainer, "backgroundColor", 0xFFFFFFFF, 0xFFFFE60F,
                    0xFFFFFFFF, 0xFFFFE60F,
                    0xFFFFFFFF, 0xFFFFE60F,
                    0xFFFFFFFF
            );
            colorAnim.setDuration(3000);
            // ArgbEvaluator blends each color channel separately; plain int interpolation of the
            // packed values would pass through unrelated colors.
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.start();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_tip, parent, false);
        return new TipViewHolder(itemView);
    }

    /**
     * Returns the live list, so changes made through it alter what the adapter shows after a
     * notify call.
     */
    public ArrayList<ContentItem> getTips() {
        return tips;
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    public class TipViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout amountContainer;
        public ImageView collapseIcon;
        public TextView titleText;
        public TextView helpText;

        public TipViewHolder(@NonNull View itemView) {
            super(itemView);
            amountContainer = itemView.findViewById(R.id.ll_withdraw_amount_container);
            collapseIcon = itemView.findViewById(R.id.collapse_status);
            titleText = itemView.findViewById(R.id.item_withdraw_title_tv);
            helpText = itemView.findViewById(R.id.tv_item_withdraw_amount_help);
        }
    }
}
