package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchGroup implements Serializable {
    public String sportId;
    public String sportName;
    public MarketMenu marketMenuVo;
    public int producer;
    public int liveMatch;
    public ArrayList<Group> matchGroups = new ArrayList<>();
    public ArrayList<Group> matchLeagueDataList = new ArrayList<>();

    /**
     * Builds a MatchQuery that keeps groupList as is and flattens every Group from each entry into
     * data, in order. Entries with null matchGroups are skipped. Each match receives a copy of its
     * parent's marketMenuVo with its own group's name and week.
     */
    public static MatchQuery transform(ArrayList<MatchGroup> groupList) {
        MatchQuery query = new MatchQuery();
        query.matchGroups = groupList;
        for (MatchGroup group : groupList) {
            if (group.matchGroups != null) {
                for (Group group1 : group.matchGroups) {
                    for (Match match : group1.matchVoList) {
                        match.marketMenuVo = group.marketMenuVo.clone();
                        match.marketMenuVo.groupName = group1.groupName;
                        match.marketMenuVo.week = group1.week;
                    }
                    query.data.add(group1);
                }
            }
        }

        return query;
    }
}
