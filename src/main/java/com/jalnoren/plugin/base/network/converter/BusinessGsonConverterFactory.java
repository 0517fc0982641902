/*
 * Retrofit converter factory that picks body converters from the method's @Headers values. A
 * header value containing the full class name of BusinessXXTeaHeader selects the business
 * converters, and one containing PackageBusinessAesHeaderV2's name selects the package AES
 * converters. Both lookups walk the annotations and header values in order and return on the first
 * match. With no match they return null, which Retrofit takes as this factory declining, so the
 * next factory is asked.
 */
package com.jalnoren.plugin.base.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.android.header.PackageBusinessAesHeaderV2;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * 业务层数据生成与解析类
 */
public final class BusinessGsonConverterFactory extends BaseConverterFactory {

    public static BusinessGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * A null Gson is reported through ErrorLogger and yields null instead of a factory.
     */
    public static BusinessGsonConverterFactory create(Gson gson) {
        if (gson == null) {
            ErrorLogger.fail("gson == null");
            return null;
        }
        return new BusinessGsonConverterFactory(gson);
    }

    private final Gson gson;

    private BusinessGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestConverter(Type type, Annotation[] parameterAnnotations,
                                                      Annotation[] methodAnnotations, Retrofit retrofit) {
        L.log("===BusinessGsonConverterFactory===", "GsonConverterFactory: req");
        // Only method annotations are searched here; parameter annotations do not influence the
        // choice.
        for (Annotation annotation : methodAnnotations) {
            // 判断是否和Headers注解有关
            if (annotation instanceof Headers) {
                for (String value : ((Headers) annotation).value()) {
                    // BusinessXXTeaHeader 加密
                    if (value.contains(BusinessXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new BusinessGsonRequestBodyConverter<>(gson, adapter);
                    }
                    // PackageBusinessAesHeaderV2 加密
                    if (value.contains(PackageBusinessAesHeaderV2.class.getName())) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new PackageAesRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type,
                                                        Annotation[] annotations, Retrofit retrofit) {
        L.log("===BusinessGsonConverterFactory===", "GsonConverterFactory: req");
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String value : ((Headers) annotation).value()) {
                    // BusinessXXTeaHeader 解密
                    if (value.contains(BusinessXXTeaHeader.class.getName())) {
                        // This converter receives the Type and parses with Gson directly, while
                        // the AES path below builds a TypeAdapter up front.
                        return new BusinessGsonResponseBodyConverter<>(gson, type);
                    }
                    // PackageBusinessAesHeaderV2 解密
                    if (value.contains(PackageBusinessAesHeaderV2.class.getName())) {
                        // 如果type是String类型，则不需要用到gson进行解析，直接返回解密后的字符串
                        if (TypeToken.get(type).getRawType() == String.class) {
                            return new PackageAesResponseBodyConverter<>(gson, null);
                        } else {
                            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                            return new PackageAesResponseBodyConverter<>(gson, adapter);
                        }

                    }
                }
            }

        }
        return null;
    }
}
