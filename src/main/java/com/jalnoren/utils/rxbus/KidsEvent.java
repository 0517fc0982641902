/*
 * Enumerates named events that can serve as bus tags; constants declared with a Class argument
 * record the payload class, and the others record none.
 */
package com.jalnoren.utils.rxbus;

import androidx.lifecycle.Lifecycle;

/**
 * RxBus accepts any Object as a tag and matches tags with equals, so each constant stays a
 * separate key because enum constants compare by identity.
 */
public enum KidsEvent {
    /**
     * app是否存在
     */
    APP_LAUNCH_EXIST,
    /**
     * app启动时网络请求回来的信息
     */
    APP_GLOBAL_CONFIG(Boolean.class),
    /**
     * 结束更新弹窗
     */
    APP_UPDATE_WINDOW_FINISH,
    /**
     * 启动页结束
     */
    APP_LAUNCH_SPLASH_END,
    /**
     * 返回键
     */
    ROUTE_GO_BACK,
    /**
     * 编辑模式
     */
    ITEM_EDIT_MODE(Boolean.class),
    /**
     * 点击编辑模式选择
     */
    ITEM_EDIT_MODE_SELECT(Boolean.class),
    /**
     * 刷新奖励标志
     */
    ITEM_RIGHT_TAG_REFRESH(String.class),
    /**
     * item未打开
     */
    ITEM_ANIM_UN_OPEN(String.class),
    /**
     * 进入游戏
     */
    GAME_ENTER,
    /**
     * 游戏更新图标显示
     */
    GAME_UPDATE_SHOW,
    /**
     * 游戏展示页下载状态
     */
    GAME_DOWNLOAD_INFO(Object.class),
    /**
     * 游戏展示页基底下载回调
     */
    GAME_BASE_DOWNLOAD_INFO(Object.class),
    /**
     * 下载
     */
    DOWNLOAD_INFO(Object.class),
    /**
     * 广告
     */
    AD_REWARD_VIDEO_LOAD(Boolean.class),
    /**
     * 网络改变
     */
    NET_WIFI(Boolean.class),
    /**
     * SVGA是否可以播放
     */
    SVGA_PLAY_ENABLE(Boolean.class),
    /**
     * 初始化广告
     */
    AD_ADMOB_INIT,
    /**
     * 关闭web页面
     */
    WEB_CLOSE,
    /**
     * 背景音切换
     */
    HOME_BGM_SWITCH(Boolean.class),
    /**
     * 游戏展示区域位置
     */
    HOME_AREA_POSITION(String.class),
    /**
     * 释放启动页视频播放
     */
    RELEASE_SPLASH_VIDEO,
    /**
     * webView生命周期
     */
    WEB_PBC_LIFECYCLE(Lifecycle.Event.class);

    /**
     * Set only by the one-argument constructor; constants declared without an argument leave it
     * null.
     */
    private Class<?> type;

    /**
     * Used by constants with no payload class, such as GAME_ENTER, so their type stays null.
     */
    KidsEvent() {
        /* no-op */
    }

    /**
     * Used by constants like NET_WIFI(Boolean.class) to record the class of the value expected
     * with the event.
     */
    KidsEvent(Class<?> type) {
        this.type = type;
    }

}
