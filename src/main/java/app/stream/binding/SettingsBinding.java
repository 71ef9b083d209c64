package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

import com.cloud.stream.BR;

public class SettingsBinding extends SettingsBaseBinding {

  /**
   * Maps views found by id, not by binding tag, to their slot in the bindings array.
   * settings_layout takes slot 8, the last of the 9 slots that mapBindings fills.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.settings_layout, 8);
  }

  public SettingsClickForwarder mClickForwarder;

  /**
   * Bit 0x1 means a new click listener and 0x2 means a full rebind. The field starts at -1, but
   * invalidateAll() in the constructor replaces that with 0x2, so the first executeBindings() attaches the listener.
   */
  public long mDirtyFlags = -1;

  public SettingsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  // views are mapped once and handed to the constructor below
  private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed by position. Slot 0 is the root FrameLayout and slot 8 is the view found by
    // id.
    super(bindingComponent, root, 0, (TextView) bindings[7], (FrameLayout) bindings[0],
        (TextView) bindings[4], (CheckBox) bindings[3], (CheckBox) bindings[2],
        (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[1],
        (LinearLayout) bindings[8]);
    this.bottomText.setTag(null);
    this.rootLayout.setTag(null);
    this.optionText.setTag(null);
    this.secondCheckBox.setTag(null);
    this.firstCheckBox.setTag(null);
    this.firstImage.setTag(null);
    this.secondImage.setTag(null);
    this.topText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // Flags are read and cleared under the lock. A setter that runs during this pass raises bits
    // for the next pass, and those bits are not lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener clickListenerVal = this.clickListener;
    SettingsClickForwarder settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener =
        null;

    // This runs on a listener change (0x1) or a full rebind (0x2). With a null listener the local
    // forwarder stays null, so every view below has its click listener cleared.
    if ((dirtyFlags & 0x3L) != 0) {

      if (clickListenerVal != null) {
        // read from field value to a local variable so we don't get different values on null check and usage
        settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener =
            mClickForwarder;
        // One forwarder per binding is reused and only its target is replaced, so the views keep
        // getting the same listener object.
        if (settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener ==
            null) {
          settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener =
              new SettingsClickForwarder();
          mClickForwarder =
              settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener;
        }
        settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener
            .clickListener = clickListenerVal;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.bottomText.setOnClickListener(
          settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener);
      this.optionText.setOnClickListener(
          settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener);
      this.secondCheckBox.setOnClickListener(
          settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener);
      this.firstCheckBox.setOnClickListener(
          settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener);
      this.firstImage.setOnClickListener(
          settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener);
      this.secondImage.setOnClickListener(
          settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener);
      this.topText.setOnClickListener(
          settingsViewsComActivitySettingsSettingsActivityOnClickListenerAndroidViewViewOnClickListener);
    }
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
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The binding is pending while any dirty bit is still set.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns the flags rather than OR-ing them in, because the full-rebind bit already
      // makes executeBindings() apply the listener.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    // The listener is stored first and then marked dirty, so the next executeBindings() picks it up.
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    requestRebind();
  }

  /**
   * This stable listener is attached to the views. executeBindings() sets its target before attaching it, so
   * along that path a click never reaches a null target.
   */
  public static class SettingsClickForwarder implements android.view.View.OnClickListener {
    public View.OnClickListener clickListener;

    @Override
    public void onClick(View arg0) {
      this.clickListener.onClick(arg0);
    }
  }
}
