/*
 * Turns an encrypted response body back into an object. It reads the body as text and decrypts it
 * by the same rule as the request converter: AES under NetApi.aes_key when no network callback is
 * configured, otherwise Base64-decode followed by the callback's decrypt. It then parses the
 * resulting JSON with the Gson adapter.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.util.Base64;

import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class AdGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    public AdGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String result;

        // value.string() consumes the body, so each branch reads it only once.
        if(BBAdPlatform.getInstance().getAdConfig() == null ||
                BBAdPlatform.getInstance().getAdConfig().getNetCallBack() == null){
            result = EncryptHelper
                    .decryptWith(EncryptTypeEnum.AES, NetApi.aes_key, value.string());
        }else{
            //解密
            String originValue = value.string();
            // When the callback returns null, the adapter parses the original Base64 text, not the
            // decoded bytes.
            byte[] afterDecodeData = Base64.decode(originValue,Base64.DEFAULT);
            byte[] afterInvokeData = BBAdPlatform.getInstance().getAdConfig().getNetCallBack().decrypt(afterDecodeData);
            if(afterInvokeData != null){
                result = new String(afterInvokeData);
            }else{
                result = originValue;
            }
        }

        return adapter.fromJson(result);
    }
}
