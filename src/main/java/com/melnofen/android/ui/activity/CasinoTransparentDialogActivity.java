/*
 * Hosts a WebViewDialogFragment for the "url" extra inside an otherwise empty activity and closes
 * itself when that dialog is dismissed or when an ACTION_DEPOSITE_SUCCESS event arrives on
 * EventBus. It registers with EventBus in onCreate and unregisters in onDestroy. With a blank url
 * no dialog is shown, and the activity closes only on that event.
 */
package com.melnofen.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.PaymentDialogFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.webview.WebViewDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class CasinoTransparentDialogActivity extends AppCompatActivity implements PaymentDialogFragment.DismissListener, WebViewDialogFragment.DismissListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to be called before the window content is set up, hence before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Saved fragment state is not restored; the dialog below is always created anew with its
        // listener.
        super.onCreate(null);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (!MelnofenUtils.isBlank(url)) {
            // The dialog size, 310 by 400 dp, is converted to pixels here and passed as strings.
            WebViewDialogFragment dialogFragment = WebViewDialogFragment.newInstance(url, String.valueOf(MelnofenUtils.dpToPx(this, 310.0F)), String.valueOf(MelnofenUtils.dpToPx(this, 400.0F)));
            dialogFragment.setDismissListener(this);
            // showAllowingStateLoss lets the dialog be shown even if the activity state has
            // already been saved.
            dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() is called from the UI thread; every other event
     * code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        switch (message.what) {
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(locale.LocaleContextWrapper.wrap(newBase));
    }
}
