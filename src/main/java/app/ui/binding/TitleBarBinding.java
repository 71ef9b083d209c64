/*
 * Holds the title bar's three views in final fields, so callers reach them without looking them
 * up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout title_bar (written as data binding's generator writes it); TitleBarUserBinding is
 * its implementation.
 */
public abstract class TitleBarBinding extends ViewDataBinding {
    public final RelativeLayout titleBarLayout;
    public final ImageView titleLeft;
    public final TextView titleUserId;

    /**
     * Protected, so only a subclass supplies the views. localFieldCount goes on to
     * ViewDataBinding, which tracks that many observable fields.
     */
    protected TitleBarBinding(Object bindingComponent, View root, int localFieldCount,
                              RelativeLayout titleBarLayout, ImageView titleLeft, TextView titleUserId) {
        super(bindingComponent, root, localFieldCount);
        this.titleBarLayout = titleBarLayout;
        this.titleLeft = titleLeft;
        this.titleUserId = titleUserId;
    }
}
