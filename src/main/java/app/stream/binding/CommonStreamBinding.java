/*
 * Binds layout activity_common_stream. The close ImageView comes from its binding tag in slot 1,
 * and the ProgressBar and SurfaceView are found by id into slots 2 and 3. The only variable is the
 * presenter, which CommonStreamView.attach passes in through setPresenter. executeBindings makes
 * the presenter the close button's click listener, so taps on it reach the presenter's onClick.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import app.base.ScreenPresenter;

import cloud.quanerel.R;

import com.cloud.stream.BR;

/**
 * Binding of layout activity_common_stream: slot 0 is the root, tagged views take the slots of their binding_N tags,
 * views found by id follow them (written as data binding's generator writes it).
 */
public class CommonStreamBinding extends StreamLayoutBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // progresBar and surfaceview have no binding tags; they are matched by id.
    sViewsWithIds.put(R.id.progresBar, 2);
    sViewsWithIds.put(R.id.surfaceview, 3);
  }

  public final FrameLayout mboundView0;

  public long mDirtyFlags = -1;

  public CommonStreamBinding(DataBindingComponent bindingComponent, View root) {
    // 4 slots: the root, the close button, the progress bar and the surface view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private CommonStreamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ProgressBar) bindings[2], (SurfaceView) bindings[3]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ivClose.setTag(null);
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
    return false;
  }

  @Override
  public void setPresenter(ScreenPresenter presenter) {
    // Bit 0x1 marks the presenter as changed; notifyPropertyChanged reports BR.presenter before
    // the rebind is requested.
    this.presenter = presenter;
    synchronized (this) {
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
    ScreenPresenter presenterVal = this.presenter;

    // The presenter goes to setOnClickListener, so the close button calls its onClick; a null
    // presenter clears the listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivClose.setOnClickListener(presenterVal);
    }
  }
}
