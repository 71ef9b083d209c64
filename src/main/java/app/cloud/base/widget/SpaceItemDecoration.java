package app.cloud.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space after each item of a list: below it (orientation 1, vertical) or to its right
 * (orientation 0, horizontal).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int space;

    public SpaceItemDecoration(Context context, int orientation, int space, int unused) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }
}
