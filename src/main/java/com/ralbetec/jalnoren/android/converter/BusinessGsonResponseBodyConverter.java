/*
 * Reads the whole response body as text and decrypts it. The encryption type is read from the
 * network singleton at each call and the key comes from ProjectHelper. In test mode it logs the
 * plain text, then Gson parses it into the target type.
 */
package com.ralbetec.jalnoren.android.converter;

import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Desc Gson的BusinessResponseBody转换器
 */
final class BusinessGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    BusinessGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // value.string() loads the full body into memory and consumes it, so the body cannot be
        // read again afterwards.
        String result = EncryptHelper.decryptWith(BBNetwork.getInstance().getEncryptTypeEnum(), ProjectHelper.getBusinessXxteaKey(), value.string());
        if (KidsAppUtil.isAppTestMode()) {
            KidsLogUtil.d(KidsLogTag.KIDS_HTTP_RESULT, result);
        }
        return gson.fromJson(result, type);
    }
}
