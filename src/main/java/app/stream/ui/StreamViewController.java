/*
 * Drives the view side of a remote stream session: it wires display surfaces into the StreamClient
 * singleton, connects to the session's device once the client reports ready, and reacts to the
 * client's stream events. The surface callbacks attach the video and cursor surfaces and start or
 * stop the stream. The ready callback installs the stream callback, connects with the device's
 * name, client ID and password, and then either starts streaming or reports the offline code and
 * ends the session. The stream callback applies saved settings on the first video frame, feeds
 * stats to the session's reporter, shows an offline dialog, and ends the session on auth failure.
 */
package app.stream.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cloud.quanerel.R;
import cloud.quanerel.stream.Common;
import cloud.quanerel.stream.StreamAttrId;
import cloud.quanerel.stream.StreamClient;
import cloud.quanerel.stream.WindowType;

import com.cloud.common.bean.event.StreamInfo;
import com.cloud.common.bean.h5.H5CommonBean;
import com.cloud.common.bean.h5.H5Request;

import com.google.gson.Gson;
import app.text.StringHelper;
import app.stream.binding.StreamLayoutBaseBinding;
import app.stream.presenter.StreamPresenter;
import com.stream.client.ui.play.dialog.OfflineDialog;
import com.stream.client.ui.play.stats.StatsReporter;
import app.remote.control.AppSettings;
import app.base.BasePresenter;
import app.web.JsBridge;
import app.log.LogManager;
import app.util.AppContext;
import app.util.ToastUtils;

public final class StreamViewController extends BasePresenter {
    /**
     * Fixed at 5 in the constructor; onNetState writes it into netState as a marker value and does
     * not count retries with it.
     */
    public final int maxRetries;
    public StreamLayoutBaseBinding viewBinding;
    /**
     * Supplies the device bean, settings listener, stats listener and finishStream that the
     * callbacks below use.
     */
    public StreamPresenter session;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs
     * this controller; onVideoState uses it for its view changes.
     */
    public Handler handler;
    public SurfaceHolder.Callback videoSurfaceCallback;
    public SurfaceHolder.Callback cursorSurfaceCallback;
    public StreamClient.ReadyCallback readyCallback;
    public StreamClient.Callback streamCallback;
    /**
     * Starts at 0; after the dialog is shown, onNetState stores maxRetries here, and comparing
     * against that value blocks any further dialog.
     */
    public int netState;
    /**
     * Stays true until the first video state 0 arrives, and guards the one-time bitrate and
     * settings step.
     */
    public boolean firstVideoFrame;
    /**
     * Shared parser for the JSON that onStatsInfo receives.
     */
    public Gson gson;

