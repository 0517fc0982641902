package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/**
 * Opens another app through an open platform (AdOpenProviderLoader finds one through the manifest
 * meta-data "JALNOREN_AD_" + type + "_OPEN").
 */
public abstract class BaseAdOpenProvider {
    public abstract void open(Context context, BaseAdOpenParam param);
}
