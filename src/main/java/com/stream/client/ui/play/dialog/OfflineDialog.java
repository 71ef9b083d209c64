/*
 * When attached, sets the dialog's message from the attached context's strings and sets a confirm
 * action that finishes the hosting activity.
 */
package com.stream.client.ui.play.dialog;

import android.app.Activity;
import android.content.Context;

import cloud.quanerel.R;

import app.base.BaseDialogFragment;

/**
 * Tells that the network to the device was lost; confirming leaves the stream.
 */
public class OfflineDialog extends BaseDialogFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        content = context.getString(R.string.stream_offline);
        listener = new ButtonListener() {
            @Override
            public void onConfirm() {
                // getActivity() returns null once the fragment has detached, and confirming then
                // does nothing.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        };
    }
}
