/*
 * Holds a compile-time debug flag that is fixed at false.
 */
package com.elravik.framework;

public final class DebugConfig {
    public static final boolean DEBUG_ENABLED = false;
}
