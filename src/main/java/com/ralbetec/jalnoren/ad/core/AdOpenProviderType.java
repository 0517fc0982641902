package com.ralbetec.jalnoren.ad.core;

/**
 * Apps a house ad can open through an open provider (AdOpenProviderLoader finds the class through
 * the manifest meta-data "JALNOREN_AD_" + name() + "_OPEN").
 */
public enum AdOpenProviderType {
    WECHAT;

    /**
     * The type named by the config's openApp value (case ignored), or null.
     */
    public static AdOpenProviderType getAdOpenProviderType(String openApp) {
        for (AdOpenProviderType type : values()) {
            if (type.name().equalsIgnoreCase(openApp)) {
                return type;
            }
        }
        return null;
    }
}
