/*
 * A flat record of one ad event: public fields, and toJson, which copies them into an org.json
 * object under the same key names.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import org.json.JSONObject;

/**
 * One ad event for the stat upload (AdEventManager): type 0 SDK load fail, 1 ad-source load fail,
 * 2 fill.
 */
public class AdEventBean {
    public int type;
    public String placementId;
    public String requestId;
    public String unitId;
    public int requestLevel;
    public long fillTime;
    public String failTime;
    public int reason;
    public int format;
    public String errorMsg;
    public String errorCode;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("placementId", placementId);
            json.put("requestId", requestId);
            json.put("unitId", unitId);
            json.put("requestLevel", requestLevel);
            // fillTime is written only for type 2, so a fail event carries no fillTime key even
            // when the field holds a value.
            if (type == 2) {
                json.put("fillTime", fillTime);
            }
            if (failTime != null) {
                json.put("failTime", failTime);
            }
            json.put("reason", reason);
            json.put("format", format);
            // org.json removes a key when put gets a null value, so unset strings such as errorMsg
            // or errorCode are left out of the object.
            json.put("errorMsg", errorMsg);
            json.put("errorCode", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
