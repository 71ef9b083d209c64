/*
 * Binds layout activity_edit_keyboard, which has only a root RelativeLayout and no variables, so
 * the binding only tracks one dirty bit: invalidateAll sets it and executeBindings clears it.
 */
package app.stream.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.quanerel.R;

/**
 * Binding of layout activity_edit_keyboard (written as data binding's generator writes it): the
 * layout has only its root and no variables.
 */
public class EditKeyboardBinding extends ViewDataBinding {

  public final RelativeLayout mboundView0;

  public long mDirtyFlags = -1;

  public EditKeyboardBinding(DataBindingComponent bindingComponent, View root) {
    // One slot for the root; the null id map means no views are matched by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private EditKeyboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only bit, since there is no variable to mark separately.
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
    // There are no bindings to run; resetting the flags makes hasPendingBindings report false.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
