package com.jalnoren.plugin.adbase

/**
 * Checks for the OAID (the device id of China's Mobile Security Alliance) in the app's first minutes
 * (AdManager.requestAdConfig). No OAID SDK is in the app, so there is no id to watch: it logs.
 */
object OaidMonitor {
    fun startCheckEventTimer() {
        AdManager.logD("OaidMonitor: no OAID SDK in the app")
    }
}
