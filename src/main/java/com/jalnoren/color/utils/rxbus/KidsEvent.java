/*
 * Lists the keys used to post and subscribe events through KidsRxBus, where a constant is passed
 * as the action so listeners registered on that same constant receive the content. A constant may
 * record the class of payload it is meant to carry; constants declared without an argument carry
 * none.
 */
package com.jalnoren.color.utils.rxbus;

import com.jalnoren.color.download.PackageDownloadInfo;

/**
 * 描述：RxBus事件定义
 */
public enum KidsEvent {

    APP_LAUNCH_EXIST(),
    APP_GLOBAL_CONFIG(Boolean.class),
    APP_UPDATE_WINDOW_FINISH(),
    APP_LAUNCH_SPLASH_END(),

    ROUTE_GO_BACK(),

    AD_REWARD_VIDEO_LOAD(Boolean.class),
    AD_BANNER_CLICK(String.class),

    AD_ADMOB_INIT(),
    AD_TP_INIT(),

    NET_WIFI(Boolean.class),

    SVGA_PLAY_ENABLE(Boolean.class),

    WEB_CLOSE(),

    GC_FREQUENTLY(),
    RELEASE_SPLASH_VIDEO(),

    THEME_CLASSIFY_INDEX(),

    NAVIGATION_HOME(Integer.class),

    CREATION_PUBLISH(Integer.class),
    MAIN_REQUEST_REFRESH(),
    MUSIC_SWITCH(Boolean.class),
    DEBUG_BLUSHER_NAME(String.class),

    API_REFRESH(),

    SHOW_GUIDE_DEBUG(Integer.class),

    SHOW_MESSAGE_NEW_POPUP(String.class),
    POPUP_SHOW(Integer.class),
    AVATAR_CHANGE(),
    COMMUNITY_ITEM_LIKE_CHANGED(String.class),
    BGM_SOUND_SWITCH(String.class),
    BGM_PLAYING_STATE(Boolean.class),
    DEVICE_SILENT(Boolean.class),
    DRAW_SAME_COLOR(Boolean.class),
    DEVICE_INIT(String.class),
    /**
     * Object.class means this event sets no expected payload class, so the content can be of any
     * type.
     */
    GROUP_FILE_DOWNLOAD_INFO(Object.class),
    DEBUG_ACTION(String.class),

    DOWNLOAD_PROGRESS(PackageDownloadInfo.class),

    UNLOCK_ITEM_SELECT(Boolean.class),
    REWARD_START(),
    PAY_SUCCESS_CONFIRM(),
    SWITCH_COMMUNITY_MAIN(),
    FORCE_REFRESH_NEW_MSG_COUNT(),

    POPUP_STATE(Boolean.class),

    DISMISS_FOLLOW_TIPS(),
    LARGE_PALETTE_SHOW(Boolean.class),

    OPEN_MAIN_TAB(Boolean.class),

    VIP_STATE_CHANGE(Boolean.class),
    /**
     * The lone semicolon closes the constant list and must stay before the field and constructors.
     */
    ;

    /**
     * Set only by the one-argument constructor, so it stays null for constants such as
     * APP_LAUNCH_EXIST.
     */
    private Class<?> type;

    KidsEvent() {
    }

    /**
     * Takes a raw Class, so any class literal can be given as a constant's payload type.
     */
    KidsEvent(Class clazz) {
        this.type = clazz;
    }
}
