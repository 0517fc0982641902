/*
 * Singleton that holds the WMRConfig and issues every network call through ApiProvider, handing
 * each Retrofit-style call a result callback that wraps the caller's listener. init must run
 * first: it stores the config, which WMRHeader.addDemoHeader and request(String, ...) read back
 * through getInstance().getConfig(), and it sets up the shared header state. report is gated by
 * the shared ReportStateHolder.reporting flag, so while it is set, later report calls return at
 * once without calling back. The two request overloads differ only in who builds the RequestBean.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.INetwork;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestBlockRecommendCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.ApiProvider;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportResultCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportStateHolder;

import java.util.List;

public class NetworkImpl implements INetwork{

    private WMRConfig mConfig;

    /**
     * Created eagerly when the class loads and left package-visible; getInstance always returns
     * this one object.
     */
    static NetworkImpl INSTANCE = new NetworkImpl();

    public static NetworkImpl getInstance() {
        return INSTANCE;
    }

    public WMRConfig getConfig(){
        return this.mConfig;
    }

    /**
     * 初始化
     */
    @Override
    public void init(WMRConfig config) {
        WMRLog.i("WMR_请求", "初始化完成");
        // The config is stored before addDemoHeader runs because that method reads it back through
        // getInstance().getConfig().
        this.mConfig = config;
        if (!TextUtils.isEmpty(mConfig.getHeadInDemoMode())){
            WMRHeader.addDemoHeader();
        }
        // Product ID is copied into WMRHeader's static field, where getProductID reads it when
        // building request headers.
        WMRHeader.setProductID(mConfig.getAiolosProductId());
        // Called only to create the ApiProvider singleton now; the returned instance is discarded.
        ApiProvider.getInstance();
    }

    /**
     * 数据上传, 正在上报时忽略
     */
    @Override
    public void report(List<ReportDataBean> list, IRequestCallback iRequestCallback) {
        ReportStateHolder stateHolder = ReportStateHolder.INSTANCE;
        // A report already in flight makes this call a no-op, and iRequestCallback is never
        // invoked for it.
        if (stateHolder.reporting){
            WMRLog.i("WMR_请求","WMR_数据上报正在上报...");
            return;
        }
        // The flag is raised before enqueueing so that a second call made while this one is
        // pending is turned away.
        stateHolder.reporting = true;
        String url = ApiProvider.getReportUrl();
        ApiProvider.getInstance().reportData(url, list).enqueue(new ReportResultCallback(iRequestCallback));
    }

    /**
     * 获取数据
     */
    @Override
    public void request(String placeIDs, IRequestCallback iRequestCallback) {
        // Needs init to have set a config with a callback. Integer.parseInt turns "3" into 3, but
        // throws NumberFormatException for null or non-numeric ad ages.
        String adAge = NetworkImpl.getInstance().getConfig().getCallback().getAdAge();
        RequestBean requestBean = new RequestBean();
        requestBean.setAdAge(Integer.parseInt(adAge));
        // An empty or null placeIDs string leaves the bean's place IDs unset rather than sending
        // an empty value.
        if (!TextUtils.isEmpty(placeIDs)){
            requestBean.setPlaceIDs(placeIDs);
        }
        String url = ApiProvider.getRequestUrl();
        ApiProvider.getInstance().requestData(url, requestBean).enqueue(new RequestResultCallback(iRequestCallback));
    }

    /**
     * 触发宝宝巴士车接口
     */
    @Override
    public void requestBlockRecommend(BlockRecommendRequestBean requestBean, IRequestBlockRecommendCallback listener) {
        WMRLog.i("WMR_请求","触发宝宝巴士车请求");
        // The endpoint is the base URL with a fixed path appended, so the base URL must end with a
        // separator.
        String url = ApiProvider.getBaseUrl() + "AppPromote/BlockRecommendInfo";
        ApiProvider.getInstance().requestBlockRecommendData(url, requestBean).enqueue(new BlockRecommendCallback(listener));
    }

    /**
     * 数据请求
     */
    @Override
    public void request(RequestBean requestBean, IRequestCallback iRequestCallback) {
        // Unlike the String overload, the caller's bean is sent as given, with no ad age filled in
        // here.
        String url = ApiProvider.getRequestUrl();
        ApiProvider.getInstance().requestData(url, requestBean).enqueue(new RequestResultCallback(iRequestCallback));
    }
}
