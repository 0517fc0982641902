/*
 * Restores every key's timestamp list from one SharedPreferences file when constructed and keeps
 * the lists in a concurrent map. Once reads the lists through getList and, in recordTimestamp,
 * appends to them and writes them back through sp.
 */
package com.jalnoren.plugin.base.utils.once;

import android.text.TextUtils;

import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.ralbetec.android.base.util.SpUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 带有状态恢复能力的{@link ConcurrentHashMap}，从SharedPreferences获取恢复到内存中
 */
public class PersistedMap {

    /**
     * Filled once by the constructor; afterwards only callers such as Once change it.
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<Long>> lists = new ConcurrentHashMap<>();

    public final SpUtil sp = KidsSpUtil.getSpUtil("PersistedMap".concat("TagLastSeenMap"));

    public PersistedMap() {
        // Each stored value is a comma-separated list of millisecond timestamps. Keys whose value
        // is empty get no entry in lists.
        for (String k : sp.getAllKeys()) {
            if (k != null) {
                String strs = sp.getString(k, "");
                CopyOnWriteArrayList<Long> array = null;
                if (strs != null && !strs.isEmpty()) {
                    String[] timeStrs = strs.split(",");
                    array = new CopyOnWriteArrayList<>();
                    for (String s : timeStrs) {
                        // Empty tokens are skipped and unparseable ones are logged and dropped, so
                        // "1000,,x,2000" restores as [1000, 2000].
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                long l = Long.parseLong(s);
                                array.add(l);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (array != null) {
                    lists.put(k, array);
                }
            }
        }
    }

    /**
     * An absent key yields a new empty list that is not stored, so adding to it leaves lists
     * unchanged.
     */
    public final CopyOnWriteArrayList<Long> getList(String key) {
        CopyOnWriteArrayList<Long> result = lists.get(key);
        if (result == null) {
            result = new CopyOnWriteArrayList<>();
        }
        return result;
    }

}
