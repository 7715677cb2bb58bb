/*
 * Recursive sidebar node that names its market and groups, keeps indexes into its child list and
 * holds further items of the same type, so the tree can nest to any depth.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketSidebarItem implements Serializable {

    /**
     * 投注站LGGE侧边栏Item使用
     * 盘口名称
     */
    public String marketName;
    /**
     * 盘口赛制分组
     */
    public String parentGroup;
    /**
     * 当前打开Item，需要和外面提供的名字一样
     */
    public String currentGroupName;
    /**
     * 当前打开Item在MarketSlidbarItems集合中的下标
     */
    public int defaultIndex;
    /**
     * 当前需要高亮打开item在MarketSlidbarItems集合中的下标
     */
    public int currentGroupDefaultIndex;
    /**
     * 第一次打开侧边栏Item时，展开所有item，第二次进入打开侧边栏时，只展开下一个Item
     */
    public boolean isUp;

    /**
     * 下一层级Item
     */
    public ArrayList<MarketSidebarItem> MarketSlidbarItems = new ArrayList<>();
}
