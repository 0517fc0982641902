/*
 * Turns a server config map (group name to a list of ServerCommonBean) into per-item show/hide
 * decisions and into typed module beans. initModuleApp records the package type, debug flag and
 * base URL and persists them as JSON. It also tracks the app version code, optionally opens the
 * data-process database and registers a network converter. processConfigs compares each server
 * item with the stored per-config records of type T. An item with the same version keeps its
 * stored decision; a changed or new item is either shown directly or settled by a percentage draw.
 * New draws are saved and outdated records deleted. parseServerConfig separately fills the four
 * module beans that the getters return.
 */
package com.ralbetec.android.config.library.adapter;

import android.text.TextUtils;

import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.ConfigApi;
import com.ralbetec.android.config.library.ConfigConstants2;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.network.convert.XXTeaConverterFactory;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BBNetwork;

import ui.update.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * T is the stored per-config record type, built by the subclass through createConfigDataProcess; R
 * is the result type handed to request callbacks.
 */
public abstract class BaseConfigAdapter<T extends ConfigDataProcess, R> implements ConfigApi<R> {

    // 各种自定义的模块，每个都要设置一下
    private PushConfigBean pushConfig;
    /**
     * These module beans, like pushConfig above, are replaced on each parseServerConfig run and
     * set to null when their group is absent or fails to parse.
     */
    private CommentConfigBean commentConfig;
    private UpdateConfigBean updateConfig;
    private GrayReleaseConfigBean grayReleaseConfig;

    /**
     * Set by setupModule, or lazily restored from the stored JSON by getBasicPackageInfoBean.
     */
    private BasicPackageInfoBean basicPackageInfo;



    /**
     * Same as processConfigsForKey with a null tag, so notifyConfigUpdated receives a null tag.
     */
    protected void processConfigs(
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverConfigMap,
            Class<T> daoClass
    ) {
        processConfigsForKey(null, serverConfigMap, daoClass);
    }

    /**
     * Hook called with the whole map after every item's show flag is set but before records are
     * saved or deleted; the default does nothing.
     */
    protected void onServerConfigParsed(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverConfigMap) {

    }


