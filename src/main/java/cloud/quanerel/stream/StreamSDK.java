package cloud.quanerel.stream;

import android.os.Build;
import android.util.Log;

import app.input.device.GamepadAdapter;
import app.input.device.KeyboardAdapter;
import app.input.device.MouseAdapter;

import app.text.TextUtils2;

/**
 * Process-wide entry point to the native streaming libraries; obtain it only through getInstance.
 */
public class StreamSDK {
    private static final String TAG = "StreamSDK";
    private static StreamSDK mInstance = null;
    private boolean bStart = false;

    public void setGamepadAdpter(GamepadAdapter adapter) {
        if (adapter == null) {
            return;
        }
        adapter.listener = new GamepadAdapter.GamepadEventListener() {
            @Override
            public void onEvent(int controllerId, GamepadAdapter.GamepadEventData event) {
                // Gamepad events are dropped unless the last start() returned true and stop() has
                // not been called since.
                if (bStart) {
                    onGamepadEvent(controllerId, event.buttonFlags, event.leftTrigger, event.rightTrigger, event.thumbLx,
                            event.thumbLy, event.thumbRx, event.thumbRy);
                }
            }
        };
    }

    public void setKeyboardAdapter(KeyboardAdapter adapter) {
        if (adapter == null) {
            return;
        }
        adapter.listener = new KeyboardAdapter.KeyEventListener() {
            @Override
            public void onEvent(KeyboardAdapter e) {
                onKeyEvent(e.event.key, e.event.keyStatus);
            }
        };
    }

    public void setMouseAdapter(MouseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        adapter.listener = new MouseAdapter.MouseListener() {
            @Override
            public void onEvent(MouseAdapter.MouseData data) {
                // The absolute path is taken when either absolute coordinate is above 1e-7. An
                // absolute position of exactly (0, 0) therefore goes out as a relative event built
                // from x, y, z and key.
                if (data.absoluteX > 0.0000001 || data.absoluteY > 0.0000001) {
                    Log.d(TAG, TextUtils2.startBuilder("onEvent: ").append(data.absoluteX).append(data.absoluteY).toString());
                    OnMouseAbsolutePos(data.absoluteX, data.absoluteY);
                } else {
                    onMouseEvent(data.x, data.y, data.z, data.key);
                }
            }
        };
    }

    // absolute position is only forwarded within [0, 1], with a small tolerance
    private void OnMouseAbsolutePos(float a, float b) {
        // For example, 1.00000005 passes, while 1.001 or -0.01 is dropped without notice.
        if (a > -0.0000001 && a < 1.0000001 && b > -0.0000001 && b < 1.0000001) {
            nativeOnMouseAbsolutePos(a, b);
        }
    }

    private StreamSDK() {
        StringBuilder builder = TextUtils2.startBuilder("sdk version : ");
        int sdkInt = Build.VERSION.SDK_INT;
        TextUtils2.appendIntAndLog(builder, sdkInt, TAG);
        // Runs only on the first getInstance call, so each library is loaded once per process.
        System.loadLibrary("c++_shared");
        System.loadLibrary("socketio");
        System.loadLibrary("quicnet");
    }


    private native boolean nativeStart();

    private native void nativeStop();

    private native int nativeOwtInit(String ip, String clientId, String password, int codecType, int mode);

    private native void nativeUninit();

    private native boolean nativeSetOption(int id, Object var);

    private native boolean nativeSendBusinessData(byte[] data, int size);
    /**
     * 输入方法的上报
     */
    private native void nativeOnKeyEvent(int key, int keyStatus);

    private native void nativeOnMouseEvent(int x, int y, int z, int key);

    // a is cord of absoluteX , b is cord of absoluteY
    private native void nativeOnMouseAbsolutePos(float a, float b);

    private native void nativeOnGamepadEvent(int controllerId, int buttonFlags, byte leftTrigger, byte rightTrigger,
                                             short thumbLx, short thumbLy, short thumbRx, short thumbRy);

    /**
     * 设置回调
     */
    private native void nativeSetOnInfoListener(OnInfoListener listener);

    public static StreamSDK getInstance() {
        if (mInstance == null) {

            synchronized (StreamSDK.class) {
                if (mInstance == null) {
                    mInstance = new StreamSDK();
                }
            }
        }
        return mInstance;
    }


    public void setOnInfoListener(OnInfoListener listener) {
        nativeSetOnInfoListener(listener);
    }


    public void setLoadLibraryFlag(boolean f) {
        Log.e(TAG, "Not implement setLoadLibraryFlag");
    }

    public void sendKeyEvent(int a, int b) {
        nativeOnKeyEvent(a, b);
    }

    //a = keycode, b = key status
    private void onKeyEvent(int a, int b) {
        nativeOnKeyEvent(a, b);
    }


    public void sendMouseEvent(int a, int b, int c, int d) {
        nativeOnMouseEvent(a, b, c, d);
    }

    private void onMouseEvent(int a, int b, int c, int d) {
        nativeOnMouseEvent(a, b, c, d);
    }


    private void onGamepadEvent(int controllerId, int buttonFlags, byte leftTrigger, byte rightTrigger,
                                short thumbLx, short thumbLy, short thumbRx, short thumbRy) {
        nativeOnGamepadEvent(controllerId, buttonFlags, leftTrigger, rightTrigger,
                thumbLx, thumbLy, thumbRx, thumbRy);
    }


    public int owtInit(String ip, String clientId, String password, int codecType, int mode) {
        return nativeOwtInit(ip, clientId, password, codecType, mode);
    }

    public void uninit() {
        nativeUninit();
    }


    public void stop() {
        // The flag is cleared before nativeStop, so gamepad events stop being forwarded before
        // native shutdown begins.
        bStart = false;
        nativeStop();
    }

    public boolean start() {
        // A failed native start leaves bStart false, which keeps gamepad input blocked.
        bStart = nativeStart();
        return bStart;
    }

    /**
     * setOption, passes a config value to the native layer.
     *
     * @return false if any error occurs.
     */
    public boolean setOption(int option, Object var) {
        return nativeSetOption(option, var);
    }

    public boolean sendBusinessData(byte[] data) {

        // The whole array is sent. A null array throws NullPointerException here, before reaching
        // native code.
        return nativeSendBusinessData(data, data.length);
    }

}
