/*
 * Defines a Binder contract for cross-process calls: registering and unregistering a named process
 * with a callback and tag map, adding and removing tags, and sending a message that returns a
 * string array. A caller gets an implementation through Stub.asInterface, which returns the local
 * object in the same process or wraps a remote binder in Proxy. Proxy writes the interface token
 * and arguments into a Parcel, sends them under a transaction code, and reads back the exception
 * marker and any result. Stub.onTransact reads the same fields in the same order and calls the
 * concrete implementation. A single process-wide default implementation, held in
 * Proxy.sDefaultImpl, takes over when a transaction is not handled.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import unnamed.IllegalStateReporter;

public interface IPCChannel extends IInterface {

    abstract class Stub extends Binder implements IPCChannel {
        /**
         * Every proxy call writes this string and the receiving side checks it with
         * enforceInterface, so both ends must use exactly this value; it is also the key that
         * attachInterface registers for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.ralbetec.jalnoren.ipc.aidl.IPCChannel";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION shared by Proxy and onTransact; changing
         * one offset without the other makes calls land on the wrong method.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unRegisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setProcessTag = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_removeProcessTag = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Cast an IBinder object into an IPCChannel interface,
         * generating a proxy if needed.
         *
         * @return interface of {@link IPCChannel}, or null if obj is null.
         */
        public static IPCChannel asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object only when the Stub lives in this process (its
            // constructor attached it), so calls go straight to it without parceling; any other
            // binder is wrapped in a new Proxy.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPCChannel) {
                return (IPCChannel) iInterface;
            }
            return new IPCChannel.Stub.Proxy(obj);
        }

        public static IPCChannel getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Proxy对象
         */
        public static class Proxy implements IPCChannel {
            /**
             * Binder of the remote side; every proxy call is sent through its transact.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void registerCallback(String processName, IPCCallback callback,
                                         Map<String, String> tagMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    // A size of -1 stands for a null map, which onTransact turns back into null;
                    // otherwise the count tells the receiver how many key/value pairs to read, so
                    // an empty map sends 0 and arrives as an empty HashMap.
                    if (tagMap == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(tagMap.size());
                        tagMap.forEach(new TagMapEntryWriter(_data, 1));
                    }
                    // transact returns false when the remote side did not handle the code; the
                    // call then goes to the default implementation if one was set, and otherwise
                    // falls through to reading the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    if (!_status) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().registerCallback(processName, callback, tagMap);
                            return;
                        }
                    }
                    // Rethrows an exception the remote side wrote into the reply in place of the
                    // no-exception marker.
                    _reply.readException();
                } finally {
                    // Both parcels come from the shared pool, so they are returned in finally even
                    // when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unRegisterCallback(String processName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
                    if (!_status) {
                        if (null != Stub.getDefaultImpl()) {
                            Stub.getDefaultImpl().unRegisterCallback(processName);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setProcessTag(String processName, String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(tag);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setProcessTag, _data, _reply, 0);
                    if (!_status) {
                        if (null != Stub.getDefaultImpl()) {
                            Stub.getDefaultImpl().setProcessTag(processName, tag);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void removeProcessTag(String processName, String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(tag);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_removeProcessTag, _data, _reply, 0);
                    if (!_status) {
                        if (null != Stub.getDefaultImpl()) {
                            Stub.getDefaultImpl().removeProcessTag(processName, tag);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String[] sendMessage(BBIPCMessage ipcMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A leading 1 or 0 marks whether a message follows, letting onTransact rebuild
                    // a null argument as null instead of reading message fields that were never
                    // written.
                    if (ipcMessage != null) {
                        _data.writeInt(1);
                        ipcMessage.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    if (!_status) {
                        if (null != Stub.getDefaultImpl()) {
                            return Stub.getDefaultImpl().sendMessage(ipcMessage);
                        }
                    }
                    _reply.readException();
                    // The array is read after the exception marker, matching the order
                    // writeNoException then writeStringArray in onTransact.
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // 写入一个键值对
            private static void writeKeyValue(Parcel _data, String key, String value) {
                // Key goes before value, the order in which readKeyValue reads them back on the
                // receiving side.
                _data.writeString(key);
                _data.writeString(value);
            }

            /**
             * Public entry to writeKeyValue, producing the same two-string layout that
             * readKeyValue expects.
             */
            public static void writeStringPair(Parcel parcel, String name, String tag) {
                writeKeyValue(parcel, name, tag);
            }

            /**
             * The default implementation of {@link IPCChannel}.
             */
            public static IPCChannel sDefaultImpl;
        }

        /**
         * 构造函数
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so asInterface in the same process returns it
            // directly instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                // Descriptor query from the framework; answered with the interface name only,
                // without an exception header.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String processName = data.readString();
                    IPCCallback callback = IPCCallback.Stub.asInterface(data.readStrongBinder());
                    int _argi1 = data.readInt();
                    // Example: a count of -1 gives a null map and range(0, -1) reads nothing; a
                    // count of 2 reads two key/value pairs into a new HashMap.
                    HashMap<String, String> tagMap = _argi1 < 0 ? null :
                            new HashMap<>();
                    IntStream.range(0, _argi1).forEach(new TagMapEntryReader(data, tagMap, 1));
                    registerCallback(processName, callback, tagMap);
                    // The no-exception marker is what Proxy's readException consumes; any result
                    // has to follow it.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setProcessTag: {
                    data.enforceInterface(DESCRIPTOR);
                    String processName = data.readString();
                    String tag = data.readString();
                    setProcessTag(processName, tag);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_removeProcessTag: {
                    data.enforceInterface(DESCRIPTOR);
                    String processName = data.readString();
                    String tag = data.readString();
                    removeProcessTag(processName, tag);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_unRegisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String processName = data.readString();
                    unRegisterCallback(processName);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    BBIPCMessage ipcMessage;
                    // Reads the null flag written by Proxy.sendMessage before any message fields.
                    if (0 != data.readInt()) {
                        ipcMessage = BBIPCMessage.CREATOR.createFromParcel(data);
                    } else {
                        ipcMessage = null;
                    }
                    String[] _result = this.sendMessage(ipcMessage);
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }

                default: {
                    // Codes not listed here go to Binder, which returns false for codes it does
                    // not handle, so the caller's transact reports false and the proxy tries the
                    // default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Set the default implementation for {@link IPCChannel}.
         */

        public static boolean setDefaultImpl(IPCChannel impl) {
            // Only the first non-null implementation is kept: a second call is reported and
            // returns false, and a null argument returns false without changing anything.
            if (Proxy.sDefaultImpl != null) {
                IllegalStateReporter.report("setDefaultImpl() called twice");
                return false;
            } else if (null != impl) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        // 从 Parcel 读取一个键值对放入 map
        private static void readKeyValue(Parcel parcel, Map hashMap, int _argi) {
            // The key is read before the value because Java evaluates the put arguments left to
            // right; the int argument is not used.
            hashMap.put(parcel.readString(), parcel.readString());
        }

        /**
         * Public entry to readKeyValue, reading one pair from the parcel's current position.
         */
        public static void putStringPairFromParcel(Parcel parcel, Map aMap, int arg2) {
            readKeyValue(parcel, aMap, arg2);
        }
    }

    void registerCallback(String processName, IPCCallback callback, Map<String, String> tagMap) throws RemoteException;

    void unRegisterCallback(String processName) throws RemoteException;

    void setProcessTag(String processName, String processTag) throws RemoteException;

    void removeProcessTag(String processName, String processTag) throws RemoteException;

    String[] sendMessage(BBIPCMessage message) throws RemoteException;

    /**
     * Does nothing: every call returns without effect, and asBinder and sendMessage return null.
     */
    public static class Default implements IPCChannel {

        public IBinder asBinder() {
            return null;
        }

        public void registerCallback(String processName, IPCCallback callback, Map<String, String> tagMap) throws RemoteException {
        }

        public void unRegisterCallback(String pid) throws RemoteException {
        }

        public void setProcessTag(String processName, String processTag) throws RemoteException {
        }

        public void removeProcessTag(String name, String tag) throws RemoteException {
        }

        public String[] sendMessage(BBIPCMessage message) throws RemoteException {
            return null;
        }
    }
}
