package com.ralbetec.android.config.library;

import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;

import constants.DialogType;
import ui.update.ResultCallback;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配置的 api 请求 接口
 */

public interface ConfigApi<R> {

    /**
     * 初始化的方法，对外显示的没有参数的方法
     */
    void initWorldNoOp();


    /**
     * Same as the four-argument overload with isPad left out.
     */
    void initModuleApp(@DialogType.DialogTypeDef int packageType, boolean isDebug, boolean isConfigDataProcess);

    /**
     * Must run before any request, because it records the package type, debug flag and base URL
     * that later calls read.
     */
    void initModuleApp(@DialogType.DialogTypeDef int packageType, boolean isDebug, boolean isPad, boolean isConfigDataProcess);


    /**
     * 上报数据处理
     *
     * @param switchs true 为开启、false 为关闭
     */
    void setConfigDataProcessSwitch(boolean switchs);


    /**
     * 请求（获取配置）
     *
     * @param callback callback
     */
    void request(ResultCallback<R> callback);

    /**
     * 请求（获取配置）
     *
     * @param url      url 接口地址
     * @param callback callback
     */
    void request(String url, ResultCallback<R> callback);

    /**
     * 请求（获取配置）
     *
     * @param url      url 接口地址
     * @param param    param 参数
     * @param callback callback
     */
    void request(String url, String param, ResultCallback<R> callback);

    /**
     * 请求（获取配置）
     *
     * @param callback callback
     * @param logPrefix 日志前缀
     */
    void request(ResultCallback<R> callback, String logPrefix);


    /**
     * Server configuration entries grouped by key, each holding a list of ServerCommonBean.
     */
    Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig();

    /**
     * The module getters below return whatever was last parsed from server data, which may be
     * null.
     */
    UpdateConfigBean getUpdateConfig();

    CommentConfigBean getCommentConfigBean();

    GrayReleaseConfigBean getGrayReleaseConfig();

    PushConfigBean getPushConfigBean();

    BasicPackageInfoBean getBasicPackageInfoBean();

}
