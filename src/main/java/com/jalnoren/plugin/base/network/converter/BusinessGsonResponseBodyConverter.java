/*
 * Decrypts a business response body and parses it with Gson into the requested type.
 */
package com.jalnoren.plugin.base.network.converter;

import com.jalnoren.plugin.base.utils.KidsAppUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class BusinessGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public BusinessGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        IBBNetwork bbNetwork = BBNetwork.getInstance();
        EncryptTypeEnum encryptTypeEnum = bbNetwork.getEncryptTypeEnum();
        String xxteaKey = ProjectHelper.getBusinessXxteaKey();
        // The encrypt type comes from the BBNetwork instance and the key from ProjectHelper, so
        // both are read anew for each response; the whole body is read as one string before
        // decryption.
        String result = EncryptHelper.decryptWith(encryptTypeEnum, xxteaKey, value.string());
        KidsAppUtil kidsAppUtil = KidsAppUtil.INSTANCE;
        // The decrypted text must be JSON matching type; a Gson parsing failure propagates to the
        // caller.
        return gson.fromJson(result, type);
    }
}
