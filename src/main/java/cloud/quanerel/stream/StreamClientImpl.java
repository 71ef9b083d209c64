/*
 * Wraps a native streaming library: a process-wide instance loads the shared libraries,
 * initializes a session, starts and stops the stream, and relays settings, data and input to
 * native calls. Input sources are hooked up by bind methods that install listeners, which go
 * through the static forward helpers to the dispatch methods and then into native code. The
 * streaming flag, set by startStream and cleared by stopStream, gates only gamepad input; keys and
 * mouse go through whether or not a stream is running.
 */
package cloud.quanerel.stream;

import input.GamepadInput;
import input.KeyInput;
import input.MouseInput;

public class StreamClientImpl {
    public static final String TAG = "StreamClientImpl";
    public static StreamClientImpl instance;

    /**
     * Checks for null before and after taking the class lock, so the lock is only taken while no
     * instance exists and a second thread that waited on it does not build another one.
     */
    public static StreamClientImpl getInstance() {
        if (instance == null) {
            synchronized (StreamClientImpl.class) {
                if (instance == null) {
                    instance = new StreamClientImpl();
                }
            }
        }

        return instance;
    }

    public final native void nativeSetOnStreamInfoListener(OnStreamInfoListener listener);

    public final native int nativeOwtInit(String conductor_url, String room_id, String user_name,
            int width, int height);

    public final native boolean nativeStartStream();

    public final native void nativeStopStream();

    public final native boolean nativeUpdateSettings(int eSetting, Object value);

    public final native boolean nativeSendData(byte[] data, int data_len);

    public final native void nativeOnKeyEvent(int vkCode, int flags);

    public final native void nativeOnMouseEvent(int x, int y, int buttons, int flags);

    public final native void nativeOnAbsMouseEvent(float x, float y);

    public final native void nativeOnGamepadEvent(int value, int gamepad, byte left_trigger,
            byte right_trigger, short left_thumb_x, short left_thumb_y, short right_thumb_x,
            short right_thumb_y);

    public final native void nativeUninit();

    public boolean streaming = false;

    /**
     * Each construction loads the three native libraries, which the native methods need before
     * their first call.
     */
    public StreamClientImpl() {
        System.loadLibrary("c++_shared");
        System.loadLibrary("socketio");
        System.loadLibrary("quicnet");
    }

    public int owtInit(String conductor_url, String room_id, String user_name, int width,
            int height) {
        return nativeOwtInit(conductor_url, room_id, user_name, width, height);
    }

    public void setStreamInfoListener(OnStreamInfoListener listener) {
        nativeSetOnStreamInfoListener(listener);
    }

    /**
     * The flag takes the native result, so a failed start leaves streaming false and gamepad
     * events stay unsent.
     */
    public boolean startStream() {
        boolean startResult = nativeStartStream();
        streaming = startResult;
        return streaming;
    }

    /**
     * The flag drops before the native stop, so gamepad listeners stop forwarding before the
     * stream is torn down.
     */
    public void stopStream() {
        streaming = false;
        nativeStopStream();
    }

    public boolean updateSettings(int key, Object value) {
        return nativeUpdateSettings(key, value);
    }

    /**
     * The length always comes from the array itself, so the whole array is sent, and a null array
     * throws before the native call.
     */
    public boolean sendData(byte[] data) {
        return nativeSendData(data, data.length);
    }

    public void sendKeyEvent(int vkCode, int flags) {
        nativeOnKeyEvent(vkCode, flags);

        return;
    }

    public void sendMouseEvent(int x, int y, int buttons, int flags) {
        nativeOnMouseEvent(x, y, buttons, flags);

        return;
    }

    public void uninit() {
        nativeUninit();
    }

    /**
     * Replaces any listener already on the source; a null source is ignored without error.
     */
    public void bindKeyListener(KeyInput keyEventSource) {
        if (keyEventSource == null)
            return;

        keyEventSource.listener = new KeyInput.KeyListener() {
            @Override
            public void onKey(KeyInput ev) {
                forwardKey(StreamClientImpl.this, ev.state.keyCode, ev.state.flags);
            }
        };
    }

