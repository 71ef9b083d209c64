/*
 * update does nothing while dialog is null or has no speed view. Otherwise it formats speed, frame
 * rate, delay and packet loss into the dialog's text views. It then grades the delay with a status
 * text and one of the dialog's three colours.
 */
package com.stream.client.ui.play.stats;

import android.content.Context;
import android.widget.TextView;

import cloud.quanerel.R;

import com.cloud.common.bean.event.StreamInfo;

import app.remote.control.RemoteControlDialog;

/**
 * Shows the engine's stream statistics in the settings dialog while it is open.
 */
public class StatsReporter {
    /** Delays up to these many ms count as good, then as fair; longer ones as poor. */
    public static final int DELAY_GOOD = 50;
    public static final int DELAY_FAIR = 100;

    public RemoteControlDialog dialog;

    public void update(StreamInfo info) {
        // The field is read once, so if dialog is reassigned elsewhere during an update, the rest
        // of the update still writes to a single dialog.
        RemoteControlDialog shown = dialog;
        if (info == null || shown == null || shown.netSpeedView == null) {
            return;
        }
        Context context = shown.netSpeedView.getContext();
        shown.netSpeedView.setText(context.getString(R.string.stats_speed, info.speed));
        shown.fpsView.setText(context.getString(R.string.stats_fps, info.fps));
        shown.delayView.setText(context.getString(R.string.stats_delay, info.delay));
        shown.packageView.setText(context.getString(R.string.stats_loss, info.loss));
        TextView status = shown.statusView;
        // The bounds are inclusive: a delay of 50 ms is good, 51 to 100 ms is fair, and 101 ms is
        // poor.
        if (info.delay <= DELAY_GOOD) {
            status.setText(R.string.stats_good);
            status.setTextColor(shown.colorOk);
        } else if (info.delay <= DELAY_FAIR) {
            status.setText(R.string.stats_fair);
            status.setTextColor(shown.colorWarn);
        } else {
            status.setText(R.string.stats_poor);
            status.setTextColor(shown.colorBad);
        }
    }
}
