/*
 * Marker objects used as partial-update payloads for a theme list, one for refreshing images and
 * one for refreshing state.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

/**
 * Describe: 主题列表部分更新类型
 *
 */
sealed class ThemeListPayload{
    data object RefreshImagePayload: ThemeListPayload()
    data object RefreshStatePayload: ThemeListPayload()
}
