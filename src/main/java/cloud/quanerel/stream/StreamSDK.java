/*
 * Singleton bridge from the app's input adapters and configuration calls to a native streaming
 * library. Creating the instance loads the native libraries, so every native method is reached
 * only after getInstance has run. The adapter setters replace each adapter's listener with one
 * that forwards input to the native side. start stores whether the native start succeeded in
 * bStart and stop clears it, while Option ids go through setOption and native callbacks reach the
 * listener registered with setOnInfoListener.
 */
package cloud.quanerel.stream;

import android.os.Build;
import android.util.Log;

import app.input.device.GamepadAdapter;
import app.input.device.KeyboardAdapter;
import app.input.device.MouseAdapter;

import app.text.StringHelper;

public class StreamSDK {
    private static final String TAG = "StreamSDK";
    private static StreamSDK mInstance = null;
    /**
     * Set from nativeStart's result and cleared by stop; only gamepad forwarding reads it.
     */
    private boolean bStart = false;

    public void setGamepadAdpter(GamepadAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // Overwrites any listener the adapter already had; the gamepad fields pass through
        // unchanged.
        adapter.listener = new GamepadAdapter.GamepadEventListener() {
            @Override
            public void onEvent(int controllerId, GamepadAdapter.GamepadEventData event) {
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
                // Unpacks the adapter's current event into its key code and status.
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
                // An absolute coordinate above 1e-7 selects the absolute path: (0.5, 0) goes to
                // onMouseAbsolutePos, while (0, 0) or negative values fall back to a relative
                // event carrying x, y, wheel z and key.
                if (data.absoluteX > 0.0000001 || data.absoluteY > 0.0000001) {
                    Log.d(TAG, StringHelper.startBuilder("onEvent: ").append(data.absoluteX).append(data.absoluteY).toString());
                    onMouseAbsolutePos(data.absoluteX, data.absoluteY);
                } else {
                    onMouseEvent(data.x, data.y, data.z, data.key);
                }
            }
        };
    }

    // absolute position is only forwarded within [0, 1], with a small tolerance
    private void onMouseAbsolutePos(float x, float y) {
        // Out-of-range positions are dropped silently: x = 1.2 forwards nothing, while x =
        // 1.00000005 passes.
        if (x > -0.0000001 && x < 1.0000001 && y > -0.0000001 && y < 1.0000001) {
            nativeOnMouseAbsolutePos(x, y);
        }
    }

    /**
     * Logs the platform SDK level and then loads the three shared libraries in order; if a library
     * is missing, getInstance throws UnsatisfiedLinkError.
     */
    private StreamSDK() {
        StringBuilder builder = StringHelper.startBuilder("sdk version : ");
        StringHelper.appendIntAndLog(builder, Build.VERSION.SDK_INT, TAG);
        System.loadLibrary("c++_shared");
        System.loadLibrary("socketio");
        System.loadLibrary("quicnet");
    }


    private native boolean nativeStart();

    private native void nativeStop();

    private native int nativeOwtInit(String ip, String clientId, String password, int codecType, int mode);

    private native void nativeUninit();

    private native boolean nativeSetOption(int id, Object value);

    private native boolean nativeSendBusinessData(byte[] data, int size);
    /**
     * 输入方法的上报
     */
    private native void nativeOnKeyEvent(int key, int keyStatus);

    private native void nativeOnMouseEvent(int x, int y, int z, int key);

    private native void nativeOnMouseAbsolutePos(float x, float y);

    private native void nativeOnGamepadEvent(int controllerId, int buttonFlags, byte leftTrigger, byte rightTrigger,
                                             short thumbLx, short thumbLy, short thumbRx, short thumbRy);

    /**
     * 设置回调
     */
    private native void nativeSetOnInfoListener(OnInfoListener listener);

    /**
     * The null check is repeated inside the class lock so that two racing first callers construct
     * only one instance.
     */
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


    /**
     * Ignores its argument and only logs an error; the constructor loads the libraries regardless.
     */
    public void setLoadLibraryFlag(boolean f) {
        Log.e(TAG, "Not implement setLoadLibraryFlag");
    }

    /**
     * Route for callers without an adapter; it makes the same native call as the adapter path.
     */
    public void sendKeyEvent(int key, int keyStatus) {
        nativeOnKeyEvent(key, keyStatus);
    }

    private void onKeyEvent(int key, int keyStatus) {
        nativeOnKeyEvent(key, keyStatus);
    }


    public void sendMouseEvent(int x, int y, int z, int key) {
        nativeOnMouseEvent(x, y, z, key);
    }

    private void onMouseEvent(int x, int y, int z, int key) {
        nativeOnMouseEvent(x, y, z, key);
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


    /**
     * Clears bStart before nativeStop, so gamepad events that arrive during shutdown are dropped.
     */
    public void stop() {
        bStart = false;
        nativeStop();
    }

    /**
     * Stores and returns the native result, so a failed start leaves gamepad forwarding off.
     */
    public boolean start() {
        bStart = nativeStart();
        return bStart;
    }

    /**
     * setOption, passes a config value to the native layer.
     *
     * @return false if any error occurs.
     */
    public boolean setOption(int option, Object value) {
        return nativeSetOption(option, value);
    }

    /**
     * The byte count is data.length, so a null array throws NullPointerException before the native
     * call.
     */
    public boolean sendBusinessData(byte[] data) {

        return nativeSendBusinessData(data, data.length);
    }

}
