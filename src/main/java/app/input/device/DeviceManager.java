/*
 * Assigns up to four gamepad slots to two kinds of controller and keeps the slot table consistent
 * as devices come and go. Raw USB gamepads are opened through UsbManager, driven by a driver
 * object kept in devices, and keyed by USB device name. System input devices are kept in
 * deviceSlots, keyed by input device id. Both paths claim a slot with allocateSlot and report the
 * slot number to StreamSDK as created. On removal they free the slot and report it as destroyed.
 * startMonitor and stopMonitor register or unregister the USB receiver and the input listener
 * according to bits in usbTypes, recording what is active in monitorFlags under lock.
 */
package app.input.device;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputDevice;

import usb.gamepad.driver.GamepadDevice;
import usb.gamepad.driver.QanbaGamepadDriver;
import usb.gamepad.driver.VibrationGamepadDriver;
import app.stream.input.usb.hid.CustomKeyManager;
import app.input.device.port.GamepadPort;
import app.input.device.port.InputPort;
import app.input.device.port.PortRegistry;
import app.stream.util.LogUtil;

import cloud.quanerel.stream.Option;
import cloud.quanerel.stream.StreamSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 1、入口启动后，获取PAD 及连接的USB设备
 * 2、管理USB广播、输入设备回调
 */
public class DeviceManager {


    /**
     * One entry per gamepad slot; only the in-use flag is tracked.
     */
    public class Slot {
        public boolean inUse;

        /**
         * The id argument is not stored, so a slot's number is only its index in slots.
         */
        public Slot(int id, boolean inuse) {
            this.inUse = inuse;
        }
    }

    /**
     * Indexed by slot number; allocateSlot reads indices 0 to 3, so the list must already hold
     * four entries before any device is added.
     */
    public ArrayList<Slot> slots = new ArrayList<Slot>();
    public Context context = null;
    public InputManager.InputDeviceListener inputListener = new InputListener();
    public UsbManager usbManager;
    public BroadcastReceiver usbReceiver;

    public InputManager inputManager;
    public IntentFilter usbFilter;
    /**
     * Guards monitorFlags changes in start/stopDeviceMonitor; this is a different monitor from the
     * one the synchronized methods take on this instance.
     */
    public Object lock = new Object();


    /**
     * USB device name to driver; each driver carries the slot it was given.
     */
    public static Map<String, GamepadDevice> devices = new HashMap<>();//只有USB方式走GamepadDevice
    /**
     * Input device id, as a string, to the slot it holds.
     */
    public static Map<String, Integer> deviceSlots = new HashMap<>();
    public static String fakeDetachAction = "cloud.quanerel.cloud.game.USB_DEVICE_FAKE_DETACHED";
    /**
     * Forwards add and remove events to this manager so system input devices take and free slots
     * as they appear; change events are only logged.
     */
    public class InputListener implements InputManager.InputDeviceListener {

        @Override
        public void onInputDeviceAdded(int deviceId) {
            DeviceManager.this.addInputDevice(deviceId);
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            DeviceManager.this.removeInputDevice(deviceId);
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            LogUtil.log("dev_hid_test", "onInputDeviceChanged: " + deviceId);
        }
    }

    /**
     * Synchronized on the same instance monitor as the add and remove methods, so callers inside
     * those methods re-enter without blocking.
     */
    public final synchronized ArrayList<Slot> getSlots() {
        return slots;
    }


