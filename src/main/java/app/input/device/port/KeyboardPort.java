package app.input.device.port;

import android.view.KeyEvent;
import android.view.MotionEvent;

import cloud.quanerel.stream.StreamSDK;

/**
 * Physical keyboard: each key goes to the engine as its key code, 1 down and 0 up, the codes the
 * on-screen keys and hot keys send too.
 */
public class KeyboardPort extends InputPort {

    public KeyboardPort() {
        type = 1;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN && event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        StreamSDK.getInstance().sendKeyEvent(event.getKeyCode(), event.getAction() == KeyEvent.ACTION_DOWN ? 1 : 0);
        return true;
    }

    @Override
    public boolean handleMotionEvent(MotionEvent event) {
        return false;
    }
}
