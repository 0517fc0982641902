/*
 * Contract for an ads plugin, tagged with type constant 1: it reports name, version and points,
 * takes JSON for setup and loading, and shows ads by integer type.
 */
package com.elravik.framework;

import org.json.JSONObject;

public interface AdsPlugin {

    public static final int TYPE_ADS = 1;

    public String getPluginVersion();
    
    public String getPluginName();
    
    public void setAdsParams(JSONObject param);

    public void setDebugMode(boolean debug);

    public float getPoints();
 
    public void initAds(JSONObject pluginParam);

    public boolean isAdsReady(int type);
    public void showAds(int type);
    public void loadAds(JSONObject param);
}
