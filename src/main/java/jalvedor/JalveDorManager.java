/*
 * Keeps the bet slip in memory as static maps keyed by a composite bet key, and mirrors each
 * change to preferences and listeners. The add, remove, stake, odds and active-flag methods change
 * the in-memory map on the caller's thread, then call persist. persist queues Java serialization
 * plus Base64 encoding on a single-thread executor, so writes, clears and restores run in the
 * order they were queued. The lookups split the bet key to find a Match's market and outcome. Adds
 * and removes also send enter/leave page messages over the websocket and notify listeners and the
 * event bus.
 */
package jalvedor;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.push.WebsocketManager;
import app.sport.SportConfig;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.PrefStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JalveDorManager {

    /**
     * Live slip keyed by bet key; several keys can map to the same Match when more than one
     * outcome of that match is picked.
     */
    public static HashMap<String, Match> matches = new HashMap<>();
    /**
     * Time each bet key was added, in epoch milliseconds; it is saved under its own preference
     * key, apart from the slip.
     */
    public static HashMap<String, Long> betTimes = new HashMap<>();
    /**
     * A single worker thread, so persist, restore and clear tasks never overlap and run in the
     * order they were submitted.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Notified synchronously on the thread that changed the slip; restoreJalveDor and
     * setMatchActive notify no one.
     */
    public static List<JalveDorListener> listeners = new ArrayList<>();

    /**
     * Replaces the map reference rather than its contents, so earlier references from getMatches
     * keep pointing at the old map.
     */
    public static void setMatches(HashMap newMatches) {
        matches = newMatches;
    }

    public static int getCount() {
        return matches.size();
    }

    /**
     * A null or empty key counts as absent instead of being looked up.
     */
    public static boolean containsBet(String betKey) {
        if (TextUtils.isEmpty(betKey)) {
            return false;
        } else {
            return matches.containsKey(betKey);
        }
    }

    /**
     * Clears the stored booking-code share value before adding; putBet alone leaves it as it is.
     */
    public static void addBet(String betKey, Match match) {
        PrefStore.putString("BOOKING_CODE_SHARE_BY_VALUE", "");
        putBet(betKey, match);
    }

    /**
     * Records the time first, then stores the match and sends the enter-page message, then
     * persists; a key already present is overwritten with a fresh time.
     */
    public static void putBet(String betKey, Match match) {
        betTimes.put(betKey, System.currentTimeMillis());
        matches.put(betKey, match);
        trackEnterPage(betKey);
        persist();
        resetFlags();

        for (JalveDorListener listener : listeners) {
            listener.onBetAdded(match.id, betKey);
        }
    }

    /**
     * Deduplicates by equals, so registering the same listener twice still gives one callback per
     * event.
     */
    public static void addListener(JalveDorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Counts distinct Match ids rather than keys: for example, two outcomes of match A and one of
     * match B give ids [A, B], size 2, so this returns true.
     */
    public static boolean hasMultipleMatches() {

        ArrayList betKeyMatchIds = new ArrayList();

        // Iterates over a copy of the entries, so the scan does not walk the live map's own entry
        // set.
        for (Map.Entry<String, Match> entry : new ArrayList<>(matches.entrySet())) {
            if (!betKeyMatchIds.contains(entry.getValue().id)) {
                betKeyMatchIds.add(entry.getValue().id);
            }
        }

        return betKeyMatchIds.size() > 1;
    }

    /**
     * Same as clearAll, but it also resets the stored booking-code share value.
     */
    public static void clearSlip() {
        PrefStore.putString("BOOKING_CODE_SHARE_BY_VALUE", "");
        clearAll();
    }

    /**
     * Blanks the stakes, empties both maps, queues removal of the stored slip, and then notifies
     * the event bus and the listeners.
     */
    public static void clearAll() {

        // Stakes must be reset before matches.clear(), because findOutcome finds an outcome only
        // while its key is still in the map.
        for (Map.Entry<String, Match> entry : matches.entrySet()) {
            Outcome outcome = findOutcome(entry.getKey());
            if (outcome != null) {
                outcome.stake = "";
            }
        }

        matches.clear();
        betTimes.clear();

        // Storage is cleared by removing the keys directly, not by persisting an empty map. The
        // removal is queued behind any pending persist, which writes the slip as it was queued.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PrefStore.remove("sp_bet_slip_serializable");
                PrefStore.remove("sp_bet_slip_addtime_serializable");
            }
        });
        // Unlike the slip keys, the tab selection is removed at once on the caller's thread, not
        // on the executor.
        PrefStore.remove("sp_jalvedor_tab_select");
        resetFlags();

        Message message = new Message();
        message.what = EventBusAction.REMOVE_OR_CLEAR_BET;
        EventBusUtils.sendEvent(message);

        for (JalveDorListener listener : listeners) {
            listener.onClear();
        }
    }

    /**
     * Adds several matches, notifying listeners per match, but persists and resets the flags once
     * at the end rather than per bet.
     */
    public static void addBets(List<Match> matchList) {

        for (int i = 0; i < matchList.size(); i++) {

            // The key is read from the first outcome of the first market of the first market
            // group, so a Match with an empty list there throws IndexOutOfBoundsException.
            String betKey = matchList.get(i).marketList.get(0).markets.get(0).outcomes.get(0).betId;

            betTimes.put(betKey, System.currentTimeMillis());
            matches.put(betKey, matchList.get(i));
            trackEnterPage(betKey);

            for (JalveDorListener listener : listeners) {
                listener.onBetAdded(matchList.get(i).id, betKey);
            }
        }

        persist();
        resetFlags();
    }

    public static void removeListener(JalveDorListener listener) {
        listeners.remove(listener);
    }

    /**
     * Despite the parameter name, the argument is compared with the betradarId part of each stored
     * key, so every entry of that match is updated and persist is queued once per hit.
     */
    public static boolean setMatchActive(String betKey, boolean newValue) {
        boolean success = false;
        try {
            for (Map.Entry<String, Match> entry : matches.entrySet()) {
                // A stored key without "#_#" has no part [1] and throws; the catch below stops the
                // loop there, but flags already set and a success already recorded are kept.
                if (betKey.equals(entry.getKey().split("#_#")[1])) {
                    entry.getValue().active = newValue;
                    persist();
                    success = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return success;
    }

    // Bet Slip Serialization
    public static void persist() {
        // The copies are taken on the caller's thread so later edits to the maps do not race the
        // write; they are shallow, so the Match objects are still shared and are serialized as
        // they stand when the task runs.
        final HashMap snapshot = new HashMap<>(getMatches());
        final HashMap times = new HashMap<>(betTimes);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(bos);
                    // Writes a snapshot taken when the task was queued, not the live map.
                    oos.writeObject(snapshot);

                    byte[] buff = bos.toByteArray();

                    // Base64.DEFAULT inserts line breaks. Base64.decode in restoreJalveDor and
                    // loadTimes accepts them.
                    String compressedString = new String(Base64.encode(buff, Base64.DEFAULT));
                    PrefStore.putString("sp_bet_slip_serializable", compressedString);
                    // The times are written right after the slip on the same worker thread, so
                    // both preference keys reflect the same moment.
                    persistTimes(times);
                } catch (IOException e) {
                    AppUtils.logException(e, 249);
                } catch (Exception e) {
                    AppUtils.logException(e, 250);
                }
            }
        });
    }

    public static HashMap getMatches() {
        return matches;
    }

    /**
     * Runs on the executor, so any persist queued earlier finishes before the stored slip is read
     * back; if nothing is stored, the current maps are left untouched.
     */
    public static void restoreJalveDor() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String restored = PrefStore.getString2("sp_bet_slip_serializable", "");
                if (!TextUtils.isEmpty(restored)) {
                    byte[] buff = restored.getBytes();
                    byte[] data = Base64.decode(buff, Base64.DEFAULT);

                    ByteArrayInputStream bis = new ByteArrayInputStream(data);
                    try {
                        ObjectInputStream ois = new ObjectInputStream(bis);
                        // The decoded map replaces matches wholesale; no listener or event is told
                        // about the restored bets.
                        setMatches((HashMap) ois.readObject());
                        // Loading the times here, after the slip, keeps the two maps restored
                        // together on the worker thread.
                        restoreTimes();
                    } catch (ClassNotFoundException e) {
                        AppUtils.logException(e, 429);
                    } catch (IOException e) {
                        AppUtils.logException(e, 430);
                    }
                }
            }
        });
    }

    /**
     * Returns false without persisting when the key or its outcome is not found; the stake is kept
     * as the given string.
     */
    public static boolean setStake(String betKey, String stakeValue) {
        Outcome outcome = findOutcome(betKey);
        if (outcome != null) {
            outcome.stake = stakeValue;
            persist();
            return true;
        }
        return false;
    }

    public static boolean setOutcomeActive(String betKey, boolean newValue) {
        Outcome outcome = findOutcome(betKey);
        if (outcome != null) {
            outcome.active = newValue;
            persist();
            return true;
        }
        return false;
    }

    /**
     * Returns true whenever the key is in the slip, even if no outcome matched and nothing was
     * changed or persisted.
     */
    public static boolean updateOdds(String betKey, float newOdds) {
        if (containsBet(betKey)) {
            Outcome outcome = findOutcome(betKey);
            if (outcome != null) {
                outcome.odds = newOdds;
                persist();
                resetFlags();
            }
            return true;
        }
        return false;
    }

    /**
     * Marks a market as waiting for deletion only once: the first call with removeMarketTime still
     * 0 sets it and returns true, and later calls return false.
     */
    public static boolean setMarketRemoveTime(String betKey, long removeMarketTime) {
        String[] parts = betKey.split("#_#");

        // A market found by exact key is used unless the scan below finds one in any stored match
        // with the same producer, betradarId, market id and specifiers, which then wins.
        Market market = findMarket(betKey);

        outer:
        for (Map.Entry<String, Match> entry : matches.entrySet()) {
            Match match = entry.getValue();
            // parts[0] must parse as an int; a non-numeric producer part throws
            // NumberFormatException from this method.
            if (match.producer == Integer.parseInt(parts[0]) && match.betradarId.equals(parts[1])) {
                for (Market m : entry.getValue().marketList) {
                    for (Market k : m.markets) {
                        if (parts[2].equals(k.id) && parts[3].equals(k.specifiers)) {
                            market = k;
                            break outer;
                        }
                    }
                }
            }
        }

        if (market != null && market.removeMarketTime == 0) {
            market.removeMarketTime = removeMarketTime;
            market.waitForDeleted = true;
            persist();
            resetFlags();
            return true;
        }
        return false;
    }

    /**
     * An entry counts only if its Match is active, its market is not waiting for deletion and its
     * outcome is active; for example, three entries with one market marked for deletion give 2.
     */
    public static int countActiveOutcomes() {
        int counter = 0;

        for (Map.Entry<String, Match> entry : matches.entrySet()) {
            if (entry.getValue().active) {
                Market market = findMarket(entry.getKey());
                if (market != null && market.waitForDeleted) {
                    continue;
                }

                Outcome outcome = findOutcome(entry.getKey());
                if (outcome != null && outcome.active) {
                    counter++;
                }
            }
        }
        return counter;
    }

    /**
     * Returns the largest scheduledTime among the matches, or 0 when the slip is empty.
     */
    public static long getLatestScheduledTime() {
        long latestScheduledTime = 0;

        for (Map.Entry<String, Match> entry : matches.entrySet()) {
            if (entry.getValue().scheduledTime > latestScheduledTime) {
                latestScheduledTime = entry.getValue().scheduledTime;
            }
        }
        return latestScheduledTime;
    }

    /**
     * Looks only inside the Match stored under this exact key and matches part [2] against the
     * market id and part [3] against the specifiers; returns null if the key is absent.
     */
    public static Market findMarket(String betKey) {
        Market market = null;
        if (containsBet(betKey)) {
            String[] parts = betKey.split("#_#");
            Match match = matches.get(betKey);
            if (match != null) {
                if (match.marketList != null) {
                    for (int i = 0; i < match.marketList.size(); i++) {
                        for (int j = 0; j < match.marketList.get(i).markets.size(); j++) {
                            if (parts[2].equals(match.marketList.get(i).markets.get(j).id)
                                    && parts[3].equals(match.marketList.get(i).markets.get(j).specifiers)) {
                                market = match.marketList.get(i).markets.get(j);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return market;
    }

    /**
     * Finds the market first, then matches part [4] against the outcome ids; a missing market or
     * outcome gives null.
     */
    public static Outcome findOutcome(String betKey) {
        Market market = findMarket(betKey);
        Outcome outcome = null;

        if (market != null) {
            String[] parts = betKey.split("#_#");

            for (int i = 0; i < market.outcomes.size(); i++) {
                if (parts[4].equals(market.outcomes.get(i).id)) {
                    outcome = market.outcomes.get(i);
                    // Copies the market name onto the returned outcome as a side effect, so
                    // callers can show it without the market.
                    outcome.marketName = market.name;
                    break;
                }
            }
        }
        return outcome;
    }

    /**
     * Searches only the given market, not the slip, and does not set marketName.
     */
    public static Outcome findOutcomeInMarket(Market market, String betKey) {
        Outcome outcome = null;

        if (market != null) {
            String[] parts = betKey.split("#_#");

            for (int i = 0; i < market.outcomes.size(); i++) {
                if (parts[4].equals(market.outcomes.get(i).id)) {
                    outcome = market.outcomes.get(i);
                    break;
                }
            }
        }
        return outcome;
    }

    /**
     * Matches part [4] of the key against outcomeId; a null list or no match gives null.
     */
    public static Match.SpecialOutcome findSpecialOutcome(ArrayList<Match.SpecialOutcome> specialOutcomes, String betKey) {
        Match.SpecialOutcome specialOutcome = null;

        if (specialOutcomes != null) {
            String[] parts = betKey.split("#_#");

            for (int i = 0; i < specialOutcomes.size(); i++) {
                if (parts[4].equals(specialOutcomes.get(i).outcomeId)) {
                    specialOutcome = specialOutcomes.get(i);
                    break;
                }
            }
        }
        return specialOutcome;
    }

    /**
     * Clears the booking-code share value, the stake and both map entries, then notifies; the
     * websocket, event-bus and persist steps run even if the key was not in the slip.
     */
    public static void removeBet(String betKey) {
        PrefStore.putString("BOOKING_CODE_SHARE_BY_VALUE", "");

        // The stake is reset while the key is still in matches, because findOutcome cannot find
        // the outcome after the removal below.
        Outcome outcome = findOutcome(betKey);
        if (outcome != null) {
            outcome.stake = "";
        }

        betTimes.remove(betKey);
        Match removedMatch = matches.remove(betKey);

        trackLeavePage(betKey);

        persist();

        // The stored tab selection is dropped only when the slip becomes empty.
        if (getCount() == 0) {
            PrefStore.remove("sp_jalvedor_tab_select");
        }

        resetFlags();

        Message message = new Message();
        message.what = EventBusAction.REMOVE_OR_CLEAR_BET;
        EventBusUtils.sendEvent(message);

        // Listeners hear of a removal only when a match was actually stored under the key.
        if (removedMatch != null) {
            for (JalveDorListener listener : listeners) {
                listener.onBetRemoved(removedMatch.id, betKey);
            }
        }
    }

    public static HashMap<String, Long> getTimes() {
        return betTimes;
    }

    // Times Serialization
    public static void loadTimes() {
        // Reads on the calling thread; restoreJalveDor calls it from the executor. Decode and read
        // errors are swallowed and leave betTimes as it was.
        String restored = PrefStore.getString2("sp_bet_slip_addtime_serializable", "");

        if (!TextUtils.isEmpty(restored)) {
            byte[] buff = restored.getBytes();
            byte[] data = Base64.decode(buff, Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);

            try {
                ObjectInputStream ois = new ObjectInputStream(bis);
                // Replaces the map reference, so references earlier returned by getTimes no longer
                // see later changes.
                betTimes = (HashMap) ois.readObject();
            } catch (IOException ignored) {
            } catch (ClassNotFoundException ignored) {
            }
        }
    }

    public static HashMap<String, Match> getMatchMap() {
        return matches;
    }

    /**
     * Delegates to loadTimes.
     */
    public static void restoreTimes() {
        loadTimes();
    }

    public static void persistTimes(HashMap times) {
        saveTimes(times);
    }

    /**
     * Mirrors the slip encoding: Java serialization, then Base64 with line breaks, stored as a
     * string.
     */
    public static void saveTimes(HashMap times) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(times);

            byte[] buff = bos.toByteArray();
            String compressedString = new String(Base64.encode(buff, Base64.DEFAULT));
            PrefStore.putString("sp_bet_slip_addtime_serializable", compressedString);
        } catch (IOException e) {
            AppUtils.logException(e, 251);
        }
    }

    // Bet key layout: producer#_#betradarId#_#marketId#_#specifiers#_#outcomeId
    public static String makeBetKey(String producer, String betradarId, String marketId, String specifiers, String outcomeId) {
        // A null argument is formatted as the text "null", so any five values give a key with five
        // parts.
        return String.format("%s#_#%s#_#%s#_#%s#_#%s", producer, betradarId, marketId, specifiers, outcomeId);
    }

    /**
     * Sets all four static flags back to false; the slip-changing methods call it after they
     * persist.
     */
    public static void resetFlags() {
        stakeDirty = false;
        sortDirty = false;
        saveDirty = false;
        refreshDirty = false;
    }

    /**
     * Called when the slip or the bonus configuration changes: clears the flags so the cached bonus
     * odds and totals are worked out again, and tells the open screens to refresh their slip counts.
     */
    public static void updateBonus() {
        resetFlags();
        notifyOddsChanged();
    }

    /**
     * Flags that resetFlags clears after each slip change; nothing else in this class sets them to
     * true.
     */
    public static boolean stakeDirty = false;
    public static boolean sortDirty = false;
    public static boolean saveDirty = false;
    public static boolean refreshDirty = false;

    /**
     * Turns the key into a pair of the full outcome key and its match-plus-market prefix, then
     * reports it over the websocket; it is logged only when SportConfig.enabled is set.
     */
    public static void trackEnterPage(String betKey) {
        betKey = betKey.replace("#_#", "#");
        int lastDash = betKey.lastIndexOf("#");
        // For example, "3#_#77#_#18#_#total=2.5#_#12" becomes
        // "3#77#18#total=2.5#12,3#77#18#total=2.5"; a key with no "#" gives lastDash -1 and
        // substring throws.
        String msg = betKey + "," + betKey.substring(0, lastDash);
        if (SportConfig.enabled) {
            Log.i("MatchRoom", "entry_page:" + msg);
        }

        WebsocketManager.getInstance().sendMessage("enter_page2", msg);
    }

    public static void trackAllEnterPages() {
        // Resends the enter message for every key in the slip; an exception from any send stops
        // the loop and is printed.
        try {
            for (String betKey : matches.keySet()) {

                trackEnterPage(betKey);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the same pair as trackEnterPage but sends it as a leave message.
     */
    public static void trackLeavePage(String betKey) {
        betKey = betKey.replace("#_#", "#");
        int lastDash = betKey.lastIndexOf("#");
        String msg = betKey + "," + betKey.substring(0, lastDash);
        if (SportConfig.enabled) {
            Log.i("MatchRoom", "leave_page:" + msg);
        }

        WebsocketManager.getInstance().sendMessage("leave_page2", msg);
    }

    public static void notifyOddsChanged() {
        // Sent with LocalBroadcastManager on the application instance, so only receivers
        // registered with it in this process get the "INTENT_ODDS_CHANGED" broadcast.
        Intent dataChangedIntent = new Intent("INTENT_ODDS_CHANGED");
        LocalBroadcastManager.getInstance(MyApp.instance).sendBroadcast(dataChangedIntent);
    }

    /**
     * Callbacks run on whatever thread changed the slip; the matchId is the Match id, and betKey
     * is the full composite key.
     */
    public interface JalveDorListener {

        void onBetAdded(String matchId, String betKey);

        void onBetRemoved(String matchId, String betKey);

        void onClear();
    }
}
