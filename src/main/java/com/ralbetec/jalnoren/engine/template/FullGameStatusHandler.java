/*
 * Turns the game's status strings into scene callbacks. The codes "3" to "6" each call one
 * abstract method, any other non-empty code goes to the parent's gameStatus, and null or empty
 * input is ignored. Exceptions from any callback are caught and printed, so they never reach the
 * caller of gameStatus.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

/**
 * 全屏接入类游戏状态监听基类
 *
 */
public abstract class FullGameStatusHandler extends GameStatusHandler {

    @Override
    public void gameStatus(String value) {
        // Returning here matters because a switch on a null String would throw.
        if (TextUtils.isEmpty(value)) return;
        try {
            switch (value) {
                //开始点击宝宝
                case "3":
                    intoGame();
                    break;

                //开始退出欢迎场景
                case "4":
                    leaveWelcomeScene();
                    break;

                //重新回到欢迎界面
                case "5":
                    backToWelcomeScene();
                    break;

                //返回首页
                case "6":
                    goBackToHomePage();
                    break;

                // Any other code, for example "7", is left to GameStatusHandler to handle.
                default:
                    super.gameStatus(value);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回首页
    public abstract void goBackToHomePage();

    /**
     * 取消自动退出
     */
    @Override
    public void cancelExit() {

    }

    /**
     * 开始点击宝宝
     */
    public abstract void intoGame();

    /**
     * 开始退出欢迎场景
     */
    public abstract void leaveWelcomeScene();

    /**
     * 重新回到欢迎界面
     */
    public abstract void backToWelcomeScene();
}
