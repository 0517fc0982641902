package com.jalnoren.color.utils.rxbus.event

/**
 * Plain class, so equality is by identity, not by value.
 */
class UnlockItemEvent(val value: String)
