package com.ralbetec.jalnoren.color.ui.activity.main;

import android.util.Log;
import com.jalnoren.color.app.inithelper.config.ModelCompClassifyConfigBean;
import com.jalnoren.color.utils.KidsGsonUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKeyGroupFile;
import com.ralbetec.jalnoren.color.api.resp.ModelConfigPageDataResp;
import com.ralbetec.jalnoren.color.util.ModelConfigDataConvertHelper;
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
        if (mlResponse.getData() == null) {
            return;
        }
        // The dress-up page reads the server config for model001 and the installed one for its model type; the
        // class icons and item covers fall back to their links until they are in the class folder.
        ModelCompClassifyConfigBean config = ModelConfigDataConvertHelper.convertModelCompClassifyList(mlResponse.getData());
        config.modelType = "model001";
        String json = KidsGsonUtil.toJson(config);
        KidsSpUtil.putValueBySuffix(SpKeyGroupFile.ModelConfigServerJson, "model001", json);
        KidsSpUtil.putValueBySuffix(SpKeyGroupFile.ModelConfigInstallJson, config.modelType, json);
    }

    /**
     * A failure is only logged under the Network tag. No view state changes here.
     */
    @Override
    public void onError(ErrorEntity msg) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, msg.message);
    }

    public ModelConfigObserver() {
    }
}
