/*
 * Each constant stands for one reported event. Because eventId comes from name(), renaming a
 * constant changes the id that is sent, and the mixed case styles are part of the ids.
 */
package com.jalnoren.color.analytics.sharjah;

/**
 * Sharjah events of the colouring part; the event id reported is the constant's name.
 */
public enum SharjahEvent {
    AD_SHOW, CommunityDetailClick, CommunityMessageNew, CommunityPageAction, CommunityPublish,
    CommunityPublishedClick, DIY_MODEL_COMP_DOWN_CLICK, DIY_MODEL_COMP_DOWN_RESULT,
    DefaultPageEnter, DiyEntryClick, DiyEntryEnter, DiyModelComplete, DiyStickerComplete,
    DiyStickerSelect, DressUpMallClick, FollowFansMsgPopup, FollowUserDynamicActionClick,
    FollowUserDynamicClick, MainClickPaint, MainClickPaintAlbum, MainEnter, MainEnterPaintAlbum,
    MainImageLoad, MainThemeShow, MaintTabChanged, PaintComplete, PaintDrawComplete,
    PaintDrawCompleteClick, PaintDrawExit, PaintExitPublishClick, PaintExitPublishShow,
    PaintGuideFinished, PaintGuideShow, PersonalPageClick, SearchUserAction, SearchUserEnter,
    StartMainEnter, UserProfileEdit;

    /**
     * Set per constant from name() when the constant is built; for example, AD_SHOW gives
     * "AD_SHOW".
     */
    public final String eventId = name();
}
