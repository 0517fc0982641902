/*
 * Hands out the platform's default HTTPS checks: the default hostname verifier of
 * HttpsURLConnection, and the trust managers of a default-algorithm TrustManagerFactory loaded
 * from the system trust store.
 */
package com.jalnoren.color.utils.downloadutils.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL证书管理，提供系统默认的HTTPS证书及主机名校验
 */
public class SSLSocketClient {

    static class TrustAllHostnameVerifier implements HostnameVerifier {
        TrustAllHostnameVerifier() {
        }

        @Override
        public final boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    static class TrustAllManager implements X509TrustManager {
        TrustAllManager() {
        }

        @Override
        public final void checkClientTrusted(X509Certificate[] certificates, String authType) {
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] certificates, String authType) {
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Returns the process-wide default verifier that HttpsURLConnection holds, not a verifier of
     * its own, so a setDefaultHostnameVerifier call anywhere in the process changes what this
     * hands out.
     */
    public static HostnameVerifier createUnsafeHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Each call builds a fresh factory with the platform's default algorithm and returns its trust
     * managers.
     */
    public static TrustManager[] createTrustAllManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes init load the system's default trust store.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a failed trust-store load is rethrown unchecked, so callers
            // need no try block and the failure shows at call time.
            throw new IllegalStateException(e);
        }
    }
}
