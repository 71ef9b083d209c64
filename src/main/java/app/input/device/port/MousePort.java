/*
 * Turns a physical mouse's motion events into engine mouse events; it never consumes key events. A
 * button press or release becomes a button bit, the vertical wheel becomes the third value and
 * relative motion fills the first two. Each of these is sent as its own call.
 */
package app.input.device.port;

import android.view.KeyEvent;
import android.view.MotionEvent;

import cloud.quanerel.stream.StreamSDK;

/**
 * Physical mouse: relative motion, the wheel and the buttons go to the engine as mouse events
 * (x, y, wheel, button bits 0x1/0x2 left down/up, 0x4/0x8 right, 0x10/0x20 middle).
 */
public class MousePort extends InputPort {

    public MousePort() {
        // Type 2 keeps this port out of DeviceManager's gamepad slot binding, which takes only
        // type 0.
        type = 2;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean handleMotionEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_BUTTON_PRESS:
            case MotionEvent.ACTION_BUTTON_RELEASE:
                int shift;
                switch (event.getActionButton()) {
                    case MotionEvent.BUTTON_PRIMARY:
                        shift = 0;
                        break;
                    case MotionEvent.BUTTON_SECONDARY:
                        shift = 2;
                        break;
                    case MotionEvent.BUTTON_TERTIARY:
                        shift = 4;
                        break;
                    default:
                        return false;
                }
                // Press is 0x1 and release 0x2, shifted two bits per button: a secondary press
                // gives 0x1 << 2 = 0x4, and a tertiary release gives 0x2 << 4 = 0x20.
                int key = (event.getActionMasked() == MotionEvent.ACTION_BUTTON_PRESS ? 0x1 : 0x2) << shift;
                StreamSDK.getInstance().sendMouseEvent(0, 0, 0, key);
                return true;
            case MotionEvent.ACTION_SCROLL:
                // The wheel value is truncated toward zero, so a fractional step such as 0.5 is
                // sent as 0.
                StreamSDK.getInstance().sendMouseEvent(0, 0, (int) event.getAxisValue(MotionEvent.AXIS_VSCROLL), 0);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_HOVER_MOVE:
                int x = (int) event.getAxisValue(MotionEvent.AXIS_RELATIVE_X);
                int y = (int) event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y);
                // Moves with no relative change are not sent and are left unconsumed.
                if (x == 0 && y == 0) {
                    return false;
                }
                StreamSDK.getInstance().sendMouseEvent(x, y, 0, 0);
                return true;
            default:
                return false;
        }
    }
}
