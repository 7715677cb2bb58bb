/*
 * Top level of a sidebar tree: market name, two group-name arrays, an index and an expansion flag,
 * with child items below.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 投注站LGGE侧边栏-层级数据结构
 */
public class MarketSidebar implements Serializable {
    /**
     * 盘口名称
     */
    public String marketName;
    /**
     * 盘口赛制分组
     */
    public String[] parentGroup;
    /**
     * 分区赛制分组
     */
    public String[] currentGroup;
    /**
     * 移动盘口使用
     */
    public int parentIndex;

    /**
     * Starts false; the child list starts empty while both arrays start null.
     */
    public boolean isUp;
    /**
     * 下一层级Item
     */
    public ArrayList<MarketSidebarItem> MarketSlidbarItems = new ArrayList<>();
}
