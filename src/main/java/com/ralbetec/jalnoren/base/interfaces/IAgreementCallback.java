package com.ralbetec.jalnoren.base.interfaces;

/**
 * Single-method interface, so a lambda can supply the agreement check.
 */
public interface IAgreementCallback {

    /**
     * 隐私协议是否已同意
     * @return 同意隐私协议返回 true
     */
    boolean isAgreement();
}
