/*
 * Inflates item_stream_float_ball into itself and acts as its own click listener, switching
 * between the folded ball and the open menu. Opening the menu copies two states into the check
 * boxes: whether the stream view's virtual keyboard is visible, and the stored touch mode.
 * Choosing a menu item first folds the menu. It then hands the action to the keyboard model, to
 * the presenter, or to the presenter's settings listener. Both setters must be called before the
 * first click, because the handlers use both fields without a null check.
 */
package com.cloud.stream.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import cloud.quanerel.R;

import app.remote.control.AppSettings;
import app.stream.binding.SettingsBaseBinding;
import app.stream.presenter.StreamPresenter;
import app.stream.ui.KeyboardModel;

/**
 * The stream screen's float ball: tapping the ball opens its menu (settings, virtual keyboard,
 * touch pad, mouse help, exit); the close icon folds it again.
 */
public class StreamFloatBallView extends FrameLayout implements View.OnClickListener {
    public SettingsBaseBinding binding;
    public KeyboardModel keyboardModel;
    public StreamPresenter streamPresenter;

    public StreamFloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_stream_float_ball, this, true);
        binding.setClickListener(this);
    }

    public void setKeyboardModel(KeyboardModel keyboardModel) {
        this.keyboardModel = keyboardModel;
    }

    public void setStreamPresenter(StreamPresenter streamPresenter) {
        this.streamPresenter = streamPresenter;
    }

    /**
     * The menu and the ball image always have opposite visibility. The check boxes are refreshed
     * only on opening, so they show the state at that moment.
     */
    public void setMenuVisible(boolean visible) {
        binding.settingsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.firstImage.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            binding.firstCheckBox.setChecked(streamPresenter.streamView().binding.virtualKeyboard.getVisibility() == View.VISIBLE);
            binding.secondCheckBox.setChecked(AppSettings.settings.getTouchMode() == 1002);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the ball only opens the menu. Every other id folds it first, including an id
        // that matches no branch.
        if (id == R.id.ball) {
            setMenuVisible(true);
            return;
        }
        setMenuVisible(false);
        if (id == R.id.ball_settings) {
            streamPresenter.checkFastClick();
        } else if (id == R.id.ball_keyboard) {
            keyboardModel.toggle();
        } else if (id == R.id.ball_touch_pad) {
            // setMenuVisible(false) leaves the check boxes unchanged, so the mode follows the
            // second box as the user left it: checked gives 1002, unchecked gives 1001. The same
            // mode goes to the stream's settings listener and is stored in AppSettings.
            int mode = binding.secondCheckBox.isChecked() ? 1002 : 1001;
            streamPresenter.settingsListener.setTouchMode(mode);
            AppSettings.settings.setTouchMode(mode);
        } else if (id == R.id.ball_mouse_help) {
            streamPresenter.settingsListener.showMouseHelp();
        } else if (id == R.id.ball_exit) {
            streamPresenter.finishStream();
        }
    }
}
