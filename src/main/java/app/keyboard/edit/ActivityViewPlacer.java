/*
 * Places one view on screen by translating it to a cursor point kept in the dialog's
 * lastTouchPoint, which persists between runs and is shared by every placer built for that dialog.
 * Successive runs lay views out left to right in rows with a 20 dp gap. When the next view would
 * pass the right edge, the cursor moves to a new row. When the view would pass the bottom edge,
 * the cursor is reset to the screen centre and a toast is shown. Sizes come from getMeasuredWidth
 * and getMeasuredHeight, so the view must already be measured when run executes.
 */
package app.keyboard.edit;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cloud.quanerel.R;

import app.util.AppContext;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityViewPlacer implements Runnable {
    public final EditKeyboardDialog dialog;
    public final View view;

    public ActivityViewPlacer(EditKeyboardDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void run() {
        ScreenUtils.Companion screenUtils = ScreenUtils.Companion;
        // The gap in pixels, used both between views and as the left margin of each new row; for
        // example, 60 px at density 3.
        int gap = ScreenUtils.dp2px(20.0F);
        FragmentActivity activity = this.dialog.getActivity();
        // Screen width and height stay 0 when the dialog has no activity; then any view fails the
        // horizontal test and the bottom test, so only the centring branch runs.
        int dw = 0;
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "it");
            dw = screenUtils.getScreenWidth(activity);
        }

        activity = this.dialog.getActivity();
        int dh = 0;
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "it");
            dh = screenUtils.getScreenHeight(activity);
        }

        int x;
        int y;
        // On the first run the cursor starts at one fifth of the free width and one quarter of the
        // free height; for example, a 1080x1920 screen and a 280x120 view give (160, 450).
        if (this.dialog.lastTouchPoint == null) {
            x = (dw - this.view.getMeasuredWidth()) / 5;
            y = (dh - this.view.getMeasuredHeight()) / 4;
            this.dialog.lastTouchPoint = new Point(x, y);
        }

        if (this.dialog.lastTouchPoint == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            x = this.dialog.lastTouchPoint.x;
            // Next row when the view no longer fits horizontally
            if (this.view.getMeasuredWidth() + x > dw) {
                if (this.dialog.lastTouchPoint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                y = this.dialog.lastTouchPoint.y;
                if (this.dialog.lastTouchPoint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Starting a row moves y down by the view height plus the gap, then x back to the
                // gap; for example, y 450 with height 120 and gap 60 becomes 630.
                this.dialog.lastTouchPoint.y = y + gap + this.view.getMeasuredHeight();
                if (this.dialog.lastTouchPoint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                this.dialog.lastTouchPoint.x = gap;
            }

            if (this.dialog.lastTouchPoint == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                y = this.dialog.lastTouchPoint.y;
                // The view is translated only when its bottom ends strictly above the screen
                // height; translation is an offset from the view's laid-out position.
                if (this.view.getMeasuredHeight() + y < dh) {
                    View target = this.view;
                    if (this.dialog.lastTouchPoint == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    target.setTranslationX((float)this.dialog.lastTouchPoint.x);
                    target = this.view;
                    if (this.dialog.lastTouchPoint == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    target.setTranslationY((float)this.dialog.lastTouchPoint.y);
                } else {
                    // No room left: reset to the center and notify the user
                    if (this.dialog.lastTouchPoint == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // This branch does not move the view; it only resets the cursor to where a
                    // centred view of this size would sit, and the final step still advances it.
                    this.dialog.lastTouchPoint.x = (dw - this.view.getMeasuredWidth()) / 2;
                    if (this.dialog.lastTouchPoint == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    this.dialog.lastTouchPoint.y = (dh - this.view.getMeasuredHeight()) / 2;
                    // Reading the message throws if AppContext.context has not been set.
                    Application application = AppContext.context;
                    if (application == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    String msg = application.getString(R.string.toast_add_site_error);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "mContext!!.getString(resId)");
                    if (!TextUtils.isEmpty(msg)) {
                        // One Toast in ToastUtils is created on first use and then reused, with
                        // its text replaced each time.
                        if (ToastUtils.toast == null) {
                            Context toastContext = ToastUtils.context;
                            ToastUtils.toast = Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT);
                            if (ToastUtils.toast == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }

                        Toast toast = ToastUtils.toast;
                        if (toast == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        toast.setText(msg);
                        toast = ToastUtils.toast;
                        if (toast == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        Context context = ToastUtils.context;
                        float density = 0.0F;
                        if (context != null) {
                            Resources resources = context.getResources();
                            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
                            density = resources.getDisplayMetrics().density;
                        }

                        // The offset is 60 dp rounded to pixels, for example 180 px at density 3, or
                        // 0 when there is no context.
                        toast.setGravity(Gravity.BOTTOM, 0, (int)(60.0F * density + 0.5F));
                        if (ToastUtils.toast == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        ToastUtils.toast.show();
                    }
                }

                if (this.dialog.lastTouchPoint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    // The cursor advances by the view's laid-out width plus the gap; for example,
                    // 160 + 280 + 60 gives 500. The width comes from getWidth, not the measured
                    // width, and y is reused here only as a temporary.
                    y = this.dialog.lastTouchPoint.x;
                    this.dialog.lastTouchPoint.x = y + gap + this.view.getWidth();
                }
            }
        }
    }
}
