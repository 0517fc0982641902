package com.ralbetec.jalnoren.color.ui.popup.diy

import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean

/**
 * 按最后更新时间倒序排序
 *
 */
internal fun sortList(
    o1: CanvasPreviewRecordBean, o2: CanvasPreviewRecordBean
) = o2.lastUpdateTime.compareTo(o1.lastUpdateTime)
