package com.jalnoren.world.component.util.base.event

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 事件流包装，统一管理共享流和收集它的任务
 */
class KidsEventFlow<T>(
    val flow: MutableSharedFlow<T>,
    val job: Job
)
