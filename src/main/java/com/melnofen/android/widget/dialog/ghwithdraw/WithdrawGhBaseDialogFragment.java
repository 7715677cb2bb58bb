/*
 * Hosts a full-height bottom dialog that shows one of four withdraw pages at a time, and moves to
 * the success or failed page when a withdraw result arrives over EventBus. onCreateView sizes the
 * window, inflates the shell with a close icon, builds the pages through PageSwitcher and
 * registers for events; onDestroy unregisters. Pages are named "Main", "Prog", "Succ" and "Fail"
 * in initPages, and every later goTo or send uses those names. The close icon and a page event
 * with code 999 both dismiss the dialog and then call dismissListener, so setDismissListener is
 * expected to have been called before either can fire.
 */
package com.melnofen.android.widget.dialog.ghwithdraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.PaymentDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import container.PageSwitcher;

import container.FragmentContainer;


/**
 * Host dialog for the four withdraw pages created in initPages. It switches between them by name
 * through PageSwitcher.
 */
@FragmentContainer(containerViewIDs = R.id.withdraw_dialogfragment_container)
public class WithdrawGhBaseDialogFragment extends DialogFragment {

    public ImageView closeIcon;
    public WithdrawGhDialog mainPage;
    public WithdrawGhInProgress progressPage;
    public WithdrawGhInSuccess successPage;
    public WithdrawGhInFailed failedPage;
    /**
     * Called right after dismiss() on both close paths, the close icon and page event 999; it
     * stays null until setDismissListener.
     */
    public PaymentDialogFragment.DismissListener dismissListener = null;

    public WithdrawGhBaseDialogFragment() {

    }

    public static WithdrawGhBaseDialogFragment newInstance() {
        return new WithdrawGhBaseDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside touches do not close the dialog; setupWindow also calls setCancelable(false), so
        // the back key does not close it either. The close icon and event 999 are the only ways
        // out.
        getDialog().setCanceledOnTouchOutside(false);
        // DialogFragment creates its dialog before onCreateView, so getDialog() has a window to
        // configure here.
        setupWindow();

        View rootView = inflater.inflate(R.layout.dialogfragment_withdraw_gh_base, container, false);
        closeIcon = rootView.findViewById(R.id.close_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dismissListener.onDismiss();
            }
        });

        // Runs after the shell layout is inflated, so the pages are created and the "Main" page is
        // selected while the view is being built.
        initPages();

        // Paired with unregister in onDestroy, so results are received for as long as the fragment
        // lives.
        EventBusUtils.register(this);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object payEvent) {
        // Events reaching this subscriber are expected to be Message instances; the cast is not
        // checked first.
        Message msg = (Message) payEvent;
        // 89: withdraw result message
        if (msg.what == EventBusAction.ACTION_PUSH_WITHDRAW){
            if (msg.obj instanceof String){
                // The string is parsed as JSON with a "content" text and a "payRlt" object holding
                // error, payStatus, payType and amount; if payRlt is absent, nothing happens.
                JSONObject data = JSON.parseObject((String) msg.obj);
                String content = data.getString("content");
                JSONObject payRlt = data.getJSONObject("payRlt");

                if (payRlt != null){

                    int error = payRlt.getIntValue("error");
                    // fastjson's getIntValue returns 0 for a missing key, so a result without
                    // payStatus takes the failed branch.
                    int payStatus = payRlt.getIntValue("payStatus");
                    String payType = payRlt.getString("payType");
                    String amount = payRlt.getString("amount");

                    // For example, payStatus 1 with amount "100" shows "Succ" and sends "100" to
                    // it. Any other status, such as 0 with error 5, shows "Fail" with amount,
                    // error code and content.
                    if (payStatus == 1) { // success
                        PageSwitcher.of(this)
                                .goTo("Succ")
                                .send("Succ",0,amount);
                    } else { // failed
                        WithdrawGhInFailed.FailedInfo failedInfo = new WithdrawGhInFailed.FailedInfo();

                        failedInfo.amount = amount;
                        failedInfo.errorCode = error;
                        failedInfo.message = content;

                        PageSwitcher.of(this)
                                .goTo("Fail")
                                .send("Fail",0,failedInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the window size and flags each time the dialog returns to the foreground.
        setupWindow();
    }

    /**
     * Makes the dialog window transparent, dims what is behind it to 0.5 and pins it to the bottom
     * at full width, with its height set to the display's height. For a display reported as
     * 1080×2340, the window is 2340 tall. getDialog() and getActivity() are used without null
     * checks, so this runs only while the fragment is attached and its dialog exists.
     */
    public final void setupWindow() {
        Window dialogWindow = getDialog().getWindow();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        if (dialogWindow != null && windowManager != null) {

            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED); // or 0
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //Getting the width and height of the device
            Display d = windowManager.getDefaultDisplay();
            lp.dimAmount = 0.5f;//Dim behind the dialog
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            Point p = new Point();
            d.getSize(p);
            lp.height = p.y;

            dialogWindow.setAttributes(lp);
        }

        // Runs even when the window or WindowManager is null, so the dialog is never cancelable by
        // the back key.
        setCancelable(false);
    }

    /**
     * init pages
     */
    public final void initPages() {
        // Any exception while building or wiring pages is printed and swallowed, leaving the shell
        // visible without pages.
        try {
            mainPage = WithdrawGhDialog.newInstance();
            progressPage = new WithdrawGhInProgress();
            successPage = new WithdrawGhInSuccess();
            failedPage = new WithdrawGhInFailed();

            // Names and pages are matched by position, so reordering either array argument changes
            // which page each name shows.
            PageSwitcher.of(this)
                    .setPages(new String[]{"Main", "Prog", "Succ", "Fail"},
                            mainPage,
                            progressPage,
                            successPage,
                            failedPage)
                    .goTo("Main");

            // This listener is set on the host's own PageSwitcher and reacts only to code 999.
            PageSwitcher.of(this).setListener(new PageSwitcher.Listener() {
                @Override
                public void onEvent(Object sourceObject, int eventCode, Object eventPayLoad) {
                    // 999: a page asks to close the dialog
                    if (eventCode == 999){
                        dismiss();
                        dismissListener.onDismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDismissListener(PaymentDialogFragment.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
