/*
 * Builds the Retrofit service for posting batches of user-behavior entries. It uses an OkHttp
 * client from the analysis builder when one is set, and each request takes its full URL from the
 * caller.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.IBBNetwork;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class UserBehaviorModel extends BaseModel {
  public final UserBehaviorModelService service;

  public UserBehaviorModel() {
    IBBNetwork bbNetwork = BBNetwork.getInstance();
    OkHttpClient httpClient = null;
    // With no builder the client stays null and create receives null; when a builder exists,
    // build() runs again for each model instance.
    if (BBSharjahAnalysis.getBuilder() != null) {
      httpClient = BBSharjahAnalysis.getBuilder().build();
    }
    service = bbNetwork.create(UserBehaviorModelService.class, httpClient);
  }

  public interface UserBehaviorModelService {
    /**
     * The body is a list, so one POST carries a whole batch of entries.
     */
    @Headers({"dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader",
        "Content-Encoding:gzip",
        "X-Gzip-Base64:true"
    })
    @POST
    Observable<BaseResponse<UserBehaviorEntry>> postUserBehavior(@Url String url, @Body List<UserBehaviorEntry> listBean);
  }

}
