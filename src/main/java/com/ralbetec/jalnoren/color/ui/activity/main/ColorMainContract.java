/*
 * Defines the contract between the drawing home page's presenter and view. The presenter only
 * starts an asynchronous load. The view receives the classify list with a completion runnable, and
 * gets separate updates to the local theme item.
 */
package com.ralbetec.jalnoren.color.ui.activity.main;

import com.jalnoren.color.base.activity.mvp.BaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.color.data.bean.ColorThemeClassifyList;
import com.ralbetec.jalnoren.color.data.item.ColorThemeClassifyItem;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Description:画画主页的MVP契约
 */
public class ColorMainContract {

    public interface Presenter extends IPresenter<View> {
        /**
         * 异步加载画画首页数据
         *
         * @param immediate 立即
         */
        void getClassifyDataAsync(boolean immediate);
    }

    /**
     * ColorMainPresenter passes the view's own showContentView as the runnable of setClassifyList.
     */
    public interface View extends BaseView {
        /**
         * 显示画画tab内容
         *
         * @param list    分类数据
         * @param runnable 结束的回调
         */
        void setClassifyList(ColorThemeClassifyList list, Runnable runnable);

        /**
         * 本地主题列表更新的回调
         */
        void onLocalThemeItemListUpdate(ColorThemeClassifyItem classifyItem);

        /**
         * These BaseView hooks default to doing nothing, so an implementation overrides only those
         * it needs. Until it does, a presenter call such as showErrorView(String) has no effect.
         */
        @Override
        default void showErrorView() {
        }

        @Override
        default void showErr(ErrorEntity msg) {
        }

        @Override
        default void showContentView() {
        }

        @Override
        default void showLoadingView() {
        }

        @Override
        default void showLoadingDialog(String msg) {
        }

        @Override
        default void hideLoadingDialog() {
        }

        @Override
        default void showErrorView(String msg) {
        }

        @Override
        default void showEmptyView(int reqType) {
        }

        default void showEmptyView(int reqType, String msg) {
        }
    }
}
