/*
 * Sends the soft-update check through a Retrofit service made by BBNetwork and returns its
 * Observable, which sends the request only when subscribed.
 */
package config.network;

import com.ralbetec.android.config.library.bean.SoftUpdateBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SoftUpdateApi {


    private SoftUpdateService service;

    public SoftUpdateApi() {
        service = BBNetwork.getInstance().create(SoftUpdateService.class);
    }


    public Observable<BaseResponse<SoftUpdateBean>> checkSoftUpdate(String url) {
        // The url is used as the full request address through @Url, with no path added. The POST
        // carries no body.
        return service.checkSoftUpdate(url);
    }

    /**
     * 获取软更接口
     */
    public interface SoftUpdateService {

        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        @POST
        Observable<BaseResponse<SoftUpdateBean>> checkSoftUpdate(@Url String url);
    }
}
