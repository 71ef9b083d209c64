/*
 * Serves as the Binder front end of a streaming session: a client drives StreamSDK through the
 * ICloudServer stub and receives SDK notifications through its registered ICloudCallback.
 * infoListener is installed on StreamSDK by owtInit and forwards each notification to that
 * callback. Keyboard events are the exception and go to CustomKeyManager, and controller feedback
 * the client declines falls back to local rumble. start turns on USB monitoring only after the SDK
 * starts, and stop turns it off before the SDK stops. The first request for the event server is
 * what builds InputService and wires its adapters into the SDK.
 */
package app.stream.bridge;

import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import app.input.device.DeviceManager;
import app.stream.input.usb.hid.CustomKeyManager;
import app.stream.util.CodecUtil;
import app.stream.util.LogUtil;

import cloud.quanerel.stream.EventManager;
import cloud.quanerel.stream.ICloudCallback;
import cloud.quanerel.stream.ICloudServer;
import cloud.quanerel.stream.IEventServer;
import cloud.quanerel.stream.OnInfoListener;
import cloud.quanerel.stream.Option;
import cloud.quanerel.stream.StreamSDK;
import cloud.quanerel.stream.WindowType;

import java.util.ArrayList;

public class StreamService {

    /**
     * Set by regster; it stays null until then, and every forward in infoListener is skipped while
     * it is null.
     */
    public ICloudCallback callback;

