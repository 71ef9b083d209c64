/*
 * Presents stored keyboards full screen as a two-column grid, with a button that opens
 * EditKeyboardDialog to add one and a back button that closes the dialog. The lifecycle fixes the
 * call order: onCreate registers with EventBus, onCreateView inflates the binding, onViewCreated
 * builds the KeyboardAdapter and the grid, and onStart sizes the window and reloads items. onStart
 * throws if the adapter was never created. The adapter gets this fragment as its host, so its
 * delete and preview dialogs open in the child fragment manager. Choosing a keyboard posts its
 * bean, and onSelectKeyboard answers by dismissing, so a pick closes the panel.
 */
package app.stream.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.store.KeyboardPresets;
import app.base.BaseDialogFragment;
import app.util.EventBusHelper;
import app.util.ScreenUtils;
import app.cloud.base.widget.SpaceItemDecoration;
import app.stream.binding.RecyclerPanelBaseBinding;
import app.keyboard.edit.EditKeyboardDialog;

import cloud.quanerel.R;

import com.cloud.common.bean.KeyboardListBean;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StorageKeyboardDialog extends BaseDialogFragment {

    public StorageKeyboardDialog() {
        // layoutRes is the layout inflated in onCreateView; both fields are inherited from
        // BaseDialogFragment.
        this.layoutRes = R.layout.dialog_storage;
        this.styleRes = R.style.dialog_fullscreen;
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                switch (it.getId()) {
                    case R.id.addKey:
                        BaseDialogFragment fragment = new EditKeyboardDialog();
                        fragment.setListener(new ButtonListener() {
                            @Override
                            public void onConfirm() {
                                // Reloads from storage after the editor is confirmed, so the grid
                                // matches the store.
                                StorageKeyboardDialog.this.adapter.setItems(KeyboardPresets.loadByUseCount());
                            }
                        });
                        // Uses the manager that holds this dialog rather than its child manager.
                        fragment.show(StorageKeyboardDialog.this.getFragmentManager());
                        return;
                    case R.id.title_left:
                        StorageKeyboardDialog.this.dismiss();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Created in onViewCreated; onStart and the add-keyboard callback dereference it, so they must
     * not run before the view exists.
     */
    public KeyboardAdapter adapter;

    public RecyclerPanelBaseBinding binding;

    public final View.OnClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater raises an exception instead of reaching inflate.
        if (inflater == null) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            throw null;
        }
        // Not attached to container (false); the DialogFragment attaches the returned root itself.
        RecyclerPanelBaseBinding binding = (RecyclerPanelBaseBinding) DataBindingUtil.inflate(inflater, this.layoutRes, container, false);
        this.binding = binding;
        if (binding != null) {
            return binding.getRoot();
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSelectKeyboard(KeyboardListBean keyboardListBean) {
            // Events arrive on the main thread. A bean with id 0 is ignored and keeps the dialog
            // open; a null id or any other id dismisses it. A null event is rejected with an
            // exception.
            if (keyboardListBean != null) {
                Long id = keyboardListBean.getId();
                if (id != null && id.longValue() == 0) {
                    return;
                }
                dismiss();
                return;
            }
            Intrinsics.checkParameterIsNotNull(keyboardListBean, "keyboardListBean");
            throw null;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }
        if (dialog != null && window != null) {
            // Sized after super.onStart(), when the dialog and its window exist; match-parent and
            // a transparent background let the layout fill the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        KeyboardAdapter adapter = this.adapter;
        if (adapter != null) {
            // Reloads on every start, so the grid is rebuilt from storage each time the dialog
            // comes back.
            adapter.setItems(KeyboardPresets.loadByUseCount());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        Intrinsics.checkExpressionValueIsNotNull(immersionBar, "this");
        // Hides the navigation bar for this dialog; the settings take effect only on init().
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        immersionBar.init();
        if (this.binding != null) {
            this.binding.setClickListener(this.clickListener);
        }
        KeyboardAdapter keyboardAdapter = new KeyboardAdapter(getActivity());
        // Marks this fragment as host, so the adapter's confirm and preview dialogs use
        // getChildFragmentManager().
        keyboardAdapter.fragment = this;
        this.adapter = keyboardAdapter;
        RecyclerView recyclerView;
        if (!(this.binding == null || (recyclerView = this.binding.recyclerView) == null)) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        if (!(this.binding == null || (recyclerView = this.binding.recyclerView) == null)) {
            Context screenContext = ScreenUtils.appContext;
            if (screenContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Resources resources = screenContext.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // Converts dp to px with rounding: 16 dp at density 2.75 gives 16*2.75+0.5 = 44.5,
            // which the int cast makes 44 px. ScreenUtils.appContext must already be set,
            // otherwise an exception is thrown.
            recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1, (int) (resources.getDisplayMetrics().density * 16.0F + 0.5F), 0));
        }
        if (!(this.binding == null || (recyclerView = this.binding.recyclerView) == null)) {
            Context screenContext = ScreenUtils.appContext;
            if (screenContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Resources resources = screenContext.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // Same rounding with 24 dp: at density 2.75 that gives 66.5, cast to 66 px.
            recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, (int) (24.0F * resources.getDisplayMetrics().density + 0.5F), 0));
        }
        if (!(this.binding == null || (recyclerView = this.binding.recyclerView) == null)) {
            if (this.adapter != null) {
                // The adapter is attached only after the layout manager and both decorations are
                // in place.
                recyclerView.setAdapter(this.adapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        if (this.binding != null) {
            View root = this.binding.getRoot();
            if (root != null) {
                Context context = requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                Resources resources = context.getResources();
                // Left padding takes the system status bar height
                root.setPadding(resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a title-less fullscreen theme before the dialog is created.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Registration lasts from onCreate to onDestroy, not only while the dialog is visible.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds this fragment once it is destroyed.
        EventBusHelper.unregister(this);
    }
}
