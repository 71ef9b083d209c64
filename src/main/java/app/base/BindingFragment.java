/*
 * Fragment base that inflates its view through data binding, using the layout that the subclass
 * names in getLayoutId, and keeps the binding for later use.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BindingFragment<D extends ViewDataBinding> extends Fragment {
    public D binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater throws, reporting the parameter name.
        if (inflater != null) {
            this.binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            // A null binding throws instead of returning a view.
            if (binding != null) {
                return binding.getRoot();
            }

            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    public final D getBinding() {
        // Throws when read before onCreateView has set the binding.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    public abstract int getLayoutId();
}
