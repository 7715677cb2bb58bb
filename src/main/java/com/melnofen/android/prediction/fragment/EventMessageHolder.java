package com.melnofen.android.prediction.fragment;

import android.os.Message;

import java.util.Map;

/**
 * A message from one member of a fragment group to another: sendTo delivers it to every member
 * registered under the given tag, in any group, with the sender's tag.
 */
public class EventMessageHolder {

    public interface Listener {
        void onGroupMessage(String tag, Message msg);
    }

    private final String fromTag;
    private final Message msg;
    private final Map<String, ? extends Map<String, ? extends Listener>> groups;

    public EventMessageHolder(String fromTag, Message msg, Map<String, ? extends Map<String, ? extends Listener>> groups) {
        this.fromTag = fromTag;
        this.msg = msg;
        this.groups = groups;
    }

    public void sendTo(String tag) {
        if (groups == null) {
            return;
        }
        for (Map<String, ? extends Listener> group : groups.values()) {
            Listener listener = group.get(tag);
            if (listener != null) {
                listener.onGroupMessage(fromTag, msg);
            }
        }
    }
}
