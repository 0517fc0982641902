/*
 * Defines the Google Play billing module reached through the route manager: connecting to billing,
 * querying products, SKU details and offers, launching purchases, reading purchase records and
 * restoring purchases. It also extends the route base provider and home page show interfaces.
 * Outside the graft process, GooglePayPao.isPaid returns isPurchase.
 */
package com.jalnoren.service.coloring.api.pay;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteHomePageShow;
import com.jalnoren.learnenglish.component.service.ModuleCallBack;
import com.jalnoren.service.coloring.api.pay.bean.GoogleProductBean;
import com.jalnoren.service.coloring.api.pay.bean.GooglePurchaseBean;
import com.jalnoren.service.coloring.api.pay.bean.GoogleRestorePurchaseResult;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.service.coloring.api.pay.bean.SydeTixOfferBean;

import java.util.List;
import java.util.Map;

/**
 * 谷歌支付模块
 */
public interface IGooglePay extends IARouteBaseProvider, IARouteHomePageShow{
    void startConnect();

    void stopConnect();

    boolean isConnect();

    void startQueryProduct();

    List<String> getProductIDList();

    Map<String, GoogleProductBean> getAllProductMap();

    Map<String, GoogleSkuDetail> getAllSkuDetailMap();

    List<GoogleProductBean> getProductList();

    List<GoogleProductBean> getAppProductList();

    List<String> getInAppUnlockProductList();

    List<GoogleSkuDetail> getSkuDetailList();

    boolean isSupport(String supportUnlockIds);

    /**
     * Both purchase calls take a product id and an offer token and report a Boolean result through
     * the callback instead of returning it; startPay also takes isStartByTakePlay.
     */
    void startPayAuto(String productId, String token, ModuleCallBack<Boolean> moduleCallBack);
    void startPay(String productId, String token, boolean isStartByTakePlay, ModuleCallBack<Boolean> moduleCallBack);

    /**
     * 获取首次优惠套餐
     */
    @Nullable
    SydeTixOfferBean getMaxFirstOfferBean();

    List<GooglePurchaseBean> getAllPurchaseList();

    List<GooglePurchaseBean> getPurchaseList();

    void toSydeTixManage();

    GooglePurchaseBean getPurchase();

    boolean isPurchase();

    boolean isOrderEffective();

    /**
     * The restore result is delivered to the Consumer rather than returned.
     */
    void restorePurchase(String restoreContinuePayPlaceType, Consumer<GoogleRestorePurchaseResult> callback);

    void startQueryPurchaseState(boolean isRestorePurchase);
}
