/*
 * Recommended matches as a list of Group entries, starting empty.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchRecommend implements Serializable {


    public ArrayList<Group> groupList  = new ArrayList<>();
}
