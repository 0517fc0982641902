/*
 * Reports a push-notification click once device info exists. A process-wide flag keyed by the
 * class name keeps only one report in flight. pushClick takes the flag and stores the plan id,
 * then uploadPushClick posts it on an io thread. Its callbacks clear the flag on any response or
 * error.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.android.analysis.sharjah.business.model.PushClickModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.IPushClickPresenter;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.ErrorReporter;
import unnamed.StringConcat;

public class PushCLickPresenterImpl implements IPushClickPresenter {
    public PushClickModel model = new PushClickModel();
    /**
     * Keeps the last plan id until a successful response resets it to an empty string.
     */
    public String pushPlanId;

    public final void pushClick(String pushPlanID) {
        // An empty id or a held flag drops the call, so a second click during an upload is
        // discarded, not queued.
        if (TextUtils.isEmpty(pushPlanID) || ProcessControl.getInstance()
                .isEnabled("com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl")) {
            return;
        }
        ProcessControl.getInstance()
                .setEnabled("com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl", true);
        this.pushPlanId = pushPlanID;
        // 设备信息初始化后才上报
        if (!TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
            // Without device info nothing is sent, and the flag set above stays set, because only
            // the upload callbacks clear it.
            uploadPushClick(pushPlanID);
        }
    }

    /**
     * 完善点击id上报
     */
    public final void uploadPushClick(String pushPlanID) {
        PushClickModel model = this.model;
        // The path is joined with model.baseUrl, so the configured base URL from BaseModel decides
        // the host.
        String url = StringConcat.concat(new StringBuilder(), model.baseUrl, "ActionData/PushClick");
        PushClickEntry bean = new PushClickEntry();
        bean.setPushPlanID(pushPlanID);

        model.service.pushClick(url, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<PushClickEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<PushClickEntry> basePushClickEntryBaseResponse) {
                        // Any response, successful or not, releases the flag; only isSuccess
                        // clears the stored id.
                        ProcessControl.getInstance()
                                .setEnabled("com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl", false);
                        if (basePushClickEntryBaseResponse.isSuccess()) {
                            L.i("bb_sharjah", "PushCLickPresenterImpl数据提交完成");
                            pushPlanId = "";
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures also release the flag but keep pushPlanId.
                        ProcessControl.getInstance()
                                .setEnabled("com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl", false);
                        L.i("bb_sharjah", ErrorReporter.appendThrowable(e, new StringBuilder("PushCLickPresenterImpl数据onError")));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
