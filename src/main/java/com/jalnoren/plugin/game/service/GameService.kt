package com.jalnoren.plugin.game.service

/**
 * 游戏 Service
 */
class GameService : BaseGameService("GameService")
