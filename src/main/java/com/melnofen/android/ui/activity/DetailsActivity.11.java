package com.melnofen.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RebetUtils;
import com.melnofen.android.widget.LiveBettingMenu;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.MarketListManager;
import com.melnofen.android.match.utils.JalveDorStakeView;
import java.util.ArrayList;

import app.betting.MatchItem;

import adapters.OpenBetAdapter;

import detail.DetailHelper;

import jalvedor.OddsChangeManager;

import request.MatchRequestHelper;

public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.DismissCallback, LoadListView.LoadListener {

    public interface MatchActionListener {
        void onAction();

        void onMatchStateChanged(boolean active);
    }

    public Market market;

    public boolean isInPlay;

    public String eventId;

    public TextView nameText;

    public Match match;

    public boolean isSecondaryMode;

    public WebView detailWebView;

    /**
     * The paging counters below all start at 1, so page numbers are 1-based.
     */
    public int pageIndex = 1;

    public String[] tabTitles = null;

    public HorizontalScrollView menuScrollView;

    public WebView liveWebView;

    public ArrayList<LiveBettingMenu> liveMenus = new ArrayList<>();

    public RecyclerView listView;

    public MarketListManager adapter = null;

    public ArrayList<Market> markets = new ArrayList<>();

    public int lastLoadedPage = 1;

    public int endPage = 1;

    public LoadListView listView2 = null;

    public LinearLayout emptyStateLayout = null;

    public LoadingView loadingView = null;

    public MatchRequestHelper filterHelper = null;

    public String hideState = "hide";

    public int scrollOffset = 0;

    public boolean hasMenu = false;

    public boolean isFinished;

    public OddsChangeManager betAdapter = null;

    public JalveDorStakeView jalvedorTracker;

    public TextView balanceText;

    public ArrayList<OpenBet> openBets = new ArrayList<>();
    public int currentPage = 1;
    public OpenBetAdapter openBetsAdapter = null;

    public Switch expandMarketSwitch;
    public int pendingRefreshAction = -1;
    public RefreshReceiver refreshReceiver;
    public boolean firstLoad = true;
    public boolean isRefreshing = false;
    public String matchId;
    public RebetUtils loadListener = null;
    public int groupIndex = 1;

    /**
     * This is an inner class, so each receiver keeps a reference to its activity for as long as it
     * stays registered.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        public RefreshReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Posting to mainHandler runs the stake clamp on a later turn of that handler's
            // looper, not inside the broadcast dispatch.
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    stopLiveManager();
                }
            });
        }
    }

    public RelativeLayout hoverLayout;
    public RelativeLayout liveLayout2;
    public WebView liveWebView2;

    public RelativeLayout containerLayout;
    public LinearLayout groupLayout;
    public boolean hasOpenBets;
    public LinearLayout blackTeamContainer;
    public LinearLayout blackTeamContainer3;
    public LinearLayout floatingBar;
    public TextView blackHomeTeamText;
    public TextView blackShortCodeText;
    public RelativeLayout liveLayout3;
    public TextView blackTeamNameText;
    public boolean isLoadingMarkets = false;
    public RelativeLayout emptyLayout;
    public RelativeLayout hoverLayout2;
    public TextView awayTeamText2;
    public TextView awayScoreText2;
    public TextView homeScoreText2;
    public TextView clockText;
    public TextView statusText2;
    public TextView clockLabel;
    public TextView bettingMenu;
    public ImageView arrowIcon2;
    public HorizontalScrollView menuScrollView2;
    public LinearLayout blackTeamContainer2;
    public LinearLayout animatedContainer;
    public View dividerTop;

    public View dividerBottom;

    public int lastPage = 1;
    public RelativeLayout leftRelative;
    public boolean expanded = true;
    public LinearLayout awayLayout;

    public int retryCount = 0;
    public ArrayList<MatchItem> followItems = new ArrayList<>();
    public TextView awayTeamAlt;
    public TextView homeScoreText;
    public TextView awayScoreText;
    public LinearLayout headerContainer;
    public LinearLayout detailBlock;
    public ImageView awayFlag;
    public String matchStatus;
    public LinearLayout bottomBar2;
    public ImageView checkIcon;
    public TextView hintText;
    public String orderIds;
    public TextView preFollowText;
    public TextView blackFollowText;

    public TextView blackFollowText2;
    public ImageView awayLogoImage;
    public LinearLayout betLayout;
    public LinearLayout hoverPanel;
    public ImageView arrowIcon3;
    public LinearLayout bottomPanel;
    public LinearLayout bottomPanel2;
    public LinearLayout bottomLayout;
    public LinearLayout detailsContainer;

    public TextView dateText;
    public TextView drawText;
    public ImageView expandIcon;
    public LinearLayout expandAllLayout;
    public AlphaAnimation bannerAnim;
    public TextView halfText;
    public TextView infoText;
    public View headerView;
    public View separatorView;
    public View spacerView;
    public DetailHelper detailHelper;
    public boolean hasMyBets;
    public TextView awayTeamHeader;
    public TextView awayTeamText;
    public boolean animating;
    public int matchStatus2;


    /**
     * Converts a dp size to pixels. The size grows by 6 dp per adjustment step, from a base of 38
     * dp for type 0 and 26 dp for any other type. For example, type 0 with adjustment 2 gives
     * 2*6+38 = 50 dp, while type 1 with the same step gives 38 dp. A negative adjustment shrinks
     * the size below its base.
     */
    public final int dpSize(int type, int adjustment) {
        return MelnofenUtils.dpToPx(this, adjustment * 6 + (type == 0 ? 38 : 26));
    }

    public MarketListManager getOddsAdapter() {
        return adapter;
    }

    /**
     * Stops refresh broadcasts from reaching refreshReceiver. Run this before the activity is
     * discarded, so the local broadcast registry no longer holds the receiver and, through it, the
     * activity.
     */
    public final void unregisterRefresh() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    /**
     * Returns true only for VISIBLE; INVISIBLE and GONE both count as hidden. emptyLayout must
     * already be bound, or this throws.
     */
    public boolean isEmptyVisible() {
        return emptyLayout.getVisibility() == View.VISIBLE;
    }

    public class DetailsWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Message 1 reaches uiHandler 3 s after each finished page. A page that finishes more
            // than once queues one message per finish, because nothing here removes earlier ones.
            uiHandler.sendEmptyMessageDelayed(1, 3000L);
            super.onPageFinished(view, url);
        }

    }

    /**
     * This only clamps the stake held by jalvedorTracker. jalvedorTracker must be assigned before
     * any refresh broadcast arrives, or this throws NullPointerException.
     */
    public final void stopLiveManager() {
        jalvedorTracker.clampStake();

    }


}
