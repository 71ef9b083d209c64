/*
 * Places one view by translating it to a cursor point kept in the presenter's lastTouchPoint,
 * which persists between runs and is shared by every placer for that presenter. Views are laid out
 * in rows with a 20 dp gap. When the next view would pass the right edge, the cursor moves to a
 * new row. When it would pass the bottom, the cursor is reset to the screen centre and a toast is
 * shown. Measured sizes are used, so the view must be measured before run executes.
 */
package app.keyboard.edit;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cloud.quanerel.R;

import app.util.AppContext;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewPlacer implements Runnable {
    public final EditKeyboardPresenter fragment;
    public final View view;

    @Override
    public final void run() {
        ScreenUtils.Companion screenUtils = ScreenUtils.companion;
        // The gap in pixels for 20 dp; the third argument is the Kotlin default-argument mask, so
        // the second parameter takes its default.
        int v = ScreenUtils.Companion.dp2px$default(screenUtils, 20.0F, null, 2);
        // Screen size comes straight from the host activity, with no null fallback to 0.
        int dw = screenUtils.getScreenWidth(this.fragment.getHostActivity());
        int dh = screenUtils.getScreenHeight(this.fragment.getHostActivity());
        int x;
        int y;
        // On the first run the cursor is seeded at one fifth of the free width and one quarter of
        // the free height; for example, 1080x1920 and a 280x120 view give (160, 450).
        if (this.fragment.lastTouchPoint == null) {
            x = (dw - this.view.getMeasuredWidth()) / 5;
            y = (dh - this.view.getMeasuredHeight()) / 4;
            this.fragment.lastTouchPoint = new Point(x, y);
        }

        if (this.fragment.lastTouchPoint == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            x = this.fragment.lastTouchPoint.x;
            // Next row when the view no longer fits horizontally
            if (this.view.getMeasuredWidth() + x > dw) {
                if (this.fragment.lastTouchPoint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                y = this.fragment.lastTouchPoint.y;
                if (this.fragment.lastTouchPoint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // A new row starts one view height plus the gap lower, at x equal to the gap; for
                // example, 450 + 120 + 60 gives 630.
                this.fragment.lastTouchPoint.y = y + v + this.view.getMeasuredHeight();
                if (this.fragment.lastTouchPoint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                this.fragment.lastTouchPoint.x = v;
            }

            if (this.fragment.lastTouchPoint == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                y = this.fragment.lastTouchPoint.y;
                int pos;
                // The view is placed only if its bottom ends strictly above the screen height.
                if (this.view.getMeasuredHeight() + y < dh) {
                    View target = this.view;
                    if (this.fragment.lastTouchPoint == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    pos = this.fragment.lastTouchPoint.x;
                    target.setTranslationX((float)pos);
                    target = this.view;
                    if (this.fragment.lastTouchPoint == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    pos = this.fragment.lastTouchPoint.y;
                    target.setTranslationY((float)pos);
                } else {
                    // No room left: reset to the center and notify the user
                    if (this.fragment.lastTouchPoint == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // The view is not moved here; only the cursor is reset to the centred
                    // position, which the final step still advances.
                    pos = (dw - this.view.getMeasuredWidth()) / 2;
                    this.fragment.lastTouchPoint.x = pos;
                    if (this.fragment.lastTouchPoint == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    this.fragment.lastTouchPoint.y = (dh - this.view.getMeasuredHeight()) / 2;
                    // Throws if AppContext.application has not been set.
                    Application application = AppContext.application;
                    if (application == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    String msg = application.getString(R.string.toast_add_site_error);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "mContext!!.getString(resId)");
                    if (!TextUtils.isEmpty(msg)) {
                        // The shared ToastUtils toast is created once and then reused with new
                        // text; duration 0 is Toast.LENGTH_SHORT.
                        if (ToastUtils.toast == null) {
                            Context toastContext = ToastUtils.context;
                            ToastUtils.toast = Toast.makeText(toastContext, msg, 0);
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

                        // Gravity 80 is Gravity.BOTTOM; the offset is 60 dp rounded to pixels, or
                        // 0 without a context.
                        toast.setGravity(80, 0, (int)(60.0F * density + 0.5F));
                        if (ToastUtils.toast == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        ToastUtils.toast.show();
                    }
                }

                if (this.fragment.lastTouchPoint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    // Advances the cursor by the laid-out width plus the gap, with y reused as a
                    // temporary; for example, 160 + 280 + 60 gives 500.
                    y = this.fragment.lastTouchPoint.x;
                    this.fragment.lastTouchPoint.x = y + v + this.view.getWidth();
                }
            }
        }
    }

    public FragmentViewPlacer(EditKeyboardPresenter fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }
}
