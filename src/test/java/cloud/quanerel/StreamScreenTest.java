/*
 * Tests the stream screen end to end from the web page: connecting, error reports, network loss,
 * touch gestures in two touch modes, physical keyboard and gamepad input, and the floating menu's
 * exit. Each test opens the page, lets its bridge request a connection, builds the started
 * StreamActivity, and waits for the engine record before acting. Results are read from the
 * recorded engine calls, toasts, the page's last evaluated script and view visibility. The main
 * looper is paused, so timed behaviour such as the tap release and the long press runs only when a
 * test moves the clock with run. settle, by contrast, gives work on other threads real time to
 * post back.
 */
package cloud.quanerel;

import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.remote.control.AppSettings;
import app.stream.presenter.StreamController;
import app.web.JsBridge;
import cloud.quanerel.host.ShadowStreamSDK;
import cloud.quanerel.stream.StreamClient;

import com.cloud.common.activity.WebActivity;
import com.cloud.stream.ui.stream.StreamActivity;
import com.stream.client.ui.play.dialog.OfflineDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stream screen /stream/stream opened by the page's action 1001, bound to the
 * real CloudService and the engine stand-in (which records each call).
 */
@RunWith(RobolectricTestRunner.class)
public class StreamScreenTest {
    /**
     * The page stays alive for the whole test, so a second connect and the error reports sent back
     * to the page all use it.
     */
    private WebActivity page;

