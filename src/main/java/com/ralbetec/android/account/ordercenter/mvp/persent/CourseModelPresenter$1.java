/*
 * Observer for a response carrying a HaveBuyCoursePackage. It extends the network BaseObserver
 * directly, rather than the AccountCenterBaseObserver that the other observers here use.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CourseModelPresenter$1 extends BaseObserver<com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage> {

    @Override
    public final void onData(BaseResponse<com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage> data) {
        if (!data.isSuccess()) {
            // A failed response is described by an ErrorEntity built from code 1001, the server's
            // message from getMsg() and a fixed description text.
            ErrorEntity apiError = new ErrorEntity("1001",
                    data.getMsg(),
                    "\u72b6\u6001\u7801\u8fd4\u56de\u5f02\u5e38");
            throw null;
        }
        // Reached only when isSuccess() is true, because the failure branch above leaves the
        // method.
        com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage haveBuyCoursePackage = data.getData();
    }

    @Override
    public final void onError(ErrorEntity apiError) {
        throw null;
    }

    @Override
    public final void onAfter() {
        throw null;
    }
}
