/*
 * Helpers for an on-screen joystick: sending a key event through the stream client, and measuring
 * a touch point's distance and angle from a center.
 */
package app.remote.control;

import cloud.quanerel.stream.IKeyboardEvent;
import cloud.quanerel.stream.StreamClient;

public class JoystickUtils {
    public static long timestamp;

    public static void sendKeyboardEvent(int key, int type) {
        IKeyboardEvent keyboardEvent = new IKeyboardEvent(key, type);
        StreamClient.getInstance().getEventManager().keyboardEvent(keyboardEvent);
    }
    /**
     * Returns degrees in 0 to 360 from asin of the vertical offset over the distance, then picks
     * the quadrant. With center (0,0), target (1,-1) gives 45, (-1,-1) gives 135, (-1,1) gives 225
     * and (1,1) gives 315. A target equal to the center makes the distance 0 and the result NaN.
     */
    public static double angleBetween(double centerX, double centerY, double targetX, double targetY) {
        double r = distance(centerX, centerY, targetX, targetY);
        double alpha = Math.abs(targetY - centerY);
        double gamma = Math.asin(alpha / r) * 180 / Math.PI;
        double angle = gamma;
        if (targetX < centerX && targetY < centerY) {
            angle = 180 - gamma;
        }
        if (targetX < centerX && targetY >= centerY) {
            angle = 180 + gamma;
        }
        if (targetX >= centerX && targetY >= centerY) {
            angle = 360 - gamma;
        }
        return angle;
    }

    public static double distance(double startX, double startY, double endX, double endY) {
        double distance = Math.sqrt(Math.pow(endX-startX, 2) + Math.pow(endY-startY, 2));
        return distance;
    }
}
