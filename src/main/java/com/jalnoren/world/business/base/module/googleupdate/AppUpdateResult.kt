package com.jalnoren.world.business.base.module.googleupdate

/**
 * How an update flow ended, passed to UpdateManager.finishUpdateFlow.
 */
enum class AppUpdateResult {
    FAILED_TO_LAUNCH,
    COMPLETED
}
