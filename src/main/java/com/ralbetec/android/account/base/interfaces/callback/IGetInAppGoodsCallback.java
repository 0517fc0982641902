/*
 * Adds a success call that delivers the in-app goods as a raw List.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import java.util.List;

public interface IGetInAppGoodsCallback extends ICallBack {
    void onGetInAppGoodsSuccess(List goods);
}
