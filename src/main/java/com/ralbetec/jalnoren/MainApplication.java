/*
 * Sets up each app process at start and then tracks its pages. attachBaseContext stores the shared
 * instance and runs early module, graft and low-space setup. onCreate then does several things: it
 * wires the world business callbacks and the process foreground and background handling, loads the
 * ARouter route tables, and sets up preferences, IPC and layout scaling. In the main or game
 * process only, it also sets up network clients, router modules, image loading and crash
 * reporting, and it sets the download texts ten seconds later. Each activity lifecycle event
 * updates the shared ActivityManager and is then passed to every listener that ARouterManager
 * holds. The class also acts as the IBusiness host that world business parts query through
 * LiteBusiness, answering with fixed modes, new router objects and product IDs.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.router.ARouterManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.analytics.point.aiolos.AioDevelopAppPoint;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.download.DnsServerCache;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.download.helper.PackageDownForegroundService;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.manager.IpcRestartManager;
import com.jalnoren.interfaces.IApplication;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.gamecore.manager.ProcessController;
import com.jalnoren.net.KidsNetwork;
import com.jalnoren.plugin.base.plugins.interfaces.IParentCenter;
import com.jalnoren.plugin.graft.core.GraftApp;
import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.FirebasePriteDex;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsLowSpaceCleanUtil;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.crash.CrashSaver;
import com.jalnoren.utils.crash.ExceptionManager;
import com.jalnoren.utils.developkit.bean.DevelopKitAppDebug;
import com.jalnoren.utils.developkit.bean.DevelopKitDomainStaging;
import com.jalnoren.utils.developkit.bean.DevelopKitPreviewMode;
import com.jalnoren.utils.https.GlideApp;
import com.jalnoren.utils.https.TakeSampleUtils;
import com.jalnoren.utils.imageloader.MagicHelper;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.log.TimberDebugTree;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.spfix.SpWaitKiller;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.widgets.pagestatus.PageDataLoadingCallBack;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.log.BBLogger;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadSir;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.utils.ChannelUtil;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.graft.BBGraftInitHelper;
import com.ralbetec.jalnoren.graft.BBGraftManager;
import com.ralbetec.jalnoren.ipc.IPCInitHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.jalnoren.world.business.base.IBusiness;
import com.jalnoren.world.component.util.base.ActivityManagerCallbacks;
import com.jalnoren.world.business.base.util.eye.EyeHelperLifecycleCallbacks;
import com.jalnoren.world.component.util.popup.core.PopupSDK;
import unnamed.DrawingOrderCallback;
import com.jalnoren.world.component.util.base.net.KidsNetReceiver;
import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.business.base.module.analysis.IReport;
import com.jalnoren.world.business.base.module.game.IGameProvider;
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean;
import com.jalnoren.world.business.base.module.gameroute.route.EmptyGameRouter;
import com.jalnoren.world.business.base.module.gameroute.route.IGameRouter;
import com.jalnoren.world.business.base.module.plugin.PluginManager;
import com.jalnoren.world.business.base.module.verify.IVerifyProcessor;
import com.jalnoren.world.business.base.module.webview.route.IWebViewRouter;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.jalnoren.world.util.GameProvider;
import com.jalnoren.world.business.base.util.screen.ScreenSizeManager;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.Once;

import org.lsposed.hiddenapibypass.HiddenApiBypass;

import timber.log.Timber;

public class MainApplication extends Application implements IApplication, Application.ActivityLifecycleCallbacks, IBusiness {

    /**
     * Set in attachBaseContext, in onCreate and in the create and resume callbacks; get(Context)
     * fills it from the application context only while it is still null.
     */
    private static MainApplication instance;
    /**
     * Language captured when any page pauses, or when the main page resumes with none recorded;
     * onConfigurationChanged compares the new language with it to decide whether to end the
     * process.
     */
    private String language;

    /**
     * Runs only in the main or game process and returns false anywhere else, so other processes
     * get no network clients, router modules, image loaders or crash uploader from here. The
     * channel code and default language are set before the router modules start, and
     * ModulePathInfo is made the provider before initApplicationModules and
     * initPermissionAgreeModules read its path lists. Returns true once every step has run.
     */
    private boolean initProcessModules() {
        boolean initALL = BBHelper.isMainProcess() || BBHelper.isGameProcess();
        if (!initALL) {
            return false;
        }

        ProjectHelper.setChCode(ChannelUtil.getChannel(this));
        LanguageUtil.setLanguage(UIUtil.getLanguage());//default language
        initNetwork();
        ARouterManager.getInstance().setModuleProvider(new ModulePathInfo());
        ARouterManager.getInstance().initApplicationModules();
        ARouterManager.getInstance().initPermissionAgreeModules();
        ImageLoaderManager.getInstance().init(this);//应用图片加载框架
        ImageLoaderManager.getInstance().setShowDefaultPic(false);
        KidsGlideImageLoader.init(this);
        Utils.init(this);
        ExceptionManager.getInstance().init();
        // The local CrashSaver catcher is added only when the app reports test mode, while the
        // uploader on the next line is set in every case.
        if (KidsAppUtil.isAppTestMode()) {
            ExceptionManager.getInstance().addCatcher(new CrashSaver());
        }
        ExceptionManager.getInstance().setExceptionUploader(MainApplication::reportException);
        return true;
    }

    /**
     * Called from attachBaseContext, so any cleanup runs before onCreate. Only the main process on
     * a device not classed as low checks space, and cleanup runs when free bytes are at or below
     * the limit, because the early return needs strictly more. For example, with a 200 MB limit
     * and 150 MB free, the log prints 150 and 200 and cleanup starts; with exactly 200 MB free it
     * also starts.
     */
    private void checkLowSpace() {
        //主进程中剩余空间不足时执行清理
        if (BBHelper.isMainProcess() && !UIUtil.isLowDevice()) {
            KidsLowSpaceCleanUtil.setTestMode(false);
            long freeStorageByte = SdUtil.getSDAvailableSizeByte();
            if (freeStorageByte > KidsLowSpaceCleanUtil.getMinSpaceLimit()) {
                return;
            }
            //开始执行清理动作
            Log.d("App_Space_Clean",
                    String.format(
                            "当前设备剩余空间大小：%sM, 小于最%sM，执行清理动作",
                            freeStorageByte / 1024L / 1024L,
                            KidsLowSpaceCleanUtil.getMinSpaceLimit() / 1024L / 1024L
                    )
            );
            KidsLowSpaceCleanUtil.getInstance()
                    .init(this)
                    .doCleanup();
        }
    }

    /**
     * Gives the download foreground service its ticker, content and finished texts from string
     * resources. It is reached only through initDelayedModules, ten seconds after onCreate, and
     * only in the main process on a device not classed as low.
     */
    private void initDownloadService() {
        //主进程初始化下载服务默认文本
        if (BBHelper.isMainProcess() && !UIUtil.isLowDevice()) {
            PackageDownForegroundService.setTickerText(getString(R.string.download_downloading));
            PackageDownForegroundService.setContentText(getString(R.string.download_downloading));
            PackageDownForegroundService.setFinishedText(getString(R.string.download_completed));
        }
    }

    /**
     * The page-loading callback is registered with LoadSir in the main process only, so LoadSir
     * pages in other processes have no such callback.
     */
    private void initLoadSir() {
        if (BBHelper.isMainProcess()) {
            LoadSir.beginBuilder()
                    .addCallback(new PageDataLoadingCallBack())
                    .commit();
        }
    }

    /**
     * 设置WebView.setDataDirectorySuffix，以确保在同应用中WebView数据目录不会冲突
     */
    private void setWebViewDataSuffix() {
        // The suffix API exists from Android 9. Only secondary processes get a suffix: the main
        // process, whose name equals the package name, keeps the default directory. For a process
        // named pkg:game the suffix becomes pkg:gamewebview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = BBHelper.getProcessName();
            String packageName = getApplicationContext().getPackageName();
            if (!packageName.equals(processName)) {
                // WebView throws IllegalStateException if it was already used in this process. The
                // catch keeps that from crashing onCreate.
                try {
                    WebView.setDataDirectorySuffix(processName + "webview");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initDelayedModules() {
        initDownloadService();
    }

    /**
     * Returns the shared instance, casting cxt's application context into it when it is unset. A
     * failed cast is printed and the current value, which may be null, is returned. A null cxt
     * with no instance also gives null.
     */
    public static MainApplication get(Context cxt) {
        try {
            if (instance == null && cxt != null) {
                instance = (MainApplication) cxt.getApplicationContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * If the first ARouter.init throws, the error is logged and init is tried once more. A second
     * failure is not caught and propagates out of onCreate.
     */
    private void initARouter() {
        // The tables go in first: ARouter.init then finds its own interceptor service (group "arouter").
        addRouteGroups();
        try {
            ARouter.init(this);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            Timber.d("初始化奔溃重新加载Debug");
            ARouter.init(this);
        }
    }

    /**
     * ARouter.init finds route tables by scanning the APK's dex files, which finds none where the
     * tables were not packed that way. Each route group table kept in the app is added here by name;
     * a table that is not in this build is skipped.
     */
    private void addRouteGroups() {
        // Each name must match the generated class suffix exactly, because it becomes the class
        // name ARouter$$Group$$ followed by the name. The list starts with 32 names.
        String[] groups = {"BaseService", "Color_Color", "Color_Graft",
                "Color_ObdeTro", // the colour rate path, on the host's review plugin
                "Plugin_Account", "Plugin_Ad_Base", "Plugin_Ad_Ump", "Plugin_Aiolos", "Plugin_Course",
                "Plugin_Crash", // the crash plugin's table (PluginCrash)
                "Plugin_Firebase", "Plugin_Firebase_Developer_Config", "Plugin_GameFix", "Plugin_GooglePay",
                "Plugin_GoogleUpdate", "Plugin_GoogleVerify", "Plugin_ObdeTro", "Plugin_RecBox", "Plugin_Rest", "Plugin_Sharjah",
                "Plugin_SydeTix", "Plugin_TelraRix", "Plugin_Theme", "Plugin_Timer", "Plugin_VideoOl", "Plugin_WebView", "Plugin_World",
                "Plugin_WorldParentCenter", "Plugin_YoutubeVideo", "kids", "verify", "arouter"};
        // The array grows with Arrays.copyOf, and each new slot is filled from the end. The first
        // copy takes the 32 starting names to 33 with Plugin_GameRoute last, and after every
        // addition below there are 45.
        groups = java.util.Arrays.copyOf(groups, groups.length + 1); // the game route plugin's table
        groups[groups.length - 1] = "Plugin_GameRoute";
        groups = java.util.Arrays.copyOf(groups, groups.length + 2); // ADS: the colour part's ad and consent paths, on the host's plugins
        groups[groups.length - 2] = "Color_Ad_Base";
        groups[groups.length - 1] = "Color_Ad_Ump";
        groups = java.util.Arrays.copyOf(groups, groups.length + 2); // the colour part's gate and web pages, on the host's
        groups[groups.length - 2] = "Color_GoogleVerify";
        groups[groups.length - 1] = "Color_WebView";
        groups = java.util.Arrays.copyOf(groups, groups.length + 2); // the colour part's Aiolos and Firebase paths, on the host's
        groups[groups.length - 2] = "Color_Aiolos";
        groups[groups.length - 1] = "Color_Firebase";
        groups = java.util.Arrays.copyOf(groups, groups.length + 1); // the game plugin's table (PluginGame, GamePao's path)
        groups[groups.length - 1] = "Plugin_Game";
        groups = java.util.Arrays.copyOf(groups, groups.length + 2); // the member and subscribe plugins (MemberPao, SubscribePao)
        groups[groups.length - 2] = "Plugin_Member";
        groups[groups.length - 1] = "Plugin_Subscribe";
        groups = java.util.Arrays.copyOf(groups, groups.length + 1); // the world's gate path (world VerifyPao), on the running gate
        groups[groups.length - 1] = "Plugin_Verify";
        groups = java.util.Arrays.copyOf(groups, groups.length + 1); // the graft plugin's table (PluginGraft, GraftPao's path)
        groups[groups.length - 1] = "Plugin_Graft";
        groups = java.util.Arrays.copyOf(groups, groups.length + 1); // the Google ad plugin's table (PluginAdGoogle, AdGooglePao's path)
        groups[groups.length - 1] = "Plugin_Ad_Google";
        // Each table is loaded by reflection. Any Throwable, whether a missing class, a failed
        // newInstance or a wrong cast, is logged and the loop moves on, so one bad table never
        // stops the rest.
        for (String group : groups) {
            try {
                // The tables keep lower-case copies of their paths, which ARouter.addRouteGroup refuses,
                // so each group is added under its own name.
                LogisticsCenter.addRouteGroupDynamic(group, (IRouteGroup) Class.forName(
                        "com.alibaba.android.arouter.routes.ARouter$$Group$$" + group).newInstance());
            } catch (Throwable e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * Runs on a worker thread through initAutoLayoutAsync, not on the main thread. The phone
     * configuration's height is passed as the first screen-size argument and its width as the
     * second.
     */
    private void initAutoLayout() {
        /*
         * 初始化scale，设置设计尺寸及屏幕方向，
         * 并将手机宽高传入
         */
        AutoLayoutScale.init();
        AutoLayoutScale.setDesignSize(MainApplication.this, 1920, 1080);/*1920*1080*/
        AutoLayoutScale.setOrientation(AutoLayoutScale.Orientation.LANDSCAPE);
        AutoLayoutScale.setScreenSize(KidsUIUtil.getPhoneConf().getHeight(),
                KidsUIUtil.getPhoneConf().getWidth());
        AutoLayout.initScreenSize(MainApplication.this); // AutoLayout takes this size at the start (BusinessApplication's initScreenSize), so no page's first ScreenSizeManager snapshot is 0x0
    }

    /**
     * Runs before onCreate and before any content provider starts, so instance is usable from
     * here. Module setup, graft setup and the low-space check all take place this early.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        ModuleManager.initAttachBaseContext(this);
        BBGraftInitHelper.init(this);
        checkLowSpace();
    }

    /**
     * Touches the network and DNS cache singletons so they are created now, and hands the download
     * manager the current sampling value. It is called from initProcessModules, so only the main
     * and game processes run it.
     */
    @Override
    public void initNetwork() {
        KidsNetwork.getInstance();
        DownloadManager2.setSampling(TakeSampleUtils.getSampling());
        DnsServerCache.getInstance();
    }

    /**
     * The page is marked as main when ActivityManager recognises it, made current and added to the
     * page list before the router listeners run, so those listeners already see the updated state.
     */
    @Override
    public void onActivityCreated(Activity act, Bundle bundle) {
        instance = this;
        if (ActivityManager.getDefault().isMainActivity(act)) {
            ActivityManager.getDefault().setMainActivity(act);
        }
        ActivityManager.getDefault().setCurActivity(act);
        ActivityManager.getDefault().addActivity(act);
        for (IARouteActivityLifecycle listener : ARouterManager.getInstance().getActivityLifecycles()) {
            listener.onActivityCreated(act, bundle);
        }
    }

    /**
     * ActivityManager drops the page first; then each router lifecycle listener is told.
     */
    @Override
    public void onActivityDestroyed(Activity act) {
        ActivityManager.getDefault().activityDestroy(act);
        for (IARouteActivityLifecycle listener : ARouterManager.getInstance().getActivityLifecycles()) {
            listener.onActivityDestroyed(act);
        }
    }

    @Override
    public void onActivityPaused(Activity act) {
        // Capturing the language at every pause gives onConfigurationChanged a baseline to compare
        // against.
        language = UIUtil.getLanguage();
        for (IARouteActivityLifecycle listener : ARouterManager.getInstance().getActivityLifecycles()) {
            listener.onActivityPaused(act);
        }
    }

    /**
     * Only the main page fills in a missing language, using getLanguage(true). Any page resuming
     * becomes the current page.
     */
    @Override
    public void onActivityResumed(Activity act) {
        instance = this;
        if (ActivityManager.getDefault().isMainActivity(act)) {
            ActivityManager.getDefault().setMainActivity(act);
            if (TextUtils.isEmpty(language)) {
                language = UIUtil.getLanguage(true);
            }
        }
        ActivityManager.getDefault().setCurActivity(act);
        for (IARouteActivityLifecycle listener : ARouterManager.getInstance().getActivityLifecycles()) {
            listener.onActivityResumed(act);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle bundle) {
        for (IARouteActivityLifecycle listener : ARouterManager.getInstance().getActivityLifecycles()) {
            listener.onActivitySaveInstanceState(act, bundle);
        }
    }

    /**
     * A started page is marked as main when ActivityManager recognises it, even before it resumes.
     */
    @Override
    public void onActivityStarted(Activity act) {
        if (ActivityManager.getDefault().isMainActivity(act)) {
            ActivityManager.getDefault().setMainActivity(act);
        }
        for (IARouteActivityLifecycle listener : ARouterManager.getInstance().getActivityLifecycles()) {
            listener.onActivityStarted(act);
        }
    }

    @Override
    public void onActivityStopped(Activity act) {
        for (IARouteActivityLifecycle listener : ARouterManager.getInstance().getActivityLifecycles()) {
            listener.onActivityStopped(act);
        }
    }

    /**
     * Skipped on devices classed as low. The first change with no language recorded only stores
     * the language. A later change to a different language finishes every page and kills this
     * process. For example, with en stored, a change to fr ends the process, while a change that
     * keeps en does nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!UIUtil.isLowDevice()) {
            String lan = UIUtil.getLanguage(true);
            if (TextUtils.isEmpty(language)) {
                language = lan;
            } else {
                if (!TextUtils.equals(lan, language)) {
                    ActivityManager.getDefault().finishAllActivity();
                    Process.killProcess(Process.myPid());
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setWebViewDataSuffix(); // before anything in this process can use a WebView
        LiteBusiness.INSTANCE.setInstance(this); // the world business base's host answers from this app
        registerActivityLifecycleCallbacks(new ActivityManagerCallbacks(null)); // the world base's page list (as UtilInit keeps it)
        registerReceiver(new KidsNetReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)); // the world net state follows network changes (as UtilInit registers it)
        registerActivityLifecycleCallbacks(new EyeHelperLifecycleCallbacks()); // the eye-protect view on world pages (as UtilInit registers it)
        PopupSDK.eyeConfig = new DrawingOrderCallback(20); // and on world popups (as UtilInit sets it)
        registerActivityLifecycleCallbacks(new com.jalnoren.plugin.base.utils.KidsAppUtilActivityCallbacks()); // plugin-base's page count and foreground state (as ActivityLifecycleTask registers it)
        com.jalnoren.world.component.util.base.sound.KidsSoundUtil.soundIdGetter = new com.jalnoren.world.component.util.base.sound.KidsSoundUtil.ISoundResIDGetter() { // the world click sounds (as UtilInit sets them)
            @Override public int getClick() { return com.jalnoren.plugin.base.R.raw.effect_common_click; }
            @Override public int getClose() { return com.jalnoren.plugin.base.R.raw.effect_common_close; }
        };
        registerActivityLifecycleCallbacks(ScreenSizeManager.INSTANCE.getLifecycleCallbacks()); // a page that resumes at a new screen size is handled by this host's mode (as UtilInit registers and sets it; the other two modes are 1, their default)
        ScreenSizeManager.setAdaptationMode(getScreenAdaptationMode());
        // The IpcRestartManager state goes to 2 here and to 3 near the end of onCreate, around the
        // setup between them.
        IpcRestartManager.get().setState(2);
        ModuleManager.init(this, false);
        // Test mode is cleared before KidsAppUtil.init and before the test-mode checks further
        // down in onCreate.
        KidsAppUtil.setAppTestMode(false);
        Timber.plant(new TimberDebugTree());
        KidsAppUtil.init(this);
        // These developer settings are read from FirebasePriteDex each time they are asked
        // for, not cached here.
        KidsAppUtil.setGetDevelopConfig(new KidsAppUtil.GetDevelopConfig() {
            @Override
            public boolean isMainProcessAutoExit() {
                return FirebasePriteDex.getInstance().isMainProcessAutoExit();
            }

            @Override
            public boolean gameFinishAllActivity() {
                return FirebasePriteDex.getInstance().isGameFinishAllActivity();
            }

            @Override
            public int getLiveBackgroundTime() {
                return FirebasePriteDex.getInstance().getLiveBackgroundTime();
            }
        });
        // ProcessController hears every foreground change. The first foreground after process
        // start returns early, so the ad foreground event, the interstitial and animation playback
        // are skipped on that launch and only happen on returns from the background. The flag
        // lives in this one callback object.
        KidsAppUtil.setKidsProcessStatus(new KidsAppUtil.KidsProcessStatus() {
            //首次进入前台不处理
        private boolean firstForegroundHandled = false;

        @Override
        public void onProcessForeground() {
            ProcessController.onStart();
            if (!firstForegroundHandled) {
                firstForegroundHandled = true;
                return;
            }
            AdBasePao.Companion.sendOnForeground();
            //主进程进入前台
            if (BBHelper.isMainProcess() && !ConfigInitHelper.getInstance().isLowMemHideAd()) {
                KidsThreadUtil.exeSubLoop(WebViewManager.get()::showInterstitialAd);
            }
            MagicHelper.getInstance().setPlayEnable(true);
        }

        // Going to the background turns off animation playback and sends the ad background event.
        // In the main process it also clears Glide's memory cache, and when no game has started
        // there it records the new-user point.
        @Override
        public void onProcessBackground() {
            ProcessController.onStop();
            AdBasePao.Companion.sendOnBackground();
            MagicHelper.getInstance().setPlayEnable(false);
            if (BBHelper.isMainProcess()) {
                GlideApp.get(MainApplication.this).clearMemory();
            }
            if (BBHelper.isMainProcess() && !WorldUtil.isGameStarted()) {
                AioNewUserPoint.newUserIn2Mins("退后台", null);
            }
        }
    });
        initARouter();
        BBGraftManager.getInstance().onApplicationCreate(this);
        // The graft UI callback and process-status callback are added only in processes that
        // BBGraftManager accepts, after its onApplicationCreate has run.
        if (BBGraftManager.isAvailableProcess()) { // the host's UI for the graft part (its home's close button, loading view, verifies), as AppInit sets it
            BBGraftInitHelper.setUICallback(new GraftApp.GraftUICallback());
            com.jalnoren.plugin.base.utils.KidsAppUtil.INSTANCE.getProcessStatusCallbacks().add(new GraftApp.GraftProcessStatusCallBack()); // the part's foreground report (resume time, WorldUtil.onGameResume), as AppInit adds it
        }
        if (BBHelper.isMainProcess()) {
            // The logger is set up in the main process only, with the test-mode flag passed both
            // when it is built and to init.
            BBLogger.getInstance(
                    this,
                    KidsAppUtil.isAppTestMode()
            ).init(1, KidsAppUtil.isAppTestMode(), "");
        }
        KidsSpUtil.init();
        AppGlobal.initSet(); // after the store is set up: AppGlobal's statics read the stored net config
        Once.initialise(this);//初始化 仅仅执行一次
        if (BBHelper.isMainProcess()) { // a new main process starts with no game open (as UtilInit resets the stored flags)
            com.jalnoren.world.business.base.module.game.GamePao.setLaunched(false);
            com.jalnoren.world.business.base.module.game.GamePao.setStarted(false);
        }
        // The developer-kit domain flags are read only in test builds, and AppUtil's debug flag is
        // then set from the domain-debug value.
        if (KidsAppUtil.isAppTestMode()) {//非正式包才初始化
            KidsAppUtil.setDomainDebug((Boolean) new DevelopKitAppDebug().getData());
            KidsAppUtil.setDomainPreview((Boolean) new DevelopKitPreviewMode().getData());
            KidsAppUtil.setDomainStaging((Boolean) new DevelopKitDomainStaging().getData());
            //同步调试模式
            AppUtil appUtil = AppUtil.getDefault();
            appUtil.setDebug(KidsAppUtil.isDomainDebug());
        }
        //IPC初始化
        IPCInitHelper.init(this);
        // AutoLayout starts on a worker thread, and initProcessModules runs without waiting for
        // it.
        initAutoLayoutAsync();
        initProcessModules();
        this.registerActivityLifecycleCallbacks(this);//实时activity生命周期监听
        //忽略未处理的Rx异常
        RxJavaPlugins.setErrorHandler(MainApplication::ignoreRxError);
        // For Android 9+, exempt all hidden APIs from restrictions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            HiddenApiBypass.addHiddenApiExemptions("");
        }
        //处理系统的SP锁
        SpWaitKiller.builder(this).build().work();
        // Marks the end of the synchronous setup; LoadSir and the delayed step follow.
        IpcRestartManager.get().setState(3);
        initLoadSir();
        // The download texts are set ten seconds later on the main thread.
        scheduleDelayedInit();
    }

    /**
     * Drops any callback whose class name contains Utils' class name, which covers Utils and its
     * nested classes, without warning. Every other callback is registered as usual, including the
     * ones onCreate adds, because they all go through this override.
     */
    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        //忽略Utils注入
        if (callback.getClass().getName().contains(Utils.class.getName())) {
            return;
        }
        super.registerActivityLifecycleCallbacks(callback);
    }

    /**
     * On Android 14 and later, receivers registered through this two-argument form are marked not
     * exported, so broadcasts from other apps are not delivered to them. The KidsNetReceiver from
     * onCreate is registered this way.
     */
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * Applies the same not-exported rule on Android 14 and later to the form that takes a
     * permission and a handler.
     */
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

    private void scheduleDelayedInit() {
        // The delay is 10000 ms, and initDelayedModules runs on the main thread.
        KidsThreadUtil.executeMainDelay(this::initDelayedModules, 10000);
    }

    /**
     * 异步初始化 AutoLayout
     */
    private void initAutoLayoutAsync() {
        KidsThreadUtil.executeMore(this::initAutoLayout, "AutoLayout#init");
    }

    /**
     * Set as the ExceptionManager uploader. In the main process it logs the error text and sends
     * it as a develop exception point, prefixed with the thread name and a semicolon; for example,
     * thread main and text NPE give main;NPE. Other processes only write a log line.
     */
    private static void reportException(Thread t, Throwable e, String errorStr) {
        if (BBHelper.isMainProcess()) {
            KidsLogUtil.releaseLogI("BuglyInfo: ExceptionManager 主进程=" + errorStr);
            AioDevelopAppPoint.exception(t.getName() + ";" + errorStr);
        } else {
            KidsLogUtil.releaseLogI("BuglyInfo: ExceptionManager 非主进程直接退出");
        }
    }

    private static void ignoreRxError(Throwable th) throws Exception {
    }

    // IBusiness, the host that the world business base's parts ask through LiteBusiness.instance.

    /** The game route's product config fetch waits on plugin-base's gamecore GameNetwork (out): nothing is fetched. */
    @Override
    public void fetchConfig(GameProductInfoBean data) {
    }

    /** True while the home (the main page) is open. */
    @Override
    public boolean isMainStarted() {
        // Returns false when no main page has been recorded or the recorded one is finishing.
        Activity main = ActivityManager.getDefault().getMainActivity();
        return main != null && !main.isFinishing();
    }

    /** The app's start runs in onCreate above, so a page has nothing more to start. */
    @Override
    public void initApp() {
    }

    @Override
    public void openParentCenter(Integer flags) {
        // The parent centre is looked up by router path and shown only when the result implements
        // IParentCenter. Nothing happens for null or any other type.
        Object parent = PluginManager.getPlugin("/Plugin_WorldParentCenter/WorldParentCenter");
        if (parent instanceof IParentCenter) {
            ((IParentCenter) parent).showParentCenter();
        }
    }

    @Override
    public String getChannel() {
        // Returns the channel code that initProcessModules stores from ChannelUtil.
        return ProjectHelper.getChCode();
    }

    @Override
    public boolean isInternationApp() {
        return true;
    }

    /** The business game router (plugin-base's GameRouter) is out; the routes answer as with no host. */
    @Override
    public IGameRouter getGameRouter() {
        // A new EmptyGameRouter is built on every call.
        return new EmptyGameRouter();
    }

    @Override
    public IGameProvider getGameProvider() {
        // A new GameProvider is built on every call.
        return new GameProvider();
    }

    /** plugin-base's WorldReport, as the other version's UtilInit handed it in. */
    @Override
    public IReport getReport() {
        return new com.jalnoren.plugin.base.analytics.WorldReport();
    }

    /** plugin-base's WebViewRouter, as the other version's UtilInit handed it in. */
    @Override
    public IWebViewRouter getWebViewRouter() {
        return new com.jalnoren.plugin.base.webview.WebViewRouter();
    }

    /** The global config the server sent, as ConfigInitHelper reads it. */
    @Override
    public Map<?, ?> getConfigMap() {
        return BBConfig.getInstance().getConfig();
    }

    @Override
    public int getScreenAdaptationMode() {
        // Mode 2 is the value onCreate hands to ScreenSizeManager; the Cocos and Unity modes below
        // stay at 1.
        return 2;
    }

    @Override
    public int getCocosScreenAdaptationMode() {
        return 1;
    }

    @Override
    public int getUnityScreenAdaptationMode() {
        return 1;
    }

    @Override
    public boolean needLimitMemoryUsage() {
        return com.jalnoren.plugin.base.utils.UIUtil.isMemoryLimited();
    }

    @Override
    public IVerifyProcessor getVerifyProcessor() {
        // Every scene gets the same parent-helper audio resource.
        return scene -> com.jalnoren.plugin.base.R.raw.audio_parent_helper;
    }

    @Override
    public List<String> getSubscribeProductIDList() {
        // A fixed list of two subscription product IDs, built anew on every call.
        return Arrays.asList("subs_vip", "subs_vip_year");
    }

    @Override
    public boolean isPlayPassEnable() {
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
