/*
 * Tests the client-side StreamClient against the real service it binds, checking each call by the
 * line it leaves in the engine's call record. The client is a shared instance taken in setUp. Most
 * tests run bind() first, because before the ready report calls return false or do nothing, which
 * one test checks on its own. Engine events are injected through the service's infoListener and
 * read back from a queue filled by the client callback, while input goes the other way through the
 * EventManager. Other tests cover losing the service and binding again after a delay, and uninit
 * before the bind completes.
 */
package cloud.quanerel;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import app.stream.bridge.InputService;
import app.stream.bridge.StreamService;
import cloud.quanerel.host.ShadowStreamSDK;
import cloud.quanerel.service.CloudService;
import cloud.quanerel.stream.EventManager;
import cloud.quanerel.stream.IKeyboardEvent;
import cloud.quanerel.stream.IMouseEvent;
import cloud.quanerel.stream.StreamAttrId;
import cloud.quanerel.stream.StreamClient;
import cloud.quanerel.stream.WindowType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The client SDK (StreamClient) bound to the real CloudService, whose StreamService
 * and InputService drive the engine (its stand-in records each call).
 */
@RunWith(RobolectricTestRunner.class)
public class StreamServiceTest {
    /**
     * Filled by the callbacks and read by next(); being a blocking queue, it lets next() wait for
     * an event that arrives late.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private StreamClient client;

    /** What a test's client saw, as "name args" lines. */
    private final StreamClient.Callback callback = new StreamClient.Callback() {
        public void onVideoState(int state) { events.add("video " + state); }
        public void onAudioState(int state) { events.add("audio " + state); }
        // Drops the sub argument, so system lines show only category and type.
        public void onSystemEvent(int category, int type, int sub) { events.add("system " + category + " " + type); }
        public void onInputState(int state) { events.add("input " + state); }
        public void onStatsInfo(String info) { events.add("stats " + info); }
        public void onNetState(int state) { events.add("net " + state); }
        public void onDataNotify(byte[] data) { events.add("data " + data.length); }
        // Returns true, reporting the feedback as handled.
        public boolean onControllerFeedBack(int type, byte port, byte index) {
            events.add("feedback " + type + " " + port + " " + index);
            return true;
        }
    };

    @Before
    public void setUp() {
        NewProcess.start();
        client = StreamClient.getInstance();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 5 s for the next event and returns null if none came. It then drains the main
     * looper so work the event triggered also runs.
     */
    private String next() throws InterruptedException {
        String event = events.poll(5, TimeUnit.SECONDS);
        idle();
        return event;
    }

    /** qdesk_init binds the service and reports ready on the SDK's thread. */
    private void bind() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The bind completes on the main looper, hence the idle before waiting for the ready line.
        client.qdesk_init("YOUR_APP_ID", "ua", app, new StreamClient.ReadyCallback() {
            @Override
            public void onReady(boolean ready) {
                events.add("ready " + ready);
            }
        });
        idle();
        assertEquals("ready true", next());
        // The client callback is set only after ready, so the ready line is the one event before
        // it.
        client.setCallback(callback);
    }

    private boolean engineGot(String call) {
        return ShadowStreamSDK.calls.contains(call);
    }

    @Test
    public void clientDrivesTheEngineThroughTheService() throws Exception {
        bind();
        // A successful connect returns 0. The init line carries the device name after the app id,
        // the client id as tag, and mode 0 from the last argument.
        assertEquals(0, client.qdesk_connect("office-pc", "0123456789", "123456", 0));
        assertTrue(engineGot("owtInit ip=YOUR_APP_IDoffice-pc tag=0123456789 password=123456 codec=0 mode=0"));

        Surface video = new Surface(new SurfaceTexture(1));
        Surface cursor = new Surface(new SurfaceTexture(2));
        assertTrue(client.attachWindow(WindowType.DISPLAY_WINDOW_VIDEO, video));
        assertTrue(client.attachWindow(WindowType.DISPLAY_WINDOW_CURSOR, cursor));
        assertTrue(engineGot("setOption id=0x0 value=Surface(valid=true)"));
        assertTrue(engineGot("setOption id=0x2 value=Surface(valid=true)"));

        // Starting must set option 0x12 to 0, start the engine and report video state 0 to the
        // callback.
        assertTrue(client.startStream());
        assertTrue(engineGot("setOption id=0x12 value=0"));
        assertTrue(engineGot("start -> true (device office-pc)"));
        assertEquals("video 0", next());

        // Each setter maps to one engine call: cursor show to 0xe, scale to 0xc9, translate to
        // 0xca, clipboard to 0x12c, log file to 0x13, and the data to sendBusinessData with its
        // size of 3.
        client.setAttribute(StreamAttrId.ATTRIBUTE_CURSOR_SHOW, 2);
        client.videoScale(1.5f);
        client.videoTranslate(3, -4);
        client.updateClipboard("copied");
        client.setSDKLogfile("/tmp/sdk.log");
        client.qdesk_send_data(new byte[]{1, 2, 3});
        assertTrue(engineGot("setOption id=0xe value=2"));
        assertTrue(engineGot("setOption id=0xc9 value=1.5"));
        assertTrue(engineGot("setOption id=0xca value=[3, -4]"));
        assertTrue(engineGot("setOption id=0x12c value=copied"));
        assertTrue(engineGot("setOption id=0x13 value=/tmp/sdk.log"));
        assertTrue(engineGot("sendBusinessData size=3"));

        client.stopStream();
        assertTrue(engineGot("stop"));
        client.qdesk_uninit();
        // Uninit unbinds; the idle runs the unbind, whose service teardown must call uninit on the
        // engine.
        idle();
        assertTrue(engineGot("uninit"));
        // the last unbind destroyed the service, whose process ended (the JVM did not)
        assertNull(StreamService.instance);
    }

