/*
 * Enumerates the app's sounds, each tying an Android raw resource id to a description and two
 * flags that callers read through the getters. The voice prompts for downloads, parent help and
 * recent play are all non-effects with no memory limit, while the common click sounds are effects.
 */
package com.jalnoren.plugin.base.utils.sound;

import com.jalnoren.plugin.base.R;

/**
 * Describe:音效类型
 */
public enum SoundType {

    //下载管理的语音
    DownloadStart(false, false, "开始下载了，过一些会儿就可以玩咯", R.raw.audio_download_start),
    Downloading(false, false, "正在下载咯，先玩玩其他的吧", R.raw.audio_download_downloading),
    DownloadSuccess(false, false, "下载好咯，我们开始玩吧", R.raw.audio_download_success),
    DownloadFail(false, false, "下载失败了，过会再试试吧", R.raw.audio_download_failed),

    ParentHelpSubscribe(false, false, "让爸爸妈妈来帮忙，解开世界的奥秘吧",
            R.raw.audio_parent_helper_subscribe),
    RecentNotPlay(false, false, "这款游戏还没玩过哦", R.raw.audio_recent_not_play),
    RecentGuide(false, false, "点击这里查看完成历史记录", R.raw.audio_recent_guide),

    //通用的效果音
    Click(true, true, "通用点击音效", R.raw.effect_common_click),
    CloseClick(true, true, "通用关闭按钮点击音效", R.raw.effect_common_close),
    MenuClick(true, true, "通用菜单按钮点击音效", R.raw.effect_menu_click),
    OptionClick(true, true, "通用选项点击音效", R.raw.effect_option_click),
    SubscribeClick(true, true, "点击订阅页订阅按钮", R.raw.effect_subscribe_click),
    RocketClick(true, true, "点击小火箭", R.raw.effect_rocket_click),
    RecentlyDeleteClick(true, true, "点击最近玩删除", R.raw.effect_recently_delete_click),
    /**
     * The only effect entry whose needLimitMemoryUsage is false, so isNeedLimitMemoryUsage returns
     * false for it while isEffect returns true.
     */
    RecBoxNextClick(true, false, "点击推荐盒子", R.raw.effect_rec_box_next_click),
    RecBoxNormal(true, true, "推荐盒子普卡", R.raw.effect_rec_box_normal),
    RecBoxSSR(true, true, "推荐盒子ssr卡", R.raw.effect_rec_box_ssr);

    private int rawId;

    private String desc;
    private boolean isEffect;
    private boolean needLimitMemoryUsage;

    /**
     * Arguments come flags first, then description, then resource id, which differs from the field
     * order; swapping the two booleans would still compile.
     */
    SoundType(boolean effect, boolean needLimitMemoryUsage, String desc, int rawId) {
        this.rawId = rawId;
        this.desc = desc;
        this.isEffect = effect;
        this.needLimitMemoryUsage = needLimitMemoryUsage;
    }

    public int getRawId() {
        return rawId;
    }

    public boolean isEffect() {
        return isEffect;
    }

    public boolean isNeedLimitMemoryUsage() {
        return needLimitMemoryUsage;
    }
}
