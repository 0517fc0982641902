/*
 * Builds and sends the two app-configuration requests through a Retrofit service made by
 * BBNetwork. Each public method adds a fixed path to the given server address and returns the
 * service's Observable. The caller must subscribe to start the request. The page request is a GET
 * that sends its values as query parameters. The config request is a POST that sends its value in
 * a JSON body. Both requests carry the same dynamic-header value.
 */
package config.network;

import com.google.gson.JsonObject;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class ConfigApi {

    //请求网络配置
    public static final String CONFIG_PATH = "AppConfig/GetConfig";

    //网络配置页面请求
    public static final String CONFIG_PAGE_PATH = "AppConfig/GetConfigPageData";

    private ConfigService api;

    public ConfigApi() {
        // The service is created once per ConfigApi instance and reused by both fetch methods.
        api = BBNetwork.getInstance().create(ConfigService.class);
    }

    public Observable<BaseResponse<ServerData>> fetchConfigPage(String serverUrl, String categoryCode, String url) {
        // The path is appended with no separator, so serverUrl must end with a slash: "X/" gives
        // "X/AppConfig/GetConfigPageData".
        String data = serverUrl + CONFIG_PAGE_PATH;
        // Null arguments become empty query values. The argument order matches getConfigPage(url,
        // categoryCode), not this method's own parameter order.
        return api.getConfigPage(data, url == null ? "" : url, categoryCode == null ? "" : categoryCode);
    }

    /**
     * 请求网络配置
     *
     * @param url ReadShareConfig
     */
    public Observable<BaseResponse<ServerData>> fetchConfig(String serverUrl, String url) {
        String data = serverUrl + CONFIG_PATH;
        JsonObject body = new JsonObject();
        // Unlike fetchConfigPage, url is not checked for null before it goes into the body.
        body.addProperty("ReadShareConfig", url);
        return api.postConfig(data, body);
    }

    public interface ConfigService {
        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        @POST
        Observable<BaseResponse<ServerData>> postConfig(@Url String serverUrl, @Body JsonObject data);

        @GET
        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        Observable<BaseResponse<ServerData>> getConfigPage(@Url String serverUrl, @Query("ReadShareConfig") String url, @Query("CategoryCode") String categoryCode);
    }
}
