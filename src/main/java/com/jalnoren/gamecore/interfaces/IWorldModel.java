/*
 * Declares a data provider for game classifications and locally installed games, with loading,
 * reloading, removal and availability checks by package name.
 */
package com.jalnoren.gamecore.interfaces;

import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.LocalGameInfo;

import java.util.List;

/**
 * Description：数据提供接口
 */

public interface IWorldModel {
    /**
     * Registered through setCallback; one method is for local-list updates and the other carries
     * the package names of updated sub-packs.
     */
    interface Callback {
        void onLocalUpdate();

        void onSubPackUpdate(String[] packNames);
    }

    List<GameClassifyBean> getClassifyList();

    List<LocalGameInfo> getLocalList();

    void initData();

    boolean removeGameList(List<String> packList);

    void postReloadAllData();

    void postReloadMyData();

    void onLocalDataUpdate(String pkName);

    boolean removeGame(String pkName);

    /**
     * 判断已安装应用是否可用，注意含有云端数据
     *
     * @param pkName 包名
     * @return 是否可用
     */
    boolean isAvailable(String pkName);

    void onGameOpen(String currentGame);

    void setCallback(Callback iCallback);
}
