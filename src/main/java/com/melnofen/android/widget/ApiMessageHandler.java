/*
 * Dispatches each message to a public method that takes a Message, named by the "callback" string
 * in the message's data, using reflection. The method is looked up on the fragment tagged
 * callbackTag when that tag is set, or otherwise on the activity itself. The activity is held
 * through a WeakReference, so a queued message does not keep it alive, and messages that arrive
 * after it is collected are dropped. Once the callback returns, a message whose arg1 is
 * Api.API_LOGIN_OUT also unwinds the activity stack.
 */
package com.melnofen.android.widget;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melnofen.android.api.Api;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApiMessageHandler extends Handler {
    public WeakReference<FragmentActivity> activityRef;
    /**
     * Set by the caller before messages arrive. When blank, callbacks go to the activity instead
     * of a fragment.
     */
    public String callbackTag;

    public ApiMessageHandler(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() == null) {
            return;
        }
        this.handleApiMessage(msg);
    }

    private void handleApiMessage(Message msg) {
        String callbackName = msg.getData().getString("callback");
        // An exception from either the lookup or the callback jumps to the catch blocks, so the
        // logout unwinding below is skipped for that message.
        try {
            if (!AppUtils.isBlank(callbackTag)) {
                Fragment frag = activityRef.get().getSupportFragmentManager().findFragmentByTag(callbackTag);
                // If a tag is set but no fragment carries it, the message is dropped without a
                // callback.
                if (frag != null) {
                    // getMethod finds only public methods, inherited ones included, whose single
                    // parameter is exactly Message.
                    Method method = frag.getClass().getMethod(callbackName, Message.class);
                    method.invoke(frag, msg);
                }
            } else {
                Method method = activityRef.get().getClass().getMethod(callbackName, Message.class);
                method.invoke(activityRef.get(), msg);
            }
            // API_LOGIN_OUT unwinds the activity stack back to MainActivity
            if (msg.arg1 == Api.API_LOGIN_OUT) {
                ActivityStack.getInstance().finishUntil(MainActivity.class);
            }

        } catch (NoSuchMethodException e) {
            AppUtils.logException(e, 234);
        } catch (InvocationTargetException e) {
            AppUtils.logException(e, 235);
        } catch (IllegalAccessException e) {
            AppUtils.logException(e, 236);
        } catch (Exception e) {
            AppUtils.logException(e, 237);
        }
    }
}
