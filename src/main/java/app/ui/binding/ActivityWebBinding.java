/*
 * Data binding for a web screen layout that has a LinearLayout root, an included title_bar layout
 * and a WebView with id webview. The static tables tell mapBindings where each view goes in a
 * three-slot array: root at 0, the included title bar at 1, the WebView at 2. The binding holds no
 * variables, so its work is tracking a dirty flag and passing execute, pending-check and
 * invalidate calls on to the included title bar binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import cloud.quanerel.R;

public class ActivityWebBinding extends ViewBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending until executeBindings first
     * clears it.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        // Three slots match the three views. setIncludes places the title_bar include inside the
        // view at index 0 and maps it to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{1}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 2);
    }

    public ActivityWebBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on from here
    private ActivityWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (TitleBarBinding) bindings[1],
                (WebView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        if (this.titleBar != null) {
            // Linking the title bar as a contained binding lets it share this binding's lifecycle
            // owner and rebinding with this one.
            this.setContainedBinding(this.titleBar);
        }
        // This tag lets DataBindingUtil.getBinding(root) return this instance for the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Flags are cleared first, then the included binding runs its own pending bindings, so one
        // executeBindings call refreshes both.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as dirty if either its own flags or the included binding's hasPendingBindings() report
        // pending changes.
        return titleBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both this binding's flags and the included binding's are set before requestRebind() is called.
            this.dirtyFlags = 2;
        }
        this.titleBar.invalidateAll();
        // requestRebind schedules executeBindings for a later frame instead of running it here.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever triggers a rebind.
        return false;
    }
}
