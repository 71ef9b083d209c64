/*
 * Binds layout fragment_frame, whose six RadioButtons come from binding tags in slots 1 to 6 and
 * share one OnCheckedChangeListener. setCheckedListener stores the listener, sets bit 0x1 and
 * requests a rebind. executeBindings hands it to every button through
 * CompoundButtonBindingAdapter.setListeners whenever bit 0x1 or the invalidate-all bit 0x2 is set.
 * Because one listener serves all six buttons, it has to tell them apart by the button it is
 * called with.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import cloud.quanerel.R;

import com.cloud.stream.BR;

/**
 * Binding of layout fragment_frame: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class FrameFragmentBinding extends QualityBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    // Empty: every view here is found through its binding tag.
    sViewsWithIds = new SparseIntArray();
  }

  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1;

  public FrameFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // 7 slots: the root and six radio buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FrameFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's parameter order: 5, 6, 4, 2, 3, 1.
    super(bindingComponent, root, 0, (RadioButton) bindings[5], (RadioButton) bindings[6], (RadioButton) bindings[4], (RadioButton) bindings[2], (RadioButton) bindings[3], (RadioButton) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.qualityAuto.setTag(null);
    this.quality2.setTag(null);
    this.quality5.setTag(null);
    this.quality10.setTag(null);
    this.displayFill.setTag(null);
    this.displayReal.setTag(null);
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
    // Returns false for every id; the listener arrives only through setCheckedListener.
    return false;
  }

  @Override
  public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
    this.checkedListener = checkedListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.checkedListener);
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
    CompoundButton.OnCheckedChangeListener checkedListenerVal = this.checkedListener;

    // Worked case: construction leaves 0x2 and setCheckedListener makes it 0x3, so the pass
    // applies the listener to all six buttons and resets the flags to 0; a null listener also
    // reaches setListeners and clears the buttons' listener.
    if ((dirtyFlags & 0x3L) != 0) {
      // With null as the inverse-binding listener, setListeners installs the given checked-change
      // listener as it is.
      CompoundButtonBindingAdapter.setListeners(this.displayFill, checkedListenerVal, null);
      CompoundButtonBindingAdapter.setListeners(this.displayReal, checkedListenerVal, null);
      CompoundButtonBindingAdapter.setListeners(this.quality10, checkedListenerVal, null);
      CompoundButtonBindingAdapter.setListeners(this.quality2, checkedListenerVal, null);
      CompoundButtonBindingAdapter.setListeners(this.quality5, checkedListenerVal, null);
      CompoundButtonBindingAdapter.setListeners(this.qualityAuto, checkedListenerVal, null);
    }
  }
}
