/*
 * Tells Retrofit which calls need the AES-aware JSON converters: a call qualifies when one of its
 * @Headers values contains the ColoringBusinessAesHeader class name. For such calls each converter
 * is built from the shared KidsGsonUtil Gson and a TypeAdapter for the declared type. For any
 * other call both methods return null, which lets Retrofit fall through to the next registered
 * converter factory.
 */
package com.jalnoren.color.net.converter;

import com.jalnoren.color.net.ColoringBusinessAesHeader;
import com.jalnoren.color.utils.KidsGsonUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * 通用Gson转换工厂实现类
 */
public final class BusinessGsonConverterFactory extends BaseConverterFactory {

    /**
     * The constructor is private, so create is the only way to obtain a factory.
     */
    public static BusinessGsonConverterFactory create() {
        return new BusinessGsonConverterFactory();
    }

    private BusinessGsonConverterFactory() {
    }

    // 返回请求转换器
    @Override
    public Converter<?, RequestBody> requestConverter(
            Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        boolean isAes = false;
        // The request check scans the method annotations, while the response check below scans the
        // annotations Retrofit passes to it. The break leaves only the inner loop, so the
        // remaining annotations are still scanned.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                String[] headerValues = ((Headers) annotation).value();
                for (String headerValue : headerValues) {
                    if (headerValue.contains(ColoringBusinessAesHeader.class.getName())) {
                        isAes = true;
                        break;
                    }
                }
            }
        }
        if (isAes) {
            Gson gson = KidsGsonUtil.getGson();
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new BusinessGsonRequestBodyAesConverter<>(gson, adapter);
        } else {
            return null;
        }
    }

    //返回响应转换器
    @Override
    public Converter<ResponseBody, ?> responseConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        boolean isAes = false;
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headerValues = ((Headers) annotation).value();
                for (String headerValue : headerValues) {
                    if (headerValue.contains(ColoringBusinessAesHeader.class.getName())) {
                        isAes = true;
                        break;
                    }
                }
            }
        }
        if (isAes) {
            Gson gson = KidsGsonUtil.getGson();
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new BusinessGsonResponseBodyAesConverter<>(gson, adapter);
        } else {
            return null;
        }
    }


}