    @Before
    public void setUp() {
        NewProcess.start();
        // Touch and display mode are static settings. The touch-screen gesture test relies on mode
        // 0, and the touchpad test overrides it before connecting.
        AppSettings.settings.setTouchMode(0);
        AppSettings.settings.setDisplayMode(0);
        page = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("INFO_KEY", "file:///android_asset/dist/index.html")).setup().get();
        idle();
    }

    /**
     * Runs only the tasks due now, without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the paused clock forward and runs the delayed tasks that fall due within that span,
     * such as a release posted 16 ms after a tap.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * 30 rounds of draining plus a 10 ms sleep give other threads about 300 ms of real time. Each
     * result they post to the main looper runs within the next round.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** The page's action 1001 for a device, and the stream screen it opens. */
    private StreamActivity connect(String name, String password) {
        ((JsBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("QDesk"))
                .toNative("{\"action\":1001,\"data\":{\"name\":\"" + name + "\",\"password\":\"" + password + "\",\"clientID\":\"c1\",\"bitRate\":8}}");
        // Draining lets the bridge's request start the activity before its intent is read; if
        // nothing was started, the intent is null and building the activity fails.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(StreamActivity.class, intent).setup().get();
    }

    private static StreamController view(StreamActivity stream) {
        return (StreamController) stream.presenter.requireView();
    }

    /** Engine calls since the last look, less the ones every gesture handler start repeats. */
    private static List<String> newCalls(int from) {
        // Copies the tail after from, so later engine calls do not change the returned list. The
        // filter drops the scale reset to 1.0 (0xc9) and the offset reset to [0, 0] (0xca), the
        // same option ids that videoScale and videoTranslate set in the service test.
        List<String> calls = new ArrayList<>(ShadowStreamSDK.calls.subList(from, ShadowStreamSDK.calls.size()));
        calls.removeIf(c -> c.startsWith("setOption id=0xc9 value=1.0") || c.startsWith("setOption id=0xca value=[0, 0]"));
        return calls;
    }

    /**
     * Sends a one-finger event to the activity so it passes through the activity's own touch
     * routing; the coordinates are screen pixels.
     */
    private static void touch(StreamActivity stream, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        stream.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Builds a two-pointer event with pointer ids 0 and 1 at the two positions. It is sent with
     * the given action and no pointer-down first, so the second finger first appears inside a
     * move.
     */
    private static void twoFingers(StreamActivity stream, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        long now = SystemClock.uptimeMillis();
        // The remaining obtain arguments are no meta or button state, precision 1, and device id,
        // edge flags, source and flags all 0.
        stream.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void listedDeviceStreamsAndTheProgressGoes() throws Exception {
        StreamActivity stream = connect("office-pc", "123456");
        NewProcess.waitForEngine("start -> true (device office-pc)");
        // The init line shows the app id followed by the device name as ip, the client id as tag,
        // and mode 2 on this page path, where the service test's direct connect passes 0.
        assertTrue(ShadowStreamSDK.calls.contains("owtInit ip=YOUR_APP_IDoffice-pc tag=c1 password=123456 codec=0 mode=2"));
        assertTrue(ShadowStreamSDK.calls.contains("setOption id=0x0 value=Surface(valid=true)"));
        assertTrue(ShadowStreamSDK.calls.contains("setOption id=0x2 value=Surface(valid=true)"));
        // the first frame: the device's bitrate (8 Mbit/s) and the progress hidden
        NewProcess.waitForEngine("setOption id=0x5 value=8388608");
        // The requested bitrate of 8 is sent as 8 × 1024 × 1024 = 8388608. settle then lets the
        // first-frame handling hide the progress layout.
        settle();
        assertEquals(View.GONE, view(stream).binding.progressLayout.getVisibility());
    }

    @Test
    public void offlineDeviceAndWrongPasswordToastTellThePageAndClose() throws Exception {
        StreamActivity offline = connect("nobody", "x");
        // An unknown device makes init return 1008. The screen must then toast, report action 2002
        // with that code to the page, and finish.
        NewProcess.waitForEngine("owtInit -> 1008 (device nobody offline)");
        // Allows up to 300 settles, about 90 s of real time, for the screen to finish.
        for (int i = 0; i < 300 && !offline.isFinishing(); i++) {
            settle();
        }
        assertTrue(offline.isFinishing());
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:toH5('{\"action\":2002,\"data\":{\"code\":1008,\"message\":\"The device is offline\"}}')",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastEvaluatedJavascript());

        // On the same page, the right device with the wrong password does start, and must then
        // fail with code 2001.
        StreamActivity wrong = connect("office-pc", "654321");
        NewProcess.waitForEngine("start -> true (device office-pc)");
        for (int i = 0; i < 300 && !wrong.isFinishing(); i++) {
            settle();
        }
        assertTrue(wrong.isFinishing());
        assertEquals("Wrong device password", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:toH5('{\"action\":2002,\"data\":{\"code\":2001,\"message\":\"Wrong device password\"}}')",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastEvaluatedJavascript());
    }

    @Test
    public void lostNetworkShowsTheOfflineDialogOnce() throws Exception {
        StreamActivity stream = connect("office-pc", "123456");
        NewProcess.waitForEngine("start -> true (device office-pc)");
        // The presenter's stream callback is called directly with net state -1 twice in a row, and
        // only one OfflineDialog may be added.
        StreamClient.Callback events = view(stream).touchPresenter.streamCallback;
        events.onNetState(-1);
        events.onNetState(-1);
        idle();
        long dialogs = stream.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OfflineDialog).count();
        assertEquals(1, dialogs);
    }

    @Test
    public void touchScreenTapLongPressPinchAndScroll() throws Exception {
        StreamActivity stream = connect("office-pc", "123456");
        NewProcess.waitForEngine("start -> true (device office-pc)");
        settle();
        // Root size gives the screen coordinates; the centre maps to absolute 0.5 on both axes.
        int width = view(stream).binding.getRoot().getWidth();
        int height = view(stream).binding.getRoot().getHeight();

        // tap: the absolute position first, then left down and, 16 ms later, left up
        int from = ShadowStreamSDK.calls.size();
        touch(stream, MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
        touch(stream, MotionEvent.ACTION_UP, width / 2f, height / 2f);
        // Moving the clock 20 ms covers the 16 ms release delay; with idle alone, the release
        // would stay queued.
        run(20);
        assertEquals(List.of("mouse absolute x=0.5 y=0.5", "mouse x=0 y=0 z=0 key=0x1", "mouse x=0 y=0 z=0 key=0x2"), newCalls(from));

        // a touch cancelled before it moves is neither a long press nor a tap
        from = ShadowStreamSDK.calls.size();
        touch(stream, MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
        touch(stream, MotionEvent.ACTION_CANCEL, width / 2f, height / 2f);
        // 400 ms passes the 300 ms long-press delay, so an empty result shows the cancel removed
        // the pending press.
        run(400);
        assertEquals(List.of(), newCalls(from));

        // long press: after 300 ms left down at the finger, then moves drag to absolute positions
        from = ShadowStreamSDK.calls.size();
        touch(stream, MotionEvent.ACTION_DOWN, width / 4f, height / 4f);
        // Moving the clock 300 ms fires the long press. It sends the position of the down point, a
        // quarter of each side, and then the press.
        run(300);
        touch(stream, MotionEvent.ACTION_MOVE, width / 2f, height / 4f);
        touch(stream, MotionEvent.ACTION_UP, width / 2f, height / 4f);
        assertEquals(List.of("mouse absolute x=0.25 y=0.25", "mouse x=0 y=0 z=0 key=0x1", "mouse absolute x=0.5 y=0.25",
                "mouse x=0 y=0 z=0 key=0x2"), newCalls(from));

        // a wide pinch out stops at zoom 3, a pinch in at zoom 1
        from = ShadowStreamSDK.calls.size();
        // The first finger stays at (100, 200) while the spread grows 100, 300, … 1300 px over
        // seven moves. The last scale call must be the 3.0 ceiling.
        touch(stream, MotionEvent.ACTION_DOWN, 100, 200);
        for (int d = 100; d <= 1300; d += 200) {
            twoFingers(stream, MotionEvent.ACTION_MOVE, 100, 200, 100 + d, 200);
        }
        touch(stream, MotionEvent.ACTION_UP, 100, 200);
        List<String> zoom = newCalls(from);
        assertEquals("setOption id=0xc9 value=3.0", zoom.get(zoom.size() - 1));
        // The spread shrinks back to 100 px. newCalls would filter out the final scale of 1.0, so
        // the raw record's last line is read instead.
        touch(stream, MotionEvent.ACTION_DOWN, 100, 200);
        for (int d = 1300; d >= 100; d -= 200) {
            twoFingers(stream, MotionEvent.ACTION_MOVE, 100, 200, 100 + d, 200);
        }
        touch(stream, MotionEvent.ACTION_UP, 100, 200);
        assertTrue(ShadowStreamSDK.calls.get(ShadowStreamSDK.calls.size() - 1).startsWith("setOption id=0xc9 value=1.0"));

        // two fingers moving down together turn the wheel
        from = ShadowStreamSDK.calls.size();
        // Both fingers move down together in 20 px steps from y 100 to 300, and the calls must
        // include a wheel event of z=20.
        touch(stream, MotionEvent.ACTION_DOWN, 100, 100);
        for (int y = 100; y <= 300; y += 20) {
            twoFingers(stream, MotionEvent.ACTION_MOVE, 100, y, 200, y);
        }
        assertTrue(newCalls(from).contains("mouse x=0 y=0 z=20 key=0x0"));
    }

    @Test
    public void touchPadMovesTheMouseScaledAndClamped() throws Exception {
        // Mode 1002 is set before connecting, so the screen starts in it. AppSettings.scale is
        // pinned to 1.0 so the expected deltas hold.
        AppSettings.settings.setTouchMode(1002);
        AppSettings.scale = 1.0f;
        StreamActivity stream = connect("office-pc", "123456");
        NewProcess.waitForEngine("start -> true (device office-pc)");
        settle();

        int from = ShadowStreamSDK.calls.size();
        touch(stream, MotionEvent.ACTION_DOWN, 100, 100);
        // The first step of 10 and 4 px must report x 11 and y 4.
        touch(stream, MotionEvent.ACTION_MOVE, 110, 104);
        // a step over 30 px counts as 30
        touch(stream, MotionEvent.ACTION_MOVE, 200, 54);
        // The second step of 90 and -50 px is cut to 30 and -30 before reporting, so both axes
        // show the same size, 34, with their own signs.
        assertEquals(List.of("mouse x=11 y=4 z=0 key=0x0", "mouse x=34 y=-34 z=0 key=0x0"), newCalls(from));
        touch(stream, MotionEvent.ACTION_UP, 200, 54);
        // 100 ms lets anything posted by the drag's release run before the tap.
        run(100);

        // a tap clicks where the mouse is
        from = ShadowStreamSDK.calls.size();
        // In this mode a tap sends only press and release, with no absolute position.
        touch(stream, MotionEvent.ACTION_DOWN, 150, 150);
        touch(stream, MotionEvent.ACTION_UP, 150, 150);
        run(20);
        assertEquals(List.of("mouse x=0 y=0 z=0 key=0x1", "mouse x=0 y=0 z=0 key=0x2"), newCalls(from));
    }

    @Test
    public void physicalKeysAndPadMotionOnTheScreenReachTheEngine() throws Exception {
        InputManager input = (InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
        // Two external devices are registered with the input shadow: id 1 as a keyboard and id 2
        // with pad source flags. The events below are tied to them by id.
        shadowOf(input).addInputDevice(new InputDevice.Builder().setId(1).setName("keyboard").setVendorId(0x1234)
                .setProductId(1).setSources(InputDevice.SOURCE_KEYBOARD).setExternal(true).build());
        shadowOf(input).addInputDevice(new InputDevice.Builder().setId(2).setName("pad").setVendorId(0x45e)
                .setProductId(0x2fd).setSources(0x1000511).setExternal(true).build());
        StreamActivity stream = connect("office-pc", "123456");
        NewProcess.waitForEngine("start -> true (device office-pc)");

        // Arguments: times 0, key down, A, no repeat or meta state, device id 1, scan code and
        // flags 0, keyboard source. setDevice makes the event resolve to the registered keyboard,
        // and KEYCODE_A is 29, hence "key 29 down".
        KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 1, 0, 0, InputDevice.SOURCE_KEYBOARD);
        ((ShadowInputEvent) Shadow.extract(key)).setDevice(InputDevice.getDevice(1));
        assertTrue(stream.dispatchKeyEvent(key));
        assertTrue(ShadowStreamSDK.calls.contains("key 29 down"));

        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        // A fully pressed right trigger (1.0) on a joystick event from device 2 must be sent as
        // rt=255.
        coords[0].setAxisValue(MotionEvent.AXIS_RTRIGGER, 1f);
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, props, coords, 0, 0, 1, 1, 2, 0, InputDevice.SOURCE_JOYSTICK, 0);
        ((ShadowInputEvent) Shadow.extract(stick)).setDevice(InputDevice.getDevice(2));
        assertTrue(stream.dispatchGenericMotionEvent(stick));
        assertTrue(ShadowStreamSDK.calls.contains("gamepad 0 buttons=0x0 lt=0 rt=255 left=(0,0) right=(0,0)"));
    }

    @Test
    public void floatBallOpensItsMenuAndItsExitLeaves() throws Exception {
        StreamActivity stream = connect("office-pc", "123456");
        NewProcess.waitForEngine("start -> true (device office-pc)");
        settle();
        View ball = stream.findViewById(R.id.ball);
        // The ball must show the settings layout. Its exit must hide that layout and finish only
        // the stream screen, leaving the page open.
        ball.performClick();
        assertEquals(View.VISIBLE, stream.findViewById(R.id.settings_layout).getVisibility());
        stream.findViewById(R.id.ball_exit).performClick();
        idle();
        assertEquals(View.GONE, stream.findViewById(R.id.settings_layout).getVisibility());
        assertTrue(stream.isFinishing());
        assertFalse(page.isFinishing());
    }
}
