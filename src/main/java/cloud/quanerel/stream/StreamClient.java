/*
 * Wraps a bound Android service behind a process-wide singleton. qdesk_init stores the context and
 * ids, then binds with a fixed action, category and package. The ServiceConnection callbacks then
 * publish the ICloudServer proxy in mCloudServerSvr, register iCloudCallback on it and hand its
 * event server to EventManagerImpl. Public stream calls read mCloudServerSvr under mLock and
 * forward to it, returning false, 0 or nothing when no proxy is present, while remote callbacks
 * flow back to whatever Callback and EventCallback the app has set. Readiness changes and
 * reconnect attempts travel as messages to a private HandlerThread, and qdesk_uninit clears
 * bInited so that queued retries stop.
 */
package cloud.quanerel.stream;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import app.stream.util.LogUtil;

public class StreamClient {
    private static String TAG = StreamClient.class.getSimpleName();
    /**
     * Package that isInstalled looks up; when it is present, connect binds to it instead of the
     * host app's own package.
     */
    private static final String PKG_NAME = "cloud.quanerel.server";
    private static final String ACTION = "deeplink.intent.action.SERVICE_ACTION";
    private static final String CATEGORY = "deeplink.intent.category.SERVICE_CATEGORY";

    /**
     * Delay in milliseconds before each reconnect attempt; with TRY_CONNECT_MAX of 20, the retry
     * loop spans about 20 × 5000 ms = 100 s after a disconnect.
     */
    private static final int TRY_CONNECT_DELAY_TIMEOUT = 5000;
    private static final int TRY_CONNECT_MAX = 20;

    /**
     * Set in onServiceConnected and cleared by onServiceDisconnected and qdesk_uninit; every
     * forwarding method and the retry loop test it for null.
     */
    private ICloudServer mCloudServerSvr = null;
    private static StreamClient mManager = null;
    private Object mLock = new Object();
    /**
     * Counts retry-loop bind attempts since the last connect or disconnect event; onMessage stops
     * rescheduling once it reaches TRY_CONNECT_MAX.
     */
    private int mTryConnectCnt = 0;
    private Context mContext;
    /**
     * Becomes true at the end of onServiceConnected and false on disconnect or uninit; qdesk_init
     * uses it to answer ReadyCallback at once instead of binding again.
     */
    private boolean bReady = false;
    /**
     * Recomputed by each qdesk_init that is not already ready, and read by connect to choose the
     * target package.
     */
    private boolean bInstalled = false;
    /**
     * Gate for the retry loop: TRY_CONNECT messages only bind while this is true, so clearing it
     * in qdesk_uninit turns any queued retry into a no-op.
     */
    public volatile boolean bInited = false;
    private HidConnectMode mode = HidConnectMode.HID_CONNECT_MODE_AUTO;
    /**
     * Reused across reconnects; onConnected refreshes its event server reference and
     * onDisconnected clears it.
     */
    private EventManagerImpl mEventManager = new EventManagerImpl();
    public volatile  String m_clientid;
    /**
     * Both are set by qdesk_init; qdesk_connect puts m_companyid in front of the ip it sends.
     */
    public volatile  String m_companyid;



    /**
     * Message codes for mHandler; onMessage acts on the first two, and any other code, NOTIFY_MSG
     * included, falls to its default branch and does nothing.
     */
    public static class HandleMsgWhat {
        public static final int CLOUDSERVICE_TRY_CONNECT = 0;
        public static final int CLOUDSERVICE_ON_READY = 1;
        public static final int NOTIFY_MSG = 100;

        private HandleMsgWhat() {}
    }

    /**
     * Receives true after each successful bind, and also when qdesk_init is repeated while already
     * ready, and false after each lost connection.
     */
    public abstract static class ReadyCallback {
        public abstract void onReady(boolean ready);
    }

