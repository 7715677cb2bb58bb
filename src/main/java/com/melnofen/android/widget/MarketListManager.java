/*
 * Builds and keeps the list of market rows shown for one match on the details screen. bindMarkets
 * takes grouped markets and runs addMarketItems on each group, which classifies the group with
 * classifyMarket and then either adds one plain OutcomeItem per sub-market or merges all
 * sub-markets into one grid of row labels, column labels and an outcome map held in a
 * MarketForMarkeTabletView. After each group, the sort helpers reorder only the most recently
 * added entry, and only when its market id is in one of the static id tables. The outcomeItems
 * list is handed to the adapter and the OddsChangeManager created on the first bind, so all three
 * work on the same entries. Socket notices reach that OddsChangeManager through a listener
 * registered in the constructor and removed by stopListening.
 */
package com.melnofen.android.widget;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Market.MarketForMarkeTabletView;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.bean.OutcomeItem;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.uitls.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adapters.MarketAdapter;
import jalvedor.OddsChangeManager;
import listener.MatchNoticeListener;

public class MarketListManager {

    /**
     * Lower-case market names handed to the adapter as labels when it is first created; this class
     * reads them nowhere else.
     */
    public static final String[] marketTypeNames = {
            "1x2", "double chance", "dc", "draw no bet", "1st half - 1x2",
            "1st half - double chance", "1st goal", "1st half - draw no bet",
            "2nd half - 1x2", "1st half - 1st goal", "2nd half - draw no bet",
            "1st half - last corner", "2nd half - 1st goal", "corner 1x2", "1st booking",
            "double chance & both teams to score", "1st half - double chance & both teams to score", "2nd half - double chance & both teams to score"
    };

    /**
     * Market ids whose grid column labels sortColumnsIfNeeded puts in numeric order; only the
     * key's presence is checked and the stored value is never read.
     */
    public static final HashMap<String, Integer> columnSortMarketIds = new HashMap<>();

    static {
        columnSortMarketIds.put("775", 1);
        columnSortMarketIds.put("544", 1);
        columnSortMarketIds.put("79", 1);
    }


    /**
     * Market ids whose grid row labels sortRowsIfNeeded puts in numeric order; as with the column
     * table, only key presence matters.
     */
    public static final HashMap<String, Integer> rowSortMarketIds = new HashMap<>();

    static {
        rowSortMarketIds.put("166", 1);
        rowSortMarketIds.put("16", 1);
    }


    /**
     * Market ids whose outcome list sortOutcomesIfNeeded orders by description text; only key
     * presence matters.
     */
    public static final HashMap<String, Integer> outcomeSortMarketIds = new HashMap<>();

    static {
        outcomeSortMarketIds.put("71", 1);
        outcomeSortMarketIds.put("93", 1);
        outcomeSortMarketIds.put("23", 1);
        outcomeSortMarketIds.put("24", 1);
        outcomeSortMarketIds.put("182", 1);
        outcomeSortMarketIds.put("71", 1);
        outcomeSortMarketIds.put("21", 1);
        outcomeSortMarketIds.put("25", 1);
    }


    /**
     * Requires both a lower-cased name of at least 15 characters and id "47" in any letter case,
     * so id "47" with the name "1x2" returns false.
     */
    public static boolean isMarket47(Market market) {
        String mName = market.name.toLowerCase();

        if (mName == null || mName.length() < 15)
            return false;

        if (market.id.equalsIgnoreCase("47")) {
            return true;
        }
        return false;
    }

    /**
     * True only when the lower-cased name starts with "correct score": "Correct Score 1st half"
     * matches, while "Exact correct score" does not because the phrase is not at index 0.
     */
    public static boolean isCorrectScoreName(String xmlName) {
        String mName = xmlName.toLowerCase();

        if (mName == null || mName.length() < 6)
            return false;

        if (mName.indexOf("correct score") == 0) {
            return true;
        }
        return false;
    }

    /**
     * True for id "818" or "819" in any letter case, but only when the name has at least eight
     * characters.
     */
    public static boolean isMarket818Or819(Market market) {
        String mName = market.name.toLowerCase();

        if (mName == null || mName.length() < 8)
            return false;


        if (market.id.equalsIgnoreCase("818") || market.id.equalsIgnoreCase("819")) {
            return true;
        }
        return false;
    }

