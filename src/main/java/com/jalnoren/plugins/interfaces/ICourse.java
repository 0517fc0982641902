package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IWorldModel;

import java.util.List;

/**
 * Des：课程
 */
public interface ICourse extends IARouteBaseProvider {

    /**
     * 打开课程游戏
     *
     * @param context 上下文
     * @param key     游戏唯一标识
     */
    void openCourseMain(Context context, String key);

    /**
     * 打开课程游戏
     *
     * @param context 上下文
     * @param key     游戏唯一标识
     * @param chapter 课程阶段
     * @param type    课程内容
     */
    void openCourseMain(Context context, String key, int chapter, int type);

    /**
     * 判断当前游戏是否为课程APP
     *
     * @param gameInfo 游戏信息
     */
    boolean isCourse(LocalGameInfo gameInfo);

    /**
     * 获取课程关联的游戏内容
     *
     * @param gameInfo 当前课程游戏信息
     */
    List<String> getClassifyIndexIdents(BaseGameInfo gameInfo);

    /**
     * 获取课程内容包含游戏数量
     *
     * @param gameInfo 当前课程游戏信息
     */
    long getClassifyIndexSize(BaseGameInfo gameInfo);

    /**
     * 获取当前应用课程数据
     */
    IWorldModel getWorldModel();
}
