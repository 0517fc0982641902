/*
 * Base config strategy that records package settings, parses four standard server config sections
 * and decides per config whether it is shown. initBasicPackage must run first: it sets BBConfig
 * debug, persists the package bean as JSON, refreshes the stored app version code and initialises
 * the database module. filterAndSaveConfigs then matches server configs against rows stored per
 * config ID and, for percentage configs, rolls a random draw. It passes the flagged map through
 * handleConfigResult, handleConfigMap and onConfigLoaded before saving or deleting rows.
 * Subclasses supply the row type through createDataProcess and may override the empty request and
 * loading hooks.
 */
package com.ralbetec.android.config.library.adapter;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.IBBConfig;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.StatData;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.interfaces.IRequestResultCallback;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.aspect.PerformanceAspect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class IBBConfigImplStrategy<T extends ConfigDataProcess,R> implements IBBConfig<R> {

    /**
     * Static join-point descriptors for the two getAppVersionCode call sites in initBasicPackage.
     * The first belongs to the comparison read and the second to the read whose value is stored.
     */
    public static final JoinPoint.StaticPart versionCodeCallSite;
    public static final JoinPoint.StaticPart versionCodeStoreCallSite;

    public IRequestResultCallback requestResultCallback;
    public String configTag = "";
    /**
     * These beans are set by parseServerConfigs, and each is null when its section is missing or
     * fails to parse.
     */
    public UpdateConfigBean updateConfig;
    public GrayReleaseConfigBean grayReleaseConfig;
    public CommentConfigBean commentConfig;
    public PushConfigBean pushConfig;
    /**
     * Cached package info, set by initBasicPackage or restored lazily by getBasicPackageInfo.
     */
    public BasicPackageInfoBean basicPackageInfo;

    // join points of the woven AppUtils.getAppVersionCode() calls
    static {
        Factory factory = new Factory("IBBConfigImplStrategy.java", IBBConfigImplStrategy.class);
        versionCodeCallSite = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getAppVersionCode", "com.ralbetec.android.util.AppUtils", "", "", "", "int"),
                97);
        versionCodeStoreCallSite = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getAppVersionCode", "com.ralbetec.android.util.AppUtils", "", "", "", "int"),
                99);
    }


    /**
     * 基础数据初始化
     *
     * @param packageType       包类型，默认都需要传
     * @param debug             是否debug，默认都需要传
     * @param configDataProcess 配置数据处理开关
     */
    public void initBasicPackage(int packageType, String baseUrl, boolean debug, boolean configDataProcess) {
        // Delegates with isPad set to false.
        initBasicPackage(packageType, baseUrl, debug, false, configDataProcess);
    }

    /**
     * 基础数据初始化
     *
     * @param packageType       包类型，默认都需要传
     * @param baseUrl           域名地址
     * @param debug             是否debug，默认都需要传
     * @param isPad             是否是pad
     * @param configDataProcess 配置数据处理开关
     */
    public void initBasicPackage(int packageType, String baseUrl, boolean debug, boolean isPad, boolean configDataProcess) {
        // Debug is set on BBConfig first, so reading isDebug back on the next lines gives the
        // value just passed in.
        BBConfig.getInstance().setDebug(debug);
        basicPackageInfo = new BasicPackageInfoBean();
        basicPackageInfo.setDebug(BBConfig.getInstance().isDebug());
        basicPackageInfo.setPackageType(packageType);
        basicPackageInfo.setBaseUrl(baseUrl);
        basicPackageInfo.setPad(isPad);
        basicPackageInfo.setConfigDataProcessSwitch(configDataProcess);
        // Persisted as JSON under "basicPackageInfoBean" so getBasicPackageInfo can rebuild the
        // bean when the field is null.
        SpUtil.getInstance("").putString("basicPackageInfoBean", GsonUtils.toJson(basicPackageInfo));

        // The version code is read through PerformanceAspect's around advice, which runs the
        // closure to make the real AppUtils call.
        int versionCode = PerformanceAspect.aspectOf().aroundGetAppVersionCode(
                new IBBConfigImplStrategy$AjcClosure1(new Object[]{this, Factory.makeJP(versionCodeCallSite, this, null)})
                        .linkClosureAndJoinPoint(4096));
        // The code is written only when it differs from the saved value, which defaults to 0. For
        // example, with nothing saved and a current version of 12, 12 is stored, and the next
        // launch at version 12 skips the write. The stored value comes from a second call, not
        // from versionCode.
        if (versionCode != SpUtil.getInstance("").getInt("app_version_code", 0)) {
            SpUtil.getInstance("").putInt("app_version_code", PerformanceAspect.aspectOf().aroundGetAppVersionCode(
                    new IBBConfigImplStrategy$AjcClosure3(new Object[]{this, Factory.makeJP(versionCodeStoreCallSite, this, null)})
                            .linkClosureAndJoinPoint(4096)));
        }

        //使用组件形势初始化数据库
        try {
            // A failure here is only printed, so initialisation still finishes; the database reads
            // and writes in filterAndSaveConfigs rely on this module.
            DatabaseManager.getInstance().initModule("dbconfig_dataprocess", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final BasicPackageInfoBean getBasicPackageInfo() {
        // Lazy restore from the JSON saved by initBasicPackage; an empty stored string or a parse
        // exception falls back to a fresh default bean.
        if (basicPackageInfo == null) {
            try {
                String basicPackageInfoBeanData = SpUtil.getInstance("").getString("basicPackageInfoBean", "");
                if (!TextUtils.isEmpty(basicPackageInfoBeanData)) {
                    basicPackageInfo = GsonUtils.fromJson(basicPackageInfoBeanData, BasicPackageInfoBean.class);
                } else {
                    basicPackageInfo = new BasicPackageInfoBean();
                }
            } catch (Exception e) {
                e.printStackTrace();
                basicPackageInfo = new BasicPackageInfoBean();
            }
        }
        return basicPackageInfo;
    }

    /**
     * Supplies the concrete row object that createConfigProcess fills in when no stored row exists
     * for a config ID.
     */
    public abstract ConfigDataProcess createDataProcess();

    /**
     * 请求配置具体由子类完成
     *
     * @param configTag 标签
     */
    public void onRequestConfig(String encryKey, String configTag, boolean requestFromService, IConfigCallback callback) {

    }

    /**
     * 请求子产品配置
     *
     * @param configTag 模块标签
     */
    public void requestNestedProductConfig(NestedProductParam nestedProductParam, String encryKey, String configTag, boolean requestFromService, IConfigCallback callback) {
    }


    /**
     * Default returns null, so callers must handle a missing defaults map.
     */
    public Map getDefaultConfigs() {
        return null;
    }

    public Map getDefaultConfigsByKey(String key) {
        return null;
    }


    /**
     * Ignores configTag and forwards the map to onConfigLoaded, the last step of the chain that
     * starts at handleConfigResult.
     */
    public void handleConfigMap(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMapData, String configTag) {
        onConfigLoaded(configsMapData);
    }

    /**
     * The key is ignored here; the map and tag go to handleConfigMap.
     */
    public void handleConfigResult(String key, String configTag, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMapData) {
        handleConfigMap(configsMapData, configTag);
    }

    /**
     * Empty hook, called with the map after every show flag has been set and before any database
     * write.
     */
    public void onConfigLoaded(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMapData) {
    }

    /**
     * Synchronized so that concurrent parses cannot interleave writes to the four bean fields.
     * Each section uses only the first element of its list. A missing key, an empty list or bad
     * JSON throws inside that section's try, which logs and nulls only that field, so the other
     * sections still parse.
     */
    public final synchronized void parseServerConfigs(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverConfigs) {
        if (serverConfigs == null) {
            L.e("ConfigService", " gson server config fail ");
            return;
        }
        try {
            updateConfig = GsonUtils.fromJson(serverConfigs.get("updateConfig").get(0).getData(), UpdateConfigBean.class);
            updateConfig.setStartTime(serverConfigs.get("updateConfig").get(0).getStartTime());
            updateConfig.setEndTime(serverConfigs.get("updateConfig").get(0).getEndTime());
        } catch (Exception e) {
            L.e("ConfigService", " gson update config fail ");
            updateConfig = null;
        }
        try {
            grayReleaseConfig = GsonUtils.fromJson(serverConfigs.get("grayReleaseConfig").get(0).getData(), GrayReleaseConfigBean.class);
            grayReleaseConfig.setStartTime(serverConfigs.get("grayReleaseConfig").get(0).getStartTime());
            grayReleaseConfig.setEndTime(serverConfigs.get("grayReleaseConfig").get(0).getEndTime());
        } catch (Exception e) {
            L.e("ConfigService", " gson gray release config fail ");
            grayReleaseConfig = null;
        }
        try {
            commentConfig = GsonUtils.fromJson(serverConfigs.get("appCommentConfig").get(0).getData(), CommentConfigBean.class);
            commentConfig.setStartTime(serverConfigs.get("appCommentConfig").get(0).getStartTime());
            commentConfig.setEndTime(serverConfigs.get("appCommentConfig").get(0).getEndTime());
        } catch (Exception e) {
            L.e("ConfigService", " gson comment config fail ");
            commentConfig = null;
        }
        try {
            pushConfig = GsonUtils.fromJson(serverConfigs.get("pushConfig").get(0).getData(), PushConfigBean.class);
            pushConfig.setStartTime(serverConfigs.get("pushConfig").get(0).getStartTime());
            pushConfig.setEndTime(serverConfigs.get("pushConfig").get(0).getEndTime());
        } catch (Exception e) {
            L.e("ConfigService", " gson push config fail ");
            pushConfig = null;
        }
    }

    /**
     * Assigns a show flag to every server config. A stored row with the same version reuses its
     * saved decision. A percentage config that is new or has changed version gets a fresh draw. A
     * non-percentage config is always shown. An empty or null map returns before any database
     * access or callback.
     */
    public final void filterAndSaveConfigs(String encryKey, String configTag, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMapListData, Class<T> dataProcessClass) {
        L.d("数据测试", "方法开始时间：" + System.currentTimeMillis());
        if (configsMapListData == null || configsMapListData.isEmpty()) {
            L.d("数据测试", "方法结束时间：" + System.currentTimeMillis());
            return;
        }
        L.d("数据测试", "数据库读数据开始时间：" + System.currentTimeMillis());
        // Loads every stored row and indexes it by config ID; if two rows share an ID, the later
        // one in the list replaces the earlier.
        List<T> result = DatabaseManager.where("").find(dataProcessClass);
        ConcurrentHashMap<String, ConfigDataProcess> mapsData = new ConcurrentHashMap<>();
        if (result != null && !result.isEmpty()) {
            for (ConfigDataProcess t : result) {
                mapsData.put(t.getConfigID(), t);
            }
        }
        L.d("数据测试", "数据库读数据结束时间：" + System.currentTimeMillis());

        L.d("数据测试", "数据筛选开始时间：" + System.currentTimeMillis());
        List<ConfigDataProcess> deleteList = new ArrayList<>();
        for (Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>> entry : configsMapListData.entrySet()) {
            CopyOnWriteArrayList<ServerCommonBean> configList = entry.getValue();
            if (configList == null || configList.isEmpty()) {
                continue;
            }
            for (ServerCommonBean obj : configList) {
                ConfigDataProcess dataProcess = mapsData.get(obj.getConfigID());
                if (dataProcess != null) {
                    // With an unchanged version, the saved decision is reused and no new draw is
                    // made, so the config stays in the same bucket across refreshes.
                    if (dataProcess.getConfigVerID() == obj.getConfigVerID()) {
                        obj.setShowData(dataProcess.getIsShow() == 1);
                        continue;
                    }
                    // With a changed version, a percentage config is drawn again and reuses the
                    // existing row object. A non-percentage config is shown, and its stored row is
                    // queued for deletion.
                    if (obj.getIsPercent() == 1) {
                        createConfigProcess(mapsData, obj, dataProcess);
                    } else {
                        obj.setShowData(true);
                        deleteList.add(dataProcess);
                    }
                } else {
                    // A config with no stored row gets a new row only if it is percentage-based;
                    // otherwise it is shown without storing anything.
                    if (obj.getIsPercent() == 1) {
                        createConfigProcess(mapsData, obj, null);
                    } else {
                        obj.setShowData(true);
                    }
                }
            }
        }
        // Runs before the database writes, so listeners see the final show flags even if saving
        // later fails.
        handleConfigResult(encryKey, configTag, configsMapListData);
        L.d("数据测试", "数据筛选结束时间：" + System.currentTimeMillis());

        L.d("数据测试", "数据库操作开始时间：" + System.currentTimeMillis());
        // Saves every entry, including rows loaded unchanged. A row queued in deleteList is also
        // saved here, but the delete below runs afterwards, so it ends up removed.
        if (!mapsData.isEmpty()) {
            for (Map.Entry<String, ConfigDataProcess> entry : mapsData.entrySet()) {
                ConfigDataProcess dataProcess = entry.getValue();
                if (dataProcess != null) {
                    dataProcess.save();
                }
            }
            mapsData.clear();
        }

        if (!deleteList.isEmpty()) {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseForClass(dataProcessClass);
            if (iDatabase != null) {
                for (ConfigDataProcess obj : deleteList) {
                    // Deletes by the configid column, so every stored row with that ID is removed.
                    iDatabase.deleteAll(dataProcessClass, "configid = ?", String.valueOf(obj.getConfigID()));
                }
            }
            deleteList.clear();
        }
        L.d("数据测试", "数据库操作结束时间：" + System.currentTimeMillis());
        L.d("数据测试", "方法结束时间：" + System.currentTimeMillis());
    }

    /**
     * Draws a random number and records the result on the server bean. It then fills a row, either
     * the one passed in or a new one from createDataProcess, with the ID, percentage, version and
     * show flag. The row goes back into mapsData, where filterAndSaveConfigs saves it.
     */
    public final void createConfigProcess(ConcurrentHashMap<String, ConfigDataProcess> mapsData, ServerCommonBean serverCommonBean, ConfigDataProcess dataProcess) {
        boolean isShow;

        int percentValue = serverCommonBean.getPercentValue();
        // serverValue is 0 to 99. With percentValue 30, draws 0 to 29 show the config, 30 in 100.
        int serverValue = new Random().nextInt(100);
        isShow = (serverValue < percentValue);

        serverCommonBean.setShowData(isShow);

        ConfigDataProcess obj;
        if (dataProcess == null) {
            obj = createDataProcess();
        } else {
            obj = dataProcess;
        }

        // Stored as 1 or 0 to match the getIsShow() == 1 test used when the version is unchanged.
        obj.setIsShow(isShow ? 1 : 0);
        obj.setConfigID(serverCommonBean.getConfigID());
        obj.setPercentValue(serverCommonBean.getPercentValue());
        obj.setConfigVerID(serverCommonBean.getConfigVerID());
        mapsData.put(serverCommonBean.getConfigID(), obj);


    }

    /**
     * Sets targetReported on every bean in a key's list to whether that key appears in statData's
     * stat codes. A null statData or null code list sets false, which also clears earlier flags.
     * Null entries and null or empty lists are skipped.
     */
    public static void markStatReported(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMapData, StatData statData) {
        if (configsMapData == null || configsMapData.isEmpty()) {
            return;
        }
        for (Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>> entry : configsMapData.entrySet()) {
            if (entry == null) {
                continue;
            }
            CopyOnWriteArrayList<ServerCommonBean> configList = entry.getValue();
            if (configList == null || configList.isEmpty()) {
                continue;
            }
            boolean targetReported = statData != null
                    && statData.getStatCodes() != null
                    && statData.getStatCodes().contains(entry.getKey());
            for (int i = 0; i < configList.size(); i++) {
                ServerCommonBean bean = configList.get(i);
                bean.setTargetReported(targetReported);
            }
        }
    }

}
