package com.ralbetec.jalnoren.ad.strategy.server;

import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdGsonConverterFactory;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The ad server's API entry: the AES key of its request and response bodies (AdGson converters,
 * AdHeader) and the config request. The key is not in this tree, so it stays empty; a body that
 * does not decrypt is read as it is. The config path is not in the tree either: "AdPlacement/GetAds"
 * on the network's base URL is this build's own name for it.
 */
public class NetApi {

    public static String aes_key = "";

    private static volatile NetApi instance;

    interface AdService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        @POST("AdPlacement/GetAds")
        Call<AdAllPlacement> getAds(@Body HashMap<String, Object> body);
    }

    private final AdService service = BBNetwork.getInstance()
            .addConverterFactory(AdGsonConverterFactory.create(AdHeader.class)).create(AdService.class);

    /** The ad config of every placement, or null when the request fails (the caller's thread waits). */
    public AdAllPlacement getAds() throws Exception {
        return service.getAds(new HashMap<>()).execute().body();
    }

    /** Created once; BBAdPlatformStrategy.init calls it so the API is ready before the first request. */
    public static NetApi get() {
        if (instance == null) {
            synchronized (NetApi.class) {
                if (instance == null) {
                    instance = new NetApi();
                }
            }
        }
        return instance;
    }
}
