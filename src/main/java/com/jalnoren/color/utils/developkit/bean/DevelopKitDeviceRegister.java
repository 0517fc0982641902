/*
 * Develop-kit value stored under "DeviceRegister"; getValue returns it, or Long 0 when nothing is
 * stored.
 */
package com.jalnoren.color.utils.developkit.bean;

public class DevelopKitDeviceRegister extends BaseBean<Long> {
    public DevelopKitDeviceRegister() {
        super("DeviceRegister", Long.valueOf(0));
    }

    public final Object getValue() {
        return value;
    }
}
