/*
 * Receives input sent by a remote client through a Binder event server and routes it into local
 * input adapters and device managers. Android MotionEvent and KeyEvent objects go to the port that
 * PortRegistry finds for them. Keyboard, mouse and gamepad reports go to the three adapters this
 * object creates and hands to StreamSDK in its constructor. Custom-key and USB-monitor requests go
 * to the CustomKeyManager and DeviceManager singletons. The client registers an IEventCallback
 * through the event server, and CallbackHolder, installed as the binding of GamepadDevice and
 * CustomKeyManager, later reads that callback to ask the client about refused USB permissions.
 */
package app.stream.bridge;

import android.os.RemoteException;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.input.device.DeviceManager;
import app.input.device.GamepadAdapter;
import app.input.device.KeyboardAdapter;
import app.input.device.MouseAdapter;
import app.input.device.port.InputPort;
import app.input.device.port.PortRegistry;
import usb.gamepad.driver.GamepadBinding;
import usb.gamepad.driver.GamepadDevice;
import app.stream.input.usb.hid.CustomKeyManager;
import app.stream.util.LogUtil;

import cloud.quanerel.stream.IEventCallback;
import cloud.quanerel.stream.IEventServer;
import cloud.quanerel.stream.IKeyboardEvent;
import cloud.quanerel.stream.IMouseEvent;
import cloud.quanerel.stream.StreamSDK;

public class InputService {

    /**
     * Set by setEventCallBack and read by CallbackHolder; it stays null until the client
     * registers, and a later registration replaces the earlier one.
     */
    public IEventCallback callback;