    @Test
    public void aLostServiceIsBoundAgain() throws Exception {
        bind();
        // the service's process dies: the system drops the binding and tells the client
        Application app = RuntimeEnvironment.getApplication();
        // Reads the private connection field by reflection to replay what the system does when the
        // service process dies: unbind first, then onServiceDisconnected.
        ServiceConnection connection = ReflectionHelpers.getField(client, "connection");
        app.unbindService(connection);
        idle();
        connection.onServiceDisconnected(new ComponentName(app, CloudService.class));
        assertEquals("ready false", next());

        // the retry binds again after 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        String event = null;
        for (int i = 0; i < 50 && event == null; i++) {
            event = events.poll(100, TimeUnit.MILLISECONDS);
            idle();
        }
        assertEquals("ready true", event);
        // 1008 for an unknown device shows that the new binding reaches the engine.
        assertEquals(1008, client.qdesk_connect("nowhere", "0123456789", "123456", 0));
    }

    @Test
    public void uninitBeforeTheBindCompletesUnbinds() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the overload without a ready callback. Uninit runs before idle lets the bind
        // complete, so afterwards no connection may stay bound and the client must not be ready.
        client.qdesk_init("YOUR_APP_ID", "ua", app);
        client.qdesk_uninit();
        idle();
        assertFalse(client.isReady());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void callsBeforeTheBindReturnFalseOrDoNothing() {
        EventManager events = client.getEventManager();
        // Without a bind, connect still returns 0, but it reaches no engine call, like the others
        // here; the empty record at the end proves it.
        assertEquals(0, client.qdesk_connect("office-pc", "0123456789", "123456", 0));
        assertFalse(client.startStream());
        assertFalse(client.attachWindow(WindowType.DISPLAY_WINDOW_VIDEO, null));
        assertFalse(client.setAttribute(StreamAttrId.ATTRIBUTE_CURSOR_SHOW, 2));
        assertFalse(events.keyboardEvent(new IKeyboardEvent(29, 1)));
        // sendA returns nothing, so only the empty record shows it was dropped.
        events.sendA(true);
        client.stopStream();
        assertTrue(ShadowStreamSDK.calls.isEmpty());
    }

    @Test
    public void eventManagerInputReachesTheEngine() throws Exception {
        bind();
        client.qdesk_connect("office-pc", "0123456789", "123456", 0);
        client.startStream();
        EventManager input = client.getEventManager();

        // Relative events pass through as given: keys 0x1 and 0x8 with no movement, then movement
        // 5 and -6 with wheel 1 and no key.
        input.mouseEvent(new IMouseEvent(0, 0, 0).setKey(0x1));
        input.mouseEvent(new IMouseEvent(0, 0, 0).setKey(0x8));
        input.mouseEvent(new IMouseEvent(5, -6, 1));
        assertTrue(engineGot("mouse x=0 y=0 z=0 key=0x1"));
        assertTrue(engineGot("mouse x=0 y=0 z=0 key=0x8"));
        assertTrue(engineGot("mouse x=5 y=-6 z=1 key=0x0"));

        // absolute positions are forwarded only within [0, 1]
        input.mouseEvent(new IMouseEvent().setAbsoluteX(0.25f).setAbsoluteY(0.5f));
        // x 1.5 lies outside [0, 1], so this event must be dropped while the 0.25 one is sent.
        input.mouseEvent(new IMouseEvent().setAbsoluteX(1.5f).setAbsoluteY(0.5f));
        assertTrue(engineGot("mouse absolute x=0.25 y=0.5"));
        assertFalse(engineGot("mouse absolute x=1.5 y=0.5"));

        // Pad state accumulates, and each call sends the whole state. A gives buttons 0x1000, dpad
        // left adds 0x4 for 0x1004, the byte 0xff right trigger reads as 255, and the stick values
        // arrive with the earlier buttons kept.
        input.sendA(true);
        input.sendDpadLeft(true);
        input.sendTrigger((byte) 0, (byte) 0xff);
        input.sendLeftThumbXAndY(1000, -2000);
        assertTrue(engineGot("gamepad 0 buttons=0x1000 lt=0 rt=0 left=(0,0) right=(0,0)"));
        assertTrue(engineGot("gamepad 0 buttons=0x1004 lt=0 rt=0 left=(0,0) right=(0,0)"));
        assertTrue(engineGot("gamepad 0 buttons=0x1004 lt=0 rt=255 left=(1000,-2000) right=(0,0)"));

        // gamepad input is dropped once the stream stopped
        client.stopStream();
        int before = ShadowStreamSDK.calls.size();
        // After stopStream the record's length must not change.
        input.sendB(true);
        assertEquals(before, ShadowStreamSDK.calls.size());
    }

