/*
 * Twelve public fields and no methods. None is transient, so all of them, token and secretKey
 * included, are written when an instance is serialized.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class User implements Serializable {
    public String country;
    public String channel;
    public String token;
    public String userId;
    public String secretKey;
    public long time;
    public String secondAgent;
    public String agentInfo;
    public String agentLevel;
    public boolean agent;
    public int accountType;
    public boolean bindPhone;

}
