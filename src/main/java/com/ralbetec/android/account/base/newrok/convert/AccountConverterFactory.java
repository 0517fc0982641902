/*
 * Retrofit converter factory that handles only endpoints whose @Headers values contain
 * AccountXXTeaHeader's fully qualified class name. For those endpoints, requests go through
 * AccountGsonRequestBodyConverter and responses through AccountGsonResponseBodyConverter. Both
 * converters are built with a Gson adapter for the declared type. Every other endpoint gets null,
 * so Retrofit moves on to the next factory. BaseModel registers this factory with a default Gson.
 */
package com.ralbetec.android.account.base.newrok.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.base.header.AccountXXTeaHeader;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class AccountConverterFactory extends BaseConverterFactory {

    private final Gson gson;

    public static AccountConverterFactory create() {
        return create(new Gson());
    }

    private AccountConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    public static AccountConverterFactory create(final Gson gson) {
        // A null Gson is logged and yields null instead of a factory, so callers of create(Gson)
        // must handle a null result.
        if (gson == null) {
            ErrorLogger.check("gson == null");
            return null;
        }
        return new AccountConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestConverter(final Type type,
            final Annotation[] parameterAnnotations,
            final Annotation[] methodAnnotations,
            final Retrofit retrofit) {
        // Only method annotations are examined; parameter annotations play no part. The match is a
        // substring test on each header line and the first match wins, so a header whose value
        // merely contains the class name inside a longer string still selects the account
        // converter.
        for (final Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                final String[] headers = ((Headers) annotation).value();
                for (String header : headers) {
                    if (header.contains(AccountXXTeaHeader.class.getName())) {
                        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new AccountGsonRequestBodyConverter<>(gson, adapter);

                    }
                }
            }
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseConverter(
            final Type type, final Annotation[] annotations, final Retrofit retrofit) {
        // Same substring match as for requests, applied to the annotations Retrofit passes for the
        // response type.
        for (final Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                final String[] headers = ((Headers) annotation).value();
                for (final String header : headers) {
                    if (header.contains(AccountXXTeaHeader.class.getName())) {
                        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new AccountGsonResponseBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }
}
