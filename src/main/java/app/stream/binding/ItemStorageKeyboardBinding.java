/*
 * Abstract binding for a stored-keyboard row. It holds the row container, the check box, the
 * delete text and the name text, along with a click listener that subclasses store and apply in
 * setClickListener.
 */
package app.stream.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_storage_keyboard (written as data binding's generator writes it); StorageKeyboardItemBinding is its
 * implementation.
 */
public abstract class ItemStorageKeyboardBinding extends ViewDataBinding {

  public final CheckBox checkBox;
  public final TextView deleteView;
  public final LinearLayout item;
  public final TextView nameView;
  /**
   * In StorageKeyboardItemBinding this one listener goes to checkBox, deleteView and item, while
   * nameView gets none.
   */
  public View.OnClickListener clickListener;

  protected ItemStorageKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, TextView deleteView, LinearLayout item, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.deleteView = deleteView;
    this.item = item;
    this.nameView = nameView;
  }

  /**
   * Implementations store the listener and request a rebind; the views receive it when the binding
   * executes.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
