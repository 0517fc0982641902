/*
 * Account route table that answers page calls about the current user. It covers the user-center
 * domain, a JSON profile, login state, a login prompt, a blocking profile refresh and an account
 * id from the web-view router. Replies go out through setResponse, replyString, replyBoolean or a
 * success code. Methods it does not name leave the response alone.
 */
package com.jalnoren.plugin.webview.route;

import android.os.ConditionVariable;

import com.jalnoren.plugin.webview.utils.WebViewHelper;
import com.jalnoren.world.business.base.module.account.AccountPao;
import com.jalnoren.world.business.base.util.domain.DomainUser;
import com.jalnoren.world.business.base.util.domain.IDomain;
import com.google.gson.Gson;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.bean.VipTypeInfoBean;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.routetable.BBRouteTable;

import java.util.HashMap;
import java.util.List;

/**
 * 世界外部路由表，关键词 ext
 * 用于和内部路由表区分
 */
public class ExtAccountRouteTable extends BBRouteTable {

    @Override
    public final void dispatch(BBRouteRequest request) {
        String method = request.methodName;
        switch (method) {
            case "getUserCenterDomain":
                String url = DomainUser.INSTANCE.getUrl();
                // Wrapped in double quotes so the raw response reads as a quoted string; the value
                // abc is sent as "abc", quotes included.
                setResponse("\"" + url + "\"");
                break;
            case "getUserInfoForWeb":
                // Stays empty when getUserBean returns null, so the reply is then the JSON {}.
                HashMap userInfoMap = new HashMap();
                UserBean userBean = AccountPao.Companion.getUserBean();
                if (userBean != null) {
                    userInfoMap.put("accountID", userBean.getAccountID() + "");
                    userInfoMap.put("avatar", userBean.getAvatarUrl());
                    userInfoMap.put("nickName", userBean.getNickName());
                    userInfoMap.put("sex", userBean.getSex() + "");
                    userInfoMap.put("phone", userBean.getPhone());
                    userInfoMap.put("icCodeCreate", userBean.getIsCodeCreate() + "");
                    // vipType and vipExpiry are put again below, and HashMap keeps the later
                    // value, so these two entries are overwritten.
                    userInfoMap.put("vipType", userBean.getVipType() + "");
                    userInfoMap.put("vipExpiry", userBean.getVipExpiry() + "");

                    List<VipTypeInfoBean> tempVipList = userBean.getVipTypeList();
                    String vipTypeIndi = "0";
                    String vipType = "0";
                    String vipExpiry = "0";
                    String vipStartTime = "0";
                    String vipEndTime = "0";
                    // All five VIP values stay "0" when the list is null or empty; otherwise only
                    // its first entry is used.
                    if (tempVipList != null && !tempVipList.isEmpty()) {
                        VipTypeInfoBean vipInfoBean = tempVipList.get(0);
                        // isVip is "1" only for vipType 1 with vipExpiry 0; type 1 with expiry 5
                        // gives "0", as does type 2 with expiry 0.
                        if (vipInfoBean.getVipType() == 1 && vipInfoBean.getVipExpiry() == 0) {
                            vipTypeIndi = "1";
                        }
                        vipType = vipInfoBean.getVipType() + "";
                        vipExpiry = vipInfoBean.getVipExpiry() + "";
                        vipStartTime = vipInfoBean.getVipStartTime() + "";
                        vipEndTime = vipInfoBean.getVipEndTime() + "";
                    }
                    userInfoMap.put("isVip", vipTypeIndi);
                    userInfoMap.put("vipType", vipType);
                    userInfoMap.put("vipExpiry", vipExpiry);
                    userInfoMap.put("vipStartTime", vipStartTime);
                    userInfoMap.put("vipEndTime", vipEndTime);
                }
                Gson gson = new Gson();
                setResponse(gson.toJson(userInfoMap));
                break;
            case "isLogin":
                replyBoolean(AccountPao.Companion.isLogin());
                // return leaves dispatch just as break would, since nothing follows the switch.
                return;
            case "showLogin":
                // When already logged in, no prompt is shown and no response is set.
                if (!AccountPao.Companion.isLogin()) {
                    AccountPao.Companion.toLogin();
                    request.response = BBRouteConstant.success();
                }
                return;
            case "refreshUserInfo":
                // Turns the callback-based refresh into a blocking call. The calling thread waits,
                // with no timeout, until the refresh callback opens the variable; only then is
                // success set.
                ConditionVariable variable = new ConditionVariable();
                AccountPao.Companion.loginRefresh(variable::open);
                variable.block();
                request.response = BBRouteConstant.success();
                break;
            case "getUserNewOrOld":
                replyString(WebViewHelper.getInstance().getWebViewRouter().getAccountId());
                break;
            default:
                break;
        }
    }

    public ExtAccountRouteTable(String tableName) {
        super(tableName);
    }
}
