package com.ralbetec.android.analysis.sharjah.port;

/** Told when the forced upload started for the exit report has ended. */
public interface IRequestOverForExit {
    void iRequestCallBackForExit();
}
