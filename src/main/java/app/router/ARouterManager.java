/*
 * Looks up ARouter providers by route path, caches them, and fans out application-start,
 * permission, home-page and activity calls to the modules a ModulePathProvider lists. Without a
 * provider set through setModuleProvider, every path getter returns an empty list and nothing
 * loads. getProvider builds and caches each provider, and the home-page, lifecycle and result
 * lists are built from it lazily. One shared instance holds all this state.
 */
package app.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.aroter.interfaces.IARouteActivityResult;
import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.aroter.interfaces.IARouteHomePageShow;
import com.ralbetec.android.base.util.LogUtil;

import app.routing.ModulePathProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARouterManager implements ModulePathProvider {

    private static final String TAG = "a";

    /**
     * Route path to provider; filled only by getProvider and only with non-null results, so a path
     * whose navigation returned null is tried again on the next lookup.
     */
    private Map<String, IARouteBaseProvider> providerCache = new HashMap<>();
    private ModulePathProvider moduleProvider;
    private List<IARouteActivityLifecycle> activityLifecycles;
    private List<IARouteActivityResult> activityResults;
    private List<IARouteHomePageShow> homePageShows;
    /**
     * Set before the loop runs, so initPermissionAgreeModules does its work at most once.
     */
    private boolean permissionInitialized = false;


    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ARouterManager instance = null;

    private ARouterManager() {

    }

    public static ARouterManager getInstance() {
        if (null == instance) {
            synchronized (ARouterManager.class) {
                if (null == instance) {
                    instance = new ARouterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reuses the cached list only when it is non-empty; an empty result is rebuilt on every call,
     * so paths supplied after a first empty call still load. Null providers are dropped.
     */
    private List<IARouteHomePageShow> loadHomePageShows() {
        if (null != homePageShows && !homePageShows.isEmpty()) {
            return homePageShows;
        }
        homePageShows = new ArrayList<>();
        List<String> modulePaths = getHomePageShowModulePath();
        for (String modulePath : modulePaths) {
            IARouteHomePageShow routeBaseProvider = getProvider(modulePath);
            if (null != routeBaseProvider) {
                homePageShows.add(routeBaseProvider);
            }
        }
        return homePageShows;
    }

    /**
     * Cache first, then ARouter navigation on a miss; an empty path gives null. The cast to X is
     * unchecked, so a provider that does not match the caller's type fails with ClassCastException
     * at the caller.
     */
    public <X extends IARouteBaseProvider> X getProvider(String modulePath) {
        if (!TextUtils.isEmpty(modulePath) && null != providerCache) {
            X x = (X) providerCache.get(modulePath);
            if (null == x) {
                x = (X) ARouter.getInstance().build(modulePath).navigation();
            }
            if (null != x && !providerCache.containsKey(modulePath)) {
                providerCache.put(modulePath, x);
            }
            return x;
        }
        return null;
    }

    /**
     * Only fills the cache: each listed provider is built through getProvider and the return
     * values are ignored.
     */
    public void initApplicationModules() {
        List<String> paths = getApplicationInitModulePath();
        for (String modulePath : paths) {
            getProvider(modulePath);
        }
    }

    /**
     * Builds the home-page list on first use, then passes the same flag to each entry; with no
     * entries it logs an error and returns.
     */
    public void dispatchHomePageShow(boolean isShow) {
        List<IARouteHomePageShow> iARouteHomePageShows = loadHomePageShows();
        if (null == iARouteHomePageShows || iARouteHomePageShows.isEmpty()) {
            LogUtil.error(TAG, "未获取到ARouteIHomePageShow数据");
            return;
        }
        for (IARouteHomePageShow iARouteHomePageShow : iARouteHomePageShows) {
            iARouteHomePageShow.onHomePageShow(isShow);
        }
    }

    /**
     * Same lazy rule as loadHomePageShows: the list is reused only once it is non-empty.
     */
    public List<IARouteActivityLifecycle> getActivityLifecycles() {
        if (null != activityLifecycles && !activityLifecycles.isEmpty()) {
            return activityLifecycles;
        }
        activityLifecycles = new ArrayList<>();
        List<String> modulePaths = getActivityLifecycleModulePath();
        for (String modulePath : modulePaths) {
            IARouteActivityLifecycle routeBaseProvider = getProvider(modulePath);
            if (null != routeBaseProvider) {
                activityLifecycles.add(routeBaseProvider);
            }
        }
        return activityLifecycles;
    }

    /**
     * The five path getters forward to moduleProvider, and each returns a new empty list when it
     * is null.
     */
    @Override
    public List<String> getActivityLifecycleModulePath() {
        if (null != moduleProvider) {
            return moduleProvider.getActivityLifecycleModulePath();
        }
        return new ArrayList<>();
    }

    @Override
    public List<String> getActivityResultModulePath() {
        if (null != moduleProvider) {
            return moduleProvider.getActivityResultModulePath();
        }
        return new ArrayList<>();
    }

    @Override
    public List<String> getApplicationInitModulePath() {
        if (null != moduleProvider) {
            return moduleProvider.getApplicationInitModulePath();
        }
        return new ArrayList<>();
    }

    @Override
    public List<String> getHomePageShowModulePath() {
        if (null != moduleProvider) {
            return moduleProvider.getHomePageShowModulePath();
        }
        return new ArrayList<>();
    }

    @Override
    public List<String> getPermissionAgreeInitModulePath() {
        if (null != moduleProvider) {
            return moduleProvider.getPermissionAgreeInitModulePath();
        }
        return new ArrayList<>();
    }

    /**
     * The flag is set before the paths are read, so a call made before setModuleProvider uses up
     * the single run and later calls do nothing; set the provider first.
     */
    public void initPermissionAgreeModules() {
        if (permissionInitialized) {
            return;
        }

        permissionInitialized = true;
        List<String> modulePaths = getPermissionAgreeInitModulePath();
        for (String s : modulePaths) {
            IARouteBaseProvider provider = getProvider(s);
            if (null != provider) {
                provider.permissionAgreeInit();
            }
        }
    }

    public List<IARouteActivityResult> getActivityResults() {
        if (null != activityResults && !activityResults.isEmpty()) {
            return activityResults;
        }
        activityResults = new ArrayList<>();
        List<String> modulePaths = getActivityResultModulePath();
        for (String s : modulePaths) {
            IARouteActivityResult activityResult = getProvider(s);
            if (null != activityResult) {
                activityResults.add(activityResult);
            }
        }
        return activityResults;
    }

    /**
     * Calls release on each cached provider but leaves the cache and the built lists in place, so
     * later lookups return the same instances.
     */
    public void releaseAll() {
        for (String key : providerCache.keySet()) {
            IARouteBaseProvider routeBaseProvider = providerCache.get(key);
            if (null != routeBaseProvider) {
                routeBaseProvider.release();
            }
        }
    }

    public void setModuleProvider(ModulePathProvider moduleProvider) {
        this.moduleProvider = moduleProvider;
    }
}
