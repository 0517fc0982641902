/*
 * Develop-kit setting read once, in the constructor, through KidsSpUtil under SpKey.DevelopKit and
 * the given key. When the read throws or gives null, the default passed in becomes the final
 * value.
 */
package com.jalnoren.color.utils.developkit.bean;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKey;

abstract class BaseBean<T> {

    public final Object value;

    public BaseBean(String key, final Object def) {
        SpKey spKey = SpKey.DevelopKit;
        Object value;
        try {
            value = KidsSpUtil.readValue(spKey, key, def, null);
        } catch (Exception ex) {
            KidsLogUtil.printException(ex);
            value = def;
        }
        if (value == null) {
            this.value = def;
        } else {
            this.value = value;
        }
    }
}
