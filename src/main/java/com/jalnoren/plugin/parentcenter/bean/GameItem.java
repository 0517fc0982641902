/*
 * Mutable data holder pairing a game entity with a header title and a visibility flag.
 */
package com.jalnoren.plugin.parentcenter.bean;

import com.jalnoren.gamecore.bean.BaseGameInfo;

/**
 * 游戏子包内容
 */
public class GameItem {
    public boolean visible; //用于判断是否展示内容
    public String title;//头部的标题，展示在头部
    public BaseGameInfo gameInfo;//游戏包实体类内容
}
