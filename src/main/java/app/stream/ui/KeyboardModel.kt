package app.stream.ui

import android.view.View
import app.keyboard.builder.KeyboardBuilder
import app.keyboard.builder.KeyboardManager
import app.keyboard.builder.dialog.MouseSwitchKeyView
import app.remote.control.AppSettings
import app.stream.binding.StreamLayoutBaseBinding
import app.stream.presenter.StreamPresenter
import app.util.EventBusHelper
import com.cloud.common.bean.KeyboardListBean
import com.cloud.stream.bean.KeyboardBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The stream screen's on-screen input: the virtual keyboard (the keyboard icon toggles it) and the
 * chosen stored layout drawn over the stream (the settings' keyboard switch, or choosing a layout,
 * shows it).
 */
class KeyboardModel(val presenter: StreamPresenter, val binding: StreamLayoutBaseBinding) {

    init {
        binding.virtualKeyboard.visibility = View.GONE
        setKeyboardVisible(AppSettings.keyboardEnabled)
        // a layout chosen or cleared in the stored-layout list while the stream runs
        EventBusHelper.register(this)
        MouseSwitchKeyView.controlListener = presenter.settingsListener
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                EventBusHelper.unregister(this@KeyboardModel)
                MouseSwitchKeyView.controlListener = null
            }
        })
    }

    /** Shows the virtual keyboard, or hides it. */
    fun toggle() {
        val keyboard = binding.virtualKeyboard
        keyboard.visibility = if (keyboard.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** Shows the current stored layout over the stream, or hides it. */
    fun setKeyboardVisible(visible: Boolean) {
        val layout = KeyboardManager.instance.keyboardList
        if (visible && layout != null) {
            show(layout)
        } else {
            binding.configLayout.visibility = View.GONE
        }
    }

    fun setKeyboardAlpha(alpha: Float) {
        binding.configLayout.alpha = alpha
        binding.virtualKeyboard.alpha = alpha
    }

    /** Id 0 means the layout in use was deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectKeyboard(bean: KeyboardListBean) {
        if (bean.id != 0L) show(bean) else binding.configLayout.visibility = View.GONE
    }

    private fun show(layout: KeyboardListBean) {
        KeyboardBuilder.buildKeyboard(binding.configLayout, KeyboardBean.get(layout))
        binding.configLayout.visibility = View.VISIBLE
    }
}
