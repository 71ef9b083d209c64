/*
 * Turns touches and presses on one on-screen gamepad widget into controller events sent through
 * the stream client's event manager. The name given at construction decides which stick, button or
 * trigger a call reports. setThumbValue converts a touch point inside the widget's view into
 * signed stick axes, setButtonState sends a press or release, and setDpadState sends all four
 * directions at once. Each call also writes a debug log line.
 */
package app.gamepad;

import android.util.Log;
import android.view.View;

import cloud.quanerel.stream.StreamClient;

public class GamePadControl {

    public View view;
    public String name;

    /**
     * Half the shorter side of the view in pixels. It is recomputed on every off-centre thumb
     * update, so it follows size changes.
     */
    public double radius = 0;
    /**
     * Axis units per pixel, 32767 / radius. For a 200x200 view the radius is 100 and the scale is
     * 327.67.
     */
    public double scale = 0;

    public void setThumbValue(short x, short y) {
        short x_axis = 0;
        short y_axis = 0;
        // Scale the offset from the centre to [-32767, 32767]; x grows to the right, y grows upwards
        if (x == view.getWidth() / 2 && y == view.getHeight() / 2) {
            //do nothing(0,0)
        } else {
            radius = (1.0 * Math.min(view.getWidth(), view.getHeight()) / 2);
            scale = 32767.0 / radius;
            int flagX = 1;
            int flagY = 1;
            if (x > (short) view.getWidth() / 2) {
                flagX = 1;
            } else {
                flagX = -1;
            }
            // Screen y grows downward, so a touch at or above the centre gives a positive axis.
            // Example for a 200x200 view: touch (150, 50) gives flags +1,+1 and a distance of
            // about 70.7, which is inside the circle, so both axes are 50 × 327.67 ≈ 16383.
            if (y <= (short) view.getHeight() / 2) {
                flagY = 1;
            } else {
                flagY = -1;
            }
            double centerX = view.getWidth() / 2.0, centerY = view.getHeight() / 2.0;
            double toCenterSquareLength = Math.sqrt((y - centerY) * (y - centerY) + (x - centerX) * (x - centerX));
            // Beyond the radius the offset is scaled back onto the circle. Example: touch (250,
            // 100) is 150 px out, so the ratio is 2/3, x_axis = 150 × 2/3 × 327.67 = 32767 and
            // y_axis = 0.
            if (toCenterSquareLength > radius) {
                // Outside the circle: clamp to the edge
                double ratio = radius / toCenterSquareLength;
                x_axis = (short) (int) (Math.abs(x - centerX) * ratio * scale * flagX);
                y_axis = (short) (int) (ratio * Math.abs(y - centerY) * scale * flagY);
            } else {
                x_axis = (short) (int) (Math.abs(x - centerX) * scale * flagX);
                y_axis = (short) (int) (Math.abs(y - centerY) * scale * flagY);
            }

        }
        // name must be non-null or the switch throws NullPointerException. Names other than the
        // two sticks send nothing, but the call is still logged.
        switch (name) {
            case "leftThumb":
                StreamClient.getInstance().getEventManager().sendLeftThumbXAndY(x_axis, y_axis);
                break;
            case "rightThumb":
                StreamClient.getInstance().getEventManager().sendRightThumbXAndY(x_axis, y_axis);
                break;
            default:
                break;
        }
        Log.d("GamePad", "setThumbValue name:" + name + " x:" + x_axis + " y:" + y_axis);

    }

    public void setButtonState(boolean isPress) {
        switch (name) {
            case "A":
                StreamClient.getInstance().getEventManager().sendA(isPress);
                break;
            case "B":
                StreamClient.getInstance().getEventManager().sendB(isPress);
                break;
            case "X":
                StreamClient.getInstance().getEventManager().sendX(isPress);
                break;
            case "Y":
                StreamClient.getInstance().getEventManager().sendY(isPress);
                break;
            case "BACK":
                StreamClient.getInstance().getEventManager().sendBack(isPress);
                break;
            case "START":
                StreamClient.getInstance().getEventManager().sendStart(isPress);
                break;
            // A trigger press sends the full 0xff for that trigger and 0 for the other. A release
            // sends 0 for both.
            case "LT":
                if (isPress == true) {
                    StreamClient.getInstance().getEventManager().sendTrigger((byte) 0xff, (byte) 0);
                } else {
                    StreamClient.getInstance().getEventManager().sendTrigger((byte) 0, (byte) 0);
                }
                break;
            case "RT":
                if (isPress == true) {
                    StreamClient.getInstance().getEventManager().sendTrigger((byte) 0, (byte) 0xff);
                } else {
                    StreamClient.getInstance().getEventManager().sendTrigger((byte) 0, (byte) 0);
                }
                break;
            case "LB":
                StreamClient.getInstance().getEventManager().sendLeftShoulder(isPress);
                break;
            case "RB":
                StreamClient.getInstance().getEventManager().sendRightShoulder(isPress);
                break;
            case "leftThumb":
                StreamClient.getInstance().getEventManager().sendLeftThumb(isPress);
                break;
            case "rightThumb":
                StreamClient.getInstance().getEventManager().sendRightThumb(isPress);
                break;
        }
        Log.d("GamePad", "setButtonState name:" + name + " state:" + isPress);
    }

    public void setDpadState(boolean isRight, boolean isLeft, boolean isDown, boolean isUp) {
        // Every call sends all four directions, so the caller must pass the complete current D-pad
        // state, not just the change.
        StreamClient.getInstance().getEventManager().sendDpadDown(isDown);
        StreamClient.getInstance().getEventManager().sendDpadLeft(isLeft);
        StreamClient.getInstance().getEventManager().sendDpadUP(isUp);
        StreamClient.getInstance().getEventManager().sendDpadRight(isRight);
        Log.d("GamePad", "setButtonState name:" + name + " right;" + isRight + " left:" + isLeft + " down:" + isDown + " up:" + isUp);
    }

    public GamePadControl(View v, String name) {
        this.view = v;
        this.name = name;
    }
}
