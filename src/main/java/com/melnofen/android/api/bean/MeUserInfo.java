/*
 * Login status code, user info and a gift count, all public fields.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class MeUserInfo implements Serializable {

    //登录状态：0-未登录,1-试玩用户,2-注册用户
    public int loginStatus;
    public UserInfo userInfo;
    public int giftsNum; //gift 标记
}
