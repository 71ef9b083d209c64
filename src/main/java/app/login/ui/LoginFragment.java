/*
 * Login screen view that inflates the login layout, keeps its binding, and hands the presenter to
 * it as both the click handler and the checked handler.
 */
package app.login.ui;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import c.k.e_2;

import cloud.quanerel.R;

import app.base.BaseView;

import app.login.binding.ActivityLoginBinding;

import e.k.b.d_2;

public final class LoginFragment extends BaseView {
    public ActivityLoginBinding binding;

    @Override
    public void bind(FragmentActivity activity) {
        ViewDataBinding binding = e_2.e(activity, R.layout.activity_login);
        d_2.b(binding, "DataBindingUtil.setConte\u2026 R.layout.activity_login)");
        this.binding = (ActivityLoginBinding) binding;
        ActivityLoginBinding binding3 = this.binding;
        if(binding3 != null) {
            // The presenter is passed to both setters, so it must be both a View.OnClickListener
            // and a CompoundButton.OnCheckedChangeListener.
            binding3.setClickHandler(this.getPresenter());
            ActivityLoginBinding binding2 = this.binding;
            if(binding2 != null) {
                binding2.setCheckedHandler(this.getPresenter());
            } else {
                d_2.f("d");
                throw null;
            }
        } else {
            d_2.f("d");
            throw null;
        }
    }

    public final ActivityLoginBinding getBinding() {
        ActivityLoginBinding binding = this.binding;
        // Before bind() runs the field is null, and this path ends in throw null.
        if (binding == null) {
            d_2.f("d");
            throw null;
        } else {
            return binding;
        }
    }
}
