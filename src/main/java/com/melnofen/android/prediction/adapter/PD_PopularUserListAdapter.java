/*
 * Binds a list of FollowUser entries into user rows with an avatar, a nickname, an optional
 * subtitle, an optional follow button and a divider. When a keyword is set, highlightKeyword
 * colours its first case-insensitive match in each nickname. Each row has two tap targets: the
 * follow button frame calls onUserAction and the container calls onUserClick, both with the
 * bind-time position. setItems stores the list and the keyword together without notifying the
 * adapter.
 */
package com.melnofen.android.prediction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.prediction.widget.PDPopularUserListView;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.betting.FollowUser;

public class PD_PopularUserListAdapter extends RecyclerView.Adapter<PD_PopularUserListAdapter.ViewHolder> {


    /**
     * Null until setItems is called. getItemCount maps null to 0.
     */
    public ArrayList<FollowUser> items = null;
    public final Context context;
    public final PDPopularUserListView.UserActionListener listener;

    /**
     * When null or empty, highlightKeyword returns names without any colour span.
     */
    public String keyword = null; // 需要 高亮关键字

    public PD_PopularUserListAdapter(Context context, PDPopularUserListView.UserActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The single-argument overload clears any earlier keyword by passing null.
     */
    public void setItems(ArrayList<FollowUser> items) {
        setItems(items, null);
    }

    /**
     * Stores both values without notifying the adapter, so the caller must refresh for new items
     * or a new highlight to appear.
     */
    public void setItems(ArrayList<FollowUser> items, String keyword) {
        this.items = items;
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.pd_popular_user_list_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FollowUser item = items.get(position);
        // The avatar load is requested on every bind, whatever the URL. The placeholder shows
        // meanwhile and circleCrop makes the image round.
        Glide.with(context).load(item.strAvatarUrl).placeholder(R.mipmap.pd_img_nophoto_120).circleCrop().into(ViewHolder.getAvatar(holder));

        // isFollowShow decides whether the button appears at all. isFollowing then picks a dark
        // green frame with white "following" text, or a light green frame with green "follow"
        // text.
        if (item.isFollowShow) {
            ViewHolder.getFollowButtonFrame(holder).setVisibility(View.VISIBLE);
            if (item.isFollowing) {
                ViewHolder.getFollowButtonFrame(holder).setBackground(context.getDrawable(R.drawable.pd_dark_green_radius_bg));
                ViewHolder.getFollowButton(holder).setText(context.getString(R.string.pd_following));
                ViewHolder.getFollowButton(holder).setTextColor(Color.WHITE);
            } else {
                ViewHolder.getFollowButtonFrame(holder).setBackground(context.getDrawable(R.drawable.pd_light_green_radius_bg));
                ViewHolder.getFollowButton(holder).setText(context.getString(R.string.pd_follow));
                ViewHolder.getFollowButton(holder).setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
            }
        } else {
            ViewHolder.getFollowButtonFrame(holder).setVisibility(View.GONE);
        }


        // The nickname goes through highlightKeyword, so it is shown as a SpannableString rather
        // than plain text.
        ViewHolder.getName(holder).setText(highlightKeyword(item.strNickName));

        // A null or empty subtitle hides its view and takes no space.
        if (item.strSubTitle != null && item.strSubTitle.length() > 0) {
            ViewHolder.getSubtitle(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSubtitle(holder).setText(item.strSubTitle);
        } else {
            ViewHolder.getSubtitle(holder).setVisibility(View.GONE);
        }

        // Only the last row hides its divider. For example, with 5 items, position 4 satisfies 4
        // >= 4, while position 3 shows the divider.
        if (position >= items.size() - 1) {
            ViewHolder.getDivider(holder).setVisibility(View.GONE);
        } else {
            ViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
        }

        // Taps on the follow frame and on the container go to different callbacks of the same
        // listener. Both are skipped when the listener is null.
        ViewHolder.getFollowButtonFrame(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserAction(position);
                }
            }
        });

        ViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(position);
                }
            }
        });

    }

    /**
     * Lowercases both strings and takes the first indexOf hit, then applies the span to the
     * original name at those indices. For example, "JohnDoe" with keyword "doe" finds start 4 and
     * end 7, colouring "Doe". Only the first occurrence is marked.
     */
    public final SpannableString highlightKeyword(String name) {
        SpannableString spannableStringName = new SpannableString(name);
        if (keyword == null || keyword.length() == 0) {
            return spannableStringName;
        }

        String tmpLowercaseName = name.toLowerCase();
        String tmpLowercaseKeyword = keyword.toLowerCase();
        // indexOf returns -1 when there is no match. The start check below then leaves the name
        // unstyled, even though end was computed.
        int start = tmpLowercaseName.indexOf(tmpLowercaseKeyword);
        int end = start + tmpLowercaseKeyword.length();
        if (start >= 0) {
            // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the match would also take
            // the colour, while text inserted before it would not.
            spannableStringName.setSpan(new ForegroundColorSpan(Color.parseColor("#10A310")),
                    start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringName;
    }

    /**
     * Caches the seven views found once in pd_popular_user_list_item_layout for reuse across
     * binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView avatar;
        public final TextView name;
        public final TextView subtitle;
        public final LinearLayout followButtonFrame;
        public final TextView followButton;
        public final View divider;

        public static ImageView getAvatar(ViewHolder vh){
            return vh.avatar;
        }

        public static LinearLayout getContainer(ViewHolder vh) { return vh.container; }

        public static LinearLayout getFollowButtonFrame(ViewHolder vh) { return vh.followButtonFrame;}

        public static TextView getFollowButton(ViewHolder vh) { return vh.followButton;}

        public static TextView getName(ViewHolder vh) { return vh.name;}

        public static TextView getSubtitle(ViewHolder vh) { return vh.subtitle;}

        public static View getDivider(ViewHolder vh) { return vh.divider;}

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_pd_popular_user_container);
            avatar = itemView.findViewById(R.id.iv_pd_popular_user_item_head_icon);
            name = itemView.findViewById(R.id.tv_pd_popular_user_item_name);
            subtitle = itemView.findViewById(R.id.tv_pd_popular_user_item_subtitle);
            followButtonFrame = itemView.findViewById(R.id.ll_pd_popular_user_item_button_frame);
            followButton = itemView.findViewById(R.id.tv_pd_popular_user_item_button);
            divider = itemView.findViewById(R.id.v_pd_popular_user_item_divider);
        }
    }

    /**
     * Static accessor that returns the listener passed to the constructor.
     */
    public static PDPopularUserListView.UserActionListener getListener(PD_PopularUserListAdapter adapter) {return adapter.listener;}

}
