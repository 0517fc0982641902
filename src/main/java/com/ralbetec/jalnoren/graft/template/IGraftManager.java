package com.ralbetec.jalnoren.graft.template;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.graft.core.GraftAppInfo;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * 组件解耦提供管理接口及宿主回调管理接口
 */
public interface IGraftManager {

    /**
     * 获取分包管理入口
     *
     * @return 分包管理接口
     */
    IGraftProductManager getProductManager(String key);

    /**
     * Takes no key. The keyed overload below checks a single graft type, the same key used by
     * getProductManager and getTotalSize.
     */
    boolean enable();

    boolean enable(String key);

    /**
     * 宿主所Application传递，供分包初始化时处理
     *
     * @param application 主Application
     */
    void onApplicationCreate(Application application);

    /**
     * 获取产品相关信息
     *
     * @return 信息Model
     */
    GraftAppInfo getAppInfo();

    /**
     * 刷新VIP状态
     */
    void refreshVipState();

    /**
     * 根据key获取分包包大小
     */
    long getTotalSize(String key);

    /**
     * 协议转发至宿主提供协议分发
     */
    default String dispatchProtocol(String msg) {
        // Returns null unless overridden. A null result means the host gave no answer to the
        // message, so callers must not assume a value.
        return null;
    }

    /**
     * 协议转发给分包执行
     */
    default String dispatchProtocolToPack(String msg) {
        // Has the same null default as dispatchProtocol. A manager that does not forward to a pack
        // always yields null here.
        return null;
    }

    /**
     * 会员中心跳转
     *
     * @param key    分包类型
     * @param params 跳转参数
     */
    boolean toMemberCenter(String key, Map<String, String> params);

    /**
     * 获取请求头
     */
    Map<String, String> getHeader();

    /**
     * 是否为Debug包
     */
    boolean isDebugApp();

    /**
     * 用户登录
     */
    boolean isLogin();

    /**
     * 弹出登录页
     */
    void login();

    /**
     * 退出嫁接工程
     */
    void exit();

    /**
     * 用户是否为超级会员
     */
    boolean isVip();

    /**
     * 用户是否是订阅会员
     */
    boolean isSubscriber();

    /**
     * 宿主提供进程检测
     *
     * @param processName 当前进程名
     * @return 是否为多进程，且为本包的其他进程
     */
    boolean isAvailableProcess(String processName);

    /**
     * 宿主提供进程检测
     *
     * @param processName 当前进程名
     * @return 是否为多进程，且为主进程
     */
    boolean isMainProcess(String processName);

    /**
     * 卸载分包
     */
    void unInstall(String key);

    /**
     * 刷新tab布局，适用于ui进行以下操作后：
     * 根据fragment_in_xml的加载方式addView到对应的布局中，可业务层直接调用接口
     */
    void addViewToMainPage(String fragmentTag, RelativeLayout _dynamicTopLayout);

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
