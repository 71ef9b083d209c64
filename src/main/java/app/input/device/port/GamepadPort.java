/*
 * Routes the key and motion events of a gamepad device to the adapter of its slot. The device id
 * is turned into a string and looked up in DeviceManager.deviceSlots, and the slot found selects
 * an adapter in adapters. If either lookup fails, the event is left unconsumed. A key event sets
 * one button. Every motion event rewrites both sticks, both triggers and all four D-pad bits, so
 * one event can reach the listener up to seven times, once for each setter whose values changed.
 */
package app.input.device.port;

import android.view.KeyEvent;
import android.view.MotionEvent;

import app.input.device.DeviceManager;
import app.input.device.GamepadAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gamepads known to Android as input devices: DeviceManager gives each a slot and puts the slot's
 * adapter here; buttons, sticks, triggers and the hat of that device then go to that adapter.
 */
public class GamepadPort extends InputPort {
    /**
     * Keyed by slot index; PortRegistry.removeGamepad drops entries from it.
     */
    public final Map<Integer, GamepadAdapter> adapters = new ConcurrentHashMap<>();

    public GamepadPort() {
        // Type 0 marks this as a port that DeviceManager binds gamepad slots to.
        type = 0;
    }

    private GamepadAdapter adapterOf(int deviceId) {
        Integer slot = DeviceManager.deviceSlots.get(String.valueOf(deviceId));
        return slot == null ? null : adapters.get(slot);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        GamepadAdapter adapter = adapterOf(event.getDeviceId());
        if (adapter == null) {
            return false;
        }
        // Any action other than ACTION_DOWN, such as ACTION_UP, counts as a release.
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A:
                adapter.setButtonA(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                adapter.setButtonB(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                adapter.setButtonX(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                adapter.setButtonY(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                adapter.setButtonL1(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                adapter.setButtonR1(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                adapter.setButtonL3(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                adapter.setButtonR3(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                adapter.setButtonStart(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                adapter.setButtonBack(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_MODE:
                adapter.setButtonHome(down);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                adapter.setDpadUp(down);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                adapter.setDpadDown(down);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                adapter.setDpadLeft(down);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                adapter.setDpadRight(down);
                break;
            // Unmapped keys return false, so the event is left for other handlers.
            default:
                return false;
        }
        return true;
    }

    /** Sticks as -32767..32767 with y up, triggers as 0..255 (bytes), the hat as the D-pad. */
    @Override
    public boolean handleMotionEvent(MotionEvent event) {
        GamepadAdapter adapter = adapterOf(event.getDeviceId());
        if (adapter == null) {
            return false;
        }
        // Android reports stick y as positive downward, so y is negated to make up positive:
        // pushing fully up gives AXIS_Y -1, stick -32767, sent as 32767.
        adapter.setLeftStick(stick(event, MotionEvent.AXIS_X), (short) -stick(event, MotionEvent.AXIS_Y));
        adapter.setRightStick(stick(event, MotionEvent.AXIS_Z), (short) -stick(event, MotionEvent.AXIS_RZ));
        // A pad may report its triggers on either the trigger axes or on brake and gas, so the
        // larger value of each pair is used.
        adapter.setTriggers(trigger(event, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_BRAKE),
                trigger(event, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_GAS));
        float hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        // The hat counts as pressed beyond half its travel, and hat y -1 means up. A centred hat
        // clears D-pad bits that a key event may have set.
        adapter.setDpadLeft(hatX < -0.5f);
        adapter.setDpadRight(hatX > 0.5f);
        adapter.setDpadUp(hatY < -0.5f);
        adapter.setDpadDown(hatY > 0.5f);
        return true;
    }

    private static short stick(MotionEvent event, int axis) {
        // The value is clamped to -1..1, then scaled and rounded: 0.5 gives 16383.5, which rounds
        // to 16384, and -1 gives -32767, never -32768.
        return (short) Math.round(Math.max(-1f, Math.min(1f, event.getAxisValue(axis))) * 32767);
    }

    private static byte trigger(MotionEvent event, int axis, int otherAxis) {
        float value = Math.max(event.getAxisValue(axis), event.getAxisValue(otherAxis));
        // A value of 0..1 is scaled to 0..255 before the byte cast: 0.6 gives 153, which Java
        // stores as the byte -103 with the same bits.
        return (byte) Math.round(Math.max(0f, Math.min(1f, value)) * 255);
    }
}
