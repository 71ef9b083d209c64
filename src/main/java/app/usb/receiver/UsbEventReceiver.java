/*
 * Routes USB broadcasts to DeviceManager. Attach adds the device and detach removes that one
 * device. The fake-detach action clears every input and USB gamepad. The "usb.permission" result
 * adds the device when access is granted. When access is refused, on API levels below 23 with a
 * GamepadDevice binding set, the binding callback is asked first. If it reports it did not handle
 * the refusal, addUsbDevice runs again, which shows the permission prompt again because access is
 * still missing.
 */
package app.usb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import app.stream.bridge.InputService;
import app.input.device.DeviceManager;
import usb.gamepad.driver.GamepadDevice;
import app.stream.util.LogUtil;

/**
 * 1、插入设备，请求USB权限
 * 2、插拔事件，处理USB 输入设备
 */
public class UsbEventReceiver  extends BroadcastReceiver {
    /**
     * All add and remove work goes through this manager, so slot bookkeeping stays in one place.
     */
    public final DeviceManager deviceManager;

    public UsbEventReceiver(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }
    //弹出权限框观察
    @Override
    public void onReceive(Context context, final Intent intent) {
        LogUtil.log("dev_hid_test", "recv usb broadcast :"+intent.getAction());
        UsbDevice device;
        if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {

            device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            LogUtil.log("dev_hid_test",
                    String.format("attach device vid : %s pid :%s", Integer.toHexString(device.getVendorId()), Integer.toHexString(device.getProductId())));
            deviceManager.addUsbDevice(device);
        } else if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            LogUtil.log("dev_hid_test",
                    String.format("detached device vid : %s pid :%s", Integer.toHexString(device.getVendorId()), Integer.toHexString(device.getProductId())));
            deviceManager.removeUsbDevice(device, false);
        }   else if (intent.getAction().equals(DeviceManager.fakeDetachAction)) {
            // Input devices are cleared before USB devices; the two removals touch separate maps,
            // so this order does not change which slots end up free.
            deviceManager.removeInputDevice( -1);
            deviceManager.removeUsbDevice(null, true);
        } else if (intent.getAction().equals("usb.permission")) {//用户操作完权限框触发的该广播
            LogUtil.log("dev_hid_test", "action : usb.permission");
            // Defaults to false when the extra is missing, which counts as a refusal.
            boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            if (permissionGranted) {
                LogUtil.log("dev_hid_test", "usb.permission true will be add device");
                device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                deviceManager.addUsbDevice(device);
            } else {
                Log.e("dev_hid_test", "usb.permission false");
                // The binding is cast to InputService.CallbackHolder, so any other type throws and
                // is caught below.
                if (GamepadDevice.binding != null && Build.VERSION.SDK_INT < 23) {
                    UsbDevice usb = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    try {
                        // 回调未处理权限失败时重新请求
                        if (!((InputService.CallbackHolder) GamepadDevice.binding).requestPermissionFail(usb.getVendorId(), usb.getProductId())) {
                            deviceManager.addUsbDevice(usb);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
