/*
 * Runs a search page for predictions. With empty input it loads popular users, and typed text,
 * after a one-second pause, searches and splits the response into a user strip in the list header
 * and prediction cards in the major list. Text changes drive performSearch, which sets spinners
 * and titles and calls requestSearch, and replies reach showSearchResults or showRecommendedUsers
 * on the main thread. userList backs both the popular list and the header strip, and
 * selectedPosition remembers the last clicked user so follow events can update it. All
 * subscriptions share one CompositeDisposable, cleared in onDestroyView.
 */
package com.melnofen.android.prediction.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.prediction.activity.PD_DetailActivity;
import com.melnofen.android.prediction.activity.PD_UserDetailActivity;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.prediction.widget.PDMajorListView;
import com.melnofen.android.prediction.widget.PDPopularTeamsListView;
import com.melnofen.android.prediction.widget.PDPopularUserListView;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.Subscribe;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.betting.FollowUser;
import app.betting.MatchItem;
import app.betting.TeamHeader;

import navigation.NavigationBuilder;

import io.reactivex.Observer;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.schedulers.Schedulers;

import maputil.MapUtils;

@BindEventBus
public class PD_SearchFragment extends PD_BaseGroupFragment {
    /**
     * Shows popular users, or users returned by showRecommendedUsers; while search results are on
     * screen, headerUserList inside the major list's header shows the users instead.
     */
    public PDPopularUserListView popularUserList;
    public PDMajorListView majorResultList;
    public PDPopularTeamsListView popularTeamsList;

    /**
     * Besides holding the query, its text decides which user list toggleFollow and onEvent
     * refresh: empty means popularUserList, non-empty means headerUserList.
     */
    public EditText searchInput;
    public LinearLayout noResultFrame;
    public TextView userTitleView, teamTitleView;
    public FrameLayout popularUserContainer;
    public FrameLayout popularTeamContainer;
    public LinearLayout popularTeamsFrame;
    /**
     * These frames live inside headerView, so they stay null until addListHeader has run in
     * onCreateView.
     */
    public LinearLayout headerPopularFrame, headerTeamsFrame;
    public LinearLayout popularUserFrame;
    /**
     * Created on the first showUserLoading or showTeamLoading call and reused after that.
     */
    public PD_LoadingFragment userLoadingFragment, teamLoadingFragment;
    public ImageView clearTextIcon;
    public View headerView;
    public PDPopularUserListView headerUserList;

    /**
     * Index into userList of the user last clicked in either user list; onEvent uses it to find
     * whose follow state to flip.
     */
    public int selectedPosition;

    /**
     * Holds every subscription made here so onDestroyView can stop callbacks that would otherwise
     * touch views after they are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Prediction cards built by showSearchResults, cleared and refilled on each successful search;
     * the click callbacks below index into it.
     */
    public ArrayList<MatchItem> recommendList = new ArrayList<>();

    public PDMajorListView.MajorListListener majorClickListener = new PDMajorListView.MajorListListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore2() {
            majorResultList.endLoadMore(); // a search answers all its results at once: the list's end is the end
        }

        @Override
        public void onBetRegionClick(int index) {
            // A click index past the current list, for example after a newer search shrank it, is
            // ignored.
            if (index < recommendList.size()) {
                MatchItem item = recommendList.get(index);

                Intent intent = new Intent(getActivity(), PD_DetailActivity.class);
                // The author's id goes to the detail screen as a string, built by concatenating
                // with an empty string, for example 42 becomes "42".
                intent.putExtra(PD_DetailActivity.RECOMMEND_ID, item.recommendId);
                intent.putExtra(PD_DetailActivity.FOCUS_USER_ID, "" + item.iUserID);
                startActivity(intent);
            }
        }

        @Override
        public void onFoldClick(int index) {

        }