    /**
     * Any name of six or more characters that contains "handicap" in any letter case returns true,
     * for example "Asian Handicap 1st half"; the exact-name checks above give the same result as
     * this containment test.
     */
    public static boolean isHandicapName(String mName){
        String name = mName.toLowerCase();
        if (name == null || name.length() < 6)
            return false;

        if (name.equals("handicap")) {
            return true;
        }

        if (name.equals("1st half - handicap")) {
            return true;
        }

        if (name.equals("2nd half - handicap")) {
            return true;
        }

        if (name.indexOf("handicap")>=0 || name.indexOf("Handicap")>=0) {
            return true;
        }
        return false;
    }

    /**
     * True for id "820" when the name has at least eight characters.
     */
    public static boolean isMarket820(Market market) {
        String mName = market.name.toLowerCase();

        if (mName == null || mName.length() < 8)
            return false;

        if (market.id.equalsIgnoreCase("820")) {
            return true;
        }
        return false;
    }

    /**
     * Ids are matched exactly against "38", "39" and "40"; names shorter than six characters
     * return false first.
     */
    public static boolean isMarket38To40(Market market) {
        String mName = market.name.toLowerCase();

        if (mName == null || mName.length() < 6)
            return false;


        if (market.id.equals("38") || market.id.equals("39") || market.id.equals("40")) {
            return true;
        }
        return false;
    }

    /**
     * Names are compared after lower-casing, so "Over/Under" matches "over/under"; names shorter
     * than five characters are rejected before any id is looked at.
     */
    public static boolean isTotalMarket(Market market) {
        String mName = market.name.toLowerCase();

        if (mName == null || mName.length() < 5)//"total".length()
            return false;

        if (mName.equals("total")) {
            return true;
        }

        if (mName.equals("over/under")) {
            return true;
        }

        if (mName.equals("1st half - total")) {
            return true;
        }

        if (mName.equals("2nd half - total")) {
            return true;
        }

        if (mName.equals("1st half - total bookings")) {
            return true;
        }

        // Any listed id counts as a total whatever its name, so id "166" named "corners" returns
        // true; the "{$competitor1}" and "{$competitor2}" names are matched literally, placeholder
        // and all.
        return market.id.equals("19") || mName.equals("home total") ||
                market.id.equals("20") || mName.equals("away total") ||
                market.id.equals("91") || mName.equals("2nd half - {$competitor1} total") ||
                market.id.equals("92") || mName.equals("2nd half - {$competitor2} total") ||
                market.id.equals("69") ||
                market.id.equals("70") ||
				market.id.equals("166") ||
                market.id.equals("177") ||
                market.id.equals("151") ||
                market.id.equals("139") ||
                market.id.equals("138") ||
                market.id.equals("225") ||
                market.id.equals("756") ||
                market.id.equals("757") ||
                market.id.equals("227") ||
                market.id.equals("228");

    }

