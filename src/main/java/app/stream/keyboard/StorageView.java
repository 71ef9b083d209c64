/*
 * Hosts the same keyboard grid as StorageKeyboardDialog directly in an activity. attach replaces
 * the activity's content with the storage layout, routes its clicks to the presenter from
 * BaseView, and builds a two-column grid around a KeyboardAdapter. Unlike the dialog, it leaves
 * the adapter's fragment unset, so the adapter's delete and preview dialogs open in the activity's
 * support fragment manager.
 */
package app.stream.keyboard;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseView;
import app.util.ScreenUtils;
import app.cloud.base.widget.SpaceItemDecoration;
import app.stream.binding.RecyclerPanelBinding;

import cloud.quanerel.R;

import kotlin.jvm.internal.Intrinsics;

public final class StorageView extends BaseView {

    public KeyboardAdapter adapter;

    public RecyclerPanelBinding binding;

    @Override
    public void attach(FragmentActivity activity) {
        // Replaces whatever content the activity had; the binding must be a RecyclerPanelBinding,
        // or the cast below fails.
        ViewDataBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_storage);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.setConte\u2026.layout.activity_storage)");
        this.binding = (RecyclerPanelBinding) binding;
        this.binding.setClickListener(getPresenter());
        // No fragment is set, so KeyboardAdapter casts this activity to FragmentActivity for its
        // dialogs; that holds because attach receives one.
        this.adapter = new KeyboardAdapter(activity);
        if (this.binding != null) {
            RecyclerView recyclerView = this.binding.recyclerView;
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "d.recyclerView");
            // Two columns, matching the dialog; spacing here uses dp2px instead of inline density
            // arithmetic.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            if (this.binding != null) {
                // 16 dp and 24 dp spacing as in the dialog.
                this.binding.recyclerView.addItemDecoration(new SpaceItemDecoration(activity, 1, ScreenUtils.dp2px(16.0f), 0));
                if (this.binding != null) {
                    this.binding.recyclerView.addItemDecoration(new SpaceItemDecoration(activity, 0, ScreenUtils.dp2px(24.0f), 0));
                    if (this.binding != null) {
                        recyclerView = this.binding.recyclerView;
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "d.recyclerView");
                        if (this.adapter != null) {
                            // The adapter goes on last, after the layout manager and both
                            // decorations.
                            recyclerView.setAdapter(this.adapter);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("d");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("d");
                throw null;
            }
        } else {
            // Each else branch is reached only if binding is null; it throws rather than leaving
            // the screen without a grid.
            Intrinsics.throwUninitializedPropertyAccessException("d");
            throw null;
        }
    }
}
