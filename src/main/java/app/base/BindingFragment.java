package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import c.k.e_2;

import e.k.b.d_2;

public abstract class BindingFragment<D extends ViewDataBinding> extends Fragment {
    public D binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            this.binding = (D) e_2.d(inflater, getLayoutId(), container, false);
            D inflated = this.binding;
            if (inflated != null) {
                return inflated.h;
            }

            d_2.f("d");
            throw null;
        }
        d_2.e("inflater");
        throw null;
    }

    public final D getBinding() {
        D current = binding;
        if (current == null) {
            d_2.f("d");
            throw null;
        }
        return current;
    }

    public abstract int getLayoutId();
}
