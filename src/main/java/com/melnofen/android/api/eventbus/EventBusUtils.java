/*
 * Wraps the default greenrobot EventBus so callers can register idempotently and post
 * android.os.Message events, plain or sticky.
 */
package com.melnofen.android.api.eventbus;

import android.os.Message;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public EventBusUtils() {
    }

    /**
     * Registers only when not yet registered. unregister mirrors this.
     */
    public static void register(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    public static void unregister(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    public static void sendEvent(Message message) {
        EventBus.getDefault().post(message);
    }

    public static void sendStickyEvent(Message message) {
        // Sticky events are kept per event class, so each sticky Message replaces the previous one
        // and a later subscriber receives only the newest.
        EventBus.getDefault().postSticky(message);
    }
}
