/*
 * Provides one notifier function per banner event, and every body is empty. Calls therefore do
 * nothing and ignore the listener, which may be null. Only the load-failure variant takes an
 * error.
 */
package bannerlistener

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

// Default no-op callbacks of the banner listener.
fun notifyAdExpanded(listeners: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {
}

fun notifyAdLoaded(listeners: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {
}

fun notifyAdLoadFailed(listeners: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
}

fun notifyAdDisplayed(listeners: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {
}

fun notifyAdClicked(listeners: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {
}

fun notifyAdCollapsed(listeners: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {
}
