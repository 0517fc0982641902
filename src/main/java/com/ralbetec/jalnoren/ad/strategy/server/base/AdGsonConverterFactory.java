/*
 * Plugs selective body encryption into Retrofit. The factory inspects a service method's @Headers
 * annotations, and only when some header value contains the fully qualified name of the class
 * given at creation does it hand Retrofit a Gson-backed converter that encrypts request bodies or
 * decrypts response bodies. For every other method it returns null, which Retrofit treats as "not
 * handled", so it moves on to the next registered converter factory.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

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

public final class AdGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Fully qualified class name used as the marker. Matching is a substring test, so the header
     * value "X: com.a.Api" matches clsName "com.a.Api", and so does one naming "com.a.ApiV2".
     */
    private final String clsName;


    /**
     * Uses a default Gson instance; cls must not be null because the constructor calls getName on
     * it.
     */
    public static AdGsonConverterFactory create(Class<?> cls) {
        return create(new Gson(),cls);
    }


    public static AdGsonConverterFactory create(Gson gson,Class<?> cls) {
        return new AdGsonConverterFactory(gson,cls);
    }


    private AdGsonConverterFactory(Gson gson,Class<?> cls) {
        this.gson = gson;
        this.clsName = cls.getName();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only method-level @Headers count here; annotations on the body parameter itself are not
        // examined.
        boolean hasEcyrpt = false;
        for (Annotation item : methodAnnotations) {
            if (item instanceof Headers) {
                Headers headers = (Headers) item;
                String[] headerValues = headers.value();
                for(String headerValue : headerValues){
                    if(headerValue.contains(this.clsName)){
                        hasEcyrpt = true;
                        break;
                    }
                }
                if(hasEcyrpt){
                    break;
                }
            }
        }
        if(hasEcyrpt){
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new AdGsonRequestBodyConverter<>(gson, adapter);
        }
        return null;

    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        boolean hasEcyrpt = false;
        for (Annotation item : annotations) {
            if (item instanceof Headers) {
                Headers headers = (Headers) item;
                String[] headerValues = headers.value();
                for(String headerValue : headerValues){
                    if(headerValue.contains(this.clsName)){
                        hasEcyrpt = true;
                        break;
                    }
                }
                if(hasEcyrpt){
                    break;
                }

            }
        }
        if(hasEcyrpt){
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new AdGsonResponseBodyConverter<>(adapter);
        }
        return null;
    }
}