    /**
     * Claims a slot for a system input device that matches one of the listed vendor/product pairs
     * or the exact source mask, and wires a GamepadAdapter into the first gamepad port.
     */
    public final synchronized void registerInputDevice(InputDevice inputDevice) {

        int keyType = -1;
        if (inputDevice != null ){
            if(inputDevice.getVendorId() == 0x45e && inputDevice.getProductId() == 0x28e)
                keyType = 1;
            else if(inputDevice.getVendorId() == 0x45e && inputDevice.getProductId() == 0x2fd)
                keyType = 2;
            else if( inputDevice.getSources() == 0x1000511 )
                keyType = 3;

        }
        // Any device that matched none of the cases, or a null device, leaves keyType at -1 and is
        // ignored.
        if (keyType != -1) {
            final String deviceId = String.valueOf(inputDevice.getId());
            // Re-adding an id that already holds a slot does nothing, so the full scan from
            // addInputDevice(-1) can repeat without using extra slots.
            if (deviceSlots.containsKey(deviceId))
                return;

            int slot = allocateSlot();
            if (slot >= 0) {

                LogUtil.log("dev_hid_test", "addInputDevice: " + inputDevice.getSources() + " deviceId:" + inputDevice.getId());
                deviceSlots.put(deviceId, slot);

                // 绑定到第一个类型为0的端口
                for (InputPort port : PortRegistry.instance.ports) {
                    // Only the first port of type 0 gets the adapter, and it is cast to
                    // GamepadPort.
                    if (port.type != 0) {
                        continue;
                    }
                    GamepadPort gamepadPort = (GamepadPort) port;
                    GamepadAdapter adapter = new GamepadAdapter(slot);
                    gamepadPort.adapters.put(slot, adapter);
                    StreamSDK.getInstance().setGamepadAdpter(adapter);
                    break;
                }

                // Sent whether or not a type-0 port was found; if no slot is free, nothing is
                // recorded and no option is sent.
                StreamSDK.getInstance().setOption(Option.OPTION_SET_GAMEPAD_CREATE, String.valueOf(slot));
            }

        }
    }

