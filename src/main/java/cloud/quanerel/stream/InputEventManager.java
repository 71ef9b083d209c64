/*
 * Declares the contract for an input layer that watches USB devices chosen by a bitmask, takes
 * Android key and motion events, and injects keyboard, relative and absolute mouse, and per-button
 * gamepad input, along with hotkey registration and controller feedback. Only signatures are given
 * here, so what each call does belongs to subclasses.
 */
package cloud.quanerel.stream;

import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class InputEventManager {
    public static final int kUsbControllerType = 1;
    public static final int kUsbMouseType = 2;
    public static final int kUsbKeyboardType = 4;
    /**
     * The type constants are separate bits, so they combine with OR; 1 | 2 | 4 gives 7, covering
     * all three device kinds.
     */
    public static final int kUsbAllTypes = kUsbControllerType | kUsbMouseType | kUsbKeyboardType;

    public static abstract class EventCallback {
    }

    public abstract boolean setEventCallBack(EventCallback callback);

    /**
     * The mask is built from the kUsb constants, for example kUsbMouseType | kUsbKeyboardType = 6
     * for mice and keyboards only.
     */
    public abstract boolean startUsbMonitor(int eventsMask);

    public abstract boolean stopUsbMonitor(int eventsMask);

    public abstract boolean keyEvent(KeyEvent event);

    public abstract boolean motionEvent(MotionEvent event);

    public abstract void sendKey(int key, int behavior);

    public abstract void sendMouse(int x, int y, int button, int wheel);

    public abstract void sendAbsMouse(float absX, float absY);

    public abstract void sendDpadUP(boolean pressed);

    public abstract void sendDpadDown(boolean pressed);

    public abstract void sendDpadLeft(boolean pressed);

    public abstract void sendDpadRight(boolean pressed);

    public abstract void sendA(boolean pressed);

    public abstract void sendB(boolean pressed);

    public abstract void sendX(boolean pressed);

    public abstract void sendY(boolean pressed);

    public abstract void sendStart(boolean pressed);

    public abstract void sendGuide(boolean pressed);

    public abstract void sendBack(boolean pressed);

    public abstract void sendLeftShoulder(boolean pressed);

    public abstract void sendRightShoulder(boolean pressed);

    public abstract void sendLeftThumb(boolean pressed);

    public abstract void sendRightThumb(boolean pressed);

    public abstract void sendLeftThumbXAndY(int x, int y);

    public abstract void sendRightThumbXAndY(int x, int y);

    public abstract void sendTrigger(byte left, byte right);

    public abstract boolean registerHotKey(int modifiers, int key);

    public abstract boolean unregisterHotKey(int modifiers, int key);

    public abstract boolean controllerFeedback(int control, byte low, byte high);
}
