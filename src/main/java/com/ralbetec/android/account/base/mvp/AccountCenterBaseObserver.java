/*
 * Routes each response to onData or onError. onNext is final, so subclasses see only the result of
 * this split. A response counts as a success when isSuccess holds or its code is "__Cache__".
 * Otherwise an ErrorEntity is built from the response's code, its message and a detail string.
 */
package com.ralbetec.android.account.base.mvp;

import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public abstract class AccountCenterBaseObserver<T> extends BaseObserver<T> {
    @Override
    public final void onNext(BaseResponse<T> tBaseResponse) {
        if (tBaseResponse.isSuccess() || "__Cache__".equals(tBaseResponse.getCode())) {
            onData(tBaseResponse);
        } else {
            // The detail string is chosen in order. It is the data as JSON, or the data's toString
            // when that JSON is empty, or a fixed business-error message when there is no data.
            if (tBaseResponse.getData() != null) {
                String data = GsonUtils.toJson(tBaseResponse.getData());
                if (TextUtils.isEmpty(data)) {
                    onError(new ErrorEntity(tBaseResponse.getCode(), tBaseResponse.getMsg(),
                            tBaseResponse.getData().toString()));
                } else {
                    onError(new ErrorEntity(tBaseResponse.getCode(), tBaseResponse.getMsg(),
                            data));
                }
            } else {
                onError(new ErrorEntity(tBaseResponse.getCode(), tBaseResponse.getMsg(),
                        "业务错误"));
            }
        }
    }
}
