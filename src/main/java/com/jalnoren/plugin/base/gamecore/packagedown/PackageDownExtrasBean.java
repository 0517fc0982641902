/*
 * Holds one public extra string as a plain data bean with no logic.
 */
package com.jalnoren.plugin.base.gamecore.packagedown;

public class PackageDownExtrasBean {
    public String extra;

}
