/*
 * Maps a numeric ad type to a tag string. Types 17, 30, 31, 32 and 41 get fixed strings, while 21
 * and 23 take the sub-tags from InterstitialManager and RewardVideoController.
 */
package com.jalnoren.plugin.adbase.utils

import com.jalnoren.plugin.adbase.interstitial.InterstitialManager
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoController

class AdTagUtils {
    companion object {
        fun getTagForType(type: Int?): String {
            // A null type matches no branch and falls to the empty-string default, as does any
            // unlisted number.
            return when (type) {
                17 -> {
                    "Banner"
                }

                21 -> {
                    InterstitialManager.subTag()
                }

                23 -> {
                    RewardVideoController.subTag()
                }

                30 -> {
                    "BannerB1"
                }

                31 -> {
                    "BannerB2"
                }

                32 -> {
                    "BannerB3"
                }

                41 -> {
                    "BannerLarge"
                }

                else -> {
                    ""
                }
            }
        }
    }

}
