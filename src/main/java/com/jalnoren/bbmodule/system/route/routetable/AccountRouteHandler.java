/*
 * Answers account route calls from the page. setRequest stores the request through
 * BaseRouteHandler, then switches on request.api to a private method that replies through
 * sendBoolean or sendMap. Header replies are built from a new BusinessXXTeaHeader on each call, so
 * nothing is kept between requests.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteUrl;
import com.jalnoren.plugins.pao.AccountPao;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountRouteHandler extends BaseRouteHandler {
    
    public AccountRouteHandler(String moduleName) {
        super(moduleName);
    }
    
    /**
     * 是否登陆了账户
     * isLogin():boolean
     */
    private void checkLogin() {
        sendBoolean(false);
    }
    
    /**
     * 是否是会员
     * isMembers():boolean
     */
    private void checkVip() {
        sendBoolean(AccountPao.isVip());
    }
    
    /**
     * Builds a fixed three-key map. EncryptType is the header's encryption type number as text,
     * and ClientHeaderInfo is copied as is, so it may be null. ProductID goes through
     * String.valueOf, so a missing value becomes the text "null".
     */
    private void getHeadInfo() {
        BaseHeader header = new BusinessXXTeaHeader();
        Map<String, String> webHeaderInfoMap = header.getWebMergeHeaderMap();
        Map<String, String> bbWebHeaderInfo = new HashMap<>();
        //加密类型
        bbWebHeaderInfo.put("EncryptType", String.valueOf(header.getEncryptType().type()));
        //客户端头部
        bbWebHeaderInfo.put("ClientHeaderInfo", webHeaderInfoMap.get("ClientHeaderInfo"));
        //产品id
        bbWebHeaderInfo.put("ProductID", String.valueOf(webHeaderInfoMap.get("ProductID")));
        sendMap(bbWebHeaderInfo);
    }
    
    /**
     * 获取指定headKeys的头部信息
     * getBaseHeadInfo(headKeys:Array):Map
     */
    private void getBaseHeaders() {
        // Copies only the requested keys from the merged header map. A missing or non-array
        // headKeys gives an empty list from getJsonArray, so an empty map is sent, and a key
        // absent from the header map is sent with a null value.
        Map<String, String> resultMap = new HashMap<>();
        List headKeyList = getJsonArray("headKeys");
        String[] headKeys = (String[]) headKeyList.toArray(new String[]{});
        Map<String, String> webMergeHeaderMap = new BusinessXXTeaHeader().getWebMergeHeaderMap();
        if (webMergeHeaderMap != null) {
            //只截取要求的key字段值
            for (String headKeyItem : headKeys) {
                resultMap.put(headKeyItem, webMergeHeaderMap.get(headKeyItem));
            }
        }
        sendMap(resultMap);
    }
    
    /**
     * 返回空字符串
     */
    private void returnEmpty() {
        sendString("");
    }
    
    @Override
    public void setRequest(RouteUrl request) {
        super.setRequest(request);
        switch (request.api) {
            case "logout":
                // logout sets no response of its own, so the request keeps whatever response it
                // already had.
                AccountPao.logout();
                break;
            case "isMembers":
                checkVip();
                break;
            case "isLogin":
                checkLogin();
                break;
            case "getHeadInfo":
            case "getHeaderInfo":
                getHeadInfo();
                break;
            case "getBaseHeadInfo":
                getBaseHeaders();
                break;
        }
    }
}
