/*
 * Inflates the stream layout as an activity's content through data binding and exposes the
 * resulting binding. attach must run before getBinding, which throws until the binding has been
 * set.
 */
package app.stream;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import cloud.quanerel.R;

import app.base.BaseView;
import app.stream.binding.StreamLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CommonStreamView extends BaseView {

    public StreamLayoutBinding binding;

    @Override
    public void attach(FragmentActivity activity) {
        // Replaces the activity's whole content view with activity_common_stream.
        ViewDataBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_common_stream);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.setConte\u2026t.activity_common_stream)");
        this.binding = (StreamLayoutBinding) binding;
        // Hands the binding the presenter held by BaseView, so layout expressions can reach it.
        this.binding.setPresenter(super.getPresenter());
    }

    public final StreamLayoutBinding getBinding() {
        if (this.binding != null) {
            return this.binding;
        } else {
            // Throws when read before attach has run.
            Intrinsics.throwUninitializedPropertyAccessException("d");
            throw null;
        }
    }
}
