/*
 * Abstract binding for layout item_direction that holds its four direction ImageViews;
 * DirectionItemBindingImpl fills them and accepts no variables.
 */
package app.stream.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_direction (written as data binding's generator writes it); DirectionItemBindingImpl is its
 * implementation.
 */
public abstract class DirectionItemBinding extends ViewDataBinding {

  public final ImageView imageDown;
  public final ImageView imageLeft;
  public final ImageView imageRight;
  public final ImageView imageUp;

  /**
   * The parameters come in the order down, left, right, up, and the implementation passes its
   * slots in that order.
   */
  protected DirectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageDown, ImageView imageLeft, ImageView imageRight, ImageView imageUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageDown = imageDown;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.imageUp = imageUp;
  }
}
