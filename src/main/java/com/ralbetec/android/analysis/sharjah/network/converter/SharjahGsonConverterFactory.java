/*
 * Chooses the Retrofit request and response body converters for a service method by reading its
 * @Headers values. An entry containing the SharjahHeader class path gets the plain Gson
 * converters, and one containing the SharjahAESHeader path gets the AES converters. Both kinds are
 * built from the one Gson held by the factory plus a TypeAdapter looked up for the body type. When
 * no header entry matches, null is returned so Retrofit falls through to the next registered
 * converter factory.
 */
package com.ralbetec.android.analysis.sharjah.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader;
import com.ralbetec.android.analysis.sharjah.network.head.SharjahHeader;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class SharjahGsonConverterFactory extends BaseConverterFactory {


    public static SharjahGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static SharjahGsonConverterFactory create(Gson gson) {
        return new SharjahGsonConverterFactory(gson);
    }

    private final Gson gson;

    private SharjahGsonConverterFactory(Gson gson) {
        // A null Gson is rejected here, at construction, rather than later when the first
        // converter asks it for an adapter.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only method annotations are inspected; parameter annotations are ignored. The first
        // @Headers entry matching either path decides, so if both kinds are listed, the earlier
        // entry in the array wins.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                for (String anno : ((Headers) annotation).value()) {
                    //SharjahHeader 使用普通 Gson 转换，SharjahAESHeader 使用 AES 转换
                    if (anno.contains(SharjahHeader.SHARJAH_HEADER_PATH)) {
                        // The adapter is resolved from the declared body type, so a generic type
                        // such as List<Item> keeps its type argument.
                        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
                        return new SharjahGsonRequestBodyConverter<Object>(gson, adapter);
                    } if (anno.contains(SharjahAESHeader.SHARJAH_AES_HEADER_PATH)) {
                        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
                        return new SharjahAESRequestBodyConverter<Object>(gson, adapter);
                    }
                }
            }
        }
        // Null tells Retrofit this factory does not handle the method, for example one with no
        // @Headers or with only unrelated header entries.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Same matching as for requests, applied to the method annotations Retrofit passes for the
        // response, so the request and response of one method pick the same plain or AES pair.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String anno : ((Headers) annotation).value()) {
                    //SharjahHeader 使用普通 Gson 转换，SharjahAESHeader 使用 AES 转换
                    if (anno.contains(SharjahHeader.SHARJAH_HEADER_PATH)) {
                        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
                        return new SharjahGsonResponseBodyConverter<Object>(gson, adapter);
                    } if (anno.contains(SharjahAESHeader.SHARJAH_AES_HEADER_PATH)) {
                        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
                        return new SharjahAESResponseBodyConverter<Object>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }
}
