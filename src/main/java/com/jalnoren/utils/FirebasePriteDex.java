/*
 * Holds developer switches read from the remote config under world_kids_common_config. The JSON's
 * developer object is parsed into a new instance whose fields become the settings, and missing or
 * unparsable config yields an instance with the field defaults. getInstance caches one parsed
 * instance; updateConfig discards it, reparses and saves the DNS status to preferences.
 * getConfigFromSp parses locally stored text without caching. The interface methods pass this
 * object to the initializer and provider hooks.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalnoren.plugins.interfaces.IFirebasePriteDex;
import com.jalnoren.plugins.pao.FirebasePao;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.ralbetec.android.base.util.AvatarStore;

import app.routing.ProviderHooks;

import org.json.JSONObject;

import pritedex.PriteDexInitializer;

@Keep
public class FirebasePriteDex implements IFirebasePriteDex {

    /**
     * Volatile so a thread that reads a non-null reference also sees its parsed fields; reset only
     * by updateConfig.
     */
    private static volatile FirebasePriteDex INSTANCE;
    public static final String WORLD_KIDS_COMMON_CONFIG = "world_kids_common_config";

    /**
     * 日活启动保存后台的最大时间（xx分钟之内） 控制日活的生命周期
     * 默认60分钟
     */
    private int liveBackgroundTime = 60;

    /**
     * 默认false
     */
    private boolean gameFinishAllActivity = false;


    /**
     * 主进程自动退出 默认false
     */
    private boolean mainProcessAutoExit = false;

    /**
     * 沙迦开关 默认关，远程配置中可设置此字段
     */
    private boolean sharjahEnable = false;

    /**
     * 游戏开始前几秒不显示插屏广告开关 单位是秒 默认 10秒
     */
    private int gameFirstInterstitialTime = 10;

    /**
     * 日志采样设置 true为开启
     */
    private boolean samplingSwitch = false;

    /**
     * Returned by getDnsPublicStatus and saved to preferences by updateConfig.
     */
    private String dns_public_status = "3";

    private FirebasePriteDex() {

    }

    @Override
    public boolean isSharjahEnable() {
        return sharjahEnable;
    }

    @NonNull
    private static FirebasePriteDex getConfig() {
        String json = FirebasePao.getStringConfig(WORLD_KIDS_COMMON_CONFIG);
        if (json != null && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only the nested developer object is deserialized; optString gives an empty
                // string when the key is missing, and a null parse result falls back to defaults.
                String s1 = jsonObject.optString("developer");
                FirebasePriteDex firebasePriteDex = KidsGsonUtil.fromJson(s1, FirebasePriteDex.class);
                if (firebasePriteDex == null) {
                    firebasePriteDex = new FirebasePriteDex();
                }
                return firebasePriteDex;
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
        return new FirebasePriteDex();
    }

    public static FirebasePriteDex getConfigFromSp() {
        // Reads the same JSON from local storage under the same key, so settings exist without the
        // remote fetch; each call parses anew.
        String json = AvatarStore.getDefault().getString(WORLD_KIDS_COMMON_CONFIG, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String s1 = jsonObject.optString("developer");
                FirebasePriteDex firebasePriteDex = KidsGsonUtil.fromJson(s1, FirebasePriteDex.class);
                if (firebasePriteDex == null) {
                    firebasePriteDex = new FirebasePriteDex();
                }
                return firebasePriteDex;
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
        return new FirebasePriteDex();
    }

    public static FirebasePriteDex getInstance() {
        FirebasePriteDex instance = INSTANCE;
        if (instance == null) {
            synchronized (FirebasePriteDex.class) {
                instance = INSTANCE;
                if (instance == null) {
                    // Parsing happens inside the lock, so concurrent first callers parse once.
                    instance = getConfig();
                    INSTANCE = instance;
                }
            }
        }
        return instance;
    }

    public static void updateConfig() {
        // Clearing first forces the next getInstance to reparse; a caller that read the old
        // instance earlier keeps using it.
        INSTANCE = null;
        getInstance();
        KidsSpUtil.set(SpKey.DnsPublicStatus, getInstance().getDnsPublicStatus());
    }

    @Override
    public void init(Context context) {
        PriteDexInitializer.initialize(this, context);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

    public String getDnsPublicStatus() {
        return dns_public_status;
    }

    public int getLiveBackgroundTime() {
        // Floors the value at 1, e.g. a configured 0 or -5 becomes 1, while 90 stays 90.
        return Math.max(liveBackgroundTime, 1);
    }

    public boolean isGameFinishAllActivity() {
        return gameFinishAllActivity;
    }

    public boolean isMainProcessAutoExit() {
        return mainProcessAutoExit;
    }

    public int getGameFirstInterstitialTime() {
        return gameFirstInterstitialTime;
    }

    public boolean isSamplingSwitch() {
        return samplingSwitch;
    }
}
