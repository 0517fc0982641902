/*
 * Contract for a user plugin, tagged with type constant 3: setup from a string map, then reading
 * the user id and token.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface UserPlugin {

    public static final int TYPE_USER = 3;

    public String getPluginVersion();

    public String getPluginName();

    public String getToken();

    public String getUserId();
 
    public void initUser(Hashtable<String, String> userParam);

    public void setDebugMode(boolean debug);
}
