/*
 * Maps each sound effect to a raw resource id and to a flag that SoundManager.playSound reads to
 * skip the sound when memory use must be limited.
 */
package com.jalnoren.color.utils.sound;

import com.jalnoren.R;

public enum SoundType {
    // 通用控件点击声音
    Click(R.raw.sfxq0200008),
    ClickThemeClassify(R.raw.sfxq0200002),
    ClickTheme(R.raw.sfxq0200003),
    ClickSetting(R.raw.sfxq0200017),
    ClickDelete(R.raw.sfxq0200005),
    ClickRevoke(R.raw.sfxq0200024),
    ClickSave(R.raw.sfxq0200006),
    ClickRandom(R.raw.sfxq0200007),
    ClickPaletteChanged(R.raw.sfxq0200009),
    ClickScaleOut(R.raw.sfxq0200010),
    ClickScaleIn(R.raw.sfxq0200011),
    ClickPaint1(R.raw.sfxq0200012),
    ClickPaint2(R.raw.sfxq0200013),
    ClickPaint3(R.raw.sfxq0200014),
    ClickSlider(R.raw.sfxq0200015),
    DrawComplete(R.raw.sfxq0200018),
    ClickLikeItem(R.raw.sfxq0200019),


    // 贴纸
    ClickSelectSticker(R.raw.sfxq0200020),
    ClickReverseSticker1(R.raw.sfxq0200021),
    ClickReverseSticker2(R.raw.sfxq0200022),
    ClickDeleteSticker(R.raw.sfxq0200004),

    // 发布完成
    PublichCompleted(R.raw.sfxq0200023),

    // 画笔
    PencilPaint(R.raw.sfxq0200025),
    CrayonPaint(R.raw.sfxq0200026),
    MarkerPaint(R.raw.sfxq0200027),
    RowBrushPaint(R.raw.sfxq0200028),
    SprayPaint(R.raw.sfxq0200029),
    RollerPaint(R.raw.sfxq0200030),
    SealPaint(R.raw.sfxq0200031),
    EraserPaint(R.raw.sfxq0200032);

    private final int rawId;
    /**
     * Checked together with UIUtil.needLimitMemoryUsage; playback is skipped only when both are
     * true.
     */
    private final boolean needLimitMemoryUsage;

    /**
     * Every constant goes through this constructor, so no type is ever marked for memory limiting
     * and playSound never skips one for that reason.
     */
    SoundType(int rawId) {
        this.rawId = rawId;
        this.needLimitMemoryUsage = false;
    }

    public int getRawId() {
        return rawId;
    }

    public boolean isNeedLimitMemoryUsage() {
        return needLimitMemoryUsage;
    }
}
