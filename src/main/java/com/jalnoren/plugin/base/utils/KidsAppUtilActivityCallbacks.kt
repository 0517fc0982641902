package com.jalnoren.plugin.base.utils

/**
 * The activity callbacks that keep KidsAppUtil's foreground state (see AppLifecycleCallbacks).
 */
class KidsAppUtilActivityCallbacks : AppLifecycleCallbacks()
