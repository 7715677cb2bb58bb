/*
 * Shows the bet slip held in JalveDorManager as a list of selections and offers singles or a
 * multiple. It keeps the stake, possible win, tax and bonus totals in step with every edit.
 * JalveDorManager is the shared store. refreshBetList copies its selections into items, while
 * stake edits from the adapter or the multiple box are written back and followed by updateTotals.
 * The fragment also listens for bets being added, removed or cleared and rebuilds on each.
 * updateTotals fills the totals array and orderBet, which placeBet and the gift picker then read,
 * so placeBet runs it again before any check. The listener is added in onCreateView and removed in
 * onDestroyView.
 */
package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.api.bean.Bonus;
import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OrderBet;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.ui.activity.JalveDorActivity;
import com.melnofen.android.ui.activity.JalveDorGiftDialogActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.InsufficientBalanceDialog;
import com.melnofen.android.widget.dialog.JalveDorOrderDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.Map;

import adapters.JalveDorAdapter;
import app.navigation.LinkNavigator;
import input.InputEventListener;
import jalvedor.CouponCalculator;
import jalvedor.JalveDorCalculator;
import jalvedor.JalveDorHolder;
import jalvedor.JalveDorManager;

/**
 * Body of the bet slip (JalveDorActivity): the selections with their stakes, the single / multiple
 * switch, the totals worked out by JalveDorCalculator and CouponCalculator, and placing the bet
 * through JalveDorOrderDialog. betType 0 is singles (a stake per selection), 1 a multiple (one
 * stake per combination).
 */
public class JalveDorFragment extends BaseFragment implements View.OnClickListener, InputEventListener, JalveDorManager.JalveDorListener {

    public View rootView;
    public ListView listView;
    public JalveDorAdapter adapter;
    public ArrayList<JalveDorItem> items = new ArrayList<>();
    public TextView singleTab;
    public TextView multipleTab;
    public View multipleStakeContainer;
    public EditText multipleStakeInput;
    public TextView stakeErrorText;
    public TextView totalStakeText;
    public TextView possibleWinText;
    public TextView taxText;
    public TextView bonusText;
    public View giftContainer;
    public TextView giftText;
    public TextView discountTipText;
    public TextView giftAdvertText;
    public TextView bonusTipText;
    public TextView placeBetButton;
    public TextView removeAllButton;

