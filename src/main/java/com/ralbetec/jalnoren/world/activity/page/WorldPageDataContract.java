/*
 * Defines the contract for loading a world page by ID: the view receives the page, flagged as
 * cached or fetched, or an error message.
 */
package com.ralbetec.jalnoren.world.activity.page;

import com.jalnoren.bean.PageBean;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.baseservice.template.BaseView;

public class WorldPageDataContract {
    public interface View extends BaseView {
        void onPageDataSuccess(PageBean bean,boolean isCache);
        void onPageDataError(String msg);
    }
    public interface Present extends IPresenter<WorldPageDataContract.View> {
       void getPageData(String pageID);
    }
}
