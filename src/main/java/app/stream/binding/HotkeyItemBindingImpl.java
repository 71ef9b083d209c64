/*
 * Binds the item_hot_key layout, whose root view is itself the TextView exposed as name.
 * mapBindings fills a single slot, slot 0, which the constructor passes on as name. The
 * constructor then registers the binding on the root and invalidates it. There are no variables
 * and no bound expressions, so executeBindings only clears the dirty flags that hasPendingBindings
 * reads.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

/**
 * Binding of layout item_hot_key: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class HotkeyItemBindingImpl extends HotkeyItemBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    // Left empty because no view is found by id; the only mapped view is the root.
    sViewsWithIds = new SparseIntArray();
  }

  public long mDirtyFlags = -1;

  public HotkeyItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Count 1: the root alone fills the slot array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private HotkeyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is both the root and name, so no separate root field is kept.
    super(bindingComponent, root, 0, (TextView) bindings[0]);
    this.name.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the layout's only flag, so plain assignment is enough.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
