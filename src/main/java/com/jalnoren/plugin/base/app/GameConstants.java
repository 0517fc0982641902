package com.jalnoren.plugin.base.app;

/**
 * Des   : 游戏相关的常量
 */
public class GameConstants {

}
