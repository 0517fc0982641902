package com.jalnoren.gamecore.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describe：网络图片类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface WorldNetImageType {
    /**
     * 开通会员横幅图
     */
    int SUBS_BANNER = 2;
}
