/*
 * Immutable volume pair in which both values default to 1.0f.
 */
package com.jalnoren.world.business.base.module.gameroute.bean

import androidx.annotation.Keep

@Keep
data class GameSoundSetting(val bgVolume: Float = 1.0f, val soundEffectVolume: Float = 1.0f)
