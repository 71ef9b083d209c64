package app.client.stream.ui.keyboard.touch;

import android.view.KeyEvent;

import app.client.stream.ui.widget.stick.listener.StickInputListener;
import app.remote.control.AppSettings;
import app.remote.control.JoystickUtils;

/**
 * A rocker that presses keys: W/A/S/D (type 13) or the arrow keys (type 14), two at once on the
 * diagonals. A key goes down when the knob enters its side and up when it leaves or on release.
 */
public class ButtonTouchListener implements StickInputListener {
    /** Knob offsets nearer the centre than this press nothing. */
    public static final float DEAD_ZONE = 0.3f;

    public final int[] keys; // up, right, down, left
    public final boolean[] pressed = new boolean[4];

    public ButtonTouchListener(int type) {
        keys = type == 13
                ? new int[]{KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_A}
                : new int[]{KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT};
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPress() {
        AppSettings.vibrateOnTouch(null);
    }

    @Override
    public void onRelease() {
        press(new boolean[4]);
    }

    @Override
    public void onMove(float x, float y) {
        boolean[] next = new boolean[4];
        if (JoystickUtils.distance(0, 0, x, y) >= DEAD_ZONE) {
            // degrees counterclockwise from the right, on screen coordinates (y down)
            double angle = JoystickUtils.angleBetween(0, 0, x, -y);
            next[0] = angle > 22.5 && angle < 157.5;
            next[1] = angle < 67.5 || angle > 292.5;
            next[2] = angle > 202.5 && angle < 337.5;
            next[3] = angle > 112.5 && angle < 247.5;
        }
        press(next);
    }

    private void press(boolean[] next) {
        for (int i = 0; i < 4; i++) {
            if (next[i] != pressed[i]) {
                pressed[i] = next[i];
                JoystickUtils.sendKeyboardEvent(keys[i], next[i] ? 1 : 0);
            }
        }
    }
}
