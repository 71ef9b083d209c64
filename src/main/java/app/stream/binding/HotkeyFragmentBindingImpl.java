/*
 * Binds the fragment_hot_key layout, which has no variables. The constructor maps the view tree
 * into a two-slot array, keeps the root FrameLayout from slot 0 and hands the RecyclerView in slot
 * 1 to the base class. It then registers itself on the root and marks everything dirty.
 * setVariable and onFieldChange always return false, and executeBindings only clears the flags, so
 * a rebind changes no view; the flags only feed hasPendingBindings.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

/**
 * Binding of layout fragment_hot_key: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class HotkeyFragmentBindingImpl extends HotkeyFragmentBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // recycler_view has an id and no binding tag, so it takes slot 1, which the private
    // constructor casts to RecyclerView.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  public final FrameLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending until the first executeBindings;
   * invalidateAll narrows it to 0x1.
   */
  public long mDirtyFlags = -1;

  public HotkeyFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 2 is the size of the slot array: the root plus the recycler view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private HotkeyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Lets DataBindingUtil find this binding again from the root view.
    root.setTag(R.id.dataBinding, this);
    // Runs last, after every field is assigned, because it schedules a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
      // Reading and clearing under the lock means an invalidateAll that arrives during binding
      // leaves the flag set again, so it stays pending.
      mDirtyFlags = 0;
    }
  }
}
