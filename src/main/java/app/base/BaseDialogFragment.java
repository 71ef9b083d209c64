/*
 * A reusable confirm/cancel dialog built on DialogFragment. Callers set content, confirmText,
 * layoutRes, styleRes or a ButtonListener before showing it. onCreateDialog then builds the themed
 * Dialog and attaches the back-key handler. onCreateView inflates layoutRes, wires the confirm and
 * cancel buttons to onClick, fills in the texts and finally calls the onInitView hook. A button
 * click dismisses the dialog and then reports to the listener.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cloud.quanerel.R;


public class BaseDialogFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * Text for the confirm button; left null, the layout's own button text stays.
     */
    public String confirmText; // 确定
    /**
     * Set in onAttach and used by onCreateDialog to build the Dialog, so it is null until the
     * fragment is attached.
     */
    public Context context;
    public String content; // 内容
    public View rootView; // 布局View
    /**
     * Read when the dialog and its view are created, so a subclass or caller must change these
     * before showing.
     */
    public int layoutRes = R.layout.dialog_base; // 布局
    public int styleRes = R.style.base_dialog; // 样式
    /**
     * May stay null; onClick checks it before each callback.
     */
    public ButtonListener listener;//监听

    /**
     * 弹出对话框(Activity的中间件)
     *
     * @param contextThemeWrapper Activity的中间件
     */
    public void showIn(ContextThemeWrapper contextThemeWrapper) {
        // Only a FragmentActivity has a support FragmentManager; a null or any other wrapper shows
        // nothing.
        if (contextThemeWrapper != null && (contextThemeWrapper instanceof FragmentActivity)) {
            show(((FragmentActivity) contextThemeWrapper).getSupportFragmentManager());
        }
    }

    /**
     * 弹出对话框
     *
     */
    public void show(FragmentManager manager) {
        if (manager != null) {
            Dialog dialog = getDialog();
            // Skips showing while this instance's dialog is already visible, so repeated calls in
            // that state do nothing.
            if (dialog == null || !dialog.isShowing()) {
                // The simple class name is the fragment tag, so each subclass shows under its own
                // tag.
                String simpleName = getClass().getSimpleName();
                show(manager, simpleName);
            }
        }
    }

    /**
     * 在onCreateView末尾调用，用于初始化布局
     */
    public void onInitView() {
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // 加载布局
        rootView = layoutInflater.inflate(layoutRes, null);
        // 设置数据
        bindClick(R.id.dialog_confirm); // 监听confirm
        // bindClick skips ids the layout lacks, so a custom layoutRes need not contain both
        // buttons.
        bindClick(R.id.dialog_cancel); // 监听cancel
        // When content is set, the layout must contain a TextView with id dialog_content, since
        // the cast result is used without a null check.
        if (content != null) { // 设置content
            ((TextView) findView(R.id.dialog_content)).setText(content);
        }
        // Likewise, a non-null confirmText requires a dialog_confirm TextView in the layout.
        if (confirmText != null) { // 设置confirm
            ((TextView) findView(R.id.dialog_confirm)).setText(confirmText);
        }
        // Runs last, so subclasses see the inflated rootView with the confirm and cancel bindings
        // already in place.
        onInitView();
        return rootView;
    }

    /**
     * 监听按键
     *
     * @param dialog  dialog
     * @param keyCode 点击
     * @param event   事件
     * @return boolean
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes the back key and dismisses; every other key returns false and goes on to
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键关闭对话框
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * 监听事件
     *
     * @param v 监听
     */
    @Override
    public void onClick(View v) {
        // Dismissal always comes before the listener runs; for example, a confirm click has an id
        // other than dialog, so the dialog is dismissed first and onConfirm is called after.
        if (v.getId() != R.id.dialog || isCancelable()) { // 除过点在dialog中的点击事件，其它点击事件需要取消dialog
            dismiss();
        }
        if (v.getId() == R.id.dialog_cancel) { // 点击取消
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == R.id.dialog_confirm) { // 点击确定
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 创建Dialog
        Dialog dialog = new Dialog(context, styleRes);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams wmLayoutParams = dialogWindow.getAttributes();
        wmLayoutParams.windowAnimations = R.style.dialogAnim; // 设置弹出/隐藏的动画
        // Routes key events to onKey, so the back key closes the dialog through dismiss.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    /**
     * 监听
     *
     * @param id 控件Id
     */
    public void bindClick(int id) {
        // Views missing from rootView come back null and are left unbound.
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 查找View
     *
     * @param id 控件Id
     */
    public <T extends View> T findView(int id) {
        // Requires onCreateView to have set rootView; called earlier, rootView is null.
        return rootView.findViewById(id);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Merges into the existing arguments instead of replacing them, and returns this for chaining;
     * two calls with different keys leave both values in the Bundle.
     */
    public BaseDialogFragment putArgument(String key, Parcelable value) {
        Bundle args = getArguments();
        if (null == args) args = new Bundle();
        args.putParcelable(key, value);
        setArguments(args);
        return this;
    }

    /**
     * 按钮监听
     */
    public static class ButtonListener {

        /**
         * Both callbacks are empty by default, so a caller overrides only the one it needs.
         */
        public void onCancel() {
        }

        public void onConfirm() {
        }
    }
}
