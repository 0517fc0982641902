package com.ralbetec.android.config.library.helper;

import androidx.collection.ArrayMap;

/**
 * description：弹窗组件
 * <br/>
 */
public class DialogFactory {
    public static class SingletonHolder {
        static {
            new ArrayMap<>(0);
        }
    }
}
