/*
 * Provides the SDK's core entry point as one eagerly created singleton. init validates the config,
 * then sets up storage, threads, debug flags, network, download, the encrypted database, content
 * URIs, the stats reporter and the place-id whitelist, and finally sets isInit. Every other public
 * method except requestBlockRecommend returns early until isInit is true. getData checks the place
 * against the whitelist and a per-place request state shared across processes through MMKV, then
 * serves remote, local or default data. The remaining methods forward exposures, clicks, blacklist
 * updates and lifecycle events to the business managers.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRProcessUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ThirdPartyAppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.DataRequestTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.DefaultDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.ClickActionManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.ConfigManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.WarningDialogManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRequestManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.LocalDataLoadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.RequestRunnable;
import com.ralbetec.jalnoren.wmrecommend.core.business.RequestCallback2;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRequestState;
import com.ralbetec.jalnoren.wmrecommend.core.business.ExitReportTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.StatsReporter;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportDbTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.WorkThreadTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppTracker;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioPlayer;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigCache;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceIdsTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendListTypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbManager;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DatabaseHolder;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.ContentUriHolder;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestBlockRecommendCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.util.SystemPropertyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class WMRCoreImpl implements IWMRCore {

    /**
     * Debug system properties read in initProp; a value of "1" turns the matching mode on, and the
     * test-mode property also accepts "2".
     */
    private static final String PROP_HTTP_MODE = "debug.wmr.jalnoren.http.mode";
    private static final String PROP_LOG_MODE = "debug.wmr.jalnoren.log.mode";
    private static final String PROP_TEST_MODE = "debug.wmr.jalnoren.mode";


    /**
     * Created when the class loads and never reassigned here, so getInstance returns this one
     * object.
     */
    static WMRCoreImpl INSTANCE = new WMRCoreImpl();

    public static WMRCoreImpl getInstance() {
        return INSTANCE;
    }

    //设置部分
    private WMRConfig mConfig;

    //标志部分
    private boolean isInit;
    /**
     * Written on a work thread by initProp, so each reads false until that task has run.
     */
    private boolean isTestDefaultData;
    private boolean isHttpMode;
    private boolean isDownloadAppMode;

    ////////////////////////////////////    方法部分:初始化配置等相关    ////////////////////////////////////

    private void initProp() {
        // Log mode is read on the calling thread so that logging is configured before the rest of
        // init logs anything.
        boolean isShowLog = TextUtils.equals(SystemPropertyUtil.get(PROP_LOG_MODE), "1");
        WMRBaseConfig.setShowLog(isShowLog);
        WMRLog.i("WMR_CORE", "isShowLog:" + isShowLog);
        // The other modes are read off the calling thread; WMRThreadUtil.init must already have
        // run, which init guarantees by calling it first.
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                String propTestMode = SystemPropertyUtil.get(PROP_TEST_MODE);
                // One property chooses between two exclusive modes: "1" gives test default data,
                // "2" gives download-app mode, and any other value or an absent property leaves
                // both false.
                isTestDefaultData = TextUtils.equals(propTestMode, "1");
                WMRLog.i("WMR_CORE", "isTestDefaultData:" + isTestDefaultData);
                isDownloadAppMode = TextUtils.equals(propTestMode, "2");
                WMRLog.i("WMR_CORE", "isDownloadAppMode:" + isDownloadAppMode);
                String httpMode = SystemPropertyUtil.get(PROP_HTTP_MODE);
                isHttpMode = TextUtils.equals(httpMode, "1");
                WMRLog.i("WMR_CORE", "isHttpMode:" + isHttpMode);
            }
        });
    }

    /**
     * Stores the config before anything else calls getConfig, so the debug flag and the
     * ConfigManager both see the caller's values rather than the lazily created default.
     */
    private void initSDK(WMRConfig wmrConfig) {
        WMRLog.t("WMR_CORE", "初始化");
        mConfig = wmrConfig;    //配置信息设置
        WMRBaseConfig.setDebug(getConfig().isDebug());
        ConfigManager.getInstance().setConfig(wmrConfig);
        WMRLog.i("WMR_CORE", "设置配置信息:" + getConfig().showInfo());
        WMRLog.t("WMR_CORE", "SDK版本号:" + getSDKVersion());
    }

    /**
     * Checks run in a fixed order and only the first failure is reported; for example an empty
     * channel shows its toast and returns true without checking the ids or domain. Returns false
     * only when all five checks pass.
     */
    private boolean isErrorConfig(WMRConfig wmrConfig) {
        String msg = "";
        if (wmrConfig == null) {
            msg = "wmrConfig不能为空";
        } else if (TextUtils.isEmpty(wmrConfig.getChannel())) {
            msg = "渠道channel不能为空";
        } else if (isErrorParam(wmrConfig.getAiolosProductId())) {
            msg = "AiolosProductId获取异常";
        } else if (isErrorParam(wmrConfig.getBusinessId())) {
            msg = "BusinessId获取异常";
        } else if (TextUtils.isEmpty(wmrConfig.getDomainInfo())) {
            msg = "域名信息未设置！！！";
        }

        if (!TextUtils.isEmpty(msg)) {
            WMRToastUtil.showToast(msg);
        }
        return !TextUtils.isEmpty(msg);
    }

    /**
     * Ids must be strictly positive, so 0 and negatives are rejected.
     */
    private boolean isErrorParam(int pId) {
        return pId <= 0;
    }

    ////////////////////////////////////    方法部分:外部调用    ////////////////////////////////////

    public boolean isScreenVertical() {
        return getConfig().isScreenVertical();
    }

    /**
     * Repeated calls after a successful init are ignored. isInit is set only on the last line, so
     * a rejected config or an early exception leaves the SDK uninitialised and callable again.
     */
    @Override
    public void init(WMRConfig wmrConfig) {
        if (isInit) {
            WMRLog.t("WMR_CORE", "已初始化");
            return;
        }

        if (isErrorConfig(wmrConfig)) {//配置参数异常
            return;
        }

        //SP工具类初始化
        WMRMMKVUtil.initialize(BBModuleManager.getContext().getApplicationContext());
        // MMKV is initialised first because the request-state clear and the LAST_REQUEST_LIST read
        // below depend on it.
        initSDK(wmrConfig);
        //线程初始化
        WMRThreadUtil.init();
        initProp();
        // 网络模块初始化
        NetworkImpl.getInstance().init(wmrConfig);
        DownloadImpl.getInstance().init(wmrConfig);
        // 数据库初始化，密码为包名加".wmr"
        DbManager.getInstance();
        // SQLCipher needs its native libraries loaded before any database is opened.
        SQLiteDatabase.loadLibs(BBModuleManager.getContext());
        Context context = BBModuleManager.getContext();
        // Locking on DatabaseHolder.class and testing for null keeps the database from being
        // opened twice; any Throwable while opening is swallowed, leaving DatabaseHolder.database
        // null.
        synchronized (DatabaseHolder.class) {
            if (DatabaseHolder.database == null && DatabaseHolder.getHelper(context) != null) {
                try {
                    String dbPassword;
                    try {
                        dbPassword = context.getPackageName() + ".wmr";
                    } catch (Exception e) {
                        e.printStackTrace();
                        dbPassword = "";
                    }
                    if (!TextUtils.isEmpty(dbPassword)) {
                        SQLiteOpenHelper helper = DatabaseHolder.getHelper(context);
                        String password;
                        try {
                            password = context.getPackageName() + ".wmr";
                        } catch (Exception e) {
                            e.printStackTrace();
                            password = "";
                        }
                        // Opens the writable database with a password built from the package name,
                        // as the comment above describes.
                        DatabaseHolder.database = helper.getWritableDatabase(password);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        ContentUriHolder contentUriHolder = ContentUriHolder.getInstance();
        String packageName = BBModuleManager.getContext().getPackageName();
        // The three URIs share the authority formed from the package name plus
        // ".WMRContentProvider" and differ only in their last path segment.
        contentUriHolder.reportDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_data");
        contentUriHolder.reportMultiDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_multi_data");
        contentUriHolder.downloadDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/download_data");
        WMRLog.i("WMR_数据库", "数据库初始化结束");
        StatsReporter statsReporter = StatsReporter.getInstance();
        statsReporter.config = wmrConfig;
        // Passes true to ReportDbTask on the database thread, where forceUploadAnalysis passes
        // false.
        WMRThreadUtil.postDbWorkThread(new ReportDbTask(statsReporter, true));
        WarningDialogManager warningDialogManager = WarningDialogManager.getInstance();
        WMRLog.i("WMR_提示弹窗", "init");
        warningDialogManager.config = wmrConfig;

        InstalledAppTracker installedAppTracker = InstalledAppTracker.getInstance();
        WMRThreadUtil.postWorkThread(new WorkThreadTask(installedAppTracker));
        PlaceRequestManager placeRequestManager = PlaceRequestManager.INSTANCE;
        // Starts with an empty whitelist, so getData rejects every requesting place until a cached
        // list is loaded below or setRequestPlacesInfo is called.
        placeRequestManager.requestPlaceIds = new ArrayList<>();
        // 如果当前是主进程，则清除网络请求标志
        if (WMRProcessUtil.isMainProcess(BBModuleManager.getContext().getApplicationContext())) {
            WMRLog.i("WMR_CORE", "clearRequestState");
            WMRMMKVUtil.clearAll("bbs_wmrsdk_request");
        }
        //读取上次的位置Id缓存
        String strLastRequestList = WMRMMKVUtil.getString("bbs_wmrsdk_config", "LAST_REQUEST_LIST", "");
        // If the cached JSON fails to parse, the exception is swallowed and the whitelist stays as
        // the empty list set above.
        if (!TextUtils.isEmpty(strLastRequestList)) {
            // 读取上一次有缓存请求的位置id
            WMRLog.i("WMR_CORE", "lastRequestData：" + strLastRequestList);
            try {
                // 赋值用于初始化
                placeRequestManager.requestPlaceIds = WMRGsonUtil.getGson().fromJson(strLastRequestList, new RecommendListTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //初始化各模块下一级SDK初始化进行处理。
        OperationalImpl.getInstance().init(wmrConfig);
        DefaultDataImpl.getInstance().init(wmrConfig);
        isInit = true;
    }

    /**
     * 获取配置文件
     */
    @Override
    public WMRConfig getConfig() {
        if (mConfig == null) {
            mConfig = new WMRConfig();
        }
        return mConfig;
    }

    /**
     * 获取数据
     */
    @Override
    public void getData(final PlaceConfig placeConfig, final IGetDataCallback iGetDataCallback) {
        if (isNotInit()) { //判断是否初始化
            if (iGetDataCallback != null) {
                iGetDataCallback.fail(10000, "SDK未初始化");
            } else {
                WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            }
            return;
        }
        WMRLog.json("WMR_CORE", "getData start:", placeConfig);
        PlaceConfigCache instance = PlaceConfigCache.getInstance();
        // Only the first PlaceConfig seen for a place id is cached; later configs with the same id
        // leave the entry unchanged.
        if (instance.placeConfigMap == null) {
            instance.placeConfigMap = new ConcurrentHashMap<>();
        }
        if (!instance.placeConfigMap.containsKey(placeConfig.getPlaceId())) {
            instance.placeConfigMap.put(placeConfig.getPlaceId(), placeConfig);
        }
        PlaceRequestManager placeRequestManager = PlaceRequestManager.INSTANCE;
        //判断该位置是否支持请求
        if (!placeConfig.isOnlyGetDefaultData()) {
            int placeId = placeConfig.getPlaceId();
            if (WMRCollectionUtil.isEmpty(placeRequestManager.requestPlaceIds) || !placeRequestManager.requestPlaceIds.contains(Integer.valueOf(placeId))) {
                WMRLog.i("WMR_CORE", "不在请求位置中：" + placeConfig.getPlaceId());
                if (iGetDataCallback != null) {
                    iGetDataCallback.fail(10002, "不支持的位置");
                } else {
                    WMRLog.e("WMR_CORE", "iGetDataCallback == null");
                }
                return;
            }
        }
        //获取该位置的数据封存结构
        PlaceRequestState placeRequestState;
        // Locking the state map makes creation atomic, so concurrent first calls for one place
        // share a single PlaceRequestState.
        synchronized (placeRequestManager.placeRequestStates) {
            if (!placeRequestManager.placeRequestStates.containsKey(placeConfig.getPlaceId())) {
                placeRequestState = new PlaceRequestState();
                ArrayList<PlaceConfig> placeConfigs = new ArrayList<>();
                placeConfigs.add(placeConfig);
                placeRequestState.placeConfigs = placeConfigs;
                placeRequestManager.placeRequestStates.put(placeConfig.getPlaceId(), placeRequestState);
            } else {
                placeRequestState = (PlaceRequestState) placeRequestManager.placeRequestStates.get(placeConfig.getPlaceId());
            }
        }
        if (placeConfig.isOnlyGetDefaultData()) {
            DefaultDataImpl.getInstance().processData(placeConfig, null, new DefaultDataCallback(placeRequestManager, placeConfig, iGetDataCallback));
            return;
        }
        // Built before the lock so every branch below can hand it on, either directly or wrapped
        // in a callback.
        DataRequestTask dataRequestTask = new DataRequestTask(placeRequestManager, placeConfig, iGetDataCallback);
        //同步逻辑
        synchronized (placeRequestState) {
            if (placeRequestState.state != 2) {
                PlaceConfig firstConfig = placeRequestState.placeConfigs.get(0);
                int requestState = WMRMMKVUtil.getInt("bbs_wmrsdk_request", "" + firstConfig.getPlaceId(), 0);
                WMRLog.i("WMR_CORE", "获取请求状态 placeConfig:" + firstConfig.getPlaceId() + ",requestState:" + requestState);
                // If another process has recorded state 2 while this process has not, data is
                // loaded locally instead of being requested again.
                if (requestState == 2) {
                    WMRLog.i("WMR_CORE", "多进程触发的数据请求，因为在某个进程已经请求过，这里需要走本地数据加载逻辑。");
                    OperationalImpl.getInstance().processLocalData(placeRequestState.placeConfigs, new LocalDataLoadCallback(placeRequestState, dataRequestTask));
                    return;
                }
            }
            int state = placeRequestState.state;
            // Only a place whose local state is neither 1 nor 2 can start a request.
            if (state != 2 && state != 1) {
                PlaceConfig firstConfig = placeRequestState.placeConfigs.get(0);
                int requestState = WMRMMKVUtil.getInt("bbs_wmrsdk_request", "" + firstConfig.getPlaceId(), 0);
                WMRLog.i("WMR_CORE", "获取请求状态 placeConfig:" + firstConfig.getPlaceId() + ",requestState:" + requestState);
                // A flag of 1 from another process means a request is already under way there, so
                // this call runs the data task without requesting.
                if (requestState != 1) {//远程数据请求逻辑
                    RequestRunnable requestRunnable = new RequestRunnable(dataRequestTask);
                    if (placeRequestState.state == 1) {
                        requestRunnable.run();
                    } else {//正常逻辑
                        // Example: first call for place 7 with local state 0 and flag 0 sets local
                        // state 1, writes 1 under key "7" in "bbs_wmrsdk_request", then starts the
                        // request, whose RequestCallback2 later runs the wrapped data task.
                        placeRequestState.state = 1;
                        PlaceConfig savedConfig = placeRequestState.placeConfigs.get(0);
                        int savedState = placeRequestState.state;
                        WMRLog.i("WMR_CORE", "存储请求状态 placeConfig:" + savedConfig.getPlaceId() + ",requestState:" + savedState);
                        WMRMMKVUtil.putInt("bbs_wmrsdk_request", "" + savedConfig.getPlaceId(), savedState);
                        OperationalImpl.getInstance().request(placeRequestState.placeConfigs, new RequestCallback2(placeRequestState, requestRunnable));
                    }
                } else {
                    dataRequestTask.run();
                }
            } else {
                // Local state 1 or 2 means this process has already started or finished its
                // request, so the task runs straight away.
                dataRequestTask.run();
            }
        }
    }

    @Override
    public void updateBlackList(RecommendsBean recommendsBean) {
        if (isNotInit()) {
            return;
        }
        if (BlackListManager.instance == null) {
            synchronized (BlackListManager.class) {
                if (BlackListManager.instance == null) {
                    BlackListManager.instance = new BlackListManager();
                }
            }
        }
        BlackListManager manager = BlackListManager.instance;
        WMRThreadUtil.removeUiThread(manager.processTask);
        ArrayList list;
        // Double buffering: new beans go into whichever list is not flagged in use, so the list
        // being processed is not modified.
        if (manager.isListAInUse) {
            WMRLog.i("WMR_黑名单处理", "b列表闲置，存入b列表");
            list = manager.listB;
        } else {
            WMRLog.i("WMR_黑名单处理", "a列表闲置，存入a列表");
            list = manager.listA;
        }
        list.add(recommendsBean);
        WMRThreadUtil.postUiThread(manager.processTask, 500L);
    }

    @Override
    public void exposureApp(String recommendData) {
        if (isNotInit()) {
            return;
        }
        StatsReporter statsReporter = StatsReporter.getInstance();
        if (TextUtils.isEmpty(recommendData)) {
            WMRLog.i("WMR_数据上报", "stats: data is empty");
            return;
        }
        RecommendsBean recommendsBean = WMRGsonUtil.getGson().fromJson(recommendData, RecommendsBean.class);
        if (recommendsBean == null) {
            WMRLog.i("WMR_数据上报", "stateDataFromOutside recommendsBean is null");
            return;
        }
        if (TextUtils.isEmpty(recommendsBean.getActiveTagIDs())) {
            // A missing active-tag id is replaced by the fixed value "1251" before reporting, the
            // same default the click path uses.
            recommendsBean.setActiveTagIDs("1251");
        }
        WMRLog.json("WMR_数据上报", "stateDataFromOutside recommendsBean:", recommendsBean);
        StatsBean statsBean = new StatsBean();
        statsBean.setView(1);
        statsBean.setAdId(String.valueOf(recommendsBean.getAdId()));
        statsBean.setActiveTagIDs(recommendsBean.getActiveTagIDs());
        // false here and true in the click path is the only difference in how the reporter is
        // called for views and clicks.
        statsReporter.reportStats(recommendsBean, statsBean, false);
    }

    @Override
    public void clickApp(String recommendData) {

        if (isNotInit()) {
            return;
        }
        RecommendsCallbackImpl iRecommendsAppCallback = new RecommendsCallbackImpl();
        RecommendsData mData = new RecommendsData();
        mData.setIRecommendsAppCallback(iRecommendsAppCallback);
        mData.setRecommendsBean(WMRGsonUtil.fromJson(recommendData, RecommendsBean.class));
        clickApp(mData, new BuyButtonHandler());

    }

    @Override
    public void clickApp(RecommendsData recommendData, IClickActionCallback iClickActionCallback) {
        if (isNotInit()) {
            return;
        }
        ClickActionManager.getInstance();
        if (recommendData != null && recommendData.getRecommendsBean() != null) {
            RecommendsBean recommendsBean = recommendData.getRecommendsBean();
            if (TextUtils.isEmpty(recommendsBean.getActiveTagIDs())) {
                recommendsBean.setActiveTagIDs("1251");
            }
            // 仅上报点击数据
            if (recommendData.isOnlyReportData()) {
                StatsReporter statsReporter = StatsReporter.getInstance();
                StatsBean statsBean = new StatsBean();
                statsBean.setClick(1);
                statsBean.setAdId(String.valueOf(recommendsBean.getAdId()));
                statsBean.setActiveTagIDs(recommendsBean.getActiveTagIDs());
                StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
                // clickState 3 records a launch and 1 records a market jump; any other state
                // leaves the after-click record empty.
                if (recommendsBean.getClickState() == 3) {
                    afterClick.setLaunch(1);
                } else if (recommendsBean.getClickState() == 1) {
                    afterClick.setMarket(1);
                }
                statsBean.setAfterClick(afterClick);
                if (!TextUtils.isEmpty(recommendsBean.getDeepLink())) {
                    statsBean.setDeepLink(recommendsBean.getDeepLink());
                }
                statsReporter.reportStats(recommendsBean, statsBean, true);
                WMRLog.json("WMR_数据上报", "clickAction isOnlyReportData recommendsBean:", recommendsBean);
                return;
            }
            // Sets a process-wide flag in Constants before the bean checks for a market jump; the
            // flag is set on every acting click and never cleared here.
            Constants.isAllowToCheckMarketInstallInfo = true;
            recommendsBean.checkIsJumpMarket();
            recommendsBean.setMarketTagNotFetched(false);
            WMRLog.json("WMR_数据上报", "clickAction stateDataFromOutside recommendsBean:", recommendsBean);
            recommendData.getIRecommendsAppCallback().onClick(recommendsBean, iClickActionCallback);
            return;
        }
        WMRLog.i("WMR_点击", "clickAction data is null");
    }

    @Override
    public void showThirdPartyAppLaunchWarningDialog(IClickActionCallback clickActionCallback) {
        if (isNotInit()) {
            return;
        }
        WarningDialogManager warningDialogManager = WarningDialogManager.getInstance();
        ThirdPartyAppLaunchWarningDialogInfo info = new ThirdPartyAppLaunchWarningDialogInfo();
        info.setAppName("示例应用");
        info.setClickState(3);
        info.setPlaceId(1);
        info.setClickActionCallback(clickActionCallback);
        warningDialogManager.showDialog(info);
    }


    @Override
    public void exit(IWMRExitListener iWMRExitListener) {
        if (isNotInit()) {
            return;
        }
        StatsReporter statsReporter = StatsReporter.getInstance();
        statsReporter.exitListener = iWMRExitListener;
        WMRLog.i("WMR_数据上报", "退出应用");
        new Thread(new ExitReportTask(statsReporter)).start();
        statsReporter.flushStats();
    }

    @Override
    public void forceUploadAnalysis() {
        if (isNotInit()) {
            return;
        }
        StatsReporter statsReporter = StatsReporter.getInstance();
        WMRThreadUtil.postDbWorkThread(new ReportDbTask(statsReporter, false));
    }

    @Override
    public void intoBackground() {
        if (isNotInit()) {
            return;
        }
        StatsReporter statsReporter = StatsReporter.getInstance();
        WMRLog.i("WMR_数据上报", "进入后台");
        statsReporter.flushStats();
        if (AudioPlayer.instance == null) {
            synchronized (AudioPlayer.class) {
                if (AudioPlayer.instance == null) {
                    AudioPlayer.instance = new AudioPlayer();
                }
            }
        }
        AudioPlayer audioPlayer = AudioPlayer.instance;
        WMRLog.i("WMR_音频播放", "进入后台");
        try {
            MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                // stop is called only while playing; release always follows, and the field is
                // nulled so the released player is never reused.
                if (mediaPlayer.isPlaying()) {
                    audioPlayer.mediaPlayer.stop();
                }
                audioPlayer.mediaPlayer.release();
                audioPlayer.mediaPlayer = null;
                WMRLog.i("WMR_音频播放", "停止播放");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fromBackground() {
        if (isNotInit()) {
            return;
        }
        StatsReporter.getInstance();
        WMRLog.i("WMR_数据上报", "返回前台");
    }

    @Override
    public void setAllowToCheckInstallMarketInfo(boolean allow) {

    }

    @Override
    public void setRequestPlacesInfo(List<Integer> placesInfo) {
        if (isNotInit()) {
            return;
        }
        WMRLog.json("WMR_CORE", "setRequestPlacesInfo:", placesInfo);
        PlaceRequestManager.INSTANCE.requestPlaceIds = placesInfo;
        WMRThreadUtil.postWorkThread(new PlaceIdsTask(placesInfo));
    }

    @Override
    public void prepareCacheData(List<Integer> places) {
        if (isNotInit()) {
            return;
        }
        WMRLog.i("WMR_CORE", "prepareCacheData");
    }

    @Override
    public void loadResourceInfoFromAssets(PlaceConfig placeConfig) {
    }

    ////////////////////////////////////    方法部分:内部常用方法    ////////////////////////////////////

    /**
     * SDK未初始化保护
     *
     * @return true：未初始化
     */
    @Override
    public boolean isNotInit() {
        if (!isInit) {
            WMRLog.t("WMR_CORE", "Core SDK未初始化");
            return true;
        }
        return false;

    }

    @Override
    public String getSDKVersion(){
        return "4.0.0.0";
    }

    /**
     * 是否是测试默认数据模式
     */
    public boolean isTestDefaultData() {
        return isTestDefaultData;
    }

    /**
     * Like isTestDefaultData, reads false until the initProp work-thread task has run.
     */
    public boolean isDownloadAppMode() {
        return isDownloadAppMode;
    }

    public boolean isHttpMode() {
        return isHttpMode;
    }

    /**
     * 获取packageName
     *
     * @return 当前的包名
     */
    public String getPackageName() {
        return BBModuleManager.getContext().getPackageName();
    }


    @Override
    public void requestBlockRecommend(BlockRecommendRequestBean blockRecommendRequestBean, IRequestBlockRecommendCallback iRequestBlockRecommendCallback) {
        NetworkImpl.getInstance().requestBlockRecommend(blockRecommendRequestBean, iRequestBlockRecommendCallback);
    }
}
