package com.cloud.stream.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The stream screen's float ball.
 */
public class StreamFloatBallView extends FrameLayout {

    public StreamFloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
