package app.preview;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import cloud.quanerel.R;

import app.base.BaseView;
import app.stream.binding.PreviewTitleBinding;

public final class PreviewKeyboardDialog
  extends BaseView
{
  public PreviewTitleBinding binding;
  
  @Override
  public void attach(FragmentActivity paramFragmentActivity)
  {
    // The cast assumes activity_preview_keyboard generates a PreviewTitleBinding. Any other
    // binding class throws ClassCastException here.
    ViewDataBinding localViewDataBinding = DataBindingUtil.setContentView(paramFragmentActivity, R.layout.activity_preview_keyboard);
    PreviewTitleBinding localPreviewTitleBinding = (PreviewTitleBinding)localViewDataBinding;
    this.binding = localPreviewTitleBinding;
    // The presenter is read once, at bind time. A presenter set after attach never reaches the
    // layout.
    localPreviewTitleBinding.setPresenter(getPresenter());
  }
  
  public final PreviewTitleBinding getBinding()
  {
    return this.binding;
  }
}
