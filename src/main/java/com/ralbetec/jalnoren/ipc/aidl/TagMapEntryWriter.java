package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Parcel;

import java.util.function.BiConsumer;

/**
 * Writes each tag-map entry into the outgoing parcel (key, then value).
 */
class TagMapEntryWriter implements BiConsumer<String, String> {

    private final Parcel parcel;

    TagMapEntryWriter(Parcel parcel, int kind) {
        this.parcel = parcel;
    }

    @Override
    public void accept(String key, String value) {
        IPCChannel.Stub.Proxy.writeStringPair(parcel, key, value);
    }
}
