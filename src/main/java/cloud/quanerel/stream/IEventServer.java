/*
 * Defines the Binder contract through which a client pushes input to a service and asks it for
 * controller feedback, USB monitoring and custom-key registration. A caller gets an IEventServer
 * from Stub.asInterface. In the service's own process that is the Stub implementation itself, so
 * calls run directly. Otherwise every call goes through Proxy, which writes the interface token
 * and the arguments into a Parcel and sends a numbered transaction. On the service side,
 * Stub.onTransact checks the token, reads the arguments back in the same order, calls the matching
 * abstract method and replies with a no-exception header plus, for boolean methods, an int result.
 * The Proxy writes, the onTransact reads and the TRANSACTION_ codes must change together, because
 * the wire format is nothing more than code numbers and argument order.
 */
package cloud.quanerel.stream;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Binder contract for the input the client sends to the service (ICloudServer.getEventServer):
 * key, motion, keyboard and mouse events, gamepad buttons, sticks and triggers, controller
 * feedback, USB monitoring and custom keys.
 */
public interface IEventServer extends IInterface {
    /**
     * Server side: subclass this and hand out the instance as an IBinder; clients wrap that binder
     * with asInterface. Codes follow the order of the methods in the interface definition.
     */
    public static abstract class Stub extends Binder implements IEventServer {
        /**
         * Interface token that every Proxy call writes first and every onTransact case checks with
         * enforceInterface. It is also the key under which the constructor attaches the local
         * implementation, so two peers using different strings cannot talk through this class.
         */
        private static final String DESCRIPTOR = "cloud.quanerel.stream.IEventServer";
        /**
         * Codes run without gaps from 1, which equals IBinder.FIRST_CALL_TRANSACTION, up to 29.
         * Client and service must agree on every number. Inserting a method anywhere but at the
         * end shifts the later codes, and a peer still using the old numbering would then reach
         * the wrong method.
         */
        public static final int TRANSACTION_setEventCallBack = 1;
        public static final int TRANSACTION_motionEvent = 2;
        public static final int TRANSACTION_keyEvent = 3;
        public static final int TRANSACTION_keyboardEvent = 4;
        public static final int TRANSACTION_mouseEvent = 5;
        public static final int TRANSACTION_sendLeftThumbXAndY = 6;
        public static final int TRANSACTION_sendRightThumbXAndY = 7;
        public static final int TRANSACTION_sendTrigger = 8;
        public static final int TRANSACTION_sendDpadUP = 9;
        public static final int TRANSACTION_sendDpadDown = 10;
        public static final int TRANSACTION_sendDpadLeft = 11;
        public static final int TRANSACTION_sendDpadRight = 12;
        public static final int TRANSACTION_sendStart = 13;
        public static final int TRANSACTION_sendBack = 14;
        public static final int TRANSACTION_sendLeftThumb = 15;
        public static final int TRANSACTION_sendRightThumb = 16;
        public static final int TRANSACTION_sendLeftShoulder = 17;
        public static final int TRANSACTION_sendRightShoulder = 18;
        public static final int TRANSACTION_sendGuide = 19;
        public static final int TRANSACTION_sendA = 20;
        public static final int TRANSACTION_sendB = 21;
        public static final int TRANSACTION_sendX = 22;
        public static final int TRANSACTION_sendY = 23;
        /**
         * Codes 1 to 5 and 24 to 29 return a boolean in the reply. Codes 6 to 23 get back only the
         * exception header.
         */
        public static final int TRANSACTION_controllerFeedback = 24;
        public static final int TRANSACTION_startUsbMonitor = 25;
        public static final int TRANSACTION_stopUsbMonitor = 26;
        public static final int TRANSACTION_registerCustomKey = 27;
        public static final int TRANSACTION_unregisterCustomKey = 28;
        public static final int TRANSACTION_clearCustomKey = 29;

