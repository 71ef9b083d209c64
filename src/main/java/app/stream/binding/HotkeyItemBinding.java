package app.stream.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_hot_key (written as data binding's generator writes it); HotkeyItemBindingImpl is its
 * implementation.
 */
public abstract class HotkeyItemBinding extends ViewDataBinding {

  public final TextView name;

  protected HotkeyItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }
}
