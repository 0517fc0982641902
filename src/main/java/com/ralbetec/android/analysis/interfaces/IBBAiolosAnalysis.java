package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * 通用埋点
 */
public interface IBBAiolosAnalysis extends IBBAnalysis {
    /**
     * 结束计算事件
     * @param eventId   事件ID标识
     */
    void endEvent(String eventId);

    /**
     * 开始计算事件
     * @param eventId   事件ID标识
     */
    void startEvent(String eventId);

    /**
     * 计算事件
     * @param eventId   事件ID标识
     */
    void calculateEvent(String eventId);

    /**
     * 结束计算事件
     * @param eventId           事件ID标识
     * @param attributeHead     一级名字
     */
    void endEvent(String eventId, String attributeHead);

    /**
     * 开始计算事件
     * @param eventId           事件ID标识
     * @param attributeHead     一级名字
     */
    void startEvent(String eventId, String attributeHead);

    /**
     * 计算事件
     * @param eventId           事件ID标识
     * @param attributeHead     一级名字
     */
    void calculateEvent(String eventId, String attributeHead);

    /**
     * 结束计算事件
     * @param eventId           事件ID标识
     * @param attributeHead     一级名字
     * @param attributeKey      二级名字
     */
    void endEvent(String eventId, String attributeHead, String attributeKey);

    /**
     * 开始计算事件
     * @param eventId           事件ID标识
     * @param attributeHead     一级名字
     * @param attributeKey      二级名字
     */
    void startEvent(String eventId, String attributeHead, String attributeKey);

    /**
     * 计算事件
     * @param eventId           事件ID标识
     * @param attributeHead     一级名字
     * @param attributeKey      二级名字
     */
    void calculateEvent(String eventId, String attributeHead, String attributeKey);

    /**
     * 释放统计器资源
     * @param exitCallBack 退出回调
     */
    void exitAiolos(IEasyExitCallBack exitCallBack);

    /**
     * 推广信息
     */
    void hwPromoteInfo(String secondFlag, String packageId, String publisherId);

    /**
     * 推广信息
     */
    void hwPromoteInfo(String secondFlag, String packageId, String publisherId, String promoteAppId);


    /**
     * 获取会话标识
     */
    String getCurrentSessionId();

    /**
     * 获取时间戳
     */
    long getTimeStamp();

    /**
     * 打开页面
     * @param moduleId  模块ID
     */
    void  viewActivating(String moduleId);

    /**
     * 打开页面
     * @param moduleId      模块ID
     * @param viewModule    模块归属
     */
    void viewActivating(String moduleId, String viewModule);

    /**
     * 打开一级模块
     * @param moduleId 模块ID
     */
    void enterModule(String moduleId);

    /**
     * 关闭一级模块
     * @param moduleId  模块ID
     */
    void exitModule(String moduleId);

    /**
     * 设置Oaid
     * @param oaidStr oaid
     */
    void setOaid(String oaidStr);

    /**
     * 设置google的app instance id
     */
    void setGoogleAppInstanceId(String appInstanceId);

    /**
     * 获取设备Id
     */
    String getDeviceID();

    //获取Aiolos 的oaid值
    String getOaid();

    /**
     * 获取Aiolos 的MAC值
     */
    String getMac();

    /**
     * 获取OpenID
     */
    String getOpenID();

    /**
     * 登录信息上报
     */
    void loginAction(long accountStr, String accountType, int optAccountStr, long optTimeStampStr, long loginTimeStampStr);

    /**
     * 设置自定义标记
     * @param tagName       标记名
     * @param tagFunction   标记内容
     */
    void setTag(String tagName, String tagFunction);


    /**
     * @param key           键
     * @param content       值
     */
    void setCS(String key, String content);

    /**
     * 开始一个用户行为
     * @param key       事件键
     * @param eventId   事件id
     */
    void startTrack(String key, String eventId);

    /**
     * 开始一个用户行为
     * @param eventType     事件类型
     * @param key           事件键
     * @param eventId       事件值
     */
    void startTrack(String eventType, String key, String eventId);

    /**
     * 开始一个用户行为
     * @param eventType     事件类型
     * @param key           事件键
     * @param values        map 格式
     */
    void startTrack(String eventType, String key, Map<String, String> values);

    /**
     * 开始一个用户行为
     * @param eventType     事件类型
     * @param values        map 格式
     */
    void startTrack(String eventType, Map<String, String> values);

    /**
     * @param pushToken     推送 token
     * @param pushType      推送类型
     */
    void setTofKey(String pushToken, String pushType);

    /**
     * 获取推送token
     */
    String getPushToken();

    /**
     * 设置推送token
     * @param pushToken 推送token
     * @param pushTokenType 推送类型
     */
    void submitPushToken(String pushToken, int pushTokenType);

    /**
     * 获取设备初始化信息
     */
    String getDeviceInitInfo();

    /**
     * 获取App User类型
     */
    String getAppUserType();


    /**
     * 获取Aiolos 的IMEI值
     */
    String getImei();

    /**
     * 获取Aiolos 的AndroidID值
     */
    String getAndroidid();

    /**
     * 获取Aiolos 的DeviceUserType值
     */
    String getDeviceUserType();

    /**
     * 设置msa参数
     */
    void setMsaData(String key, String msaid, String content);

    /**
     * Overloads onStart(Context) declared below. An untyped null matches both String and Context,
     * so onStart(null) does not compile without a cast.
     */
    void onStart(String openid);

    /**
     * Same pairing with onStop(Context): onStop(null) needs a cast to choose between the String
     * and Context forms.
     */
    void onStop(String openid);

    /**
     * Redeclared from IBBAnalysis. The parameter name has no effect on the signature, so this is
     * the same method IBBSharjahAnalysis declares with pageName.
     */
    @Override
    void onPageStart(String openid);

    @Override
    void onPageEnd(String openid);

    /**
     * 请求接口更新ab实验结果
     */
    void requestABTest(String abInfo , String code);

    /**
     * 获取 ab测试结果
     */
    String getABTestResult(String code , String abInfo);


    void onDestroy();

    void onCreate();

    /**
     * 请求接口更新ab实验结果
     */
    void requestABTestNew(String abInfo , String code);



    void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback createNewSessionIdCallback);

    /**
     * 获取ab测试结果
     */
    String getABTestResultNew(String code , String abInfo);

    /**
     * 事件上报
     */
    @Override
    void eventPot(String behaviorType, String target, String student, int testPoint, AnalysisModuleTypeMode... langType);


    /**
     * 事件上报
     */
    @Override
    void eventPot(String behaviorType, Map<String,String> content, AnalysisModuleTypeMode... langType);

    /**
     * 用户会话开始
     */
    @Override
    void onStart(Context context);

    /**
     * 用户会话结束
     */
    @Override
    void onStop(Context context);
    /**
     * 获取推送类型
     */
    int getPushTokenPlatform();

    /**
     * 更新用户标签
     */
    void updateUserTag(long accountId, String tag, Map<String, String> params);
}
