/*
 * Holds push messages for three screen positions, top, middle and bottom, each list starting
 * empty. The bean and its items implement Serializable, so they can be passed through Java
 * serialization.
 */
package com.melnofen.android.api;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public class BottomPushBean implements Serializable {

    public ArrayList<ItemBean> top=new ArrayList<>();
    public ArrayList<ItemBean> middle=new ArrayList<>();
    public ArrayList<ItemBean> bottom=new ArrayList<>();


    public static class ItemBean implements Serializable {
        public int id;           //消息id
        public int type;         //类型
        public int dialogType;   //弹窗类型
        public int scope;        //范围
        public int showTime;     //展示时间
        public int disappear;    //是否消失
        public int urlType;      //跳转类型
        public String url;
        public String img;
        public String title;
        public String content;
        public String btnText;
        public int exhibit;

        // 按 id 比较
        @Override
        public boolean equals(@Nullable Object obj) {
            // Equality is by id alone, so list lookups such as contains or remove match any item
            // with the same id; a null or non-ItemBean argument throws from the cast or the field
            // read.
            return this.id==((ItemBean) obj).id;
        }
    }

}
