/*
 * Binder interface with three calls. sendMessage passes a BBIPCMessage and returns a string array,
 * updateProcessList pushes a list of process names, and updateProcessTags pushes a
 * string-to-string map. Stub is the receiving side: onTransact checks the descriptor, decodes each
 * transaction code's arguments and calls the matching abstract method. Proxy is the calling side:
 * it writes the same layout, transacts, and reads the reply. Both sides must agree on the
 * descriptor, the codes and the argument layout. A static default implementation, once set,
 * handles calls the remote binder does not accept.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;
import java.util.stream.IntStream;

import unnamed.IllegalStateReporter;

public interface IPCCallback extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IPCCallback {
        /**
         * The Proxy writes this as the interface token, and onTransact checks it with
         * enforceInterface. Both ends must use the identical string.
         */
        private static final java.lang.String DESCRIPTOR = "com.ralbetec.jalnoren.ipc.aidl.IPCCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface returns it;
            // asInterface relies on this to skip marshalling within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.ralbetec.jalnoren.ipc.aidl.IPCCallback interface,
         * generating a proxy if needed.
         */
        public static IPCCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from the same process returns the stub itself and calls run directly; any
            // other binder is wrapped in a Proxy that transacts.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPCCallback))) {
                return ((IPCCallback) iin);
            }
            return new IPCCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION: sendMessage is +0, updateProcessList +1
         * and updateProcessTags +2. Proxy and onTransact must map them identically.
         */
        static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_updateProcessList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateProcessTags = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * The first non-null implementation wins. A later call while one is set reports the state
         * and returns false, and null returns false without changing anything.
         */
        public static boolean setDefaultImpl(IPCCallback impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (IPCCallback.Stub.Proxy.sDefaultImpl != null) {
                IllegalStateReporter.report("setDefaultImpl() called twice");
                return false;
            }
            if (impl != null) {
                IPCCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPCCallback getDefaultImpl() {
            return IPCCallback.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the descriptor query so a caller can learn which interface this
                    // binder serves.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(descriptor);
                    BBIPCMessage _arg0;
                    // A leading int marks presence: 0 means a null message, non-zero means the
                    // parceled fields follow. This matches the Proxy writing 1 or 0.
                    if ((0 != data.readInt())) {
                        _arg0 = BBIPCMessage.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String[] _result = this.sendMessage(_arg0);
                    // Status comes before the result, matching the Proxy's readException followed
                    // by createStringArray.
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_updateProcessList: {
                    data.enforceInterface(descriptor);
                    java.util.List<String> _arg0;
                    _arg0 = data.createStringArrayList();
                    this.updateProcessList(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateProcessTags: {
                    data.enforceInterface(descriptor);
                    HashMap<String, String> _arg0;
                    // A size of -1 means the sender passed a null map, so null is delivered.
                    // IntStream.range(0, -1) is empty, so readStringEntry never touches the null
                    // map. A size of 2 reads key, value, key, value.
                    int _size = data.readInt();

                    if (_size < 0) {
                        _arg0 = null;
                    } else {
                        _arg0 = new HashMap<>();
                    }

                    IntStream.range(0, _size).forEach(new IntConsumer() {
                        @Override
                        public void accept(int index) {
                            readStringEntry(data, _arg0, index);
                        }
                    });

                    this.updateProcessTags(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IPCCallback {
            /**
             * Remote binder that every call on this proxy transacts through.
             */
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Static, so one fallback is shared by every proxy in the process.
             */
            public static IPCCallback sDefaultImpl;

            @Override
            public String[] sendMessage(BBIPCMessage message) throws android.os.RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((message != null)) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // If transact returns false and a default implementation is set, the call is
                    // handled locally with the original argument. Otherwise readException rethrows
                    // any exception written by the remote side before the array is read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    if (!_status && IPCCallback.Stub.getDefaultImpl() != null) {
                        return IPCCallback.Stub.getDefaultImpl().sendMessage(message);
                    }
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void updateProcessList(java.util.List<String> processes) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(processes);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateProcessList, _data, _reply, 0);
                    if (!_status && IPCCallback.Stub.getDefaultImpl() != null) {
                        IPCCallback.Stub.getDefaultImpl().updateProcessList(processes);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateProcessTags(Map<String, String> processTags) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (processTags == null) {
                        // Writes -1 for a null map. Otherwise it writes the size, then each key
                        // and value in the map's iteration order. The receiver rebuilds a HashMap,
                        // so that order is not kept.
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(processTags.size());
                        processTags.forEach(new BiConsumer<String, String>() {
                            @Override
                            public void accept(String s, String s2) {
                                writeStringPair(_data, s, s2);
                            }
                        });
                    }

                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateProcessTags, _data, _reply, 0);
                    if (!_status && IPCCallback.Stub.getDefaultImpl() != null) {
                        IPCCallback.Stub.getDefaultImpl().updateProcessTags(processTags);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Key before value; readStringEntry reads them back in the same order.
             */
            private static void writeStringPair(android.os.Parcel parcel, String key, String value) {
                parcel.writeString(key);
                parcel.writeString(value);
            }
        }

        /**
         * Reads one key, then its value, and puts them into the map. The index argument is not
         * used, and a repeated key overwrites the earlier value.
         */
        private static void readStringEntry(android.os.Parcel reply, Map<String, String> _result, int i) {
            String _str = reply.readString();
            String _str1 = reply.readString();
            _result.put(_str, _str1);
        }

    }

    public String[] sendMessage(BBIPCMessage message) throws android.os.RemoteException;

    public void updateProcessList(List<String> processes) throws android.os.RemoteException;

    public void updateProcessTags(Map<String, String> processTags) throws android.os.RemoteException;

    /**
     * No-op implementation: sendMessage returns null, the updates do nothing, and asBinder returns
     * null, so it has no binder to send across processes.
     */
    class Default implements IPCCallback {
        @Override
        public String[] sendMessage(BBIPCMessage message) throws android.os.RemoteException {
            return null;
        }

        @Override
        public void updateProcessList(List<String> processes) throws android.os.RemoteException {

        }

        @Override
        public void updateProcessTags(Map<String, String> processTags) throws android.os.RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
