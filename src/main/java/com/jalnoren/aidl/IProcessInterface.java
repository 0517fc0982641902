/*
 * Defines a Binder service through which another process hands in an IProcessGameCallback.
 * Stub.asInterface turns a Binder into an IProcessInterface: it uses the object itself when it
 * lives in this process and a Proxy otherwise. Proxy.registerCallback writes the callback as a
 * strong Binder under code 1. Stub.onTransact reads that Binder back, wraps it the same way and
 * passes it to the subclass's registerCallback. The service can then call back into the client
 * through that object.
 */
package com.jalnoren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 用于注册跨进程游戏回调的接口
 */
public interface IProcessInterface extends IInterface {
    void registerCallback(IProcessGameCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IProcessInterface {

        /**
         * Uses the local object when queryLocalInterface finds one for this descriptor, so
         * same-process calls skip parceling; otherwise it wraps obj in a Proxy. A null obj throws
         * NullPointerException, because the method is called on it directly.
         */
        public static IProcessInterface asInterface(IBinder obj) {
            IInterface ownInterface = obj.queryLocalInterface("com.jalnoren.aidl.IProcessInterface");
            return ownInterface != null && ownInterface instanceof IProcessInterface ?
                    (IProcessInterface)ownInterface : new Proxy(obj);
        }

        @Nullable
        public final IBinder asBinder() {
            return this;
        }

        public final boolean onTransact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.jalnoren.aidl.IProcessInterface");
            }

            // IBinder.INTERFACE_TRANSACTION is answered with the descriptor and needs no token.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.jalnoren.aidl.IProcessInterface");
                return true;
            } else {
                if (code == 1) {
                    // The Binder argument may be null; it then reaches registerCallback as a null
                    // callback.
                    IBinder binder = data.readStrongBinder();
                    IProcessGameCallback callback;
                    if (binder == null) {
                        callback = null;
                    } else {
                        // A callback living in this process is used directly. One from another
                        // process is wrapped in IProcessGameCallback.Stub.Proxy, so calls on it
                        // become transactions back to the sender.
                        IInterface ownInterface = binder.queryLocalInterface("com.jalnoren.aidl.IProcessGameCallback");
                        if (ownInterface != null && ownInterface instanceof IProcessGameCallback) {
                            callback = (IProcessGameCallback) ownInterface;
                        } else {
                            callback = new IProcessGameCallback.Stub.Proxy(binder);
                        }
                    }
                    this.registerCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                // Every code other than 1 and the interface query goes to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IProcessInterface {
            public IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void registerCallback(@Nullable IProcessGameCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.jalnoren.aidl.IProcessInterface");
                    // writeStrongInterface writes callback.asBinder(), or null for a null
                    // callback, which matches readStrongBinder in onTransact. A Default callback,
                    // whose asBinder is null, therefore arrives as null.
                    _data.writeStrongInterface(callback);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * No-op implementation: registerCallback ignores its argument and asBinder returns null.
     */
    class Default implements IProcessInterface {
        public final void registerCallback(IProcessGameCallback callback) {

        }

        public final IBinder asBinder() {
            return null;
        }
    }
}
