package com.ralbetec.jalnoren.ad.core;

/**
 * Switches the host flips at run time, grouped by ad format.
 */
public class ExtraConfig {

    public static class Interstitial {
        /** Shows the native-express interstitial edge to edge (the overseas layout). */
        public static boolean disableInterstitialMargin;
    }
}
