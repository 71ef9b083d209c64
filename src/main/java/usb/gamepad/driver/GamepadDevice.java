package usb.gamepad.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import app.input.device.GamepadAdapter;

import cloud.quanerel.stream.StreamSDK;

/**
 * A USB gamepad in one slot, run by its driver: init gives the slot's adapter to StreamSDK and
 * starts the USB control; reports fill the adapter; vibrate writes the driver's rumble packet;
 * release stops it.
 */
public abstract class GamepadDevice {
    /** the input service's handle to its client callback; null until the service is up */
    public static GamepadBinding binding;

    public final UsbDevice device;
    public final UsbDeviceConnection connection;
    public final int index;
    /** the slot DeviceManager gave the device, the same as index */
    public final int slot;
    public GamepadAdapter adapter;
    public UsbControl control;

    public GamepadDevice(UsbDevice device, UsbDeviceConnection connection, int index) {
        this.device = device;
        this.connection = connection;
        this.index = index;
        this.slot = index;
    }

    public boolean init() {
        adapter = new GamepadAdapter(index);
        StreamSDK.getInstance().setGamepadAdpter(adapter);
        control = new UsbControl(device, connection);
        return control.start();
    }

    public boolean vibrate(byte left, byte right) {
        return setVibration(left, right);
    }

    public abstract boolean setVibration(byte left, byte right);

    public void release() {
        if (control != null) {
            control.stop();
        }
        connection.close();
    }
}
