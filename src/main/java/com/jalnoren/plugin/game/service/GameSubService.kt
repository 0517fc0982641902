package com.jalnoren.plugin.game.service

/**
 * 游戏子 Service
 */
class GameSubService : BaseGameService("GameSubService")
