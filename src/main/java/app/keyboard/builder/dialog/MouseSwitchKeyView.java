package app.keyboard.builder.dialog;

import android.content.Context;
import android.view.View;

import app.remote.control.AppSettings;

/**
 * The mouse-switch key (type 4): a tap switches the stream's touches between the touch-screen
 * mouse (1001) and the touch-pad mouse (1002).
 */
public class MouseSwitchKeyView extends TextKeyView {
    /** Told of each switch; the stream screen sets it. */
    public static AppSettings.SettingsAccess.ControlListener controlListener;

    public MouseSwitchKeyView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.vibrateOnTouch(v);
                int mode = AppSettings.settings.getTouchMode() == 1002 ? 1001 : 1002;
                AppSettings.settings.setTouchMode(mode);
                if (controlListener != null)
                    controlListener.setTouchMode(mode);
            }
        });
    }
}
