/*
 * Contract for the new-game popup: it refreshes and saves config idents, selects the pending ones,
 * resolves them to game info, handles clicks and marks games shown.
 */
package com.jalnoren.plugin.telrarix.core;

import com.jalnoren.gamecore.bean.BaseGameInfo;

import java.util.List;

public interface TelraRixProvider {

    boolean isNewPopEnabled();

    /**
     * 根据规则获取新品弹窗显示的游戏
     */
    List<String> getPendingGameIds();

    /**
     * 配置接口获取配置并保存
     */
    void refreshNewGameConfig();

    /**
     * 返回已保存的游戏列表
     */
    List<String> getSavedGameIds();

    List<BaseGameInfo> getNewGameInfos();

    /**
     * 游戏点击
     */
    void onGameItemClick(BaseGameInfo itemBean, String categoryName, int shapePosition);

    /**
     * 标记游戏已展示
     */
    void markShown(String... idents);

}
