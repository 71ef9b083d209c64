package cloud.quanerel;

import cloud.quanerel.host.ShadowCloudProcess;
import cloud.quanerel.host.ShadowStreamSDK;
import cloud.quanerel.host.ShadowUsbHost;
import cloud.quanerel.host.ShadowUsbPad;
import cloud.quanerel.stream.StreamClient;

import com.cloud.common.base.BaseActivity;

import org.robolectric.util.ReflectionHelpers;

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
}
