package cloud.quanerel.host;

import android.os.Handler;
import android.os.Message;

import app.input.device.DeviceManager;
import app.input.device.port.PortRegistry;
import app.stream.bridge.InputService;
import app.stream.bridge.StreamService;
import app.stream.input.usb.hid.CustomKeyManager;
import usb.gamepad.driver.GamepadDevice;

import cloud.quanerel.stream.StreamSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.security.Permission;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The Android host's part for CloudService's own process (":cloud" in the manifest), which a
 * single JVM lacks (Robolectric shadow of Handler). On a device, CloudService.onDestroy's
 * System.exit(0) ends that process only. Here a security manager refuses that one exit, and the
 * message that ran onDestroy (Robolectric's unbind of the last client) ends there, as the process
 * would; the process's static state is dropped so that the next bind starts the service afresh.
 * Every other exit and message is left as it is.
 */
@Implements(Handler.class)
public class ShadowCloudProcess {
    static final String ENDED = "process :cloud ended";

    @RealObject
    private Handler realHandler;

    static {
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new CloudProcessExit());
        }
    }

    @Implementation
    protected void dispatchMessage(Message msg) {
        try {
            reflector(HandlerReflector.class, realHandler).dispatchMessage(msg);
        } catch (SecurityException e) {
            if (!ENDED.equals(e.getMessage())) {
                throw e;
            }
            System.out.println("host: " + ENDED + " (System.exit(0) in CloudService.onDestroy)");
            dropProcessState();
        }
    }

    /** Drops the static state of the :cloud process, as the end of that process does. */
    public static void dropProcessState() {
        StreamService.instance = null;
        InputService.instance = null;
        DeviceManager.instance = null;
        DeviceManager.devices.clear();
        DeviceManager.deviceSlots.clear();
        PortRegistry.instance.ports.clear();
        GamepadDevice.binding = null;
        ReflectionHelpers.setStaticField(StreamSDK.class, "mInstance", null);
        ReflectionHelpers.setStaticField(CustomKeyManager.class, "instance", null);
    }

    /** Refuses System.exit when it comes from CloudService.onDestroy; allows everything else. */
    static class CloudProcessExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                if ("cloud.quanerel.service.CloudService".equals(frame.getClassName()) && "onDestroy".equals(frame.getMethodName())) {
                    throw new SecurityException(ENDED);
                }
            }
        }
    }

    @ForType(Handler.class)
    interface HandlerReflector {
        @Direct
        void dispatchMessage(Message msg);
    }
}
