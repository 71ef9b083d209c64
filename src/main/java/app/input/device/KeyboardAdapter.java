package app.input.device;

/**
 * Keyboard input handed to StreamSDK: each key goes to the listener StreamSDK sets.
 */
public class KeyboardAdapter {

    public interface KeyEventListener {
        void onEvent(KeyboardAdapter e);
    }

    public static class KeyEventData {
        public int key;
        /** 1 down, 0 up */
        public int keyStatus;
    }

    public final KeyEventData event = new KeyEventData();
    public KeyEventListener listener;

    public void handleKey(int key, int keyStatus) {
        event.key = key;
        event.keyStatus = keyStatus;
        KeyEventListener l = listener;
        if (l != null) {
            l.onEvent(this);
        }
    }
}
