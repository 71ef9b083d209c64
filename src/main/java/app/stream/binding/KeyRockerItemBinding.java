/*
 * Abstract binding for the add-key-rocker item. It holds a close control, a set of rocker and key
 * option text views, and next/previous controls, each wrapped in its own LinearLayout. A single
 * click listener field serves the item and is applied by a subclass's setClickListener.
 */
package app.stream.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_add_key_rocker (written as data binding's generator writes it); AddKeyRockerItemBinding is its
 * implementation.
 */
public abstract class KeyRockerItemBinding extends ViewDataBinding {

  public final TextView close;
  public final TextView keyDirection;
  public final TextView keyWasd;
  public final TextView next;
  /**
   * Container around next, kept separately so the whole block can be addressed apart from the text
   * view.
   */
  public final LinearLayout nextLayout;
  public final TextView previous;
  /**
   * Container around previous, mirroring nextLayout.
   */
  public final LinearLayout previousLayout;
  public final TextView rockerDirection;
  public final TextView rockerMouse;
  public final TextView rockerMouseLeft;
  public final TextView rockerMouseRight;
  public final TextView rockerWasd;
  /**
   * Shared by every clickable view of the item; it is set only through setClickListener so that a
   * rebind follows.
   */
  public View.OnClickListener clickListener;

  protected KeyRockerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView close, TextView keyDirection, TextView keyWasd, TextView next, LinearLayout nextLayout, TextView previous, LinearLayout previousLayout, TextView rockerDirection, TextView rockerMouse, TextView rockerMouseLeft, TextView rockerMouseRight, TextView rockerWasd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.keyDirection = keyDirection;
    this.keyWasd = keyWasd;
    this.next = next;
    this.nextLayout = nextLayout;
    this.previous = previous;
    this.previousLayout = previousLayout;
    this.rockerDirection = rockerDirection;
    this.rockerMouse = rockerMouse;
    this.rockerMouseLeft = rockerMouseLeft;
    this.rockerMouseRight = rockerMouseRight;
    this.rockerWasd = rockerWasd;
  }

  /**
   * Implementations store the listener and request a rebind that applies it.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
