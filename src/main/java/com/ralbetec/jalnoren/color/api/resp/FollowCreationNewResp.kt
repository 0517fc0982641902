/*
 * Reports whether followed creators have new work and how many items are new. The raw flag is
 * private and is read through hasNewState. Equality, hashing and text output all use both the flag
 * and the count.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import kotlin.random.Random

@Keep
class FollowCreationNewResp {
    private var hasNew: Int = 0

    var newFollowCount: Int = 0
        private set

    val hasNewState: Boolean
        get() = hasNew == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowCreationNewResp) return false
        if (hasNew != other.hasNew) return false
        return newFollowCount == other.newFollowCount
    }

    override fun hashCode(): Int {
        // For example, hasNew 1 and newFollowCount 5 give 1 * 31 + 5 = 36.
        return hasNew.hashCode() * 31 + newFollowCount
    }

    override fun toString(): String {
        return "FollowCreationNewResp(hasNew=$hasNew, newFollowCount=$newFollowCount)"
    }

    companion object {
        /**
         * Sets hasNew to 1, so hasNewState on the result is always true.
         */
        fun random(): FollowCreationNewResp {
            val resp = FollowCreationNewResp()
            resp.hasNew = 1
            // The upper bound is exclusive, so the count falls in 0 to 149.
            resp.newFollowCount = Random.nextInt(0, 150)
            return resp
        }
    }
}
