package cloud.quanerel.host;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Android host's USB permission dialog and device opening, which Robolectric lacks (shadow of
 * UsbManager, on top of Robolectric's own). requestPermission is answered as the user would
 * (granted unless {@link #grant} is false): the permission is noted and the app's PendingIntent
 * is sent with the device and the answer, as the system does. openDevice gives a connection to
 * the attached USB pad stand-in (ShadowUsbPad).
 */
@Implements(UsbManager.class)
public class ShadowUsbHost extends ShadowUsbManager {
    /** the user's answer to the next permission dialogs */
    public static boolean grant = true;

    @Implementation
    protected void requestPermission(UsbDevice device, PendingIntent pi) {
        System.out.println("host: USB permission asked for " + ShadowUsbPad.id(device) + " -> " + (grant ? "granted" : "denied"));
        if (grant) {
            grantPermission(device);
        }
        Intent answer = new Intent()
                .putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, grant);
        try {
            pi.send(RuntimeEnvironment.getApplication(), 0, answer);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Implementation
    protected UsbDeviceConnection openDevice(UsbDevice device) {
        UsbDeviceConnection connection = ReflectionHelpers.callConstructor(UsbDeviceConnection.class,
                ReflectionHelpers.ClassParameter.from(UsbDevice.class, device));
        ShadowUsbPad.connect(connection, device);
        return connection;
    }

    /** Back to no device, for a new run (a test). */
    public static void reset() {
        grant = true;
        ShadowUsbManager.reset();
    }
}
