package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.IOException;

import okhttp3.Request;

/**
 * A header class named by a request's "dynamic-header:<class>" header: it says how the request is
 * encrypted and signed, and rebuilds the request with its header.
 */
public interface IDynamicParam {
    EncryptTypeEnum getEncryptType();

    String getXXteaKey();

    String getSecretKey();

    String getProductID();

    Request getHeaderStr(Request orginalRequest) throws IOException;
}
