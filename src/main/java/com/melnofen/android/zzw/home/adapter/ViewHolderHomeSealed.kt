/*
 * Turns each kind of home-screen list entry into views. The sealed base sets a single onBind
 * contract plus optional attach, detach and data-refresh hooks, and each nested holder casts the
 * HomeItem it receives to its own subtype before filling a view binding built from its root.
 * Clicks are generally forwarded to the shared HomeAdapterCallback, which also supplies the item
 * list and the second header bindings that the live and sport holders mirror their tab rows into.
 * Holders that own adapters, pagers or tab rows keep them across binds. They rebuild only when the
 * incoming data differs from what they cached; otherwise they just rescroll or refresh the data.
 */
package com.melnofen.android.zzw.home.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.melnofen.android.MyApp
import com.melnofen.android.adapter.ImageAdapter
import com.melnofen.android.adapter.SportMenuAdapter
import com.melnofen.android.api.bean.BannerData
import com.melnofen.android.api.bean.CountryBean
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.MarketMenu
import com.melnofen.android.api.bean.Match
import com.melnofen.android.api.bean.OutcomeMenu
import com.melnofen.android.api.bean.SwitchBean
import com.melnofen.android.databinding.FragmentHomeLiveHeaderNewBinding
import com.melnofen.android.databinding.FragmentHomeSportsHeaderNewBinding
import com.melnofen.android.databinding.ItemHomeBannerBinding
import com.melnofen.android.databinding.ItemHomeJackpotBinding
import com.melnofen.android.databinding.ItemHomeOperationsBinding
import com.melnofen.android.databinding.ItemHomeTopBinding
import com.melnofen.android.databinding.ItemHomeTopmatchesBinding
import com.melnofen.android.databinding.ListviewMatchBlackBinding
import com.melnofen.android.databinding.ListviewMatchGroupBinding
import com.melnofen.android.databinding.ListviewMatchHomeHighlightsAdBinding
import com.melnofen.android.databinding.ListviewMatchNewCountriesBinding
import com.melnofen.android.databinding.LiveListFooterNewBinding
import com.melnofen.android.databinding.SportsListFooterNewBinding
import com.melnofen.android.home_recommend.HomeEuroCupFragment
import com.melnofen.android.home_recommend.SpecialBetsFragment
import com.melnofen.android.home_recommend.TopMatchesFragment
import com.melnofen.android.home_recommend.TopPredictionsFragment
import com.melnofen.android.home_recommend.adapter.HomeRecommendFragmentPagerAdapter
import com.melnofen.android.prediction.widget.XLinearLayoutManager
import com.melnofen.android.uitls.MelnofenUtils
import com.melnofen.android.uitls.SpUtils
import com.melnofen.android.uitls.SportsFooterHelper
import com.melnofen.android.uitls.TextTranslator
import com.melnofen.android.uitls.UserSession
import com.melnofen.android.uitls.dpToPx
import com.melnofen.android.uitls.getColor
import com.melnofen.android.uitls.getString
import com.melnofen.android.uitls.log
import com.melnofen.android.uitls.setLocalizedTextSize
import com.melnofen.android.home.data.HomeItem
import com.melnofen.android.home.data.ItemType
import com.melnofen.androidgsavvggplay.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.indicator.RectangleIndicator
import app.sport.SportConfig
import java.text.SimpleDateFormat
import java.util.ArrayList
import app.navigation.LinkNavigator
import org.json.JSONArray
import org.json.JSONException
import tab.TabLayoutHelper
import android.os.Bundle
import app.tracking.EventTracker
import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.widget.MenuTabNew

/**
 * Base for every home-list holder; being sealed, all its subtypes are declared in this file, so a
 * when over them needs no else branch.
 */
