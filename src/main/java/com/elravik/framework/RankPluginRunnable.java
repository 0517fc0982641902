/*
 * Shows the AchievementManager dialog, passing plugin_rank as both of showDialog's arguments.
 */
package com.elravik.framework;

class RankPluginRunnable implements Runnable {
	final AchievementManager sdk;

	RankPluginRunnable(AchievementManager manager) {
		sdk = manager;
	}

	@Override
	public void run() {

		AchievementManager.showDialog("plugin_rank", "plugin_rank");

	}
}
