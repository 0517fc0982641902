/*
 * Acts as the per-process graft controller. It loads the product managers named in the app
 * meta-data, sets up IPC tags for the graft processes, and forwards the host's account, UI and
 * protocol callbacks. init must run first: it installs this object through BBGraftManager.setImpl,
 * fills productManagerMap and registers the IPC tags. onApplicationCreate then sets up persistence
 * and, in graft processes, the current product, which BBGraftHelper.getGraftType selects from that
 * map. Entry, exit and VIP refresh go through the annotated *Impl methods, whose process tags name
 * where each call is meant to run.
 */
package com.ralbetec.jalnoren.graft;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.BBInitHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.cocos2dx.BBCocos2dxConfig;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.graft.core.GraftSpManager;
import com.ralbetec.jalnoren.graft.core.RestoreUtil;
import com.ralbetec.jalnoren.graft.template.BaseGraftProductManager;
import com.ralbetec.jalnoren.graft.core.GraftAppInfo;
import com.ralbetec.jalnoren.graft.template.IGraftAccount;
import com.ralbetec.jalnoren.graft.template.IGraftCallback;
import com.ralbetec.jalnoren.graft.template.IGraftCommonCallback;
import com.ralbetec.jalnoren.graft.template.IGraftInitCallback;
import com.ralbetec.jalnoren.graft.template.IGraftManager;
import com.ralbetec.jalnoren.graft.template.IGraftProductManager;
import com.ralbetec.jalnoren.graft.template.IGraftUICallback;
import com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.IPCInitHelper;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;
import com.ralbetec.jalnoren.packmanager.CustomConfig;
import com.ralbetec.jalnoren.packmanager.PackStateManager;
import com.ralbetec.jalnoren.persist.core.PersistConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ExceptionLogger;

@Keep
public class BBGraftManagerImpl implements IGraftManager {

    public static final String TAG="BBGraft";

    /**
     * Prefix for the stored total size; the product id is appended, so product p1 is stored under
     * graftGameTotalSize_p1.
     */
    private static final String KEY_GAME_TOTAL_SIZE = "graftGameTotalSize_";

    /**
     * Keyed by each manager's getGraftType, so a later manager with the same type replaces the
     * earlier one; while empty, enable() returns false.
     */
    private final Map<String,BaseGraftProductManager> productManagerMap=new HashMap();

    /**
     * Cached after the first non-null getAppInfo result; while no current product callback is
     * found it stays null and the lookup is retried on the next call.
     */
    private GraftAppInfo graftAppInfo;

    private IGraftCallback graftCallback;

    private IGraftAccount accountCallback;

    private IGraftUICallback uiCallback;

    /**
     * Activities of this process, filled only after registerLifecycle has run in a graft process;
     * clearActivity finishes them on exit.
     */
    private List<Activity> activityList=new ArrayList<>();

    /**
     * Set by onEnterGraftImpl and cleared by onExitGraft; refreshVipState reads it through
     * isGraftMainStarted.
     */
    private boolean mIsGraftMainStarted;

    /**
     * Makes initOnApplicationCreate run its product setup once; it is set only after a non-empty
     * graft type has been found.
     */
    private boolean isInitOnApplicationCreate=false;

    @DynamicIPCAnnotation(processTag = "Main")
    public static void Test111(){
        LogUtil.e(TAG,"********** Test111 : "+BBHelper.getProcessName());
    }

    @Override
    public boolean enable() {
        // True once at least one product manager has been loaded or added.
        return !productManagerMap.isEmpty();
    }
    @Override
    public boolean enable(String productId) {
        IGraftProductManager manager=getProductManager(productId);
        return manager!=null;
    }

    /**
     * When false, initProduct skips the SharjahProxy setup; it defaults to true.
     */
    private boolean sharjahEnable=true;

    public void enableSharjah(boolean enable) {
        sharjahEnable=enable;
    }

    /**
     * Builds the package-qualified names of the five graft processes as a fresh array on each
     * call, e.g. package com.x gives com.x:graft_main.
     */
    private String[] availableProcess(){
        return new String[] {

                BBHelper.getPackageName()+":graft_main",
                BBHelper.getPackageName()+":graft_game",
                BBHelper.getPackageName()+":graft_game_sub",
                BBHelper.getPackageName()+":graft_game_play",
                BBHelper.getPackageName()+":graft_game_play_sub",
        };
    }

