/*
 * Holds one string constant.
 */
package com.ralbetec.android.protocollibrary;

public class ProtocolConstants {
    public static final String DEFAULT_TIMEOUT = "1500";
}
