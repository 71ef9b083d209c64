package app.stream.ui;

import app.remote.control.AppSettings;
import app.remote.control.ScreenScaler;
import app.stream.binding.StreamLayoutBaseBinding;
import app.stream.touch.GestureHandler;
import app.stream.touch.StreamTouchController;
import app.stream.touch.ZoomPanController;

/**
 * Holds the stream screen's current gesture handler, chosen by the touch mode: 1002 is the touch
 * pad (the finger moves the mouse), 1001 or unset the touch screen (the mouse goes where the
 * finger taps).
 */
public class TouchModel {
    public final StreamLayoutBaseBinding binding;
    public GestureHandler handler;
    public int touchMode;

    public TouchModel(StreamLayoutBaseBinding binding) {
        this.binding = binding;
        setTouchMode(AppSettings.settings.getTouchMode());
    }

    public void setTouchMode(int mode) {
        if (handler != null && mode == touchMode) {
            return;
        }
        touchMode = mode;
        handler = mode == 1002 ? new ZoomPanController(binding) : new StreamTouchController(binding);
        ScreenScaler.instance.attach(handler, binding);
        // the handler is made with the scaler's last size; attach hands it the fitted size in
        // display mode 4002 only, and the screen's size is the one for the other modes
        if (AppSettings.settings.getDisplayMode() != 4002) {
            ScreenScaler.instance.pushSize(handler);
        }
    }
}
