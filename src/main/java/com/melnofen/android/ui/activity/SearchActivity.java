/*
 * Drives a match search screen: the title-bar field supplies a keyword of at least two characters,
 * and searchWithSport turns it into a JSON query that MatchFragment loads, reporting back through
 * matchFragmentCallback. showPageState switches the content between five states: history with
 * popular teams and top matches, loading, results, no result, and network error. API replies reach
 * apiHandler, and handleApiMessage calls the public method whose name is stored in the message's
 * "callback" entry. Between onStart and onStop a Timer re-requests the top matches every ten
 * minutes. A local "INTENT_ODDS_CHANGED" broadcast refreshes the stake view. The views found in
 * initContentView and the objects built in onCreate must exist before any search or state change
 * runs.
 */
package com.melnofen.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melnofen.androidgsavvggplay.R;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.HotMatchesRvAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.MatchGroup;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.TopMatchesBean;
import com.melnofen.android.prediction.widget.MatchListView2021;
import com.melnofen.android.ui.fragment.MatchFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SearchHistoryManager;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.UpComingMenu;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.TopTenDialog;
import com.melnofen.android.match.utils.JalveDorStakeView;
import com.baoyz.widget.PullRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import adapters.HotSearchTeamAdapter;
import adapters.SearchWordAdapter;

