package com.jalnoren.gamecore.packagedown;

/**
 * Which pre-download checks one download request has already passed.
 */
public class ResDownCheckBean {
    /** storage space was checked (or cleaned) */
    public boolean storageCleanCheck;
    /** the metered-network verify was passed */
    public boolean trafficVerifyCheck;
}
