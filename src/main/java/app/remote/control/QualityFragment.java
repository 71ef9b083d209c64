/*
 * Drives the stream quality and display-mode choices in the remote-control dialog. When its view
 * is built, it checks the radio buttons that match the stored quality and display codes. Its
 * checked listener maps each newly selected button back to a code, sends that code to the shared
 * ControlListener and writes it into the settings bean, which the dialog saves on detach. The
 * dialog fills in the listener field before the view is created.
 */
package app.remote.control;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cloud.quanerel.R;

import app.base.BindingFragment;
import app.stream.binding.QualityBinding;

public final class QualityFragment
        extends BindingFragment<QualityBinding> {
    /**
     * May stay null; each branch checks it before calling, and the code is still written to the
     * bean.
     */
    public AppSettings.SettingsAccess.ControlListener controlListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().setCheckedListener(this.qualityListener);

        QualityBinding binding = getBinding();
        AppSettings.SettingsAccess settingsAccess = AppSettings.Companion;
        // Quality codes are 3001 for quality_auto, 3002 for quality_2, 3003 for quality_5 and 3004
        // for quality_10. A stored 0 means nothing was chosen and leaves the layout's default
        // checked.
        if (settingsAccess.getSettings().getQualityMode() != 0) {

            switch (settingsAccess.getSettings().getQualityMode()) {
                case 3001:
                    binding.qualityAuto.setChecked(true);
                    break;
                case 3003:
                    binding.quality5.setChecked(true);
                    break;
                case 3004:
                    binding.quality10.setChecked(true);
                    break;
                case 3002:
                    binding.quality2.setChecked(true);
                    break;
            }
        }

        // Display codes are 4001 for display_fill and 4002 for display_real; ScreenScaler resizes
        // the stream surface only for 4002.
        if (settingsAccess.getSettings().getDisplayMode() != 0) {
            int displayMode = settingsAccess.getSettings().getDisplayMode();
            if (displayMode == 4001) {
                binding.displayFill.setChecked(true);
            } else if (displayMode == 4002) {
                binding.displayReal.setChecked(true);
            }
        }
    }

    public CompoundButton.OnCheckedChangeListener qualityListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Unchecking events are ignored, so moving the selection between two buttons sends
            // only the new button's code.
            if (checked) {
                int id = compoundButton.getId();
                AppSettings.SettingsAccess.ControlListener listener;
                // The nested tests resolve the id to one code. Quality ids go through
                // setQualityMode and display ids through setDisplayMode, while an unknown id
                // returns without touching the settings.
                if (id != R.id.quality_auto) {
                    if (id != R.id.display_fill) {
                        if (id != R.id.display_real) {
                            int mode;
                            if (id == R.id.quality_10) {
                                listener = controlListener;
                                mode = 3004;
                                if (listener != null) {
                                    listener.setQualityMode(mode);
                                }
                            } else if (id == R.id.quality_2) {
                                listener = controlListener;
                                mode = 3002;
                                if (listener != null) {
                                    listener.setQualityMode(mode);
                                }
                            } else if (id == R.id.quality_5) {
                                listener = controlListener;
                                mode = 3003;
                                if (listener != null) {
                                    listener.setQualityMode(mode);
                                }
                            } else {
                                return;
                            }
                            // Reached only for the three numbered quality buttons, after the
                            // listener has been given the same mode.
                            AppSettings.Companion.getSettings().setQualityMode(mode);
                        } else {
                            listener = controlListener;
                            if (listener != null) {
                                listener.setDisplayMode(4002);
                            }
                            AppSettings.Companion.getSettings().setDisplayMode(4002);
                        }
                    } else {
                        listener = controlListener;
                        if (listener != null) {
                            listener.setDisplayMode(4001);
                        }
                        AppSettings.Companion.getSettings().setDisplayMode(4001);
                    }
                } else {
                    listener = controlListener;
                    if (listener != null) {
                        listener.setQualityMode(3001);
                    }
                    AppSettings.Companion.getSettings().setQualityMode(3001);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frame;
    }
}
