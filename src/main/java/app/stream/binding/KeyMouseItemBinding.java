/*
 * Abstract binding for the add-mouse-key item. It exposes a close control and text views for the
 * mouse buttons, the two scroll directions and a switch. A single click listener is kept for the
 * whole item, and subclasses apply it through setClickListener.
 */
package app.stream.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_add_key_mouse (written as data binding's generator writes it); AddKeyMouseItemBinding is its
 * implementation.
 */
public abstract class KeyMouseItemBinding extends ViewDataBinding {

  public final TextView close;
  public final TextView icMouseScrollDown;
  public final TextView icMouseScrollUp;
  public final TextView mouseLeft;
  public final TextView mouseMiddle;
  public final TextView mouseRight;
  public final TextView mouseSwitch;
  /**
   * One listener for the whole item; which views receive it is decided by the implementation of
   * setClickListener.
   */
  public View.OnClickListener clickListener;

  protected KeyMouseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView close, TextView icMouseScrollDown, TextView icMouseScrollUp, TextView mouseLeft, TextView mouseMiddle, TextView mouseRight, TextView mouseSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.icMouseScrollDown = icMouseScrollDown;
    this.icMouseScrollUp = icMouseScrollUp;
    this.mouseLeft = mouseLeft;
    this.mouseMiddle = mouseMiddle;
    this.mouseRight = mouseRight;
    this.mouseSwitch = mouseSwitch;
  }

  /**
   * Implementations store the listener in clickListener and schedule the rebind that attaches it
   * to views.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
