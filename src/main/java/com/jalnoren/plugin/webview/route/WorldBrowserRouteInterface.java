/*
 * Answers H5 page requests from the browser route table by passing them to the app's account,
 * membership, verification and web-view helpers. Account state goes through AccountPao: isLogin
 * decides whether showLogin, logout and clearUserInfo act. getUserInfo and getVipInfo parse the
 * JSON text the account returns for routing, while getUserInfoForWeb reads the UserBean. Header
 * and package data come from WebViewHelper's client header map and ProjectHelper. Page actions
 * close the current web-view screen, launch deep links, or open new web views with options taken
 * from the URL or the arguments.
 */
package com.jalnoren.plugin.webview.route;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.plugin.webview.activity.BaseWebViewActivity;
import com.jalnoren.plugin.webview.utils.WebViewHelper;
import com.jalnoren.world.business.base.module.account.AccountPao;
import com.jalnoren.world.business.base.module.account.IAccount;
import com.jalnoren.world.business.base.module.member.MemberPao;
import com.jalnoren.world.business.base.module.verify.VerifyPao;
import com.jalnoren.world.business.base.module.webview.WebViewPao;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.world.component.util.base.ApkUtil;
import com.jalnoren.world.component.util.base.KidsUrlUtil;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;
import com.ralbetec.android.browser.route.routetable.pojo.ObjectCategory;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultActivityInsertConfigBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultVipInfoBean;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc : 路由管家实现
 */
public class WorldBrowserRouteInterface implements IBrowserRouteInterface {
    /**
     * Every argument is ignored, and the login page opens only when no user is logged in, so a
     * call while logged in does nothing.
     */
    @Override
    public final void showLogin(int loginPageType, String audioUrl, boolean isLocked, String focusElement, String clientHeaderInfo) {
        // 登录
        if (!isLogin()) {
            AccountPao.toLogin();
        }
    }

    @Override
    public final boolean getAutoSubscriptionStatus() {
        return false;
    }

    /**
     * 订单列表页
     */
    @Override
    public final void toOrderListPage() {

    }

    /**
     * 订阅详情页
     */
    @Override
    public final void toSubscriptionsPage() {

    }

    /**
     * 兑换优惠券列表页
     */
    @Override
    public final void toVoucherListPage() {

    }

    @Override
    public final void toServicePage() {

    }

    @Override
    public final void closeWebClick() {
        // 点击关闭按钮
        Activity activity = ActivityManager.getCurrentActivity();
        // Only a web-view activity on top is finished; if another screen is current, or there is
        // none (null fails instanceof), the tap has no effect.
        if (activity instanceof BaseWebViewActivity) {
            activity.finish();
        }
    }

    @Override
    public final void nativeInnerPay(String clientHeaderInfoString,
                               String priceName,
                               String price,
                               String productId,
                               String extra,
                               String autoPay,
                               String channel,
                               String scene,
                               String alipayOrderInfo,
                               String sceneId,
                               String couponIdList,
                               String eventId,
                               String paySourceInfo,
                               String orderId) {

    }

    @Override
    public final void nativePay(String productId,
                          String awardId,
                          String awardQty,
                          String priceName,
                          String ruleId,
                          String contentType,
                          int returnResult,
                          String clientHeaderInfoString,
                          ObjectCategory objectCategory,
                          String extra,
                          String channel) {

    }

    /**
     * Verification always runs with scene 0 whatever checkType and scene hold, and the adapter
     * forwards success or failure to checkResult without the verify result code.
     */
    @Override
    public final void parentCheck(String checkType, String scene, IParentCheckResult checkResult) {
        // 家长验证
        VerifyPao.showVerifyForScene(0, new BrowserParentCheckCallBack(checkResult));
    }

    /**
     * Copies only the requested keys that exist in the client header map, e.g. keys [a, b] with
     * only a present give {a}. A non-String value for a requested key throws ClassCastException,
     * and a null keys list throws NullPointerException at the loop.
     */
    @Override
    public final Map getBaseHeadInfo(List keys) {
        // H5需要的头部信息
        List<String> mKeys = keys;
        Map clientHeaderInfo = WebViewHelper.getInstance().getClientHeaderInfo();
        Map map = new HashMap();
        for (String key : mKeys) {
            if (clientHeaderInfo.containsKey(key)) {
                Object value = clientHeaderInfo.get(key);
                map.put(key, (String) value);
            }
        }
        return map;
    }

    /**
     * Returns true only when a logged-in session was ended; with no session it returns false
     * without calling into the account module.
     */
    @Override
    public final boolean logout() {
        // 登出
        if (isLogin()) {
            AccountPao.logout();
            return true;
        }
        return false;
    }

