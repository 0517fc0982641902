/*
 * Selects Retrofit converters only for calls whose @Headers entries mention ConfigXXTeaHeader's
 * fully qualified class name. For those calls, request bodies are converted by
 * XXTeaRequestBodyConverter and response bodies by ConfigGsonResponseBodyConverter. Both
 * converters are built from the same Gson instance and a TypeAdapter for the declared type. Any
 * other call gets null, which means this factory does not handle it.
 */
package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeader;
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
 * 配置工厂:
 * 解析在请求头中添加了{@link com.ralbetec.android.config.library.head.ConfigXXTeaHeader}的请求
 */
public final class ConfigConverterFactory extends BaseConverterFactory {

    public static ConfigConverterFactory create() {
        return create(new Gson());
    }


    public static ConfigConverterFactory create(Gson gson) {
        // Fails fast with a NullPointerException naming the argument.
        Objects.requireNonNull(gson, "gson == null");
        return new ConfigConverterFactory(gson);
    }

    private final Gson gson;

    private ConfigConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestConverter(Type type, Annotation[] annotations,
                                                      Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request matching looks at the method annotations, not the parameter annotations.
        for (int j = 0; j < methodAnnotations.length; j++) {
            if (methodAnnotations[j] instanceof Headers) {
                String[] headers = ((Headers) methodAnnotations[j]).value();
                for (int i = 0; i < headers.length; i++) {
                    // A substring test, so the class name may appear anywhere in the header line,
                    // in the name or in the value.
                    if (headers[i].contains(ConfigXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new XXTeaRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations,
                                                        Retrofit retrofit) {
        // The response side scans the annotations passed to it for the same marker.
        for (int j = 0; j < annotations.length; j++) {
            if (annotations[j] instanceof Headers) {
                String[] headers = ((Headers) annotations[j]).value();
                for (int i = 0; i < headers.length; i++) {
                    if (headers[i].contains(ConfigXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new ConfigGsonResponseBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }
}
