/*
 * Defines the input contract: forwarding Android key and motion events, keyboard and mouse events,
 * virtual gamepad buttons, sticks and triggers, controller rumble, custom key registration, and
 * USB monitoring by device type. A nested EventCallback carries controller events, voltage, custom
 * keys and USB permission failures back to the caller. The type constants are distinct bits, and
 * CloudService passes USB_ALL_TYPES to DeviceManager's monitor calls.
 */
package cloud.quanerel.stream;

import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class EventManager {
    /**
     * 7 is 1 | 2 | 4, so it covers controller, mouse and keyboard at once; controller plus mouse
     * alone would be 3.
     */
    public static final int USB_ALL_TYPES = 7;
    public static final int USB_CONTROLLER_TYPE = 1;
    public static final int USB_KEYBOARD_TYPE = 4;
    public static final int USB_MOUSE_TYPE = 2;

    public abstract boolean clearCustomKey(int index);

    /**
     * Motor strengths are Java bytes, so they are signed and range from -128 to 127.
     */
    public abstract boolean controllerFeedback(int index, byte leftMotor, byte rightMotor);

    public abstract boolean keyEvent(KeyEvent keyEvent);

    public abstract boolean keyboardEvent(IKeyboardEvent keyboardEvent);

    public abstract boolean motionEvent(MotionEvent motionEvent);

    public abstract boolean mouseEvent(IMouseEvent mouseEvent);

    public abstract boolean registerCustomKey(int index, int keyCode);

    public abstract void sendA(boolean pressed);

    public abstract void sendB(boolean pressed);

    public abstract void sendBack(boolean pressed);

    public abstract void sendDpadDown(boolean pressed);

    public abstract void sendDpadLeft(boolean pressed);

    public abstract void sendDpadRight(boolean pressed);

    public abstract void sendDpadUP(boolean pressed);

    public abstract void sendGuide(boolean pressed);

    public abstract void sendLeftShoulder(boolean pressed);

    public abstract void sendLeftThumb(boolean pressed);

    public abstract void sendLeftThumbXAndY(int x, int y);

    public abstract void sendRightShoulder(boolean pressed);

    public abstract void sendRightThumb(boolean pressed);

    public abstract void sendRightThumbXAndY(int x, int y);

    public abstract void sendStart(boolean pressed);

    /**
     * Both trigger values are single signed bytes, passed together in one call.
     */
    public abstract void sendTrigger(byte left, byte right);

    public abstract void sendX(boolean pressed);

    public abstract void sendY(boolean pressed);

    public abstract boolean setEventCallBack(EventCallback eventCallback);

    /**
     * Because the type constants are separate bits, they can be OR-ed into one argument.
     */
    public abstract boolean startUsbMonitor(int type);

    public abstract boolean stopUsbMonitor(int type);

    public abstract boolean unregisterCustomKey(int index, int keyCode);

    /**
     * Subclasses must implement every callback; only the USB permission failure callback returns a
     * value, a boolean given the device's vendor and product ids.
     */
    public static abstract class EventCallback {
        public abstract void onControllerVoltage(int index, float voltage);

        public abstract void onCustomKey(int index, int keyCode);

        public abstract void onEventButtonA(boolean pressed);

        public abstract void onEventButtonB(boolean pressed);

        public abstract void onEventButtonBack(boolean pressed);

        public abstract void onEventButtonHome(boolean pressed);

        public abstract void onEventButtonL1(boolean pressed);

        public abstract void onEventButtonR1(boolean pressed);

        public abstract void onEventButtonStart(boolean pressed);

        public abstract void onEventButtonX(boolean pressed);

        public abstract void onEventButtonY(boolean pressed);

        public abstract void onEventDpadDown(boolean pressed);

        public abstract void onEventDpadLeft(boolean pressed);

        public abstract void onEventDpadRight(boolean pressed);

        public abstract void onEventDpadUp(boolean pressed);

        public abstract void onEventLeftThumb(int x, int y);

        public abstract void onEventRightThumb(int x, int y);

        public abstract void onEventTrigger(byte left, byte right);

        public abstract boolean onUsbRequestPermissionFail(int vendorId, int productId);
    }
}
