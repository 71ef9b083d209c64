/*
 * Supplies the default header for SmartRefreshLayout instances that set none, once this creator is
 * registered with the library.
 */
package app.widget.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/** The pull-down header of every SmartRefreshLayout. */
public class AppRefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    @NonNull
    @Override
    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        // Makes a new ClassicsHeader on each call, because a view can have only one parent.
        return new ClassicsHeader(context);
    }
}
