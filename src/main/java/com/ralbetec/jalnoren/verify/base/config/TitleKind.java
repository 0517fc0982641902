/*
 * Source-only int constants for the verification title style, used to annotate int parameters such
 * as the one in dealSoundWithTitle.
 */
package com.ralbetec.jalnoren.verify.base.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标题的样式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TitleKind {
    int TITLE_DEFAULT = 0;
    int TITLE_PARENT = 1;
    int TITLE_CENTER = 2;
    int TITLE_NETWORK = 3;
    int TITLE_NETWORK_MV = 4;
    int TITLE_NETWORK_DL_APK=6;
    int TITLE_PAY_BANNER=7;
    int TITLE_SUBS=8;
}
