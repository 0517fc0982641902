/*
 * Sends a like or unlike for a creation and keeps the local like state and counts in line with the
 * result. A preference entry keyed by creation id plus target state blocks a repeated request for
 * the same state. That entry is written before the request and removed again on failure. On
 * success, the server's count is copied into the category lists, the creation map and
 * CreationManager. On failure, the state is flipped back and each count moves one step back. The
 * caller's likeCount holder is updated in place and sent out in a CommunityLikeEvent.
 */
package com.ralbetec.jalnoren.color.repository

import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.CommunityLikeEvent
import com.jalnoren.color.utils.sp.ISpKey
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.removeValue
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.manager.CreationManager
import kotlin.jvm.internal.Ref

/**
 * 请求点赞/取消点赞，请求失败时回滚点赞状态。
 */
internal suspend fun requestCreationLike(
    creationId: String,
    newLikeState: Boolean,
    likeCount: Ref.LongRef,
    isFromFollow: Boolean
) {
    // Example: liking creation "a1" gives the marker "a1_true".
    val distinctCode = creationId.plus("_${newLikeState}")
    val dupKey: ISpKey = SpKeyColor.CommunityDupLickState
    // 已记录过相同的点赞状态则不重复请求
    if (KidsSpUtil.getOrCreateAvatars(dupKey.fileName).has(KidsSpUtil.buildKey(dupKey, distinctCode))) {
        KidsLogUtil.logRelease("$distinctCode 存在，不重复请求")
        // A duplicate posts an event with the caller's unchanged count and makes no request.
        KidsRxBus.register(CommunityLikeEvent(creationId, newLikeState, likeCount.element))
        return
    }
    KidsSpUtil.putValueBySuffix(dupKey, distinctCode, newLikeState)
    try {
        val resp = CommunityRequestManager.creationLike(creationId, newLikeState, isFromFollow)
        // A non-success response throws, so it takes the same rollback path as a failed call.
        if (resp.isSuccess()) {
            // Removing the opposite-state marker lets a later toggle back be requested again.
            SpKeyColor.CommunityDupLickState.removeValue(creationId.plus("_${!newLikeState}"))
            // With no count in the response the function returns here, keeping the new-state
            // marker and posting no event.
            val newLikeCount = resp.data?.likeNum ?: return
            // The caller's count is compared before it is overwritten, and the event is posted
            // only when the server count differs.
            val isNotify = likeCount.element != newLikeCount
            likeCount.element = newLikeCount
            MainCommunityRepository.categoryItems.asSequence().flatMap { it.value }
                .filter { it.creationId == creationId }.forEach {
                    it.isLike = newLikeState
                    it.likeCount = newLikeCount
                }
            MainCommunityRepository.creationItems[creationId]?.also {
                it.isLike = newLikeState
                it.likeCount = newLikeCount
            }
            CreationManager.updateCreationLikeNum(creationId, newLikeCount)
            if (isNotify) KidsRxBus.register(
                CommunityLikeEvent(
                    creationId, newLikeState, likeCount.element
                )
            )
        } else throw IllegalStateException("creationLike not successful")
    } catch (e: Exception) {
        KidsLogUtil.printException(e)
        SpKeyColor.CommunityDupLickState.removeValue(distinctCode)
        val originalLikeState = !newLikeState
        // Rollback moves each count one step against the request: a failed like on a count of 10
        // leaves 9.
        MainCommunityRepository.categoryItems.asSequence().flatMap { it.value }
            .filter { it.creationId == creationId }.forEach {
                // 更新原点赞状态
                it.isLike = originalLikeState
                // 更新点赞数
                if (newLikeState) it.likeCount = it.likeCount - 1
                else it.likeCount = it.likeCount + 1
                // With several matching items, the holder ends with the last one's count, and the
                // steps below may overwrite it.
                likeCount.element = it.likeCount
            }
        MainCommunityRepository.creationItems[creationId]?.also {
            it.isLike = originalLikeState
            if (newLikeState) it.likeCount = it.likeCount - 1
            else it.likeCount = it.likeCount + 1
            likeCount.element = it.likeCount
        }
        // A cached count, when present, overrides the item counts; it is also moved one step back
        // and stored as a temporary value.
        val cacheLikeCount = CreationManager.getLikeNumOrElse(creationId, -1L)
        if (cacheLikeCount != -1L) {
            likeCount.element = if (newLikeState) cacheLikeCount - 1 else cacheLikeCount + 1
            CreationManager.tempUpdateLikeNum(creationId, likeCount.element)
        }
        CreationManager.updateUserCreationLikeNum(creationId, likeCount.element)

        // The persisted like state is set back to the state before the request.
        KidsSpUtil.putValueBySuffix(
            SpKeyColor.CommunityLickState, creationId, originalLikeState
        )
        KidsRxBus.register(CommunityLikeEvent(creationId, originalLikeState, likeCount.element))
    }
}
