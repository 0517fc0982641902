/*
 * Records the current show under all three tags that FollowTipsCanShowCheck reads, so its
 * cooldown, daily cap and per-user checks count this show.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import com.jalnoren.color.utils.once.Once

internal class FollowTipsRecordTask(
    private val showFrequencyTag: String,
    private val userShowFrequencyTag: String,
    private val sameUserShowFrequencyTag: String,
) {

    fun run() {
        Once.recordOccurrence(showFrequencyTag)
        Once.recordOccurrence(userShowFrequencyTag)
        Once.recordOccurrence(sameUserShowFrequencyTag)
    }

}
