/*
 * Binds BCDrawerBean items into rows that share one layout, choosing what each row shows purely
 * through view visibility. Every bind first hides the optional parts, then reveals section headers
 * from strSectionName and isFirstItem. It then picks one of three bodies: a rounded banner when
 * hotEventBean is set, a bar of four icon buttons for a GIFT or GIFTS title, or a plain row with a
 * title, a count badge and an icon.
 */
package com.melnofen.android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.BCDrawerBean;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

public class BCDrawerAdapter extends BaseQuickAdapter<BCDrawerBean, BaseViewHolder> {
    public BCDrawerAdapter() {
        // Every row kind is inflated from this one layout, so row kinds differ only in which
        // children are visible.
        super(R.layout.bcdrawer_list_item_layout);
    }

    @Override
    public void convert(BaseViewHolder holder, BCDrawerBean item) {

        // Rows are recycled, so these parts are reset to GONE before any branch runs. Without the
        // reset, a header or button shown for an earlier item would stay visible on a later one.
        holder.getView(R.id.v_bcd_item_section_bottom).setVisibility(View.GONE);
        holder.getView(R.id.v_bcd_item_diveder_line).setVisibility(View.GONE);
        holder.getView(R.id.ll_bcd_item_total_title).setVisibility(View.GONE);
        holder.getView(R.id.ll_bcd_item_section_image_games_list).setVisibility(View.GONE);
        holder.getView(R.id.ll_bcd_item_section_image_hot_events).setVisibility(View.GONE);
        holder.getView(R.id.rl_bcd_item_bottom_button_gift).setVisibility(View.GONE);
        holder.getView(R.id.rl_bcd_item_bottom_button_deposit).setVisibility(View.GONE);
        holder.getView(R.id.rl_bcd_item_bottom_button_withdraw).setVisibility(View.GONE);
        holder.getView(R.id.rl_bcd_item_bottom_button_message).setVisibility(View.GONE);
        holder.getView(R.id.ll_bcd_item_bottom_button_container).setVisibility(View.GONE);




        // A null or empty section name skips every header change, leaving those parts hidden.
        if (item.strSectionName != null && item.strSectionName.length() > 0) {
            // Only the first item of a section shows the total title and the close icon; the
            // divider stays hidden either way.
            if (item.isFirstItem) {
                holder.getView(R.id.ll_bcd_item_total_title).setVisibility(View.VISIBLE);
                holder.getView(R.id.v_bcd_item_diveder_line).setVisibility(View.GONE);
                holder.getView(R.id.iv_bcd_item_section_close).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.v_bcd_item_diveder_line).setVisibility(View.GONE);
                holder.getView(R.id.iv_bcd_item_section_close).setVisibility(View.GONE);
                holder.getView(R.id.ll_bcd_item_total_title).setVisibility(View.GONE);
            }

            // Matching ignores case, so a name written as games list also shows the games image.
            // The three names differ, so at most one of these blocks runs, and NULL is a literal
            // name here because a null reference was excluded above.
            if (item.strSectionName.equalsIgnoreCase("Games List")) {
                holder.getView(R.id.ll_bcd_item_section_image_games_list).setVisibility(View.VISIBLE);

            }
            if (item.strSectionName.equalsIgnoreCase("Hot Events")) {
                holder.getView(R.id.v_bcd_item_section_bottom).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_bcd_item_section_image_hot_events).setVisibility(View.VISIBLE);

            }
            if (item.strSectionName.equalsIgnoreCase("NULL")) {
                holder.getView(R.id.v_bcd_item_section_bottom).setVisibility(View.VISIBLE);

            }

        }

        // A non-null hotEventBean makes this a banner row whatever strTitle holds, and the regular
        // row body is hidden.
        if (item.hotEventBean != null) {//幻灯片，热点

            holder.getView(R.id.ll_bcd_item_banner).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_bcd_item).setVisibility(View.GONE);

            ImageView iv_banner = holder.getView(R.id.iv_bcd_item_banner_img);
            // RoundedCorners(10) rounds the loaded bitmap's corners with a 10 pixel radius before
            // it is shown.
            RequestOptions glideRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(getContext()).load(item.hotEventBean.bannerUrl).apply(glideRequestOptions).into(iv_banner);

            holder.setText(R.id.tv_bcd_item_banner_title, item.hotEventBean.name);

        } else {//main drawer列表
            holder.getView(R.id.ll_bcd_item_banner).setVisibility(View.GONE);

            // strTitle must be non-null on this path because equalsIgnoreCase is called on it. A
            // GIFT or GIFTS row shows the whole four-button bar, including deposit, withdraw and
            // message, in place of its regular body.
            if (item.strTitle.equalsIgnoreCase("GIFTS") || item.strTitle.equalsIgnoreCase("GIFT")) {//礼物


                holder.getView(R.id.ll_bcd_item_bottom_button_container).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_bcd_item_bottom_button_gift).setVisibility(View.VISIBLE);//礼物
                holder.getView(R.id.rl_bcd_item_bottom_button_deposit).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_bcd_item_bottom_button_withdraw).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_bcd_item_bottom_button_message).setVisibility(View.VISIBLE);

                ImageView iv_gift = holder.getView(R.id.iv_bcd_item_bottom_button_gift_img);//礼物,存款,取款,信息
                ImageView iv_deposit = holder.getView(R.id.iv_bcd_item_bottom_button_deposit_img);
                ImageView iv_withdraw = holder.getView(R.id.iv_bcd_item_bottom_button_withdraw_img);
                ImageView iv_message = holder.getView(R.id.iv_bcd_item_bottom_button_message_img);


                Glide.with(getContext()).load(Api.CASINO_ICON_GIFT).into(iv_gift);
                Glide.with(getContext()).load(Api.CASINO_ICON_DEPOSIT).into(iv_deposit);
                Glide.with(getContext()).load(Api.CASINO_ICON_WITHDRAW).into(iv_withdraw);
                Glide.with(getContext()).load(Api.CASINO_ICON_MESSAGE).into(iv_message);


                holder.getView(R.id.ll_bcd_item).setVisibility(View.GONE);
            } else {
                // Rows titled DEPOSIT, WITHDRAW or MESSAGE hide their body and show only what the
                // section header logic left visible.
                if (item.strTitle.equalsIgnoreCase("DEPOSIT")) {//存款
                    holder.getView(R.id.ll_bcd_item).setVisibility(View.GONE);
                } else if (item.strTitle.equalsIgnoreCase("WITHDRAW")) {//取款
                    holder.getView(R.id.ll_bcd_item).setVisibility(View.GONE);
                } else if (item.strTitle.equalsIgnoreCase("MESSAGE")) {//信息
                    holder.getView(R.id.ll_bcd_item).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_bcd_item).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_bcd_item_title, item.strTitle);

                    // The badge appears only for a positive count: an iCount of 3 shows 3, while 0
                    // or a negative value hides it.
                    if (item.iCount > 0) {
                        // Concatenating with an empty string passes text, which keeps the count
                        // from being taken as a string resource id by the int overload of setText.
                        holder.setText(R.id.tv_bcd_item_count, "" + item.iCount);
                        holder.getView(R.id.tv_bcd_item_count).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_bcd_item_count).setVisibility(View.GONE);
                    }

                    ImageView iv_item = holder.getView(R.id.iv_bcd_item_img);
                    Glide.with(getContext()).load(item.strImgUrl).into(iv_item);
                }


            }
        }


    }
}
