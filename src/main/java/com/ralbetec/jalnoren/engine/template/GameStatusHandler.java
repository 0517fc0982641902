/*
 * Turns string status codes into calls to abstract lifecycle hooks that subclasses implement.
 * gameStatus ignores null, empty and unknown codes. Any exception thrown by a hook is caught and
 * printed, so it does not propagate to the caller.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

public abstract class GameStatusHandler implements IGameStatusHandler {

    @Override
    public void gameStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        try {
            // A String switch compares with equals, so codes must match exactly; "02" or " 2"
            // reaches no hook.
            switch (status) {
                case "0":
                    /**
                     * 开始启动游戏
                     * */
                    engineStart();
                    break;
                case "1":
                    /**
                     * 游戏加载完成
                     * */
                    gameLoaded();
                    break;
                case "2":
                    /**
                     * 游戏开始
                     * */
                    gameStart();
                    break;


                case "13":
                    /**
                     * 游戏暂停
                     * */
                    gamePause();
                    break;
                case "10":
                    /**
                     * 退出游戏,返回首页
                     * */
                    gameExit();
                    break;
                case "12":
                    /**
                     * 通知完成
                     * */
                    gameCompleted();
                    break;
                // Code "11" runs gameCompleted before gameCompletedNExit, so with the default
                // below a completion is followed by gameExit.
                case "11":
                    gameCompleted();
                    /**
                     * 游戏完成并回首页
                     */
                    gameCompletedNExit();
                    break;
                case "100":
                    /**
                     * 游戏销毁
                     * */
                    gameDestroy();
                    break;
                case "404":
                    gameError();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void engineStart();

    public abstract void gameLoaded();

    public abstract void gameStart();

    public abstract void gamePause();

    public abstract void gameExit();

    public abstract void gameCompleted();

    /**
     * Default hook for code "11", called after gameCompleted; it only delegates to gameExit.
     */
    public void gameCompletedNExit(){
        gameExit();
    };

    public abstract void gameDestroy();

    public abstract void gameError();
}
