/*
 * Resolves ARouter paths to module providers, caches each provider by path, and builds the
 * provider lists for Activity lifecycle and Activity result events. One instance is created lazily
 * through double-checked locking on a volatile field. Each list getter builds its path list only
 * when pathInfo is non-null, resolves every path through getProvider and skips the unresolved
 * ones. A non-empty list is then returned as is, while an empty one is rebuilt on the next call.
 * pathInfo must therefore be assigned before the first list request, or that request yields
 * nothing.
 */
package com.jalnoren.learnenglish.component.service.aroter;

import android.util.Log;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.jalnoren.color.app.ModulePathInfo;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteActivityResult;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteModuleInfo;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class ARouteModuleManager implements IARouteModuleInfo {
    /**
     * Volatile, so a thread that reads a non-null instance outside the lock also sees the fields
     * set before it was published.
     */
    public static volatile ARouteModuleManager instance;

    public static ARouteModuleManager getInstance() {
        if (instance == null) {
            synchronized (ARouteModuleManager.class) {
                if (instance == null) {
                    // The fields are filled on a local first and the shared field is assigned
                    // last, so no thread sees a half-built instance.
                    ARouteModuleManager manager = new ARouteModuleManager();
                    manager.providerCache = new HashMap<>();
                    manager.initialized = false;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * 通过[path]获取Provider
     */
    public final IARouteBaseProvider getProvider(String path) {
        // An empty path or a missing cache returns null without asking ARouter.
        if (TextUtils.isEmpty(path) || providerCache == null) return null;
        IARouteBaseProvider provider = providerCache.get(path);
        if (provider == null) {
            try {
                // Runs only on a cache miss. The result must implement IARouteBaseProvider or the
                // cast throws, and an InitException on the retry reaches the caller.
                provider = (IARouteBaseProvider) ARouter.getInstance().build(path).navigation();
            } catch (InitException e) {
                //ARouter未初始化时再尝试一次
                provider = (IARouteBaseProvider) ARouter.getInstance().build(path).navigation();
            }
        }
        //provider不空且缓存map中没有此key则新增key(即path，表示当前模块名和类名)到缓存
        if (provider != null && !providerCache.containsKey(path)) {
            providerCache.put(path, provider);
        }
        return provider;
    }


    /**
     * Activity生命周期Provider列表缓存
     */
    public ArrayList<IARouteActivityLifecycle> activityLifecycles;


    public ModulePathInfo pathInfo;
    public HashMap<String, IARouteBaseProvider> providerCache;

    public boolean initialized;
    /** Set once the permission-agree modules have been started (ColoringGraftManager). */
    public boolean permissionAgreed;

    /**
     * 获取的Provider列表，需实现IARouteActivityLifecycle接口
     */
    public final List<IARouteActivityLifecycle> getActivityLifecycles() {
        // Example: with pathInfo null, the first call stores an empty list. A later call after
        // pathInfo is set builds Base, Aiolos and, in the main process, GoogleUpdate.
        if (activityLifecycles != null && !activityLifecycles.isEmpty()) return activityLifecycles;
        activityLifecycles = new ArrayList<>();
        List<String> paths = null;
        if (pathInfo != null) {
            paths = new ArrayList<>();
            paths.add("/Color_Base/Base");
            //添加初始化模块参数文件路径
            BBHelper.isMainProcess();
            paths.add("/Color_Aiolos/Aiolos");
            if (BBHelper.isMainProcess()) {
                paths.add("/Color_GoogleUpdate/GoogleUpdate");
            }
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.RELEASE_TAG, "ActivityLifecycle >> 需要初始化的模块：%s", paths);
        }else{
            paths = new ArrayList<>();
        }
        for (String path : paths) {
            // An unresolvable path gives null and is skipped; a provider that lacks the lifecycle
            // interface throws on the cast.
            IARouteActivityLifecycle provider = (IARouteActivityLifecycle) getProvider(path);
            if (provider != null) {
                activityLifecycles.add(provider);
            }
        }
        return activityLifecycles;
    }

    /**
     * ActivityResult Provider列表缓存
     */
    public ArrayList<IARouteActivityResult> activityResults;

    public final List<IARouteActivityResult> getActivityResults() {
        // Uses the same caching rule as getActivityLifecycles, but the paths here are Base and,
        // only in the main process, GoogleUpdate, with no Aiolos.
        if (activityResults != null && !activityResults.isEmpty()) return activityResults;
        activityResults = new ArrayList<>();
        List<String> paths = null;
        if (pathInfo != null) {
            paths = new ArrayList<>();
            //添加初始化模块参数文件路径
            paths.add("/Color_Base/Base");
            if (BBHelper.isMainProcess()) {
                paths.add("/Color_GoogleUpdate/GoogleUpdate");
            }
            Timber.tag("InitModuleInfo").d("ActivityResult >> 需要初始化的模块：%s", paths);
        } else {
            paths = new ArrayList<>();
        }
        for (String path : paths) {
            IARouteActivityResult provider = (IARouteActivityResult) getProvider(path);
            if (provider != null) {
                activityResults.add(provider);
            }
        }
        return activityResults;
    }

    public interface BaseFuncCall {}
}
