package com.ralbetec.jalnoren.color.ui.view.palette

import com.jalnoren.plugin.color.R

/**
 * 调色板的工具（笔触）：id 对应笔刷配置（pen/data.json）里的 id，图标为工具栏未选中/选中图，
 * soundId 为涂画时的音效
 */
enum class PaintToolResEnum(
    val id: String,
    val normalResId: Int,
    val selectedResId: Int,
    /** 涂画时循环播放的音效（raw），0 表示无 */
    val soundId: Int = 0
) {
    Bucket("bucket", R.drawable.color_ic_tool_bucket, R.drawable.color_ic_tool_bucket_s),
    Roller("roller", R.drawable.color_ic_tool_roller, R.drawable.color_ic_tool_roller_s),
    Seal("seal", R.drawable.color_ic_tool_seal, R.drawable.color_ic_tool_seal_s),
    Crayon("crayon", R.drawable.color_ic_tool_crayon, R.drawable.color_ic_tool_crayon_s, R.raw.color_sfx_tool_crayon),
    Marker("marker", R.drawable.color_ic_tool_marker, R.drawable.color_ic_tool_marker_s, R.raw.color_sfx_tool_marker),
    Pencil("pencil", R.drawable.color_ic_tool_pencil, R.drawable.color_ic_tool_pencil_s, R.raw.color_sfx_tool_pencil),
    RowBrush("rowBrush", R.drawable.color_ic_tool_row_brush, R.drawable.color_ic_tool_row_brush_s, R.raw.color_sfx_tool_row_brush),
    Spray("spray", R.drawable.color_ic_tool_spray, R.drawable.color_ic_tool_spray_s, R.raw.color_sfx_tool_spray),
    Eraser("eraser", R.drawable.color_ic_tool_eraser, R.drawable.color_ic_tool_eraser_s, R.raw.color_sfx_tool_eraser);

    /** The tool's item in the brush list (design px); the selected one rises and pulses from its bottom centre. */
    val width: Int
        get() = 110

    val height: Int
        get() = 170

    /** Where the tool's module popup opens: this far left of and above the tool's item (design px). */
    val popupOffsetX: Int
        get() = if (this == Roller || this == Seal) 300 else 150

    val popupOffsetY: Int
        get() = 260

    /** 解锁弹窗里展示的工具图 */
    val resId: Int
        get() = selectedResId
}
