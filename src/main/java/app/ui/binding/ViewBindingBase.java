package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_web (written as data binding's generator writes it); ActivityWebBinding
 * is its implementation.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    public final TitleBarBinding titleBar;
    public final WebView webview;

    protected ViewBindingBase(Object bindingComponent, View root, int localFieldCount,
                              TitleBarBinding titleBar, WebView webview) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.webview = webview;
    }
}
