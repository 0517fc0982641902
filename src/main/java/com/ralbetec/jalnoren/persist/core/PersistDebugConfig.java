package com.ralbetec.jalnoren.persist.core;

/**
 * Debug switches of the persist tool.
 */
public class PersistDebugConfig {
    /** True silences PersistHelper.printLog. */
    public static boolean logDisabled;
}