    /**
     * All callbacks are built here, but this constructor registers none of them; each acts only
     * once attached to a surface holder or to the client.
     */
    public StreamViewController(Activity activity, StreamLayoutBaseBinding viewBinding, StreamPresenter session) {
        super(activity);
        this.viewBinding = viewBinding;
        this.session = session;
        maxRetries = 5;
        handler = new Handler();
        videoSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Each surface is attached only if it is valid, so a surface that is not ready is
                // skipped; startStream is still called afterwards.
                if (StreamViewController.this.viewBinding.surfaceview.getHolder().getSurface().isValid()) {
                    StreamClient.getInstance().attachWindow(WindowType.DISPLAY_WINDOW_VIDEO, StreamViewController.this.viewBinding.surfaceview.getHolder().getSurface());

                }

                if (StreamViewController.this.viewBinding.cursor.getHolder().getSurface().isValid()) {
                    StreamClient.getInstance().attachWindow(WindowType.DISPLAY_WINDOW_CURSOR, StreamViewController.this.viewBinding.cursor.getHolder().getSurface());

                }
                StreamClient.getInstance().startStream();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Losing the video surface stops the stream, pairing with the start in
                // surfaceChanged.
                StreamClient.getInstance().stopStream();
            }
        };
        // Cursor-only counterpart: a change to the cursor surface re-attaches just that window and
        // leaves the stream state alone.
        cursorSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (StreamViewController.this.viewBinding.cursor.getHolder().getSurface().isValid()) {
                    StreamClient.getInstance().attachWindow(WindowType.DISPLAY_WINDOW_CURSOR, StreamViewController.this.viewBinding.cursor.getHolder().getSurface());
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };
        // A false success value does nothing here.
        readyCallback = new StreamClient.ReadyCallback() {
            @Override
            public void onReady(boolean success) {
                if (success) {
                    // Reads the streamCallback field at the moment onReady runs, so the installed
                    // callback is whatever that field holds then.
                    StreamClient.getInstance().setCallback(StreamViewController.this.streamCallback);
                    LogManager logManager = LogManager.instance;
                    StreamClient.getInstance().setSDKLogfile(logManager.logFile);
                    // The returned code decides below whether streaming starts.
                    int result = StreamClient.getInstance().qdesk_connect(StreamViewController.this.session.getDeviceBean().getName(), StreamViewController.this.session.getDeviceBean().getClientID(), StreamViewController.this.session.getDeviceBean().getPassword(), 2);
                    Log.d("nova", "result :" + result);

                    // Surfaces that are already valid are attached right after connecting, so they
                    // are wired in without waiting for another surfaceChanged.
                    if (StreamViewController.this.viewBinding.surfaceview.getHolder().getSurface().isValid()) {
                        StreamClient.getInstance().attachWindow(WindowType.DISPLAY_WINDOW_VIDEO, StreamViewController.this.viewBinding.surfaceview.getHolder().getSurface());
                    }

                    if (StreamViewController.this.viewBinding.cursor.getHolder().getSurface().isValid()) {
                        StreamClient.getInstance().attachWindow(WindowType.DISPLAY_WINDOW_CURSOR, StreamViewController.this.viewBinding.cursor.getHolder().getSurface());
                    }
                    // 1008: the device is offline
                    if (result != 1008) {
                        // Any result other than 1008 starts the stream, including other nonzero
                        // codes.
                        StreamClient.getInstance().startStream();
                    } else {
                        // Offline path: sends code 1008 with its localized message through the
                        // dispatcher, shows the same text as a toast, then ends the session.
                        JsBridge.H5Dispatcher dispatcher = JsBridge.dispatcher;
                        Integer code = 1008;
                        Application app = AppContext.context;
                        String mess = app.getString(R.string.toast_device_offline_1008);
                        dispatcher.send(new H5Request<>(2002, new H5CommonBean(code, mess)));
                        Application toastApp = AppContext.context;
                        String toastText = toastApp.getString(R.string.toast_device_offline_1008);
                        if (!TextUtils.isEmpty(toastText)) {
                            // One shared Toast is reused: it is created on first use and only its
                            // text is replaced afterwards, so repeated messages update one toast
                            // instead of queuing several.
                            Toast toast = ToastUtils.toast;
                            if (toast == null) {
                                toast = Toast.makeText(ToastUtils.context, toastText, Toast.LENGTH_SHORT);
                                ToastUtils.toast = toast;
                            }
                            toast.setText(toastText);
                            Context context = ToastUtils.context;
                            float density;
                            // With no context the density falls back to 0, which puts the toast at
                            // the very bottom; with density 2.0 the offset is (int)(120 + 0.5) =
                            // 120 pixels.
                            if (context != null) {
                                Resources resources = context.getResources();
                                density = resources.getDisplayMetrics().density;
                            } else {
                                density = 0.0F;
                            }
                            // bottom of the screen, 60dp above the edge
                            ToastUtils.toast.setGravity(Gravity.BOTTOM, 0, (int) (density * 60.0F + 0.5F));
                            ToastUtils.toast.show();
                        }
                        StreamViewController.this.session.finishStream();
                    }
                }
            }
        };
        firstVideoFrame = true;
        gson = new Gson();

        streamCallback = new StreamClient.Callback() {
            @Override
            public void onDataNotify(byte[] data) {
                // Logging only; the payload is not used otherwise.
                String mess = StringHelper.startBuilder("onDataNotify ").append(data).toString();
                System.out.println(mess);
            }

            @Override
            public void onNetState(int state) {
                String mess = StringHelper.concatInt("onNetState ", state);
                System.out.println(mess);
                // show the offline dialog only once
                if (state == -1 && netState != maxRetries) {
                    // Dialog work is posted to the activity's UI thread, because views must be
                    // touched there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            OfflineDialog dialog = new OfflineDialog();
                            dialog.showIn(activity);
                        }
                    });
                    netState = maxRetries;
                }
            }

            @Override
            public void onVideoState(int state) {
                String mess = StringHelper.concatInt("onVideoState ", state);
                System.out.println(mess);
                // State 1, and any state other than 0, is only logged; state 0 is treated as video
                // arriving.
                if (state == 1) {
                    return;
                } else if (state == 0) {
                    if (firstVideoFrame) {
                        firstVideoFrame = false;
                        // The device bitrate is multiplied by 1024*1024, so 8 becomes 8388608; a
                        // value of 0 leaves the client's bitrate untouched.
                        if (StreamViewController.this.session.getDeviceBean().getBitRate() != 0) {
                            StreamClient.getInstance().setAttribute(StreamAttrId.ATTRIBUTE_DISPLAY_BITRATE, StreamViewController.this.session.getDeviceBean().getBitRate() * 1024 * 1024);
                        }
                        // Hides the progress layout and pushes the saved settings into the
                        // session's settings listener, on the handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                LinearLayout layout = StreamViewController.this.viewBinding.progressLayout;
                                layout.setVisibility(View.GONE);
                                AppSettings.SettingsAccess.ControlListener listener = StreamViewController.this.session.settingsListener;
                                AppSettings.SettingsAccess settings = AppSettings.Companion;
                                // A zero value means the setting is skipped and the listener keeps
                                // its own; the shock flag is the only setting that is always
                                // applied.
                                if (settings.getSettings().getTouchMode() != 0) {
                                    listener.setTouchMode(settings.getSettings().getTouchMode());
                                }
                                listener.setShockEnabled(settings.getSettings().getIsShock());
                                if (settings.getSettings().getMouseSpeed() != 0) {
                                    // Mouse speed is scaled by 0.1, so 5 becomes 0.5; the alphas
                                    // below are scaled by 0.01, so 80 becomes 0.8.
                                    listener.setMouseSpeed(0.1F * (float) settings.getSettings().getMouseSpeed());
                                }
                                if (settings.getSettings().getKeyboardAlpha() != 0) {
                                    listener.setKeyboardAlpha(0.01F * (float) settings.getSettings().getKeyboardAlpha());
                                }
                                if (settings.getSettings().getFloatballAlpha() != 0) {
                                    listener.setFloatballAlpha(0.01F * (float) settings.getSettings().getFloatballAlpha());
                                }
                                if (settings.getSettings().getResolutionMode() != 0) {
                                    listener.setResolution(settings.getSettings().getResolutionMode());
                                }
                                if (settings.getSettings().getQualityMode() != 0) {
                                    listener.setQualityMode(settings.getSettings().getQualityMode());
                                }
                                if (settings.getSettings().getFrameMode() != 0) {
                                    listener.setFpsLimit(settings.getSettings().getFrameMode());
                                }
                                if (settings.getSettings().getDisplayMode() != 0) {
                                    listener.setDisplayMode(settings.getSettings().getDisplayMode());
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onAudioState(int state) {
                String mess = StringHelper.concatInt("onAudioState ", state);
                System.out.println(mess);

            }

            @Override
            public void onInputState(int state) {
                String mess = StringHelper.concatInt("onInputState ", state);
                System.out.println(mess);
            }

            @Override
            public void onStatsInfo(String json) {
                // Null JSON is dropped; otherwise the parse and the reporter update both run on
                // the UI thread.
                if (json != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            StatsReporter reporter = StreamViewController.this.session.statsListener;

                            // Each report is parsed into a fresh StreamInfo; malformed JSON makes
                            // Gson throw inside this UI-thread runnable.
                            StreamInfo streamInfo = (StreamInfo) gson.fromJson(json, StreamInfo.class);
                            reporter.update(streamInfo);
                        }
                    });
                }
            }

            @Override
            public void onSystemEvent(int category, int type, int sub) {
                Log.d("Nova", "onSystemEvent : event " + category + " value " + type);
                // 2001: wrong auth code
                if (category == Common.SystemEvent.SYSTEM_EVENT_AUTH && type == Common.SystemEvent.SYSTEM_EVENT_AUTH_FAILED) {
                    // Follows the same report, toast and finish sequence as the offline path, with
                    // code 2001, but runs it on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            JsBridge.H5Dispatcher dispatcher = JsBridge.dispatcher;
                            Integer code = 2001;
                            Application app = AppContext.context;
                            String mess = app.getString(R.string.toast_auth_code_error_2001);
                            dispatcher.send(new H5Request<>(2002, new H5CommonBean(code, mess)));
                            Application toastApp = AppContext.context;
                            String toastText = toastApp.getString(R.string.toast_auth_code_error_2001);
                            if (!TextUtils.isEmpty(toastText)) {
                                Toast toast = ToastUtils.toast;
                                if (toast == null) {
                                    toast = Toast.makeText(ToastUtils.context, toastText, Toast.LENGTH_SHORT);
                                    ToastUtils.toast = toast;
                                }
                                toast.setText(toastText);
                                Context context = ToastUtils.context;
                                float density;
                                if (context != null) {
                                    Resources resources = context.getResources();
                                    density = resources.getDisplayMetrics().density;
                                } else {
                                    density = 0.0F;
                                }
                                // bottom of the screen, 60dp above the edge
                                ToastUtils.toast.setGravity(Gravity.BOTTOM, 0, (int) (density * 60.0F + 0.5F));
                                ToastUtils.toast.show();
                            }
                            StreamViewController.this.session.finishStream();
                        }
                    });
                }
            }

            @Override
            public boolean onControllerFeedBack(int index, byte left, byte right) {
                StreamClient instance = StreamClient.getInstance();
                instance.getEventManager().controllerFeedback(index, left, right);
                return true;
            }
        };
    }
}
