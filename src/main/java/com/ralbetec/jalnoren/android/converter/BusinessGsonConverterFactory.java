/*
 * Supplies Retrofit with Gson converters only for service methods whose @Headers annotation has a
 * value containing the fully qualified class name of BusinessXXTeaHeader. For any other method
 * both factory methods return null, so Retrofit moves on to the next registered factory. Request
 * bodies go through BusinessGsonRequestBodyConverter with a type adapter resolved for the declared
 * type. Responses go through BusinessGsonResponseBodyConverter, which decrypts before parsing.
 * Every converter built here shares the one Gson held by the factory.
 */
package com.ralbetec.jalnoren.android.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * Desc 指定GsonConverterFactory
 */
public final class BusinessGsonConverterFactory extends BaseConverterFactory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static BusinessGsonConverterFactory create() {
        // Uses a Gson with default settings and no custom adapters.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static BusinessGsonConverterFactory create(Gson gson) {
        // A null Gson fails here with a NullPointerException, when the factory is set up, and not
        // later during the first conversion.
        Objects.requireNonNull(gson, "gson == null");
        return new BusinessGsonConverterFactory(gson);
    }

    private final Gson gson;

    private BusinessGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Only the method annotations are searched and the parameter annotations are ignored. The
     * match is a substring test, so a header line such as "Name: " followed by the class name
     * still matches, and the first matching header wins.
     */
    @Override
    public Converter<?, RequestBody> requestConverter(Type type, Annotation[] parameterAnnotations,
                                                      Annotation[] methodAnnotations, Retrofit retrofit) {
        LogUtil.error("===BusinessGsonConverterFactory===", "GsonConverterFactory: req");
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                Headers headers = (Headers) annotation;
                String[] headerValues = headers.value();
                for (String header : headerValues) {
                    if (header.contains(BusinessXXTeaHeader.class.getName())) {
                        // The adapter is looked up for the exact declared body type on each call,
                        // so generic parameter types keep their type arguments.
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new BusinessGsonRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        // Returning null means this factory declines the type, and Retrofit then asks the
        // factories registered after it.
        return null;
    }


    /**
     * Uses the same marker test as requestConverter, applied here to the method annotations
     * Retrofit passes for the response.
     */
    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        LogUtil.error("===BusinessGsonConverterFactory===", "GsonConverterFactory: req");
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                Headers headers = (Headers) annotation;
                String[] headerValues = headers.value();
                for (String header : headerValues) {
                    if (header.contains(BusinessXXTeaHeader.class.getName())) {
                        return new BusinessGsonResponseBodyConverter<>(gson, type);
                    }
                }
            }
        }
        return null;
    }
}
