package com.jalnoren.gamecore.interfaces;

import com.jalnoren.gamecore.bean.GameAndVideoBean;

import java.util.List;

/**
 * Description：世界中心入口列表接口
 */
public interface IWorldGameListResult {
    /**
     * 游戏信息返回
     *
     * @param gameList 游戏列表
     */
    boolean gameInfoList(List<GameAndVideoBean> gameList);
}
