package com.cloud.stream.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The on-screen keyboard of the stream screen and the layout editor.
 */
public class VirtualKeyboard extends FrameLayout {

    public VirtualKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
