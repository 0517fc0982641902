/*
 * Shares one process-wide network state code, which NetWorkChangeImpl.initModule seeds.
 */
package com.ralbetec.android.networkchange;

public class Constant {
    /**
     * 网络状态码
     */
    public static int networkState;
}
