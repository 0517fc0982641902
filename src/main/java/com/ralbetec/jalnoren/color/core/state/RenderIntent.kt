/*
 * Lists the operations that can be requested of the renderer: a plain render, moves between the
 * undo and redo stacks, clearing, and batch replay.
 */
package com.ralbetec.jalnoren.color.core.state

import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord

/**
 * 渲染意图类
 */
@Suppress("unused")
sealed interface RenderIntent {

    data object Render : RenderIntent
    data object PopForwardStack : RenderIntent
    data object PopRollbackStack : RenderIntent
    data object PushRollbackStack : RenderIntent
    data object Clear : RenderIntent
    /**
     * Carries a list of bucket-fill records to be rendered in a single intent.
     */
    data class BatchRender(val records: List<BucketPaintRecord>) : RenderIntent

}
