package com.jalnoren.plugin.adbase.rewardvideo.interfaces

/**
 * Declares no members, so implementing it adds no obligations.
 */
interface RewardVideoActionListener {
}
