/*
 * Binds layout item_direction, which has no variables. The root fills slot 0, and the four
 * ImageViews are found by id into slots 1 to 4, in the order up, left, right, down. Because
 * nothing is bound, executeBindings only clears the dirty flags, and bit 0x1, set by
 * invalidateAll, is the only bit.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

/**
 * Binding of layout item_direction: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class DirectionItemBindingImpl extends DirectionItemBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_up, 1);
    sViewsWithIds.put(R.id.image_left, 2);
    sViewsWithIds.put(R.id.image_right, 3);
    sViewsWithIds.put(R.id.image_down, 4);
  }

  public final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 is the only flag; with no variables, there is no per-variable bit.
   */
  public long mDirtyFlags = -1;

  public DirectionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 slots: the root plus the four images matched by id; no views are found by tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DirectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 4, 2, 3 and 1 give down, left, right and up, in the base constructor's parameter
    // order.
    super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Only the root's tag is cleared, since the images were found by id.
    this.mboundView0.setTag(null);
    root.setTag(R.id.dataBinding, this);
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
    // Taking and clearing the flags is the whole pass, so hasPendingBindings turns false after one
    // run.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
