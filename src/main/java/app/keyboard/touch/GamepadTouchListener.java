/*
 * Turns touches on gamepad button views into press and release events sent through the
 * StreamClient event manager. onTouch sends a press on down and a release on up or cancel. sendKey
 * picks the button from the view's KeyBean type; for views without a tag, it matches the view id
 * against Android's D-pad key codes. The trigger states live in two static bytes shared by all
 * instances, so each trigger event carries both current values.
 */
package app.keyboard.touch;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cloud.quanerel.stream.StreamClient;

import com.cloud.stream.bean.KeyBean;

import app.remote.control.AppSettings;

/**
 * 游戏手柄按键
 *
 */
public class GamepadTouchListener implements View.OnTouchListener {
    /**
     * Each trigger is either 0 or 0xff. Being static, one view's trigger state persists while
     * another view changes the other trigger.
     */
    public static byte leftTriggerBuffer, rightTriggerBuffer;

    public final void sendKey(View view, boolean pressed) {
        KeyBean tag = (KeyBean) view.getTag();
        // For untagged views, any id that is not one of the four D-pad codes sends nothing.
        if (tag == null) {
            switch (view.getId()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    StreamClient.getInstance().getEventManager().sendDpadRight(pressed);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    StreamClient.getInstance().getEventManager().sendDpadDown(pressed);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    StreamClient.getInstance().getEventManager().sendDpadLeft(pressed);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    StreamClient.getInstance().getEventManager().sendDpadUP(pressed);
                    break;
            }
            return;
        }
        // Types 101 to 118 map to single buttons; any type not listed sends nothing.
        switch (tag.getType()) {
            case 102:
                StreamClient.getInstance().getEventManager().sendStart(pressed);
                break;
            case 101:
                StreamClient.getInstance().getEventManager().sendBack(pressed);
                break;
            case 118:
                StreamClient.getInstance().getEventManager().sendDpadLeft(pressed);
                break;
            case 116:
                StreamClient.getInstance().getEventManager().sendDpadRight(pressed);
                break;
            case 115:
                StreamClient.getInstance().getEventManager().sendDpadUP(pressed);
                break;
            case 117:
                StreamClient.getInstance().getEventManager().sendDpadDown(pressed);
                break;
            case 114:
                StreamClient.getInstance().getEventManager().sendB(pressed);
                break;
            case 113:
                StreamClient.getInstance().getEventManager().sendA(pressed);
                break;
            case 111:
                StreamClient.getInstance().getEventManager().sendX(pressed);
                break;
            case 112:
                StreamClient.getInstance().getEventManager().sendY(pressed);
                break;
            case 104:
                StreamClient.getInstance().getEventManager().sendLeftShoulder(pressed);
                break;
            case 106:
                StreamClient.getInstance().getEventManager().sendRightShoulder(pressed);
                break;
            case 103:
                // A trigger is fully on or fully off, and (byte) 0xff is -1 as a Java byte. Both
                // values are sent, so the other trigger's state is repeated unchanged.
                leftTriggerBuffer = (byte) (pressed ? 0xff : 0);
                StreamClient.getInstance().getEventManager().sendTrigger(leftTriggerBuffer, rightTriggerBuffer);
                break;
            case 105:
                rightTriggerBuffer = (byte) (pressed ? 0xff : 0);
                StreamClient.getInstance().getEventManager().sendTrigger(leftTriggerBuffer, rightTriggerBuffer);
                break;
            case 107:
                StreamClient.getInstance().getEventManager().sendLeftThumb(pressed);
                break;
            case 108:
                StreamClient.getInstance().getEventManager().sendRightThumb(pressed);
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true on down keeps the later events of the gesture coming to this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppSettings.vibrateOnTouch(view);
            sendKey(view, true);
            view.setPressed(true);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Release sends the key-up before performClick; a cancel sends it without the click.
            // Other actions, such as move, send nothing and return false.
            sendKey(view, false);
            view.performClick();
            view.setPressed(false);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendKey(view, false);
            view.setPressed(false);
        }
        return false;
    }
}
