/*
 * Builds the device part of an upload, a fresh DevBean on each call, from DeviceIds lookups
 * against AiolosCore's context and from values AiolosConfig already holds.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.device.DeviceIds;
import com.jalnoren.aiolos.pojo.DevBean;

/** The device's part of an upload, from DeviceIds and what AiolosCore read at startup. */
public class DevInfoProvider {
    private static final DevInfoProvider INSTANCE = new DevInfoProvider();

    public static synchronized DevInfoProvider getInstance() {
        return INSTANCE;
    }

    public DevBean buildDevBean() {
        Context context = AiolosCore.getInstance().getContext();
        DevBean dev = new DevBean();
        dev.setMac(DeviceIds.getStoredMacAddress(context));
        dev.setAndroidid(DeviceIds.getAndroidId(context));
        // The bitmap id field is filled with the global id, which a successful device init updates
        // in AiolosConfig.
        dev.setBitmapid(AiolosConfig.globalId);
        dev.setOaid(DeviceIds.getOaid(context));
        dev.setDevid(DeviceIds.getUniqueDeviceId(context));
        dev.setBid(DeviceIds.getBrandModel());
        dev.setDevType(AiolosConfig.deviceType);
        dev.setBrand(android.os.Build.BRAND);
        dev.setLanguage(AiolosConfig.deviceLang);
        // Width and height joined by "*"; e.g. 1080 and 2340 give "1080*2340".
        dev.setResolution(AiolosConfig.screenWidth + "*" + AiolosConfig.screenHeight);
        dev.setSystemVersion(AiolosConfig.osVer);
        // The system type is always the literal "android".
        dev.setSystemType("android");
        return dev;
    }
}
