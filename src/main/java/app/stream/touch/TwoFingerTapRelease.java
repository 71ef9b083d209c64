/*
 * Runnable that sends one mouse event with no movement through the host's inputSender, picking the
 * button value from AppSettings.touchEnabled.
 */
package app.stream.touch;

import app.remote.control.AppSettings;

/**
 * 根据设置发送一次鼠标按键事件
 */
public class TwoFingerTapRelease implements Runnable {
    public final StreamTouchController host;

    public TwoFingerTapRelease(StreamTouchController host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Sends 2 when touch is enabled, otherwise 8.
        host.inputSender.sendMouse(0, 0, 0, AppSettings.touchEnabled ? 2 : 8);
    }
}