    @Override
    public boolean isAvailableProcess(String processName) {
        // An empty name stands for the caller's own process.
        if(TextUtils.isEmpty(processName)){
            processName= BBHelper.getProcessName();
        }
        String[] validProcessNames=availableProcess();
        for(String validProcessName:validProcessNames){
            if(TextUtils.equals(validProcessName,processName)){
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean isMainProcess(String processName) {
        if(TextUtils.isEmpty(processName)){
            processName= BBHelper.getProcessName();
        }
        // Only graft_main counts as main here, not the host app's main process.
        return TextUtils.equals(BBHelper.getPackageName()+":graft_main",processName);
    }

    @Override
    public boolean isDebugApp() {
        return BBGraftHelper.isDebugApp();
    }

    @Override
    public Map<String, String> getHeader() {
        // A live header from the callback is saved and returned; when it is null or empty, the
        // last saved header is returned instead.
        Map<String, String> map=getHeaderImpl();
        if(map==null||map.isEmpty()){
            return RestoreUtil.restoreHeader();
        }else {
            RestoreUtil.saveHeader(map);
        }
        return map;
    }

    @DynamicIPCAnnotation(instance = "getInstance", processTag = "Main")
    public Map<String, String> getHeaderImpl() {
        if(graftCallback==null){
            return null;
        }
        Map<String, String> header=graftCallback.getHeader();
        if(header!=null){
            // Copies ProductID, VerCode and VerID under S-prefixed keys in the map the callback
            // returned.
            header.put("SProductId",header.get("ProductID"));
            header.put("SVerCode",header.get("VerCode"));
            header.put("SVerID",header.get("VerID"));
        }
        return header;
    }

    @Override
    public long getTotalSize(String productId) {
        // Returns what updateTotalSize last stored for the product, or 0 when nothing was stored.
        return GraftSpManager.getInstance().getLong(KEY_GAME_TOTAL_SIZE + productId, 0);
    }

    /**
     * Must run before onApplicationCreate, because lookups there and later read productManagerMap,
     * which only loadProduct fills here.
     */
    public void init(Application application) {
        BBGraftManager.setImpl(this);
        BBInitHelper.onAttachBaseContext(application);
        IPCInitHelper.init(application);
        loadProduct();
        // Each graft process, graft_main included, registers the GraftMain authority (e.g.
        // com.x.graft.main.ipchelper) and tags itself Graft; graft_main additionally becomes the
        // IPC main process, tagged GraftMain.
        if(isAvailableProcess(null)){
            String authority=IPCHelper.getPackageName()+".graft.main.ipchelper";
            IPCHelper.registerAuthorityTag("GraftMain",authority);
            IPCHelper.setIPCMainProcessInfo("GraftMain",IPCHelper.getPackageName()+":graft_main",authority);
            IPCHelper.registerProcessNameTag("Graft");
        }
        if(isMainProcess(null)){
            IPCHelper.enableIPCMainProcess(true);
            IPCHelper.registerProcessNameTag("GraftMain");
        }
    }

    @Override
    public void onApplicationCreate(Application application) {
        // Processes that are neither the host's main process nor a graft process skip all setup.
        if(!BBHelper.isAppMaiProcess()&&!isAvailableProcess(null)){
            return;
        }
        BBInitHelper.onApplicationCreate(application,isDebugApp());
        IPCInitHelper.init(application);
        PersistConfig.setMMKVDefaultPath(BBGraftHelper.getMMKVDefaultPath());
        // The host main process only initialises persistence; graft processes also track
        // activities, replace platform logging and set up the current product.
        if(BBHelper.isAppMaiProcess()){
            Log.e(TAG,"init 11111 ");
            PersistConfig.init();
        }else if(isAvailableProcess(null)){
            registerLifecycle(application);
            BBInitHelper.replacePlatformLog();
            BBGraftManagerImpl.Test111();
            Log.e(TAG,"init 11111 ");
            PersistConfig.init();
            Log.e(TAG,"init 22222:"+BBHelper.getProcessName());
            initOnApplicationCreate(application);
        }
    }

    public void initOnApplicationCreate(Application application){
        if(isInitOnApplicationCreate){
            return;
        }
        String productId=BBGraftHelper.getGraftType();
        Log.e(TAG,"init onApplicationCreate : "+productId);
        if(TextUtils.isEmpty(productId)){
            return;
        }
        // Set before the setup below runs, so a call that fails part-way is not retried.
        isInitOnApplicationCreate=true;
        // Persistence files and the MMKV root are scoped per product, under the product's graft
        // root path plus /mmkv.
        PersistManager.setFileNameTag(productId);
        PersistConfig.setMMKVRootPath(BBHelper.getGraftRootFilePath(productId)+"/mmkv");

        PersistConfig.addBBPersistFileName("Cocos2dxPrefsFile_Game");
        PersistConfig.replacePlatformPersist();
        // Errors from the engine type or the cocos .so path are only printed, so the init callback
        // below still runs.
        try {
            EngineHelper.setGraftType(productId);
            String cocosSoPath= BBGraftHelper.getCocosSoPath();
            Log.e(TAG,"cocosSoPath:"+cocosSoPath);
            if(!TextUtils.isEmpty(cocosSoPath)){
                BBCocos2dxConfig.setCocos2dxSoPath(cocosSoPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IGraftInitCallback iGraftInitCallback=getInitCallback(BBGraftHelper.getGraftType());
        if(iGraftInitCallback!=null){
            iGraftInitCallback.onApplicationCreate(application);
        }
    }

    @Override
    public void exit() {
        Log.e(TAG,"exit on "+BBHelper.getProcessName());
        BBGraftHelper.setGraftType(null);
        // The param targets every process tagged Graft and names getInstance as the instance
        // accessor, matching the other annotated methods.
        DynamicIPCParam param=DynamicIPCParam.toAllProcess("Graft",true);
        param.instance="getInstance";
        BBGraftManagerImpl.this.exitImpl(param);
    }

    public void setAccountCallback(IGraftAccount callback) {
        this.accountCallback = callback;
    }

    public void setGraftCallback(IGraftCallback callback) {
        this.graftCallback = callback;
    }

    public void setUICallback(IGraftUICallback callback) {
        this.uiCallback = callback;
    }

    /**
     * Null outside graft processes or when no product is loaded.
     */
    private IGraftInitCallback getCurProductCallback(){
        if(enable()&&isAvailableProcess(null)){
            return getInitCallback(BBGraftHelper.getGraftType());
        }else {
            return null;
        }
    }

    @Override
    public GraftAppInfo getAppInfo() {
        if(graftAppInfo==null){
            IGraftInitCallback iGraftInitCallback=getCurProductCallback();
            if(iGraftInitCallback!=null){
                graftAppInfo=iGraftInitCallback.getAppInfo();
            }
        }
        return graftAppInfo;
    }

    @Override
    @DynamicIPCAnnotation(instance = "getInstance", processTag = "Main")
    public boolean toMemberCenter(String from, Map<String, String> extras) {
        // False when no host callback is set; the account checks below use the same default.
        return graftCallback!=null&&graftCallback.toMemberCenter(from,extras);
    }

    @Override
    @DynamicIPCAnnotation(instance = "getInstance", processTag = "Main")
    public boolean isSubscriber() {
        return accountCallback!=null&&accountCallback.isSubscriber();
    }

    @Override
    @DynamicIPCAnnotation(instance = "getInstance", processTag = "Main")
    public boolean isVip() {
        return accountCallback!=null&&accountCallback.isVip();
    }

    @Override
    @DynamicIPCAnnotation(instance = "getInstance", processTag = "Main")
    public boolean isLogin() {
        return accountCallback!=null&&accountCallback.isLogin();
    }

    @Override
    @DynamicIPCAnnotation(instance = "getInstance", processTag = "Main")
    public void login() {
        if(accountCallback!=null){
            accountCallback.login();;
        }
    }

    @Override
    public boolean showMainPageLoadingView(Activity activity) {
        // Without a UI callback the loading view is reported as not shown.
        if(uiCallback!=null){
            return uiCallback.showMainPageLoadingView(activity);
        }
        return false;
    }

    @Override
    public void addViewToMainPage(String type, RelativeLayout relativeLayout) {
        if(uiCallback!=null){
            uiCallback.addViewToMainPage(type, relativeLayout);
        }
    }

    @Override
    public void requireTrafficAccessVerify(Activity activity, IGraftCommonCallback<Boolean> callback) {
        if(uiCallback!=null){
            uiCallback.requireTrafficAccessVerify(activity,callback);
        }else {
            // Without a UI callback the verification counts as passed, and the callback gets true
            // at once; parent verification below does the same.
            if(callback!=null){
                callback.onResult(true);
            }
        }
    }

    @Override
    public boolean needTrafficAccessVerify() {
        if(uiCallback!=null){
            return uiCallback.needTrafficAccessVerify();
        }
        return false;
    }

    @Override
    public void requireParentVerify(Activity current, IGraftCommonCallback<Boolean> callback) {
        if(uiCallback!=null){
            uiCallback.requireParentVerify(current,callback);
        }else {
            if(callback!=null){
                callback.onResult(true);
            }
        }
    }

    @Override
    public void addDeeplinkBackView(String type, RelativeLayout relativeLayout) {
        if(uiCallback!=null){
            uiCallback.addDeeplinkBackView(type, relativeLayout);
        }
    }

    public void addProduct(BaseGraftProductManager manager) {
        // Replaces any manager already stored under the same graft type.
        productManagerMap.put(manager.getGraftType(),manager);
    }

    private void loadProduct(){
        // Each meta-data key starting with bbgraft_product names a class with a public no-arg
        // constructor. A class that fails to load is printed and skipped, so the other products
        // still load.
        BaseBundle bundle= BBHelper.getAppMetaData();
        if(bundle==null){
            return;
        }
        Set<String> keySet=bundle.keySet();
        Iterator<String> it=keySet.iterator();
        while (it.hasNext()){
            String key=it.next();
            if(key.startsWith("bbgraft_product")){
                try {
                    String value=bundle.getString(key);
                    if(!TextUtils.isEmpty(value)){
                        Class cls=Class.forName(value);
                        Constructor constructor=cls.getConstructor();
                        BaseGraftProductManager manager=(BaseGraftProductManager)constructor.newInstance();
                        addProduct(manager);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }


    @Override
    public IGraftProductManager getProductManager(String productId) {
        return productManagerMap.get(productId);
    }

    /**
     * Does the same map lookup as getProductManager, typed as the init callback, and returns null
     * for an empty id.
     */
    public IGraftInitCallback getInitCallback(String productId) {
        if(TextUtils.isEmpty(productId)){
            return null;
        }else {
            return productManagerMap.get(productId);
        }
    }

    @Override
    @DynamicIPCAnnotation(instance = "getInstance", processTag = "Main")
    public String dispatchProtocol(String protocol) {
        // Returns null when no host callback is set.
        if(graftCallback!=null){
            return graftCallback.dispatchProtocol(protocol);
        }
        return null;
    }

    @Override
    @DynamicIPCAnnotation(instance = "getInstance", processTag = "GraftMain")
    public String dispatchProtocolToPack(String protocol) {
        // Carries the GraftMain tag and is the reverse of dispatchProtocol: it hands a host
        // protocol string to the current product and returns null when no product matches.
        String productId=BBGraftHelper.getGraftType();
        IGraftInitCallback iGraftInitCallback=getInitCallback(productId);
        if(iGraftInitCallback!=null){
            return iGraftInitCallback.dispatchProtocolFromHost(protocol);
        }
        return null;
    }

    private void registerLifecycle(Application application){
        // An activity is added on create, start or resume, whichever is seen first, and is removed
        // only on destroy; pause and stop leave it listed.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if(!activityList.contains(activity)){
                    activityList.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if(!activityList.contains(activity)){
                    activityList.add(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if(!activityList.contains(activity)){
                    activityList.add(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }
        });
    }

    public void initProduct(Activity activity, Runnable initRunnable) {
        // Returns early for a null activity, outside graft processes, or when there is no graft
        // type; any throwable is printed, not rethrown.
        try {
            if(activity == null) {
                return;
            }
            if(!isAvailableProcess(null)){
                return;
            }
            String productId=BBGraftHelper.getGraftType();
            if(TextUtils.isEmpty(productId)){
                return;
            }
            // Runs only in graft_main, only while enabled, and only for product ids other than
            // GRAFT_ABC and GRAFT_PRINCESS. The app info productId is parsed as an int, so a
            // non-numeric id throws and ends initProduct through the catch below.
            if(sharjahEnable&&isMainProcess(null)&&!TextUtils.equals(productId,"GRAFT_ABC")&&!TextUtils.equals(productId,"GRAFT_PRINCESS")){
                GraftAppInfo appInfo=getAppInfo();
                if(appInfo!=null){
                    SharjahProxy.getInstance().setCProductID(Integer.parseInt(appInfo.productId));
                    SharjahModule.init();
                    Log.d(TAG,"初始化沙迦代理");
                }
            }
            IGraftInitCallback iGraftProductManager=getInitCallback(productId);
            // The completion stores the total size, reports entry and adds a pack listener, all
            // only in graft_main; the caller's initRunnable then runs in whatever process the
            // completion runs in.
            iGraftProductManager.initProduct(activity, new Runnable() {
                @Override
                public void run() {
                    if(isMainProcess(null)){
                        updateTotalSize();
                        onEnterGraft();
                        PackStateManager.getInstance().addPackStateUpdateListener(new PackStateManager.IPackStateUpdateListener() {
                            @Override
                            public void onPackStateUpdate(String packID) {
                                // Size refreshes wait until CustomConfig has been initialised.
                                if(CustomConfig.getInstance().hasInit()){
                                    updateTotalSize();
                                }
                            }
                        });
                    }
                    if(initRunnable != null) {
                        initRunnable.run();
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Runs in every graft process; the graft main process cleans up before exiting
    @DynamicIPCAnnotation(isDynamic = true)
    public void exitImpl(DynamicIPCParam param) {
        Log.e(TAG,"exitImpl on "+BBHelper.getProcessName());
        // graft_main stores sizes, notifies the host and finishes its activities, then exits after
        // a delay of 10 through ThreadManager; other processes exit at once.
        if(isMainProcess(null)){
            updateTotalSize();
            onExitGraft();
            clearActivity();
            ThreadManager.delay(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            },10);
        }else {
            System.exit(0);
        }
    }

    @DynamicIPCAnnotation(processTag = "Main",async = true,instance = "getInstance")
    public void onEnterGraftImpl() {
        Log.e("GraftTest","onEnterGraft:"+BBHelper.getProcessName());
        // Marks graft as started for isGraftMainStarted and passes the current graft type to the
        // host callback.
        mIsGraftMainStarted=true;
        if(graftCallback!=null){
            graftCallback.onEnterGraft(BBGraftHelper.getGraftType());
        }
    }

    @DynamicIPCAnnotation(instance = "getInstance", processTag = "Main")
    public boolean isGraftMainStarted(){
        return mIsGraftMainStarted;
    }

    public void onEnterGraft() {
        // Plain wrapper used from the completion in initProduct.
        onEnterGraftImpl();
    }

    @DynamicIPCAnnotation(processTag = "Main",async = true,instance = "getInstance")
    public void onExitGraft(){
        Log.e("GraftTest","onExitGraft:"+BBHelper.getProcessName());
        mIsGraftMainStarted=false;
        if(graftCallback!=null){
            graftCallback.onExitGraft(BBGraftHelper.getGraftType());
        }
    }

    @Override
    public void refreshVipState() {
        // A VIP refresh reaches the product only after entry has been reported; before that, or
        // after onExitGraft, it is dropped.
        if(isGraftMainStarted()){
            refreshVipStateImpl();
        }
    }

    @DynamicIPCAnnotation(processTag = "GraftMain",async = true,instance = "getInstance")
    public void refreshVipStateImpl(){
        IGraftInitCallback iGraftInitCallback=getInitCallback(BBGraftHelper.getGraftType());
        if(iGraftInitCallback!=null){
            iGraftInitCallback.onVipStateChange();
        }
    }

    private void updateTotalSize() {
        String productId=BBGraftHelper.getGraftType();
        IGraftProductManager productManager=getProductManager(productId);
        // Nothing is stored when the current graft type has no manager, so getTotalSize keeps
        // returning the previous value or 0.
        if(productManager!=null){
            GraftSpManager.getInstance().putLong(KEY_GAME_TOTAL_SIZE+ productId,productManager.getTotalSize());
        }
    }

    private void clearActivity(){
        // Iterates over a copy, so removals by onActivityDestroyed do not disturb the loop.
        List<Activity> activityList=new ArrayList<>(this.activityList);
        for(Activity activity:activityList){
            if(activity==null){
                continue;
            }
            try{
                // Activities that are already finishing are not finished again.
                if(!activity.isFinishing()){
                    activity.finish();
                }
            }catch (Exception e){
                ExceptionLogger.report(e);
                break;
            }
        }
    }

    @Override
    public void unInstall(String productId) {
        IGraftProductManager productManager=getProductManager(productId);
        // An unknown product id is ignored.
        if(productManager!=null){
            productManager.unInstall();
        }
    }

    /**
     * Eagerly created single instance; getInstance is the accessor named by the instance attribute
     * in the annotations.
     */
    private static final BBGraftManagerImpl INSTANCE = new BBGraftManagerImpl();

    public static BBGraftManagerImpl getInstance() {
        return INSTANCE;
    }
}
