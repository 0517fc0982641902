/*
 * Contract for a sharing plugin, tagged with type constant 7: login and logout, app id setup,
 * friend requests from a parameter string, and sharing lists of file or image paths.
 */
package com.elravik.framework;

import java.util.ArrayList;

public interface ShareSocialPlugin {

    public static final int TYPE_SHARE = 7;

    public void requestFriends(String params);

    public String getPluginVersion();

    public String getPluginName();

    public void setAppId(String params);

    public void shareFiles(ArrayList<String> paths);
    public void shareImages(ArrayList<String> paths);
    public void login();
    public void logout();

    public void setDebugMode(boolean debug);
}
