/*
 * Retrofit interface for the pack server's one POST call, returning an RxJava Observable of the
 * file-info envelope for a list of packs.
 */
package com.ralbetec.jalnoren.packmanager.net;

import com.ralbetec.jalnoren.packmanager.net.data.PackFileInfoRequestParam;
import com.ralbetec.jalnoren.packmanager.net.data.PackFileNetInfoItem;
import com.ralbetec.jalnoren.packmanager.net.data.PackServerResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The pack server's calls (the URL comes from PackDomainProvider). */
public interface PackApiService {
    @Headers("BBHeader: com.ralbetec.jalnoren.packmanager.net.PackHeader")
    @POST
    Observable<PackServerResult<PackFileNetInfoItem>> getPackFileInfoList(@Url String url, @Body PackFileInfoRequestParam param);
}
