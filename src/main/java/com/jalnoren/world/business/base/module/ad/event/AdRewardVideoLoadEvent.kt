/*
 * Carries a single flag saying whether a reward video load succeeded.
 */
package com.jalnoren.world.business.base.module.ad.event

data class AdRewardVideoLoadEvent(val success: Boolean)
