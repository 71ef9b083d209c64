/*
 * Holds a switch row's icon, title, summary, layouts and check box plus one click listener field.
 * The setter that stores the listener and schedules the rebind attaching it is left to a subclass.
 */
package app.stream.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchItemBaseBinding extends ViewDataBinding {

  public final ImageView iconView;
  public final TextView titleView;
  public final RelativeLayout rootLayout;
  public final TextView summaryView;
  public final LinearLayout titleLayout;
  public final CheckBox switchView;
  public View.OnClickListener clickListener;

  public SwitchItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleView, RelativeLayout rootLayout, TextView summaryView,
      LinearLayout titleLayout, CheckBox switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.rootLayout = rootLayout;
    this.summaryView = summaryView;
    this.titleLayout = titleLayout;
    this.switchView = switchView;
  }

  /**
   * TitleItemBinding implements this by storing the listener, raising bit 0x1 and requesting a
   * rebind.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);

}
