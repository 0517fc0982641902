/*
 * Exposes the configuration module as a process-wide singleton that registers itself with
 * BBModuleManager and forwards every ConfigApi call to one shared BaseConfigAdapter held in a
 * static field. The adapter is only created when one of the initModuleApp overloads runs, and both
 * overloads build a ConfigImplV2. Before that, requests and setConfigDataProcessSwitch do nothing
 * and every getter returns null, so initialization must come first.
 */
package com.ralbetec.android.config.library;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.config.library.adapter.BaseConfigAdapter;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;

import ui.update.ResultCallback;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局接口
 */
public class BBConfig extends BaseModule implements ConfigApi<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {

    private static volatile BBConfig instance; //对外暴露的实例对象
    /**
     * Static, so the singleton and the adapter share one lifetime. Each creator below assigns it
     * only while it is null, so the first implementation created stays for the rest of the
     * process.
     */
    private static volatile BaseConfigAdapter mImpl; //具体的实现 继承BaseConfigAdapter

    /**
     * 获取 BBConfig 实例对象
     */
    public static BBConfig getInstance() {
        // Double-checked locking. The volatile field keeps other threads from seeing a partly
        // built object.
        if (instance == null) {
            synchronized (BBConfig.class) {
                if (instance == null) {
                    instance = new BBConfig();
                }
                // Registration runs inside the lock on every call that found instance null at the
                // outer check. A thread that lost the race therefore registers again, and that
                // duplicate shows up as ModuleExistException, which is printed and ignored.
                try {
                    BBModuleManager.addModule(instance.getModuleName(), instance);
                } catch (ModuleExistException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化接口实例
     */
    private BaseConfigAdapter initImpl() {
        if (mImpl == null) {
            mImpl = new ConfigImplV1();
        }
        return mImpl;
    }

    /**
     * 初始化接口实例
     */
    private BaseConfigAdapter initV2Impl() {
        // This only builds when mImpl is null. Calling initModuleApp a second time keeps the
        // existing adapter and just reruns its initialization with the new flags.
        if (mImpl == null) {
            mImpl = new ConfigImplV2();
        }
        return mImpl;
    }

    @Override
    public void initModuleApp(int mContext, boolean mIsDebug, boolean mIsReportErrorIfCrash) {
        initV2Impl();
        if (mImpl != null) {
            mImpl.initModuleApp(mContext, mIsDebug, mIsReportErrorIfCrash);
        }
    }

    @Override
    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        // If this is called before initModuleApp, the value is dropped because there is no adapter
        // yet to receive it.
        if (mImpl != null) {
            mImpl.setConfigDataProcessSwitch(configDataProcessSwitch);
        }
    }

    @Override
    public void request(ResultCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (mImpl != null) {
            mImpl.request(callback);
        }
    }

    @Override
    public BasicPackageInfoBean getBasicPackageInfoBean() {
        if (mImpl != null) {
            return mImpl.getBasicPackageInfoBean();
        }
        return null;
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // Returns whatever map the adapter returns, so callers must handle null both before
        // initialization and when the adapter has nothing cached.
        if (mImpl != null) {
            return mImpl.getConfig();
        }
        return null;
    }

    @Override
    public UpdateConfigBean getUpdateConfig() {
        if (mImpl != null) {
            return mImpl.getUpdateConfig();
        }
        return null;
    }

    @Override
    public CommentConfigBean getCommentConfigBean() {
        if (mImpl != null) {
            return mImpl.getCommentConfigBean();
        }
        return null;
    }

    @Override
    public PushConfigBean getPushConfigBean() {
        if (mImpl != null) {
            return mImpl.getPushConfigBean();
        }
        return null;
    }

    @Override
    public GrayReleaseConfigBean getGrayReleaseConfig() {
        if (mImpl != null) {
            return mImpl.getGrayReleaseConfig();
        }
        return null;
    }

    @Override
    public void request(ResultCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback, String updateTag) {
        if (mImpl != null) {
            mImpl.request(callback, updateTag);
        }
    }

    @Override
    public void initModuleApp(int mContext, boolean mIsDebug, boolean mIsReportErrorIfCrash, boolean isSupportRequestCache) {
        initV2Impl();
        if (mImpl != null) {
            mImpl.initModuleApp(mContext, mIsDebug, mIsReportErrorIfCrash,isSupportRequestCache);
        }
    }

    @Override
    public void request(String key, ResultCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (mImpl != null) {
            mImpl.request(key, callback);
        }
    }

    @Override
    public void request(String key, String tag, ResultCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (mImpl != null) {
            mImpl.request(key, tag, callback);
        }
    }


    @Override
    public String getModuleName() {
        // This string is the key under which getInstance registers the singleton, so it decides
        // what counts as a duplicate registration.
        return "config";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String desc() {
        return "config全局接口";
    }

    @Override
    public void initWorldNoOp() {

    }

    @Override
    public Object getIModuleImpl() {
        return null;
    }

    /**
     * 关闭对外提供的服务功能
     */
    @Override
    public void release() {

    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    private BBConfig() {
        // The context comes from BBModuleManager at the moment the singleton is first built, not
        // from the int passed to initModuleApp.
        super(BBModuleManager.getContext());
    }
}
