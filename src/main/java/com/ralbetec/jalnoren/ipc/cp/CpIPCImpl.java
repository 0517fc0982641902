package com.ralbetec.jalnoren.ipc.cp;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.aidl.IPCProcessProvider;
import com.ralbetec.jalnoren.ipc.core.CpIPCHelper;

/**
 * Handles a message sent through the provider (CpIPCHelper.sendMessage): the message is run here
 * or passed on over the AIDL bridge, and the result (JSON and class name) is put in the Uri.
 */
public class CpIPCImpl implements IPCInterface {

    private static final CpIPCImpl INSTANCE = new CpIPCImpl();

    public static CpIPCImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Uri insert(Context context, ContentValues values) {
        if (values == null) {
            return null;
        }
        BBIPCMessage message = IPCHelper.fromJson(values.getAsString(CpIPCHelper.KEY_IPC), BBIPCMessage.class);
        if (message == null) {
            return null;
        }
        String[] result = IPCProcessProvider.getInstance().sendMessage(message);
        return CpIPCUtil.getCommonResultUri(CpIPCHelper.KEY_IPC, result);
    }
}
