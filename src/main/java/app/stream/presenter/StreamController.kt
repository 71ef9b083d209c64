/*
 * Sets up the streaming screen when it is attached to an activity. It inflates the stream layout
 * and creates a StreamViewController. For two display modes it fits the video and its overlays
 * into a centered box that is at most 16:9. It wires both surface callbacks, starts the
 * StreamClient with the controller's ready callback, and builds the touch and keyboard models from
 * the same binding. It also assumes `presenter` is a StreamPresenter; any other presenter fails at
 * the casts.
 */
package app.stream.presenter

import android.content.Context
import android.graphics.PixelFormat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.base.BaseView
import app.remote.control.AppSettings
import app.stream.binding.StreamLayoutBaseBinding
import app.stream.ui.KeyboardModel
import app.stream.ui.StreamViewController
import app.stream.ui.TouchModel
import cloud.quanerel.R
import cloud.quanerel.stream.StreamClient

class StreamController : BaseView() {
    lateinit var touchPresenter: StreamViewController
    lateinit var touchModel: TouchModel
    lateinit var keyboardModel: KeyboardModel
    lateinit var binding: StreamLayoutBaseBinding

    /**
     * Call order matters: the surfaces get their callbacks before StreamClient is started, and the
     * float ball gets its keyboard model only after that model exists.
     */
    override fun attach(activity: FragmentActivity) {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_stream)
        touchPresenter = StreamViewController(activity, binding, presenter as StreamPresenter)
        val displayMode = AppSettings.settings.displayMode
        // Only modes 0 and 4002 get the letterboxed layout; every other mode keeps the
        // layout-defined sizes.
        if (displayMode == 0 || displayMode == 4002) {
            var screenWidth: Int = touchPresenter.context.applicationContext.getSystemService(Context.WINDOW_SERVICE)
                .let {
                    val dm = DisplayMetrics()
                    (it as WindowManager).defaultDisplay.getMetrics(dm)
                    return@let dm.run { widthPixels }
                }
            val screenHeight = DisplayMetrics().run {
                (touchPresenter.context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                    this
                )
                heightPixels
            }
            // Screens wider than 16:9 get a 16:9 area at full height
            if (screenWidth.toFloat() / screenHeight > 1.7777777777777777) {
                // Worked example: a 2400x1080 screen has a ratio of about 2.22, so the width
                // becomes 1080 / 9.0 * 16 = 1920, giving a centered 1920x1080 area.
                screenWidth = (screenHeight / 9.0 * 16).toInt()
            }
            // One params object is shared by all four views, so video, cursor, shadow and touch
            // layers line up exactly.
            val viewGroupLayout = FrameLayout.LayoutParams(screenWidth, screenHeight)
            viewGroupLayout.gravity = Gravity.CENTER
            touchPresenter.viewBinding.surfaceview.layoutParams = viewGroupLayout
            touchPresenter.viewBinding.cursor.layoutParams = viewGroupLayout
            touchPresenter.viewBinding.shadowLayout.layoutParams = viewGroupLayout
            touchPresenter.viewBinding.touchLayout.layoutParams = viewGroupLayout
        }
        touchPresenter.viewBinding.surfaceview.holder.addCallback(touchPresenter.videoSurfaceCallback)
        touchPresenter.viewBinding.cursor.holder.addCallback(touchPresenter.cursorSurfaceCallback)
        // Puts the cursor surface above the video surface; with a translucent format, the video
        // stays visible around the cursor.
        touchPresenter.viewBinding.cursor.setZOrderMediaOverlay(true)
        touchPresenter.viewBinding.cursor.holder.setFormat(PixelFormat.TRANSLUCENT)
        StreamClient.getInstance().qdesk_init(
            "YOUR_APP_ID",
            "YOUR_APP_KEY",
            touchPresenter.context,
            touchPresenter.readyCallback
        )
        touchModel = TouchModel(binding)
        keyboardModel = KeyboardModel(presenter as StreamPresenter, binding)
        // Touches on the video surface go to the presenter's mouse-tips listener rather than
        // straight to the stream.
        binding.surfaceview.setOnTouchListener((presenter as StreamPresenter).mouseTipsTouchListener)
        binding.floatBall.setKeyboardModel(keyboardModel)
        binding.floatBall.setStreamPresenter((presenter as StreamPresenter))
        val layout = binding.menuLayout
        val resource = activity.resources
        // Looks up the platform's status-bar height by name, since there is no public constant for
        // it.
        val resourceId = resource.getIdentifier("status_bar_height", "dimen", "android")
        // Only the left padding changes: the menu is shifted in by the status-bar height, and the
        // other paddings are kept.
        layout.setPadding(
            resource.getDimensionPixelSize(resourceId),
            layout.paddingTop,
            layout.paddingRight,
            layout.paddingBottom
        )
    }
}
