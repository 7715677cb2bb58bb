package com.melnofen.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.androidgsavvggplay.R;

/**
 * The one-selection slip inside QuickBetWindow: the bet slip body in quick-bet rows
 * (fragment_quick_bet).
 */
public class QuickBetFragment extends JalveDorFragment {

    public QuickBetWindow quickBetWindow;
    public String aboutToPayText = "";

    public QuickBetFragment() {
        layoutId = R.layout.fragment_quick_bet;
        quickBet = true;
        final View.OnClickListener openKeypad = stakeClickListener;
        // the keypad row opens under the pick: the window (157dp) grows to hold it
        stakeClickListener = v -> {
            openKeypad.onClick(v);
            quickBetWindow.setWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        };
    }

    /**
     * A positive value is the stake the selection starts with.
     */
    public void setFixedStake(int stake) {
        if (stake > 0) {
            setPresetStake(stake);
        }
    }

    public void setQuickBetWindow(QuickBetWindow window) {
        this.quickBetWindow = window;
    }

    /**
     * Keeps the amount to pay after a gift was chosen.
     */
    public void saveAboutToPayText() {
        aboutToPayText = String.valueOf(totals[0] - orderBet.couponTotal);
    }

    public void updateSummary() {
        updateTotals();
    }

    public void updateCouponInfo() {
        onGiftSelected();
        updateDiscountTip();
    }

    public void applyBonusStake() {
        applySportBonus();
    }
}
