/*
 * Carries input events between processes over Binder. A Proxy packs each call into a pooled Parcel
 * under a method code, and the Stub's onTransact unpacks it in the same order and calls the
 * matching method. Thirteen button and pad-direction calls send one boolean as an int. The
 * triggers send two bytes, each thumb stick two ints, a custom key two ints, and voltage an int
 * and a float. Only onUsbRequestPermissionFail returns a value; every other reply holds just the
 * no-exception marker. Every transact uses flags 0, so the sender blocks until the receiver
 * returns.
 */
package cloud.quanerel.stream;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for the input events the service sends back to the client registered with
 * IEventServer.setEventCallBack: USB gamepad buttons, sticks and triggers, custom keys, failed USB
 * permission requests and controller voltage.
 */
public interface IEventCallback extends IInterface {
    /**
     * Server side: subclass this and hand out the instance as an IBinder; clients wrap that binder
     * with asInterface. Codes follow the order of the methods in the interface definition.
     */
    public static abstract class Stub extends Binder implements IEventCallback {
        /**
         * The token written before each request's arguments and checked when it arrives. It is
         * also the key the Stub attaches itself under, so the sending and receiving builds must
         * agree on it exactly.
         */
        private static final String DESCRIPTOR = "cloud.quanerel.stream.IEventCallback";
        /**
         * Codes run from 1, the value of IBinder.FIRST_CALL_TRANSACTION, to 19. The Proxy and the
         * Stub must be built from the same list, or a code lands on the wrong handler.
         */
        public static final int TRANSACTION_onEventButtonA = 1;
        public static final int TRANSACTION_onEventButtonB = 2;
        public static final int TRANSACTION_onEventButtonX = 3;
        public static final int TRANSACTION_onEventButtonY = 4;
        /**
         * Code 5 carries both triggers in one call, while each button has a code of its own.
         */
        public static final int TRANSACTION_onEventTrigger = 5;
        public static final int TRANSACTION_onEventLeftThumb = 6;
        public static final int TRANSACTION_onEventRightThumb = 7;
        public static final int TRANSACTION_onEventButtonBack = 8;
        public static final int TRANSACTION_onEventButtonHome = 9;
        public static final int TRANSACTION_onEventButtonStart = 10;
        public static final int TRANSACTION_onEventButtonL1 = 11;
        public static final int TRANSACTION_onEventButtonR1 = 12;
        public static final int TRANSACTION_onEventDpadUp = 13;
        public static final int TRANSACTION_onEventDpadDown = 14;
        public static final int TRANSACTION_onEventDpadLeft = 15;
        public static final int TRANSACTION_onEventDpadRight = 16;
        /**
         * Codes 17 to 19 are the events that are not single buttons or sticks. Of these, only 18
         * puts a result in its reply.
         */
        public static final int TRANSACTION_onCustomKey = 17;
        public static final int TRANSACTION_onUsbRequestPermissionFail = 18;
        public static final int TRANSACTION_onControllerVoltage = 19;

