package app.stream.touch;

import app.remote.control.AppSettings;

public class TapRelease implements Runnable {
    public final StreamTouchController host;

    public TapRelease(StreamTouchController host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The reverse of TwoFingerTapRelease: 8 when touch is enabled, otherwise 2.
        host.inputSender.sendMouse(0, 0, 0, AppSettings.touchEnabled ? 8 : 2);
    }
}
