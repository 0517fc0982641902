/*
 * Source-only int constants naming the outcome codes passed to verification result callbacks.
 */
package com.ralbetec.jalnoren.verify.base.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 返回结果类的定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VerifyResultCode {
    int SUCCESS = 1;
    int FAIL = 0;
    int ON_VERIFY_ERROR = 2;
    int CANCEL=-1;
}