        @Override
        public void onFirstRegionClick(int index) {
            if (index < recommendList.size()) {
                MatchItem item = recommendList.get(index);

                // Opens the author's profile with the same three extra keys that openUserDetail
                // uses.
                Intent intent = new Intent(getContext(), PD_UserDetailActivity.class);
                intent.putExtra("iUserID", item.iUserID);
                intent.putExtra("sAvatar", item.strAvatar);
                intent.putExtra("sNickname", item.strNickName);

                startActivity(intent);
            }
        }
    };

    /**
     * Stays null until the first successful response; later responses clear and reuse the same
     * list, so the listeners always read its current contents.
     */
    public ArrayList<FollowUser> userList = null;
    public ArrayList<TeamHeader> teamList = null;

    /**
     * Sets up two subscriptions on the input's text stream: one toggles the clear icon on every
     * change, the other triggers a search after typing pauses.
     */
    public final void bindSearchInput() {
        RxTextView.textChanges(searchInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        // The icon shows only while there is text, for example typing "a" shows it
                        // and clearing the field hides it.
                        if (charSequence.length() > 0) {
                            clearTextIcon.setVisibility(View.VISIBLE);
                        } else {
                            clearTextIcon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Search once the input has been idle for a second, ignoring the first emission
        RxTextView.textChanges(searchInput)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        // debounce emits on RxJava's computation scheduler, so the observeOn
                        // before this subscriber is what lets performSearch touch views; a burst
                        // of typing yields one search, one second after the last keystroke.
                        performSearch();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Either falls back to the popular page or prepares the screen for search results: both
     * spinners and frames show, the lists hide and the titles switch to their search wording
     * before the request goes out.
     */
    public final void performSearch() {
        noResultFrame.setVisibility(View.GONE);

        String key = searchInput.getText().toString();
        // An empty query returns to the popular page instead of sending an empty search key.
        if (key == null || key.length() <= 0) {
            showPopularPage();
            return;
        }

        showUserLoading();
        showTeamLoading();

        popularUserFrame.setVisibility(View.VISIBLE);
        popularTeamsFrame.setVisibility(View.VISIBLE);

        popularUserList.setVisibility(View.GONE);
        popularTeamsList.setVisibility(View.GONE);
        majorResultList.setVisibility(View.GONE);

        userTitleView.setText(getResources().getString(R.string.pd_user_search_results));
        teamTitleView.setText(getResources().getString(R.string.pd_team_search_results));

        requestSearch(key);
    }

    /**
     * Inflates the header once and attaches it to the major list; the null check keeps a second
     * call from adding another header. It must run after majorResultList has been found.
     */
    public final void addListHeader() {
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.pd_search_result_list_header, null);
            headerPopularFrame = headerView.findViewById(R.id.ll_pd_search_popular_frame_in_header);
            headerTeamsFrame = headerView.findViewById(R.id.ll_pd_search_popular_teams_frame_in_header);

            headerUserList = headerView.findViewById(R.id.pd_search_popular_user_listview_in_header);


            majorResultList.setListViewHeader(headerView);
        }
    }

    /**
     * Sends the query on an io thread and handles the reply on the main thread. An error hides
     * both spinners without a toast, leaving the frames that performSearch opened with no list
     * inside.
     */
    public final void requestSearch(String key) {
        PredictionApi.searchRecommends(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onNext(MelnofenResponse response) {
                        showSearchResults(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideUserContainer();
                        hideTeamContainer();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens a user's profile, passing id, avatar and nickname under string keys.
     */
    public final void openUserDetail(FollowUser item) {
        Intent intent = new Intent(getContext(), PD_UserDetailActivity.class);
        intent.putExtra("iUserID", item.iUserID);
        intent.putExtra("sAvatar", item.strAvatarUrl);
        intent.putExtra("sNickname", item.strNickName);

        startActivity(intent);
    }

    /**
     * Fills popularUserList from the popular-users response. A result other than 1 hides the user
     * spinner, toasts the server's info and, for 1007, opens the login screen; a null response or
     * null data with result 1 returns and leaves the spinner showing.
     */
    public final void showRecommendedUsers(MelnofenResponse response) {
        if (response == null || response.result != 1 || response.data == null){
            if (null != response && response.result != 1) {
                hideUserContainer();

                ToastUtils.showToast(response.info);
                if (response.result == 1007) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
            return;
        }

        // Data is only used when Gson produced a list; any other shape leaves the screen as it
        // was.
        if (response.data instanceof ArrayList) {
            if (userList == null) {
                userList = new ArrayList<>();
            }
            userList.clear();

            Gson gson = new Gson();
            ArrayList<LinkedTreeMap<String, Object>> list = (ArrayList<LinkedTreeMap<String, Object>>) response.data;
            for (int i = 0; i < list.size(); i++) {
                LinkedTreeMap<String, Object> itemMap = list.get(i);
                FollowUser item = new FollowUser();
                // Gson parses JSON numbers into Double when the target is Object, so ids are
                // rounded back to int, for example 42.0 becomes 42.
                item.iUserID = (int) Math.round((Double) ((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("id"));
                int numRecommends = (int) Math.round((Double) itemMap.get("recommendNum"));
                String strNewPredicatons = "";
                // The subtitle is empty for zero new predictions; for 3 it is "3 " followed by the
                // new_predictions string.
                if (numRecommends == 0) {
                    strNewPredicatons = "";
                } else {
                    strNewPredicatons = numRecommends + " " + MyApp.instance.getResources().getString(R.string.new_predictions);
                }
                item.strSubTitle = strNewPredicatons;
                item.strAvatarUrl = toStringOrEmpty(((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("headPortrait"));
                item.strNickName = toStringOrEmpty(((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("userAlias"));

                int foc = (int) Math.round((Double) itemMap.get("isFocus"));
                // As written, isFocus 0 marks the user as followed and any other value as not
                // followed.
                item.isFollowing = foc == 0 ? true : false;

                // The follow button is hidden only on the entry for the logged-in user.
                if (UserSession.isLoggedIn() && UserSession.getUserInfo().userId == item.iUserID) {
                    item.isFollowShow = false;
                } else {
                    item.isFollowShow = true;
                }
                userList.add(item);
            }

            hideUserContainer();

            // An empty result hides the whole user frame rather than showing an empty list.
            if (userList.size() > 0) {
                popularUserList.setVisibility(View.VISIBLE);
                popularUserFrame.setVisibility(View.VISIBLE);
            } else {
                popularUserFrame.setVisibility(View.GONE);
            }

            // The listener reads userList when a click happens, so an index refers to the list's
            // contents at that moment.
            popularUserList.setUsers(userList, new PDPopularUserListView.UserActionListener() {
                @Override
                public void onUserClick(int index) {
                    selectedPosition = index;
                    if (index < userList.size()) {
                        FollowUser item = userList.get(index);
                        openUserDetail(item);
                    }
                }

                @Override
                public void onUserAction(int index) {
                    toggleFollow(index);
                }
            });
        }
    }

	/**
	 * Returns the value only when it is a String; null, numbers and maps all give "", for example
	 * a Double 5.0 becomes "".
	 */
	public final String toStringOrEmpty(Object obj){
		if(obj != null && obj instanceof String)
			return obj.toString();
		return "";
	}

    /**
     * Splits one search response into two lists. Entries without matchResultVos become users for
     * the header strip. Entries with it become prediction cards in recommendList. A result other
     * than 1 hides the user and team spinners and toasts the server's info, and 1007 also opens the login
     * screen. A null response, or result 1 with null data, returns without touching any view.
     */
    public final void showSearchResults(MelnofenResponse response) {
        if (response == null || response.result != 1 || response.data == null){
            if (null != response && response.result != 1) {
                hideUserContainer();
                hideTeamContainer();

                ToastUtils.showToast(response.info);
                if (response.result == 1007) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
            return;
        }

        if (response.data instanceof ArrayList) {
            if (userList == null) {
                userList = new ArrayList<>();
            }
            // Both lists are cleared so that a new search replaces the previous results instead of
            // appending to them.
            userList.clear();
            recommendList.clear();

            Gson gson = new Gson();
            ArrayList<LinkedTreeMap<String, Object>> list = (ArrayList<LinkedTreeMap<String, Object>>) response.data;
            for (int i = 0; i < list.size(); i++) {
                LinkedTreeMap<String, Object> itemMap = list.get(i);
                // The presence of matchResultVos decides the kind of each entry: without it the
                // entry is a user, with it a prediction card.
                if (itemMap.get("matchResultVos") == null) {
                    FollowUser item = new FollowUser();
                    item.iUserID = (int) Math.round((Double) ((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("id"));
                    int numRecommends = (int) Math.round((Double) itemMap.get("recommendNum"));
                    String strNewPredicatons = "";
                    if (numRecommends == 0) {
                        strNewPredicatons = "";
                    } else {
                        strNewPredicatons = numRecommends + " " + MyApp.instance.getResources().getString(R.string.new_predictions);
                    }
                    item.strSubTitle = strNewPredicatons;
                    item.strAvatarUrl = toStringOrEmpty(((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("headPortrait"));
                    item.strNickName = toStringOrEmpty(((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("userAlias"));

                    int foc = (int) Math.round((Double) itemMap.get("isFocus"));
                    item.isFollowing = foc == 0 ? true : false;

                    if (UserSession.isLoggedIn() && UserSession.getUserInfo().userId == item.iUserID) {
                        item.isFollowShow = false;
                    } else {
                        item.isFollowShow = true;
                    }
                    userList.add(item);
                } else {
                    MatchItem item = new MatchItem();
                    item.iUserID = MapUtils.getInt(itemMap, "recommendUser.id", 0);

                    item.strAvatar = toStringOrEmpty(((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("headPortrait"));
                    item.strNickName = toStringOrEmpty(((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("userAlias"));

                    // winStreakAmount goes through Double and is rounded; winProbability keeps its
                    // value's own text, so a JSON number 0.75 becomes "0.75".
                    item.iWinsInARow = (int) Math.round((Double) ((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("winStreakAmount"));
                    item.strWinningRate = ((LinkedTreeMap<String, Object>) itemMap.get("recommendUser")).get("winProbability").toString();
                    item.iFollowType = MapUtils.getInt(itemMap, "followTypeOne", 0);

                    // Defaults for entries without a recommend object: bet type 0 gives the
                    // singles title, and commission -1 leaves no commission tag.
                    int iBetType = 0;
                    int iCommission = -1;

                    if (itemMap.get("recommend") != null) {
                        item.strAmount = MapUtils.getValueAsString(itemMap, "recommend.amount", "");
                        item.strDescrption = MapUtils.getString(itemMap, "recommend.describe", "");
                        item.recommendId = MapUtils.getInt(itemMap, "recommend.id", 0);
                        iBetType = MapUtils.getInt(itemMap, "recommend.betType", 0);
                        item.dTotalOdds = MapUtils.getDouble(itemMap, "recommend.odds", 0.0);
                        iCommission = MapUtils.getInt(itemMap, "recommend.isCommission", 0);
                    }

                    ArrayList<LinkedTreeMap<String, Object>> events = (ArrayList<LinkedTreeMap<String, Object>>) itemMap.get("matchResultVos");
                    // A card with an empty matchResultVos list is dropped, so it appears neither
                    // as a user nor as a card.
                    if (null != events && events.size() > 0) {
                        if (iBetType == 0) {
                            item.strBetTitle = MyApp.instance.getResources().getString(R.string.singles);
                        } else {
                            // Any bet type other than 0 is titled as a multiple, with the number
                            // of events filled in, for example 3 for three events.
                            item.strBetTitle = String.format(MyApp.instance.getResources().getString(R.string.multiple_x_d), events.size());
                        }

                        // The first event alone supplies the sport id and the match title.
                        item.strSportID = toStringOrEmpty(events.get(0).get("sportId"));

                        String homeTeamName = MapUtils.getText(events.get(0), "homeTeamName");
                        String awayTeamName = MapUtils.getText(events.get(0), "awayTeamName");
                        // The title reads "Home vs Away" only when both names are non-empty;
                        // otherwise matchName is used.
                        if (homeTeamName.length() > 0 && awayTeamName.length() > 0) {
                            item.strSportName = homeTeamName + " vs " + awayTeamName;
                        } else {
                            item.strSportName = MapUtils.getText(events.get(0), "matchName");
                        }

                        item.iHotNum = (int) Math.round((Double) itemMap.get("fireNum"));
                        // The tag appears only when isCommission is 0; a missing recommend object
                        // leaves -1 and therefore no tag.
                        item.strNoCommissionTag = iCommission == 0 ? "Commission Free" : null;
                        item.iHotNum = (int) Math.round((Double) itemMap.get("fireNum"));
                        int foc = (int) Math.round((Double) itemMap.get("isFocus"));
                        // Here isFocus 1 marks the bet as followed, unlike user entries, where 0
                        // means following.
                        item.isFollowBet = foc == 1 ? true : false;

                        recommendList.add(item);
                    }
                }
            }

            // After parsing, the spinners and the popular frames hide and the major list takes
            // over, with users shown in its header.
            hideUserContainer();
            hideTeamContainer();

            popularUserFrame.setVisibility(View.GONE);
            popularTeamsFrame.setVisibility(View.GONE);

            majorResultList.setVisibility(View.VISIBLE);

            if (userList.size() > 0) {
                headerPopularFrame.setVisibility(View.VISIBLE);

                // The header strip gets the users, a listener that matches the popular list's, and
                // the current query text.
                headerUserList.setUsersWithTag(userList, new PDPopularUserListView.UserActionListener() {
                    @Override
                    public void onUserClick(int index) {
                        selectedPosition = index;
                        if (index < userList.size()) {
                            FollowUser user = userList.get(index);
                            openUserDetail(user);
                        }
                    }

                    @Override
                    public void onUserAction(int index) {
                        toggleFollow(index);
                    }
                }, searchInput.getText().toString());
            } else {
                headerPopularFrame.setVisibility(View.GONE);
            }

            majorResultList.setDataWithTag(recommendList, majorClickListener, searchInput.getText().toString());

            // The no-result frame appears only when both lists came back empty.
            if (recommendList.size() > 0) {
                headerTeamsFrame.setVisibility(View.VISIBLE);
            } else {
                headerTeamsFrame.setVisibility(View.GONE);

                if (userList.size() == 0) {
                    noResultFrame.setVisibility(View.VISIBLE);
                }
            }

            majorResultList.stopRefresh();
        }
    }

    /**
     * Asks the server for the opposite of the user's current follow state. The local flag flips
     * only after result 1, so a failed request leaves the list unchanged, and an error is dropped
     * without feedback.
     */
    public final void toggleFollow(final int index) {
        if (index < userList.size()) {
            final FollowUser item = userList.get(index);
            PredictionApi.toggleFocus(UserSession.getToken(), item.iUserID, !item.isFollowing)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MelnofenResponse>() {
                        @Override
                        public void onNext(MelnofenResponse response) {
                            if (response != null) {
                                if (response.result == 1) {
                                    item.isFollowing = !item.isFollowing;

                                    if (item.isFollowing) {
                                        // A toast appears only when the user is now followed;
                                        // unfollowing is silent.
                                        ToastUtils.showToast(getString(R.string.pd_followed_successfully));
                                    }

                                    // Redraws whichever list currently shows userList, chosen by
                                    // whether the search input is empty.
                                    if (searchInput.getText().toString().length() == 0){
                                        popularUserList.updateUsers(userList);
                                    }else{
                                        headerUserList.updateUsers(userList);
                                    }
                                } else {
                                    ToastUtils.showToast(response.info);
                                    // Result 1007 also opens the login screen, after the server's
                                    // info has been toasted.
                                    if (response.result == 1007) {
                                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Finds the views, wires the two clear buttons, binds the input and adds the list header;
        // the header and the input binding need their views found first.
        View view = inflater.inflate(R.layout.pd_search_fragment, null);

        popularUserList = view.findViewById(R.id.pd_search_popular_user_listview);

        searchInput = view.findViewById(R.id.et_search);
        noResultFrame = view.findViewById(R.id.ll_no_result_frame);
        userTitleView = view.findViewById(R.id.tv_pd_popular_user_title);
        teamTitleView = view.findViewById(R.id.tv_pd_popular_team_title);
        majorResultList = view.findViewById(R.id.rl_pd_major_searchresultteam_container);

        popularUserContainer = view.findViewById(R.id.fl_pd_popular_user_container);
        popularTeamContainer = view.findViewById(R.id.fl_pd_popular_team_container);

        popularUserFrame = view.findViewById(R.id.ll_pd_search_popular_frame);
        popularTeamsFrame = view.findViewById(R.id.ll_pd_search_popular_teams_frame);
        popularTeamsList = view.findViewById(R.id.pd_search_popular_teams_listview);

        clearTextIcon = view.findViewById(R.id.iv_pd_clear_text);
        clearTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text stream: the icon hides, and after the debounce
                // performSearch sees an empty key and shows the popular page.
                searchInput.setText("");
            }
        });

        ImageView ivClose = view.findViewById(R.id.pds_iv_clear);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                // Besides clearing the input, sends a message through the base class's event
                // helper to the fragment registered as "PD_HomeFragment".
                createEvent(obtainMessage(0, 1, null)).sendTo("PD_HomeFragment");
            }
        });

        bindSearchInput();

        addListHeader();

        return view;
    }

    @Override
    public void onDestroyView() {
        // clear disposes every held subscription but keeps the container usable, so a recreated
        // view can add new ones through bindSearchInput.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Loads the loading fragment into the team container on the first call and reuses it; each
     * call shows the container again and restarts loading.
     */
    public final void showTeamLoading() {
        if (teamLoadingFragment == null) {
            teamLoadingFragment = (PD_LoadingFragment) (NavigationBuilder.with(this).container(R.id.fl_pd_popular_team_container)
                    .fragmentName("PD_LoadingFragment")
                    .tag("PDSeachSub2Fragment").load(PD_LoadingFragment.class));
        }
        popularTeamContainer.setVisibility(View.VISIBLE);
        teamLoadingFragment.startLoading();
    }

    /**
     * Only hides the container; the loading fragment stays attached for the next showTeamLoading.
     */
    public final void hideTeamContainer() {
        popularTeamContainer.setVisibility(View.GONE);
    }

    /**
     * Same lazy setup as showTeamLoading, for the user container, under its own tag.
     */
    public final void showUserLoading() {
        if (userLoadingFragment == null) {
            userLoadingFragment = (PD_LoadingFragment) (NavigationBuilder.with(this).container(R.id.fl_pd_popular_user_container)
                    .fragmentName("PD_LoadingFragment")
                    .tag("PDSeachSubFragment").load(PD_LoadingFragment.class));
        }
        popularUserContainer.setVisibility(View.VISIBLE);
        userLoadingFragment.startLoading();
    }

    public final void hideUserContainer() {
        popularUserContainer.setVisibility(View.GONE);
    }

    /**
     * Shown again, the page reloads popular users (onHiddenChanged).
     */
    public void startSearch() {
        showCurrent();
    }

    public void resetSearch() {
        hideCurrent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showPopularPage();
        }
    }

    /**
     * Sets up the popular page: only the user frame and its spinner show, the team frame and every
     * list hide, and the titles switch to their popular wording before the request goes out.
     */
    public final void showPopularPage() {
        noResultFrame.setVisibility(View.GONE);
        showUserLoading();
        popularUserFrame.setVisibility(View.VISIBLE);
        popularTeamsFrame.setVisibility(View.GONE);

        popularUserList.setVisibility(View.GONE);
        popularTeamsList.setVisibility(View.GONE);
        majorResultList.setVisibility(View.GONE);

        userTitleView.setText(getResources().getString(R.string.pd_popular_users));
        teamTitleView.setText(getResources().getString(R.string.pd_popular_teams));

        requestPopularUsers();
    }

    /**
     * Fetches popular users on an io thread and hands the reply to showRecommendedUsers on the
     * main thread; an error only hides the user spinner.
     */
    public final void requestPopularUsers() {
        PredictionApi.getPopularUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onNext(MelnofenResponse response) {
                        showRecommendedUsers(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideUserContainer();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on the main thread and treats every event as a Message; any action other than the one
     * below is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        switch (msg.what) {
            // Flips the follow state of the last clicked user
            case EventBusAction.ACTION_PD_DETAILS_FOLLOWING: {
                // selectedPosition is set by clicks in the popular list and the header strip, so
                // only the list currently backed by userList is refreshed.
                if (selectedPosition < userList.size()) {
                    FollowUser item = userList.get(selectedPosition);
                    // Flips the local flag and redraws the list without sending any request.
                    item.isFollowing = !item.isFollowing;
                    if (searchInput.getText().toString().length() == 0) {
                        popularUserList.updateUsers(userList);
                    } else {
                        headerUserList.updateUsers(userList);
                    }
                }
            }
            break;
        }
    }
}
