package com.jalnoren.gamecore.packagedown;

/**
 * Extras kept per downloading package: the activity the download was started from.
 */
public class PackageDownExtrasBean {
    public String downActivityClassName;
}
