/*
 * setUp brings the stream client up through init, connect and start stream. It then clears the
 * engine log and gives each test an empty FrameLayout shown in a Robolectric activity. Each test
 * builds a layout from JSON into that container with KeyboardBuilder, sends touch events straight
 * to the built views, and reads back the engine calls that begin with a given prefix. The tests
 * pin down what keys, hot keys, pad buttons, sticks and the WASD rocker send, with key repeat
 * timed on the main looper's clock. They also check that exporting a built layout parses back to
 * the same keys.
 */
package cloud.quanerel;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.stream.bean.KeyBean;
import com.cloud.stream.bean.KeyboardBean;
import com.cloud.stream.ui.keyboard.view.TouchView;
import com.google.gson.Gson;

import app.data.store.KeyboardPresets;
import app.keyboard.builder.KeyboardBuilder;
import cloud.quanerel.host.ShadowStreamSDK;
import cloud.quanerel.stream.StreamClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the keys of a layout send to the stream, and a layout's JSON round trip. */
@RunWith(RobolectricTestRunner.class)
public class KeyLayoutInputTest {
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        NewProcess.start();
        // onReady may be delivered through the main looper, so the looper is idled before the
        // wait. If no call arrives within five seconds, await returns false and the assertion
        // fails.
        CountDownLatch ready = new CountDownLatch(1);
        Application app = RuntimeEnvironment.getApplication();
        StreamClient.getInstance().qdesk_init("YOUR_APP_ID", "ua", app, new StreamClient.ReadyCallback() {
            @Override
            public void onReady(boolean isReady) {
                ready.countDown();
            }
        });
        idle();
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        StreamClient.getInstance().qdesk_connect("office-pc", "0123456789", "123456", 0);
        StreamClient.getInstance().startStream();
        idle();
        // Clearing here leaves only the calls made by each test itself in the log.
        ShadowStreamSDK.calls.clear();

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(screen);
        // The container is shown in an activity so that built views get laid out; the stick and
        // rocker tests take their centres from the views' sizes.
        screen.setContentView(container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void build(String json) {
        KeyboardBuilder.buildKeyboard(container, new Gson().fromJson(json, KeyboardBean.class));
        // Idling runs the pending layout, so built views have their sizes before they are touched.
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are both the current time and metaState is 0. Going through
        // dispatchTouchEvent lets the views' touch listeners see the event as they would a real
        // touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static List<String> engine(String prefix) {
        List<String> found = new ArrayList<>();
        // Copying under the list's lock stops the loop from racing with threads that append to the
        // list under the same lock.
        synchronized (ShadowStreamSDK.calls) {
            for (String call : ShadowStreamSDK.calls)
                if (call.startsWith(prefix)) found.add(call);
        }
        return found;
    }

    @Test
    public void aHeldKeyRepeatsAfterHalfASecondEvery88MsUntilReleased() {
        build("{\"keys\":[{\"id\":29,\"name\":\"A\",\"type\":0,\"x\":0.1,\"y\":0.1,\"w\":0.1,\"h\":0.1}]}");
        View key = container.findViewById(29);
        // The first down goes to the engine as soon as the key is touched.
        touch(key, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(1, engine("key 29 down").size());
        // At 499 ms there is still a single down; at 500 ms the first repeat arrives, then one
        // more every 88 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(1, engine("key 29 down").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, engine("key 29 down").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(88));
        assertEquals(3, engine("key 29 down").size());

        touch(key, MotionEvent.ACTION_UP, 1, 1);
        // A further second after the up adds no downs and exactly one up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, engine("key 29 down").size());
        assertEquals(Collections.singletonList("key 29 up"), engine("key 29 up"));
    }

    @Test
    public void hotKeyPressesInOrderAndReleasesInReverse() {
        build("{\"keys\":[{\"name\":\"Ctrl+A\",\"type\":130,\"hotKey\":\"113,29\",\"x\":0.1,\"y\":0.1,\"w\":0.1,\"h\":0.1}]}");
        View key = container.getChildAt(0);
        touch(key, MotionEvent.ACTION_DOWN, 1, 1);
        touch(key, MotionEvent.ACTION_UP, 1, 1);
        // The hot key string lists the codes in press order. Release runs in reverse, so the first
        // code pressed is the last one let go.
        assertEquals(List.of("key 113 down", "key 29 down", "key 29 up", "key 113 up"), engine("key "));
    }

    @Test
    public void aCancelledPadButtonIsLetGo() {
        build("{\"keys\":[{\"name\":\"A\",\"type\":113,\"x\":0.1,\"y\":0.1,\"w\":0.1,\"h\":0.1}]}");
        View button = container.getChildAt(0);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        // The first gamepad state after the down carries the button's bit. After the cancel, the
        // latest state has no bits set and the view is no longer pressed.
        assertTrue(engine("gamepad").get(0).startsWith("gamepad 0 buttons=0x1000 "));
        touch(button, MotionEvent.ACTION_CANCEL, 1, 1);
        assertTrue(engine("gamepad").get(engine("gamepad").size() - 1).startsWith("gamepad 0 buttons=0x0 "));
        assertFalse(button.isPressed());
    }

    @Test
    public void sticksSendScaledClampedAxesUpPositiveAndClickOnATap() {
        build(KeyboardPresets.padPresetJson);
        TouchView left = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Picks the stick whose KeyBean tag has type 122; if the preset held none, left would
            // stay null.
            if (child instanceof TouchView && ((KeyBean) child.getTag()).getType() == 122) left = (TouchView) child;
        }
        // The test takes the stick's radius to be half its width.
        float cx = left.getWidth() / 2f, cy = left.getHeight() / 2f, radius = cx;
        touch(left, MotionEvent.ACTION_DOWN, cx, cy);
        // far to the right: clamped to the ring, full right
        touch(left, MotionEvent.ACTION_MOVE, cx + 3 * radius, cy);
        // A finger three radii out is clamped to the ring, giving full right, 32767 on x.
        assertTrue(engine("gamepad").get(engine("gamepad").size() - 1).endsWith("left=(32767,0) right=(0,0)"));
        // half way up: positive y
        touch(left, MotionEvent.ACTION_MOVE, cx, cy - radius / 2);
        // Half a radius up gives half of 32767 with the fraction dropped, 16383, as a positive y.
        assertTrue(engine("gamepad").get(engine("gamepad").size() - 1).endsWith("left=(0,16383) right=(0,0)"));
        touch(left, MotionEvent.ACTION_UP, cx, cy - radius / 2);
        idle();
        // After the up, the latest state puts both sticks back to the centre.
        assertTrue(engine("gamepad").get(engine("gamepad").size() - 1).endsWith("left=(0,0) right=(0,0)"));
        // two moves are a tap: the stick is clicked (button 0x40) and let go
        assertTrue(engine("gamepad 0 buttons=0x40 ").size() > 0);
    }

    @Test
    public void wasdRockerPressesTheKeysOfItsSideAndReleasesThem() {
        build("{\"keys\":[{\"id\":-1,\"name\":\"WASD\",\"type\":13,\"x\":0.2,\"y\":0.2,\"w\":0.5,\"h\":0.5}]}");
        TouchView rocker = (TouchView) container.getChildAt(0);
        float c = rocker.getWidth() / 2f;
        touch(rocker, MotionEvent.ACTION_DOWN, c, c);
        // up and to the right: W and D
        touch(rocker, MotionEvent.ACTION_MOVE, c + c / 2, c - c / 2);
        assertEquals(List.of("key 51 down", "key 32 down"), engine("key "));
        // straight left: W and D go up, A goes down
        touch(rocker, MotionEvent.ACTION_MOVE, c - c / 2, c);
        touch(rocker, MotionEvent.ACTION_UP, c - c / 2, c);
        // The move left releases the old keys before pressing the new one, and the up releases
        // only the key still held.
        assertEquals(List.of("key 51 down", "key 32 down", "key 51 up", "key 32 up", "key 29 down", "key 29 up"), engine("key "));
    }

    @Test
    public void exportedLayoutsBuildBackTheSameKeys() {
        // the pad (sticks, D-pad whose id is item_direction's root id, buttons) and the MOBA keys
        for (String preset : List.of(KeyboardPresets.padPresetJson, KeyboardPresets.lolPresetJson)) {
            build(preset);
            // Exporting writes the container's keys back to JSON under the given title.
            String exported = KeyboardBuilder.exportKeyboard(container, "again");
            KeyboardBean before = new Gson().fromJson(preset, KeyboardBean.class);
            KeyboardBean after = new Gson().fromJson(exported, KeyboardBean.class);
            assertEquals("again", after.getTitle());
            assertEquals(before.getKeys().size(), after.getKeys().size());
            // Positions and sizes are fractions, compared to within 1/320 across and 1/470 down.
            float pixelX = 1f / 320, pixelY = 1f / 470;
            for (int i = 0; i < before.getKeys().size(); i++) {
                KeyBean a = before.getKeys().get(i), b = after.getKeys().get(i);
                assertEquals(a.getId(), b.getId());
                assertEquals(a.getType(), b.getType());
                assertEquals(a.getName(), b.getName());
                assertEquals(a.getBgName(), b.getBgName());
                assertEquals(a.getX(), b.getX(), pixelX);
                assertEquals(a.getY(), b.getY(), pixelY);
                assertEquals(a.getW(), b.getW(), pixelX);
                assertEquals(a.getH(), b.getH(), pixelX);
            }
        }
        // Checks the title of the first key exported from the container as it stands after the
        // loop.
        assertEquals("ESC", new Gson().fromJson(KeyboardBuilder.exportKeyboard(container, "t"), KeyboardBean.class).getKeys().get(0).getTitle());
    }
}
