/*
 * Runs the home screen: a RecyclerView fed by FragmentHomeViewModel's homeListFlow through
 * AdapterHome, with two pinned headers (live and sports) that the scroll listener shows, hides and
 * slides as their list sections pass the top edge. The fragment is the adapter's
 * HomeAdapterCallback, so taps on matches, odds, tabs, banners and menus come back here and go on
 * to the view model, JalveDorManager, NavMenuUtils or a launched activity. A child PD_HomeFragment
 * can be laid over the list in flFragment, and clearFragmentContainer removes it before several
 * navigation actions. EventBus messages and the view model's reward flow drive a floating reward
 * card and a lottery web dialog. The time that dialog was last shown is stored in SpUtils, and it
 * chooses which showReward level is requested. onViewCreated sets up the views, starts the
 * collectors and asks for the first load, in that order.
 */
package com.melnofen.android.zzw.home.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melnofen.android.api.Api
import com.melnofen.android.api.bean.BannerData
import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.CountryBean
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.api.bean.Match
import com.melnofen.android.api.bean.NewRegisterShowFloatBean
import com.melnofen.android.api.eventbus.EventBusAction
import com.melnofen.android.api.eventbus.BindEventBus
import com.melnofen.android.api.eventbus.EventBusUtils
import com.melnofen.android.databinding.FragmentHomeLiveHeaderNewBinding
import com.melnofen.android.databinding.FragmentHomeSportsHeaderNewBinding
import com.melnofen.android.databinding.FragmentHomeZzwBinding
import com.melnofen.android.home.data.HomeItem
import com.melnofen.android.payment.model.PaymentService
import com.melnofen.android.prediction.fragment.PD_HomeFragment
import navigation.NavigationBuilder
import com.melnofen.android.ui.activity.DetailsActivity
import com.melnofen.android.ui.activity.GiftsActivityNew
import com.melnofen.android.ui.activity.MainActivity
import com.melnofen.android.ui.dialog.SportMenuDialog
import com.melnofen.android.ui.fragment.SportsActivity
import com.melnofen.android.uitls.ActivityStack
import com.melnofen.android.uitls.MelnofenUtils
import com.melnofen.android.uitls.ExternalSiteOpener
import com.melnofen.android.uitls.SpUtils
import com.melnofen.android.uitls.UserSession
import com.melnofen.android.uitls.RapidTapGuard
import com.melnofen.android.uitls.dpToPx
import com.melnofen.android.uitls.getString
import com.melnofen.android.uitls.log
import com.melnofen.android.webview.WebViewDialogFragment
import com.melnofen.android.widget.SpecifierPopup
import com.melnofen.android.zzw.home.adapter.AdapterHome
import com.melnofen.android.zzw.home.adapter.HomeAdapterCallback
import com.melnofen.android.zzw.home.viewmodel.FragmentHomeViewModel
import com.melnofen.android.match.utils.BottomNoticeUtils
import com.melnofen.android.match.utils.MaxOddsTipDialog
import com.melnofen.android.match.utils.NavMenuUtils
import com.melnofen.androidgsavvggplay.R

import app.links.DeepLinkRouter
import app.sport.SportConfig
import app.tracking.EventTracker
import jalvedor.JalveDorManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Implements three listener roles: adapter callbacks, JalveDorManager bet changes (onBetAdded and
 * onBetRemoved redraw one row), and the web dialog's dismiss, which requests a reward refresh.
 */
