/*
 * Serializable user record; isShowRedPoint starts as Boolean.FALSE rather than null, while every
 * other field takes its type's default.
 */
package app.betting;

import java.io.Serializable;

public class UserProfile implements Serializable {
    public Boolean isShowRedPoint = Boolean.FALSE;
    public int id;
    public String headPortrait;
    public String userAlias;
    public String phone;
    public int type;
    public double winAmount;
    public int  iNum;
    public int streakAmount;
}
