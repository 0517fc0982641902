/*
 * Embeds the coloring product inside a host app and starts it from there. At process start,
 * onApplicationCreate sets up the product's subsystems in a fixed order: logging, routing, project
 * IDs, the channel, module providers, and the crash handlers. When the host opens the product,
 * initProduct reads the host's intent extras into shared static state, launches the coloring main
 * activity and then runs the host's callback. Host protocols are forwarded to the router. VIP
 * changes are turned into bus events. getAppInfo builds the app info once and caches it in
 * appInfo.
 */
package com.jalnoren.color.graft;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.color.app.AppGlobal;
import com.jalnoren.color.app.ColoringApp;
import com.jalnoren.color.app.KeyTypes;
import com.jalnoren.color.app.ModulePathInfo;
import com.jalnoren.color.download.HttpDnsHelper;
import com.jalnoren.color.download.PackageDownloadManager;
import com.jalnoren.color.managers.UserManager;
import com.jalnoren.color.net.ColoringBusinessAesHeader;
import com.jalnoren.color.net.KidsNetwork;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.ChannelUtil;
import com.jalnoren.plugin.base.utils.FixSpAnrUtil;
import com.jalnoren.color.utils.ActivityManager;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.MetaDataManager;
import com.jalnoren.color.utils.UIUtil;
import com.jalnoren.color.utils.crash.ExceptionManager;
import com.jalnoren.color.utils.developkit.bean.DevelopKitAppDebug;
import com.jalnoren.color.utils.developkit.bean.DevelopKitDeviceRegister;
import com.jalnoren.color.utils.developkit.bean.DevelopKitDomainStaging;
import com.jalnoren.color.utils.developkit.bean.DevelopKitPreviewMode;
import com.jalnoren.color.utils.https.TakeSampleUtils;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.log.TimberDebugTree;
import com.jalnoren.color.utils.once.Once;
import com.jalnoren.color.utils.once.PersistedMap;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.UnlockItemEvent;
import com.jalnoren.color.utils.scheme.SchemeLinkManager;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKey;
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.learnenglish.utils.kids.KidsAppEnvironment;
import com.jalnoren.service.coloring.api.color.ColorMainPao;
import com.jalnoren.service.coloring.api.color.IColorMain;
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.log.BBLogger;
import com.ralbetec.android.sign.BBSignature;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.BBInitHelper;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.graft.BBGraftHelper;
import com.ralbetec.jalnoren.graft.BBGraftManager;
import com.ralbetec.jalnoren.graft.core.GraftSpManager;
import com.ralbetec.jalnoren.graft.template.BaseGraftProductManager;
import com.ralbetec.jalnoren.graft.core.GraftAppInfo;
import com.ralbetec.jalnoren.graft.template.IGraftInitCallback;
import com.ralbetec.jalnoren.ipc.IPCInitHelper;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.DeviceHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;
import com.taldavex.magina.autolayout.AutoLayout;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

import unnamed.AppInitTask;
import unnamed.CrashCallback;
import unnamed.ExceptionCallback;
import unnamed.RxErrorConsumer;
import unnamed.ThreadTask;

/**
 * 公主涂色接入管理：<p/>
 * 1、定义宿主传参的KEY<p/>
 * 2、定义依赖的三方模块 dependentPacks<p/>
 * 3、getGraftType，返回接入模块的类型，目前是 GRAFT_PRINCESS<p/>
 * 4、initProduct 初始化<p/>
 * 5、getAppInfo  应用信息<p/>
 */
public class ColoringGraftManager extends BaseGraftProductManager implements IGraftInitCallback {
    /**
     * 宿主传递过来的BGM开关
     */
    public static final String KEY_COLORING_GRAFT_BGM_SWITCH = "KEY_COLORING_GRAFT_BGM_SWITCH";
    /**
     * 宿主传递过来的跳过礼包开关
     */
    public static final String KEY_COLORING_GRAFT_SKIP_GIFT = "KEY_COLORING_GRAFT_SKIP_GIFT";
    /**
     * 公主涂色接入Id
     */
    static final String COLORING_RESOURCE = "com.ralbetec.jalnoren.princess.coloring.fantasy.magic";
    /**
     * 依赖资源
     */
    final String[] dependentPacks = new String[]{COLORING_RESOURCE};
    /**
     * 应用信息：1、程序名字；2、版本名；3、版本号；4、PID；5、PID下的BPID
     */
    GraftAppInfo appInfo;

