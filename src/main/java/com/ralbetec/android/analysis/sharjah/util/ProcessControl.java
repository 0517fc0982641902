/*
 * Keeps a process-wide map from process name to an on/off flag, reached through a lazily loaded
 * holder singleton. setEnabled ignores empty names and overwrites any earlier flag. isEnabled
 * returns true only for a stored true, so unknown or empty names read as disabled.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class ProcessControl {
    public final ConcurrentHashMap flags = new ConcurrentHashMap();

    public static class SingletonHolder {
        public static final ProcessControl instance = new ProcessControl();
    }

    public static ProcessControl getInstance() {
        return SingletonHolder.instance;
    }

    public final boolean isEnabled(String processName) {
        if(!TextUtils.isEmpty(processName)) {
            Boolean flag = (Boolean) this.flags.get(processName);
            if(flag != null) {
                if(flag.booleanValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void setEnabled(String processName, boolean isEnabled) {
        if(TextUtils.isEmpty(processName)) {
            return;
        }
        this.flags.put(processName, Boolean.valueOf(isEnabled));
    }
}
