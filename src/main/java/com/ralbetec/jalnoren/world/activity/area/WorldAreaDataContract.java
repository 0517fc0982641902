/*
 * Defines the area screen's contract: the presenter takes an area id, and the view receives either
 * area data flagged as cached or fresh, or an error message.
 */
package com.ralbetec.jalnoren.world.activity.area;

import com.jalnoren.bean.WorldFieldDataBean;
import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.baseservice.template.BaseView;

public class WorldAreaDataContract {
    public interface View extends BaseView {
        /**
         * Can be called twice for one request: first with cached data (isCache true), then with
         * network data (isCache false).
         */
        void onAreaDataSuccess(AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean> value,
                               boolean isCache);

        void onAreaDataError(String msg);
    }

    public interface Present extends IPresenter<View> {
        void getAreaData(String areaId);
    }
}
