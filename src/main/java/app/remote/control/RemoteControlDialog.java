/*
 * Shows the full-screen settings dialog over the stream. It hosts the control, quality and hotkey
 * panels as child fragments, wires the exit and close buttons, and exposes the network status text
 * views for other code to fill. The constructor creates the child fragments once, and they receive
 * the dialog and its ControlListener when the view is created, so controlListener must be set
 * before the dialog is shown. The changes the panels make to the settings bean are written to the
 * database when the dialog detaches.
 */
package app.remote.control;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cloud.quanerel.R;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.base.BaseDialogFragment;

public final class RemoteControlDialog extends BaseDialogFragment {
    /**
     * Looked up in onViewCreated and null until then.
     */
    public TextView netSpeedView;
    public TextView fpsView;
    public TextView packageView;
    public TextView delayView;
    public TextView statusView;

    public final int marginDp = 20;
    public final int limitDp = 50;
    public final int colorOk;
    public final int colorWarn;
    public final int colorBad;

    public AppSettings.SettingsAccess.ControlListener controlListener;
    public final ControlFragment controlFragment;
    public final QualityFragment qualityFragment;
    public final HotkeyFragment hotkeyFragment;

    public RemoteControlDialog() {
        this.layoutRes = R.layout.dialog_settings;
        this.styleRes = R.style.dialog_fullscreen;

        this.controlFragment = new ControlFragment();
        this.qualityFragment = new QualityFragment();
        this.hotkeyFragment = new HotkeyFragment();


        this.colorOk = Color.parseColor("#31C080");
        this.colorWarn = Color.parseColor("#F5B439");
        this.colorBad = Color.parseColor("#FF4933");
    }


    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View it) {
            switch (it.getId()) {
                case R.id.exitTv:
                    // Exit is left to the listener and does not dismiss the dialog; close only
                    // dismisses.
                    if(controlListener != null)
                      controlListener.onExit();
                    break;
                case R.id.closeTv:
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        super.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // HotkeyFragment gets its dialog reference here, earlier than the other two panels, which
        // get theirs in onViewCreated.
        this.hotkeyFragment.dialog = this;
    }

    @Override
    public void onStart(){
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // Sizing the window to match its parent makes the dialog cover the whole screen instead of
        // wrapping its content; getDialog and its window can each be null, so both are checked.
        if (dialog != null && window != null) {
            // The transparent window background lets the layout's own background show.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        netSpeedView = findView(R.id.net_speed);
        fpsView = findView(R.id.net_fps);
        delayView = findView(R.id.net_delay);
        packageView = findView(R.id.net_package);
        statusView = findView(R.id.tv_status);

        findView(R.id.exitTv).setOnClickListener(this.clickListener);
        findView(R.id.closeTv).setOnClickListener(this.clickListener);

        controlFragment.host = this;
        // The listener reference is copied at this point, so a listener assigned to the dialog
        // later does not reach the panels.
        controlFragment.controlListener = controlListener;
        qualityFragment.controlListener = controlListener;
        FragmentTransaction trans = this.getChildFragmentManager().beginTransaction();
        ControlFragment control = this.controlFragment;
        trans.add(R.id.ctrlContainer, control, control.getClass().getSimpleName());

        QualityFragment quality = this.qualityFragment;
        trans.add(R.id.frameContainer, quality, quality.getClass().getSimpleName());

        HotkeyFragment hotkey = this.hotkeyFragment;
        trans.add(R.id.hotkeyContainer, hotkey, hotkey.getClass().getSimpleName());
        // commit schedules the transaction, so the panels' views are built after this method
        // returns.
        trans.commit();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        immersionBar.init();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Writes every choice made through the panels in one step, however the dialog was closed.
        AppSettings.Companion.saveSettings();
    }
}
