/*
 * Abstract ContentProvider at the receiving end of the IPC channel; each subclass supplies its
 * authority. onCreate records the instance and gives IPCHelper a context if none is set. insert
 * passes the ContentValues to CpIPCImpl's IPCInterface, whose returned Uri carries the reply.
 * delete, getType and query do nothing, and update forwards to insert.
 */
package com.ralbetec.jalnoren.ipc.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;

/**
 * 基础框架提供的ContentProvider
 * 该Provider由各APP各进程注册，请勿主动使用
 */

public abstract class BaseIPCContentProvider extends ContentProvider {
    /**
     * Holds the last provider created in this process; getIPCAuthorities returns null until some
     * onCreate has run.
     */
    static BaseIPCContentProvider INSTANCE = null;

    public BaseIPCContentProvider() {
    }

    public abstract String getAuthorities();

    private IPCInterface getIPCInterface() {
        return CpIPCImpl.getInstance();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        try {
            IPCInterface ipcInterface = getIPCInterface();
            if (ipcInterface == null)
                return null;
            return ipcInterface.insert(getContext(), contentValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        BaseIPCContentProvider.INSTANCE = this;
        if (IPCHelper.getAppContext() == null)
            IPCHelper.setContext(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        // The insert reply is discarded, so update always reports 0 rows.
        return 0;
    }

    public static String getIPCAuthorities() {
        if (INSTANCE != null)
            return INSTANCE.getAuthorities();
        return null;
    }
}
