package com.ralbetec.android.analysis.sharjah.network.head;

/** The analytics SDK's version, sent in the Sharjah request headers. */
public interface ISdkHeader {
    String SdkVer();

    String SdkVerID();
}
