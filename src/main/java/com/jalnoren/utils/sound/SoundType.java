/*
 * Lists each sound the app can play. Each constant holds its raw resource id, a description, and a
 * flag that marks it for skipping under memory limiting. KidsSoundManager reads the id and the
 * flag when asked to play a constant. The voice prompts use the two-argument constructor, so they
 * are never flagged.
 */
package com.jalnoren.utils.sound;

import com.jalnoren.baseservice.R;

/**
 * <pre>
 *  description : 声音类型
 * </pre>
 */
@SuppressWarnings("all")
public enum SoundType {
    /**
     * 下载开始
     */
    DownloadStart(R.raw.audio_download_start, "开始下载了，过一些会儿就可以玩咯"),

    /**
     * 下载中
     */
    Downloading(R.raw.audio_download_downloading, "正在下载咯，先玩玩其他的吧"),

    /**
     * 下载成功
     */
    DownloadSuccess(R.raw.audio_download_success, "下载好咯，我们开始玩吧"),

    /**
     * 下载失败
     */
    DownloadFail(R.raw.audio_download_failed, "下载失败了，过会再试试吧"),

    /**
     * 家长帮助
     */
    ParentHelp(R.raw.audio_parent_helper, "让爸爸妈妈来帮忙吧"),

    /**
     * 家长帮助（订阅）
     */
    ParentHelpSubscribe(R.raw.audio_parent_helper_subscribe, "让爸爸妈妈来帮忙，解开世界的奥秘吧"),

    /**
     * 年龄引导
     */
    AgeGuide(R.raw.audio_age_guide, "选择合适的内容推荐吧"),

    /**
     * 游戏未玩过的引导语音
     */
    RecentNotPlay(R.raw.audio_recent_not_play, "这款游戏还没玩过哦"),

    /**
     * Most UI effects from here on are flagged, so they are skipped when memory use must be
     * limited.
     */
    Click(R.raw.effect_common_click, "通用点击音效", true),
    CloseClick(R.raw.effect_common_close, "通用关闭按钮点击音效", true),
    MenuClick(R.raw.effect_menu_click, "通用菜单按钮点击音效", true),
    OptionClick(R.raw.effect_option_click, "通用选项点击音效", true),
    SubscribeClick(R.raw.effect_subscribe_click, "点击订阅页订阅按钮", true),
    /**
     * No flag is given here, so the subscribe-success effect still plays under memory limiting.
     */
    SubscribeSuccess(R.raw.effect_subscribe_success, "订阅成功"),

    RocketClick(R.raw.effect_rocket_click, "点击小火箭", true),
    RecentlyClick(R.raw.effect_recently_click, "点击最近玩入口", true),
    RecentlyDeleteClick(R.raw.effect_recently_delete_click, "点击最近玩删除", true),
    /**
     * Set false explicitly, so this click plays even when the other box effects are skipped.
     */
    RecBoxNextClick(R.raw.effect_rec_box_next_click, "点击推荐盒子", false),
    RecBoxNormal(R.raw.effect_rec_box_normal, "推荐盒子普卡", true),
    RecBoxSSR(R.raw.effect_rec_box_ssr, "推荐盒子ssr卡", true);


    private int rawId;
    /**
     * Kept only as a label, with no getter here.
     */
    private String desc;
    private boolean needLimitMemoryUsage;

    /**
     * Defaults needLimitMemoryUsage to false.
     */
    SoundType(int rawId, String desc) {
        this(rawId, desc, false);
    }

    SoundType(int rawId, String desc, boolean needLimitMemoryUsage) {
        this.rawId = rawId;
        this.desc = desc;
        this.needLimitMemoryUsage = needLimitMemoryUsage;
    }

    public int getRawId() {
        return rawId;
    }

    public boolean isNeedLimitMemoryUsage() {
        return needLimitMemoryUsage;
    }
}
