package app.input.device;

/**
 * Mouse input handed to StreamSDK: relative motion, wheel, absolute positions and buttons go to
 * the listener StreamSDK sets.
 */
public class MouseAdapter {

    public interface MouseListener {
        void onEvent(MouseData data);
    }

    public class MouseData {
        public int x;
        public int y;
        public int z;
        /** button bits as in IMouseEvent: 0x1/0x2 left down/up, 0x4/0x8 right, 0x10/0x20 middle */
        public int key;
        public int type;
        public float absoluteX;
        public float absoluteY;
    }

    public MouseListener listener;

    public void setLeftButton(boolean pressed) {
        sendButton(pressed ? 0x1 : 0x2);
    }

    public void setRightButton(boolean pressed) {
        sendButton(pressed ? 0x4 : 0x8);
    }

    public void setMiddleButton(boolean pressed) {
        sendButton(pressed ? 0x10 : 0x20);
    }

    private void sendButton(int key) {
        MouseData data = new MouseData();
        data.key = key;
        MouseListener l = listener;
        if (l != null) {
            l.onEvent(data);
        }
    }
}
