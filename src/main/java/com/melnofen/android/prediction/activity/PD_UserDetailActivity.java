/*
 * Shows one user's prediction profile: a header with avatar, name, fan count, a follow or edit
 * button, seven-day result icons and stats, above a sectioned list of new, in-progress and
 * historical predictions. initContentView reads the user id from the intent, builds both menu
 * adapters and the header, then starts the prediction request, while the header setup starts the
 * stats and profile requests. Each RxJava request runs on the io scheduler, comes back on the main
 * thread and hands its response to a handle…Response method that turns Gson's untyped maps into
 * MatchItem lists and view updates. The two menu selections pick which sub-list fills each
 * section, and displayItems is rebuilt from those lists whenever a tab or a fold changes. Every
 * subscription is added to one CompositeDisposable that onDestroy clears.
 */
package com.melnofen.android.prediction.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.prediction.adapter.PD_MenuListAdapter;
import com.melnofen.android.prediction.dialogfragment.PD_EditProfileDialogFragment;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.prediction.widget.PDMajorListView;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.betting.MatchItem;
import app.betting.MenuItem2;

import org.greenrobot.eventbus.ThreadMode;

import app.links.DeepLinkRouter;

import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import imaging.PictureImageEngine;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import maputil.MapUtils;

/**
 * Keeps all view references, per-tab lists and menu selections in fields shared by the request
 * handlers, the menu listeners and the fold handler, so any of them can rebuild displayItems from
 * the same state.
 */
