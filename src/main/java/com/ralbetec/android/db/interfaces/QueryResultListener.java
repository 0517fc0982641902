package com.ralbetec.android.db.interfaces;

import java.util.List;

/** Receives the rows of an asynchronous query. */
public interface QueryResultListener<T> {
    void onQueryResult(List<T> result);
}
