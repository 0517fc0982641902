package com.ralbetec.jalnoren.color.ui.activity.diy.fragment

import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean

/**
 * 按 [CanvasPreviewRecordBean.lastUpdateTime] 降序排序
 */
internal val SortListComparator =
    Comparator<CanvasPreviewRecordBean> { o1, o2 -> o2.lastUpdateTime.compareTo(o1.lastUpdateTime) }
