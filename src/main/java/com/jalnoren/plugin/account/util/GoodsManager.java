/*
 * Returns goods for the requested product IDs, preferring a locally cached goods list and falling
 * back to the VIP package request, whose full result replaces the cache. Results and failures
 * reach the caller through CallBack, and a network result is filtered down to the requested IDs.
 */
package com.jalnoren.plugin.account.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.bean.pay.GoodsBean;
import com.jalnoren.plugin.account.bean.resp.GetVipPackageResp;
import com.jalnoren.plugin.account.net.AccountApiPresenter;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyAccount;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：商品管理类
 */
public class GoodsManager {

    /**
     * Lazily created by getInstance with double-checked locking; volatile so the built object is
     * visible to other threads.
     */
    private volatile static GoodsManager INSTANCE;

    /**
     * onSuccess may receive null when nothing is cached; onFail may receive an empty message when
     * the response has no package list.
     */
    public interface CallBack {
        void onSuccess(@Nullable List<GoodsBean> goodsBeanList);

        void onFail(String errMsg);
    }

    public static GoodsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (GoodsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GoodsManager();
                }
            }
        }
        return INSTANCE;
    }

    private GoodsManager() {

    }

    /**
     * A null or empty ID list returns the whole cached list, possibly null, without any network
     * call.
     */
    public void getGoods(List<String> productIDList, CallBack callBack) {
        List<GoodsBean> localGoodsList = KidsSpUtil.get(SpKeyAccount.GoodsList, new TypeToken<List<GoodsBean>>() {
        }.getType());

        if (productIDList == null || productIDList.isEmpty()) {
            callBack.onSuccess(localGoodsList);
            return;
        }

        // 有本地商品，并且数量和要查询的商品数一致，直接返回
        if (localGoodsList != null) {
            // Each requested ID maps to the first cached goods with an equal Apple_ProductID, in
            // request order. Example: request a and b with only a cached gives 1 against 2, so the
            // network is used.
            List<GoodsBean> goodsList = new ArrayList<>();
            for (String productID : productIDList) {
                for (GoodsBean goodsBean : localGoodsList) {
                    if (TextUtils.equals(productID, goodsBean.getApple_ProductID())) {
                        goodsList.add(goodsBean);
                        break;
                    }
                }
            }
            // 拿到的商品，如果没有包含全，就接口拿全
            if (productIDList.size() == goodsList.size()) {
                callBack.onSuccess(goodsList);
                return;
            }
        }

        // The full server list is cached before filtering, so later calls can answer other IDs
        // locally; the filtered result keeps server order, not request order.
        AccountApiPresenter.getInstance().getVipPackage(new BaseObserver<GetVipPackageResp>() {
            @Override
            public void onData(BaseResponse<GetVipPackageResp> response) {
                GetVipPackageResp data = response.getData();
                if (data != null && data.getPackageInfoList() != null) {

                    List<GoodsBean> goodsList = data.getPackageInfoList();
                    // 缓存全部商品
                    KidsSpUtil.set(SpKeyAccount.GoodsList, goodsList);

                    Iterator<GoodsBean> iterator = goodsList.iterator();
                    while (iterator.hasNext()) {
                        GoodsBean goodsBean = iterator.next();
                        // 只拿当前要查询的商品
                        if (!productIDList.contains(goodsBean.getApple_ProductID())) {
                            iterator.remove();
                        }
                    }
                    callBack.onSuccess(goodsList);
                } else {
                    callBack.onFail("");
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                // The entity's errMsg is preferred, and message is used when errMsg is empty.
                String errMsg = !TextUtils.isEmpty(errorEntity.errMsg) ? errorEntity.errMsg : errorEntity.message;
                callBack.onFail(errMsg);
            }

            @Override
            public void onAfter() {

            }
        });
    }
}
