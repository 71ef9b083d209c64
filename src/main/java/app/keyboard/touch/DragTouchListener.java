/*
 * Drags a view with one finger. Each move shifts its translation by the change in raw screen
 * coordinates since the previous event, clamped so the view stays a 10dp margin inside the screen.
 * The bounds are computed on down, and the last raw position is stored after every single-pointer
 * event for the next delta. stillCount and moveCount tally unchanged and changed moves and reset
 * on up.
 */
package app.keyboard.touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.util.ScreenUtils;

public class DragTouchListener implements View.OnTouchListener {
    public float lastRawX, lastRawY;
    public int stillCount, moveCount;
    public int maxX, maxY, minX, minY, screenWidth, screenHeight;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float rawX = event.getRawX(), rawY = event.getRawY();
        int count = event.getPointerCount();
        // Multi-pointer events return false before lastRawX and lastRawY are updated.
        if (count != 1) return false;
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                screenWidth = ScreenUtils.getScreenWidth(v.getContext());
                screenHeight = ScreenUtils.getScreenHeight(v.getContext());
                // Example: if 10dp is 30px, on a 1080px-wide screen with a 200px-wide view, maxX =
                // 1080 - 200 - 30 = 850. Translation is then held between 30 and 850.
                minX = minY = ScreenUtils.dp2px(10, v.getContext());
                maxX = screenWidth - v.getWidth() - minX;
                maxY = screenHeight - v.getHeight() - minY;
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta uses the position stored by the previous event. Because down also
                // stores it, the first move is measured from the touch-down point.
                float[] res = {rawX - lastRawX, rawY - lastRawY};
                float nextX = v.getTranslationX() + res[0];
                float nextY = v.getTranslationY() + res[1];
                if (nextX < minX)
                    nextX = minX;
                if (nextY < minY)
                    nextY = minY;
                if (nextX > maxX)
                    nextX = maxX;
                if (nextY > maxY)
                    nextY = maxY;
                v.setTranslationX(nextX);
                v.setTranslationY(nextY);
                if (rawX == lastRawX && rawY == lastRawY)
                    ++stillCount;
                else {
                    stillCount = 0;
                    ++moveCount;
                }
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                stillCount = moveCount = 0;
                break;
        }
        lastRawX = rawX;
        lastRawY = rawY;
        return handled;
    }
}
