package com.jalnoren.color.utils.rxbus.event

/**
 * Posted when the home's theme data changes, so the open theme lists reload.
 */
class ThemeDataChangedEvent
