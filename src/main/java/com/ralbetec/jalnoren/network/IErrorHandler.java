package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Receives a request's failure as the network library's error entity.
 */
public interface IErrorHandler {

    void onError(ErrorEntity error);
}
