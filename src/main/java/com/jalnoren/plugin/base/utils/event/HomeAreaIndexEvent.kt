package com.jalnoren.plugin.base.utils.event

import android.app.Activity

/**
 * 类描述：主页区域定位事件
 */
class HomeAreaIndexEvent(val activity: Activity, val fullScreenVideo: Boolean, val blackHome: Boolean)
