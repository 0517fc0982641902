/*
 * Binder IPC contract that delivers a verification result, made of a request code, a result code
 * and an Intent, across processes. The Proxy is the calling side: it writes the interface token
 * and both ints, transacts, then copies an Intent back out of the reply. The Stub is the receiving
 * side: onTransact checks the token, reads the ints in the same order and calls onVerifyResult.
 * asInterface picks the local Stub or a new Proxy, and Default is a no-op implementation.
 */
package com.ralbetec.jalnoren.verify;

/**
 * 跨进程回调接口
 */
public interface IVerifyCallback extends android.os.IInterface {
    /**
     * The Proxy writes this as the interface token and onTransact enforces it, so both ends must
     * share it; attachInterface registers it for queryLocalInterface.
     */
    java.lang.String DESCRIPTOR = "com.ralbetec.jalnoren.verify.IVerifyCallback";

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IVerifyCallback {

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.ralbetec.jalnoren.verify.IVerifyCallback interface,
         * generating a proxy if needed.
         */
        public static IVerifyCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Inside the owning process this returns the Stub itself, so calls skip parceling;
            // otherwise the binder is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IVerifyCallback))) {
                return ((IVerifyCallback) iin);
            }
            return new IVerifyCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static boolean setDefaultImpl(IVerifyCallback impl) {
            // Once a default is stored, any further call throws, even with null; a null argument
            // while none is set just returns false.
            if (IVerifyCallback.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                IVerifyCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IVerifyCallback getDefaultImpl() {
            return IVerifyCallback.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // The framework's descriptor query, answered with the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onVerifyResult: {
                    // A parcel whose leading token does not match the descriptor is rejected with
                    // an exception before any argument is read.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Reads must follow the Proxy's write order: requestCode first, then
                    // resultCode.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    android.content.Intent _arg2;
                    // No Intent comes from the caller, so the implementation gets a fresh empty
                    // one; whatever it fills in is sent back in the reply.
                    _arg2 = new android.content.Intent();
                    this.onVerifyResult(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // This flag of 1 tells the Proxy that an Intent follows in the reply.
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IVerifyCallback {
            /**
             * Fallback used by Proxy when transact returns false, meaning the remote side did not
             * handle the call.
             */
            public static IVerifyCallback sDefaultImpl;
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return IVerifyCallback.Stub.DESCRIPTOR;
            }

            @Override
            public void onVerifyResult(int requestCode, int resultCode, android.content.Intent extraData) throws android.os.RemoteException {
                // Both parcels come from a pool and are returned in the finally block, even if
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVerifyCallback.Stub.DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(resultCode);
                    boolean _status = remote.transact(TRANSACTION_onVerifyResult, _data, _reply, 0);
                    // When the remote does not handle the code and a default is set, the call runs
                    // locally and the reply is ignored.
                    if (!_status && IVerifyCallback.Stub.getDefaultImpl() != null) {
                        IVerifyCallback.Stub.getDefaultImpl().onVerifyResult(requestCode, resultCode, extraData);
                        return;
                    }
                    // Rethrows any exception the remote side wrote, before the result is read.
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        // The returned Intent is copied into the caller's own extraData object, so
                        // results come back by mutation.
                        extraData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The first user transaction code; Stub and Proxy must both use it.
         */
        static final int TRANSACTION_onVerifyResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void onVerifyResult(int requestCode, int resultCode, android.content.Intent extraData) throws android.os.RemoteException;

    /**
     * Ignores results and has no binder; suitable for setDefaultImpl.
     */
    class Default implements IVerifyCallback {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void onVerifyResult(int requestCode, int resultCode, android.content.Intent extraData) throws android.os.RemoteException {
        }
    }
}
