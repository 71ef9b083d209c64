/*
 * Each test runs NewProcess.start, saves a device name and password through UserBean, opens
 * CommonStreamActivity and waits for a given line in the engine log. The assertions then read
 * ShadowStreamSDK.calls, the text log of engine calls, along with the screen's views and toasts.
 * The first test follows a listed device through streaming, closing and teardown. The second shows
 * that an unlisted device ends in the offline toast.
 */
package cloud.quanerel;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.stream.CommonStreamView;
import cloud.quanerel.host.ShadowStreamSDK;

import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.UserBean;
import com.cloud.stream.ui.commonstream.CommonStreamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * /stream/common streams the device whose credentials the page saved (action 1001), on the
 * real CloudService and the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonStreamTest {

    @Before
    public void setUp() {
        NewProcess.start();
    }

    private static ActivityController<CommonStreamActivity> open() {
        // Passes an empty DeviceBean under INFO_KEY, so the device these tests stream comes only
        // from what UserBean saved.
        return Robolectric.buildActivity(CommonStreamActivity.class, new Intent().putExtra("INFO_KEY", new DeviceBean())).setup();
    }

    @Test
    public void storedDeviceStreamsOnItsVideoWindowAndCloseLeaves() throws Exception {
        UserBean.Companion.save("office-pc", "123456");
        ActivityController<CommonStreamActivity> screen = open();
        NewProcess.waitForEngine("start -> true (device office-pc)");
        // The init call must carry the saved device name after the app id prefix, along with the
        // saved password.
        assertTrue(ShadowStreamSDK.calls.stream().anyMatch(c -> c.startsWith("owtInit ip=YOUR_APP_IDoffice-pc ") && c.contains(" password=123456 ")));
        // its one surface is the video window, never the cursor's
        assertTrue(ShadowStreamSDK.calls.contains("setOption id=0x0 value=Surface(valid=true)"));
        assertFalse(ShadowStreamSDK.calls.contains("setOption id=0x2 value=Surface(valid=true)"));
        // Up to a second of idling with real sleeps gives engine threads time to post their
        // results, and the main looper time to run them, before the progress bar is checked.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        CommonStreamView view = (CommonStreamView) screen.get().presenter.requireView();
        assertEquals(View.GONE, view.getBinding().progresBar.getVisibility());

        screen.get().findViewById(R.id.iv_close).performClick();
        assertTrue(screen.get().isFinishing());
        // The log is cleared after the close click, so the stop found later must come from
        // pausing, stopping and destroying the activity.
        ShadowStreamSDK.calls.clear();
        screen.pause().stop().destroy();
        assertTrue(ShadowStreamSDK.calls.contains("stop"));
    }

    @Test
    public void unlistedStoredDeviceGetsTheOfflineToast() throws Exception {
        UserBean.Companion.save("nobody", "x");
        // opened without INFO_KEY: the screen keeps its empty DeviceBean
        Robolectric.buildActivity(CommonStreamActivity.class, new Intent()).setup();
        NewProcess.waitForEngine("owtInit -> 1008 (device nobody offline)");
        // Idles in 10 ms steps until a toast appears, for at most about a second.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
    }
}
