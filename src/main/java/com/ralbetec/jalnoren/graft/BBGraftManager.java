/*
 * A do-nothing IGraftManager together with a static facade over whichever manager is active. Every
 * static helper goes through getInstance, which returns the implementation installed with setImpl,
 * or defaultManager if none has been set. The default answers each query with false, 0, an empty
 * string or null. Its two verify methods report true to a non-null callback, so callers carry on.
 * The per-product helpers look up a manager by a fixed key and open it only when one is returned,
 * so with the default every open does nothing.
 */
package com.ralbetec.jalnoren.graft;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.graft.core.GraftAppInfo;
import com.ralbetec.jalnoren.graft.template.IGraftCommonCallback;
import com.ralbetec.jalnoren.graft.template.IGraftManager;
import com.ralbetec.jalnoren.graft.template.IGraftProductManager;

import java.util.Map;

public class BBGraftManager implements IGraftManager {

    @Override
    public boolean enable(String productName) {
        return false;
    }

    @Override
    public boolean enable() {
        return false;
    }

    @Override
    public void addDeeplinkBackView(String deeplink, RelativeLayout containerView) {

    }

    @Override
    public boolean showMainPageLoadingView(Activity activity) {
        return false;
    }

    @Override
    public void addViewToMainPage(String product, RelativeLayout containerView) {

    }

    @Override
    public void requireParentVerify(Activity activity, IGraftCommonCallback<Boolean> callback) {
        // With the default manager, parental verification always passes; a null callback is
        // ignored.
        if(callback!= null){
            callback.onResult(true);
        }
    }

    @Override
    public void onApplicationCreate(Application app) {

    }

    @Override
    public boolean isAvailableProcess(String product) {
        return false;
    }

    @Override
    public String dispatchProtocol(String productProtocol) {
        // Returns an empty string rather than null.
        return "";
    }

    @Override
    public void login() {

    }

    @Override
    public boolean toMemberCenter(String product, Map<String, String> ext) {
        return false;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean isSubscriber() {
        return false;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public void refreshVipState() {

    }

    @Override
    public void unInstall(String productKey) {

    }

    @Override
    public void exit() {

    }

    @Override
    public boolean isDebugApp() {
        return false;
    }

    @Override
    public boolean isMainProcess(String activityName) {
        return false;
    }

    @Override
    public boolean needTrafficAccessVerify() {
        return false;
    }

    @Override
    public void requireTrafficAccessVerify(Activity activity, IGraftCommonCallback<Boolean> callback) {
        // Traffic verification also passes by default, and a null callback is skipped.
        if(callback!= null){
            callback.onResult(true);
        }
    }

    @Override
    public GraftAppInfo getAppInfo() {
        // Callers of the default must handle a null app info here, and a null header map in
        // getHeader.
        return null;
    }

    @Override
    public Map<String, String> getHeader() {
        return null;
    }

    @Override
    public long getTotalSize(String productKey) {
        // The default reports a size of 0 for any product key.
        return 0;
    }

    @Override
    public IGraftProductManager getProductManager(String productKey) {
        // Because this returns null, every static open helper below does nothing until an
        // implementation is installed.
        return null;
    }

    /**
     * This field is public, so it can also be assigned directly; setting it back to null makes
     * getInstance return the default again.
     */
    public static IGraftManager impl;

    public static void setImpl(IGraftManager impl) {
        BBGraftManager.impl = impl;
    }

    /**
     * Example: before setImpl is called, abcEnable() gets false from defaultManager; after
     * setImpl(m), it returns m.enable("GRAFT_ABC").
     */
    public static IGraftManager getInstance() {
        if (impl != null)
            return impl;
        else
            return defaultManager;
    }

    public static final BBGraftManager defaultManager = new BBGraftManager();

    /**
     * Each product getter passes a fixed key and may return null, so callers need to check the
     * result.
     */
    public static IGraftProductManager getABCManager() {
        return getInstance().getProductManager("GRAFT_ABC");
    }

    public static IGraftProductManager getJigsawManager() {
        return getInstance().getProductManager("GRAFT_JIGSAW");
    }

    public static IGraftProductManager getMathManager() {
        return getInstance().getProductManager("GRAFT_MATH");
    }

    public static IGraftProductManager getPrincessManager() {
        return getInstance().getProductManager("GRAFT_PRINCESS");
    }

    public static IGraftProductManager getHqyManager() {
        return getInstance().getProductManager("GRAFT_HQY");
    }

    /**
     * Each enable check asks the active manager about one fixed product key.
     */
    public static boolean abcEnable() {
        return getInstance().enable("GRAFT_ABC");
    }

    public static boolean jigsawEnable() {
        return getInstance().enable("GRAFT_JIGSAW");
    }

    public static boolean mathEnable() {
        return getInstance().enable("GRAFT_MATH");
    }

    public static boolean princessEnable() {
        return getInstance().enable("GRAFT_PRINCESS");
    }

    public static boolean hqyEnable() {
        return getInstance().enable("GRAFT_HQY");
    }

    /**
     * Here which is a product key such as "GRAFT_ABC". A key with no manager opens nothing and
     * raises no error.
     */
    public static void open(Context context, String which, Bundle bundle) {
        IGraftProductManager manager = getInstance().getProductManager(which);
        if (manager != null) {
            manager.open(context, bundle);
        }
    }

    public static void openABC(Context context, Bundle bundle) {
        IGraftProductManager manager = getABCManager();
        if (manager != null) {
            manager.open(context, bundle);
        }
    }

    public static void openJigsaw(Context context, Bundle bundle) {
        IGraftProductManager manager = getJigsawManager();
        if (manager != null) {
            manager.open(context, bundle);
        }
    }

    public static void openMath(Context context, Bundle bundle) {
        IGraftProductManager manager = getMathManager();
        if (manager != null) {
            manager.open(context, bundle);
        }
    }

    public static void openPrincess(Context context, Bundle bundle) {
        IGraftProductManager manager = getPrincessManager();
        if (manager != null) {
            manager.open(context, bundle);
        }
    }

    public static void openHqy(Context context, Bundle bundle) {
        IGraftProductManager manager = getHqyManager();
        if (manager != null) {
            manager.open(context, bundle);
        }
    }

    public static boolean isAvailableProcess() {
        // Passes null as the product; the default returns false whatever the argument is.
        return getInstance().isAvailableProcess(null);
    }
    /**
     * The body only logs the current process name. The annotation tags the method with process
     * "GraftMain" and marks it async.
     */
    @IPCAnnotation(processTag = "GraftMain",
            async = true)
    public static void openGraftMainProcess(){
        LogUtil.e("BBGraft","***************** openGraftMainProcess ******************* :" + BBHelper.getProcessName());
    }

}
