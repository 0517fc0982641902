/*
 * Builds TLS settings for okhttp from the platform's defaults: the default hostname verifier, and
 * a socket factory whose SSLContext uses the system trust managers. Failures are reported through
 * ExceptionLogger and become a null factory or an empty trust-manager array.
 */
package com.jalnoren.world.component.util.base.net.ssl;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import unnamed.ExceptionLogger;

/**
 * 为okhttp提供证书验证配置
 */
public class SSLSocketClient {

    //获取HostnameVerifier
    public static HostnameVerifier createTrustAllHostnameVerifier() {
        // Returns whatever verifier HttpsURLConnection currently holds as its default.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    //获取SSLSocketFactory
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered during the handshake.
            sc.init(null, createTrustManagers(), new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            ExceptionLogger.reportError(e);
        }
        // Callers get null when the context cannot be built, so they must check before use.
        return null;
    }

    //获取TrustManager
    public static TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system default trust store.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            ExceptionLogger.reportError(e);
            return new TrustManager[0];
        }
    }

}
