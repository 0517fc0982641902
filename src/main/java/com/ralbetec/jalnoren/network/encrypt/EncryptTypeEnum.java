/*
 * Lists encryption types with bit-flag codes, NONE being 0, plus a key string. key(String) changes
 * the shared enum constant itself and returns it for chaining.
 */
package com.ralbetec.jalnoren.network.encrypt;

/**
 * 加密类型
 */
public enum EncryptTypeEnum {
    NONE(0), XXTEA(0x01), BASE(0x02), AES(0x04);
    private String key = "";
    private int type;

    EncryptTypeEnum(int type) {
        this.type = type;
    }

    public String key() {
        return this.key;
    }

    public int type() {
        return this.type;
    }

    public EncryptTypeEnum key(String key) {
        this.key = key;
        return this;
    }
}