@BindEventBus
class FragmentHome : Fragment(), HomeAdapterCallback, JalveDorManager.JalveDorListener,
    WebViewDialogFragment.DismissListener {
    /**
     * Scoped to this fragment by viewModels(), so its state survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel: FragmentHomeViewModel by viewModels()
    /**
     * Set in onCreateView; any read before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHomeZzwBinding

    // Fragment 容器相关
    private var homeFragment: PD_HomeFragment? = null
    /**
     * Created on first use with this fragment as its callback. Its currentList is the index space
     * that the tag and position lookups below rely on.
     */
    private val mAdapter by lazy { AdapterHome(this) }
    /**
     * Holds the one-second jackpot loop, so a new start can cancel the previous loop instead of
     * running two.
     */
    private var jackpotJob: Job? = null

    /**
     * Built lazily, so the height (root height plus 48dp) is read at first use, not at
     * construction. A tapped item's tag is an index into tagNavDisplayState, and an index past the
     * end is ignored.
     */
    private val menuDialog: SportMenuDialog by lazy {
        SportMenuDialog(
            requireActivity(),
            binding.root.height + dpToPx(48)
        ) { view ->
            val menus = viewModel.tagNavDisplayState.value ?: arrayListOf()
            val position = view.tag.toString().toInt()
            if (menus.size > position) {
                selectNavMenu(menus[position])
            }
        }
    }
    /**
     * Picking a specifier updates that row's default index in the adapter. On dismiss, the popup's
     * selectedIndex goes back to updateSelection with -1 as the second argument.
     */
    private val marketPopup: SpecifierPopup by lazy {
        SpecifierPopup(
            activity,
            { position, type -> mAdapter.updateDefaultIndex(position, type) }).also {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setOnDismissListener {
                val selectedIndex = it.selectedIndex
                mAdapter.updateSelection(selectedIndex, -1)
            }
        }
    }

    /**
     * Window position of the root. The scroll listener fills it, and fills it again whenever its y
     * is still 0 or less.
     */
    private val location = IntArray(2)

    /**
     * Created lazily on lifecycleScope. Login, coupon and registration events set its active, busy
     * and allowWhenBusy flags.
     */
    private val noticeManager: BottomNoticeUtils by lazy {
        BottomNoticeUtils(lifecycleScope)
    }

    /**
     * A CountryBean stays on this screen and is passed to the view model. Any other Country opens
     * SportsActivity for the current sports sid. Nothing happens while the activity is missing or
     * finishing.
     */
    override fun onCountrySelected(countries: Country) {
        if (activity != null && activity?.isFinishing != true) {
            if (countries is CountryBean) {
                viewModel.emitCountryList(countries)
            } else {
                SportsActivity.launch(activity, viewModel.getSportsSid(), "", countries)
            }
        }
    }

    override fun onMatchItemClick(view: View, match: Match) {
        viewModel.onMatchClick(view, match)
    }

    override fun onMatchTextUpdate(view: TextView, match: Match) {
        viewModel.onMatchTextClick(view, match)
    }

    /**
     * The betradarId goes under the "matchId" extra, so the details screen receives that id rather
     * than match.id.
     */
    override fun onMatchClick(match: Match, isDefaultPrediction: Boolean) {
        val intent = Intent(activity, DetailsActivity::class.java)
        intent.putExtra("producer", match.producer)
        intent.putExtra("sportId", match.sportId)
        intent.putExtra("matchId", match.betradarId)
        intent.putExtra("isDefaultPrediction", isDefaultPrediction)
        startActivity(intent)
    }

    override fun onPageChanged(position: Int) {
        viewModel.selectLiveMarket(position)
    }

    override fun onScrollToPosition(position: Int) {
        viewModel.selectSportTag(position)
    }

    /**
     * Opens the specifier popup for the row whose adapter index is in the view's tag. It uses only
     * the first market group, and nothing opens when that group or its markets are empty.
     */
    override fun onRetryClick(view: View) {
        val index = view.tag.toString().toInt()
        // A tag that points past the current list returns here, for example after a refresh has
        // shortened the list.
        if (mAdapter.itemCount <= index) return
        val item = mAdapter.currentList[index]
        if (item is HomeItem.MatchItem && item.match != null) {
            val marketList = item.match.marketList
            if (!marketList.isNullOrEmpty()) {
                val markets = item.match.marketList[0].markets
                if (!markets.isNullOrEmpty()) {
                    val list = ArrayList<String>()
                    for (it in item.match.marketList[0].markets) {
                        var token = it.specifiers
                        // Keeps the text after the first '=' and drops one trailing '&'. For
                        // example, "total=2.5&" becomes "2.5" and is then formatted as odds.
                        if (token.contains("=")) {
                            token = token.substring(token.indexOf("=") + 1)
                            if (token.endsWith("&")) {
                                token = token.substring(0, token.length - 1)
                            }
                        }
                        // toFloat throws NumberFormatException if what is left is not numeric.
                        val value = MelnofenUtils.formatOddsValue(token.toFloat())
                        // When a marketMenuVo is present, each value is added, repeats included,
                        // in market order.
                        if (item.match.marketMenuVo != null) {
                            if (SportConfig.setAndGameIds.contains(item.match.marketMenuVo.id)) {
                                list.add(value)
                            } else {
                                list.add(value)
                            }
                        } else {
                            if (!list.contains(value)) {
                                list.add(value) // 其他玩法全部去重
                            }
                        }
                    }
                    // The popup gets the row index so its callback can update that row, and gets
                    // the group's defaultIndex as the preselected entry.
                    marketPopup.showSpecifiers(
                        list,
                        index,
                        item.match.marketList[0].defaultIndex,
                        null,
                        0
                    )
                    // Anchored to the tapped view inside reHome, with the adapter passed along for
                    // its updates.
                    marketPopup.showAtAnchorForHome(
                        binding.reHome,
                        view,
                        mAdapter
                    )
                }
            }
        }
    }

    /**
     * true posts ACTION_COUPON_HOME_TO_LIVE on EventBus, with the live sid in obj and the live
     * market position in arg2. false opens SportsActivity for the current sports sid and tag name.
     * No loading indicator is changed here.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            val msg = Message()
            msg.what = EventBusAction.ACTION_COUPON_HOME_TO_LIVE
            msg.obj = viewModel.getLiveSid()
            msg.arg2 = viewModel.getLiveMarketPos()
            EventBusUtils.sendEvent(msg)
        } else {
            SportsActivity.launchWithSid(
                activity,
                viewModel.getSportsSid(),
                viewModel.getSportsTagName()
            )
        }
    }

    /**
     * 显示全部赛事
     */
    fun showAllSports() {
        // Clears any overlay and returns the list to the top before selecting the fixed sid with
        // second argument 0. showSport does the same with 1.
        clearFragmentContainer()
        scrollToTop()
        viewModel.selectSportBySid("sr:sport:1", 0)
    }

    /**
     * 显示指定运动
     */
    fun showSport(strSportID: String) {
        clearFragmentContainer()
        scrollToTop()
        viewModel.selectSportBySid(strSportID, 1)

    }

    fun shareApp() {
        ExternalSiteOpener.openCasinoSite(requireActivity())
    }

    /**
     * 显示礼物页面
     */
    fun openGifts() {
        // These entry points clear the overlay first, so the home list is uncovered when the user
        // comes back.
        clearFragmentContainer()
        activity?.startActivity(
            Intent(
                activity, GiftsActivityNew::class.java
            )
        )
    }

    /**
     * 显示优惠页面
     */
    fun openPromotions() {
        clearFragmentContainer()
        DeepLinkRouter.openWebWithTitle(
            activity,
            "/promotions.html",
            getString(R.string.sport_menu_promotions)
        )
    }

    /**
     * 显示结果页面
     */
    fun openResults() {
        clearFragmentContainer()
        DeepLinkRouter.openWebWithTitle(activity, "/resultSearch.html", "Results")
    }

    /**
     * Returns at once on a null or empty sid, before the overlay is cleared. Sport sids (prefix
     * "sr:sport:") and "E-Football" open SportsActivity. A Country filter is attached only when
     * both sportCategoryId and betradarId are non-empty. Any other sid is matched against
     * liveNavItems, and each matching entry is selected, so duplicate entries would each trigger.
     */
    fun openSportOrCountry(sid: String?, tabid: String?, sportCategoryId: String?, betradarId: String?, name: String?) {
        if (sid.isNullOrEmpty()) {
            return
        }
        clearFragmentContainer()
        if (sid.startsWith("sr:sport:") || "E-Football" == sid) {
            var country: Country? = null
            if (!sportCategoryId.isNullOrEmpty() && !betradarId.isNullOrEmpty()) {
                country = Country()
                country.sportCategoryId = sportCategoryId
                country.betradarId = betradarId
            }
            SportsActivity.launchFull(activity, sid, tabid, name, country)
        } else {
            for (navMenu in viewModel.liveNavItems) {
                if (sid == navMenu.sid) {
                    selectNavMenu(navMenu)
                }
            }
        }
    }

    /**
     * 隐藏当前显示的 Fragment
     */
    fun clearFragmentContainer() {
        (activity as? MainActivity)?.updateJalvedorTip()
        // commitAllowingStateLoss runs later and tolerates saved state, so the container is
        // emptied and hidden directly rather than waiting for the transaction.
        binding.flFragment.removeAllViews()
        homeFragment?.let { childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        // Dropping the reference makes showPredictionFragment build a new instance next time.
        homeFragment = null
        binding.flFragment.visibility = View.GONE
    }

    /**
     * Turns the bottom notice off, restarts its timer and asks MainActivity to show its home
     * dialogs. updateFloatBanner calls it when no reward chances are left and the reward count is
     * 0.
     */
    private fun resetHeader() {
        noticeManager.active = false
        noticeManager.startBottomNoticeTimer()
        (activity as? MainActivity)?.showHomeDialogs()
    }

    /** Back to the home list, as it shows when the app starts. */
    fun selectDefaultTab() {
        clearFragmentContainer()
        scrollToTop()
    }

    fun switchToSports() = showAllSports()

    /**
     * These subjects are compared with ignoreCase in selectTabBySubject, so "Today" in a nav sid
     * or name also matches.
     */
    fun openToday() = selectTabBySubject("today")

    fun openPopular() = selectTabBySubject("popular")

    fun openOutrights() = selectTabBySubject("outrights")

    /** Selects the nav items whose sid or name is the subject. */
    fun selectTabBySubject(subject: String) {
        for (navMenu in viewModel.liveNavItems) {
            if (subject.equals(navMenu.sid, true) || subject.equals(navMenu.name, true)) {
                selectNavMenu(navMenu)
            }
        }
    }

    /**
     * Turns on the swipe spinner here. The homeList collector turns it off when it receives a
     * list.
     */
    fun refreshData() {
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.refresh(true)
    }

    private fun initViews() = binding.apply {
        // The loading view shows first, and the homeList collector replaces it with the list or an
        // error. The error retry uses refresh(false), while swipe and refreshData use
        // refresh(true).
        lrLoading.showLoading()
        lrLoading.setOnErrorClick {
            lrLoading.showLoading()
            viewModel.refresh(false)
        }
        // Both pinned headers start hidden. The scroll listener decides which one shows once the
        // list has both live and sport items.
        liveHeaderNew.root.visibility = View.INVISIBLE
        sportsHeaderNew.root.visibility = View.INVISIBLE
        liveHeaderNew.rlSportTabContainer.setBackgroundColor(Color.WHITE)
        sportsHeaderNew.rlSportTabContainer.setBackgroundColor(Color.WHITE)
        reHome.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                log("newState:$newState")
                // 0 is SCROLL_STATE_IDLE. The view model is told the list is collapsed while it is
                // dragging or settling and not collapsed once it stops, and the top-icon check
                // runs only when idle.
                viewModel.setCollapsed(newState != 0)
                if (newState == 0) {
                    updateHeaderVisibility()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Accumulates dy into scrollOffset. RecyclerView also calls onScrolled with dx and
                // dy of 0 after a layout pass, such as after submitList or scrollToPosition. A
                // zero dy with a positive offset re-reads the offset from the list, and the tab
                // icon is recomputed.
                if (dy == 0 && scrollOffset > 0) {
                    scrollOffset = recyclerView.computeVerticalScrollOffset()
                    updateHeaderVisibility()
                } else {
                    scrollOffset += dy
                }

                val lm = binding.reHome.layoutManager as? LinearLayoutManager
                val firstVisible = lm?.findFirstVisibleItemPosition() ?: -1
                // Stops here when no item is visible, for example before the first submitList.
                if (firstVisible == -1) return

                if (location[1] <= 0) {
                    binding.root.getLocationInWindow(location)
                }
                // 根据直播与体育分区的位置切换吸顶头部
                val liveHeaderIdx = mAdapter.currentList.indexOfFirst { it is HomeItem.LiveItem }
                val sportTabIdx = mAdapter.currentList.indexOfFirst { it is HomeItem.SportItem }
                val secondBannerIdx =
                    mAdapter.currentList.indexOfFirst { it is HomeItem.LicenseItem }

                // Headers change only when both the live and the sport sections exist. Otherwise
                // they keep their last state.
                if (liveHeaderIdx != -1 && sportTabIdx != -1) {
                    val liveView = lm?.findViewByPosition(liveHeaderIdx)
                    if (liveView != null) {
                        val rect = Rect()
                        // offsetDescendantRectToMyCoords turns the empty Rect into the child's
                        // top-left corner in root coordinates. rect.top <= 0 therefore means the
                        // live section has reached the top and its header is pinned.
                        binding.root.offsetDescendantRectToMyCoords(liveView, rect)
                        if (rect.top <= 0) {
                            liveHeaderNew.root.translationY = 0f   // 复位
                            liveHeaderNew.root.visibility = View.VISIBLE
                            sportsHeaderNew.root.visibility = View.INVISIBLE
                        } else {
                            liveHeaderNew.root.visibility = View.INVISIBLE
                            sportsHeaderNew.root.visibility = View.INVISIBLE
                        }
                    } else {
                        // The live section is off screen, so the sport section's view decides. Its
                        // distance from the top is compared with the live header's height.
                        val sportView = lm?.findViewByPosition(sportTabIdx)
                        if (sportView != null) {
                            val rect = Rect()
                            binding.root.offsetDescendantRectToMyCoords(sportView, rect)
                            if (rect.top >= liveHeaderNew.root.height) {
                                liveHeaderNew.root.translationY = 0f   // 复位
                                liveHeaderNew.root.visibility = View.VISIBLE
                                sportsHeaderNew.root.visibility = View.INVISIBLE
                            } else if (rect.top < liveHeaderNew.root.height && rect.top >= 0) {
                                liveHeaderNew.root.visibility = View.VISIBLE
                                liveHeaderNew.root.translationY =
                                    (rect.top - liveHeaderNew.root.height).toFloat()
                                sportsHeaderNew.root.visibility = View.INVISIBLE
                            } else {
                                liveHeaderNew.root.visibility = View.INVISIBLE
                                sportsHeaderNew.root.translationY = 0f   // 复位
                                sportsHeaderNew.root.visibility = View.VISIBLE
                            }
                        } else if (firstVisible > liveHeaderIdx && firstVisible < sportTabIdx) {
                            liveHeaderNew.root.translationY = 0f   // 复位
                            liveHeaderNew.root.visibility = View.VISIBLE
                            sportsHeaderNew.root.visibility = View.INVISIBLE
                        } else {
                            // Below the sport section, the LicenseItem row pushes the sports
                            // header up. With a 100px header and the row 24dp plus 60px from the
                            // top, the distance is 60 and translationY is -40.
                            val bannerView = lm?.findViewByPosition(secondBannerIdx)
                            if (bannerView != null) {
                                val rect = Rect()
                                binding.root.offsetDescendantRectToMyCoords(bannerView, rect)
                                val distance2SportHeader = rect.top - dpToPx(24)
                                if (distance2SportHeader < sportsHeaderNew.root.height) {
                                    liveHeaderNew.root.visibility = View.INVISIBLE
                                    sportsHeaderNew.root.translationY =
                                        (distance2SportHeader - sportsHeaderNew.root.height).toFloat()
                                    sportsHeaderNew.root.visibility = View.VISIBLE
                                } else {
                                    liveHeaderNew.root.visibility = View.INVISIBLE
                                    sportsHeaderNew.root.translationY = 0f   // 复位
                                    sportsHeaderNew.root.visibility = View.VISIBLE
                                }
                            } else {
                                // That row is not on screen, so the sports header stays fully
                                // pinned.
                                liveHeaderNew.root.visibility = View.INVISIBLE
                                sportsHeaderNew.root.translationY = 0f   // 复位
                                sportsHeaderNew.root.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })
        reHome.adapter = mAdapter
        // Without an item animator, the notifyItemChanged calls from the jackpot loop and from bet
        // changes redraw rows without change animations.
        reHome.itemAnimator = null
        swipeRefreshLayout.setOnRefreshListener {
            (activity as? MainActivity)?.refreshUserViews()
            viewModel.refresh(true)
        }
        floatPalmPayCv.setOnClickListener {
            showLotteryDialog()
        }
    }

    private fun initFlow() {
        lifecycleScope.launch {
            // distinctUntilChanged skips a list equal to the previous one. The error view is used
            // only when nothing has been shown yet and the new list is empty. An empty list that
            // arrives after content is submitted and clears the rows.
            viewModel.homeListFlow.distinctUntilChanged().collect {
                log("homeList\uff1acollect: ${it.size}")
                binding.swipeRefreshLayout.isRefreshing = false
                if (mAdapter.itemCount == 0 && it.isEmpty()) {
                    binding.lrLoading.showError(0, 0)
                } else {
                    mAdapter.submitList(it)
                    binding.lrLoading.hide()
                }
            }
        }
        lifecycleScope.launch {
            // Each reward emission, null included, updates the floating card.
            viewModel.rewardFlow.collect {
                updateFloatBanner(it)
            }
        }
        lifecycleScope.launch {
            // Only non-null jackpot data starts the loop. A null value leaves a running loop
            // going.
            viewModel.jackpotFlow.collect {
                if (it != null) {
                    startJackpotUpdates()
                }
            }
        }

        lifecycleScope.launch {
            // Sums eventSize over all nav entries for MainActivity's live count. For example, 3
            // and 5 give 8. A null or empty list leaves the count unchanged.
            viewModel.getSportsNavMutable().collect { navs ->
                val main = activity as? MainActivity
                if (main != null && !main.isFinishing) {
                    if (!navs.isNullOrEmpty()) {
                        var count = 0
                        for (value in navs) {
                            count += value.eventSize
                        }
                        main.updateLiveCount(count)
                    }
                }
            }
        }
    }

    override fun onSectionClick(position: Int) {
        viewModel.selectSportMarket(position)
    }

    override fun onLiveTabSelected(position: Int) {
        viewModel.selectLiveNav(position)
    }

    override fun onMoreClick(view: View) { // 触发器下注逻辑
        // Finds the row by the match id in R.id.tag_match_id, scanning the whole list, so a later
        // row with the same id wins. The outcome index comes from R.id.tag_odds_index. A missing
        // or non-numeric tag returns without effect.
        val rawId = view.getTag(R.id.tag_match_id) ?: return
        val id = rawId.toString()
        lateinit var match: Match
        var selectedIndex = -1
        for ((index, item) in mAdapter.currentList.withIndex()) {
            if (item is HomeItem.MatchItem) {
                if (item.match.id == id) {
                    match = item.match
                    selectedIndex = index
                }
            }
        }
        val tagId = view.getTag(R.id.tag_odds_index) ?: return
        val toIntOrNull = tagId.toString().toIntOrNull() ?: return
        // When the match is no longer listed, the screen is reset and reloaded. This check must
        // stay ahead of any use of match, because match is assigned only when a row was found.
        if (selectedIndex == -1) {
            clearFragmentContainer()
            scrollToTop()
            refreshData()
            return
        }
        if (match.marketList == null || match.marketList.size <= 0) {
            return
        } else {
            // Rows with sub-markets pick the market at the group's defaultIndex, and other rows
            // pick the first. With defaultIndex 2 and three markets, markets[2] is used; with two
            // markets it returns.
            val selectType =
                if (match.supportSubMarket) match.marketList[0].defaultIndex else 0
            if (match.marketList[0].markets.isNullOrEmpty()
                || match.marketList[0].markets.size <= selectType
            ) {
                return
            } else {
                if (match.marketList[0].markets[selectType].outcomes.isNullOrEmpty() || match.marketList[0].markets[selectType].outcomes.size <= toIntOrNull) {
                    return
                }
                val betId = match.marketList[0].markets[selectType].outcomes[toIntOrNull].betId
                // A second tap on the same outcome removes that bet. Adding is refused with
                // MaxOddsTipDialog once the count reaches SportConfig.defaultLimit.
                if (JalveDorManager.containsBet(betId)) {
                    JalveDorManager.removeBet(betId)
                } else {
                    if (JalveDorManager.getCount() >= SportConfig.defaultLimit) {
                        MaxOddsTipDialog.show(requireActivity() as AppCompatActivity)
                    } else {
                        JalveDorManager.addBet(betId, match)
                    }
                    // Logged on each add attempt, including one the limit refused. Removals are
                    // not logged.
                    EventTracker.logEvent(if (match.matchStatus == "live") "Home_Page_Live_Markets_Bets" else "Home_Page_Sports_Tag_Markets_Bets")
                }
            }
        }
    }

    //更新悬浮APP角标提示
    private fun updateFloatBanner(bean: NewRegisterShowFloatBean?) {
        // With chances, the card shows, and the lottery dialog opens unless the view model's
        // reward count is 1. Without chances, the card hides, and the header notice is reset only
        // when the count is 0.
        if (bean != null && !bean.userChances.isNullOrEmpty()) {
            binding.floatPalmPayCv.visibility = View.VISIBLE
            if (viewModel.getRewardCount() != 1) {
                showLotteryDialog()
            }
        } else {
            if (viewModel.getRewardCount() == 0) {
                resetHeader()
            }
            binding.floatPalmPayCv.visibility = View.GONE
        }
    }

    /**
     * Waits one second, then once a second sends a change with the "PAYLOAD_JACKPOT" payload to
     * the jackpot row. withStateAtLeast suspends while the fragment is below RESUMED instead of
     * notifying. The loop ends when lifecycleScope is cancelled or a new start cancels it.
     */
    private fun startJackpotUpdates() {
        jackpotJob?.cancel()
        jackpotJob = lifecycleScope.launch {
            delay(1000)
            while (true) {
                lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                    val index = mAdapter.currentList.indexOfFirst { it is HomeItem.JackpotItem }
                    // The row is looked up on each tick so it follows list changes. When it is
                    // absent, nothing is notified.
                    if (index > -1) {
                        mAdapter.notifyItemChanged(index, mapOf("PAYLOAD_JACKPOT" to ""))
                    }
                }
                delay(1000)
            }
        }
    }

    override fun onTabSelected(position: Int) {
        viewModel.selectSportNav(position)
    }

    override fun onRefresh() {

    }

    override fun onBannerClick(bannerData: BannerData) {
        // Rapid repeat taps and a missing, finishing or non-AppCompat activity are filtered before
        // logging, so the event counts only handled taps.
        if (RapidTapGuard.isRapidTap()) return
        if (activity == null || activity?.isFinishing == true || activity !is AppCompatActivity) return
        EventTracker.logEventWithParams("Home_Page_Banner") {
            it.putString("banner_name", bannerData.activityId.toString())
        }
        NavMenuUtils.handleBanner(requireActivity() as AppCompatActivity, bannerData)
    }

    /**
     * Running vertical offset of the list in pixels. onScrolled keeps it, and
     * updateHeaderVisibility reads it.
     */
    private var scrollOffset = 0

    private var disposable: Disposable? = null
    /**
     * Stays false until 1.5 s after checkIsCreated first runs, so the first onResume does not log
     * Home_Page_Show.
     */
    private var created = false

    fun checkIsCreated() {
        if (created) return
        lifecycleScope.launch {
            delay(1500)
            created = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View? {
        // attachToRoot is false, and the fragment manager attaches the returned root itself.
        binding = FragmentHomeZzwBinding.inflate(LayoutInflater.from(requireContext()), group, false)
        return binding.root
    }

    private fun updateHeaderVisibility() {
        // Under any other host activity this returns before the floating card's
        // adsorbAndScheduleHide call as well.
        if (activity == null || activity !is MainActivity) return
        (activity as? MainActivity)?.let {
            // showTopIcon turns true after scrolling more than 1.5 root heights. For example, a
            // 1600px root gives 2400px.
            it.showTopIcon = scrollOffset > binding.root.height * 1.5f
            (it).updateHomeTab(it.showTopIcon)
        }
        binding.floatPalmPayCv.adsorbAndScheduleHide()
    }

    override fun onClear() {
        // Rebinds every row.
        mAdapter.notifyDataSetChanged()
    }

    fun onMenuClick(view: View) {
        // The menu button toggles the dialog. Its menus are set 100 ms after it shows, read from
        // tagNavDisplayState at that moment.
        if (view.id == R.id.rl_home_menu_show) {
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
            } else {
                menuDialog.show()
                lifecycleScope.launch {
                    delay(100)
                    val menus = viewModel.tagNavDisplayState.value ?: arrayListOf()
                    menuDialog.setNavMenus(menus)
                }
            }
        } else {
            // Any other view must carry a valid index into liveNavItems in its tag.
            val index = view.tag.toString().toInt()
            selectNavMenu(viewModel.liveNavItems[index])
        }
    }

    /**
     * Each nav selection ends here: it closes the menu, logs the name (empty when null) and lets
     * NavMenuUtils act, with showPredictionFragment as its callback.
     */
    private fun selectNavMenu(menu: CountryInfo.NavMenu) {
        menuDialog.dismiss()
        EventTracker.logEventWithParams("Home_Page_TOP") {
            it.putString("top_name", menu.name ?: "")
        }
        NavMenuUtils.handleNavMenuClick(
            requireActivity(), menu
        ) { showPredictionFragment() }
    }

    fun showPredictionFragment() {
        (activity as? MainActivity)?.hideJalvedorTip()
        binding.flFragment.visibility = View.VISIBLE
        // An existing overlay is only made visible again. A new one is built only when
        // homeFragment is null.
        if (homeFragment == null) {
            // Registered in the home's group as "PD_HomeFragment", where its search page's back sends its message;
            // the builder adds it hidden, runs the pending child transactions, then shows it (commitAllowingStateLoss).
            homeFragment = NavigationBuilder.with(this).container(R.id.fl_fragment).type("HomeFragment_Group1")
                .tag("PD_HomeFragment").show(PD_HomeFragment::class.java) as PD_HomeFragment
        }
    }

    /**
     * Builds a Country filter from the bean's category and tournament ids and opens
     * SportsActivity. bean.time goes in the slot where openSportOrCountry passes tabid, with an
     * empty name.
     */
    override fun onOperationClick(bean: HomeOperationBean) {
        if (RapidTapGuard.isRapidTap()) return
        if (activity == null || activity?.isFinishing == true || activity !is AppCompatActivity) return
        EventTracker.logEventWithParams("Home_page_RecommendTags") {
            it.putString("tags_name", bean.mainTitle + " " + bean.subTitle)
        }
        val main = activity
        val country = Country().apply  {
            sportCategoryId = bean.categoryIds
            betradarId = bean.tournamentId
        }
        SportsActivity.launchFull(
            main,
            bean.sportId,
            bean.time,
            "",
            country
        )
    }

    /**
     * Balances the EventBus registration and the JalveDorManager listener added in onViewCreated.
     */
    override fun onDestroy() {
        // menuDialog is lazy, so checking isShowing here creates the dialog if it was never
        // opened.
        if (menuDialog.isShowing) {
            menuDialog.dismiss()
        }
        MaxOddsTipDialog.dismissMaxOddsTip()
        EventBusUtils.unregister(this)
        JalveDorManager.removeListener(this)
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Runs when the lottery web dialog closes.
     */
    override fun onDismiss() {
        if (UserSession.isLoggedIn()) {
            viewModel.showReward(1)
        } else {
            binding.floatPalmPayCv.visibility = View.GONE
        }
    }

    /**
     * Runs on the main thread. Payloads that are not android.os.Message are logged and then
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: Any) {
        log("onEvent: $data")
        if (data !is Message) return
        val message: Message = data
        when (message.what) {
            // Login and logout share one branch and read UserSession to tell them apart. Either
            // way the list reloads with the spinner shown.
            EventBusAction.ACTION_LOGIN, EventBusAction.ACTION_LOGIN_OUT -> {
                if (UserSession.isLoggedIn()) {
                    noticeManager.active = true
                    viewModel.showReward(0)
                } else {
                    noticeManager.active = false
                    binding.floatPalmPayCv.visibility = View.GONE
                }
                if (UserSession.isLoggedIn()) {
                    PaymentService.updateToggleStatus(UserSession.getToken())
                }
                refreshData()
            }

            EventBusAction.FLASHACTIVITY_WELCOMEACTIVITY_ONDESTROY -> {
                // The notice timer is started only while the notice is inactive.
                if (!noticeManager.active) {
                    noticeManager.active = false
                    noticeManager.startBottomNoticeTimer()
                }
            }

            // This deposit action and the next are handled the same way: for a logged-in user,
            // tags refresh and reward level 1 is requested.
            EventBusAction.ACTION_DEPOSITE_SUCCESS -> {
                if (UserSession.isLoggedIn()) {
                    viewModel.refreshHomePageTags()
                }
                if (UserSession.isLoggedIn()) {
                    viewModel.showReward(1)
                } else {
                    binding.floatPalmPayCv.visibility = View.GONE
                }
            }

            EventBusAction.ACTION_DEPOSIT_SUCCESS_NG -> {
                if (UserSession.isLoggedIn()) {
                    viewModel.refreshHomePageTags()
                }
                if (UserSession.isLoggedIn()) {
                    viewModel.showReward(1)
                } else {
                    binding.floatPalmPayCv.visibility = View.GONE
                }
            }

            // Requests reward level 2 only if showLotteryDialog last stored its time 24 or more
            // hours ago. For example, 30 h ago gives 108000000 / 3600000 = 30. Integer division
            // turns 23 h 59 min into 23.
            EventBusAction.ACTION_DEPOSIT_SUCCESS_NG_PALM_PAY -> {
                if (UserSession.isLoggedIn()) {
                    viewModel.refreshHomePageTags()
                }
                if (UserSession.isLoggedIn()) {
                    val lastTime = SpUtils.getLong2("isShowFloatWithPalmPayDepositShowDialog", 0)
                    val hours = (System.currentTimeMillis() - lastTime) / 3600000 //24小时
                    if (hours >= 24) {
                        viewModel.showReward(2)
                    }
                } else {
                    binding.floatPalmPayCv.visibility = View.GONE
                }
            }

            EventBusAction.ACTION_COUPON_LIST_NONNULL -> {
                // obj must be an Int here. A positive value marks the notice manager busy.
                val isPlaying = message.obj as Int
                noticeManager.busy = isPlaying > 0
            }

            EventBusAction.ACTION_REGISTER_SUCCESS_GET_USER_TOKEN_SUCCESS -> {
                noticeManager.allowWhenBusy = true
            }

            EventBusAction.ACTION_FIRSTBET_REWARD -> {
                viewModel.showReward(0)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show events come both from un-hiding here and from onResume.
        if (!hidden) {
            EventTracker.logEvent("Home_Page_Show")
        }
    }

    override fun onResume() {
        super.onResume()
        if (UserSession.isLoggedIn()) {
            viewModel.refreshHomePageTags()
        }
        checkIsCreated()
        // Logs only after created is set, so the first resume is skipped and later resumes log.
        if (created && isAdded && isResumed && !isHidden) {
            EventTracker.logEvent("Home_Page_Show")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusUtils.register(this)
        initViews()
        initFlow()
        viewModel.refresh(false)
        // After 3 s, requests reward level 0 if the lottery dialog has not been shown for 24 h,
        // otherwise level 1. A time that was never stored reads as 0, so a first run requests 0.
        lifecycleScope.launch {
            delay(3000)
            val lastTime = SpUtils.getLong2("isShowFloatWithPalmPayDepositShowDialog", 0)
            val hours = (System.currentTimeMillis() - lastTime) / 3600000 //24小时
            if (hours >= 24) {
                viewModel.showReward(0)
            } else {
                viewModel.showReward(1)
            }
        }
        JalveDorManager.addListener(this)
    }

    override fun onBetAdded(matchId: String, betId: String) {
        // Redraws the row whose match id matches. Bets on matches that are not in the list are
        // ignored.
        val index = mAdapter.currentList.indexOfFirst { it is HomeItem.MatchItem && it.match.id == matchId }
        if (index > -1 && mAdapter.itemCount >= index) {
            mAdapter.notifyItemChanged(index)
        }
    }

    override fun onBetRemoved(matchId: String, betId: String) {
        val index = mAdapter.currentList.indexOfFirst { it is HomeItem.MatchItem && it.match.id == matchId }
        if (index > -1 && mAdapter.itemCount >= index) {
            mAdapter.notifyItemChanged(index)
        }
    }

    override fun onSearchClick(view: View) {
        // Search taps pass the same rapid-tap and activity checks as banners before they reach
        // onMenuClick.
        if (RapidTapGuard.isRapidTap()) return
        if (activity == null || activity?.isFinishing == true || activity !is AppCompatActivity) return
        onMenuClick(view)
    }

    /**
     * Shown on ActivityStack's current activity when that is a FragmentActivity, otherwise on this
     * fragment's activity, so it appears over whichever screen is on top. The stored showing time
     * feeds the 24-hour checks in onViewCreated and onEvent.
     */
    private fun showLotteryDialog() {
        if (activity == null || requireActivity().isFinishing) return
        val dialog = WebViewDialogFragment.newInstanceWithListener(
            Api.LINK_HOST + "/activity/LotteryDraw.html", "", "", this, true
        )
        (ActivityStack.getInstance().currentActivity() as? FragmentActivity
            ?: requireActivity()).supportFragmentManager.let {
            dialog.show(it, "WebViewDialogFragment")
        }
        SpUtils.putLong("isShowFloatWithPalmPayDepositShowDialog", System.currentTimeMillis())
    }

    fun showMessage(msg: String) {
        // Sets the menu dialog's title, and creates the dialog first if it has not been used yet.
        menuDialog.updateTitle(msg)
    }

    /**
     * Gives the adapter read access to the list it renders.
     */
    override fun getItems(): List<HomeItem> {
        return mAdapter.currentList
    }

    fun scrollToTop() {
        // Jumps to the first row without animation.
        binding.reHome.scrollToPosition(0)
    }

    companion object {
    }
    /**
     * These two methods give the adapter the pinned headers' bindings through HomeAdapterCallback.
     */
    override fun getLiveHeaderBinding(): FragmentHomeLiveHeaderNewBinding {
        return binding.liveHeaderNew
    }

    override fun getSportsHeaderBinding(): FragmentHomeSportsHeaderNewBinding {
        return binding.sportsHeaderNew
    }
}
