/*
 * Shows a tabbed window at the bottom of the screen, where the user picks a gift or a bonus for
 * the current bet slip. Each tab's fragment is made lazily and wired to one shared
 * CouponCalculator, taken from JalveDorActivity's slip fragment, from PD_DetailActivity, or from
 * the static kept from an earlier dialog. When the calculator reports a choice through
 * giftCallback or bonusCallback, the activity sets result 1 or 2 and closes. onDestroy then
 * detaches both listeners from the calculator.
 */
package com.melnofen.android.ui.activity;

import listener.OnChangeListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melnofen.android.prediction.activity.PD_DetailActivity;
import com.melnofen.android.ui.fragment.BonusFragment;
import com.melnofen.android.ui.fragment.GiftsFragment;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import jalvedor.CouponCalculator;

import locale.LocaleContextWrapper;

public class JalveDorGiftDialogActivity extends AppCompatActivity {

    public GiftsFragment giftsFragment = null;
    public BonusFragment bonusFragment = null;
    /**
     * Static, so it outlives this activity; onDestroy clears its listeners but keeps the
     * calculator as a fallback for the next dialog.
     */
    public static CouponCalculator giftUseController; // shared with the gifts and bonus fragments
    public boolean canUseBonus;
    public TextView tabGifts;
    public TextView tabBonus;
    public TextView tabBottomTip;
    public boolean selectBonusTab;
    public boolean hideTabContainer;
    public LinearLayout tabContainer;
    public int multiBetCount = 0;
    /**
     * Intent extra key that opens the dialog on the bonus tab.
     */
    public static String selectBonusKey = "isSelectJalveDorBonus";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_gift_choose_dialog);
            if (savedInstanceState != null) {
                // Restored tab fragments lack their controller, so they are replaced by new ones.
                FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
                for (Fragment restored : getSupportFragmentManager().getFragments()) {
                    if (restored instanceof GiftsFragment || restored instanceof BonusFragment) {
                        restoredTransaction.remove(restored);
                    }
                }
                // commitNow finishes the removals before showTab adds new fragments, so there are
                // never two fragments of the same tab.
                restoredTransaction.commitNow();
            }
            Intent intent = getIntent();
            // Missing extras fall back to 0 or false, so by default the gifts tab opens with the
            // tab bar visible.
            if (null != intent) {
                multiBetCount = intent.getIntExtra("multiBetCount", 0);
                selectBonusTab = intent.getBooleanExtra(selectBonusKey, false);
                canUseBonus = intent.getBooleanExtra("isCanUseBonusCoupon", false);
                hideTabContainer = intent.getBooleanExtra("isGoneTabContainer", false);
            }
            tabGifts = findViewById(R.id.tv_tab_gifts);
            tabBonus = findViewById(R.id.tv_tab_bonus);
            tabBottomTip = findViewById(R.id.tv_tab_bottom_tip);
            tabContainer = findViewById(R.id.tab_container);
            if (hideTabContainer) {
                tabContainer.setVisibility(View.GONE);
            }
            this.getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The height is the display height less 180 dp converted by AppUtils.dpToPx; if that
            // returns 540 on a 1920-pixel display, the window is 1380 pixels tall and sits at the
            // bottom.
            lp.height = display.getHeight() - AppUtils.dpToPx(this, 180.0F);
            lp.width = display.getWidth();
            //aligne to bottom
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lp);
            findViewById(R.id.gift_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // Opens on the bonus tab only when the extra asks for it; the tab listeners below
            // switch tabs later.
            if (selectBonusTab) {
                showTab(1);

            } else {
                showTab(0);
            }
            tabGifts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(0);
                }
            });
            tabBonus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(1);
                }
            });
        } catch (Exception e) {
            // Any exception during setup is logged here and not thrown further, so onCreate can
            // finish with some views not set up.
            AppUtils.logException(e, 10);
        }
    }

    /**
     * Index 0 shows the gifts tab; any other index shows the bonus tab.
     */
    public final void showTab(int index) {
        if (index == 0) {
            tabGifts.setSelected(true);
            tabBonus.setSelected(false);
            tabBottomTip.setText(getResources().getString(R.string.please_choose_the_gift_you_want_to_use));
            showGiftsFragment();
        } else {
            tabGifts.setSelected(false);
            tabBonus.setSelected(true);
            tabBottomTip.setText(getResources().getString(R.string.please_choose_the_bonus_you_want_to_use));
            showBonusFragment();
        }

    }

    /**
     * Builds the gifts fragment on first use, then shows it and hides the bonus fragment if it
     * exists.
     */
    public final void showGiftsFragment() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (giftsFragment == null) {
            // The second argument is 4 when bonus coupons are allowed and 2 otherwise.
            giftsFragment = GiftsFragment.newInstance("1", canUseBonus ? 4 : 2, multiBetCount, hideTabContainer);
            // The controller is looked up in JalveDorActivity first, then in PD_DetailActivity,
            // then taken from the static kept from an earlier dialog. If none exists, the fragment
            // gets no controller.
            JalveDorActivity activity = (JalveDorActivity) ActivityStack.getInstance().findActivity(JalveDorActivity.class);
            PD_DetailActivity detailActivity = (PD_DetailActivity) ActivityStack.getInstance().findActivity(PD_DetailActivity.class);
            if (activity != null) {
                // A live JalveDorActivity takes priority and replaces the static controller with
                // its slip fragment's calculator.
                giftUseController = activity.getJalveDorFragment().getOrderManagerInstance();
                giftsFragment.setCouponCalculator(giftUseController);
                giftUseController.setCouponListener(giftCallback);
            } else if (detailActivity != null) {
                giftUseController = detailActivity.getGiftUseController();
                giftsFragment.setCouponCalculator(giftUseController);
                giftUseController.setCouponListener(giftCallback);
            } else if (giftUseController != null) {
                giftsFragment.setCouponCalculator(giftUseController);
                giftUseController.setCouponListener(giftCallback);
            }
            transaction.add(R.id.fragment_container, giftsFragment, giftsFragment.getClass().getName());
        }
        // Reached on every call, so switching back to this tab shows the existing fragment without
        // making a new one.
        transaction.show(giftsFragment);
        if (bonusFragment != null) {
            transaction.hide(bonusFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    // Gift chosen: report result 1 and close
    public OnChangeListener giftCallback = new OnChangeListener() {
        @Override
        public void onChange() {
            // JalveDorActivity.onActivityResult reads 1 as a chosen gift.
            setResult(1);
            finish();
        }
    };

    public OnChangeListener bonusCallback = new OnChangeListener() {
        @Override
        public void onChange() {
            // JalveDorActivity.onActivityResult reads 2 as a chosen bonus.
            setResult(2);
            finish();
        }
    };

    /**
     * Like showGiftsFragment, but it looks only in JalveDorActivity and then the static
     * controller, not in PD_DetailActivity.
     */
    public final void showBonusFragment() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (bonusFragment == null) {
            bonusFragment = BonusFragment.newInstance();
            JalveDorActivity activity = (JalveDorActivity) ActivityStack.getInstance().findActivity(JalveDorActivity.class);

            if (activity != null) {
                giftUseController = activity.getJalveDorFragment().getOrderManagerInstance();
                bonusFragment.setJalveDor(giftUseController);
                giftUseController.setBonusListener(bonusCallback);
            } else if (giftUseController != null) {
                bonusFragment.setJalveDor(giftUseController);
                giftUseController.setBonusListener(bonusCallback);
            }
            transaction.add(R.id.fragment_container, bonusFragment, bonusFragment.getClass().getName());
        }
        // Shown and the gifts fragment hidden in one transaction, so only one tab's content is
        // visible at a time.
        transaction.show(bonusFragment);
        if (giftsFragment != null) {
            transaction.hide(giftsFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Both listeners are cleared because the static calculator outlives this activity and
        // would otherwise call back into a finished one.
        if (giftUseController != null) {
            giftUseController.setCouponListener(null);
            giftUseController.setBonusListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped so that this window's resources resolve in the app's chosen
        // locale.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

}
