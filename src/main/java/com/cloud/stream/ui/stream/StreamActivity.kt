/*
 * Stream screen at /stream/stream that receives a DeviceBean through INFO_KEY, uses
 * StreamPresenter, hides the navigation bar and routes clicks on the settings and hotkey images
 * through one shared listener.
 */
package com.cloud.stream.ui.stream

import android.os.Bundle
import android.view.View
import cloud.quanerel.R
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.base.BaseActivity
import com.cloud.common.bean.DeviceBean
import app.base.ScreenPresenter
import app.stream.presenter.StreamController
import app.stream.presenter.StreamPresenter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * 串流界面
 */
@Route(path = "/stream/stream")
class StreamActivity : BaseActivity() {

    //跳转界面传过来的附加参数
    @Autowired(name = "INFO_KEY")
    @JvmField
    var deviceInfo: DeviceBean = DeviceBean()

    override fun createPresenter(): ScreenPresenter {
        return StreamPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so deviceInfo is set before the base setup runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        immersionBar.init()


        // Listeners are attached only when the presenter's view is a StreamController;
        // settingsClickListener is already built here because property initializers run in the
        // constructor.
        if (presenter.requireView() is StreamController) {
            (presenter.requireView() as StreamController).binding.imageSettings.setOnClickListener(settingsClickListener)
            (presenter.requireView() as StreamController).binding.imageHotkey.setOnClickListener(settingsClickListener)
        }

    }


    @JvmField
    val settingsClickListener = View.OnClickListener {

        // Any presenter other than StreamPresenter ignores the click; otherwise the clicked view's
        // id picks keyboard toggling or checkFastClick, and other ids do nothing.
        if (presenter !is StreamPresenter) {
            return@OnClickListener
        }
        when (it.id) {

            R.id.keyboardIv -> {
                (presenter.requireView() as StreamController).keyboardModel.toggle()

            }

            R.id.settingsIv -> {
                (presenter as StreamPresenter).checkFastClick()
            }

        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


}
