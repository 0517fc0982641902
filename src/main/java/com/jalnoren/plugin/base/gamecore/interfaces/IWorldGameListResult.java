package com.jalnoren.plugin.base.gamecore.interfaces;

import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;

import java.util.List;

/**
 * Receives a game list; answering true lets the pool keep the list as its new cache entries.
 */
public interface IWorldGameListResult {

    boolean onResult(List<GameAndVideoBean> gameList);
}
