/*
 * Holds one paint id as comparable value data.
 */
package com.jalnoren.color.utils.rxbus.event

data class DiyStickerLastTimeEvent(val paintId: String)
