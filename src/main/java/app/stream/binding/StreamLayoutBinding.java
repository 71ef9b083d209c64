/*
 * Abstract binding for activity_common_stream. It holds the close image, the progress bar and the
 * SurfaceView, plus a ScreenPresenter that the subclass's setPresenter stores for binding to those
 * views.
 */
package app.stream.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.base.ScreenPresenter;

/**
 * Binding of layout activity_common_stream (written as data binding's generator writes it); CommonStreamBinding is its
 * implementation.
 */
public abstract class StreamLayoutBinding extends ViewDataBinding {

  public final ImageView ivClose;
  public final ProgressBar progresBar;
  public final SurfaceView surfaceview;
  /**
   * Written through setPresenter so the change is flagged and a rebind follows.
   */
  public ScreenPresenter presenter;

  protected StreamLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ProgressBar progresBar, SurfaceView surfaceview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.progresBar = progresBar;
    this.surfaceview = surfaceview;
  }

  public abstract void setPresenter(ScreenPresenter presenter);
}
