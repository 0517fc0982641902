/*
 * Declares the Retrofit endpoint for reporting a push-notification click and builds its service
 * once per model. The base URL inherited from BaseModel is left for callers to use.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PushClickModel extends BaseModel {
    public TokenModelService service = com.ralbetec.jalnoren.network.BBNetwork.getInstance().create(TokenModelService.class);

    public interface TokenModelService {
        @Headers({"dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader",
                "Content-Encoding:gzip",
                "X-Gzip-Base64:true"
        })
        @POST
        Observable<BaseResponse<PushClickEntry>> pushClick(@Url String baseUrl, @Body PushClickEntry bean);
    }

}
