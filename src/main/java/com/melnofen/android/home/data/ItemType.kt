package com.melnofen.android.home.data

/**
 * Values run from 0 to 12 in declaration order, so each type equals its ordinal.
 */
enum class ItemType(val type: Int) {
    TOP(0),//顶部tab
    BANNER(1),//轮播
    SWITCH(2),//switch
    JACKPOT(3),//奖池
    LIVE(4),//live tab
    SPORT(5),//sport tab
    MATCH(6),//赛事
    MATCHGROUP(7),//国家/名称赛事分组
    FOOTER(8),//底部提示文字
    LICENSE(9),//layer操作页 license visa
    ADBANNER(10),//广告位banner
    COUNTRIES(11),//赛事国家列表
    OPERATIONS(12);//操作悬浮 许可证 等

    companion object
}
