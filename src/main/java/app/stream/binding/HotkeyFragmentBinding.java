package app.stream.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_hot_key (written as data binding's generator writes it); HotkeyFragmentBindingImpl is its
 * implementation.
 */
public abstract class HotkeyFragmentBinding extends ViewDataBinding {

  public final RecyclerView recyclerView;

  protected HotkeyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
