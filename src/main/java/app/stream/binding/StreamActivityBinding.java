/*
 * Binds the streaming screen layout: it maps 26 view slots, hands them to the base class by
 * position, and routes one caller-supplied click listener to six views through a single reusable
 * forwarder. setClickListener() stores the listener, raises bit 0x1 and requests a rebind, while
 * invalidateAll() sets the full-rebind bit 0x2 instead. executeBindings() takes and clears the
 * bits under the lock. When either bit is set, it points the forwarder at the current listener and
 * attaches it.
 */
package app.stream.binding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cloud.quanerel.R;

import com.cloud.stream.BR;
import com.cloud.stream.ui.keyboard.view.KeyboardConfigLayout;
import com.cloud.stream.ui.touch.DraggableFrameLayout;
import com.cloud.stream.ui.view.StreamFloatBallView;
import com.cloud.stream.ui.view.VirtualKeyboard;

public class StreamActivityBinding extends StreamLayoutBaseBinding {

  /**
   * Views found by resource id fill slots 7 to 25. Slots 0 to 6 are the views located by binding
   * tag.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.surfaceview, 7);
    sViewsWithIds.put(R.id.cursor, 8);
    sViewsWithIds.put(R.id.keyboard, 9);
    sViewsWithIds.put(R.id.configLayout, 10);
    sViewsWithIds.put(R.id.fg_shadow, 11);
    sViewsWithIds.put(R.id.touchClick, 12);
    sViewsWithIds.put(R.id.test_panel, 13);
    sViewsWithIds.put(R.id.progresBar, 14);
    sViewsWithIds.put(R.id.mouse_move_layout, 15);
    sViewsWithIds.put(R.id.mouse_move, 16);
    sViewsWithIds.put(R.id.mouse_move_tips, 17);
    sViewsWithIds.put(R.id.mouse_move_tips_txt, 18);
    sViewsWithIds.put(R.id.float_ball, 19);
    sViewsWithIds.put(R.id.fl_view, 20);
    sViewsWithIds.put(R.id.mouse_layout, 21);
    sViewsWithIds.put(R.id.iv_mouse, 22);
    sViewsWithIds.put(R.id.menuLayout, 23);
    sViewsWithIds.put(R.id.keyboardIv, 24);
    sViewsWithIds.put(R.id.settingsIv, 25);
  }

  /**
   * Created on the first rebind with a non-null listener and then reused, so later listener
   * changes only swap its target.
   */
  public StreamClickForwarder mClickForwarder;

  /**
   * 0x1 means the listener changed and 0x2 means a full rebind. The field starts at -1, but the
   * constructor's invalidateAll() sets it to 0x2.
   */
  public long mDirtyFlags = -1;

  public StreamActivityBinding(DataBindingComponent bindingComponent, View root) {
    // 26 is the slot count, one more than the highest id slot, 25.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
  }

  // views are mapped once and handed to the constructor below
  private StreamActivityBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed by position. Slot 8 (R.id.cursor) becomes cursor, slot 7
    // (R.id.surfaceview) becomes surfaceview, and slot 4 becomes the imageMouse field.
    super(bindingComponent, root, 0, (KeyboardConfigLayout) bindings[10],
        (FrameLayout) bindings[0], (SurfaceView) bindings[8], (RelativeLayout) bindings[11],
        (DraggableFrameLayout) bindings[20], (StreamFloatBallView) bindings[19],
        (ImageView) bindings[6], (ImageView) bindings[2], (ImageView) bindings[3],
        (ImageView) bindings[22], (ImageView) bindings[5], (VirtualKeyboard) bindings[9],
        (ImageView) bindings[24], (LinearLayout) bindings[23], (ImageView) bindings[4],
        (RelativeLayout) bindings[21], (View) bindings[16], (FrameLayout) bindings[15],
        (FrameLayout) bindings[17], (TextView) bindings[18], (LinearLayout) bindings[14],
        (TextView) bindings[1], (ImageView) bindings[25], (SurfaceView) bindings[7],
        (TextView) bindings[13], (ImageView) bindings[12]);
    // Slots 0 to 6 are the tag-located views, and their tags are cleared once the fields hold
    // them.
    this.frameLayout.setTag(null);
    this.imageLeft.setTag(null);
    this.imageRight.setTag(null);
    this.imageCursor.setTag(null);
    this.imageKeyboard.setTag(null);
    this.imageMouse.setTag(null);
    this.hotkeyText.setTag(null);
    // Lets the data binding library find this binding from the root view.
    root.setTag(R.id.dataBinding, this);
    // Sets bit 0x2 and requests the first pass. That pass attaches the listener, or clears the six
    // views' listeners if none is set yet.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and reset under the lock, so a bit raised by a setter during this pass
    // survives for the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener clickListenerVal = this.clickListener;
    StreamClickForwarder streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener =
        null;

    // Both bits lead to the same work. Example: right after construction the flags are 0x2 and 0x2
    // & 0x3 is non-zero. With no listener set, the local stays null, so each of the six views
    // below gets setOnClickListener(null).
    if ((dirtyFlags & 0x3L) != 0) {

      if (clickListenerVal != null) {
        // read from field value to a local variable so we don't get different values on null check and usage
        streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener = mClickForwarder;
        if (streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener == null) {
          streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener =
              new StreamClickForwarder();
          mClickForwarder =
              streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener;
        }
        // Updating the shared forwarder in place reaches views that already hold it.
        streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener
            .clickListener = clickListenerVal;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.imageLeft.setOnClickListener(
          streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener);
      this.imageRight.setOnClickListener(
          streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener);
      this.imageCursor.setOnClickListener(
          streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener);
      this.imageKeyboard.setOnClickListener(
          streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener);
      this.imageMouse.setOnClickListener(
          streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener);
      this.hotkeyText.setOnClickListener(
          streamLayoutBaseBindingOnClickListenerAndroidViewViewOnClickListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is tracked, so no field change marks this binding dirty.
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
      // The flags are assigned rather than OR-ed, because 0x2 alone makes executeBindings()
      // reapply the listener.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    // The value is stored before the bit is raised, so the executeBindings() that sees the bit reads this
    // listener.
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    requestRebind();
  }

  /**
   * Stable listener shared by the six clickable views. executeBindings() sets its target before it is attached.
   */
  public static class StreamClickForwarder implements android.view.View.OnClickListener {
    public View.OnClickListener clickListener;

    @Override
    public void onClick(View arg0) {
      this.clickListener.onClick(arg0);
    }
  }
}
