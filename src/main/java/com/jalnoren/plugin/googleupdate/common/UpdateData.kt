package com.jalnoren.plugin.googleupdate.common

/**
 * 升级数据
 */
data class UpdateData(
  val isUpdate: Boolean,
  val isForce: Boolean
)
