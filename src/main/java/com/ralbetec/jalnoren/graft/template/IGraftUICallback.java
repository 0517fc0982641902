package com.ralbetec.jalnoren.graft.template;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * 宿主控制各嫁接工程UI接口
 */
public interface IGraftUICallback {

    /**
     * 刷新tab布局，适用于ui进行以下操作后：
     * 根据fragment_in_xml的加载方式addView到对应的布局中，可业务层直接调用接口
     *
     * @param fragmentTag          页面的tag
     * @param _dynamicTopTabLayout 布局
     */
    void addViewToMainPage(String fragmentTag, RelativeLayout _dynamicTopTabLayout);


    /**
     * 显示等待弹窗
     *
     * @param activity 当前页面
     * @return true=已显示；false=未显示
     */
    boolean showMainPageLoadingView(Activity activity);

    /**
     * 添加返回入口
     *
     * @param tag    类型
     * @param parent view显示的父布局
     */
    void addDeeplinkBackView(String tag, RelativeLayout parent);

    /**
     * 需要进行流量访问检查
     */
    boolean needTrafficAccessVerify();

    /**
     * 需要进行流量访问检查(异步)
     *
     * @param activity 宿主当前Activity，用于各嫁接包调用宿主UI
     * @param cb       检查完成后回调，true=可继续访问，false=不可继续访问
     */
    void requireTrafficAccessVerify(Activity activity, IGraftCommonCallback<Boolean> cb);

    /**
     * 需要进行家长验证(异步)
     *
     * @param activity 宿主当前Activity，用于各嫁接包调用宿主UI
     * @param cb       检查完成后回调，true=验证成功，false=验证失败
     */
    void requireParentVerify(Activity activity, IGraftCommonCallback<Boolean> cb);

}