    /**
     * Binder stub handed to clients by StreamService's getEventServer; its methods touch the
     * adapter fields only when called, so the adapters declared below it are already set by the
     * time any call arrives.
     */
    public IEventServer eventServer = new IEventServer.Stub() {
        @Override
        public boolean setEventCallBack(IEventCallback callback) throws RemoteException {
            InputService.this.callback = callback;

            return true;
        }

        // An event with no InputDevice, or one for which PortRegistry finds no port, is reported
        // as unhandled (false); otherwise the port's own answer is returned.
        @Override
        public boolean motionEvent(MotionEvent event) throws RemoteException {
            LogUtil.log("b", "sdk service recv motionevent ");
            boolean handle = false;
            InputDevice inputDevice = event.getDevice();
            if (inputDevice != null) {
                InputPort port = PortRegistry.instance.findPort(event);
                if (port != null) {
                    LogUtil.log("jsh", "genericMotionEvent ---");
                    handle = port.handleMotionEvent(event);
                }
            }
            return handle;
        }

        // Same routing as motionEvent: the answer is false unless a port exists for the event's
        // device and that port handles the event.
        @Override
        public boolean keyEvent(KeyEvent event) throws RemoteException {
            LogUtil.log("b", "sdk service recv KeyEvent ");
            boolean handle = false;
            InputDevice inputDevice = event.getDevice();
            if (inputDevice != null) {
                InputPort port = PortRegistry.instance.findPort(event);
                if (port != null && handle == false) {
                    handle = port.handleKeyEvent(event);
                }
            }
            return handle;
        }

        // Passes the key and its status straight to the keyboard adapter and always answers false,
        // whatever the adapter does.
        @Override
        public boolean keyboardEvent(IKeyboardEvent keyboardEvent) throws RemoteException {
            LogUtil.log("b", "sdk service recv keyboardEvent ");
            keyboardAdapter.handleKey(keyboardEvent.getKey(), keyboardEvent.getKeystatus());
            return false;
        }

        // Handles three independent parts of one report in order: button bits, relative motion,
        // then absolute position, so a single report can produce up to two listener events.
        @Override
        public boolean mouseEvent(IMouseEvent mouseEvent) throws RemoteException {
            //x, y 为相对鼠标坐标
            int key = mouseEvent.getKey();
            // Within each pair the press bit is tested first, so key 0x3 leaves the left button
            // pressed; key 0x5 presses left and right and leaves the middle button as it was; key
            // 0 skips all three buttons.
            if (key != 0) {// have press key
                // bits come in press/release pairs: 0x1/0x2, 0x4/0x8, 0x10/0x20
                if ((key & 0x1) != 0) {
                    mouseAdapter.setLeftButton(true);
                } else if ((key & 0x2) != 0) {
                    mouseAdapter.setLeftButton(false);
                }

                if ((key & 0x4) != 0) {
                    mouseAdapter.setRightButton(true);
                } else if ((key & 0x8) != 0) {
                    mouseAdapter.setRightButton(false);
                }

                if ((key & 0x10) != 0) {
                    mouseAdapter.setMiddleButton(true);
                } else if ((key & 0x20) != 0) {
                    mouseAdapter.setMiddleButton(false);
                }
            }

            int x = mouseEvent.getX();
            int y = mouseEvent.getY();
            int z = mouseEvent.getZ();
            // A report with x, y and z all zero sends no relative event; the wheel value z travels
            // in the same MouseData as x and y.
            if (x != 0 || y != 0 || z != 0) {
                // MouseData is an inner class of MouseAdapter, so it has to be created through the
                // adapter instance.
                MouseAdapter.MouseData data = mouseAdapter.new MouseData();
                data.x = x;
                data.y = y;
                data.z = z;
                data.type = 0;
                // The listener is read once into a local so the null check and the call see the
                // same object even if the adapter's listener changes in between; with no listener
                // the data is dropped.
                MouseAdapter.MouseListener listener = mouseAdapter.listener;
                if (listener != null) {
                    listener.onEvent(data);
                }
            }

            //x, y 为绝对鼠标坐标 ，
            float ax = mouseEvent.getAbsoluteX();
            float ay = mouseEvent.getAbsoluteY();
            // Both absolute coordinates being zero counts as no absolute position and nothing is
            // sent; this MouseData carries only absoluteX and absoluteY and does not set type.
            if (ax != 0 || ay != 0) {
                Log.d("b", "mouseEvent: x " + ax + "y" + ay);
                MouseAdapter.MouseData data = mouseAdapter.new MouseData();
                data.absoluteX = ax;
                data.absoluteY = ay;
                MouseAdapter.MouseListener listener = mouseAdapter.listener;
                if (listener != null) {
                    listener.onEvent(data);
                }
            }
            // Always false, whether or not anything was forwarded.
            return false;
        }

        @Override
        public void sendLeftThumbXAndY(int Lx, int Ly) throws RemoteException {
            // The ints are narrowed to short by keeping their low 16 bits, so 40000 arrives as
            // -25536, while values from -32768 to 32767 pass unchanged; the right stick below
            // works the same way.
            gamepadAdapter.setLeftStick((short) Lx, (short) Ly);
        }

        @Override
        public void sendRightThumbXAndY(int Rx, int Ry) throws RemoteException {
            gamepadAdapter.setRightStick((short) Rx, (short) Ry);
        }

        @Override
        public void sendTrigger(byte left, byte right) throws RemoteException {
            gamepadAdapter.setTriggers(left, right);
        }

        // Each button method from here on forwards the pressed state to the matching adapter
        // setter; the client's names differ from the adapter's (LeftThumb is L3, LeftShoulder is
        // L1, Guide is Home).
        @Override
        public void sendDpadUP(boolean press) throws RemoteException {
            gamepadAdapter.setDpadUp(press);
        }

        @Override
        public void sendDpadDown(boolean press) throws RemoteException {
            gamepadAdapter.setDpadDown(press);
        }

        @Override
        public void sendDpadLeft(boolean press) throws RemoteException {
            gamepadAdapter.setDpadLeft(press);
        }

        @Override
        public void sendDpadRight(boolean press) throws RemoteException {
            gamepadAdapter.setDpadRight(press);
        }

        @Override
        public void sendStart(boolean press) throws RemoteException {
            gamepadAdapter.setButtonStart(press);
        }

        @Override
        public void sendBack(boolean press) throws RemoteException {
            gamepadAdapter.setButtonBack(press);
        }

        @Override
        public void sendLeftThumb(boolean press) throws RemoteException {
            gamepadAdapter.setButtonL3(press);
        }

        @Override
        public void sendRightThumb(boolean press) throws RemoteException {
            gamepadAdapter.setButtonR3(press);
        }

        @Override
        public void sendLeftShoulder(boolean press) throws RemoteException {
            gamepadAdapter.setButtonL1(press);
        }

        @Override
        public void sendRightShoulder(boolean press) throws RemoteException {
            gamepadAdapter.setButtonR1(press);
        }

        @Override
        public void sendGuide(boolean press) throws RemoteException {
            gamepadAdapter.setButtonHome(press);
        }

        @Override
        public void sendA(boolean press) throws RemoteException {
            gamepadAdapter.setButtonA(press);
        }

        @Override
        public void sendB(boolean press) throws RemoteException {
            gamepadAdapter.setButtonB(press);
        }

        @Override
        public void sendX(boolean press) throws RemoteException {
            gamepadAdapter.setButtonX(press);
        }

        @Override
        public void sendY(boolean press) throws RemoteException {
            gamepadAdapter.setButtonY(press);
        }

        // Rumble for the given player goes straight to DeviceManager, and the answer is always
        // true.
        @Override
        public boolean controllerFeedback(int playerId, byte speedL, byte speedR) throws RemoteException {
            DeviceManager.getInstance().dispatchRumble(playerId, speedL, speedR);
            return true;
        }

        // The type is passed through unchanged, and the answer is false whether or not monitoring
        // began; stopUsbMonitor below behaves the same way.
        @Override
        public boolean startUsbMonitor(int type) throws RemoteException {
            DeviceManager.getInstance().startMonitor(type);
            return false;
        }

        @Override
        public boolean stopUsbMonitor(int device) throws RemoteException {
            DeviceManager.getInstance().stopMonitor(device);
            return false;
        }

        // Only device 1 is accepted, and a key already present keeps its existing CustomKey entry.
        // The map is changed under manager.lock, the same lock unregisterCustomKey takes, and the
        // answer is true even when the device was not accepted.
        @Override
        public boolean registerCustomKey(int device, int key) throws RemoteException {
            CustomKeyManager manager = CustomKeyManager.getInstance();
            synchronized (manager.lock) {
                if (device == 1) {
                    if (!manager.customKeys.containsKey(key)) {
                        manager.customKeys.put(key, manager.new CustomKey(1, key));
                    }
                } else {
                    LogUtil.log("jsh_hid_test", "no implement reigstCustomKeys usbtype : " + device);
                }
            }
            return true;
        }

        // Mirrors registerCustomKey under the same lock: only device 1 entries are removed, a key
        // that is not present is ignored, and the answer is always true.
        @Override
        public boolean unregisterCustomKey(int device, int key) throws RemoteException {
            CustomKeyManager manager = CustomKeyManager.getInstance();
            synchronized (manager.lock) {
                if (device == 1) {
                    if (manager.customKeys.containsKey(key)) {
                        manager.customKeys.remove(Integer.valueOf(key));
                    }
                } else {
                    LogUtil.log("jsh_hid_test", "no implement unregistCustomKeys usbtype : " + device);
                }
            }
            return true;
        }

        @Override
        public boolean clearCustomKey(int device) throws RemoteException {
            LogUtil.logError("b", "not implement");
            return false;
        }
    };

