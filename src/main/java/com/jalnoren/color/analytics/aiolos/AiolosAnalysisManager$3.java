/*
 * Exit callback that logs that sending has finished and then starts a one-second timer. The
 * timer's tick is delivered on the Android main thread to an IndexedConsumer built with 15, and
 * the callback returns false. The pending timer is kept in a field, so each call cancels the
 * earlier one before starting its own.
 */
package com.jalnoren.color.analytics.aiolos;

import android.util.Log;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import unnamed.IndexedConsumer;

class AiolosAnalysisManager$3 implements IEasyExitCallBack {
    public Disposable timerDisposable;

    public AiolosAnalysisManager$3() {
    }

    @Override
    public final boolean exitCallBack() {
        Timber.tag("exitCallBack").e("回调");
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.KIS_AD_LOG, "发送广告数据结束");
        // Disposing first means repeated calls restart the one-second wait instead of stacking
        // several live timers.
        Disposable disposable = this.timerDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.timerDisposable = null;
        }
        // observeOn moves the timer's emission off RxJava's computation thread and onto the main
        // thread before the consumer runs.
        this.timerDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new IndexedConsumer(15));
        return false;
    }
}
