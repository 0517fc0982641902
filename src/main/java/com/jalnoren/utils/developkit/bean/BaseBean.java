/*
 * Persisted developer setting. It loads its value from the DevelopKit preferences under its name,
 * falling back to a default. Each write stores the value and then notifies the subclass.
 */
package com.jalnoren.utils.developkit.bean;

import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;

abstract class BaseBean<T> {

    private String name;

    private T data;

    public BaseBean(String name, T defaultValue) {
        this.name = name;
        // A null result falls back to the default. The cast is unchecked, so a stored value of
        // another type fails only where it is used as T.
        Object temp = KidsSpUtil.get(SpKey.DevelopKit, name, defaultValue, null);
        if (temp == null) {
            this.data = defaultValue;
        } else {
            this.data = (T) temp;
        }
    }

    public void setData(T data) {
        // Memory is updated first and a failed save is only logged, so onDataChanged runs either
        // way.
        this.data = data;
        try {
            KidsSpUtil.set(SpKey.DevelopKit, name, data);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        onDataChanged(data);
    }

    public T getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    /**
     * Renaming changes the key for later saves only; the current value is not reloaded.
     */
    public void setName(String name) {
        this.name = name;
    }

    abstract void onDataChanged(T data);
}
