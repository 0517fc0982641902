/*
 * Wraps Firebase Remote Config as a lazily created singleton. In the main process, construction
 * sets the fetch interval and XML defaults and then starts one fetchAndActivate. When that task
 * completes, onFetchComplete records the outcome, caches the common config string in AvatarStore
 * on success, refreshes FirebasePriteDex, and then notifies registered callbacks through
 * KidsThreadUtil.executeMore. The typed getters add a "_test" suffix to keys in debug builds and
 * return fixed defaults when the key is empty or Remote Config was never set up. A callback added
 * after a successful fetch is notified at once with true.
 */
package firebase;

import android.text.TextUtils;

import com.jalnoren.plugin.firebaseconfig.R;
import com.jalnoren.plugins.interfaces.IFireBaseRemoteConfig;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.FirebasePriteDex;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseConfigManager implements IFireBaseRemoteConfig {

    public static final String LOG_TAG = "FirebaseConfig";

    private static FirebaseConfigManager instance;


    /**
     * Set only from the fetch result; stays false until a fetch succeeds and remains false after a
     * failed one.
     */
    private boolean activated = false;

    /**
     * Stays null outside the main process or when setup threw, which makes getters return defaults
     * and addFirebaseRemoteConfigCallback ignore callers.
     */
    private FirebaseRemoteConfig firebaseRemoteConfig;

    public static final String COMMON_CONFIG_KEY = "world_kids_common_config";

    /**
     * A copy-on-write list lets notifyCallbacks iterate while other threads add or remove
     * callbacks without a ConcurrentModificationException.
     */
    private List<FirebaseRemoteConfigCallback> callbacks = new CopyOnWriteArrayList<>();


    private FirebaseConfigManager() {
        try {
            // Only the main process configures and fetches; other processes keep a manager whose
            // getters return defaults.
            if (BBHelper.isMainProcess()) {
                initSettings();
                fetchRemoteConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSettings() {
        // Release builds keep Firebase's default minimum fetch interval; debug builds use 60
        // seconds so remote changes show up within a minute.
        long fetchIntervalSeconds = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
        if (AppUtil.getDefault().isDebug()) {
            fetchIntervalSeconds = 60L;
        }

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(fetchIntervalSeconds).build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // These defaults answer the getters until a fetched config has been activated.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    private void notifyCallbacks(boolean success) {
        for (FirebaseRemoteConfigCallback callback : callbacks) {
            // Each callback is guarded separately so one that throws does not stop the rest from
            // being notified.
            try {
                callback.onCallback(success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static FirebaseConfigManager getInstance() {
        synchronized (FirebaseConfigManager.class) {
            if (null == instance) {
                instance = new FirebaseConfigManager();
            }
            return instance;
        }
    }

    private void onFetchComplete(Task<Boolean> task) {
        boolean success = task.isSuccessful();
        activated = task.isSuccessful();
        LogUtil.error(LOG_TAG, success ? "remoteConfig 获取成功！" : "remoteConfig 获取失败！");

        if (success) {
            // The common config is read through getStringConfig, so it carries the debug suffix,
            // but it is stored under the plain key for later fallback reads.
            AvatarStore.getDefault().putString(COMMON_CONFIG_KEY, getStringConfig(COMMON_CONFIG_KEY));
            FirebasePriteDex.updateConfig();
            LogUtil.error(LOG_TAG, "DevelopConfig: " + KidsGsonUtil.toJsonInLog(FirebasePriteDex.getInstance()));
        }
        // Every registered callback receives the fetch outcome, which is false when the fetch
        // failed.
        KidsThreadUtil.executeMore(() -> notifyCallbacks(success), "Firebase#updateRemoteConfig");
    }

    private String appendDebugSuffix(String key) {
        // For example, "flag" is looked up as "flag_test" in debug builds and as "flag" in release
        // builds.
        return AppUtil.getDefault().isDebug() ? key + "_test" : key;
    }

    @Override
    public void addFirebaseRemoteConfigCallback(FirebaseRemoteConfigCallback callback) {
        if (callback == null || firebaseRemoteConfig == null) {
            return;
        }
        callbacks.add(callback);
        // If the fetch is still pending, the callback is notified later from onFetchComplete
        // instead.
        if (activated) {
            KidsThreadUtil.executeMore(() -> notifyCallback(callback), "FirebaseConfig#addCallback");
        }
    }

    @Override
    public Boolean getBooleanConfig(String key) {
        if (TextUtils.isEmpty(key) || firebaseRemoteConfig == null) {
            // Empty keys and an uninitialized config give fixed defaults: false here, 0.0, 0L and
            // "" in the sibling getters.
            return false;
        }

        key = appendDebugSuffix(key);
        Boolean value = firebaseRemoteConfig.getBoolean(key);
        LogUtil.errorObject("===PluginFirebaseConfig===获取到FirebaseConfig key：" + key + "对应的值为：" + value);
        return value;
    }


    @Override
    public Double getDoubleConfig(String key) {
        if (TextUtils.isEmpty(key) || firebaseRemoteConfig == null) {
            return 0.0d;
        }

        key = appendDebugSuffix(key);
        Double value = firebaseRemoteConfig.getDouble(key);
        LogUtil.errorObject("===PluginFirebaseConfig===获取到FirebaseConfig key：" + key + "对应的值为：" + value);
        return value;
    }

    @Override
    public Long getLongConfig(String key) {
        if (TextUtils.isEmpty(key) || firebaseRemoteConfig == null) {
            return 0L;
        }

        key = appendDebugSuffix(key);
        Long value = firebaseRemoteConfig.getLong(key);
        LogUtil.errorObject("===PluginFirebaseConfig===获取到FirebaseConfig key：" + key + "对应的值为：" + value);
        return value;
    }

    @Override
    public String getStringConfig(String key) {
        if (TextUtils.isEmpty(key) || firebaseRemoteConfig == null) {
            return "";
        }

        key = appendDebugSuffix(key);
        String value = firebaseRemoteConfig.getString(key);
        LogUtil.errorObject("===PluginFirebaseConfig===获取到FirebaseConfig key：" + key + "对应的值为：" + value);

        // The comparison uses the key after the suffix step, so the cached fallback applies only
        // when no suffix was added.
        if (TextUtils.isEmpty(value) && COMMON_CONFIG_KEY.equals(key)) {
            value = AvatarStore.getDefault().getString(COMMON_CONFIG_KEY, "");
            LogUtil.errorObject("===PluginFirebaseConfig===没获取到FirebaseConfig，尝试读取本地缓存的配置：" + key + "对应的值为：" + value);
        }
        return value;
    }

    private void fetchRemoteConfig() {
        // The listener runs for both successful and failed fetches.
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this::onFetchComplete);
    }

    private static void notifyCallback(FirebaseRemoteConfigCallback callback) {
        // Always reports true, because it is only scheduled after a successful activation.
        callback.onCallback(true);
    }

    @Override
    public void removeFirebaseRemoteConfigCallback(FirebaseRemoteConfigCallback callback) {
        // Works even when Remote Config is null; removing a callback that was never added does
        // nothing.
        callbacks.remove(callback);
    }
}