        /**
         * Used wherever the Stub lives in another process. Each method blocks on one transact and
         * turns an exception sent back in the reply into a local one.
         */
        public static class Proxy implements IEventCallback {
            /**
             * Consulted only when transact returns false, which means the receiver handled no such
             * code. It is one static field for every Proxy of this interface, and it stays null
             * unless assigned.
             */
            public static IEventCallback sDefaultImpl;
            /**
             * The receiving side's binder; asBinder returns it as it is.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onEventButtonA(boolean down) throws RemoteException {
                // Parcels come from a pool and must go back to it. The finally block does that for
                // both, even when transact throws RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token comes first, because the receiver's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Booleans travel as ints: 1 when down is true, 0 when it is false.
                    data.writeInt(down ? 1 : 0);
                    // A true return, or no default implementation, goes to readException, which
                    // rethrows whatever the receiver reported. A false return with sDefaultImpl
                    // set replays the event locally.
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventButtonA, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventButtonA(down);
                    }
                } finally {
                    // Later obtain calls reuse recycled parcels, so nothing may read these after
                    // this block.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventButtonB(boolean down) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Button B's request is one int after the token, the same as button A's except
                    // for code 2.
                    data.writeInt(down ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventButtonB, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventButtonB(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventButtonX(boolean down) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 3; the int after the token is the only argument.
                    data.writeInt(down ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventButtonX, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventButtonX(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventButtonY(boolean down) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    // Code 4. As with every other button, the reply carries nothing but the
                    // exception marker.
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventButtonY, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventButtonY(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventTrigger(byte left, byte right) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Left is written before right. onTransact reads them in that order, so
                    // swapping the writes on one side swaps the triggers.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Each trigger is one signed Java byte, so its value lies from -128 to 127.
                    data.writeByte(left);
                    data.writeByte(right);
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventTrigger, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventTrigger(left, right);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventLeftThumb(int x, int y) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // x is written before y. Swapping the two writes would exchange the axes when
                    // they arrive.
                    data.writeInt(x);
                    data.writeInt(y);
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventLeftThumb, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventLeftThumb(x, y);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventRightThumb(int x, int y) throws RemoteException {
                // The same shape as the left stick, under code 7; only the code tells the two
                // sticks apart.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(x);
                    data.writeInt(y);
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventRightThumb, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventRightThumb(x, y);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventButtonBack(boolean down) throws RemoteException {
                // Back, Home and Start each have their own code, 8 to 10, and a single flag.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventButtonBack, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventButtonBack(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventButtonHome(boolean down) throws RemoteException {
                // Home uses code 9; its request holds only the token and the flag.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventButtonHome, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventButtonHome(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventButtonStart(boolean down) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    // Start uses code 10. If transact returns false while sDefaultImpl is set, the
                    // event goes to that local object instead of the receiver.
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventButtonStart, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventButtonStart(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventButtonL1(boolean down) throws RemoteException {
                // L1 and R1 use codes 11 and 12. The analog trigger values travel separately,
                // through onEventTrigger.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventButtonL1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventButtonL1(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventButtonR1(boolean down) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    // Code 12. Its request has the same shape as L1's, so only the code keeps the
                    // two shoulders apart.
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventButtonR1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventButtonR1(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventDpadUp(boolean down) throws RemoteException {
                // Each pad direction is its own call with its own flag. The interface has no
                // diagonal call, so a diagonal needs two calls, for example up and then right.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventDpadUp, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventDpadUp(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventDpadDown(boolean down) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    // Code 14 for down; it has the same one-int layout as the other three
                    // directions.
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventDpadDown, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventDpadDown(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventDpadLeft(boolean down) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    // Code 15 for left; a receiver built with a different method order would take
                    // this as another event.
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventDpadLeft, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventDpadLeft(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEventDpadRight(boolean down) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(down ? 1 : 0);
                    // Code 16, the last of the pad directions.
                    if (this.mRemote.transact(Stub.TRANSACTION_onEventDpadRight, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEventDpadRight(down);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCustomKey(int key, int status) throws RemoteException {
                // key and then status, both plain ints with no check on either side.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(key);
                    data.writeInt(status);
                    if (this.mRemote.transact(Stub.TRANSACTION_onCustomKey, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onCustomKey(key, status);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onUsbRequestPermissionFail(int vendorId, int productId) throws RemoteException {
                // Every path that reaches the return sets result first. An exception from transact
                // or readException leaves the method before it.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(vendorId);
                    data.writeInt(productId);
                    if (this.mRemote.transact(Stub.TRANSACTION_onUsbRequestPermissionFail, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Read only after readException, because the receiver writes the
                        // no-exception marker before the int. Any non-zero value means true.
                        result = reply.readInt() != 0;
                    } else {
                        // When the receiver handled no such code, the local default implementation
                        // supplies the answer.
                        result = Stub.getDefaultImpl().onUsbRequestPermissionFail(vendorId, productId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void onControllerVoltage(int index, float voltage) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // index before voltage; the receiver reads an int and then a float in that
                    // order.
                    data.writeInt(index);
                    // writeFloat on this side matches readFloat on the other, so the value arrives
                    // unchanged.
                    data.writeFloat(voltage);
                    if (this.mRemote.transact(Stub.TRANSACTION_onControllerVoltage, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onControllerVoltage(index, voltage);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Attaches this object under DESCRIPTOR, so asInterface in the same process gets it
            // back directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself in the same process, else a Proxy.
         */
        public static IEventCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Gives the attached object only when the binder was created in this process. For a
            // binder from elsewhere it gives null, and a Proxy is built.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // An object attached under this descriptor but of another type also gets a Proxy, not
            // a ClassCastException.
            if (localInterface == null || !(localInterface instanceof IEventCallback)) {
                return new Proxy(binder);
            }
            return (IEventCallback) localInterface;
        }

