package com.ralbetec.android.mvp.ifs;

/**
 * A page that loads its data on request.
 */
public interface IFetchData {
    void loadData();
}
