/*
 * Carries stream state callbacks between processes over Binder. A caller holds a Proxy, which
 * writes the interface token and the arguments into a pooled Parcel and sends them under a method
 * code. The receiving Stub's onTransact checks the token, reads the arguments back in the same
 * order and calls the matching method, then writes the reply. Seven of the eight calls return
 * nothing; onControllerFeedBack also sends a boolean back as an int. Nothing in the Parcel names a
 * field, so both sides must share the same codes and the same argument order.
 */
package cloud.quanerel.stream;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for stream events the service sends back to the client registered with
 * ICloudServer.regster: video, audio, input and net states, system events, stats, business data
 * and controller feedback.
 */
public interface ICloudCallback extends IInterface {
    /**
     * Server side: subclass this and hand out the instance as an IBinder; clients wrap that binder
     * with asInterface. Codes follow the order of the methods in the interface definition.
     */
    public static abstract class Stub extends Binder implements ICloudCallback {
        /**
         * Written first in every request and checked by enforceInterface when it arrives.
         * attachInterface and queryLocalInterface also match on it, so both sides must use exactly
         * this string.
         */
        private static final String DESCRIPTOR = "cloud.quanerel.stream.ICloudCallback";
        /**
         * Codes begin at 1, the value of IBinder.FIRST_CALL_TRANSACTION. If a code changes on one
         * side only, the call reaches the wrong method or none.
         */
        public static final int TRANSACTION_onVideoState = 1;
        public static final int TRANSACTION_onAudioState = 2;
        public static final int TRANSACTION_onSystemEvent = 3;
        public static final int TRANSACTION_onInputState = 4;
        public static final int TRANSACTION_onStatsInfo = 5;
        public static final int TRANSACTION_onNetState = 6;
        public static final int TRANSACTION_onDataNotify = 7;
        public static final int TRANSACTION_onControllerFeedBack = 8;

        /**
         * The client-side face of a Stub that lives in another process. Each call becomes one
         * synchronous transact on mRemote.
         */
        public static class Proxy implements ICloudCallback {
            /**
             * Used only when mRemote's transact returns false. It is one field shared by every
             * Proxy of this interface in the process, and it stays null unless assigned.
             */
            public static ICloudCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onVideoState(int state) throws RemoteException {
                // Both parcels come from Parcel's pool and go back in the finally block, even when
                // transact throws RemoteException. Neither may be used after the call.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes before any argument, because onTransact's enforceInterface
                    // reads it first.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(state);
                    // Flags 0 make this a two-way call that blocks until the other side's
                    // onTransact returns. A true result, or no default implementation, leads to
                    // readException. That call rethrows any exception the other side wrote in
                    // place of writeNoException. A false result with sDefaultImpl set runs the
                    // call locally instead.
                    if (this.mRemote.transact(Stub.TRANSACTION_onVideoState, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onVideoState(state);
                    }
                } finally {
                    // The reply is recycled before data; both are free once the reply has been
                    // read.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAudioState(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(state);
                    if (this.mRemote.transact(Stub.TRANSACTION_onAudioState, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onAudioState(state);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSystemEvent(int category, int type, int sub) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Order matters here: onTransact reads category, then type, then sub. Swapping
                    // two writes here would swap those values when they arrive.
                    data.writeInt(category);
                    data.writeInt(type);
                    data.writeInt(sub);
                    if (this.mRemote.transact(Stub.TRANSACTION_onSystemEvent, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSystemEvent(category, type, sub);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onInputState(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(state);
                    if (this.mRemote.transact(Stub.TRANSACTION_onInputState, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onInputState(state);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStatsInfo(String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // writeString accepts null, and readString on the other side gives null back
                    // for it.
                    data.writeString(info);
                    if (this.mRemote.transact(Stub.TRANSACTION_onStatsInfo, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onStatsInfo(info);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onNetState(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(state);
                    if (this.mRemote.transact(Stub.TRANSACTION_onNetState, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onNetState(state);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDataNotify(byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null array is written as length -1, which createByteArray turns back into
                    // null. An empty array arrives empty.
                    data.writeByteArray(bytes);
                    if (this.mRemote.transact(Stub.TRANSACTION_onDataNotify, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onDataNotify(bytes);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onControllerFeedBack(int index, byte left, byte right) throws RemoteException {
                // Every path that reaches the return sets result first. An exception from transact
                // or readException leaves the method before it.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(index);
                    // Java bytes are signed, so left and right range from -128 to 127 on both
                    // sides.
                    data.writeByte(left);
                    data.writeByte(right);
                    if (this.mRemote.transact(Stub.TRANSACTION_onControllerFeedBack, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The reply holds the no-exception marker and then an int, so
                        // readException must come before readInt. Any non-zero int means true.
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().onControllerFeedBack(index, left, right);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR. That is what lets asInterface in the same
            // process return it directly, with no Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself in the same process, else a Proxy.
         */
        public static ICloudCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds the attached object only when the binder lives in this
            // process. A binder from another process gives null.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // An object attached under this descriptor but of another type also gets a Proxy,
            // instead of failing the cast.
            if (localInterface == null || !(localInterface instanceof ICloudCallback)) {
                return new Proxy(binder);
            }
            return (ICloudCallback) localInterface;
        }

        public static ICloudCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the code a remote getInterfaceDescriptor sends; the answer
            // is just the descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onVideoState: {
                    // enforceInterface throws SecurityException when the token does not match
                    // DESCRIPTOR, so nothing is read from a request meant for another interface.
                    // It also moves the read position past the token to the first argument.
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    // A call from another process runs here on a Binder pool thread, and the
                    // sender waits until it returns.
                    onVideoState(state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAudioState: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    onAudioState(state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSystemEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads mirror the Proxy's writes in the same order: category, type, sub.
                    int category = data.readInt();
                    int type = data.readInt();
                    int sub = data.readInt();
                    onSystemEvent(category, type, sub);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInputState: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    onInputState(state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStatsInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String info = data.readString();
                    onStatsInfo(info);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onNetState: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    onNetState(state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDataNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    // Null when the sender wrote a null array, so the implementation must accept
                    // null.
                    byte[] bytes = data.createByteArray();
                    onDataNotify(bytes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onControllerFeedBack: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    byte left = data.readByte();
                    byte right = data.readByte();
                    boolean result = onControllerFeedBack(index, left, right);
                    reply.writeNoException();
                    // Written after writeNoException, to match the Proxy's readException followed
                    // by readInt: 1 for true, 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Binder's own handling returns false for unknown codes, so the sending Proxy
                    // sees false from transact.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onVideoState(int state) throws RemoteException;

    void onAudioState(int state) throws RemoteException;

    void onSystemEvent(int category, int type, int sub) throws RemoteException;

    void onInputState(int state) throws RemoteException;

    void onStatsInfo(String info) throws RemoteException;

    void onNetState(int state) throws RemoteException;

    void onDataNotify(byte[] bytes) throws RemoteException;

    /**
     * The only call whose result comes back across; the sender waits for it.
     */
    boolean onControllerFeedBack(int index, byte left, byte right) throws RemoteException;
}
