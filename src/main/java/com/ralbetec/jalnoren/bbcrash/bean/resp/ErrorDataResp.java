/*
 * Empty response bean with no fields, kept from shrinking by @Keep.
 */
package com.ralbetec.jalnoren.bbcrash.bean.resp;

import androidx.annotation.Keep;

@Keep
public class ErrorDataResp {

    public ErrorDataResp() {
    }

}
