/*
 * Purchase contract exposed as a route provider that is also told when the home page shows. It
 * manages the store connection (start, stop, status) and starts product and purchase-state
 * queries. It returns products and SKU details both as lists and as maps keyed by product id, and
 * reports purchase and order validity. Purchases start through startPay or startPayAuto with an
 * optional callback, and it can open subscription management or give the best eligible first
 * offer, which may be null.
 */
package com.jalnoren.plugins.interfaces;

import androidx.annotation.Nullable;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.aroter.interfaces.IARouteHomePageShow;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.bean.SydeTixOfferBean;
import com.jalnoren.interfaces.CallBack;

import java.util.List;
import java.util.Map;

public interface IGooglePay extends IARouteBaseProvider, IARouteHomePageShow {

    /**
     * 获取商品信息集合
     */
    List<GoogleSkuDetail> getSkuDetailList();

    /**
     * 获取商品详情
     */
    Map<String, GoogleSkuDetail> getAllSkuDetailMap();

    /**
     * 检查google是否支持此功能
     */
    boolean isSupport(String featureType);

    /**
     * 获取是否购买
     *
     * @return true-购买 false-未购买
     */
    boolean isPurchase();

    /**
     * 获取订单是否有效
     *
     * @return true-有效 false-无效
     */
    boolean isOrderEffective();

    /**
     * 获取订阅信息
     */
    GooglePurchaseBean getPurchase(boolean isSubscribe);

    /**
     * 获取所有订单
     */
    List<GooglePurchaseBean> getPurchaseList();

    /**
     * 获取所有达成的订单商品
     */
    List<GooglePurchaseBean> getAllPurchaseList();

    /**
     * 开启内购查询
     */
    void startQueryProduct();

    /**
     * 开启Google连接
     */
    void startConnect();

    /**
     * 停止Google连接
     */
    void stopConnect();

    /**
     * Google连接状态
     *
     * @return true-连接成功 false-连接失败或未连接
     */
    boolean isConnect();

    /**
     * 开启Google查询购买状态
     */
    void startQueryPurchaseState(boolean isMustQueryState);

    /**
     * 开始内购
     *
     * @param productId      商品id
     * @param eventFromValue 购买渠道
     * @param isMustQuery    是否强制查询购买状态
     */
    void startPay(String productId, String eventFromValue, boolean isMustQuery, @Nullable CallBack<Boolean> callBack);

    /**
     * Unlike startPay, it takes a SKU type instead of a purchase source and force-query flag; the
     * result callback may be null.
     */
    void startPayAuto(String productId, String skuType, @Nullable CallBack<Boolean> callBack);

    /**
     * 返回内购商品id
     */
    List<String> getProductIDList();

    /**
     * 跳转Google订阅管理界面
     */
    void toSydeTixManage();

    /**
     * 获取所有商品
     */
    List<GoogleProductBean> getProductList();

    /**
     * 返回商品id与对应商品详情的映射
     */
    Map<String, GoogleProductBean> getAllProductMap();

    /**
     * 获取用户符合条件的最高订阅优惠
     */
    @Nullable
    SydeTixOfferBean getMaxFirstOfferBean();

}
