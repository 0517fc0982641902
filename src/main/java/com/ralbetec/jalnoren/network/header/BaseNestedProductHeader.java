/*
 * Subclasses supply only getProductID. Both key lookups pass that ID to ProjectHelper, and because
 * getXXteaKey and getEncryptType are final, only getSecretKey can still be overridden.
 */
package com.ralbetec.jalnoren.network.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * 使用AES加密的Header基类，密钥按产品ID获取
 */
@Keep
public abstract class BaseNestedProductHeader extends BaseHeader {

    private void demo() {
    }

    @Override
    public abstract String getProductID();

    @Override
    public String getSecretKey() {
        return ProjectHelper.getBusinessSecretKey(getProductID());
    }

    @Override
    public final String getXXteaKey() {
        return ProjectHelper.getBusinessXxteaKey(getProductID());
    }

    @Override
    public final EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }
}
