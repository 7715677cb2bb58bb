/*
 * Keeps in-memory matches, outcomes and special outcomes in step with live status, odds and
 * bet-event notices, then tells whichever UI holder was supplied to redraw. Each constructor wires
 * one kind of consumer: a list adapter, a recycler adapter, lists of match or special bet views
 * (mix mode), or a listener for a single match. Odds notices find their targets through
 * betId-keyed maps that setMatches or setSpecialMatches build, so one of those must run before
 * onOddsChange can update anything. The direction of each odds change is kept in the trend maps,
 * which callers read with getOddsTrend and clear with resetOddsTrend.
 */
package jalvedor;

import android.util.Log;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.adapter.MatchAdapter2021;
import com.melnofen.android.adapter.SpecialBetVAdapter;
import com.melnofen.android.api.bean.EventClock;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.bean.OutcomeItem;
import com.melnofen.android.home_recommend.SpecialBetView;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.widget.MatchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.MarketAdapter;

/**
 * 盘口变化处理
 */
public class OddsChangeManager {
    /**
     * betId to trend: 1 when odds fell, 0 when they rose, -1 once reset; no entry means no change
     * seen. Cleared whenever either index is rebuilt.
     */
    public HashMap<String, Integer> oddsTrend = new HashMap<String, Integer>();
    /**
     * Same coding as oddsTrend, but filled only from the specialOutcomes list path, and no index
     * rebuild clears it.
     */
    public HashMap<String, Integer> specialOddsTrend = new HashMap<String, Integer>();
    /**
     * In non-mix list mode, ended matches are removed from this list in place, so a caller holding
     * the same list sees them disappear. onBetEventNotice reads only its first element.
     */
    public ArrayList<Match> matches = null;
    /**
     * Searched by comparing fields one by one rather than through a key map; set with
     * setSpecialOutcomes.
     */
    public ArrayList<Match.SpecialOutcome> specialOutcomes = null;
    /**
     * Start empty so the refresh loops do nothing when a constructor does not supply views.
     */
    public ArrayList<MatchView> matchViews = new ArrayList<>();
    public ArrayList<SpecialBetView> specialBetViews = new ArrayList<>();
    public SpecialBetVAdapter specialBetAdapter;
    /**
     * On odds changes a MarketAdapter is always notified; any other adapter only when the caller
     * passes notify.
     */
    public BaseAdapter baseAdapter;
    public MatchAdapter2021 recyclerAdapter;
    /**
     * Entries are removed in place when a bet event notice reports their market ended or closed.
     */
    public ArrayList<OutcomeItem> outcomeItems;

    // betId -> outcome index
    public HashMap<String, Outcome> outcomesById = new HashMap<String, Outcome>();
    /**
     * Filled by indexSpecialOutcomes and consulted only when specialEnabled is true.
     */
    public HashMap<String, Match.SpecialOutcome> specialOutcomesById = new HashMap<String, Match.SpecialOutcome>();
    public boolean specialEnabled;

    /**
     * When true, changes redraw matchViews and specialBetViews instead of notifying adapters, and
     * ended matches stay in the list.
     */
    public boolean mixMode;
    /**
     * When set, onMatchStatus follows the single-match path and never touches the matches list.
     */
    public DetailsActivity.MatchActionListener listener;

    /**
     * Chooses between full score and clock updates (true) and an active-flag-only update (false)
     * on the listener path.
     */
    public boolean detailsMode;
    public Match match;
    /**
     * Indexes are not built here; call setMatches before odds notices arrive.
     */
    public OddsChangeManager(BaseAdapter baseAdapter, ArrayList<Match> matches) {
        this.baseAdapter = baseAdapter;
        this.matches = matches;
    }



    public OddsChangeManager(MatchAdapter2021 baseAdapter, ArrayList<Match> matches) {
        this.recyclerAdapter = baseAdapter;
        this.matches = matches;
    }

