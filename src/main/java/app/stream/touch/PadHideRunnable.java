package app.stream.touch;

import app.remote.control.AppSettings;

public class PadHideRunnable implements Runnable {
    public final StreamTouchController host;

    public PadHideRunnable(StreamTouchController host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The reverse of PadShowRunnable: 8 when touch is enabled, otherwise 2.
        host.inputSender.sendMouse(0, 0, 0, AppSettings.touchEnabled ? 8 : 2);
    }
}
