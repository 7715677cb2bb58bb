/*
 * Forwards Handler messages to a MessageListener only while the weakly held owner is still
 * reachable. createHandler builds the handler and attaches the listener in one call.
 */
package com.melnofen.android.uitls;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 工具类 - handler辅助类
 */
public class HandlerUtils {
    public interface MessageListener {
        void handleMessage(Message msg);
    }

    public static class WeakHandler extends Handler {
        public MessageListener listener;
        public WeakReference<Object> ref = null;

        /**
         * The implicit no-argument Handler constructor binds to the calling thread's Looper, so
         * this must run on a thread that has one.
         */
        public WeakHandler(Object owner) {
            ref = new WeakReference<>(owner);
        }

        public WeakHandler(Object owner, EmptyFlag tag) {
            this(owner);
        }

        public void setListener(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the owner is garbage-collected, messages are dropped even if a listener is
            // still set.
            if (ref.get() == null) {
                return;
            }
            if (listener != null) {
                listener.handleMessage(msg);
            }
        }

    }

    public static WeakHandler createHandler(Object ref, MessageListener l) {
        WeakHandler handler = new WeakHandler(ref, null);
        handler.setListener(l);
        return handler;
    }


}
