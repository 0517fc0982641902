/*
 * Entry-point proxy for IWMRCore that forwards each call to the implementation returned by
 * WMRCoreHelper.getWeMediaRecommendImpl. Each forwarding method first calls isError, which fails
 * when no implementation is found or init has not yet succeeded. While it fails, calls are logged
 * and dropped: getData reports fail(10000, ...) instead and getConfig returns null. getSDKVersion,
 * loadResourceInfoFromAssets and setAllowToCheckInstallMarketInfo skip that guard and work before
 * init. The isInit flag set by init is the only state this class keeps.
 */
package com.ralbetec.jalnoren.wmrecommend.core.proxy;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreHelper;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util.DefaultDataCache;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestBlockRecommendCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;

import java.util.HashMap;
import java.util.List;

/**
 * 接口- 接口代理管理类
 */
public class WMRCoreManager implements IWMRCore {

    /**
     * Eager singleton; getInstance hands it out typed as the IWMRCore interface.
     */
    private static WMRCoreManager instance = new WMRCoreManager();
    /**
     * Set only after the delegate's init returns and never reset in this class.
     */
    private boolean isInit;

    public static IWMRCore getInstance() {
        return instance;
    }
    
    /**
     * 初始化WeMedia
     */
    @Override
    public void init(WMRConfig config) {
        // With no implementation available, init logs and leaves isInit false, so every guarded
        // call keeps failing.
        if (getImpl()==null){
            WMRLog.e("WMR_CORE","Core SDK不存在");
            return;
        }
        getImpl().init(config);

        // Set only after getImpl().init returns normally; if that throws, the flag stays false.
        isInit = true;
    }

    /**
     * 获取sdk版本
     */
    @Override
    public String getSDKVersion() {
        // Hard-coded version string, the same one WMRHeader sends in its SdkVer header.
        return "5.4.7";
    }

    /**
     * 获取大厅全部数据
     */
    @Override
    public void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback) {
        if (isError()){
            if (iGetDataCallback != null){
                // Before init the caller gets error code 10000 instead of silence; a null callback
                // just logs.
                iGetDataCallback.fail(10000, "SDK未初始化");
            }else {
                WMRLog.e("WMR_CORE","iGetDataCallback == null");
            }
            return;
        }
        getImpl().getData(placeConfig,iGetDataCallback);
    }

    /**
     * 应用进入后台
     */
    @Override
    public void intoBackground() {
        if (isError()){
            return;
        }
        getImpl().intoBackground();
    }

    /**
     * 应用进入前台
     */
    @Override
    public void fromBackground() {
        if (isError()){
            return;
        }
        getImpl().fromBackground();
    }

    /**
     * 点击
     */
    @Override
    public void clickApp(RecommendsData recommendsData, IClickActionCallback callback) {
        if (isError()){
            return;
        }
        getImpl().clickApp(recommendsData,callback);
    }
    /**
     * 强制上传分析数据
     */
    @Override
    public void forceUploadAnalysis() {
        if (isError()){
            return;
        }
        getImpl().forceUploadAnalysis();
    }

    /**
     * 退出维密推荐
     */
    @Override
    public void exit(IWMRExitListener iWMRExit) {
        if (isError()){
            return;
        }
        getImpl().exit(iWMRExit);
    }

    /**
     * 曝光
     */
    @Override
    public void exposureApp(String packageName) {
        if (isError()){
            return;
        }
        getImpl().exposureApp(packageName);
    }

    /**
     * 加载assets中的推荐数据
     */
    @Override
    public void loadResourceInfoFromAssets(PlaceConfig placeConfig) {
        // Works without init. Results are cached per place ID in DefaultDataCache.assetsInfo,
        // which is created on first use. A place already present returns early, so the first load
        // for an ID is kept.
        if (placeConfig != null) {
            if (DefaultDataCache.assetsInfo == null) {
                DefaultDataCache.assetsInfo = new HashMap<>();
            }else {
                if (DefaultDataCache.assetsInfo.containsKey(placeConfig.getPlaceId())){
                    return;
                }
            }
            // The asset path is the assets root, a slash and the place's default data path: "wmr"
            // and "p1.json" give "wmr/p1.json".
            DefaultDataCache.assetsInfo.put(placeConfig.getPlaceId(),
                    WMRFileUtil.assetsFileInfo(BBModuleManager.case_().getApplicationContext(), DefaultDataImpl.getInstance().getAssetsPath()+"/"+placeConfig.getDefaultDataPath()));
            WMRLog.t("WMR_默认图", "addAssetsResource:" + placeConfig.getPlaceId());
            // Set to true once any single place has been loaded.
            DefaultDataCache.assetsLoaded = true;
        } else {
            //noinspection ConstantConditions
            boolean loaded = DefaultDataCache.assetsLoaded;
        }

    }

    /**
     * 设置请求场景ID列表
     */
    @Override
    public void setRequestPlacesInfo(List<Integer> list) {
        if (isError()){
            return;
        }
        getImpl().setRequestPlacesInfo(list);
    }

    /**
     * 预制数据加载
     */
    @Override
    public void prepareCacheData(List<Integer> list) {
        if (isError()){
            return;
        }
        getImpl().prepareCacheData(list);
    }

    /**
     * 维度二次弹窗展示
     */
    @Override
    public void showThirdPartyAppLaunchWarningDialog(IClickActionCallback listener) {
        if (isError()){
            return;
        }
        getImpl().showThirdPartyAppLaunchWarningDialog(listener);

    }

    /**
     * 更新黑名单
     */
    @Override
    public void updateBlackList(RecommendsBean recommendsBean) {
        if (isError()){
            return;
        }
        getImpl().updateBlackList(recommendsBean);

    }

    /**
     * 是否允许校验市场安装信息
     */
    @Override
    public void setAllowToCheckInstallMarketInfo(boolean isAllowToCheckMarketInstallInfo) {
        // Writes the static flag directly with no guard, so it takes effect even before init.
        Constants.isAllowToCheckMarketInstallInfo = isAllowToCheckMarketInstallInfo;
    }

    /**
     * 获取配置
     */
    @Override
    public WMRConfig getConfig() {
        // Returns null before init, so callers must handle a missing config.
        if (isError()) {
            return null;
        }
        return getImpl().getConfig();
    }

    /**
     * 触发宝宝巴士车接口
     */
    @Override
    public void requestBlockRecommend(BlockRecommendRequestBean requestBean, IRequestBlockRecommendCallback listener) {
        if (isError()) {
            return;
        }
        getImpl().requestBlockRecommend(requestBean,listener);
    }

    /**
     * 点击 -- 兼容老的接口
     */
    @Override
    public void clickApp(String packageName) {
        if (isError()){
            return;
        }
        getImpl().clickApp(packageName);
    }

    /**
     * 加载Impl
     */
    public IWMRCore getImpl(){
        // Looked up anew on every call; this class does not cache the implementation.
        return WMRCoreHelper.getWeMediaRecommendImpl();
    }

    /**
     * 获取是否尚未初始化
     */
    @Override
    public boolean isNotInit() {
        // Also true when the implementation is missing, not only when init has not run.
        return isError();
    }

    /**
     * 是否错误
     */
    public boolean isError(){
        // The missing-implementation check comes first, so it is logged separately from the
        // not-initialised case.
        if (getImpl()==null){
            WMRLog.e("WMR_CORE","Core SDK不存在");
            return true;
        }
        if (!isInit){
            WMRLog.e("WMR_CORE","Core SDK未初始化");
            return true;
        }
        return false;
    }

}
