/*
 * Turns an account response into T. It decrypts the whole body text first, then parses the
 * resulting plain JSON with the Gson adapter for the declared type.
 */
package com.ralbetec.android.account.base.newrok.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class AccountGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public AccountGsonResponseBodyConverter(final Gson gson, final TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The cipher follows the network client's current encryption type and uses the business
        // XXTEA key. string() reads the body to the end, so the body cannot be read again
        // afterward.
        final String decrypt = EncryptHelper.decryptWith(BBNetwork.getInstance()
                .getEncryptTypeEnum(), ProjectHelper.getBusinessXxteaKey(), responseBody.string());
        // The full decrypted JSON is logged under the "account" tag before parsing.
        L.log("account", "data: " + decrypt);
        return adapter.fromJson(decrypt);
    }
}
