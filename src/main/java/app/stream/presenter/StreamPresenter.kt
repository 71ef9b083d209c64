package app.stream.presenter

import android.graphics.Rect
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import app.base.ScreenPresenter
import app.base.BaseView
import app.remote.control.AppSettings
import app.remote.control.RemoteControlDialog
import app.remote.control.ScreenScaler
import app.stream.binding.StreamLayoutBaseBinding
import app.util.ScreenUtils
import cloud.quanerel.stream.StreamAttrId
import cloud.quanerel.stream.StreamClient
import com.cloud.common.bean.DeviceBean
import com.cloud.stream.ui.stream.StreamActivity
import com.stream.client.ui.play.stats.StatsReporter

/**
 * Presenter of the stream screen /stream/stream: the device it streams, the settings that reach
 * the running stream, and the touches, keys and motion events it hands on.
 */
class StreamPresenter : ScreenPresenter() {
    /** A second tap on the settings icon within this many ms opens no second dialog. */
    val fastClickInterval = 500L
    var lastClickTime = -fastClickInterval

    /** Whether the current gesture began on the stream rather than on one of its controls. */
    var touchOnStream = false

    @JvmField
    val statsListener = StatsReporter()

    /** Touching the stream hides the mouse tips. */
    @JvmField
    val mouseTipsTouchListener = View.OnTouchListener { _, _ ->
        streamView().binding.mouseMoveTipsLayout.visibility = View.GONE
        false
    }

    @JvmField
    val settingsListener: AppSettings.SettingsAccess.ControlListener =
        object : AppSettings.SettingsAccess.ControlListener {
            override fun setTouchMode(mode: Int) {
                streamView().touchModel.setTouchMode(mode)
            }

            override fun setShockEnabled(enabled: Boolean) {
                AppSettings.shockEnabled = enabled
            }

            override fun setMouseSpeed(speed: Float) {
                AppSettings.scale = speed
            }

            override fun setSensitivity(sensitivity: Float) {
                AppSettings.scale = sensitivity
            }

            override fun setKeyboardAlpha(alpha: Float) {
                streamView().keyboardModel.setKeyboardAlpha(alpha)
            }

            override fun setFloatballAlpha(alpha: Float) {
                streamView().binding.floatBall.alpha = alpha
            }

            override fun setKeyboardVisible(visible: Boolean) {
                streamView().keyboardModel.setKeyboardVisible(visible)
            }

            override fun setResolution(mode: Int) {
                StreamClient.getInstance().setAttribute(StreamAttrId.ATTRIBUTE_DISPLAY_RESOLUTION, mode)
                if (AppSettings.settings.displayMode == 4002) {
                    ScreenScaler.instance.applyResolution()
                }
            }

            override fun setFpsLimit(limit: Int) {
                StreamClient.getInstance().setAttribute(StreamAttrId.ATTRIBUTE_DISPLAY_FPS, limit)
            }

            // 3002, 3003 and 3004 are 2, 5 and 10 Mbit/s; 3001 (auto) the device's own rate
            override fun setQualityMode(mode: Int) {
                val mbps = when (mode) {
                    3002 -> 2
                    3003 -> 5
                    3004 -> 10
                    else -> getDeviceBean().bitRate
                }
                if (mbps != 0) {
                    StreamClient.getInstance().setAttribute(StreamAttrId.ATTRIBUTE_DISPLAY_BITRATE, mbps * 1024 * 1024)
                }
            }

            // 4002 shows the stream at its own aspect ratio, 4001 fills the screen
            override fun setDisplayMode(mode: Int) {
                val scaler = ScreenScaler.instance
                if (mode == 4002) {
                    scaler.applyResolution()
                } else if (scaler.binding != null) {
                    val context = requireActivity()
                    scaler.fitToScreen(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context))
                    scaler.pushSize(scaler.listener)
                }
            }

            override fun showMouseHelp() {
                streamView().binding.mouseMoveTipsLayout.visibility = View.VISIBLE
            }

            override fun onExit() {
                finishStream()
            }
        }

    override fun createView(): BaseView {
        return StreamController()
    }

    fun streamView(): StreamController {
        return requireView() as StreamController
    }

    fun getDeviceBean(): DeviceBean {
        return (requireActivity() as StreamActivity).deviceInfo
    }

    /** Leaves the stream screen; the engine calls this from its own thread. */
    fun finishStream() {
        requireActivity().runOnUiThread { finishActivity() }
    }

    /** Opens the settings dialog, once for taps closer together than fastClickInterval. */
    fun checkFastClick() {
        val now = SystemClock.uptimeMillis()
        if (now - lastClickTime < fastClickInterval) {
            return
        }
        lastClickTime = now
        val dialog = RemoteControlDialog()
        dialog.controlListener = settingsListener
        statsListener.dialog = dialog
        dialog.showIn(requireActivity())
    }

    override fun onStopped() {
        StreamClient.getInstance().stopStream()
    }

    override fun onDestroyed() {
        super.onDestroyed()
        StreamClient.getInstance().stopStream()
        StreamClient.getInstance().qdesk_uninit()
    }

    /** Touches on the stream go to the gesture handler of the touch mode. */
    override fun handleTouch(motionEvent: MotionEvent?): Boolean {
        val event = motionEvent ?: return false
        val binding = streamView().binding
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchOnStream = binding.mouseMoveTipsLayout.visibility != View.VISIBLE && !onControls(binding, event)
        }
        return touchOnStream && streamView().touchModel.handler.onTouch(event)
    }

    fun onControls(binding: StreamLayoutBaseBinding, event: MotionEvent): Boolean {
        val controls = arrayListOf(binding.menuLayout, binding.floatBall, binding.virtualKeyboard,
            binding.hotkeyText, binding.mouseLayout, binding.imageRight)
        for (i in 0 until binding.configLayout.childCount) {
            controls.add(binding.configLayout.getChildAt(i))
        }
        val rect = Rect()
        return controls.any {
            it.isShown && it.getGlobalVisibleRect(rect) && rect.contains(event.rawX.toInt(), event.rawY.toInt())
        }
    }

    /** Keys and motion events of physical keyboards, mice and gamepads go to the stream. */
    override fun handleKey(keyEvent: KeyEvent?): Boolean {
        return keyEvent != null && StreamClient.getInstance().eventManager.keyEvent(keyEvent)
    }

    override fun handleGenericMotion(motionEvent: MotionEvent?): Boolean {
        return motionEvent != null && StreamClient.getInstance().eventManager.motionEvent(motionEvent)
    }
}
