/*
 * Runs a casino game search screen with a text field, tag lists of hot keywords, sort categories
 * and saved history, and a two-column game grid. Every request goes through Api with apiHandler
 * and a callback name, and handleApiMessage calls the public method with that name reflectively.
 * The game-list and search replies both refill the shared gameItems and split it into chipGames
 * and coinGames. They then ask for online info on the chip games; that reply merges jackpot and
 * player counts and pushes the list to the adapter. showState switches which sections are visible
 * by an integer code, and openGame builds a game URL for a logged-in user or a demo URL for a
 * guest.
 */
package com.melnofen.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.adapter.CasinoSearchGameListAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.CasinoGameItemBean;
import com.melnofen.android.api.bean.GameOnlineInfoItemResponse;
import com.melnofen.android.api.bean.SortCategoriesBean;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.SearchHistory;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import adapters.HotSearchTeamAdapter;
import adapters.SearchWordAdapter;
import adapters.SortCategoryAdapter;
import app.links.DeepLinkRouter;

/**
 * Screen state sits in public fields that the anonymous listeners, the two Handlers and the
 * reflective callbacks all read and write, so a change to one field's meaning affects several
 * paths below.
 */
public class SearchCasinoActivity extends BaseActivity {

    public LinearLayout hotKeywordsSection;
    /**
     * Taken once in initContentView; the expand and collapse clicks change the height on this same
     * object and set it back on the flow layout.
     */
    public ViewGroup.LayoutParams flowLayoutParams;
    public ViewGroup.LayoutParams popularTypeLayoutParams;
    public TagFlowLayout hotSearchTeamsFlow;
    public TagFlowLayout popularTypeFlow;
    public ImageView recommendArrowIm;
    public ImageView popularTypeArrowIm;
    public RecyclerView topTenRecycler;
    public CasinoSearchGameListAdapter gameListAdapter;
    public EditText searchEdit;
    public SearchWordAdapter historyAdapter;
    public LinearLayout searchHistoryContainer;

    public RelativeLayout loadingFooter;
    public RelativeLayout noResultFooter;
    public RelativeLayout noNetworkFooter;

    public SearchHistory searchHistory;
    /**
     * The same list object is handed to historyAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    public ArrayList<String> historyWords = new ArrayList<>();
    public ArrayList<String> keywords = new ArrayList<>();
    public ArrayList<SortCategoriesBean> categories = new ArrayList<>();

    public HotSearchTeamAdapter keywordAdapter;
    public SortCategoryAdapter sortCategoryAdapter;

    public LinearLayout recommendContainer;
    public LinearLayout recommendPopularTypeContainer;
    public LinearLayout topSixContainer;
    public LinearLayout popularTypeSection;
    public AlphaTextView reloadButton;
    public TagFlowLayout searchWordsFlow;

    /**
     * Built the first time the clear-history button is tapped, then reused for later taps.
     */
    public NormalDialog confirmDialog = null;
    /**
     * Starts at -1 so that the first tap makes it 0, which is even and expands the tags to
     * WRAP_CONTENT with the up arrow; the second tap makes it 1 and collapses them to 40dp.
     */
    public int recommendToggleCount = -1;
    public int popularToggleCount = -1;

    // 分页参数（X游戏列表）
    public int xGameType = 1;
    /**
     * Passed through requestXGameList to Api.getXGameList as its limit argument; the page number
     * and xGamePageSize of 6 select the page.
     */
    public int xGameLimit = 1000;
    public int xGamePage = 1;
    public int xGamePageSize = 6;

    // 分页参数（搜索）
    public int searchPage = 1;
    public int searchPageSize = 6;

    // 数据
    public List<CasinoGameItemBean> gameItems = new ArrayList<>();
    public ArrayList<CasinoGameItemBean> topTenItems = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares these two lists and they outlive it; each
     * list reply clears both before refilling them.
     */
    public static List<CasinoGameItemBean> chipGames = new ArrayList<>();
    public static List<CasinoGameItemBean> coinGames = new ArrayList<>();

    public RelativeLayout searchListContainer;
    public LinearLayout topSearchGamesSection;
    public LinearLayout loadMoreContainer;
    public View searchClearButton;

    /**
     * Filled by ApiHandleGetGameOnlineInfo and matched to gameItems by gameId.
     */
    public List<GameOnlineInfoItemResponse> onlineInfos;

    // 获取一键游戏地址失败时创建游客账号的重试计数
    public int touristRetryCount = 0;

    public LinearLayout searchResultsSection;
    /**
     * Set true only when a single reply holds more than 6 records.
     */
    public boolean hasMoreGames = false;


    /**
     * Current page and page count from the latest search or game-list reply; the load-more click
     * compares them to decide between the next page and wrapping back to page 1.
     */
    public int searchCurrentPage;
    public int searchPages;
    public int gameListCurrentPage;
    public int gameListPages;

    /**
     * Stays true until performSearch runs with at least 2 characters, and no code in this class
     * sets it back; it chooses which list the load-more click pages through.
     */
    public boolean inXGameMode = true;

