/*
 * Holds a store file name, a key name and a default value, and implements ISpKey with these three
 * values. In debug builds the constructor checks the declared class type first. A declaration that
 * fails a check shows a toast, is reported to IllegalStateReporter, and then throws a
 * NullPointerException through throw null.
 */
package com.jalnoren.color.utils.sp;

import android.widget.Toast;

import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.KidsToastUtil;

import unnamed.IllegalStateReporter;

/**
 * ISpKey的包装类
 *
 */
public class SpKeyBean<T> implements ISpKey {
    public final String fileName;
    public final String key;
    public final Object defaultValue;

    public SpKeyBean(Class classType, String fileName, String key, Object defaultValue) {
        if (KidsAppUtil.isDebug) {
            // Defaults are stored as boxed objects, so a primitive class such as int.class can
            // never equal the default value's class.
            if (classType.isPrimitive()) {
                KidsToastUtil.showToast(Toast.LENGTH_LONG, "SpKey 禁用基础类型定义:" + fileName + "_" + key);
                IllegalStateReporter.report("SpKey 禁用基础类型定义:" + fileName + "_" + key);
                throw null;
            }
            // For example, Long.class with a default of 0 (an Integer) fails this check;
            // Object.class accepts any default.
            if (defaultValue != null && classType != Object.class) {
                if (classType != defaultValue.getClass()) {
                    KidsToastUtil.showToast(Toast.LENGTH_LONG, "SpKey 类型定义错误:" + fileName + "_" + key);
                    IllegalStateReporter.report("SpKey 类型定义错误:" + fileName + "_" + key);
                    throw null;
                }
            }
        }
        this.fileName = fileName;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final String getFileName() {
        return fileName;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final Object getDefaultValue() {
        return defaultValue;
    }


}