    /**
     * Each forward prints and swallows the client's RemoteException, so a failed client call does
     * not propagate back into StreamSDK.
     */
    public OnInfoListener infoListener = new OnInfoListener() {
        @Override
        public void onAudioState(int i) {
            if (callback != null) {
                try {
                    callback.onAudioState(i);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onControllerFeedBack(int slot, byte left, byte right) {
            if (callback != null) {
                try {
                    // A true answer means the client took care of the rumble itself, so nothing is
                    // sent locally; with no client registered the feedback is dropped entirely.
                    boolean editFeedback = callback.onControllerFeedBack(slot, left, right);
                    // the client did not handle the feedback, forward it to the local devices
                    if (!editFeedback) {
                        DeviceManager.getInstance().dispatchRumble(slot, left, right);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDataNotify(byte[] bytes) {
            if (callback != null) {
                try {
                    callback.onDataNotify(bytes);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onInputState(int i) {
            if (callback != null) {
                try {
                    callback.onInputState(i);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNetState(int i) {
            if (callback != null) {
                try {
                    callback.onNetState(i);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStatsInfo(String s) {
            if (callback != null) {
                try {
                    callback.onStatsInfo(s);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSystemEvent(int event, int reason, int code) {
            if (callback != null) {
                try {
                    callback.onSystemEvent(event, reason, code);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVideoState(int i) {
            if (callback != null) {
                try {
                    callback.onVideoState(i);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        // Unlike the other notifications this one does not need a registered client; it goes to
        // CustomKeyManager directly.
        @Override
        public void onKeyboardEvent(int keycode, int keyAction) {
            CustomKeyManager.getInstance().sendKeyEvent(keycode, keyAction);
        }
    };


    public static volatile StreamService instance = null;

    /**
     * Double-checked locking on the class object; volatile ensures that a thread seeing a non-null
     * instance also sees it fully built.
     */
    public static StreamService getInstance() {
        if (instance == null) {
            synchronized (StreamService.class) {
                if (instance == null) {
                    instance = new StreamService();
                }
            }
        }

        return instance;
    }

    public ICloudServer server = new ICloudServer.Stub() {
        // Building InputService here also registers its adapters with StreamSDK and installs the
        // USB binding, so input wiring happens on the first request for the event server; later
        // calls return the same stub.
        @Override
        public IEventServer getEventServer() throws RemoteException {
            // lazily create the input service singleton
            if (InputService.instance == null) {
                synchronized (InputService.class) {
                    if (InputService.instance == null) {
                        InputService.instance = new InputService();
                    }
                }
            }
            return InputService.instance.eventServer;
        }

        // The listener is installed before owtInit runs, so any notification from then on passes
        // through infoListener; the codec type comes from CodecUtil, and the result is the SDK's
        // own return value.
        @Override
        public int owtInit(String signaling, String token, String room, int config) throws RemoteException {
            StreamSDK.getInstance().setOnInfoListener(infoListener);

            return StreamSDK.getInstance().owtInit(signaling, token, room, CodecUtil.getCodecType(), config);
        }

        // Replaces any earlier client callback and always answers true.
        @Override
        public boolean regster(ICloudCallback callback) throws RemoteException {
            StreamService.this.callback = callback;
            return true;
        }

        // The type picks the SDK option: the cursor window type sets the cursor surface and the
        // video window type sets the video surface; any other type is logged and answered false.
        @Override
        public boolean attachWindow(int type, Surface surface) throws RemoteException {
            LogUtil.log("a", "attachWindow surface ");

            boolean ret = false;
            if (WindowType.DISPLAY_WINDOW_CURSOR.getValue() == type) {
                ret = StreamSDK.getInstance().setOption(Option.OPTION_SET_CURSOR, surface);
            } else if (WindowType.DISPLAY_WINDOW_VIDEO.getValue() == type) {
                ret = StreamSDK.getInstance().setOption(Option.OPTION_SET_SURFACE, surface);
            } else {
                Log.e("a", "not support this type surface : " + type);
            }

            return ret;
        }

        @Override
        public boolean detachWindow(int type, Surface surface) throws RemoteException {
            return false;
        }

        // The data goes to the SDK as is, and the answer is false regardless of the send.
        @Override
        public boolean sendBusinessData(byte[] data) throws RemoteException {
            StreamSDK.getInstance().sendBusinessData(data);
            return false;
        }

        // The numeric value is handed over as its decimal text, so 30 becomes "30"; the answer is
        // always false.
        @Override
        public boolean setAttribute(int type, int value) throws RemoteException {
            LogUtil.log("a", "setAttribute option : " + type + " value : " + value);
            StreamSDK.getInstance().setOption(type, String.valueOf(value));
            return false;
        }

        @Override
        public void setSDKLogFile(String path) throws RemoteException {
            StreamSDK.getInstance().setOption(Option.OPTION_SET_LOGFILE_PATH_NAME, path);
        }

        // The codec option is set before start, and USB monitoring for all types begins only when
        // start returns true, so a failed start leaves devices unmonitored.
        @Override
        public boolean start() throws RemoteException {
            LogUtil.log("a", "set OPTION_SET_CODEC_TYPE");
            StreamSDK.getInstance().setOption(Option.OPTION_SET_CODEC_TYPE, String.valueOf(CodecUtil.getCodecType()));

            LogUtil.log("a", "start");
            boolean ret = StreamSDK.getInstance().start();
            LogUtil.log("a", "nativeStart ret : " + ret);
            if (ret) {
                LogUtil.log("a", "DeviceManager.start ");
                DeviceManager.getInstance().startMonitor(EventManager.USB_ALL_TYPES);
                LogUtil.log("a", "DeviceManager.start ...");
            }
            return ret;
        }

        // Reverses start: USB monitoring stops before the SDK stops.
        @Override
        public void stop() throws RemoteException {
            LogUtil.log("a", "stop...");
            DeviceManager.getInstance().stopMonitor(EventManager.USB_ALL_TYPES);
            StreamSDK.getInstance().stop();
        }

        @Override
        public void uninit() throws RemoteException {
            StreamSDK.getInstance().uninit();
        }

        @Override
        public void videoScale(float scale) throws RemoteException {
            // The scale is sent as text, so 1.5f becomes "1.5".
            StreamSDK.getInstance().setOption(Option.OPTION_RENDER_SCALE, String.valueOf(scale));
        }

        @Override
        public void videoTranslate(int translateX, int translateY) throws RemoteException {
            // The offsets travel as a two-element list in x, y order.
            ArrayList<Integer> coords = new ArrayList<>();
            coords.add(translateX);
            coords.add(translateY);
            StreamSDK.getInstance().setOption(Option.OPTION_RENDER_TRANSLATE, coords);
        }

        @Override
        public void updateClipboard(String string) throws RemoteException {
            StreamSDK.getInstance().setOption(Option.OPTION_UPDATE_CLIPBOARD, string);
        }
    };
}
