/*
 * Sends mouse events to the stream client's event manager, building a new event for each call. The
 * XY and Z helpers pass zeros for the fields they do not set.
 */
package app.stream.input;

import android.util.Log;

import cloud.quanerel.stream.IMouseEvent;
import cloud.quanerel.stream.StreamClient;

/**
 * 描述 鼠标事件发送
 **/
public class MouseSender {

    public void sendMouse(int x, int y, int z, int key) {
        IMouseEvent mouseEvent = new IMouseEvent(x, y, z);
        mouseEvent.setKey(key);
        // Every event is logged at error level, before it is sent.
        Log.e("sendMouse", x + "_____" + y + "_____" + z);
        StreamClient.getInstance().getEventManager().mouseEvent(mouseEvent);
    }

    public void sendMouseXY(int x, int y) {
        sendMouse(x, y, 0, 0);
        // x and y are logged with no separator, so 12 and 34 appear as "1234".
        Log.e("sendMouseXY", "" + x + y);
    }

    public void sendMouseZ(int z) {
        sendMouse(0, 0, z, 0);
        Log.e("sendMouseZ", "" + z);
    }
}
