/*
 * Holds a panel's title, list and icon views and one click listener. RecyclerLayoutBinding extends
 * it, fills the views from mapped slots and attaches the listener to the title and icon in
 * executeBindings().
 */
package app.stream.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding extends ViewDataBinding {

  public final TextView titleView;
  public final RecyclerView recyclerView;
  public final ImageView iconView;
  public View.OnClickListener clickListener;

  public RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, RecyclerView recyclerView, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.iconView = iconView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

}
