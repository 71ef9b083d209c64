/*
 * Abstract binding for activity_preview_keyboard. It holds the close, edit and use text views, the
 * root RelativeLayout, and the title text with its container. A ScreenPresenter field is filled by
 * the subclass's setPresenter and later wired up as their click listener.
 */
package app.stream.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.base.ScreenPresenter;

/**
 * Binding of layout activity_preview_keyboard (written as data binding's generator writes it); PreviewKeyboardBinding is its
 * implementation.
 */
public abstract class PreviewTitleBinding extends ViewDataBinding {

  public final TextView close;
  public final TextView edit;
  public final RelativeLayout rootLayout;
  public final TextView title;
  public final LinearLayout titleLayout;
  public final TextView use;
  /**
   * Written by setPresenter; in PreviewKeyboardBinding it becomes the click listener of close,
   * edit, use and rootLayout on the next rebind.
   */
  public ScreenPresenter presenter;

  protected PreviewTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView close, TextView edit, RelativeLayout rootLayout, TextView title, LinearLayout titleLayout, TextView use) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.edit = edit;
    this.rootLayout = rootLayout;
    this.title = title;
    this.titleLayout = titleLayout;
    this.use = use;
  }

  /**
   * Implementations store the presenter, flag it dirty and request a rebind rather than touching
   * views directly.
   */
  public abstract void setPresenter(ScreenPresenter presenter);
}
