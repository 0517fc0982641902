/*
 * Overseas version of jumpMarket. It switches on the market tag over a smaller set of stores and
 * only opens their pages, with no auto-download or direct download. Huawei is always called with
 * auto-download off and app id 0. vivo uses com.vivo.appstore, and Xiaomi uses the
 * com.xiaomi.mipicks tag through the plain jumpToMarket path. "DEFAULT_METHOD" uses only the
 * target package, and any other tag ends in onJumpFailed.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketCommonUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketJumpUtil;

/**
 * 海外逻辑
 * <p>
 * 只支持跳转指定应用市场，不做其他处理
 */
public class OverseasMarketLogic extends MarketJumpLogic {

    @Override
    public void jumpMarket(JumpMarketData data) {
        String marketTag = data.getMarketTag();
        // A null tag throws NullPointerException here, as in the domestic switch.
        switch (marketTag) {
            case "com.huawei.appmarket":
                // The data's auto-download flag and app id are ignored, and false and 0 are passed
                // instead.
                MarketJumpUtil.jumpHuawei(false, data.getSourceAppJumpMarketPackageName(), 0, data.getJumpMarketPackageName());
                break;
            case "com.oppo.market":
                MarketJumpUtil.jumpOppo(data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName());
                break;
            case "com.vivo.appstore":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.vivo.appstore");
                break;
            case "com.hihonor.appmarket":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.hihonor.appmarket");
                break;
            case "com.xiaomi.mipicks":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.xiaomi.mipicks");
                break;
            case "DEFAULT_METHOD":
                MarketCommonUtil.jumpWithDefaultMethod(BBMCoreUtil.getContext(), data.getJumpMarketPackageName());
                break;
            default:
                MarketCommonUtil.onJumpFailed();
                break;
        }
    }

    @Override
    public String getLogicName() {
        return "BBM_CORE_海外逻辑";
    }
}
