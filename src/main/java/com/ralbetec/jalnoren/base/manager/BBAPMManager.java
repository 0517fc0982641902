/*
 * Fans crash-reporting and log calls out to the registered ICrash modules and keeps a map of extra
 * diagnostic info, such as battery level, for listeners. Each ICrash method wraps its call in a
 * Callback, and dispatchToModules runs that callback on every module synchronously, in
 * registration order. Writes to the extra info are posted as tasks to workerThread, and
 * notifyInfoListeners pushes a copy of the map to each CustomInfoUpdateListener. At construction
 * the singleton registers itself for foreground changes and then polls the battery level every
 * minute while the app is in the foreground.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.modules.ICrash;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.template.HandlerThreadManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

import unnamed.ListCommitCallback;
import unnamed.ShowBannerRunnable;

public class BBAPMManager implements ICrash, ForegroundStateManager.ForegroundStateChangeListener {
    public static final String TAG = "CrashManager";
    public static final String KEY_APP_STATE = "appState";
    public static final String KEY_APP_PREVIOUS_STATE = "appPreviousState";
    public static final String KEY_BATTERY = "battery";
    public static final String KEY_PACKNAME = "PackName";
    public static final String KEY_SCENE = "Scene";
    public static final String KEY_ACTIVITY = "activity";
    public final static BBAPMManager INSTANCE = new BBAPMManager();
    public final ArrayList crashModules = new ArrayList();
    /**
     * Holds the name of each registered module, in step with crashModules, so that each name is
     * registered only once.
     */
    public final ArrayList crashModuleKeys = new ArrayList();
    /**
     * Extra info attached to crash reports; getExtraInfo hands out copies, so callers do not see
     * later changes.
     */
    public final ConcurrentHashMap extraInfo = new ConcurrentHashMap();
    public final CopyOnWriteArrayList customInfoListeners = new CopyOnWriteArrayList();
    public final HandlerThreadManager workerThread = new HandlerThreadManager() {
        @Override
        public final String getThreadTag() {
            return "BBAPM";
        }
    };
    /**
     * Last computed battery percentage; it stays 0 until updateBatteryLevel first succeeds, and
     * failed reads leave it unchanged.
     */
    public int batteryLevel = 0;
    public Subscription batterySubscription;

    public BBAPMManager() {
        // Seeds the battery entry at construction; a failed read gives "-1", which is non-empty
        // and is therefore still posted.
        setExtraInfo(KEY_BATTERY, String.valueOf(updateBatteryLevel()));
        ForegroundStateManager.getInstance().addForegroundStateChangeListener(this);
    }

    public static BBAPMManager getInstance() {
        return INSTANCE;
    }

    public void addAPMModule(String moduleName, ICrash apm) {
        // Duplicate names are ignored, so the first module registered under a name is kept; the
        // same module registered under two names is added twice.
        if (!crashModuleKeys.contains(moduleName)) {
            crashModules.add(apm);
            crashModuleKeys.add(moduleName);
        }
    }

    public void addListener(CustomInfoUpdateListener listener) {
        try {
            if (customInfoListeners.contains(listener)) {
                return;
            }
            // A new listener receives the current snapshot before it is added; if onRefresh
            // throws, the exception is logged and the listener is not added.
            listener.onRefresh(getExtraInfo());
            customInfoListeners.add(listener);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void clearPackInfo() {
        // Only the scene and package entries are dropped; battery and all other entries stay.
        if (extraInfo.isEmpty()) {
            return;
        }
        extraInfo.remove(KEY_SCENE);
        extraInfo.remove(KEY_PACKNAME);
    }

    @Override
    public void d(String tag, String message) {
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.d(tag, message);
            }
        });
    }

    @Override
    public void e(String tag, String message) {
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.e(tag, message);
            }
        });
    }

    /**
     * Runs on the caller's thread, so an exception thrown by one module stops delivery to the
     * remaining modules and reaches the caller.
     */
    public final void dispatchToModules(Callback callback) {
        if (!crashModules.isEmpty()) {
            for (ICrash module : (ArrayList<ICrash>) crashModules) {
                callback.onResult(module);
            }
        }
    }

    public int getBattery() {
        return batteryLevel;
    }

    public Map<String, String> getExtraInfo() {
        return new ConcurrentHashMap(extraInfo);
    }

    @Override
    public void i(String tag, String message) {
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.i(tag, message);
            }
        });
    }

    /**
     * 更新电池电量
     *
     * @return 电量
     */
    public final int updateBatteryLevel() {
        int level = -1;
        int scale = -1;
        try {
            Intent batteryIntent = BBHelper.getAppContext()
                    .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent == null) {
                return level;
            }
            //获取当前电量
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            //获取电量的最大值
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (level == -1 || scale == -1) {
                return -1;
            }
            // Converts to a percentage with double division; e.g. level 45 with scale 50 gives 90,
            // and level 1 with scale 3 truncates 33.3 to 33.
            int percent = (int) (((double) level / scale) * 100);
            batteryLevel = percent;
            return percent;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onAppForegroundStateChange(boolean state) {
        if (state) {
            if (batterySubscription == null || !batterySubscription.isUnsubscribed()) {
                //切到前台时每分钟更新一次电量
                batterySubscription = Observable.interval(1, 1, TimeUnit.MINUTES).subscribeOn(Schedulers.newThread()).onBackpressureDrop().subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        setExtraInfo(KEY_BATTERY, String.valueOf(updateBatteryLevel()));
                    }
                });
            }
        } else if (batterySubscription != null && !batterySubscription.isUnsubscribed()) {
            //切到后台时停止电量更新
            batterySubscription.unsubscribe();
            // Leaving the foreground stops polling, and clearing the field lets the next
            // foreground change start a new subscription.
            batterySubscription = null;
        }
    }

    @Override
    public void onProcessForegroundStateChange(boolean isForeground) {

    }

    public void removeListener(CustomInfoUpdateListener listener) {
        try {
            if (!customInfoListeners.contains(listener)) {
                return;
            }
            customInfoListeners.remove(listener);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    public void reportException(final Throwable throwable) {
        // In debug builds the stack trace is also printed locally before the modules receive it.
        if (BBHelper.isDebug()) {
            throwable.printStackTrace();
        }
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.reportException(throwable);
            }
        });
    }

    @Override
    public void setCustomData(final Map<String, String> customData) {
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.setCustomData(customData);
            }
        });
    }

    @Override
    public void setCustomKey(final String key, final String value) {
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.setCustomKey(key, value);
            }
        });
    }

    public void setExtraInfo(String key, String value) {
        // Pairs with an empty key or value are dropped silently; accepted pairs are posted to
        // workerThread rather than handled on the caller's thread.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            workerThread.post(new ShowBannerRunnable(this, 6, key, value));
        }
    }

    public void setExtraInfos(Map<String, String> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        try {
            // The whole map is handed to a single posted task, and the catch only covers failures
            // while posting.
            workerThread.post(new ListCommitCallback(13, this, infos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserId(final String userId) {
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.setUserId(userId);
            }
        });
    }

    public final void notifyInfoListeners() {
        // Each listener receives its own fresh copy of the map, and iterating the
        // CopyOnWriteArrayList tolerates listeners being added or removed during the loop.
        for (CustomInfoUpdateListener listener : (CopyOnWriteArrayList<CustomInfoUpdateListener>) customInfoListeners) {
            listener.onRefresh(getExtraInfo());
        }
        // After every notification the full info map is also logged at error level.
        LogUtil.e(TAG, "应用异常附带信息: " + getExtraInfo());

    }

    @Override
    public void v(String tag, String message) {
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.v(tag, message);
            }
        });
    }

    @Override
    public void w(String tag, String message) {
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.w(tag, message);
            }
        });
    }

    @Override
    public void reportException(final int level, final String message) {
        dispatchToModules(new Callback() {
            @Override
            public void onResult(ICrash apm) {
                apm.reportException(level, message);
            }
        });
    }

    public interface Callback {
        void onResult(ICrash apm);
    }

    public interface CustomInfoUpdateListener {

        /**
         * 刷新定制的业务数据
         */
        void onRefresh(Map<String, String> allCustomInfo);
    }
}
