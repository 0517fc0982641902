package com.jalnoren.utils;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;

/**
 * 功能：转换工具类
 */
public class WorldConvertUtil {

    /**
     * 根据应用详情资源ID判断游戏是否收费
     * @param infoIID 资源ID
     * @return 是否是vip游戏
     */
    public static int gameIsVip(String infoIID) {
        // Returns 1 or 0, not a boolean. Membership is exact string equality on the ID.
        return ConfigInitHelper.getInstance().getVipResourceIDList().contains(infoIID) ? 1 : 0;
    }

    /**
     * 判断视频是否收费
     * @param price    单价
     * @param discount 打折
     * @return 是否是vip视频
     */
    public static int videoIsVip(double price, double discount) {
        // Either value above zero makes it VIP. Zero or negative values both give 0.
        return price > 0 || discount > 0 ? 1 : 0;
    }

    /**
     * 获取资源类型
     * 1、免费
     * 2、VIP有效期内
     * 3、其他
     *
     * @param price         单价
     * @param vipType       vip类型
     * @param vipEndTime    vip结束时间
     * @return 价格类型
     */
    public static int getPriceType(double price, int vipType, long vipEndTime) {
        int priceType;
        // 免费
        if (vipType != 1 && price <= 0) {
            priceType = 1;
        }
        // VIP有效期内
        else if (vipType == 1 && vipEndTime > System.currentTimeMillis()) {
            priceType = 2;
        }
        // 其他
        else {
            priceType = 3;
        }
        return priceType;
    }

}
