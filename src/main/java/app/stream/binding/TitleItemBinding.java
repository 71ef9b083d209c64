/*
 * Binds a settings header row: it maps 7 view slots, hands six to the base class by position and
 * keeps slot 0 as headerLayout. One caller-supplied click listener reaches the icon, title, root
 * layout and switch through a reusable forwarder. setClickListener() raises bit 0x1 and
 * invalidateAll() sets 0x2. executeBindings() takes and clears the bits under the lock before
 * attaching.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

import com.cloud.stream.BR;

public class TitleItemBinding extends SwitchItemBaseBinding {

  /**
   * Slots 5 and 6 are found by resource id; slots 0 to 4 are located by binding tag.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_layout, 5);
    sViewsWithIds.put(R.id.title, 6);
  }

  public final RelativeLayout headerLayout;

  public TitleClickForwarder mClickForwarder;

  /**
   * 0x1 means the listener changed and 0x2 means a full rebind. The constructor's invalidateAll() replaces the
   * initial -1 with 0x2.
   */
  public long mDirtyFlags = -1;

  public TitleItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  // views are mapped once and handed to the constructor below
  private TitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // By position, the base receives slot 6, found through R.id.title, as summaryView and slot 5
    // as titleLayout.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[4],
        (RelativeLayout) bindings[1], (TextView) bindings[6], (LinearLayout) bindings[5],
        (CheckBox) bindings[3]);
    // The cleared tags belong to slots 0 to 4, the views mapBindings() found by tag.
    this.iconView.setTag(null);
    this.titleView.setTag(null);
    this.headerLayout = (RelativeLayout) bindings[0];
    this.headerLayout.setTag(null);
    this.rootLayout.setTag(null);
    this.switchView.setTag(null);
    // Lets the data binding library find this binding from the root view.
    root.setTag(R.id.dataBinding, this);
    // Sets 0x2 and requests the first pass, which attaches the listener, or clears it if none is
    // set yet.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and reset under the lock, so a setter running during this pass keeps its bit
    // for the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener clickListenerVal = this.clickListener;
    TitleClickForwarder headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener =
        null;

    // Example: after setClickListener(l) the flags are 0x1 and 0x1 & 0x3 is non-zero. The
    // forwarder, created on first use, gets l as its target before it is attached below.
    if ((dirtyFlags & 0x3L) != 0) {

      if (clickListenerVal != null) {
        // read from field value to a local variable so we don't get different values on null check and usage
        headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener =
            mClickForwarder;
        if (headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener ==
            null) {
          headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener =
              new TitleClickForwarder();
          mClickForwarder =
              headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener;
        }
        headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener
            .clickListener = clickListenerVal;
      }
    }
    // With a null listener the local is still null here, so the four views lose their click
    // listener.
    if ((dirtyFlags & 0x3L) != 0) {

      this.iconView.setOnClickListener(
          headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener);
      this.titleView.setOnClickListener(
          headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener);
      this.rootLayout.setOnClickListener(
          headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener);
      this.switchView.setOnClickListener(
          headerItemViewHolderViewsSettingsHeaderItemViewHolderOnClickListenerAndroidViewViewOnClickListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this never marks the binding dirty.
    return false;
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
  public void invalidateAll() {
    synchronized (this) {
      // Assignment rather than OR: bit 0x2 already makes executeBindings() apply the listener.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    // The listener is stored before the bit is raised, so the pass that sees the bit reads it.
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    requestRebind();
  }

  /**
   * Stable listener on the row's views. executeBindings() sets its target before attaching it.
   */
  public static class TitleClickForwarder implements android.view.View.OnClickListener {
    public View.OnClickListener clickListener;

    @Override
    public void onClick(View arg0) {
      this.clickListener.onClick(arg0);
    }
  }
}
