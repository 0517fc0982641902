/*
 * Routes Retrofit's two converter lookups to the abstract requestConverter and responseConverter,
 * so a subclass supplies only those two. Returning null from either lets Retrofit try the next
 * factory.
 */
package com.ralbetec.jalnoren.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Base of the app's Retrofit converter factories; each picks its converters by the method's
 * "dynamic-header" and returns null for the next factory otherwise.
 */
public abstract class BaseConverterFactory extends Converter.Factory {

    public abstract Converter<?, RequestBody> requestConverter(Type type, Annotation[] parameterAnnotations,
                                                               Annotation[] methodAnnotations, Retrofit retrofit);

    public abstract Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations, Retrofit retrofit);

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Retrofit asks this for request-body parameters; the subclass's answer is passed back
        // unchanged.
        return requestConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit asks this for each service method's response type; a null answer leaves the
        // body to later factories.
        return responseConverter(type, annotations, retrofit);
    }
}
