/*
 * A dialog that edits one key's title and size. The caller must assign key before onInitView runs,
 * because that method reads the key's size, name and title. Minus and plus step the size within 1
 * to 10, restore puts back the key's texts and a size of 5, and save writes the size and title
 * into key and reports them to an EditKeyListener.
 */
package app.keyboard.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cloud.quanerel.R;

import com.cloud.stream.bean.KeyBean;

import app.base.BaseDialogFragment;

import java.text.MessageFormat;

public class EditKeyDialog extends BaseDialogFragment {
    /**
     * Working size shown in the size text. onInitView replaces it with key.getSize(), and restore
     * sets it back to 5.
     */
    public int size = 5;
    public KeyBean key;
    public TextView title, sizeText, name;

    public EditKeyDialog() {
        layoutRes = R.layout.dialog_adding_edit_key;
        styleRes = R.style.dialog_fullscreen;
    }

    @Override
    public void onInitView() {
        bindClick(R.id.dialog_close);
        bindClick(R.id.minus);
        bindClick(R.id.plus);
        bindClick(R.id.restore);
        bindClick(R.id.save);
        title = findView(R.id.title);
        name = findView(R.id.name);
        sizeText = findView(R.id.size);
        sizeText.setText(String.valueOf(size = key.getSize()));
        name.setText(MessageFormat.format(getString(R.string.input) + "：{0}", key.getName()));
        title.setText(key.getTitle());
        // When the key has no title, the title row is hidden, though its text is still set.
        if (TextUtils.isEmpty(key.getTitle()))
            findView(R.id.title_layout).setVisibility(View.GONE);
    }

    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.minus) {
            // The size stays within 1 to 10. At 1, minus does nothing; at 10, plus does nothing,
            // and minus then shows 9.
            if (size <= 1) {
                return;
            }
            sizeText.setText(String.valueOf(--size));
            return;
        } else if (viewId == R.id.plus) {
            if (size >= 10) {
                return;
            }
            sizeText.setText(String.valueOf(++size));
            return;
        } else if (viewId == R.id.restore) {
            if (key != null) {
                title.setText(key.getTitle());
                name.setText(MessageFormat.format(getString(R.string.input) + "：{0}", key.getName()));
            }
            // This local lookup finds the same view that the sizeText field already holds.
            TextView sizeText = findView(R.id.size);
            sizeText.setText(String.valueOf(size = 5));
            return;
        } else if (viewId == R.id.save) {
            if (listener != null && listener instanceof EditKeyListener) {
                String value = title.getText().toString();
                // The size is parsed back from the displayed text, which always mirrors the size
                // field.
                int finalSize = Integer.parseInt(sizeText.getText().toString());
                key.setSize(finalSize);
                key.setTitle(value);
                ((EditKeyListener) listener).onSave(finalSize, value);
            }
        }
        // Save and every other button apart from minus, plus and restore reach the base-class
        // click handler. Save gets there after its listener call.
        super.onClick(v);
    }

    public abstract static class EditKeyListener extends ButtonListener {
        public abstract void onSave(int size, String value);
    }
}
