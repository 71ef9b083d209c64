/*
 * Data binding for a title bar layout with a RelativeLayout root, a title_left image and a
 * title_userId text. mapBindings fills a three-slot array (root 0, image 1, text 2) that goes to
 * TitleBarBinding. The layout has no includes and the binding has no variables, so its only state
 * is a dirty flag that invalidateAll sets and executeBindings clears. ActivityWebBinding forwards
 * its execute, pending-check and invalidate calls to a TitleBarBinding, which this class can be.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import cloud.quanerel.R;

public class TitleBarUserBinding extends TitleBarBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 means pending from construction until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_left, 1);
        sViewsWithIds.put(R.id.title_userId, 2);
    }

    public TitleBarUserBinding(DataBindingComponent bindingComponent, View root) {
        // Null is passed for the included layouts because this layout has none. Only the id table
        // places views at slots 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on from here
    private TitleBarUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[0],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        this.titleBarLayout.setTag(null);
        // Tagging the root lets DataBindingUtil.getBinding find this instance from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag value marks the whole binding dirty. hasPendingBindings() treats any nonzero value as
            // dirty, and executeBindings() resets it to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change requests a rebind.
        return false;
    }
}
