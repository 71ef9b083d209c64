/*
 * Abstract binding exposing two groups of radio buttons: a fill/real display pair and the auto, 2,
 * 5 and 10 quality choices. It also holds one OnCheckedChangeListener meant for them. A subclass's
 * setCheckedListener stores the listener and applies it to the buttons.
 */
package app.stream.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_frame (written as data binding's generator writes it); FrameFragmentBinding is its
 * implementation.
 */
public abstract class QualityBinding extends ViewDataBinding {

  public final RadioButton displayFill;
  public final RadioButton displayReal;
  public final RadioButton quality10;
  public final RadioButton quality2;
  public final RadioButton quality5;
  public final RadioButton qualityAuto;
  /**
   * A single listener shared by all six buttons; it is held here until a subclass's
   * setCheckedListener applies it.
   */
  public CompoundButton.OnCheckedChangeListener checkedListener;

  protected QualityBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton displayFill, RadioButton displayReal, RadioButton quality10, RadioButton quality2, RadioButton quality5, RadioButton qualityAuto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displayFill = displayFill;
    this.displayReal = displayReal;
    this.quality10 = quality10;
    this.quality2 = quality2;
    this.quality5 = quality5;
    this.qualityAuto = qualityAuto;
  }

  /**
   * Implementations store the listener in checkedListener and schedule a rebind that hands it to
   * the buttons.
   */
  public abstract void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener);
}