    /**
     * The debug flag is set on BBConfig first and then read back into the package info, so this
     * order must stay.
     */
    private void setupModule(int packageType, boolean isDebug, boolean isPad, boolean isConfigDataProcess) {
        BBConfig.getInstance().setDebug(isDebug);

        String baseUrl = isDebug ? ConfigConstants2.DEVELOPMENT_BASE_URL : ConfigConstants2.PRODUCTION_BASE_URL;

        // 存储基础的包信息配置
        basicPackageInfo = new BasicPackageInfoBean();
        basicPackageInfo.setDebug(BBConfig.getInstance().isDebug());
        basicPackageInfo.setPackageType(packageType);
        basicPackageInfo.setBaseUrl(baseUrl);
        basicPackageInfo.setPad(isPad);

        basicPackageInfo.setConfigDataProcessSwitch(isConfigDataProcess);

        // Persisting the JSON lets getBasicPackageInfoBean rebuild the bean in a later process
        // before setup runs again.
        AvatarStore.getDefault().putString(ConfigConstants2.BASIC_PACKAGE_INFO_BEAN, GsonUtils.toJson(basicPackageInfo));


        int currentAppVersionCode = AppUtils.getAppVersionCode();
        // A missing stored value reads as 0, so the first launch counts as a version change; here
        // the flag only decides whether the stored code is rewritten.
        int cacheVersionCode = AvatarStore.getDefault().getInt(ConfigConstants2.APP_VERSION_CODE, 0);
        boolean versionCodeChange = currentAppVersionCode != cacheVersionCode;

        if (versionCodeChange) {
            AvatarStore.getDefault().putInt(ConfigConstants2.APP_VERSION_CODE, currentAppVersionCode);
        }


        if (isConfigDataProcess) {
            try {
                // A failure to open the database is printed and ignored, and setup still goes on
                // to register the converter.
                DatabaseManager.getInstance().initModule("dbconfig_dataprocess", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BBNetwork.getInstance().addConverterFactory(XXTeaConverterFactory.createDefault());
    }


    private void filterAndSaveConfigs(
            String tag,
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverConfigMap,
            Class<T> daoClass
    ) {
        LogUtil.error("数据测试", "方法开始时间：" + System.currentTimeMillis());

        // With a null or empty map nothing is read, notified or saved, so onServerConfigParsed is
        // not called either.
        if (serverConfigMap == null || serverConfigMap.isEmpty()) {
            LogUtil.error("数据测试", "方法结束时间：" + System.currentTimeMillis());
            return;
        }

        LogUtil.error("数据测试", "数据库读数据开始时间：" + System.currentTimeMillis());


        // Records are keyed by config ID below, so when two stored records share an ID the later
        // one replaces the earlier.
        List<T> allProcessedDataList = DatabaseManager.where("").find(daoClass);

        // This map is also the write set: every entry left in it is saved after filtering,
        // including records read but not changed.
        ConcurrentHashMap<Integer, T> processedDataMap = new ConcurrentHashMap<>();

        if (allProcessedDataList != null && !allProcessedDataList.isEmpty()) {
            for (T processed : allProcessedDataList) {
                processedDataMap.put(processed.getConfigID(), processed);
            }
        }

        LogUtil.error("数据测试", "数据库读数据结束时间：" + System.currentTimeMillis());

        LogUtil.error("数据测试", "数据筛选开始时间：" + System.currentTimeMillis());

        // 版本已变化且未开启比例的旧数据，稍后从数据库中删除
        List<T> invalidProcessedDataList = new ArrayList<>();

        // Example: a stored record with version 3 and isShow 0 against a server item with version
        // 3 hides the item. Version 4 without percent shows it and queues the old record for
        // deletion. Version 4 with percent on settles it by a fresh draw, which overwrites the
        // record.
        for (Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>> entry : serverConfigMap.entrySet()) {
            CopyOnWriteArrayList<ServerCommonBean> serverDataList = entry.getValue();
            // Groups whose list is null or empty are skipped and keep no decisions.
            if (serverDataList == null || serverDataList.isEmpty()) {
                continue;
            }
            for (ServerCommonBean serverBean : serverDataList) {
                T processed = processedDataMap.get(serverBean.getConfigID());
                if (processed != null) {
                    if (processed.getConfigVerID() == serverBean.getConfigVerID()) {
                        // 版本是一样的，以 之前存储到的数据为准
                        serverBean.setShowData(processed.getIsShow() == 1);
                    } else {
                        // 本地数据 和 服务端 数据版本不一致
                        if (serverBean.getIsPercent() == 1) {
                            // 开启比例待定，以 最新的随机值 为准
                            updateProcessForPercent(processedDataMap, serverBean, processed);
                        } else {
                            // 数据不一样了，放行数据，同时删除之前存储的数据
                            serverBean.setShowData(true);
                            // The record also stays in processedDataMap, so it is saved in the
                            // write loop and then deleted by config ID afterwards.
                            invalidProcessedDataList.add(processed);
                        }
                    }
                } else {
                    // 没有数据库的数据，说明是新的数据
                    // 新数据 是否开启了比例，如果开启了比例，产生随机数，否则直接放开数据即可
                    if (serverBean.getIsPercent() == 1) {
                        // 开启比例待定
                        updateProcessForPercent(processedDataMap, serverBean, null);
                    } else {
                        // New items without percent are shown, but no record is created for them.
                        serverBean.setShowData(true);
                    }
                }
            }
        }

        // 数据筛选后，再通知并处理服务端配置
        notifyConfigUpdated(tag, serverConfigMap);

        LogUtil.error("数据测试", "数据筛选结束时间：" + System.currentTimeMillis());

        LogUtil.error("数据测试", "数据库操作开始时间：" + System.currentTimeMillis());

        // Saving happens after notifyConfigUpdated, so a hook that reads the database still sees
        // the previous records.
        if (!processedDataMap.isEmpty()) {
            for (Map.Entry<Integer, T> entry : processedDataMap.entrySet()) {
                T item = entry.getValue();
                if (item != null) {
                    item.save();
                }
            }
            processedDataMap.clear();
        }

        if (!invalidProcessedDataList.isEmpty()) {
            // Deletion goes through the database bound to ConfigDataProcess rather than daoClass,
            // matching on the configid column; when that lookup returns null, the queued deletions
            // are not carried out.
            IDatabase iDatabaseForClass = DatabaseManager.getInstance().getIDatabaseForClass(ConfigDataProcess.class);

            if (iDatabaseForClass != null) {
                for (ConfigDataProcess item : invalidProcessedDataList) {
                    iDatabaseForClass.deleteAll(ConfigDataProcess.class, "configid = ?", String.valueOf(item.getConfigID()));
                }
            }

            invalidProcessedDataList.clear();
        }

        LogUtil.error("数据测试", "数据库操作结束时间：" + System.currentTimeMillis());

        LogUtil.error("数据测试", "方法结束时间：" + System.currentTimeMillis());

    }


    // 更新为百分比的时候存储数据库的数据
    protected void updateProcessForPercent(ConcurrentHashMap<Integer, T> processedDataMap, ServerCommonBean serverBean, T processed) {
        // Each call makes a new draw; the result is applied to the bean and stored, so later runs
        // with the same version reuse it instead of drawing again.
        boolean isHitPercent = isHitPercent(serverBean.getPercentValue());

        serverBean.setShowData(isHitPercent);

        // A new item gets a record from the subclass factory; an existing record is overwritten in
        // place.
        if (processed == null) {
            processed = createConfigDataProcess();
        }

        processed.setIsShow(isHitPercent ? 1 : 0);
        processed.setConfigID(serverBean.getConfigID());
        processed.setPercentValue(serverBean.getPercentValue());
        processed.setConfigVerID(serverBean.getConfigVerID());

        // Putting the record into the map by config ID is what makes filterAndSaveConfigs save it.
        processedDataMap.put(serverBean.getConfigID(), processed);

    }

    private boolean isHitPercent(int percentValue) {

        // 生成一个0到99之间的随机数（包含0和99）
        int random = (new Random().nextInt(100));

        // For example, percentValue 30 hits when the draw is 0 to 29. Values of 100 or more always
        // hit, and values of 0 or less never do.
        return random < percentValue;
    }

    /**
     * Synchronized, so concurrent calls do not interleave their writes to the four module fields;
     * each group is parsed on its own from its first list entry's data JSON, start time and end
     * time.
     */
    protected synchronized void parseServerConfig(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverConfigMap) {

        if (serverConfigMap == null) {
            LogUtil.info("ConfigService", " gson server config fail ");
            return;
        }

        try {
            // A missing key, an empty list or bad JSON throws into the catch, which sets the field
            // to null, so the matching getter can return null.
            updateConfig = GsonUtils.fromJson(serverConfigMap.get("updateConfig").get(0).getData(), UpdateConfigBean.class);

            updateConfig.setStartTime(serverConfigMap.get("updateConfig").get(0).getStartTime());
            updateConfig.setEndTime(serverConfigMap.get("updateConfig").get(0).getEndTime());
        } catch (Exception e) {
            LogUtil.info("ConfigService", " gson update config fail ");
            updateConfig = null;
        }

        try {
            grayReleaseConfig = GsonUtils.fromJson(serverConfigMap.get("grayReleaseConfig").get(0).getData(), GrayReleaseConfigBean.class);

            grayReleaseConfig.setStartTime(serverConfigMap.get("grayReleaseConfig").get(0).getStartTime());
            grayReleaseConfig.setEndTime(serverConfigMap.get("grayReleaseConfig").get(0).getEndTime());
        } catch (Exception e) {
            LogUtil.info("ConfigService", " gson gray release config fail ");
            grayReleaseConfig = null;
        }

        try {
            // The comment bean is read from the group named appCommentConfig.
            commentConfig = GsonUtils.fromJson(serverConfigMap.get("appCommentConfig").get(0).getData(), CommentConfigBean.class);

            commentConfig.setStartTime(serverConfigMap.get("appCommentConfig").get(0).getStartTime());
            commentConfig.setEndTime(serverConfigMap.get("appCommentConfig").get(0).getEndTime());
        } catch (Exception e) {
            LogUtil.info("ConfigService", " gson comment config fail ");
            commentConfig = null;
        }


        try {
            pushConfig = GsonUtils.fromJson(serverConfigMap.get("pushConfig").get(0).getData(), PushConfigBean.class);

            pushConfig.setStartTime(serverConfigMap.get("pushConfig").get(0).getStartTime());
            pushConfig.setEndTime(serverConfigMap.get("pushConfig").get(0).getEndTime());
        } catch (Exception e) {
            LogUtil.info("ConfigService", " gson push config fail ");
            pushConfig = null;
        }
    }

    @Override
    public CommentConfigBean getCommentConfigBean() {
        return commentConfig;
    }

    @Override
    public BasicPackageInfoBean getBasicPackageInfoBean() {

        // Restores the bean when setup has not run in this process; an empty stored string or a
        // parse exception yields a fresh default bean.
        if (basicPackageInfo == null) {
            try {
                String basicPackageInfoBean = AvatarStore.getDefault().getString(ConfigConstants2.BASIC_PACKAGE_INFO_BEAN, "");
                if (!TextUtils.isEmpty(basicPackageInfoBean)) {
                    basicPackageInfo = GsonUtils.fromJson(basicPackageInfoBean, BasicPackageInfoBean.class);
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

    @Override
    public void initModuleApp(int packageType, boolean isDebug, boolean isConfigDataProcess) {
        // Delegates with isPad set to false.
        initModuleApp(packageType, isDebug, false, isConfigDataProcess);
    }

    @Override
    public void setConfigDataProcessSwitch(boolean switchs) {
        // While basicPackageInfo is still null (before setup or before getBasicPackageInfoBean
        // loads it), the switch change is neither applied nor stored.
        if (basicPackageInfo != null) {
            basicPackageInfo.setConfigDataProcessSwitch(switchs);
            AvatarStore.getDefault().putString(ConfigConstants2.BASIC_PACKAGE_INFO_BEAN, GsonUtils.toJson(basicPackageInfo));
        }
    }

    @Override
    public void initModuleApp(int packageType, boolean isDebug, boolean isPad, boolean isConfigDataProcess) {
        setupModule(packageType, isDebug, isPad, isConfigDataProcess);
    }

    @Override
    public void request(ResultCallback<R> callback, String logPrefix) {

    }

    @Override
    public void request(String url, ResultCallback<R> callback) {

    }

    @Override
    public UpdateConfigBean getUpdateConfig() {
        return updateConfig;
    }

    @Override
    public GrayReleaseConfigBean getGrayReleaseConfig() {
        return grayReleaseConfig;
    }

    @Override
    public PushConfigBean getPushConfigBean() {
        return pushConfig;
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        return null;
    }

    @Override
    public void request(String url, String param, ResultCallback<R> callback) {

    }

    @Override
    public void request(ResultCallback<R> callback) {

    }

    // 需要子类实现的方法
    public abstract T createConfigDataProcess();

    /**
     * Overridable entry point; the tag is passed unchanged through filtering to
     * notifyConfigUpdated.
     */
    protected void processConfigsForKey(
            String tag,
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverConfigMap,
            Class<T> daoClass
    ) {
        filterAndSaveConfigs(tag, serverConfigMap, daoClass);
    }

    /**
     * The default ignores the tag and forwards only the map to onServerConfigParsed.
     */
    protected void notifyConfigUpdated(
            String tag,
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverConfigMap
    ) {
        onServerConfigParsed(serverConfigMap);
    }

}
