package app.preview;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import cloud.quanerel.R;

import app.base.BaseView;
import app.stream.binding.PreviewTitleBinding;

public final class PreviewKeyboardView
  extends BaseView
{
  public PreviewTitleBinding binding;
  
  @Override
  public void attach(FragmentActivity activity)
  {
    // The cast assumes activity_preview_keyboard generates a PreviewTitleBinding. Any other
    // binding class throws ClassCastException here.
    this.binding = DataBindingUtil.setContentView(activity, R.layout.activity_preview_keyboard);
    // The presenter is read once, at bind time. A presenter set after attach never reaches the
    // layout.
    this.binding.setPresenter(getPresenter());
  }
  
  public final PreviewTitleBinding getBinding()
  {
    return this.binding;
  }
}
