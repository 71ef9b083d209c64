/*
 * Runs the control panel inside the remote-control dialog. It turns clicks and switch changes into
 * calls on the shared ControlListener and into writes on the in-memory settings, and it restores
 * the widgets from those settings when its view is built. Touch-mode and shock choices go into the
 * settings bean, which the dialog saves on detach, while keyboard visibility lives only in the
 * static keyboardEnabled flag. Between onCreate and onDestroy it also listens on the event bus, so
 * picking a keyboard elsewhere turns the keyboard switch on. The dialog fills in host and
 * controlListener before the view is created.
 */
package app.remote.control;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import cloud.quanerel.R;

import com.cloud.common.bean.KeyboardListBean;

import app.base.BaseDialogFragment;
import app.base.BindingFragment;
import app.util.EventBusHelper;
import app.stream.binding.ControlBinding;
import app.stream.keyboard.StorageKeyboardDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ControlFragment
        extends BindingFragment<ControlBinding> {
    public RemoteControlDialog host;
    public AppSettings.SettingsAccess.ControlListener controlListener;

    /**
     * Delivered on the main thread; checking the switch fires checkedListener when the state
     * changes, so a chosen keyboard is also shown through setKeyboardVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSelectKeyboard(KeyboardListBean keyboardListBean) {
        CheckBox checkBox = getBinding().switchKeyboard;
        checkBox.setChecked(true);
    }

    /**
     * Mouse help and keyboard selection close the host dialog after acting, and a null host skips
     * that dismiss; the two touch-mode buttons only record the mode and leave the dialog open.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View it) {
            RemoteControlDialog dialog;
            switch (it.getId()) {
                case R.id.mouseHelp:
                    AppSettings.SettingsAccess.ControlListener controlListener = ControlFragment.this.controlListener;
                    if (controlListener != null) {
                        controlListener.showMouseHelp();
                    }
                    dialog = host;
                    if (dialog == null) {
                        return;
                    }
                    break;
                case R.id.selected_keyboard:
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        BaseDialogFragment storageDialog = new StorageKeyboardDialog();
                        storageDialog.show(activity.getSupportFragmentManager());
                    }
                    dialog = host;
                    if (dialog == null) {
                        return;
                    }
                    break;
                case R.id.touch:
                    AppSettings.SettingsAccess.ControlListener listener = ControlFragment.this.controlListener;
                    if (listener != null) {
                        // The touch button maps to code 1001 and touch_pad to 1002; onViewCreated
                        // reads the same codes back to check the matching radio button.
                        listener.setTouchMode(1001);
                    }
                    AppSettings.Companion.getSettings().setTouchMode(1001);
                    return;
                case R.id.touch_pad:
                    AppSettings.SettingsAccess.ControlListener listener2 = ControlFragment.this.controlListener;
                    if (listener2 != null) {
                        listener2.setTouchMode(1002);
                    }
                    AppSettings.Companion.getSettings().setTouchMode(1002);
                    return;
                default:
                    return;
            }
            dialog.dismiss();
        }
    };

    /**
     * Handles both switches: the keyboard switch changes only the static flag, while the shock
     * switch also updates the bean so the choice is saved with the other settings.
     */
    public final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int id = compoundButton.getId();
            if (id == R.id.switch_keyboard) {
                AppSettings.SettingsAccess.ControlListener controlListener = ControlFragment.this.controlListener;
                if (controlListener != null) {
                    controlListener.setKeyboardVisible(isChecked);
                }
                AppSettings.keyboardEnabled = isChecked;

            } else if (id == R.id.switch_shock) {
                AppSettings.SettingsAccess.ControlListener controlListener2 = ControlFragment.this.controlListener;
                if (controlListener2 != null) {
                    controlListener2.setShockEnabled(isChecked);
                }
                AppSettings.Companion.getSettings().setIsShock(isChecked);
                AppSettings.shockEnabled = isChecked;
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before the widgets are restored below, so restoring the shock
        // switch to a stored true value notifies controlListener through checkedListener.
        getBinding().setClickListener(clickListener);
        getBinding().switchShock.setOnCheckedChangeListener(checkedListener);
        getBinding().switchKeyboard.setOnCheckedChangeListener(checkedListener);

        ControlBinding binding = getBinding();
        AppSettings.SettingsAccess settingsAccess = AppSettings.Companion;
        // A touch mode of 0 means none is stored, and any code other than 1001 or 1002 also leaves
        // both radio buttons as the layout sets them; setChecked does not fire the click listener,
        // so restoring sends nothing to controlListener.
        if (settingsAccess.getSettings().getTouchMode() != 0) {
             RadioButton radioButton;
            switch (settingsAccess.getSettings().getTouchMode()) {
                case 1002:
                    radioButton = binding.touchPad;
                    radioButton.setChecked(true);
                    break;
                case 1001:
                    radioButton = binding.touch;
                    radioButton.setChecked(true);
                    break;
            }
        }

        CheckBox checkBox = binding.switchShock;
        checkBox.setChecked(settingsAccess.getSettings().getIsShock());
        settingsAccess.getSettings().getMouseSpeed();
        settingsAccess.getSettings().getKeyboardAlpha();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after saved widget state is applied, so the static flag overrides whatever checked
        // state the box restored for itself.
        CheckBox checkBox = getBinding().switchKeyboard;
        checkBox.setChecked(AppSettings.keyboardEnabled);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ctrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so keyboard-selection events arrive for the
        // fragment's whole lifetime.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
