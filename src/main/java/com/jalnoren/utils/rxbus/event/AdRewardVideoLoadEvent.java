/*
 * Carries whether a reward video load succeeded in a public field.
 */
package com.jalnoren.utils.rxbus.event;

public class AdRewardVideoLoadEvent {

    public boolean success;

    public AdRewardVideoLoadEvent(boolean success) {
        this.success = success;
    }
}
