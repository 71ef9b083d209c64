package app.input.device.port;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One kind of local input device (keyboard, mouse, gamepad) whose key and motion events the
 * service turns into engine input. The registry picks the port by the device's sources and ids.
 */
public abstract class InputPort {
    /** InputDevice source flags of the devices this port serves */
    public int sources;
    /** -1 matches any vendor or product */
    public int vendorId = -1;
    public int productId = -1;
    /** 0 for gamepad ports, to which DeviceManager binds the gamepad slots */
    public int type;

    public abstract boolean handleKeyEvent(KeyEvent event);

    public abstract boolean handleMotionEvent(MotionEvent event);
}
