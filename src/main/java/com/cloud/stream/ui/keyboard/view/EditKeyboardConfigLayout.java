package com.cloud.stream.ui.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The container the layout editor builds the edited layout in.
 */
public class EditKeyboardConfigLayout extends KeyboardConfigLayout {

    public EditKeyboardConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
