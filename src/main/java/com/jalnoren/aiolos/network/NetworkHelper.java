/*
 * Holds a process-wide singleton with three helpers. One sends a form POST with an sve header by
 * handing it to OkHttpManager. One reads a response body as JSON, decrypting it first when request
 * encoding is on. One returns the platform's default trust managers.
 */
package com.jalnoren.aiolos.network;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.CryptoUtils;
import com.jalnoren.aiolos.device.CryptoKeyProvider;
import com.jalnoren.aiolos.device.LogUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class NetworkHelper {

    /**
     * Created eagerly at class load; getInstance only returns it.
     */
    private static final NetworkHelper instance = new NetworkHelper();

    private NetworkHelper() {
        new OkHttpClient();
    }

    /**
     * The sve value goes out as a request header, not as a form field.
     */
    public void postForm(String url, Map<String, String> params, Callback callback, String sve) {
        OkHttpManager.getInstance().postFormWithSve(url, params, callback, sve);
    }

    /**
     * Throws JSONException when the (decrypted) body is not a JSON object.
     */
    public JSONObject parseResponse(String log, Response response) throws IOException, JSONException {

        // OkHttp's string() consumes and closes the body, so a response can be parsed only once.
        String responseData = response.body().string();

        LogUtils.print(log + "responseData：" + responseData);

        if (AiolosConfig.getInstance().isEnCodeRequestData()) {
            // The response is decrypted with the same key provider used to encrypt requests, and
            // only under the same config flag.
            responseData = CryptoUtils.decrypt(responseData, CryptoKeyProvider.getKey());
        }

        LogUtils.print(log + "decodeStr：" + responseData);
        JSONObject jsonObject = new JSONObject(responseData);
        LogUtils.print(log + "jsonObject：" + jsonObject.toString());

        return jsonObject;
    }

    public TrustManager[] getTrustManagers() {
        LogUtils.print("SDK内部获取TrustManager");
        try {
            // Platform default certificate validation
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            // Wrapping in an unchecked exception lets callers such as the client builder fail fast
            // without declaring checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized NetworkHelper getInstance() {
        return instance;
    }
}
