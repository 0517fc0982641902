package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.content.Context;

/**
 * Implemented by the error-collection provider: it keeps the networks' crashes and fuses a network
 * that keeps failing.
 */
public interface IErrorCollectionProvider {
    void analyzeAndUpdate(Context context);

    void saveErrorInfo(Context context, String action, String exceptionMessage, String stackTrace);

    boolean checkErrorRecoverInfo(Context context);

    int getAdExceptionCount(Context context, AdProviderType adProviderType);

    void resetErrorRecoverCount(Context context, AdProviderType adProviderType);

    int getAdFuseRecoverCount(Context context, AdProviderType adProviderType);

    boolean getAdFuseSwitch(Context context, AdProviderType adProviderType);
}