    /**
     * Local receiver for iCloudCallback; for onControllerFeedBack, the boolean it returns goes
     * back to the remote caller.
     */
    public abstract static class Callback {
        public abstract void onVideoState(int state);
        public abstract void onAudioState(int state);
        public abstract void onSystemEvent(int category, int type, int sub);
        public abstract void onInputState(int state);
        public abstract void onStatsInfo(String info);
        public abstract void onNetState(int state);
        public abstract void onDataNotify(byte[] data);
        public abstract boolean onControllerFeedBack(int index, byte left, byte right);

    }

    /**
     * LogUtil.debugEnabled is static, so the setting is process-wide; it also gates the error log
     * written when the retry loop gives up in onMessage.
     */
    public void enableDebug(boolean enable) {
        LogUtil.debugEnabled = enable;
    }

    /**
     * Bridges input in both directions: outgoing send and event methods forward to the remote
     * IEventServer obtained on connect, and mIEventCallback relays remote input back to the app's
     * EventCallback.
     */
    public class EventManagerImpl extends EventManager {
        /**
         * Binder stub handed to the remote event server in onConnected. Each method reads
         * mEventCallback at call time, so a callback set later takes effect without
         * re-registering, and events that arrive while no callback is set are dropped.
         */
        private IEventCallback mIEventCallback = new IEventCallback.Stub() {
            @Override
            public void onEventButtonA(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventButtonA(down);
                }
            }

            @Override
            public void onEventButtonB(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventButtonB(down);
                }
            }

