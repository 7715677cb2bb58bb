/*
 * Keeps one shared record of status, title, url, type, label and description behind getInstance.
 * update and setStatus change it in place and the getters read it back, so all callers work on the
 * same object.
 */
package com.melnofen.android.uitls;

public class BetTracker {
    public int status;
    public String title;
    public String url;
    public String label;
    public String description;
    public int type;

    public BetTracker() {
    }

    public BetTracker(ConstructorTag tag) {
        this();
    }

    public void update(int status, String title, String url, int type) {
        this.status = status;
        this.title = title;
        this.url = url;
        this.type = type;
    }

    public static class SingletonHolder {
        /**
         * The holder is initialised on first access, so INSTANCE is built once. Passing null
         * selects the tag constructor, which only runs the no-argument one.
         */
        public static final BetTracker INSTANCE = new BetTracker(null);

        public static BetTracker getInstance() {
            return INSTANCE;
        }
    }

    public static BetTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    // 公共方法，用于获取标签
    public String getLabel() {
        return this.label;
    }

    // 公共方法，用于获取描述
    public String getDescription() {
        return this.description;
    }

    // 获取状态
    public int getStatus() {
        return status;
    }

    // 设置状态
    public void setStatus(int status) {
        this.status = status;
    }

}
