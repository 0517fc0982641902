/*
 * Container for a Channel annotation with source retention; the annotation declares no members and
 * is dropped at compile time.
 */
package com.jalnoren.world.business.base.module.pay.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Function: 公共支付
 */
public class PayChannelMode {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {
    }

}