    /**
     * Finds the USB driver holding the slot and forwards both motor levels; returns false when no
     * USB driver holds that slot, for example a slot taken by a system input device.
     */
    public boolean dispatchRumble(int slot ,byte lv,byte rv){

        boolean ret = false;

        for (String key : devices.keySet()) {
            if(devices.get(key).slot == slot) {
                devices.get(key).vibrate(lv,rv);
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * With removeAll false, a device known in devices is torn down in this order: free its slot,
     * report destroy, release the driver, drop the map entry. Any other device is passed to
     * CustomKeyManager. Always returns true.
     */
    public final synchronized boolean removeUsbDevice(UsbDevice removeUsbDevice, boolean removeAll) {
        if (!removeAll) {
            if (devices.containsKey(removeUsbDevice.getDeviceName())) {
                getSlots().get(devices.get(removeUsbDevice.getDeviceName()).slot).inUse = false;

                StreamSDK.getInstance().setOption(Option.OPTION_SET_GAMEPAD_DESTORY, String.valueOf(devices.get(removeUsbDevice.getDeviceName()).slot));

                devices.get(removeUsbDevice.getDeviceName()).release();

                devices.remove(removeUsbDevice.getDeviceName());
            } else
                CustomKeyManager.getInstance().removeDevice(removeUsbDevice);

        } else {
            // Removing through the iterator lets the map shrink during the loop;
            // removeUsbDevice(null, true) is valid because this branch never reads the device
            // argument.
            Iterator<String> iterator = devices.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                getSlots().get(devices.get(key).slot).inUse = false;
                StreamSDK.getInstance().setOption(Option.OPTION_SET_GAMEPAD_DESTORY, String.valueOf(devices.get(key).slot));
                devices.get(key).release();
                iterator.remove();
            }
            CustomKeyManager.getInstance().removeAllDevices();
        }
        return true;
    }

    /**
     * An id of -1 frees every input-device slot, detaches each slot's gamepad from PortRegistry
     * and reports each destroy; any other id removes only that device, and unknown ids are
     * ignored.
     */
    public final synchronized void removeInputDevice(int deviceId) {

        if (deviceId == -1) {
            Iterator<String> iterator = deviceSlots.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                getSlots().get(deviceSlots.get(key)).inUse = false;
                PortRegistry.instance.removeGamepad(deviceSlots.get(key));
                StreamSDK.getInstance().setOption(Option.OPTION_SET_GAMEPAD_DESTORY, String.valueOf(deviceSlots.get(key)));
                iterator.remove();
            }

        } else {
            final String deviceId_ = String.valueOf(deviceId);
            LogUtil.log("dev_hid_test", "removeInputDevice: " + deviceId_);
            if (deviceSlots.containsKey(deviceId_)) {
                getSlots().get(deviceSlots.get(deviceId_)).inUse = false;

                PortRegistry.instance.removeGamepad(deviceSlots.get(deviceId_));
                StreamSDK.getInstance().setOption(Option.OPTION_SET_GAMEPAD_DESTORY, String.valueOf(deviceSlots.get(deviceId_)));
                deviceSlots.remove(deviceId_);
            }
        }
    }



    public static DeviceManager instance;

    /**
     * Double-checked creation under the class lock.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null)
                    instance = new DeviceManager();
            }
        }
        return instance;
    }


    /**
     * First free index wins; with slots 0 and 1 in use, the loop marks 2 in use and returns 2;
     * returns -1 when all four are taken.
     */
    public final int allocateSlot() {
        for (int i = 0; i < 4; ++i) {
            if (!getSlots().get(i).inUse) {
                getSlots().get(i).inUse = true;
                return i;
            }
        }
        return -1;
    }

    /**
     * An id of -1 scans every id the system currently reports and registers each device that still
     * resolves.
     */
    public final void addInputDevice(int deviceId) {
        Log.d("dev_hid_test", "addInputDevice: " + deviceId);
        if (deviceId != -1 ) {
                registerInputDevice(InputDevice.getDevice(deviceId));
        }
        else {

            for (int id : InputDevice.getDeviceIds()) {

                InputDevice mInputDevice = InputDevice.getDevice(id);
                Log.d("dev_hid_test", "addInputDevice: " + InputDevice.getDevice(id));
                if (mInputDevice != null ) {
                    registerInputDevice(mInputDevice);
                }
            }
        }

    }

    /**
     * Returns true once a gamepad gets a slot, and also while USB permission is being requested;
     * returns false for non-gamepads, for failed opens and when all slots are full.
     */
    public final synchronized boolean addUsbDevice(UsbDevice usbDevice) {

        // Without permission, the system prompt is shown and the device is added later when the
        // "usb.permission" broadcast reports a grant.
        if (!usbManager.hasPermission(usbDevice)) {
            try {
                LogUtil.log("dev_hid_test", "no Permission  will be request");
                Intent permissionIntent = new Intent("usb.permission");
                permissionIntent.setPackage(context.getPackageName());
                usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 0, permissionIntent, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // Devices that are not recognized gamepads are handed to CustomKeyManager and take no
        // slot.
        if (getDeviceType(usbDevice) == -1){
            LogUtil.log("dev_hid_test", "not controller,will be check hid device");
            CustomKeyManager.getInstance().checkHidDevice(usbDevice);
            return false;
        }
        // Opened only after the type check, so non-gamepads are never opened here.
        UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(usbDevice);
        if (usbDeviceConnection != null) {
            int slot = allocateSlot();
            if (slot >= 0) {
                GamepadDevice tmpDevice = null;
                // Type 1 uses QanbaGamepadDriver and type 2 uses VibrationGamepadDriver; each is
                // initialized before it is stored.
                if (getDeviceType(usbDevice) == 1) {
                    LogUtil.log("dev_hid_test", "add GAMEPAD_TYPE_X360 device");
                    QanbaGamepadDriver qanbaDriver = new QanbaGamepadDriver(usbDevice, usbDeviceConnection, slot);
                    tmpDevice = qanbaDriver;
                    qanbaDriver.init();
                    devices.put(usbDevice.getDeviceName(), tmpDevice);

                }
                else if (getDeviceType(usbDevice) == 2){
                    LogUtil.log("dev_hid_test", "Xbox added");
                    VibrationGamepadDriver vibrationDriver = new VibrationGamepadDriver(usbDevice, usbDeviceConnection, slot);
                    tmpDevice = vibrationDriver;
                    vibrationDriver.init();
                    devices.put(usbDevice.getDeviceName(), tmpDevice);
                }


                // Sent after the driver is stored, so dispatchRumble can already find it by slot.
                StreamSDK.getInstance().setOption(Option.OPTION_SET_GAMEPAD_CREATE, String.valueOf(slot));

                return true;
            } else {
                // When no slot is free the connection just opened is closed, so no handle is left
                // open for a rejected device.
                usbDeviceConnection.close();
                LogUtil.log("dev_hid_test", "gamePad max num : 4");
                return false;
            }
        }

        return false;
    }

    /**
     * Returns 1 or 2 for the listed vendor/product pairs and -1 for anything else.
     */
    public final int getDeviceType(UsbDevice usbDevice) {

        if ((usbDevice.getVendorId() == 0x45e && usbDevice.getProductId() == 0x28e) || (usbDevice.getVendorId() == 0x11ff && usbDevice.getProductId() == 0x511))
            return 1;
        else if (usbDevice.getVendorId() == 0x45e && usbDevice.getProductId() == 0x2ea)
            return 2;
        return -1;
    }

    /**
     * Bit 1 marks the USB receiver as registered; bits 2 and 4 both mark the input listener and
     * are always set or cleared together.
     */
    public volatile int monitorFlags = 0;

    /**
     * Created without a looper argument, so posted work runs on the looper of the thread that
     * constructed this manager.
     */
    public Handler handler = new Handler();

    /**
     * Runs the registration right away on the main thread; otherwise it posts it to handler and
     * returns true before it has run.
     */
    public boolean startMonitor(final int usbTypes) {


        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtil.log("dev_hid_test", "in MainThread , startMonitor  ");
            startDeviceMonitor(usbTypes); //在主线程执行
        } else {
            LogUtil.log("dev_hid_test", "not in MainThread , port startMonitor  ");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startDeviceMonitor(usbTypes); //在主线程执行
                }
            });
        }

