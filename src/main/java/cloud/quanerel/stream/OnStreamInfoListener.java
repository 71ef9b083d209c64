/*
 * Callbacks a stream reports through: status text, gamepad feedback with left and right byte
 * values, received data, stream events and keyboard events.
 */
package cloud.quanerel.stream;

public interface OnStreamInfoListener {
    public void on_stream_info(String info);

    public void on_joystick_feedback(int gamepad, byte left, byte right);

    public void on_recv_data(byte gameData[]);

    public void on_stream_event(int eEvent, int param1, int param2);

    public void onKeyboardEvent(int vkCode, int flags);
}
