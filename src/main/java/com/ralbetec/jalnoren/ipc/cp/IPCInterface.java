package com.ralbetec.jalnoren.ipc.cp;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * What the IPC content provider hands an incoming insert to; the answer travels back in the Uri.
 */
public interface IPCInterface {

    Uri insert(Context context, ContentValues values);
}
