package app.stream.touch;

import android.view.MotionEvent;

/**
 * Turns touches on the stream screen into mouse input and zoom of the stream.
 */
public interface GestureHandler {
    /**
     * @return true when the event is handled here and goes no further
     */
    boolean onTouch(MotionEvent event);

    /**
     * Size of the area the video is shown in.
     */
    void setSize(int width, int height);

    /**
     * Back to zoom 1 with no pan.
     */
    void reset();
}
