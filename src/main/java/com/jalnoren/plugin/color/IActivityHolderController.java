/*
 * Defines a one-call Binder interface for closing a holder across processes. Stub is the receiving
 * side: it registers itself under DESCRIPTOR, and onTransact checks the token and dispatches code
 * 1 to closeHolder. asInterface gives callers either the local Stub itself or a Proxy that
 * marshals the call into a Parcel and sends it through transact. Default does nothing and has no
 * binder.
 */
package com.jalnoren.plugin.color;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IActivityHolderController extends IInterface {
    void closeHolder() throws RemoteException;

    public static abstract class Stub extends Binder implements IActivityHolderController {
        private static final String DESCRIPTOR = "com.jalnoren.plugin.color.IActivityHolderController";

        static final int TRANSACTION_closeHolder = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface on this same binder return the
            // object, so callers in the same process skip Parcel marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IActivityHolderController asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A match means the binder lives in this process and can be called directly;
            // otherwise, as for a remote binder, calls go through a Proxy.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface == null || !(iInterface instanceof IActivityHolderController)) {
                Proxy proxy = new Proxy();
                proxy.iBinder = obj;
                return proxy;
            }
            return (IActivityHolderController) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the user call range and must begin with the interface
            // token; system codes such as INTERFACE_TRANSACTION fall outside it and skip the
            // check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_closeHolder:
                    closeHolder();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IActivityHolderController {
            public IBinder iBinder;

            @Override
            public final IBinder asBinder() {
                return iBinder;
            }

            @Override
            public final void closeHolder() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _replay = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous, so it blocks until the remote side
                    // replies; readException then rethrows any exception the remote closeHolder
                    // reported.
                    iBinder.transact(Stub.TRANSACTION_closeHolder, _data, _replay, 0);
                    _replay.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _replay.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public static class Default implements IActivityHolderController {

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final void closeHolder() {

        }
    }
}
