package app.client.stream.ui.keyboard.touch;

import app.client.stream.ui.widget.stick.listener.StickInputListener;
import app.remote.control.AppSettings;
import app.stream.input.InputHub;

/**
 * A rocker that moves the mouse (type 15), holding the left (16) or right (17) button while
 * touched. Each move sends the knob's offset, scaled to at most STEP pixels.
 */
public class AxisTouchListener implements StickInputListener {
    public static final int STEP = 20;

    public final int type;

    public AxisTouchListener(int type) {
        this.type = type;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPress() {
        AppSettings.vibrateOnTouch(null);
        // mouse flags as MouseButtonTouchListener sends them: left down 1, right down 4
        if (type == 16)
            InputHub.getInstance().mouse.sendMouse(0, 0, 0, 1);
        else if (type == 17)
            InputHub.getInstance().mouse.sendMouse(0, 0, 0, 4);
    }

    @Override
    public void onRelease() {
        if (type == 16)
            InputHub.getInstance().mouse.sendMouse(0, 0, 0, 2);
        else if (type == 17)
            InputHub.getInstance().mouse.sendMouse(0, 0, 0, 8);
    }

    @Override
    public void onMove(float x, float y) {
        // the knob's y is up; the mouse's is down
        InputHub.getInstance().mouse.sendMouseXY((int) (x * STEP), (int) (-y * STEP));
    }
}
