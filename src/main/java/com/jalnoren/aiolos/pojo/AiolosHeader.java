/*
 * Fills the full client header from the device ids, AiolosConfig's global id, the core's current
 * session and the time in seconds; the SerializedName annotations give the JSON keys Gson writes
 * for these fields.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.device.DeviceIds;
import com.jalnoren.aiolos.device.TimeUtils;

/**
 * The full client header: the base header plus the device's ids, the session and the time.
 */
public class AiolosHeader extends AiolosBaseHeader {
    @SerializedName("AndroidID")
    private String androidId;
    @SerializedName("DeviceID")
    private String deviceId;
    @SerializedName("OAID")
    private String oaid;
    @SerializedName("GlobalID")
    private String globalId;
    @SerializedName("SessionID")
    private String sessionId;
    @SerializedName("Time")
    private String time;

    /**
     * Call before serializing. With a null context the three ids keep their earlier values (null
     * on a new header) while global id, session and time are still refreshed.
     */
    public void processCompleteHeader(Context context) {
        if (context != null) {
            androidId = DeviceIds.getAndroidId(context);
            deviceId = DeviceIds.getUniqueDeviceId(context);
            oaid = DeviceIds.getOaid(context);
        }
        globalId = AiolosConfig.globalId;
        sessionId = AiolosCore.getInstance().getSessionId();
        time = String.valueOf(TimeUtils.now() / 1000);
    }
}
