/*
 * Retrofit converter factory that applies the encrypting JSON converters only to service methods
 * marked through their @Headers values. A method opts in when any of its header strings contains
 * the fully qualified name of the class given at creation. For every other method both converter
 * methods return null, so Retrofit moves on to the next registered factory.
 */
package com.ralbetec.jalnoren.packmanager.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class DefaultGsonConverterFactory extends Converter.Factory {
    public static DefaultGsonConverterFactory create(Class<?> headerClass) {
        return create(new Gson(), headerClass);
    }

    public static DefaultGsonConverterFactory create(Gson gson, Class<?> headerClass) {
        return new DefaultGsonConverterFactory(gson, headerClass);
    }

    public final Gson gson;
    public final String headerMarker;

    /**
     * Stores the class name rather than the class because matching is a substring test on header
     * text; for example, a header containing com.example.PackHeader matches a class with that
     * name.
     */
    public DefaultGsonConverterFactory(Gson gson, Class<?> headerClass) {
        this.gson = gson;
        this.headerMarker = headerClass.getName();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                String[] headerArr = ((Headers) annotation).value();
                for (String header : headerArr) {
                    if (header.contains(headerMarker)) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new DefaultGsonRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headerArr = ((Headers) annotation).value();
                for (String header : headerArr) {
                    if (header.contains(headerMarker)) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new DefaultGsonResponseBodyConverter<>(adapter);
                    }
                }
            }
        }
        return null;
    }
}
