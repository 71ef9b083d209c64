/*
 * Declares a Binder IPC contract for a remote stream service, together with the client-side and
 * service-side code that carries each call between processes. A caller turns an IBinder into an
 * ICloudServer with Stub.asInterface. In another process that yields a Proxy, which writes each
 * call's arguments into a Parcel under a numeric code and reads the result back from the reply.
 * The service subclasses Stub, whose onTransact reads the same fields in the same order and calls
 * the matching abstract method. Both sides must agree on codes, argument order and encodings:
 * booleans travel as ints, and a nullable Surface sits behind a presence flag. One process-wide
 * fallback, set once through setDefaultImpl, receives a call when the remote side reports it did
 * not handle that code.
 */
package cloud.quanerel.stream;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

/**
 * Every method declares RemoteException because a Proxy call can fail in transport; a Stub
 * subclass in the same process is called directly without any Parcel.
 */
public interface ICloudServer extends IInterface {
    /**
     * The service extends this class and implements the interface methods. The Stub object is
     * itself the binder handed to other processes, and onTransact turns their incoming parcels
     * back into method calls.
     */
    public static abstract class Stub extends Binder implements ICloudServer {
        /**
         * Each Proxy call writes this token first, and each onTransact case checks it with
         * enforceInterface. attachInterface and queryLocalInterface also use it as the lookup key,
         * so both sides must hold the identical string.
         */
        private static final String DESCRIPTOR = "cloud.quanerel.stream.ICloudServer";
        /**
         * Codes run 1 to 14 and must stay unique; the Proxy methods and onTransact both use these
         * constants.
         */
        public static final int TRANSACTION_attachWindow = 6;
        public static final int TRANSACTION_detachWindow = 7;
        public static final int TRANSACTION_getEventServer = 10;
        public static final int TRANSACTION_owtInit = 1;
        public static final int TRANSACTION_regster = 8;
        public static final int TRANSACTION_sendBusinessData = 9;
        public static final int TRANSACTION_setAttribute = 5;
        public static final int TRANSACTION_setSDKLogFile = 14;
        public static final int TRANSACTION_start = 3;
        public static final int TRANSACTION_stop = 4;
        public static final int TRANSACTION_uninit = 2;
        public static final int TRANSACTION_updateClipboard = 13;
        public static final int TRANSACTION_videoScale = 12;
        public static final int TRANSACTION_videoTranslate = 11;