    /**
     * refreshBetList forces this back to 0 whenever the slip no longer holds selections from two
     * matches.
     */
    public int betType = 0;
    /**
     * Read only in onCreateView. Any layout put here must contain every view id looked up there,
     * because those lookups are used without null checks.
     */
    public int layoutId = R.layout.fragment_jalvedor;
    /**
     * Copied into the adapter once, when the view is created.
     */
    public boolean quickBet;
    /**
     * Raw text of the multiple's stake box, kept as typed (a comma is allowed). It is run through
     * parseStake wherever a number is needed.
     */
    public String multipleStake = "";
    public float presetStake;
    /**
     * Fetched again from JalveDorHolder in each refresh and each totals pass.
     */
    public JalveDorCalculator calculator;
    /**
     * Works the coupon discount from orderBet. setOrderBet is called before each use, so it sees
     * the order as last built.
     */
    public CouponCalculator orderManager = new CouponCalculator();
    /**
     * The order as last built by updateTotals: bet type, selections, stake per bet, coupon, bet
     * total and coupon discount.
     */
    public OrderBet orderBet = new OrderBet();
    public JalveDorOrderDialog orderDialog;
    /**
     * Set only by applySportBonus when a sport bonus is chosen, and cleared by onGiftSelected.
     * While it is true, placeBet skips the balance check.
     */
    public boolean useSportBonus;
    /**
     * [0] total stake, [1] stake after excise tax, [2] lowest and [3] highest possible win, [4]
     * highest tax, [5] highest bonus, [6] number of bets.
     */
    public float[] totals = new float[7];

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, container, false);
        listView = rootView.findViewById(R.id.jalvedor_listview);
        singleTab = rootView.findViewById(R.id.jalvedor_tab_single);
        multipleTab = rootView.findViewById(R.id.jalvedor_tab_multiple);
        multipleStakeContainer = rootView.findViewById(R.id.jalvedor_input_container);
        multipleStakeInput = rootView.findViewById(R.id.jalvedor_multiple_stake);
        stakeErrorText = rootView.findViewById(R.id.jalvedor_input_error);
        totalStakeText = rootView.findViewById(R.id.jalvedor_total_stake);
        possibleWinText = rootView.findViewById(R.id.jalvedor_possible_win);
        taxText = rootView.findViewById(R.id.jalvedor_tax);
        bonusText = rootView.findViewById(R.id.jalvedor_bonus);
        giftContainer = rootView.findViewById(R.id.jalvedor_summary_gift_container);
        giftText = rootView.findViewById(R.id.jalvedor_summary_choose_gift_value);
        discountTipText = rootView.findViewById(R.id.jalvedor_discount_coupon_stake);
        giftAdvertText = rootView.findViewById(R.id.view_jalvedor_advert);
        bonusTipText = rootView.findViewById(R.id.jalvedor_bonus_tip);
        placeBetButton = rootView.findViewById(R.id.jalvedor_button);
        removeAllButton = rootView.findViewById(R.id.jalvedor_remove_all);

        // The adapter is given the same items list that refreshBetList clears and refills in
        // place, so it never needs a new setItems call.
        adapter = new JalveDorAdapter(getActivity(), listView);
        adapter.setItems(items);
        adapter.setQuickBet(quickBet);
        adapter.setInputEventListener(this);
        adapter.setOnDeleteClickListener(deleteListener);
        adapter.setStakeClickListener(stakeClickListener);
        listView.setAdapter(adapter);

        singleTab.setOnClickListener(this);
        multipleTab.setOnClickListener(this);
        giftContainer.setOnClickListener(this);
        placeBetButton.setOnClickListener(this);
        removeAllButton.setOnClickListener(this);
        multipleStakeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the raw text, resets the manager's flags and recomputes the
                // totals. It then hides the minimum tip once the stake reaches limits[0]: with a
                // minimum of 10, typing 10 hides it and 9 leaves it showing.
                multipleStake = s.toString();
                JalveDorManager.resetFlags();
                updateTotals();
                if (parseStake(multipleStake) >= calculator.getBetAmountLimits()[0]) stakeErrorText.setVisibility(View.GONE);
            }
        });
        if (presetStake > 0) {
            // Commas are removed because parseStake reads a comma as a decimal point. "1,000.00"
            // would become "1.000.00" and parse to 0. Setting the text fires the watcher, which
            // computes totals.
            multipleStakeInput.setText(MelnofenUtils.formatMoneyFloat(presetStake).replace(",", ""));
        }
        // Added only after all views exist, because each manager callback rebuilds the list and
        // writes to them.
        JalveDorManager.addListener(this);
        refreshBetList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        JalveDorManager.removeListener(this);
        super.onDestroyView();
    }

    /**
     * A stake the slip opens with (a coupon's amount). Each single without a stake takes it, and
     * it is the multiple's stake.
     */
    public void setPresetStake(float stake) {
        this.presetStake = stake;
        // The stake is also kept as text (50f becomes "50.0"), so a multiple has a stake before
        // anything is typed.
        this.multipleStake = String.valueOf(stake);
    }

    /**
     * Rebuilds the rows from JalveDorManager, keeping each selection's stored stake, then the
     * totals.
     */
    public void refreshBetList() {
        // New row objects are built every time, so row flags such as isUpdateErrorTips set by
        // placeBet last only until the next refresh.
        calculator = JalveDorHolder.getInstance();
        items.clear();
        for (Map.Entry<String, Match> entry : JalveDorManager.getMatchMap().entrySet()) {
            Outcome outcome = JalveDorManager.findOutcome(entry.getKey());
            // A match whose outcome the manager cannot find gets no row, so items can be shorter
            // than the match map.
            if (outcome == null) {
                continue;
            }
            JalveDorItem item = new JalveDorItem();
            item.betId = entry.getKey();
            item.odds = outcome.odds;
            item.marketName = outcome.marketName;
            item.countryInstance = calculator;
            item.matchStatue = entry.getValue().active;
            // The preset goes onto the outcome only when it has no stake, so a stake already typed
            // wins over it.
            if (TextUtils.isEmpty(outcome.stake) && presetStake > 0) {
                outcome.stake = String.valueOf(presetStake);
            }
            item.stake = outcome.stake == null ? "" : outcome.stake; // a pick with no stake typed yet
            items.add(item);
        }
        // A multiple needs selections from at least two matches.
        if (!JalveDorManager.hasMultipleMatches()) {
            betType = 0;
        }
        // The adapter is null before onCreateView. After that, every rebuild closes any open
        // keypad row.
        if (adapter != null) {
            adapter.collapseInsert(false);
        }
        updateTotals();
    }

    public void switchToMultiple() {
        // Falls back to singles when the slip does not span two matches, so a tap on the multiple
        // tab cannot leave a one-match slip in multiple mode.
        betType = JalveDorManager.hasMultipleMatches() ? 1 : 0;
        orderManager.setBetType(betType);
        refreshBetList();
    }

    /**
     * Selections whose match, outcome and market can still be bet on.
     */
    public final ArrayList<JalveDorItem> getActiveItems() {
        // A row counts only if its match is active, its market's removeMarketTime is 0 and its
        // outcome is active. A row missing any of these from the manager is left out.
        ArrayList<JalveDorItem> active = new ArrayList<>();
        for (JalveDorItem item : items) {
            Match match = JalveDorManager.getMatchMap().get(item.betId);
            Market market = JalveDorManager.findMarket(item.betId);
            Outcome outcome = JalveDorManager.findOutcome(item.betId);
            if (match != null && match.active && market != null && market.removeMarketTime == 0
                    && outcome != null && outcome.active) {
                active.add(item);
            }
        }
        return active;
    }

    /**
     * Singles with a stake that parses to a positive amount.
     */
    public final ArrayList<JalveDorItem> getStakedItems(ArrayList<JalveDorItem> active) {
        // Stakes such as "", "abc" or "0" are dropped, so they add nothing to the totals.
        ArrayList<JalveDorItem> staked = new ArrayList<>();
        for (JalveDorItem item : active) {
            if (parseStake(item.stake) > 0) {
                staked.add(item);
            }
        }
        return staked;
    }

    /**
     * A comma counts as the decimal mark, so "12,5" gives 12.5. Empty, null or unparseable text
     * gives 0 instead of throwing.
     */
    public static float parseStake(String stake) {
        try {
            return TextUtils.isEmpty(stake) ? 0 : Float.parseFloat(stake.replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final Bonus getBonus() {
        // The bonus comes from MainActivity. When that activity is not on the stack, null is
        // passed on to the calculator and the order dialog.
        MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
        return mainActivity != null ? mainActivity.bonus : null;
    }

    /**
     * Works out total stake, possible win, tax and bonus for the current bet type and shows them.
     */
    public void updateTotals() {
        // Does nothing before the view exists, since everything below writes to views.
        if (rootView == null) {
            return;
        }
        calculator = JalveDorHolder.getInstance();
        ArrayList<JalveDorItem> active = getActiveItems();
        // A new zeroed array each time, so values from the other bet type never linger. For
        // example, singles leave [5] at 0, so the bonus line shows zero.
        totals = new float[7];
        orderBet.betType = betType;
        orderBet.country = calculator;
        if (betType == 0) {
            // Only active singles with a stake count. The possible win is win minus tax at each
            // end: wins 100 to 250 with taxes 20 to 50 give 80 to 200.
            ArrayList<JalveDorItem> staked = getStakedItems(active);
            orderBet.jalveDorItems = staked;
            if (staked.size() > 0) {
                float[] stakes = calculator.calculateTotalStake(staked);
                float[] taxes = calculator.calculateTaxRange(staked, orderBet.coupon);
                float[] wins = calculator.calculateProfitRange(staked, orderBet.coupon);
                totals[0] = stakes[0];
                totals[1] = stakes[1];
                totals[2] = wins[0] - taxes[0];
                totals[3] = wins[1] - taxes[1];
                totals[4] = taxes[1];
                totals[6] = staked.size();
            }
            // Singles carry their own stakes, so the per-bet stake is left blank.
            orderBet.stakePerBet = "";
        } else {
            // A multiple bets on every active selection. orderBet keeps the typed text, while the
            // calculator gets the parsed value as a string, so "12,5" reaches it as "12.5".
            orderBet.jalveDorItems = active;
            orderBet.stakePerBet = multipleStake;
            if (active.size() > 0 && parseStake(multipleStake) > 0) {
                String stake = String.valueOf(parseStake(multipleStake));
                Bonus bonus = getBonus();
                float[] stakes = calculator.calculateStakeAfterTaxByMultiple(active, stake);
                float[] odds = calculator.calculateTotalOddsRange(active, bonus);
                float[] taxes = calculator.calculateTaxByCountry(odds, stake, orderBet.coupon);
                // The win range is used as returned, with taxes and bonus passed in, whereas the
                // singles branch subtracts tax here. [6] counts combinations, not selections.
                float[] wins = calculator.calculateReturnRangeWithBonus(odds, taxes, stake, orderBet.coupon, false, active, bonus, stakes);
                totals[0] = stakes[0];
                totals[1] = stakes[1];
                totals[2] = wins[0];
                totals[3] = wins[1];
                totals[4] = taxes[1];
                totals[5] = calculator.calculateCappedMaxBonus(stake);
                totals[6] = calculator.countCombinations(active);
            }
        }
        // The new order goes to orderManager, which is reset before couponTotal is worked out, so
        // the discount follows this pass's stake.
        orderBet.betTotal = totals[0];
        orderManager.setOrderBet(orderBet);
        orderManager.resetCalculated();
        orderBet.couponTotal = orderManager.calculateCouponBonus(orderBet.coupon);

        singleTab.setSelected(betType == 0);
        multipleTab.setSelected(betType == 1);
        // The multiple tab is disabled on a one-match slip, matching the fallback in
        // refreshBetList.
        multipleTab.setEnabled(JalveDorManager.hasMultipleMatches());
        multipleStakeContainer.setVisibility(betType == 1 ? View.VISIBLE : View.GONE);
        adapter.setMode(betType);
        adapter.notifyDataSetChanged();

        String currency = calculator.getCurrencyUnit();
        totalStakeText.setText(currency + " " + MelnofenUtils.formatMoneyFloat(totals[0]));
        // Shows one amount when the lowest and highest win are equal, otherwise both joined by " -
        // ".
        if (totals[2] == totals[3]) {
            possibleWinText.setText(currency + " " + MelnofenUtils.formatMoneyFloat(totals[3]));
        } else {
            possibleWinText.setText(currency + " " + MelnofenUtils.formatMoneyFloat(totals[2]) + " - " + MelnofenUtils.formatMoneyFloat(totals[3]));
        }
        taxText.setText(currency + " " + MelnofenUtils.formatMoneyFloat(totals[4]));
        bonusText.setText(currency + " " + MelnofenUtils.formatMoneyFloat(totals[5]));
        updateDiscountTip();
        // Keeps the hosting bet-slip activity's counter equal to the manager's count after every
        // update.
        if (getActivity() instanceof JalveDorActivity) {
            ((JalveDorActivity) getActivity()).setJalvedorNum(JalveDorManager.getCount());
        }
    }

    /**
     * Shows the chosen gift's amount, or the chosen bonus, on the gift row.
     */
    public void onGiftSelected() {
        // Choosing a gift drops any sport bonus. The amount shown is couponTotal from the last
        // updateTotals.
        useSportBonus = false;
        if (orderBet.coupon != null) {
            giftText.setText("-" + MelnofenUtils.formatMoneyFloat(orderBet.couponTotal));
        } else {
            giftText.setText("");
        }
    }

    public void updateDiscountTip() {
        // Shows what is left to pay after the coupon: a stake of 100 with a coupon worth 30 shows
        // 70.
        if (orderBet.coupon != null && orderBet.couponTotal > 0) {
            discountTipText.setVisibility(View.VISIBLE);
            discountTipText.setText(calculator.getCurrencyUnit() + " " + MelnofenUtils.formatMoneyFloat(totals[0] - orderBet.couponTotal));
        } else {
            discountTipText.setVisibility(View.GONE);
        }
    }

    /**
     * The chosen sport bonus pays the stake: the bet is then sent as a bonus bet.
     */
    public void applySportBonus() {
        // True only when a sport bonus is on the order. The totals are then recomputed with it.
        useSportBonus = orderBet.sportBonus != null;
        giftText.setText(useSportBonus ? getResources().getString(R.string.bonus) : "");
        updateTotals();
    }

    public CouponCalculator getOrderManagerInstance() {
        // Hands over the coupon calculator bound to the current order.
        orderManager.setOrderBet(orderBet);
        return orderManager;
    }

    /**
     * The advert for logged-out users: title, text, button text and the link it opens.
     */
    public void showGiftAdvert(String title, String content, String button, final String url) {
        // Null before the view is built, or when the layout has no advert view.
        if (giftAdvertText == null) {
            return;
        }
        giftAdvertText.setVisibility(View.VISIBLE);
        giftAdvertText.setText(title + " " + content + " " + button);
        giftAdvertText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no link, the advert sends the user to log in instead.
                if (TextUtils.isEmpty(url)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                LinkNavigator.openWebPage(getActivity(), url);
            }
        });
    }

    /**
     * Deposit tips: for an empty account, the deposit button bubble, the first deposit threshold.
     * The first non-empty one is shown.
     */
    public void setBonusTexts(String emptyAccount, String depositBubble, String firstDepositSill, String other) {
        if (bonusTipText == null) {
            return;
        }
        // Priority goes emptyAccount, then depositBubble, then firstDepositSill. The tip is hidden
        // when the chosen text is empty.
        String text = !TextUtils.isEmpty(emptyAccount) ? emptyAccount : !TextUtils.isEmpty(depositBubble) ? depositBubble : firstDepositSill;
        bonusTipText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        bonusTipText.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jalvedor_tab_single) {
            // Switching to singles needs no rebuild, only new totals.
            betType = 0;
            orderManager.setBetType(0);
            updateTotals();
        } else if (id == R.id.jalvedor_tab_multiple) {
            switchToMultiple();
        } else if (id == R.id.jalvedor_remove_all) {
            // The fragment updates through its onClear callback, not here.
            JalveDorManager.clearSlip();
        } else if (id == R.id.jalvedor_summary_gift_container) {
            // Passes the bet count and request code 2. The activity starts the picker, so the
            // result is delivered to the activity, not this fragment.
            if (!UserSession.isLoggedIn()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            Intent intent = new Intent(getActivity(), JalveDorGiftDialogActivity.class);
            intent.putExtra("multiBetCount", (int) totals[6]);
            intent.putExtra("isCanUseBonusCoupon", true);
            getActivity().startActivityForResult(intent, 2);
        } else if (id == R.id.jalvedor_button) {
            placeBet();
        }
    }

    /**
     * Checks login, stakes against the country limits and the balance, then sends the order.
     */
    public void placeBet() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Totals are recomputed first so that every check reads the order as it stands now.
        updateTotals();
        int[] limits = calculator.getBetAmountLimits();
        ArrayList<JalveDorItem> betItems = orderBet.jalveDorItems;
        // An empty order or a zero total stake shows the minimum-stake tip, filled in with
        // limits[0].
        if (betItems == null || betItems.size() == 0 || totals[0] <= 0) {
            stakeErrorText.setVisibility(View.VISIBLE);
            stakeErrorText.setText(String.format(getResources().getString(R.string.tip_no_less_than), String.valueOf(limits[0])));
            ToastUtils.showToastCentered(stakeErrorText.getText().toString());
            return;
        }
        // Every bet must reach the minimum: singles check their own stakes and a multiple checks
        // its one stake per combination. The first short one is flagged for the adapter and stops
        // the bet.
        float perBet = betType == 0 ? 0 : parseStake(multipleStake);
        for (JalveDorItem item : betItems) {
            float stake = betType == 0 ? parseStake(item.stake) : perBet;
            if (stake < limits[0]) {
                item.isUpdateErrorTips = true;
                stakeErrorText.setVisibility(View.VISIBLE);
                stakeErrorText.setText(String.format(getResources().getString(R.string.tip_no_less_than), String.valueOf(limits[0])));
                ToastUtils.showToastCentered(stakeErrorText.getText().toString());
                adapter.notifyDataSetChanged();
                return;
            }
        }
        stakeErrorText.setVisibility(View.GONE);
        // The coupon discount comes off the amount paid. A stake of 100 with a coupon of 30 needs
        // a balance of at least 70, unless a sport bonus pays. A missing user counts as a balance
        // of 0.
        float payAmount = totals[0] - orderBet.couponTotal;
        UserInfo userInfo = UserSession.getUserInfo();
        float balance = userInfo == null ? 0 : parseStake(userInfo.balance);
        if (!useSportBonus && payAmount > balance) {
            new InsufficientBalanceDialog(getActivity(), null).show();
            return;
        }
        String possibleWin = possibleWinText.getText().toString();
        // The dialog gets the coupon ids (0 without a coupon), the excise part of the stake as
        // totals[0] minus totals[1], the shown win and tax texts, and payAmount in two places.
        orderDialog = new JalveDorOrderDialog(getActivity(), null);
        orderDialog.showJalveDor(false, betItems, (int) totals[6], totals[0], perBet, possibleWin, betType,
                orderBet.coupon != null ? orderBet.coupon.getCouponId() : 0,
                orderBet.coupon != null ? orderBet.coupon.getCouponBatchId() : 0,
                payAmount, totals[0] - totals[1], limits, getBonus(), taxText.getText().toString(), false, useSportBonus, payAmount);
    }

    /**
     * The stake box of a single: opens the keypad row under it.
     */
    public View.OnClickListener stakeClickListener = new View.OnClickListener() {
        // The keypad row sits just below its row, at index + 1. Tapping the same stake box again
        // closes it.
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            if (adapter.insertPosition == index + 1) {
                adapter.collapseInsert(false);
            } else {
                adapter.expandInsertAt(index + 1, false);
            }
        }
    };

    /**
     * Indexes past the end of the list are ignored. The adapter is told first, then the manager
     * removes the bet, and its onBetRemoved callback rebuilds items.
     */
    public View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            if (index < items.size()) {
                adapter.onItemRemoved(index);
                JalveDorManager.removeBet(items.get(index).betId);
            }
        }
    };

    @Override
    public void onInputChanged(int position, String amount, int from) {
        // Positions outside the list are ignored. The stake goes to both the row and the manager,
        // so it survives the next refreshBetList.
        if (position < 0 || position >= items.size()) {
            return;
        }
        JalveDorItem item = items.get(position);
        item.stake = amount;
        JalveDorManager.setStake(item.betId, amount);
        JalveDorManager.resetFlags();
        updateTotals();
        if (parseStake(amount) >= calculator.getBetAmountLimits()[0]) stakeErrorText.setVisibility(View.GONE); // a stake at or above the minimum takes the minimum tip away
    }

    @Override
    public void onInputFinished(int from) {
        // Finishing input closes the open keypad row.
        adapter.collapseInsert(false);
    }

    @Override
    public void onBetAdded(String matchId, String betKey) {
        // Any added bet rebuilds the whole list and the totals.
        refreshBetList();
    }

    @Override
    public void onBetRemoved(String matchId, String betKey) {
        refreshBetList();
        // When the last bet goes, the hosting activity gets updateSlipView(false).
        if (JalveDorManager.getCount() == 0 && getActivity() instanceof JalveDorActivity) {
            ((JalveDorActivity) getActivity()).updateSlipView(false);
        }
    }

    @Override
    public void onClear() {
        // After clearing, the rebuilt list is empty and the hosting activity gets
        // updateSlipView(false).
        refreshBetList();
        if (getActivity() instanceof JalveDorActivity) {
            ((JalveDorActivity) getActivity()).updateSlipView(false);
        }
    }
}
