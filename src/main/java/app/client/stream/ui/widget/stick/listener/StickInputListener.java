package app.client.stream.ui.widget.stick.listener;

/**
 * What a rocker reports: touch start, press, release, and the knob's offset from the centre
 * (x right, y up, each -1..1).
 */
public interface StickInputListener {
    void onStart();

    void onPress();

    void onRelease();

    void onMove(float x, float y);
}
