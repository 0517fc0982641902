/*
 * Defines a Binder callback that carries game data as strings from one process to another. A
 * holder of a remote IBinder wraps it in Stub.Proxy. Each of Proxy's two methods writes the
 * interface token and its string arguments into a Parcel, sends it under transaction code 1 or 2,
 * and rethrows any exception the far side reported. On the receiving side, Stub.onTransact reads
 * the strings back in the same order and passes them to the concrete subclass. It also accepts
 * code 3, which it hands to the static EngineCallbackManager instead. Default implements both
 * calls as no-ops.
 */
package com.jalnoren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.plugin.game.core.GameCallbackManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

/**
 * 多进程间游戏回调
 */
public interface IProcessGameCallback extends IInterface {
    void gameCallback(String data) throws RemoteException;

    void reportGameEvent(String eventName, String extra, String data) throws RemoteException;


    /**
     * Receiving half: a subclass implements the two callback methods, and the object itself is the
     * Binder that gets sent, since asBinder returns this.
     */
    abstract class Stub extends Binder implements IProcessGameCallback {
        public Stub() {
        }

        @Nullable
        public final IBinder asBinder() {
            return this;
        }

        public final boolean onTransact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
            // Codes FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION are the user transaction range,
            // so only they carry the interface token; system codes such as INTERFACE_TRANSACTION
            // skip this check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.jalnoren.aidl.IProcessGameCallback");
            }

            switch (code) {
                case 1:
                    // Code 1 pairs with Proxy.gameCallback, which writes exactly one string after
                    // the token.
                    String key = data.readString();
                    this.gameCallback(key);
                    reply.writeNoException();
                    break;
                case 2:
                    // Reads must follow the order Proxy.reportGameEvent writes (eventName,
                    // gberEventTag, extra), because Parcel values carry no names and are read
                    // strictly in sequence.
                    String eventName = data.readString();
                    String gberEventTag = data.readString();
                    String extra = data.readString();
                    this.reportGameEvent(eventName, gberEventTag, extra);
                    reply.writeNoException();
                    return true;
                case 3:
                    // Code 3 has no Proxy method here. Its three strings go to the static
                    // EngineCallbackManager.gameCallback, not to this object, so a subclass's
                    // overrides play no part in it.
                    String event = data.readString();
                    final String paramsJson = data.readString();
                    String canSplit = data.readString();
                    EngineCallbackManager.gameCallback(event, paramsJson, canSplit);
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.jalnoren.aidl.IProcessGameCallback");
                    return true;
                default:
                    // Any other code goes to Binder's own handling, which covers system
                    // transactions such as dump and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }

        /**
         * Client half: wraps a remote IBinder and turns each interface call into one blocking
         * transaction.
         */
        public static class Proxy implements IProcessGameCallback {
            public IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void gameCallback(@Nullable String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.jalnoren.aidl.IProcessGameCallback");
                    // A null key is allowed: writeString records null, and readString on the other
                    // side returns null.
                    _data.writeString(key);
                    // Flags 0 is a blocking call, so this returns only after the other process has
                    // run gameCallback and written the reply.
                    this.remote.transact(1, _data, _reply, 0);
                    // Throws here any exception the receiving side recorded in the reply; after
                    // writeNoException it throws nothing.
                    _reply.readException();
                } finally {
                    // Both parcels come from a shared pool and go back in finally, so they are
                    // returned even when transact throws RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public final void reportGameEvent(String eventName, String gberEventTag, String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.jalnoren.aidl.IProcessGameCallback");
                    _data.writeString(eventName);
                    _data.writeString(gberEventTag);
                    _data.writeString(extra);
                    // Code 2 here must stay equal to case 2 in onTransact, or the receiver runs a
                    // different branch.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

   /**
    * No-op implementation. asBinder returns null, so it has no Binder to hand to another process.
    */
   public class Default implements IProcessGameCallback {
        public final void gameCallback(@Nullable String key) {
        }

        public final void reportGameEvent(@NonNull String eventName, @NonNull String gberEventTag, @Nullable String extra) {
        }

        @Nullable
        public final IBinder asBinder() {
            return null;
        }
    }
}
