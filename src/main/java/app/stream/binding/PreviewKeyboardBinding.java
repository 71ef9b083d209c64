/*
 * Binds activity_preview_keyboard with a single variable, a ScreenPresenter, which becomes the
 * click listener of close, edit, use and rootLayout. The constructor maps seven slots. Tagged
 * views sit at 0 to 4 (root FrameLayout, rootLayout, close, edit, use), and titleLayout and title,
 * found by id, sit at 5 and 6. Dirty bit 0x1 means the presenter changed and 0x2 is set by
 * invalidateAll. executeBindings reapplies the listeners when either bit is set, so a setPresenter
 * call takes effect only on the rebind it schedules.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.base.ScreenPresenter;

import cloud.quanerel.R;

import com.cloud.stream.BR;

/**
 * Binding of layout activity_preview_keyboard: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class PreviewKeyboardBinding extends PreviewTitleBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_layout, 5);
    // Views found by id take the slots after the tagged ones, which is why mapBindings gets a
    // count of 7.
    sViewsWithIds.put(R.id.title, 6);
  }

  public final FrameLayout mboundView0;

  public long mDirtyFlags = -1;

  public PreviewKeyboardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private PreviewKeyboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow PreviewTitleBinding's constructor order (close, edit, rootLayout,
    // title, titleLayout, use), which is why the slots are taken as 2, 3, 1, 6, 5, 4.
    super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (RelativeLayout) bindings[1], (TextView) bindings[6], (LinearLayout) bindings[5], (TextView) bindings[4]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the tagged views have their tags cleared; title and titleLayout, found by id, are left
    // as they are.
    this.rootLayout.setTag(null);
    this.close.setTag(null);
    this.edit.setTag(null);
    this.use.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is invalidateAll's own bit, separate from the presenter's 0x1; both fall inside the
      // 0x3 mask in executeBindings.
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
    // Returns false for every id, so the presenter can be set only through setPresenter.
    return false;
  }

  @Override
  public void setPresenter(ScreenPresenter presenter) {
    this.presenter = presenter;
    synchronized (this) {
      // OR keeps any bit already pending, such as 0x2 from the constructor.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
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
    // Read after the flags are cleared; a setPresenter call arriving later sets 0x1 again and
    // schedules another pass.
    ScreenPresenter presenterVal = this.presenter;

    // After the constructor the flags are 0x2, and 0x2 & 0x3 = 2, so the listeners are set, to
    // null if no presenter exists yet. After a later setPresenter alone, 0x1 & 0x3 = 1, so they
    // are set again to the new presenter.
    if ((dirtyFlags & 0x3L) != 0) {
      this.close.setOnClickListener(presenterVal);
      this.edit.setOnClickListener(presenterVal);
      this.rootLayout.setOnClickListener(presenterVal);
      this.use.setOnClickListener(presenterVal);
    }
  }
}
