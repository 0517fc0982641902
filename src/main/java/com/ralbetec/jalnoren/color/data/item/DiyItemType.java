package com.ralbetec.jalnoren.color.data.item;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description：Diy 列表的分类
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DiyItemType {

    /**
     * 模板
     */
    int MODEL = 0;
    /**
     * 贴纸功能
     */
    int STICKER = 1;
    /**
     * 其他
     */
    int OTHER = 999;
}