    @Override
    public final void eventPot(int eventTime, String eventName, HashMap paramMap) {

    }

    /**
     * Unlike logout, this returns true even when no one was logged in.
     */
    @Override
    public final boolean clearUserInfo() {
        // 清除用户信息
        if (isLogin()) {
            AccountPao.logout();
        }
        return true;
    }

    @Override
    public final String getAreaInfo() {
        return null;
    }

    @Override
    public final boolean checkDownloadMarket() {
        // 应用市场是否支持下载应用
        return false;
    }

    @Override
    public final void refreshUserInfo() {
        // 刷新用户信息
        WebViewHelper.getInstance().refreshUserInfo();
    }

    @Override
    public final RouteResultActivityInsertConfigBean getActivityInsertPictureConfig() {
        return null;
    }

    @Override
    public final void viewActivating(String checkType, String scene) {

    }

    @Override
    public final void clickApp(String adInfo) {

    }

    @Override
    public final void exposureApp(String adInfo) {

    }

    @Override
    public final void courseExchange() {

    }

    /**
     * 对应应用已安装时打开深链
     */
    @Override
    public final void openDeepLink(String packageName, String url) {
        // Nothing happens unless the target package is installed, so a missing app produces no
        // chooser and no error.
        if (ApkUtil.isPackageInstalled(packageName)){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The activity is started from the application context, and Android requires such
                // a start to carry FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BBHelper.getAppContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void groupPay(String evt, String customScene, String productIds, String deductId, Double price, String cbId, String extra) {

    }

    @Override
    public final void groupPay(String scene, String channel, String awardInfo, String payExclusiveInfo, String coupon) {

    }

    /**
     * 获取是否是会员
     */
    @Override
    public final boolean isVip() {
        // Delegates to the membership module, which is also where getUserInfoForWeb gets its isVip
        // flag.
        return MemberPao.isVip();
    }

    @Override
    public final void toMemberCenter(String catId) {
        // 打开会员中心
        WebViewHelper.getInstance().toMemberCenter(catId);
    }

    @Override
    public final String getVipTagInfo() {
        return "";
    }

    @Override
    public final void share(String imgUrl, String imgThumbUrl, String musicUrl, String webUrl, String title, String subTitle, String cbId, String source, String options) {

    }

    @Override
    public final void saveImageToAlbum(String imgUrl) {

    }

    @Override
    public final RouteResultUserInfoBean getUserInfo() {
        String user = null;
        // The account provider may be absent; then user stays null and the all-empty bean below is
        // returned.
        IAccount iAccount = (IAccount) AccountPao.INSTANCE.iUserInfoInterface.getValue();
        if (iAccount != null) {
            user = iAccount.getUserInfoForRoute();
        }
        if (!TextUtils.isEmpty(user)) {
            JSONObject userObject;
            try {
                userObject = new JSONObject(user);
                // optString gives an empty string for a missing key, so JSON holding only
                // account_id 7 yields accountId 7 with an empty avatar and phone.
                String accountId = userObject.optString("account_id");
                String avatar = userObject.optString("avatar");
                String phone = userObject.optString("phone");
                // The fourth field is always empty here.
                return new RouteResultUserInfoBean(accountId, avatar, phone, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no account, the string is empty, or it is not valid JSON, so
        // callers get four empty strings rather than null.
        return new RouteResultUserInfoBean("", "", "", "");
    }

    @Override
    public final RouteResultVipInfoBean getVipInfo() {
        String user = null;
        IAccount iAccount = (IAccount) AccountPao.INSTANCE.iUserInfoInterface.getValue();
        if (iAccount != null) {
            user = iAccount.getUserInfoForRoute();
        }
        if (!TextUtils.isEmpty(user)) {
            JSONObject userObject;
            try {
                userObject = new JSONObject(user);
                // optJSONArray returns null when vip_list is missing or is not an array, and that
                // case falls through to the empty result.
                JSONArray vipArray = userObject.optJSONArray("vip_list");
                if (vipArray != null) {
                    // The array is passed on as its JSON text, not as parsed objects.
                    return new RouteResultVipInfoBean(vipArray.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new RouteResultVipInfoBean("");
    }

    @Override
    public final RouteResultUserInfoForWebBean getUserInfoForWeb() {
        UserBean userBean = AccountPao.getUserBean();
        // Returns null rather than an empty bean when no user is loaded, so callers must check for
        // null.
        if (userBean == null) {
            return null;
        }
        // 通用用户信息
        RouteResultUserInfoForWebBean.Builder builder = new RouteResultUserInfoForWebBean.Builder();
        // Numeric fields become strings by concatenation, e.g. an account ID of 1234 becomes the
        // text 1234.
        builder.accountId = userBean.getAccountID() + "";
        builder.avatar = userBean.getAvatarUrl();
        builder.nickName = userBean.getNickName();
        builder.gender = userBean.getSex() + "";
        builder.isChild = userBean.getIsCodeCreate() + "";
        // VIP status comes from the membership module, not from the user bean, and is encoded as 1
        // or 0.
        builder.isVip = MemberPao.isVip() ? "1" : "0";
        builder.vipBeginTime = userBean.getVipStartTime() + "";
        builder.vipEndTime = userBean.getVipEndTime() + "";
        builder.mobilePhone = userBean.getPhone();
        builder.vipExpiry = userBean.getVipExpiry() + "";
        String vipType = userBean.getVipType() + "";
        // The builder only collects values; the constructor is positional, so the argument order
        // (account, avatar, phone, nickname, gender, isVip, vipType, begin, end, isChild, expiry)
        // must match its parameters.
        return new RouteResultUserInfoForWebBean(builder.accountId, builder.avatar, builder.mobilePhone,
                builder.nickName, builder.gender, builder.isVip, vipType, builder.vipBeginTime,
                builder.vipEndTime, builder.isChild, builder.vipExpiry);
    }

    @Override
    public final RouteResultHeaderInfoBean getHeadInfo() {
        Map clientHeaderInfo = WebViewHelper.getInstance().getClientHeaderInfo();
        // Takes only the ClientHeaderInfo entry of the map that getBaseHeadInfo also reads; it is
        // null when absent, and the cast throws if the value is not a String.
        String clientHeaderInfoString = (String) clientHeaderInfo.get("ClientHeaderInfo");
        // The product ID and the network layer's encryption type are both sent as decimal strings.
        String appID = String.valueOf(ProjectHelper.getBusinessProductID());
        String encryptType = String.valueOf(BBNetwork.getInstance().getEncryptTypeEnum().type());
        return new RouteResultHeaderInfoBean(clientHeaderInfoString, appID, encryptType);
    }

    @Override
    public final RouteResultPackageInfoBean getPackageInfo() {
        // The version is turned into text by concatenation, and the channel code is passed on as
        // is.
        return new RouteResultPackageInfoBean(ProjectHelper.getCurrentVersion() + "", ProjectHelper.getChCode());
    }

    @Override
    public final void openApp(String packageId, String url, String backUrl) {

    }

    @Override
    public final boolean isMatrixForPay() {
        return false;
    }

    @Override
    public final List getPaySdk() {
        return null;
    }

    @Override
    public final int getScreenNotchSize() {
        return 0;
    }

    @Override
    public final boolean hasScreenNotch() {
        return false;
    }

    /**
     * Login check used by showLogin, logout and clearUserInfo.
     */
    @Override
    public final boolean isLogin() {
        return AccountPao.isLogin();
    }

    @Override
    public final int isSupportUnionPay() {
        return 0;
    }

    @Override
    public final void openWebView(String url, String title, String hasNavibar, int isVertical) {
        Map<String, String> params = KidsUrlUtil.parseQueryParams(url);
        String hasTitle = params.get("hasTitle");
        // Inverts the query flag: hasTitle=0 becomes 1, and any other value, including a missing
        // parameter, becomes 0. A URL with hasTitle=0 therefore opens with the third option true,
        // and one without it opens with false.
        hasTitle = TextUtils.equals(hasTitle, "0") ? "1" : "0";
        // The last option is true only when isVertical is exactly 1; 0 or 2 both give false.
        WebViewPao.openWebViewWithOptions(url, title, TextUtils.equals(hasTitle, "1"), isVertical == 1);
    }

    @Override
    public final void stopAudio() {
        // 停止h5播放声音
        WebViewHelper.getInstance().stopAudio();
    }

    @Override
    public final void playAudio(String url, int isLoop) {
        // 播放音频
        WebViewHelper.getInstance().playAudio(url, isLoop);
    }

    @Override
    public final void openWebView(String url, String title,  String transparent, String cloeAnim, String cloeAnimDuration, String showExitBtn) {
        // Only the text 1 turns these options on: cloeAnim fills the third argument and
        // transparent the fourth, while null or any other text gives false.
        WebViewPao.openWebViewWithOptions(url, title, TextUtils.equals(cloeAnim, "1"), TextUtils.equals(transparent, "1"));
    }

    @Override
    public final void buyVip(String scene, String channel, String products, String awardInfo, String style, String userCenterFlag, String fromSelf, String ruleId, String topPic, List awardActivityData) {

    }
}
