package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Parcel;

import java.util.Map;
import java.util.function.IntConsumer;

/**
 * Reads one tag-map entry (key, then value) from the incoming parcel per index.
 */
class TagMapEntryReader implements IntConsumer {

    private final Parcel parcel;
    private final Map map;

    TagMapEntryReader(Parcel parcel, Map map, int kind) {
        this.parcel = parcel;
        this.map = map;
    }

    @Override
    public void accept(int index) {
        IPCChannel.Stub.putStringPairFromParcel(parcel, map, index);
    }
}
