/*
 * A RecyclerView adapter that lays out a header at position 0, a menu at position 1, game rows
 * from position 2 and, while hasFooter is 1, one footer row after the games. getItemViewType picks
 * the row kind from the position alone, and onCreateViewHolder inflates the matching layout and
 * keeps the header and menu views so callers can fetch them. Each footer holder writes its loading
 * and load-more views into adapter fields, which updateFooter then switches between states. Game
 * rows read games at position minus 2, and chip-mode rows show their stats only when
 * secondaryGames is non-empty. Game containers, the footer's ad image and its load-more text all
 * send clicks to the one listener given to the constructor.
 */
package com.melnofen.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.CasinoGameItemBean;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

public class CasinoGameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, read resources and start Glide loads.
     */
    private Context context;

    /**
     * Reassigned by each FooterViewHolder constructor and hidden on every footer bind.
     */
    private ImageView adImage;

    /**
     * Overwritten by each game-row bind, so it holds the game bound most recently.
     */
    private CasinoGameItemBean currentGame;

    private @NonNull ArrayList<Integer> positions = new ArrayList<>();

    /**
     * A game row at adapter position p shows games.get(p - 2). setGames changes this list in
     * place, while setGameLists swaps in the caller's list.
     */
    private ArrayList<CasinoGameItemBean> games = new ArrayList<>();
    /**
     * Only checked for emptiness, when a chip-mode game is bound.
     */
    private ArrayList<CasinoGameItemBean> secondaryGames;

    private View.OnClickListener clickListener;

    /**
     * These four codes are what getItemViewType returns and what onCreateViewHolder matches.
     */
    private final int headerType = 0;
    private final int gameType = 1;
    private final int footerType = 2;
    private final int menuType = 3;
    /**
     * Used both as a flag (non-zero) and as the footer count added in getItemCount. Values other
     * than 0 or 1 would put the count out of step with the footer test.
     */
    private int hasFooter = 1; //true

    /**
     * loadingView and loadMoreView stay null until a footer holder is created, and updateFooter
     * does nothing before then.
     */
    private LoadingView loadingView;

    private TextView loadMoreView = null;

    /**
     * Both are set on inflation, so the getters return null until the first header or menu holder
     * exists.
     */
    private View menuView;
    private View headerView;

    /**
     * Returns the adapter's own list rather than a copy, so a caller's edits to it reach the
     * adapter without any change notification.
     */
    public ArrayList<CasinoGameItemBean> getGames() {
        if (games != null) {
            return games;
        }
        return null;
    }

    public View getMenuView() {
        return menuView;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Worked example with 5 games and a footer: position 0 is the header, 1 is the menu, 2 to 6
     * are games and 7 is the footer, because 7 >= 5 + 2. That matches getItemCount = 5 + 2 + 1 =
     * 8.
     */
    @Override
    public int getItemViewType(int position) {
        int gameCount = getGameCount();

        if (position == 0) {
            return headerType;
        }

        if (position == 1) {
            return menuType;
        }

        if (hasFooter != 0 && position >= (gameCount + 2)) {
            return footerType;
        } else {
            return gameType;
        }
    }

    /**
     * Status 0 shows an enabled "load more" text with the collapsed image at its end and hides the
     * spinner. Status 1 hides the text and shows the spinner. Any other value sets the "no more"
     * text and clears its image, but hides both views.
     */
    public void updateFooter(int loadingStatus) {
        if (loadMoreView != null && loadingView != null) {
            if (loadingStatus == 0) {
                loadMoreView.setEnabled(true);
                loadMoreView.setText(context.getResources().getString(R.string.load_more_games));
                loadMoreView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);

                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the image would have no size.
                Drawable collapsedBg = context.getResources().getDrawable(R.mipmap.collapsed_bg);
                collapsedBg.setBounds(0, 0, collapsedBg.getMinimumWidth(), collapsedBg.getMinimumHeight());
                loadMoreView.setCompoundDrawables(null, null, collapsedBg, null);
            } else if (loadingStatus == 1) {
                loadMoreView.setEnabled(false);
                loadMoreView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadMoreView.setEnabled(false);
                loadMoreView.setVisibility(View.GONE);
                loadMoreView.setText(context.getResources().getString(R.string.no_more_games));
                loadMoreView.setCompoundDrawables(null, null, null, null);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Range notifications start at position 2, so the header, menu and footer rows are not
     * rebound. For example, with 3 old games and 5 new ones, positions 2 to 4 are removed and then
     * 2 to 6 are inserted. The new items are copied in with addAll, so later changes to the passed
     * list do not reach the adapter.
     */
    public void setGames(ArrayList<CasinoGameItemBean> list) {
        // Must be read before clear, which would drop the size to 0 and make the removal notice
        // cover nothing.
        int count = games.size();

        games.clear();
        // Game rows start at position 2, after the header and the menu.
        int result = 2;
        notifyItemRangeRemoved(result, count);
        games.addAll(list);
        notifyItemRangeInserted(result, list.size());
    }

    /**
     * Replaces both references without any notification, so the list will not redraw until the
     * caller notifies the adapter.
     */
    public void setGameLists(ArrayList<CasinoGameItemBean> games, ArrayList<CasinoGameItemBean> secondaryGames) {

        this.games = games;
        this.secondaryGames = secondaryGames;

    }

    public CasinoGameListAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header and menu views are stored in fields on every inflation. A view type outside
        // the four codes falls through to return null.
        if (viewType == headerType) {
            headerView = LayoutInflater.from(context).inflate(R.layout.fragment_casino_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else if (viewType == gameType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.casino_game_ltem_layout, parent, false);
            return new GameViewHolder(itemView);
        } else if (viewType == footerType) {
            View view = LayoutInflater.from(context).inflate(R.layout.casino_game_footer_layout, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == menuType) {
            menuView = LayoutInflater.from(context).inflate(R.layout.fragment_casino_header_menu, parent, false);
            return new MenuViewHolder(menuView);
        }

        return null;
    }

    /**
     * Applies the same test as getItemViewType. For example, with 4 games every position from 6 up
     * counts as the footer.
     */
    public boolean isFooterPosition(int position) {
        int totalCount = getGameCount();

        if (hasFooter != 0 && position >= (totalCount + 2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts only the games, not the header, menu or footer rows.
     */
    public int getGameCount(){
        return games.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GameViewHolder) {
            // Game rows alternate side margins in pixels: position 2 gets start 24 and end 12,
            // position 3 gets 12 and 24, and so on.
            if (position > 1 && position % 2 == 0) {
                ViewGroup.LayoutParams lp = ((GameViewHolder) holder).itemRoot.getLayoutParams();
                if (lp != null) {
                    // Building the new params from the old ones keeps their width and height, so
                    // only the margins change.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(lp);
                    layoutParams.setMarginStart(24);
                    layoutParams.setMarginEnd(12);
                    ((GameViewHolder) holder).itemRoot.setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams lp = ((GameViewHolder) holder).itemRoot.getLayoutParams();
                if (lp != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(lp);
                    layoutParams.setMarginStart(12);
                    layoutParams.setMarginEnd(24);
                    ((GameViewHolder) holder).itemRoot.setLayoutParams(layoutParams);
                }
            }
            if (games != null && games.size() > 0) {
                CasinoGameListAdapter.GameViewHolder gameHolder = (CasinoGameListAdapter.GameViewHolder) holder;
                // Subtracting 2 skips the header and menu rows, so position 2 maps to games index
                // 0.
                currentGame = games.get(position - 2);

                String gameMode = currentGame.getGameMode();
                // This local hides the gameType view-type field inside this block. It holds the
                // third-channel value, and only 0 lets the jackpot show.
                int gameType = currentGame.getThirdChannel();

                // In chip mode, the stats show only when secondaryGames has items. Every other
                // mode hides the stats and loads the picture unconditionally.
                if (gameMode.equalsIgnoreCase("chip")) {
                    if (secondaryGames.size() == 0) {
                        gameHolder.moneyView.setVisibility(View.GONE);
                        gameHolder.playerCountView.setVisibility(View.GONE);
                        gameHolder.hotIcon.setVisibility(View.GONE);
                    } else {
                        gameHolder.moneyView.setVisibility(View.VISIBLE);
                        gameHolder.playerCountView.setVisibility(View.VISIBLE);
                        gameHolder.hotIcon.setVisibility(View.VISIBLE);
                    }

                    // This block runs after the visibility above and overrides moneyView's
                    // visibility. The jackpot shows only for channel 0 with a non-blank value
                    // other than "0".
                    if (gameType == 0) {
                        if (!CommonUtils.isBlank(currentGame.getJackpot())) {
                            if (currentGame.getJackpot().equals("0")) {
                                gameHolder.moneyView.setVisibility(View.GONE);
                                gameHolder.jackpotTag.setVisibility(View.GONE);
                            } else {
                                gameHolder.moneyView.setVisibility(View.VISIBLE);
                                // The currency goes into %s ahead of the grouped jackpot. For
                                // example, "1234567" with currency "USD" becomes "USD 1,234,567",
                                // and "0.00" passes the "0" check and shows "USD 0".
                                gameHolder.moneyView.setText(String.format("%s " + new DecimalFormat("#,##0").format(new BigDecimal(currentGame.getJackpot())), UserSession.getCurrency()));
                                gameHolder.jackpotTag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            gameHolder.moneyView.setVisibility(View.GONE);
                            gameHolder.jackpotTag.setVisibility(View.GONE);
                        }
                    } else {
                        gameHolder.jackpotTag.setVisibility(View.GONE);
                        gameHolder.moneyView.setVisibility(View.GONE);
                    }

                    // The count is parsed as a float and regrouped, so "12500" is shown as
                    // "12,500".
                    if (!CommonUtils.isBlank(currentGame.getPlayerNum()))
                        gameHolder.playerCountView.setText(CommonUtils.formatFloatWithPattern(Float.valueOf(currentGame.getPlayerNum()), "#,##0"));
                    if (!CommonUtils.isBlank(currentGame.getPicture())) {
                        // Rounds the image corners by 12 px and shows the placeholder until the
                        // load finishes.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(12));

                        Glide.with(context).load(currentGame.getPicture())
                                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.banner_place_holder_rectangle).apply(options)
                                .into(gameHolder.gameIcon);
                    }
                } else {
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(12));

                    Glide.with(context).load(currentGame.getPicture())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.banner_place_holder_rectangle).apply(options)
                            .into(gameHolder.gameIcon);

                    gameHolder.moneyView.setVisibility(View.GONE);
                    gameHolder.playerCountView.setVisibility(View.GONE);
                    gameHolder.hotIcon.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof FooterViewHolder) {
            // adImage refers to this adapter's most recently created footer.
            adImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Games plus the header and menu rows, plus one more while the footer is on.
        return games.size() + 2 + hasFooter;
    }

    //Game
    public class GameViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up by id once per holder and reused on every bind.
         */
        final ImageView hotIcon;
        ImageView gameIcon;
        TextView newTag;
        TextView hotTag;
        TextView moneyView;
        TextView playerCountView;
        RelativeLayout gameContainer;
        View itemRoot;

        TextView jackpotTag;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);

            itemRoot = itemView;
            gameContainer = itemView.findViewById(R.id.rl_game_items);
            gameIcon = itemView.findViewById(R.id.game_icon);
            newTag = itemView.findViewById(R.id.tv_tag_new);
            hotTag = itemView.findViewById(R.id.tv_tag_hot);
            moneyView = itemView.findViewById(R.id.money_count);
            playerCountView = itemView.findViewById(R.id.people_number);
            hotIcon = itemView.findViewById(R.id.im_hot_icon);
            jackpotTag = itemView.findViewById(R.id.tv_jp_tag);

            // Only the container gets the listener, so taps on the game row reach the listener
            // given to the adapter.
            gameContainer.setOnClickListener(clickListener);

        }
    }

    //Header
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    //Footer
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Before the fields move to this footer, the previous footer's load-more text, if any, is
         * hidden and coloured -65536, the ARGB int for opaque red.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.lv_loading_iv);
            if (loadMoreView != null) {
                loadMoreView.setVisibility(View.GONE);
                loadMoreView.setTextColor(-65536);
            }
            loadMoreView = itemView.findViewById(R.id.tv_load_more);
            adImage = itemView.findViewById(R.id.im_advertising);
            // The new footer's load-more text starts hidden until updateFooter is called with
            // status 0.
            loadMoreView.setVisibility(View.GONE);
            adImage.setOnClickListener(clickListener);
            loadMoreView.setOnClickListener(clickListener);
        }
    }

    //Menu
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }
}
