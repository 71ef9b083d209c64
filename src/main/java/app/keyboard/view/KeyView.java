package app.keyboard.view;

import android.view.ViewGroup;

import app.keyboard.touch.DragTouchListener;

import com.cloud.stream.bean.KeyBean;

/**
 * A key of a layout: placed into its container from its KeyBean, resized from the key editor,
 * and made draggable in the layout editor.
 */
public interface KeyView {
    void bind(ViewGroup parent, KeyBean key);

    void applySize(int size, String title);

    void setTouchListener(DragTouchListener listener);
}
