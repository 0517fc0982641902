/*
 * Wraps one intent, either Show with the user's id, avatar, nickname and source, or Dismiss.
 */
package com.jalnoren.color.utils.rxbus.event

/**
 * @desc 关注/取关相关提示
 */
data class FollowUserTipsEvent(
  val intent: Intent,
) {

  sealed interface Intent

  data class Show(
    val userId: Int,
    val userAvatarId: Int,
    val userAvatarWidget: String?,
    val userNickname: String,
    val from: String,
  ) : Intent

  /**
   * Dismiss is a single shared instance and carries no data.
   */
  data object Dismiss : Intent
}
