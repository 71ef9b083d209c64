/*
 * Sets up shared input and USB state when the service is created, returns the stream server's
 * binder to clients, and tears everything down on destroy. onCreate fills the DeviceManager
 * singleton with this context, system managers, a USB broadcast filter and four slots. It also
 * registers four default input ports in the shared PortRegistry and makes sure CustomKeyManager
 * has a UsbManager and a key map. USB monitoring starts only after all of that is assigned.
 * onDestroy stops monitoring, shuts down StreamSDK and ends the process.
 */
package cloud.quanerel.service;

import app.usb.receiver.UsbEventReceiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.util.Log;
import android.view.InputDevice;

import app.input.device.DeviceManager;
import app.input.device.port.GamepadPort;
import app.input.device.port.InputPort;
import app.input.device.port.PortRegistry;
import app.input.device.port.KeyboardPort;
import app.input.device.port.MousePort;
import app.stream.input.usb.hid.CustomKeyManager;
import app.stream.bridge.StreamService;
import app.stream.util.LogUtil;

import cloud.quanerel.stream.EventManager;
import cloud.quanerel.stream.StreamSDK;

import java.util.HashMap;
import java.util.Objects;

public class CloudService extends Service
{

    @Override
    public IBinder onBind(Intent intent)
    {
        LogUtil.log("CloudService", "binded packname : " + intent.getPackage());
        // Every bind, from any package, gets the binder of the same StreamService server; a null
        // package in the intent just logs as "null".
        return StreamService.getInstance().server.asBinder();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Throws NullPointerException if the StreamService singleton is missing, so creation fails
        // before any device state is touched.
        Objects.requireNonNull(StreamService.getInstance());
        Log.d("a", "cloudServiceimpl init context: " + this);

        DeviceManager deviceManager = DeviceManager.getInstance();
        // The service itself becomes the context held by the process-wide DeviceManager.
        deviceManager.context = this;
        LogUtil.log("dev_hid_test", "DeviceManager init");

        // Default ports: sources are InputDevice source flags, -1 matches any vendor/product
        InputPort keyboardPort = new KeyboardPort();
        keyboardPort.sources = InputDevice.SOURCE_KEYBOARD;
        keyboardPort.productId = -1;
        keyboardPort.vendorId = -1;
        // Ports go into one shared list in this order: keyboard, relative mouse, mouse, gamepad.
        PortRegistry.instance.ports.add(keyboardPort);

        InputPort relativeMousePort = new MousePort();
        relativeMousePort.sources = InputDevice.SOURCE_MOUSE_RELATIVE;
        relativeMousePort.productId = -1;
        relativeMousePort.vendorId = -1;
        PortRegistry.instance.ports.add(relativeMousePort);

        InputPort mousePort = new MousePort();
        mousePort.sources = InputDevice.SOURCE_MOUSE;
        mousePort.productId = -1;
        mousePort.vendorId = -1;
        PortRegistry.instance.ports.add(mousePort);

        InputPort gamepadPort = new GamepadPort();
        // Unlike the other ports, the gamepad port is tied to one vendor/product pair instead of
        // the -1 wildcard.
        gamepadPort.productId = 765;
        gamepadPort.vendorId = 1118;
        // The OR-ed flags let this one port cover keyboard, gamepad and joystick sources together.
        gamepadPort.sources = InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK;
        PortRegistry.instance.ports.add(gamepadPort);

        deviceManager.usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        CustomKeyManager customKeyManager = CustomKeyManager.getInstance();
        UsbManager usbManager = deviceManager.usbManager;
        // An existing UsbManager or key map is kept, so values set elsewhere are not overwritten.
        if (customKeyManager.usbManager == null) {
            customKeyManager.usbManager = usbManager;
        }
        if (customKeyManager.customKeys == null) {
            customKeyManager.customKeys = new HashMap<>();
        }

        deviceManager.inputManager = (InputManager) getSystemService(Context.INPUT_SERVICE);
        deviceManager.usbReceiver = new UsbEventReceiver(deviceManager);
        deviceManager.usbFilter = new IntentFilter();
        deviceManager.usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        deviceManager.usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // Besides attach and detach, the filter accepts two custom action strings, so the receiver
        // gets internally sent broadcasts too.
        deviceManager.usbFilter.addAction("usb.permission");
        deviceManager.usbFilter.addAction(DeviceManager.fakeDetachAction);
        // Creates slots 0 to 3, each built through the DeviceManager instance because Slot is an
        // inner class, with false as its second argument.
        for (int i = 0; i < 4; i++) {
            deviceManager.getSlots().add(i, deviceManager.new Slot(i, false));
        }
        // All USB device types are monitored; onDestroy stops the same mask.
        deviceManager.startMonitor(EventManager.USB_ALL_TYPES);
        LogUtil.log("CloudService", "cloud sdk service oncreate");
    }

    @Override
    public void onDestroy()
    {
        Objects.requireNonNull(StreamService.getInstance());
        LogUtil.log("a", "uinit stop 1");
        // Uses the same type mask that onCreate started.
        DeviceManager.getInstance().stopMonitor(EventManager.USB_ALL_TYPES);
        // The info listener is cleared first, then the SDK is stopped, then uninitialised.
        StreamSDK.getInstance().setOnInfoListener(null);
        StreamSDK.getInstance().stop();
        LogUtil.log("a", "uinit stop 2");
        StreamSDK.getInstance().uninit();
        LogUtil.log("a", "uinit unint end");
        super.onDestroy();
        LogUtil.log("CloudService", "onDestroy");
        // Exiting the process discards all singleton state (DeviceManager, PortRegistry,
        // CustomKeyManager), so the next start begins empty.
        System.exit(0);
    }
}