    /**
     * Returns the field array itself rather than a copy. Its single entry is also the intent extra
     * key that initProduct reads the coloring path from.
     */
    public String[] getDependentPacks() {
        return dependentPacks;
    }

    /**
     * 公主涂色：GRAFT_PRINCESS
     */
    @Override
    public String getGraftType() {
        return "GRAFT_PRINCESS";
    }

    @Override
    public GraftAppInfo getAppInfo() {
        // Lazy cache: the first call builds the info and every later call returns that same
        // object, so version data is fixed from the first call on. The two fixed IDs match the
        // project and business product IDs that onApplicationCreate passes to ProjectHelper in a
        // graft process.
        if (appInfo == null) {
            String appName = KidsAppUtil.getAppName();// 程序名字
            // The version name is loaded on demand only while it is still null, so the name read
            // next is filled in before use.
            if (KidsAppUtil.versionName == null) {
                KidsAppUtil.loadVersionInfo();
            }
            String versionName = KidsAppUtil.versionName;// 程序VN
            int versionCode = KidsAppUtil.getVersionCode();// 程序VC
            appInfo = new GraftAppInfo(appName, versionName, versionCode, "555", "4057");
        }
        return appInfo;
    }

    /**
     * 嵌套模块初始化处理
     */
    @Override
    public void initProduct(Activity activity, Runnable runnable) {
        log("initProduct");
        // 宿主传递过来的公主涂色参数
        Intent intent = activity.getIntent();
        // With no intent, every host setting below is skipped, including link handling, but the
        // main activity is still started and the callback still runs.
        if (intent != null) {
            // 公主涂色路径
            String[] abcPathArray = intent.getStringArrayExtra(COLORING_RESOURCE);
            // Only the first element is used. A missing or empty array leaves princessPath and the
            // stored "PrincessPath" value as they were before.
            if (abcPathArray != null && abcPathArray.length > 0) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Home, "initProduct abcPathArray[0] = %s", abcPathArray[0]);
                GraftColoringPao.princessPath = abcPathArray[0];
                // 存入SP
                GraftSpManager.getInstance().putString("PrincessPath", abcPathArray[0]);
            }
            // BGM开关
            boolean bgmSwitch = intent.getBooleanExtra(KEY_COLORING_GRAFT_BGM_SWITCH, true);
            // The default is true, so an absent extra turns sound on. The value is kept both in
            // memory and in the "WorldPrefsFile" preferences.
            UserManager.soundOn = bgmSwitch;
            SpUtil.getInstance("WorldPrefsFile").putBoolean("SP_SOUND", bgmSwitch);
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Home, "initProduct bgmSwitch = %s", bgmSwitch);

            // 是否跳过礼包
            boolean skipGift = intent.getBooleanExtra(KEY_COLORING_GRAFT_SKIP_GIFT, false);
            // The default is false, so gifts are shown unless the host asks to skip them.
            AppGlobal.setValue(AppGlobal.Keys.SKIP_GIFT, skipGift);
            // the link the host opened the part with, for the home to route or open
            SchemeLinkManager.Companion.getInstance().handleIntent(intent);
        }

        // 启动Coloring的MainActivity
        startMainActivity(activity);

        // The callback runs synchronously, right after the main activity launch is requested. A
        // null runnable throws NullPointerException only after the launch attempt.
        runnable.run();
    }

    @Override
    public String dispatchProtocolFromHost(String protocol) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Graft, ">> dispatchProtocolFromHost protocol = %s", protocol);
        // Routes the protocol with a first argument of 0 and returns the router's answer
        // unchanged. Both the protocol and the result are logged.
        String result = BBRoute.openProtocol(0, protocol);
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Graft, "<< dispatchProtocolFromHost result = %s", result);
        return result;
    }

    @Override
    public void onApplicationCreate(Application baseApplication) {
        log("onApplicationCreate");
        final ColoringApp coloringApp = ColoringApp.getInstance();
        boolean debugApp = BBGraftHelper.isDebugApp();
        // The application must be stored on the singleton first, because every later step takes it
        // from coloringApp.application.
        coloringApp.application = baseApplication;
        BBInitHelper.onApplicationCreate(baseApplication, debugApp);
        KidsAppEnvironment.isDebugApp = debugApp;
        // A debug app forces both debug flags on. Otherwise a ThreadTask is queued on the thread
        // utility instead.
        if (debugApp) {
            KidsAppEnvironment.isDebugMode = true;
            KidsAppUtil.debugMode = debugApp;
        } else {
            KidsThreadUtil.execute(new ThreadTask(20));
        }
        KidsAppUtil.init(coloringApp.application);
        // If the router init throws, the exception is logged, router debug is opened and init is
        // retried once. A second failure propagates out of this method.
        try {
            ARouter.init(coloringApp.application);
        } catch (Exception e) {
            KidsLogUtil.logException(e);
            Timber.d("\u521d\u59cb\u5316\u5954\u6e83\u91cd\u65b0\u52a0\u8f7dDebug");
            ARouter.openDebug();
            ARouter.init(coloringApp.application);
        }
        KidsSpUtil.initAvatars();
        Timber.plant(new TimberDebugTree());
        // The remote logger is set up only when this is not a graft-available process and is the
        // main process.
        if (!BBGraftManager.isAvailableProcess() && BBHelper.isMainProcess()) {
            BBLogger.getInstance(coloringApp.application, KidsAppUtil.debugMode).init(1, KidsAppUtil.debugMode, "");
        }
        BBNetwork.getInstance().addCustomHeader(new ColoringBusinessAesHeader());
        // In a graft process, the ProductID from the host header wins and is persisted. Otherwise
        // the value saved on an earlier launch is used. Example: header {"ProductID":"12"} stores
        // and passes "12"; a null header or an empty ID passes the stored value instead.
        if (BBGraftManager.isAvailableProcess()) {
            ProjectHelper.setProjectID(555);
            ProjectHelper.setBusinessProductID(4057);
            // 优先使用宿主传来的ProductID，否则读取上次保存的值
            Map<String, String> header = BBGraftManager.getInstance().getHeader();
            String productId;
            if (header != null) {
                productId = header.get("ProductID");
                if (!TextUtils.isEmpty(productId)) {
                    KidsSpUtil.putValue(SpKey.NESTED_PRODUCT_ID, productId);
                }
            } else {
                productId = null;
            }
            ProjectHelper.setNestedProductV2(TextUtils.isEmpty(productId)
                    ? (String) KidsSpUtil.getValueBySuffix(SpKey.NESTED_PRODUCT_ID, "") : productId, DeviceHelper.getVerID(),
                    DeviceHelper.getVerName(), "YOUR_NESTED_PRODUCT_KEY");
        }
        // Developer-kit values are read only in debug mode. The casts require each getValue to
        // return a Long or a Boolean, and a different type throws ClassCastException.
        if (KidsAppUtil.debugMode) {
            AppUtil.getDefault().deviceRegisterTime = (Long) new DevelopKitDeviceRegister().getValue();
            KidsAppUtil.appDebug = (Boolean) new DevelopKitAppDebug().getValue();
            KidsAppUtil.previewMode = (Boolean) new DevelopKitPreviewMode().getValue();
            KidsAppUtil.domainStaging = (Boolean) new DevelopKitDomainStaging().getValue();
            BBHelper.setDebug(KidsAppUtil.appDebug);
        }
        Context context = coloringApp.application;
        // a start of the part's main process (grafted: :graft_main) is one more app start (the rate popup's count)
        if (BBHelper.isMainProcess() || BBGraftManager.getInstance().isMainProcess(null)) {
            // Counts one start per process that passes either main-process test. Example: a stored
            // 4 becomes 5.
            KidsSpUtil.putValue(SpKey.AppStartCount, (int) KidsSpUtil.getValueBySuffix(SpKey.AppStartCount, "") + 1);
        }
        // The persisted map is replaced on every call, but savedKeys is created only when absent,
        // so keys already recorded in this process are kept.
        Once.persistedMap = new PersistedMap();
        if (Once.savedKeys == null) {
            Once.savedKeys = new CopyOnWriteArrayList<>();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            long lastUpdateTime = packageManager.getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // 忽略
        }
        IPCInitHelper.init(coloringApp.application);
        // From Android P on, WebView needs a distinct data directory per process. Using the
        // process name as the suffix gives each process its own. The call throws if WebView was
        // already initialized in this process; that exception is printed and startup goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(BBHelper.getProcessName() + "webview");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called only to create these singletons early; the returned instances are not kept.
        KidsNetwork.getInstance();
        AutoLayout.init(coloringApp.application, true);
        if (UIUtil.isLargeScreen() && !TextUtils.isEmpty("loading_scale")) {
            AutoLayout.customScales.put("loading_scale", 0.8F);
        }
        PackageDownloadManager.sampling = TakeSampleUtils.createSampling();
        HttpDnsHelper.getInstance();
        String channel;
        // Channel resolution order: the value already cached in ChannelUtil.channel, then the
        // manifest meta-data entry, then "A005". A failing meta-data read is logged and treated as
        // empty. The result is cached, so later calls skip the lookup.
        if (!TextUtils.isEmpty(ChannelUtil.channel)) {
            channel = ChannelUtil.channel;
        } else {
            try {
                ChannelUtil.channel = MetaDataManager.getInstance().getMetaString("UMENG_CHANNEL");
            } catch (Exception e) {
                KidsLogUtil.logException(e);
            }
            if (TextUtils.isEmpty(ChannelUtil.channel)) {
                ChannelUtil.channel = "A005";
            }
            channel = ChannelUtil.channel;
        }
        ProjectHelper.setChCode(channel);
        LanguageUtil.languageCode = UIUtil.getLanguage(false);
        BBSignature.getInstance(coloringApp.application, false).init();
        try {
            ImageLoaderManager.getInstance().init(coloringApp.application);
            ImageLoaderManager.getInstance().setShowDefaultPic(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The remaining app init work runs asynchronously, so nothing after this line may rely on
        // it having finished.
        com.jalnoren.color.utils.thread.KidsThreadUtil.executeAsync(new AppInitTask(coloringApp.application, 0));
        Utils.init(coloringApp.application);
        ARouteModuleManager.getInstance().pathInfo = new ModulePathInfo();
        // 加载模块
        ARouteModuleManager moduleManager = ARouteModuleManager.getInstance();
        ArrayList<String> modulePaths;
        // Which modules load depends on the process and on graft mode. Example: the main process
        // in graft mode loads Base and Color only, standalone adds two more, and any other process
        // loads none.
        if (moduleManager.pathInfo != null) {
            modulePaths = new ArrayList<>();
            // grafted, the product's main process is the graft one (:graft_main)
            if (BBHelper.isMainProcess() || BBGraftManager.getInstance().isMainProcess(null)) {
                modulePaths.add("/Color_Base/Base");
                modulePaths.add("/Color_Color/Color");
                if (!GraftColoringPao.isGraftMode()) {
                    modulePaths.add("/Color_GameAssets/GameAssets");
                    modulePaths.add("/Color_GooglePlayGames/GooglePlayGames");
                }
            }
        } else {
            modulePaths = new ArrayList<>();
        }
        for (String path : modulePaths) {
            // getProvider is called only so each module's provider is loaded; the returned value
            // is discarded here.
            moduleManager.getProvider(path);
        }
        // 同意权限后的模块初始化，只执行一次
        ARouteModuleManager agreeManager = ARouteModuleManager.getInstance();
        // The flag lives on the shared manager and is set before the loop, so this block runs at
        // most once per process, even if a provider throws. Example: a release build in graft mode
        // on the main process initializes Aiolos, Base and Color, in that order.
        if (!agreeManager.permissionAgreed) {
            agreeManager.permissionAgreed = true;
            ArrayList<String> agreePaths;
            if (agreeManager.pathInfo != null) {
                agreePaths = new ArrayList<>();
                if (KidsAppUtil.debugMode) {
                    agreePaths.add("/Color_Develop_Kit/DevelopKit");
                    agreePaths.add("/Color_Bugly/Bugly");
                }
                agreePaths.add("/Color_Aiolos/Aiolos");
                agreePaths.add("/Color_Base/Base");
                if (!GraftColoringPao.isGraftMode()) {
                    agreePaths.add("/Color_Firebase/Firebase");
                    agreePaths.add("/Color_Ad_Base/AdBaseManager");
                    agreePaths.add("/Color_Ad_Ump/Ump");
                    agreePaths.add("/Color_GooglePlayGames/GooglePlayGames");
                }
                if (BBHelper.isMainProcess() || BBGraftManager.getInstance().isMainProcess(null)) {
                    agreePaths.add("/Color_Color/Color");
                }
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.RELEASE_TAG,
                        "PermissionAgree >> \u9700\u8981\u521d\u59cb\u5316\u7684\u6a21\u5757\uff1a%s", agreePaths);
            } else {
                agreePaths = new ArrayList<>();
            }
            for (String path : agreePaths) {
                IARouteBaseProvider provider = agreeManager.getProvider(path);
                // A path with no registered provider is skipped rather than failing startup.
                if (provider != null) {
                    provider.permissionAgreeInit();
                }
            }
        }
        // Crash handling is installed only after module init. A crash in the earlier steps goes to
        // whichever handler was set before. The same catcher serves the current thread and, by
        // default, every other thread, and RxJava errors are routed through the exception manager
        // too.
        ExceptionManager exceptionManager = ExceptionManager.getInstance();
        Thread.currentThread().setUncaughtExceptionHandler(exceptionManager.mCatcher);
        Thread.setDefaultUncaughtExceptionHandler(exceptionManager.mCatcher);
        RxJavaPlugins.setErrorHandler(new RxErrorConsumer(exceptionManager, 17));
        ExceptionManager.getInstance().mExceptionCallback = new ExceptionCallback(new CrashCallback());
        // ColoringApp receives the lifecycle callbacks of every activity in this application.
        baseApplication.registerActivityLifecycleCallbacks(coloringApp);
        ActivityManager.getInstance();
        FixSpAnrUtil.fixSpAnr();
        // The language is read again here with true, whereas LanguageUtil.languageCode was set
        // earlier with false, so the two values may differ.
        coloringApp.language = UIUtil.getLanguage(true);
    }

    @Override
    public void onVipStateChange() {
        // Only on becoming VIP: a refresh event is registered, and a non-empty pending unlock item
        // also yields an unlock event and a payment confirmation. A null or empty item adds
        // nothing.
        if (BBGraftManager.getInstance().isVip()) {
            KidsRxBus.register(KidsEvent.API_REFRESH);
            KeyTypes.StringValue unlockItemKey = AppGlobal.Keys.PENDING_UNLOCK_ITEM;
            String unlockItem = (String) AppGlobal.getValue(unlockItemKey);
            if (!TextUtils.isEmpty(unlockItem)) {
                KidsRxBus.register(new UnlockItemEvent(unlockItem));
                KidsRxBus.register(KidsEvent.PAY_SUCCESS_CONFIRM);
            }
        }
        // Posted in both states with the current flag, so listeners also learn when VIP is lost.
        KidsRxBus.post(KidsEvent.VIP_STATE_CHANGE, BBGraftManager.getInstance().isVip());
    }

    /**
     * 启动Coloring的MainActivity
     */
    private void startMainActivity(Context context) {
        log("startMainActivity");
        // The context must be an Activity, otherwise a ClassCastException is thrown; initProduct
        // always passes one.
        Activity activity = (Activity) context;
        IColorMain colorMain = ColorMainPao.getMain();
        // With no registered main provider, nothing is launched and no error is raised, yet
        // initProduct still runs its callback.
        if (colorMain != null) {
            colorMain.gotoMainActivity(activity);
        }
    }

    // 日志输出已关闭
    private void log(String msg) {
    }

}
