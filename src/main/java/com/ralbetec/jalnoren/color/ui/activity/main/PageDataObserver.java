/*
 * Handles the home page-data answer for ColorMainPresenter and shares the presenter's hasData and
 * lastRespSign. On a refresh, an answer whose sign equals the last one is dropped and the content
 * view is shown. An answer with data marks the presenter as loaded and is queued for saving under
 * the cache key on the single keychain-file queue. A failed first load switches to the default
 * page, built into a DiyTabOpenTask that lands in the presenter's onHostCall.
 */
package com.ralbetec.jalnoren.color.ui.activity.main;

import android.util.Log;
import android.widget.Toast;

import com.jalnoren.color.analytics.sharjah.SharjahEvent;
import com.jalnoren.color.analytics.sharjah.SharjahPoint;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.KidsToastUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.api.resp.ColorPageDataResp;
import com.ralbetec.jalnoren.color.manager.DefaultPageManager;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.Objects;

import unnamed.DiyTabOpenTask;
import unnamed.ViewCallback;

/**
 * Description:首页分类数据接口的回调
 */
class PageDataObserver extends BaseObserver<ColorPageDataResp> {

    final ColorMainPresenter presenter;

    /**
     * Taken when the request was made, so onError judges by the state at request time even if
     * presenter.hasData has changed since.
     */
    private final boolean hasData;

    private final boolean needRefresh;

    private final String pageDataKey;

    PageDataObserver(ColorMainPresenter mainPresenter, boolean hasData, boolean needRefresh, String pageDataKey) {
        this.presenter = mainPresenter;
        this.hasData = hasData;
        this.needRefresh = needRefresh;
        this.pageDataKey = pageDataKey;
    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onData(BaseResponse<ColorPageDataResp> response) {
        // Worked case: lastRespSign starts as "". A refresh answering "s1" differs and is kept,
        // and a second refresh answering "s1" matches and is skipped. Objects.equals also treats
        // two nulls as equal.
        String dataHashCode = response.getSign();
        if (needRefresh) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "\u3010\u9996\u9875\u3011\u63a5\u53e3\u8fd4\u56de dataHashCode = %s, lastRespDataHashCode = %s", dataHashCode,
                    presenter.lastRespSign);
            if (Objects.equals(dataHashCode, presenter.lastRespSign)) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "\u3010\u9996\u9875\u3011\u63a5\u53e3\u8fd4\u56de\uff0c\u63a5\u53e3\u5185\u5bb9\u4e00\u81f4\uff0c\u4e0d\u5237\u65b0\u9996\u9875\u5217\u8868");
                // ViewCallback reaches onHostCall, which calls showContentView on the view.
                presenter.runOnMainThread(new ViewCallback(1));
                if (KidsAppUtil.isDebug) {
                    KidsToastUtil.showToast(Toast.LENGTH_LONG,
                            "\u63a5\u53e3\u5185\u5bb9\u4e00\u81f4\uff0c\u4e0d\u5237\u65b0\u9996\u9875\u5217\u8868");
                }
                return;
            }
            // Set before the null-data check, so a refresh answer without data still records its
            // sign.
            presenter.lastRespSign = dataHashCode;
        }

        if (response.getData() == null) {
            if (presenter.getView() != null) {
                // The contract's default showErrorView(String) does nothing unless the view
                // overrides it.
                presenter.getView().showErrorView(BBHelper.getAppContext().getString(R.string.load_error_request_empty_text));
            }
        } else {
            // With hasData true, a NET_WIFI event no longer reloads.
            presenter.hasData = true;
            presenter.lastRespSign = dataHashCode;
            //保存page数据到缓存
            KidsThreadUtil.executeInSingle(KidsThreadUtil.SingleTag.KEYCHAIN_FILE_SAVE,
                    new PageDataSaveTask(this, response, pageDataKey));
        }
    }

    @Override
    public void onError(ErrorEntity msg) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, msg.message);
        // Only a first, non-refresh load with a view attached falls back to the default page. A
        // failed refresh just shows the current content, and any other failure is only logged.
        if (!hasData && presenter.getView() != null && !needRefresh) {
            //使用默认数据，通知其他处使用默认数据
            DefaultPageManager.getInstance().setUseDefaultPage(true);
            //上报打开默认页面数据
            new SharjahPoint(SharjahEvent.DefaultPageEnter).report();
            DefaultPageManager.getInstance().buildDefaultPageData(
                    new DiyTabOpenTask(presenter, 1)
            );
        } else {
            if (needRefresh) {
                presenter.runOnMainThread(new ViewCallback(1));
            }
        }
    }
}
