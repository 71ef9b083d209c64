/*
 * Binds layout item_add_key_mouse, whose root and seven TextViews all come from binding tags, and
 * wires one click listener to all seven TextViews. setClickListener stores the listener, sets
 * dirty bit 0x1 and requests a rebind. executeBindings takes and clears the flags under the lock,
 * then hands the listener to every TextView when bit 0x1 or the invalidate-all bit 0x2 is set.
 * setVariable accepts no variables.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

import com.cloud.stream.BR;

/**
 * Binding of layout item_add_key_mouse: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class AddKeyMouseItemBinding extends KeyMouseItemBinding {

  /**
   * Empty, so every view is found through its binding tag and none by id.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
  }

  public final LinearLayout mboundView0;

  /**
   * Bit 0x1 marks clickListener as changed and bit 0x2 a full rebind; -1 has every bit set until
   * invalidateAll replaces it with 0x2.
   */
  public long mDirtyFlags = -1;

  public AddKeyMouseItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills an 8-slot array: slot 0 for the root and slots 1 to 7 for the tagged
    // TextViews.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private AddKeyMouseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the order of the base constructor's parameters, not in index order.
    super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // The binding tags are cleared, then the root is tagged under R.id.dataBinding so this binding
    // can be looked up from its root view.
    this.mboundView0.setTag(null);
    this.mouseLeft.setTag(null);
    this.mouseMiddle.setTag(null);
    this.mouseRight.setTag(null);
    this.mouseSwitch.setTag(null);
    this.icMouseScrollUp.setTag(null);
    this.icMouseScrollDown.setTag(null);
    this.close.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    // Returns false for every id, so setClickListener is the only way to set the listener.
    return false;
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    requestRebind();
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
    View.OnClickListener clickListenerVal = this.clickListener;

    // Worked through: after construction the flags are 0x2, setClickListener makes them 0x3, and
    // the next pass sees a non-zero mask, sets the listener on all seven views and leaves the
    // flags at 0.
    if ((dirtyFlags & 0x3L) != 0) {
      this.close.setOnClickListener(clickListenerVal);
      this.icMouseScrollDown.setOnClickListener(clickListenerVal);
      this.icMouseScrollUp.setOnClickListener(clickListenerVal);
      this.mouseLeft.setOnClickListener(clickListenerVal);
      this.mouseMiddle.setOnClickListener(clickListenerVal);
      this.mouseRight.setOnClickListener(clickListenerVal);
      this.mouseSwitch.setOnClickListener(clickListenerVal);
    }
  }
}
