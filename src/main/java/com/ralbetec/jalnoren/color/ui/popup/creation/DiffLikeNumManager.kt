/*
 * Keeps old and new like counts per creation, plus total likes and total fans under two fixed
 * keys, and turns each increase into a "+N" string that drives a count-up animation. Callers fill
 * the old and new maps through the set methods, then call calculateDiff, which sends a flag saying
 * whether anything rose, and notifyUpdateLikeNum, which sends a copy of the diffs to the item
 * views. Until a key is cleared, the text getters return the old value, so the display starts from
 * the count before the update. clearUpdateLikeNum drops one creation once its animation is done,
 * and release empties all the shared state.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.ralbetec.jalnoren.color.data.event.CreationItemLikeNumEvent
import com.ralbetec.jalnoren.color.data.event.CreationLikeNumEvent
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem
import com.ralbetec.jalnoren.color.util.CommunityHelper

/**
 * 点赞数量Diff计算
 */
object DiffLikeNumManager {

    /**
     * 粉丝总数
     */
    const val TOTAL_FANS_NUM_KEY = "user_total_fans_num"

    /**
     * 点赞总数
     */
    const val TOTAL_LIKE_NUM_KEY = "user_total_like_num"

    /**
     * Both maps are keyed by creationId or by TOTAL_LIKE_NUM_KEY and TOTAL_FANS_NUM_KEY, so a
     * creation whose id equals one of those keys would share its slot.
     */
    private val oldValues = LinkedHashMap<String, Long>()
    private val newValues = LinkedHashMap<String, Long>()

    /**
     * Only keys whose value rose are stored here, as "+N". A key stays until clearUpdateLikeNum or
     * release, so its presence also means an animation is still pending for it.
     */
    private val diffs = LinkedHashMap<String, String>()

    /**
     * 计算新旧数据的差值
     */
    fun calculateDiff() {
        // Only keys that have an old value are checked, so a creation that appears only in the new
        // data gets no diff. For example, old 10 and new 13 gives diffs[key] = "+3", while a new
        // value of 10 or 8 adds no entry.
        for (key in oldValues.keys) {
            val oldV = oldValues[key] ?: 0L
            val newV = newValues[key]
            if (newV != null) {
                val diff = newV - oldV
                if (diff > 0) {
                    KidsLogUtil.logC(
                        3,
                        KidsLogTag.Community,
                        "【作品更新】计算Diff %s => Old =%s, New = %s, Diff = %s",
                        key, oldV, newV, diff
                    )
                    diffs[key] = "+${diff}"
                }
            }
        }
        // 通知点赞总数更新
        KidsRxBus.register(CreationLikeNumEvent(diffs.isNotEmpty()))
    }

    /**
     * 解析创意点赞新数据
     */
    fun setNewLikeNum(items: List<MyPublishedCreationItem>) {
        KidsLogUtil.logC(3, KidsLogTag.Community, "【作品更新】解析新数据，数量 = %s", items.size)

        for (it in items) {
            // remainTime > 0 才计算diff
            if (it.remainTime <= 0L) {
                continue
            }
            newValues[it.creationId] = it.likeNum
        }
    }

    /**
     * 解析创意点赞旧数据
     */
    fun setOldLikeNum(items: List<MyPublishedCreationItem>) {
        KidsLogUtil.logC(3, KidsLogTag.Community, "【作品更新】解析旧数据，数量 = %s", items.size)

        for (it in items) {
            oldValues[it.creationId] = it.likeNum
        }
    }

    /**
     * 设置点赞总数旧值
     */
    fun setOldLikeNum(totalLikeNum: Long) {
        KidsLogUtil.logC(3, KidsLogTag.Community, "【作品更新】解析旧数据，Total = %s", totalLikeNum)
        oldValues[TOTAL_LIKE_NUM_KEY] = totalLikeNum
    }

    /**
     * 设置点赞总数新值
     */
    fun setNewLikeNum(totalLikeNum: Long) {
        KidsLogUtil.logC(3, KidsLogTag.Community, "【作品更新】解析新数据，Total = %s", totalLikeNum)
        newValues[TOTAL_LIKE_NUM_KEY] = totalLikeNum
    }

    fun setOldFansNum(totalFansNum: Long) {
        KidsLogUtil.logC(3, KidsLogTag.Community, "【作品更新】解析旧数据，粉丝 Total = %s", totalFansNum)
        oldValues[TOTAL_FANS_NUM_KEY] = totalFansNum
    }

