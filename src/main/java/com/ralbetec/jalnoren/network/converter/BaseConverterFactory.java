package com.ralbetec.jalnoren.network.converter;

import retrofit2.Converter;

/**
 * Base of the app's Retrofit converter factories; each picks its converters by the method's
 * "dynamic-header" and returns null for the next factory otherwise.
 */
public abstract class BaseConverterFactory extends Converter.Factory {
}
