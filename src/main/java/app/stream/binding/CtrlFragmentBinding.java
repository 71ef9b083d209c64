/*
 * Binds layout fragment_ctrl. Two RadioButtons and two TextViews come from binding tags in slots 1
 * to 4, and two CheckBoxes are found by id into slots 5 and 6. setClickListener sets bit 0x1 and
 * requests a rebind. executeBindings applies the listener to the four tagged views only, so the
 * CheckBoxes get no listener from this binding.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

import com.cloud.stream.BR;

/**
 * Binding of layout fragment_ctrl: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class CtrlFragmentBinding extends ControlBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // switch_keyboard and switch_shock take slots 5 and 6, after the four tagged views.
    sViewsWithIds.put(R.id.switch_keyboard, 5);
    sViewsWithIds.put(R.id.switch_shock, 6);
  }

  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1;

  public CtrlFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // 7 slots: the root, touch in 1, touchPad in 2, mouseHelp in 3, selectedKeyboard in 4, then
    // the two CheckBoxes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private CtrlFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow ControlBinding's parameter order: mouseHelp, selectedKeyboard,
    // switchKeyboard, switchShock, touch, touchPad.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[4], (CheckBox) bindings[5], (CheckBox) bindings[6], (RadioButton) bindings[1], (RadioButton) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.touch.setTag(null);
    this.touchPad.setTag(null);
    this.mouseHelp.setTag(null);
    this.selectedKeyboard.setTag(null);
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
    // No variable id is accepted here, so setClickListener is the only way in.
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

    // Both 0x1 (new listener) and 0x2 (invalidate-all) fall in this mask; since construction
    // leaves 0x2, the first pass sets a null listener unless one was set before it.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mouseHelp.setOnClickListener(clickListenerVal);
      this.selectedKeyboard.setOnClickListener(clickListenerVal);
      this.touch.setOnClickListener(clickListenerVal);
      this.touchPad.setOnClickListener(clickListenerVal);
    }
  }
}
