/*
 * A dialog that asks for a keyboard name. onInitView prefills the base class's content and puts
 * the cursor after it. Confirm passes non-empty text to a SaveKeyboardListener and dismisses the
 * dialog; empty text shows a toast and keeps it open. Other clicks go to the base class.
 */
package app.keyboard.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cloud.quanerel.R;

import app.helper.AppHelper;
import app.base.BaseDialogFragment;
import app.util.ToastUtils;

/**
 * 保存键盘的弹窗
 */
public class SaveKeyboardDialog extends BaseDialogFragment {
    public SaveKeyboardDialog() {
        layoutRes = R.layout.dialog_save_keyboard;
        styleRes = R.style.dialog_fullscreen;
    }

    @Override
    public void onInitView() {
        EditText editText = findView(R.id.dialog_content);
        editText.requestFocus();
        // The cursor starts at 0 for an empty field. With content "Pad", it then moves to 3, after
        // the last character.
        editText.setSelection(0);
        if (content != null) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
        AppHelper.hideKeyboard(editText);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_confirm) {
            // If the listener is not a SaveKeyboardListener, confirm does nothing and the dialog
            // stays open, because super.onClick is not reached.
            if (listener instanceof SaveKeyboardListener) {
                String value = ((TextView) findView(R.id.dialog_content)).getText().toString();
                if (value.length() > 0) {
                    ((SaveKeyboardListener) listener).onSave(value);
                    dismiss();
                } else
                    ToastUtils.show(getString(R.string.input_keyboard_tips));
            }
        } else super.onClick(v);
    }

    public abstract static class SaveKeyboardListener extends ButtonListener {
        /**
         * 保存键盘的名称
         * @param name
         */
        public abstract void onSave(String name);
    }
}