    /**
     * A message with what 1 runs performSearch; the text watcher posts it with a 2500 ms delay and
     * removes any pending one first, so a search fires 2.5 s after the last edit.
     */
    public Handler delayedSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                performSearch();
            }
        }
    };

    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Dropping the pending search before each change means only the latest edit's timer
            // survives.
            delayedSearchHandler.removeMessages(1);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() == 0) {
                searchClearButton.setVisibility(View.GONE);
            } else {
                searchClearButton.setVisibility(View.VISIBLE);
            }

            // Only text made of letters, digits, &, ., space, hyphen and underscore schedules a
            // search; text holding any other character, such as "café", is wiped from the field.
            if (isAsciiKeyword(editable.toString())) {
                delayedSearchHandler.sendEmptyMessageDelayed(1, 2500);
            } else {
                try {
                    if (editable.length() > 0) {
                        // The watcher is detached while the field is cleared so that setText("")
                        // does not call back into this method, then reattached so later typing is
                        // still watched.
                        searchEdit.removeTextChangedListener(searchTextWatcher);
                        searchEdit.setText("");
                        searchEdit.addTextChangedListener(searchTextWatcher);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Search key with an empty field shows the toast; otherwise performSearch decides, and
            // it also toasts for a single character. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchEdit.getText().toString().length() == 0) {
                    ToastUtils.showToast(getString(R.string.search_no_less_2_char));
                } else {
                    performSearch();
                }
                return true;
            }
            return false;
        }
    };

    public View.OnClickListener gameItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onGameItemClick(v);
        }
    };

    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // First button cancels; the second wipes the saved history and calls showState(1),
            // which then finds no history and hides the history section.
            if (v.getId() == R.id.dialog_normal_first_btn_tv) {
                confirmDialog.dismiss();
            } else if (v.getId() == R.id.dialog_normal_second_btn_tv) {
                searchHistory.clearSearchHistory();
                confirmDialog.dismiss();
                showState(1);
            }
        }
    };

    public Handler apiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleApiMessage(msg);
        }
    };

    public TagFlowLayout.OnTagClickListener keywordTagListener = new TagFlowLayout.OnTagClickListener() {

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // setText itself fires the watcher and schedules a delayed search, but performSearch
            // removes that pending message, so only one request goes out. A keyword that fails
            // isAsciiKeyword is wiped by the watcher, and performSearch then sees an empty field.
            searchEdit.setText(keywords.get(position));
            Selection.setSelection(searchEdit.getText(), searchEdit.getText().length());
            performSearch();
            return true;
        }
    };

    public TagFlowLayout.OnTagClickListener categoryTagListener = new TagFlowLayout.OnTagClickListener() {

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // The chosen category goes out as an event with action ACTION_CLICK_POPULAR_TYPE and
            // the bean as obj, and this screen closes instead of searching.
            SortCategoriesBean categoriesBean = categories.get(position);
            Message message = new Message();
            message.what = EventBusAction.ACTION_CLICK_POPULAR_TYPE;
            message.obj = categoriesBean;
            EventBusUtils.sendEvent(message);
            SearchCasinoActivity.this.finish();
            return true;
        }
    };

    public TagFlowLayout.OnTagClickListener historyTagListener = new TagFlowLayout.OnTagClickListener() {

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            try {
                searchEdit.setText(historyWords.get(position));
                // Cursor is placed at the end of the inserted word, whose length is read from the
                // same list entry.
                Selection.setSelection(searchEdit.getText(), historyWords.get(position).length());
                performSearch();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    public static boolean isAsciiKeyword(String text) {
        // The pattern is compiled on each call; "Lucky 7" matches, while "" fails because + needs
        // at least one character.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9&. \\-_]+$");
        return pattern.matcher(text).matches();
    }

    // -------------------- callback 基础：handleApiMessage --------------------
    // 按消息中的 "callback" 名称反射调用同名的处理方法
    private void handleApiMessage(Message msg) {
        // The bundle's "callback" string names the method to run; getMethod finds only public
        // methods taking one Message, so handler methods must stay public with that exact name and
        // signature. An exception thrown inside a handler arrives wrapped in
        // InvocationTargetException and is logged, not rethrown; a null name makes getMethod throw
        // NullPointerException, which the last catch logs.
        String callbackMethod = msg.getData().getString("callback");
        Method method;
        try {
            method = this.getClass().getMethod(callbackMethod, Message.class);
            method.invoke(this, msg);
        } catch (NoSuchMethodException e) {
            MelnofenUtils.logException(e,195);
        } catch (InvocationTargetException e) {
            MelnofenUtils.logException(e,196);
        } catch (IllegalAccessException e) {
            MelnofenUtils.logException(e,197);
        } catch (Exception e) {
            MelnofenUtils.logException(e,198);
        }
    }

    // ---------------- callback handlers ----------------
    public void ApiHandlerGetGameKeyword(Message msg) {
        // Data is a JSON object holding two arrays, gameKeyWords and sortCategories; they are
        // appended to the existing lists, and the adapters bound below wrap those same lists.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnoFenResponse = (MelnofenResponse) msg.obj;
            if (melnoFenResponse.result == 1) {
                Object data = melnoFenResponse.data;
                if (data instanceof JSONObject) {
                    JSONObject jobj = (JSONObject) data;
                    List<String> keywordList = JSON.parseArray(jobj.getString("gameKeyWords"), String.class);
                    List<SortCategoriesBean> categoryList = JSON.parseArray(jobj.getString("sortCategories"), SortCategoriesBean.class);

                    keywords.addAll(keywordList);
                    categories.addAll(categoryList);

                    bindKeywordTags();
                    bindCategoryTags();
                }
            }
        }
    }

    public void ApiHandleGetOneTouchGameUrl(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnoFenResponse = (MelnofenResponse) msg.obj;
            if (melnoFenResponse.result == 1) {
                // Data arrives as JSON text whose "url" field is the game address.
                String result = (String) melnoFenResponse.data;
                JSONObject obj = JSON.parseObject(result);
                String url = obj.getString("url");

                // A fresh random number in the rd parameter makes each opened URL differ.
                String rd = "&rd=" + Math.random();
                String jointUrl = url + "&isDemo=false" + rd;
                DeepLinkRouter.openWebWithTitle(SearchCasinoActivity.this, jointUrl, "Gamehall");
            }
        } else {
            // Each failed reply increments the counter, and a guest-user request is sent only
            // while it is below 3, so at most three are sent until onDestroy resets it.
            if (touristRetryCount < 3) {
                Api.creatTouristsUser(apiHandler, "ApiHandleCreatTouristsUser");
            }
            touristRetryCount++;
        }
    }

    public void ApiHandleGetGameListEx(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            // Lists are cleared before the result code is checked, so a reply with result other
            // than 1 leaves gameItems empty and falls through to the no-result state.
            gameItems.clear();
            chipGames.clear();
            coinGames.clear();
            MelnofenResponse melnoFenResponse = (MelnofenResponse) msg.obj;
            if (melnoFenResponse.result == 1) {
                JSONObject jobj = (JSONObject) melnoFenResponse.data;
                gameListPages = jobj.getIntValue("pages");

                // A page count of 0 or 1 hides the load-more row; for example pages 3 shows it.
                if (gameListPages == 0 || gameListPages ==1) {
                    loadMoreContainer.setVisibility(View.GONE);
                } else {
                    loadMoreContainer.setVisibility(View.VISIBLE);
                }

                gameListCurrentPage = jobj.getIntValue("current");
                String recordsStr = jobj.get("records").toString();
                List<CasinoGameItemBean> cgItems = JSON.parseArray(recordsStr, CasinoGameItemBean.class);
                gameItems.addAll(cgItems);

                collectChipAndCoinGames(gameItems);

                if (cgItems.size() <= 6) {
                    hasMoreGames = false;
                } else {
                    hasMoreGames = true;
                }
                // Only chip games are sent for online info, as a comma-joined id string.
                String gameIds = joinGameIds(chipGames);
                Api.getGameOnlineInfo(apiHandler, "ApiHandleGetGameOnlineInfo", gameIds);
            }
            // Chosen after the result check: state 4 shows the no-result footer, state 2 shows the
            // list sections.
            if (gameItems.size() == 0) {
                showState(4);
            } else {
                showState(2);
            }
        } else {
            showState(5);
        }
    }

    public void ApiHandleGetGameOnlineInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnoFenResponse = (MelnofenResponse) msg.obj;
            if (melnoFenResponse.result == 1) {
                // The list is turned into text and parsed again into GameOnlineInfoItemResponse
                // objects.
                ArrayList list = (ArrayList) melnoFenResponse.data;
                String result = list.toString();
                onlineInfos = JSON.parseArray(result, GameOnlineInfoItemResponse.class);

                if (gameItems != null && gameItems.size() > 0) {
                    if (onlineInfos != null && onlineInfos.size() > 0) {
                        mergeOnlineInfo(gameItems, onlineInfos);
                    }
                }
            }
        }
        // Sits outside the success check, so the grid is refreshed with gameItems even when the
        // online-info request fails; on success the jackpot and player counts are merged in first.
        if (gameItems != null) {
            gameListAdapter.setGames((ArrayList) gameItems);
            gameListAdapter.notifyDataSetChanged();
        }
    }

    public void ApiHandleGetSearchGameList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            gameItems.clear();
            // A search reply replaces the top-games section with the results section before the
            // data is parsed.
            topSearchGamesSection.setVisibility(View.GONE);
            searchResultsSection.setVisibility(View.VISIBLE);
            chipGames.clear();
            coinGames.clear();
            MelnofenResponse melnoFenResponse = (MelnofenResponse) msg.obj;
            if (melnoFenResponse.result == 1) {
                JSONObject jobj = (JSONObject) melnoFenResponse.data;
                searchPages = jobj.getIntValue("pages");
                if (searchPages == 0 || searchPages == 1) {
                    loadMoreContainer.setVisibility(View.GONE);
                } else {
                    loadMoreContainer.setVisibility(View.VISIBLE);
                }
                searchCurrentPage = jobj.getIntValue("current");

                Object recordsObj = jobj.get("records");
                String recordsStr = recordsObj.toString();
                List<CasinoGameItemBean> cgItems = JSON.parseArray(recordsStr, CasinoGameItemBean.class);
                gameItems.addAll(cgItems);

                collectChipAndCoinGames(gameItems);

                if (cgItems.size() <= 6) {
                    hasMoreGames = false;
                } else {
                    hasMoreGames = true;
                }
                String gameIds = joinGameIds(chipGames);
                Api.getGameOnlineInfo(apiHandler, "ApiHandleGetGameOnlineInfo", gameIds);
            }

            // An empty result pushes the empty list to the adapter right away so old games
            // disappear; a non-empty one is pushed when the online-info reply arrives.
            if (gameItems.size() == 0) {
                showState(4);
                gameListAdapter.setGames((ArrayList) gameItems);
                gameListAdapter.notifyDataSetChanged();
            } else {
                showState(2);
            }
        } else {
            showState(5);
        }
    }

    // -------------------- Activity lifecycle & init --------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // searchHistory must exist before showState(1), which reads it, and the views looked up in
        // initContentView must also be in place by then.
        super.onCreate(savedInstanceState);
        setCoustomTitle(createSearchHeaderView());
        searchHistory = new SearchHistory();
        showState(1);
    }

    @Override
    public View initContentView() {
        // The keyword and first game-list requests are sent before setupGameRecycler, but their
        // replies are handled later on the main thread, after this method has returned, so
        // gameListAdapter already exists when they land.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_search_casino, null);

        searchHistoryContainer = (LinearLayout) view.findViewById(R.id.search_history_container);
        searchWordsFlow = (TagFlowLayout) view.findViewById(R.id.search_words_flow_layout);

        loadingFooter = (RelativeLayout) view.findViewById(R.id.live_betting_loading_footer_casino);
        noResultFooter = (RelativeLayout) view.findViewById(R.id.live_betting_no_result_footer_casino);
        noNetworkFooter = (RelativeLayout) view.findViewById(R.id.live_betting_no_network_casino);
        reloadButton = (AlphaTextView) view.findViewById(R.id.reload_btn);

        hotSearchTeamsFlow = (TagFlowLayout) view.findViewById(R.id.hot_search_teams);
        popularTypeFlow = (TagFlowLayout) view.findViewById(R.id.popular_search_type);
        recommendContainer = (LinearLayout) view.findViewById(R.id.ll_recommend_im);
        recommendPopularTypeContainer = (LinearLayout) view.findViewById(R.id.ll_recommend_popular_type);
        recommendArrowIm = (ImageView) view.findViewById(R.id.recommend_im);
        popularTypeArrowIm = (ImageView) view.findViewById(R.id.recommend_popular_type_im);

        topTenRecycler = (RecyclerView) view.findViewById(R.id.rv_top_ten);
        // Passing false leaves parent views free to intercept this list's touch events.
        topTenRecycler.requestDisallowInterceptTouchEvent(false);

        topSixContainer = (LinearLayout) view.findViewById(R.id.ll_top_six);
        popularTypeSection = (LinearLayout) view.findViewById(R.id.ll_popular_type);
        hotKeywordsSection = (LinearLayout) view.findViewById(R.id.ll_hot_keywords);

        topSearchGamesSection = (LinearLayout) view.findViewById(R.id.ll_top_search_games);
        searchResultsSection = (LinearLayout) view.findViewById(R.id.ll_the_search_results);
        searchListContainer = (RelativeLayout) view.findViewById(R.id.rl_search_list);

        loadMoreContainer = (LinearLayout) view.findViewById(R.id.ll_in_a_batch);

        // Kept as fields so both toggle listeners can change the height and reapply the same
        // params object.
        flowLayoutParams = hotSearchTeamsFlow.getLayoutParams();
        popularTypeLayoutParams = popularTypeFlow.getLayoutParams();

        recommendContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Even counts expand the keyword tags and odd counts collapse them, so taps
                // alternate starting with expand.
                recommendToggleCount++;
                if (recommendToggleCount % 2 == 0) {
                    recommendArrowIm.setBackground(getResources().getDrawable(R.mipmap.recommend_up));
                    if (flowLayoutParams != null) {
                        flowLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        hotSearchTeamsFlow.setLayoutParams(flowLayoutParams);
                    }
                } else {
                    recommendArrowIm.setBackground(getResources().getDrawable(R.mipmap.recommend_down));
                    if (flowLayoutParams != null) {
                        flowLayoutParams.height = MelnofenUtils.dpToPx(SearchCasinoActivity.this, 40.0F);
                        hotSearchTeamsFlow.setLayoutParams(flowLayoutParams);
                    }
                }
            }
        });

        recommendPopularTypeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popularToggleCount++;
                if (popularToggleCount % 2 == 0) {
                    popularTypeArrowIm.setBackground(getResources().getDrawable(R.mipmap.recommend_up));
                    if (popularTypeLayoutParams != null) {
                        popularTypeLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        popularTypeFlow.setLayoutParams(popularTypeLayoutParams);
                    }
                } else {
                    popularTypeArrowIm.setBackground(getResources().getDrawable(R.mipmap.recommend_down));
                    if (popularTypeLayoutParams != null) {
                        popularTypeLayoutParams.height = MelnofenUtils.dpToPx(SearchCasinoActivity.this, 40.0F);
                        popularTypeFlow.setLayoutParams(popularTypeLayoutParams);
                    }
                }
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch();
            }
        });

        loadMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With current 2 of 3 pages the next page is requested; with current 3 of 3 paging
                // wraps to page 1. The request uses the stored xGamePage counter, while the
                // server's current page only decides whether to wrap.
                if (inXGameMode) {
                    if (gameListCurrentPage + 1 <= gameListPages) {
                        requestXGameList(xGameType, xGameLimit, ++xGamePage);
                    } else {
                        xGamePage = 1;
                        requestXGameList(xGameType, xGameLimit, xGamePage);
                    }
                } else {
                    if (searchCurrentPage + 1 <= searchPages) {
                        // Search paging follows the same rule with searchPage, reusing whatever
                        // text is in the field now.
                        searchPage = searchPage + 1;
                        Api.getSearchGameList(apiHandler, searchEdit.getText().toString(), searchPage, searchPageSize, "ApiHandleGetSearchGameList");
                    } else {
                        searchPage = 1;
                        Api.getSearchGameList(apiHandler, searchEdit.getText().toString(), searchPage, searchPageSize, "ApiHandleGetSearchGameList");
                    }
                }
            }
        });

        View clearBtn = view.findViewById(R.id.history_clear);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is styled only when first built; dialogClickListener tells its
                // buttons apart by view id.
                if (confirmDialog == null) {
                    confirmDialog = new NormalDialog(SearchCasinoActivity.this, dialogClickListener);
                    confirmDialog.firstButton.setBackgroundColor(Color.WHITE);
                    confirmDialog.setFirstButtonText(getResources().getString(R.string.cancel));
                    confirmDialog.firstButton.setTextColor(getResources().getColor(R.color.appTextSecondColor));
                    confirmDialog.secondButton.setBackgroundColor(Color.WHITE);
                    confirmDialog.secondButton.setTextColor(getResources().getColor(R.color.appMainTextColor));
                    confirmDialog.setSecondButtonText(getResources().getString(R.string.confirm));
                    confirmDialog.buttonSplitLine.setVisibility(View.VISIBLE);
                    confirmDialog.setContentText(getResources().getString(R.string.search_history_delete_warn));
                }
                confirmDialog.show();
            }
        });

        // Keyword tags and the first page of the game list are requested as soon as the content
        // view is built.
        Api.getGameKeyword(apiHandler, "ApiHandlerGetGameKeyword");
        requestXGameList(xGameType, xGameLimit, xGamePage);

        setupGameRecycler();
        return view;
    }

    @Override
    public void onStart() {
        // refreshOnStart has an empty body, so onStart adds nothing beyond the base class.
        refreshOnStart();
        super.onStart();
    }

    public void ensureTouristUser() {
        // The token key ends with the country code, so each country keeps its own guest token; a
        // guest-user request is sent only when that token is blank.
        if (MelnofenUtils.isBlank(SpUtils.getString2("touristsToken" + UserSession.getCountryCode(), ""))) {
            Api.creatTouristsUser(apiHandler, "ApiHandleCreatTouristsUser");
        }
    }

    public void refreshOnStart() {
    }

    @Override
    public void onDestroy() {
        // Removing every pending message from both handlers stops delayed searches and API replies
        // from reaching views after destruction; the guest retry count is reset as well.
        touristRetryCount = 0;
        delayedSearchHandler.removeCallbacksAndMessages(null);
        apiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // -------------------- Keyword / Category / History --------------------
    public final void bindKeywordTags() {
        // The adapter is created once around the keywords list itself, and setting it again on
        // each call makes the flow layout redraw the tags; without the flow view the method does
        // nothing.
        if (keywords != null) {
            if (hotSearchTeamsFlow == null) {
                return;
            }
            if (keywordAdapter == null) {
                keywordAdapter = new HotSearchTeamAdapter(this, keywords);
            }
            hotSearchTeamsFlow.setAdapter(keywordAdapter);
            hotSearchTeamsFlow.setOnTagClickListener(keywordTagListener);
        }
    }

    /**
     * Same pattern as bindKeywordTags, for the categories list and its click listener.
     */
    public final void bindCategoryTags() {
        if (categories != null) {
            if (popularTypeFlow == null) {
                return;
            }
            if (sortCategoryAdapter == null) {
                sortCategoryAdapter = new SortCategoryAdapter(this, categories);
            }
            popularTypeFlow.setAdapter(sortCategoryAdapter);
            popularTypeFlow.setOnTagClickListener(categoryTagListener);
        }
    }

    public final void refreshSearchHistory() {
        // The list is emptied and refilled in place so the adapter, attached only on the first
        // call, keeps seeing current data; notifyDataChanged then redraws the tags.
        historyWords.clear();
        if (historyAdapter == null) {
            historyAdapter = new SearchWordAdapter(this, historyWords);
            searchWordsFlow.setAdapter(historyAdapter);
            searchWordsFlow.setOnTagClickListener(historyTagListener);
        }
        historyWords.addAll(searchHistory.getSearchHistory());
        historyAdapter.notifyDataChanged();
    }

    // -------------------- UI helpers --------------------
    public final void collectChipAndCoinGames(List<CasinoGameItemBean> items) {
        // Adds to the static lists without clearing them, so callers clear first. A
        // case-insensitive mode of "chip" goes to chipGames; "coin" goes to coinGames unless the
        // name contains "fish2" or "demo_luckyPlane"; any other mode goes to neither.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                String gameMode = items.get(i).getGameMode();
                String name = items.get(i).getName();
                if (gameMode.equalsIgnoreCase("chip")) {
                    chipGames.add(items.get(i));
                }
                if (gameMode.equalsIgnoreCase("coin")) {
                    if (!name.contains("fish2")&&!name.contains("demo_luckyPlane"))
                    {
                        coinGames.add(items.get(i));
                    }

                }
            }
        }
    }

    public final View createSearchHeaderView() {
        // Builds the title bar with back, search field and clear button, and must run before
        // anything reads searchEdit or searchClearButton.
        View searchHeader = LayoutInflater.from(this).inflate(R.layout.search_header_casino, null);
        searchHeader.findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchCasinoActivity.this.finish();
            }
        });

        searchEdit = searchHeader.findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);

        searchClearButton = searchHeader.findViewById(R.id.search_clear);
        searchClearButton.setVisibility(View.GONE);
        searchClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text makes the watcher hide this button; showState(1) then shows
                // the idle history view.
                searchEdit.setText("");
                showState(1);
            }
        });

        return searchHeader;
    }

    public final void setupGameRecycler() {
        // Two-column grid; the adapter is built once with gameItemClickListener and starts with
        // topTenItems and chipGames, whose ArrayList cast holds because the field is created as an
        // ArrayList.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        topTenRecycler.setLayoutManager(layoutManager);
        if (gameListAdapter == null) {
            gameListAdapter = new CasinoSearchGameListAdapter(this, gameItemClickListener);
        }
        if (topTenItems != null && chipGames != null) {
            gameListAdapter.setGameLists(topTenItems, (ArrayList<CasinoGameItemBean>) chipGames);
        }
        topTenRecycler.setAdapter(gameListAdapter);
    }

    public final void onGameItemClick(View v) {
        if (v.getId() == R.id.rl_game_items) {
            try {
                if (topTenRecycler != null) {
                    // A detached view gives -1 here, and the get then throws; the catch below
                    // prints it instead of crashing. RapidTapGuard drops taps that come too
                    // quickly after the last one.
                    int position = topTenRecycler.getChildAdapterPosition(v);
                    if (!RapidTapGuard.isRapidTap()) {
                        openGame(gameListAdapter.getGames().get(position));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getCasinoBaseUrl() {
        String casinoWebUrl = null;
        // The last two characters of the country's casino URL are cut off, so a 10-character value
        // yields its first 8; a blank value returns null, and appendGameUrl then adds nothing.
        String casinoUrl = CountryUtil.getCurrentCountry().getCasinoTargetUrl();
        if (!MelnofenUtils.isBlank(casinoUrl)) {
            casinoWebUrl = casinoUrl.substring(0, casinoUrl.length() - 2);
        }
        return casinoWebUrl;
    }

    public void openGame(CasinoGameItemBean gameItem) {
        // A logged-in user opens a game with isThird 1 through a one-touch URL request; other
        // games get a URL built here with isDemo=false.
        if (UserSession.isLoggedIn()) {
            if (gameItem.getIsThird() == 1) {
                openOneTouchGame(gameItem.getGameId());
            } else {
                String rSource = lastPathSegment(gameItem.getResource());
                String gameId = gameItem.getGameId();
                StringBuilder sb = new StringBuilder();

                String openUrl = null;
                appendGameUrl(rSource, sb, getCasinoBaseUrl());
                String gameIdSegment = "?gameId=" + gameId;
                String countrySegment = "&country=" + UserSession.getCountryCode();
                String isAppSegment = "&isApp=1";
                String platformSegment = "&platform=7";
                String httpUrlSegment = "&httpUrl=" + Api.CASINO_HTTP_URL;
                String gameServerSegment = "&gameServerUrl=" + Api.GAME_SOCKET_HOST;
                String demoSegment = "&isDemo=false";
                String rdSegment = "&rd=" + Math.random();

                // The query always begins with "?gameId=", then country, isApp=1, platform=7, the
                // two server addresses, the demo flag and a random rd value.
                sb.append(gameIdSegment).append(countrySegment).append(isAppSegment)
                        .append(platformSegment).append(httpUrlSegment).append(gameServerSegment)
                        .append(demoSegment).append(rdSegment);

                openUrl = sb.toString();
                DeepLinkRouter.openWebWithTitle(SearchCasinoActivity.this, openUrl, "Gamehall");
            }
        } else {
            try {
                String jointUrl;
                gameItem.getName();
                gameItem.getThirdChannel();

                String demoId = gameItem.getDemoId();
                String resource = gameItem.getResource();
                // A guest needs both a demo id and a resource; if either is blank the login screen
                // opens instead.
                if (MelnofenUtils.isBlank(demoId) || MelnofenUtils.isBlank(resource)) {
                    startActivity(new Intent(SearchCasinoActivity.this, LoginActivity.class));
                    return;
                }
                // 未登录：没有游客 token 时先创建游客
                ensureTouristUser();
                String rSource = lastPathSegment(resource);

                StringBuilder sb = new StringBuilder();
                appendGameUrl(rSource, sb, getCasinoBaseUrl());

                String gameIdSegment = "?gameId=" + demoId;
                String countrySegment = "&country=" + UserSession.getCountryCode();
                String isAppSegment = "&isApp=1";
                String platformSegment = "&platform=7";
                String httpUrlSegment = "&httpUrl=" + Api.CASINO_HTTP_URL;
                String gameServerSegment = "&gameServerUrl=" + Api.GAME_SOCKET_HOST;
                String demoSegment = "&isDemo=true";
                String rdSegment = "&rd=" + Math.random();

                sb.append(gameIdSegment).append(countrySegment).append(isAppSegment)
                        .append(platformSegment).append(httpUrlSegment).append(gameServerSegment)
                        .append(demoSegment).append(rdSegment);

                jointUrl = sb.toString();
                DeepLinkRouter.openWebWithTitle(SearchCasinoActivity.this, jointUrl, "Gamehall");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final String lastPathSegment(String resource) {
        // "a/b/slots" becomes "a/b/slots/", and String.split drops the trailing empty piece,
        // giving ["a","b","slots"] and so "slots". A value with no slash, such as "slots", splits
        // to one piece and returns "", as does a blank value or one ending in "/".
        if (MelnofenUtils.isBlank(resource) || resource.endsWith("/")) return "";
        String[] arrays = (resource + "/").split("/");
        if (arrays.length >= 2) {
            return arrays[arrays.length - 1];
        }
        return "";
    }

    public final void openOneTouchGame(String gameId) {
        // Blank ids send nothing; the reply goes to ApiHandleGetOneTouchGameUrl.
        if (!MelnofenUtils.isBlank(gameId)) {
            Api.getOneTouchGameUrl(apiHandler, "ApiHandleGetOneTouchGameUrl", gameId);
        }
    }

    // -------------------- Networking helpers (X games / search) --------------------
    public final void requestXGameList(int xGameType, int xGameLimit, int xGamePage) {
        // Arguments are stored in the fields so the load-more click can continue from the page
        // last requested.
        this.xGameType = xGameType;
        this.xGameLimit = xGameLimit;
        this.xGamePage = xGamePage;
        Api.getXGameList(apiHandler, xGameLimit, xGamePage, xGamePageSize, "ApiHandleGetGameListEx");
    }

    public final String joinGameIds(List<CasinoGameItemBean> items) {
        // For ids 11 and 12 the builder holds "11,12," and the substring drops the final comma,
        // giving "11,12"; a null or empty list gives "".
        StringBuilder ids = new StringBuilder();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ids.append(items.get(i).getGameId());
                ids.append(",");
            }
            return ids.toString().substring(0, ids.length() - 1);
        }
        return "";
    }

    public void mergeOnlineInfo(final List<CasinoGameItemBean> gamesList, final List<GameOnlineInfoItemResponse> onlineList) {
        // Every game is compared with every online entry; a matching gameId copies jackpot and
        // player count, and a later duplicate entry overwrites an earlier one.
        for (int i = 0; i < gamesList.size(); i++) {
            String gameId = gamesList.get(i).getGameId();
            for (int j = 0; j < onlineList.size(); j++) {
                if (gameId.equals(onlineList.get(j).getGameId())) {
                    gamesList.get(i).setJackpot(onlineList.get(j).getJackpot());
                    gamesList.get(i).setPlayerNum(onlineList.get(j).getPlayerNum());
                }
            }
        }
    }

    public final void performSearch() {
        // One character shows a toast; zero shows nothing. Both go back to the idle view without
        // searching.
        if (searchEdit.getText().toString().length() < 2) {
            if (searchEdit.getText().toString().length() != 0) {
                ToastUtils.showToast(getString(R.string.search_no_less_2_char));
            }
            showState(1);
        } else {
            // Leaves X-game mode so load-more pages through search results from now on, and
            // removes any pending delayed search so it cannot fire a second request.
            inXGameMode = false;
            showState(0);
            searchEdit.clearFocus();
            delayedSearchHandler.removeMessages(1);

            // The keyword is saved before showState(1), which redraws the history tags so the new
            // word appears and hides the loading footer just shown by showState(0).
            searchHistory.addSearchHistory(searchEdit.getText().toString());
            showState(1);

            searchPage = 1;
            Api.getSearchGameList(apiHandler, searchEdit.getText().toString(), searchPage, searchPageSize, "ApiHandleGetSearchGameList");
        }
    }

    public void appendGameUrl(String resource, StringBuilder sb, String casinoWebUrl) {
        // Both parts must be non-blank. "virtualFootball" maps to base +
        // "/virtualFootball.html#/virtualFootball?"; any other resource such as "slots" maps to
        // base + "/game/slots/index.html".
        if (!MelnofenUtils.isBlank(resource) && !MelnofenUtils.isBlank(casinoWebUrl)) {
            if (resource.equals("virtualFootball")) {
                if (!MelnofenUtils.isBlank(casinoWebUrl)) {
                    sb.append(casinoWebUrl).append("/virtualFootball.html#/virtualFootball?");
                }
            } else {
                if (!MelnofenUtils.isBlank(casinoWebUrl)) {
                    sb.append(casinoWebUrl).append("/game/").append(resource).append("/index.html");
                }
            }
        }
    }

    public final void showState(int state) {
        // State 1 changes the main sections only when history exists; with no history it hides the
        // history box and the footers and leaves the other sections as they were.
        if (state == 1) {
            if (searchHistory.getSearchHistory().size() != 0) {
                searchHistoryContainer.setVisibility(View.VISIBLE);
                topSixContainer.setVisibility(View.VISIBLE);
                hotKeywordsSection.setVisibility(View.VISIBLE);
                popularTypeSection.setVisibility(View.VISIBLE);
                searchListContainer.setVisibility(View.VISIBLE);
                refreshSearchHistory();
            } else {
                searchHistoryContainer.setVisibility(View.GONE);
            }
            loadingFooter.setVisibility(View.GONE);
            noResultFooter.setVisibility(View.GONE);
            noNetworkFooter.setVisibility(View.GONE);

        } else if (state == 0) {
            // State 0 is loading: only the loading footer stays visible.
            loadingFooter.setVisibility(View.VISIBLE);
            searchHistoryContainer.setVisibility(View.GONE);
            hotKeywordsSection.setVisibility(View.GONE);
            popularTypeSection.setVisibility(View.GONE);
            topSixContainer.setVisibility(View.GONE);
            noResultFooter.setVisibility(View.GONE);
            noNetworkFooter.setVisibility(View.GONE);
            searchListContainer.setVisibility(View.GONE);
        } else if (state == 2) {
            // State 2 shows the list, keywords, categories and top section; history shows only if
            // it has entries.
            loadingFooter.setVisibility(View.GONE);
            if (searchHistory.getSearchHistory().size() != 0) {
                searchHistoryContainer.setVisibility(View.VISIBLE);
            } else {
                searchHistoryContainer.setVisibility(View.GONE);
            }

            hotKeywordsSection.setVisibility(View.VISIBLE);
            popularTypeSection.setVisibility(View.VISIBLE);
            topSixContainer.setVisibility(View.VISIBLE);
            noResultFooter.setVisibility(View.GONE);
            noNetworkFooter.setVisibility(View.GONE);
            searchListContainer.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            // State 4 is like 2 but hides the top section and shows the no-result footer.
            loadingFooter.setVisibility(View.GONE);
            if (searchHistory.getSearchHistory().size() != 0) {
                searchHistoryContainer.setVisibility(View.VISIBLE);
            } else {
                searchHistoryContainer.setVisibility(View.GONE);
            }
            hotKeywordsSection.setVisibility(View.VISIBLE);
            popularTypeSection.setVisibility(View.VISIBLE);
            topSixContainer.setVisibility(View.GONE);
            noResultFooter.setVisibility(View.VISIBLE);
            noNetworkFooter.setVisibility(View.GONE);
            searchListContainer.setVisibility(View.VISIBLE);
        } else if (state == 5) {
            // State 5 leaves only the no-network footer; any code other than 0, 1, 2, 4 or 5
            // changes nothing.
            loadingFooter.setVisibility(View.GONE);
            searchHistoryContainer.setVisibility(View.GONE);
            hotKeywordsSection.setVisibility(View.GONE);
            popularTypeSection.setVisibility(View.GONE);
            topSixContainer.setVisibility(View.GONE);
            noResultFooter.setVisibility(View.GONE);
            noNetworkFooter.setVisibility(View.VISIBLE);
            searchListContainer.setVisibility(View.GONE);
        }
    }
}