    fun setNewFansNum(totalFansNum: Long) {
        KidsLogUtil.logC(3, KidsLogTag.Community, "【作品更新】解析新数据，粉丝Total = %s", totalFansNum)
        newValues[TOTAL_FANS_NUM_KEY] = totalFansNum
    }

    /**
     * 获取某个Item的新旧点赞数
     */
    fun getValue(creationId: String): Pair<Int, Int> {
        // Counts are narrowed to Int. A creation with no pending diff yields (0, 0) even when both
        // of its values are stored.
        return if (diffs.containsKey(creationId)) {
            Pair(oldValues[creationId]?.toInt() ?: 0, newValues[creationId]?.toInt() ?: 0)
        } else {
            Pair(0, 0)
        }
    }

    /**
     * 通知更新点赞数量
     */
    fun notifyUpdateLikeNum() {
        if (diffs.isEmpty()) {
            return
        }
        KidsLogUtil.logC(3, KidsLogTag.Community, "【作品更新】通知Item动画更新，数量 = %s", diffs.size)
        // A copy is sent so that later removals by clearUpdateLikeNum do not change the map the
        // receivers hold.
        KidsRxBus.register(CreationItemLikeNumEvent(HashMap(diffs)))
    }

    /**
     * 动画完成后清除已经开始或者完成的动画信息
     */
    fun clearUpdateLikeNum(creationId: String) {
        KidsLogUtil.logC(3, KidsLogTag.Community, "【作品更新】动画完成，清除 %s", creationId)
        diffs.remove(creationId)
        // The newValues entry is kept. Once the diff is gone, getAvailableLikeNumText falls back
        // to the item's own newLikeNum.
        oldValues.remove(creationId)
    }

    /**
     * 获取指定ID动画完成后的点赞数量Text
     */
    fun getAvailableLikeNumText(item: MyPublishedCreationItem): String {
        // While a diff is pending, the stored old count is shown instead of newLikeNum. If no old
        // value is stored, newLikeNum is kept.
        var likeNum = item.newLikeNum
        if (diffs.containsKey(item.creationId)) {
            KidsLogUtil.logC(
                3,
                KidsLogTag.Community,
                "【作品更新】存在更新的值 %s => %s",
                item.creationId, diffs[item.creationId]
            )
            val resultV = oldValues[item.creationId]
            if (resultV != null) {
                likeNum = resultV
            }
        }
        return CommunityHelper.getCommunityLikeCountString(likeNum, false)
    }

    /**
     * 获取总粉丝数Text
     */
    fun getTotalFansNumText(defaultValue: Long, enableZero: Boolean = false): String {
        // This follows the same rule as the like text: a pending fans diff shows the stored old
        // total, and otherwise defaultValue is used.
        var resultNum = defaultValue
        if (diffs.containsKey(TOTAL_FANS_NUM_KEY)) {
            KidsLogUtil.logC(
                3,
                KidsLogTag.Community,
                "【作品更新】存在更新的值 %s => %s",
                TOTAL_FANS_NUM_KEY, diffs[TOTAL_FANS_NUM_KEY]
            )
            val resultV = oldValues[TOTAL_FANS_NUM_KEY]
            if (resultV != null) {
                resultNum = resultV
            }
        }
        return CommunityHelper.getCommunityLikeCountString(resultNum, enableZero)
    }

    /**
     * 获取总点赞数量Text
     */
    fun getTotalLikeNumText(defaultValue: Long, enableZero: Boolean = false): String {
        var resultNum = defaultValue
        if (diffs.containsKey(TOTAL_LIKE_NUM_KEY)) {
            KidsLogUtil.logC(
                3,
                KidsLogTag.Community,
                "【作品更新】存在更新的值 %s => %s",
                TOTAL_LIKE_NUM_KEY, diffs[TOTAL_LIKE_NUM_KEY]
            )
            val resultV = oldValues[TOTAL_LIKE_NUM_KEY]
            if (resultV != null) {
                resultNum = resultV
            }
        }
        return CommunityHelper.getCommunityLikeCountString(resultNum, enableZero)
    }

    /**
     * 释放引用
     */
    fun release() {
        // After this, every getter returns its default until new data is set and calculateDiff
        // runs again.
        oldValues.clear()
        newValues.clear()
        diffs.clear()
    }
}