    public OddsChangeManager(ArrayList<SpecialBetView> specialBetViews, ArrayList<Match> matches, boolean mixMode) {
        this.mixMode = mixMode;
        this.matches = matches;
        this.specialBetViews = specialBetViews;
    }

    /**
     * Always turns on mix mode, so updates refresh views instead of notifying an adapter.
     */
    public OddsChangeManager(ArrayList<MatchView> matchViews, ArrayList<Match> matches) {
        mixMode = true;
        this.matches = matches;
        this.matchViews = matchViews;
    }

    /**
     * Serves one match through a listener; the matches list stays null.
     */
    public OddsChangeManager(DetailsActivity.MatchActionListener listener, Match match, boolean detailsMode) {
        this.listener = listener;
        this.match = match;
        this.detailsMode = detailsMode;
    }

    /**
     * 赛事状态变化
     */
    public void onMatchStatus(MatchStatusProto.MatchStatus notice, boolean notify) {

        // matchStateOk marks that some match was updated, refresh that a match ended; either one,
        // together with notify, decides whether adapters are told below.
        boolean matchStateOk = false;

        boolean refresh = false;
        // Only the notice whose event id equals this match's betradarId is handled; unlike the
        // list path, the producer is not compared.
        if (listener != null) {
            // 返回首页，关闭赛事详情页
            if (match.betradarId.equals(notice.getEventId())) {
                if (detailsMode) {
                    try {
                        // 赛事结束
                        String ext1 = notice.getExt1();
                        // ext1 is parsed only when it looks like a JSON object. An "ended" or
                        // "closed" status calls onAction and returns before any field is updated.
                        if (!CommonUtils.isBlank(ext1) && ext1.startsWith("{")) {
                            String status = JSON.parseObject(ext1).getString("matchStatus");
                            if (!CommonUtils.isBlank(status) && (status.equals("ended") || status.equals("closed"))) {
                                listener.onAction();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is logged and the live update below still runs.
                        CommonUtils.logException(e, 229);
                    }
                    // 赛事进行中
                    match.active = notice.getActive();
                    match.homeScore = notice.getHomeScore();
                    match.awayScore = notice.getAwayScore();
                    //添加游戏局数的比分
                    if (!CommonUtils.isBlank(notice.getExt2()) && notice.getExt2().contains("&")) {
                        // ext2 holds two game scores joined by "&": "2&1" gives home "2" and away
                        // "1"; anything after a second "&" is ignored.
                        match.homeGameScore = notice.getExt2().split("&")[0];
                        match.awayGameScore = notice.getExt2().split("&")[1];
                    }
                    MatchStatusProto.MyEventClock eventClock = notice.getEventClock();
                    if (eventClock != null) {
                        // A match loaded without a clock gets one, so the status's clock is kept.
                        if (match.eventClock == null) match.eventClock = new EventClock();
                        // Blank clock strings are stored as null, so the view sees no value rather
                        // than an empty one.
                        if (!CommonUtils.isBlank(eventClock.getEventTime())) {
                            match.eventClock.eventTime = eventClock.getEventTime();
                        } else {
                            match.eventClock.eventTime = null;
                        }

                        if (!CommonUtils.isBlank(eventClock.getStoppageTimeAnnounced())) {
                            match.eventClock.stoppageTimeAnnounced = eventClock.getStoppageTimeAnnounced();
                        } else {
                            match.eventClock.stoppageTimeAnnounced = null;
                        }

                        if (!CommonUtils.isBlank(eventClock.getRemainingTimeInPeriod())) {
                            match.eventClock.remainingTimeInPeriod = eventClock.getRemainingTimeInPeriod();
                        } else {
                            match.eventClock.remainingTimeInPeriod = null;
                        }
                        match.eventClock.stopped = eventClock.getStopped();
                    } else {
                        // A notice without a clock also clears the match's stored clock.
                        match.eventClock = null;
                    }

                    // period score
                    List<MatchStatusProto.PeriodScore> list = notice.getPeriodScoresList();
                    try {
                        // Period scores are merged only into an existing stored JSON array; a
                        // blank value stays blank. Example: 2 stored periods and a notice with 3
                        // means both stored objects get new scores and a third object is appended.
                        if (!CommonUtils.isBlank(match.periodScores)) {
                            JSONArray array = new JSONArray(match.periodScores);
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    MatchStatusProto.PeriodScore p = list.get(i);

                                    if (i < array.length()) {
                                        array.optJSONObject(i).put("homeScore", p.getHomeScore());
                                        array.optJSONObject(i).put("awayScore", p.getAwayScore());
                                    }

                                    // put at index i equal to the current length appends, so the
                                    // array grows one period at a time.
                                    if (i >= array.length()) {
                                        JSONObject object = new JSONObject();
                                        object.put("homeScore", p.getHomeScore());
                                        object.put("awayScore", p.getAwayScore());
                                        array.put(i, object);
                                    }
                                }

                                match.periodScores = array.toString();
                            }
                        }
                    } catch (JSONException e) {
                        CommonUtils.logException(e, 230);
                    }

                    match.matchStatusDescription = notice.getMatchStatusDescription();

                    // Publishes the active flag under the betradarId so other parts reading
                    // JalveDorManager see it.
                    JalveDorManager.setMatchActive(match.betradarId, match.active);

                    matchStateOk = true;
                    refresh = true;

                    if (refresh) {
                        listener.onMatchStateChanged(detailsMode);
                    }

                } else {
                    // 非详情页，赛事结束，更新赛事状态，刷新事件
                    match.active = notice.getActive();
                    JalveDorManager.setMatchActive(match.betradarId, match.active);
                    if (!notice.getActive()) {

                        listener.onMatchStateChanged(detailsMode);
                    }
                }

            }

        } else {

            // An explicit iterator is used so ended matches can be removed while the loop runs.
            // Both producer and event id must match.
            Iterator<Match> iterator = this.matches.iterator();
            while (iterator.hasNext()) {
                Match match = iterator.next();
                if (match.producer == notice.getProducer() && match.betradarId.equals(notice.getEventId())) {
                    matchStateOk = true;
                    match.active = notice.getActive();
                    match.homeScore = notice.getHomeScore();
                    match.awayScore = notice.getAwayScore();
                    ////添加游戏局数的比分
                    if (!CommonUtils.isBlank(notice.getExt2()) && notice.getExt2().contains("&")) {
                        match.homeGameScore = notice.getExt2().split("&")[0];
                        match.awayGameScore = notice.getExt2().split("&")[1];
                    }
                    MatchStatusProto.MyEventClock eventClock = notice.getEventClock();
                    if (eventClock != null) {
                        // A match loaded without a clock gets one, so the status's clock is kept.
                        if (match.eventClock == null) match.eventClock = new EventClock();
                        if (!CommonUtils.isBlank(eventClock.getEventTime())) {
                            match.eventClock.eventTime = eventClock.getEventTime();
                        } else {
                            match.eventClock.eventTime = null;
                        }

                        // This path leaves stoppageTimeAnnounced as it was.
                        if (!CommonUtils.isBlank(eventClock.getRemainingTimeInPeriod())) {
                            match.eventClock.remainingTimeInPeriod = eventClock.getRemainingTimeInPeriod();
                        } else {
                            match.eventClock.remainingTimeInPeriod = null;
                        }

                        match.eventClock.stopped = eventClock.getStopped();
                    } else {
                        match.eventClock = null;
                    }

                    // period score
                    List<MatchStatusProto.PeriodScore> list = notice.getPeriodScoresList();
                    try {
                        if (!CommonUtils.isBlank(match.periodScores)) {
                            JSONArray array = new JSONArray(match.periodScores);
                            // Only the last stored period gets the last period of the notice.
                            // Example: 2 stored and 3 in the notice means the second stored object
                            // takes the third notice score; nothing is appended.
                            if (array.length() > 0) {
                                if (list != null && list.size() > 0) {
                                    array.optJSONObject(array.length() - 1).put("homeScore", list.get(list.size() - 1).getHomeScore());
                                    array.optJSONObject(array.length() - 1).put("awayScore", list.get(list.size() - 1).getAwayScore());
                                    match.periodScores = array.toString();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        CommonUtils.logException(e, 231);
                    }

                    match.matchStatusDescription = notice.getMatchStatusDescription();
                    JalveDorManager.setMatchActive(match.betradarId, match.active);

                    // The end check comes after the field updates, so an ended match still holds
                    // its final score when removed or redrawn.
                    String ext1 = notice.getExt1();
                    if (!CommonUtils.isBlank(ext1) && ext1.startsWith("{")) {
                        String status = JSON.parseObject(ext1).getString("matchStatus");
                        if (!CommonUtils.isBlank(status) && (status.equals("ended") || status.equals("closed"))) {
                            // 赛事结束
                            if (!mixMode) {
                                // Removed only outside mix mode; in mix mode the match stays and
                                // its view is redrawn.
                                iterator.remove();
                            }
                            refresh = true;
                        }
                    }
                }
            }

            // Mix views are redrawn whenever any match changed, whatever notify says.
            if (mixMode && matchStateOk) {
                for (MatchView matchView : matchViews) {
                    matchView.refreshMatchView();
                }

                for (SpecialBetView specialBetView : specialBetViews) {
                    specialBetView.refreshOdds();
                }
            } else if (matchStateOk) {

                // Adapters are notified only if the caller asked or a match ended.
                if (baseAdapter != null && (notify || refresh)) {
                    baseAdapter.notifyDataSetChanged();
                }

                if (recyclerAdapter != null && (notify || refresh)) {
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 盘口变化
     */
    public void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList noticeList, boolean notify) {

        // Each flag records which consumer needs a redraw, so each one is told once after the
        // whole batch instead of once per notice.
        boolean oddsOk = false;
        boolean specialOk = false;
        boolean mixSpecialOk = false;

        for (OddsChangeNoticeProto.OddsChangeNotice oddsChangeNotice : noticeList.getListList()) {

            // Every lookup in the indexes and trend maps below uses this key, built from producer,
            // event, market, specifiers and outcome id.
            String betId = JalveDorManager.makeBetKey("" + oddsChangeNotice.getProducer(), oddsChangeNotice.getEventId(), "" + oddsChangeNotice.getMarketId(), oddsChangeNotice.getSpecifiers(), oddsChangeNotice.getId());

            // 特殊盘口列表-加载盘口变化（自己刷新列表）
            if (specialOutcomes != null) {
                // Every entry that matches all five fields is updated, so duplicates in the list
                // each take the new odds.
                for (Match.SpecialOutcome specialOutcome : specialOutcomes) {
                    if (specialOutcome.producer.intValue() == oddsChangeNotice.getProducer()
                            && specialOutcome.eventId.equals(oddsChangeNotice.getEventId())
                            && specialOutcome.marketId.equals(oddsChangeNotice.getMarketId())
                            && specialOutcome.outcomeId.equals(oddsChangeNotice.getId())
                            && specialOutcome.specifiers.equals(oddsChangeNotice.getSpecifiers())) {
                        // 1: odds went down, 0: odds went up
                        if ((float) specialOutcome.odds > (float) oddsChangeNotice.getOdds()) {
                            specialOddsTrend.put(betId, 1);
                        } else if ((float) specialOutcome.odds != (float) oddsChangeNotice.getOdds()) {
                            specialOddsTrend.put(betId, 0);
                        }

                        // Odds are stored only after the trend comparison above, which needs the
                        // old value.
                        specialOutcome.odds = oddsChangeNotice.getOdds();
                        specialOutcome.active = oddsChangeNotice.getActive();
                        specialOk = true;
                    }
                }
            }

            // 特殊盘口-混合盘口
            if (specialEnabled) {
                // The mixed special path updates odds and active state by key but records no
                // trend.
                Match.SpecialOutcome specialOutcome = getSpecialOutcome(betId);
                if (specialOutcome != null) {
                    specialOutcome.odds = oddsChangeNotice.getOdds();
                    specialOutcome.active = oddsChangeNotice.getActive();
                    mixSpecialOk = true;
                }
            }

            // 盘口变化
            Outcome outcome = getOutcome(betId);
            if (outcome != null) {
                // Example: stored 1.85 and notice 1.80 gives 1; notice 1.90 gives 0; notice 1.85
                // leaves any earlier trend untouched. The notice value is cast to float so it is
                // compared at the precision the outcome stores.
                if (outcome.odds > (float) oddsChangeNotice.getOdds()) {
                    oddsTrend.put(betId, 1);
                } else if (outcome.odds != (float) oddsChangeNotice.getOdds()) {
                    oddsTrend.put(betId, 0);
                }
                outcome.odds = (float) oddsChangeNotice.getOdds();
                outcome.active = oddsChangeNotice.getActive();
                outcome.isAnimStar = false;

                // Pushes the new odds to JalveDorManager under the same key.
                JalveDorManager.updateOdds(betId, outcome.odds);

                oddsOk = true;
            }
        }

        // The special list adapter is notified whenever one of its entries changed, regardless of
        // notify.
        if (specialOk) {
            if (specialBetAdapter != null)
                specialBetAdapter.notifyDataSetChanged();
        }

        if (specialEnabled && mixSpecialOk) {
            for (SpecialBetView specialBetView : specialBetViews) {
                specialBetView.refreshOdds();
            }
        }

        // In mix mode views are redrawn; otherwise adapters are notified under the rules below.
        if (mixMode && oddsOk) {
            for (MatchView matchView : matchViews) {
                matchView.refreshMatchView();
            }
        } else if (oddsOk) {
            if (baseAdapter != null) {
                // A MarketAdapter is always notified; other base adapters and the recycler adapter
                // only when notify is true.
                if (baseAdapter instanceof MarketAdapter
                        || notify) {
                    baseAdapter.notifyDataSetChanged();
                }
            }

            if (recyclerAdapter != null && notify){
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes outcome items whose market has ended or closed, for the first match in matches only;
     * notices for other events or producers are skipped. Needs matches to be non-empty and, once
     * an item is removed, baseAdapter to be set.
     */
    public void onBetEventNotice(BetEventNoticeProto.BetEventNoticeList noticeList) {

        boolean oddsOk = false;
        for (BetEventNoticeProto.BetEventNotice betEventNotice : noticeList.getListList()) {

            if (!betEventNotice.getEventId().equals(matches.get(0).betradarId) || betEventNotice.getProducer() != matches.get(0).producer) {
                continue;
            }
            if (outcomeItems != null && outcomeItems.size() > 0) {
                for (Iterator<OutcomeItem> iterator = outcomeItems.iterator(); iterator.hasNext(); ) {
                    OutcomeItem item = iterator.next();
                    // The item's market id string is parsed and compared as a number with the
                    // notice's market id.
                    if (betEventNotice.getMarketId() == Integer.valueOf(item.currentMarket.id)) {
                        // A substring test, so any market status containing "ended" or "closed"
                        // removes the item.
                        if (betEventNotice.getMarketStatus().contains("ended") || betEventNotice.getMarketStatus().contains("closed")) {
                            iterator.remove();
                            oddsOk = true;
                        }
                    }
                }
            }
        }

        if (oddsOk) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds outcomesById from this.matches and clears oddsTrend, since old trends may point at
     * outcomes no longer shown. Divider rows and markets with no sub-market list are skipped; an
     * outcome with a null betId is logged and left out, and when two outcomes share a betId the
     * later one wins.
     */
    public final void indexOutcomes(List<Match> matches) {
        outcomesById.clear();
        oddsTrend.clear();

        if (this.matches != null) {
            for (Match match : this.matches) {
                if (match.isMixDivider)
                    continue;
                for (Market element : match.marketList) {
                    if (element.markets == null)
                        continue;
                    for (Market element2 : element.markets) {
                        for (Outcome e : element2.outcomes) {
                            String betID = e.betId;
                            if (betID != null)
                                outcomesById.put(betID, e);
                            else
                                Log.i("OddsChangeManager", "Error: betID is Null....");
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds specialOutcomesById from this.matches by the same rules, skipping divider rows. It
     * clears oddsTrend, not specialOddsTrend.
     */
    public final void indexSpecialOutcomes(List<Match> matches) {
        specialOutcomesById.clear();
        oddsTrend.clear();

        if (this.matches != null) {
            for (Match match : this.matches) {
                if (match.isMixDivider)
                    continue;
                for (Match.SpecialOutcome e : match.specialOutcomeList) {
                    String betID = e.betId;
                    if (betID != null)
                        specialOutcomesById.put(betID, e);
                    else
                        Log.i("OddsChangeManager", "Error: betID is Null....");
                }
            }
        }
    }

    /**
     * Returns -1 when no change has been recorded for the key.
     */
    public int getOddsTrend(String betId) {

        if (oddsTrend.containsKey(betId))
            return oddsTrend.get(betId);

        return -1;
    }

    public int getSpecialOddsTrend(String betId) {

        if (specialOddsTrend.containsKey(betId))
            return specialOddsTrend.get(betId);

        return -1;
    }

    /**
     * Sets the trend to -1 only when the current value equals the expected one, so a newer change
     * in the other direction is not wiped by a late reset.
     */
    public void resetOddsTrend(String betId, int oddsTrendExpected) {
        if (oddsTrend.containsKey(betId)) {
            int ott = getOddsTrend(betId);

            if (getOddsTrend(betId) != -1) {
                if (ott == oddsTrendExpected) {
                    oddsTrend.put(betId, -1);
                }
            }
        }
    }

    public void resetSpecialOddsTrend(String betId, int oddsTrendExpected) {
        if (specialOddsTrend.containsKey(betId)) {
            int ott = getSpecialOddsTrend(betId);

            if (getSpecialOddsTrend(betId) != -1) {
                if (ott == oddsTrendExpected) {
                    specialOddsTrend.put(betId, -1);
                }
            }
        }
    }

    // also rebuilds the outcome index
    public void setMatches(ArrayList<Match> matches) {
        // The field is assigned first because indexOutcomes walks this.matches.
        this.matches = matches;
        indexOutcomes(matches);
    }

    public void setSpecialMatches(ArrayList<Match> matches, boolean specialEnabled) {
        // Fields are set before indexing because indexSpecialOutcomes walks this.matches, and
        // onOddsChange uses the new index only while specialEnabled is true.
        this.matches = matches;
        this.specialEnabled = specialEnabled;
        indexSpecialOutcomes(matches);
    }

    /**
     * Sets the list searched field by field in onOddsChange and the adapter notified when one of
     * its entries changes; no index is built.
     */
    public void setSpecialOutcomes(ArrayList<Match.SpecialOutcome> specialOutcomes, SpecialBetVAdapter specialBetAdapter) {
        this.specialOutcomes = specialOutcomes;
        this.specialBetAdapter = specialBetAdapter;
    }

    /**
     * Returns null for a key that no indexed outcome carries, which makes onOddsChange skip that
     * notice.
     */
    public final Outcome getOutcome(String betId) {
        return outcomesById.get(betId);
    }

    public final Match.SpecialOutcome getSpecialOutcome(String betId) {
        return specialOutcomesById.get(betId);
    }

    /**
     * The list is kept by reference, so removals made in onBetEventNotice are visible to its
     * owner.
     */
    public void setOutcomeItems(ArrayList<OutcomeItem> outcomeItems) {
        this.outcomeItems = outcomeItems;
    }
}
