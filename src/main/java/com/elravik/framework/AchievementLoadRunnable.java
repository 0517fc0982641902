/*
 * When run, this Runnable passes plugin_achievement as both arguments to
 * AchievementManager.loadPlugin, so the load waits until the runnable is executed.
 */
package com.elravik.framework;

class AchievementLoadRunnable implements Runnable {

    final AchievementManager instance;

    public void run() {
        AchievementManager.loadPlugin("plugin_achievement", "plugin_achievement");
    }

    AchievementLoadRunnable(AchievementManager instance) {
        super();
        this.instance = instance;
    }
}
