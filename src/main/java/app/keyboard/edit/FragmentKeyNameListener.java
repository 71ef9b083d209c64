/*
 * Saves the keyboard layout held by an EditKeyboardPresenter under the chosen name, then ends
 * editing. onSave exports the layout from the presenter's stream view binding, stores it as a
 * preset, and calls finishEditing.
 */
package app.keyboard.edit;

import com.cloud.common.bean.KeyboardListBean;

import app.data.store.KeyboardPresets;
import app.keyboard.builder.KeyboardBuilder;
import app.keyboard.dialog.SaveKeyboardDialog.SaveKeyboardListener;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentKeyNameListener extends SaveKeyboardListener {
    public final EditKeyboardPresenter owner;

    @Override
    public void onSave(String name) {
        // getBinding throws when the stream view has not been attached, and unlike the dialog
        // variant, no null checks guard this path.
        String cfg = KeyboardBuilder.exportKeyboard(this.owner.getStreamView().getBinding().keyboardConfigLayout, name);
        Intrinsics.checkExpressionValueIsNotNull(cfg, "KeyUtil.toConfig(v.d.root, name)");
        KeyboardPresets.saveKeyboard(new KeyboardListBean(name, cfg));
        this.owner.finishEditing();
    }

    public FragmentKeyNameListener(EditKeyboardPresenter owner) {
        super();
        this.owner = owner;
    }
}
