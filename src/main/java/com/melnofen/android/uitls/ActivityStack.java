/*
 * Keeps one app-wide stack of open activities with the newest on top. push adds an activity after
 * dropping any earlier one with the same simple class name. Each finish and pop method closes
 * activities through finishActivity, so entries leave the stack as their screens are finished.
 * Every method except push and currentActivity reads activityStack directly, so push must have run
 * at least once first.
 */
package com.melnofen.android.uitls;

import android.app.Activity;
import android.content.Intent;

import com.melnofen.android.MyApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    /**
     * Static and public, so every caller shares it; the first push creates it.
     */
    public static Stack<Activity> activityStack;

    /**
     * The holder class is loaded only on the first getInstance call, which builds the single
     * instance then without explicit locking.
     */
    private static class SingletonHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }

    private ActivityStack() {
    }

    public static final ActivityStack getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 入栈,同类名的会删除栈中之前那个行为与 REORDER_TO_FRONT 页面启动模式 一样
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        //先移除栈中同名的Activity，避免同名的Activity堆积在栈中，比如LoginActivity
        for (Iterator iterator = activityStack.iterator(); iterator.hasNext(); ) {
            Activity activityTemp = (Activity) iterator.next();
            String activityStr = activityTemp.getClass().getSimpleName();
            // Matching is by simple name only, so two classes with the same short name in
            // different packages also replace each other.
            if (activityStr.equals(activity.getClass().getSimpleName())) {
                // Removing through the iterator avoids the ConcurrentModificationException a
                // direct remove would throw mid-loop.
                iterator.remove();
            }
        }
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }
        //使用lastElement()方法只是返回最后的值(后进来的ACTIVITY)，并不是出栈
        return activityStack.lastElement();
    }

    public void finishCurrent() {
        finishActivity(activityStack.lastElement());
    }


    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束栈中第一个指定类的Activity
     *
     * @param cls
     */
    public void finishActivityByClass(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                // Stopping after the first match is required: finishActivity has changed the list
                // this loop iterates, and going on would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * 销毁cls之上的Activity
     *
     * @param cls
     */
    public void finishUntil(Class<?> cls) {
        // Each pass finishes and removes the top, so the loop ends at the first activity of class
        // cls, which stays open, or empties the stack if none matches.
        while (!activityStack.empty()) {
            Activity current = activityStack.lastElement();
            if (current.getClass().equals(cls)) {
                break;
            }
            finishActivity(current);
        }
    }

    /**
     * Same walk as finishUntil, but a true finish also closes the matching activity; the loop then
     * breaks because that entry is already removed.
     */
    public void popTo(Class<?> cls, boolean finish) {
        while (!activityStack.empty()) {
            Activity current = activityStack.lastElement();
            if (!current.getClass().equals(cls)) {
                finishActivity(current);
            } else {
                if (finish) {
                    finishActivity(current);
                }
                break;
            }
        }
    }

    public void popToAndStart(Class<?> cls, boolean finish, Intent intent) {
        while (!activityStack.empty()) {
            Activity current = activityStack.lastElement();
            if (!current.getClass().equals(cls)) {
                finishActivity(current);
            } else {
                if (finish) {
                    finishActivity(current);
                }
                break;
            }
        }
        MyApp.instance.startActivity(intent);
    }

    /**
     * Finishes every activity in the stack that is not of class cls.
     */
    public void finishOthers(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from activityStack during
        // the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public Activity findActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 栈顶以下是否有同样的activity了
     */
    public boolean hasActivity(Class<?> cls) {
        boolean flag = false;
        // Stops before size - 1, so the top entry is never checked: with three entries only
        // indices 0 and 1 are compared, by exact class identity.
        for (int i = 0; i < activityStack.size() - 1; i++) {
            if (cls == activityStack.get(i).getClass()) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
