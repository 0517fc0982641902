package com.ralbetec.android.browser.route.routetable;

import androidx.annotation.Keep;

import app.callback.ResultCallback;

import com.ralbetec.android.browser.route.routetable.pojo.PayChannelBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultActivityInsertConfigBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultVipInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用网页模块的回调接口，这里面是通用网页提供给其它模块的方法
 */
@Keep
public interface IBrowserRouteInterface {
    /**
     * 打开自身浏览器
     */
    public void openWebView(final String url, final String extraData, final String title, int type);

    /**
     * 打开自身浏览器
     */
    public void openWebView(final String url, final String extraData, final String title, String callbackFunc, String errorFunc,
                            String callbackType);

    /**
     * 跳转到充值列表页面
     */
    public void toMemberCenter(final String extraData);

    /**
     * 订阅
     */
    public void subsClick(final String subsproduct, final String type, final String appId, final String module);

    /**
     * 订阅管理
     */
    void toSubscribeManage();

    /**
     * 查询是否展示订阅管理入口
     */
    boolean isSubscribeManageShow();

    /**
     * 是否是订阅续费折扣
     */
    boolean isSubscribeDiscount();
    // --------------------------------------------H5购买协议--------------------------------------------------------------

    /**
     * 购买
     *
     * @param payment    货币
     * @param productId  商品ID
     * @param amount     商品金额
     * @param channel    支付渠道
     */
    public void nativePay(final String payment, final String productId, final String amount,
                          final String remark, final String contentId, final String channel, final String other, final String extra);

    public void nativeInnerPay(String payment, String productId, String amount,
                          String remark, String contentId, String channel,
                          String cpOrderId, String projectCode, String reqTxnTime, String signValue,
                          String validTime, String cancelURL, String backURL, String extra);

    /**
     * 支付
     *
     * @param payKey       支付中心appKey
     * @param orderNumber  订单号
     * @param subject      标题
     * @param body         描述
     * @param asyncNotify  异步回调通知
     * @param synchReturn  支付完成后同步回调页面
     * @param amount       商品金额
     * @param payChannelId 支付渠道
     * @param vatMode      AB支付可忽略此参数 "0":不使用 "1":使用, 将根据商品编码查找VAT，当找到VAT后，按照下单金额转换为外币进行记录
     * @param vatWorldPart VAT大区
     * @param vatTaxRate   税率
     * @param remark       备注信息
     */
    public void showPay(final String payKey, final String orderNumber, final String subject,
                        final String body, final String asyncNotify, final int synchReturn, final int amount, final String payChannelId,
                        final int vatMode, final String vatWorldPart, final int vatTaxRate, final String remark, final int isProd, final int isRecurringPayment);

    /**
     * 以谷歌自动订阅来购买商品
     *
     * @param gpProductId  GP商品ID
     * @param amount       金额
     * @param currencyCode 货币
     * @param project_code 项目编码
     * @param productType  商品类型
     */
    void groupPay(final String gpProductId, final String amount, final String currencyCode, final String project_code, final String productType);

    /**
     * 以谷歌自动订阅来购买商品
     *
     * @param orderNo       商户订单号
     * @param gpProductId   GP商品ID
     * @param payment       货币
     * @param amount        金额
     * @param contentId     内容ID
     * @param reqTxnTime    商品生效时间
     * @param rechargeScene 充值场景
     */
    void groupPay(final String orderNo, final String gpProductId, final String payment, final String amount, final Double contentId, final String reqTxnTime, final String rechargeScene);

    /**
     * 复购交易协议
     */
    void buyVip(String productId, String amount, String extPayPrice, String currencyCode, String productName, String productDescribe, String productCode, String sceneCode, String billingCycle, List<PayChannelBean.PayChannelItem> list);

    /**
     * 跳转视频Vip购买页面
     */
    void courseExchange();

    /**
     * 关闭页面
     */
    void closeWebClick();

    // -----------------------------------------原生交互相关------------------------------------------------------------
    public void refreshUserInfo();

    /**
     * 退出登录
     */
    public boolean logout();

    /**
     * 获取个户基本信息
     */
    public RouteResultUserInfoBean getUserInfo();

    /**
     * 获取头信息
     */
    public RouteResultHeaderInfoBean getHeadInfo();

    /**
     * 获取用户信息 setirinfo
     */
    public RouteResultUserInfoForWebBean getUserInfoForWeb();

    /**
     * 是否是会员
     */
    public boolean isVip();

    /**
     * 获取年龄
     */
    String getAge();

    /**
     * 是否登录
     */
    boolean isLogin();

    /**
     * 登录
     */
    public void showLogin(final int line, final String extra, final String extra2, final String extra3);

    /**
     * 获取配置信息
     */
    public String getConfig();

