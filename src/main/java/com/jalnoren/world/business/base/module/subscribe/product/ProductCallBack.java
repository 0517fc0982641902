/*
 * Callback for a product list query: onSuccess receives a raw, untyped List and onFail receives a
 * message.
 */
package com.jalnoren.world.business.base.module.subscribe.product;

import java.util.List;

/**
 * Function: 商品列表查询回调
 */
public interface ProductCallBack {
    void onSuccess(List products);
    void onFail(String msg);
}
