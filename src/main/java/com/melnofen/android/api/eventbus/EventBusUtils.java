package com.melnofen.android.api.eventbus;

import android.os.Message;

import k9.c;

public class EventBusUtils {
    public EventBusUtils() {
    }

    /**
     * Calls q only when j returns false for this object. unregister mirrors this with s.
     */
    public static void register(Object object) {
        if (!c.c().j(object)) {
            c.c().q(object);
        }
    }

    public static void unregister(Object object) {
        if (c.c().j(object)) {
            c.c().s(object);
        }
    }

    public static void sendEvent(Message message) {
        c.c().l(message);
    }

    public static void sendStickyEvent(Message message) {
        c.c().o(message);
    }
}
