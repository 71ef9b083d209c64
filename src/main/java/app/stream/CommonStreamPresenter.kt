/*
 * Drives a full-screen streaming screen. It builds a CommonStreamView, registers the surface
 * callback and initialises the StreamClient singleton. Once the client is ready, readyCallback
 * connects with the stored user's name and password and a mode read from preferences. It then
 * attaches the video surface and starts the stream, unless the connect call returns 1008, in which
 * case it shows a toast instead. Surface changes reattach the surface and restart the stream;
 * surface destruction and onStopped stop it; onResumed shows the progress bar and runs onLoad
 * again; onDestroyed stops and uninitialises the client.
 */
package app.stream

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import app.base.BaseView
import app.base.ScreenPresenter
import app.log.LogManager
import app.util.AppContext
import app.util.Prefs
import app.util.ScreenUtils
import app.util.ToastUtils
import cloud.quanerel.R
import cloud.quanerel.stream.StreamAttrId
import cloud.quanerel.stream.StreamClient
import cloud.quanerel.stream.WindowType
import com.cloud.common.bean.UserBean
import com.cloud.stream.ui.commonstream.CommonStreamActivity

class CommonStreamPresenter : ScreenPresenter() {
    /**
     * Bound to the looper of the thread that constructs the presenter; onVideoState posts its view
     * change through it.
     */
    val handler = Handler()
    /**
     * Set in onLoad; reading it before that throws UninitializedPropertyAccessException, which
     * getView passes on.
     */
    lateinit var streamView: CommonStreamView

