/*
 * Turns touches on mouse key views into mouse button and wheel events through the InputHub mouse
 * sender. Down sends the press at once and schedules repeatTask, which presses again after 500ms
 * and then every 88ms until up or another action removes it. Up sends the release flag for button
 * types 1 to 3; wheel types 5 and 6 have no release.
 */
package app.keyboard.touch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.stream.bean.KeyBean;

import app.stream.input.InputHub;
import app.stream.input.MouseSender;
import app.remote.control.AppSettings;

/**
 * 鼠标按键处理类
 *
 */
public class MouseButtonTouchListener implements View.OnTouchListener {
    public Handler handler;
    public Runnable repeatTask;
    public MouseSender mouseListener;
    public View pressedView;
    public int moveCount;

    public MouseButtonTouchListener() {
        this.handler = new Handler();
        mouseListener = InputHub.getInstance().mouse;
        repeatTask = new Runnable() {
            @Override
            public void run() {
                // The task stops on its own only if the sender or pressedView is null. Otherwise
                // it reposts itself, so removeCallbacks is what ends it while a key is held.
                if (mouseListener != null && pressedView != null) {
                    onPress(pressedView);
                    handler.postDelayed(this, 88);
                }
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mouseListener == null)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AppSettings.vibrateOnTouch(view);
                view.setPressed(true);
                pressedView = view;
                handler.postDelayed(repeatTask, 500);
                onPress(view);
                return true;
            case MotionEvent.ACTION_MOVE:
                ++this.moveCount;
                break;
            case MotionEvent.ACTION_UP:
                // 松开时发送对应按键的抬起标志
                switch (((KeyBean) view.getTag()).getType()) {
                    case 1:
                        // Release flags are twice the press flags in onPress: type 1 sends 1 then
                        // 2, type 2 sends 4 then 8, and type 3 sends 16 then 32.
                        sendMouseButton(2);
                        break;
                    case 2:
                        sendMouseButton(8);
                        break;
                    case 3:
                        sendMouseButton(32);
                        break;
                }
                view.setPressed(false);
                moveCount = 0;
                handler.removeCallbacks(this.repeatTask);
                break;
            // Any other action, such as cancel, only stops the repeat.
            default:
                handler.removeCallbacks(this.repeatTask);
                break;
        }
        return false;
    }

    public final void onPress(View view) {
        KeyBean bean = (KeyBean) view.getTag();
        switch (bean.getType()) {
            case 1:
                sendMouseButton(1);
                break;
            case 2:
                sendMouseButton(4);
                break;
            case 3:
                sendMouseButton(16);
                break;
            case 5:
                // Each wheel step is +120 for type 5 and -120 for type 6, repeated while the key
                // is held.
                mouseListener.sendMouseZ(120);
                break;
            case 6:
                mouseListener.sendMouseZ(-120);
                break;
            default:
                break;
        }
    }

    public final void sendMouseButton(int upOrDown) {
        // Only the button flag is sent; the three leading arguments are all 0.
        mouseListener.sendMouse(0, 0, 0, upOrDown);
    }
}
