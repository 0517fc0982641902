/*
 * Keeps a process-wide registry of activities in registration order, newest last, reached through
 * getDefault. It also holds weak references to the current activity and to the activity marked as
 * splash. Callers add activities as they are created and remove them when destroyed. getCurAct
 * falls back to the newest list entry when the weakly held current activity is collected,
 * finishing or destroyed, and prunes the stale one. Finishing helpers end activities by exact
 * class or all at once.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.app.IPageIdentify;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseGameActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description：Activity的管理类
 */
public class ActivityManager {
    /**
     * Weak so a held splash activity can still be collected; set by addActivity for IPageSplash
     * instances, cleared by removeActivity or when getSplashAct finds it collected.
     */
    private WeakReference<Activity> splashActivityRef;
    /**
     * Set by setCurActivity and replaced inside getCurAct with the newest list entry once the held
     * activity is gone or ending.
     */
    private WeakReference<Activity> curActivity;

    /**
     * Copy-on-write, so loops iterate a snapshot and removals during the loops in finishActivity
     * and getCurAct don't throw.
     */
    private List<Activity> activityList = new CopyOnWriteArrayList<>();

    public void addActivity(Activity activity) {
        if (activityList != null) {
            // Duplicates are skipped so each activity appears once and the index lookups from the
            // end stay meaningful.
            if (!activityList.contains(activity)) {
                activityList.add(activity);
            }
        }
        if (activity instanceof IPageIdentify.IPageSplash) {
            splashActivityRef = new WeakReference<>(activity);
        }
    }

    public void activityDestroy(Activity activity) {
        removeActivity(activity);
    }

    public void finishActivity(Class<?> cls) {
        if (activityList != null && !activityList.isEmpty()) {
            Iterator<Activity> it = activityList.iterator();
            while (it.hasNext()) {
                Activity a = it.next();
                // Exact class match, so subclasses of cls are left running; removing while
                // iterating works because the iterator walks the snapshot taken when iteration
                // began.
                if (a.getClass().equals(cls)) {
                    activityList.remove(a);
                    a.finish();
                }
            }
        }
    }

    public void finishAllActivity() {
        try {
            if (activityList != null && !activityList.isEmpty()) {
                // Finishes every registered activity, then empties the list in one step; an
                // exception from any finish call skips the remaining finishes and the clear.
                for (Activity a : activityList) {
                    a.finish();
                }
                activityList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getActivityByString(String activityStr) {
        if (TextUtils.isEmpty(activityStr)) {
            return null;
        }
        if (activityList != null && activityList.size() > 0) {
            try {
                for (Activity act : activityList) {
                    // Matches the activity's toString() text, not its class name, so the argument
                    // must come from toString() on the same instance.
                    if (act != null && TextUtils.equals(activityStr, act.toString())) {
                        return act;
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Activity getAvailableActivity() {
        Activity activity = getCurAct();
        // Returns null instead of an activity that is finishing or destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed() ? null : activity;
    }

    public Activity getCurActivity() {
        return getCurAct();
    }

    public Activity getLastAct() {
        if (activityList != null && activityList.size() >= 2) {
            // Second-newest entry, e.g. with [A, B, C] it returns B; fewer than two entries gives
            // null.
            return activityList.get(activityList.size() - 2);
        }
        return null;
    }

    @Nullable
    public Activity getSplashAct() {
        if (splashActivityRef != null && splashActivityRef.get() != null) {
            return splashActivityRef.get();
        }
        // Drops a reference whose activity was collected, so later calls skip the weak lookup.
        splashActivityRef = null;
        return null;
    }

    /**
     * 过滤掉过滤的，返回真正的当前最顶部的
     *
     * @param filters 需要过滤的activity名字
     */
    public Activity getTopActByFilter(List<String> filters) {
        if (filters == null || filters.size() == 0 || activityList == null) {
            return getCurAct();
        }
        try {
            List<Activity> tempList = new ArrayList<>(activityList);
            // Walks newest to oldest over a copy, skipping ending activities and those whose fully
            // qualified class name is in filters; e.g. [Main, Game, Dialog] with Dialog's name
            // filtered returns Game.
            for (int i = tempList.size() - 1; i >= 0; i--) {
                Activity topActivity = tempList.get(i);
                if (topActivity.isFinishing() || topActivity.isDestroyed()) {
                    continue;
                }
                String tmp = topActivity.getClass().getName();
                if (!filters.contains(tmp)) {
                    return topActivity;
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        // Reached when every entry was skipped or an exception occurred.
        return getCurAct();
    }

    public boolean isCurActivityOnTop(String activity) {
        // Compares getLocalClassName(), the name relative to the app package, so the argument must
        // use that form rather than the fully qualified name.
        return getCurAct() != null
                && TextUtils.equals(getCurAct().getLocalClassName(), activity);
    }

    public boolean isGameActivity(Activity activity) {
        return activity instanceof BaseGameActivity;
    }

    public boolean isMainActivity(Activity activity) {
        return activity instanceof IPageIdentify.IPageMain;
    }

    public void removeActivity(Activity activity) {
        if (activityList != null) {
            if (activityList.contains(activity)) {
                activityList.remove(activity);
            }
        }
        if (activity instanceof IPageIdentify.IPageSplash) {
            splashActivityRef = null;
        }
    }

    /**
     * Set only through setMainActivity and held strongly, unlike the weak current and splash
     * references.
     */
    private Activity mainActivity;

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Nullable
    public Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * 设置当前的Activity
     *
     * @param curActivity curActivity
     */
    public void setCurActivity(Activity curActivity) {
        this.curActivity = new WeakReference<>(curActivity);
    }

    public Activity getCurAct() {
        Activity curAct = null;
        WeakReference<Activity> activity = curActivity;
        if (activity != null) {
            curAct = activity.get();
        }
        // The stale activity is removed from the list and the newest remaining entry becomes
        // current; e.g. list [A, B] with current B finishing leaves [A] and returns A.
        if (curAct == null || curAct.isDestroyed() || curAct.isFinishing()) {
            try {
                if (curAct != null) {
                    activityList.remove(curAct);
                }
                if (activityList.size() > 0) {
                    curActivity = new WeakReference<>(activityList.get(activityList.size() - 1));
                } else {
                    curActivity = null;
                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
        if (curActivity != null) {
            return curActivity.get();
        }
        return null;
    }


    public Activity getCurrentAct() {
        return getCurAct();
    }

    /**
     * Created on first call through the holder class, which the JVM initializes once.
     */
    public static ActivityManager getDefault() {
        return ActivityManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

    private ActivityManager() {
    }
}
