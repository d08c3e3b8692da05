/*
 * Keeps the live activities in the order they were added and uses that list to finish groups of
 * them. The last entry counts as the top. Every finishing method goes through
 * finishActivity(Activity), which removes the entry before calling finish, so the list is already
 * correct before onDestroy runs. The multi-finish methods work from the top down.
 */
package com.drasavik.depin.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理：BaseActivity 在 onCreate 时加入，onDestroy 时移除。The last entry is the current
 * (top) activity. Use it on the main thread only.
 */
public class AppManager {

    /**
     * Created on the first call to getAppManager and kept for the life of the process.
     */
    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈顶
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除（不结束）
     */
    public void removeActivity(Activity activity) {
        // Does nothing if the activity is not in the list; List.remove drops only the first match.
        activityStack.remove(activity);
    }

    /**
     * 当前Activity（栈顶），栈为空时返回 null
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * 结束指定的Activity。It leaves the stack at once, so currentActivity() no longer returns it.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from activityStack, and changing the
        // list while iterating it would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match: subclasses of cls are left alone.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束栈中位于指定类名的Activity（最近的一个）之上的所有Activity；栈中没有它时不做任何事。
     */
    public void finishToActivity(Class<?> cls) {
        int target = -1;
        // Searches from the top, so when two instances of cls exist the newer one is the target
        // and the older one stays below it.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            return;
        }
        // Walks down from the top; each finishActivity shrinks the list by one, so index i still
        // points at the next entry to finish. Example: with size 4 and target 1, indices 3 and
        // then 2 are finished.
        for (int i = activityStack.size() - 1; i > target; i--) {
            finishActivity(activityStack.get(i));
        }
    }

    /**
     * 结束除栈底（根）以外的所有Activity
     */
    public void finishExceptRootActivity() {
        // Stops before index 0, so the first activity added stays; with one entry or none, nothing
        // happens.
        for (int i = activityStack.size() - 1; i > 0; i--) {
            finishActivity(activityStack.get(i));
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            finishActivity(activityStack.get(i));
        }
    }

    /**
     * 退出应用程序：结束所有界面并结束进程。
     */
    public void appExit(Context context) {
        finishAllActivity();
        // Kills the process right after finish has been requested, without waiting for the
        // activities to be destroyed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
