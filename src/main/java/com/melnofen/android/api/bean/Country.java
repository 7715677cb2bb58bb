/*
 * A plain serializable record with public mutable fields and no methods. select, selectNum and
 * index start at false or 0, while contryWeight and tournamentWeight start at 999 and 99.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class Country  implements Serializable, Cloneable{
    public String title;
    public String name;
    public String id; // 国家行代表 地区代码ID
    public String sportCategoryId;
    public int num;
    public String betradarId; // 国家行代表 betradar 地区代码ID
    public int seq;
    public int flag;
    public boolean favorite;
    public boolean select = false;
    public int selectNum = 0;
    public int contryWeight=999;
    public int tournamentWeight=99;
    public int index = 0;
}
