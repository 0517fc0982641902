/*
 * Source-only int constants selecting the verification page type; VERIFY_MULTI is the VerifyParams
 * default.
 */
package com.ralbetec.jalnoren.verify.base.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * VERIFY TYPE
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VerifyType {
    int VERIFY_MULTI = 1;
    int VERIFY_AGE_SELECT = 2;
    int VERIFY_AGE_INPUT = 3;
}
