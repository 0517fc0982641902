/*
 * Builds a TLS SSLSocketFactory together with the X509TrustManager behind it, optionally adding a
 * client key from a BKS store and limiting trust to supplied X.509 certificates. Each
 * getSslSocketFactory overload forwards to buildSslParams. That method calls createKeyManagers and
 * prepareTrustManager, picks one trust manager (the caller's, else one built from the
 * certificates, else the system default) and returns the pair in an SSLParams, or null on failure.
 * prepareTrustManager closes the certificate streams; the BKS stream is left open.
 */
package com.ralbetec.jalnoren.network.util;

import com.ralbetec.android.base.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.UnsupportedCallHelper;

/**
 * 描述：SSL 工具类
 */
public class SSLUtils {

    /**
     * With no certificates the varargs array is empty, so trust falls back to the system default
     * store and no client key is set.
     */
    public static SSLParams getSslSocketFactory() {
        return buildSslParams(null, null, null);
    }

    public static SSLParams getSslSocketFactory(X509TrustManager trustManager) {
        return buildSslParams(trustManager, null, null);
    }

    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return buildSslParams(null, null, null, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        return buildSslParams(null, bksFile, password, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, X509TrustManager trustManager) {
        return buildSslParams(trustManager, bksFile, password);
    }

    // 使用系统默认信任库校验x509证书的 TrustManager
    public static final X509TrustManager trustAllManager = new X509TrustManager() {
        // Each call looks up a fresh platform trust manager and delegates to it. A rejected chain
        // therefore surfaces as that manager's CertificateException, and a failed lookup is thrown
        // as one too.
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // getAcceptedIssuers cannot throw a checked exception, so a lookup failure becomes an
            // empty issuer list.
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[]{};
            }
        }
    };

    /**
     * Initialising the factory with a null KeyStore selects the platform's default trust store,
     * and the first X509TrustManager found is returned. Lookup errors are wrapped in
     * CertificateException so the check methods can rethrow them under their own signatures.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    public static SSLParams buildSslParams(X509TrustManager trustManager, InputStream bksFile, String password, InputStream... certificates) {

        SSLParams sslParams = new SSLParams();

        try {
            // 构建证书管理器
            KeyManager[] keyManagers = createKeyManagers(bksFile, password);

            TrustManager[] trustManagers = prepareTrustManager(certificates);
            // Certificates were supplied but could not be loaded, so the method returns null and
            // never falls back to the system store.
            if (trustManagers == null && certificates != null && certificates.length > 0) {
                return null;
            }

            // An explicit trustManager argument takes precedence over both the supplied
            // certificates and the system default.
            if (trustManager == null) {
                X509TrustManager tmpX509TrustManager = null;
                // trustManagers is null here only when no certificates were supplied, because a
                // failure to parse supplied certificates returns null above. Only the no-certificate
                // case falls back to the system default store.
                if (trustManagers != null) {
                    for (TrustManager trustmanager : trustManagers) {
                        if (trustmanager instanceof X509TrustManager) {
                            tmpX509TrustManager = (X509TrustManager) trustmanager;
                            break;
                        }
                    }
                } else {
                    // 未提供证书时使用系统默认的信任库
                    TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    defaultFactory.init((KeyStore) null);
                    for (TrustManager defaultManager : defaultFactory.getTrustManagers()) {
                        if (defaultManager instanceof X509TrustManager) {
                            tmpX509TrustManager = (X509TrustManager) defaultManager;
                            break;
                        }
                    }
                }
                trustManager = tmpX509TrustManager;
            }
            // keyManagers may be null, and then no client certificate is offered. The trust
            // manager chosen above is stored in SSLParams next to the factory built from it.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sslSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static KeyManager[] createKeyManagers(InputStream bksFile, String password) {
        // Both the BKS stream and the password are required. Without either one, or on any load
        // failure, the method returns null, and a failure is only logged.
        if (bksFile == null || password == null) {
            return null;
        }
        KeyManager[] keyManagers = null;
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            // The same password opens the store and unlocks its keys.
            clientKeyStore.load(bksFile, password.toCharArray());

            KeyManagerFactory keyManagerFactory =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            keyManagers = keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            L.e("ssl" , e.getMessage());
        }
        return keyManagers;
    }

    public static TrustManager[] prepareTrustManager(InputStream... certificates) {
        // Null or empty input returns null, which buildSslParams treats as "no certificates"
        // rather than as a failure.
        if (certificates == null || certificates.length <= 0) {
            return null;
        }
        TrustManager[] trustManagers = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty in-memory store. Certificates are added under aliases
            // "0", "1" and so on in argument order, and each stream is closed right after it is
            // parsed.
            keyStore.load(null);
            // 读取证书
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                    L.e("ssl" , e.getMessage());
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            trustManagers = trustManagerFactory.getTrustManagers();

        } catch (Exception e) {
            // Any parse or store error is logged, every stream is closed, and null is returned,
            // which makes buildSslParams return null.
            L.e("ssl" , e.getMessage());
            for (InputStream certificate : certificates) {
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
        return trustManagers;
    }


    /**
     * Holds the socket factory together with the trust manager it was built with, so callers can
     * pass both on.
     */
    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }
}
