/*
 * Binds layout item_add_key_rocker. The root and ten TextViews in slots 1 to 10 come from binding
 * tags, and the LinearLayouts next_layout and previous_layout are found by id into slots 11 and
 * 12. One click listener is shared by the ten TextViews, and the two layouts get none. Bit 0x1
 * marks a new listener and 0x2 a full rebind; executeBindings applies the listener when either bit
 * is set and clears both.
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
 * Binding of layout item_add_key_rocker: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class AddKeyRockerItemBinding extends KeyRockerItemBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // These ids map to slots 11 and 12, after the ten tagged views.
    sViewsWithIds.put(R.id.next_layout, 11);
    sViewsWithIds.put(R.id.previous_layout, 12);
  }

  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1;

  public AddKeyRockerItemBinding(DataBindingComponent bindingComponent, View root) {
    // 13 slots: the root, ten tagged TextViews and the two layouts matched by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private AddKeyRockerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order follows the base constructor's parameters; the two LinearLayouts are the fifth
    // and seventh arguments.
    super(bindingComponent, root, 0, (TextView) bindings[10], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[5], (LinearLayout) bindings[11], (TextView) bindings[6], (LinearLayout) bindings[12], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Only the tagged views have their tags cleared; the layouts matched by id keep whatever tag
    // they have.
    this.mboundView0.setTag(null);
    this.keyWasd.setTag(null);
    this.keyDirection.setTag(null);
    this.rockerWasd.setTag(null);
    this.rockerDirection.setTag(null);
    this.next.setTag(null);
    this.previous.setTag(null);
    this.rockerMouse.setTag(null);
    this.rockerMouseLeft.setTag(null);
    this.rockerMouseRight.setTag(null);
    this.close.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Leaves the flags at 0x2, so the first pass runs even if setClickListener is never called,
    // and it sets a null listener.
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
    // Returns false for every id; the listener reaches this binding only through setClickListener.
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

    // Bit 0x1 or 0x2 applies the listener to all ten TextViews; with neither bit set, nothing
    // changes.
    if ((dirtyFlags & 0x3L) != 0) {
      this.close.setOnClickListener(clickListenerVal);
      this.keyDirection.setOnClickListener(clickListenerVal);
      this.keyWasd.setOnClickListener(clickListenerVal);
      this.next.setOnClickListener(clickListenerVal);
      this.previous.setOnClickListener(clickListenerVal);
      this.rockerDirection.setOnClickListener(clickListenerVal);
      this.rockerMouse.setOnClickListener(clickListenerVal);
      this.rockerMouseLeft.setOnClickListener(clickListenerVal);
      this.rockerMouseRight.setOnClickListener(clickListenerVal);
      this.rockerWasd.setOnClickListener(clickListenerVal);
    }
  }
}
