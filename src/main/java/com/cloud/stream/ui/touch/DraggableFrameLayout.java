package com.cloud.stream.ui.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The stream screen's touch layer that holds the on-screen mouse.
 */
public class DraggableFrameLayout extends FrameLayout {

    public int touchEnabled;

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
