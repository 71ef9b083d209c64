/*
 * Sends the keyboard key whose code is the touched view's id. Down sends a key-down at once, and
 * repeatTask then repeats key-downs after 500ms and every 88ms while the key is held. Up sends one
 * key-up. KeyboardBuilder uses it for direction keys of types 11 and 12.
 */
package app.keyboard.touch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.stream.input.InputHub;
import app.stream.input.KeyboardSender;
import app.remote.control.AppSettings;

public class RepeatTouchListener implements View.OnTouchListener {
    public Handler handler;
    public Runnable repeatTask;
    public KeyboardSender keyListener;
    public View pressedView;
    public int moveCount;

    public RepeatTouchListener() {
        this.handler = new Handler();
        keyListener = InputHub.getInstance().keyboard;
        repeatTask = new Runnable() {
            @Override
            public void run() {
                if (keyListener != null && pressedView != null) {
                    // Repeats send key-down (state 1) only; a single key-up follows on release.
                    keyListener.sendKey(pressedView.getId(), 1);
                    handler.postDelayed(this, 88);
                }
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (keyListener == null)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AppSettings.vibrateOnTouch(view);
                view.setPressed(true);
                pressedView = view;
                handler.postDelayed(repeatTask, 500);
                keyListener.sendKey(pressedView.getId(), 1);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                break;
            case MotionEvent.ACTION_UP:
                // Up falls through to default, so the repeat is removed after the key-up. Cancel
                // and other actions only remove the repeat.
                keyListener.sendKey(pressedView.getId(), 0);
                view.setPressed(false);
                moveCount = 0;
            default:
                handler.removeCallbacks(repeatTask);
                break;
        }
        return false;
    }
}
