/*
 * Base for the app's fragments: it routes API replies, which arrive as Handler messages, to a
 * public method on the subclass named in the message's "callback" extra. It runs the subclass's
 * loadData once per view lifetime when the fragment is resumed or unhidden. Subclasses annotated
 * with BindEventBus are registered on the event bus in onViewCreated. onDestroy unregisters the
 * fragment and drops any queued messages. It also offers a shared dialog that states the bet limit
 * from SportConfig.
 */
package com.melnofen.android.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.sport.SportConfig;

public class BaseFragment extends Fragment {
    /**
     * True once loadData has run for the current view; onDestroyView resets it so a recreated view
     * loads again. It starts as needsLazyLoad(), so a subclass returning true skips the first load
     * until its view is recreated.
     */
    public boolean hasLoaded;
    /**
     * Passed to Api calls as the reply target; every message it receives goes to handleApiMessage.
     */
    public MessageHandler handler;
    public NormalDialog tipDialog;
    public boolean viewCreated;

    public BaseFragment() {
        // This runs before the subclass's field initialisers, so an override of needsLazyLoad must
        // not read the subclass's own fields.
        boolean needsLazyLoad = needsLazyLoad();
        this.hasLoaded = needsLazyLoad;
        this.viewCreated = false;
        this.handler = new MessageHandler() {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                BaseFragment.this.handleApiMessage(msg);
            }
        };
    }

    // Dispatches an API response to the method named by the "callback" extra.
    private void handleApiMessage(Message msg) {
        // The name is the one given as the last argument to the Api query, such as
        // ApiHandleBetHistory; a missing extra gives null, which getMethod rejects with
        // NullPointerException, logged by the last catch.
        String mName = msg.getData().getString("callback");
        try {
            // getMethod finds only public methods, inherited ones included, so a callback must be
            // public and take exactly one Message.
            Method getMethod = getClass().getMethod(mName, Message.class);
            getMethod.invoke(this, msg);
            // Only after the callback has run, a reply whose arg1 is API_LOGIN_OUT unwinds the
            // activity stack to MainActivity through ActivityStack.
            if (msg.arg1 != Api.API_INTERFACE_ERROR && msg.arg1 == Api.API_LOGIN_OUT) {
                ActivityStack.getInstance().finishUntil(MainActivity.class);
            }
        } catch (NoSuchMethodException e) {
            // Each failure kind is logged with its own code; an exception thrown inside the
            // callback arrives wrapped as InvocationTargetException.
            AppUtils.logException(e, 216);
        } catch (InvocationTargetException e) {
            AppUtils.logException(e, 217);
        } catch (IllegalAccessException e) {
            AppUtils.logException(e, 218);
        } catch (Exception e) {
            AppUtils.logException(e, 219);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        EventBusUtils.unregister(this);
        MessageHandler messageHandler = this.handler;
        if (messageHandler != null) {
            // Passing null removes every pending message and callback, so replies already queued
            // are not dispatched into a destroyed fragment.
            messageHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.hasLoaded = false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ensureLoaded();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        ensureLoaded();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);
        }
        this.viewCreated = true;
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike ensureLoaded, this loads on every switch to visible once a view exists, ignores
        // hasLoaded and does not set it.
        if (this.viewCreated && isVisibleToUser) {
            loadData();
        }
    }

    public final void ensureLoaded() {
        // At most once per view; a hidden fragment waits until onHiddenChanged reports it shown.
        if (!this.hasLoaded && !isHidden()) {
            loadData();
            this.hasLoaded = true;
        }
    }

    /**
     * Hook read only in the constructor, to seed hasLoaded.
     */
    public boolean needsLazyLoad() {
        return false;
    }

    /**
     * Empty here; subclasses put their fetch in it.
     */
    public void loadData() {
    }

    /**
     * Both hooks do nothing here; the instance built in the constructor overrides only
     * handleMessage.
     */
    public static class MessageHandler extends Handler {
        public void onProgressChanged(long value, int count) {
        }

        public void onTextReceived(String s) {
        }
    }

    public void showMaxOddsTip() {
        // Built on first use and then reused, so its text keeps the defaultLimit read at that
        // time.
        if (this.tipDialog == null) {
            NormalDialog normalDialog = new NormalDialog(getContext(), new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    BaseFragment.this.tipDialog.dismiss();
                }
            });
            this.tipDialog = normalDialog;
            normalDialog.secondButton.setVisibility(View.GONE);
            this.tipDialog.setFirstButtonText("OK");
            this.tipDialog.contentText.setGravity(Gravity.LEFT);
            this.tipDialog.firstButton.setBackgroundColor(Color.WHITE);
            this.tipDialog.firstButton.setTextColor(getResources().getColor(R.color.appMainTextColor));
            this.tipDialog.setContentText(String.format(getResources().getString(R.string.max_odds_size_tip), SportConfig.defaultLimit + ""));
        }
        this.tipDialog.show();
    }
}
