/*
 * Holds typed references to the streaming screen's views and one click listener field for a data
 * binding subclass to fill. The constructor takes the views by position and stores them in final
 * fields. setClickListener() is left to the subclass, which must store the listener and schedule
 * the rebind that attaches it.
 */
package app.stream.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cloud.stream.ui.keyboard.view.KeyboardConfigLayout;
import com.cloud.stream.ui.touch.DraggableFrameLayout;
import com.cloud.stream.ui.view.StreamFloatBallView;
import com.cloud.stream.ui.view.VirtualKeyboard;

public abstract class StreamLayoutBaseBinding extends ViewDataBinding {

  public final KeyboardConfigLayout configLayout;
  public final FrameLayout frameLayout;
  /**
   * Typed as a SurfaceView; the subclass fills it from the slot found by R.id.cursor.
   */
  public final SurfaceView cursor;
  public final RelativeLayout shadowLayout;
  public final DraggableFrameLayout touchLayout;
  public final StreamFloatBallView floatBall;
  public final ImageView imageLeft;
  public final ImageView imageRight;
  public final ImageView imageCursor;
  public final ImageView imageKeyboard;
  public final VirtualKeyboard virtualKeyboard;
  public final ImageView imageSettings;
  public final LinearLayout menuLayout;
  public final ImageView imageMouse;
  public final RelativeLayout mouseLayout;
  public final View mouseMoveView;
  public final FrameLayout mouseMoveLayout;
  public final FrameLayout mouseMoveTipsLayout;
  public final TextView mouseMoveTipsText;
  public final LinearLayout progressLayout;
  public final TextView hotkeyText;
  public final ImageView imageHotkey;
  /**
   * A second SurfaceView, filled by the subclass from the R.id.surfaceview slot.
   */
  public final SurfaceView surfaceview;
  /**
   * Set it through setClickListener. A direct write raises no dirty bit, so executeBindings() applies it only
   * when some other bit is pending.
   */
  public View.OnClickListener clickListener;

  /**
   * Arguments are matched by position, not by name, so a subclass must pass each view in the order
   * of this parameter list.
   */
  public StreamLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyboardConfigLayout configLayout, FrameLayout frameLayout, SurfaceView cursor,
      RelativeLayout shadowLayout, DraggableFrameLayout touchLayout,
      StreamFloatBallView floatBall, ImageView imageLeft, ImageView imageRight,
      ImageView imageCursor, ImageView imageMouse, ImageView imageKeyboard,
      VirtualKeyboard virtualKeyboard, ImageView imageSettings, LinearLayout menuLayout,
      ImageView imageMouse2, RelativeLayout mouseLayout, View mouseMoveView,
      FrameLayout mouseMoveLayout, FrameLayout mouseMoveTipsLayout, TextView mouseMoveTipsText,
      LinearLayout progressLayout, TextView hotkeyText, ImageView imageHotkey,
      SurfaceView surfaceview, TextView hotkeyText2, ImageView imageHotkey2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configLayout = configLayout;
    this.frameLayout = frameLayout;
    this.cursor = cursor;
    this.shadowLayout = shadowLayout;
    this.touchLayout = touchLayout;
    this.floatBall = floatBall;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.imageCursor = imageCursor;
    this.imageKeyboard = imageKeyboard;
    this.virtualKeyboard = virtualKeyboard;
    this.imageSettings = imageSettings;
    this.menuLayout = menuLayout;
    // The imageMouse field takes the fifteenth view argument, imageMouse2, not the tenth one named
    // imageMouse.
    this.imageMouse = imageMouse2;
    this.mouseLayout = mouseLayout;
    this.mouseMoveView = mouseMoveView;
    this.mouseMoveLayout = mouseMoveLayout;
    this.mouseMoveTipsLayout = mouseMoveTipsLayout;
    this.mouseMoveTipsText = mouseMoveTipsText;
    this.progressLayout = progressLayout;
    this.hotkeyText = hotkeyText;
    this.imageHotkey = imageHotkey;
    this.surfaceview = surfaceview;
  }

  /**
   * Implemented by the subclass, which stores the listener, raises bit 0x1 and requests a rebind.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);

}
