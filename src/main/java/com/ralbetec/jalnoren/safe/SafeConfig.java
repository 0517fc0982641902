/*
 * Holds two flags that BBSafe.init reads: debug is copied to LogControl.debug, and
 * disableAntiDebug stops initialization before any background task starts.
 */
package com.ralbetec.jalnoren.safe;

public class SafeConfig {

    public boolean debug;
    public boolean disableAntiDebug;

    public boolean isDebug() {
        return debug;
    }

    public boolean isDisableAntiDebug() {
        return disableAntiDebug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDisableAntiDebug(boolean disableAntiDebug) {
        this.disableAntiDebug = disableAntiDebug;
    }
}