        public static class Proxy implements ICloudServer {
            /**
             * Static, so one fallback is shared by every Proxy in the process; it is assigned only
             * through Stub.setDefaultImpl.
             */
            public static ICloudServer sDefaultImpl;
            /**
             * The remote binder that every call is sent through; asBinder hands it back unchanged.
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
            public boolean attachWindow(int windowId, Surface surface) throws RemoteException {
                // Stays false unless the reply's int is nonzero or the fallback returns true.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(windowId);
                    // A presence flag precedes the Surface so the receiver knows whether a Surface
                    // follows: 1 means it is written next, 0 means null. onTransact reads the flag
                    // before deciding to unparcel.
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The fallback runs only when transact returns false (the remote side did not
                    // handle the code) and a default implementation is set. In every other case
                    // the reply parcel is read.
                    if (this.mRemote.transact(Stub.TRANSACTION_attachWindow, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // The service writes an exception header before any result, so this call
                        // must come first. It rethrows a recorded exception, and only then is the
                        // int that follows read.
                        reply.readException();
                        // Booleans travel as ints: the service writes 1 for true and 0 for false,
                        // and any nonzero value here becomes true.
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                    } else {
                        result = Stub.getDefaultImpl().attachWindow(windowId, surface);
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws. Neither parcel may be used after this point.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean detachWindow(int windowId, Surface surface) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(windowId);
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Uses the same encoding as attachWindow (window id, presence flag, optional
                    // Surface) but a different code.
                    if (this.mRemote.transact(Stub.TRANSACTION_detachWindow, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                    } else {
                        result = Stub.getDefaultImpl().detachWindow(windowId, surface);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IEventServer getEventServer() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // No arguments follow the token; the whole answer is a single binder in the
                    // reply.
                    if (this.mRemote.transact(Stub.TRANSACTION_getEventServer, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The service's object arrives as a strong binder and is wrapped through
                        // IEventServer.Stub.asInterface, so the caller gets a typed interface
                        // rather than a raw IBinder.
                        return cloud.quanerel.stream.IEventServer.Stub.asInterface(reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getEventServer();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same token every call writes, for code that inspects the proxy.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public int owtInit(String ip, String clientId, String password, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The order ip, clientId, password, mode must match the order in which the
                    // owtInit case of onTransact reads them; swapping two writes would silently
                    // swap the values received.
                    data.writeString(ip);
                    data.writeString(clientId);
                    data.writeString(password);
                    data.writeInt(mode);
                    if (this.mRemote.transact(Stub.TRANSACTION_owtInit, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The service's int result is returned unchanged; Default answers 0 for
                        // this call.
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().owtInit(ip, clientId, password, mode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean regster(ICloudCallback callback) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The callback crosses processes as its binder, and a null callback is sent as
                    // a null binder. The service rewraps it with ICloudCallback.Stub.asInterface
                    // and can use it to call back into this process.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (this.mRemote.transact(Stub.TRANSACTION_regster, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                    } else {
                        result = Stub.getDefaultImpl().regster(callback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean sendBusinessData(byte[] payload) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Parcel records a null array as length -1, and the service's createByteArray
                    // turns that back into null. An empty array stays empty, so null and
                    // zero-length payloads stay distinct.
                    data.writeByteArray(payload);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendBusinessData, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                    } else {
                        result = Stub.getDefaultImpl().sendBusinessData(payload);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean setAttribute(int key, int value) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The key is written before the value, and onTransact reads two ints in that
                    // same order.
                    data.writeInt(key);
                    data.writeInt(value);
                    if (this.mRemote.transact(Stub.TRANSACTION_setAttribute, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                    } else {
                        result = Stub.getDefaultImpl().setAttribute(key, value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setSDKLogFile(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(path);
                    // For void calls the reply holds only the exception header, so after
                    // readException nothing remains to read.
                    if (this.mRemote.transact(Stub.TRANSACTION_setSDKLogFile, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setSDKLogFile(path);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean start() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the token is sent; the result comes back as an int flag like the other
                    // boolean calls.
                    if (this.mRemote.transact(Stub.TRANSACTION_start, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                    } else {
                        result = Stub.getDefaultImpl().start();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // No result is read, but readException still reports a failure the service
                    // recorded.
                    if (this.mRemote.transact(Stub.TRANSACTION_stop, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().stop();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void uninit() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_uninit, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().uninit();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateClipboard(String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null text is written as a null string, and the service's readString
                    // returns null for it.
                    data.writeString(text);
                    if (this.mRemote.transact(Stub.TRANSACTION_updateClipboard, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().updateClipboard(text);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void videoScale(float scale) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The scale is carried as a float, read with readFloat on the service side.
                    data.writeFloat(scale);
                    if (this.mRemote.transact(Stub.TRANSACTION_videoScale, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().videoScale(scale);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void videoTranslate(int x, int y) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // x is written before y; the service passes them to videoTranslate in the
                    // order read.
                    data.writeInt(x);
                    data.writeInt(y);
                    if (this.mRemote.transact(Stub.TRANSACTION_videoTranslate, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().videoTranslate(x, y);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself and same-process callers skip marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A binder that resolves locally to an ICloudServer is returned as
         * is. Any other binder, usually one from another process, is wrapped in a new Proxy each
         * time.
         */
        public static ICloudServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object registered under this descriptor but of
            // another type from being cast; such a binder is treated as remote.
            if (localInterface == null || !(localInterface instanceof ICloudServer)) {
                return new Proxy(binder);
            }
            return (ICloudServer) localInterface;
        }