            @Override
            public void onEventButtonX(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventButtonX(down);
                }
            }

            @Override
            public void onEventButtonY(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventButtonY(down);
                }
            }

            @Override
            public void onEventTrigger(byte leftTrigger, byte rightTrigger) {
                if(mEventCallback != null) {
                    mEventCallback.onEventTrigger(leftTrigger, rightTrigger);
                }
            }

            @Override
            public void onEventLeftThumb(int xaxis, int yaxis) {
                if(mEventCallback != null) {
                    mEventCallback.onEventLeftThumb(xaxis, yaxis);
                }
            }

            @Override
            public void onEventRightThumb(int xaxis, int yaxis) {
                if(mEventCallback != null) {
                    mEventCallback.onEventRightThumb(xaxis, yaxis);
                }
            }

            @Override
            public void onEventButtonBack(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventButtonBack(down);
                }
            }

            @Override
            public void onEventButtonHome(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventButtonHome(down);
                }
            }

            @Override
            public void onEventButtonStart(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventButtonStart(down);
                }
            }

            @Override
            public void onEventButtonL1(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventButtonL1(down);
                }
            }

            @Override
            public void onEventButtonR1(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventButtonR1(down);
                }
            }

            @Override
            public void onEventDpadUp(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventDpadUp(down);
                }
            }

            @Override
            public void onEventDpadDown(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventDpadDown(down);
                }
            }

            @Override
            public void onEventDpadLeft(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventDpadLeft(down);
                }
            }

            @Override
            public void onEventDpadRight(boolean down) {
                if(mEventCallback != null) {
                    mEventCallback.onEventDpadRight(down);
                }
            }

            @Override
            public void onCustomKey(int keyCode, int keyType) {
                if(mEventCallback != null) {
                    mEventCallback.onCustomKey(keyCode, keyType);
                }
            }

            // Returns the app's answer to the service, or false when no EventCallback is set.
            @Override
            public boolean onUsbRequestPermissionFail(int count, int maxCount) {
                if(mEventCallback != null) {
                    return mEventCallback.onUsbRequestPermissionFail(count, maxCount);
                }
                return false;
            }

            @Override
            public void onControllerVoltage(int index, float value) {
                if(mEventCallback != null) {
                    mEventCallback.onControllerVoltage(index, value);
                }
            }
        };

        /**
         * Private, so StreamClient is the only creator, giving one instance per client.
         */
        private EventManagerImpl() {}

        /**
         * Like every outgoing method below, copies mEventServerSvr into a local first, so the null
         * check and the call use the same reference even if onDisconnected clears the field in
         * between; any exception, not only RemoteException, is printed and reported as false.
         */
        @Override
        public boolean controllerFeedback(int index, byte left, byte right) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    return iEventServer.controllerFeedback(index, left, right);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean mouseEvent(IMouseEvent mouseEvent) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                   return iEventServer.mouseEvent(mouseEvent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean keyboardEvent(IKeyboardEvent keyboardEvent) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                   return iEventServer.keyboardEvent(keyboardEvent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean keyEvent(KeyEvent keyEvent) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    return iEventServer.keyEvent(keyEvent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean motionEvent(MotionEvent motionEvent) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    // Written once per forwarded motion event, and only when an event server is
                    // present.
                    LogUtil.logInfo(TAG, "motionEvent");
                    return iEventServer.motionEvent(motionEvent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean registerCustomKey(int keyCode, int keyType) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    return iEventServer.registerCustomKey(keyCode, keyType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean clearCustomKey(int keyType) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    return iEventServer.clearCustomKey(keyType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean startUsbMonitor(int usbType) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    return iEventServer.startUsbMonitor(usbType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean stopUsbMonitor(int usbType) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    return iEventServer.stopUsbMonitor(usbType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean unregisterCustomKey(int keyCode, int keyType) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    return iEventServer.unregisterCustomKey(keyCode, keyType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        /**
         * Stores the app callback locally and always returns true; the remote side only ever holds
         * mIEventCallback.
         */
        @Override
        public boolean setEventCallBack(EventCallback eventCallback) {
            this.mEventCallback = eventCallback;
            return true;
        }

        /**
         * The void send methods follow the same pattern as the boolean ones but return nothing, so
         * a call made while disconnected, or one that fails remotely, is dropped without any sign
         * to the caller.
         */
        @Override
        public void sendA(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendA(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendB(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendB(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendX(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendX(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendY(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendY(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendTrigger(byte leftTrigger, byte rightTrigger) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendTrigger(leftTrigger, rightTrigger);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendLeftThumb(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendLeftThumb(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendRightThumb(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendRightThumb(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendLeftThumbXAndY(int xAxis, int yAxis) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendLeftThumbXAndY(xAxis, yAxis);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendRightThumbXAndY(int xAxis, int yAxis) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendRightThumbXAndY(xAxis, yAxis);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendStart(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendStart(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendBack(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendBack(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendGuide(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendGuide(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendLeftShoulder(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendLeftShoulder(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendRightShoulder(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendRightShoulder(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendDpadUP(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendDpadUP(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendDpadDown(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendDpadDown(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendDpadLeft(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendDpadLeft(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void sendDpadRight(boolean down) {
            IEventServer iEventServer = mEventServerSvr;
            if(iEventServer != null) {
                try {
                    iEventServer.sendDpadRight(down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Null means every outgoing call above returns false or does nothing.
         */
        private IEventServer mEventServerSvr;
        /**
         * Written by setEventCallBack and read by the stub for each incoming event.
         */
        private EventCallback mEventCallback;

        /**
         * Must run after mCloudServerSvr is set. If getEventServer throws, the field keeps its
         * previous value, which is null after any disconnect; if setEventCallBack throws, sending
         * still works but no input is relayed back.
         */
        public void onConnected() {
            try {
                mEventServerSvr = mCloudServerSvr.getEventServer();
                mEventServerSvr.setEventCallBack(mIEventCallback);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        public void onDisconnected() {
            mEventServerSvr = null;
        }

    }


    /**
     * Registered with the server through regster in onServiceConnected; each callback forwards to
     * mCallback when one is set and is dropped otherwise, so setCallback may be called before or
     * after binding.
     */
    private ICloudCallback iCloudCallback = new ICloudCallback.Stub() {
        @Override
        public void onVideoState(int state) {
            if(mCallback != null) mCallback.onVideoState(state);
        }

        @Override
        public void onAudioState(int state) {
            if(mCallback != null) mCallback.onAudioState(state);
        }

        @Override
        public void onSystemEvent(int category, int type, int sub) {
            if(mCallback != null) mCallback.onSystemEvent(category, type, sub);
        }

        @Override
        public void onInputState(int state) {
            if(mCallback != null) mCallback.onInputState(state);
        }

        @Override
        public void onStatsInfo(String info) {
            if(mCallback != null) mCallback.onStatsInfo(info);
        }

        @Override
        public void onNetState(int state) {
            if(mCallback != null) mCallback.onNetState(state);
        }

        @Override
        public void onDataNotify(byte[] data) {
            if(mCallback != null) mCallback.onDataNotify(data);
        }

        @Override
        public boolean onControllerFeedBack(int index, byte left, byte right) {
            // With no Callback set, the result is false and a warning is logged; with one set, its
            // answer is returned directly and nothing is logged.
            boolean ret = false;

            if(mCallback != null) {
                return mCallback.onControllerFeedBack(index, left, right);
            }
            LogUtil.logWarning(TAG, "onControllerFeedBack ret : " + ret);

            return ret;
        }
    };

    /**
     * The same connection object is passed to every bindService call and to unbindService, so
     * retries and qdesk_uninit all act on one binding.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            LogUtil.logInfo(TAG, "onServiceConnected");
            // Runs on the main thread, and the order matters. mCloudServerSvr must be set before
            // mEventManager.onConnected(), which fetches the event server from it. Pending retries
            // are dropped so a queued attempt does not bind a second time.
            mTryConnectCnt = 0;
            mHandler.removeMessages(HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT);
            mCloudServerSvr = ICloudServer.Stub.asInterface(service);
            mEventManager.onConnected();
            mHandler.sendMessage(mHandler.obtainMessage(HandleMsgWhat.CLOUDSERVICE_ON_READY, 1, 0));

            try {
                // A failed registration is only printed; bReady still becomes true, so stream
                // calls work but no Callback events arrive for this binding.
                mCloudServerSvr.regster(iCloudCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            bReady = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.logInfo(TAG, "onServiceDisconnected: " + name + " will be try connect");
            bReady = false;
            mCloudServerSvr = null;
            // Resetting the counter and dropping pending retries before scheduling one new
            // TRY_CONNECT 5000 ms later means each disconnect starts a fresh run of up to 20
            // attempts.
            mTryConnectCnt = 0;
            // Clears the event server, so outgoing input calls do nothing until the next
            // onConnected.
            mEventManager.onDisconnected();
            mHandler.removeMessages(HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT);
            // ReadyCallback hears false through the handler thread before the first retry runs.
            mHandler.sendMessage(mHandler.obtainMessage(HandleMsgWhat.CLOUDSERVICE_ON_READY, 0, 0));
            mHandler.sendEmptyMessageDelayed(HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT, TRY_CONNECT_DELAY_TIMEOUT);
        }
    };


    /**
     * Can be replaced at any time through setCallback; iCloudCallback reads it for each event.
     */
    private Callback mCallback;
    /**
     * Overwritten by every qdesk_init call; the three-argument form passes null and so removes a
     * callback set earlier.
     */
    private ReadyCallback mReadyCallback;
    
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Started in the constructor; mHandler delivers its messages on this thread's looper.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * Runs on the "cloud.quanerel.sdk Handler" thread, so ReadyCallback is never invoked on the
     * main thread. An arg1 of 1 means ready, anything else not ready.
     */
    private void onMessage(Message msg) {
        switch (msg.what) {
            case HandleMsgWhat.CLOUDSERVICE_ON_READY:
                if(null != mReadyCallback) {
                    mReadyCallback.onReady(msg.arg1 == 1);
                }
                break;
            case HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT:
                // No retry happens after qdesk_uninit, when bInited is false, or once
                // onServiceConnected has set the proxy.
                if(mCloudServerSvr == null && bInited) {
                    connect();
                    // Attempts 1 through 19 each schedule another one; the 20th leaves the count
                    // at 20, so nothing more is scheduled until the next connect or disconnect
                    // event resets it.
                    mTryConnectCnt++;
                    if (mTryConnectCnt < TRY_CONNECT_MAX) {
                        mHandler.sendEmptyMessageDelayed(HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT, TRY_CONNECT_DELAY_TIMEOUT);
                    } else {
                        if (LogUtil.debugEnabled) {
                            Log.e("dlc-sdk::1.2.1.0", "[" + TAG + "] try connect count >= " + TRY_CONNECT_MAX + " cancel connect");
                        }
                    }
                }
                break;

            default:

                break;
        }
    }

    /**
     * Private, so getInstance is the only way in; the handler overrides dispatchMessage rather
     * than handleMessage, so every message it receives goes straight to onMessage by its what
     * code.
     */
    private StreamClient() {
        mHandlerThread = new HandlerThread("cloud.quanerel.sdk Handler");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void dispatchMessage(Message msg) {

                StreamClient.this.onMessage(msg);
            }
        };
    }
    
    private boolean checkPermission() {
        boolean bRet = true;
        return bRet;
    }

    /**
     * Needs mContext, so it is only reached after qdesk_init. The target is PKG_NAME when
     * isInstalled found it and otherwise the host app's own package, where the action and category
     * must then match a service the app declares; the result is bindService's, true when binding
     * is under way.
     */
    private boolean connect() {

        // Java monitors are reentrant, so the call from qdesk_init, which already holds mLock,
        // does not block.
        synchronized (mLock) {
            String packageName = !bInstalled ? mContext.getApplicationInfo().packageName : PKG_NAME;
            LogUtil.logInfo(TAG, "connect packageName : " + packageName + " Action : " +
                ACTION + " catecory :  " + CATEGORY);

            Intent intent = new Intent(ACTION);
            intent.addCategory(CATEGORY);
            intent.setPackage(packageName);
            return mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Double-checked creation under the class lock: the first call builds the instance and starts
     * its handler thread, and later calls return that same object.
     */
    public static StreamClient getInstance() {
        if(mManager == null) {

            synchronized (StreamClient.class) {
                if(mManager == null) {
                    mManager = new StreamClient();
                }
            }
        }

        return mManager;
    }

    /**
     * True when PackageManager resolves PKG_NAME; NameNotFoundException gives false after its
     * trace is printed. GET_SERVICES only asks for the service list to be filled in, and the list
     * is not inspected here.
     */
    private boolean isInstalled() {
        boolean installed = false;
        PackageInfo pkginfo = null;
        try {
            pkginfo = mContext.getPackageManager().getPackageInfo(PKG_NAME, PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        LogUtil.logInfo(TAG, "pkginfo : " + pkginfo);
        LogUtil.logInfo(TAG, "package name : " + (pkginfo != null ? pkginfo.packageName : "null"));
        installed = pkginfo != null;

        return installed;
    }

    /**
     * Passes the enum's int value and the Surface to the service and returns its answer; gives
     * false when no proxy is held or on RemoteException.
     */
    public boolean attachWindow(WindowType windowType, Surface window) {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if(iCloudServer != null) {
                try {
                    return iCloudServer.attachWindow(windowType.getValue(), window);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * Counterpart of attachWindow, with the same false cases.
     */
    public boolean detachWindow(WindowType windowType, Surface window) {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if(iCloudServer != null) {
                try {
                    return iCloudServer.detachWindow(windowType.getValue(), window);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * Asks the service to uninit without unbinding; returns false only when that remote call
     * throws, and true when it succeeds or no proxy exists.
     */
    public boolean disconnect() {

        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if (iCloudServer != null) {
                try {
                    iCloudServer.uninit();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return true;
        }
    }

    public EventManager getEventManager() {
        return mEventManager;
    }

    /**
     * True only between the end of onServiceConnected and the next disconnect or qdesk_uninit.
     */
    public boolean isReady() {
        return bReady;
    }

    public int qdesk_connect(String ip, String clientId, String password, int mode) {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if (iCloudServer != null) {
                try {
                    return iCloudServer.owtInit(m_companyid + ip, clientId, password, mode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return 3000;
                }
            }
            return 0;
        }
    }

    /**
     * Same as the four-argument form with no ReadyCallback, which also clears any callback set by
     * an earlier call.
     */
    public StreamClient qdesk_init(String company_id, String ua, Context context) {
        return qdesk_init(company_id, ua, context, null);
    }

    /**
     * Can be called repeatedly: it always refreshes the context, the callback and the ids. If
     * already ready, it only posts ON_READY with arg1 1 and returns, skipping the install check,
     * the bind and the mode reset. Otherwise it binds at once when no proxy exists; this first
     * bind schedules no retry, so the retry loop starts only after a disconnect.
     */
    public StreamClient qdesk_init(String company_id, String ua, Context context, ReadyCallback callback) {
        LogUtil.logInfo(TAG, "init ...");

        synchronized (mLock) {
            // Set before connecting so that later TRY_CONNECT messages are allowed to bind.
            bInited = true;
            mContext = context;
            mReadyCallback = callback;
            this.m_clientid = ua;
            this.m_companyid = company_id;

            if(bReady) {
                mHandler.sendMessage(mHandler.obtainMessage(HandleMsgWhat.CLOUDSERVICE_ON_READY, 1, 0));
                return this;
            }

            bInstalled = isInstalled();

            // connect service
            if(mCloudServerSvr == null) {
                connect();
            }
        }

        // Runs outside mLock, and only on the path where the client was not already ready.
        mode = HidConnectMode.HID_CONNECT_MODE_AUTO;

        return this;
    }

    /**
     * Forwards raw bytes through sendBusinessData; returns false when no proxy is held or on
     * RemoteException.
     */
    public boolean qdesk_send_data(byte[] data) {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if(iCloudServer != null) {
                try {
                    return iCloudServer.sendBusinessData(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * Works only once per init and always returns true. bInited is cleared first so queued retries
     * give up, and disconnect() asks the service to uninit before unbindService. Android does not
     * call onServiceDisconnected after an explicit unbind, so the proxy, event server, ready flag
     * and counter are reset here, and no ready-false message is sent.
     */
    public boolean qdesk_uninit() {

        synchronized (mLock) {
            if (bInited) {
                bInited = false;
                disconnect();
                mContext.unbindService(connection);
                mEventManager.onDisconnected();
                bReady = false;
                mCloudServerSvr = null;
                mTryConnectCnt = 0;
            }

            return true;
        }
    }

    /**
     * Sends the attribute's int value together with attrVal; returns false when no proxy is held
     * or on RemoteException.
     */
    public boolean setAttribute(StreamAttrId attrId, int attrVal) {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if (iCloudServer != null) {
                try {
                    return iCloudServer.setAttribute(attrId.getValue(), attrVal);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * The void forwarding methods from here on do nothing when no proxy is held and only print a
     * RemoteException, so callers get no sign of failure.
     */
    public void setSDKLogfile(String logFile) {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if (iCloudServer != null) {
                try {
                    iCloudServer.setSDKLogFile(logFile);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the service's result; a RemoteException falls through to false, as does having no
     * proxy.
     */
    public boolean startStream() {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if (iCloudServer != null) {
                try {
                    return iCloudServer.start();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
    }

    public void stopStream() {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if (iCloudServer != null) {
                try {
                    iCloudServer.stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards the scale factor as given; no range is checked on this side.
     */
    public void videoScale(float scale) {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if (iCloudServer != null) {
                try {
                    iCloudServer.videoScale(scale);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards the offsets as given; no bounds are checked on this side.
     */
    public void videoTranslate(int dx, int dy) {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if (iCloudServer != null) {
                try {
                    iCloudServer.videoTranslate(dx, dy);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Pushes the text to the service under mLock; nothing is kept for a later connection if no
     * proxy is held.
     */
    public void updateClipboard(String charSequence) {
        synchronized (mLock) {
            ICloudServer iCloudServer = mCloudServerSvr;
            if (iCloudServer != null) {
                try {
                    iCloudServer.updateClipboard(charSequence);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
