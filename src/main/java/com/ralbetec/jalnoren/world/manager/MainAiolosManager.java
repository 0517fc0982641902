/*
 * Holds the event keys for home-page analytics and one helper that records a package click.
 * recordPackageClick sends one logo-click event whose subject depends on the item type. It then
 * sends at most one label-click event, chosen from the VIP flag and the tag.
 */
package com.ralbetec.jalnoren.world.manager;

import android.text.TextUtils;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

/**
 * Describe: 用于管理首页统计
 */
public class MainAiolosManager {

    /**
     * GP 订阅过期 显示次数
     */
    public static String GP_SUBS_EXPIRE_SHOW = "S87389725_A961_6EC5_23F7_B50E725968ED";
    /**
     * GP 订阅过期 点击次数
     */
    public static String GP_SUBS_EXPIRE_CLICK = "G16689426_EEEB_3464_A624_E89E608C8665";

    //引导评价弹窗-探索好货
    /**
     * 点击探索好货 入口点击 次数
     */
    public static final String RATE_VIEW_EXPLORE = "E190631C4_00F9_423F_8523_BB39CD7EDC1C";
    /**
     * 点击探索好货 入口点击 人数
     */
    public static final String RATE_VIEW_CLICK = "E2F805EFD_2982_494F_AEF9_E653D443AE95";
    /**
     * 点击探索好货 入口关闭 次数
     */
    public static final String RATE_VIEW_CLICK_CLOSE = "0f48a08b-7eca-45cc-b622-3aa6bdfdc48d";

    //引导评价弹窗-评价
    /**
     * 好评引导弹窗 反馈发送 人数
     */
    public static final String RATE_ADVICE_CLICK_SUBMIT = "E18D5CE31_E19F_4EB2_A2BF_78D7A2B5CEE1";
    /**
     * 好评引导反馈弹窗 点击反馈关闭 次数
     */
    public static final String RATE_ADVICE_CLICK_CLOSE = "EF8D6E4C7_4A8E_43A7_B125_D2994F0E6E26";
    /**
     * 好评引导反馈弹窗 探索好货 入口点击
     */
    public static final String RATE_ADVICE_VIEW_EXPLORE="E2F90A5ED_0BCD_458D_9E13_B325803DFDFC";

    //视频
    /**
     * 视频播放来源
     */
    public static String VIDEO_PLAY_SRC = "EE9B501B6_3A98_4741_9CFD_2994BE2497DB";

    //首页点击游戏包
    /**
     * 首页点击游戏包 皮肤埋点
     */
    public static final String GAMEPACKAGE_LOGO_CLICK = "d351ab74-24d9-4c4a-b0e2-3cf9c6c1b394";
    /**
     * 首页点击游戏包 皮肤角标埋点
     */
    public static final String GAMEPACKAGE_LABEL_CLICK = "4ccfeb3c-2fc7-4608-83ea-f05e0624e843";

    /**
     * @param baseGameInfo 记录皮肤
     * @param type         点击游戏包类型
     */
    public static void recordPackageClick(BaseGameInfo baseGameInfo, String type) {
        // baseGameInfo must not be null, and type is forwarded unchanged as the last argument of
        // the logo-click event. Types 2 and 3 are reported by their bean id with a fixed prefix,
        // but only when a bean exists. Otherwise, and for all other types, the ident is used.
        // Example: type 3 with bean id 42 sends "视频专辑_42".
        if (baseGameInfo.getType() == 2 && baseGameInfo.getGameAndVideoBean() != null) {
            AiolosSingleThread.recordEvent(MainAiolosManager.GAMEPACKAGE_LOGO_CLICK, "视频_" + baseGameInfo.getGameAndVideoBean().id, type);
        } else if (baseGameInfo.getType() == 3 && baseGameInfo.getGameAndVideoBean() != null) {
            AiolosSingleThread.recordEvent(MainAiolosManager.GAMEPACKAGE_LOGO_CLICK, "视频专辑_" + baseGameInfo.getGameAndVideoBean().id, type);
        } else {
            AiolosSingleThread.recordEvent(MainAiolosManager.GAMEPACKAGE_LOGO_CLICK, baseGameInfo.getIdent(), type);
        }

        // An empty label means no label, which skips the second event.
        String label = "";
        // VIP takes precedence over the tag: a VIP item with tag 2 is reported only as "会员专享".
        // Tags other than 1 and 2 leave the label empty, so no label event is sent.
        if (baseGameInfo.isVip()) {
            label = "会员专享";
        } else {
            switch (baseGameInfo.getTag()) {
                case 1:
                    label = "新品";
                    break;
                case 2:
                    label = "热门";
                    break;
            }
        }
        if (!TextUtils.isEmpty(label)) {
            AiolosSingleThread.recordEvent(MainAiolosManager.GAMEPACKAGE_LABEL_CLICK, label);
        }
    }

}
