/*
 * Package-private generic class with only an empty public constructor and no state.
 */
package com.ralbetec.jalnoren.ipc;

class IPCEventBuilder<T> {

    public IPCEventBuilder() {
    }
}