@BindEventBus
public class PD_UserDetailActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Inflated once by initHeaderView and attached as the list header; the view fields below point
     * into it and stay null until initHeaderView has run.
     */
    public View headerView;

    public ImageView avatarView;
    public TextView nickNameView;
    public TextView fansView;

    public LinearLayout noPredictionLayout;
    public RelativeLayout headerLayout;
    public LinearLayout predictionCenterLayout;
    public LinearLayout createPredictionLayout;
    public LinearLayout mainAreaLayout;
    public LinearLayout matchesBottomLine;
    public TextView amountView;
    public TextView winsInARowView;
    public TextView winningRateView;
    public TextView followButtonText;
    public ProgressBar followProgress;
    public LinearLayout followButtonFrame;
    public LinearLayout editProfileButtonFrame;
    public RelativeLayout expertPhotoBg;
    public LinearLayout expertTag;

    /**
     * Seeded from the intent extras, then replaced by the profile response and by a saved edit;
     * both values are passed to the edit dialog when it is first created.
     */
    public String avatarUrl;
    public String nickName;
    /**
     * Read from the "iUserID" extra with -1 when absent; sent with every request and compared with
     * the session user to decide whether this is the viewer's own profile.
     */
    public int userId;

    public PDMajorListView majorListView;
    public View loadingView;
    /**
     * Both are set from the profile response; isFollowing decides in updateEmptyViews whether the
     * header, stats area and bottom line are shown.
     */
    public Boolean isExpert = false;
    public Boolean isFollowing = false;
    /**
     * Carries the camera-or-gallery choice from choosePhoto across the permission check to
     * openPictureSelector.
     */
    private boolean takePhotoRequested = false;
    /**
     * Collects every request subscription so onDestroy can drop them together and no callback
     * touches views after the activity is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Created on the first edit tap and reused afterwards; openPictureSelector hands the cropped
     * photo back to this same instance.
     */
    public PD_EditProfileDialogFragment editProfileDialog = null;
    /**
     * The flat list the list view shows; every position passed to majorListListener is an index
     * into this list.
     */
    public ArrayList<MatchItem> displayItems = new ArrayList<>();
    /**
     * Null until the first successful prediction response, then cleared and refilled on each one;
     * inProgressItems is read directly when a menu tap rebuilds displayItems.
     */
    public ArrayList<MatchItem> recommendItems;
    public ArrayList<MatchItem> inProgressItems;
    public ArrayList<MatchItem> historyItems;
    public ArrayList<MatchItem> followItems;

    /**
     * Per-tab sub-lists rebuilt by handleRecommendListResponse, each with a title item at index 0.
     * The two new-prediction lists share one title object and the three history lists share
     * another, so a fold toggle or iType write on a title shows in every list holding it.
     */
    public ArrayList<MatchItem> newPredictionsAll = new ArrayList<>();
    public ArrayList<MatchItem> newPredictionsWon = new ArrayList<>();
    public ArrayList<MatchItem> historyAll = new ArrayList<>();
    public ArrayList<MatchItem> historyWon = new ArrayList<>();
    public ArrayList<MatchItem> historyFollowed = new ArrayList<>();

    /**
     * Entries of the right-hand menu; their iNumCount values are set from each prediction
     * response.
     */
    public ArrayList<MenuItem2> predictionMenuItems = new ArrayList<>();
    public PD_MenuListAdapter rightMenuAdapter;
    /**
     * Index into predictionMenuItems that getNewPredictionsForTab switches on.
     */
    public int rightMenuSelected = 0;//1: follow bet list
    /**
     * A tap on the already selected entry does nothing. The new entry is marked before
     * rightMenuSelected moves, so the old index still names the entry to unmark.
     */
    public PD_MenuListAdapter.MenuItemClickListener rightMenuListener = new PD_MenuListAdapter.MenuItemClickListener()
    {
        @Override
        public void onItemClick(int position)
        {
            if (position != rightMenuSelected)
            {
                predictionMenuItems.get(position).isSelected = true;
                predictionMenuItems.get(rightMenuSelected).isSelected = false;
                rightMenuSelected = position;
                rightMenuAdapter.notifyDataSetChanged();
                // Adds each section in full, not the folded view buildDisplayList produces, then
                // resets the list data together with both menu adapters.
                displayItems.clear();
                displayItems.addAll(getNewPredictionsForTab());
                displayItems.addAll(inProgressItems);
                displayItems.addAll(getHistoryForTab());
                majorListView.setDataWithMenus(displayItems, majorListListener, null,
                        leftMenuAdapter, rightMenuAdapter);
            }
        }
    };

    /**
     * Entries of the left-hand menu, which picks the history sub-list through leftMenuSelected.
     */
    public ArrayList<MenuItem2> followMenuItems = new ArrayList<>();
    public PD_MenuListAdapter leftMenuAdapter;
    public int leftMenuSelected = 0;//1: won predictions, 2: follow bet
    /**
     * Same steps as the right-hand listener, applied to the history tab; the flags are swapped
     * before the index changes for the same reason.
     */
    public PD_MenuListAdapter.MenuItemClickListener leftMenuListener = new PD_MenuListAdapter.MenuItemClickListener()
    {
        @Override
        public void onItemClick(int position)
        {
            if (position != leftMenuSelected)
            {
                followMenuItems.get(position).isSelected = true;
                followMenuItems.get(leftMenuSelected).isSelected = false;
                leftMenuSelected = position;
                leftMenuAdapter.notifyDataSetChanged();
                displayItems.clear();
                displayItems.addAll(getNewPredictionsForTab());
                displayItems.addAll(inProgressItems);
                displayItems.addAll(getHistoryForTab());
                majorListView.setDataWithMenus(displayItems, majorListListener, null,
                        leftMenuAdapter, rightMenuAdapter);
            }
        }
    };

    /**
     * Every position here indexes displayItems; the size checks skip taps that arrive after
     * displayItems has shrunk.
     */
    public PDMajorListView.MajorListListener majorListListener = new PDMajorListView.MajorListListener()
    {
        @Override
        public void onLoadMore2()
        {
        }

        @Override
        public void onFirstRegionClick(int position)
        {

        }

        // Opens the prediction detail for the tapped row with its recommend id and its owner's id.
        @Override
        public void onBetRegionClick(int position)
        {
            if (position < displayItems.size())
            {
                MatchItem item = displayItems.get(position);
                Intent intent = new Intent(PD_UserDetailActivity.this, PD_DetailActivity.class);
                intent.putExtra(PD_DetailActivity.RECOMMEND_ID, item.recommendId);
                // The user id goes out as a String extra, so PD_DetailActivity must read it back
                // as a string, not an int.
                intent.putExtra(PD_DetailActivity.FOCUS_USER_ID, item.iUserID + "");
                startActivity(intent);
            }
        }

        // Only matters on a section title, because buildDisplayList reads bIsTitleOpen from the
        // first item of each section; toggling a closed history title, for example, makes the
        // whole history section appear again.
        @Override
        public void onFoldClick(int position)
        {
            if (position < displayItems.size())
            {
                displayItems.get(position).bIsTitleOpen = !displayItems.get(position).bIsTitleOpen;
                buildDisplayList();
            }
        }

        // Pull-to-refresh reloads both the header data and the list; handleRecommendListResponse
        // or the request's onError ends the refresh indicator.
        @Override
        public void onRefresh()
        {
            loadUserData();
            loadRecommendList();
        }
    };

    /**
     * Seven entries each after initHeaderView, index i belonging to day i+1; handleStatsResponse
     * makes one of the three icons visible per reported day.
     */
    public ArrayList<LinearLayout> winIcons = new ArrayList<>();
    public ArrayList<LinearLayout> loseIcons = new ArrayList<>();
    public ArrayList<LinearLayout> cancelIcons = new ArrayList<>();

    /**
     * For each of the three sections, an open title adds the whole section and a closed title adds
     * only itself; empty sections are skipped. Example: new predictions open with title plus 2
     * rows, in-progress closed with 3 rows, history open with only its title gives 3 + 1 + 1 = 5
     * items. updateData is used here, not setData.
     */
    public final void buildDisplayList() {
        displayItems.clear();
        // build new predictions
        ArrayList<MatchItem> newPreds = getNewPredictionsForTab();
        if (newPreds.size() > 0) {
            MatchItem title = newPreds.get(0);
            if (title.bIsTitleOpen) {
                displayItems.addAll(newPreds);
            } else {
                displayItems.add(title);
            }
        }
        // build in progress
        if (inProgressItems.size() > 0) {
            MatchItem title = inProgressItems.get(0);
            if (title.bIsTitleOpen) {
                displayItems.addAll(inProgressItems);
            } else {
                displayItems.add(title);
            }
        }
        // build history
        ArrayList<MatchItem> hist = getHistoryForTab();
        if (hist.size() > 0) {
            MatchItem title = hist.get(0);
            if (title.bIsTitleOpen) {
                displayItems.addAll(hist);
            } else {
                displayItems.add(title);
            }
        }
        majorListView.updateData(displayItems);
    }

    /**
     * Expects the chosen list to hold at least its title, since element 0 is written before
     * returning. The title's iType becomes 8 when it is the only entry and 7 otherwise; any other
     * menu index returns a new empty list.
     */
    public final ArrayList<MatchItem> getNewPredictionsForTab() {
        switch (rightMenuSelected) {
            case 0: // all
                if (newPredictionsAll.size() == 1) {
                    newPredictionsAll.get(0).iType = 8;
                } else {
                    newPredictionsAll.get(0).iType = 7;
                }
                return newPredictionsAll;
            // Right-menu position 1 selects the list of new predictions whose "type" was not 0.
            case 1: // follow bet
                if (newPredictionsWon.size() == 1) {
                    newPredictionsWon.get(0).iType = 8;
                } else {
                    newPredictionsWon.get(0).iType = 7;
                }
                return newPredictionsWon;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Same pattern for the history section, writing 6 for a title alone and 5 otherwise. Left-menu
     * position 1 returns historyFollowed and position 2 returns historyWon; since all three lists
     * share one title object, the iType written last is what every one of them carries.
     */
    public final ArrayList<MatchItem> getHistoryForTab() {
        switch (leftMenuSelected) {
            case 0: // all
                if (historyAll.size() == 1) {
                    historyAll.get(0).iType = 6;
                } else {
                    historyAll.get(0).iType = 5;
                }
                return historyAll;
            case 1: // won predictions
                if (historyFollowed.size() == 1) {
                    historyFollowed.get(0).iType = 6;
                } else {
                    historyFollowed.get(0).iType = 5;
                }
                return historyFollowed;
            case 2: // follow bet
                if (historyWon.size() == 1) {
                    historyWon.get(0).iType = 6;
                } else {
                    historyWon.get(0).iType = 5;
                }
                return historyWon;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Resets the list to displayItems and removes the empty view, which takes away the loading
     * view put in place by showLoadingView.
     */
    public final void refreshListData()
    {
        majorListView.setData(displayItems, majorListListener);
        majorListView.clearEmptyView();
    }

    /**
     * View lookups run only on the first call; later calls reuse them but still reattach the
     * header, reset the list data, rebind the clicks and reload user data. Needs majorListView and
     * both menu adapters to exist first.
     */
    public final View initHeaderView()
    {
        if (headerView == null)
        {
            headerView = LayoutInflater.from(this).inflate(R.layout.pd_user_detail_header, null);

            // user info
            avatarView = headerView.findViewById(R.id.iv_pd_ud_user_avatar);
            nickNameView = headerView.findViewById(R.id.tv_pd_ud_user_name);
            fansView = headerView.findViewById(R.id.tv_pd_ud_user_fans);

            // follow button
            followButtonFrame = headerView.findViewById(R.id.ll_pd_ud_follow_btn_frame);
            followProgress = headerView.findViewById(R.id.pb_pd_ud_follow_btn);
            followButtonText = headerView.findViewById(R.id.tv_pd_ud_follow_btn);

            // edit profile button
            editProfileButtonFrame = headerView.findViewById(R.id.ll_pd_ud_editprofile_btn_frame);

            // expert tag
            expertPhotoBg = headerView.findViewById(R.id.ll_expert_photo_bg);
            expertTag = headerView.findViewById(R.id.ll_expert_tag);

            // On the viewer's own profile the edit button replaces the follow button; it stays
            // disabled while no avatar URL is known, and handleUserInfoResponse enables it again.
            if (isSelfProfile()) {
                editProfileButtonFrame.setVisibility(View.VISIBLE);
                followButtonFrame.setVisibility(View.GONE);
                if (avatarUrl == null) {
                    editProfileButtonFrame.setEnabled(false);
                }
            } else {
                editProfileButtonFrame.setVisibility(View.GONE);
                followButtonFrame.setVisibility(View.VISIBLE);
            }

            // no prediction area
            noPredictionLayout = headerView.findViewById(R.id.ll_pd_ud_sub_header_no_prediction);

            headerLayout = headerView.findViewById(R.id.rl_pd_ud_header);
            createPredictionLayout = headerView.findViewById(R.id.ll_pd_ud_sub_header_no_prediction_create_prediction);
            predictionCenterLayout = headerView.findViewById(R.id.ll_pd_ud_sub_header_no_prediction_prediction_center);

            mainAreaLayout = headerView.findViewById(R.id.ll_pd_ud_sub_header_main_area);
            matchesBottomLine = headerView.findViewById(R.id.ll_matches_bottom_line);

            // icons
            LinearLayout icon = headerView.findViewById(R.id.ll_pd_ud_day1_icon);
            LinearLayout iconLose = headerView.findViewById(R.id.ll_pd_ud_day1_icon_lose);
            LinearLayout iconCancel = headerView.findViewById(R.id.ll_pd_ud_day1_icon_cancel);
            winIcons.add(icon);
            loseIcons.add(iconLose);
            cancelIcons.add(iconCancel);

            icon = headerView.findViewById(R.id.ll_pd_ud_day2_icon);
            iconLose = headerView.findViewById(R.id.ll_pd_ud_day2_icon_lose);
            iconCancel = headerView.findViewById(R.id.ll_pd_ud_day2_icon_cancel);
            winIcons.add(icon);
            loseIcons.add(iconLose);
            cancelIcons.add(iconCancel);

            icon = headerView.findViewById(R.id.ll_pd_ud_day3_icon);
            iconLose = headerView.findViewById(R.id.ll_pd_ud_day3_icon_lose);
            iconCancel = headerView.findViewById(R.id.ll_pd_ud_day3_icon_cancel);
            winIcons.add(icon);
            loseIcons.add(iconLose);
            cancelIcons.add(iconCancel);

            icon = headerView.findViewById(R.id.ll_pd_ud_day4_icon);
            iconLose = headerView.findViewById(R.id.ll_pd_ud_day4_icon_lose);
            iconCancel = headerView.findViewById(R.id.ll_pd_ud_day4_icon_cancel);
            winIcons.add(icon);
            loseIcons.add(iconLose);
            cancelIcons.add(iconCancel);

            icon = headerView.findViewById(R.id.ll_pd_ud_day5_icon);
            iconLose = headerView.findViewById(R.id.ll_pd_ud_day5_icon_lose);
            iconCancel = headerView.findViewById(R.id.ll_pd_ud_day5_icon_cancel);
            winIcons.add(icon);
            loseIcons.add(iconLose);
            cancelIcons.add(iconCancel);

            icon = headerView.findViewById(R.id.ll_pd_ud_day6_icon);
            iconLose = headerView.findViewById(R.id.ll_pd_ud_day6_icon_lose);
            iconCancel = headerView.findViewById(R.id.ll_pd_ud_day6_icon_cancel);
            winIcons.add(icon);
            loseIcons.add(iconLose);
            cancelIcons.add(iconCancel);

            icon = headerView.findViewById(R.id.ll_pd_ud_day7_icon);
            iconLose = headerView.findViewById(R.id.ll_pd_ud_day7_icon_lose);
            iconCancel = headerView.findViewById(R.id.ll_pd_ud_day7_icon_cancel);
            winIcons.add(icon);
            loseIcons.add(iconLose);
            cancelIcons.add(iconCancel);

            winsInARowView = headerView.findViewById(R.id.tv_pd_pu_wins_in_a_row);
            winningRateView = headerView.findViewById(R.id.tv_pd_pu_winning_rate);
            amountView = headerView.findViewById(R.id.tv_pd_pu_amount);

        }
        // Runs on every call, so calling this method again attaches the same header once more and
        // resets the list data.
        majorListView.setListViewHeader(headerView);
        majorListView.setDataWithMenus(displayItems, majorListListener, null,
                leftMenuAdapter, rightMenuAdapter);
        bindHeaderClicks();

        // Starts the stats and profile requests that fill the header.
        loadUserData();

        return headerView;
    }

    /**
     * Wires the four header buttons: the prediction-center block routes a deep link, the create
     * block opens the creation activity, the edit button opens the profile dialog and the follow
     * button goes through onFollowClick.
     */
    public final void bindHeaderClicks()
    {
        predictionCenterLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DeepLinkRouter.handleUri(PD_UserDetailActivity.this, Uri.parse("melnofen://pd_home"));
            }
        });

        createPredictionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(PD_UserDetailActivity.this, PD_TransparentCreatePredictionActivity.class);
                startActivity(intent);
            }
        });

        editProfileButtonFrame.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showEditProfileDialog();
            }
        });

        followButtonFrame.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onFollowClick();
            }
        });
    }

    /**
     * Entries are added only when the list is empty, so a repeat call keeps the current selection;
     * the first entry starts selected to match leftMenuSelected being 0. The adapter is built once
     * and just given the items again.
     */
    public final void initFollowMenu() {
        if (followMenuItems.size() == 0) {
            followMenuItems.add(new MenuItem2(getResources().getString(R.string.index_category_predictions),
                    true, false));
            followMenuItems.add(new MenuItem2(getResources().getString(R.string.won_predictions),
                    false, false));
            followMenuItems.add(new MenuItem2(getResources().getString(R.string.follow_bet),
                    false, false));
        }
        if (leftMenuAdapter == null) {
            leftMenuAdapter = new PD_MenuListAdapter(this, leftMenuListener);
        }
        leftMenuAdapter.setItems(followMenuItems);
        leftMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Same one-time setup for the right-hand menu, reading its labels through the application's
     * resources.
     */
    public final void initPredictionMenu() {
        if (predictionMenuItems.size() == 0) {
            predictionMenuItems.add(new MenuItem2(MyApp.instance.getResources().getString(R.string.index_category_predictions),
                    true, false));
            predictionMenuItems.add(new MenuItem2(MyApp.instance.getResources().getString(R.string.pd_follow_bet), false, false));
        }

        if (rightMenuAdapter == null) {
            rightMenuAdapter = new PD_MenuListAdapter(this, rightMenuListener);
        }
        rightMenuAdapter.setItems(predictionMenuItems);
        rightMenuAdapter.notifyDataSetChanged();
    }

    /**
     * False when nobody is logged in; otherwise compares the intent's user id with the session
     * user's id.
     */
    public final Boolean isSelfProfile() {
        if (UserSession.getUserInfo() == null) return false;
        return userId == UserSession.getUserInfo().userId;
    }

    /**
     * Stops the refresh indicator before any check, so it ends even for a null response.
     */
    public final void handleRecommendListResponse(MelnofenResponse br) {
        majorListView.stopRefresh();
        if (br == null) {
            return;
        }
        // success 1
        if (br.result == 1) {
            // data !null
            if (br.data != null) {
                // Gson parses an untyped JSON object into a LinkedTreeMap; any other shape leaves
                // every list as it was.
                if (br.data instanceof LinkedTreeMap) {
                    newPredictionsAll.clear();
                    newPredictionsWon.clear();
                    historyAll.clear();
                    historyWon.clear();
                    historyFollowed.clear();
                    // Sizes stay 0 unless the arrays are found, which leaves only the three title
                    // items.
                    int iRecommends_size = 0, iMatches_size = 0, iFinisted_size = 0, iFollowed_size = 0;
                    ArrayList<?> recommendDetailVo0 = null, recommendDetailVo1 = null, recommendDetailVo2 = null, recommendDetailVo3 = null;
                    Object recomDetailObj0 = ((LinkedTreeMap<?, ?>) br.data).get("recommendDetailVo0");
                    Object recomDetailObj1 = ((LinkedTreeMap<?, ?>) br.data).get("recommendDetailVo1");
                    Object recomDetailObj2 = ((LinkedTreeMap<?, ?>) br.data).get("recommendDetailVo2");
                    Object recomDetailObj3 = ((LinkedTreeMap<?, ?>) br.data).get("recommendDetailVo3");


                    // The first three arrays must all be lists; the fourth may be null, in which
                    // case the followed count stays 0.
                    if (recomDetailObj0 instanceof ArrayList
                            && recomDetailObj1 instanceof ArrayList
                            && recomDetailObj2 instanceof ArrayList) {
                        recommendDetailVo0 = (ArrayList<?>) recomDetailObj0;
                        recommendDetailVo1 = (ArrayList<?>) recomDetailObj1;
                        recommendDetailVo2 = (ArrayList<?>) recomDetailObj2;
                        recommendDetailVo3 = (ArrayList<?>) recomDetailObj3;
                        iRecommends_size = recommendDetailVo0.size();
                        iMatches_size = recommendDetailVo1.size();
                        iFinisted_size = recommendDetailVo2.size();
                        if (recommendDetailVo3 != null) {
                            iFollowed_size = recommendDetailVo3.size();
                        }
                    }

                    // Created on the first response and cleared on each one, so a refresh replaces
                    // the previous content.
                    if (recommendItems == null) {
                        recommendItems = new ArrayList<>();
                    }
                    if (inProgressItems == null) {
                        inProgressItems = new ArrayList<>();
                    }
                    if (historyItems == null) {
                        historyItems = new ArrayList<>();
                    }
                    if (followItems == null) {
                        followItems = new ArrayList<>();
                    }
                    recommendItems.clear();
                    inProgressItems.clear();
                    historyItems.clear();
                    followItems.clear();

                    Gson gson = new Gson();
                    MatchItem item;

                    // Title of the new-predictions section, added to both sub-lists as one object;
                    // iNumOfCount holds the size of the whole server array, not of either
                    // sub-list.
                    item = new MatchItem();
                    item.bIsUserDetails = true;
                    item.strStartTitleString = this.getResources().getString(R.string.new_predictions);
                    item.bIsTitleOpen = true;
                    item.iNumOfCount = iRecommends_size;
                    item.iType = 7;
                    newPredictionsAll.add(item);
                    newPredictionsWon.add(item);
                    // iType 2 marks the last entry of the server array, whichever sub-list it
                    // lands in, and 0 marks the rest. A "type" of 0 sends a row to
                    // newPredictionsAll and any other value to newPredictionsWon.
                    for (int i = 0; i < iRecommends_size; i++) {
                        item = buildRecommendItem((LinkedTreeMap<?, ?>) recommendDetailVo0.get(i), 0);
                        if (i == iRecommends_size - 1) {
                            item.iType = 2;
                        } else {
                            item.iType = 0;
                        }
                        if (item.iMenuType == 0) {
                            newPredictionsAll.add(item);
                        } else {
                            newPredictionsWon.add(item);
                        }
                        recommendItems.add(item);
                    }

                    // Counts leave out the title. Example: three rows with types 0, 1, 0 give the
                    // first menu entry 2 and the second 1.
                    predictionMenuItems.get(0).iNumCount = newPredictionsAll.size() - 1;
                    predictionMenuItems.get(1).iNumCount = newPredictionsWon.size() - 1;

                    // The in-progress section is not split by tab: one title with category 1 and
                    // iType 1, followed by every row.
                    item = new MatchItem();
                    item.bIsUserDetails = true;
                    item.strStartTitleString = this.getResources().getString(R.string.match_in_progress);
                    item.bIsTitleOpen = true;
                    item.category = 1;
                    item.iNumOfCount = iMatches_size;
                    item.iType = 1;
                    inProgressItems.add(item);
                    for (int i = 0; i < iMatches_size; i++) {
                        item = buildRecommendItem((LinkedTreeMap<?, ?>) recommendDetailVo1.get(i), 1);
                        if (i == iMatches_size - 1) {
                            item.iType = 2;
                        } else {
                            item.iType = 0;
                        }
                        inProgressItems.add(item);
                    }

                    // History title, kept in historyTitle so it can also head the followed list.
                    item = new MatchItem();
                    item.bIsUserDetails = true;
                    item.category = 3;
                    item.strStartTitleString = this.getResources().getString(R.string.prediction_history);
                    item.iNumOfCount = iFinisted_size;
                    item.bIsTitleOpen = true;
                    item.iType = 5;
                    MatchItem historyTitle = item;
                    historyItems.add(item);
                    historyAll.add(item);
                    historyWon.add(item);
                    // History rows are split by "type" the same way as new predictions, with iType
                    // 2 on the last row of the server array.
                    for (int i = 0; i < iFinisted_size; i++) {
                        item = buildRecommendItem((LinkedTreeMap<?, ?>) recommendDetailVo2.get(i), 3);
                        if (i == iFinisted_size - 1) {
                            item.iType = 2;
                        } else {
                            item.iType = 0;
                        }

                        if (item.iMenuType == 0) {
                            historyAll.add(item);
                        } else {
                            historyWon.add(item);
                        }

                        historyItems.add(item);
                    }

                    // the history title also heads the followed list
                    followItems.add(historyTitle);

                    // The first followed row gets the count and the open flag, and iType 2 only
                    // when it is also the last; later rows get 2 when last and 0 otherwise.
                    for (int i = 0; i < iFollowed_size; i++) {
                        item = buildRecommendItem((LinkedTreeMap<?, ?>) recommendDetailVo3.get(i), 3);
                        if (i == 0) {
                            if (iFollowed_size == 1) {
                                item.iType = 2;
                            }
                            item.iNumOfCount = iFollowed_size;
                            item.bIsTitleOpen = true;
                        } else if (i == iFollowed_size - 1) {
                            item.iType = 2;
                        } else {
                            item.iType = 0;
                        }
                        followItems.add(item);
                    }

                    // historyFollowed ends up as the shared history title followed by the followed
                    // rows.
                    historyFollowed.addAll(followItems);

                    // Builds the flat list with every section in full; getHistoryForTab and
                    // getNewPredictionsForTab also rewrite their titles' iType here.
                    if (displayItems == null) {
                        displayItems = new ArrayList<>();
                    }
                    displayItems.clear();
                    displayItems.addAll(getNewPredictionsForTab());
                    displayItems.addAll(inProgressItems);
                    displayItems.addAll(getHistoryForTab());

                    // The list data is reset twice, the second time with both menu adapters
                    // attached.
                    refreshListData();
                    majorListView.setDataWithMenus(displayItems, majorListListener, null, leftMenuAdapter, rightMenuAdapter);

                    // Run after displayItems is filled, since its size decides whether the
                    // no-prediction block shows.
                    updateEmptyViews();
                }
            }
        }
        // error
        else
        {
            // A result other than 1 reshows the current displayItems and toasts the server's
            // message; 1007 also opens the login screen.
            refreshListData();

            ToastUtils.showToast(br.info);
            if (br.result == 1007) {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * Fills the seven day icons, the win streak, the seven-day rate and the recent profit in the
     * header.
     */
    public final void handleStatsResponse(MelnofenResponse br) {
        if (br != null) {
            if (br.result == 1) { // success 1
                if (br.data != null) { // data !null

                    if (!(br.data instanceof LinkedTreeMap)) {
                        return;
                    }

                    LinkedTreeMap<?, ?> data = ((LinkedTreeMap<?, ?>) br.data);
                    Gson gson = new Gson();

                    int continuityMatchAmount = 0;
                    String winProbabilitySevenDay;
                    // Number of days to paint, 0 when absent.
                    int index = MapUtils.getInt(data, "index", 0);
                    Object icons = MapUtils.getObject(data, "recommendWinOrFail");
                    if (icons instanceof ArrayList) {
                        ArrayList<?> items = (ArrayList<?>) icons;
                        int w;
                        // Nothing is painted unless index fits both the server list and the icon
                        // lists, so an index above 7 paints no days.
                        if (index <= items.size() && index <= winIcons.size() && index <= loseIcons.size()) {
                            for (int i = 0; i < index; i++) {
                                // Gson stores JSON numbers as Double, so each entry is rounded to
                                // an int. Example: [1.0, 2.0, 0.0] with index 3 shows the win icon
                                // for day1, the cancel icon for day2 and the lose icon for day3.
                                w = (int) Math.round(((Double) items.get(i)).doubleValue());
                                // show correct icon
                                if (w == 1) {
                                    winIcons.get(i).setVisibility(View.VISIBLE);
                                } else if (w == 2) {
                                    cancelIcons.get(i).setVisibility(View.VISIBLE);
                                } else {
                                    loseIcons.get(i).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // The streak defaults to 0 and the rate to an empty string when missing.
                    continuityMatchAmount = MapUtils.getInt(data, "continuityMatchAmount", 0);
                    winProbabilitySevenDay = MapUtils.getString(data, "winProbabilitySevenDay", "");

                    double profit = MapUtils.getDouble(data, "recentTotalProfile", 0.0);
                    // Show stats
                    winsInARowView.setText("x" + continuityMatchAmount + " wins");
                    winningRateView.setText(winProbabilitySevenDay);

                    // A null currency unit becomes an empty string, leaving only a leading space
                    // before the amount.
                    String currencyUnit = CountryUtil.getCurrencyUnit() != null ? CountryUtil.getCurrencyUnit() : "";

                    String profitDisplay = MelnofenUtils.formatMoneyFloat((float) profit);

                    // The amount shows as the currency unit, a space, then the formatted profit.
                    amountView.setText(currencyUnit + " " + profitDisplay);
                }
            }
            // error
            else {
                // Same failure handling as the list response: reshow the list, toast the message,
                // and open login on 1007.
                refreshListData();

                ToastUtils.showToast(br.info);
                if (br.result == 1007) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        }
    }

    /**
     * Fills the avatar, expert badge, follow button, name and fan count from the profile response.
     */
    public final void handleUserInfoResponse(MelnofenResponse br) {
        if (br != null) {
            if (br.result == 1) { // success 1
                if (br.data != null) { // data !null

                    if (!(br.data instanceof LinkedTreeMap)) {
                        return;
                    }

                    LinkedTreeMap<?, ?> data = (LinkedTreeMap<?, ?>) br.data;

                    int fans = MapUtils.getInt(data, "recommendUser.fansAmount", 0);
                    String photo = MapUtils.getString(data, "recommendUser.headPortrait", "");
                    String alias = MapUtils.getString(data, "recommendUser.userAlias", "");
                    // isFollowing comes from a separate flag than followState below; it controls
                    // the header areas in updateEmptyViews.
                    isFollowing = MapUtils.getBoolean(data, "booleanRecommendUser", false);
                    isExpert = MapUtils.getBoolean(data, "recommendUser.expert", false);

                    // View updates are skipped once the activity is finishing, since Glide refuses
                    // to load into a destroyed activity.
                    if (!isFinishing()) {
                        Glide.with(this).load(photo).circleCrop().placeholder(R.mipmap.pd_img_nophoto_120).into(avatarView);
                        if (isExpert) {
                            expertPhotoBg.setVisibility(View.VISIBLE);
                            expertTag.setVisibility(View.VISIBLE);
                        } else {
                            expertPhotoBg.setVisibility(View.GONE);
                            expertTag.setVisibility(View.GONE);
                        }

                        // A missing "isFocus" leaves followState at -1, and refreshFollowButton
                        // then changes nothing.
                        followState = MapUtils.getInt(data, "isFocus", -1);
                        refreshFollowButton(0, followState);

                        // Cached so the edit dialog opens with the current photo and name.
                        avatarUrl = photo;
                        nickName = alias;

                        // Enables the edit button that initHeaderView disabled while no avatar URL
                        // was known.
                        editProfileButtonFrame.setEnabled(true);
                        nickNameView.setText(alias);
                        // Formats the fan count with a grouping pattern and no decimal places
                        // before the "Fans" label.
                        fansView.setText(MelnofenUtils.formatFloatWithPattern(fans, "#,##0") + " Fans");

                        updateEmptyViews();
                    }
                }
            }
            // error
            else {
                refreshListData();

                ToastUtils.showToast(br.info);
                if (br.result == 1007) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        }
    }

    /**
     * The two branches differ only in the visibility of the header, main area and bottom line; the
     * no-prediction block follows the same rule in both, showing the create button on the viewer's
     * own profile and the prediction-center button otherwise.
     */
    public final void updateEmptyViews() {
        if (isFollowing) {
            headerLayout.setVisibility(View.VISIBLE);

            mainAreaLayout.setVisibility(View.VISIBLE);

            matchesBottomLine.setVisibility(View.VISIBLE);

            if (displayItems.size() == 0) {
                noPredictionLayout.setVisibility(View.VISIBLE);

                if (isSelfProfile()) {
                    createPredictionLayout.setVisibility(View.VISIBLE);
                    predictionCenterLayout.setVisibility(View.GONE);
                } else {
                    predictionCenterLayout.setVisibility(View.VISIBLE);
                    createPredictionLayout.setVisibility(View.GONE);
                }
            } else {
                noPredictionLayout.setVisibility(View.GONE);
            }
        } else {
            headerLayout.setVisibility(View.GONE);
            mainAreaLayout.setVisibility(View.GONE);
            matchesBottomLine.setVisibility(View.GONE);

            if (displayItems.size() == 0) {
                noPredictionLayout.setVisibility(View.VISIBLE);
                if (isSelfProfile()) {
                    createPredictionLayout.setVisibility(View.VISIBLE);
                    predictionCenterLayout.setVisibility(View.GONE);
                } else {
                    predictionCenterLayout.setVisibility(View.VISIBLE);
                    createPredictionLayout.setVisibility(View.GONE);
                }
            } else {
                noPredictionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A code of 0 asks for the camera and any other value for the gallery; the flag is stored
     * before the permission check so the choice survives it. Permission request code 1 is used.
     */
    public final void choosePhoto(int code) {
        takePhotoRequested = code == 0;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //判断权限，如果没有权限就动态申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            //有权限，做读取数据操作
            openPictureSelector();
        }
    }

    /**
     * Sends the follow or unfollow call; follow true asks to follow, false to unfollow.
     */
    public final void toggleFollow(int userId, Boolean follow) {
        PredictionApi.toggleFocus(UserSession.getToken(), userId, follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MelnofenResponse value)
                    {
                        if (value != null)
                        {
                            if (value.result == 1)
                            { // success 1

                                // followState flips only on a successful result; becoming 0 also
                                // shows the success toast, and both directions post the
                                // following-changed event.
                                if (followState == 0) {
                                    // unfollow
                                    followState = 1;

                                    Message msg = new Message();
                                    msg.what = EventBusAction.ACTION_PD_DETAILS_FOLLOWING;
                                    EventBusUtils.sendEvent(msg);
                                }
                                else if (followState == 1) {
                                    // follow
                                    ToastUtils.showToast(getString(R.string.pd_followed_successfully));
                                    followState = 0;

                                    Message msg = new Message();
                                    msg.what = EventBusAction.ACTION_PD_DETAILS_FOLLOWING;
                                    EventBusUtils.sendEvent(msg);
                                }

                            }
                            // error
                            else
                            {
                                ToastUtils.showToast(value.info);
                                // On 1007 the login screen opens; followState is unchanged, so the
                                // button returns to its previous label.
                                if (value.result == 1007)
                                {
                                    startActivity(new Intent(PD_UserDetailActivity.this, LoginActivity.class));
                                }
                            }
                        }
                    }

                    // Both terminal callbacks put the button back from its loading look, using
                    // whatever followState now holds.
                    @Override
                    public void onError(Throwable e)
                    {
                        refreshFollowButton(0, followState);
                    }

                    @Override
                    public void onComplete()
                    {
                        refreshFollowButton(0, followState);
                    }
                });
    }

    /**
     * Taps before the profile has loaded do nothing, because followState is still -1. Example:
     * followState 0 gives desiredState true, so toggleFollow receives false and asks to unfollow.
     */
    public final void onFollowClick()
    {
        if (UserSession.isLoggedIn()) {
            if (followState >= 0)
            {
                refreshFollowButton(1, followState);
                Boolean desiredState = followState == 0 ? true : false;
                toggleFollow(userId, !desiredState);
            }
        }
        else {
            // Logged-out users are sent to login instead of toggling.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Written by handleUserInfoResponse and by a successful toggle; refreshFollowButton treats 0
     * as following.
     */
    public int followState = -1; // 0: following, 1: not following, -1: not loaded yet

    /**
     * Starts two independent requests whose responses may arrive in either order; errors are
     * ignored, so the header keeps its previous values when one fails.
     */
    public final void loadUserData() {
        PredictionApi.getRecentSituation(UserSession.getToken(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) { disposables.add(d); }

                    @Override
                    public void onNext(MelnofenResponse value) {
                        handleStatsResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() { }
                });

        PredictionApi.getUserProfile(UserSession.getToken(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) { disposables.add(d); }

                    @Override
                    public void onNext(MelnofenResponse value) {
                        handleUserInfoResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Shows the loading view first; refreshListData later removes it when a response or error
     * arrives.
     */
    public final void loadRecommendList() {
        // load recommends
        showLoadingView();
        PredictionApi.getRecommendDetails(UserSession.getToken(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MelnofenResponse br) {
                        handleRecommendListResponse(br);
                        // The response carries every prediction at once, so load-more is switched
                        // off after each one.
                        majorListView.setAutoLoadMore(false);
                        majorListView.setLoadMoreDataEnable(false);
                        majorListView.endLoadMore();
                    }

                    // Stops the refresh indicator and reshows whatever displayItems held before.
                    @Override
                    public void onError(Throwable e) {
                        majorListView.stopRefresh();
                        refreshListData();
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * type 0 draws the idle button and type 1 the loading spinner; a negative state leaves the
     * button untouched. Example: state 0 with type 0 shows the "subscribed" label in white on the
     * green background.
     */
    public final void refreshFollowButton(int type, int state) {
        if (state < 0) {
            return;
        }
        Boolean doFollow = state == 0;
        if (type == 0) {
            followButtonFrame.setEnabled(true);
            followProgress.setVisibility(View.GONE);
            followButtonText.setVisibility(View.VISIBLE);
            if (doFollow) {
                followButtonText.setText(getResources().getString(R.string.subscribed));
                followButtonText.setTextColor(Color.WHITE);
                followButtonFrame.setBackground(getResources().getDrawable(com.luck.picture.lib.R.drawable.green_round_btn_bg));
            } else {
                followButtonText.setText(getResources().getString(R.string.subscribe));
                followButtonText.setTextColor(0xff10a310);
                followButtonFrame.setBackground(getResources().getDrawable(R.drawable.pd_light_green_radius_bg));
            }
        }
        else if (type == 1) { // loading
            // The button is disabled while loading, so a second tap cannot start another toggle
            // before the first finishes.
            followButtonFrame.setEnabled(false);
            followProgress.setVisibility(View.VISIBLE);
            followButtonText.setVisibility(View.GONE);
            if (doFollow) {
                // The spinner tint matches the current face: white on the green following
                // background, green on the light background otherwise.
                ColorStateList cl = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_pressed}
                },
                new int[]{
                       Color.WHITE, Color.WHITE
                });
                followProgress.setIndeterminateTintList(cl);
            } else {
                ColorStateList cl = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_pressed}
                },
                new int[]{
                        0xff10a310, 0xff10a310
                });
                followProgress.setIndeterminateTintList(cl);
            }
        }
    }

    /**
     * The dialog is built with the avatar and name known at its first opening and then reused;
     * onSave updates the fields and views here and dismisses it.
     */
    public final void showEditProfileDialog()
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (editProfileDialog == null) {
            editProfileDialog = PD_EditProfileDialogFragment.newInstance(avatarUrl, nickName);
            editProfileDialog.setListener(new PD_EditProfileDialogFragment.EditProfileListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSave(String nickName, String photo, Boolean avatarChanged) {
                    // The name is always applied; the avatar is reloaded only when a photo path
                    // came back.
                    avatarUrl = photo;
                    PD_UserDetailActivity.this.nickName = nickName;
                    nickNameView.setText(PD_UserDetailActivity.this.nickName);

                    if (photo != null) {
                        Glide.with(PD_UserDetailActivity.this).load(avatarUrl).circleCrop().placeholder(R.mipmap.pd_img_nophoto_120).into(avatarView);
                    }

                    editProfileDialog.dismiss();
                }

                @Override
                public void onAlbumSelected() {
                    // The album path passes 1 and the camera path 0, which sets takePhotoRequested
                    // accordingly.
                    choosePhoto(1);
                }

                @Override
                public void onTakePhoto() {
                    choosePhoto(0);
                }
            });
        }
        editProfileDialog.show(ft, "PD_EditProfileDialogFragment");
    }

    /**
     * The loading layout is inflated once and set as the empty view, then the data is cleared so
     * that view is what shows.
     */
    public final void showLoadingView()
    {
        if (loadingView == null)
        {
            loadingView = LayoutInflater.from(this).inflate(R.layout.pd_loading_fragment, null);
        }
        majorListView.setEmptyView(loadingView);
        majorListView.setData(null, majorListListener);
    }

    /**
     * The user id must be read before initHeaderView because isSelfProfile depends on it, and both
     * menus must exist before it because the list is set up with their adapters.
     */
    @Override
    public View initContentView()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.pd_user_detail_fragment, null);
        this.majorListView = view.findViewById(R.id.rl_pd_major_listview_container);

        Intent intent = getIntent();
        userId = intent.getIntExtra("iUserID", -1);
        avatarUrl = intent.getStringExtra("sAvatar");
        nickName = intent.getStringExtra("sNickname");

        initPredictionMenu();
        initFollowMenu();
        initHeaderView();

        loadRecommendList();

        return view;
    }

    /**
     * The title choice relies on userId, which initContentView reads from the intent.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);

        if (isSelfProfile()) {
            setSimpleTitle(getResources().getString(R.string.pd_my_predictions));
        } else {
            setSimpleTitle(getResources().getString(R.string.pd_user_details));
        }
    }

    /**
     * Expects every event delivered here to be a Message; login and logout both refresh the title
     * through the base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        switch (msg.what){
            case EventBusAction.ACTION_LOGIN:
                updateLoginTitleBase();
                break;
            case EventBusAction.ACTION_LOGIN_OUT:
                updateLoginTitleBase();
                break;
        }
    }

    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length != 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Turns one server entry into a list row, reading each field with an explicit default such as
     * 0, 0.0 or an empty string; iBetRegionType becomes the row's category.
     */
    public final MatchItem buildRecommendItem(LinkedTreeMap<?, ?> data, int iBetRegionType) {

        MatchItem item = new MatchItem();
        item.bIsSelfDetail = isSelfProfile();
        item.iUserID = MapUtils.getInt(data, "recommendVo.recommendUser.id", 0);
        item.iMenuType = MapUtils.getInt(data, "type", 0);
        item.strAvatar = MapUtils.getString(data, "recommendVo.recommendUser.headPortrait", "");
        item.strNickName = MapUtils.getString(data, "recommendVo.recommendUser.userAlias", "");
        item.iWinsInARow = MapUtils.getInt(data, "recommendVo.recommendUser.winStreakAmount", 0);
        item.strWinningRate = MapUtils.getString(data, "recommendVo.recommendUser.winProbability", "");

        item.strAmount = MapUtils.getStringValue(data, "recommendVo.recommend.amount", "");

        item.iWeight = MapUtils.getInt(data, "recommendVo.recommend.weight", 0);
        item.strDescrption = MapUtils.getString(data, "recommendVo.recommend.describe", "");
        item.recommendId = MapUtils.getInt(data, "recommendVo.recommend.id", 0);
        int type = MapUtils.getInt(data, "recommendVo.recommend.betType", 0);
        item.dTotalOdds = MapUtils.getDouble(data, "recommendVo.recommend.odds", 0.0);
        item.iIssueStatus = MapUtils.getInt(data, "recommendVo.recommend.issueStatus", 0);
        item.ctsTime = MapUtils.getLong(data, "recommendVo.recommend.ctsTime", 0L);
        // On the viewer's own profile the follow type comes from "type", otherwise from
        // "followTypeOne".
        if (isSelfProfile()) {
            item.iFollowType = MapUtils.getInt(data, "type", 0);
        } else {
            item.iFollowType = MapUtils.getInt(data, "followTypeOne", 0);
        }
        // Follow type 0 shows the prediction's total reward as profit; any other value shows the
        // follow winnings.
        if (item.iFollowType == 0) {
            item.dTotalProfile = MapUtils.getDouble(data, "recommendVo.recommend.totalRewardAmount", 0.0);
        } else {
            item.dTotalProfile = MapUtils.getDouble(data, "winFollowAmount", 0.0);
        }
        int commission =  MapUtils.getInt(data, "recommendVo.recommend.isCommission", 0);

        // -- matchVO ArrayList --
        ArrayList<?> matchVoList = (ArrayList<?>) MapUtils.getObject(data, "recommendVo.matchVoList");
        // Fields from the first match are read only when the match list is non-empty. Example: a
        // betType other than 0 with three matches formats the multiple label with 3.
        if (matchVoList != null && matchVoList.size() > 0) {
            item.strBetTitle = type == 0 ? this.getResources().getString(R.string.singles)
                    : String.format(this.getResources().getString(R.string.multiple_x_d), matchVoList.size());

            item.strSportID = MapUtils.getString((LinkedTreeMap<?, ?>) matchVoList.get(0), "sportId", "");

            String homeTeamName = MapUtils.getStringOrEmpty((LinkedTreeMap<?, ?>) matchVoList.get(0), "homeTeamName");
            String awayTeamName = MapUtils.getStringOrEmpty((LinkedTreeMap<?, ?>) matchVoList.get(0), "awayTeamName");
            // Uses "home vs away" when both team names are non-empty, otherwise the match's own
            // name.
            if (
                    homeTeamName.length() > 0 && awayTeamName.length() > 0
            ) {
                item.strSportName = homeTeamName + " vs " + awayTeamName;
            } else {
                item.strSportName = MapUtils.getString((LinkedTreeMap<?, ?>) matchVoList.get(0), "name", "");
            }

            item.strEventTime = MapUtils.getString((LinkedTreeMap<?, ?>) matchVoList.get(0), "eventClock.eventTime", "");
            item.strRemainingTimeInPeriod = MapUtils.getString((LinkedTreeMap<?, ?>) matchVoList.get(0), "eventClock.remainingTimeInPeriod", "");

            item.strMatchStatusDescription = MapUtils.getString((LinkedTreeMap<?, ?>) matchVoList.get(0), "matchStatusDescription", "");
        }

        item.iHotNum = MapUtils.getInt(data, "recommendVo.fireNum", 0);
        int isFocus = MapUtils.getInt(data, "recommendVo.isFocus", 0);

        // tags for commission/follow bet
        item.strNoCommissionTag = commission == 0 ? "Commission Free" : null;
        // A prediction counts as followed only when isFocus is exactly 1.
        item.isFollowBet = (isFocus == 1 ? true : false);

        item.bIsUserDetails = true;
        item.category = iBetRegionType;

        return item;
    }

    /**
     * Subscriptions are cleared before the base teardown so no response can reach views being
     * destroyed.
     */
    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public final void openPictureSelector()
    {
        // The picker allows a single item and crops it to a 200 by 200 circle at quality 90. A
        // take-photo request opens the camera; otherwise the gallery opens with its camera entry off.
        (takePhotoRequested ? PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                : PictureSelector.create(this).openGallery(PictureMimeType.ofAll()))
                .imageEngine(PictureImageEngine.createEngine())
                .isEnableCrop(true)
                .cropImageWideHigh(200, 200)
                .cutOutQuality(90)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .setCircleDimmedColor(1996488704)
                .setCircleDimmedBorderColor(1996488704)
                .setCircleStrokeWidth(1)
                .selectionMode(1)
                .isMaxSelectEnabledMask(true)
                .isCamera(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 返回地址
                        if (result != null && result.size() > 0) {
                            // Only the first result's cropped path is passed back; the dialog
                            // exists because the picker is opened only from its callbacks.
                            String croppedUrl = result.get(0).getCutPath();
                            editProfileDialog.onAvatarPicked(croppedUrl);
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                });
    }
}
