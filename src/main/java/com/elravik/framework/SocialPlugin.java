/*
 * Contract for a social plugin, tagged with type constant 6: login and logout, user info from a
 * string map, leaderboard score submission by id, achievement unlocking and leaderboard display.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface SocialPlugin {
    public static final int TYPE_SOCIAL = 6;

    public void login();

    public void logout();

    public void setDebugMode(boolean debug);


    public void submitScore(String leaderboardID, long score);
    public void unlockAchievement(String achievement);
    public void showLeaderboard();

    public void setUserInfo(Hashtable<String, String> param);

    public String getPluginVersion();

    public String getPluginName();
}
