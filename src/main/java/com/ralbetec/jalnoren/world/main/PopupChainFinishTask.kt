package com.ralbetec.jalnoren.world.main

/**
 * What the home runs once its popup chain has finished.
 */
typealias PopupChainFinishTask = () -> Unit
