package app.stream.touch;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Removes a touch feedback image once its one-shot animation has played.
 */
public class DragAnimationTask implements Runnable {
    public final GestureHandler host;
    public final ImageView view;

    public DragAnimationTask(GestureHandler host, ImageView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
