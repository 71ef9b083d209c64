package cloud.quanerel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Looper;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.input.device.DeviceManager;
import app.input.device.GamepadAdapter;
import app.stream.bridge.StreamService;
import cloud.quanerel.host.ShadowStreamSDK;
import cloud.quanerel.host.ShadowUsbHost;
import cloud.quanerel.host.ShadowUsbPad;
import cloud.quanerel.stream.EventManager;
import cloud.quanerel.stream.StreamClient;
import usb.gamepad.driver.GamepadDevice;
import usb.gamepad.driver.QanbaGamepadDriver;
import usb.gamepad.driver.VibrationGamepadDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Physical keys and motion through the ports, USB pads through DeviceManager, the receiver
 * and the two drivers (the pad stand-in plays the device), rumble, and the drivers' report rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDevicesTest {
    /**
     * The input device id shared by the registered device and the events built for it, so they
     * resolve to the same device.
     */
    private static final int PAD = 2;
    private Application app;
    private StreamClient client;
    /**
     * Callback events in the order they arrive, compared whole, so an extra or missing event fails
     * the test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        NewProcess.start();
        app = RuntimeEnvironment.getApplication();
        client = StreamClient.getInstance();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds the service, connects to a device and starts the stream, as a stream screen does. */
    private void startStream() throws InterruptedException {
        // qdesk_init reports readiness through a callback, so a latch turns that into something
        // the test can wait on for at most 5 seconds, with the looper run first so the callback
        // can be posted.
        CountDownLatch ready = new CountDownLatch(1);
        client.qdesk_init("YOUR_APP_ID", "ua", app, new StreamClient.ReadyCallback() {
            @Override
            public void onReady(boolean result) {
                ready.countDown();
            }
        });
        idle();
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        client.getEventManager().setEventCallBack(new StreamServiceTest.EventCallbackAdapter() {
            @Override
            public void onEventButtonA(boolean pressed) {
                heard.add("A " + pressed);
            }

            @Override
            public boolean onUsbRequestPermissionFail(int vendorId, int productId) {
                // %04x pads to four lowercase hex digits, so vendor 0x45e and product 0x28e give
                // "045e:028e", the same text the tests pass to ShadowUsbPad.
                heard.add(String.format("permission refused %04x:%04x", vendorId, productId));
                // Returning true tells the caller the refusal was handled by this callback.
                return true;
            }
        });
        client.qdesk_connect("office-pc", "0123456789", "123456", 0);
        // startStream must accept before any input is sent; the looper then runs so that queued
        // work, such as registering pads, can finish.
        assertTrue(client.startStream());
        idle();
    }

    private boolean engineGot(String call) {
        return ShadowStreamSDK.calls.contains(call);
    }

    private static byte[] bytes(String hex) {
        // Hex bytes must be split by single spaces; each part is read in base 16 and cast, so "ff"
        // becomes the byte -1, and an extra space gives an empty part that parseInt rejects.
        String[] parts = hex.split(" ");
        byte[] data = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            data[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return data;
    }

    private static InputDevice device(int id, int vendorId, int productId, int sources) {
        // The device is marked external; its id is what the events built below look up through
        // InputDevice.getDevice.
        return new InputDevice.Builder().setId(id).setName("device " + id).setVendorId(vendorId)
                .setProductId(productId).setSources(sources).setExternal(true).build();
    }

    /** The event as from that device (Robolectric's events carry no device of their own). */
    private static <T extends InputEvent> T from(T event) {
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(InputDevice.getDevice(event.getDeviceId()));
        // Without this, the event's getDevice would not return the registered device, and input
        // from it could not be tied to its pad.
        return event;
    }

    private static KeyEvent key(int action, int code, int deviceId, int source) {
        return from(new KeyEvent(0, 0, action, code, 0, 0, deviceId, 0, 0, source));
    }

    @Test
    public void physicalKeysAndPadMotionReachTheEngineThroughThePorts() throws Exception {
        InputManager input = (InputManager) app.getSystemService(Context.INPUT_SERVICE);
        // The device must be registered before startStream, so that it is already known when the
        // stream starts and the slot call below is recorded.
        shadowOf(input).addInputDevice(device(PAD, 0x45e, 0x2fd, 0x1000511));
        startStream();
        assertTrue(engineGot("setOption id=0x10 value=0"));
        EventManager events = client.getEventManager();

        // keyEvent returns true when the press is handled; the A press then shows as 0x1000 in the
        // engine's button mask.
        assertTrue(events.keyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, PAD, InputDevice.SOURCE_GAMEPAD)));
        assertTrue(engineGot("gamepad 0 buttons=0x1000 lt=0 rt=0 left=(0,0) right=(0,0)"));

        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_X, 1f);
        coords[0].setAxisValue(MotionEvent.AXIS_Y, -0.5f);
        coords[0].setAxisValue(MotionEvent.AXIS_RTRIGGER, 1f);
        coords[0].setAxisValue(MotionEvent.AXIS_HAT_X, -1f);
        // One pointer built at the pad's id, sent from a joystick source and routed through from()
        // like the key event.
        assertTrue(events.motionEvent(from(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, properties, coords, 0, 0, 1, 1, PAD, 0, InputDevice.SOURCE_JOYSTICK, 0))));
        // Buttons keep A's 0x1000 and add 0x4 from the hat X of -1; a right trigger of 1 becomes
        // 255, and the left stick X of 1 and Y of -0.5 come out as 32767 and 16383, so Y has its
        // sign flipped.
        assertTrue(engineGot("gamepad 0 buttons=0x1004 lt=0 rt=255 left=(32767,16383) right=(0,0)"));

        // the pad is gone: its slot is freed on the engine and its keys are no longer handled
        DeviceManager.getInstance().inputListener.onInputDeviceRemoved(PAD);
        // The removal is sent straight to DeviceManager's listener, and the engine must record the
        // setOption 0x11 call at once.
        assertTrue(engineGot("setOption id=0x11 value=0"));
        // After removal the same device's key is no longer handled, so keyEvent returns false.
        assertFalse(events.keyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, PAD, InputDevice.SOURCE_GAMEPAD)));
    }

    @Test
    public void x360PadIsAskedForDrivenAndRumbledThenDetached() throws Exception {
        startStream();
        client.setCallback(null); // rumble the client does not handle goes to the pad
        // Pads are named by vendor:product in hex; the looper must run before the pad is
        // registered and its setOption 0x10 call recorded.
        ShadowUsbPad.attach(app, "045e:028e");
        idle();
        assertTrue(engineGot("setOption id=0x10 value=0"));

        // A report from the pad reaches the engine as a gamepad state and the client callback as
        // one A press, so both paths are checked.
        ShadowUsbPad.report("045e:028e", bytes("00 14 00 10 00 00 00 00 00 00 00 00 00 00"));
        assertTrue(engineGot("gamepad 0 buttons=0x1000 lt=0 rt=0 left=(0,0) right=(0,0)"));
        assertEquals(List.of("A true"), heard);

        // The rumble request carries 0x40 and 0x80, and those two bytes must show up in the write
        // made to the pad.
        StreamService.getInstance().infoListener.onControllerFeedBack(0, (byte) 0x40, (byte) 0x80);
        assertTrue(ShadowUsbPad.writes.contains("045e:028e 00 08 00 40 80 00 00 00"));

        ShadowUsbPad.detach(app, "045e:028e");
        idle();
        assertTrue(engineGot("setOption id=0x11 value=0"));
        // Detaching must both free the engine slot and empty the static device list.
        assertTrue(DeviceManager.devices.isEmpty());
    }

    @Test
    public void xboxOnePadIsStartedAnsweredAndRumbled() throws Exception {
        startStream();
        client.setCallback(null);
        ShadowUsbPad.attach(app, "045e:02ea");
        idle();
        // The driver writes to the pad as soon as it is attached, before any report comes in.
        assertTrue(ShadowUsbPad.writes.contains("045e:02ea 05 20 00 01 00"));

        ShadowUsbPad.report("045e:02ea", bytes("20 00 01 0e 10 00 00 00 00 00 00 00 00 00 00 00 00 00"));
        assertTrue(engineGot("gamepad 0 buttons=0x1000 lt=0 rt=0 left=(0,0) right=(0,0)"));
        // This report gets a write back to the pad, checked below, rather than a new gamepad
        // state.
        ShadowUsbPad.report("045e:02ea", bytes("07 30 05 01 5b"));
        assertTrue(ShadowUsbPad.writes.contains("045e:02ea 01 20 05 09 00 07 20 02 00 00 00 00 00"));

        StreamService.getInstance().infoListener.onControllerFeedBack(0, (byte) 0x40, (byte) 0x80);
        // The Xbox One rumble write carries the same 0x40 and 0x80 values, in its own packet
        // layout.
        assertTrue(ShadowUsbPad.writes.contains("045e:02ea 09 00 01 09 00 0f 00 00 40 80 ff 00 ff"));

        // the fake detach drops every pad
        app.sendBroadcast(new Intent(DeviceManager.fakeDetachAction));
        // The broadcast is handled on the main looper, so the looper must run before the slot and
        // list checks.
        idle();
        assertTrue(engineGot("setOption id=0x11 value=0"));
        assertTrue(DeviceManager.devices.isEmpty());
    }

    @Test
    public void refusedPermissionAsksTheClient() throws Exception {
        // SDK_INT is forced to 22 only for this test and is always put back in the finally block,
        // because the field is static and later tests would otherwise see it.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            startStream();
            // Set after startStream, which resets nothing about the host, so that the attach below
            // is the one refused.
            ShadowUsbHost.grant = false;
            ShadowUsbPad.attach(app, "045e:028e");
            idle();
            // The refusal reaches the client callback with the pad's ids, and the pad is neither
            // given a slot nor listed.
            assertEquals(List.of("permission refused 045e:028e"), heard);
            assertFalse(engineGot("setOption id=0x10 value=0"));
            assertTrue(DeviceManager.devices.isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** The state a driver's reports leave in its adapter. */
    private static GamepadAdapter.GamepadEventData parse(GamepadDevice driver, String report, boolean expected) {
        // A fresh adapter on each call keeps one parse from seeing state left by another; the
        // returned event is the state after this report alone.
        driver.adapter = new GamepadAdapter(0);
        // The buffer is put in little-endian order, so multi-byte fields are read low byte first;
        // parseReport's return value must equal expected.
        boolean handled = ((usb.gamepad.driver.UsbControl.InputDriver) driver).parseReport(ByteBuffer.wrap(bytes(report)).order(ByteOrder.LITTLE_ENDIAN));
        assertEquals(expected, handled);
        return driver.adapter.event;
    }

    @Test
    public void x360ReportRules() {
        // Null arguments are enough here because parse sets the adapter itself and only
        // parseReport is called.
        QanbaGamepadDriver driver = new QanbaGamepadDriver(null, null, 0);
        // too short: nothing changes
        assertEquals(0, parse(driver, "00 14 ff ff 00 00 00 00 00 00 00 00 00", false).buttonFlags);
        // button bytes are the XInput button bits; triggers one byte each; sticks little-endian
        GamepadAdapter.GamepadEventData state = parse(driver, "00 14 ff f7 80 ff 01 80 ff 7f 00 00 34 12", true);
        // Bytes ff and f7, read low byte first, give 0xf7ff.
        assertEquals(0xf7ff, state.buttonFlags);
        assertEquals((byte) 0x80, state.leftTrigger);
        assertEquals((byte) 0xff, state.rightTrigger);
        // Bytes 01 80 form 0x8001, which is -32767 as a signed 16-bit value.
        assertEquals(-32767, state.thumbLx);
        // Bytes ff 7f give 0x7fff, the 16-bit maximum.
        assertEquals(32767, state.thumbLy);
        assertEquals(0, state.thumbRx);
        // Bytes 34 12 give 0x1234.
        assertEquals(0x1234, state.thumbRy);
    }

    @Test
    public void xboxOneReportRules() {
        // Null arguments suffice here, as in the x360 test.
        VibrationGamepadDriver driver = new VibrationGamepadDriver(null, null, 0);
        // buttons: start 0x04, back 0x08, A..Y 0x10..0x80; D-pad, shoulders and thumbs in the next byte
        GamepadAdapter.GamepadEventData state = parse(driver, "20 00 01 0e fc ff ff 03 00 02 01 80 ff 7f 00 00 00 00", true);
        // The two button bytes fc ff do not come out as 0xfffc; each bit is remapped, which gives
        // 0xf3ff.
        assertEquals(0xf3ff, state.buttonFlags);
        // 10-bit triggers scaled to a byte
        assertEquals((byte) 255, state.leftTrigger);
        assertEquals((byte) 127, state.rightTrigger);
        // The sticks use the same signed 16-bit reading as the x360 driver: 01 80 gives -32767 and
        // ff 7f gives 32767.
        assertEquals(-32767, state.thumbLx);
        assertEquals(32767, state.thumbLy);
        // a report too short for both sticks is no input
        assertEquals(0, parse(driver, "20 00 01 0e fc ff ff 03 00 02 01 80 ff 7f", true).buttonFlags);
        // other report types are not input
        assertFalse(((usb.gamepad.driver.UsbControl.InputDriver) driver).parseReport(ByteBuffer.wrap(bytes("03 20 00 01"))));
    }
}