sealed class ViewHolderHomeSealed(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Hook for when this holder's view is attached; the base version does nothing, so a caller may
     * invoke it on any holder.
     */
    open fun onViewAttached(holder: ViewHolderHomeSealed) {
    }

    open fun onViewDetached(holder: ViewHolderHomeSealed) {
    }

    /**
     * Refresh hook for a partial update that should not redo the whole bind; the default ignores
     * it, and the jackpot holder overrides it to recompute its countdown.
     */
    open fun onDataUpdated(item: HomeItem) {
    }

    /**
     * Must fill every view from the item; each implementation casts item to its own HomeItem
     * subtype, so passing a different subtype throws ClassCastException.
     */
    abstract fun onBind(item: HomeItem)

    /**
     * Shows one advertising image card and reports taps on it to the callback.
     */
    class ViewHolderHomeADBanner(
        val root: View,
        private val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        // Bound lazily on first access, so the bind call runs once per holder rather than on every
        // onBind.
        private val binding by lazy {
            ListviewMatchHomeHighlightsAdBinding.bind(root)
        }

        // The view argument is not used; only the banner carried by the item is reported.
        private fun onAdClicked(homeItem: HomeItem.AdBannerItem, v: View) {
            listener.onBannerClick(homeItem.banner)
        }

        override fun onBind(item: HomeItem) {
            val bannerItem = item as HomeItem.AdBannerItem
            // The click listener is replaced on every bind, so a recycled card always reports the
            // item it currently shows.
            root.setOnClickListener {
                onAdClicked(bannerItem, it)
            }

            // The image is centre-cropped, then its corners are rounded by 24 pixels; the
            // placeholder shows while loading and also stays when the load fails.
            Glide.with(root.context)
                .load(bannerItem.banner.showUrl)
                .transform(CenterCrop(), RoundedCorners(24))
                .placeholder(R.mipmap.banner_place_holder)
                .error(R.mipmap.banner_place_holder)
                .into(binding.highlightsAdImage)
        }
    }

    /**
     * Auto-scrolling carousel of banners whose taps go to the callback.
     */
    class ViewHolderHomeBanner(
        val root: View,
        private val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        private val binding by lazy {
            ItemHomeBannerBinding.bind(root)
        }

        /**
         * Created on the first bind and reused afterwards; later binds only swap its data, so the
         * carousel is configured a single time.
         */
        private var adapter: ImageAdapter? = null
        /**
         * A banner flagged as failed to load is not reported; instead the whole adapter is
         * notified so its pages rebind. The position argument is ignored.
         */
        private fun onBannerPicked(data: Any?, position: Int) {
            if (data is BannerData) {
                if (data.isLoadFailed) {
                    adapter?.notifyDataSetChanged()
                } else {
                    listener.onBannerClick(data)
                }
            }
        }

        override fun onBind(item: HomeItem) {
            val bannerItem = item as HomeItem.BannerItem
            // First bind only: 12dp rounded corners, a rectangle indicator with widths of 3dp and
            // 12dp and a height of 2dp, automatic looping every 3500 ms.
            if (adapter == null) {
                adapter = ImageAdapter(bannerItem.banners)
                binding.banner.run {
                    setBannerRound(dpToPx(12).toFloat())
                    setAdapter(this@ViewHolderHomeBanner.adapter)
                    setIndicator(RectangleIndicator(root.context))
                    setIndicatorSelectedColorRes(R.color.white)
                    setIndicatorNormalColorRes(R.color.color_white)
                    setIndicatorHeight(dpToPx(2))
                    setIndicatorWidth(dpToPx(3), dpToPx(12))
                    setIndicatorRadius(dpToPx(2))
                    setLoopTime(3500L)
                    isAutoLoop(true)
                    setOnBannerListener { data, position ->
                        onBannerPicked(data, position)
                    }
                }
            }
            // Every bind replaces the data, redraws, then moves the carousel to item 1, so
            // rebinding resets the visible page.
            adapter?.setDatas(bannerItem.banners)
            adapter?.notifyDataSetChanged()
            binding.banner.setCurrentItem(1)

        }

    }

    /**
     * One row of the country list, drawn two ways: a CountryBean entry with an expand icon and
     * 14sp name, or any other entry, indented by 20dp with a 13sp name and no icon.
     */
    class ViewHolderHomeCountries(
        val root: View,
        private val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        private val binding by lazy {
            ListviewMatchNewCountriesBinding.bind(root)
        }

        /**
         * Reports the item's country object, not the view, to the callback.
         */
        private fun onCountryClicked(homeItem: HomeItem.CountriesItem, view: View) {
            listener.onCountrySelected(homeItem.country)
        }

        override fun onBind(item: HomeItem) {
            val countriesItem = item as HomeItem.CountriesItem
            root.setOnClickListener {
                onCountryClicked(countriesItem, it)
            }
            val country = countriesItem.country
            val text = binding.title
            val name = binding.name
            val more = binding.number
            val heat = binding.hotIcon
            val category = binding.openIcon

            // The section title is optional; an empty or null title hides it with GONE so it takes
            // no space.
            if (TextUtils.isEmpty(country.title)) {
                text.visibility = View.GONE
            } else {
                text.visibility = View.VISIBLE
                text.text = country.title
            }

            name.text = country.name
            // The count is wrapped in parentheses, for example num 12 shows as (12).
            more.text = "(${country.num})"

            // Countries and tournaments are marked as hot within different weight ranges
            if (country is CountryBean) {
                // Both branches set padding and text size explicitly, so a recycled row that last
                // showed the other kind is fully restyled.
                category.visibility = View.VISIBLE
                name.setPadding(0, 0, 0, 0)
                name.textSize = 14f
                val cWeight = country.contryWeight
                // Hot icon for countries: contryWeight from 1 to 998 shows it, so 0, negative
                // values and 999 or more hide it.
                if (cWeight in 1..998) {
                    heat.visibility = View.VISIBLE
                } else {
                    heat.visibility = View.GONE
                }
            } else {
                category.visibility = View.GONE
                name.setPadding(dpToPx(20), 0, 0, 0)
                name.textSize = 13f

                val tWeight = country.tournamentWeight
                // Other rows use a narrower range: tournamentWeight from 1 to 98 is hot, 99 and
                // above is not.
                if (tWeight in 1..98) {
                    heat.visibility = View.VISIBLE
                } else {
                    heat.visibility = View.GONE
                }
            }

            // select drives both the arrow icon and the green text; the unselected branch restores
            // the normal colours so a recycled row loses an earlier highlight.
            if (country.select) {
                category.setImageResource(R.drawable.icon_collapsed)
                name.setTextColor(getColor(R.color.base_font_color_10A310))
                more.setTextColor(getColor(R.color.base_font_color_10A310))
            } else {
                category.setImageResource(R.drawable.icon_collapsed_open)
                name.setTextColor(getColor(R.color.color_292A33))
                more.setTextColor(getColor(R.color.color_6A6F7A))
            }
        }
    }

    /**
     * Footer under the live list whose state comes from the live field: -1 shows a loading
     * indicator, 0 an error, and any other value shows the footer itself.
     */
    class ViewHolderHomeFooter(
        val root: View,
        private val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        private val binding by lazy {
            LiveListFooterNewBinding.bind(root)
        }

        /**
         * Passes the item's loading flag to the callback; the view is not used.
         */
        private fun onFooterClicked(homeItem: HomeItem.FooterItem, v: View) {
            listener.setLoading(homeItem.loading)
        }

        override fun onBind(item: HomeItem) {
            val footer = item as HomeItem.FooterItem
            if (footer.live == -1) {
                binding.lrLoading.showLoading()
                binding.viewFooter.visibility = View.GONE
            } else if (footer.live == 0) {
                binding.lrLoading.showError(0, 0)
                binding.viewFooter.visibility = View.GONE
            } else {
                binding.lrLoading.hide()
                binding.viewFooter.visibility = View.VISIBLE
                // The link to all matches appears only when live exceeds 4: 5 shows it, 4 hides
                // it.
                if (footer.live > 4) {
                    binding.allUpcoming.visibility = View.VISIBLE
                    binding.allUpcoming.setOnClickListener {
                        onFooterClicked(footer, it)
                    }
                    // loading picks the text: true uses the live-footer string with sName only,
                    // false the matches-footer string with sName and hName, each translated first.
                    if (footer.loading) {
                        binding.tvText.text = String.format(
                            getString(R.string.all_live_footer),
                            TextTranslator.translate(footer.sName)
                        )
                    } else {
                        binding.tvText.text = String.format(
                            getString(R.string.all_matches_footer),
                            TextTranslator.translate(footer.sName),
                            TextTranslator.translate(footer.hName)
                        )
                    }
                } else {
                    binding.allUpcoming.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Header row of a match group with its name, count, collapse icon and, on the first row,
     * outcome column headings.
     */
    class ViewHolderHomeGroup(
        val root: View,
        private val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        private val binding by lazy {
            ListviewMatchGroupBinding.bind(root)
        }

        override fun onBind(item: HomeItem) {
            val groupItem = item as HomeItem.MatchItem
            val match = groupItem.match.matchDataGroup
            binding.run {
                groupName.text = match.name
                groupNum.text = "(${match.num})"
                // collapsed selects icon_collapsed_open and the expanded state icon_collapsed, the
                // reverse of what the drawable names might suggest.
                ivCollapse.setBackgroundResource(
                    if (match.collapsed) R.drawable.icon_collapsed_open
                    else R.drawable.icon_collapsed
                )
                // Headings show only on the row at adapter position 0 with a non-empty menu list;
                // exactly two menus fill left and right and hide the middle, otherwise index 1
                // fills the middle and index 2 the right.
                if (absoluteAdapterPosition == 0 && !(match.outcomeMenus.isNullOrEmpty())) {
                    llMarketGroup.visibility = View.VISIBLE
                    outcomeLeft.text = match.outcomeMenus[0].name
                    if (match.outcomeMenus.size == 2) {
                        outcomeMiddle.visibility = View.GONE
                        outcomeRight.text = match.outcomeMenus[1].name
                    } else {
                        outcomeMiddle.visibility = View.VISIBLE
                        outcomeMiddle.text = match.outcomeMenus[1].name
                        outcomeRight.text = match.outcomeMenus[2].name
                    }
                } else {
                    llMarketGroup.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Jackpot card with the top prize and a countdown to its close; a tap opens the jackpot page.
     */
    class ViewHolderHomeJackpot(
        val root: View,
        private val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        private val binding by lazy {
            ItemHomeJackpotBinding.bind(root)
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(item: HomeItem) {
            val jackpot = item as HomeItem.JackpotItem
            // The prize goes through the deposit-balance format string with the national name and
            // the maximum prize formatted as money.
            binding.tvJackpotMoney.text = String.format(
                MyApp.instance.resources.getString(R.string.string_deposit_balance),
                UserSession.getNationalName(),
                MelnofenUtils.formatMoneyFloat(jackpot.jackpot.maxPrize.toFloat())
            )
            // The click handler receives the holder itself so it can reach the root's context.
            binding.root.setOnClickListener {
                onJackpotClicked(this, it)
            }
            // Calls the refresh hook at once, so the countdown is filled on the first bind and any
            // later onDataUpdated call redraws only the four time fields.
            onDataUpdated(jackpot)
        }

        override fun onDataUpdated(item: HomeItem) {
            val jackpot = item as HomeItem.JackpotItem
            // Seconds left until the jackpot closes, corrected by the time elapsed since it was loaded
            val second =
                (jackpot.jackpot.diffEndTime * 1000 - (System.currentTimeMillis() - jackpot.jackpot.initTime)) / 1000
            // Example: diffEndTime 3600, loaded 60000 ms ago, gives (3600000 - 60000) / 1000 =
            // 3540 seconds; each helper below derives its field from that one value.
            binding.tvJackpotDays.text = "" + MelnofenUtils.secondsToDays(second)
            binding.tvJackpotHours.text = "" + MelnofenUtils.secondsToHours(second)
            binding.tvJackpotMin.text = "" + MelnofenUtils.secondsToMinutes(second)
            binding.tvJackpotSec.text = "" + MelnofenUtils.getSecondsPart(second)
        }

        /**
         * The context is cast to AppCompatActivity, so this holder must sit under an activity
         * context or the cast throws; the tap opens the jackpot page and logs a Home_Page_Module
         * event tagged Jackpot.
         */
        private fun onJackpotClicked(holder: ViewHolderHomeJackpot, v: View?) {
            LinkNavigator.openWebPage(holder.root.context as AppCompatActivity, "/jackpot.html")
            EventTracker.logEventWithParams("Home_Page_Module") {
                it.putString("tag_name", "Jackpot")
            }
        }

    }

    /**
     * Fixed footer: the item is ignored and a new SportsFooterHelper fills the binding on every
     * bind.
     */
    class ViewHolderHomeLicense(
        val root: View,
        private val listener: HomeAdapterCallback) : ViewHolderHomeSealed(root) {

        private val binding by lazy {
            SportsListFooterNewBinding.bind(root)
        }
        override fun onBind(item: HomeItem) {
            val footer = SportsFooterHelper()
            footer.bindCountryFooter(binding)
        }
    }

    /**
     * Header of the live section with a sport tab row and a market hover row, each drawn twice: in
     * this item's layout and in the binding from getLiveHeaderBinding, which the holder keeps
     * scrolled in step.
     */
    class ViewHolderHomeLive(
        val root: View,
        val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        private val binding by lazy {
            FragmentHomeLiveHeaderNewBinding.bind(root)
        }

        /**
         * Taken from the callback on first use, so the callback must be able to supply it by the
         * first bind.
         */
        private val bottomBinding by lazy {
            listener.getLiveHeaderBinding()
        }
        /**
         * Copy of the last sport tab list that was built; comparing it with the item's list
         * decides between rebuilding the tabs and just scrolling to the selected one.
         */
        private val navMenus by lazy {
            ArrayList<CountryInfo.NavMenu>()
        }

        /**
         * Same role for the market row: the last market list that was built.
         */
        private val marketMenus by lazy {
            ArrayList<MarketMenu>()
        }

        /**
         * Built on first use with the two selection handlers below.
         */
        private val tabHelper by lazy {
            TabLayoutHelper(
                ::onTopTabSelected,
                ::onBottomTabSelected,
            )
        }

        /**
         * Forwards the selected position unchanged to the callback's onLiveTabSelected; the
         * handler below forwards to onPageChanged instead.
         */
        private fun onTopTabSelected(position: Int) {
            listener.onLiveTabSelected(position)
        }

        private fun onBottomTabSelected(position: Int) {
            listener.onPageChanged(position)
        }

        /**
         * Second setup pass run from a posted runnable; it passes the bottom container first, the
         * reverse of the direct call in onBind.
         */
        private fun applyTabs(live: HomeItem.LiveItem) {
            tabHelper.setupTabs(
                bottomBinding.llLiveTabContainer,
                binding.llLiveTabContainer,
                live.list, live.livePos, 0
            )
        }

        private fun applyHoverTabs(live: HomeItem.LiveItem) {
            tabHelper.setupHoverTabs(
                bottomBinding.llLiveTabHoverContainer,
                binding.llLiveTabHoverContainer,
                live.market,
                live.liveMarketPos
            )
        }

        /**
         * 24 and 20 go to setLocalizedTextSize on both header copies before any tab work.
         */
        override fun onBind(item: HomeItem) {
            binding.tvSportText.setLocalizedTextSize(24, 20)
            bottomBinding.tvSportText.setLocalizedTextSize(24, 20)
            val live = item as HomeItem.LiveItem
            // != calls equals, so a new list object with the same entries counts as unchanged and
            // only triggers a scroll.
            if (navMenus != live.list) {
                // The entries are copied rather than the reference kept, so a later in-place
                // change to the item's list is still seen as a difference.
                navMenus.clear()
                navMenus.addAll(live.list)
                tabHelper.setupTabs(
                    binding.llLiveTabContainer,
                    bottomBinding.llLiveTabContainer,
                    live.list,
                    live.livePos,
                    0
                )
                // Posted so the setup runs again later on the main thread, after work already
                // queued such as layout of the bottom container.
                bottomBinding.llLiveTabContainer.post {
                    applyTabs(live)
                }
            } else {
                // The guard keeps getChildAt from being asked for a tab past those already built.
                if (binding.llLiveTabContainer.childCount > live.livePos) {
                    // Centre the selected tab in its scroll view
                    val horizontalOffset =
                        (binding.liveTabScroll.width - binding.llLiveTabContainer.getChildAt(
                            live.livePos
                        ).width) / 2
                    // Example: scroll width 400 and tab width 100 give an offset of 150; a tab at
                    // left 500 scrolls to 350, placing it from 150 to 250 on screen, the middle.
                    val scrollX = binding.llLiveTabContainer.getChildAt(live.livePos).left - horizontalOffset
                    binding.liveTabScroll.scrollTo(scrollX, 0)
                    // The second copy gets the same offset, computed from this copy's widths.
                    bottomBinding.liveTabScroll.scrollTo(scrollX, 0)
                    tabHelper.scrollToTab(binding.llLiveTabContainer, bottomBinding.llLiveTabContainer, live.livePos, 0)
                }
            }

            // The market row follows the same rebuild-or-scroll rule, keyed on the market list and
            // liveMarketPos.
            if (marketMenus != live.market) {
                marketMenus.clear()
                marketMenus.addAll(live.market)
                if (live.market.isNotEmpty()) {
                    binding.llLiveTabHoverContainer.visibility = View.VISIBLE
                    bottomBinding.llLiveTabHoverContainer.visibility = View.VISIBLE
                    tabHelper.setupHoverTabs(
                        binding.llLiveTabHoverContainer,
                        bottomBinding.llLiveTabHoverContainer,
                        live.market,
                        live.liveMarketPos
                    )
                    bottomBinding.llLiveTabHoverContainer.post {
                        applyHoverTabs(live)
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the header height stays
                    // the same when the market list is empty.
                    binding.llLiveTabHoverContainer.visibility = View.INVISIBLE
                    bottomBinding.llLiveTabHoverContainer.visibility = View.INVISIBLE
                }
            } else {
                // Skipped when liveMarketPos points past the built tabs.
                if (binding.llLiveTabHoverContainer.childCount > live.liveMarketPos) {
                    val horizontalOffset =
                        (binding.liveTabHoverScroll.width - binding.llLiveTabHoverContainer.getChildAt(
                            live.liveMarketPos
                        ).width) / 2
                    val scrollX = binding.llLiveTabHoverContainer.getChildAt(live.liveMarketPos).left - horizontalOffset
                    binding.liveTabHoverScroll.scrollTo(scrollX, 0)
                    bottomBinding.liveTabHoverScroll.scrollTo(scrollX, 0)
                    tabHelper.scrollToHoverTab(
                        binding.llLiveTabHoverContainer,
                        bottomBinding.llLiveTabHoverContainer,
                        live.liveMarketPos
                    )
                }
            }
        }


        /**
         * Each invoke returns a new empty list, so callers never share an instance.
         */
        object LiveNavMenuListFactory : () -> ArrayList<CountryInfo.NavMenu> {
            override fun invoke(): ArrayList<CountryInfo.NavMenu> {
                return ArrayList()
            }
        }

        object LiveMarketMenuListFactory : () -> ArrayList<MarketMenu> {
            override fun invoke(): ArrayList<MarketMenu> {
                return ArrayList()
            }
        }

        /**
         * Click handler for the sport row; unlike the jump in onBind it animates the centring,
         * then reports the position to onLiveTabSelected.
         */
        class LiveTopTabListener(private val holder: ViewHolderHomeLive) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.liveTabScroll.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.liveTabScroll.smoothScrollTo(targetX, 0)
                holder.bottomBinding.liveTabScroll.smoothScrollTo(targetX, 0)
                holder.listener.onLiveTabSelected(position)
            }
        }

        /**
         * Same animated centring for the market hover row, reporting the position to
         * onPageChanged.
         */
        class LiveBottomTabListener(private val holder: ViewHolderHomeLive) :
            TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.liveTabHoverScroll.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.liveTabHoverScroll.smoothScrollTo(targetX, 0)
                holder.bottomBinding.liveTabHoverScroll.smoothScrollTo(targetX, 0)
                holder.listener.onPageChanged(position)
            }
        }
    }

    /**
     * One match row: teams, status, score or start time, odds, market spinner, outcome header and
     * badges.
     */
    class ViewHolderHomeMatch(
        val root: View,
        private val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        private val binding by lazy {
            ListviewMatchBlackBinding.bind(root)
        }
        /**
         * Day/month and 24-hour time, for example 05/03 14:30, in the device's default locale and
         * time zone.
         */
        private val timeFormat = SimpleDateFormat("dd/MM HH:mm")

        /**
         * A row tap opens the match with the prediction flag false; the prediction label tap sends
         * true.
         */
        private fun onMatchClicked(match: Match, view: View) {
            listener.onMatchClick(match, false)
        }

        private fun onPredictionClicked(match: Match, view: View) {
            listener.onMatchClick(match, true)
        }

        /**
         * All three odds cells call onMoreClick with the tapped view, so the callback has to tell
         * them apart by the view.
         */
        private fun onOddsClicked(view: View) {
            listener.onMoreClick(view)
        }

        private fun onOddsClicked2(view: View) {
            listener.onMoreClick(view)
        }

        private fun onOddsClicked3(view: View) {
            listener.onMoreClick(view)
        }

        /**
         * The spinner's tag holds its adapter position, set during bind, so the callback can read
         * it from the view it receives.
         */
        private fun onMarketSpinnerClicked(view: View) {
            listener.onRetryClick(view)
        }

        override fun onBind(item: HomeItem) {
            val matchItem = item as HomeItem.MatchItem
            // Full item list from the callback, read below to see whether the previous row is also
            // a match.
            val items = listener.getItems()
            val match = matchItem.match
            root.setOnClickListener {
                onMatchClicked(match, it)
            }

            binding.specialMatchMark.visibility =
                if (match.specialMatchFlag) View.VISIBLE else View.GONE
            // rate 0.3 shows the badge with 30 filled into add_30; a null pointsRateInfo counts as
            // 0 and hides it.
            binding.pointsRateContainer.visibility =
                if ((match.pointsRateInfo?.rate ?: 0.0) > 0.0) View.VISIBLE else View.GONE
            binding.tvPointsRate.text = String.format(
                MyApp.instance.resources.getString(R.string.add_30),
                (((match.pointsRateInfo?.rate ?: 0.0) * 100).toInt())
            )

            // The prediction label shows only for a positive count, and its click listener is set
            // only then.
            if (match.predictionCount > 0) {
                binding.tvPrediction.visibility = View.VISIBLE
                binding.tvPrediction.text = String.format(
                    getString(R.string.add_d_prediction),
                    match.predictionCount
                )
                binding.tvPrediction.setOnClickListener {
                    onPredictionClicked(match, it)
                }
            } else {
                binding.tvPrediction.visibility = View.GONE
            }

            // Read once here and used for the spinner tag, the spinnerIndex comparison and the
            // previous-item lookup.
            val position = absoluteAdapterPosition
            // Hands the odds container and the match to onMatchItemClick before the odds cells get
            // their click listeners.
            listener.onMatchItemClick(binding.listviewOddsContainer, match)
            binding.oddsItem1.setOnClickListener {
                onOddsClicked(it)
            }
            binding.oddsItem2.setOnClickListener {
                onOddsClicked2(it)
            }
            binding.oddsItem3.setOnClickListener {
                onOddsClicked3(it)
            }

            binding.run {
                // Sets background, tags and avatars before the rest of the row is filled.
                bindPopularity(match)
                splitLine.visibility = if (match.isHideSplitLine) View.GONE else View.VISIBLE
                val marketList = match.marketList
                // The spinner needs sub-market support and a first market group with at least one
                // market; otherwise it is hidden.
                if (match.supportSubMarket && marketList != null && marketList[0].markets != null && match.marketList[0].markets.size > 0) {
                    marketSpinner.visibility = View.VISIBLE
                    marketSpinner.tag = position
                    tvMarketSpinner.setTextColor(getColor(R.color.base_font_color_32333D))
                    marketSpinner.setOnClickListener {
                        onMarketSpinnerClicked(it)
                    }
                    // Only the row whose position equals spinnerIndex draws as open; anchor 1
                    // picks the upward-facing background.
                    if (position == matchItem.spinnerIndex) {
                        if (matchItem.anchor == 1) {
                            marketSpinner.setBackgroundResource(R.drawable.spinner_selector_up_white)
                        } else {
                            marketSpinner.setBackgroundResource(R.drawable.spinner_selector_white)
                        }
                        marketSpinner.isSelected = true
                        ivMarketSpinnerArrow.setBackgroundResource(R.drawable.icon_collapsed)
                    } else {
                        marketSpinner.isSelected = false
                        marketSpinner.setBackgroundResource(R.drawable.spinner_normal_white_stork)
                        ivMarketSpinnerArrow.setBackgroundResource(R.drawable.icon_collapsed_open)
                    }
                    var index = 0
                    // A negative defaultIndex is written back as 0 on the match itself; a
                    // defaultIndex at or past the market count leaves index at 0, for example 5
                    // with 3 markets.
                    if (match.supportSubMarket && match.marketList[0].markets.size > match.marketList[0].defaultIndex) {
                        run {
                            if (match.marketList[0].defaultIndex < 0) {
                                match.marketList[0].defaultIndex = 0
                            }
                            index = match.marketList[0].defaultIndex
                        }
                    }
                    // Keeps the value after "=" and drops a trailing "&"
                    var specifiers = match.marketList[0].markets[index].specifiers
                    // Example: specifiers total=2.5& become 2.5, which is then formatted as an
                    // odds value; a string without = is parsed whole.
                    if (specifiers.contains("=")) {
                        specifiers = specifiers.substring(specifiers.indexOf("=") + 1)
                        if (specifiers.endsWith("&")) {
                            specifiers = specifiers.substring(0, specifiers.length - 1)
                        }
                    }
                    tvMarketSpinner.text = MelnofenUtils.formatOddsValue(specifiers.toFloat())
                } else {
                    marketSpinner.visibility = View.GONE
                }

                // The outcome header is hidden for search results and when there is no market
                // menu.
                if (match.marketMenuVo != null && !match.searchFlag) {
                    // Shown only for the first match in a run: position 0, or a previous item
                    // whose type is not MATCH.
                    if (position == 0 || items[position - 1].type != ItemType.MATCH) {
                        outcomeHeader.visibility = View.VISIBLE
                        // For sub-market matches a two-entry menu gets a leading entry named from
                        // SportConfig.betTypeNames for the menu id; this changes the match's own
                        // list, so its size becomes 3 and later binds do not add another.
                        if (match.supportSubMarket) {
                            if (match.marketMenuVo.outcomeMenus.size == 2) {
                                val outcomeMenu = OutcomeMenu()
                                outcomeMenu.id = match.marketMenuVo.id
                                outcomeMenu.name = SportConfig.betTypeNames[match.marketMenuVo.id]
                                match.marketMenuVo.outcomeMenus.add(0, outcomeMenu)
                            }
                        }
                        // Two entries fill first and last and hide the middle; three fill all
                        // columns; any other size leaves the header texts as they were.
                        when (match.marketMenuVo.outcomeMenus.size) {
                            2 -> {
                                tvOutcomeMiddle.visibility = View.GONE
                                tvOutcomeFirst.text = match.marketMenuVo.outcomeMenus[0].name
                                tvOutcomeLast.text = match.marketMenuVo.outcomeMenus[1].name
                            }

                            3 -> {
                                tvOutcomeMiddle.visibility = View.VISIBLE
                                tvOutcomeMiddle.text = match.marketMenuVo.outcomeMenus[1].name
                                tvOutcomeFirst.text = match.marketMenuVo.outcomeMenus[0].name
                                tvOutcomeLast.text = match.marketMenuVo.outcomeMenus[2].name
                            }
                        }

                    } else {
                        outcomeHeader.visibility = View.GONE
                    }
                } else {
                    outcomeHeader.visibility = View.GONE
                }

                // The market count goes into add_d_markets; the callback then writes the time text
                // for this match.
                tvMarketCount.text =
                    String.format(getString(R.string.add_d_markets), match.marketNumber)
                listener.onMatchTextUpdate(binding.listviewMatchTime, match)

                // The set-score containers are hidden first and reopened only for the single
                // sportId checked below.
                homeSetScoreContainer.visibility = View.GONE
                awaySetScoreContainer.visibility = View.GONE
                // Only the exact status live shows scores; any other status shows the formatted
                // scheduled time and hides the score block.
                if ("live" == match.matchStatus) {
                    ivMatchStatus.setImageResource(R.drawable.icon_live)
                    tvMatchStatus.visibility = View.VISIBLE
                    tvStartTime.visibility = View.GONE
                    // Recommended live matches show a fixed live label instead of their own status
                    // description.
                    if (match.isRecommend) {
                        tvMatchStatus.text = getString(R.string.index_category_live)
                    } else {
                        tvMatchStatus.text = match.matchStatusDescription
                    }
                    val index = match.homeScore
                    scoreContainer.visibility = View.VISIBLE
                    tvHomeScore.text = index
                    tvAwayScore.text = match.awayScore
                    // For this sportId the row also shows game scores and the last entry of
                    // periodScores, a JSON array whose objects carry homeScore and awayScore.
                    if ("sr:sport:5" == match.sportId) {
                        homeSetScoreContainer.visibility = View.VISIBLE
                        awaySetScoreContainer.visibility = View.VISIBLE
                        tvHomeGameScore.text = match.homeGameScore
                        tvAwayGameScore.text = match.awayGameScore

                        // A JSONException is printed and swallowed so the rest of the row still
                        // binds.
                        try {
                            val array = JSONArray(match.periodScores)
                            if (array.length() > 0) {
                                tvHomePeriodScore.text =
                                    array.optJSONObject(array.length() - 1).optString("homeScore")
                                tvAwayPeriodScore.text =
                                    array.optJSONObject(array.length() - 1).optString("awayScore")
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    }
                } else {
                    ivMatchStatus.setImageResource(R.drawable.icon_stats)
                    // scheduledTime is formatted with the holder's dd/MM HH:mm pattern.
                    tvStartTime.text = timeFormat.format(match.scheduledTime)
                    tvMatchStatus.visibility = View.GONE
                    tvStartTime.visibility = View.VISIBLE
                    scoreContainer.visibility = View.GONE
                }

                val tournamentName = match.tournamentName
                val homeTeamName = match.homeTeamName
                val awayTeamName = match.awayTeamName
                var homeName = homeTeamName
                var awayName = awayTeamName
                // A non-blank alias replaces the team name on either side.
                if (!MelnofenUtils.isBlank(match.homeTeamNameAlias)) {
                    homeName = match.homeTeamNameAlias
                }
                if (!MelnofenUtils.isBlank(match.awayTeamNameAlias)) {
                    awayName = match.awayTeamNameAlias
                }
                // Names pass through HtmlCompat in legacy mode, so any markup in them is rendered
                // rather than shown literally.
                tvTournamentName.text = HtmlCompat.fromHtml(tournamentName, HtmlCompat.FROM_HTML_MODE_LEGACY)
                tvHomeTeamName.text = HtmlCompat.fromHtml(homeName, HtmlCompat.FROM_HTML_MODE_LEGACY)
                tvAwayTeamName.text = HtmlCompat.fromHtml(awayName, HtmlCompat.FROM_HTML_MODE_LEGACY)

            }

        }

        /**
         * Picks one of four styles, first match wins: popular with the worldCupSwitch preference
         * and one tournament id; popular with another id and euro_cup_switch; popular alone;
         * otherwise plain. Every branch shows teamsLayout and hides extraTag.
         */
        fun bindPopularity(match: Match) {
            binding.run {
                if (match.popular && SpUtils.getBoolean2(
                        "worldCupSwitch",
                        false
                    ) && !MelnofenUtils.isBlank(match.tournamentId) && ("sr:tournament:16" == match.tournamentId)
                ) {
                    // Only this style shows worldCupTag and hides the tournament name; avatars
                    // load as circles with home or away default images while loading and on error.
                    matchContainer.setBackgroundResource(R.drawable.yellow_drawable)
                    teamsLayout.visibility = View.VISIBLE
                    popularTag.visibility = View.VISIBLE
                    worldCupTag.visibility = View.VISIBLE
                    extraTag.visibility = View.GONE
                    tvTournamentName.visibility = View.GONE
                    avatarLayout.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(match.homeAvatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.drawable.img_home_team_default)
                        .error(
                            R.drawable.img_home_team_default
                        ).into(ivHomeAvatar)

                    Glide.with(itemView.context).load(match.awayAvatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.drawable.img_away_team_default)
                        .error(
                            R.drawable.img_away_team_default
                        ).into(ivAwayAvatar)

                    // The split line is tinted to match the yellow card.
                    splitLine.setBackgroundColor(getColor(R.color.color_FAF4B9))
                } else if (match.popular && !MelnofenUtils.isBlank(match.tournamentId) && ("sr:tournament:1" == match.tournamentId) && SpUtils.getBoolean2(
                        "euro_cup_switch",
                        false
                    )
                ) {
                    // Differs from the generic popular style only in its background and split line
                    // colour.
                    matchContainer.setBackgroundResource(R.drawable.euro_cup_list_drawable)
                    teamsLayout.visibility = View.VISIBLE
                    popularTag.visibility = View.VISIBLE
                    worldCupTag.visibility = View.GONE
                    extraTag.visibility = View.GONE
                    tvTournamentName.visibility = View.VISIBLE
                    avatarLayout.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(match.homeAvatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.drawable.img_home_team_default)
                        .error(
                            R.drawable.img_home_team_default
                        )
                        .into(ivHomeAvatar)
                    Glide.with(itemView.context).load(match.awayAvatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.drawable.img_away_team_default)
                        .error(
                            R.drawable.img_away_team_default
                        )
                        .into(ivAwayAvatar)

                    splitLine.setBackgroundColor(getColor(R.color.color_c0d2f7))
                } else if (match.popular) {
                    matchContainer.setBackgroundResource(R.drawable.yellow_drawable)
                    teamsLayout.visibility = View.VISIBLE
                    popularTag.visibility = View.VISIBLE
                    worldCupTag.visibility = View.GONE
                    extraTag.visibility = View.GONE
                    tvTournamentName.visibility = View.VISIBLE
                    avatarLayout.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(match.homeAvatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.drawable.img_home_team_default)
                        .error(
                            R.drawable.img_home_team_default
                        ).into(ivHomeAvatar)
                    Glide.with(itemView.context).load(match.awayAvatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.drawable.img_away_team_default)
                        .error(
                            R.drawable.img_away_team_default
                        ).into(ivAwayAvatar)

                    splitLine.setBackgroundColor(getColor(R.color.color_FAF4B9))
                } else {
                    matchContainer.setBackgroundResource(R.drawable.white_drawable)
                    teamsLayout.visibility = View.VISIBLE
                    popularTag.visibility = View.GONE
                    worldCupTag.visibility = View.GONE
                    extraTag.visibility = View.GONE
                    tvTournamentName.visibility = View.VISIBLE
                    // Avatars are still loaded below although avatarLayout is GONE in this style.
                    avatarLayout.visibility = View.GONE
                    Glide.with(itemView.context).load(match.homeAvatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.drawable.img_home_team_default)
                        .error(
                            R.drawable.img_home_team_default
                        ).into(ivHomeAvatar)
                    Glide.with(itemView.context).load(match.awayAvatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.drawable.img_away_team_default)
                        .error(
                            R.drawable.img_away_team_default
                        ).into(ivAwayAvatar)

                    splitLine.setBackgroundColor(getColor(R.color.color_EDEEF0))
                }
            }
        }
    }

    /**
     * Top strip with a horizontal sport menu and a show-more control, both leading to
     * onSearchClick.
     */
    class ViewHolderHomeTop(
        val root: View,
        private val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        private val binding by lazy {
            ItemHomeTopBinding.bind(root)
        }

        private var adapter: SportMenuAdapter? = null

        private fun onMoreClicked(v: View) {
            listener.onSearchClick(v)
        }

        private fun onMoreClicked2(v: View) {
            listener.onSearchClick(v)
        }

        override fun onBind(item: HomeItem) {
            val topItem = item as HomeItem.TopItem
            // bgColor 0 keeps whatever background the root already has; any other value is a
            // colour resource id resolved through getColor.
            if (topItem.bgColor != 0) {
                root.setBackgroundColor(getColor(topItem.bgColor))
            }
            // First bind only: horizontal menu list, change animations off so updated items are
            // not cross-faded, and the show-more control wired.
            if (adapter == null) {
                // Menu taps reach onMoreClicked, which forwards to onSearchClick like the
                // show-more control.
                adapter = SportMenuAdapter(root.context, this::onMoreClicked, 0)
                binding.homeMenuRv.layoutManager =
                    XLinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                binding.homeMenuRv.adapter = adapter
                (binding.homeMenuRv.getItemAnimator() as? SimpleItemAnimator)?.supportsChangeAnimations =
                    false
                binding.rlHomeMenuShow.setOnClickListener { onMoreClicked2(it) }
            }

            // Every bind pushes the current menu list into the kept adapter.
            adapter?.setMenus(topItem.menuList)
        }
    }

    /**
     * Tabbed pager of recommendation pages, built from the enabled switches in a SwitchBean.
     */
    class ViewHolderHomeTopMacth(
        val root: View,
        private val listener: HomeAdapterCallback
    ) : ViewHolderHomeSealed(root) {
        private val binding by lazy {
            // Swiping is turned off, so pages change only through tab selection.
            ItemHomeTopmatchesBinding.bind(root).apply {
                homeRecommendViewpager.isUserInputEnabled = false
            }
        }
        /**
         * The second handler is a no-op; only the first one moves the pager.
         */
        private val tabHelper by lazy {
            TabLayoutHelper(
                ::onTabSelected,
                { _ -> }
            )
        }
        /**
         * Fragments in tab order; rebuilt by addTabs and indexed by position in
         * updateTabBackground.
         */
        private val fragments = ArrayList<Fragment>()
        /**
         * -1 makes the first bind build the tabs; afterwards a rebuild happens only when the
         * item's time changes.
         */
        private var lastSwitchVersion = -1L
        /**
         * Kept so the previous page callback can be unregistered before a new one is added;
         * otherwise each rebuild would stack another callback.
         */
        private var pageCallback: ViewPager2.OnPageChangeCallback? = null

        override fun onBind(item: HomeItem) {
            val switchItem = item as HomeItem.SwitchItem
            if (lastSwitchVersion != switchItem.time) {
                lastSwitchVersion = switchItem.time
                addTabs(switchItem.switchBean)
            }
        }

        private fun onTabSelected(index: Int) {
            binding.homeRecommendViewpager.setCurrentItem(index, false)
        }

        private fun addTabs(bean: SwitchBean) {
            log("addView:$bean")
            // Titles hold either a drawable resource id (Euro Cup) or a string, in the same order
            // as fragments.
            val titles = ArrayList<Any>()
            fragments.clear()
            // The order is fixed: Euro Cup, top matches, top predictions, special bets, each only
            // when its switch is on.
            if (bean.isEuroCupSwitch()) {
                titles.add(R.drawable.selector_home_match_euro_cup_title)
                fragments.add(HomeEuroCupFragment.create())
            }

            if (bean.isTopMatch()) {
                titles.add(getString(R.string.home_top_matches))
                fragments.add(TopMatchesFragment.newInstance())
            }

            if (bean.isTopRecommend()) {
                titles.add(getString(R.string.home_top_predictions))
                fragments.add(TopPredictionsFragment.newInstance())
            }

            if (bean.isTopSpecialBets()) {
                titles.add(getString(R.string.home_special_bets))
                fragments.add(SpecialBetsFragment.newInstance())
            }

            // Tabs and the first background are set before the activity check, so they are updated
            // even when the pager is not rebuilt.
            tabHelper.setupTabList(binding.llMatchTabContainer, titles, 0, 0)
            updateTabBackground(0)

            // Without an AppCompatActivity context, or while it is finishing, the method stops
            // before creating the adapter, registering a callback or asking for a refresh.
            val activity = root.context as? AppCompatActivity
                ?: return

            if (activity.isFinishing) {
                return
            }

            // A new adapter on each rebuild, backed by the activity's fragment manager and
            // lifecycle.
            val adapter = HomeRecommendFragmentPagerAdapter(
                activity.supportFragmentManager,
                activity.lifecycle,
                fragments
            )
            binding.homeRecommendViewpager.adapter = adapter
            pageCallback?.let { binding.homeRecommendViewpager.unregisterOnPageChangeCallback(it) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Guard for a page index that has no matching tab view.
                    if (position < binding.llMatchTabContainer.childCount) {
                        tabHelper.selectTab(
                            binding.llMatchTabContainer.getChildAt(position), binding.llMatchTabContainer
                        )
                        updateTabBackground(position)
                    }
                }
            }
            pageCallback = callback
            binding.homeRecommendViewpager.registerOnPageChangeCallback(callback)
            // Asks the callback to refresh once the pager is set up.
            listener.onRefresh()
        }

        /**
         * The background depends on the fragment class at position; top predictions and any other
         * class use the bg2 drawable. position must be a valid index into fragments.
         */
        private fun updateTabBackground(position: Int) {
            val fragment = fragments[position]
            when {
                fragment is HomeEuroCupFragment -> {
                    binding.rootCl.setBackgroundResource(R.drawable.home_recommend_match_euro_cup)
                }

                fragment is TopMatchesFragment -> {
                    binding.rootCl.setBackgroundResource(R.drawable.home_recommend_match_bg)
                }

                fragment is SpecialBetsFragment -> {
                    binding.rootCl.setBackgroundResource(R.drawable.home_recommend_match_bg3)
                }

                else -> {
                    binding.rootCl.setBackgroundResource(R.drawable.home_recommend_match_bg2)
                }
            }
        }

        /**
         * Besides centring and switching page, it logs a Home_Page_Recommend event named Eurocup
         * when clickType is 2, else the tab's name; only MenuTabNew views are logged.
         */
        class TopMatchTabListener(private val holder: ViewHolderHomeTopMacth) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll so the tapped tab ends up centred
                val halfW = (holder.binding.matchTabScroll.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.matchTabScroll.smoothScrollTo(targetX, 0)
                holder.binding.homeRecommendViewpager.setCurrentItem(position, false)
                holder.updateTabBackground(position)
                if (menuTab is MenuTabNew) {
                    EventTracker.logEventWithParams("Home_Page_Recommend", { bundle: Bundle ->
                        bundle.putString("events_name", if (menuTab.clickType == 2) "Eurocup" else menuTab.name)
                    })
                }
            }
        }

        /**
         * Ignores every click.
         */
        class TopMatchNoOpTabListener : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menu: View) {}
        }
    }

    /**
     * Sports header with three tab rows, sport tabs, market hover tabs and a second row from
     * ugList, mirrored into the binding from getSportsHeaderBinding.
     */
    class ViewHolderHomeSport(
        val root: View,
        val listener: HomeAdapterCallback
    ) :
        ViewHolderHomeSealed(root) {
        private val binding by lazy {
            FragmentHomeSportsHeaderNewBinding.bind(root)
        }

        /**
         * Second copy of the header from getSportsHeaderBinding, read on first use.
         */
        private val bottomBinding by lazy {
            listener.getSportsHeaderBinding()
        }
        private val navMenus by lazy {
            ArrayList<CountryInfo.NavMenu>()
        }
        /**
         * Last-built copy of ugList, compared with the item to choose between rebuilding and
         * scrolling the second row.
         */
        private val sportNavMenus by lazy {
            ArrayList<CountryInfo.NavMenu>()
        }
        private val marketMenus by lazy {
            ArrayList<MarketMenu>()
        }

        private val tabHelper by lazy {
            TabLayoutHelper(
                ::onTopTabSelected,
                ::onBottomTabSelected,
            )
        }
        /**
         * Separate helper for the ugList row, whose selections go to onScrollToPosition; its
         * second handler is a no-op.
         */
        private val tabHelper2 by lazy {
            TabLayoutHelper(
                ::onSecondaryTabSelected,
                { _ -> }
            )
        }

        private fun onTopTabSelected(position: Int) {
            listener.onTabSelected(position)
        }

        private fun onBottomTabSelected(position: Int) {
            listener.onSectionClick(position)
        }

        private fun onSecondaryTabSelected(position: Int) {
            listener.onScrollToPosition(position)
        }

        private fun applyTabs(sport: HomeItem.SportItem) {
            tabHelper.setupTabs(
                bottomBinding.llSportTabContainer,
                binding.llSportTabContainer,
                sport.list,
                sport.sportPos,
                0
            )
        }

        /**
         * Posted second pass for the ugList row, with the bottom container first and View.GONE as
         * the last argument, as in the direct call.
         */
        private fun applyHoverTabs(sport: HomeItem.SportItem) {
            tabHelper2.setupTabs(
                bottomBinding.llSportTabContainer2,
                binding.llSportTabContainer2,
                sport.ugList,
                sport.upcomingPos,
                View.GONE
            )
        }

        override fun onBind(item: HomeItem) {
            binding.tvSportText.setLocalizedTextSize(24, 20)
            bottomBinding.tvSportText.setLocalizedTextSize(24, 20)
            val sport = item as HomeItem.SportItem
            // Same rebuild-or-scroll rule as the live header, keyed on sport.list and sportPos.
            if (navMenus != sport.list) {
                navMenus.clear()
                navMenus.addAll(sport.list)
                tabHelper.setupTabs(
                    binding.llSportTabContainer, bottomBinding.llSportTabContainer,
                    sport.list, sport.sportPos, 0
                )
                bottomBinding.llSportTabContainer.post {
                    applyTabs(sport)
                }
            } else {
                if (binding.llSportTabContainer.childCount > sport.sportPos) {
                    // Centre the selected tab in its scroll view
                    val horizontalOffset =
                        (binding.sportTabScroll.width - binding.llSportTabContainer.getChildAt(sport.sportPos).width) / 2
                    val scrollX = binding.llSportTabContainer.getChildAt(sport.sportPos).left - horizontalOffset
                    binding.sportTabScroll.scrollTo(scrollX, 0)
                    bottomBinding.sportTabScroll.scrollTo(scrollX, 0)
                    tabHelper.scrollToTab(binding.llSportTabContainer, bottomBinding.llSportTabContainer, sport.sportPos, 0)
                }
            }

            if (marketMenus != sport.market) {
                marketMenus.clear()
                marketMenus.addAll(sport.market)
                // Market tabs are built only in this item's layout, with null for the second
                // container; an empty list hides the whole hover scroll view with GONE.
                if (sport.market.isNotEmpty()) {
                    binding.sportTabHoverScroll.visibility = View.VISIBLE
                    tabHelper.setupHoverTabs(
                        binding.llSportTabHoverContainer,
                        null,
                        sport.market,
                        sport.sportMarketPos
                    )
                } else {
                    binding.sportTabHoverScroll.visibility = View.GONE
                }
            } else {
                if (binding.llSportTabHoverContainer.childCount > sport.sportMarketPos) {
                    val horizontalOffset =
                        (binding.sportTabHoverScroll.width - binding.llSportTabHoverContainer.getChildAt(
                            sport.sportMarketPos
                        ).width) / 2
                    val scrollX = binding.llSportTabHoverContainer.getChildAt(sport.sportMarketPos).left - horizontalOffset
                    binding.sportTabHoverScroll.scrollTo(scrollX, 0)
                    // The scroll call still names the second copy's hover container.
                    tabHelper.scrollToHoverTab(
                        binding.llSportTabHoverContainer,
                        bottomBinding.llSportTabHoverContainer,
                        sport.sportMarketPos
                    )
                }
            }

            if (sportNavMenus != sport.ugList) {
                sportNavMenus.clear()
                sportNavMenus.addAll(sport.ugList)
                // An empty ugList hides the row in both copies; a non-empty one shows and builds
                // both, then posts a second pass.
                if (sport.ugList.isNotEmpty()) {
                    binding.llSportTabContainer2.visibility = View.VISIBLE
                    bottomBinding.llSportTabContainer2.visibility = View.VISIBLE
                    tabHelper2.setupTabs(
                        binding.llSportTabContainer2,
                        bottomBinding.llSportTabContainer2,
                        sport.ugList,
                        sport.upcomingPos,
                        View.GONE
                    )
                    bottomBinding.llSportTabContainer2.post {
                        applyHoverTabs(sport)
                    }
                } else {
                    binding.llSportTabContainer2.visibility = View.GONE
                    bottomBinding.llSportTabContainer2.visibility = View.GONE
                }
            } else {
                // Guard so an upcomingPos past the built tabs does nothing; otherwise the same
                // centring as above.
                if (binding.llSportTabContainer2.childCount > sport.upcomingPos) {
                    val horizontalOffset =
                        (binding.sportTabScroll2.width - binding.llSportTabContainer2.getChildAt(
                            sport.upcomingPos
                        ).width) / 2
                    val scrollX = binding.llSportTabContainer2.getChildAt(sport.upcomingPos).left - horizontalOffset
                    binding.sportTabScroll2.scrollTo(scrollX, 0)
                    bottomBinding.sportTabScroll2.scrollTo(scrollX, 0)
                    tabHelper.scrollToTab(
                        binding.llSportTabContainer2,
                        bottomBinding.llSportTabContainer2,
                        sport.upcomingPos,
                        View.GONE
                    )
                }
            }
        }


        /**
         * Each of these factories returns a new empty list per call.
         */
        object SportNavMenuListFactory : () -> ArrayList<CountryInfo.NavMenu> {
            override fun invoke(): ArrayList<CountryInfo.NavMenu> {
                return ArrayList()
            }
        }

        object SportMarketMenuListFactory : () -> ArrayList<MarketMenu> {
            override fun invoke(): ArrayList<MarketMenu> {
                return ArrayList()
            }
        }

        object SportSecondaryNavMenuListFactory : () -> ArrayList<CountryInfo.NavMenu> {
            override fun invoke(): ArrayList<CountryInfo.NavMenu> {
                return ArrayList()
            }
        }


        /**
         * Click handler for the ugList row: smooth-centres both copies' second scroll views and
         * reports the position to onScrollToPosition.
         */
        class SportTabListener(private val holder: ViewHolderHomeSport) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.sportTabScroll2.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.sportTabScroll2.smoothScrollTo(targetX, 0)
                holder.bottomBinding.sportTabScroll2.smoothScrollTo(targetX, 0)
                holder.listener.onScrollToPosition(position)
            }
        }

        /**
         * For the sport row, reporting the position to onTabSelected.
         */
        class SportTopTabListener(private val holder: ViewHolderHomeSport) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.sportTabScroll.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.sportTabScroll.smoothScrollTo(targetX, 0)
                holder.bottomBinding.sportTabScroll.smoothScrollTo(targetX, 0)
                holder.listener.onTabSelected(position)
            }
        }

        /**
         * For the market hover row, reporting the position to onSectionClick; it also scrolls the
         * second copy's hover view.
         */
        class SportBottomTabListener(private val holder: ViewHolderHomeSport) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.sportTabHoverScroll.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.sportTabHoverScroll.smoothScrollTo(targetX, 0)
                holder.bottomBinding.sportTabHoverScroll.smoothScrollTo(targetX, 0)
                holder.listener.onSectionClick(position)
            }
        }

        class SportNoOpTabListener : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menu: View) {}
        }
    }

    /**
     * Horizontal strip of operation entries; taps go to onOperationClick.
     */
    class ViewHolderHomeOperations(
        val root: View,
        val listener: HomeAdapterCallback
    ) : ViewHolderHomeSealed(root) {
        private val binding by lazy {
            ItemHomeOperationsBinding.bind(root)
        }

        /**
         * One adapter per holder, created on first use and kept across binds.
         */
        private val adapter by lazy {
            OperatonsAdapter { listener.onOperationClick(it) }
        }

        override fun onBind(item: HomeItem) {
            val operations = item as HomeItem.OperationsItem
            // Layout manager and adapter are assigned on every bind; submitList then hands over
            // the item's list.
            binding.recyclerview.layoutManager =
                XLinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
            binding.recyclerview.adapter = adapter
            adapter.submitList(operations.list)
        }

        /**
         * Function object with the same forwarding as the lambda given to the adapter; inner so it
         * can reach listener.
         */
        inner class OperationClickHandler : Function1<HomeOperationBean, Unit> {
            override fun invoke(data: HomeOperationBean) {
                listener.onOperationClick(data)
            }
        }
    }
}