    /**
     * Created lazily by StreamService's getEventServer with double-checked locking; volatile lets
     * other threads see a fully built instance once the reference is non-null.
     */
    public static volatile InputService instance = null;

    /**
     * The three adapters are created with this object and passed to StreamSDK by the constructor,
     * and the event server writes client input into them.
     */
    public KeyboardAdapter keyboardAdapter = new KeyboardAdapter();

    public MouseAdapter mouseAdapter = new MouseAdapter();

    public GamepadAdapter gamepadAdapter = new GamepadAdapter(0);

    public GamepadBinding hidHandler = new CallbackHolder();

    /**
     * Registers the adapters with StreamSDK and installs hidHandler as the static binding of
     * GamepadDevice and CustomKeyManager; because that binding is static, building a second
     * InputService would replace the first one's handler.
     */
    public InputService() {
        StreamSDK.getInstance().setKeyboardAdapter(keyboardAdapter);
        StreamSDK.getInstance().setMouseAdapter(mouseAdapter);
        StreamSDK.getInstance().setGamepadAdpter(gamepadAdapter);

        GamepadDevice.binding = hidHandler;
        CustomKeyManager.getInstance().binding = hidHandler;
    }

    /**
     * The handle the USB drivers, the USB receiver and the custom keys hold: it reaches this
     * service's client callback.
     */
    public class CallbackHolder implements GamepadBinding {
        /**
         * Gives holders of the binding a reference back to the enclosing service.
         */
        public final InputService bridge = InputService.this;

        /** The client's answer; true when it handled the refused permission itself. */
        public boolean requestPermissionFail(int vendorId, int productId) throws RemoteException {
            // The callback is read once into a local so the null test and the call use the same
            // object; with no client registered the answer is false.
            IEventCallback c = bridge.callback;
            return c != null && c.onUsbRequestPermissionFail(vendorId, productId);
        }
    }
}
