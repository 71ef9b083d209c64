/*
 * Holds typed references to the keyboard editing screen's views and two included item bindings,
 * plus three listener fields, for a data binding subclass to fill and wire. The constructor only
 * stores the views it is given. The abstract setters leave it to the subclass to store each
 * listener and schedule the rebind that attaches it to views.
 */
package app.stream.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cloud.stream.ui.keyboard.view.EditKeyboardConfigLayout;
import com.cloud.stream.ui.view.VirtualKeyboard;

/**
 * Subclasses supply the views from a mapped slot array. The fields are final, so each view
 * reference stays fixed for the binding's lifetime.
 */
public abstract class KeyboardEditBaseBinding extends ViewDataBinding {

  public final TextView keyboardNameText;
  public final TextView keyboardTypeText;
  public final LinearLayout rockerLayout;
  public final TextView rockerNameText;
  public final TextView rockerHintText;
  public final CheckBox rockerCheckBox;
  public final CheckBox mouseCheckBox;
  public final TextView mouseNameText;
  public final CheckBox keyCheckBox;
  public final TextView keyNameText;
  public final TextView keyHintText;
  public final LinearLayout keyLayout;
  /**
   * This is the binding of an included layout, not a view. The subclass registers it as a
   * contained binding and runs its bindings after its own.
   */
  public final KeyMouseItemBinding mouseItemBinding;
  public final KeyRockerItemBinding rockerItemBinding;
  public final VirtualKeyboard keyboardView;
  public final LinearLayout deleteLayout;
  public final EditKeyboardConfigLayout keyboardConfigLayout;
  public final TextView addHotKeyText;
  public final LinearLayout addHotKeyLayout;
  /**
   * The three listener fields are public and mutable, but only the setters raise a dirty bit.
   * Assigning a field directly changes nothing on screen until a later rebind with a matching bit
   * runs.
   */
  public CompoundButton.OnCheckedChangeListener checkedListener;
  public View.OnClickListener mouseListener;
  public View.OnClickListener rockerListener;

  public KeyboardEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keyboardNameText, TextView keyboardTypeText, LinearLayout rockerLayout,
      TextView rockerNameText, TextView rockerHintText, CheckBox rockerCheckBox,
      CheckBox mouseCheckBox, TextView mouseNameText, CheckBox keyCheckBox, TextView keyNameText,
      TextView keyHintText, LinearLayout keyLayout, KeyMouseItemBinding mouseItemBinding,
      KeyRockerItemBinding rockerItemBinding, VirtualKeyboard keyboardView,
      LinearLayout deleteLayout, EditKeyboardConfigLayout keyboardConfigLayout,
      TextView addHotKeyText, LinearLayout addHotKeyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyboardNameText = keyboardNameText;
    this.keyboardTypeText = keyboardTypeText;
    this.rockerLayout = rockerLayout;
    this.rockerNameText = rockerNameText;
    this.rockerHintText = rockerHintText;
    this.rockerCheckBox = rockerCheckBox;
    this.mouseCheckBox = mouseCheckBox;
    this.mouseNameText = mouseNameText;
    this.keyCheckBox = keyCheckBox;
    this.keyNameText = keyNameText;
    this.keyHintText = keyHintText;
    this.keyLayout = keyLayout;
    this.mouseItemBinding = mouseItemBinding;
    this.rockerItemBinding = rockerItemBinding;
    this.keyboardView = keyboardView;
    this.deleteLayout = deleteLayout;
    this.keyboardConfigLayout = keyboardConfigLayout;
    this.addHotKeyText = addHotKeyText;
    this.addHotKeyLayout = addHotKeyLayout;
  }

  public abstract void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener);

  public abstract void setMouseListener(View.OnClickListener mouseListener);

  public abstract void setRockerListener(View.OnClickListener rockerListener);

}
