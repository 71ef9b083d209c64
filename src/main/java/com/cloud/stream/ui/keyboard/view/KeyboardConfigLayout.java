package com.cloud.stream.ui.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container the custom key and gamepad layouts are built in.
 */
public class KeyboardConfigLayout extends FrameLayout {

    public KeyboardConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