    val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int, width: Int, height: Int
        ) {
            // The surface is attached only while it is valid; startStream below is called whether
            // or not it was attached.
            if (getView().binding.surfaceview.holder.surface.isValid()) {
                StreamClient.getInstance().attachWindow(
                    WindowType.DISPLAY_WINDOW_VIDEO,
                    getView().binding.surfaceview.holder.surface
                );
            }
            StreamClient.getInstance().startStream();
        }

        override fun surfaceCreated(holder: SurfaceHolder) {

        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // The stream stops along with its surface; the next surfaceChanged starts it again.
            StreamClient.getInstance().stopStream();
        }
    }

    override fun onLoad() {
        // createView returns a CommonStreamView, so this cast holds for the view this presenter
        // made.
        streamView = requireView() as CommonStreamView
        // defaultFocusHighlightEnabled exists only from API 26, hence the guard; the root becomes
        // focusable without the default focus highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            streamView.binding.root.isFocusable = true
            streamView.binding.root.defaultFocusHighlightEnabled = false
        }

        // This runs on every onLoad, and onResumed calls onLoad again, so the same callback is
        // added again each time.
        streamView.binding.surfaceview.holder.addCallback(surfaceCallback)
        // Connecting, attaching and starting are left to readyCallback, which the client calls
        // with the result of this init.
        StreamClient.getInstance().qdesk_init(
            "YOUR_APP_ID", "YOUR_APP_SECRET", requireActivity(),
            readyCallback
        )
    }

    /**
     * The binding makes this presenter the close button's click listener, so tapping iv_close
     * lands here and finishes the activity; other ids get only the base handling.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_close -> {
                finishActivity()
            }
        }
    }

    /**
     * Property initialisers run at construction, so this is already set when onLoad hands it to
     * qdesk_init.
     */
    var readyCallback: StreamClient.ReadyCallback =
        object : StreamClient.ReadyCallback() {
            override fun onReady(result: Boolean) {
                // A false result does nothing: no callback is registered, no connect is made and
                // no stream starts.
                if (result) {
                    StreamClient.getInstance().setCallback(streamCallback)
                    val logManager = LogManager.getInstance()
                    StreamClient.getInstance().setSDKLogfile(logManager.logFile)
                    // Mode comes from the "type" preference and is 0 when that key is unset.
                    val mode = Prefs.preferences.getInt("type", 0)
                    var check_code =
                        System.currentTimeMillis().toString()
                    // Keeps only the last 10 digits; for "1234567890123" the code becomes
                    // "4567890123", while a string of 10 or fewer digits is used whole.
                    if (check_code.length > 10) {
                        check_code =
                            check_code.substring(check_code.length - 10)
                    }
                    // The connect result code decides below whether the stream starts or the toast
                    // is shown.
                    val code = StreamClient.getInstance().qdesk_connect(
                        UserBean.load().name,
                        check_code, UserBean.load().password, mode
                    )
                    Log.d("fizz", "result :$code")
                    // If surfaceChanged already ran before the client was ready, the surface is
                    // valid by now, so it is attached here as well.
                    if (getView().binding.surfaceview.holder.surface.isValid()) {
                        StreamClient.getInstance().attachWindow(
                            WindowType.DISPLAY_WINDOW_VIDEO,
                            getView().binding.surfaceview.holder.surface
                        );
                    }
                    // Any code other than 1008 starts the stream and sets ATTRIBUTE_CURSOR_SHOW to
                    // 2; code 1008 only shows the toast.
                    if (code != 1008) {
                        StreamClient.getInstance().startStream();
                        StreamClient.getInstance().setAttribute(
                            StreamAttrId.ATTRIBUTE_CURSOR_SHOW,
                            2
                        )
                    } else {
                        // 显示设备已离线 toast
                        var toastStr =
                            AppContext.context!!.getString(R.string.toast_device_offline_1008)
                        // An empty string skips the toast altogether.
                        if (!TextUtils.isEmpty(toastStr)) {
                            var toast = ToastUtils.toast
                            // ToastUtils.toast is shared and created only once; later calls reuse
                            // it and just replace its text, gravity and offset.
                            if (toast == null) {
                                toast = Toast.makeText(
                                    ToastUtils.context,
                                    toastStr,
                                    Toast.LENGTH_SHORT
                                )
                                ToastUtils.toast = toast
                            }
                            toast!!.setText(toastStr)
                            // Places the toast at the bottom, raised by 60 dp converted to pixels.
                            ToastUtils.toast!!.setGravity(
                                Gravity.BOTTOM,
                                0,
                                ScreenUtils.dp2px(60f, ToastUtils.context)
                            )
                            ToastUtils.toast!!.show()
                        }
                    }
                }
            }
        }
    /**
     * Registered with the client in onReady; only onVideoState acts, the other events are ignored
     * and onControllerFeedBack returns false.
     */
    var streamCallback: StreamClient.Callback = object :
        StreamClient.Callback() {
        override fun onStatsInfo(jsonArr: String) {
        }

        override fun onAudioState(sampleRate: Int) {
        }

        override fun onSystemEvent(category: Int, type: Int, sub: Int) {
        }

        override fun onInputState(state: Int) {
        }

        override fun onDataNotify(data: ByteArray?) {
        }

        override fun onControllerFeedBack(
            index: Int, left: Byte, right: Byte
        ): Boolean {
            return false
        }

        override fun onVideoState(videoType: Int) {
            if (videoType == 0) {
                // Video state 0 hides the progress bar, which onResumed shows again; the change is
                // posted through handler.
                handler.post(Runnable { getView().binding.progresBar.setVisibility(View.GONE) })
            }
        }

        override fun onNetState(state: Int) {
        }
    }

    override fun createView(): BaseView {
        return CommonStreamView()
    }

    override fun onCreated(bundle: Bundle?) {
        // Window features must be requested before content is set, so these calls come before
        // super.onCreated; the screen is made full-screen and kept on.
        requireActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreated(bundle)
        val activity = requireActivity() as CommonStreamActivity;
    }


    override fun onDestroyed() {
        super.onDestroyed()
        // The stream is stopped before the client is uninitialised, the reverse of the
        // init-then-start order in onLoad.
        StreamClient.getInstance().stopStream();
        StreamClient.getInstance().qdesk_uninit();
    }

    override fun onResumed() {
        super.onResumed()
        Log.e("tag", "回到桌面又回到串流页面")
        // The bar stays visible until the next video state 0 hides it; onLoad then repeats the
        // init and callback registration.
        streamView.binding.progresBar.visibility = View.VISIBLE;
        onLoad()
    }

    override fun onStopped() {
        Log.e("tag", "回到桌面")
        // Only the stream stops; the client stays initialised until onDestroyed.
        StreamClient.getInstance().stopStream();
    }

    /**
     * Returns streamView as onLoad set it; the callbacks reach the binding through this.
     */
    fun getView(): CommonStreamView {
        return streamView
    }


}
