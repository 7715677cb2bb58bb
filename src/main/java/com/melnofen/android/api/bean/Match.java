/*
 * Match model used both as server data and as a list row, carrying markets, special outcomes,
 * scores and many locally set display flags. getItemType maps those flags to a row type for a
 * multi-item adapter, checking them in a fixed order. genBetId and genSpecialBetId give each
 * outcome a key from JalveDorManager.makeBetKey built from producer, match id, market id,
 * specifiers and outcome id. Both must run only after id and the markets or special outcomes are
 * filled in. clone is shallow, so copies share lists and nested objects.
 */
package com.melnofen.android.api.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

import jalvedor.JalveDorManager;

public class Match implements Serializable, MultiItemEntity, Cloneable {
    /**
     * 投注站所需
     */
    public String id;
    public String name;
    public ArrayList<Market> marketList = new ArrayList<>();
    public ArrayList<SpecialOutcome> specialOutcomeList = new ArrayList<>();
    public int producer;
    public String sportId;
    public String homeTeamName;
    public String awayTeamName;
    public String homeTeamId;
    public String awayTeamId;
    public String categoryId;
    public String tournamentId;
    public String tournamentName;
    public long scheduledTime;
    public String homeScore;
    public String awayScore;
    public String matchStatus;
    public String matchStatusDescription;
    public String periodScores;
    public int totalPeriodNumber;
    public EventClock eventClock;
    public int predictionCount;
    public boolean active;
    public String betradarId;
    //投注站本地使用,每段赛事竞猜盘口个数
    public int marketNumber;
    public String homeGameScore;
    public String awayGameScore;

    /**
     * 投注站不需要，为首页所需
     */
    public String homeTeamNameAlias;
    public String awayTeamNameAlias;


    //是否是滚球比赛，需本地保存从投注站数据export近来
    public boolean highLight;

    //投注站active根据时间判断本地使用
    public long isAccordingSecond;
    public boolean isBetsMayLike;
    public boolean isHomeHighLights;
    public boolean homeHighLightsHot;
    public boolean searchFlag = false;
    public boolean specialMatchFlag = false;
    public PointsRateInfo pointsRateInfo;
    /**
     * Starts true; genBetId sets it to false only when marketList is null and never sets it back.
     */
    public boolean valid = true;
    public MatchDataGroup matchDataGroup;

    //如果有首页参数则替换
    public MarketMenu marketMenuVo;
    public long addTime;
    public String homeHighLightsAdShowUrl;
    public String homeHighLightsAdAppTargetUrl;

    /**
     * 投注站本地使用，盘口以外的属性
     */
    public String[] groups;
    public int homeFollowCount;
    public int awayFollowCount;
    public boolean groupFavorite;
    public boolean isRecommend = false;
    public boolean isHideSplitLine;
    public boolean isMixDivider = false;
    public boolean isMixLiveUpComing = false;
    //投注站本地使用，串关时盘口过滤用
    public boolean supportSubMarket;

    /**
     * Drives getItemType and equals: 0 means an ordinary match row, and any positive value means a
     * title row.
     */
    public int titleType = 0;
    public int shortCode;


    public boolean homeFollow = false;
    public boolean awayFollow = false;
    public String homeAvatar;
    public String awayAvatar;
    public boolean popular;
    public Country countrie;

    /**
     * Shallow copy: marketList, specialOutcomeList and every other reference are shared with the
     * original, so editing a copy's list edits both. If cloning throws, the same instance is
     * returned.
     */
    @Override
    public Match clone() {
        Match match = null;
        try{
            match = (Match)super.clone();
        }catch(Exception e) {
            e.printStackTrace();
            match = this;
        }
        return match;
    }

    /**
     * Flat outcome record carrying its own market id, specifiers and outcome id, which
     * genSpecialBetId combines with the parent match's producer and id to build the key.
     */
    public static class SpecialOutcome implements Serializable {
        public String id; //outcome
        public String eventId; //match
        public String sportId; //sport
        public String league;
        public String startTime;
        public String homeTeamName;
        public String awayTeamName;
        public String specifiers;//outcomeDetail
        public Integer producer;
        public String marketId;
        public String marketName;
        public String outcomeId;
        public String outcomeName;
        public String desc;
        public Integer userNum;
        public double odds;
        public String stake; //玩家的stake
        public double specialBetMaxAmount;
        public boolean specialBetUser;
        public String betId;
        public boolean active;

        //本地动画显示，增加的odds，下标为当前数据位置
        public boolean isAnimStar;
        public boolean isEndItem;
        public boolean outcomeActive;
    }

    /**
     * Checks run in order and the first hit wins. titleType 5 gives 6, titleType 7 gives 7, and
     * any other positive titleType gives 5, so a title row with matchDataGroup set still gets a
     * title type. Otherwise: matchDataGroup set gives 1, else isRecommend gives 2, else
     * isMixLiveUpComing with producer 3 gives 3, else isHomeHighLights gives 4, else 0.
     */
    @Override
    public int getItemType() {
        if (titleType == 5) {
            return 6;
        }
        if (titleType == 7) {
            return 7;
        }
        if(titleType > 0){
            return 5;
        }
        if (matchDataGroup != null) {
            return 1;
        }
        if (isRecommend) {
            return 2;
        }
        if (isMixLiveUpComing && producer == 3) {
            return 3;
        }
        if (isHomeHighLights) {
            return 4;
        }
        return 0;
    }

    /**
     * Two title rows with the same positive titleType are equal whatever their other fields hold;
     * every other comparison falls back to identity.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Match) {
            if (titleType > 0 && ((Match) obj).titleType == titleType) {
                return true;
            }
        }
        return super.equals(obj);
    }



    /**
     * Walks marketList, then each market's child markets, then their outcomes, and sets each
     * outcome's betId from the child market's id and specifiers and the outcome's id.
     */
    public void genBetId(){
        // A null list marks the match invalid and returns before any key is made.
        if(marketList == null){
            valid = false;
            return;
        }
        for(int i = 0;i < marketList.size();i++){
            Market market = marketList.get(i);
            // This is a break, not a continue: the first market without a child list ends the
            // whole walk, so later markets keep whatever betId values they already had.
            if (market.markets == null) {
                break;
            }
            for(int j = 0;j < marketList.get(i).markets.size();j++){
                for(int k = 0;k < marketList.get(i).markets.get(j).outcomes.size();k++){
                    // producer becomes text by string concatenation, e.g. producer 3 gives "3".
                    // The key uses the raw id field, not getId(), so an empty id is not swapped
                    // for betradarId here.
                    marketList.get(i).markets.get(j).outcomes.get(k).betId = JalveDorManager.makeBetKey(producer+"",id,
                            marketList.get(i).markets.get(j).id,
                            marketList.get(i).markets.get(j).specifiers,
                            marketList.get(i).markets.get(j).outcomes.get(k).id
                    );
                }
            }
        }
    }

    /**
     * Same key scheme as genBetId, fed from each special outcome's marketId, specifiers and
     * outcomeId; specialOutcomeList must be non-null, and it starts as an empty list.
     */
    public void genSpecialBetId(){
        for(int i = 0;i < specialOutcomeList.size();i++){
            specialOutcomeList.get(i).betId = JalveDorManager.makeBetKey(producer+"",id,specialOutcomeList.get(i).marketId,
                    specialOutcomeList.get(i).specifiers,
                    specialOutcomeList.get(i).outcomeId);
        }
    }

    /**
     * Falls back to betradarId when id is null or empty, e.g. id "" with betradarId "B1" returns
     * "B1".
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            return betradarId;
        }
        return id;
    }
}
