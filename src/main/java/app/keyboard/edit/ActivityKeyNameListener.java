/*
 * Saves the keyboard layout being edited in an EditKeyboardDialog under the name the user chose,
 * then closes the dialog. onSave exports the owner's config layout with that name into a config
 * string and stores it as a preset. It then notifies the owner's button listener and dismisses the
 * owner.
 */
package app.keyboard.edit;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.stream.ui.keyboard.view.EditKeyboardConfigLayout;

import app.base.BaseDialogFragment.ButtonListener;
import app.data.store.KeyboardPresets;
import app.stream.binding.KeyboardEditBaseBinding;
import app.keyboard.builder.KeyboardBuilder;
import app.keyboard.dialog.SaveKeyboardDialog.SaveKeyboardListener;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityKeyNameListener extends SaveKeyboardListener {
    public final EditKeyboardDialog owner;

    public ActivityKeyNameListener(EditKeyboardDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSave(String name) {
        KeyboardEditBaseBinding binding = this.owner.binding;
        // If the binding or its config layout is null, nothing is saved, but the listener is still
        // confirmed and the dialog still dismissed.
        if (binding != null) {
            EditKeyboardConfigLayout layout = binding.keyboardConfigLayout;
            if (layout != null) {
                String cfg = KeyboardBuilder.exportKeyboard(layout, name);
                Intrinsics.checkExpressionValueIsNotNull(cfg, "KeyUtil.toConfig(d?.root, name)");
                KeyboardPresets.saveKeyboard(new KeyboardListBean(name, cfg));
            }
        }

        ButtonListener listener = this.owner.listener;
        if (listener != null) {
            listener.onConfirm();
        }

        this.owner.dismiss();
    }
}
