/*
 * Keeps one process-wide KeyboardManager, created in the static initializer. Its constructor loads
 * the stored keyboard list. When none is stored, it builds one named by the joystick string
 * resource from the built-in pad preset JSON.
 */
package app.keyboard.builder;

import android.app.Application;

import cloud.quanerel.R;

import com.cloud.common.bean.KeyboardListBean;

import app.data.store.KeyboardPresets;
import app.util.AppContext;

/**
 * 负责加载键盘配置
 *
 */
public final class KeyboardManager {
    public static KeyboardManager instance;
    public KeyboardListBean keyboardList;

    static {
        instance = new KeyboardManager();
    }

    public KeyboardManager() {
        try {
            // The fallback reads AppContext.context, so that context must be set before this class
            // is first loaded, or the failure leaves keyboardList null.
            keyboardList = KeyboardListBean.get();
            if (keyboardList == null) {
                Application context = AppContext.context;
                String curName = context.getString(R.string.joystick);
                String json = KeyboardPresets.padPresetJson;
                keyboardList = new KeyboardListBean(curName, json);
            }
        } catch (Throwable e) {
            // Any failure is dropped here, and keyboardList stays null.
        }
    }
}
