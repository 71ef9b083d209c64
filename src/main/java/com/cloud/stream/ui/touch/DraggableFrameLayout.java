package com.cloud.stream.ui.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The stream screen's layer of the on-screen mouse: while touchEnabled is 0 a finger drags its
 * first child (the mouse) within the layer; otherwise it handles touches as a plain layout.
 */
public class DraggableFrameLayout extends FrameLayout {

    public int touchEnabled;
    public float offsetX, offsetY;

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled != 0 || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        View mouse = getChildAt(0);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            offsetX = event.getX() - mouse.getX();
            offsetY = event.getY() - mouse.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mouse.setX(Math.max(0, Math.min(event.getX() - offsetX, getWidth() - mouse.getWidth())));
            mouse.setY(Math.max(0, Math.min(event.getY() - offsetY, getHeight() - mouse.getHeight())));
        }
        return true;
    }
}
