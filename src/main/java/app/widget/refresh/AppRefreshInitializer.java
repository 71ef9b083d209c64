/*
 * A hook the library calls on each new layout once it is registered. Its body is empty, so no
 * setting changes.
 */
package app.widget.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

/** Defaults every SmartRefreshLayout starts with: the library's own. */
public class AppRefreshInitializer implements DefaultRefreshInitializer {
    @Override
    public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
    }
}
