/*
 * Shows a frameless, non-cancelable bottom window that hosts a QuickBetFragment. A caller sets
 * betMode and calls setActivityAndDismissListener before showByTag, since onCreateView passes
 * betMode to a new fragment and onStart reads the activity to size the window. On resume the
 * window closes itself unless JalveDorManager.getCount() is exactly 1; otherwise it hands itself
 * to the fragment. dismiss removes the child fragment before closing, and onDismiss reports to the
 * optional DismissCallback.
 */
package com.melnofen.android.bet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melnofen.android.MyApp;
import com.melnofen.android.ui.fragment.QuickBetFragment;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.androidgsavvggplay.R;

import jalvedor.JalveDorManager;

public class QuickBetWindow extends DialogFragment{

    public View rootView;
    public RelativeLayout closeButton;
    public AppCompatActivity activity;
    public RelativeLayout loadingFooter;
    public android.content.DialogInterface.OnDismissListener dismissListener;
    public QuickBetFragment quickBetFragment = null;
    /**
     * Read only in onCreateView, so a change after the view exists reaches no fragment until the
     * view is rebuilt.
     */
    public int betMode;
    public FrameLayout fragmentContainer;

    public DismissCallback dismissCallback = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_quick_bet);
        // With cancelable false, neither back press nor an outside touch closes the dialog; only
        // dismiss does.
        setCancelable(false);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        rootView = inflater.inflate(R.layout.quick_bet, null);
        closeButton = rootView.findViewById(R.id.window_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            };
        });
        loadingFooter = rootView.findViewById(R.id.live_betting_loading_footer);
        fragmentContainer = rootView.findViewById(R.id.fragment_jalvedor);


        // A new fragment is made for each created view and added under its class name as tag, the
        // tag dismiss later uses to find and remove it.
        quickBetFragment = new QuickBetFragment();
        quickBetFragment.setFixedStake(betMode);
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_jalvedor, quickBetFragment, quickBetFragment.getClass().getName())
                .commitAllowingStateLoss();
        return rootView;
    }

    /**
     * 设置dialog的大小
     */
    @Override
    public void onStart() {
            super.onStart();
        try {
            if (getDialog() != null && getDialog().getWindow() != null) {
            //自定义宽高
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(MyApp.instance, 157));
            Window win = getDialog().getWindow();
            //窗口外的触摸事件交给下层窗口处理
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // 接收窗口外的触摸事件
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                // Hands the dialog the listener given in setActivityAndDismissListener, which is
                // null if that was never called.
                getDialog().setOnDismissListener(this.dismissListener);
            // 设置动画
                win.setWindowAnimations(R.style.mypopwindow_anim_style);
                // activity must already be set; if it is null the exception is caught and logged
                // with 222, and the width, gravity and attribute steps below are skipped.
                Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = win.getAttributes(); // 获取对话框当前的参数

            // Replaces MATCH_PARENT with the display width in pixels, and the gravity pins the
            // window to the bottom edge.
            p.width = d.getWidth();         // 设置为屏幕宽度
                p.gravity = Gravity.BOTTOM;
            // 设置生效
                win.setAttributes(p);
            }
        }
        catch (Exception e){
            CommonUtils.logException(e,222);
        }
    }


    public void setActivityAndDismissListener(AppCompatActivity act, android.content.DialogInterface.OnDismissListener dismissListener) {
        this.activity = act;
        this.dismissListener = dismissListener;
    }

    public void showByTag(FragmentManager fm, String tag) {
        // Adds the window only if it is not already added and no fragment holds the tag, so
        // repeated calls show it once.
        try {
            if (!isAdded() && fm.findFragmentByTag(tag) == null) {
                FragmentTransaction ft = fm.beginTransaction().remove(this);
                // Runs transactions already queued on fm first; the remove and add built here then
                // commit together, and commitAllowingStateLoss lets this run even after state is
                // saved.
                fm.executePendingTransactions();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
        catch (Exception e){
            CommonUtils.logException(e,223);
        }
    }

    /**
     * Works only once the dialog exists; before that it does nothing, and the next onStart resets
     * the height to 157 dp anyway.
     */
    public void setWindowHeight(int height) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A count of 0 or 2, for example, closes the window on resume; only a count of 1 keeps it
        // open and links the fragment back to it.
        if (JalveDorManager.getCount() != 1) {
            dismiss();
        } else {
            quickBetFragment.setQuickBetWindow(this);
        }

    }

    @Override
    public void dismiss() {
        try {
            // Removes the child fragment by its class-name tag before closing, and uses the
            // state-loss variants so dismissing after state is saved does not throw.
            FragmentActivity context = (FragmentActivity) getContext();
            if (context != null){
                FragmentManager fm = getChildFragmentManager();
                Fragment fragment = fm.findFragmentByTag(this.quickBetFragment.getClass().getName());
                if (fragment !=null){
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(fragment);
                    ft.commitAllowingStateLoss();
                }
            }
            dismissAllowingStateLoss();
        }
        catch (Exception e){
            CommonUtils.logException(e,224);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 2 acts: result 1 saves the pay text and refreshes summary and coupon
        // info, result 2 applies the bonus stake; every other code just reaches super.
        if (requestCode == 1) {
            // do nothing
        } else if (requestCode == 2) {
            if (resultCode == 1) {

                this.quickBetFragment.saveAboutToPayText();
                this.quickBetFragment.updateSummary();
                this.quickBetFragment.updateCouponInfo();

            } else if(resultCode == 2) {
                this.quickBetFragment.applyBonusStake();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Always passes true, marking the dismissal as coming from the quick-bet window.
        if (this.dismissCallback != null) {
            this.dismissCallback.onDismissed(true);
        }
    }

    public FrameLayout getFragmentContainer() {
        return fragmentContainer;
    }

    public RelativeLayout getLoadingFooter() {
        return loadingFooter;
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public interface DismissCallback {
        void onDismissed(boolean isQuickBet);
    }
}
