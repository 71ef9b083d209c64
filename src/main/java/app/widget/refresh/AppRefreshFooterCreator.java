/*
 * Supplies the default footer for SmartRefreshLayout instances that set none, once this creator is
 * registered with the library.
 */
package app.widget.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/** The pull-up footer of every SmartRefreshLayout. */
public class AppRefreshFooterCreator implements DefaultRefreshFooterCreator {
    @NonNull
    @Override
    public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
        // Makes a new ClassicsFooter on each call, because a view can have only one parent.
        return new ClassicsFooter(context);
    }
}
