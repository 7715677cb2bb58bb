/*
 * Serializable market record that can nest child markets and holds its own outcomes. It also has
 * fields that the betting screens set locally for display, removal and animation. The nested
 * MarketForMarkeTabletView holds a row and column layout with outcomes looked up by string key.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Market implements Serializable {

    public String id;
    public String name;
    public String desc;
    public String specifiers;
    public String marketSpecifierKeys;
    public String specifiersKeys;
    /**
     * Both lists start empty rather than null, so callers can add to them right after construction
     * unless something replaces them.
     */
    public ArrayList<Market> markets = new ArrayList<>();
    public ArrayList<Outcome> outcomes = new ArrayList<>();
    /**
     * Unlike the lists, this array starts as null.
     */
    public String[] groups;

    public boolean isUp;
    public boolean favorite;

    //投注站本地使用,active==false表示赛事关闭
    public boolean active;
    //投注站本地使用,等待被移除
    public boolean waitForDeleted = false;
    //投注站本地使用,洗牌动画中
    public boolean isShuffleMarketData = false;
    //投注站本地使用,侧边栏当前打开的Item，LGGE使用
    public boolean isMarketSlidebarOpenItem = false;

    //投注站本地使用,LGGE 让分/大小，其他玩法恒为null
    public MarketForMarkeTabletView m_marketForMarkeTabletView = null;
    //投注站本地使用,移除此盘口
    public long removeMarketTime;
    //投注站本地使用,决定使用怎样样式按钮
    public int expand;
    //投注站本地使用,是否热门盘口
    public boolean bestOdds;
    //投注站本地使用,默认显示第一项
    public int defaultIndex;

    /**
     * 投注站LGGE推荐玩法，盘口ID“让分\大小”玩法特殊处理
     */
    public static class MarketForMarkeTabletView implements Serializable {

        public int iMarketType;
        public ArrayList<String> rowList;
        public ArrayList<String> columnList;
        /**
         * Keys are plain strings; how they relate to the rowList and columnList entries depends on
         * the code that fills the map.
         */
        public HashMap<String, Outcome> outcomeHashMap;
    }
}
