package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.interfaces.IWorldGameStartLifecycle;

/**
 * "Des: 世界主模块
 */
public interface IWorld extends IARouteBaseProvider {

    /**
     * 根据合规环境打开游戏
     *
     * @param param 游戏信息
     */
    void openGame(@NonNull GameOpenParam param);


    /**
     * 游戏更新
     */
    IGameUpdateLifecycle getGameUpdate();

    /**
     * 获取启动页动画执行类
     */
    IWorldGameStartLifecycle getStartAnimView();


    /**
     * World游戏需要重新进主界面
     */
    boolean toMain(Activity activity);

    /**
     * 年龄设置
     */
    void toSetAge(Activity activity);


    /**
     * 检查Rating
     *
     * @param activity 当前页面
     * @param coin     是否需要增加金币
     * @return true-展示完Rate false-评分次数达到最大 不需要展示Rate
     */
    boolean checkAndShowRate(Activity activity, int coin);

    /**
     * 展示Rating
     *
     * @param isOpenGame 是否需要去开游戏
     */
    void showRate(String isOpenGame);

    /**
     * 显示订阅弹窗
     */
    void showVipPopup();

    /**
     * 显示订阅过期弹窗
     */
    void showVipExpired();

    /**
     * 判断World首页是否可见
     */
    boolean isMainActivityOnForeground();
}
