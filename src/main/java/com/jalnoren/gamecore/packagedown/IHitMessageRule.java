package com.jalnoren.gamecore.packagedown;

/**
 * 游戏报错时，各个App的差异
 */
public interface IHitMessageRule {

    /**
     * @return 是否显示hint弹窗
     */
    boolean isShowGameErrorHit();
}
