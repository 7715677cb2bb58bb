/*
 * Feeds a RecyclerView of navigation menu entries through ListAdapter, which diffs each submitted
 * list with the given DiffUtil callback before updating rows. Entries whose getRowColumns is 1
 * become divider rows showing a translated level name. All other entries become menu cells with a
 * Glide-tinted SVG icon, a translated name, a live count badge and an optional corner flag. The
 * layoutStyle number chooses the unselected icon background and whether corner flags show. The
 * "CrazySaturday" entry gets its badge from the login state, stored preferences and a value pushed
 * in through setLotteryChance. Clicks go to a single listener, which receives the clicked view
 * with its current adapter position as tag.
 */
package com.melnofen.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.glide.SVGModule;
import com.melnofen.android.uitls.TextTranslator;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SportMenuAdapter extends ListAdapter<CountryInfo.NavMenu, RecyclerView.ViewHolder> {

    public Context context;
    public View.OnClickListener itemClickListener;

    /**
     * Checked in bind: 3 hides corner flags, and the values 1, 2, 3 or any other value each pick
     * an unselected icon background.
     */
    public int layoutStyle;

    /**
     * When not blank, this must hold a decimal integer, because bind parses it with
     * Integer.parseInt, which throws on other text.
     */
    public String lotteryChanceText;

    public void setLotteryChance(String lotteryChance) {
        this.lotteryChanceText = lotteryChance;
        // A full refresh is needed because this value is not part of any list item, so a diff
        // would not rebind the CrazySaturday cell.
        notifyDataSetChanged();
    }

    /**
     * This constructor starts with no items; setMenus must be called before anything shows.
     */
    public SportMenuAdapter(Context context, View.OnClickListener itemClickListener, int layoutStyle) {
        // 借助DiffUtil 来比较 item 并更新 item
        super(new DiffUtil.ItemCallback<CountryInfo.NavMenu>() {
            // 比较 两个menu 是否相同
            @Override
            public boolean areItemsTheSame(@NonNull CountryInfo.NavMenu menu, @NonNull CountryInfo.NavMenu menu1) {
                return menu.equals(menu1);
            }

            // 比较 两个item 是都相同
            @Override
            public boolean areContentsTheSame(@NonNull CountryInfo.NavMenu menu, @NonNull CountryInfo.NavMenu menu1) {
                // Besides equals, a differing getNum counts as changed content, so a new live
                // count rebinds the cell.
                return menu.equals(menu1) && menu.getNum() == menu1.getNum();
            }
        });
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.layoutStyle = layoutStyle;
    }

    public SportMenuAdapter(Context context, List<CountryInfo.NavMenu> menu, View.OnClickListener itemClickListener, int layoutStyle) {
        // 借助DiffUtil 来比较 item 并更新 item
        super(new DiffUtil.ItemCallback<CountryInfo.NavMenu>() {
            // 比较 两个menu 是否相同
            @Override
            public boolean areItemsTheSame(@NonNull CountryInfo.NavMenu menu, @NonNull CountryInfo.NavMenu menu1) {
                return menu.equals(menu1);
            }

            // 比较 两个item 是都相同
            @Override
            public boolean areContentsTheSame(@NonNull CountryInfo.NavMenu menu, @NonNull CountryInfo.NavMenu menu1) {
                // Unlike the other constructor, contents here are compared by equals alone.
                return menu.equals(menu1);
            }
        });
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.layoutStyle = layoutStyle;
        setMenus(menu);
    }

    public void setMenus(List<CountryInfo.NavMenu> menu) {
        // ListAdapter diffs in the background and applies the result afterwards. Submitting the
        // same list instance again is ignored, so edits made in place to a submitted list do not
        // show.
        submitList(menu);
    }

    @Override
    public int getItemViewType(int position) {
        // 根据行列存在状态来判断是否变成分割线的样式
        if (getItem(position).getRowColumns() == 1) {
            // Type 0 is the divider; onCreateViewHolder and onBindViewHolder both treat 1 as a
            // menu cell.
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is only installed if a GridLayoutManager is already set when the adapter
        // is attached; a layout manager set afterwards gets no lookup.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 菜单项占1列，分割线占满5列
                    return getItemViewType(position) == 1 ? 1 : 5;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 inflates the divider layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_sports_menu, parent, false);
            return new SportMenuViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sport_menu_divider, parent, false);
            return new DividerViewHolder(view);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryInfo.NavMenu menu = getItem(position);
        // This reset is needed because divider rows named "end" are made invisible, and a recycled
        // holder would otherwise stay hidden.
        holder.itemView.setVisibility(View.VISIBLE);
        if (getItemViewType(position) == 1) {
            SportMenuViewHolder sportMenuViewHolder = (SportMenuViewHolder) holder;
            if (itemClickListener != null) {
                ((SportMenuViewHolder) holder).containerLayout.setTag(position);
                ((SportMenuViewHolder) holder).containerLayout.setOnClickListener(v -> {
                    // The position is read again at click time because items may have moved since
                    // this bind. NO_POSITION means the holder no longer maps to an item, so the
                    // click is dropped.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) return;
                    // This overwrites the tag set at bind with the current position before the
                    // view is handed to the listener.
                    v.setTag(current);
                    itemClickListener.onClick(v);
                });
            }
            ((SportMenuViewHolder) holder).liveNumView.setVisibility(View.GONE);
            ((SportMenuViewHolder) holder).crazyBadgeView.setVisibility(View.GONE);
            // Both badges are hidden first, so a recycled cell shows them only when this item
            // calls for it. A count of 0 or less leaves the number hidden.
            int liveNum = menu.getNum();
            ((SportMenuViewHolder) holder).liveNumView.setText(String.valueOf(liveNum));
            if (liveNum > 0) {
                ((SportMenuViewHolder) holder).liveNumView.setVisibility(View.VISIBLE);
            }

            // getSid must not return null here, since equals is called on it.
            if (menu.getSid().equals("CrazySaturday")) {// 特殊处理小红点
                // When logged out, the dot shows whenever MelnofenUtils.isSameDay finds that now
                // and the stored click time (0 if never stored) are not the same day.
                if (UserSession.isLoggedIn()) {
                    int size = 0;
                    // A stored per-user flag, keyed by user id, forces the count to 0. Otherwise,
                    // the pushed lottery chance text wins over the lotteryChance in the user info.
                    if (UserSession.getUserInfo() != null && PrefStore.getBoolean2("CrazySaturdayLoginClick" + UserSession.getUserInfo().userId, false)) {
                        size = 0;
                    } else if (!MelnofenUtils.isBlank(lotteryChanceText)) {
                        size = Integer.parseInt(lotteryChanceText);
                    } else {
                        if (UserSession.getUserInfo() != null) {
                            size = UserSession.getUserInfo().lotteryChance;
                        }
                    }
                    if (size > 0) {
                        ((SportMenuViewHolder) holder).liveNumView.setVisibility(View.VISIBLE);
                        // For example, a count of 150 shows "99+" and a count of 7 shows "7".
                        if (size > 99) {
                            ((SportMenuViewHolder) holder).liveNumView.setText("99+");
                        } else {
                            ((SportMenuViewHolder) holder).liveNumView.setText(size + "");
                        }
                    }
                } else {
                    // 当前是否过了今天 并且未登录
                    if (!MelnofenUtils.isSameDay(System.currentTimeMillis() + "", PrefStore.getLong2("CrazySaturdayUnLoginClick", 0) + "")) {
                        ((SportMenuViewHolder) holder).crazyBadgeView.setVisibility(View.VISIBLE);
                    }
                }
            }
            ((SportMenuViewHolder) holder).nameView.setText(TextTranslator.INSTANCE.translate(menu.getName()));
            // 右上角的标签
            if (layoutStyle == 3) {
                // Flags are picked in priority order: hidden for style 3, then Hot, New, the
                // custom selfText, then "Win 10%" for a cell named prediction, else hidden.
                sportMenuViewHolder.cornerFlagView.setVisibility(View.GONE);
            } else if (menu.isHotMark()) {// 接口热度标签
                sportMenuViewHolder.cornerFlagView.setVisibility(View.VISIBLE);
                sportMenuViewHolder.cornerFlagView.setText("Hot");
                sportMenuViewHolder.cornerFlagView.setBackground(context.getDrawable(R.drawable.pd_corner_flag_radius_red_bg));
            } else if (menu.isNewMark()) {// 接口newMark
                sportMenuViewHolder.cornerFlagView.setVisibility(View.VISIBLE);
                sportMenuViewHolder.cornerFlagView.setText("New");
                sportMenuViewHolder.cornerFlagView.setBackground(context.getDrawable(R.drawable.new_corner_flag_radius_green_bg));
            } else if (!TextUtils.isEmpty(menu.getSelfText())) {// selfText
                sportMenuViewHolder.cornerFlagView.setVisibility(View.VISIBLE);
                sportMenuViewHolder.cornerFlagView.setText(menu.getSelfText());
                sportMenuViewHolder.cornerFlagView.setBackground(context.getDrawable(R.drawable.pd_corner_flag_radius_red_bg));
            } else if (sportMenuViewHolder.nameView.getText().toString().equalsIgnoreCase("prediction")) {
                // This branch matches the translated name read back from nameView, so the name has
                // to be set above before this chain runs.
                sportMenuViewHolder.cornerFlagView.setVisibility(View.VISIBLE);
                sportMenuViewHolder.cornerFlagView.setText("Win 10%");
                sportMenuViewHolder.cornerFlagView.setBackground(context.getDrawable(R.drawable.pd_corner_flag_radius_green_bg));
            } else {
                sportMenuViewHolder.cornerFlagView.setVisibility(View.GONE);
            }
            // Selected cells get a bold green name and a white-tinted icon on a green background.
            // Unselected cells get a dark name, a black-tinted icon and a background picked by
            // layoutStyle.
            if (menu.isSelect()) {
                ((SportMenuViewHolder) holder).nameView.setTypeface(Typeface.DEFAULT_BOLD);
                Glide.with(context).load(menu.getIcon()).placeholder(R.mipmap.icon_icondefault_40).set(SVGModule.svgColorOption, UiUtilsKt.getColor(R.color.white)).into(((SportMenuViewHolder) holder).iconView);
                ((SportMenuViewHolder) holder).nameView.setTextColor(Color.parseColor("#10A310"));
                ((SportMenuViewHolder) holder).iconView.setBackgroundResource(R.drawable.home_sport_menu_green_bg);
            } else {
                ((SportMenuViewHolder) holder).nameView.setTypeface(Typeface.DEFAULT);
                Glide.with(context).load(menu.getIcon()).placeholder(R.mipmap.icon_icondefault_40).set(SVGModule.svgColorOption, UiUtilsKt.getColor(R.color.black)).into(((SportMenuViewHolder) holder).iconView);
                ((SportMenuViewHolder) holder).nameView.setTextColor(Color.parseColor("#32333D"));
                if (layoutStyle == 1 || layoutStyle == 3) {
                    ((SportMenuViewHolder) holder).iconView.setBackgroundResource(R.drawable.home_sport_menu_bg_grid_unselect);
                } else if (layoutStyle == 2) {
                    ((SportMenuViewHolder) holder).iconView.setBackgroundResource(R.drawable.home_sport_menu_grey_bg);
                } else {
                    ((SportMenuViewHolder) holder).iconView.setBackgroundResource(R.drawable.home_sport_menu_bg_unselect);
                }
            }
        } else {// 分割线
            // Rows named "end" are made INVISIBLE rather than GONE, so they still take up their
            // space in the grid.
            if ("end".equals(menu.getLevelName())) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                ((DividerViewHolder) holder).levelNameView.setText(TextTranslator.INSTANCE.translate(menu.getLevelName()));
            }
        }
    }

    /**
     * Looks up the views of one menu cell once, when the holder is created, so binds avoid
     * repeated findViewById calls.
     */
    public static class SportMenuViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout containerLayout;
        public RelativeLayout listContainer;
        public ImageView iconView;
        public TextView nameView;
        public TextView liveNumView;
        public TextView cornerFlagView;// 右上角有些是Hot/New，有些是customText
        public final View bottomLine;

        /**
         * Shown as the dot on the CrazySaturday cell for logged-out users.
         */
        public View crazyBadgeView;

        public SportMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.sport_menu_container);
            listContainer = itemView.findViewById(R.id.ll_sport_menu_container);
            bottomLine = itemView.findViewById(R.id.v_sport_menu_bottom_line);
            iconView = itemView.findViewById(R.id.sport_menu_icon);
            nameView = itemView.findViewById(R.id.sport_menu_name);
            liveNumView = itemView.findViewById(R.id.tv_live_num);
            cornerFlagView = itemView.findViewById(R.id.tv_corner_flag);
            crazyBadgeView = itemView.findViewById(R.id.view_crazy_has);
        }

    }

    /**
     * Holds the label of a divider row.
     */
    public static class DividerViewHolder extends RecyclerView.ViewHolder {

        public TextView levelNameView;

        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
            levelNameView = itemView.findViewById(R.id.tv_level_name);
        }
    }
}
