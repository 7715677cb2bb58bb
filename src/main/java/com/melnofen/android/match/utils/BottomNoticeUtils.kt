/*
 * Queues notices pushed from the server and shows them one at a time as one of four notice views.
 * startBottomNoticeTimer fetches the top, middle and bottom lists and tags each item with a
 * dialogType. It appends the new items to pendingPushes and calls showNextNotice when nothing is
 * on screen. The notice being shown stays at the head of pendingPushes until onItemClick clears
 * its showing flag, removes the head and shows the next one. Items whose scope keeps them off the
 * current screen move into deferrals and rejoin the queue on the next fetch that adds something
 * new.
 */
package com.melnofen.android.match.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.melnofen.android.api.BottomPushBean
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.ui.activity.MainActivity
import com.melnofen.android.uitls.ActivityStack
import com.melnofen.android.uitls.PrefStore
import com.melnofen.android.widget.custom_notification.CustomNotification
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.links.DeepLinkRouter
import app.navigation.LinkNavigator
import app.notification2.BaseNotifyView
import app.notification2.HomeBottomImageNotice
import app.notification2.MiddleBottomImageNotice
import app.notification2.TopBottomImageNotice
import app.notification2.TransparentBottomNotice

/**
 * Acts as the item listener of every notice view it creates, so notice clicks come back to
 * onItemClick.
 */
