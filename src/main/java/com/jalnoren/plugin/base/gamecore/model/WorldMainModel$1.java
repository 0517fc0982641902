/*
 * Receives the result of WorldMainModel's home data request; each outcome clears the model's
 * requesting flag and posts HideLoading. A valid response is handed to BuyButtonHandler on the
 * thread pool for processing. An invalid response is only logged, and a failed request calls
 * WorldPao.refreshAllData instead.
 */
package com.jalnoren.plugin.base.gamecore.model;

import com.jalnoren.plugin.base.bean.PageBean;
import com.jalnoren.plugin.base.plugins.pao.WorldPao;
import com.jalnoren.plugin.base.utils.event.WorldHomeEvent;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class WorldMainModel$1 extends BaseObserver<PageBean> {

    public final WorldMainModel model;

    public WorldMainModel$1(WorldMainModel model) {
        this.model = model;
    }

    @Override
    public final void onData(BaseResponse<PageBean> response) {
        // The flag and the loading indicator are reset before the response is checked, so they are
        // also cleared on the invalid-data path that returns early.
        model.requesting = false;
        KidsEventBus.post(new WorldHomeEvent(WorldHomeEvent.Action.HideLoading));
        // 简单校验返回数据
        if (response == null || !response.isSuccess() || response.getData() == null) {
            KidsLog.logInfo(KidsLogTag.Home, "【Model】首页数据 - 返回数据错误");
            return;
        }

        // 请求成功
        KidsThreadUtil.executeOnPool(new BuyButtonHandler(this, response), "WorldMainModel#requestMainData");
    }

    @Override
    public final void onError(ErrorEntity errorEntity) {
        model.requesting = false;
        KidsLog.logInfo(KidsLogTag.Home, "【Model】首页数据 - 请求失败");
        KidsEventBus.post(new WorldHomeEvent(WorldHomeEvent.Action.HideLoading));
        WorldPao.refreshAllData();
    }

    @Override
    public final void onAfter() {
        // 请求结束，留空
    }
}
