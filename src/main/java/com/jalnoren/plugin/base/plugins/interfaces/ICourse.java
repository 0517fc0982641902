/*
 * Declares the course plugin's operations on top of IPlugin: opening the course main screen by
 * identification, exposing an IWorldModel and a recent-game list, testing whether a recent game is
 * a course, and reporting classify index idents and size for a game.
 */
package com.jalnoren.plugin.base.plugins.interfaces;

import android.content.Context;

import com.jalnoren.plugin.base.gamecore.bean.BaseGameInfo;
import com.jalnoren.plugin.base.gamecore.bean.RecentGameInfo;
import com.jalnoren.plugin.base.gamecore.interfaces.IWorldModel;
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;

import java.util.List;

/**
 * 描述：教程的接口类
 */
public interface ICourse extends IPlugin {

    void openCourseMain(Context context, String identification);

    void openCourseMain(Context context, String identification, int showCorner, int eventPosition);

    IWorldModel getWorldModel();

    boolean isCourse(RecentGameInfo recentGameInfo);

    List<RecentGameInfo> getRecentList();

    List<String> getClassifyIndexIdents(BaseGameInfo gameInfo);

    long getClassifyIndexSize(BaseGameInfo gameInfo);
}
