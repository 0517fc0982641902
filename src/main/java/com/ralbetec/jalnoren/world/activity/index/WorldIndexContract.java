/*
 * Defines the world home page contract: the presenter loads a page by ID, and the view gets a page
 * flagged as cached or fetched, an error message, or an in-memory page with its category list.
 */
package com.ralbetec.jalnoren.world.activity.index;

import com.jalnoren.bean.PageBean;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.baseservice.template.BaseView;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;

import java.util.List;

public class WorldIndexContract {
    public interface View extends BaseView {
        void onPageDataSuccess(PageBean bean, boolean isCache);

        void onPageDataError(String msg);

        void onLoadData(PageBean pageBean, List<WorldClassifyItem> data);
    }

    public interface Present extends IPresenter<View> {
        void getPageData(String pageId);
    }
}