        public static class Proxy implements IEventServer {
            /**
             * Fallback implementation shared by every Proxy in the process and read through
             * Stub.getDefaultImpl(). A Proxy method uses it only when transact returns false. As a
             * public static field it is null until some code assigns it.
             */
            public static IEventServer sDefaultImpl;
            /**
             * The binder given to the constructor. asInterface never builds a Proxy around null.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this proxy. Passing the result to
                // asInterface again therefore builds a new Proxy over the same binder.
                return this.mRemote;
            }

            @Override
            public boolean setEventCallBack(IEventCallback callback) throws RemoteException {
                boolean result = false;
                // Both parcels come from the Parcel pool and must be recycled exactly once. The
                // finally block does this even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come before the arguments, because the service's
                    // enforceInterface reads it first.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The callback crosses as a binder reference, so the service receives a handle
                    // to the caller's object rather than a copy. A null callback is written as a
                    // null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // The reply is read when the service handled the code, and also when there is
                    // no fallback. Only an unhandled code with a non-null default implementation
                    // goes to the fallback instead.
                    if (this.mRemote.transact(Stub.TRANSACTION_setEventCallBack, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows any exception the service recorded in the reply header. The
                        // result int follows that header, so this read must happen before readInt.
                        reply.readException();
                        // Any non-zero int counts as true. onTransact only ever writes 1 or 0.
                        result = reply.readInt() != 0;
                    } else {
                        // The fallback receives the original argument objects, not the parcel.
                        result = Stub.getDefaultImpl().setEventCallBack(callback);
                    }
                } finally {
                    // Neither parcel is used after this point, so the order in which they are
                    // recycled has no effect.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean motionEvent(MotionEvent event) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A nullable parcelable is sent as a presence flag followed by its contents.
                    // For a null event the parcel holds only the token and 0, and onTransact
                    // passes null to motionEvent, so the implementation must accept null.
                    if (event != null) {
                        data.writeInt(1);
                        // Flags 0 means no special write options. The event is flattened into data
                        // right after the flag int.
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_motionEvent, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().motionEvent(event);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean keyEvent(KeyEvent event) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same presence-flag layout as motionEvent. keyEvent(null) reaches the service
                    // as keyEvent(null).
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_keyEvent, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().keyEvent(event);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean keyboardEvent(IKeyboardEvent keyboardEvent) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The object is flattened with its own writeToParcel and rebuilt through
                    // IKeyboardEvent.CREATOR in onTransact. Those two must write and read the same
                    // fields in the same order, or every later read in the parcel shifts.
                    if (keyboardEvent != null) {
                        data.writeInt(1);
                        keyboardEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_keyboardEvent, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().keyboardEvent(keyboardEvent);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean mouseEvent(IMouseEvent mouseEvent) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same layout as keyboardEvent, with IMouseEvent.CREATOR doing the read on the
                    // service side.
                    if (mouseEvent != null) {
                        data.writeInt(1);
                        mouseEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_mouseEvent, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().mouseEvent(mouseEvent);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void sendLeftThumbXAndY(int x, int y) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // x then y, as plain ints. onTransact reads them in that order, so swapping
                    // these two writes would swap the axes on the service side.
                    data.writeInt(x);
                    data.writeInt(y);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendLeftThumbXAndY, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // A void call still reads the reply so that exceptions thrown by the
                        // service surface here. There is no result after the header.
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendLeftThumbXAndY(x, y);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRightThumbXAndY(int x, int y) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Layout identical to sendLeftThumbXAndY. Only the transaction code tells the
                    // two sticks apart.
                    data.writeInt(x);
                    data.writeInt(y);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendRightThumbXAndY, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendRightThumbXAndY(x, y);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendTrigger(byte left, byte right) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The values are signed bytes from -128 to 127. A caller passing (byte) 200
                    // sends -56, and readByte on the service side returns -56.
                    data.writeByte(left);
                    data.writeByte(right);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendTrigger, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendTrigger(left, right);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendDpadUP(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The boolean goes over as int 1 or 0. For sendDpadUP(true) the parcel holds
                    // the token then 1, and onTransact calls sendDpadUP(true).
                    data.writeInt(press ? 1 : 0);
                    // Codes 9 through 23 all use this one-flag layout, so the code passed here is
                    // the only thing that identifies the button.
                    if (this.mRemote.transact(Stub.TRANSACTION_sendDpadUP, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendDpadUP(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendDpadDown(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendDpadDown, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendDpadDown(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendDpadLeft(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendDpadLeft, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendDpadLeft(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendDpadRight(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendDpadRight, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendDpadRight(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendStart(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Written exactly as the d-pad calls are. The service receives false as well
                    // as true, so both states reach the implementation as separate calls.
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendStart, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendStart(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendBack(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    // As with every void call, a false return from transact with no fallback still
                    // falls through to readException, not to an error.
                    if (this.mRemote.transact(Stub.TRANSACTION_sendBack, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendBack(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendLeftThumb(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendLeftThumb, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendLeftThumb(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRightThumb(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendRightThumb, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendRightThumb(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendLeftShoulder(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    // Shoulder, thumb and face-button calls differ from the d-pad calls only in
                    // their code.
                    if (this.mRemote.transact(Stub.TRANSACTION_sendLeftShoulder, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendLeftShoulder(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRightShoulder(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendRightShoulder, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendRightShoulder(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendGuide(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendGuide, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendGuide(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendA(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    // sendA, sendB, sendX and sendY carry codes 20 to 23, in the order the
                    // interface declares them.
                    if (this.mRemote.transact(Stub.TRANSACTION_sendA, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendA(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendB(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendB, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendB(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendX(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendX, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendX(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendY(boolean press) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(press ? 1 : 0);
                    // Last of the fifteen one-flag button calls. controllerFeedback is the first
                    // call that mixes an int with bytes.
                    if (this.mRemote.transact(Stub.TRANSACTION_sendY, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendY(press);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean controllerFeedback(int index, byte left, byte right) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // index goes before the two bytes, and onTransact reads int, byte, byte in
                    // that order. left and right keep the signed byte range of -128 to 127.
                    data.writeInt(index);
                    data.writeByte(left);
                    data.writeByte(right);
                    if (this.mRemote.transact(Stub.TRANSACTION_controllerFeedback, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // True only when the service wrote a non-zero int. What true means is
                        // decided by the implementation.
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().controllerFeedback(index, left, right);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean startUsbMonitor(int type) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // type is sent unchanged. This class does not restrict its range.
                    data.writeInt(type);
                    if (this.mRemote.transact(Stub.TRANSACTION_startUsbMonitor, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().startUsbMonitor(type);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean stopUsbMonitor(int type) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Mirrors startUsbMonitor under code 26. This class does not check that a
                    // matching start came first.
                    data.writeInt(type);
                    if (this.mRemote.transact(Stub.TRANSACTION_stopUsbMonitor, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().stopUsbMonitor(type);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean registerCustomKey(int device, int key) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // device precedes key on the wire, and onTransact reads them in that order.
                    // unregisterCustomKey uses the same pair layout under code 28.
                    data.writeInt(device);
                    data.writeInt(key);
                    if (this.mRemote.transact(Stub.TRANSACTION_registerCustomKey, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().registerCustomKey(device, key);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean unregisterCustomKey(int device, int key) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(device);
                    data.writeInt(key);
                    if (this.mRemote.transact(Stub.TRANSACTION_unregisterCustomKey, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().unregisterCustomKey(device, key);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean clearCustomKey(int device) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the device is sent, under code 29, the highest code this class defines.
                    data.writeInt(device);
                    if (this.mRemote.transact(Stub.TRANSACTION_clearCustomKey, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().clearCustomKey(device);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * Attaching this object under DESCRIPTOR is what lets queryLocalInterface find it, so
         * asInterface in the same process returns the Stub itself instead of a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself in the same process, else a Proxy.
         */
        public static IEventServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the object attached in the constructor only when the
            // binder lives in this process. A remote binder yields null.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also routes a local object of another type, attached under this
            // descriptor, through a Proxy instead of failing on a cast.
            if (localInterface == null || !(localInterface instanceof IEventServer)) {
                return new Proxy(binder);
            }
            // A local call skips parceling entirely. The implementation receives the caller's own
            // event objects, not copies, and its exceptions reach the caller directly.
            return (IEventServer) localInterface;
        }

