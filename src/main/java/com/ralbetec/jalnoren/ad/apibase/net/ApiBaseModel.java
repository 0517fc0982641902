package com.ralbetec.jalnoren.ad.apibase.net;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Requests of API ads: a report is a plain GET of the tracking URL, answering its body. */
public class ApiBaseModel {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public Observable<String> reportAd(String url) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                return response.body() == null ? "" : response.body().string();
            }
        });
    }
}