    /**
     * True for id "775" when the name has at least six characters.
     */
    public static boolean isMarket775(Market market) {
        String mName = market.name.toLowerCase();

        if (mName == null || mName.length() < 6)
            return false;

        if (market.id.equals("775")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Screen that owns this manager; bindMarkets asks it whether its empty view is showing.
     */
    public DetailsActivity activity;
    public MarketAdapter adapter;
    public ListView listView;
    public View emptyView;
    public OddsChangeManager oddsChangeManager;
    public Match match;
    /**
     * The group list from the latest bindMarkets call; group names and sub-market lists inside it
     * are changed in place while items are built.
     */
    public ArrayList<Market> markets = null;
    public boolean showAllMarkets;
    /**
     * Flat list of entries the adapter draws. The same instance goes to the adapter and the
     * OddsChangeManager, so it is only cleared and refilled, never replaced.
     */
    public ArrayList<OutcomeItem> outcomeItems = new ArrayList<>();
    public boolean favoriteOnly;
    /**
     * Passed to the adapter; in onMatchStatus mode 1 sends false as the second argument and every
     * other mode sends true.
     */
    public int displayMode = 1;
    /**
     * Holds only the match given to the constructor and is handed to the OddsChangeManager on
     * every bind.
     */
    public ArrayList<Match> matches = new ArrayList<>();

    /**
     * Field initializers run before this body, so noticeListener already exists when it is
     * registered; the registration lasts until stopListening is called.
     */
    public MarketListManager(DetailsActivity context, Match match, int displayMode) {
        this.activity = context;
        this.match = match;
        this.displayMode = displayMode;
        matches.add(match);
        WebSocketReceiver.addMatchListener(noticeListener);
    }

    /**
     * Every forwarding callback checks oddsChangeManager for null, because notices can arrive
     * between construction and the first bindMarkets, which is what creates it. onConnected and
     * onBestOddsChange do nothing.
     */
    public MatchNoticeListener noticeListener = new MatchNoticeListener() {

        @Override
        public void onMatchStatus(MatchStatusProto.MatchStatus status) {

            if (status != null && oddsChangeManager != null) {
                if (displayMode == 1) {
                    oddsChangeManager.onMatchStatus(status, false);
                } else {
                    oddsChangeManager.onMatchStatus(status, true);
                }
            }
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList oddsChangeNoticeList) {
            if (oddsChangeManager != null)
                oddsChangeManager.onOddsChange(oddsChangeNoticeList, false);
        }

        @Override
        public void onBetEvent(BetEventNoticeProto.BetEventNoticeList betEventNoticeList) {
            if (oddsChangeManager != null)
                oddsChangeManager.onBetEventNotice(betEventNoticeList);
        }

        @Override
        public void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList bestOddsChangeNoticeList) {

        }
    };

    /**
     * Acts only in favourites-only mode. It removes at most one entry, the first whose parent
     * market or current market matches both the id and the specifiers, testing the parent first.
     * It shows the empty view once the list is empty but does not notify the adapter itself.
     */
    public void removeOutcomeItem(String eventId, String specifiers) {

        if (favoriteOnly) {
            for (int i = 0; i < outcomeItems.size(); i++) {
                if (eventId.equals(outcomeItems.get(i).parentMarket.id)) {
                    if (specifiers.equals(outcomeItems.get(i).parentMarket.specifiers)) {
                        outcomeItems.remove(i);
                        break;
                    }
                }
                if (eventId.equals(outcomeItems.get(i).currentMarket.id)) {
                    if (specifiers.equals(outcomeItems.get(i).currentMarket.specifiers)) {
                        outcomeItems.remove(i);
                        break;
                    }
                }
            }
            if (outcomeItems.size() == 0 && emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set by pause and never cleared in this class; while true, bindMarkets skips its extra
     * clearing step in favourites-only mode.
     */
    public boolean stopped;

    /**
     * The first call creates the adapter and OddsChangeManager and wires both to outcomeItems;
     * later calls reuse them and only rebuild the entries. Any exception is printed and swallowed,
     * which can leave the list partly rebuilt.
     */
    @SuppressWarnings("unchecked")
    public void bindMarkets(ArrayList<Market> markets, ListView listView, boolean favOnly, boolean showAllMarkets, View emptyView) {
        try {
            if (adapter == null) {
                adapter = new MarketAdapter(this.activity, displayMode, match);
                oddsChangeManager = new OddsChangeManager(adapter, matches);
                oddsChangeManager.setOutcomeItems(outcomeItems);
                adapter.setOptions(oddsChangeManager);
                adapter.setLabels(marketTypeNames);
                adapter.setOutcomes(outcomeItems);
            }
            this.showAllMarkets = showAllMarkets;
            this.listView = listView;
            // The adapter is set again on every call because each call may pass a different
            // ListView.
            this.listView.setAdapter(adapter);

            oddsChangeManager.setMatches(matches);
            this.favoriteOnly = favOnly;
            this.emptyView = emptyView;
            // Entries are rebuilt from scratch each bind. Groups already turned into grids are not
            // recomputed, because addMarketItems reuses them through isShuffleMarketData.
            outcomeItems.clear();
            this.markets = markets;
            int favoriteMarketCount = 0;
            for (int i = 0; i < this.markets.size(); i++) {
               // The group takes its first sub-market's name, because classifyMarket is run on the
               // group and decides by name as well as id.
               if (this.markets.get(i).markets != null  && this.markets.get(i).markets.size() > 0) {
                  this.markets.get(i).name =  this.markets.get(i).markets.get(0).name;
               }
                favoriteMarketCount += addMarketItems(this.markets.get(i), favOnly, i);
            }

            // In favourites-only mode with no favourite sub-market found, the list is cleared
            // again unless the activity's empty view is already showing or the manager is paused.
            if (favOnly && favoriteMarketCount == 0 && !activity.isEmptyVisible() && !stopped) {
                outcomeItems.clear();
            }
            // The empty view shows exactly when no entries were built.
            if (emptyView != null) {
                if (outcomeItems.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the manager as stopped and asks the adapter to drop its items; outcomeItems is not
     * cleared here.
     */
    public void pause() {
        stopped = true;
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    /**
     * Type 1 (handicap) uses swapParenthesisParts and type 2 (total) uses swapAmpersandParts. For
     * type 5, a text with exactly one '&' has its halves swapped with the spaces kept, so "draw &
     * over 2.5" becomes " over 2.5 & draw ". All other types pass through unchanged.
     */
    public final String formatOutcomeDesc(int marketType, String outDesc) {
        switch (marketType) {
            case 1://handicap
               return swapParenthesisParts(outDesc);
            case 2://total
                return swapAmpersandParts(outDesc);
            case 5: {
                String[] parts = outDesc.split("&");
                return parts.length == 2 ? (parts[1] + " & " + parts[0]) : outDesc;
			}
        }

        return outDesc;
    }

    /**
     * Spaces become '&' before splitting, and only the first two parts are kept, swapped: "over
     * 2.5" becomes "2.5&over", and "under 10.5 corners" becomes "10.5&under". A text without a
     * space comes back unchanged.
     */
    public final String swapAmpersandParts(String outDesc) {
        String tempOut = outDesc.replace(' ', '&');
        String[] parts = tempOut.split("&");
        if (parts.length > 1) {
            return parts[1] + "&" + parts[0];
        }
        return outDesc;
    }

    /**
     * Needs both '(' and ')' after the first character. '(' becomes '&' and the last character is
     * dropped whatever it is, so "Home (-1.5)" becomes "Home &-1.5", which is returned as
     * "-1.5&Home " with its trailing space.
     */
    public final String swapParenthesisParts(String outDesc) {
        if (outDesc.indexOf('(') >= 1 && outDesc.indexOf(')') >= 1) {
            String tempOut = outDesc.replace('(', '&');
            tempOut = tempOut.substring(0, tempOut.length() - 1);

            String[] parts = tempOut.split("&");
            if (parts.length > 1) {
                return parts[1] + "&" + parts[0];
            }
        }
        return outDesc;
    }


    /**
     * Returns a layout type code from checks made in a fixed order, so earlier checks win.
     * "Handicap & total" gets 3 from the '&' test, not 1, and a handicap-named market with a total
     * id gets 1. A null market or name, or no match, gives 0.
     */
    public final int classifyMarket(Market market) {

        if (market != null && market.name != null) {
            if (market.name.equals("1x2 & total") || market.name.equals("Double chance & total")) {
                return 5;
            } else if (isMarket818Or819(market)) {
                return 6;
            } else if (isMarket47(market)) {
                return 8;
            } else if (isMarket820(market)) {
                return 7;
            } else if (market.name.split("&").length > 1) {
                if (!market.id.equals("23"))
                    return 3;
            } else {
                if (isHandicapName(market.name)) {
                    return 1; //handicap
                }
                if (isTotalMarket(market)) {
                    return 2;
                } else if (isCorrectScoreName(market.name)) {
                    return 4;
                } else if (isMarket775(market)) {
                    return 9;
                } else if (isMarket38To40(market)) {
                    return 10;
                }
            }

        }

        return 0;
    }

    /**
     * Builds the correct-score grid. Each "home:away" description goes to a home-win, draw or
     * away-win column, and a description without ':' becomes the extra outcome (the last one seen
     * wins). Blank descriptions join no column. A score part that is not an integer throws
     * NumberFormatException, which only the catch in bindMarkets handles.
     */
    @SuppressWarnings("unchecked")
    public final void splitOutcomesByScore(OutcomeItem outcomeItem, int pos, ArrayList<Outcome> outcomes, Market mainMarket, int marketType) {
        if (outcomes != null && outcomes.size() != 0) {
            ArrayList<Outcome> homeWinList = new ArrayList<>();
            ArrayList<Outcome> drawList = new ArrayList<>();
            ArrayList<Outcome> awayWinList = new ArrayList<>();
            Outcome cs_others = null;

            for (Outcome outcome : outcomes) {

                if (!AppUtils.isBlank(outcome.desc)) {
                    String[] correctScores = outcome.desc.split(":");
                    if (correctScores.length < 2) {
                        cs_others = outcome;
                    } else {
                        int homeScore = Integer.parseInt(correctScores[0]);
                        int awayScore = Integer.parseInt(correctScores[1]);

                        if (homeScore > awayScore) {
                            homeWinList.add(outcome);
                        } else if (homeScore < awayScore) {
                            awayWinList.add(outcome);
                        } else {
                            drawList.add(outcome);
                        }
                    }
                }
                // For every sub-market after the first, its outcomes are appended to the first
                // sub-market's list, which the grid entry uses as its market.
                if (pos > 0) {
                    outcomeItem.currentMarket.outcomes.add(outcome);
                }
            }

            sortOutcomes(homeWinList, 0);
            sortOutcomes(drawList, 1);
            sortOutcomes(awayWinList, 2);
            // Map keys take the form "row_column", with column 1 for home, 2 for draw and 3 for
            // away. Each counter first skips keys already filled by earlier sub-markets, so a
            // later call appends rows below existing ones instead of overwriting them.
            int homeWinCnt = 1;
            int drawCnt = 1;
            int awayWinCnt = 1;
            while (outcomeItem.currentMarket.m_marketForMarkeTabletView.outcomeHashMap.containsKey(homeWinCnt + "_" + "1")) homeWinCnt++;
            while (outcomeItem.currentMarket.m_marketForMarkeTabletView.outcomeHashMap.containsKey(drawCnt + "_" + "2")) drawCnt++;
            while (outcomeItem.currentMarket.m_marketForMarkeTabletView.outcomeHashMap.containsKey(awayWinCnt + "_" + "3")) awayWinCnt++;

            // Example: home wins 2:0, 1:0 and 2:1 sort to 1:0, 2:0, 2:1 and take keys 1_1, 2_1 and
            // 3_1, leaving the home counter at 4.
            for (Outcome outcome : homeWinList) {
                outcomeItem.currentMarket.m_marketForMarkeTabletView.outcomeHashMap.put(homeWinCnt++ + "_" + "1", outcome);
            }
            for (Outcome outcome : drawList) {
                outcomeItem.currentMarket.m_marketForMarkeTabletView.outcomeHashMap.put(drawCnt++ + "_" + "2", outcome);
            }
            for (Outcome outcome : awayWinList) {
                outcomeItem.currentMarket.m_marketForMarkeTabletView.outcomeHashMap.put(awayWinCnt++ + "_" + "3", outcome);
            }

            // The non-score outcome goes into the home column, one row below the last home win.
            if (cs_others != null) {
                outcomeItem.currentMarket.m_marketForMarkeTabletView.outcomeHashMap.put((homeWinCnt++) + "_" + "1", cs_others);
            }
            // After the last sub-market, the group is marked as built. For correct score, one "~"
            // row is added per row of the longest column: counters ending at 5, 3 and 4 give a
            // maximum of 5, so rows 1 to 4 and four "~" entries.
            if (pos == mainMarket.markets.size() - 1) {
                mainMarket.isShuffleMarketData = true;
                if (marketType == 4) {
                    // pad rows so the longest column fits
                    int mMaxCount = Math.max(Math.max(homeWinCnt, drawCnt), awayWinCnt);
                    for (int i = 1; i < mMaxCount; i++)
                        outcomeItem.currentMarket.m_marketForMarkeTabletView.rowList.add("~");
                }
            }

        }

    }

    /**
     * Type 0 orders the home-win column, 1 the draw column and 2 the away-win column, matching the
     * calls in splitOutcomesByScore.
     */
    public final void sortOutcomes(ArrayList<Outcome> outcomes, final int type) {
        Collections.sort(outcomes,
                (Comparator<Outcome>) (outcome1, outcome2) -> compareOutcomes(type, outcome1, outcome2));
    }

    /**
     * Home wins sort by home goals and then away goals, draws by home goals, and away wins by away
     * goals and then home goals; away wins 0:1, 1:2 and 0:2 become 0:1, 0:2, 1:2. Any split or
     * parse failure makes the pair compare as equal.
     */
    public static int compareOutcomes(int type, Outcome outcome1, Outcome outcome2) {
        try {
            String[] correctScores1 = outcome1.desc.split(":");
            String[] correctScores2 = outcome2.desc.split(":");

            switch (type) {
                case 0://home
                    if (Integer.compare(Integer.parseInt(correctScores1[0]), Integer.parseInt(correctScores2[0])) == 0) {
                        return Integer.compare(Integer.parseInt(correctScores1[1]), Integer.parseInt(correctScores2[1]));
                    } else {
                        return Integer.compare(Integer.parseInt(correctScores1[0]), Integer.parseInt(correctScores2[0]));
                    }
                case 1: //the same
                    return Integer.compare(Integer.parseInt(correctScores1[0]), Integer.parseInt(correctScores2[0]));
                case 2://away
                    if (Integer.compare(Integer.parseInt(correctScores1[1]), Integer.parseInt(correctScores2[1])) == 0) {
                        return Integer.compare(Integer.parseInt(correctScores1[0]), Integer.parseInt(correctScores2[0]));
                    } else {
                        return Integer.compare(Integer.parseInt(correctScores1[1]), Integer.parseInt(correctScores2[1]));
                    }
            }

        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Does nothing before the first bind has created the adapter.
     */
    public void refresh() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns one group into list entries and returns how many favourite sub-markets it counted,
     * which is zero unless favourites-only is on. Sub-markets without outcomes are first removed
     * from the caller's list.
     */
    public final int addMarketItems(Market market, boolean favOnly, int index) {

        if (market != null && market.markets != null) {
            Iterator iterator = market.markets.iterator();
            while (iterator.hasNext()) {
                Market tt = (Market) iterator.next();
                if (tt.outcomes.size() == 0) {
                    iterator.remove();
                }
            }
            int favoriteMarketCount = 0;
            OutcomeItem outcomeItem = null;
            for (int i = 0; i < market.markets.size(); i++) {
                if (favOnly) {
                    if (market.markets.get(i).favorite) {
                        favoriteMarketCount++;
                    } else {
                        continue;
                    }
                }

                // Classification uses the parent group, so every sub-market of a group gets the
                // same type.
                int marketType = classifyMarket(market);
                // Types 0, 7 and 8 are drawn as plain lists: each sub-market gets its own entry
                // with a new, empty tablet view that has only its type set.
                if (marketType <= 0 || marketType == 7 || marketType == 8) {
                    outcomeItem = new OutcomeItem();
                    outcomeItem.parentMarket = market;
                    outcomeItem.currentMarket = market.markets.get(i);
                    outcomeItem.currentMarket.m_marketForMarkeTabletView = new MarketForMarkeTabletView();
                    outcomeItem.currentMarket.m_marketForMarkeTabletView.iMarketType = marketType;
                    // Entries start collapsed unless the group's expand flag is 1.
                    outcomeItem.currentMarket.isUp = market.expand == 1 ? false : true;
                    outcomeItems.add(outcomeItem);
                    // Called right after adding because the sort helpers only touch the last entry
                    // in outcomeItems.
                    sortOutcomesIfNeeded();
                } else {
                    Market mainMarket = market.markets.get(i);

                    // The "0:1" handicap names are shortened on both the sub-market and the group,
                    // so the group keeps a name the classifier still treats as handicap.
                    if (marketType == 1) {
                        if (mainMarket.name.equals("Handicap 0:1")) {
                            mainMarket.name = "Handicap";
                            market.name = "Handicap";
                        }else if(mainMarket.name.equals("1st half - handicap 0:1")){
                            mainMarket.name = "1st half - handicap";
                            market.name = "1st half - handicap";
                        }
                    }

                    // A group built into a grid on an earlier bind already holds its merged
                    // outcomes and map in its first sub-market, so only that sub-market is added
                    // again and the loop stops. Rebuilding would append the later sub-markets'
                    // outcomes to that list a second time.
                    if (market.isShuffleMarketData) {
                        outcomeItem = new OutcomeItem();
                        outcomeItem.parentMarket = market;
                        outcomeItem.currentMarket = mainMarket;
                        outcomeItem.currentMarket.isUp = market.expand == 1 ? false : true;
                        outcomeItems.add(outcomeItem);
                        break;
                    }

                    // The grid and its single entry are created from the first sub-market; later
                    // sub-markets only add rows, columns and outcomes to it.
                    if (i == 0) {
                        mainMarket.m_marketForMarkeTabletView = new MarketForMarkeTabletView();
                        mainMarket.m_marketForMarkeTabletView.rowList = new ArrayList<>();
                        mainMarket.m_marketForMarkeTabletView.columnList = new ArrayList<>();
                        mainMarket.m_marketForMarkeTabletView.outcomeHashMap = new HashMap<>();
                        mainMarket.m_marketForMarkeTabletView.iMarketType = marketType;

                        // Correct score always uses the three columns home, draw and away; type 10
                        // uses one placeholder column with each description as a row.
                        if (marketType == 4) {
                            mainMarket.m_marketForMarkeTabletView.columnList.add("home");
                            mainMarket.m_marketForMarkeTabletView.columnList.add("draw");
                            mainMarket.m_marketForMarkeTabletView.columnList.add("away");
                        } else if (marketType == 10) {
                            mainMarket.m_marketForMarkeTabletView.columnList.add("~");
                        }

                        outcomeItem = new OutcomeItem();
                        outcomeItem.parentMarket = market;
                        outcomeItem.currentMarket = mainMarket;
                        outcomeItems.add(outcomeItem);
                    }

                    if (outcomeItem != null) {
                        outcomeItem.currentMarket.isUp = market.expand == 1 ? false : true;
                        if (marketType == 4) {

                            // Correct score keeps its own bucketing; splitOutcomesByScore also
                            // merges later sub-markets and pads rows.
                            splitOutcomesByScore(outcomeItem, i, mainMarket.outcomes, market, marketType);

                        } else {
                            for (Outcome outcome : mainMarket.outcomes) {

                                // Type 10 uses the raw description as both the row label and the
                                // map key.
                                if (marketType == 10) {

                                    outcomeItem.currentMarket.m_marketForMarkeTabletView.rowList.add(outcome.desc);
                                    outcomeItem.currentMarket.m_marketForMarkeTabletView.outcomeHashMap.put(outcome.desc, outcome);

                                } else {
                                    // The steps below turn each description into "row&column", and
                                    // the grid is indexed by that form.
                                    outcome.desc = formatOutcomeDesc(marketType, outcome.desc);
                                    // Type 9 puts '&' before the description's digits: "home 1"
                                    // becomes "home &1". Digits that are not next to each other,
                                    // as in "1-2 goals", give "12", which is not found, so the
                                    // text stays unchanged.
                                    if (marketType == 9) {
                                        Pattern p = Pattern.compile("[^0-9]");
                                        Matcher m = p.matcher(outcome.desc);
                                        m.find();
                                        String desc_outcomes = m.replaceAll("").trim();
                                        if (!desc_outcomes.isEmpty())
                                            outcome.desc = outcome.desc.replace(desc_outcomes, "&" + desc_outcomes);
                                    } else if ("no goal".equals(outcome.desc)) {
                                        outcome.desc = outcome.desc + "& draw";
                                    } else if (outcome.desc.indexOf("&") < 0) {
                                        outcome.desc = outcome.desc.trim().replace(" ", "&");
                                    }
                                    // Rows and columns keep the order they were first seen in and
                                    // are added once each; two outcomes with the same normalized
                                    // description share a map key, so the later one replaces the
                                    // earlier.
                                    if (!AppUtils.isBlank(outcome.desc)) {
                                        String[] columns = outcome.desc.split("&");
                                        if (!outcomeItem.currentMarket.m_marketForMarkeTabletView.rowList.contains(columns[0])) {
                                            outcomeItem.currentMarket.m_marketForMarkeTabletView.rowList.add(columns[0]);
                                        }

                                        if (columns.length > 1 && !outcomeItem.currentMarket.m_marketForMarkeTabletView.columnList.contains(columns[1])) {
                                            outcomeItem.currentMarket.m_marketForMarkeTabletView.columnList.add(columns[1]);
                                        }
                                        outcomeItem.currentMarket.m_marketForMarkeTabletView.outcomeHashMap.put(outcome.desc, outcome);
                                    }

                                }
                                // Outcomes of later sub-markets are gathered into the first
                                // sub-market's outcome list, as in splitOutcomesByScore.
                                if (i > 0) {
                                    outcomeItem.currentMarket.outcomes.add(outcome);
                                }
                            }

                        }
                    }


                    // On the last sub-market, the group is marked as built unless favourites-only
                    // skipped some sub-markets: three sub-markets with two favourites give false,
                    // so the next bind rebuilds it.
                    if (i == market.markets.size() - 1) {
                        market.isShuffleMarketData = !favOnly || favoriteMarketCount == market.markets.size();
                    }

                }
            }
            // Applied once per group, so they reorder the group's last entry.
            sortRowsIfNeeded();
            sortColumnsIfNeeded();
            sortOutcomesIfNeeded();
            return favoriteMarketCount;

        }

        return 0;
    }

    /**
     * Uses List.sort, which needs API level 24, so older devices keep columns in the order they
     * were first seen.
     */
    public final void sortColumnsIfNeeded() {

        int size = outcomeItems.size();
        if (size > 0) {
            Market mainMarket = outcomeItems.get(size - 1).currentMarket;
            if (columnSortMarketIds.containsKey(mainMarket.id) && android.os.Build.VERSION.SDK_INT >= 24) {
                mainMarket.m_marketForMarkeTabletView.columnList.sort(new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {

                        // Labels that look numeric and parse come first in numeric order, and all
                        // others follow in string order: "2.5", "over", "-1" and "10" become "-1",
                        // "2.5", "10", "over". A label such as "1.2.3" matches the pattern but
                        // fails to parse, so it sorts as text.
                        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
                        Double d1 = pattern.matcher(o1).matches() ? parseLabel(o1) : null;
                        Double d2 = pattern.matcher(o2).matches() ? parseLabel(o2) : null;
                        if (d1 != null && d2 != null)
                            return Double.compare(d1, d2);
                        else if (d1 != null || d2 != null)
                            return d1 != null ? -1 : 1;
                        else
                            return o1.compareTo(o2);
                    }
                });
            }
        }
    }


    /**
     * Id "16" is first sorted numerically with Collections.sort on every API level. Because "16"
     * is also in rowSortMarketIds, it is sorted again on API 24 and above, and that second sort
     * sets its final order.
     */
    public final void sortRowsIfNeeded() {

        int size = outcomeItems.size();
        if (size > 0) {
            Market mainMarket = outcomeItems.get(size - 1).currentMarket;
            if ("16".equals(mainMarket.id)) {
                Collections.sort(mainMarket.m_marketForMarkeTabletView.rowList, (o1, o2) -> compareNumericStrings(o1, o2));
            }
            if (rowSortMarketIds.containsKey(mainMarket.id) && android.os.Build.VERSION.SDK_INT >= 24) {
                mainMarket.m_marketForMarkeTabletView.rowList.sort(new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {

                        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
                        Double d1 = pattern.matcher(o1).matches() ? parseLabel(o1) : null;
                        Double d2 = pattern.matcher(o2).matches() ? parseLabel(o2) : null;
                        if (d1 != null && d2 != null)
                            return Double.compare(d1, d2);
                        else if (d1 != null || d2 != null)
                            return d1 != null ? -1 : 1;
                        else
                            return o1.compareTo(o2);
                    }
                });
            }

        }
    }

    /**
     * Returns null instead of throwing, and the comparators treat null as non-numeric.
     */
    private static Double parseLabel(String label) {
        try {
            return Double.valueOf(label);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Either side failing to parse gives 0, so "over" and "1.5" count as equal and keep their
     * relative order.
     */
    public static int compareNumericStrings(String number1, String number2) {
        try {
            double num1 = Double.parseDouble(number1);
            double num2 = Double.parseDouble(number2);
            return Double.compare(num1, num2);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Orders outcomes by plain string comparison on their descriptions, so "10" comes before "2";
     * this runs only on API 24 and above.
     */
    public final void sortOutcomesIfNeeded() {

        int size = outcomeItems.size();
        if (size > 0) {
            Market mainMarket = outcomeItems.get(size - 1).currentMarket;
            if (outcomeSortMarketIds.containsKey(mainMarket.id) && Build.VERSION.SDK_INT >= 24) {
                mainMarket.outcomes.sort(new Comparator<Outcome>() {
                    @Override
                    public int compare(Outcome o1, Outcome o2) {
                        return o1.desc.compareTo(o2.desc);
                    }
                });
            }

        }
    }


    /**
     * Forwards the flag to the adapter's setAllDirection and does nothing before the first bind.
     */
    public void setShowLoading(boolean showLoading) {
        if (adapter != null)
            adapter.setAllDirection(showLoading);
    }

    /**
     * listView is assigned in bindMarkets, so this needs a prior bind. After 100 ms on the view's
     * thread, and only for an index inside the list, it marks that entry alone as the open
     * slidebar item, expands it, scrolls smoothly and refreshes.
     */
    public void scrollToMarket(int itemCount) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (outcomeItems.size() > itemCount) {
                    try {
                        for (int i = 0; i < outcomeItems.size(); i++) {
                            if (itemCount == i) {
                                outcomeItems.get(i).currentMarket.isMarketSlidebarOpenItem = true;
                            } else {
                                outcomeItems.get(i).currentMarket.isMarketSlidebarOpenItem = false;
                            }
                        }
                        listView.smoothScrollToPosition(itemCount);
                        outcomeItems.get(itemCount).currentMarket.isUp = false;
                        outcomeItems.get(itemCount).currentMarket.isMarketSlidebarOpenItem = true;
                        refresh();

                        // After a further 450 ms, the entry is placed 100 dp below the top of the
                        // list, whatever the smooth scroll reached.
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                listView.setSelectionFromTop(itemCount, AppUtils.dpToPx(MyApp.instance, 100.0F));

                            }
                        }, 450);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }, 100);
    }

    /**
     * Undoes the registration made in the constructor, so socket notices stop reaching this
     * manager's OddsChangeManager.
     */
    public void stopListening() {
        WebSocketReceiver.removeMatchListener(noticeListener);
    }
}