    @Test
    public void engineEventsReachTheClientCallbackAndNoneWithoutOne() throws Exception {
        bind();
        // The service's listener is called directly as the engine would call it, and the five
        // events must come through in order.
        StreamService.getInstance().infoListener.onNetState(-1);
        StreamService.getInstance().infoListener.onStatsInfo("{}");
        StreamService.getInstance().infoListener.onSystemEvent(1001, 2, 0);
        StreamService.getInstance().infoListener.onDataNotify(new byte[4]);
        StreamService.getInstance().infoListener.onControllerFeedBack(1, (byte) 10, (byte) 20);
        List<String> got = new ArrayList<>();
        // drainTo does not wait, so each forwarded event must already be queued when its listener
        // call returns.
        events.drainTo(got);
        assertEquals(List.of("net -1", "stats {}", "system 1001 2", "data 4", "feedback 1 10 20"), got);

        // no callback: nothing is forwarded
        client.setCallback(null);
        // After the client callback is cleared, a video state change must add nothing.
        StreamService.getInstance().infoListener.onVideoState(0);
        assertTrue(events.isEmpty());
    }

    @Test
    public void customKeysReachTheEventCallbackUntilItIsCleared() throws Exception {
        bind();
        List<String> keys = new ArrayList<>();
        EventManager input = client.getEventManager();
        input.setEventCallBack(new EventCallbackAdapter() {
            @Override
            public void onCustomKey(int index, int keyCode) {
                keys.add(index + "/" + keyCode);
            }
        });
        // Registers key 131 under index 1. The recorded pair is the keyboard event's two arguments
        // in order, 131 then 1, and the unregistered 132 adds nothing.
        assertTrue(input.registerCustomKey(1, 131));
        StreamService.getInstance().infoListener.onKeyboardEvent(131, 1);
        StreamService.getInstance().infoListener.onKeyboardEvent(132, 1);
        assertEquals(List.of("131/1"), keys);

        input.setEventCallBack(null);
        // With the event callback cleared, even the registered key is no longer forwarded.
        StreamService.getInstance().infoListener.onKeyboardEvent(131, 0);
        assertEquals(List.of("131/1"), keys);
    }

    /** An EventCallback that ignores everything. */
    static class EventCallbackAdapter extends EventManager.EventCallback {
        public void onControllerVoltage(int index, float voltage) {}
        public void onCustomKey(int index, int keyCode) {}
        public void onEventButtonA(boolean pressed) {}
        public void onEventButtonB(boolean pressed) {}
        public void onEventButtonBack(boolean pressed) {}
        public void onEventButtonHome(boolean pressed) {}
        public void onEventButtonL1(boolean pressed) {}
        public void onEventButtonR1(boolean pressed) {}
        public void onEventButtonStart(boolean pressed) {}
        public void onEventButtonX(boolean pressed) {}
        public void onEventButtonY(boolean pressed) {}
        public void onEventDpadDown(boolean pressed) {}
        public void onEventDpadLeft(boolean pressed) {}
        public void onEventDpadRight(boolean pressed) {}
        public void onEventDpadUp(boolean pressed) {}
        public void onEventLeftThumb(int x, int y) {}
        public void onEventRightThumb(int x, int y) {}
        public void onEventTrigger(byte left, byte right) {}
        /**
         * Reports a failed USB permission request as not handled; the other methods ignore their
         * input.
         */
        public boolean onUsbRequestPermissionFail(int vendorId, int productId) { return false; }
    }
}
