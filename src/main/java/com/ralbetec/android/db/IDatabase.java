package com.ralbetec.android.db;

import java.util.List;

/**
 * One database opened by DatabaseManager.initModule. Conditions are a where clause followed by its
 * arguments, e.g. ("configid = ?", "12"); an empty or missing clause means every row.
 */
public interface IDatabase {
    <T> List<T> find(Class<T> modelClass, String... conditions);

    long save(Object model);

    int deleteAll(Class<?> modelClass, String... conditions);
}