import app.tracking.EventTracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    /**
     * Milliseconds, used as both the first delay and the period in startRefreshTimer: 600000 ms is
     * 10 minutes, so the first timed reload happens 10 minutes after onStart, not at once.
     */
    public static long TOP_MATCHES_REFRESH_INTERVAL = 600000L;

    /**
     * Normalises the odds found in the keyword to two decimals with at least one integer digit, so
     * 2.1 becomes "2.10" and .5 parsed as 0.5 becomes "0.50".
     */
    public DecimalFormat oddsFormat = new DecimalFormat("#0.00");

    public EditText searchEdit;
    public View clearButton;
    public TagFlowLayout searchHistoryFlowLayout;
    public RelativeLayout loadingFooter;
    public RelativeLayout noResultFooter;
    public RelativeLayout noNetworkFooter;
    /**
     * Keyword passed in the "searchKeywords" extra; when present, onCreate searches for it
     * immediately.
     */
    public String searchKeywords;
    /**
     * Sport the current search is limited to; it is empty or null for a new search and is only
     * sent as "sportId" when non-empty.
     */
    public String selectedSportId;
    public ArrayList<String> searchHistoryList = new ArrayList<String>();
    public ArrayList<String> hotSearchTeams = new ArrayList<String>();
    public ArrayList<TopMatchesBean> topMatches = new ArrayList<TopMatchesBean>();
    public SearchWordAdapter searchHistoryAdapter;
    public TagFlowLayout hotSearchTeamsLayout;
    public HotSearchTeamAdapter hotSearchTeamsAdapter;
    public MatchFragment matchFragment;

    /**
     * Odds value taken from the keyword and formatted by oddsFormat, or empty when the keyword
     * holds no odds; it feeds the tab labels and the "odds" request parameter.
     */
    public String selectedOdds = "";
    public ArrayList<UpComingMenu> sportMenus = new ArrayList<UpComingMenu>();
    public LinearLayout headContainer = null;
    public LinearLayout sportSelectContainer = null;
    public RelativeLayout oddsSelectContainer = null;
    /**
     * Indexed by the ODDS_OPTION_* constants, so slot 0 is the equal tab, 1 greater and 2 less.
     */
    public TextView[] oddsTextViews = new TextView[3];
    /**
     * Current odds comparison, one of the ODDS_OPTION_* values; it starts at equal and the quick
     * odds shortcuts force it to less.
     */
    public int oddsOption = 0;
    /**
     * Set by updateOddsFilter when the keyword contains an odds value; buildSearchParams adds the
     * "odds" entry only while this is true.
     */
    public boolean oddsFilterEnabled = false;
    public boolean searchAllowed = true;
    public LinearLayout searchHistoryContainer;
    public LinearLayout popularTeamsContainer;
    public LinearLayout popularOddsContainer;
    public LinearLayout topMatchesContainer;
    public NormalDialog deleteHistoryDialog = null;
    public HorizontalScrollView sportScrollView;
    public LinearLayout clickTipContainer;
    public ScrollView scrollView;
    public RelativeLayout searchBaseRoot;
    public RelativeLayout searchBase;
    public int pageNumber = 1;
    public TopTenDialog clickTipDialog;
    public AlphaTextView       reloadButton;
    public PullRefreshLayout   swipeRefreshLayout = null;
    public ImageView recommendImage;
    public LinearLayout recommendImageContainer;
    /**
     * Starts at -1 so the first tap on the arrow makes it 0 (even) and expands the popular teams;
     * odd counts collapse them.
     */
    public int recommendToggleCount = -1;
    /**
     * Captured once in initContentView; the expand/collapse handler mutates its height and
     * reapplies it.
     */
    public ViewGroup.LayoutParams hotSearchTeamsParams;
    public RecyclerView topMatchesRecycler;
    public HotMatchesRvAdapter topMatchesAdapter;
    /**
     * A fresh Timer is created on each onStart and cancelled in onStop.
     */
    public Timer refreshTimer;
    public OddsChangedReceiver oddsChangedReceiver;
    public JalveDorStakeView stakeView;

    // Quick odds shortcuts; each label starts with a comparison sign followed by the odds value
    public TextView[] quickOddsTextViews = new TextView[4];

    // Set when a new search starts, so the sport menus are rebuilt from the next result
    public boolean pendingListReset = false;

    // Toggles highlighting while the list scrolls and enables pull-to-refresh only at the top
    public MatchListView2021.MatchScrollListener scrollListener = new MatchListView2021.MatchScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (matchFragment != null) {
                        matchFragment.setHighLightEnabled(false);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (matchFragment != null) {
                        matchFragment.setHighLightEnabled(true);
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(MatchListView2021 view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollY) {
            // The listener is only attached from the API callbacks, which run after
            // initContentView has assigned swipeRefreshLayout.
            View scrollableView = view.getRecyclerView();
            if(null != scrollableView)
            {
                // canScrollVertically(-1) is false only when the list is at its top, so
                // pull-to-refresh is enabled there and disabled elsewhere; a downward drag
                // mid-list then scrolls the list rather than starting a refresh.
                if (!scrollableView.canScrollVertically(-1)) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        }
    };

    /**
     * Shows the clear button only while the search field has text.
     */
    public TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Also fires for programmatic setText, so the clear button's own setText("") hides it
            // again.
            if (s.toString().length() == 0) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Starts a search from the keyboard's search action.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled; other actions return false and keep
            // their default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // An empty field gets the too-short toast here; a one-character entry passes and
                // gets the same toast from searchWithSport.
                if (searchEdit.getText().toString().length() == 0) {
                    ToastUtils.showToast(getString(R.string.search_no_less_2_char));
                } else {
                    // An empty sport id makes this a new search that rebuilds the sport menus from
                    // the result.
                    searchWithSport("");
                }
                // Returning true consumes the action so the IME does not process it further.
                return true;
            }
            return false;
        }
    };

    /**
     * Pull-to-refresh reruns the search and reloads the top matches.
     */
    public PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is stopped by onQueryLoaded or onQueryFailed, or by the top matches
            // reply when its result is 1.
            swipeRefreshLayout.setRefreshing(true);
            // performSearch reuses the current sport, odds filter and fragment keyword; it does
            // not reset the sport menus.
            performSearch();
            Api.getTopMatches(apiHandler,"ApiHandlerGetTopMatches");
        }
    };

    /**
     * Switches the search to the sport of the tapped menu.
     */
    private void selectSportMenu(View v) {
        // The tag holds the sportId that bindSportMenus stored on the menu.
        String sportId = v.getTag().toString();
        // Tapping the menu that is already selected does nothing.
        if (!sportId.equals(selectedSportId)) {
            highlightSportMenu(sportId);
            // A non-empty id keeps the existing menus and only narrows the search.
            searchWithSport(sportId);
        }
    }

    /**
     * Searches by the odds value of a tapped quick odds shortcut.
     */
    public View.OnClickListener oddsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String tagName = null;
            String oddValue = null;
            switch (view.getId()) {
                // The four shortcuts behave the same way: with a label of "<2.00", substring(1)
                // drops the sign, so the field becomes "2.00", the less tab is bolded, and
                // searchWithSport lets updateOddsFilter pick "2.00" from the keyword.
                case R.id.oddtext_0:
                    tagName = (String) quickOddsTextViews[0].getText();
                    oddValue = tagName.substring(1);
                    searchEdit.setText(oddValue);
                    oddsOption = 2;
                    updateOddsTabs(oddsOption);
                    searchWithSport("");
                    break;
                case R.id.oddtext_1:
                    tagName = (String) quickOddsTextViews[1].getText();
                    oddValue = tagName.substring(1);
                    searchEdit.setText(oddValue);
                    oddsOption = 2;
                    updateOddsTabs(oddsOption);
                    searchWithSport("");
                    break;
                case R.id.oddtext_2:
                    tagName = (String) quickOddsTextViews[2].getText();
                    oddValue = tagName.substring(1);
                    searchEdit.setText(oddValue);
                    oddsOption = 2;
                    updateOddsTabs(oddsOption);
                    searchWithSport("");
                    break;
                case R.id.oddtext_3:
                    tagName = (String) quickOddsTextViews[3].getText();
                    oddValue = tagName.substring(1);
                    searchEdit.setText(oddValue);
                    oddsOption = 2;
                    updateOddsTabs(oddsOption);
                    searchWithSport("");
                    break;
                default:
                    break;
            }
            // Copied into a final local so the lambda can capture it; it stays null for a view id
            // not listed above.
            final String tag = tagName;
            EventTracker.logEventWithParams("Search_Page_Odds", bundle -> bundle.putString("tag_name", tag));
        }
    };

    public View.OnClickListener closeDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_dialog: {
                    clickTipDialog.dismiss();
                }
                break;
            }
        }
    };

    /**
     * Buttons of the delete-history confirmation dialog.
     */
    public View.OnClickListener deleteDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The first button is cancel and the second is confirm, as labelled when the dialog is
            // built.
            if (v.getId() == R.id.dialog_normal_first_btn_tv) {
                deleteHistoryDialog.dismiss();
            } else if (v.getId() == R.id.dialog_normal_second_btn_tv) {
                searchHistoryStore.clearHistory();
                deleteHistoryDialog.dismiss();
                // 1 is STATE_SHOW_SEARCH_HISTORY; with the history now empty, that state hides the
                // history container.
                showPageState(1);
            }
        }
    };

    /**
     * Receives API responses and dispatches them to the named callback method.
     */
    public Handler apiHandler = new Handler() {
        // Created during activity construction, so the Handler binds to that thread's looper, and
        // posted messages and runnables run there.
        @Override
        public void handleMessage(Message msg) {
            handleApiMessage(msg);
        }
    };


    /*
     * Page states
     */
    private static final int STATE_PERFORMING_SEARCH = 0;
    private static final int STATE_SHOW_SEARCH_HISTORY = 1;
    private static final int STATE_SHOW_SEARCH_RESULT = 2;
    private static final int STATE_SHOW_NO_SEARCH_RESULT = 4;
    private static final int STATE_NETWORK_ERROR = 5;

    /**
     * Odds filter options: equal, greater than, less than
     */
    private static final int ODDS_OPTION_EQ = 0;
    private static final int ODDS_OPTION_GT = 1;
    private static final int ODDS_OPTION_LT = 2;
    /**
     * Created in onCreate; showPageState, showSearchHistory and buildSearchParams all read it.
     */
    public SearchHistoryManager searchHistoryStore;
    /**
     * Switches between the equal / greater / less odds filter tabs.
     */
    public View.OnClickListener oddsTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer index set in updateOddsFilter and matches an ODDS_OPTION_*
            // value.
            int index = (int) v.getTag();
            if (index != oddsOption) {
                oddsOption = index;
                updateOddsTabs(oddsOption);
                // Passes the current sport, so the menus stay unless selectedSportId is empty, in
                // which case searchWithSport treats this as a new search.
                searchWithSport(selectedSportId);
            }
        }
    };

    /**
     * Result callbacks of the match list fragment.
     */
    public MatchFragment.MatchQueryListener matchFragmentCallback = new MatchFragment.MatchQueryListener() {
        @Override
        public void onQueryLoaded(MatchQuery query) {
            // Has effect only on the first result after a new search, while pendingListReset is
            // set.
            bindSportMenus(query);
            // An empty data list shows the no-result footer instead of the fragment.
            if (query.data.size() == 0) {
                showPageState(STATE_SHOW_NO_SEARCH_RESULT);
            } else {
                showPageState(STATE_SHOW_SEARCH_RESULT);
            }

            swipeRefreshLayout.setRefreshing(false);
            onQueryFinished();
        }

        @Override
        public void onQueryFailed() {
            showPageState(STATE_NETWORK_ERROR);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Searches for a tapped popular team.
     */
    public TagFlowLayout.OnTagClickListener hotTeamClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // position indexes hotSearchTeams, the list the adapter was built with.
            String word = hotSearchTeams.get(position);
            EventTracker.logEventWithParams("Search_Page_Team", bundle -> bundle.putString("tag_name", word));
            searchEdit.setText(word);
            // Moves the cursor to the end of the inserted word.
            Selection.setSelection(searchEdit.getText(), word.length());
            searchWithSport("");
            return true;
        }
    };

    /**
     * Searches for a tapped history entry.
     */
    public TagFlowLayout.OnTagClickListener historyClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // Any exception from the lookup or the search is printed, and the tap is still
            // reported as handled.
            try {
                String word = searchHistoryList.get(position);
                EventTracker.logEventWithParams("Search_Page_History", bundle -> bundle.putString("tag_name", word));
                searchEdit.setText(word);
                Selection.setSelection(searchEdit.getText(), word.length());
                searchWithSport("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    public final void onQueryFinished() {
    }

    /**
     * Invokes the method named by the message's "callback" entry.
     */
    private void handleApiMessage(Message msg) {
        // Api calls carry the callback name as a String, e.g. "ApiHandlerGetTopMatches", which is
        // stored in the message data.
        Bundle data = msg.getData();
        String handler = data.getString("callback");
        try {
            // getMethod finds only public methods, so each callback must be public, take exactly
            // one Message, and match the name passed to Api exactly.
            Method method = this.getClass().getMethod(handler,
                    new Class[]{Message.class});
            method.invoke(this, msg);
        } catch (NoSuchMethodException nsme) {
            MelnofenUtils.logException(nsme, 0xc3);
        } catch (InvocationTargetException ite) {
            MelnofenUtils.logException(ite, 0xc4);
        } catch (IllegalAccessException iae) {
            MelnofenUtils.logException(iae, 0xc5);
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 0xc6);
        }
    }

    /**
     * Callback for the popular teams request.
     */
    public void ApiHandlerGetHotSearchTeam(Message msg) {
        // arg1 carries the transport status and response.result the server status; only result 1
        // is treated as success.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            int resultCode = response.result;
            if (resultCode == 1) {
                Object data = response.data;
                // Only list data is used; the names are appended with addAll to any entries
                // already held.
                if (data instanceof ArrayList) {
                    ArrayList<String> list = (ArrayList<String>) data;
                    if (list != null && list.size() > 0) {
                        hotSearchTeams.addAll(list);
                        showHotSearchTeams();
                    }
                }
            }
            // The scroll listener is attached on the first OK reply of either callback;
            // matchFragment was created in onCreate before these requests could return.
            if (!scrollListenerAdded) {
                matchFragment.setListScrollListener(scrollListener);
                scrollListenerAdded = true;
            }
        }
    }

    /**
     * Shared by both API callbacks so the scroll listener is attached only once.
     */
    public boolean scrollListenerAdded;

    public void ApiHandlerGetTopMatches(Message msg){
        if (msg.arg1 == Api.API_OK) {
            // Cleared and re-notified on every OK reply before result is checked, so a reply with
            // any other result leaves the top matches empty.
            topMatches.clear();
            if (topMatchesAdapter != null) {
                topMatchesAdapter.notifyDataSetChanged();
            }
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            int resultCode = response.result;
            if (resultCode == 1) {
                // The refresh spinner is stopped here only on success.
                swipeRefreshLayout.setRefreshing(false);
                Object data = response.data;
                if (data instanceof ArrayList) {
                    // The data's toString() is handed to fastjson as JSON text and parsed into
                    // TopMatchesBean objects.
                    ArrayList<TopMatchesBean> list = (ArrayList<TopMatchesBean>) JSON.parseArray(
                            data.toString(),TopMatchesBean.class);

                    if (list != null && list.size() > 0)  {
                        topMatches.addAll(list);
                        // Passes the shared topMatches list; showTopMatches builds its adapter
                        // with it only the first time.
                        showTopMatches(topMatches);
                    }
                }
            }
            if (!scrollListenerAdded) {
                matchFragment.setListScrollListener(scrollListener);
                scrollListenerAdded = true;
            }
        }
    }


    /**
     * Each call creates a new Timer, because a cancelled Timer cannot schedule again.
     */
    public void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println("abc");
                // The reply comes back through apiHandler and handleApiMessage like any other
                // request.
                Api.getTopMatches(apiHandler,"ApiHandlerGetTopMatches");
            }
        }, TOP_MATCHES_REFRESH_INTERVAL,TOP_MATCHES_REFRESH_INTERVAL);
    }

    /**
     * Stores the keyword in the history and builds the search request.
     * @return the search parameters as Json
     */
    public final JSONObject buildSearchParams() {
        // Side effect: every call stores the current text in the history, including reruns from
        // pull-to-refresh.
        JSONObject object = new JSONObject();
        try {
            searchHistoryStore.addHistory(searchEdit.getText().toString());
            object.put("q",searchEdit.getText().toString());
            // Always requests the first page of 20.
            object.put("pageSize", 20);
            object.put("pageNo",1);
            object.put("timeZone", MelnofenUtils.getTimeZoneOffset());
            // Example: after tapping a sport menu the id is added; a new search leaves it out.
            if (!TextUtils.isEmpty(selectedSportId)) {
                object.put("sportId", selectedSportId);
            }
            // Example: keyword "real 2.10" with the greater tab gives "odds": "gt-2.10"; the
            // prefix comes from oddsOption and the value from selectedOdds.
            if (oddsFilterEnabled == true) {
                String oddExpr = "";
                if (oddsOption == ODDS_OPTION_EQ) {
                    oddExpr = "eq-" + selectedOdds;
                } else if (oddsOption == ODDS_OPTION_GT) {
                    oddExpr = "gt-" + selectedOdds;
                } else if (oddsOption == ODDS_OPTION_LT) {
                    oddExpr = "lt-" + selectedOdds;
                }
                object.put("odds", oddExpr);
            }
        } catch (Exception e) {}
        return object;
    }

    /**
     * Shows the popular teams.
     */
    public final void showHotSearchTeams() {
        if (hotSearchTeams != null && hotSearchTeamsLayout != null) {
            // The adapter is built once over hotSearchTeams and rebound on each call so the layout
            // reads the list again.
            if (hotSearchTeamsAdapter == null) {
                hotSearchTeamsAdapter = new HotSearchTeamAdapter(SearchActivity.this, hotSearchTeams);
            }
            hotSearchTeamsLayout.setAdapter(hotSearchTeamsAdapter);
            hotSearchTeamsLayout.setOnTagClickListener(hotTeamClickListener);
        }
    }

    /**
     * Applies an odds filter when the keyword contains an odds value.
     */
    public final void updateOddsFilter() {
        String keyword = searchEdit.getText().toString().trim();
        // Matches 1–3 digits, a dot and 1–2 digits; find takes the first match anywhere in the
        // keyword, e.g. "1234.567" yields "234.56" and "team 1.5" yields "1.5".
        Pattern p = Pattern.compile("[0-9]{1,3}\\.[0-9]{1,2}");
        Matcher m = p.matcher(keyword);
       if (m.find()) {
            String odd = m.group();

            if (!TextUtils.isEmpty(odd)) {
                oddsFilterEnabled = true;
                // selectedOdds holds the formatted form, so a keyword "1.5" never equals the
                // stored "1.50" and the tabs are relabelled each time; "1.50" skips this block.
                if (!odd.equals(selectedOdds)) {
                    selectedOdds = odd;
                    oddsSelectContainer.setVisibility(View.VISIBLE);
                    // Parsed and reformatted: "2.1" becomes "2.10", which is then used for the
                    // labels and the request.
                    selectedOdds = oddsFormat.format(Float.parseFloat(selectedOdds));
                    oddsTextViews[ODDS_OPTION_EQ].setText(selectedOdds);
                    oddsTextViews[ODDS_OPTION_GT].setText(">" + selectedOdds);
                    oddsTextViews[ODDS_OPTION_LT].setText("<" + selectedOdds);
                    oddsTextViews[ODDS_OPTION_EQ].setTag(ODDS_OPTION_EQ);
                    oddsTextViews[ODDS_OPTION_GT].setTag(ODDS_OPTION_GT);
                    oddsTextViews[ODDS_OPTION_LT].setTag(ODDS_OPTION_LT);
                    oddsTextViews[ODDS_OPTION_EQ].setOnClickListener(oddsTagClickListener);
                    oddsTextViews[ODDS_OPTION_GT].setOnClickListener(oddsTagClickListener);
                    oddsTextViews[ODDS_OPTION_LT].setOnClickListener(oddsTagClickListener);
                    // Re-bolds the current option after relabelling.
                    updateOddsTabs(oddsOption);
                }
                // Equal passes the odds as all three values; for "2.10" that is (2, 2.1, 2.1,
                // 2.1).
                if (oddsOption == ODDS_OPTION_EQ) {
                    matchFragment.setFilterParams(2, Float.valueOf(selectedOdds), Float.valueOf(selectedOdds), Float.valueOf(selectedOdds));
                }
                if (oddsOption == ODDS_OPTION_GT) {
                    // Greater uses the range from the odds up to 1000, e.g. (1, 2.1, 1000, 0).
                    matchFragment.setFilterParams(1, Float.valueOf(selectedOdds), 1000f, 0f);
                }
                if (oddsOption == ODDS_OPTION_LT) {
                    // Less uses the range from 0 up to the odds, e.g. (1, 0, 2.1, 0).
                    matchFragment.setFilterParams(1, 0f, Float.valueOf(selectedOdds), 0f);
                }
            }
            else {
                oddsFilterEnabled = false;
                oddsSelectContainer.setVisibility(View.GONE);
            }
        }
       else {
            // With no odds in the keyword, the filter, the stored odds and the tab row are all
            // reset.
            oddsFilterEnabled = false;
            selectedOdds = "";
            matchFragment.setFilterParams(0, 0f, 0f, 0f);
            oddsSelectContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Scroll offset that centers the sport menu at the given index.
     * @param index position of the menu in sportMenus
     * @return the scroll x, or 0 if it would be negative
     */
    public final int computeTabScrollX(int index) {
        // Example: decor width 1080 and a tab 200 wide at left 900 give spacing 440 and scroll
        // 460; a tab at left 100 gives -340, returned as 0.
        View tabView = sportMenus.get(index);
        // The decor view width stands in for the screen width; widths are 0 until layout has run.
        int screenWidth = getWindow().getDecorView().getWidth();
        int spacing = (screenWidth - tabView.getWidth()) / 2;
        int result = tabView.getLeft() - spacing;
        if (result > 0) {
            return result;
        }

        return 0;
    }

    @Override
    public View initContentView() {

        // Inflated without a parent; the returned view becomes the activity content.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_search, null);
        // The jalvedor view is created here because showPageState and refreshJalvedorView both use
        // it.
        stakeView = new JalveDorStakeView(rootView.findViewById(R.id.cl_jalvedor), "Search_Page_Jalvedor");
        searchBase = (RelativeLayout) rootView.findViewById(R.id.search_base);
        searchHistoryContainer = (LinearLayout) rootView.findViewById(R.id.search_history_container);
        searchHistoryFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.search_words_flow_layout);
        loadingFooter = (RelativeLayout) rootView.findViewById(R.id.live_betting_loading_footer);
        noResultFooter = (RelativeLayout) rootView.findViewById(R.id.live_betting_no_result_footer);
        noNetworkFooter = (RelativeLayout) rootView.findViewById(R.id.live_betting_no_network);
        sportSelectContainer = (LinearLayout) rootView.findViewById(R.id.sport_select_group_container);
        headContainer = (LinearLayout) rootView.findViewById(R.id.search_head_container);
        sportScrollView = (HorizontalScrollView) rootView.findViewById(R.id.search_horizontal_scrollview);
        reloadButton = (AlphaTextView) rootView.findViewById(R.id.reload_btn);
        hotSearchTeamsLayout = (TagFlowLayout) rootView.findViewById(R.id.hot_search_teams);
        recommendImageContainer = (LinearLayout) rootView.findViewById(R.id.ll_recommend_im);
        recommendImage = (ImageView) rootView.findViewById(R.id.recommend_im);
        topMatchesRecycler = (RecyclerView)rootView.findViewById(R.id.rv_top_ten);
        topMatchesRecycler.requestDisallowInterceptTouchEvent(false);
        scrollView = (ScrollView)rootView.findViewById(R.id.scroll_view);
        searchBaseRoot = (RelativeLayout)rootView.findViewById(R.id.search_base);
        topMatchesContainer = (LinearLayout)rootView.findViewById(R.id.ll_top_ten);
        popularOddsContainer = (LinearLayout)rootView.findViewById(R.id.ll_popular_odds);
        popularTeamsContainer = (LinearLayout)rootView.findViewById(R.id.ll_popular_teams);
        clickTipContainer = (LinearLayout)rootView.findViewById(R.id.ll_click_tip);
        // The four quick odds shortcuts share one click listener that tells them apart by view id.
        quickOddsTextViews[0] = (TextView) rootView.findViewById(R.id.oddtext_0);
        quickOddsTextViews[1] = (TextView) rootView.findViewById(R.id.oddtext_1);
        quickOddsTextViews[2] = (TextView) rootView.findViewById(R.id.oddtext_2);
        quickOddsTextViews[3] = (TextView) rootView.findViewById(R.id.oddtext_3);
        quickOddsTextViews[0].setOnClickListener(oddsClickListener);
        quickOddsTextViews[1].setOnClickListener(oddsClickListener);
        quickOddsTextViews[2].setOnClickListener(oddsClickListener);
        quickOddsTextViews[3].setOnClickListener(oddsClickListener);

        // The tip dialog is built on the first tap and reused afterwards.
        clickTipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickTipDialog == null){
                    clickTipDialog = new TopTenDialog(SearchActivity.this,closeDialogListener);
                }
                clickTipDialog.show();

            }
        });

        // Captured once so the toggle below can switch its height between wrap-content and 40 dp.
        hotSearchTeamsParams = hotSearchTeamsLayout.getLayoutParams();

        // Expands or collapses the popular teams list on each tap
        recommendImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendToggleCount ++ ;
                if(recommendToggleCount % 2 == 0){
                    recommendImage.setBackground(getResources().getDrawable(R.mipmap.recommend_up));
                    if(null != hotSearchTeamsParams){
                        hotSearchTeamsParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        hotSearchTeamsLayout.setLayoutParams(hotSearchTeamsParams);
                    }

                }
                else {
                    recommendImage.setBackground(getResources().getDrawable(R.mipmap.recommend_down));
                    if(null != hotSearchTeamsParams){
                        // 40 dp converted to pixels for the current screen density.
                        hotSearchTeamsParams.height = MelnofenUtils.dpToPx(SearchActivity.this, 40f);
                        hotSearchTeamsLayout.setLayoutParams(hotSearchTeamsParams);
                    }
                }
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a network error, reload starts a new search that rebuilds the sport menus.
                searchWithSport("");
            }
        });
        swipeRefreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshStyle(3);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // Asks for confirmation before clearing the search history
        rootView.findViewById(R.id.history_clear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Built and styled on the first tap only; later taps show the same dialog.
                if (deleteHistoryDialog == null) {
                    deleteHistoryDialog = new NormalDialog(SearchActivity.this, deleteDialogListener);
                    deleteHistoryDialog.firstButton.setBackgroundColor(Color.WHITE);
                    deleteHistoryDialog.setFirstButtonText(getResources().getString(R.string.cancel));
                    deleteHistoryDialog.firstButton.setTextColor(getResources().getColor(R.color.appTextSecondColor));
                    deleteHistoryDialog.secondButton.setBackgroundColor(Color.WHITE);
                    deleteHistoryDialog.secondButton.setTextColor(getResources().getColor(R.color.appMainTextColor));
                    deleteHistoryDialog.setSecondButtonText(getResources().getString(R.string.confirm));
                    deleteHistoryDialog.buttonSplitLine.setVisibility(View.VISIBLE);
                    deleteHistoryDialog.setContentText(getResources().getString(R.string.search_history_delete_warn));
                }
                deleteHistoryDialog.show();
            }
        });

        // The three odds tabs are stored at the slots named by ODDS_OPTION_EQ, GT and LT;
        // updateOddsFilter labels them.
        oddsSelectContainer = (RelativeLayout) rootView.findViewById(R.id.odds_select_container);
        oddsTextViews[ODDS_OPTION_EQ] = (TextView) rootView.findViewById(R.id.search_odds_first);
        oddsTextViews[ODDS_OPTION_GT] = (TextView) rootView.findViewById(R.id.search_odds_second);
        oddsTextViews[ODDS_OPTION_LT] = (TextView) rootView.findViewById(R.id.search_odds_third);
        // Both requests are sent as soon as the view is built; the strings must match the public
        // callback method names.
        Api.getHotSearchTeam(apiHandler, "ApiHandlerGetHotSearchTeam");
        Api.getTopMatches(apiHandler,"ApiHandlerGetTopMatches");
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates searchEdit and clearButton, which the intent handling below and every search
        // need.
        View searchHeader = createSearchHeader();
        setCoustomTitle(searchHeader);
        // Must exist before showPageState below, which reads the stored history.
        searchHistoryStore = new SearchHistoryManager();
        matchFragment = new MatchFragment();
        matchFragment.setListType(1);
        matchFragment.setTimerEnabled(true);
        matchFragment.setQueryListener(matchFragmentCallback);
        matchFragment.setMatchTab("SEARCH_BET");
        matchFragment.setTabType(4);
        // commitAllowingStateLoss does not throw if the activity state was already saved.
        getSupportFragmentManager().beginTransaction().add(R.id.match_fragment_container, matchFragment, matchFragment.getClass().getName()).commitAllowingStateLoss();
        // Starts on the history page; the fragment stays hidden until a result arrives.
        showPageState(STATE_SHOW_SEARCH_HISTORY);
        if (getIntent() != null) {
            // "keywords" only prefills the field; "searchKeywords" also searches at once and
            // overrides it when both are present.
            String keywords = getIntent().getStringExtra("keywords");
            if (!TextUtils.isEmpty(keywords)) {
                searchEdit.setText(keywords);
                Selection.setSelection(searchEdit.getText(), keywords.length());
            }
            this.initialSportId = getIntent().getStringExtra("searchSportId");
            searchKeywords = getIntent().getStringExtra("searchKeywords");
            if (!TextUtils.isEmpty(searchKeywords)) {
                searchEdit.setText(searchKeywords);
                searchWithSport("");
            }
        }
        refreshJalvedorView();
        // Registered here and unregistered in onDestroy, so it lives for the whole activity.
        oddsChangedReceiver = new OddsChangedReceiver();
        registerOddsReceiver();
    }

    public String initialSportId;

    public class OddsChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defers the jalvedor refresh to the handler's looper instead of running it inside the
            // broadcast dispatch.
            apiHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshJalvedorView();
                }
            });
        }
    }

    public final void registerOddsReceiver() {
        IntentFilter filter = new IntentFilter("INTENT_ODDS_CHANGED");
        LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(oddsChangedReceiver, filter);
    }

    public void showTopMatches(ArrayList<TopMatchesBean> list){
        // The adapter is created once with the first list passed; later calls only reset the
        // layout manager and re-notify.
        if(topMatchesAdapter == null){
            topMatchesAdapter = new HotMatchesRvAdapter(this,list);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        topMatchesRecycler.setLayoutManager(linearLayoutManager);
        topMatchesRecycler.setAdapter(topMatchesAdapter);
        topMatchesAdapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds the sport menus from the result of a new search and selects the first one.
     */
    public final void bindSportMenus(MatchQuery matchQuery) {
        // Only a new search sets pendingListReset, so sport-narrowed searches and pull-to-refresh
        // keep the existing menus.
        if(pendingListReset == false) {
            return;
        }
        // Cleared first so the menus are rebuilt once per new search.
        pendingListReset = false;

        sportSelectContainer.removeAllViews();
        sportMenus.clear();
        ArrayList<MatchGroup> matchGroups = matchQuery.matchGroups;
        if (matchGroups != null && matchGroups.size() > 0) {
            for (int i = 0; i < matchQuery.matchGroups.size(); i++) {
                UpComingMenu menu = new UpComingMenu(this);
                menu.setName(matchQuery.matchGroups.get(i).sportName);
                menu.setTag(matchQuery.matchGroups.get(i).sportId);
                menu.setOnClickListener(view -> selectSportMenu(view));
                menu.setTextPadding(MelnofenUtils.dpToPx(this, 5f));
                // Groups with at least one live match get a "Live" badge.
                if (matchQuery.matchGroups.get(i).liveMatch > 0) {
                    menu.setEventNum("Live");
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                sportSelectContainer.addView(menu, params);
                sportMenus.add(menu);
            }
            // The first group becomes the selected sport, so a following pull-to-refresh sends its
            // sportId.
            selectedSportId = matchQuery.matchGroups.get(0).sportId;
            highlightSportMenu(selectedSportId);
        }
    }

    public final void unregisterOddsReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(oddsChangedReceiver);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before teardown, and an open tip dialog is dismissed so its
        // window does not outlive the activity.
        unregisterOddsReceiver();
        if (clickTipDialog != null && clickTipDialog.isShowing()) {
            clickTipDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Inflates the title bar with the back button, search field and clear button.
     */
    public final View createSearchHeader() {
        View v = LayoutInflater.from(this).inflate(R.layout.search_header, null);
        v.findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the screen.
                finish();
            }

        });
        searchEdit = (EditText) v.findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);

        clearButton = v.findViewById(R.id.search_clear);
        // Hidden until the text watcher sees text.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing triggers the watcher, which hides the button, and returns to the
                // history page.
                searchEdit.setText("");
                showPageState(STATE_SHOW_SEARCH_HISTORY);
            }
        });
        return v;
    }

    /**
     * Reloads the search history entries.
     */
    public final void showSearchHistory() {
        // Refills the same list from the store; the adapter is built once over that list, so
        // notifyDataChanged shows the new contents.
        searchHistoryList.clear();
        if (searchHistoryAdapter == null) {
            searchHistoryAdapter = new SearchWordAdapter(this, searchHistoryList);
            searchHistoryFlowLayout.setAdapter(searchHistoryAdapter);
            searchHistoryFlowLayout.setOnTagClickListener(historyClickListener);
        }
        searchHistoryList.addAll(searchHistoryStore.getHistory());
        searchHistoryAdapter.notifyDataChanged();
    }

    /**
     * Marks the selected odds filter tab in bold.
     */
    public final void updateOddsTabs(int selected) {
        for (int i = 0; i < oddsTextViews.length; i++) {
            // setSelected drives any selected-state drawables, and the typeface bolds only the
            // chosen tab.
            oddsTextViews[i].setSelected(selected == i ? true : false);
            oddsTextViews[i].setTypeface(selected == i ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Activates the sport menu with the given id and scrolls it into view.
     */
    public final void highlightSportMenu(String sportId) {
        // Example: for id "x", the menu tagged "x" is activated and centred, and all others are
        // deactivated.
        for (int i = 0; i < sportMenus.size(); i++) {
            String tag = sportMenus.get(i).getTag().toString();
            if (sportId.equals(tag)) {
                sportMenus.get(i).setActive(true);
                int scrollX = computeTabScrollX(i);
                // A result of 0 leaves the scroll position as it is.
                if (scrollX != 0) {
                    sportScrollView.smoothScrollTo(scrollX, sportScrollView.getScrollY());
                }
            } else {
                sportMenus.get(i).setActive(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshJalvedorView();
        EventTracker.logEvent("Search_Page_Show");
    }

    /**
     * Reruns the search with the current parameters.
     */
    public final void performSearch() {
        // Same rule as searchWithSport: an empty field shows history silently, one character also
        // shows a toast.
        if (searchEdit.getText().toString().length() < 2) {
            if (searchEdit.getText().toString().length() != 0) {
                ToastUtils.showToast(getString(R.string.search_no_less_2_char));
            }
            showPageState(STATE_SHOW_SEARCH_HISTORY);
            return;
        }
        showPageState(STATE_PERFORMING_SEARCH);
        // Reuses the keyword, sport and odds state set by the last searchWithSport.
        matchFragment.loadMatchList(buildSearchParams(), false);
    }

    /**
     * Searches the keyword, limited to the given sport; an empty id starts a new search.
     */
    public final void searchWithSport(String sportId) {
        // An empty id marks a new search, so bindSportMenus rebuilds the menus from the next
        // result.
        if(TextUtils.isEmpty(sportId))
        {
            pendingListReset = true;
            sportSelectContainer.removeAllViews();
            sportMenus.clear();
        }
        // Stored before the length check, so a rejected search still changes the selected sport.
        this.selectedSportId = sportId;
        if (searchEdit.getText().toString().length() < 2) {
            if (searchEdit.getText().toString().length() != 0) {
                ToastUtils.showToast(getString(R.string.search_no_less_2_char));
            }
            showPageState(STATE_SHOW_SEARCH_HISTORY);
            return;
        }

        showPageState(STATE_PERFORMING_SEARCH);
        // Must run before buildSearchParams, which reads oddsFilterEnabled, oddsOption and
        // selectedOdds.
        updateOddsFilter();
        // Removes focus and closes the keyboard so the results are visible.
        searchEdit.clearFocus();
        hideKeyboard(searchEdit.getWindowToken());
        matchFragment.setSearchKeyword(searchEdit.getText().toString());
        matchFragment.setSportName(selectedSportId);
        matchFragment.loadMatchList(buildSearchParams(), false);
    }

    /**
     * Starts the periodic top matches refresh.
     */
    @Override
    public void onStart() {
        // Paired with the cancel in onStop, so top matches refresh only while the screen is
        // visible.
        startRefreshTimer();
        super.onStart();
    }

    /**
     * Shows the views of the given page state.
     */
    public final void showPageState(int state) {
        // Only the non-empty history case turns the popular, top matches and odds sections back
        // on; with empty history they keep their current visibility.
        if (state == STATE_SHOW_SEARCH_HISTORY) {
            scrollView.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().hide(matchFragment).commitAllowingStateLoss();
            if(searchHistoryStore.getHistory().size() != 0){
                searchHistoryContainer.setVisibility(View.VISIBLE);
                topMatchesContainer.setVisibility(View.VISIBLE);
                popularTeamsContainer.setVisibility(View.VISIBLE);
                popularOddsContainer.setVisibility(View.VISIBLE);
                showSearchHistory();
            } else {
                searchHistoryContainer.setVisibility(View.GONE);
            }
            // The stake view and the sport header are hidden on the history page.
            stakeView.getRootView().setVisibility(View.GONE);
            loadingFooter.setVisibility(View.GONE);
            noResultFooter.setVisibility(View.GONE);
            noNetworkFooter.setVisibility(View.GONE);
            headContainer.setVisibility(View.GONE);
        }
        else if (state == STATE_PERFORMING_SEARCH) {
            // The fragment stays hidden until a result arrives; the header keeps its current
            // visibility.
            scrollView.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.VISIBLE);
            searchHistoryContainer.setVisibility(View.GONE);
            popularTeamsContainer.setVisibility(View.GONE);
            popularOddsContainer.setVisibility(View.GONE);
            topMatchesContainer.setVisibility(View.GONE);
            noResultFooter.setVisibility(View.GONE);
            noNetworkFooter.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().hide(matchFragment).commitAllowingStateLoss();
        }
        else if (state == STATE_SHOW_SEARCH_RESULT) {
            // The only state that shows the match fragment.
            scrollView.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.GONE);
            searchHistoryContainer.setVisibility(View.GONE);
            popularTeamsContainer.setVisibility(View.GONE);
            popularOddsContainer.setVisibility(View.GONE);
            topMatchesContainer.setVisibility(View.GONE);
            noResultFooter.setVisibility(View.GONE);
            headContainer.setVisibility(View.VISIBLE);
            stakeView.getRootView().setVisibility(View.VISIBLE);
            noNetworkFooter.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().show(matchFragment).commitAllowingStateLoss();
        }
        else if (state == STATE_SHOW_NO_SEARCH_RESULT) {
            // No result keeps the header and stake view, so another sport or odds tab can still be
            // chosen.
            scrollView.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.GONE);
            noResultFooter.setVisibility(View.VISIBLE);
            headContainer.setVisibility(View.VISIBLE);
            stakeView.getRootView().setVisibility(View.VISIBLE);
            noNetworkFooter.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().hide(matchFragment).commitAllowingStateLoss();
        }
        else if (state == STATE_NETWORK_ERROR)
        {
            // Shows the reload button's footer; reload starts a new search.
            scrollView.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.GONE);
            noResultFooter.setVisibility(View.GONE);
            headContainer.setVisibility(View.VISIBLE);
            stakeView.getRootView().setVisibility(View.VISIBLE);
            noNetworkFooter.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().hide(matchFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Called from onCreate, onResume and the odds broadcast.
     */
    public final void refreshJalvedorView() {
        stakeView.updateSlipCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The Timer is cancelled and not reused; onStart builds a new one.
        if (refreshTimer != null) {
            refreshTimer.purge();
            refreshTimer.cancel();
        }
    }
}
