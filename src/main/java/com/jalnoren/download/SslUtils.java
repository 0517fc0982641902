/*
 * Builds the TLS parts for HTTP clients: a socket factory that checks server certificates against
 * the platform's default trusted certificates, and the platform's default hostname verifier.
 */
package com.jalnoren.download;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {

    /**
     * 创建使用系统证书校验的 SSLSocketFactory
     *
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // The context is initialised with null key managers, so no client certificate is
            // offered. Any setup failure is rethrown unchecked, so callers need no checked
            // exception handling.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, createSystemTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 返回系统默认的 HostnameVerifier
     *
     * @return HostnameVerifier
     */
    public static HostnameVerifier createTrustAllHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * 创建使用系统信任证书的 TrustManager
     *
     * @return TrustManager[]
     */
    private static TrustManager[] createSystemTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trusted certificates.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }
}
