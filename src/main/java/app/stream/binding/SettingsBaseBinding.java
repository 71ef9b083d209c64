/*
 * Abstract binding for a settings panel. It holds top, bottom and option texts, two check boxes
 * each paired with an image, the root FrameLayout and an inner LinearLayout. One click listener
 * field serves the panel and is applied by a subclass's setClickListener. The constructor only
 * stores the views it receives.
 */
package app.stream.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_stream_float_ball (written as data binding's generator writes it);
 * SettingsBinding is its implementation.
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {

  public final TextView bottomText;
  public final FrameLayout rootLayout;
  public final TextView optionText;
  /**
   * secondCheckBox and firstCheckBox arrive in the constructor in that order, before the images;
   * callers must pass them in the same order.
   */
  public final CheckBox secondCheckBox;
  public final CheckBox firstCheckBox;
  public final ImageView firstImage;
  public final ImageView secondImage;
  public final TextView topText;
  public final LinearLayout settingsLayout;
  /**
   * A single listener for the whole panel, stored by setClickListener before it is applied to
   * views.
   */
  public View.OnClickListener clickListener;

  protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottomText, FrameLayout rootLayout, TextView optionText, CheckBox secondCheckBox,
      CheckBox firstCheckBox, ImageView firstImage, ImageView secondImage, TextView topText,
      LinearLayout settingsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomText = bottomText;
    this.rootLayout = rootLayout;
    this.optionText = optionText;
    this.secondCheckBox = secondCheckBox;
    this.firstCheckBox = firstCheckBox;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.topText = topText;
    this.settingsLayout = settingsLayout;
  }

  /**
   * Implementations store the listener and schedule a rebind that applies it.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
