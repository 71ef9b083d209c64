/*
 * Sends a key combination when a key view is tapped. The combination is the comma-separated key
 * codes in the view's KeyBean hot key string. Down records the touch point, each move that changes
 * it is counted, and up sends the combination only if fewer than 5 such moves happened. The
 * keyboard sender is taken from InputHub at construction; if it is null, touches are ignored.
 */
package app.keyboard.touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.stream.bean.KeyBean;

import app.stream.input.InputHub;
import app.stream.input.KeyboardSender;
import app.remote.control.AppSettings;

import java.util.Arrays;
import java.util.List;

public class HotKeyTouchListener implements View.OnTouchListener {
    public KeyboardSender keyboard;
    public float lastY, lastX;
    public int pressCount;

    public HotKeyTouchListener() {
        keyboard = InputHub.getInstance().keyboard;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX(), y = motionEvent.getY();
        if (keyboard != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    AppSettings.vibrateOnTouch(view);
                    view.setPressed(true);
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // x and y are view-local, and lastX and lastY are updated after every event,
                    // so only moves that change position count.
                    if (lastX != x || lastY != y)
                        pressCount++;
                    break;
                case MotionEvent.ACTION_UP:
                    if (pressCount < 5)
                        pressKeys(Arrays.asList(((KeyBean) view.getTag()).getHotKey().split(",")), 0);
                    view.setPressed(false);
                    pressCount = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    view.setPressed(false);
                    pressCount = 0;
                    break;
            }
        }
        lastX = x;
        lastY = y;
        return false;
    }

    /**
     * Presses the keys in order and releases them in reverse through recursion. Example for
     * "17,16,65": down 17, wait 50ms, down 16, wait, down 65, wait, then up 65, up 16, up 17. This
     * runs on the calling thread and sleeps 50ms per key. A non-numeric entry throws
     * NumberFormatException.
     */
    public final void pressKeys(List<String> hotKey, int index) {
        int next = index + 1;
        int num = Integer.parseInt(hotKey.get(index));
        keyboard.sendKey(num, 1);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (next < hotKey.size())
            pressKeys(hotKey, next);
        keyboard.sendKey(num, 0);
    }
}