        /**
         * Returns the fallback shared by all Proxy instances. It is null unless Proxy.sDefaultImpl
         * has been assigned.
         */
        public static IEventServer getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own binder, so handing it out as an IBinder exposes onTransact to
            // callers.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is Binder's descriptor query. It is answered before the switch
            // and without enforceInterface, since the caller is asking which token to use.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_setEventCallBack: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it differs from DESCRIPTOR. It must run before any
                    // argument is read, so the parcel position sits past the token.
                    data.enforceInterface(DESCRIPTOR);
                    // The raw binder is wrapped through IEventCallback.Stub.asInterface, so the
                    // implementation receives an IEventCallback.
                    IEventCallback callback = cloud.quanerel.stream.IEventCallback.Stub.asInterface(data.readStrongBinder());
                    boolean result = setEventCallBack(callback);
                    // The header must be written before the result, matching the Proxy's
                    // readException-then-readInt order. If the implementation throws, this line is
                    // never reached.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_motionEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // A zero flag yields null without reading further. A non-zero flag rebuilds a
                    // new MotionEvent from the parcel.
                    MotionEvent event = data.readInt() != 0 ? MotionEvent.CREATOR.createFromParcel(data) : null;
                    boolean result = motionEvent(event);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_keyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyEvent event = data.readInt() != 0 ? KeyEvent.CREATOR.createFromParcel(data) : null;
                    boolean result = keyEvent(event);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_keyboardEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // This CREATOR must consume exactly what IKeyboardEvent.writeToParcel produced
                    // in the Proxy.
                    IKeyboardEvent keyboardEvent = data.readInt() != 0 ? IKeyboardEvent.CREATOR.createFromParcel(data) : null;
                    boolean result = keyboardEvent(keyboardEvent);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_mouseEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    IMouseEvent mouseEvent = data.readInt() != 0 ? IMouseEvent.CREATOR.createFromParcel(data) : null;
                    boolean result = mouseEvent(mouseEvent);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendLeftThumbXAndY: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads x before y, the order in which sendLeftThumbXAndY wrote them.
                    int x = data.readInt();
                    int y = data.readInt();
                    sendLeftThumbXAndY(x, y);
                    // Void calls reply with the header alone, which the Proxy consumes with
                    // readException.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendRightThumbXAndY: {
                    data.enforceInterface(DESCRIPTOR);
                    int x = data.readInt();
                    int y = data.readInt();
                    sendRightThumbXAndY(x, y);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendTrigger: {
                    data.enforceInterface(DESCRIPTOR);
                    // readByte returns the value writeByte wrote, sign included.
                    byte left = data.readByte();
                    byte right = data.readByte();
                    sendTrigger(left, right);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendDpadUP: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int is treated as pressed. The Proxy only ever writes 1 or 0.
                    boolean press = data.readInt() != 0;
                    sendDpadUP(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendDpadDown: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendDpadDown(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendDpadLeft: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendDpadLeft(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendDpadRight: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendDpadRight(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendStart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendStart(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendBack: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendBack(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendLeftThumb: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendLeftThumb(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendRightThumb: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendRightThumb(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendLeftShoulder: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendLeftShoulder(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendRightShoulder: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendRightShoulder(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendGuide: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendGuide(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendA: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendA(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendB: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendB(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendX: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendX(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendY: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean press = data.readInt() != 0;
                    sendY(press);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_controllerFeedback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads int, byte, byte in the order controllerFeedback wrote them.
                    int index = data.readInt();
                    byte left = data.readByte();
                    byte right = data.readByte();
                    boolean result = controllerFeedback(index, left, right);
                    reply.writeNoException();
                    // true becomes 1 and false 0. The Proxy turns it back into a boolean with
                    // readInt() != 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startUsbMonitor: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    boolean result = startUsbMonitor(type);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopUsbMonitor: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    boolean result = stopUsbMonitor(type);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerCustomKey: {
                    data.enforceInterface(DESCRIPTOR);
                    // device then key, as registerCustomKey wrote them.
                    int device = data.readInt();
                    int key = data.readInt();
                    boolean result = registerCustomKey(device, key);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unregisterCustomKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int device = data.readInt();
                    int key = data.readInt();
                    boolean result = unregisterCustomKey(device, key);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_clearCustomKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int device = data.readInt();
                    boolean result = clearCustomKey(device);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles Binder's own system
                    // codes and returns false for the rest. That false makes the caller's transact
                    // return false, the one case in which a Proxy turns to its default
                    // implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Code 1. Over a Proxy, a null callback arrives as a null binder.
     */
    boolean setEventCallBack(IEventCallback callback) throws RemoteException;

    /**
     * Code 2. event is null when the caller passed null. Over a Proxy it is a copy rebuilt from
     * the parcel.
     */
    boolean motionEvent(MotionEvent event) throws RemoteException;

    boolean keyEvent(KeyEvent event) throws RemoteException;

    /**
     * Code 4. The argument crosses processes as a flattened copy.
     */
    boolean keyboardEvent(IKeyboardEvent keyboardEvent) throws RemoteException;

    boolean mouseEvent(IMouseEvent mouseEvent) throws RemoteException;

    /**
     * Code 6. No result is returned, only a possible exception. Over a Proxy the caller still
     * waits for the service to finish.
     */
    void sendLeftThumbXAndY(int x, int y) throws RemoteException;

    void sendRightThumbXAndY(int x, int y) throws RemoteException;

    /**
     * Code 8. Both values travel as signed bytes.
     */
    void sendTrigger(byte left, byte right) throws RemoteException;

    /**
     * Codes 9 to 23 each carry a single press flag.
     */
    void sendDpadUP(boolean press) throws RemoteException;

    void sendDpadDown(boolean press) throws RemoteException;

    void sendDpadLeft(boolean press) throws RemoteException;

    void sendDpadRight(boolean press) throws RemoteException;

    void sendStart(boolean press) throws RemoteException;

    void sendBack(boolean press) throws RemoteException;

    void sendLeftThumb(boolean press) throws RemoteException;

    void sendRightThumb(boolean press) throws RemoteException;

    void sendLeftShoulder(boolean press) throws RemoteException;

    void sendRightShoulder(boolean press) throws RemoteException;

    void sendGuide(boolean press) throws RemoteException;

    void sendA(boolean press) throws RemoteException;

    void sendB(boolean press) throws RemoteException;

    void sendX(boolean press) throws RemoteException;

    void sendY(boolean press) throws RemoteException;

    /**
     * Code 24. The implementation's boolean is sent back as int 1 or 0.
     */
    boolean controllerFeedback(int index, byte left, byte right) throws RemoteException;

    /**
     * Code 25. stopUsbMonitor, code 26, takes the same single int.
     */
    boolean startUsbMonitor(int type) throws RemoteException;

    boolean stopUsbMonitor(int type) throws RemoteException;

    /**
     * Code 27. unregisterCustomKey (28) takes the same device and key pair, and clearCustomKey
     * (29) takes only the device.
     */
    boolean registerCustomKey(int device, int key) throws RemoteException;

    boolean unregisterCustomKey(int device, int key) throws RemoteException;

    boolean clearCustomKey(int device) throws RemoteException;
}
