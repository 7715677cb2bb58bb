package com.melnofen.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.b_2;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchRecommend;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.home_recommend.adapter.HomeRecommendViewPagerAdapter;
import com.melnofen.android.prediction.fragment.PD_HomeFragment;
import com.melnofen.android.prediction.widget.MatchListView2021;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.FilterPanel;
import com.melnofen.android.widget.FilterPopupWindow;
import com.melnofen.android.widget.HomeMenuPopup;
import com.melnofen.android.widget.MatchView;
import com.melnofen.android.widget.MenuAdapter;
import com.melnofen.android.widget.MenuTab;
import com.melnofen.android.widget.RecommendMatchSportMenu;
import com.melnofen.android.widget.SportMenu;
import com.melnofen.android.widget.dialog.BonusDialog;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.youth.banner.Banner;

import navigation.H5Navigator;
import callback.CallbackHost;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import odds.FeaturedOddsManager;

/**
 * Home screen fragment. It acts as its own click listener, as the item-select callback for
 * CallbackHost, and as the dismiss listener for WebViewDialogFragment dialogs.
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {
    /**
     * Static fields are shared by every HomeFragment instance and outlive any single one. HashMap
     * does no locking of its own, so use from more than one thread needs outside synchronization.
     */
    public static int cachedScrollX;
    public static HashMap<Integer, Integer> cumulativeWidthCache = new HashMap<>();
    public static HashMap<Integer, Integer> cumulativeOffsets = new HashMap<>();
    public LinearLayout containerLayout;
    public View bannerHeaderView;
    public LinearLayout recommendSportBar;
    public TextView dateView;
    public View footerView;
    public View recommendDivider;
    public ImageView arrowView;
    public boolean recommendShown;
    public LinearLayout countryLayout;
    public TextView filterText;
    public boolean recommendLoaded;
    public Switch oddsSwitch;
    public LinearLayout recommendContainer;
    public View dividerView;
    public LinearLayout lastMenuButton;
    public boolean pushShown;
    public CustomHorizontalScrollView tabScrollView;
    public View headerDivider;
    public boolean pushLoaded;
    public LinearLayout menuLayout;
    public boolean firstLoad;
    public RelativeLayout recommendHeader;
    public RelativeLayout dateLayout;
    public boolean menuScrolled;
    public LinearLayout recommendTabContainer;
    public LinearLayout layoutBottomMenu;
    public RelativeLayout bottomBarLayout;
    public boolean recommendEmpty;
    public TextView countText;
    public HomeMenuPopup countryPopup;
    public ImageView arrowImage;
    /**
     * Fields with no initializer, such as this one, bannerList and matches, hold null until
     * assigned. They differ from the lists below, which start empty.
     */
    public ArrayList<String> countryNames;
    public Switch hoverOddsSwitch;
    public int currentMenuIndex;
    public View bottomDivider;
    public LinearLayout hoverLastMenuButton;
    public MenuAdapter menuAdapter;
    public int sortMode;
    public ArrayList<BannerData> bannerList;
    public int bannerIndex;
    public CountryInfo.SuperLeagueVo superLeague;
    public b_2 jsonConfig;
    public RelativeLayout layoutCustom;
    public int lastSportId;
    public RelativeLayout hoverView;
    public LinearLayout hoverSportTabContainer;
    public MatchRecommend matchRecommend;
    public String referCode;
    public int currentPage;
    public PD_HomeFragment predictionFragment;
    public MatchFragment matchFragment;
    public boolean predictionShown;
    public View anchorView;
    public boolean hotLoaded;
    public LinearLayout balanceLayout;
    public TextView balanceText;
    public ImageView depositIcon;
    public ImageView withdrawIcon;
    public LinearLayout adLayout;
    public Banner banner;
    public ImageView adImage;
    public int headerHeight;
    public TextView resultText;
    public CustomView floatView;
    public int menuHeight;
    public ImageView noticeLogo;
    public int tabWidth;
    public LinearLayout noticeLayout;
    public int screenWidth;
    public int scrollY;
    public TextView noticeText;
    public int screenHeight;
    /**
     * Starts at 0 until the first click is recorded.
     */
    public long lastClickTime;
    public TextView hintView;
    public FilterPanel filterPanel;
    public LinearLayout backTopLayout;
    public FilterPopupWindow filterPopup;
    public TextView bonusText;
    public TextView productNameText;
    public BonusDialog bonusDialog;
    public String pushUrl;
    public Bundle savedBundle;
    public long lastRefreshTime;
    public CustomView floatPalmPayView;
    public LinearLayout footerLayout;
    public HashMap<String, BottomPushBean.ItemBean> pushItemMap;
    public HorizontalScrollView menuScrollView;
    public AlphaAnimation fadeAnimation;
    public boolean bannerLoaded;
    public boolean menuLoaded;
    public LinearLayout contentLayout;
    public boolean adShown;
    public ImageView bannerImage;
    public String searchKeyword;
    public boolean downloading;
    public RelativeLayout headerLayout;
    public String userName;
    public HomeRecommendViewPagerAdapter recommendAdapter;
    public CustomHorizontalScrollView hoverSportTabScroll;
    public DownloadPdfDialog downloadDialog;
    public ViewPager recommendPager;
    public LinearLayout containerTop;
    public LinearLayout emptyStateLayout;
    public LinearLayout recommendLayout;
    public RelativeLayout bannerLayout;
    public boolean headerCollapsed;
    public HorizontalScrollView sportBarScrollView;
    public int selectedMenuIndex = 0;
    public boolean menuExpanded = false;
    public ArrayList<SportMenu> sportMenus = new ArrayList<>();
    public ArrayList<RecommendMatchSportMenu> recommendSportMenus = new ArrayList<>();
    public int columnCount = 1;
    public ArrayList<CountryInfo.NavMenu> navMenus = new ArrayList<>();
    public ArrayList<MenuTab> menuTabs = new ArrayList<>();
    public ArrayList<MenuTab> hoverMenuTabs = new ArrayList<>();
    public int hotCount = 0;
    public HashMap<Integer, Integer> tabOffsets = new HashMap<>();
    public HashMap<Integer, Integer> tabWidths = new HashMap<>();
    public ArrayList<String> leagueNames = new ArrayList<>();
    public float animationDuration = 1000.0F;
    /**
     * Starts at 1.0, the fully opaque end of the 0 to 1 alpha range.
     */
    public float headerAlpha = 1.0F;
    public int matchType = 2;
    public int currentDayOffset = 1;
    /**
     * -1 cannot equal any index of 0 or above, so the first real position never matches it.
     */
    public int lastPosition = -1;
    public ArrayList<CountryInfo.NavMenu> hoverNavMenus = new ArrayList<>();
    public int scrollThreshold = 80;
    public int pageIndex = 1;
    /**
     * Null until a push bean is assigned, so readers must check it first.
     */
    public BottomPushBean bottomPushBean = null;
    public ArrayList<BottomPushBean.ItemBean> pushItems = new ArrayList<>();
    /**
     * Null while no task is pending.
     */
    public task.TaskHandle pendingTask = null;
    // Handles clicks inside the first-bonus ad dialog
    public View.OnClickListener adDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the register-bonus and close ids do anything; any other id falls through to the
            // empty default.
            switch (view.getId()) {
                case com.melnofen.androidgsavvggplay.R.id.dialog_Register_Present_Bonus:
                    // Api.LINK_HOST is joined into the format pattern itself, so any '%' in it
                    // would be read as a format specifier. %s turns a null keyword into the text
                    // "null", which would then be sent as confId.
                    H5Navigator.openUrl(HomeFragment.this.getActivity(),
                            String.format(Api.LINK_HOST + "/activity/firstBonus.html?confId=%s",
                            HomeFragment.getSearchKeyword(HomeFragment.this)));
                    // The lookup is repeated, and it is checked for null before dismiss. The
                    // dismiss comes after the page is opened, so it does not stop the navigation.
                    if (HomeFragment.getSportMenu(HomeFragment.this) != null) {
                        HomeFragment.getSportMenu(HomeFragment.this).dismiss();
                    }
                    break;
                // The close icon only dismisses and opens nothing.
                case com.melnofen.androidgsavvggplay.R.id.dialog_ad_close_iv:
                    if (HomeFragment.getSportMenu(HomeFragment.this) != null) {
                        HomeFragment.getSportMenu(HomeFragment.this).dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Being final, this must be assigned exactly once in every constructor.
     */
    public final String pageName;
    public ArrayList<Match> matches;
    public ArrayList<String> marketGroupNames;
    public ArrayList<String> leagueList;
    public ArrayList<MatchView> matchViews;
    public FeaturedOddsManager featuredOddsManager;
    public HashMap<Integer, Integer> positionMap;
    public HashMap<Integer, Integer> idMap;
    public View.OnClickListener menuClickListener;
    public selection.SelectionListener selectionListener;
    public change.ChangeListener changeListener;
    public long lastScrollTime;
    public View.OnClickListener tabClickListener;
    public MatchFragment.MatchCallback matchCallback;
    public QuickBetWindow.QuickBetListener quickBetListener;
    public FilterPopupWindow.DateSelectListener dateSelectListener;
    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener hoverClickListener;
    /**
     * Being final, this is fixed once the fragment is constructed.
     */
    public final int densityPaddingPx;
    public int currentScrollX;
    public MatchListView2021.MatchListCallback matchListListener;
    public FileOutputStream fileOutputStream;
    public BufferedOutputStream bufferedOutputStream;
}
