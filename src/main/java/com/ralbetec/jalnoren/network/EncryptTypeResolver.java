package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

/**
 * The encryption a header class uses: the type set on BBNetwork for the whole client.
 */
public class EncryptTypeResolver {

    public static EncryptTypeEnum resolve(IDynamicParam param) {
        return BBNetwork.getInstance().getEncryptTypeEnum();
    }
}
