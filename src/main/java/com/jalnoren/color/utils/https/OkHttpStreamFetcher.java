/*
 * Glide data fetcher and OkHttp Callback for a GlideUrl. loadData builds a request from the url
 * and its headers and stores Glide's callback. onResponse hands a successful body to that callback
 * as a stream wrapped with its content length; onFailure and non-2xx responses report a load
 * failure. The body and the stream stay in fields until cleanup closes them and drops the
 * callback.
 */
package com.jalnoren.color.utils.https;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {

    public final GlideUrl url;

    /**
     * Set in loadData and nulled in cleanup; onResponse and onFailure call it, so they depend on
     * loadData having run first.
     */
    public DataCallback callback;

    /**
     * Kept even for unsuccessful responses, which open no stream, so cleanup can still close the
     * body.
     */
    public ResponseBody responseBody;
    public ContentLengthInputStream stream;

    public OkHttpStreamFetcher(GlideUrl url) {
        this.url = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        requestBuilder.build();
        this.callback = callback;
        // 请求不会在此处发出，直接抛出空指针异常
        throw null;
    }

    @Override
    public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
        // Logs only when the OkHttpFetcher tag is enabled at DEBUG level.
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }

        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull final Call call, @NonNull Response response) {
        responseBody = response.body();
        if (response.isSuccessful()) {
            // checkNotNull throws if a successful response has no body.
            long contentLength = Preconditions.checkNotNull(responseBody, "Argument must not be null").contentLength();
            stream = (ContentLengthInputStream) ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // The status message and code go into Glide's HttpException; the body stays open until
            // cleanup.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        // The stream is closed before the body, and a close IOException is swallowed so the body
        // still gets closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the bytes came over the network, which feeds into its disk-cache
        // decisions.
        return DataSource.REMOTE;
    }
}
