/*
 * Answers the "account" route category: login state, logout, membership, user info, request
 * headers and reward rights. Most actions delegate to the account module or the game router, then
 * either return the value as the result or answer success. refreshUserInfo is the one blocking
 * action: it holds the calling thread until the account refresh reports back.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.os.ConditionVariable;
import android.text.TextUtils;

import com.jalnoren.plugin.gameroute.GameRouteHelper;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.jalnoren.world.business.base.module.account.AccountPao;
import com.jalnoren.world.business.base.module.account.LoginRefreshCallBack;
import com.jalnoren.world.business.base.module.account.IAccount;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean;
import com.ralbetec.android.util.GsonUtils;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConditionOpenCallback;

/**
 * 账号相关接口
 */
public class AccountRouteTable extends BBRouteTable {

    public AccountRouteTable(String name) {
        super(name);
    }

    @Override
    public final void handle(BBRouteRequest request) {

        // The table instance is shared, so this field points at the latest request passed in.
        this.request = request;

        switch (request.action) {
            case "isLogin":
                /**
                 * [用户是否已经登录]
                 */
                isLogin();
                break;
            case "logout":
                /**
                 * 退出登录
                 */
                logout();
                break;
            case "toMemberCenter":
                /**
                 * 跳转至会员中心
                 */
                toMemberCenter();
                break;
            case "isMembers":
                /**
                 * 是否是会员
                 */
                isMembers();
                break;
            case "getUserInfo":
                /**
                 * 获取用户信息
                 */
                getUserInfo();
                break;
            case "refreshUserInfo":
                /**
                 * 刷新用户信息
                 */
                refreshUserInfo();
                break;
            case "getBaseHeadInfo":
                /**
                 * 按指定的键获取headers信息
                 */
                getBaseHeadInfo();
                break;
            // Both action names run the same handler.
            case "getHeadInfo":
            case "getHeaderInfo":
                /**
                 * 获取headers信息
                 */
                getHeaderInfo();
                break;
            case "costRewardRights":
                /**
                 * 消耗奖励权益
                 */
                costRewardRights();
                break;
        }
    }

    private void costRewardRights() {
        // Answers success without any result from the router.
        GameRouteHelper.getGameRouter().costRewardRights();
        request.response = BBRouteConstant.success();
    }

    private void getBaseHeadInfo() {

        // The requested header keys arrive as a JSON array and are passed on as a String array;
        // the selected headers are returned as JSON.
        LinkedList<String> headKeys = getJsonArray("headKeys");
        setResponse(GsonUtils.toJson(GameRouteHelper.getGameRouter().getHeadInfo(headKeys.toArray(new String[0]))));
    }

    private void getHeaderInfo() {
        setResponse(GsonUtils.toJson(GameRouteHelper.getGameRouter().getHeader()));
    }

    private void refreshUserInfo() {
        // The callback only opens the condition variable. If it runs before block(), block()
        // returns at once because the condition is already open. There is no timeout, so the route
        // thread waits for as long as the refresh takes.
        ConditionVariable cv = new ConditionVariable();
        LoginRefreshCallBack conditionOpenCallback = cv::open;
        AccountPao.Companion.loginRefresh(conditionOpenCallback);
        // 阻塞直到刷新回调打开条件
        cv.block();
        request.response = BBRouteConstant.success();
    }

    private void getUserInfo() {
        IAccount account = AccountPao.Companion.getInstance().getT();
        // A missing account, or an empty or unparsable user-info string, falls through to a bean
        // whose four fields are all empty strings.
        String userInfoResult = account != null ? account.getUserInfoForRoute() : null;
        if (!TextUtils.isEmpty(userInfoResult)) {
            try {
                JSONObject jsonObject = new JSONObject(userInfoResult);
                // optString yields "" for absent keys, so partial JSON still produces a bean; the
                // name field is sent empty.
                String accountId = jsonObject.optString("account_id");
                String avatar = jsonObject.optString("avatar");
                String phone = jsonObject.optString("phone");
                String name = "";
                RouteResultUserInfoBean userInfoBean = new RouteResultUserInfoBean(accountId, avatar, phone, name);
                setStringResult(KidsGsonUtil.toJson(userInfoBean));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RouteResultUserInfoBean userInfoBean = new RouteResultUserInfoBean("", "", "", "");
        setStringResult(KidsGsonUtil.toJson(userInfoBean));

    }

    private void isMembers() {
        // A non-VIP user still counts as a member while inside the reward window, so true means
        // either condition holds.
        boolean isMember = GameRouteHelper.getGameRouter().isVipUser();
        if (!isMember) {
            isMember = GameRouteHelper.isInRewardWindow();
        }
        setBooleanResult(isMember);
    }

    private void toMemberCenter() {
        GameRouteHelper.getGameRouter().openMemberCenter();
        request.response = BBRouteConstant.success();
    }

    private void logout() {

        AccountPao.Companion.logout();
        request.response = BBRouteConstant.success();
    }

    private void isLogin() {
        boolean login = AccountPao.Companion.isLogin();
        setBooleanResult(login);
    }

}
