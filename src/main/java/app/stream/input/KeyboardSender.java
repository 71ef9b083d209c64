/*
 * Sends keyboard events to the stream client's event manager, reusing one static event object for
 * every call.
 */
package app.stream.input;

import cloud.quanerel.stream.IKeyboardEvent;
import cloud.quanerel.stream.StreamClient;

/**
 * 描述 键盘事件发送
 **/
public class KeyboardSender {

    public static IKeyboardEvent keyEvent = new IKeyboardEvent(0, 0);

    /**
     * Each call overwrites the key and status on the shared static event before handing it over.
     */
    public void sendKey(int key, int keyStatus) {
        keyEvent.setKey(key);
        keyEvent.setKeystatus(keyStatus);
        StreamClient.getInstance().getEventManager().keyboardEvent(keyEvent);
    }

}
