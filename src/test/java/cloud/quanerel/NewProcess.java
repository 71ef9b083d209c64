package cloud.quanerel;

import android.os.Looper;

import cloud.quanerel.host.ShadowCloudProcess;
import cloud.quanerel.host.ShadowStreamSDK;
import cloud.quanerel.host.ShadowUsbHost;
import cloud.quanerel.host.ShadowUsbPad;
import cloud.quanerel.stream.StreamClient;

import com.cloud.common.base.BaseActivity;

import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One process per test, as on a device: the app's and the service's singletons start empty. */
final class NewProcess {
    private NewProcess() {
    }

    static void start() {
        ReflectionHelpers.setStaticField(StreamClient.class, "mManager", null);
        ShadowCloudProcess.dropProcessState();
        ShadowStreamSDK.reset();
        ShadowUsbHost.reset();
        ShadowUsbPad.reset();
        BaseActivity.activityStack.clear();
    }

    /** Runs the app until the engine stand-in got the call (it and the SDK answer from threads of their own). */
    static void waitForEngine(String call) throws InterruptedException {
        for (int i = 0; i < 500 && !ShadowStreamSDK.calls.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("engine never got: " + call + " in " + ShadowStreamSDK.calls, ShadowStreamSDK.calls.contains(call));
    }
}
