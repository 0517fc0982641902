package com.jalnoren.plugin.gameroute.gamesound;

/**
 * 游戏内部音乐播放工具类
 */
public class GameSoundsUtil {

}