        return true;


    }

    /**
     * Each requested bit not yet in monitorFlags triggers its registration and an initial scan of
     * already connected devices. Starting from 0 with usbTypes 3 registers both and leaves flags
     * at 7. A second call with 3 then passes the equality test, since 7 differs from 3, but no bit
     * comparison is greater, so nothing repeats.
     */
    public final boolean startDeviceMonitor(int usbTypes) {


        synchronized (lock) {
            if (monitorFlags == usbTypes) {
                LogUtil.log("dev_hid_test", "started usbtypes " + usbTypes);
                return true;
            }

            // A bit is only recorded after registration and the scan both finish; if either
            // throws, the bit stays clear and a later call retries.
            if ((usbTypes & 1) > (monitorFlags & 1))//USB 新增USB监听
            {
                try {

                    context.registerReceiver(usbReceiver, usbFilter);
                    LogUtil.log("dev_hid_test", "getDeviceList   " + usbManager.getDeviceList());
                    for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
                        addUsbDevice(usbDevice);
                    }
                    monitorFlags |= 1;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Asking for either bit 2 or bit 4 registers one listener and runs a full
            // addInputDevice(-1) scan.
            if ((usbTypes & 4) > (monitorFlags & 4)
                    || (usbTypes & 2) > (monitorFlags & 2)) {//监听键盘、touch、gamepad过滤
                try {

                    inputManager.registerInputDeviceListener(inputListener, null);
                    addInputDevice(-1);
                    monitorFlags |= 4;
                    monitorFlags |= 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return true;
    }

    /**
     * Same thread handling as startMonitor, applied to stopDeviceMonitor.
     */
    public boolean stopMonitor(final int usbTypes) {

        LogUtil.log("dev_hid_test", "DeviceManager stop1  " + false);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtil.log("dev_hid_test", "in MainThread , startMonitor  ");
            stopDeviceMonitor(usbTypes); //在主线程执行
        } else {
            LogUtil.log("dev_hid_test", "not in MainThread , port startMonitor  ");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopDeviceMonitor(usbTypes); //在主线程执行
                }
            });
        }
        return true;
    }

    public final boolean stopDeviceMonitor(int usbTypes) {

        LogUtil.log("dev_hid_test", "stopDeviceMonitor usbTypes  " + usbTypes + " currentusbTypes " + this.monitorFlags);
        synchronized (lock) {
            // With nothing registered, unregister calls are skipped entirely.
            if (this.monitorFlags == 0) {
                LogUtil.log("dev_hid_test", "currentUsbMonitors 0 , no need stop  ");
                return true;
            }
            // Acts only on bits that are both requested and active, so asking to stop something
            // never started does nothing.
            if ((this.monitorFlags & usbTypes & 1) != 0) {
                try {

                    context.unregisterReceiver(usbReceiver);
                    removeUsbDevice(null, true);
                    // XOR clears bit 1 here because the check above proved it was set.
                    this.monitorFlags ^= 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Either input bit triggers unregistering the shared listener and freeing every
            // input-device slot, then both bits are cleared.
            if ((this.monitorFlags & usbTypes & 4) != 0
                    || (this.monitorFlags & usbTypes & 2) != 0) {//监听键盘、touch、gamepad过滤
                try {
                    inputManager.unregisterInputDeviceListener(inputListener);
                    removeInputDevice(-1);
                    this.monitorFlags &= ~4;
                    this.monitorFlags &= ~2;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        LogUtil.log("dev_hid_test", "stopDeviceMonitor end currentusbTypes : " + monitorFlags);

        return true;
    }
}
