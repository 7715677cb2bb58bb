/*
 * Binds a list of UserProfile entries into avatar rows for a RecyclerView. Each row gets a round
 * head image, a count badge and, by the profile's type, either a switcher that alternates between
 * a stat and the user's alias, or a plain expert name. A crown marks the first row for types 1 and
 * 2. Taps on a row's container report the adapter position to the AvatarSelectListener. setItems
 * only swaps the list reference, so the caller must trigger the refresh that makes RecyclerView
 * call getItemCount and onBindViewHolder again.
 */
package com.melnofen.android.prediction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.prediction.widget.PDAvatarListView;
import com.melnofen.android.uitls.FormatUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.view_switcher.UpDownViewSwitcher;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.betting.UserProfile;

public class PD_AvatarListAdapter extends RecyclerView.Adapter<PD_AvatarListAdapter.ViewHolder> {


    /**
     * Stays null until setItems is called. getItemCount treats null as an empty list, so
     * onBindViewHolder only runs once a non-null list is present.
     */
    public ArrayList<UserProfile> items = null;
    public final Context context;
    public final PDAvatarListView.AvatarSelectListener listener;

    public PD_AvatarListAdapter(Context context, PDAvatarListView.AvatarSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the reference without copying it and without notifying the adapter, so later changes
     * to the same list show only after a refresh.
     */
    public void setItems(ArrayList<UserProfile> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view itself. Passing parent
        // still lets the layout params from the item layout apply.
        View itemView = layoutInflater.inflate(R.layout.pd_avatar_list_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserProfile item = items.get(position);
        // A load starts only for a non-null, non-empty URL. Otherwise no Glide request is made and
        // the ImageView is left as it was. The placeholder shows while the load runs, and
        // circleCrop makes the image round.
        if (item.headPortrait != null && item.headPortrait.length() > 0) {
            Glide.with(context).load(item.headPortrait).placeholder(R.mipmap.pd_img_nophoto_120).circleCrop().into(ViewHolder.getHeadIcon(holder));
        }

        // The badge text is set from iNum even when the badge is hidden, so a later visibility
        // change shows the latest count.
        ViewHolder.getRedPoint(holder).setVisibility(item.isShowRedPoint ? View.VISIBLE : View.GONE);
        ViewHolder.getRedPoint(holder).setText(item.iNum + "");

        // Type 2 rows alternate between the win-streak count and the alias inside
        // switch_view_master_of_pd.
        if (item.type == 2) {
            ViewHolder.getViewSwitcher(holder).setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchListener() {
                @Override
                public void onNextView(View nextView, int index) {
                    if (nextView == null) {
                        return;
                    }
                    // Even switch indices show the streak and odd ones show the name. For example,
                    // index 4 gives 0 and shows the streak, while index 3 gives 1 and shows the
                    // alias.
                    int remainder = index % 2;
                    LinearLayout llWins = (LinearLayout) nextView.findViewById(R.id.ll_pd_avatar_item_wins);
                    TextView tvWins = (TextView) nextView.findViewById(R.id.tv_pd_avatar_item_wins);
                    TextView tvName = (TextView) nextView.findViewById(R.id.tv_pd_avatar_item_name);
                    if (remainder == 0) {
                        // 显示 连胜场数
                        llWins.setVisibility(View.VISIBLE);
                        tvName.setVisibility(View.GONE);
                        // The letter_d_wins format string takes streakAmount as its only argument.
                        tvWins.setText(String.format(MyApp.instance.getResources().getString(R.string.letter_d_wins), item.streakAmount));
                    } else {
                        // 显示 名称
                        llWins.setVisibility(View.GONE);
                        tvName.setVisibility(View.VISIBLE);
                        // When the alias is null or empty, the TextView keeps whatever text it
                        // already had.
                        if (item.userAlias != null && item.userAlias.length() > 0) {
                            tvName.setText(item.userAlias);
                        }
                    }
                }
            });

            // The content layout must contain the ll_/tv_pd_avatar_item ids that the listener
            // above looks up in each next view.
            ViewHolder.getViewSwitcher(holder).setContentLayout(R.layout.switch_view_master_of_pd); // 设置切换布局
            ViewHolder.getViewSwitcher(holder).setVisibility(View.VISIBLE);
            ViewHolder.getExpertName(holder).setVisibility(View.GONE);

        } else if (item.type == 3) {
            // Type 3 rows show only a static expert name, with the switcher hidden.
            ViewHolder.getViewSwitcher(holder).setVisibility(View.GONE);
            ViewHolder.getExpertName(holder).setVisibility(View.VISIBLE);
            if (item.userAlias != null && item.userAlias.length() > 0) {
                ViewHolder.getExpertName(holder).setText(item.userAlias);
            }
        } else {
            // Every other type, including 1, alternates between a formatted win amount and the
            // alias inside switch_view_top_winner.
            ViewHolder.getViewSwitcher(holder).setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchListener() {
                @Override
                public void onNextView(View nextView, int index) {
                    if (nextView == null) {
                        return;
                    }
                    int remainder = index % 2;
                    TextView tvTopWinner = (TextView) nextView.findViewById(R.id.tv_pd_avatar_item_top_winner);
                    TextView tvName = (TextView) nextView.findViewById(R.id.tv_pd_avatar_item_name);
                    // 显示 获胜金额
                    if (remainder == 0) {
                        tvTopWinner.setVisibility(View.VISIBLE);
                        tvName.setVisibility(View.GONE);


                        double price = item.winAmount;
                        // Only the country codes ke, ng, ug and tz get the short M/K form. All
                        // other codes show the full formatted amount.
                        if (UserSession.getCountryCode().equals("ke") || UserSession.getCountryCode().equals("ng") ||
                                UserSession.getCountryCode().equals("ug") || UserSession.getCountryCode().equals("tz")) {
                            //非洲国家
                            if (price > 1000000) {
                                String money = FormatUtils.formatMoneyDouble(price / 1000000) + "M";
                                tvTopWinner.setText(money);
                            } else if (price > 10000) {
                                String money = FormatUtils.formatMoneyDouble(price / 1000) + "K";
                                tvTopWinner.setText(money);
                            } else {
                                String money = FormatUtils.formatMoneyDouble(price);
                                tvTopWinner.setText(money);
                            }
                        } else {
                            String money = FormatUtils.formatMoneyDouble(price);
                            tvTopWinner.setText(money);
                        }


                    } else {
                        // 显示 名称
                        tvTopWinner.setVisibility(View.GONE);
                        tvName.setVisibility(View.VISIBLE);
                        if (item.userAlias != null && item.userAlias.length() > 0) {
                            tvName.setText(item.userAlias);
                        }
                    }
                }
            });

            ViewHolder.getViewSwitcher(holder).setContentLayout(R.layout.switch_view_top_winner); // 设置切换布局
            ViewHolder.getViewSwitcher(holder).setVisibility(View.VISIBLE);
            ViewHolder.getExpertName(holder).setVisibility(View.GONE);
        }

        // 添加 点击事件
        ViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarSelected(position);
                }
            }
        });

        // The crown is visible only on position 0 and only for types 1 or 2. INVISIBLE, unlike
        // GONE, keeps its space so the row layout does not shift.
        if (position == 0) {
            if (item.type == 1 || item.type == 2) {
                ViewHolder.getCrownIcon(holder).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.getCrownIcon(holder).setVisibility(View.INVISIBLE);
            }
        } else {
            ViewHolder.getCrownIcon(holder).setVisibility(View.INVISIBLE);
        }



    }

    /**
     * Static accessor that returns the listener passed to the constructor.
     */
    public static PDAvatarListView.AvatarSelectListener getListener(PD_AvatarListAdapter adapter) {return adapter.listener;}


    /**
     * Looks up each child view once per inflated item, so binding a recycled row reuses these
     * references instead of calling findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView headIcon;
        public final TextView redPoint;
        public final ImageView crownIcon;
        public final UpDownViewSwitcher homeViewSwitcher;
        public final TextView tvExpertName;

        /**
         * These static getters only return the cached fields of the given holder.
         */
        public static ImageView getCrownIcon(ViewHolder vh){
            return vh.crownIcon;
        }

        public static ImageView getHeadIcon(ViewHolder vh) {
            return vh.headIcon;
        }

        public static LinearLayout getContainer(ViewHolder vh) { return vh.container; }

        public static UpDownViewSwitcher getViewSwitcher(ViewHolder vh) { return vh.homeViewSwitcher;}

        public static TextView getRedPoint(ViewHolder vh) { return vh.redPoint;}

        public static TextView getExpertName(ViewHolder vh) { return vh.tvExpertName;}

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_pd_avatar_container);
            headIcon = itemView.findViewById(R.id.iv_pd_avatar_item_head_icon);
            redPoint = itemView.findViewById(R.id.tv_pd_avatar_item_red_point);
            crownIcon = itemView.findViewById(R.id.iv_crown_icon);
            homeViewSwitcher = itemView.findViewById(R.id.pd_home_view_switcher);
            tvExpertName = itemView.findViewById(R.id.tv_pd_expert_item_name);
        }
    }

}
