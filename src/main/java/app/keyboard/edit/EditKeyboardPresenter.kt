package app.keyboard.edit

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.base.ScreenPresenter
import app.base.BaseView
import com.cloud.stream.ui.edit.EditKeyboardActivity

/**
 * Presenter of the /stream/edit screen: it shows the layout editor (EditKeyboardDialog) on the
 * given stored layout, or on an empty one, and the screen closes with the editor.
 */
class EditKeyboardPresenter : ScreenPresenter() {

    override fun createView(): BaseView = object : BaseView() {
        override fun attach(activity: FragmentActivity) {
            activity.setContentView(FrameLayout(activity))
        }
    }

    override fun onLoad() {
        val activity = requireActivity()
        // The editor's save, cancel and back all dismiss it; the screen then has nothing left.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is EditKeyboardDialog) finishActivity()
            }
        }, false)
        val editor = EditKeyboardDialog()
        (activity as EditKeyboardActivity).keyboardList?.let { editor.putArgument("DATA_KEY", it) }
        editor.showIn(activity)
    }
}
