package com.ralbetec.jalnoren.color.ui.activity.main;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.color.api.resp.ModelConfigPageDataResp;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Description:首页模块配置接口的回调
 */
class ModelConfigObserver extends BaseObserver<ModelConfigPageDataResp> {

    @Override
    public void onAfter() {
    }

    @Override
    public void onData(BaseResponse<ModelConfigPageDataResp> mlResponse) {
    }

    /**
     * A failure is only logged under the Network tag. No view state changes here.
     */
    @Override
    public void onError(ErrorEntity msg) {
        KidsLogUtil.log(3, KidsLogTag.Network, msg.message);
    }

    public ModelConfigObserver() {
    }
}
