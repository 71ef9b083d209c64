/*
 * Binds the keyboard editing layout: it maps 20 view slots, including two included item layouts,
 * and forwards three caller-supplied listeners to groups of views through reusable forwarder
 * objects. A setter stores its listener, raises one dirty bit and requests a rebind.
 * executeBindings() then takes and clears the bits under the lock, points the matching forwarder
 * at the new listener, attaches it and finally runs the included bindings. invalidateAll() sets
 * the full-rebind bit so every group is reapplied, and hasPendingBindings() also reports work
 * pending in either included binding.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

import com.cloud.stream.BR;
import com.cloud.stream.ui.keyboard.view.EditKeyboardConfigLayout;
import com.cloud.stream.ui.view.VirtualKeyboard;

public class KeyboardEditBinding extends KeyboardEditBaseBinding {

  /**
   * The view in slot 0 holds two included layouts, and their bindings are placed in slots 12 and
   * 13. The 20 is the size of the slot array and matches the count passed to mapBindings().
   */
  public static final IncludedLayouts sIncludes;

  static {
    sIncludes = new IncludedLayouts(20);
    sIncludes.setIncludes(0,
        new String[]{"item_add_key_mouse", "item_add_key_rocker"},
        new int[]{12, 13},
        new int[]{R.layout.item_add_key_mouse,
            R.layout.item_add_key_rocker});
  }

  /**
   * These views are located by resource id rather than by binding tag, each paired with the slot
   * it fills, 14 to 19.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.root, 14);
    sViewsWithIds.put(R.id.optionLayout, 15);
    sViewsWithIds.put(R.id.delete_layout, 16);
    sViewsWithIds.put(R.id.virtualKeyboard, 17);
    sViewsWithIds.put(R.id.addHotKeyLayout, 18);
    sViewsWithIds.put(R.id.addHotKeyName, 19);
  }

  /**
   * Slot 0, the layout's root view; it is set here rather than in the base class.
   */
  public final RelativeLayout rootLayout;

  /**
   * Created on the first rebind with a non-null rocker listener and reused after that. It wraps
   * the rocker listener, not the mouse one.
   */
  public MouseClickForwarder mMouseForwarder;

  /**
   * Created lazily like the other forwarders and reused. executeBindings() stores the mouse
   * listener in it.
   */
  public DeleteClickForwarder mDeleteForwarder;

  /**
   * Wraps the checked listener for the three check boxes. It is kept across rebinds, so later
   * changes only swap its target.
   */
  public CheckedChangeForwarder mCheckedForwarder;

  /**
   * The bits are 0x4 mouseListener, 0x8 rockerListener, 0x10 checkedListener and 0x20 full rebind.
   * The constructor's invalidateAll() leaves 0x20, so the first executeBindings() applies all three.
   */
  public long mDirtyFlags = -1;

  /**
   * Maps the inflated tree into 20 slots once, using the include table and the id table, before
   * delegating.
   */
  public KeyboardEditBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes,
        sViewsWithIds));
  }

  // views are mapped once and handed to the constructor below
  private KeyboardEditBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 2 as the local field count and hands slots to the base by position, so the order here
    // decides which view each base field refers to.
    super(bindingComponent, root, 2, (TextView) bindings[8], (TextView) bindings[9],
        (LinearLayout) bindings[18], (TextView) bindings[19], (TextView) bindings[10],
        (CheckBox) bindings[2], (CheckBox) bindings[1], (TextView) bindings[5],
        (CheckBox) bindings[3], (TextView) bindings[4], (TextView) bindings[6],
        (LinearLayout) bindings[16], (KeyMouseItemBinding) bindings[12],
        (KeyRockerItemBinding) bindings[13], (VirtualKeyboard) bindings[11],
        (LinearLayout) bindings[15], (EditKeyboardConfigLayout) bindings[14],
        (TextView) bindings[7], (LinearLayout) bindings[17]);
    // mapBindings() found these views by their binding tags. The tags are cleared once the views
    // are held in fields.
    this.keyboardNameText.setTag(null);
    this.keyboardTypeText.setTag(null);
    this.rockerHintText.setTag(null);
    this.rockerCheckBox.setTag(null);
    this.mouseCheckBox.setTag(null);
    this.mouseNameText.setTag(null);
    this.keyCheckBox.setTag(null);
    this.keyNameText.setTag(null);
    this.keyHintText.setTag(null);
    // Registers each included binding as a child of this one when its slot was filled.
    if (this.mouseItemBinding != null) {
      this.setContainedBinding(this.mouseItemBinding);
    }
    if (this.rockerItemBinding != null) {
      this.setContainedBinding(this.rockerItemBinding);
    }
    this.keyboardView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.addHotKeyText.setTag(null);
    // Stores this binding on the root under R.id.dataBinding, where the data binding library looks
    // it up from the view.
    root.setTag(R.id.dataBinding, this);
    // Sets the full-rebind bit and requests the first pass, which attaches whatever listeners are
    // set by then, null included.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The pending bits are taken and cleared in one locked step. A setter that runs during this
    // pass therefore raises a bit that is kept for the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener mouseListenerVal = this.mouseListener;
    View.OnClickListener rockerListenerVal = this.rockerListener;
    CompoundButton.OnCheckedChangeListener checkedListenerVal = this.checkedListener;
    DeleteClickForwarder keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener =
        null;
    MouseClickForwarder keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener =
        null;
    CheckedChangeForwarder viewsKeyboardKeyboardEditActivityOnCheckedChangeCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener =
        null;

    // Mask 0x24 is the mouse bit plus the full-rebind bit. Example: after setMouseListener() the
    // flags are 0x4, so 0x4 & 0x24 is non-zero and this block runs. Because 0x4 & 0x28 and 0x4 &
    // 0x30 are zero, the rocker and checked blocks are skipped.
    if ((dirtyFlags & 0x24L) != 0) {

      // With a null listener the local stays null, so the attach step below passes null and the
      // views lose their click listener.
      if (mouseListenerVal != null) {
        // read from field value to a local variable so we don't get different values on null check and usage
        keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener =
            mDeleteForwarder;
        if (keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener ==
            null) {
          keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener =
              new DeleteClickForwarder();
          mDeleteForwarder =
              keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener;
        }
        // The forwarder is updated in place, so views already holding it call the new listener
        // without being reattached.
        keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener
            .clickListener = mouseListenerVal;
      }
    }
    // Mask 0x28 is the rocker bit plus the full-rebind bit. This listener goes into the forwarder
    // held in mMouseForwarder.
    if ((dirtyFlags & 0x28L) != 0) {

      if (rockerListenerVal != null) {
        // read from field value to a local variable so we don't get different values on null check and usage
        keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener =
            mMouseForwarder;
        if (keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener ==
            null) {
          keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener =
              new MouseClickForwarder();
          mMouseForwarder =
              keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener;
        }
        keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener
            .clickListener = rockerListenerVal;
      }
    }
    // Mask 0x30 is the checked bit plus the full-rebind bit.
    if ((dirtyFlags & 0x30L) != 0) {

      if (checkedListenerVal != null) {
        // read from field value to a local variable so we don't get different values on null check and usage
        viewsKeyboardKeyboardEditActivityOnCheckedChangeCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener =
            mCheckedForwarder;
        if (viewsKeyboardKeyboardEditActivityOnCheckedChangeCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener ==
            null) {
          viewsKeyboardKeyboardEditActivityOnCheckedChangeCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener =
              new CheckedChangeForwarder();
          mCheckedForwarder =
              viewsKeyboardKeyboardEditActivityOnCheckedChangeCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener;
        }
        viewsKeyboardKeyboardEditActivityOnCheckedChangeCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener
            .checkedChangeListener = checkedListenerVal;
      }
    }
    // The attach steps use the same masks as the wrapping steps above, so a group's views are
    // touched only when that group's forwarder was refreshed.
    if ((dirtyFlags & 0x24L) != 0) {

      this.keyboardNameText.setOnClickListener(
          keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener);
      this.keyboardTypeText.setOnClickListener(
          keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener);
      this.rockerHintText.setOnClickListener(
          keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener);
      this.keyboardView.setOnClickListener(
          keyboardEditActivityViewOnClickAndroidViewViewOnClickListenerRockerListenerAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x30L) != 0) {

      // The null third argument means there is no two-way attribute listener. The adapter
      // therefore sets the forwarder, or null, directly as each box's checked-change listener.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rockerCheckBox, viewsKeyboardKeyboardEditActivityOnCheckedChangeCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener,
          null);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mouseCheckBox, viewsKeyboardKeyboardEditActivityOnCheckedChangeCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener,
          null);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.keyCheckBox, viewsKeyboardKeyboardEditActivityOnCheckedChangeCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener,
          null);
    }
    if ((dirtyFlags & 0x28L) != 0) {

      this.mouseNameText.setOnClickListener(
          keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
      this.keyNameText.setOnClickListener(
          keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
      this.keyHintText.setOnClickListener(
          keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
      this.addHotKeyText.setOnClickListener(
          keyboardEditActivityViewOnClickMouseAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
    }
    // The included bindings are called on every executeBindings(), whatever the flags, and only after this
    // binding's own views are done.
    executeBindingsOn(mouseItemBinding);
    executeBindingsOn(rockerItemBinding);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No layout variables are declared, so every id is rejected. The listeners are set only
    // through the typed setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so a field change never marks this binding dirty.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The binding also counts as pending when either included binding is, so a single hasPendingBindings() covers
    // all three.
    if (mouseItemBinding.hasPendingBindings()) {
      return true;
    }
    if (rockerItemBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is a full rebind for this binding and both included ones. requestRebind() runs only after all of
      // their flags are set.
      mDirtyFlags = 0x20L;
    }
    mouseItemBinding.invalidateAll();
    rockerItemBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
    // The listener is stored before the bit is raised, so the pass that sees the bit reads this
    // value.
    this.checkedListener = checkedListener;
    synchronized (this) {
      // Bit 0x10 is what makes executeBindings() run the 0x30 blocks.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.checkedListener);
    requestRebind();
  }

  @Override
  public void setMouseListener(View.OnClickListener mouseListener) {
    this.mouseListener = mouseListener;
    synchronized (this) {
      // Bit 0x4 is what makes executeBindings() run the 0x24 blocks.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.mouseListener);
    requestRebind();
  }

  @Override
  public void setRockerListener(View.OnClickListener rockerListener) {
    this.rockerListener = rockerListener;
    synchronized (this) {
      // Bit 0x8 is what makes executeBindings() run the 0x28 blocks.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  /**
   * Stable checked-change listener shared by the three check boxes. It passes each call, with its
   * arguments unchanged, to its current target.
   */
  public static class CheckedChangeForwarder implements
      android.widget.CompoundButton.OnCheckedChangeListener {
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
      this.checkedChangeListener.onCheckedChanged(arg0, arg1);
    }
  }

  /**
   * Click forwarder that executeBindings() fills with the rocker listener and attaches to
   * mouseNameText, keyNameText, keyHintText and addHotKeyText.
   */
  public static class MouseClickForwarder implements android.view.View.OnClickListener {
    public View.OnClickListener clickListener;

    @Override
    public void onClick(View arg0) {
      this.clickListener.onClick(arg0);
    }
  }

  /**
   * Click forwarder that executeBindings() fills with the mouse listener and attaches to
   * keyboardNameText, keyboardTypeText, rockerHintText and keyboardView.
   */
  public static class DeleteClickForwarder implements android.view.View.OnClickListener {
    public View.OnClickListener clickListener;

    @Override
    public void onClick(View arg0) {
      this.clickListener.onClick(arg0);
    }
  }
}
