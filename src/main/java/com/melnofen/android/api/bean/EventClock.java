package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * Clock values are kept as text, and stopped reads false until set.
 */
public class EventClock implements Serializable {
    public String eventTime;
    public String remainingTimeInPeriod;
    public String stoppageTime;
    public String stoppageTimeAnnounced;
    public boolean stopped;

}
