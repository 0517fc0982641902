/*
 * Picks AES body converters for Retrofit service methods. When a method's @Headers value contains
 * the BBCrashAesHeader class path, the Gson adapter for the body or return type is wrapped in
 * BBCrashAESRequestBodyConverter or BBCrashAESResponseBodyConverter. For any other method it
 * returns null, which makes Retrofit ask the next registered converter factory.
 * ErrorReportApiService.errorData carries that header, so both its ErrorInfosReq body and its
 * BaseResponse result pass through these converters.
 */
package com.ralbetec.jalnoren.bbcrash.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.bbcrash.network.header.BBCrashAesHeader;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class BBCrashGsonConverterFactory extends BaseConverterFactory {

  private final Gson gson;

  public static BBCrashGsonConverterFactory create() {
    return create(new Gson());
  }

  /**
   * A null Gson is reported through ErrorLogger.checkNotNull and yields null instead of a factory,
   * so a caller passing its own Gson must handle a null return.
   */
  public static BBCrashGsonConverterFactory create(Gson gson) {
    if (gson == null) {
      ErrorLogger.checkNotNull("gson == null");
      return null;
    } else {
      return new BBCrashGsonConverterFactory(gson);
    }
  }

  private BBCrashGsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  /**
   * 请求参数的转换器
   * 通过 method 获取声明中的 headers注解，检测 headers注解的值 值中包含定义的 NetHeader 即会走自定义解
   * @param type 类型
   * @param parameterAnnotations 参数注解
   * @param methodAnnotations 方法注解
   * @param retrofit Retrofit
   * @return Converter
   */
  @Override
  public Converter<?, RequestBody> requestConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
      Retrofit retrofit) {
    // Only method-level @Headers are inspected; the parameter annotations play no part in the
    // choice.
    for (Annotation annotation : methodAnnotations) {
      if (annotation instanceof Headers) {
        Headers headers = (Headers) annotation;
        String[] headerValues = headers.value();
        for (String value : headerValues) {
          // A substring test: BBCRASH_AES_HEADER is "dynamic-header:" followed by the path, so
          // that full header line contains the path and matches.
          if (value.contains( BBCrashAesHeader.BBCRASH_AES_HEADER_PATH)) {
            // The adapter is built for the declared body type, ErrorInfosReq in the case of
            // errorData.
            TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
            return new BBCrashAESRequestBodyConverter<>(gson, adapter);
          }
        }
      }
    }
    return null;
  }

  /**
   * 返回参数的转换器
   * 通过 method 获取声明中的 headers注解，检测 headers注解的值 值中包含定义的 NetHeader 即会走自定义解
   * @param type 类型
   * @param methodAnnotations 方法注解
   * @param retrofit Retrofit
   * @return Converter
   */
  @Override
  public Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] methodAnnotations,
      Retrofit retrofit) {
    for (Annotation annotation : methodAnnotations) {
      if (annotation instanceof Headers) {
        Headers headers = (Headers) annotation;
        String[] headerValues = headers.value();
        for (String value : headerValues) {
          if (value.contains( BBCrashAesHeader.BBCRASH_AES_HEADER_PATH)) {
            TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
            // For errorData the type here is BaseResponse<Object>, so the adapter targets that
            // parameterized type.
            return new BBCrashAESResponseBodyConverter<>(gson, adapter);
          }
        }
      }
    }
    return null;
  }

}
