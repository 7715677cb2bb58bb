package com.melnofen.android.api.bean;

import java.io.Serializable;

public class PopularEvent implements Serializable {
    public String color;//背景色
    public String cornerMark;//角标
    public String description;//描述
    public String image;//图片
    public String position;//位置
    public RequestParameter requestParameters;//请求参数
    public String targetUrl;//跳转地址
    public String title;//标题
    public int type;//类型

    /**
     * Implements Serializable because PopularEvent holds one. Without it, serializing a
     * PopularEvent whose requestParameters is set would throw NotSerializableException.
     */
    public final static class RequestParameter implements Serializable {
        public String eventId;//赛事id
        public int groupIndex;
        public int page;//第几页
        public int pageSize;//每页多少条
        public String period;//赛时类型
        public int position;
        public int producer;//数据源id
        public boolean showMarket;//是否显示盘口
        public int showTTGroup;
        public String sportCategoryId;
        public String sportId;//运动类型id
        public String tournamentId;//锦标赛id
    }
}
