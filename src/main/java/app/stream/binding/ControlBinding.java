/*
 * Abstract binding for layout fragment_ctrl that holds its six views and the click-listener
 * variable; CtrlFragmentBinding fills the views from its slots and implements setClickListener.
 */
package app.stream.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_ctrl (written as data binding's generator writes it); CtrlFragmentBinding is its
 * implementation.
 */
public abstract class ControlBinding extends ViewDataBinding {

  public final TextView mouseHelp;
  public final TextView selectedKeyboard;
  public final CheckBox switchKeyboard;
  public final CheckBox switchShock;
  public final RadioButton touch;
  public final RadioButton touchPad;
  /**
   * Public and mutable, but writing it directly marks nothing dirty; setClickListener stores it
   * and requests the rebind that applies it.
   */
  public View.OnClickListener clickListener;

  protected ControlBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView mouseHelp, TextView selectedKeyboard, CheckBox switchKeyboard, CheckBox switchShock, RadioButton touch, RadioButton touchPad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mouseHelp = mouseHelp;
    this.selectedKeyboard = selectedKeyboard;
    this.switchKeyboard = switchKeyboard;
    this.switchShock = switchShock;
    this.touch = touch;
    this.touchPad = touchPad;
  }

  /**
   * In CtrlFragmentBinding this stores the listener, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
