/*
 * Binds casino game search results into a RecyclerView, with one game card inflated for each entry
 * of the games list. Callers supply the lists through setGames or setGameLists. onBindViewHolder
 * reads each game's mode, third-party channel, jackpot, player count and picture to decide which
 * overlays show and what they say. The allGames list is read only for its size, which switches the
 * chip-mode overlays on or off. Clicks on every card go to the single listener passed to the
 * constructor.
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
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

public class CasinoSearchGameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<CasinoGameItemBean> allGames;
    public Context context;
    public ArrayList<CasinoGameItemBean> games = new ArrayList<>();
    public View.OnClickListener clickListener;

    public final int viewTypeGame = 0;
    public final int viewTypeBanner = 1;
    public final int viewTypeHeader = 2;
    public final int viewTypeFooter = 3;
    public int viewMode = 1;

    public ArrayList<Integer> positions = new ArrayList<>();

    /**
     * Overwritten on every bind of a game row, so it holds the game bound last, which is not
     * necessarily the one on screen or the one clicked.
     */
    public CasinoGameItemBean selectedGame;

    /**
     * Only swaps the list references and does not notify the RecyclerView, so the caller must call
     * a notify method afterwards for the change to show.
     */
    public void setGameLists(ArrayList<CasinoGameItemBean> games,
                             ArrayList<CasinoGameItemBean> allGames) {
        this.games = games;
        this.allGames = allGames;
    }


    public CasinoSearchGameListAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GameViewHolder) {
            // Even positions get a 12-pixel end margin and odd ones a 12-pixel start margin; for
            // example, position 4 gets marginEnd 12 and position 5 gets marginStart 12.
            if (position % 2 == 0) {
                ViewGroup.LayoutParams params = ((GameViewHolder) holder).itemView.getLayoutParams();
                if (params != null) {
                    // Because params is typed as ViewGroup.LayoutParams, this constructor copies
                    // only width and height, so a recycled view drops the margin from its previous
                    // position instead of ending up with both.
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(params);
                    layoutParams1.setMarginEnd(12);
                    ((GameViewHolder) holder).itemView.setLayoutParams(layoutParams1);
                }


            } else {
                ViewGroup.LayoutParams params = ((GameViewHolder) holder).itemView.getLayoutParams();
                if (params != null) {
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(params);
                    layoutParams1.setMarginStart(12);
                    ((GameViewHolder) holder).itemView.setLayoutParams(layoutParams1);
                }
            }

            if (games != null) {
                selectedGame = games.get(position);
                String gameMode = selectedGame.getGameMode();

                int thirdChannel = selectedGame.getThirdChannel();


                // Chip games show counters and tags; any other mode takes the else branch, which
                // still loads the picture but hides every overlay.
                if (gameMode.equalsIgnoreCase("chip")) {
                    // The size of allGames, not games, decides whether the money, player count and
                    // hot icon start out visible; the jackpot checks below can still hide
                    // moneyCount afterwards.
                    if (allGames.size() == 0) {
                        ((GameViewHolder) holder).moneyCount.setVisibility(View.GONE);
                        ((GameViewHolder) holder).peopleNumber.setVisibility(View.GONE);
                        ((GameViewHolder) holder).hotIcon.setVisibility(View.GONE);
                    }else {
                        ((GameViewHolder) holder).moneyCount.setVisibility(View.VISIBLE);
                        ((GameViewHolder) holder).peopleNumber.setVisibility(View.VISIBLE);
                        ((GameViewHolder) holder).hotIcon.setVisibility(View.VISIBLE);
                    }

                    if (thirdChannel!=0){//对于第三方游戏来说
                        ((GameViewHolder) holder).jackpotTag.setVisibility(View.GONE);
                        ((GameViewHolder) holder).moneyCount.setVisibility(View.GONE);
                    }else {
                        // A blank jackpot hides the amount and the tag. Among non-blank values,
                        // only the exact string "0" also hides them, so a value such as "0.00" is
                        // still shown.
                        if (!CommonUtils.isBlank(selectedGame.getJackpot())) {

                            if (selectedGame.getJackpot().equals("0")) {
                                ((GameViewHolder) holder).moneyCount.setVisibility(View.GONE);
                                ((GameViewHolder) holder).jackpotTag.setVisibility(View.GONE);
                            } else {
                                ((GameViewHolder) holder).moneyCount.setVisibility(View.VISIBLE);
                                ((GameViewHolder) holder).moneyCount.setText(String.format("%s "+new DecimalFormat("#,##0").format(new BigDecimal(selectedGame.getJackpot())), UserSession.getNationalName()));
                                ((GameViewHolder) holder).jackpotTag.setVisibility(View.VISIBLE);
                            }

                        } else {
                            ((GameViewHolder) holder).moneyCount.setVisibility(View.GONE);
                            ((GameViewHolder) holder).jackpotTag.setVisibility(View.GONE);
                        }
                    }

                    // A blank player number clears the TextView's text.
                    if (!CommonUtils.isBlank(selectedGame.getPlayerNum())) {
                        ((GameViewHolder) holder).peopleNumber.setText(CommonUtils.formatFloatWithPattern(Float.valueOf(selectedGame.getPlayerNum()), "#,##0"));
                    } else {
                        ((GameViewHolder) holder).peopleNumber.setText("");
                    }


                    // A blank picture clears the ImageView through Glide, which cancels any load
                    // still running for it so a recycled card does not keep the previous game's
                    // image.
                    if (!CommonUtils.isBlank(selectedGame.getPicture())) {
                        RequestOptions gr = RequestOptions.bitmapTransform(new RoundedCorners(12));
                        Glide.with(context).load(selectedGame.getPicture()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.mipmap.banner_place_holder).apply(gr).into(((GameViewHolder) holder).gameIcon);

                    } else {
                        Glide.with(context).clear(((GameViewHolder) holder).gameIcon);
                    }


                } else {
                    // Non-chip games load the picture without the blank check, using the same
                    // 12-pixel rounded corners and placeholder.
                    RequestOptions gr = RequestOptions.bitmapTransform(new RoundedCorners(12));
                    RequestBuilder<Drawable> apply = Glide.with(context).load(selectedGame.getPicture()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.mipmap.banner_place_holder).apply(gr);
                    apply.into(((GameViewHolder) holder).gameIcon);

                    ((GameViewHolder) holder).moneyCount.setVisibility(View.GONE);
                    ((GameViewHolder) holder).peopleNumber.setVisibility(View.GONE);
                    ((GameViewHolder) holder).hotIcon.setVisibility(View.GONE);
                    ((GameViewHolder) holder).jackpotTag.setVisibility(View.GONE);

                }


            }

        }
    }

    @Override
    public int getItemCount() {
        // Counts only the games list; allGames never adds rows.
        return games.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, and onCreateViewHolder ignores the type, so all rows use
        // the same game layout.
        return 1;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.casino_search_game_ltem_layout, parent, false);
        return new GameViewHolder(view);

    }

    /**
     * Declared as an inner class so that its constructor can reach the adapter's clickListener.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {


        public final RelativeLayout gameItems;
        public ImageView gameIcon;
        public TextView newTag;
        public TextView hotTag;
        public TextView moneyCount;
        public TextView peopleNumber;
        public TextView jackpotTag;

        public final ImageView hotIcon;

        public View itemView;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            gameItems = itemView.findViewById(R.id.rl_game_items);
            gameIcon = itemView.findViewById(R.id.game_icon);
            newTag = itemView.findViewById(R.id.tv_tag_new);
            hotTag = itemView.findViewById(R.id.tv_tag_hot);
            moneyCount = itemView.findViewById(R.id.money_count);
            peopleNumber = itemView.findViewById(R.id.people_number);
            hotIcon = itemView.findViewById(R.id.im_hot_icon);
            jackpotTag=itemView.findViewById(R.id.tv_jp_tag);

            // The shared listener is attached once, when the holder is created. No tag is set on
            // gameItems here, so the listener receives only the clicked view.
            gameItems.setOnClickListener(clickListener);


        }

    }

    public void setGames(ArrayList<CasinoGameItemBean> games) {
        this.games = games;
    }

    /**
     * Returns the list reference that setGames or setGameLists stored, or null when that reference
     * is null.
     */
    public ArrayList<CasinoGameItemBean> getGames() {
        if (games != null) {

            return games;
        } else {
            return null;
        }
    }


}
