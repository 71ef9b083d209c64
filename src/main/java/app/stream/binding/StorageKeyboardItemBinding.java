/*
 * Binds item_storage_keyboard with a single variable, a View.OnClickListener, that becomes the
 * click listener of the row container, the check box and the delete text. mapBindings fills four
 * slots. The row LinearLayout is slot 0, the check box 1 and the delete text 2, and the name text,
 * found by id, is slot 3. Bit 0x1 marks a new listener and 0x2 comes from invalidateAll.
 * executeBindings reapplies the listener when either bit is set, so setClickListener takes effect
 * on the rebind it schedules.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

import com.cloud.stream.BR;

/**
 * Binding of layout item_storage_keyboard: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class StorageKeyboardItemBinding extends ItemStorageKeyboardBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // name has an id and no binding tag, so it follows the three tagged views in slot 3; hence the
    // count of 4.
    sViewsWithIds.put(R.id.name, 3);
  }

  public long mDirtyFlags = -1;

  public StorageKeyboardItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private StorageKeyboardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow ItemStorageKeyboardBinding's order (checkBox, deleteView, item,
    // nameView), so the slots are read as 1, 2, 0, 3.
    super(bindingComponent, root, 0, (CheckBox) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[3]);
    // Tags are cleared on the three tagged views only; nameView, found by id, is left alone.
    this.item.setTag(null);
    this.checkBox.setTag(null);
    this.deleteView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // invalidateAll's own bit; together with the listener's 0x1 it makes up the 0x3 mask in
      // executeBindings.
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
    // Returns false for every id, so the listener can be set only through setClickListener.
    return false;
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      // OR keeps a pending 0x2, so a listener set before the first bind is still applied together
      // with it.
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
    // Read after the flags are cleared; a listener set meanwhile raises 0x1 again and gets its own
    // pass.
    View.OnClickListener clickListenerVal = this.clickListener;

    // After the constructor the flags are 0x2, and 0x2 & 0x3 = 2, so the three views receive the
    // listener, possibly null. After setClickListener, 0x1 & 0x3 = 1 applies the new one.
    if ((dirtyFlags & 0x3L) != 0) {
      this.checkBox.setOnClickListener(clickListenerVal);
      this.deleteView.setOnClickListener(clickListenerVal);
      this.item.setOnClickListener(clickListenerVal);
    }
  }
}
