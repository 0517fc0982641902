/*
 * Callbacks an interstitial ad reports to its host: click, finish, failure, resume and pause.
 */
package com.jalnoren.plugin.adbase.interstitial;

import org.jetbrains.annotations.NotNull;

public interface InterstitialListener {
    void onClick();

    void onFinish();

    void onFail();

    /**
     * These names match Activity lifecycle methods, so an implementing Activity's own onResume and
     * onPause fill both roles.
     */
    void onResume();

    void onPause();

    final class InterstitialListenerHelper {
        public static void bind(@NotNull InterstitialListener interstitialListener) {
        }
    }
}