class BottomNoticeUtils(private val lifecycleScope: LifecycleCoroutineScope) :
    BaseNotifyView.ItemClickListener {
    var active: Boolean = false
    /**
     * There is one flag per dialogType (top 1, middle 2, bottom 3, transparent 4); a fetch starts
     * showing only when all four are false.
     */
    private var bottomShowing: Boolean = false
    private var middleShowing: Boolean = false
    private var transparentShowing: Boolean = false
    private var topShowing: Boolean = false
    /**
     * While busy is true, a fetch result is dropped unless allowWhenBusy is also true.
     */
    var busy: Boolean = false
    var allowWhenBusy: Boolean = false
    private var timerJob: Job? = null
    /**
     * The head, index 0, is the notice currently shown or about to be shown; duplicates are
     * filtered with contains, so ItemBean equality decides what counts as new.
     */
    private val pendingPushes = ArrayList<BottomPushBean.ItemBean>()
    /**
     * Incremented on every showNextNotice call that finds a non-empty queue and passed to
     * setDuration of the notification.
     */
    private var notId = 80
    /**
     * Keyed by title, so two deferred items with the same title keep only the later one.
     */
    private val deferrals = HashMap<String, BottomPushBean.ItemBean>()

    /**
     * Handles the end of a shown notice: it reports the id in a fire-and-forget coroutine, clears
     * the matching flag, drops the head of the queue and advances.
     */
    override fun onItemClick(bean: BottomPushBean.ItemBean?) {
        bean ?: return

        lifecycleScope.launch {
            HomeApi.getBottomNoticeupdateLog(bean.id.toString())
        }
        when (bean.dialogType) {
            1 -> {
                topShowing = false
            }

            2 -> {
                middleShowing = false
            }

            3 -> {
                bottomShowing = false
            }

            4 -> {
                transparentShowing = false
            }
        }

        // The head is the notice that was just shown, because showNextNotice reads index 0 without
        // removing it when it displays something.
        if (pendingPushes.size > 0) {
            pendingPushes.removeAt(0)
        }

        showNextNotice()

    }


    /**
     * Routes by urlType, using the current activity from the stack; any unlisted urlType does
     * nothing.
     */
    private fun openNoticeAction(bean: BottomPushBean.ItemBean) {
        val activity = ActivityStack.getInstance().currentActivity()
        when (bean.urlType) {
            1, 3, 8 -> {
                DeepLinkRouter.open(activity, bean.url)
            }

            2 -> {
                LinkNavigator.openWebPage(activity, "/message.html")
            }

            4 -> {
                DeepLinkRouter.open(activity, "sportsapp://me")
            }

            5 -> {
                LinkNavigator.openWebPage(activity, "/transactions.html")
            }

            // Types 9, 10 and 11 cast the current activity to AppCompatActivity, so they expect it
            // to be one.
            9, 10 -> {
                NavMenuUtils.openCasinoGame(activity as AppCompatActivity, bean.url)
            }

            11 -> {
                NavMenuUtils.casinoGame2(activity as AppCompatActivity, bean.url)
            }


            else -> {}
        }
    }

    /**
     * Cancels any earlier fetch job, then performs a single fetch in lifecycleScope.
     */
    fun startBottomNoticeTimer() {
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            val data = HomeApi.getBottomNotice()
            if (data == null || (busy && !allowWhenBusy)) {
                return@launch
            }
            var added = false
            for (item in data.top) {
                // Top items become type 1, bottom items type 3, and middle items type 2, or type 4
                // when their urlType is 8; items queue in the order top, middle, bottom.
                item.dialogType = 1
                if (!pendingPushes.contains(item)) {
                    added = true
                    pendingPushes.add(item)
                }
            }
            for (item in data.middle) {
                if (item.urlType != 8) {
                    item.dialogType = 2
                } else {
                    item.dialogType = 4
                }
                if (!pendingPushes.contains(item)) {
                    added = true
                    pendingPushes.add(item)
                }
            }
            for (item in data.bottom) {
                item.dialogType = 3
                if (!pendingPushes.contains(item)) {
                    added = true
                    pendingPushes.add(item)
                }
            }
            // When the fetch added nothing new, deferred items stay deferred and nothing new is
            // shown.
            if (!added) return@launch
            // Notices set aside earlier go back in line behind the new ones.
            if (deferrals.isNotEmpty()) {
                val it = deferrals.entries.iterator()
                while (it.hasNext()) {
                    val entry = it.next()
                    val v = entry.value
                    if (!pendingPushes.contains(v)) pendingPushes.add(v)
                    it.remove()
                }
            }
            // Starts showing only if no notice is up; otherwise the queue advances later through
            // onItemClick.
            if (!topShowing && !middleShowing && !bottomShowing && !transparentShowing) {
                showNextNotice()
            }
        }
    }

    private var notification: Int = 1
    /**
     * Shows the head of pendingPushes or skips it. Deferred items and transparent items already
     * seen within the day are removed, and the method recurses until one notice is displayed or
     * the queue is empty.
     */
    private fun showNextNotice() {
        if (pendingPushes.size > 0) {
            // Both counters advance even on calls that only defer or skip an item.
            notification += 1

            val activity = ActivityStack.getInstance().currentActivity()
            notId += 1
            val nextItem = pendingPushes[0]

            // Scope 3 notices, and scope 2 notices outside the main screen, are set aside
            if (nextItem.scope == 3) {
                deferrals[nextItem.title] = nextItem
                pendingPushes.removeAt(0)
                showNextNotice()
                return
            }

            if (nextItem.scope == 2) {
                if (activity !is MainActivity) {
                    deferrals[nextItem.title] = nextItem
                    pendingPushes.removeAt(0)
                    showNextNotice()
                    return
                }
            }


            val dialogStyle = CustomNotification<Void>()
                .setType(notification)
                .setCollapsible(true)
            // disappear 1 lets the user dismiss the notice; otherwise showTime is in seconds, e.g.
            // 4 gives 4000 ms, and a showTime of 0 falls back to 3000 ms for disappear 2 or 5000
            // ms for anything else.
            when (nextItem.disappear) {
                1 -> {
                    dialogStyle.setCancelable(true)
                }

                2 -> {
                    dialogStyle.setStyle(if (nextItem.showTime != 0) nextItem.showTime * 1000 else 3_000)
                }

                else -> {
                    dialogStyle.setStyle(if (nextItem.showTime != 0) nextItem.showTime * 1000 else 5_000)
                }
            }

            when (nextItem.dialogType) {
                1 -> {
                    val top = TopBottomImageNotice(activity, nextItem, object : TopBottomImageNotice.BottomNoticeListener {
                        override fun onDetailClick(item: BottomPushBean.ItemBean) {
                            openNoticeAction(item)
                            topShowing = false
                        }

                        override fun onCloseClick(item: BottomPushBean.ItemBean) {
                            topShowing = false
                        }
                    })
                    top.setItemListener(this)
                    dialogStyle
                        .setDuration(notId)
                        .setAutoHide(true)
                        .setHost(top)
                        .show()
                    // The flag is set after show(). The listener callbacks and onItemClick clear
                    // it again, which lets the next fetch display.
                    topShowing = true
                }

                2 -> {
                    val banner = MiddleBottomImageNotice(activity, nextItem, object : MiddleBottomImageNotice.BottomNoticeListener {
                        override fun onDetailClick(item: BottomPushBean.ItemBean) {
                            openNoticeAction(item)
                            middleShowing = false
                        }

                        override fun onCloseClick(item: BottomPushBean.ItemBean) {
                            middleShowing = false
                        }
                    })
                    banner.setItemListener(this)
                    dialogStyle
                        .setDuration(notId)
                        .setAutoHide(true)
                        .setHost(banner)
                        .show()
                    middleShowing = true
                }

                4 -> {

                    // The transparent notice is shown at most once per 24 hours per id
                    val ti = PrefStore.getLong2("HOME_MIDDLE_TRANSPARENT_IN_A_DAY_IS_SHOW" + nextItem.id, 0)
                    val tc = System.currentTimeMillis()
                    val diff = tc - ti
                    // Integer division rounds down, so a notice last shown 86,040,000 ms ago (23.9
                    // h) counts as 23 hours and is skipped.
                    val hours = diff / 3600000
                    if (hours >= 24) {
                        PrefStore.putLong("HOME_MIDDLE_TRANSPARENT_IN_A_DAY_IS_SHOW" + nextItem.id, tc)

                        val pic = TransparentBottomNotice(activity, nextItem, object : TransparentBottomNotice.BottomNoticeListener {
                            override fun onDetailClick(item: BottomPushBean.ItemBean) {
                                openNoticeAction(item)
                                transparentShowing = false
                            }

                            override fun onCloseClick(item: BottomPushBean.ItemBean) {
                                transparentShowing = false
                            }
                        })
                        pic.setItemListener(this)


                        dialogStyle
                            .setDuration(notId)
                            .setAutoHide(true)
                            .setHost(pic)
                            .show()
                        transparentShowing = true
                    } else {
                        // A skipped transparent notice is dropped, not deferred, so it returns
                        // only if a later fetch lists it again.
                        pendingPushes.removeAt(0)
                        showNextNotice()
                    }

                }

                3 -> {
                    val bottom = HomeBottomImageNotice(
                        activity,
                        nextItem,
                        object : HomeBottomImageNotice.BottomNoticeListener {
                            override fun onDetailClick(item: BottomPushBean.ItemBean) {
                                openNoticeAction(item)
                                bottomShowing = false
                            }

                            override fun onCloseClick(item: BottomPushBean.ItemBean) {
                                bottomShowing = false
                            }
                        }
                    )

                    bottom.setItemListener(this)

                    dialogStyle
                        .setDuration(notId)
                        .setAutoHide(true)
                        .setHost(bottom)
                        .show()
                    bottomShowing = true
                }


            }
        }
    }
}
