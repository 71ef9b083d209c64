/*
 * Drives a full-screen activity that previews one keyboard layout, doing on a screen what
 * PreviewDialogFragment does in a dialog. onCreated hides the title and status bar, takes the
 * keyboard from the hosting PreviewActivity and keeps the PreviewKeyboardView. onLoad relies on
 * both fields, so it must run after onCreated; it shows the name and builds the keys. onClick
 * closes the activity, applies the keyboard, or routes to the editor.
 */
package app.preview

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.base.ScreenPresenter
import app.base.BaseView
import app.keyboard.builder.KeyboardBuilder
import app.keyboard.builder.KeyboardManager
import cloud.quanerel.R
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.bean.KeyboardListBean
import com.cloud.stream.bean.KeyboardBean
import com.cloud.stream.ui.preview.PreviewActivity
import org.greenrobot.eventbus.EventBus

class PreviewPresenter: ScreenPresenter() {
    private lateinit var keyboardBean: KeyboardListBean
    private lateinit var previewView: PreviewKeyboardView

    override fun createView(): BaseView {
        return PreviewKeyboardView()
    }

    override fun onCreated(bundle: Bundle?) {
        super.onCreated(bundle)
        requireActivity().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Both casts throw unless the host is a PreviewActivity and createView supplied the view,
        // so this presenter serves only that screen.
        keyboardBean = (requireActivity() as PreviewActivity).keyboardList
        previewView = requireView() as PreviewKeyboardView
    }

    override fun onLoad() {
        previewView.binding.apply {
            title.text = keyboardBean.name
            KeyboardBuilder.buildKeyboard(previewView.binding.rootLayout, KeyboardBean.get(keyboardBean))
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id) {
            R.id.close -> {
                finishActivity()
            }

            R.id.use -> {
                // As in the dialog's use action, EventBus subscribers get the keyboard and
                // KeyboardManager keeps it before the activity finishes.
                EventBus.getDefault().post(keyboardBean)
                val keyboardManager: KeyboardManager = KeyboardManager.instance
                keyboardManager.keyboardList = keyboardBean
                finishActivity()
            }
            R.id.edit -> {
                // The editor opens as its own screen: a dialog on this activity would close with
                // it.
                ARouter.getInstance().build("/stream/edit").withParcelable("INFO_KEY", keyboardBean).navigation()
                finishActivity()
            }
            R.id.root -> {
                // Tapping the root switches the title bar between visible and gone.
                previewView.binding.let {
                    it.titleLayout.let { v ->
                        v.visibility = if (v.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                }
            }
        }
    }
}
