/*
 * Static key/value facade over one IAiolosLocalPersistent store named jalnoren_macaddress, created
 * once when the class loads. Values pass through ValueCodec.encode on write and ValueCodec.decode
 * on read.
 */
package com.jalnoren.aiolos.device;

import com.jalnoren.aiolos.data.local.LocalPersistentFactory;
import com.jalnoren.aiolos.interfaces.IAiolosLocalPersistent;

public class PersistentStore {

    public static String STORE_NAME = "jalnoren_macaddress";
    private static IAiolosLocalPersistent persistent = new LocalPersistentFactory().create(STORE_NAME);

    private static IAiolosLocalPersistent getPersistent() {
        return persistent;
    }

    public static void putValue(String sid, String value) {
        String v = ValueCodec.encode(value);
        getPersistent().putString(sid, v);
    }

    public static String getValue(String sid, String defaultValue) {
        String v = getPersistent().getString(sid, defaultValue);
        // Whatever getString returns, including the caller's default, is passed through decode
        // before it reaches the caller.
        return ValueCodec.decode(v);
    }
}
