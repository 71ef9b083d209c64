/*
 * Process-wide singleton holding two lock-guarded collections: custom keys registered by key code,
 * and attached USB devices that expose at least one HID interface. sendKeyEvent drops events for
 * unregistered keys and forwards the rest to the remote callback, reached through binding cast to
 * InputService.CallbackHolder. Nothing is sent while binding or that callback is null.
 * checkHidDevice, removeDevice and removeAllDevices keep the device list in step with attach and
 * detach events.
 */
package app.stream.input.usb.hid;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.RemoteException;

import app.stream.bridge.InputService;
import usb.gamepad.driver.GamepadBinding;

import cloud.quanerel.stream.IEventCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom keys the client registered (IEventServer.registerCustomKey): keyboard events the engine
 * reports for them go to the client's onCustomKey. Also keeps the USB HID devices that are no
 * gamepads.
 */
public class CustomKeyManager {
    private static CustomKeyManager instance;

    /**
     * Guards customKeys and hidDevices; any other code that touches those collections must hold it
     * too.
     */
    public final Object lock = new Object();
    public UsbManager usbManager;
    public GamepadBinding binding;
    /**
     * Keyed by key code. sendKeyEvent checks only whether a key is present and never reads the
     * CustomKey value.
     */
    public Map<Integer, CustomKey> customKeys = new HashMap<>();
    public final List<UsbDevice> hidDevices = new ArrayList<>();

    public class CustomKey {
        public final int device;
        public final int key;

        public CustomKey(int device, int key) {
            this.device = device;
            this.key = key;
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized CustomKeyManager getInstance() {
        if (instance == null) {
            instance = new CustomKeyManager();
        }
        return instance;
    }

    public void sendKeyEvent(int key, int status) {
        // The lock covers only the lookup; the remote call below runs outside it, so a slow client
        // cannot block registration or device updates.
        synchronized (lock) {
            if (!customKeys.containsKey(key)) {
                return;
            }
        }
        if (binding != null) {
            // The cast assumes binding is an InputService.CallbackHolder; any other GamepadBinding
            // throws ClassCastException here.
            IEventCallback callback = ((InputService.CallbackHolder) binding).bridge.callback;
            if (callback != null) {
                try {
                    callback.onCustomKey(key, status);
                } catch (RemoteException e) {
                    // A failed binder call is only logged and the event is dropped; there is no
                    // retry.
                    e.printStackTrace();
                }
            }
        }
    }

    public void checkHidDevice(UsbDevice device) {
        // Every interface is scanned, because a HID interface need not be the first one.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                synchronized (lock) {
                    // The contains check relies on UsbDevice equality, so checking the same device
                    // twice adds it only once.
                    if (!hidDevices.contains(device)) {
                        hidDevices.add(device);
                    }
                }
                // Returns after the first HID interface is found; a device with none is never
                // added.
                return;
            }
        }
    }

    public void removeDevice(UsbDevice device) {
        synchronized (lock) {
            // Removing a device that is not in the list does nothing.
            hidDevices.remove(device);
        }
    }

    public void removeAllDevices() {
        synchronized (lock) {
            hidDevices.clear();
        }
    }
}
