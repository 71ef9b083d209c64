/*
 * Runs a full-screen activity that lists saved keyboard presets and closes it once a keyboard is
 * picked. It requests a window without a title bar and goes full screen, then registers on
 * EventBus. Each time it starts, it reloads the presets from KeyboardPresets, ordered by how often
 * they are used. A KeyboardListBean posted on the bus with a non-zero id finishes the activity,
 * and the "add" button opens EditKeyboardDialog.
 */
package app.stream.keyboard

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.base.ScreenPresenter
import app.base.BaseView
import app.data.store.KeyboardPresets
import app.keyboard.edit.EditKeyboardDialog
import app.util.EventBusHelper
import cloud.quanerel.R
import com.cloud.common.bean.KeyboardListBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoragePresenter : ScreenPresenter() {

    lateinit var storageView: StorageView

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // requestWindowFeature only takes effect before the activity's content is set.
        requireActivity().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Paired with the unregister call in onDestroyed; this keeps the bus from holding this
        // presenter after it is destroyed.
        EventBusHelper.register(this)

    }

    override fun onLoad() {
        // Must run before onStarted, which reads the lateinit storageView.
        storageView = requireView() as StorageView
    }

    override fun onStarted() {
        // Reloaded on every start, so presets added or edited in EditKeyboardDialog show up when
        // the screen comes back.
        storageView.adapter.setItems(KeyboardPresets.loadByUseCount())
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.addKey -> {
                EditKeyboardDialog().showIn(requireActivity())
            }
        }
    }

    override fun onDestroyed() {
        super.onDestroyed()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectKeyboard(bean: KeyboardListBean) {
        // An id of 0 leaves the screen open; any other id closes it.
        if (bean.id != 0L) {
            finishActivity()
        }
    }

    override fun createView(): BaseView = StorageView()

}
