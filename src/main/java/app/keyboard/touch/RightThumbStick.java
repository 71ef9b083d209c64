/*
 * Forwards right-stick motion to StreamClient as scaled axis values and treats a short touch as a
 * thumb click. Each move counts a frame, and once more than 6 moves have happened, release no
 * longer sends the click. Every release recentres the stick and clears the counters.
 */
package app.keyboard.touch;

import android.os.Handler;

import cloud.quanerel.stream.StreamClient;

import app.remote.control.AppSettings;
import app.client.stream.ui.widget.stick.listener.StickInputListener;

/**
 * 游戏手柄右摇杆处理类
 *
 */
public class RightThumbStick implements StickInputListener {

    public Handler handler;

    public short frameCount;
    public boolean holdLatched;

    public RightThumbStick() {
        handler = new Handler();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPress() {
        AppSettings.vibrateOnTouch(null);
    }

    @Override
    public void onRelease() {
        // A short touch presses the right thumb button and releases it 16ms later, posted on the
        // handler of the thread that created this object.
        if (!holdLatched) {
            StreamClient.getInstance().getEventManager().sendRightThumb(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    StreamClient.getInstance().getEventManager().sendRightThumb(false);
                }
            }, 16);
        }
        holdLatched = false;
        frameCount = 0;
        StreamClient.getInstance().getEventManager().sendRightThumbXAndY((short) 0, (short) 0);
    }

    @Override
    public void onMove(float x, float y) {
        frameCount++;
        // x and y are scaled by Short.MAX_VALUE (32767). For example, x = -0.25 gives -8191 and y
        // = 1 gives 32767.
        StreamClient.getInstance().getEventManager().sendRightThumbXAndY((short) (x * Short.MAX_VALUE), (short) (y * Short.MAX_VALUE));
        if (frameCount > 6) {
            holdLatched = true;
        }
    }
}
