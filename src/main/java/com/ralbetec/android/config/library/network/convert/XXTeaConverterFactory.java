/*
 * A Retrofit converter factory that claims only methods whose @Headers values mention the fully
 * qualified name of ConfigXXTeaHeader. For those methods it builds Gson-backed converters that
 * encrypt request bodies and decrypt response bodies. For any other method it returns null, which
 * tells Retrofit to try the next registered factory. create rejects a null Gson, and createDefault
 * uses a plain Gson.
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

public final class XXTeaConverterFactory extends BaseConverterFactory {

    public static XXTeaConverterFactory create(Gson gson) {
        Objects.requireNonNull(gson, "gson == null");
        return new XXTeaConverterFactory(gson);
    }

    private final Gson gson;

    private XXTeaConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestConverter(Type type,
                                                      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only method annotations are checked, not parameter annotations. A header value matches
        // if it contains the class name anywhere, through a substring test.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers){
                String[] headerValues = ((Headers) annotation).value();
                for (String headerValue : headerValues) {
                    if (headerValue.contains(ConfigXXTeaHeader.class.getName())){
                        Gson gson = this.gson;
                        // The adapter is looked up for the declared body type when Retrofit asks
                        // for a converter, not on each call.
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new XXTeaRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type,
                                                        Annotation[] annotations, Retrofit retrofit) {
        // Retrofit passes the method's annotations here, so the same @Headers marker selects
        // decryption for the response.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers){
                String[] headerValues = ((Headers) annotation).value();
                for (String headerValue : headerValues) {
                    if (headerValue.contains(ConfigXXTeaHeader.class.getName())){
                        Gson gson = this.gson;
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new XXTeaResponseBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }

    public static XXTeaConverterFactory createDefault() {
        return create(new Gson());
    }
}