        public static IEventCallback getDefaultImpl() {
            // Reads the same static field the Proxy checks and adds no logic of its own.
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own Binder, so handing it out needs no wrapper.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the descriptor query a remote getInterfaceDescriptor sends. No token is
            // checked for it.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onEventButtonA: {
                    // enforceInterface throws SecurityException on a token other than DESCRIPTOR,
                    // so nothing is read or called for a foreign request. It also leaves the read
                    // position at the first argument.
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int counts as true, so a 2 arrives as true just as a 1 does.
                    boolean down = data.readInt() != 0;
                    // A call from another process runs here on a Binder pool thread, and the
                    // sender waits until it returns.
                    onEventButtonA(down);
                    // Marks the reply as free of exceptions; the Proxy's readException consumes
                    // this marker.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventButtonB: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventButtonB(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventButtonX: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventButtonX(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventButtonY: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventButtonY(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventTrigger: {
                    data.enforceInterface(DESCRIPTOR);
                    // Left and then right, mirroring the Proxy's writes.
                    byte left = data.readByte();
                    byte right = data.readByte();
                    onEventTrigger(left, right);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventLeftThumb: {
                    data.enforceInterface(DESCRIPTOR);
                    // x and then y, in the order the Proxy writes them.
                    int x = data.readInt();
                    int y = data.readInt();
                    onEventLeftThumb(x, y);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventRightThumb: {
                    data.enforceInterface(DESCRIPTOR);
                    int x = data.readInt();
                    int y = data.readInt();
                    onEventRightThumb(x, y);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventButtonBack: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventButtonBack(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventButtonHome: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventButtonHome(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventButtonStart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventButtonStart(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventButtonL1: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventButtonL1(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventButtonR1: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventButtonR1(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventDpadUp: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventDpadUp(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventDpadDown: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventDpadDown(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventDpadLeft: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventDpadLeft(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEventDpadRight: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean down = data.readInt() != 0;
                    onEventDpadRight(down);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCustomKey: {
                    data.enforceInterface(DESCRIPTOR);
                    // key first, then status, in the order the Proxy writes them.
                    int key = data.readInt();
                    int status = data.readInt();
                    onCustomKey(key, status);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUsbRequestPermissionFail: {
                    data.enforceInterface(DESCRIPTOR);
                    int vendorId = data.readInt();
                    int productId = data.readInt();
                    boolean result = onUsbRequestPermissionFail(vendorId, productId);
                    reply.writeNoException();
                    // The marker goes first and the int second, the order in which the Proxy reads
                    // them.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onControllerVoltage: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    // readFloat matches the Proxy's writeFloat; reading an int here would misread
                    // the value.
                    float voltage = data.readFloat();
                    onControllerVoltage(index, voltage);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder's default handling returns false for other codes. The Proxy's
                    // transact then sees false and may fall back to sDefaultImpl.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onEventButtonA(boolean down) throws RemoteException;

    void onEventButtonB(boolean down) throws RemoteException;

    void onEventButtonX(boolean down) throws RemoteException;

    void onEventButtonY(boolean down) throws RemoteException;

    /**
     * Both triggers arrive in one call, as signed bytes.
     */
    void onEventTrigger(byte left, byte right) throws RemoteException;

    void onEventLeftThumb(int x, int y) throws RemoteException;

    void onEventRightThumb(int x, int y) throws RemoteException;

    void onEventButtonBack(boolean down) throws RemoteException;

    void onEventButtonHome(boolean down) throws RemoteException;

    void onEventButtonStart(boolean down) throws RemoteException;

    void onEventButtonL1(boolean down) throws RemoteException;

    void onEventButtonR1(boolean down) throws RemoteException;

    void onEventDpadUp(boolean down) throws RemoteException;

    void onEventDpadDown(boolean down) throws RemoteException;

    void onEventDpadLeft(boolean down) throws RemoteException;

    void onEventDpadRight(boolean down) throws RemoteException;

    void onCustomKey(int key, int status) throws RemoteException;

    /**
     * The one method whose result comes back across. The sender blocks until it returns, so slow
     * work here holds up the caller.
     */
    boolean onUsbRequestPermissionFail(int vendorId, int productId) throws RemoteException;

    /**
     * index and voltage arrive unchecked; any range rule belongs to the implementation.
     */
    void onControllerVoltage(int index, float voltage) throws RemoteException;
}