    /**
     * 隐私保护跳转家长验证
     */
    public void parentCheck(final String parentCheck, final String parentCheckTitle, final ResultCallback callback);

    /**
     * 获取会员信息
     */
    public RouteResultVipInfoBean getVipInfo();

    /*
     * 播放mp3音频
     * @param url 播放地址
     * @param value 是否循环 1 不循环 2循环
     */
    void playAudio(final String url, int value);

    /*
     * 播放音效
     * @param url 本地音效名称
     */
    void playAudioEffect(final String url);

    /**
     * 保存图片到系统相册
     * @param thumbUrl 图片地址
     */
    void saveImageToAlbum(String thumbUrl);

    /**
     * 刷新用户信息
     */
    void refreshUserInfo(String beerCode, String uuid);



    /*
     * 停止播放
     */
    void stopAudio();

    /**
     * 是否支持银联支付
     * 1.支持 0.不支持
     */
    int isSupportUnionPay();
    /*
     * 年龄选择
     */
    void ageSelect();


    /**
     * 跳转订阅列表
     */
    void toSubscriptionsPage();


    /**
     * 复购场景埋点
     */
    void viewActivating(String screenName, String spriteName);
    /**
     * 活跃标签
     */
    String getVipTagInfo();

    /**
     * 邮箱绑定
     */
    void emailbound();
    /**
     * Area
     */
    String  getAreaInfo();

    /**
     * 恢复购买
     */
    void restorePay();

    /**
     * 跳转到订单列表页
     */
    void toOrderListPage();

    /**
     * 跳转到服务页
     */
    void toServicePage();

    /**
     * 跳转到券列表页
     */
    void toVoucherListPage();

    /**
     * 吊起三方APP
     *
     * @param appKey     需要打开的应用的 appKey
     * @param oppoAppKey 备用的应用包名
     */
    void openApp(String appKey, String oppoAppKey);

    /**
     * 用户信息清除
     */
    public boolean clearUserInfo();

    /**
     * 获取获取活动插图配置
     */
    RouteResultActivityInsertConfigBean getActivityInsertPictureConfig();

    /**
     * 打开小程序
     */
    void openMiniProgram(String appId, String type, String path);

    /**
     * 分享接口
     * @param module    如game
     * @param iconUrl   分享后的图标地址
     * @param shareUrl  分享的地址
     * @param title     分享的标题
     * @param channel   分享渠道 1-微信2-朋友圈3-QQ4-QQZone5-微博
     * @param bizId2    集群id
     */
    void share(String module,String iconUrl,String shareUrl,String title,String channel,
               String bizId2,String businessCode, String entityId, String userId);

    /**
     * 事件上报
     *
     * @param type     0 订阅  1内购  2普通事件上报
     * @param eventKey 事件key
     * @param params   json 参数
     */
    void eventPot(int type, String eventKey, HashMap<String, String> params);

    /**
     * 获取基础头信息
     */
    public Map<String, String> getBaseHeadInfo(List<String> list);

    /*
     * 当前是否是自动续费
     */
    boolean getAutoSubscriptionStatus();

    /*
     * 获取支付sdk
     */
    List<PayChannelBean.PayChannelItem> getPaySdk();


    /*
     * 是否矩阵支付
     */
    public boolean isMatrixForPay();

    /*
     * 通过深度链接打开App
     */
    void openDeepLink(final String packageName, final String deepLink);

        /*
     * 获取包信息
     */
    RouteResultPackageInfoBean getPackageInfo();

    /*
     * 讯飞设备 ID
     */
    String getXunFeiDeviceId();

    /*
     * 口语评测：开始录音、停止录音、申请麦克风权限
     */
    void startRecord(String channel, String callbackName, String coreType, String refText, long evalTime, String warrantId, int feedback, int typeThres, int attachAudioUrl);

    void stopRecord();

    void openMicrophonePermission(String channel, String callbackName);

    /*
     * 网页加载完成
     */
    void onPageReady(String url);

    /*
     * 通知设置
     */
    void openPushSetting();

    boolean areNotificationsEnabled();

    /*
     * 结果通知
     */
    void resultNotify(String type, String data);

    /** 登录 (with the page's pay flag and its callbacks) */
    void showLogin(int loginPageType, String gotoUrl, boolean isSupportPayAction, String callbackFun, String rechargeCallbackFun);

    /** 基础信息 */
    com.ralbetec.android.browser.route.routetable.pojo.RouteResultBaseInfoBean getBaseInfo();

    /** 退款反馈弹窗; false when it cannot be shown */
    boolean showFeedbackDialog(String contract, String contractName, String refundSubmitFun, String refundCancelFun);

    /** 用户中心域名 */
    String getUserCenterDomain();
}