        public static ICloudServer getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * One-shot: a second call after a successful one throws, and null is refused with false
         * without touching the slot. For example, setDefaultImpl(new Default()) returns true, and
         * a later call with anything throws.
         */
        public static boolean setDefaultImpl(ICloudServer impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query, answered at the bottom by
            // writing DESCRIPTOR instead of dispatching.
            if (code != INTERFACE_TRANSACTION) {
                String descriptor = DESCRIPTOR;
                // Starts true and is cleared only when a boolean method returns false, so each
                // boolean case writes 1 or 0 from it.
                boolean result = true;
                IBinder binder = null;
                Surface surface = null;
                IEventServer eventServer;
                switch (code) {
                    case TRANSACTION_owtInit:
                        // Checks that the caller wrote this interface's token first, and consumes
                        // it so the arguments can be read next.
                        data.enforceInterface(descriptor);
                        // Java evaluates arguments left to right, so the three strings and the int
                        // are read in the order the Proxy wrote them. The variable code is reused
                        // to hold the int result.
                        code = owtInit(data.readString(), data.readString(), data.readString(), data.readInt());
                        // The exception header is written before the result, matching the Proxy's
                        // readException followed by readInt.
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_uninit:
                        data.enforceInterface(descriptor);
                        uninit();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_start:
                        data.enforceInterface(descriptor);
                        boolean start = start();
                        reply.writeNoException();
                        if (!start) {
                            result = false;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_stop:
                        data.enforceInterface(descriptor);
                        stop();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setAttribute:
                        data.enforceInterface(descriptor);
                        boolean attribute = setAttribute(data.readInt(), data.readInt());
                        reply.writeNoException();
                        if (!attribute) {
                            result = false;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_attachWindow:
                        data.enforceInterface(descriptor);
                        // flags is reused to hold the window id, because the transaction flags are
                        // not needed once the call is dispatched.
                        flags = data.readInt();
                        if (data.readInt() != 0) {
                            // A Surface is unparcelled only when the presence flag is nonzero;
                            // otherwise surface stays null and null is passed on.
                            surface = Surface.CREATOR.createFromParcel(data);
                        }
                        boolean attachWindow = attachWindow(flags, surface);
                        reply.writeNoException();
                        if (!attachWindow) {
                            result = false;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_detachWindow:
                        data.enforceInterface(descriptor);
                        flags = data.readInt();
                        if (data.readInt() != 0) {
                            surface = Surface.CREATOR.createFromParcel(data);
                        }
                        boolean detachWindow = detachWindow(flags, surface);
                        reply.writeNoException();
                        if (!detachWindow) {
                            result = false;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_regster:
                        data.enforceInterface(descriptor);
                        // A null binder from the caller goes through
                        // ICloudCallback.Stub.asInterface before regster sees it, so the null case
                        // depends on that class.
                        boolean regster = regster(cloud.quanerel.stream.ICloudCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (!regster) {
                            result = false;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_sendBusinessData:
                        data.enforceInterface(descriptor);
                        // createByteArray returns null when the Proxy sent a null array, so
                        // sendBusinessData must accept null.
                        boolean sendBusinessData = sendBusinessData(data.createByteArray());
                        reply.writeNoException();
                        if (!sendBusinessData) {
                            result = false;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_getEventServer:
                        data.enforceInterface(descriptor);
                        eventServer = getEventServer();
                        reply.writeNoException();
                        // A null event server is sent as a null binder; otherwise its binder is
                        // sent so the caller can build its own proxy from it.
                        if (eventServer != null) {
                            binder = eventServer.asBinder();
                        }
                        reply.writeStrongBinder(binder);
                        return true;
                    case TRANSACTION_videoTranslate:
                        data.enforceInterface(descriptor);
                        videoTranslate(data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_videoScale:
                        data.enforceInterface(descriptor);
                        videoScale(data.readFloat());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_updateClipboard:
                        data.enforceInterface(descriptor);
                        updateClipboard(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setSDKLogFile:
                        data.enforceInterface(descriptor);
                        setSDKLogFile(data.readString());
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 14 are left to Binder.onTransact.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // The answer to INTERFACE_TRANSACTION, letting a caller learn which interface this
            // binder serves.
            reply.writeString(DESCRIPTOR);
            return true;
        }
    }

    /**
     * A do-nothing implementation: boolean calls answer false, owtInit answers 0, getEventServer
     * answers null and void calls return at once. One instance can be passed to setDefaultImpl as
     * the fallback.
     */
    class Default implements ICloudServer {
        @Override
        public IBinder asBinder() {
            // There is no binder behind this object, so asInterface and transact cannot be used on
            // it.
            return null;
        }

        @Override
        public boolean attachWindow(int windowId, Surface surface) {
            return false;
        }

        @Override
        public boolean detachWindow(int windowId, Surface surface) {
            return false;
        }

        @Override
        public IEventServer getEventServer() {
            return null;
        }

        @Override
        public int owtInit(String ip, String clientId, String password, int mode) {
            // The same 0 a caller gets when the fallback handles owtInit.
            return 0;
        }

        @Override
        public boolean regster(ICloudCallback callback) {
            return false;
        }

        @Override
        public boolean sendBusinessData(byte[] payload) {
            return false;
        }

        @Override
        public boolean setAttribute(int key, int value) {
            return false;
        }

        @Override
        public void setSDKLogFile(String path) {}

        @Override
        public boolean start() {
            return false;
        }

        @Override
        public void stop() {}

        @Override
        public void uninit() {}

        @Override
        public void updateClipboard(String text) {}

        @Override
        public void videoScale(float scale) {}

        @Override
        public void videoTranslate(int x, int y) {}
    }

    /**
     * Through a Proxy, the window id and the optional Surface are sent, and true is returned only
     * if the service's method returned true.
     */
    boolean attachWindow(int windowId, Surface surface) throws RemoteException;

    boolean detachWindow(int windowId, Surface surface) throws RemoteException;

    /**
     * May return null when the service has no event server; through a Proxy the answer is rebuilt
     * from the binder in the reply.
     */
    IEventServer getEventServer() throws RemoteException;

    /**
     * Through a Proxy, the int from the service comes back unchanged; the three strings may be
     * null.
     */
    int owtInit(String ip, String clientId, String password, int mode) throws RemoteException;

    /**
     * The callback reaches the service as a binder, and the result follows the same 1 or 0
     * encoding.
     */
    boolean regster(ICloudCallback callback) throws RemoteException;

    boolean sendBusinessData(byte[] payload) throws RemoteException;

    boolean setAttribute(int key, int value) throws RemoteException;

    void setSDKLogFile(String path) throws RemoteException;

    /**
     * Takes no arguments; through a Proxy only the result flag is read back.
     */
    boolean start() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Through a Proxy this returns once the service has run uninit, since the call is synchronous.
     */
    void uninit() throws RemoteException;

    void updateClipboard(String text) throws RemoteException;

    void videoScale(float scale) throws RemoteException;

    /**
     * The two ints keep their order across the call: x is sent first, y second.
     */
    void videoTranslate(int x, int y) throws RemoteException;
}