    public void bindMouseListener(MouseInput mouseEvent) {
        if (mouseEvent == null)
            return;

        mouseEvent.listener = new MouseInput.MouseListener() {
            @Override
            public void onMouse(MouseInput.MouseState ev) {
                // a non-zero absolute position takes precedence over relative movement
                if (ev.absX > 1.e-07 || ev.absY > 1.e-07) {
                    // Only a positive value counts as set: absX 0 with absY 0.5 takes this branch,
                    // while both at 0 or both negative fall back to relative movement.
                    forwardAbsMouse(StreamClientImpl.this, ev.absX, ev.absY);
                } else {
                    forwardMouse(StreamClientImpl.this, ev.x, ev.y, ev.buttons, ev.wheel);
                }
            }
        };
    }

    public void bindGamepadListener(GamepadInput gamepadEvent) {
        if (gamepadEvent == null)
            return;

        gamepadEvent.listener = new GamepadInput.GamepadListener() {
            @Override
            public void onGamepad(int controllerIdx, GamepadInput.GamepadState ev) {
                // Gamepad state is dropped while not streaming; the key and mouse listeners have
                // no such check.
                if (isStreaming(StreamClientImpl.this)) {
                    forwardGamepad(StreamClientImpl.this, controllerIdx, ev.buttons, ev.leftTrigger,
                            ev.rightTrigger, ev.leftThumbX, ev.leftThumbY, ev.rightThumbX,
                            ev.rightThumbY);
                }
            }
        };
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Each static forward helper only calls the matching dispatch method on the given instance.
     */
    public static void forwardKey(StreamClientImpl UBolt, int key, int mask) {
        UBolt.dispatchKey(key, mask);
    }

    public static void forwardMouse(StreamClientImpl UBolt, int x, int y, int buttons, int wheel) {
        UBolt.dispatchMouse(x, y, buttons, wheel);
    }

    public static void forwardAbsMouse(StreamClientImpl UBolt, float x, float y) {
        UBolt.dispatchAbsMouse(x, y);
    }

    public static void forwardGamepad(StreamClientImpl UBolt, int controllerIdx, int button,
            byte leftTrigger, byte rightTrigger, short leftJoystickX, short leftJoystickY,
            short rightJoystickX, short rightJoystickY) {
        UBolt.dispatchGamepad(controllerIdx, button, leftTrigger, rightTrigger,
                leftJoystickX, leftJoystickY, rightJoystickX, rightJoystickY);
    }

    public static boolean isStreaming(StreamClientImpl UBolt) {
        return UBolt.streaming;
    }

    /**
     * The wheel value is passed in the native flags slot.
     */
    public final void dispatchMouse(int x, int y, int buttons, int wheel) {
        nativeOnMouseEvent(x, y, buttons, wheel);
    }

    /**
     * The bounds allow 1e-7 of slack, so exactly 0 and 1 pass; x 0.5 with y 1.2 fails the check
     * and nothing is sent.
     */
    public final void dispatchAbsMouse(float x, float y) {
        // absolute coordinates are normalized to [0, 1]
        if (!(x > -1.e-07 && x < 1.0000001 && y > -1.e-07 && y < 1.0000001))
            return;
        nativeOnAbsMouseEvent(x, y);
    }

    public final void dispatchKey(int key, int mask) {
        nativeOnKeyEvent(key, mask);
    }

    public final void dispatchGamepad(int controllerIdx, int button, byte leftTrigger,
            byte rightTrigger, short leftJoystickX, short leftJoystickY, short rightJoystickX,
            short rightJoystickY) {
        nativeOnGamepadEvent(controllerIdx, button, leftTrigger, rightTrigger, leftJoystickX,
                leftJoystickY, rightJoystickX, rightJoystickY);
    }
}
